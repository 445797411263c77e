/*
 * Collects parts of a visit report on one screen: a start date and an end date chosen through date
 * pickers, the device position read once at startup, and a growing list of attendees entered
 * through a dialog. Each date picker writes a dd-MM-yyyy string into its own field, using the
 * shared dateFormatter. Location is read through GPSTracker only when the network provider is on;
 * otherwise the settings alert is shown and the coordinate strings stay empty. Attendees exist
 * only as text rows appended to parentLayout.
 */
package com.belranor.electronicon;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AddVisitReport extends AppCompatActivity {
    int mYear, mMonth, mDay;
    Button BT_next_one;
    LocationManager locationManager;
    LinearLayout parentLayout;
    EditText et_firm_name, et_addr, et_cont_per, et_mob, et_email,et_Date,et_End_Date;
    /**
     * Coordinates are held as strings and remain "" when the network provider is off at creation.
     */
    String item = "", longitute = "", latitute = "", status = "";
    TextView add_attendees;
    LinearLayout parentLayout2;
    private SimpleDateFormat dateFormatter;

    String[] enq_type;
    /**
     * Fixed when the activity is created; both pickers open on this day.
     */
    Calendar mcurrentDate = Calendar.getInstance();
    String User_Id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_report);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so these calls need
        // one; the home button is handled in onOptionsItemSelected.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Add Visit Report");
        User_Id=Shared_Preferences.getPrefs(this,"employee_id");
        parentLayout = findViewById(R.id.parentLayout);
        BT_next_one=findViewById(R.id.BT_next_one);
        et_firm_name=findViewById(R.id.et_cname);
        add_attendees = findViewById(R.id.add_attendees);
        et_End_Date=findViewById(R.id.et_edate);
        et_Date=findViewById(R.id.et_date);
        et_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getstartdate();
            }
        });
        et_End_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getenddate();
            }
        });
        // Location is sampled only here, so later movement is not reflected in latitute or
        // longitute.
        GPSTracker gps = new GPSTracker(AddVisitReport.this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is checked, so a device with GPS on but network location off
        // still gets the settings alert.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Log.d("Your Location", "latitude:" + gps.getLatitude() + ", longitude: " + gps.getLongitude());
            latitute = String.valueOf(gps.getLatitude());
            longitute = String.valueOf(gps.getLongitude());
        } else {
            // Network location is off: ask the user to enable it in settings
            gps.showSettingsAlert();
        }
        add_attendees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialogAttendeesAdd();
            }
        });

    }

    /**
     * Sets no minimum date, so any day can be chosen.
     */
    public void getenddate() {
        mYear = 0;
        mMonth = 0;
        mDay = 0;

        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        Log.e("selected", "=>" + mDay + "-" + mMonth + "-" + mYear);
        DatePickerDialog datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker arg0, int year, int month,
                                          int day) {

                        // Month is zero-based in both DatePicker and GregorianCalendar, so no
                        // offset is needed before formatting.
                        Calendar newDate = new GregorianCalendar(year, month, day);
                        Log.e("selectedday", "=>" + day + "-" + month + "-" + year);
                        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        et_End_Date.setText(dateFormatter.format(newDate.getTime()));

                    }
                }, mYear, mMonth, mDay);

        mcurrentDate.set(mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
        datePicker.show();

    }
    /**
     * Works like getenddate but fills et_Date; it also sets no minimum date.
     */
    public void getstartdate() {
        mYear = 0;
        mMonth = 0;
        mDay = 0;

        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        Log.e("selected", "=>" + mDay + "-" + mMonth + "-" + mYear);
        DatePickerDialog datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker arg0, int year, int month,
                                          int day) {

                        Calendar newDate = new GregorianCalendar(year, month, day);
                        Log.e("selectedday", "=>" + day + "-" + month + "-" + year);
                        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        et_Date.setText(dateFormatter.format(newDate.getTime()));

                    }
                }, mYear, mMonth, mDay);

        mcurrentDate.set(mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
        datePicker.show();

    }

    public void callDialogAttendeesAdd() {
        // Inflated without a parent because AlertDialog.Builder.setView attaches the view to the
        // dialog.
        View promptView = LayoutInflater.from(this).inflate(R.layout.attendees, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(promptView);


        final EditText et_name = promptView.findViewById(R.id.et_name);
        final EditText et_cname = promptView.findViewById(R.id.et_companyName);

        final EditText et_mobile = promptView.findViewById(R.id.et_mobile);
        // Not cancelable, so back or an outside tap cannot dismiss the dialog; only Add or Cancel
        // closes it.
        dialogBuilder.setCancelable(false)
                .setTitle("Add Attendees")
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The fields are joined with OR, so a row is added when at least one of
                        // the three has non-blank text; the toast appears only when all three are
                        // blank after trimming.
                        if (!et_name.getText().toString().trim().equals("") || !et_cname.getText().toString().trim().equals("") || !et_mobile.getText().toString().trim().equals("")) {
                            ContactModel contactModel = new ContactModel();
                            contactModel.setFirstName(et_name.getText().toString().trim());
                            // The company name is stored on the model but is not shown in the row
                            // text.
                            contactModel.setCname(et_cname.getText().toString().trim());
                            contactModel.setMobile(et_mobile.getText().toString().trim());
                            // The entry is handed on as a row of parentLayout, drawn as AddVisitActivity draws one.
                            Holder holder = new Holder();
                            // Inflating with a null parent drops the root's layout params, so
                            // addView gives the row the LinearLayout defaults.
                            View row = LayoutInflater.from(AddVisitReport.this).inflate(R.layout.inflate_record, null);
                            holder.tvFullName = row.findViewById(R.id.tvFullName);
                            holder.firstname = contactModel.getFirstName();
                            holder.mobile = contactModel.getMobile();
                            // Shows name and mobile separated by one space; with a blank mobile,
                            // the row shows just the name plus a trailing space.
                            holder.tvFullName.setText(holder.firstname + " " + holder.mobile);
                            // Each Add appends another row, and nothing here removes rows or
                            // checks for duplicates.
                            parentLayout.addView(row);
                        } else {
                            Toast.makeText(getApplicationContext(), "Empty name, Company Nane or Mobile no is not allowed...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        dialogBuilder.create().show();


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Groups one row's view and values while the row is built; it is not attached to the row, so
     * it is discarded after the click.
     */
    private class Holder {
        String firstname;
        String mobile;
        TextView tvFullName;

    }
}
