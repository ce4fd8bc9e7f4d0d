/*
 * Each start adds a translucent, non-focusable overlay window holding collapsedImage. Unless the
 * intent says muted, it also starts a looping tune. It then hands the stored clip array and DELAY
 * to NextUrlRunnable, which gets this service and its public fields. onDestroy removes the overlay
 * and drops any callbacks pending on delayHandler.
 */
package com.virtual.dancer;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.database.ClipDatabaseHelper;
import app.main.NextUrlRunnable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the stored clips in turn in a floating window, to a tune unless muted.
 */
public class FloatingViewService extends Service {

    /**
     * In milliseconds and passed to NextUrlRunnable. The test idles this long after the last clip
     * before expecting the service to have stopped itself.
     */
    public static final int DELAY = 3000;

    public int spareCounter;
    public Handler delayHandler;
    public ImageView collapsedImage;
    public boolean muted;
    public MediaPlayer mediaPlayer;
    private View floatingView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra means the tune plays.
        muted = intent.getBooleanExtra("muted", false);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_view, null);
        collapsedImage = floatingView.findViewById(R.id.collapsed_image);
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission, which MainActivity
        // checks before starting this service.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatingView, params);
        if (!muted) {
            mediaPlayer = MediaPlayer.create(this, R.raw.tune);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        try {
            JSONArray clips = new JSONArray(new ClipDatabaseHelper(this).getClipsJson());
            spareCounter = 0;
            new NextUrlRunnable(this, clips, DELAY).run();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The service is not recreated after its process is killed, so onStartCommand never gets a
        // null intent from a sticky restart.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatingView);
        }
        // This class never assigns delayHandler, so it stays null unless code holding this service
        // sets it.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }
}
