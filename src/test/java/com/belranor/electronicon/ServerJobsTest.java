/*
 * Robolectric tests for the screens that call the web service, run against StubServer, which keeps
 * what it receives as JSON-lines records. Before each test the stub's data is wiped, employee_id
 * is set to 7 as the signed-in user, and a network fix at 19.99, 73.78 is simulated. Server
 * replies arrive asynchronously, so each step waits with await for a visible result, such as the
 * adapter being set or the activity finishing, before reading records.
 */
package com.belranor.electronicon;

import static com.belranor.electronicon.Dialogs.ATTENDEE_FIELDS;
import static com.belranor.electronicon.Dialogs.idle;
import static com.belranor.electronicon.Dialogs.submit;
import static com.belranor.electronicon.StubServer.await;
import static com.belranor.electronicon.StubServer.records;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.SpinnerAdapter;

import com.belranor.electronicon.classes.DiscussionModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The jobs that reach the web service, run against its stand-in (stubs/CrmServer.java). */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @Before
    public void signIn() throws Exception {
        // Records left by earlier tests would shift the get(0) lookups, so the stub's data is
        // cleared first.
        StubServer.deleteData();
        // employee_id 7 is what the reports and follow-ups must send as login_id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("employee_id", "7").commit();
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(19.99);
        here.setLongitude(73.78);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);
    }

    private AddVisitActivity startWithCustomers() throws Exception {
        AddVisitActivity activity = Robolectric.buildActivity(AddVisitActivity.class).setup().get();
        // The customer list comes from the server, and waiting for the adapter ensures the spinner
        // is filled before a test selects from it.
        await(() -> activity.sp_add_visit_report_customer_name.getAdapter() != null);
        return activity;
    }

    // Fills the checked fields, presses submit and waits for the stand-in's answer.
    private static void submitReport(AddVisitActivity activity) throws Exception {
        // The title and both dates are the fields the screen checks before sending.
        activity.et_cont_per.setText("Panel retrofit");
        activity.et_Date.setText("05-01-2030");
        activity.et_End_Date.setText("06-01-2030");
        activity.btn_add_visit_successfully.performClick();
        // The activity finishes only after the server answers, so finishing marks the report as
        // stored.
        await(activity::isFinishing);
    }

    @Test
    public void spinnerListsTheCustomersAndTheChosenOneIsSent() throws Exception {
        AddVisitActivity activity = startWithCustomers();
        SpinnerAdapter customers = activity.sp_add_visit_report_customer_name.getAdapter();
        // The stub serves three customers. Selecting index 1 must send id 102 and name Volt
        // Traders, together with login 7 and the fix.
        assertEquals(3, customers.getCount());
        assertEquals("Acme Switchgear", customers.getItem(0));
        assertEquals("Nashik Cables", customers.getItem(2));
        activity.sp_add_visit_report_customer_name.setSelection(1);
        // Running the looper lets the selection listener record the choice before submitting.
        idle();

        submitReport(activity);
        JSONObject report = records("reports.jsonl").get(0);
        assertEquals("102", report.getString("customer_id"));
        assertEquals("Volt Traders", report.getString("customer_name"));
        assertEquals("7", report.getString("login_id"));
        assertEquals("19.99", report.getString("latitude"));
    }

    // Picks a small picture through the gallery chooser.
    private static void pickPhoto(AddVisitActivity activity) {
        // The gallery button must request ACTION_GET_CONTENT for a result. The test then registers
        // PNG bytes under a content Uri and returns that Uri as the user's pick.
        activity.SelectImageGallery.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/site.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 ARGB bitmap encoded as PNG gives the compressor real image bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void pickedPhotoIsCompressedUploadedAndAttached() throws Exception {
        AddVisitActivity activity = startWithCustomers();
        // Uploading before anything is picked is refused with a toast.
        activity.UploadImageServer.performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());

        pickPhoto(activity);
        activity.actualImageName.setText("site");
        String uploadPath = activity.ServerUploadPath;
        // Pointing the upload at a missing script makes the server fail, which must show the
        // failure toast and leave photoAttach null.
        activity.ServerUploadPath = uploadPath.replace("img_upload_to_server.php", "missing.php");
        activity.UploadImageServer.performClick();
        await(() -> "Image Upload Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.photoAttach);

        activity.ServerUploadPath = uploadPath;
        pickPhoto(activity);
        activity.et_cont_per.setText("Panel retrofit");
        activity.et_Date.setText("05-01-2030");
        // Submitting with a photo picked but not yet uploaded is refused until the upload
        // succeeds.
        activity.btn_add_visit_successfully.performClick();
        assertEquals("Please Upload File First", ShadowToast.getTextOfLatestToast());
        activity.UploadImageServer.performClick();
        await(() -> activity.photoAttach != null);

        // The stub records the image name and the reference it returned. photoAttach must hold
        // that reference, and the stored file must equal the compressed copy cached at
        // images/site.png.
        JSONObject upload = records("uploads.jsonl").get(0);
        assertEquals("site", upload.getString("image_name"));
        assertEquals(upload.getString("reference"), activity.photoAttach);
        byte[] sent = Files.readAllBytes(StubServer.DATA.resolve(activity.photoAttach));
        assertTrue(sent.length > 0);
        assertArrayEquals(Files.readAllBytes(new File(activity.getCacheDir(), "images/site.png").toPath()), sent);
        submitReport(activity);
        // The report then carries the same reference as photo_attach.
        assertEquals(activity.photoAttach, records("reports.jsonl").get(0).getString("photo_attach"));
    }

    @Test
    public void reportIsSentWithItsRowsThenTheTablesAreCleared() throws Exception {
        AddVisitActivity activity = startWithCustomers();
        // An empty form fails on the title first; once a title is set it fails on the date, so the
        // checks run in that order.
        activity.btn_add_visit_successfully.performClick();
        assertEquals("Please Enter Project Title...", ShadowToast.getTextOfLatestToast());
        activity.et_cont_per.setText("Panel retrofit");
        activity.btn_add_visit_successfully.performClick();
        assertEquals("Please Select Enquiry Date...", ShadowToast.getTextOfLatestToast());

        for (String name : new String[]{"Ravi", "Mia"}) {
            activity.add_attendees.performClick();
            submit(ATTENDEE_FIELDS, name, "Acme", "900");
        }
        // The discussion row goes straight into the table. The report must carry both tables'
        // rows, as attendees and discussion arrays, in insertion order.
        activity.sQLiteHelper.insertRecordDisc(new DiscussionModel(null, "Pricing", "Send quote", "Sam", "2030-01-09", null));
        submitReport(activity);

        List<JSONObject> reports = records("reports.jsonl");
        assertEquals(1, reports.size());
        JSONObject report = reports.get(0);
        assertEquals("Panel retrofit", report.getString("project_title"));
        assertEquals("05-01-2030", report.getString("meeting_sdate"));
        JSONArray attendees = report.getJSONArray("attendees");
        assertEquals(2, attendees.length());
        assertEquals("Mia", attendees.getJSONObject(1).getString("name"));
        assertEquals("Pricing", report.getJSONArray("discussion").getJSONObject(0).getString("disc_pt"));
        // After success the toast shows, both tables are emptied and MainActivity starts.
        assertEquals("Success..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.sQLiteHelper.getAllRecords().size());
        assertEquals(0, activity.sQLiteHelper.getAllRecordsDisc().size());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followUpIsStoredOrRefusedWithoutADate() throws Exception {
        AddToDoList toDo = Robolectric.buildActivity(AddToDoList.class).setup().get();
        toDo.et_remark.setText("Call about the quote");
        // Without a date, the add ends in the error toast, the screen stays open and the stub
        // stores no follow-up.
        toDo.buttonAdd.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(toDo.isFinishing());
        assertTrue(records("followups.jsonl").isEmpty());

        toDo.et_Date.performClick();
        // The picked date is sent as dd-MM-yyyy, so (2030, 0, 9) arrives as 09-01-2030.
        Dialogs.pickDate(2030, 0, 9);
        toDo.buttonAdd.performClick();
        await(toDo::isFinishing);
        assertEquals("Success..", ShadowToast.getTextOfLatestToast());
        JSONObject followUp = records("followups.jsonl").get(0);
        assertEquals("7", followUp.getString("login_id"));
        assertEquals("09-01-2030", followUp.getString("meeting_date"));
        assertEquals("Call about the quote", followUp.getString("remark"));

        AddToDoList offline = Robolectric.buildActivity(AddToDoList.class).setup().get();
        offline.et_Date.setText("10-01-2030");
        // With the stub stopped, the request cannot connect. finally restarts the stub so later
        // tests can still reach it.
        StubServer.stop();
        try {
            offline.buttonAdd.performClick();
            // The error is the third toast of this test, after the earlier error and success
            // toasts.
            await(() -> ShadowToast.shownToastCount() == 3);
        } finally {
            StubServer.start();
        }
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
    }
}
