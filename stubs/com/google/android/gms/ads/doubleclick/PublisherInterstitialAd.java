package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen ad (no ad service is reached here). A load
 * makes it ready later on the main thread; d() shows it when ready: it shows nothing, counts as
 * shown and closed, and then tells the listener's f() (closed). Before it is ready d() does nothing.
 */
public class PublisherInterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean ready;
    private PublisherAdRequest request;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        this.request = request;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }

    public void d() {
        if (!ready) {
            return;
        }
        ready = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.f();
                }
            }
        });
    }
}
