/*
 * Creates and versions the local SQLite file for categories: one table keyed by an integer id,
 * where the text category id must be unique.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CategoryDbHelper extends SQLiteOpenHelper {

    public CategoryDbHelper(Context context) {
        super(context, "CategoryDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Category(id INTEGER PRIMARY KEY,catid TEXT,catname TEXT,catimage TEXT,UNIQUE(catid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored categories are lost and the table is
        // recreated empty.
        db.execSQL("DROP TABLE IF EXISTS Category");
        onCreate(db);
    }
}
