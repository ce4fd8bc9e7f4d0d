package j.d.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Shim for a shrunk image loader: d() is the loader, e(path) a request, a(view, callback) hands it to Picasso. */
public class t {

    private final RequestCreator request;

    private t(RequestCreator request) {
        this.request = request;
    }

    public static t d() {
        return new t(null);
    }

    public t e(String path) {
        return new t(Picasso.get().load(path));
    }

    public void a(ImageView view, Callback callback) {
        request.into(view, callback);
    }
}
