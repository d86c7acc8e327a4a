package com.wisorg.wisedu.activity.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.wisorg.msc.core.MscGuice;
import com.wisorg.wisedu.entity.TalkMsgEntity;

import standin.CampusServer;
import unnamed.MessageListAdapter;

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
		adapter = new MessageListAdapter(this, server.getSystemMessages());
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		setContentView(listView);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String messageId = ((TalkMsgEntity) adapter.getItem(position)).getMessageId();
		server.removeMessage(messageId);
		adapter.removeMessage(messageId);
		adapter.notifyDataSetChanged();
		return true;
	}
}
