/*
 * Returns true only when there is an active network and it reports that it is connected; no active
 * network gives false.
 */
package unnamed;

import android.content.Context;
import android.net.*;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
