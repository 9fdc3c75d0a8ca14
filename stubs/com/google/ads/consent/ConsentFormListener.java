package com.google.ads.consent;

/**
 * Stand-in for the ad-consent SDK's form listener: c() tells that the form loaded, d() that it
 * opened.
 */
public interface ConsentFormListener {
    void c();

    void d();

    void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree);

    void onConsentFormError(String errorDescription);
}
