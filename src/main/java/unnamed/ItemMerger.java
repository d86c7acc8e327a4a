package unnamed;

import com.wisorg.msc.openapi.lostfound.TLfItem;

import java.util.*;

/**
 * The rows of a lost-and-found list: its items (TLfItem) and the search item (a Boolean, true for
 * found things).
 */
public class ItemMerger {

	public List<Object> getDefaultItems() {
		return new ArrayList<Object>();
	}

	/**
	 * The rows for a page of items, in the order that the server sent them.
	 */
	public List<Object> mergeItems(List<TLfItem> items, boolean isPublic) {
		return new ArrayList<Object>(items);
	}

	public Object createSearchItem(boolean isFound) {
		return Boolean.valueOf(isFound);
	}

	/**
	 * A new item goes to the top of the lists of its kind (found in lists 0 and 2, lost in 1 and 3);
	 * an edited one replaces the row with its id.
	 */
	public void applyChange(List<Object> rows, TLfItem item, boolean isNew, int listType) {
		if (isNew) {
			if (item.isIsFound() == (listType % 2 == 0)) {
				rows.add(0, item);
			}
			return;
		}
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) instanceof TLfItem && ((TLfItem) rows.get(i)).getId() == item.getId()) {
				rows.set(i, item);
			}
		}
	}
}
