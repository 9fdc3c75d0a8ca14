/*
 * Runs the app's main screen. On first launch it shows a privacy notice dialog, then asks the
 * Google consent SDK for the user's ad-consent status and rebuilds the shared adRequest to match.
 * That adRequest field feeds both the banner publisherAdView and the interstitial: each consent
 * path replaces it, and the non-personalized paths reload both ads with it. A "frstStart" boolean
 * in the "prefs" SharedPreferences file, also written by page4, records whether the notice was
 * shown; declining resets it and closes the activity. Back presses open an exit confirmation, and
 * two buttons open page3 and page4.
 */
package com.cytavia.Yalayali;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {
    CheckBox notifCheckBox;
    Button page3Button;
    RelativeLayout adContainer;

    /**
     * Both fields are set in onCreate to the same Dialog object, so whichever show method runs
     * last owns its content view, listeners and cancelable setting.
     */
    private Dialog privacyDialog;
    private Dialog stopDialog;

    private ConsentForm consentForm;
    private PublisherInterstitialAd interstitialAd;
    private PublisherAdView publisherAdView;
    /**
     * Starts as a plain request with no extras; requestConsent's callbacks replace it, and later
     * loads read the field at that moment, so they pick up the consent choice.
     */
    private PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

    /**
     * Writing false makes onCreate skip the privacy dialog on later launches; apply() queues the
     * write without blocking.
     */
    private void markFirstStartDone() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs",
                MODE_PRIVATE).edit();
        editor.putBoolean("frstStart", false);
        editor.apply();
    }

    /**
     * Reads adRequest at call time, so after a non-personalized answer each reload, including the
     * one from the interstitial listener's f() override, uses the request with the npa extra.
     */
    private void loadInterstitialAd() {
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Shows the privacy section of the msg_notif layout as a non-cancelable dialog, so the user
     * must press yes or no. The window is made transparent, stretched horizontally and offset by
     * 20 on each axis before the content is set. The flag is marked done right after show(),
     * before the user answers, so only the no button sets it back to true.
     */
    private void showPrivacyDialog() {
        privacyDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        privacyDialog.getWindow().setGravity(Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams wmlp = privacyDialog.getWindow()
                .getAttributes();
        wmlp.x = 20;
        wmlp.y = 20;
        privacyDialog.getWindow().setAttributes(wmlp);
        privacyDialog.setCancelable(false);
        privacyDialog.setContentView(R.layout.msg_notif);
        TextView textView = privacyDialog
                .findViewById(R.id.textView_privacy_policy);
        // Lets long policy text scroll inside its own view rather than overflow the dialog.
        textView.setMovementMethod(new ScrollingMovementMethod());
        RelativeLayout rl_Privacy_App = privacyDialog
                .findViewById(R.id.rl_Privacy_App);
        // Only the privacy section is made visible here; showStopDialog uses the same layout but
        // reveals rl_Stop_App instead.
        rl_Privacy_App.setVisibility(View.VISIBLE);
        privacyDialog.show();

        Button btn_close_yes = privacyDialog.findViewById(R.id.yes_privacy);
        btn_close_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();

            }

        });
        Button btn_close_no = privacyDialog.findViewById(R.id.no_privacy);
        btn_close_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores the first-start flag before finishing, so a declined notice is shown
                // again on the next launch instead of counting as accepted.
                resetFirstStart();
                privacyDialog.dismiss();
                finish();
            }

        });
        markFirstStartDone();

    }

    /**
     * Builds the exit confirmation. Because stopDialog is the same Dialog as privacyDialog,
     * setContentView replaces whatever that dialog last showed, and the earlier
     * setCancelable(false) is overridden with true, so Back or an outside touch also dismisses it.
     */
    private void showStopDialog() {
        stopDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stopDialog.setCancelable(true);
        stopDialog.setContentView(R.layout.msg_notif);
        RelativeLayout rl_Stop_App = stopDialog
                .findViewById(R.id.rl_Stop_App);

        rl_Stop_App.setVisibility(View.VISIBLE);
        stopDialog.show();


        // The cancel image and the no button only dismiss; the yes button alone ends the activity.
        ImageView btn_cancel_stop = stopDialog.findViewById(R.id.btn_cancel_stop);
        btn_cancel_stop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
            }

        });

        Button btn_close_yes = stopDialog.findViewById(R.id.btn_close_yes);
        btn_close_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A short toast appears before finish() closes this activity.
                stopDialog.dismiss();
                Toast.makeText(getApplicationContext(), "- شكرا على المشاهدة -",
                        Toast.LENGTH_SHORT).show();
                finish();
            }

        });
        Button btn_close_no = stopDialog.findViewById(R.id.btn_close_no);
        btn_close_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
            }

        });

    }

    /**
     * Writing true makes onCreate show the privacy dialog again on the next start.
     */
    private void resetFirstStart() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs",
                MODE_PRIVATE).edit();
        editor.putBoolean("frstStart", true);
        editor.apply();

    }

    /**
     * Back never leaves directly; it opens the stop dialog, whose yes button calls finish().
     */
    @Override
    public void onBackPressed() {
        showStopDialog();
    }

    @Override
    protected void onDestroy() {
        // Both dialog fields point to this one object, so a single dismiss removes whichever
        // dialog is open when the activity is destroyed.
        privacyDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        page3Button = findViewById(R.id.btn1);
        adContainer = findViewById(R.id.admobb);
        notifCheckBox = findViewById(R.id.checkBox3);


        SharedPreferences prefs = getSharedPreferences("prefs",
                MODE_PRIVATE);
        // Defaults to true when the key was never written, so a fresh install sees the privacy
        // dialog.
        boolean isFirstStart = prefs.getBoolean("frstStart", true);
        privacyDialog =  new Dialog(this);
        // From here both names refer to one Dialog, so the second requestWindowFeature call below
        // acts on the same object.
        stopDialog = privacyDialog;

        // requestWindowFeature must run before setContentView, which happens only later inside the
        // show methods.
        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stopDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        if (isFirstStart) {
            showPrivacyDialog();
        }

        // Sends the consent query only; its listener later replaces adRequest and, for
        // non-personalized answers, reloads the banner and interstitial set up below.
        requestConsent();

        notifCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }


        });


        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_ad_unit_id));
        // The f() override reloads the interstitial through loadInterstitialAd, so each reload
        // uses the current adRequest.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void f() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();

        publisherAdView = findViewById(R.id.publisherAdView);
        // Plain until consent answers; the non-personalized paths reload both ads.
        publisherAdView.loadAd(adRequest);
        // adContainer becomes visible only from the k() override of this listener.
        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void k() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        // Both navigation buttons start their target activity and then call d() on the
        // interstitial; consent callbacks call d() as well.
        page3Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, page3.class);
                MainActivity.this.startActivity(intent);
                interstitialAd.d();
            }

        });

        Button appSettingButton = findViewById(R.id.btn_app_setting);
        appSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent appSettingIntent = new Intent(MainActivity.this, page4.class);
                MainActivity.this.startActivity(appSettingIntent);
                interstitialAd.d();

            }
        });

    }

    /**
     * Asks the consent SDK about the publisher id in R.string.idPublisher and maps the answer onto
     * adRequest. When h() is true, PERSONALIZED gives a plain request, NON_PERSONALIZED gives one
     * with the npa extra and reloads both ads, and any other status builds and shows a consent
     * form whose close callback applies those same two mappings. When h() is false, a plain
     * request is used.
     */
    public void requestConsent()

    {

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);

        String[] publisherIds = {getString(R.string.idPublisher)};

        consentInformation.requestConsentInfoUpdate(publisherIds,

                new ConsentInfoUpdateListener()

                {

                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // The status is examined only when h() on the consent instance is true;
                        // otherwise the final else branch keeps a plain request.
                        if (ConsentInformation.getInstance(getApplicationContext()).h()) {
                            if (consentStatus == ConsentStatus.PERSONALIZED) {
                                // A plain request is rebuilt, but nothing is reloaded here, so ads
                                // already loaded in onCreate stay as they are.
                                adRequest = new PublisherAdRequest.Builder().build();
                                interstitialAd.d();
                            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                Bundle extras = new Bundle();
                                // The "npa" extra set to "1", passed through AdMobAdapter, asks
                                // for non-personalized ads; both ads are then reloaded so they
                                // stop using the plain request from onCreate.
                                extras.putString("npa", "1");
                                adRequest = new PublisherAdRequest.Builder()
                                        .a(AdMobAdapter.class, extras)
                                        .build();
                                interstitialAd.d();
                                publisherAdView.loadAd(adRequest);
                                loadInterstitialAd();
                            } else {
                                // If the policy string is not a valid URL, the exception is
                                // printed and privacyUrl stays null when passed to the builder.
                                URL privacyUrl = null;
                                try {
                                    privacyUrl = new URL(getString(R.string.linkPrivacyPolicy));
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                                // consentForm must be assigned before the listener's c() override
                                // runs, because that override calls n() on this field; m() is then
                                // called on the built form.
                                consentForm = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                        .withListener(new ConsentFormListener() {
                                            @Override
                                            public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
                                                // A status that is neither of the two checked here
                                                // leaves adRequest unchanged.
                                                if (status == ConsentStatus.PERSONALIZED) {
                                                    adRequest = new PublisherAdRequest.Builder().build();
                                                    interstitialAd.d();
                                                }
                                                if (status == ConsentStatus.NON_PERSONALIZED) {
                                                    Bundle extras = new Bundle();
                                                    extras.putString("npa", "1");
                                                    adRequest = new PublisherAdRequest.Builder()
                                                            .a(AdMobAdapter.class, extras)
                                                            .build();
                                                    interstitialAd.d();
                                                    publisherAdView.loadAd(adRequest);
                                                    loadInterstitialAd();
                                                }

                                            }

                                            @Override
                                            public void d() {

                                            }

                                            @Override
                                            public void onConsentFormError(String errorDescription) {
                                                // On a form error, adRequest falls back to a plain
                                                // request and the error text is shown as a toast.
                                                adRequest = new PublisherAdRequest.Builder().build();
                                                interstitialAd.d();
                                                Toast.makeText(MainActivity.this, errorDescription, Toast.LENGTH_SHORT).show();

                                            }

                                            @Override
                                            public void c() {
                                                consentForm.n();

                                            }

                                        })
                                        .j()
                                        .i()
                                        .g();

                                consentForm.m();
                            }

                        } else {
                            // When h() is false the status is ignored and a plain request is used.
                            adRequest = new PublisherAdRequest.Builder().build();
                            interstitialAd.d();
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // On failure only a toast appears, and adRequest keeps its previous value
                        // (the plain request if never set).
                        Toast.makeText(MainActivity.this, errorDescription, Toast.LENGTH_SHORT).show();

                    }

                });

    }

}
