/*
 * A tab is built either with its news or without, and in the second case it fetches them on a
 * background thread the first time its view is made. news is the adapter's backing list, so a
 * position in onItemClick indexes the same items that the rows show. readIds decides which titles
 * are grey: it is filled from ReadRecord during a fetch and by each tap, and a tap also persists
 * the id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wisorg.msc.core.MscGuice;
import com.wisorg.scc.api.open.news.ONewsService;
import com.wisorg.whlgdx.R;

import java.util.*;

/**
 * One news tab: its source's news, the read ones in grey. A tab made without news loads them when
 * its view is made. A tap opens the news item and records it as read.
 */
public class NewsListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

	private final ImageLoader imageLoader;
	private final long sourceId;
	/**
	 * The caller of the five-argument constructor may pass a list it keeps, and ids added here
	 * then show up in that list too; the four-argument constructor passes a fresh one.
	 */
	private final List<Long> readIds;
	/**
	 * A copy of the news that was given, so later changes to the caller's list do not reach the
	 * adapter.
	 */
	private final List<NewsItem> news = new ArrayList<NewsItem>();
	private ArrayAdapter<NewsItem> adapter;

	public NewsListFragment(Context context, ImageLoader imageLoader, List<NewsItem> news, long sourceId, List<Long> readIds) {
		this.imageLoader = imageLoader;
		if (news != null) {
			this.news.addAll(news);
		}
		this.sourceId = sourceId;
		this.readIds = readIds;
	}

	public NewsListFragment(Context context, ImageLoader imageLoader, List<NewsItem> news, long sourceId) {
		this(context, imageLoader, news, sourceId, new ArrayList<Long>());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		adapter = new ArrayAdapter<NewsItem>(getActivity(), 0, news) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
				NewsItem item = getItem(position);
				ImageView icon = (ImageView) row.findViewById(R.id.row_icon);
				// A row without an icon URL hides the image view.
				icon.setVisibility(item.getIcon() == null ? View.GONE : View.VISIBLE);
				imageLoader.displayImage(item.getIcon(), icon);
				TextView title = (TextView) row.findViewById(R.id.row_title);
				title.setText(item.getTitle());
				// getId is boxed to Long, so contains matches by value against the stored ids.
				title.setTextColor(readIds.contains(item.getId()) ? Color.GRAY : Color.BLACK);
				((TextView) row.findViewById(R.id.row_summary)).setText(item.getSummary());
				return row;
			}
		};
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Fetches only when no news was given, so a tab built with its news makes no request.
		if (news.isEmpty()) {
			AsyncTaskRunner.execute(new AsyncCallback<List<NewsItem>>() {
				@Override
				public List<NewsItem> call() throws Exception {
					// Runs on the background thread, so the read checks against ReadRecord stay
					// off the main thread too.
					List<NewsItem> items = MscGuice.getInjector().getInstance(ONewsService.Iface.class).getNewsPage(sourceId).getItems();
					for (NewsItem item : items) {
						if (ReadRecord.getInstance().isRead(item.getId())) {
							readIds.add(item.getId());
						}
					}
					return items;
				}

				@Override
				public void onComplete(List<NewsItem> result) {
					// Runs on the main thread; addAll adds the items to news and refreshes the
					// list.
					adapter.addAll(result);
				}

				@Override
				public void onError(Exception e) {
					super.onError(e);
					// The fragment may be detached by the time the failure arrives, and then no
					// toast is shown.
					if (getActivity() != null) {
						ErrorHandler.handle(getActivity(), e);
					}
				}
			});
		}
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// news backs the adapter, so the clicked position picks the same item as its row.
		NewsItem item = news.get(position);
		ReadRecord.getInstance().markRead(item.getId());
		readIds.add(item.getId());
		// Redraws the rows so the tapped title turns grey before the URL opens.
		adapter.notifyDataSetChanged();
		AppManager.openUrl(getActivity(), item.getUrl());
	}
}
