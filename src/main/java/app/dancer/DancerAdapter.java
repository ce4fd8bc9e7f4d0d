/*
 * Shows each DancerItem as a row with a dancer image, an ad badge and a check box. Tapping a row
 * stores or removes that dancer as a clip in ClipDatabaseHelper. onBindViewHolder fills a row from
 * the item list and from the hosting activity's checkIfExists. Each view holder's click listener
 * passes the row position, check box and badge to toggleClip. The box and the badge's visibility
 * are the only row state that toggleClip reads.
 */
package app.dancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.database.ClipDatabaseHelper;
import app.main.NetworkUtil;

import com.squareup.picasso.Picasso;
import com.virtual.dancer.DancerDetails.DancerList;
import com.virtual.dancer.R;

import java.util.List;

public class DancerAdapter extends RecyclerView.Adapter {

    /**
     * Must be the DancerList activity, because onBindViewHolder casts it to that type; any other
     * Context throws ClassCastException on the first bind.
     */
    public Context context;
    public List<DancerItem> items;
    public ProgressDialog progressDialog = null;

    public DancerAdapter(Context context, List<DancerItem> items) {
        this.context = context;
        this.items = items;
    }

    public class DancerViewHolder extends RecyclerView.ViewHolder {

        public ImageView adImage;
        public ImageView dancerImage;
        public CheckBox selectBox;

        public DancerViewHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.iv_ad);
            dancerImage = itemView.findViewById(R.id.iv_dancer);
            selectBox = itemView.findViewById(R.id.cb_select);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is NO_POSITION during layout changes; such a tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        toggleClip(getAdapterPosition(), selectBox, adImage);
                    }
                }
            });
        }


    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dancer_item_layout, parent, false);
        return new DancerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DancerViewHolder dancerHolder = (DancerViewHolder) holder;
        DancerItem item = items.get(position);
        if (!item.path.equals("")) {
            Picasso.get().load(item.path).into(dancerHolder.dancerImage, null);
        }

        DancerList activity = (DancerList) context;
        // Rows whose name the activity reports as stored start checked; binding never unchecks the
        // box.
        if (activity.checkIfExists(item.name)) {

            dancerHolder.selectBox.setChecked(true);


        }

        if (!item.ad.equals("")) {
            // The badge shows only for "yes" in any letter case, such as "YES"; toggleClip then
            // requires a network connection before storing that row.
            if (item.ad.equalsIgnoreCase("yes")) {

                dancerHolder.adImage.setVisibility(View.VISIBLE);
            }
        }

        // Binding only ever sets the box checked and the badge visible. Turning off recycling
        // keeps a holder from carrying those states into another item's row.
        dancerHolder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, so the adapter can be created before the items exist.
        return items == null ? 0 : items.size();
    }


    /**
     * Chooses the action from the current box state. A checked box is cleared and every clip row
     * with the item's name is deleted. An unchecked box is set and a clip is added, but a row with
     * a visible badge is added only when online; otherwise a toast is shown and nothing changes.
     */
    private void toggleClip(int position, CheckBox cb, ImageView ads) {
        if (cb.isChecked()) {
            cb.setChecked(false);

            new ClipDatabaseHelper(context).deleteClip(items.get(position).name);

        } else {
            if (ads.getVisibility() == View.VISIBLE) {
                if (NetworkUtil.isConnected(context)) {
                    // The non-cancelable dialog blocks the list until the clip is stored.
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // Stores the name, the path and the current time in milliseconds as text; the
                    // box is checked only after the insert returns.
                    new ClipDatabaseHelper(context).addClip(items.get(position).name, items.get(position).path, "" + System.currentTimeMillis());
                    cb.setChecked(true);
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(context, "No internet connection, please connect and try again", Toast.LENGTH_SHORT).show();
                }

            } else {
                if (!cb.isChecked()) {
                    cb.setChecked(true);
                    new ClipDatabaseHelper(context).addClip(items.get(position).name, items.get(position).path, "" + System.currentTimeMillis());
                } else {
                    cb.setChecked(false);
                    new ClipDatabaseHelper(context).deleteClip(items.get(position).name);
                }

            }
        }

    }
}
