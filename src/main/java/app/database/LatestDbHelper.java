/*
 * Defines the SQLite file for latest images: a table whose image url is unique, so no two rows can
 * share a url.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LatestDbHelper extends SQLiteOpenHelper {

    public LatestDbHelper(Context context) {
        super(context, "Latest", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Latesttable(id INTEGER PRIMARY KEY,imagelatestname TEXT,imageurl TEXT,UNIQUE(imageurl))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades drop all stored rows.
        db.execSQL("DROP TABLE IF EXISTS Latesttable");
        onCreate(db);
    }
}
