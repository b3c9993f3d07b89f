/*
 * Stores favorite images in a SQLite table of id, category name and image url, and reads them back
 * as NamedLink objects. Each query method opens the database through the helper, walks the cursor
 * and closes it before returning the list. A nested single-constant enum holds a shared database
 * handle that callers open and close.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.wishes.ui.NamedLink;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDbHelper extends SQLiteOpenHelper {

    public FavoriteDbHelper(Context context) {
        super(context, "AddtoFav", null, 1);
    }

    public List<NamedLink> getAllFavorites() {

        List<NamedLink> contactList = new ArrayList<NamedLink>();
        // Select All Query
        String selectQuery = "SELECT  * FROM Favorite";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NamedLink contact = new NamedLink();
                // id column is parsed but not kept
                Integer.parseInt(cursor.getString(0));
                // Column positions follow the CREATE order in onCreate, where 1 is imagecatname
                // and 2 is imageurl; reordering the table columns would swap label and url.
                contact.label = cursor.getString(1);
                contact.url = cursor.getString(2);
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    public List<NamedLink> getFavoritesByUrl(String url) {

        List<NamedLink> contactList = new ArrayList<NamedLink>();
        // Select rows with the given image url
        String selectQuery = "SELECT  * FROM Favorite WHERE imageurl=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null url into the text "null", so a null argument matches only
        // rows whose imageurl is literally "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NamedLink contact = new NamedLink();
                // id column is parsed but not kept
                Integer.parseInt(cursor.getString(0));
                contact.label = cursor.getString(1);
                contact.url = cursor.getString(2);
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Favorite(id INTEGER PRIMARY KEY,imagecatname TEXT,imageurl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Favorite");
        onCreate(db);
    }

    //*****Inner class********//
    public enum FavoriteDbManager {

        /**
         * The sole constant acts as a process-wide singleton, so its public fields are shared by
         * every caller.
         */
        INSTANCE;

        public FavoriteDbHelper helper;
        public SQLiteDatabase database;
        public boolean closed = true;

        FavoriteDbManager() {

        }

        /**
         * Each call replaces helper with a new one, but a database handle is taken only while
         * closed is true, so a second open without a close keeps the first handle.
         */
        public void open(final Context ctx) {
            this.helper = new FavoriteDbHelper(ctx);
            if (this.closed) {
                this.closed = false;
                this.database = this.helper.getWritableDatabase();
            }
        }

        public void close() {
            // After the first close, closed is true, so repeated close calls do nothing.
            if (!(this.closed) && this.database != null) {
                this.closed = true;
                this.database.close();
                this.helper.close();
            }
        }
    }
}
