/*
 * Robolectric tests of MainActivity, using an interstitial that reports loaded at once and closes
 * as soon as it is shown. They cover reading isg, opening the list through the ad and unlocking,
 * and opening it at once when unlocked or with no ad. They also cover unlocking on an ad error,
 * starting the service with the mute choice once overlays are allowed, and the message receiver.
 */
package com.virtual.dancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.main.InterstitialAdHandler;

import com.facebook.ads.AdError;
import com.virtual.dancer.DancerDetails.DancerList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the same preferences file that MainActivity reads, so tests can set and check isg
     * directly.
     */
    private final SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    private MainActivity activity;

    @Before
    public void start() {
        Host.setUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String openList() {
        activity.findViewById(R.id.btn_list).performClick();
        // Each call takes the next started intent off Robolectric's queue, so it reads only the
        // start that its own click caused.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startLoadsTheAdAndReadsIsg() {
        assertTrue(activity.adLoaded);
        assertFalse(activity.unlocked);
        // Saved after the first activity was built. Only a new activity sees it, because unlocked
        // is read only in onCreate.
        user.edit().putBoolean("isg", true).commit();
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().unlocked);
    }

    @Test
    public void openingTheListShowsTheAdAndItsDismissalOpensTheList() {
        // The ad shows and closes within the click, so by the time openList returns, the list has
        // started and the test expects the unlock to be saved.
        assertEquals(DancerList.class.getName(), openList());
        assertTrue(activity.unlocked);
        assertTrue(user.getBoolean("isg", false));
    }

    @Test
    public void unlockedOrWithNoAdTheListOpensAtOnce() {
        activity.unlocked = true;
        assertEquals(DancerList.class.getName(), openList());
        // Both fields must change, since the list opens directly when unlocked is true or adLoaded
        // is false.
        activity.unlocked = false;
        activity.adLoaded = false;
        assertEquals(DancerList.class.getName(), openList());
        // The test expects the direct path to leave isg unsaved.
        assertFalse(user.getBoolean("isg", false));
    }

    @Test
    public void anAdErrorUnlocks() {
        new InterstitialAdHandler(activity).onError(null, new AdError("no fill"));
        assertTrue(activity.unlocked);
        assertTrue(user.getBoolean("isg", false));
    }

    @Test
    public void theStartButtonStartsTheServiceWithTheMuteChoiceOnceOverlaysAreAllowed() {
        activity.findViewById(R.id.btn_float).performClick();
        // Overlays start disallowed under Robolectric, so the first tap only opens the permission
        // screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Ticks the checkbox, which the service intent must carry as muted.
        activity.findViewById(R.id.cb_mute).performClick();
        activity.findViewById(R.id.btn_float).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("muted", false));
    }

    @Test
    public void theMessageReceiverIsRegisteredForItsAction() {
        // Restricted to this app's package, so only its own receivers match the query.
        Intent message = new Intent("com.virtual.dancer.MESSAGE").setPackage(activity.getPackageName());
        assertEquals("app.main.MessageReceiver", activity.getPackageManager()
                .queryBroadcastReceivers(message, 0).get(0).activityInfo.name);
    }
}
