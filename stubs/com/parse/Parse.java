// Stand-in for the Parse SDK entry point: keeps the application id and client key, no network.
package com.parse;

import android.content.Context;

/**
 * Keeps only the context, id and key; the real Parse.initialize also sets up networking.
 */
public final class Parse {
    static Context applicationContext;
    static String applicationId;
    static String clientKey;

    private Parse() {
    }

    public static synchronized void initialize(Context context, String appId, String key) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        applicationId = appId;
        clientKey = key;
    }

    static synchronized boolean isInitializedWith(Context context) {
        Context app = context.getApplicationContext();
        return applicationContext != null && applicationContext == (app != null ? app : context);
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
