package j.b.a;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Shim for a shrunk image loader's request builder: h is the url, i marks it set, d(view) hands the load to Picasso. */
public class h_2 {

    public String h;
    public boolean i;

    public void d(ImageView view) {
        Picasso.get().load(h).into(view);
    }
}
