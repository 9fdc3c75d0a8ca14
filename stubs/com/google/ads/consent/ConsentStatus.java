package com.google.ads.consent;

/** Stand-in for the ad-consent SDK's consent status (no consent service is reached here). */
public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
