/*
 * Holds app-wide switches and a connectivity check: isConnectingToInternet asks the system
 * ConnectivityManager for its active network and returns true only when one exists and reports
 * itself connected.
 */
package dixit.com.GuitarGigs.Config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtilities {

    /**
     * Turns the ad views of the layouts and the ad rows of the song lists on.
     */
    public static boolean AdEnabled = true;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
