package unnamed;

/**
 * Told, through its ScopeContext, once the views of a LayoutHost exist.
 */
public interface ViewCreatedListener {
	void bindViews(LayoutHost layoutHost);
}
