/*
 * Robolectric tests of FloatingViewService with two stored clips, salsa then tango, whose images
 * come from Host's local server. The unmuted run checks the overlay and the tune, and that the
 * clips show in turn. It also checks that the service stops itself DELAY after the last clip and
 * that destroying it removes the overlay. The muted run with no connection expects no player, the
 * main screen opened and a stop.
 */
package com.virtual.dancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.database.ClipDatabaseHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        ClipDatabaseHelper clips = new ClipDatabaseHelper(RuntimeEnvironment.getApplication());
        clips.addClip("salsa", Host.server() + "/salsa.png", "1");
        clips.addClip("tango", Host.server() + "/tango.png", "2");
    }

    private static ServiceController<FloatingViewService> start(boolean muted) {
        Intent intent = new Intent().putExtra("muted", muted);
        // Runs onCreate and then onStartCommand, as a startService call would.
        return Robolectric.buildService(FloatingViewService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theOverlayShowsEachStoredClipInTurnToATuneThenStops() throws Exception {
        ServiceController<FloatingViewService> controller = start(false);
        FloatingViewService service = controller.get();
        assertTrue(service.collapsedImage.isAttachedToWindow());
        assertTrue(service.mediaPlayer.isPlaying());
        // The tests expect 40 and then 50 as the bitmap widths of the salsa and tango images, in
        // stored order.
        Host.idleUntil(() -> Host.width(service.collapsedImage) == 40);
        assertEquals(40, Host.width(service.collapsedImage));
        Host.idleUntil(() -> Host.width(service.collapsedImage) == 50);
        assertEquals(50, Host.width(service.collapsedImage));
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The service stops itself only after one more DELAY on the main clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FloatingViewService.DELAY));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertFalse(service.collapsedImage.isAttachedToWindow());
    }

    @Test
    public void mutedWithNoConnectionItPlaysNothingOpensTheMainScreenAndStops() {
        // Set before the start, since the service begins its work inside onStartCommand.
        Host.disconnect();
        FloatingViewService service = start(true).get();
        assertNull(service.mediaPlayer);
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
