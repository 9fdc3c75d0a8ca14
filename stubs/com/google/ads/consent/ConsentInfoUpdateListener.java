package com.google.ads.consent;

/** Stand-in for the ad-consent SDK's answer to a consent status update. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
