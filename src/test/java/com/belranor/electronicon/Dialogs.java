package com.belranor.electronicon;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the screens' dialogs as a user would: type into fields, press buttons, choose items. */
final class Dialogs {

    static final int[] ATTENDEE_FIELDS = {R.id.et_name, R.id.et_companyName, R.id.et_mobile};

    private Dialogs() {
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the values into the (latest) dialog's fields and presses its positive button. */
    static void submit(int[] fieldIds, String... values) {
        submit(latest(), fieldIds, values);
    }

    static void submit(Dialog dialog, int[] fieldIds, String... values) {
        for (int i = 0; i < fieldIds.length; i++) {
            ((EditText) dialog.findViewById(fieldIds[i])).setText(values[i]);
        }
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    static void press(Dialog dialog, int which) {
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** Picks the date in the latest date picker. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /** Long-presses a drawn row and chooses an item of its menu: 0 Update, 1 Delete. */
    static void choose(View row, int item) {
        row.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /** The first text of each row drawn in a list container. */
    static List<String> rows(LinearLayout parent) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            texts.add(((TextView) parent.getChildAt(i).findViewById(R.id.tvFullName)).getText().toString());
        }
        return texts;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
