package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A login page that the login screen shows: it puts its layout into the screen and signs in through
 * the AccountHelper.
 */
public abstract class AuthPage {

	protected final AccountHelper accountHelper;
	private final int resourceId;
	protected Context context;

	public AuthPage(AccountHelper accountHelper, int resourceId) {
		this.accountHelper = accountHelper;
		this.resourceId = resourceId;
	}

	public void createView(Context context, Bundle savedInstanceState, ViewGroup parent) {
		this.context = context;
	}

	public int getLayoutResId() {
		return resourceId;
	}

	public abstract LoginType getLoginType();

	public abstract void onSessionClear();
}
