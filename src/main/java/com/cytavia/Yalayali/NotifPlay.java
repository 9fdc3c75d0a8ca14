/*
 * Initializes the OneSignal push SDK when the application process starts, with notifications that
 * arrive while the app is in focus displayed as notifications.
 */
package com.cytavia.Yalayali;

import android.app.Application;

import com.onesignal.OneSignal;

public class NotifPlay extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.Builder notification = OneSignal.startInit(this);
        notification.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        notification.c(true);
        notification.init();
    }
}
