package com.inmobi.media;

import android.util.Log;

/** Stand-in for the InMobi ad SDK's logger: writes to android.util.Log; level 2 is an error. */
public final class gr {
    private gr() {
    }

    public static void a(byte level, String tag, String message) {
        Log.println(level == 2 ? Log.ERROR : Log.DEBUG, tag, message);
    }
}
