/*
 * Keeps the login record in a single SQLite table, tbl_members, in database nagarsevak_db at
 * version 1. insertLogin adds a row, ifLoggedIn and getId read whatever row comes first, and
 * Logout deletes every row, so being logged in simply means the table is non-empty.
 */
package com.belranor.electronicon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {

        super(context, "nagarsevak_db", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is declared varchar. insertLogin never fills member_id, so it stays null.
        db.execSQL("create table tbl_members(member_id varchar, candidatesrno varchar, candidate_phone varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists tbl_members");
    }
    /**
     * Appends without clearing, so a second call leaves two rows and getId returns whichever row
     * the unordered query yields first.
     */
    public void insertLogin(String candidatesrno, String candidate_phone) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("candidatesrno", candidatesrno);
        values.put("candidate_phone", candidate_phone);
        db.insert("tbl_members", null, values);
    }
    public boolean ifLoggedIn() {
        boolean flag = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_members", null);
        if (res.moveToFirst()) {
            flag = true;
        }
        res.close();
        return flag;
    }
    public String getId() {
        String result = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_members", null);
        if (res.moveToFirst()) {
            // Returns "" when the table is empty.
            result = res.getString(res.getColumnIndex("candidatesrno"));

        }
        res.close();
        return result;
    }
    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getProfile() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from tbl_members", null);
    }

    public void Logout() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("tbl_members", null, null);

    }
}
