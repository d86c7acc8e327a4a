package unnamed;

/**
 * Where a paged list stands: the cursor of its next page, the page size, and how many items a public
 * list shows before it offers a search.
 */
public class Paginator {

	private final int pageSize;
	private final int threshold;
	private long cursor;

	public Paginator(int pageSize, int threshold) {
		this.pageSize = pageSize;
		this.threshold = threshold;
	}

	public long getCursor() {
		return cursor;
	}

	public void setCursor(long cursor) {
		this.cursor = cursor;
	}

	public void reset() {
		cursor = 0;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getThreshold() {
		return threshold;
	}
}
