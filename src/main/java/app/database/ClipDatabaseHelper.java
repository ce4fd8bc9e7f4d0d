/*
 * Keeps saved clips in a local SQLite database named "mycl", in table cl with an auto-increment id
 * and text columns for title, url and add time. addClip and deleteClip each open the writable
 * database, change it and close it. getClipsJson reads every row into a JSON array string.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipDatabaseHelper extends SQLiteOpenHelper {

    public ClipDatabaseHelper(Context context) {
        super(context, "mycl", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // getClipsJson depends on this column order when it reads columns 0 to 3 by index.
        String CREATE_CLIP_TABLE = "Create TABLE " + " cl (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "title" + " TEXT, " + "url" + " TEXT,  "
                + "add_time" + " TEXT) ";
        sqLiteDatabase.execSQL(CREATE_CLIP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public void addClip(String title, String url, String time) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("add_time", time);

        // Titles are not checked for uniqueness, so adding the same title twice leaves two rows.
        db.insert("cl", null, values);
        db.close();
        Log.e("addedd", title);
    }

    public void deleteClip(String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose title matches, duplicates included.
        db.delete("cl", "title" + "=?", new String[]{title});
        db.close();

    }

    public String getClipsJson() {


        String selectAllQuery = "SELECT  * FROM cl";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectAllQuery, null);
        JSONArray resultSet = new JSONArray();
        // An empty table skips the loop and returns "[]". Otherwise each row becomes an object
        // with string values; for example, an id of 1 is read as "1".
        if (cursor.moveToFirst()) {
            do {
                JSONObject rowObject = new JSONObject();
                try {
                    rowObject.put("id", cursor.getString(0));
                    rowObject.put("title", cursor.getString(1));
                    rowObject.put("url", cursor.getString(2));
                    rowObject.put("add_time", cursor.getString(3));
                    //put this object inside main array
                    resultSet.put(rowObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return resultSet.toString();
    }

}
