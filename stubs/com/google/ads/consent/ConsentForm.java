package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stand-in for the ad-consent SDK's consent form (no consent service is reached here): a plain
 * dialog with the privacy URL and a button for each choice asked for. A choice is stored in
 * ConsentInformation and reported to the listener.
 */
public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private ConsentFormListener listener;
    private boolean personalized;
    private boolean nonPersonalized;

    private ConsentForm(Context context, URL privacyUrl) {
        this.context = context;
        this.privacyUrl = privacyUrl;
    }

    /** Loads the form: later on the main thread, c() (loaded), or an error without a privacy URL. */
    public void m() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (privacyUrl == null) {
                    listener.onConsentFormError("No privacy policy URL");
                } else {
                    listener.c();
                }
            }
        });
    }

    /** Shows the form, then tells the listener's d() (opened). */
    public void n() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage(privacyUrl.toString()).setCancelable(false);
        if (personalized) {
            dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        listener.d();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(context).setConsentStatus(status);
                listener.onConsentFormClosed(status, false);
            }
        };
    }

    public static class Builder {
        private final ConsentForm form;

        public Builder(Context context, URL privacyUrl) {
            form = new ConsentForm(context, privacyUrl);
        }

        public Builder withListener(ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        /** Asks for the personalized choice. */
        public Builder j() {
            form.personalized = true;
            return this;
        }

        /** Asks for the non-personalized choice. */
        public Builder i() {
            form.nonPersonalized = true;
            return this;
        }

        public ConsentForm g() {
            return form;
        }
    }
}
