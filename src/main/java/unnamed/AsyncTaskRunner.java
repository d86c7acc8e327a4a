package unnamed;

import android.os.*;

/**
 * Runs an AsyncCallback's call() on its own thread and hands its result or failure to the main thread.
 */
public class AsyncTaskRunner {

	public static <T> void execute(final AsyncCallback<T> callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final T result = callback.call();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onComplete(result);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(e);
						}
					});
				}
			}
		}).start();
	}
}
