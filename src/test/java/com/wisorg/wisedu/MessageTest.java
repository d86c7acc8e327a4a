/*
 * Checks the system message list for alice's three messages, one sent now and two 400 days
 * earlier, reached from the home screen's right action once she is signed in. It checks their
 * times, content and timeline lines, and that a long press deletes a message on the server. The
 * second test builds the adapter directly for a single message.
 */
package com.wisorg.wisedu;

import static com.wisorg.wisedu.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.*;
import android.widget.*;
import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.activity.MainActivity;
import com.wisorg.wisedu.activity.app.SysMessageListActivity;
import com.wisorg.wisedu.entity.TalkMsgEntity;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import unnamed.MessageListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private final long now = System.currentTimeMillis();
	/**
	 * Going 400 days back puts these messages on another day than now, so they show as MM-dd where
	 * the current one shows HH:mm.
	 */
	private final long before = now - 400L * 24 * 3600 * 1000;

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the top and bottom line visibilities joined by a space, for example "4 0" for a
	 * hidden top line above a shown bottom line.
	 */
	private String lines(View row) {
		return row.findViewById(R.id.message_title_timestamp_top_line).getVisibility() + " "
				+ row.findViewById(R.id.message_title_timestamp_bottom_line).getVisibility();
	}

	@Test
	public void listsTheSignedInUsersMessagesFromHome() throws Exception {
		server().data.messages.put("alice", new ArrayList<TalkMsgEntity>(Arrays.asList(new TalkMsgEntity("m1", now, "Hello", "one"),
				new TalkMsgEntity("m2", before, "Library", "two"), new TalkMsgEntity("m3", before, "Old", "three"))));
		signIn("alice");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		titleBar(main.getWindow().getDecorView()).getRightView().performClick();
		Activity messages = Robolectric.buildActivity(SysMessageListActivity.class, nextStarted()).setup().get();
		ListView list = (ListView) ((ViewGroup) messages.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(new SimpleDateFormat("HH:mm").format(now), text(first, R.id.messge_title));
		assertEquals("Hello\none", text(first, R.id.systemMessageContent));
		// The first row has no top line and the last no bottom line; the middle row has both.
		assertEquals(View.INVISIBLE + " " + View.VISIBLE, lines(first));
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(new SimpleDateFormat("MM-dd").format(before), text(second, R.id.messge_title));
		assertEquals(View.VISIBLE + " " + View.VISIBLE, lines(second));
		assertEquals(View.VISIBLE + " " + View.INVISIBLE, lines(list.getAdapter().getView(2, null, list)));
		// Long-clicking row 1 removes m2, leaving m3 second on the server.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("m3", server().data.messages.get("alice").get(1).getMessageId());
		// With the server down, building the list must still not throw.
		server().down = true;
		Robolectric.buildActivity(SysMessageListActivity.class).setup();
	}

	@Test
	public void oneRowHasNoLines() {
		List<TalkMsgEntity> messages = new ArrayList<TalkMsgEntity>(Arrays.asList(new TalkMsgEntity("m1", now, "Hi", "")));
		MessageListAdapter adapter = new MessageListAdapter(Robolectric.buildActivity(Activity.class).get(), messages);
		adapter.getCount();
		assertEquals(View.INVISIBLE + " " + View.INVISIBLE, lines(adapter.getView(0, null, null)));
	}
}
