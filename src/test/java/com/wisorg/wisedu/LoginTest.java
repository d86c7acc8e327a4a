/*
 * Drives LoginActivity against seeded users on each login page config.page selects: identity, cas
 * and oauth. Alice has one Student role; bob has a Teacher and a Tutor role. open() reaches the
 * screen the way a guest's home would, through AccountHelper.toLogin, and builds the activity from
 * the intent that call started. Tests then read the injected Session for the user and login type.
 */
package com.wisorg.wisedu;

import static com.wisorg.wisedu.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.View;
import android.webkit.*;
import android.widget.*;
import com.wisorg.msc.core.*;
import com.wisorg.whlgdx.R;
import com.wisorg.wisedu.activity.LoginActivity;
import com.wisorg.wisedu.application.LauncherApplication;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private final Session session = MscGuice.getInjector().getInstance(Session.class);
	private final LoginConfig config = ((LauncherApplication) RuntimeEnvironment.getApplication()).getLoginConfig();
	private Activity activity;

	@Before
	public void seed() {
		TestSupport.seed("{'users':[{'name':'alice','password':'alice123','roles':[{'role_id':'2021001','role_type':'Student'}]},"
				+ "{'name':'bob','password':'bob123','roles':[{'role_id':'T1002','role_type':'Teacher'},{'role_id':'2019007','role_type':'Tutor'}]}]}");
	}

	/** The login screen, opened as the home screen's right action opens it for a guest. */
	private void open(String page) {
		config.page = page;
		// A plain Activity is enough as the screen that calls toLogin.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		AccountHelper.getInstance(home).toLogin(home, ((LauncherApplication) home.getApplication()).getLoginCallback());
		activity = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
	}

	private void submit(String user, String password) {
		((TextView) activity.findViewById(R.id.identity_username)).setText(user);
		((TextView) activity.findViewById(R.id.identity_password)).setText(password);
		activity.findViewById(R.id.identity_submit).performClick();
	}

	/**
	 * One role means no choice: the login completes, the screen finishes and the login type is
	 * USERNAME.
	 */
	@Test
	public void identityPageSignsInTheOneRole() throws Exception {
		open("identity");
		submit("alice", "alice123");
		waitFor(() -> activity.isFinishing());
		assertEquals("alice", session.getUser());
		assertEquals("USERNAME", session.getLoginType());
		assertFalse(AccountHelper.getInstance(activity).needLogin());
	}

	@Test
	public void identityPageLetsAUserWithRolesChoose() throws Exception {
		open("identity");
		submit("bob", "bob123");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView roles = (ListView) dialog.findViewById(R.id.identity_list);
		assertEquals(2, roles.getAdapter().getCount());
		View second = roles.getAdapter().getView(1, null, roles);
		// A role row reads the role_type, three spaces, then the role_id in brackets.
		assertEquals("Tutor   (2019007)", ((TextView) second).getText().toString());
		second.performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
		assertEquals("bob", session.getUser());
	}

	@Test
	public void identityPageRefusesWhatItMust() throws Exception {
		open("identity");
		// A name of one space counts as empty, and an unknown user is refused for having no role.
		submit(" ", "x");
		assertEquals("Enter your user name", ShadowToast.getTextOfLatestToast());
		submit("bob", "");
		assertEquals("Enter your password", ShadowToast.getTextOfLatestToast());
		submit("nobody", "x");
		waitFor(() -> "This user has no role".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password still brings up bob's role dialog, and cancel hides it. Choosing a role
		// from it afterwards gives the wrong-credentials toast, leaving the screen open and the
		// session a guest.
		submit("bob", "wrong");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.identity_btn_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView roles = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.identity_list);
		roles.getAdapter().getView(0, null, roles).performClick();
		assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertTrue(session.isGuest());

		TextView username = (TextView) activity.findViewById(R.id.identity_username);
		View clear = activity.findViewById(R.id.identity_username_clear);
		// With focus and the text bob in the field, the clear button shows. Tapping it empties the
		// field and hides the button.
		username.requestFocus();
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", username.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		submit("bob", "pw");
		// Reset empties the password, and the find-password link opens its page on the console
		// server.
		activity.findViewById(R.id.identity_reset).performClick();
		assertEquals("", ((TextView) activity.findViewById(R.id.identity_password)).getText().toString());
		activity.findViewById(R.id.findPswTxt).performClick();
		assertEquals("http://console.example/identity/findPassword", nextStarted().getDataString());
	}

	@Test
	public void casPageSignsInWithTypeCas() throws Exception {
		open("cas");
		submit("alice", "alice123");
		waitFor(() -> activity.isFinishing());
		assertEquals("CAS", session.getLoginType());
	}

	/**
	 * With the server down, opening the oauth page shows one toast. Once the server is up, the web
	 * view loads the authorize URL with a token and the consumer key.
	 */
	@Test
	public void oauthPageSignsInOnceAPageCarriesTheVerifier() throws Exception {
		server().down = true;
		open("oauth");
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		server().down = false;
		open("oauth");
		WebView web = (WebView) activity.findViewById(R.id.identity_webview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String authorize = shadowOf(web).getLastLoadedUrl();
		assertTrue(authorize.startsWith("http://console.example/oauth/authorize?oauth_token="));
		assertTrue(authorize.contains("oauth_consumer_key=campus-app"));
		// Fetching the authorize URL with credentials and no redirects yields, in Location, the
		// page that carries the verifier.
		HttpURLConnection connection = (HttpURLConnection) new URL(authorize + "&user=alice&password=alice123").openConnection();
		connection.setInstanceFollowRedirects(false);
		String done = connection.getHeaderField("Location");
		// A page start at that URL plus one extra character shows a second toast and keeps the
		// screen open. The exact page signs in with type OTHER.
		shadowOf(web).getWebViewClient().onPageStarted(web, done + "x", null);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		shadowOf(web).getWebViewClient().onPageStarted(web, done, null);
		waitFor(() -> activity.isFinishing());
		assertEquals("alice", session.getUser());
		assertEquals("OTHER", session.getLoginType());
	}

	@Test
	public void clearingTheSessionRemovesSessionCookies() {
		// Opening the oauth page removes a cookie already set for the console, and
		// clearWebViewCookie removes one set later.
		CookieManager cookies = CookieManager.getInstance();
		cookies.setCookie("http://console.example", "session=1");
		open("oauth");
		assertNull(cookies.getCookie("http://console.example"));
		cookies.setCookie("http://console.example", "session=2");
		CookieUtil.getInstance().clearWebViewCookie(RuntimeEnvironment.getApplication());
		assertNull(cookies.getCookie("http://console.example"));
	}
}
