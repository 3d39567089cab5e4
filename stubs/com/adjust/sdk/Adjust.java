// Stand-in for the Adjust SDK: no Adjust servers and no Google Play services here. onCreate starts
// it and trackEvent writes each event to the log (tag Adjust), or that Adjust is not started. The
// advertising id is a random UUID made once and kept in the app's SharedPreferences.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig m_config = null;

    public static void onCreate(AdjustConfig config) {
        m_config = config;
        Log.i(TAG, "started with app token " + config.m_appToken + ", environment " + config.m_environment
                + ", log level " + config.m_logLevel + ", send in background " + config.m_sendInBackground);
    }

    public static void trackEvent(AdjustEvent event) {
        if (m_config == null) {
            Log.i(TAG, "not started: event " + event.m_eventToken + " dropped");
        } else {
            Log.i(TAG, "trackEvent " + event.m_eventToken);
        }
    }

    public static void getGoogleAdId(Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        SharedPreferences preferences = context.getSharedPreferences("adjust", Context.MODE_PRIVATE);
        String adId = preferences.getString("google_ad_id", null);
        if (adId == null) {
            adId = UUID.randomUUID().toString();
            preferences.edit().putString("google_ad_id", adId).apply();
        }
        final String googleAdId = adId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
            }
        });
    }
}
