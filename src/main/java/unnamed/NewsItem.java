package unnamed;

/**
 * One news item of a subscribed source: what its row shows and the URL that it opens.
 */
public class NewsItem {

	private long id;
	private long sourceId;
	private String title;
	private String summary;
	private String icon;
	private String url;

	public long getId() {
		return id;
	}

	public long getSourceId() {
		return sourceId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}
}
