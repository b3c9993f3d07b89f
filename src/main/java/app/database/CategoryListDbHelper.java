/*
 * Opens the category-list SQLite file at schema version 2 and defines its single table, where the
 * image column, not the list id, must be unique.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CategoryListDbHelper extends SQLiteOpenHelper {

    public CategoryListDbHelper(Context context) {
        super(context, "CateListDB", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CategoryList(id INTEGER PRIMARY KEY,catelistname TEXT,catelistimage TEXT,catelistid TEXT,UNIQUE(catelistimage))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade, such as from version 1 to 2, discards every stored row and recreates the
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS CategoryList");
        onCreate(db);
    }
}
