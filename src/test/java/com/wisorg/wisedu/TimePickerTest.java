/*
 * Before each test, shows a TimePickerDialog set to 09:05 on 10 February 2024, then moves its
 * wheels by item index. Checks the wheels' text, the string and time given to the listener on OK,
 * day limits by month and leap year, the title jumping to now, cancel, and the refusal of a past
 * time. Wheel indexes count from each wheel's first value, so a year is set as the year minus
 * 1970.
 */
package com.wisorg.wisedu;

import static org.junit.Assert.*;

import android.app.Activity;
import antistatic.spinnerwheel.AbstractWheel;
import com.wisorg.whlgdx.R;
import org.joda.time.DateTime;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import unnamed.TimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

	/**
	 * JUnit builds a new test object for each test, so each test gets a fresh activity and a null
	 * picked.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private String picked;
	private long pickedMillis;
	private TimePickerDialog dialog;

	private TimePickerDialog.Builder builder(DateTime time) {
		return new TimePickerDialog.Builder(activity).setDateTime(time).setListener(new TimePickerDialog.OnTimeSelectedListener() {
			@Override
			public void onTimeSelected(DateTime dateTime, long timeMillis, String timeStr) {
				// picked stays null until OK hands a time over, which is how the tests tell a
				// refusal or a cancel from an accepted time.
				picked = timeStr;
				pickedMillis = dateTime.getMillis();
			}
		});
	}

	private AbstractWheel wheel(int id) {
		return (AbstractWheel) dialog.findViewById(id);
	}

	@Before
	public void show() {
		dialog = builder(new DateTime(2024, 2, 10, 9, 5)).create();
		dialog.show();
	}

	@Test
	public void okHandsOnTheTimeOfTheWheels() {
		assertEquals("2024 02 10 09 05", wheel(R.id.year).getText() + " " + wheel(R.id.month).getText() + " "
				+ wheel(R.id.day).getText() + " " + wheel(R.id.hour).getText() + " " + wheel(R.id.mins).getText());
		wheel(R.id.year).setCurrentItem(2023 - 1970);
		wheel(R.id.hour).setCurrentItem(18);
		wheel(R.id.mins).setCurrentItem(30);
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("2023-02-10 18:30", picked);
		// Both sides are divided by 60000 to compare whole minutes, so seconds and milliseconds in
		// the dialog's time do not matter.
		assertEquals(new DateTime(2023, 2, 10, 18, 30).getMillis() / 60000, pickedMillis / 60000);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theDayWheelFollowsMonthAndLeapYear() {
		// Index 30 asks for day 31. February 2024 has 29 days, so 29 is shown. Moving to 2023
		// shrinks the month to 28 days. January, at index 0, allows 31.
		wheel(R.id.day).setCurrentItem(30);
		assertEquals("29", wheel(R.id.day).getText().toString());
		wheel(R.id.year).setCurrentItem(2023 - 1970);
		assertEquals("28", wheel(R.id.day).getText().toString());
		wheel(R.id.month).setCurrentItem(0);
		wheel(R.id.day).setCurrentItem(30);
		assertEquals("31", wheel(R.id.day).getText().toString());
	}

	@Test
	public void theTitleGoesToNowAndCancelCloses() {
		dialog.findViewById(R.id.title_text).performClick();
		assertEquals(String.valueOf(DateTime.now().getYear()), wheel(R.id.year).getText().toString());
		assertEquals(String.format("%02d", DateTime.now().getDayOfMonth()), wheel(R.id.day).getText().toString());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(picked);
	}

	@Test
	public void limitPastRefusesAPastTime() {
		// The start is one day before now, so OK must be refused while the limit is on.
		dialog = builder(DateTime.now().minusDays(1)).setLimitPast(true).create();
		dialog.show();
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("That time has passed, choose a later one", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertNull(picked);
		// One year after the current year is always in the future, so this OK is accepted.
		wheel(R.id.year).setCurrentItem(DateTime.now().getYear() + 1 - 1970);
		dialog.findViewById(R.id.btn_ok).performClick();
		assertNotNull(picked);
	}
}
