/*
 * Defines database myDatabase with one item table whose fields are all text, beside an
 * autoincrement id. The constructor calls getWritableDatabase, so the file and the table are
 * created at construction rather than at first use.
 */
package com.belranor.electronicon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "myDatabase", null, 1);
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table item (id INTEGER PRIMARY KEY AUTOINCREMENT, item_name VARCHAR, item_desc VARCHAR, item_qty VARCHAR, item_price VARCHAR, item_total VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
