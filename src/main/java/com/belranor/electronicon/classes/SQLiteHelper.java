/*
 * Keeps contacts, item lines and discussion points in three tables of one SQLite database.
 * onCreate builds the tables, and onUpgrade drops and rebuilds all of them when the stored schema
 * version is lower than DATABASE_VERSION. Each data method opens a connection through the helper,
 * runs one insert, update, delete or full-table read, and closes that connection before returning,
 * so callers need no setup but cannot reuse a connection between calls. Rows are written from
 * model getters through ContentValues and read back by column position into new model objects. The
 * ITEMS table is written from both ContactModel and DiscussionModel and read into ContactModel,
 * DiscussionModel and ItemModel, each mapping its own fields onto the item columns.
 */
package com.belranor.electronicon.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belranor.electronicon.ContactModel;
import com.belranor.electronicon.ItemModel;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper decides on first connection whether onCreate or onUpgrade must run, so no table
 * exists until some method here asks for a database.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MyDatabase.db";

    //People Table Name
    public static final String TABLE_NAME = "PEOPLE";
    public static final String TABLE_ITEM = "ITEMS";

    //people Table Columns names
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_FIRST_NAME = "FIRST_NAME";
    public static final String COLUMN_CNAME = "COMPANY";
    public static final String COLUMN_MOBILE = "MOBILE";

    //Item Table Columns Name
    public static final String ITEM_ID = "I_ID";
    public static final String ITEM_NAME = "ITEM_NAME";
    public static final String ITEM_DESC = "ITEM_DESC";
    public static final String ITEM_QTY = "ITEM_QTY";
    public static final String ITEM_PRICE = "ITEM_PRICE";
    public static final String ITEM_TOTAL = "ITEM_TOTAL";

    //Table Discussion
    public static final String TABLE_DISCUSSION = "DISCUSSION";
    public static final String DISC_ID = "D_ID";
    public static final String DISC_POINT = "DISC_POINT";
    public static final String ACTION_POINT = "ACTION_POINT";
    public static final String DISC_PER = "DISC_PER";
    public static final String MEET_DATE = "MEET_DATE";

    /**
     * Shared by the methods that assign it; each reassigns and closes it within one call, so after
     * any call it holds a closed connection.
     */
    public SQLiteDatabase database;

    /**
     * Raising this number makes the next connection run onUpgrade, which discards every stored row
     * in all three tables.
     */
    private static final int DATABASE_VERSION = 16;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //Create People Table
        String people_table_create = "create table " + TABLE_NAME + " ( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_FIRST_NAME + " VARCHAR, " + COLUMN_CNAME + " VARCHAR, " + COLUMN_MOBILE + " VARCHAR);";
        db.execSQL(people_table_create);
        // ITEMS column indexes follow this order: I_ID=0, ITEM_NAME=1, ITEM_DESC=2, ITEM_QTY=3,
        // ITEM_PRICE=4, ITEM_TOTAL=5. Quantity, price and total are stored as text, not numbers.
        String item_table_create = "create table " + TABLE_ITEM + " ( " + ITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ITEM_NAME + " VARCHAR, " + ITEM_DESC + " VARCHAR, " + ITEM_QTY + " VARCHAR, " + ITEM_PRICE + " VARCHAR, " + ITEM_TOTAL + " VARCHAR);";
       db.execSQL(item_table_create);
        //Create Discussion Table
        String create_table = "CREATE TABLE " + TABLE_DISCUSSION + "(" + DISC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DISC_POINT + " VARCHAR, " + ACTION_POINT + " VARCHAR, " + DISC_PER + " VARCHAR, " + MEET_DATE + " VARCHAR);";
        db.execSQL(create_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS lets the drop succeed even when an older schema never had this table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);//PeopleTable
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM);//ItemTable
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISCUSSION);//DiscussionTable
        // Recreating through onCreate keeps the new schema defined in one place; the rebuilt
        // tables are empty.
        onCreate(db);

    }

    //Insert people record in database
    public void insertRecord(ContactModel contactModel) {

        // getReadableDatabase normally hands back the same writable connection as
        // getWritableDatabase, which is why inserts and deletes through it still write.
        database = getReadableDatabase();

        // No ID is put, so SQLite assigns the next AUTOINCREMENT value; with AUTOINCREMENT, IDs of
        // deleted rows are not handed out again.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_FIRST_NAME, contactModel.getFirstName());
        contentValues.put(COLUMN_CNAME, contactModel.getCname());
        contentValues.put(COLUMN_MOBILE, contactModel.getMobile());
        database.insert(TABLE_NAME, null, contentValues);

        database.close();
    }

    //Insert Item record in database
    public void insertRecord1(ContactModel itemModel) {

        database = getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        // Fields are mapped by position rather than meaning: first name goes to ITEM_NAME, company
        // to ITEM_DESC and mobile to ITEM_QTY. Price and total are left NULL.
        contentValues.put(ITEM_NAME, itemModel.getFirstName());
        contentValues.put(ITEM_DESC, itemModel.getCname());
        contentValues.put(ITEM_QTY, itemModel.getMobile());

        database.insert(TABLE_ITEM, null, contentValues);

        database.close();
    }

    //Delete people Table Record
    public void deleteAllRecords() {

        database = getReadableDatabase();

        // A null where clause makes delete remove every row in the table.
        database.delete(TABLE_NAME, null, null);

        database.close();
    }

    public void deleteAllRecordsNew() {

        SQLiteDatabase db = this.getReadableDatabase();
        String deleteQuery = "delete from " + TABLE_NAME;
        // Same effect as deleteAllRecords, done as a raw SQL statement instead of the delete
        // helper.
        db.execSQL(deleteQuery);
        db.close();
    }

    //Delete Item Table Record
    public void deleteAllRecordsNewItem() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_ITEM;
        db.execSQL(deleteQuery);
        db.close();
    }

    //Update people record
    public void updateRecord(ContactModel contactModel) {

        database = getReadableDatabase();

        ContentValues values = new ContentValues();
        // Only first name and mobile are written, so the company column keeps its stored value.
        values.put(COLUMN_FIRST_NAME, contactModel.getFirstName());
        values.put(COLUMN_MOBILE, contactModel.getMobile());

        // The ID is bound as a parameter; if no row has that ID, nothing changes and no error is
        // raised.
        database.update(TABLE_NAME, values, COLUMN_ID + " = ?", new String[]{contactModel.getID()});

        database.close();
    }

    //delete a record from database
    public void deleteRecord(ContactModel contactModel) {

        database = getReadableDatabase();

        database.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{contactModel.getID()});

        database.close();
    }

    //delete an item record from database
    public void deleteRecord1(DiscussionModel discussionModel) {

        database = getReadableDatabase();

        // Removes the ITEMS row whose I_ID equals the discussion model's ID, matching rows that
        // were read through getAllRecordsDisc1.
        database.delete(TABLE_ITEM, ITEM_ID + " = ?", new String[]{discussionModel.getID()});

        database.close();
    }
    //fetch People All Records
    public ArrayList<ContactModel> getAllRecords() {

        database = getReadableDatabase();

        // All columns and no filter or ordering, so rows come back in the order SQLite chooses,
        // usually insertion order.
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null);

        ArrayList<ContactModel> array_list = new ArrayList<ContactModel>();

        // On an empty table this block is skipped and an empty list is returned, never null.
        if (cursor.getCount() > 0) {

            for (int i = 0; i < cursor.getCount(); i++) {

                //move to next record
                cursor.moveToNext();

                ContactModel contactModel = new ContactModel();
                // Indexes rely on the column order fixed in onCreate; reordering columns there
                // would shift every field read here.
                contactModel.setID(cursor.getString(0));
                contactModel.setFirstName(cursor.getString(1));
                contactModel.setCname(cursor.getString(2));
                contactModel.setMobile(cursor.getString(3));

                //Add record to list
                array_list.add(contactModel);
            }
        }

        // The cursor is closed before its connection, and both are closed before the list is
        // returned; the model objects stay usable afterwards.
        cursor.close();
        database.close();

        return array_list;
    }

    //fetch Item All Records
    public ArrayList<ContactModel> getAllRecords1() {

        database = getReadableDatabase();

        // Reads ITEMS but fills ContactModel, so only the first four columns come back: ID, name,
        // description and quantity. Price and total are dropped.
        Cursor cursor = database.query(TABLE_ITEM, null, null, null, null, null, null);

        ArrayList<ContactModel> array_list = new ArrayList<ContactModel>();

        if (cursor.getCount() > 0) {

            for (int i = 0; i < cursor.getCount(); i++) {

                //move to next record
                cursor.moveToNext();

                ContactModel contactModel = new ContactModel();
                contactModel.setID(cursor.getString(0));
                contactModel.setFirstName(cursor.getString(1));
                contactModel.setCname(cursor.getString(2));
                contactModel.setMobile(cursor.getString(3));

                //Add record to list
                array_list.add(contactModel);
            }
        }

        cursor.close();
        database.close();

        return array_list;
    }

    //Insert an Discussion and Action point record in database
    public void insertRecordDisc(DiscussionModel discussionModel) {

        database = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(DISC_POINT, discussionModel.getDisc_point());
        contentValues.put(ACTION_POINT, discussionModel.getAction_point());
        contentValues.put(DISC_PER, discussionModel.getRespo_per());
        contentValues.put(MEET_DATE, discussionModel.getMeet_date());
        // Returns the new row ID or minus one on failure; that value is discarded here.
        database.insert(TABLE_DISCUSSION,null,contentValues);
        database.close();
    }

    //Insert an Items record in database
    public void insertRecordDisc1(DiscussionModel discussionModel) {

        database = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // DiscussionModel fields carry item data here: disc point to name, action point to
        // description, responsible person to quantity and meeting date to price.
        contentValues.put(ITEM_NAME, discussionModel.getDisc_point());
        contentValues.put(ITEM_DESC, discussionModel.getAction_point());
        contentValues.put(ITEM_QTY, discussionModel.getRespo_per());
        contentValues.put(ITEM_PRICE, discussionModel.getMeet_date());
        contentValues.put(ITEM_TOTAL, discussionModel.getTotal());
        database.insert(TABLE_ITEM,null,contentValues);
        database.close();
    }

    //Delete Discussion Table Record
    public void deleteAllRecordsDisc() {

        database = getReadableDatabase();

        // Clears the DISCUSSION table through the delete helper; deleteAllRecordsDiscNew does the
        // same with raw SQL.
        database.delete(TABLE_DISCUSSION, null, null);

        database.close();
    }

    public void deleteAllRecordsDiscNew() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_DISCUSSION;
        db.execSQL(deleteQuery);
        db.close();
    }

    //Delete Item Table Record
    public void deleteAllRecordsDiscNew1() {
        // Clears ITEMS, the same statement as deleteAllRecordsNewItem and deleteAllRecordsItemNew.
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_ITEM;
        db.execSQL(deleteQuery);
        db.close();
    }

    //Delete Item Table Record
    public void deleteAllRecordsItemNew() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_ITEM;
        db.execSQL(deleteQuery);
        db.close();
    }

    //Update Discussion Table
    public void updateRecordDisc(DiscussionModel discussionModel) {

        database = getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(DISC_POINT, discussionModel.getDisc_point());
        values.put(ACTION_POINT, discussionModel.getAction_point());
        values.put(DISC_PER, discussionModel.getRespo_per());
        values.put(MEET_DATE, discussionModel.getMeet_date());

        // All four discussion columns are overwritten; a null getter value stores NULL.
        database.update(TABLE_DISCUSSION, values, DISC_ID + " = ?", new String[]{discussionModel.getID()});

        database.close();
    }

    //delete a record from database
    public void deleteRecordDisc(DiscussionModel discussionModel) {

        database = getReadableDatabase();

        // Deletes at most one row, since D_ID is the primary key.
        database.delete(TABLE_DISCUSSION, DISC_ID + " = ?", new String[]{discussionModel.getID()});

        database.close();
    }

    //fetch records
    public ArrayList<DiscussionModel> getAllRecordsDisc() {

        database = getReadableDatabase();

        // Fills DiscussionModel from indexes 0 to 4, matching the five DISCUSSION columns.
        Cursor cursor = database.query(TABLE_DISCUSSION, null, null, null, null, null, null);

        ArrayList<DiscussionModel> array_list = new ArrayList<DiscussionModel>();

        if (cursor.getCount() > 0) {

            for (int i = 0; i < cursor.getCount(); i++) {

                //move to next record
                cursor.moveToNext();

                DiscussionModel discussionModel = new DiscussionModel();
                discussionModel.setID(cursor.getString(0));
                discussionModel.setDisc_point(cursor.getString(1));
                discussionModel.setAction_point(cursor.getString(2));
                discussionModel.setRespo_per(cursor.getString(3));
                discussionModel.setMeet_date(cursor.getString(4));

                //Add record to list
                array_list.add(discussionModel);
            }
        }

        cursor.close();
        database.close();

        return array_list;
    }

    //fetch records
    public ArrayList<DiscussionModel> getAllRecordsDisc1() {

        database = getReadableDatabase();

        // Reads ITEMS back into DiscussionModel using the same field mapping insertRecordDisc1
        // writes, so a row round-trips unchanged.
        Cursor cursor = database.query(TABLE_ITEM, null, null, null, null, null, null);

        ArrayList<DiscussionModel> array_list = new ArrayList<DiscussionModel>();

        if (cursor.getCount() > 0) {

            for (int i = 0; i < cursor.getCount(); i++) {

                //move to next record
                cursor.moveToNext();

                DiscussionModel discussionModel = new DiscussionModel();
                discussionModel.setID(cursor.getString(0));
                discussionModel.setDisc_point(cursor.getString(1));
                discussionModel.setAction_point(cursor.getString(2));
                discussionModel.setRespo_per(cursor.getString(3));
                discussionModel.setMeet_date(cursor.getString(4));
                // Index 5 is ITEM_TOTAL, a column that only ITEMS has among the three tables.
                discussionModel.setTotal(cursor.getString(5));

                //Add record to list
                array_list.add(discussionModel);
            }
        }

        cursor.close();
        database.close();

        return array_list;
    }

    //fetch records
    public ArrayList<ItemModel> getAllItemRecordsDisc() {

        // Same ITEMS read as getAllRecordsDisc1, but into ItemModel, whose six setters match the
        // six item columns by position.
        database = getReadableDatabase();

        Cursor cursor = database.query(TABLE_ITEM, null, null, null, null, null, null);

        ArrayList<ItemModel> array_list = new ArrayList<ItemModel>();

        if (cursor.getCount() > 0) {

            for (int i = 0; i < cursor.getCount(); i++) {

                //move to next record
                cursor.moveToNext();

                ItemModel itemModel = new ItemModel();
                itemModel.setID(cursor.getString(0));
                itemModel.setSpItemName(cursor.getString(1));
                itemModel.setTvDesc(cursor.getString(2));
                itemModel.setTvQty(cursor.getString(3));
                itemModel.setTvPrice(cursor.getString(4));
                itemModel.setTvTotal(cursor.getString(5));

                //Add record to list
                array_list.add(itemModel);
            }
        }

        // A connection closed here invalidates the database field until the next method reassigns
        // it.
        cursor.close();
        database.close();

        return array_list;
    }

}
