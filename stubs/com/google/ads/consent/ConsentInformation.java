package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad-consent SDK's consent store (no consent service is reached here). The
 * user's choice is kept in SharedPreferences; it is UNKNOWN until the consent form stores one.
 * With no location server, the country of the app's current locale decides whether the user is in
 * the EEA: no country counts as unknown, and so as in the EEA.
 */
public class ConsentInformation {
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");
    private static ConsentInformation instance;

    private final Context context;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("ad_consent", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    public void requestConsentInfoUpdate(final String[] publisherIds,
                                         final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String id : publisherIds) {
                    if (id == null || !id.matches("pub-\\d+")) {
                        listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + id);
                        return;
                    }
                }
                listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                        preferences.getString("status", ConsentStatus.UNKNOWN.name())));
            }
        });
    }

    /** True when the user is in the EEA or the place is unknown. */
    public boolean h() {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return country.isEmpty() || EEA.contains(country);
    }

    void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }
}
