/*
 * Steps a FloatingViewService through a JSON array of image URLs, one per delay. Each run loads
 * the entry at the service's spareCounter into its collapsed image, advances the counter and posts
 * a fresh runnable after delay milliseconds. When the counter reaches the array's length, or the
 * device is offline, it stops the media player unless muted and then stops the service.
 */
package app.main;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.virtual.dancer.FloatingViewService;
import com.virtual.dancer.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NextUrlRunnable implements Runnable {

    public final FloatingViewService service;
    public final JSONArray urls;
    public final int delay;

    public NextUrlRunnable(FloatingViewService service, JSONArray urls, int delay) {
        this.service = service;
        this.urls = urls;
        this.delay = delay;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void run() {
        // With three URLs and a counter starting at 0, the runs show entries 0, 1 and 2. The
        // fourth run finds 3 not below 3 and stops.
        if (this.urls.length() > this.service.spareCounter) {
            if (NetworkUtil.isConnected(this.service)) {

                try {
                    JSONObject imag = this.urls.getJSONObject(this.service.spareCounter);
                    String url = imag.getString("url");

                    // Load the next image into the floating view
                    Picasso.get().load(url).into(this.service.collapsedImage);

                    this.service.spareCounter++;
                    this.service.delayHandler = new Handler();
                    // A Handler created without a looper argument binds to the current thread's
                    // looper, so later runs stay on the thread of this one.
                    this.service.delayHandler.postDelayed(new NextUrlRunnable(this.service, this.urls, this.delay), this.delay);

                } catch (JSONException e) {
                    // A missing "url" key lands here, and with no next post the sequence halts
                    // without stopping the service.
                    e.printStackTrace();
                }

            } else {
                if (!this.service.muted) {
                    this.service.mediaPlayer.stop();
                    this.service.mediaPlayer.release();
                }
                Intent launchI = new Intent(this.service, MainActivity.class);
                // NEW_TASK is required to start an activity from a Service context.
                launchI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startServiceActivity(this.service, launchI);
                this.service.stopSelf();
                Toast.makeText(service, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!this.service.muted) {
                this.service.mediaPlayer.stop();
                this.service.mediaPlayer.release();
            }
            this.service.stopSelf();
        }
    }
    public static void startServiceActivity(Service service, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Service;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        service.startActivity(intent);
    }
}
