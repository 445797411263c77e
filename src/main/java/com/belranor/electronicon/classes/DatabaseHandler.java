/*
 * Manages a local SQLite database of four tables through SQLiteOpenHelper. onCreate builds all
 * four the first time the database is opened, and onUpgrade drops and rebuilds them when
 * DATABASE_VERSION rises, discarding every stored row. Only CHECK_USER and REGI_USER are used by
 * the methods shown: insertUser and insertRegiNo each add one row, countUser counts CHECK_USER
 * rows, and deleteUnits empties CHECK_USER. The insert and delete methods open a writable database
 * and close it before returning.
 */
package com.belranor.electronicon.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which erases
     * all four tables.
     */
    private final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "blood_donation";

    private final static String TABLE_DONOR = "DONOR";
    private final static String ID = "ID";
    private final static String USER_ID = "USER_ID";

    private final static String TABLE_BLOOD_UNITS = "BLOOD_UNITS";
    private final static String ID2 = "ID2";
    private final static String P_BID = "P_BID";
    private final static String P_NO_UNIT = "P_NO_UNIT";

    private final static String TABLE_CHECK_USER = "CHECK_USER";
    private final static String ID3 = "ID3";
    private final static String uID = "uID";
    private final static String U_NAME = "U_NAME";
    private final static String NAME = "NAME";
    private final static String U_EMAIL = "U_EMAIL";
    private final static String U_MOB = "U_MOB";

    private final static String TABLE_REGI_USER = "REGI_USER";
    private final static String REGI_SER_NO = "REGI_SER_NO";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        //3rd argument to be passed is CursorFactory instance
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table's INTEGER PRIMARY KEY column becomes SQLite's row id, so the inserts below
        // can omit it and SQLite assigns the next number.
        String CREATE_DONOR_TABLE = "CREATE TABLE " + TABLE_DONOR + "(" + ID + " INTEGER PRIMARY KEY ," + USER_ID + " TEXT" + ")";
        db.execSQL(CREATE_DONOR_TABLE);
        String CREATE_BLOOD_UNIT_TABLE = "CREATE TABLE " + TABLE_BLOOD_UNITS + "(" + ID2 + " INTEGER PRIMARY KEY ," + P_BID + " TEXT ," + P_NO_UNIT + " TEXT" + ")";
        db.execSQL(CREATE_BLOOD_UNIT_TABLE);
        String CREATE_CHECK_USER_TABLE = "CREATE TABLE " + TABLE_CHECK_USER + "(" +ID3 + " INTEGER PRIMARY KEY ," + uID + " TEXT ," + U_NAME + " TEXT ," + NAME + " TEXT ," + U_EMAIL + " TEXT ," + U_MOB + " TEXT" + ")";
        db.execSQL(CREATE_CHECK_USER_TABLE);
        // REGI_USER reuses the ID3 column name as its key. Column names only need to be unique
        // within one table.
        String CREATE_REGI_USER_TABLE = "CREATE TABLE " + TABLE_REGI_USER + "(" +ID3 + " INTEGER PRIMARY KEY ," + REGI_SER_NO + " TEXT " +")";
        db.execSQL(CREATE_REGI_USER_TABLE);

    }

    // Upgrading Database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS lets each drop succeed even when that table was never created, so the rebuild
        // always reaches onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DONOR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLOOD_UNITS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHECK_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGI_USER);

        // Create Tables again
        onCreate(db);
    }

    //Inserting Check User Data

    public boolean insertUser(String uEmail, String uMob, String uName, String name, String uid) {
        // The five values map to CHECK_USER columns by name, so the argument order does not matter
        // to the stored row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(U_EMAIL, uEmail);
        values.put(U_MOB, uMob);
        values.put(U_NAME, uName);
        values.put(NAME, name);
        values.put(uID, uid);
        // The row id or -1 that insert returns is not checked, so this method returns true in
        // every case.
        db.insert(TABLE_CHECK_USER, null, values);
        // The inserted values are logged at error level on every call.
        Log.e("Insert", "Insert = " + values.toString());
        db.close();
        return true;
    }

    public boolean insertRegiNo(String regi_serNo) {
        // A row holds only the serial string, and the key is assigned by SQLite, so repeated calls
        // add duplicate serials as separate rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(REGI_SER_NO, regi_serNo);
        db.insert(TABLE_REGI_USER, null, values);
        Log.e("Insert", "Insert = " + values.toString());
        db.close();
        return true;
    }

    public int countUser(){
        // count(*) always yields exactly one row, so moveToFirst succeeds and getInt(0) reads the
        // number, for example 0 on an empty table.
        String countQuery = "SELECT count(*) FROM "+TABLE_CHECK_USER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public void deleteUnits() {
        // Removes every row from CHECK_USER but keeps the table. The other three tables are
        // untouched.
        String deleteQuery = "delete from " +TABLE_CHECK_USER;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery);
        db.close();
    }

}
