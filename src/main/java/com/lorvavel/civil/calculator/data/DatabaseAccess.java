/*
 * Reads and updates rows of tbl_main in one shared SQLite database and turns each row into a model
 * object. Callers get the single instance from getInstance. Each query or update method opens the
 * database, runs its statement and closes it again, so callers do not call open or close
 * themselves. The fav column works as a 0/1 flag: addFav and removeFav set it, and getFavData
 * filters on it.
 */
package com.lorvavel.civil.calculator.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorvavel.civil.calculator.model;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {
    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase db;
    private static DatabaseAccess instance;

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * The first Context passed is kept inside the helper; later calls return the same object and
     * ignore their argument.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseAccess(context);
        return instance;
    }

    public void open() {
        this.db = openHelper.getWritableDatabase();
    }

    public void close() {
        if (openHelper.getReadableDatabase() != null)
            db.close();
    }

    /**
     * Returns every row of tbl_main in cursor order, or an empty list when the table is empty; fav
     * is not copied into the models here.
     */
    public List<model> getAllListData() {
        open();
        Cursor c = db.rawQuery("select * from tbl_main", null);
        List<model> mlist = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model mo = new model();
                    mo.id = c.getString(c.getColumnIndexOrThrow("id"));
                    mo.title = c.getString(c.getColumnIndexOrThrow("title"));
                    mo.images = c.getString(c.getColumnIndexOrThrow("images"));

                    mo.folder = c.getString(c.getColumnIndexOrThrow("folder"));
                    mlist.add(mo);
                } while (c.moveToNext());
            }
        }
        c.close();
        close();
        return mlist;
    }

    public ArrayList<model> getFavData() {
        open();
        // Only rows whose fav equals 1 are returned, so rows holding 0 or NULL are left out.
        Cursor c = db.rawQuery("select * from tbl_main where fav =1;", null);
        ArrayList<model> mlist = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model mo = new model();
                    mo.id = c.getString(c.getColumnIndexOrThrow("id"));
                    mo.title = c.getString(c.getColumnIndexOrThrow("title"));
                    mo.images = c.getString(c.getColumnIndexOrThrow("images"));

                    mo.folder = c.getString(c.getColumnIndexOrThrow("folder"));
                    mlist.add(mo);
                } while (c.moveToNext());
            }
        }
        c.close();
        close();
        return mlist;
    }

    public ArrayList<model> getperticularimage(String id) {
        open();
        // The id is bound as a query argument rather than joined into the SQL. The list is empty
        // when no row matches, and unlike the other queries this one also fills fav.
        Cursor c = db.rawQuery("select * from tbl_main where id = ?", new String[]{String.valueOf(id)});
        ArrayList<model> mlist = new ArrayList<>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model mo = new model();
                    mo.id = c.getString(c.getColumnIndexOrThrow("id"));
                    mo.title = c.getString(c.getColumnIndexOrThrow("title"));
                    mo.images = c.getString(c.getColumnIndexOrThrow("images"));
                    mo.folder = c.getString(c.getColumnIndexOrThrow("folder"));
                    mo.fav = c.getString(c.getColumnIndexOrThrow("fav"));
                    mlist.add(mo);
                } while (c.moveToNext());
            }
        }
        c.close();
        close();
        return mlist;
    }

    public void addFav(String id) {
        open();
        Log.e("id===", "=" + id);
        ContentValues values = new ContentValues();
        // Marks the row as a favourite; if no row has this id, update changes nothing and raises
        // no error.
        values.put("fav", 1);
        db.update("tbl_main", values, "id = ?", new String[]{id});
        close();
    }

    public void removeFav(String id) {
        open();
        Log.e("id===", "=" + id);
        ContentValues values = new ContentValues();
        // Setting the flag back to 0 keeps this row out of getFavData's results.
        values.put("fav", 0);
        db.update("tbl_main", values, "id = ?", new String[]{id});
        close();
    }
}
