// Stand-in for the ad mediation SDK's entry point: it keeps the app's ids; there is no ad server here.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String appId;

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        Log.i(TAG, "init " + appId);
    }
}
