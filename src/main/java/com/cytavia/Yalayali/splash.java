package com.cytavia.Yalayali;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;

public class splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.splash);
        AppLovinSdk.initializeSdk(this);

        hideSystemUi();

        // Waits 4000 ms (4 s) off the main thread. The finally block starts MainActivity even if
        // the sleep is interrupted, unless Back or Home has already finished the splash.
        Thread myThread = new Thread() {
            public void run() {
                try {
                    try {
                        sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                } finally {
                    Intent intent = new Intent(splash.this, MainActivity.class);
                    if (!isFinishing()) {
                        startActivity(intent);
                    }

                }
            }

        };
        myThread.start();
    }

    void hideSystemUi() {

        // Hide the status bar.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


    }
    /**
     * Finishing on pause removes the splash once MainActivity covers it, so Back from MainActivity
     * does not return here.
     */
    protected void onPause() {
        super.onPause();
        finish();
    }
}
