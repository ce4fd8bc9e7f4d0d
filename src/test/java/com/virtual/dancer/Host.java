package com.virtual.dancer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the host does for the app under Robolectric, and the dancer server from stubs/. */
final class Host {

    private static String server;

    static void setUp() {
        // Picasso.get() takes its context from PicassoProvider, which has to be created before any
        // image loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Every media source reports 1000 ms duration and 0 ms preparation, or the shadow player
        // fails to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts stubs/DancerServer.java over stubs/dancers on a free port, once; returns its address. */
    static String server() throws Exception {
        // Started once per JVM; the static field makes all tests share one server and port.
        if (server == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Reflection, because a class in the default package cannot be imported; main returns
            // once the server runs on its own thread.
            Class.forName("DancerServer").getMethod("main", String[].class)
                    .invoke(null, (Object) new String[]{"stubs/dancers", String.valueOf(port)});
            server = "http://127.0.0.1:" + port;
        }
        return server;
    }

    static void disconnect() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes NetworkUtil.isConnected false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The width of the image that a view shows, 0 for none. */
    static int width(ImageView view) {
        // Only bitmap drawables are handled; any other kind throws ClassCastException.
        return view.getDrawable() == null ? 0 : ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** Lets the main clock run, so background work and Picasso's batches land, until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds: 5 s of main-looper time and about 2 s real; returns without failing
        // on timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real time lets the HTTP and decoding threads make progress.
            Thread.sleep(20);
        }
    }
}
