package unnamed;

import android.app.Activity;
import android.content.*;

import com.google.inject.*;
import com.wisorg.msc.core.*;
import com.wisorg.msc.core.ex.AppException;
import com.wisorg.wisedu.activity.LoginActivity;
import com.wisorg.wisedu.application.LauncherApplication;

/**
 * Whether the user is signed in, the way to the login screen, and signing in through a LoginCallback:
 * the one given to toLogin, else the application's.
 */
@Singleton
public class AccountHelper {

	private final LauncherApplication application;
	private final Session session;
	private LoginCallback loginCallback;

	@Inject
	AccountHelper(LauncherApplication application, Session session) {
		this.application = application;
		this.session = session;
		loginCallback = application.getLoginCallback();
	}

	public static AccountHelper getInstance(Context context) {
		return MscGuice.getInjector().getInstance(AccountHelper.class);
	}

	public boolean isGuest() {
		return session.isGuest();
	}

	public boolean needLogin() {
		return isGuest();
	}

	public void toLogin(Activity activity, LoginCallback callback) {
		open(activity, application.getLoginConfig(), callback);
	}

	public void login(Activity activity, LoginConfig config) {
		open(activity, config, application.getLoginCallback());
	}

	private void open(Activity activity, LoginConfig config, LoginCallback callback) {
		loginCallback = callback;
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtra(LoginActivity.EXTRA_CONFIG, config));
	}

	/**
	 * Signs in; on success the login screen closes, a failure goes to the callback's onLoginError.
	 */
	public void login(Context context, LoginInfo loginInfo) {
		loginCallback.onBeforeLogin(context);
		try {
			loginCallback.onLogin(context, loginInfo.getName(), loginInfo.getValue(), false, null);
		} catch (AppException e) {
			loginCallback.onLoginError(e);
			return;
		}
		session.setLoginType(loginInfo.getType().name());
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
