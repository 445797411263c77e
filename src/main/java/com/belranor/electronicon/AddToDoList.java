/*
 * Lets the user pick a date no earlier than when the screen opened, type a remark, and send both
 * to a follow-up web service. Tapping the add button builds an AddToDoasync, whose fields copy the
 * date and remark text on the UI thread. Its background step posts them form-encoded with the
 * stored employee id and fixed coordinate strings, then keeps the response body in ans.
 * onPostExecute treats an empty body or the exact error JSON as failure; on any other reply it
 * closes the screen.
 */
package com.belranor.electronicon;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AddToDoList extends AppCompatActivity {
    EditText et_Date,et_remark;
    Button buttonAdd;
    int mYear, mMonth, mDay;
    /**
     * Captured once when the activity is built. The picker opens on this day and uses it as its
     * minimum, so the value never advances while the screen stays open.
     */
    Calendar mcurrentDate = Calendar.getInstance();
    String User_ID;
    ArrayList<String> source_data=new ArrayList<>();
    ArrayList<String> delivery_data=new ArrayList<>();
    private SimpleDateFormat dateFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_do_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Add To Do List");
        // Read from preferences under the same key string as Config.USER_ID, and sent to the
        // server as login_id.
        User_ID=Shared_Preferences.getPrefs(this,"employee_id");
        et_Date=findViewById(R.id.et_Date);
        et_remark=findViewById(R.id.et_cmnts);
        buttonAdd=findViewById(R.id.BT_next_one);
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates a new task on each tap, because an AsyncTask instance can run only once;
                // constructing it here also snapshots the current date and remark text.
                new AddToDoasync().execute();
            }
        });
        et_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getstartdate();
            }
        });
    }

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

                        // DatePicker months are zero-based like GregorianCalendar's, so day 5 with
                        // month index 2 formats as 05-03 followed by the four-digit year.
                        Calendar newDate = new GregorianCalendar(year, month, day);
                        Log.e("selectedday", "=>" + day + "-" + month + "-" + year);
                        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        et_Date.setText(dateFormatter.format(newDate.getTime()));

                    }
                }, mYear, mMonth, mDay);

        mcurrentDate.set(mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
        // The minimum is the instant mcurrentDate was created, so days before the screen opened
        // are disabled while that day itself stays selectable.
        datePicker.getDatePicker().setMinDate(mcurrentDate.getTimeInMillis());
        datePicker.show();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate simply closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Shared by the task's two try blocks: the first sets it and the second reads the reply
     * through it.
     */
    HttpURLConnection conn;
    private ProgressDialog pDialog;
    /**
     * Values are in milliseconds: 10 s to connect and 15 s to read the reply.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    private class AddToDoasync extends AsyncTask<String, Void, Void> {

        ProgressDialog pDialog;
        String ans="";
        /**
         * Initialised when the task is constructed on the UI thread, so doInBackground works on
         * copies of the text and never touches the views; longitude and latitude are fixed
         * strings, not read from any location source.
         */
        String lid="1",meeting_date=et_Date.getText().toString(),type="ToDo List",remark=et_remark.getText().toString(),longitude="73.7898",latitude="19.9975";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddToDoList.this);
            pDialog.setMessage("Just a sec..");
            // The dialog is non-cancelable so the user cannot dismiss it mid-request; both
            // branches of onPostExecute cancel it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {

                conn = (HttpURLConnection) new URL("https://crm.app-server.example/new_crm/webservice_post/followup_add.php").openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("login_id",User_ID)
                        .appendQueryParameter("meeting_date", meeting_date)
                        .appendQueryParameter("type",type)
                        .appendQueryParameter("remark",remark)
                        .appendQueryParameter("longitude",longitude)
                        .appendQueryParameter("latitude",latitude);
                String query = builder.build().getEncodedQuery();

                // Writing the body sends the request. An IOException here returns early with ans
                // still empty, which onPostExecute reports as an error.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            }
            try {

                // Check if successful connection made
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // Lines are joined without separators, so a multi-line body becomes one string
                    // before the comparison in onPostExecute.
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    // Set only on HTTP 200; any other status leaves ans empty.
                    ans=result.toString();
                }

            } catch (Exception e) {
                // Any read failure, including getResponseCode throwing, lands here and leaves ans
                // as it was.
                Log.e("log_tag", "Error converting result" + e.toString());
            }
            conn.disconnect();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Success means any non-empty body other than exactly {"erro_msg":"0"}. For example, a
            // 200 reply of {"erro_msg":"1"} counts as success, while an empty body does not.
            if (!ans.equals("") && !ans.equals("{\"erro_msg\":\"0\"}")) {
                pDialog.cancel();
                Toast.makeText(getApplicationContext(),"Success..",Toast.LENGTH_SHORT).show();
                // The screen closes only after success; on failure the entered values stay in
                // place for another try.
                finish();


            } else {
                pDialog.cancel();
                Toast.makeText(getApplicationContext(),"Something Went Wrong",Toast.LENGTH_SHORT).show();
            }

        }

    }
}
