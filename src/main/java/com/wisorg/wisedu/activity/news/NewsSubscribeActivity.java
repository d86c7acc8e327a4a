/*
 * Lists every news source as a multiple-choice row and ticks the ones the user subscribes to. Both
 * lists come from the injected ONewsService in one background call: call() stores the full list in
 * sources and returns the subscribed ones, then onComplete fills the adapter and ticks the rows. A
 * tap sends the row's checked state to subscribe() in the background, and a success sets
 * NewsSubscribeFragment.reloadOnResume. Errors from either call go to ErrorHandler.
 */
package com.wisorg.wisedu.activity.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.wisorg.msc.core.MscGuice;
import com.wisorg.scc.api.open.news.*;

import java.util.List;

import unnamed.*;

/**
 * The news sources, the subscribed ones ticked; a tap subscribes or unsubscribes, and the news tabs
 * reload when shown again.
 */
public class NewsSubscribeActivity extends Activity implements AdapterView.OnItemClickListener {

	private final ONewsService.Iface newsService = MscGuice.getInjector().getInstance(ONewsService.Iface.class);
	private ListView listView;
	/**
	 * Every source in row order: row i is sources.get(i), which is how onItemClick finds the
	 * tapped source.
	 */
	private List<SubscribeSource> sources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		AsyncTaskRunner.execute(new AsyncCallback<List<SubscribeSource>>() {
			@Override
			public List<SubscribeSource> call() throws Exception {
				// Set on the worker before onComplete reads it on the way back.
				sources = newsService.getSources();
				return newsService.getIndexNews().getSubscribeSources();
			}

			@Override
			public void onComplete(List<SubscribeSource> subscribed) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewsSubscribeActivity.this,
						android.R.layout.simple_list_item_multiple_choice);
				listView.setAdapter(adapter);
				for (int i = 0; i < sources.size(); i++) {
					adapter.add(sources.get(i).getName());
					for (SubscribeSource source : subscribed) {
						// Matches by id, and a row stays ticked once any subscribed source matches
						// it. For example, with sources of ids 3, 5 and 8 and subscribed id 5,
						// only row 1 is ticked.
						listView.setItemChecked(i, listView.isItemChecked(i) || source.getId() == sources.get(i).getId());
					}
				}
			}

			@Override
			public void onError(Exception e) {
				ErrorHandler.handle(NewsSubscribeActivity.this, e);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final long sourceId = sources.get(position).getId();
		// In multiple-choice mode the ListView flips the row's check before this listener runs, so
		// this is the new state: true subscribes, false unsubscribes.
		final boolean subscribed = listView.isItemChecked(position);
		AsyncTaskRunner.execute(new AsyncCallback<Void>() {
			@Override
			public Void call() throws Exception {
				newsService.subscribe(sourceId, subscribed);
				return null;
			}

			@Override
			public void onComplete(Void result) {
				// Tells the news fragment to reload its tabs the next time it resumes.
				NewsSubscribeFragment.reloadOnResume = true;
			}

			@Override
			public void onError(Exception e) {
				ErrorHandler.handle(NewsSubscribeActivity.this, e);
			}
		});
	}
}
