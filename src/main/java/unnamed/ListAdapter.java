/*
 * Draws the rows that ItemMerger builds, mixing TLfItem rows and Boolean search rows in one list,
 * and hands taps to the event bus by tagging each row with its object.
 */
package unnamed;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wisorg.msc.openapi.lostfound.TLfItem;
import com.wisorg.whlgdx.R;

import java.util.List;

/**
 * A lost-and-found list's rows: an item with its poster's avatar, or the search item. A tap posts the
 * row's TLfItem or the search item's Boolean on the event bus.
 */
public class ListAdapter extends ArrayAdapter<Object> implements View.OnClickListener {

	private final List<Object> rows;

	public ListAdapter(Context context, List<Object> rows) {
		// Resource 0 is passed because getView inflates list_row itself; rows is the adapter's
		// backing list, so getList reflects clear, add and addAll.
		super(context, 0, rows);
		this.rows = rows;
	}

	public List<Object> getList() {
		return rows;
	}

	public void clearItems() {
		clear();
	}

	public void addItems(List<Object> items) {
		addAll(items);
	}

	public void addItem(Object item) {
		add(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when given one, so every field set below must be set again for
		// each position.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
		Object item = getItem(position);
		ImageView avatar = (ImageView) row.findViewById(R.id.row_icon);
		TextView title = (TextView) row.findViewById(R.id.row_title);
		TextView summary = (TextView) row.findViewById(R.id.row_summary);
		if (item instanceof TLfItem) {
			TLfItem lfItem = (TLfItem) item;
			avatar.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(lfItem.getAvatar(), avatar, SharedImageOptions.getInstance(getContext()).displayOptions);
			title.setText(lfItem.getTitle());
			summary.setText(lfItem.getUser() + ": " + lfItem.getContent());
		} else {
			avatar.setVisibility(View.GONE);
			// Any row that is not a TLfItem must be the search Boolean: true shows the
			// found-search text, false the lost-search text.
			title.setText((Boolean) item ? R.string.lf_search_found : R.string.lf_search_lost);
			summary.setText("");
		}
		// The tag carries the row's object, so onClick can post it without knowing the position.
		row.setTag(item);
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		AppEventPublisher.getDefault().post(v.getTag());
	}
}
