/*
 * Checks the home screen's own behaviour: the first-start privacy notice and its frstStart flag in
 * the prefs SharedPreferences, the banner and interstitial ads, the buttons that open other
 * screens, and the exit confirmation shown on Back. Dialogs are read through ShadowDialog, and the
 * interstitial's private ready and adUnitId fields are read by reflection.
 */
package com.cytavia.Yalayali;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void firstStartShowsNoticeOnceAndYesClosesIt() {
        MainActivity activity = start();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(shadowOf(notice).isCancelable());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.rl_Privacy_App).getVisibility());
        assertTrue(((TextView) notice.findViewById(R.id.textView_privacy_policy)).getMovementMethod()
                instanceof ScrollingMovementMethod);
        // The flag is cleared as soon as the notice shows, not when Yes is pressed; with default
        // true, a missing value fails here.
        assertFalse(prefs().getBoolean("frstStart", true));

        click(notice, R.id.yes_privacy);
        assertFalse(notice.isShowing());
        assertFalse(activity.isFinishing());
        // Counts the shown dialogs so the next start can prove it shows none, because the cleared
        // flag suppresses the notice.
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noOnNoticeSetsFlagBackAndFinishesSoNextStartShowsItAgain() {
        MainActivity activity = start();
        Dialog notice = ShadowDialog.getLatestDialog();
        click(notice, R.id.no_privacy);
        // No writes the flag back; reading with default false means only a stored true passes.
        assertTrue(prefs().getBoolean("frstStart", false));
        assertTrue(activity.isFinishing());
        start();
        // A different notice object shows that the restarted screen built and showed a new one.
        assertNotSame(notice, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerContainersTurnVisibleWhenBannersLoad() {
        // Visible containers prove that the banners' load callbacks ran during setup, on both the
        // home and the video screen.
        assertEquals(View.VISIBLE, start().findViewById(R.id.admobb).getVisibility());
        page3 video = Robolectric.buildActivity(page3.class).setup().get();
        assertEquals(View.VISIBLE, video.findViewById(R.id.admobb).getVisibility());
    }

    @Test
    public void interstitialLoadsOnCreateAndReloadsAfterItIsShown() {
        MainActivity activity = start();
        Object ad = getField(activity, "interstitialAd");
        assertEquals(activity.getString(R.string.Interstitial_ad_unit_id), getField(ad, "adUnitId"));
        // ready is true after the load on create; showing the ad on a btn1 click clears it until
        // the looper is idled, which runs the callbacks that reload it.
        assertTrue((Boolean) getField(ad, "ready"));
        activity.findViewById(R.id.btn1).performClick();
        assertFalse((Boolean) getField(ad, "ready"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((Boolean) getField(ad, "ready"));
    }

    @Test
    public void homeButtonsOpenVideoAndSettingsAndShowTheInterstitial() {
        MainActivity activity = start();
        assertEquals(page3.class.getName(),
                ScreensTest.clicked(activity, R.id.btn1).getComponent().getClassName());
        // Idling lets the interstitial reload after the first click, so the second click shows it
        // again and leaves ready false.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page4.class.getName(),
                ScreensTest.clicked(activity, R.id.btn_app_setting).getComponent().getClassName());
        assertFalse((Boolean) getField(getField(activity, "interstitialAd"), "ready"));
    }

    @Test
    public void backAsksBeforeLeavingAndOnlyYesFinishes() {
        // Clearing the flag first keeps the privacy notice from being the latest dialog.
        prefs().edit().putBoolean("frstStart", false).commit();
        MainActivity activity = start();
        // Each pass presses Back again, so the latest dialog is a fresh stop dialog; both cancel
        // and No must close it without finishing.
        for (int keep : new int[] {R.id.btn_cancel_stop, R.id.btn_close_no}) {
            activity.onBackPressed();
            Dialog stop = ShadowDialog.getLatestDialog();
            assertTrue(stop.isShowing());
            assertTrue(shadowOf(stop).isCancelable());
            assertEquals(View.VISIBLE, stop.findViewById(R.id.rl_Stop_App).getVisibility());
            click(stop, keep);
            assertFalse(stop.isShowing());
            assertFalse(activity.isFinishing());
        }
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.btn_close_yes);
        // Only Yes finishes, after showing the farewell toast whose exact text is checked here.
        assertEquals("- شكرا على المشاهدة -", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
