/*
 * One shared AsyncHttpClient behind a static instance, created eagerly; get and post hand the
 * request straight to it, and the response goes to the given handler.
 */
package unnamed;

import com.loopj.android.http.*;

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
