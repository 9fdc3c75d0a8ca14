/*
 * Checks the ad-consent flow on the home screen under a German locale, which the consent store
 * counts as inside the EEA. An unknown status opens a form, and the chosen status is stored and
 * reused on the next start. Errors fall back to a request without extras plus a toast. extras
 * reads the built ad request by reflection and also asserts that the banner and the interstitial
 * were loaded with that same request. WithString breaks one string resource to force a failure
 * path.
 */
package com.cytavia.Yalayali;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class ConsentTest {
    /** The home screen with one string resource replaced. */
    public static class WithString extends MainActivity {
        /**
         * Static because Robolectric builds the activity from its class, so the test sets them
         * before start instead of passing them in.
         */
        static int id;
        static String value;
        private Resources resources;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            // Built once per activity and cached, so every getString call sees the same override;
            // any other id falls through to the real resources.
            if (resources == null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(),
                        base.getConfiguration()) {
                    @Override
                    public String getString(int stringId) {
                        return stringId == id ? value : base.getString(stringId);
                    }
                };
            }
            return resources;
        }
    }

    static MainActivity start(Class<? extends MainActivity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The extras of the ad request that consent built, checked against the ads' last loads. */
    static Map<?, ?> extras(MainActivity activity) {
        // adRequest and networkExtras are private fields read by reflection, so renaming them
        // breaks this helper.
        Map<?, ?> extras = getField(getField(activity, "adRequest"), "networkExtras");
        for (Object ad : new Object[] {activity.findViewById(R.id.publisherAdView),
                getField(activity, "interstitialAd")}) {
            // The banner view and the interstitial each keep the request of their last load; both
            // must equal the current request, which proves they were reloaded after consent
            // changed it.
            assertEquals(extras, getField(getField(ad, "request"), "networkExtras"));
        }
        return extras;
    }

    static void choose(int button) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // The form's message is the privacy URL, so this also checks that the privacy link
        // resource reached the form.
        assertEquals("https://example.com/privacy", shadowOf(form).getMessage().toString());
        form.getButton(button).performClick();
        // Idling runs the callbacks posted by the click, which store the choice and rebuild the
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownConsentInEeaOpensFormAndNonPersonalizedChoiceIsKept() {
        MainActivity activity = start(MainActivity.class);
        // Before any choice the request already exists and carries no extras.
        assertTrue(extras(activity).isEmpty());
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1", ((Bundle) extras(activity).get(AdMobAdapter.class)).getString("npa"));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // A second start reads the stored NON_PERSONALIZED status; the latest dialog staying the
        // same proves that no new form opened.
        Map<?, ?> extras = extras(start(MainActivity.class));
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1", ((Bundle) extras.get(AdMobAdapter.class)).getString("npa"));
    }

    @Test
    public void personalizedChoiceGivesPlainRequestNowAndOnNextStart() {
        MainActivity activity = start(MainActivity.class);
        choose(AlertDialog.BUTTON_POSITIVE);
        assertTrue(extras(activity).isEmpty());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(extras(start(MainActivity.class)).isEmpty());
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void formErrorGivesPlainRequestAndToast() {
        // An unparsable privacy link drives the error path: no dialog, a toast, and a request
        // without extras.
        WithString.id = R.string.linkPrivacyPolicy;
        WithString.value = "no url";
        assertTrue(extras(start(WithString.class)).isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideEeaGivesPlainRequestWithoutForm() {
        assertTrue(extras(start(MainActivity.class)).isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedUpdateOnlyShowsToast() {
        // An id not shaped like pub- followed by digits makes the status update fail before any
        // form is considered.
        WithString.id = R.string.idPublisher;
        WithString.value = "not a publisher id";
        assertTrue(extras(start(WithString.class)).isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
