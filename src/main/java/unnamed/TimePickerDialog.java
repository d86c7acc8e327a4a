/*
 * A bottom-anchored dialog with five number wheels for year, month, day, hour and minute; the
 * current choice lives in a Builder rather than in the dialog. Builder.create makes the dialog and
 * hands it the builder, which onCreate then reads to size the day wheel and position every wheel.
 * Each wheel change writes the value (minimum plus index) back into the builder, and a year or
 * month change rebuilds the day wheel for that month's length. The OK button turns the builder
 * fields into a time, checks the optional limits and passes the result to the builder's listener,
 * while tapping the title jumps to now.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import org.joda.time.DateTime;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends Dialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(DateTime dateTime, long timeMillis, String timeStr);
    }

    private Builder builder;

    private AbstractWheel yearWheel;
    private AbstractWheel monthWheel;
    private AbstractWheel dayWheel;
    private AbstractWheel hourWheel;
    private AbstractWheel minsWheel;

    /**
     * These are the lowest values of the wheels; a wheel index is the value minus its minimum. For
     * example, year 2024 is index 54 and month 3 is index 2.
     */
    private final int minYear = 1970;
    private final int minMonth = 1;
    private final int minDay = 1;
    private final int minHour = 0;
    private final int minMins = 0;


    private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            int wheelId = wheel.getId();
            if (wheelId == CalendarR.id.year) {
                // Year and month changes alter how many days the month has, so the day wheel is
                // rebuilt. Day, hour and minute changes only store the value.
                builder.setYear(minYear + newValue);
                updateDays(getMonthStartMillis());
            } else if (wheelId == CalendarR.id.month) {
                builder.setMonth(minMonth + newValue);
                updateDays(getMonthStartMillis());
            } else if (wheelId == CalendarR.id.day) {
                builder.setDay(minDay + newValue);
            } else if (wheelId == CalendarR.id.hour) {
                builder.setHour(minHour + newValue);
            } else if (wheelId == CalendarR.id.mins) {
                builder.setMins(minMins + newValue);
            }
        }
    };

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The builder must already be set at this point, since refreshWheels reads it. Views are
        // looked up after setContentView, and the wheels are refreshed last.
        super.onCreate(savedInstanceState);
        setContentView(CalendarR.layout.calendar_dialog_time);
        initWindow();
        initView();
        refreshWheels();
    }

    private void initWindow() {
        // Stretches the dialog to the full screen width, pins it to the bottom and applies the
        // anim_downup window animation.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(CalendarR.style.anim_downup);
    }

    private ImageView okButton;
    private ImageView cancelButton;
    private TextView titleText;

    private void initView() {
        yearWheel = (AbstractWheel) findViewById(CalendarR.id.year);
        // Years run from 1970 to 2050 and do not wrap around; the month, day, hour and minute
        // wheels do wrap.
        yearWheel.setViewAdapter(new NumericWheelAdapter(getContext(),
                minYear,
                2050));
        yearWheel.setCyclic(false);
        yearWheel.addChangingListener(wheelListener);
        monthWheel = (AbstractWheel) findViewById(CalendarR.id.month);
        monthWheel.setViewAdapter(new NumericWheelAdapter(getContext(),
                minMonth,
                12,
                "%02d"));
        monthWheel.setCyclic(true);
        monthWheel.addChangingListener(wheelListener);
        dayWheel = (AbstractWheel) findViewById(CalendarR.id.day);
        dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(),
                minDay,
                31,
                "%02d"));
        dayWheel.setCyclic(true);
        dayWheel.addChangingListener(wheelListener);
        hourWheel = (AbstractWheel) findViewById(CalendarR.id.hour);
        hourWheel.setViewAdapter(new NumericWheelAdapter(getContext(),
                minHour,
                23,
                "%02d"));
        hourWheel.setCyclic(true);
        hourWheel.addChangingListener(wheelListener);
        minsWheel = (AbstractWheel) findViewById(CalendarR.id.mins);
        minsWheel.setViewAdapter(new NumericWheelAdapter(getContext(),
                minMins,
                59,
                "%02d"));
        minsWheel.setCyclic(true);
        minsWheel.addChangingListener(wheelListener);
        okButton = (ImageView) findViewById(CalendarR.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the builder holds a date that is earlier than the chosen time, the click is
                // ignored without any message.
                long theMillis = getSelectedMillis();
                if (builder.getDate() != null &&
                        new DateTime(builder.getDate()).isBefore(theMillis)) {
                    return;
                }
                // With limitPast on, a time already in the past shows a toast and keeps the dialog
                // open.
                if (builder.limitPast && DateTime.now().isAfter(theMillis)) {
                    Toast.makeText(getContext(),
                            getContext().getText(CalendarR.string.toast_time_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener gets the same instant three ways: as a DateTime, as epoch millis
                // and as a yyyy-MM-dd HH:mm string. It is called without a null check, so a
                // listener must be set.
                DateTime selTime = new DateTime(theMillis);
                builder.getListener().onTimeSelected(selTime, selTime.getMillis(),
                        selTime.toString("yyyy-MM-dd HH:mm"));
                dismiss();
            }
        });
        cancelButton = (ImageView) findViewById(CalendarR.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleText = (TextView) findViewById(CalendarR.id.title_text);
        titleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the builder to the current time, resizes the day wheel for the current
                // month, then animates all wheels to that time.
                DateTime dateTime = DateTime.now();
                builder.setDateTime(dateTime);
                updateDays(dateTime.getMillis());
                setWheelValues(dateTime, true);
            }
        });
    }

    private void refreshWheels() {
        // The day range is fixed for the stored month before the wheels are positioned, so the
        // stored day has a slot to land on.
        updateDays(getMonthStartMillis());
        setWheelValues(new DateTime(getSelectedMillis()), false);
    }

    private void updateDays(long milliseconds) {
        // Gets the number of days in that month, for example 29 for February 2024 and 30 for
        // April.
        int max = new DateTime(milliseconds).dayOfMonth().getMaximumValue();
        dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(),
                minDay,
                max,
                "%02d"));
        // Reading the item back writes the wheel's actual position into the builder, so the stored
        // day follows whatever the new range accepted.
        dayWheel.setCurrentItem(builder.getDay() - minDay);
        builder.setDay(dayWheel.getCurrentItem() + minDay);
        Log.d("TimeDialog", "time : " + new DateTime(getSelectedMillis())
                .toString("YYYY-MM-dd HH:mm"));
    }

    private void setWheelValues(DateTime dateTime, boolean animated) {
        yearWheel.setCurrentItem(toIndex(minYear, dateTime.getYear()), animated);
        monthWheel.setCurrentItem(toIndex(minMonth, dateTime.getMonthOfYear()), animated);
        dayWheel.setCurrentItem(toIndex(minDay, dateTime.getDayOfMonth()), animated);
        hourWheel.setCurrentItem(toIndex(minHour, dateTime.getHourOfDay()), animated);
        minsWheel.setCurrentItem(toIndex(minMins, dateTime.getMinuteOfHour()), animated);
    }

    private int toIndex(int start, int value) {
        return value - start;
    }

    private long getMonthStartMillis() {
        Log.d("TimeDialog", "m year : " + builder.getYear());
        Log.d("TimeDialog", "m month : " + builder.getMonth());
        Log.d("TimeDialog", "m day : " + builder.getDay());
        Log.d("TimeDialog", "m hour : " + builder.getHour());
        Log.d("TimeDialog", "m mins : " + builder.getMins());
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month 2 becomes 1. For example, year 2024 and month 2
        // give February 1, 2024; callers only use this to find the month's length.
        cal.set(builder.getYear(), builder.getMonth() - 1, minDay);
        return cal.getTimeInMillis();
    }

    private long getSelectedMillis() {
        Log.d("TimeDialog", "t year : " + builder.getYear());
        Log.d("TimeDialog", "t month : " + builder.getMonth());
        Log.d("TimeDialog", "t day : " + builder.getDay());
        Log.d("TimeDialog", "t hour : " + builder.getHour());
        Log.d("TimeDialog", "t mins : " + builder.getMins());
        Calendar cal = Calendar.getInstance();
        // Seconds and milliseconds are not set, so they keep their values from the moment
        // Calendar.getInstance was called.
        cal.set(builder.getYear(), (builder.getMonth() - 1), builder.getDay(),
                builder.getHour(),
                builder.getMins());
        return cal.getTimeInMillis();
    }

    /**
     * Carries both the dialog's settings and the live selection; the dialog writes wheel changes
     * straight into these fields.
     */
    public static class Builder {
        private Context context;
        private OnTimeSelectedListener listener;
        /**
         * All time fields start at 0. setTimeMillis and setDateTime fill all five at once, and
         * setTimeMillis reads them in the default time zone.
         */
        private int year;
        private int month;
        private int day;
        private int hour;
        private int mins;
        /**
         * When true, the OK button rejects times before now.
         */
        private boolean limitPast;
        private Date date;

        public Builder(Context context) {
            this.context = context;
        }

        public int getYear() {
            return year;
        }

        public Builder setYear(int year) {
            this.year = year;
            return this;
        }

        public int getMonth() {
            return month;
        }

        public Builder setMonth(int month) {
            this.month = month;
            return this;
        }

        public int getDay() {
            return day;
        }

        public Builder setDay(int day) {
            this.day = day;
            return this;
        }

        public int getHour() {
            return hour;
        }

        public Builder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public int getMins() {
            return mins;
        }

        public Builder setMins(int mins) {
            this.mins = mins;
            return this;
        }

        public Date getDate() {
            return date;
        }

        public Builder setLimitPast(boolean limitPast) {
            this.limitPast = limitPast;
            return this;
        }

        public Builder setTimeMillis(long timeMillis) {
            DateTime dateTime = new DateTime(timeMillis);
            year = dateTime.getYear();
            month = dateTime.getMonthOfYear();
            day = dateTime.getDayOfMonth();
            hour = dateTime.getHourOfDay();
            mins = dateTime.getMinuteOfHour();
            return this;
        }

        public Builder setDateTime(DateTime dateTime) {
            year = dateTime.getYear();
            month = dateTime.getMonthOfYear();
            day = dateTime.getDayOfMonth();
            hour = dateTime.getHourOfDay();
            mins = dateTime.getMinuteOfHour();
            return this;
        }

        public Builder setListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public OnTimeSelectedListener getListener() {
            return listener;
        }

        /**
         * Uses the TimeDialog style and binds this builder after the constructor returns, which is
         * before the dialog is shown and onCreate reads it.
         */
        public TimePickerDialog create() {
            TimePickerDialog dialog = new TimePickerDialog(context, CalendarR.style.TimeDialog);
            dialog.setBuilder(this);
            return dialog;
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }
}
