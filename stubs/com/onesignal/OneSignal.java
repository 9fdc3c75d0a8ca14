package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (no push service is reached here): init() hands the
 * builder's settings to OneSignal, which keeps them as the app's push set-up.
 */
public final class OneSignal {
    private static Builder setup;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static final class Builder {
        private final Context context;
        private OSInFocusDisplayOption inFocusDisplay;
        private boolean c;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplay = option;
            return this;
        }

        public Builder c(boolean value) {
            c = value;
            return this;
        }

        public void init() {
            setup = this;
        }
    }
}
