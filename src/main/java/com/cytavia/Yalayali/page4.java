/*
 * Serves as a settings screen with four buttons: show the privacy notice, rate the app, share a
 * store link and open a more-apps link. Its privacy dialog repeats MainActivity's, using the same
 * msg_notif layout and the same "frstStart" flag in the "prefs" file. Showing the dialog here
 * marks the notice as done, and declining resets the flag, so MainActivity shows its dialog again
 * on the next launch, then closes only this screen.
 */
package com.cytavia.Yalayali;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class page4 extends AppCompatActivity {
    Button moreAppButton;
    Button ratingButton;
    Button privacyButton;
    Button shareButton;

    /**
     * Created once in onCreate; each press of the privacy button sets the content view and button
     * listeners on it again.
     */
    private Dialog privacyDialog;



    private void markFirstStartDone() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs",
                MODE_PRIVATE).edit();
        editor.putBoolean("frstStart", false);
        editor.apply();
    }


    /**
     * Non-cancelable, so only the yes or no button closes it. The flag is written false right
     * after show(), before the user chooses, so opening the notice here counts as accepted unless
     * no is pressed.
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
        textView.setMovementMethod(new ScrollingMovementMethod());
        RelativeLayout rl_Privacy_App = privacyDialog
                .findViewById(R.id.rl_Privacy_App);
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
                // Restores the first-start flag so MainActivity asks again on its next start;
                // finish() closes this screen only.
                resetFirstStart();
                privacyDialog.dismiss();
                finish();
            }

        });
        markFirstStartDone();

    }


    private void resetFirstStart() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs",
                MODE_PRIVATE).edit();
        editor.putBoolean("frstStart", true);
        editor.apply();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page4);

        privacyDialog = new Dialog(this);
        // Must precede setContentView, which showPrivacyDialog calls later on this Dialog.
        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        privacyButton =  findViewById(R.id.btnpp);
        ratingButton =  findViewById(R.id.btnrating);
        shareButton =  findViewById(R.id.btnshare);
        moreAppButton =  findViewById(R.id.btnmoreapp);

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }

        });
        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                // The market: scheme opens the store app; without one, ActivityNotFoundException
                // triggers the web store page for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));

                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares plain text through the system chooser. The subject is the app name, and
                // the body is the shareFriend string followed on a new line by the web store URL;
                // for a package p the URL ends in details?id=p.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                final String appName = getResources().getString(R.string.app_name);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.shareFriend)
                                + "\n http://play.google.com/store/apps/details?id="
                                + getPackageName() );

                startActivity(Intent.createChooser(shareIntent,
                        getString(R.string.shareApps)));

            }
        });

        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens whatever URI the play_more_apps string holds with ACTION_VIEW, the same
                // target page3's more-apps button uses.
                Intent moreAppIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.play_more_apps)));
                startActivity(moreAppIntent);
            }
        });
    }
}
