/*
 * Robolectric tests for the visit screen: its date fields, its location lookup and settings
 * prompt, the attendee and discussion lists kept in SQLite, and the cleanup on leaving. Each test
 * starts a fresh activity and drives its dialogs with the Dialogs helpers. Those helpers type
 * values, press buttons and run the main looper, so steps happen in the order a user would take
 * them. The rows drawn in the layouts are compared with what SQLiteHelper reads back.
 */
package com.belranor.electronicon;

import static com.belranor.electronicon.Dialogs.ATTENDEE_FIELDS;
import static com.belranor.electronicon.Dialogs.choose;
import static com.belranor.electronicon.Dialogs.latest;
import static com.belranor.electronicon.Dialogs.pickDate;
import static com.belranor.electronicon.Dialogs.press;
import static com.belranor.electronicon.Dialogs.rows;
import static com.belranor.electronicon.Dialogs.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;

import com.belranor.electronicon.classes.DiscussionModel;
import com.belranor.electronicon.classes.SQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddVisitActivityTest {

    /**
     * Ids of the discussion dialog's three text fields, in the order submit fills them.
     */
    private static final int[] DISCUSSION_FIELDS = {R.id.et_d_point, R.id.et_a_point, R.id.et_respo_person};

    /**
     * setup runs create, start and resume, so click handlers and the location lookup are in place
     * before a test touches them.
     */
    private AddVisitActivity start() {
        return Robolectric.buildActivity(AddVisitActivity.class).setup().get();
    }

    @Test
    public void reportDatesArePickedFromTodayOnAsDayMonthYear() {
        AddVisitActivity activity = start();
        // Both date fields get the same check: the picker opens on today, refuses earlier days and
        // writes the chosen date back.
        for (EditText field : new EditText[]{activity.et_Date, activity.et_End_Date}) {
            field.performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
            Calendar today = Calendar.getInstance();
            assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
            // The minimum must fall within the last minute. At or before now keeps today
            // selectable, and after now minus 60000 ms shows it was taken from the current time.
            assertTrue(picker.getDatePicker().getMinDate() <= today.getTimeInMillis());
            assertTrue(picker.getDatePicker().getMinDate() > today.getTimeInMillis() - 60_000);
            // Three days ahead is past the minimum. The expected text is dd-MM-yyyy, so a pick of
            // 8 March 2030 would read 08-03-2030; Calendar.MONTH and the picker are both
            // zero-based.
            today.add(Calendar.DAY_OF_MONTH, 3);
            pickDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(today.getTime()), field.getText().toString());
        }
    }

    @Test
    public void locationIsTheLastKnownOneOrASettingsPrompt() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = new Location(LocationManager.NETWORK_PROVIDER);
        last.setLatitude(19.99);
        last.setLongitude(73.78);
        // The shadow makes the simulated fix the network provider's last known location, which
        // GPSTracker reads first.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(last);
        AddVisitActivity visit = start();
        // The screen keeps the coordinates as strings, so 19.99 reads back as "19.99".
        assertEquals("19.99", visit.latitute);
        assertEquals("73.78", visit.longitute);
        AddVisitReport report = Robolectric.buildActivity(AddVisitReport.class).setup().get();
        assertEquals("19.99", report.latitute);
        // No dialog has been shown yet in this test, so null means neither screen prompted for
        // settings.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the provider disabled, latitute stays empty and the settings prompt appears
        // instead, even though a fix was simulated earlier.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AddVisitActivity prompted = start();
        assertEquals("", prompted.latitute);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Pressing the positive button must start an intent with the location-settings action.
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(prompted).getNextStartedActivity().getAction());
    }

    @Test
    public void attendeesAreAddedUpdatedAndDeletedInThePeopleTable() {
        AddVisitActivity activity = start();
        activity.add_attendees.performClick();
        submit(ATTENDEE_FIELDS, "Ravi", "Acme", "900");
        activity.add_attendees.performClick();
        submit(ATTENDEE_FIELDS, "Mia", "Volt", "901");
        // Each row's first text is the name, a space and the mobile, in the order the attendees
        // were added.
        assertEquals(Arrays.asList("Ravi 900", "Mia 901"), rows(activity.parentLayout));

        // Menu item 0 is Update: the edit dialog opens prefilled with that row's values.
        choose(activity.parentLayout.getChildAt(0), 0);
        assertEquals("Ravi", ((EditText) latest().findViewById(R.id.et_name)).getText().toString());
        submit(ATTENDEE_FIELDS, "Ravi K", "Acme", "999");
        // Item 1 is Delete, which asks for confirmation; its positive button removes the second
        // row from both the layout and the table.
        choose(activity.parentLayout.getChildAt(1), 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("Ravi K 999"), rows(activity.parentLayout));
        // The update kept company Acme because it was submitted unchanged, and the people table
        // holds only the one remaining record.
        List<ContactModel> people = activity.sQLiteHelper.getAllRecords();
        assertEquals(1, people.size());
        assertEquals("Ravi K", people.get(0).getFirstName());
        assertEquals("Acme", people.get(0).getCname());

        activity.add_attendees.performClick();
        // Adding with all fields blank shows the add-path toast and stores nothing.
        submit(ATTENDEE_FIELDS, "", " ", "");
        assertEquals("Empty name, Empty Company Name or Mobile no is not allowed...", ShadowToast.getTextOfLatestToast());
        choose(activity.parentLayout.getChildAt(0), 0);
        // The update path rejects blanks with a differently worded toast, and the row and record
        // stay as they were.
        submit(ATTENDEE_FIELDS, "", "", "");
        assertEquals("Empty name, Company Name or Mobile no is not allowed...", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Ravi K 999"), rows(activity.parentLayout));
        assertEquals(1, activity.sQLiteHelper.getAllRecords().size());
    }

    @Test
    public void discussionPointsAreAddedUpdatedAndDeletedInTheDiscussionTable() {
        AddVisitActivity activity = start();
        // Each point's date comes from the picker. pickDate(2030, 2, 5) uses a zero-based month,
        // so the field reads 2030-03-05 in yyyy-MM-dd, unlike the dd-MM-yyyy report dates.
        for (String point : new String[]{"Pricing", "Delivery"}) {
            activity.add_discussion.performClick();
            Dialog dialog = latest();
            dialog.findViewById(R.id.et_meet_date).performClick();
            pickDate(2030, 2, 5);
            assertEquals("2030-03-05", ((EditText) dialog.findViewById(R.id.et_meet_date)).getText().toString());
            // The dialog is passed explicitly because the date picker opened after it is now the
            // latest dialog.
            submit(dialog, DISCUSSION_FIELDS, point, "Send quote", "Sam");
        }
        // Discussion rows show only the meeting date, with a "Date: " prefix, in their first text.
        assertEquals(Arrays.asList("Date: 2030-03-05", "Date: 2030-03-05"), rows(activity.parentLayout2));

        choose(activity.parentLayout2.getChildAt(0), 0);
        assertEquals("Pricing", ((EditText) latest().findViewById(R.id.et_d_point)).getText().toString());
        submit(DISCUSSION_FIELDS, "Pricing", "Call back", "Lee");
        choose(activity.parentLayout2.getChildAt(1), 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        List<DiscussionModel> points = activity.sQLiteHelper.getAllRecordsDisc();
        assertEquals(1, points.size());
        assertEquals("Call back", points.get(0).getAction_point());
        assertEquals("Lee", points.get(0).getRespo_per());
        // The update kept the date picked on add, since it was submitted without touching the date
        // field.
        assertEquals("2030-03-05", points.get(0).getMeet_date());
        assertEquals(1, activity.parentLayout2.getChildCount());

        activity.add_discussion.performClick();
        // Add rejects any blank field, not only an all-blank form: here the action is filled and
        // the other two are empty.
        submit(DISCUSSION_FIELDS, "", "Only an action", "");
        assertEquals("Empty fields are not allowed...", ShadowToast.getTextOfLatestToast());
        choose(activity.parentLayout2.getChildAt(0), 0);
        // The update path's toast differs from the add path's only by the capital F.
        submit(DISCUSSION_FIELDS, "", "", "");
        assertEquals("Empty Fields are not allowed...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.sQLiteHelper.getAllRecordsDisc().size());
    }

    @Test
    public void backAndHomeClearBothTablesAndOpenMainActivity() {
        // The up arrow (android.R.id.home) and Back must both clear both tables and return to
        // MainActivity.
        for (boolean home : new boolean[]{false, true}) {
            AddVisitActivity activity = start();
            activity.add_attendees.performClick();
            submit(ATTENDEE_FIELDS, "Ravi", "Acme", "900");
            // The discussion record goes straight into the table, so the exit must clear rows it
            // never drew.
            activity.sQLiteHelper.insertRecordDisc(new DiscussionModel(null, "Pricing", "Quote", "Sam", "2030-03-05", null));
            if (home) {
                activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            } else {
                activity.onBackPressed();
            }
            // A separate helper reads the same database, so the counts come from storage rather
            // than from the activity.
            SQLiteHelper helper = new SQLiteHelper(activity);
            assertEquals(0, helper.getAllRecords().size());
            assertEquals(0, helper.getAllRecordsDisc().size());
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
