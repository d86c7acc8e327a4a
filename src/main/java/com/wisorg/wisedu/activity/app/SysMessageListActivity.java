/*
 * Lists the system messages from the injected CampusServer in a ListView through
 * MessageListAdapter. The list is fetched in onCreate on the calling thread; a failure goes to
 * ErrorHandler and the list starts empty. A long press removes a message by its id, first on the
 * server and then in the adapter.
 */
package com.wisorg.wisedu.activity.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.wisorg.msc.core.MscGuice;
import com.wisorg.msc.core.ex.AppException;
import com.wisorg.wisedu.entity.TalkMsgEntity;

import java.util.*;

import standin.CampusServer;
import unnamed.*;

/**
 * The signed-in user's system messages; a long press deletes one.
 */
public class SysMessageListActivity extends Activity implements AdapterView.OnItemLongClickListener {

	private final CampusServer server = MscGuice.getInjector().getInstance(CampusServer.class);
	private MessageListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		// This empty list stays as the adapter's data when getSystemMessages throws.
		List<TalkMsgEntity> messages = new ArrayList<TalkMsgEntity>();
		try {
			messages = server.getSystemMessages();
		} catch (AppException e) {
			ErrorHandler.handle(this, e);
		}
		adapter = new MessageListAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		setContentView(listView);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String messageId = ((TalkMsgEntity) adapter.getItem(position)).getMessageId();
		// The server is told first; then the adapter drops the same id and the list redraws.
		server.removeMessage(messageId);
		adapter.removeMessage(messageId);
		adapter.notifyDataSetChanged();
		// Returning true marks the long press as handled.
		return true;
	}
}
