package j.b.a;

import android.content.Context;

/** Shim for a shrunk image loader: d(context) gives the request manager. */
public class c {

    public static i_2 d(Context context) {
        return new i_2();
    }
}
