/*
 * Downloads the dancer list as a JSON array and appends its entries to the DancerList activity's
 * items. onPreExecute shows a blocking progress dialog on the UI thread. doInBackground reads the
 * whole HTTP response on a worker thread. onPostExecute then dismisses the dialog, parses the text
 * and refreshes the activity's adapter. The activity's items, adapter and progressDialog fields
 * are used directly, so items and adapter must exist before the task runs.
 */
package app.dancer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.virtual.dancer.DancerDetails.DancerList;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DancerListLoader extends AsyncTask {
    public final DancerList list;
    public HttpURLConnection con;
    public String response = "";

    public DancerListLoader(DancerList activity) {
        this.list = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        list.progressDialog = new ProgressDialog(list);
        list.progressDialog.setMessage("Please wait, Getting Dancer list...");
        list.progressDialog.show();
        list.progressDialog.setCancelable(false);

    }

    @Override
    public Object doInBackground(Object[] objects) {

        StringBuilder result = new StringBuilder();
        try {
            // The address can be overridden with the dancer.url system property; otherwise the
            // built-in default is used.
            URL url = new URL(System.getProperty("dancer.url", "https://dancer.example/dncr/get_dancer.php"));
            con = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(con.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            String line;
            // Lines are joined without separators, which JSON parsing tolerates.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On failure the exception message becomes the response, which then fails JSON parsing,
            // adds no items and shows an error.
            this.response = e.getMessage();
        } finally {
            con.disconnect();
        }
        // Any text that was read replaces the error message. An empty body with no error leaves
        // response as "", and parsing it then fails with the toast.
        if (!result.toString().equals("")) {
            this.response = result.toString();
        }

        return this.response;
    }

    @Override
    public void onPostExecute(Object o) {
        String response = (String) o;
        list.progressDialog.dismiss();
        Log.e("data", "reponse " + o);
        try {
            JSONArray data = new JSONArray(response);
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                DancerItem item = new DancerItem();
                // getString throws JSONException for a missing key, which ends the loop, but items
                // already added stay in the list. name ends up holding the "name" value.
                item.name = obj.getString("id");
                item.name = obj.getString("name");
                item.path = obj.getString("path");
                if (obj.has("type")) {
                    obj.getString("type");
                }
                if (obj.has("created_at")) {
                    obj.getString("created_at");
                }
                if(obj.has("ad")){
                    item.ad = obj.getString("ad");
                }

                list.items.add(item);
                // The adapter is notified after each added item, not once after the loop.
                list.adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(list, "Could not get the dancer list, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
