package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin ad SDK (no ad service is reached here). */
public final class AppLovinSdk {
    private static Context initializedApp;

    private AppLovinSdk() {
    }

    /** Marks the SDK initialized for the context's app. */
    public static void initializeSdk(Context context) {
        initializedApp = context.getApplicationContext();
    }
}
