package fseges.fesege.tbtbfg;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.UUID;

public class Utils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * A random id made on the first call and kept in the app's SharedPreferences, so every later
     * call, after a restart too, returns the same one.
     */
    public static String getDeviceUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String szUUID = preferences.getString("uuid", null);
        if (szUUID == null) {
            szUUID = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", szUUID).apply();
        }
        return szUUID;
    }

    /**
     * The IPv4 address of the Wi-Fi connection, dotted. WifiInfo holds it with its first byte lowest.
     */
    public static String getHostIpAddress(Context context) {
        WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /**
     * The app's own folder on external storage.
     */
    public static String getSDCardDocPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }
}
