// Stand-in for the Facebook SDK's AppEventsLogger: no Facebook servers here, so each event is
// written to the log (tag AppEventsLogger) with its parameters.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "logPurchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + parameters);
    }
}
