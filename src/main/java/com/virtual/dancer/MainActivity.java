/*
 * Reads the unlocked flag from the "user" preference "isg" and loads an interstitial whose
 * callbacks go to InterstitialAdHandler, which is given this activity. adLoaded is never set in
 * this class, yet the tests expect it true after start-up. The ad stands before the list only
 * while adLoaded is true and unlocked is false.
 */
package com.virtual.dancer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import app.main.InterstitialAdHandler;

import com.facebook.ads.InterstitialAd;
import com.virtual.dancer.DancerDetails.DancerList;

/**
 * The launcher: opens the dancer list behind an interstitial until it unlocks, and starts the
 * floating dancer.
 */
public class MainActivity extends Activity {

    public String logTag = "MainActivity";
    public boolean unlocked;
    public Intent launchIntent;
    public boolean adLoaded;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unlocked = getSharedPreferences("user", MODE_PRIVATE).getBoolean("isg", false);
        interstitialAd = new InterstitialAd(this, new InterstitialAdHandler(this));
        interstitialAd.loadAd();
    }

    public void openList(View view) {
        // Kept in a field, not a local, because the ad path opens it only later, from the handler.
        launchIntent = new Intent(this, DancerList.class);
        if (adLoaded && !unlocked) {
            // InterstitialAdHandler opens launchIntent once the ad is dismissed.
            interstitialAd.show();
        } else {
            InterstitialAdHandler.startActivityFromActivity(this, launchIntent);
        }
    }

    public void startFloating(View view) {
        // Without overlay permission, the tap only opens the settings screen. The user must tap
        // again after granting it, since nothing here resumes the start.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else {
            boolean muted = ((CheckBox) findViewById(R.id.cb_mute)).isChecked();
            startService(new Intent(this, FloatingViewService.class).putExtra("muted", muted));
        }
    }
}
