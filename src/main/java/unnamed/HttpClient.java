package unnamed;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The app's one HTTP client; the handler is called on the calling thread's looper.
 */
public class HttpClient {

	private static final HttpClient INSTANCE = new HttpClient();
	private final AsyncHttpClient client = new AsyncHttpClient();

	public static HttpClient getInstance() {
		return INSTANCE;
	}

	public void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
