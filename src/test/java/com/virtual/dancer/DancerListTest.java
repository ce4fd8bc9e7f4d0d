/*
 * Robolectric tests of DancerList against Host's local dancer server, which lists disco (an ad),
 * salsa and tango. They check ad icons and ticks taken from stored clips, and that an answer that
 * is not an array leaves the list empty. They also check that tapping a row stores or removes its
 * clip, and that an ad row is stored only with a connection.
 */
package com.virtual.dancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.ClipDatabaseHelper;

import com.virtual.dancer.DancerDetails.DancerList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DancerListTest {

    private final ClipDatabaseHelper clips = new ClipDatabaseHelper(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Reset before every test because system properties outlive a test, and one test points
        // this at /nothing.
        System.setProperty("dancer.url", Host.server() + "/dncr/get_dancer.php");
    }

    private DancerList open() throws InterruptedException {
        DancerList list = Robolectric.buildActivity(DancerList.class).setup().get();
        // idleUntil stops after 100 rounds without failing, so a slow answer shows up later as a
        // failed assertion. A null progressDialog would throw here.
        Host.idleUntil(() -> !list.progressDialog.isShowing());
        return list;
    }

    /** Rows come in the server's order: disco (ad), salsa, tango. */
    private static View row(DancerList list, int position) {
        // Child positions match adapter positions here only because the list has not been
        // scrolled.
        return ((RecyclerView) list.findViewById(R.id.rv_dancers)).getChildAt(position);
    }

    private static boolean ticked(View row) {
        return ((CheckBox) row.findViewById(R.id.cb_select)).isChecked();
    }

    @Test
    public void theListShowsTheServersDancersWithAdIconsAndTicks() throws Exception {
        // Stored before the list opens, so the tick can be seen when the rows bind. checkIfExists
        // compares only the title.
        clips.addClip("salsa", "", "1");
        DancerList list = open();
        assertEquals(3, list.items.size());
        ImageView salsa = row(list, 1).findViewById(R.id.iv_dancer);
        // The image arrives in the background, so the test waits for the bitmap to reach 40 pixels
        // wide.
        Host.idleUntil(() -> Host.width(salsa) == 40);
        assertEquals(40, Host.width(salsa));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_ad).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_ad).getVisibility());
        assertFalse(ticked(row(list, 0)));
        assertTrue(ticked(row(list, 1)));
    }

    @Test
    public void anAnswerThatIsNotAJsonArrayLeavesTheListEmpty() throws Exception {
        System.setProperty("dancer.url", Host.server() + "/nothing");
        assertTrue(open().items.isEmpty());
    }

    @Test
    public void tappingARowStoresItsClipAndTappingAgainRemovesIt() throws Exception {
        View tango = row(open(), 2);
        tango.performClick();
        // Strips the outer brackets so that the single stored clip parses as one object.
        JSONObject clip = new JSONObject(clips.getClipsJson().replaceAll("^\\[|\\]$", ""));
        assertEquals("tango", clip.getString("title"));
        assertEquals(Host.server() + "/tango.png", clip.getString("url"));
        assertTrue(ticked(tango));
        tango.performClick();
        assertEquals("[]", clips.getClipsJson());
        assertFalse(ticked(tango));
    }

    @Test
    public void anAdRowIsStoredOnlyWithAConnection() throws Exception {
        View disco = row(open(), 0);
        disco.performClick();
        assertTrue(clips.getClipsJson().contains("\"title\":\"disco\""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This second tap unticks disco. The tap after disconnecting then tries to store it again,
        // and that attempt must be refused, leaving no clip and no tick.
        disco.performClick();
        Host.disconnect();
        disco.performClick();
        assertEquals("No internet connection, please connect and try again", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", clips.getClipsJson());
        assertFalse(ticked(disco));
    }
}
