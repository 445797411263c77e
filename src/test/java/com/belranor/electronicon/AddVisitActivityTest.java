package com.belranor.electronicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddVisitActivityTest {

    @Test
    public void reportDatesArePickedFromTodayOnAsDayMonthYear() {
        AddVisitActivity activity = Robolectric.buildActivity(AddVisitActivity.class).setup().get();
        for (EditText field : new EditText[]{activity.et_Date, activity.et_End_Date}) {
            field.performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
            Calendar today = Calendar.getInstance();
            assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
            assertTrue(picker.getDatePicker().getMinDate() <= today.getTimeInMillis());
            assertTrue(picker.getDatePicker().getMinDate() > today.getTimeInMillis() - 60_000);
            today.add(Calendar.DAY_OF_MONTH, 3);
            picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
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
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(last);
        AddVisitActivity visit = Robolectric.buildActivity(AddVisitActivity.class).setup().get();
        assertEquals("19.99", visit.latitute);
        assertEquals("73.78", visit.longitute);
        AddVisitReport report = Robolectric.buildActivity(AddVisitReport.class).setup().get();
        assertEquals("19.99", report.latitute);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AddVisitActivity prompted = Robolectric.buildActivity(AddVisitActivity.class).setup().get();
        assertEquals("", prompted.latitute);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(prompted).getNextStartedActivity().getAction());
    }
}
