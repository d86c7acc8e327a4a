/*
 * Hooks before a login, for the submitted credentials with an optional verify code, and on
 * failure.
 */
package unnamed;

import android.content.Context;

public interface LoginCallback {
    void onBeforeLogin(Context loginActivity);

    void onLogin(Context loginActivity, String username, String password, boolean isNeedVerifyCode, String verifyCode);

    void onLoginError(Exception e);
}
