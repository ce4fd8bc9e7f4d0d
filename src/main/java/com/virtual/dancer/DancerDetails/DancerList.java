/*
 * Sets up a vertical RecyclerView whose adapter shares the public items list, then starts
 * DancerListLoader on this activity. checkIfExists answers from the stored clip JSON whether a
 * name already has a clip.
 */
package com.virtual.dancer.DancerDetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dancer.DancerAdapter;
import app.dancer.DancerItem;
import app.dancer.DancerListLoader;
import app.database.ClipDatabaseHelper;

import com.virtual.dancer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The dancers that the server sends, each ticked where a clip of its name is stored.
 */
public class DancerList extends Activity {

    public ProgressDialog progressDialog;
    public List<DancerItem> items = new ArrayList<>();
    public DancerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dancer_list);
        RecyclerView list = findViewById(R.id.rv_dancers);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DancerAdapter(this, items);
        list.setAdapter(adapter);
        // Started last, after items and adapter exist, because the loader is given this activity
        // and its public fields.
        new DancerListLoader(this).execute();
    }

    /**
     * Reparses all stored clips on each call and compares titles exactly, so case matters. An
     * empty array gives false, and so does a parse error, which is only printed. A null name
     * throws NullPointerException once any clip is stored.
     */
    public boolean checkIfExists(String name) {
        try {
            JSONArray clips = new JSONArray(new ClipDatabaseHelper(this).getClipsJson());
            for (int i = 0; i < clips.length(); i++) {
                if (name.equals(clips.getJSONObject(i).optString("title"))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
