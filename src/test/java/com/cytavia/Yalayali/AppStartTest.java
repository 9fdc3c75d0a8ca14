/*
 * Checks the app's start-up path under Robolectric. The application class must configure push
 * notifications before any screen exists. The splash screen must initialize the ad SDK and go
 * fullscreen, open the home screen after a delay, and finish once paused. Both tests read private
 * state of the SDK classes by reflection, so they depend on those field names.
 */
package com.cytavia.Yalayali;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationSetsUpPushBeforeAnyActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NotifPlay);
        // setup is a private static field of OneSignal; its context, in-focus display option and
        // flag c must all match what the application passed at start-up.
        Object setup = getStaticField(OneSignal.class, "setup");
        assertSame(RuntimeEnvironment.getApplication(), getField(setup, "context"));
        assertSame(OneSignal.OSInFocusDisplayOption.Notification, getField(setup, "inFocusDisplay"));
        assertTrue((Boolean) getField(setup, "c"));
    }

    @Test
    public void splashStartsHomeAfterFourSecondsAndFinishesOnPause() throws Exception {
        long start = System.currentTimeMillis();
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class).setup();
        splash activity = controller.get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertSame(RuntimeEnvironment.getApplication(),
                getStaticField(AppLovinSdk.class, "initializedApp"));
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN,
                activity.getWindow().getDecorView().getSystemUiVisibility());

        Intent next = null;
        // Polls real time in 50 ms steps for up to 10 seconds, because the splash delay runs on
        // the clock, not on an idled looper.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Together with the poll this proves the home screen was not started before 4000 ms had
        // passed.
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Pausing must finish the splash, so Back from the home screen cannot return to it.
        controller.pause();
        assertTrue(activity.isFinishing());
    }
}
