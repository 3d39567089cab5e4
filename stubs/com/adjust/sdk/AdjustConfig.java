// Stand-in for the Adjust SDK's AdjustConfig: what Adjust.onCreate starts with.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String m_appToken;
    final String m_environment;
    LogLevel m_logLevel = null;
    boolean m_sendInBackground = false;

    /**
     * This stub ignores context and allowSuppressLogLevel; Adjust uses both.
     */
    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        m_appToken = appToken;
        m_environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        m_logLevel = logLevel;
    }

    public void setSendInBackground(boolean sendInBackground) {
        m_sendInBackground = sendInBackground;
    }
}
