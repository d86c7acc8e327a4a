/*
 * Reads the login settings once in the constructor and picks the page class from them in
 * createPage. Only the OAuth page receives the consumer and URL settings.
 */
package unnamed;

import android.content.Context;

import com.wisorg.whlgdx.R;

import java.io.Serializable;

/**
 * Which login page the app shows ("identity", "cas" or "oauth"), with what the OAuth page needs;
 * read from the string settings.
 */
public class LoginConfig implements Serializable {

	public String page;
	public String consumerKey;
	public String consumerSecret;
	public String requestTokenUrl;
	public String accessTokenUrl;
	public String authorizeUrl;

	public LoginConfig(Context context) {
		page = context.getString(R.string.login_page);
		consumerKey = context.getString(R.string.oauth_consumer_key);
		consumerSecret = context.getString(R.string.oauth_consumer_secret);
		requestTokenUrl = context.getString(R.string.oauth_request_token_url);
		accessTokenUrl = context.getString(R.string.oauth_access_token_url);
		authorizeUrl = context.getString(R.string.oauth_authorize_url);
	}

	public AuthPage createPage(AccountHelper accountHelper) {
		// "oauth" gives the OAuth page and "cas" the CAS page; any other value, including an empty
		// or unknown one, falls back to the identity page.
		if ("oauth".equals(page)) {
			return new OAuthLoginPage(accountHelper, R.layout.login_oauth, consumerKey, consumerSecret,
					requestTokenUrl, accessTokenUrl, authorizeUrl);
		}
		if ("cas".equals(page)) {
			// The CAS page reuses the identity page's layout.
			return new CasLoginPage(accountHelper, R.layout.login_identity);
		}
		return new IdentityLoginPage(accountHelper, R.layout.login_identity);
	}
}
