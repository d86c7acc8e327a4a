/*
 * OAuth 1.0a login page that runs the request-token, user-authorization and access-token steps
 * with the signpost library and a WebView. createView starts a background task that gets a request
 * token with the out-of-band callback. It adds the consumer key to the authorize URL and posts
 * loading that URL to the handler. When the WebView starts a URL containing "oauth_verifier=", the
 * verifier is parsed out and a second background task exchanges it for an access token. A
 * non-blank token is posted to the handler and submitted as login info; errors are posted there
 * and passed to ErrorHandler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

import org.apache.commons.lang3.StringUtils;

public class OAuthLoginPage extends AuthPage {

    private OAuthConsumer    consumer;
    private String  consumerKey;
    private String  consumerSecret;
    private String  requestTokenUrl;
    private String  accessTokenUrl;
    private String  authorizeUrl;
    /**
     * Keeps one access token from being submitted twice; cleared in createView and onSessionClear.
     */
    private boolean authHandled = false;

    /**
     * Created without a looper, so it posts to the thread that constructed the page; all WebView
     * and login work is posted here.
     */
    private Handler handler = new Handler();

    private WebView mWebView;
    private OAuthProvider provider;

    protected LoginType loginType = LoginType.OTHER;

    public OAuthLoginPage(AccountHelper accountHelper, int resourceId, String consumerKey, String consumerSecret, String requestTokenUrl, String accessTokenUrl, String authorizeUrl) {
        super(accountHelper, resourceId);
        this.consumerKey=consumerKey;
        this.consumerSecret=consumerSecret;
        this.requestTokenUrl=requestTokenUrl;
        this.accessTokenUrl=accessTokenUrl;
        this.authorizeUrl=authorizeUrl;
    }

    @Override
    public LoginType getLoginType() {
        return loginType;
    }

    @Override
    public void createView(Context context, Bundle savedInstanceState, ViewGroup parent) {
        super.createView(context, savedInstanceState, parent);
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        parent.addView(view);

        mWebView = (WebView)view.findViewById(ResIds.IdRes.identity_webview);
        // Cleared for each new view, so a recreated page can log in again.
        authHandled = false;
        setupWebView();
        // The token requests are network calls, so they run on an AsyncTask background thread.
        new RequestTokenTask().execute();   //请求令牌
    }

    class RequestTokenTask extends AsyncTask<String, String, String
            > {
        @Override
        protected String doInBackground(String... args) {
            startOAuth();
            return null;
        }
    }

    //启动OAuth认证
    private void startOAuth() {
        try {
            System.out.println("oauthKey:" + consumerKey);
            System.out.println("oauthRequestToken:" + requestTokenUrl);
            System.out.println("oauthAccessToken:" + accessTokenUrl);
            System.out.println("oauthAuthorize:" + authorizeUrl);

            // consumer and provider are created here and reused by fetchAccessToken, so the
            // verifier step needs this to have run first.
            consumer = new DefaultOAuthConsumer(consumerKey, consumerSecret);
            provider = new DefaultOAuthProvider(requestTokenUrl, accessTokenUrl, authorizeUrl);

            System.out.println("Fetching request token from provider...");

            // "oob" asks for out-of-band verification; the returned authorize URL carries the new
            // request token.
            String authUrl = provider.retrieveRequestToken(consumer, "oob");
            authUrl = OAuth.addQueryParameters(authUrl, "oauth_consumer_key", consumerKey);

            System.out.println("authUrl: " + authUrl);
            System.out.println("Request token: " + consumer.getToken());

            final String url = authUrl;
            // The WebView is touched only on the handler's thread, not on this background thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(url);
                }
            });
        } catch (OAuthMessageSignerException e) {
            onError(e);
        } catch (OAuthCommunicationException e) {
            onError(e);
        } catch (OAuthNotAuthorizedException e) {
            onError(e);
        } catch (OAuthExpectationFailedException e) {
            onError(e);
        } catch (Exception e) {
            onError(e);
        }
    }

    private void setupWebView(){

        WebSettings ws = mWebView.getSettings();

        mWebView.setVerticalScrollBarEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptEnabled(true);

        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(false);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCacheMaxSize(10);
        ws.setAppCacheEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView and true is returned, so links
                // never leave the page.
                try{
                    mWebView.loadUrl(url);
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            }
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Example: "cb?oauth_token=t&oauth_verifier=v1" splits on "&" into
                // "cb?oauth_token=t" and "oauth_verifier=v1", and the text after the first "=" of
                // the matching piece gives "v1". If several pieces match, the last one wins.
                if (url.indexOf("oauth_verifier=") != -1) {
                    String oauthStr[] = url.split("&");
                    String oauthVerifier = "";
                    for (int i = 0; i < oauthStr.length; i++) {
                        System.out.println("oauthArr[" + i + "]:" + oauthStr[i]);
                        if (oauthStr[i].indexOf("oauth_verifier=") != -1) {
                            oauthVerifier = oauthStr[i].split("=")[1];
                        }
                    }
                    // Runs for each matching page start; authHandled stops a second login from the
                    // same session.
                    new VerifierTask(oauthVerifier).execute();
                }
                // The page load still goes ahead after the verifier is taken.
                super.onPageStarted(view, url, favicon);
            }

            class VerifierTask extends AsyncTask<String, String, String
                    > {
                String oauthVerifier;

                public VerifierTask(String oauthVerifier) {
                    this.oauthVerifier = oauthVerifier;
                }

                @Override
                protected String doInBackground(String... args) {
                    fetchAccessToken(oauthVerifier);
                    return null;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // 证书无效时中止加载
                handler.cancel();
            }
        });
    }

    private void fetchAccessToken(String oauthVerifier){
        try {
            // Signpost stores the access token in the consumer, so getToken then returns the
            // access token, not the request token.
            provider.retrieveAccessToken(consumer, oauthVerifier);
            onAccessToken(consumer.getToken());
        } catch (OAuthMessageSignerException e) {
            onError(e);
        } catch (OAuthCommunicationException e) {
            onError(e);
        } catch (OAuthNotAuthorizedException e) {
            onError(e);
        } catch (OAuthExpectationFailedException e) {
            onError(e);
        }
    }

    private void onError(final Exception e) {
        // The trace is printed on the calling thread, and ErrorHandler runs on the handler's
        // thread with this page's context.
        e.printStackTrace();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ErrorHandler.handle(context, e);
            }
        });
    }

    private void onAccessToken(final String accessToken) {
        // Set before posting, so a later verifier in the same session is ignored until the flag is
        // cleared.
        if (!authHandled) {
            authHandled = true;
            // A blank token clears the flag and starts the whole flow again on this background
            // thread, loading a fresh authorize page.
            if (StringUtils.isBlank(accessToken)) {
                authHandled = false;
                startOAuth();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginInfo loginInfo = new LoginInfo();
                        // The name is left empty; the access token travels as the value.
                        loginInfo.setName("");
                        loginInfo.setValue(accessToken);
                        loginInfo.setType(loginType);

                        accountHelper.login(context, loginInfo);

                    }
                });

            }
        }
    }
    @Override
    public void onSessionClear() {
        // Clears the flag and removes session cookies, so the next WebView login does not reuse
        // the previous session.
        authHandled = false;
        // The sync manager must be created before getInstance().sync() can be called at the end.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // An empty cookie is also set for the provider's login host.
        cookieManager.setCookie("login.campus.example", "");
        CookieSyncManager.getInstance().sync();
    }
}
