package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener (no ad service is reached here). The
 * screens extend it: f() tells that the ad closed, k() that it loaded.
 */
public class AdListener {
    public void f() {
    }

    public void k() {
    }
}
