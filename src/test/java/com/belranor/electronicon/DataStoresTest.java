/*
 * Robolectric tests for the local stores: DBHelper's login record, DatabaseHandler's user table,
 * DatabaseHelper's item table, and SQLiteHelper's people, discussion and item tables. Each test
 * writes rows, reads them back, and checks that the delete or logout calls empty what they should.
 * All of them use the test application's context.
 */
package com.belranor.electronicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.belranor.electronicon.classes.DatabaseHandler;
import com.belranor.electronicon.classes.DiscussionModel;
import com.belranor.electronicon.classes.SQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataStoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginIsStoredReadBackAndLoggedOut() {
        // With no login row ifLoggedIn is false. insertLogin stores the id and phone, and
        // getProfile exposes the phone in a candidate_phone column.
        DBHelper db = new DBHelper(context);
        assertFalse(db.ifLoggedIn());
        db.insertLogin("42", "9000000000");
        assertTrue(db.ifLoggedIn());
        assertEquals("42", db.getId());
        Cursor profile = db.getProfile();
        assertTrue(profile.moveToFirst());
        assertEquals("9000000000", profile.getString(profile.getColumnIndex("candidate_phone")));
        // After Logout, getId returns an empty string rather than null.
        db.Logout();
        assertFalse(db.ifLoggedIn());
        assertEquals("", db.getId());
    }

    @Test
    public void userStoreCountsFollowInsertsAndDelete() {
        DatabaseHandler handler = new DatabaseHandler(context);
        // countUser counts user rows only. insertRegiNo returns true on success and does not
        // change that count.
        assertEquals(0, handler.countUser());
        handler.insertUser("a@example.com", "900", "asha", "Asha", "7");
        handler.insertUser("b@example.com", "901", "ben", "Ben", "8");
        assertTrue(handler.insertRegiNo("R-1"));
        assertEquals(2, handler.countUser());
        // deleteUnits clears the user rows, taking the count from 2 to 0.
        handler.deleteUnits();
        assertEquals(0, handler.countUser());

        handler.insertUser("a@example.com", "900", "asha", "Asha", "7");
        // Calling onUpgrade from version 1 to 2 also leaves the user table empty, so an upgrade
        // discards stored users.
        handler.onUpgrade(handler.getWritableDatabase(), 1, 2);
        assertEquals(0, handler.countUser());
    }

    @Test
    public void itemTableExistsInMyDatabase() {
        DatabaseHelper helper = new DatabaseHelper(context);
        // sqlite_master lists each table in the database file; one row named item shows the helper
        // created it.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name = ?", new String[]{"item"});
        assertEquals(1, cursor.getCount());
        assertEquals("myDatabase", helper.getDatabaseName());
    }

    @Test
    public void itemRecordsGoInReadBackAndGo() {
        SQLiteHelper helper = new SQLiteHelper(context);
        ContactModel contact = new ContactModel();
        contact.setFirstName("Cable");
        contact.setCname("copper");
        contact.setMobile("3");
        // insertRecord1 stores a ContactModel in the item table, and its three fields read back
        // unchanged through getAllRecords1.
        helper.insertRecord1(contact);
        ArrayList<ContactModel> items = helper.getAllRecords1();
        assertEquals(1, items.size());
        assertEquals("Cable", items.get(0).getFirstName());
        assertEquals("copper", items.get(0).getCname());
        assertEquals("3", items.get(0).getMobile());

        // The record from insertRecordDisc1 lands in the same table: the discussion list now has
        // two entries, the ContactModel one first.
        helper.insertRecordDisc1(new DiscussionModel(null, "Relay", "12V", "4", "25", "100"));
        ArrayList<DiscussionModel> discItems = helper.getAllRecordsDisc1();
        assertEquals(2, discItems.size());
        assertEquals("Relay", discItems.get(1).getDisc_point());
        assertEquals("100", discItems.get(1).getTotal());
        // getAllItemRecordsDisc maps the same rows to ItemModel, so index 1 is the relay with all
        // five values intact.
        ArrayList<ItemModel> itemModels = helper.getAllItemRecordsDisc();
        assertEquals("Relay", itemModels.get(1).getSpItemName());
        assertEquals("12V", itemModels.get(1).getTvDesc());
        assertEquals("4", itemModels.get(1).getTvQty());
        assertEquals("25", itemModels.get(1).getTvPrice());
        assertEquals("100", itemModels.get(1).getTvTotal());

        // Deleting by the first record's model leaves one row; deleteAllRecordsItemNew then
        // empties the table, as getAllRecords1 shows.
        helper.deleteRecord1(discItems.get(0));
        assertEquals(1, helper.getAllRecords1().size());
        helper.deleteAllRecordsItemNew();
        assertEquals(0, helper.getAllRecords1().size());
    }

    @Test
    public void deleteAllCallsEmptyTheirTables() {
        SQLiteHelper helper = new SQLiteHelper(context);
        // One insert per table, by index: 0 people, 1 discussion, 2 item. Empty models suffice
        // because only counts are checked.
        Runnable[] fill = {
                () -> helper.insertRecord(new ContactModel()),
                () -> helper.insertRecordDisc(new DiscussionModel()),
                () -> helper.insertRecordDisc1(new DiscussionModel())};
        // Row i lists every delete-all method expected to empty table i.
        Runnable[][] deletes = {
                {helper::deleteAllRecords, helper::deleteAllRecordsNew},
                {helper::deleteAllRecordsDisc, helper::deleteAllRecordsDiscNew},
                {helper::deleteAllRecordsNewItem, helper::deleteAllRecordsDiscNew1, helper::deleteAllRecordsItemNew}};
        // Each delete gets a fresh row first, so a method that removed nothing would leave a count
        // of 1 and fail.
        for (int table = 0; table < fill.length; table++) {
            for (Runnable delete : deletes[table]) {
                fill[table].run();
                assertEquals(1, count(helper, table));
                delete.run();
                assertEquals(0, count(helper, table));
            }
        }
    }

    /**
     * Maps a table index to the read that counts it; table 2 is counted through
     * getAllRecordsDisc1.
     */
    private static int count(SQLiteHelper helper, int table) {
        return table == 0 ? helper.getAllRecords().size()
                : table == 1 ? helper.getAllRecordsDisc().size() : helper.getAllRecordsDisc1().size();
    }
}
