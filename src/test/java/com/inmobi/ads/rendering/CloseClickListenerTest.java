/*
 * Checks the close button of the ad activity. A click must record that the user closed the ad and
 * then finish the activity. When the ad's close step throws, the error is logged under the InMobi
 * tag instead of escaping, and the activity stays open.
 */
package com.inmobi.ads.rendering;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.util.Log;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CloseClickListenerTest {
    static void clickClose(InMobiAdActivity activity) {
        // The close button is the first child of the first view in the content frame, so this
        // depends on that layout order.
        ViewGroup adPlace = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        adPlace.getChildAt(0).performClick();
    }

    @Test
    public void closeButtonTellsActivityThenClosesAd() {
        InMobiAdActivity activity = Robolectric.buildActivity(InMobiAdActivity.class).setup().get();
        clickClose(activity);
        assertTrue((Boolean) getField(activity, "closedByUser"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failingCloseIsLoggedNotThrown() {
        InMobiAdActivity activity = Robolectric.buildActivity(InMobiAdActivity.class).setup().get();
        // Replaces k with an Ad whose b() throws, which drives the error path.
        activity.k = new InMobiAdActivity.Ad() {
            @Override
            public void b() {
                throw new IllegalStateException();
            }
        };
        clickClose(activity);
        // closedByUser is set before the failing call, so it is true even though finishing never
        // happens.
        assertTrue((Boolean) getField(activity, "closedByUser"));
        assertFalse(activity.isFinishing());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("InMobi").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("SDK encountered unexpected error in processing close request", item.msg);
    }
}
