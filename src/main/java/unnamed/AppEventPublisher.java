package unnamed;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus, under both of the names that the app uses.
 */
public class AppEventPublisher {

	public static EventBus getDefault() {
		return EventBus.getDefault();
	}

	public static EventBus getInstance() {
		return getDefault();
	}
}
