/*
 * Plays a bundled video clip with standard media controls, loads a banner and an interstitial, and
 * offers buttons for page4, rating the app and a more-apps link. It has no consent handling: every
 * ad request here is built fresh with no extras, unlike MainActivity's shared adRequest.
 */
package com.cytavia.Yalayali;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class page3 extends AppCompatActivity  {

	Button rateAppButton;
	Button appSettingButton;
	Button moreAppButton;
	RelativeLayout adContainer;
	VideoView videoView ;

	private PublisherAdView publisherAdView;
	private PublisherInterstitialAd interstitialAd;

	/**
	 * Builds a new plain request on each call; the interstitial listener's f() override calls this
	 * to reload.
	 */
	private void loadInterstitialAd() {
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page3);

		rateAppButton =  findViewById(R.id.rateapp);
		appSettingButton = findViewById(R.id.btn_app_setting);
		moreAppButton =  findViewById(R.id.moreapp);
		adContainer = findViewById(R.id.admobb);

		videoView = findViewById(R.id.videoView);
		// This android.resource URI addresses the raw clip resource by package name and id, so
		// VideoView plays it from inside the app.
		Uri vidUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.clip);
		videoView.setVideoURI(vidUri);

		MediaController vidControl = new MediaController(this);
		videoView.setMediaController(vidControl);
		videoView.start();

		publisherAdView = findViewById(R.id.publisherAdView);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.build();
		publisherAdView.loadAd(adRequest);
		// adContainer becomes visible only from the k() override of this listener.
		publisherAdView.setAdListener(new AdListener() {
			@Override
			public void k() {
				adContainer.setVisibility(View.VISIBLE);
			}
		});
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void f() {
				loadInterstitialAd();
			}
		});
		loadInterstitialAd();


		appSettingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent moreAppIntent = new Intent(page3.this, page4.class);
				page3.this.startActivity(moreAppIntent);
			}
		});
		rateAppButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String appPackageName = getPackageName();
				// Tries the store app's market: scheme first; if no activity handles it,
				// ActivityNotFoundException triggers the web store page for the same package.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}
			}

		});

		moreAppButton
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The more-apps target is whatever URI the play_more_apps string holds,
						// opened with ACTION_VIEW.
						Intent moreAppIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(getString(R.string.play_more_apps)));
						startActivity(moreAppIntent);

					}
				});


	}
}
