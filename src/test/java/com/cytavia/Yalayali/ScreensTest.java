/*
 * Checks the video and settings screens. The bundled clip must play with controls, and the rate,
 * more-apps, share and settings buttons must start the expected intents. The settings privacy
 * notice must behave like the home screen's. clicked performs a click and returns the next intent
 * the activity started, and MainActivityTest shares it.
 */
package com.cytavia.Yalayali;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String PLAY = "http://play.google.com/store/apps/details?id=com.cytavia.Yalayali";

    /**
     * Returns null when the click starts nothing.
     */
    static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void videoScreenPlaysTheBundledClipWithControls() throws Exception {
        page3 activity = Robolectric.buildActivity(page3.class).setup().get();
        VideoView video = activity.findViewById(R.id.videoView);
        // The URI names the raw resource by its numeric id in the app package, so the next lines
        // check that id's entry name and that the resource has bytes.
        assertEquals("android.resource://com.cytavia.Yalayali/2131623937",
                shadowOf(video).getVideoURIString());
        // mMediaController is the platform VideoView's private field; non-null means controls were
        // attached.
        assertNotNull(getField(video, "mMediaController"));
        assertEquals("clip", activity.getResources().getResourceEntryName(2131623937));
        assertTrue(activity.getResources().openRawResource(2131623937).available() > 0);
    }

    @Test
    public void rateOpensStoreAndMoreAppsOpensDeveloperPage() {
        page3 video = Robolectric.buildActivity(page3.class).setup().get();
        page4 settings = Robolectric.buildActivity(page4.class).setup().get();
        // With activity checks off, Robolectric records the market intent even though no store app
        // is installed.
        String market = "market://details?id=com.cytavia.Yalayali";
        String more = video.getString(R.string.play_more_apps);
        assertEquals(market, clicked(video, R.id.rateapp).getDataString());
        assertEquals(more, clicked(video, R.id.moreapp).getDataString());
        assertEquals(market, clicked(settings, R.id.btnrating).getDataString());
        assertEquals(more, clicked(settings, R.id.btnmoreapp).getDataString());
    }

    @Test
    public void rateFallsBackToPlayWebPageWhenNoStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        // With checks on, starting an intent that nothing resolves throws, so the market intent
        // fails and the app must fall back to the web page, which the fake browser handles.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY)), browser);
        assertEquals(PLAY, clicked(Robolectric.buildActivity(page3.class).setup().get(),
                R.id.rateapp).getDataString());
        assertEquals(PLAY, clicked(Robolectric.buildActivity(page4.class).setup().get(),
                R.id.btnrating).getDataString());
    }

    @Test
    public void settingsOpenFromVideoAndShowNoticeAndShare() {
        page3 video = Robolectric.buildActivity(page3.class).setup().get();
        assertEquals(page4.class.getName(),
                clicked(video, R.id.btn_app_setting).getComponent().getClassName());
        page4 settings = Robolectric.buildActivity(page4.class).setup().get();

        // Sharing goes through a chooser whose EXTRA_INTENT holds the plain-text share.
        Intent chooser = clicked(settings, R.id.btnshare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(settings.getString(R.string.shareApps), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the share line, a newline and a space, then the store web link.
        assertEquals(settings.getString(R.string.shareFriend) + "\n " + PLAY,
                share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.btnpp).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(shadowOf(notice).isCancelable());
        // Opening the notice clears frstStart as on the home screen; No sets it back and finishes
        // settings.
        assertFalse(MainActivityTest.prefs().getBoolean("frstStart", true));
        MainActivityTest.click(notice, R.id.no_privacy);
        assertTrue(MainActivityTest.prefs().getBoolean("frstStart", false));
        assertTrue(settings.isFinishing());
    }
}
