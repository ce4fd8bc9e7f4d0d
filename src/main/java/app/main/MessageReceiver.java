package app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The extras are read only when NetworkUtil.isConnected(context) is true, and the values are then
 * dropped.
 */
public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Get extra data included in the Intent
        Bundle extras = intent.getExtras();
        if (NetworkUtil.isConnected(context)) {
            extras.getString("message");
            extras.getString("date");
        }
    }
}
