/*
 * Holds one shared instance whose method clears the WebView's session cookies, logs the outcome
 * and swallows any exception, so callers never see a failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil {

    public static CookieUtil instance = new CookieUtil();

    public static CookieUtil getInstance() {
        if (null == instance) {
            instance = new CookieUtil();
        }
        return instance;
    }

    /**
     * Removes the session cookies of the WebView
     *
     * @param context App context
     */
    public void clearWebViewCookie(Context context) {
        try {
            // The sync manager is created and started first, because CookieSyncManager.getInstance
            // needs createInstance to have been called.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeSessionCookie();
            Log.d("LoginUtil", "clearWebViewCookie SUCCESS !");
        } catch (Exception e) {
            Log.e("LoginUtil", "clearWebViewCookie e--> " + e.getMessage());
            e.printStackTrace();
        }
    }
}
