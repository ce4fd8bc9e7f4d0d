/*
 * Builds MainActivity through its full start-up. It prints the title, the text of each direct
 * child of the layout root, and whether the ad loaded and the list is unlocked.
 */
package com.virtual.dancer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher would, under Robolectric, and prints its main screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        ViewGroup screen = activity.findViewById(android.R.id.content);
        print((ViewGroup) screen.getChildAt(0));
        System.out.println("ad loaded: " + activity.adLoaded + ", unlocked: " + activity.unlocked);
    }

    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // Casts every direct child to TextView, so a root child of any other kind throws
            // ClassCastException. Nested views are not printed.
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
    }
}
