package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Work for AsyncTaskRunner: call() runs in the background, then onComplete or onError on the main
 * thread.
 */
public abstract class AsyncCallback<T> implements Callable<T> {

	public abstract void onComplete(T result);

	public void onError(Exception e) {
		Log.w("AsyncCallback", "call failed", e);
	}
}
