package com.inmobi.ads.rendering;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the InMobi ad SDK's full-screen ad activity (no ad service is reached here): it
 * shows the ad's place, empty, and a close button handled by CloseClickListener.
 */
public class InMobiAdActivity extends Activity {
    /** The ad on show. */
    Ad k = new Ad() {
        @Override
        public void b() {
            finish();
        }
    };

    private boolean closedByUser;

    /** The ad on show: b() handles the user's close request. */
    interface Ad {
        void b();
    }

    /** Tells the activity that the user closed the ad. */
    static void access$500(InMobiAdActivity activity) {
        activity.closedByUser = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout adPlace = new FrameLayout(this);
        Button closeButton = new Button(this);
        closeButton.setText("X");
        closeButton.setOnClickListener(new CloseClickListener(this));
        adPlace.addView(closeButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        setContentView(adPlace);
    }
}
