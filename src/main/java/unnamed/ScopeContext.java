package unnamed;

import java.util.*;

/**
 * The scope in which a generated class registers its ViewCreatedListeners: the current one while its
 * dependencies are set up, then told when its views exist.
 */
public class ScopeContext {

	private static ScopeContext current;
	private final List<ViewCreatedListener> listeners = new ArrayList<ViewCreatedListener>();

	/**
	 * Makes the scope current and returns the one that was.
	 */
	public static ScopeContext replaceCurrent(ScopeContext scope) {
		ScopeContext previous = current;
		current = scope;
		return previous;
	}

	public static void registerListener(ViewCreatedListener listener) {
		if (current != null) {
			current.listeners.add(listener);
		}
	}

	public void notifyViewsCreated(LayoutHost layoutHost) {
		for (ViewCreatedListener listener : listeners) {
			listener.bindViews(layoutHost);
		}
	}
}
