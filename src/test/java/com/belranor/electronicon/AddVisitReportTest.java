/*
 * Checks the visit report form. Both date fields show a picked date as dd-MM-yyyy, attendees added
 * through the dialog are drawn in parentLayout, and an all-blank attendee is refused.
 */
package com.belranor.electronicon;

import static com.belranor.electronicon.Dialogs.ATTENDEE_FIELDS;
import static com.belranor.electronicon.Dialogs.pickDate;
import static com.belranor.electronicon.Dialogs.rows;
import static com.belranor.electronicon.Dialogs.submit;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddVisitReportTest {

    @Test
    public void formTakesDatesAndShowsAddedAttendees() {
        AddVisitReport report = Robolectric.buildActivity(AddVisitReport.class).setup().get();
        report.et_Date.performClick();
        // Month 0 is January, so (2030, 0, 5) becomes 05-01-2030.
        pickDate(2030, 0, 5);
        report.et_End_Date.performClick();
        pickDate(2030, 0, 7);
        assertEquals("05-01-2030", report.et_Date.getText().toString());
        assertEquals("07-01-2030", report.et_End_Date.getText().toString());

        report.add_attendees.performClick();
        submit(ATTENDEE_FIELDS, "Ravi", "Acme", "900");
        report.add_attendees.performClick();
        // An empty company alone does not block the add: Mia still gets a row.
        submit(ATTENDEE_FIELDS, "Mia", "", "901");
        assertEquals(Arrays.asList("Ravi 900", "Mia 901"), rows(report.parentLayout));

        report.add_attendees.performClick();
        submit(ATTENDEE_FIELDS, "", "", "");
        // The toast must match the screen's text character for character, spelling included.
        assertEquals("Empty name, Company Nane or Mobile no is not allowed...", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the count at the two earlier rows.
        assertEquals(2, report.parentLayout.getChildCount());
    }
}
