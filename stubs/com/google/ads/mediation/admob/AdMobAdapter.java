package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter class (no ad service is reached here); ad requests
 * name it as the adapter whose extras they carry.
 */
public final class AdMobAdapter {
}
