/*
 * Reacts to interstitial ad events by writing to MainActivity's state. Being shown, being
 * dismissed, being clicked and failing to load each store true under "isg" in the "user"
 * preferences and set the activity's unlocked flag. A finished load sets adLoaded, and dismissal
 * also starts the activity's launchIntent.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.safedk.android.utils.Logger;
import com.virtual.dancer.MainActivity;

public class InterstitialAdHandler implements InterstitialAdListener {

    public final MainActivity activity;

    public InterstitialAdHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e(this.activity.logTag, "Interstitial ad displayed.");
        // Uses the activity's private "user" preferences. apply writes in the background, while
        // unlocked takes effect at once for the running activity.
        SharedPreferences sp = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sp.edit();
        ed.putBoolean("isg", true);
        ed.apply();
        this.activity.unlocked = true;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e(this.activity.logTag, "Interstitial ad dismissed.");
        SharedPreferences sp = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sp.edit();
        ed.putBoolean("isg", true);
        this.activity.unlocked = true;
        ed.apply();
        // Only dismissal continues to launchIntent, so an ad that fails or is merely displayed
        // does not start it.
        startActivityFromActivity(this.activity, this.activity.launchIntent);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e(this.activity.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
        // A load failure unlocks the same way as a shown ad, so the flag does not depend on an ad
        // being available.
        SharedPreferences sp = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sp.edit();
        ed.putBoolean("isg", true);
        this.activity.unlocked = true;
        ed.apply();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(this.activity.logTag, "Interstitial ad is loaded and ready to be displayed!");
        Log.e("F", "ads loaded");
        // Only this flag is set on load; this handler does not show the ad.
        this.activity.adLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d(this.activity.logTag, "Interstitial ad clicked!");
        SharedPreferences sp = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sp.edit();
        ed.putBoolean("isg", true);
        ed.apply();
        this.activity.unlocked = true;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d(this.activity.logTag, "Interstitial ad impression logged!");
    }
    /**
     * A null intent is ignored, so dismissal starts nothing while launchIntent is unset.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
