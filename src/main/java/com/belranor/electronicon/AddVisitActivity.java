/*
 * Builds a visit report from several sources and posts it to a web service: a customer picked from
 * a spinner that a server request fills, a project title, start and end dates, device coordinates,
 * an optional compressed photo, and attendee and discussion rows kept in SQLite through
 * SQLiteHelper. The attendee and discussion dialogs write rows to the database and then redraw the
 * on-screen lists from it. Submitting reads every row back, turns them into JSON arrays and sends
 * them on a background thread with the other fields. A photo is first picked, then compressed and
 * uploaded, and the server's reply is stored for the submission. Submitting successfully, pressing
 * back or pressing the home button clears both tables and opens MainActivity.
 */
package com.belranor.electronicon;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belranor.electronicon.classes.DiscussionModel;
import com.belranor.electronicon.classes.SQLiteHelper;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVisitActivity extends AppCompatActivity implements View.OnClickListener {
    String item = "";
    EditText et_firm_name, et_cont_per,actualImageName,compressImageName;
    EditText et_Date,et_End_Date;
    Button btn_add_visit_successfully, SelectImageGallery, CompressSelect, UploadImageServer;
    TextView tv_attendees, tv_discussion, add_attendees, add_discussion;
    /**
     * Holds the attendee and discussion rows that the dialogs, the two list views and the
     * submission task all share. It is created in onCreate after initWidget, and every click
     * handler that uses it runs later than that.
     */
    SQLiteHelper sQLiteHelper;
    LinearLayout parentLayout, parentLayout2;
    /**
     * These are parallel lists: the name at index i is shown in the spinner and the id at the same
     * index i is that customer's id. Only the loadSpinnerData response fills them, so both stay
     * empty until it arrives.
     */
    private ArrayList<String> customerListStringId, customerListStringName;
    /**
     * Both are set by the spinner's selection listener. company_Id stays null if nothing is ever
     * selected, for example when the customer request fails.
     */
    private String company_name, company_Id;
    /**
     * status is written by the submission task's background thread from the reply's "success"
     * field and read in onPostExecute. The coordinates are kept as strings because they are sent
     * as form values.
     */
    String status = "", latitute = "", longitute = "";
    /**
     * mYear, mMonth and mDay are scratch values for each date picker. mcurrentDate is captured
     * once when the activity is created and serves as both the default and the earliest date a
     * picker allows.
     */
    int mYear, mMonth, mDay;
    Calendar mcurrentDate = Calendar.getInstance();
    private SimpleDateFormat dateFormatter;
    Spinner sp_add_visit_report_customer_name, sp_enq_type;
    Bitmap bitmap;
    /**
     * Set to the view tag of the row chosen for Update in either list.
     */
    private String rowID = null;
    /**
     * Set to 1 when a picked image is ready and has not yet been sent through compression and
     * upload, and back to 0 once the upload is started. The upload button and the submit button
     * both branch on it.
     */
    int uploadPending = 0;
    /**
     * Records whether bufferedWriterDataFN is placing the first entry of an encoded form, which
     * decides whether an "&" goes before an entry.
     */
    boolean firstEntry = true;
    /**
     * ImageName and ImagePath are the form keys the upload request uses for the image name and the
     * compressed image.
     */
    String ImageName = "image_name" ;
    String ImagePath = "image_path" ;
    String ServerUploadPath = "https://crm.fieldcrm.example/new_crm/webservice_post/img_upload_to_server.php";
    /**
     * User_Id comes from shared preferences and is sent as login_id. photoAttach holds the upload
     * reply body and is null until an upload succeeds.
     */
    String User_Id, photoAttach;
    private ImageView actualImageView, compressImageView;
    /**
     * actualImage is the file built from the picker's result. compressedImage is what the
     * Compressor callback delivers and what ImageUploadToServerFunction reads.
     */
    private File actualImage, compressedImage;
    /**
     * A copy of the image name field taken on the main thread when the upload button is pressed,
     * so the background task never reads the view.
     */
    String GetImageNameEditText;
    HttpURLConnection conn;

    /**
     * Request code that ties the gallery intent to its result in onActivityResult.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    String[] enq_type;
    /**
     * Both the submission task and the upload task assign this single field, so whichever task
     * started last owns the dialog that gets dismissed.
     */
    ProgressDialog progressDialog;
    /**
     * Endpoint for the customer list that loadSpinnerData posts to.
     */
    String url = "https://crm.fieldcrm.example/new_crm/webservice_post/customer.php";
    ListView ll_1;
    LocationManager locationManager;
    /**
     * Both lists are refilled from SQLite inside the submission task's background thread just
     * before they are serialized.
     */
    ArrayList<ContactModel> contactModelList;
    ArrayList<DiscussionModel> discussionModelList;

    /**
     * Sets up the screen in this order: action bar, user id, the asynchronous customer request,
     * the spinner listener, the image pick and upload buttons, a one-time location read, the
     * widget lookups, the SQLite helper, and finally the attendee, discussion and submit handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit);

        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Add Visit Report");

        User_Id = Shared_Preferences.getPrefs(this, "employee_id");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// for back button
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        customerListStringId = new ArrayList<>();
        customerListStringName = new ArrayList<>();
        // The request starts before the spinner is looked up on the next line. Volley delivers its
        // response on the main thread, and that cannot happen while onCreate is still running
        // there, so the spinner field is already assigned when the adapter is set.
        loadSpinnerData(url);
        sp_add_visit_report_customer_name = findViewById(R.id.sp_add_visit_report_customer_name);
        sp_add_visit_report_customer_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The label comes from the adapter item at the current selection, which is a name
                // from customerListStringName.
                company_name = sp_add_visit_report_customer_name.getItemAtPosition(sp_add_visit_report_customer_name.getSelectedItemPosition()).toString();

                int selectedId = sp_add_visit_report_customer_name.getSelectedItemPosition();
                // The id is looked up by the same index in the parallel id list. For example,
                // selecting position 2 shows the third company name and stores the third
                // customer_id.
                company_Id = customerListStringId.get(selectedId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        actualImageView = findViewById(R.id.actualImageView);
        actualImageName = findViewById(R.id.actualImageName);
        SelectImageGallery = findViewById(R.id.buttonSelect);
        UploadImageServer = findViewById(R.id.buttonUpload);


        // Opens the system chooser for any image type. The chosen content arrives in
        // onActivityResult under PICK_IMAGE_REQUEST.
        SelectImageGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

        UploadImageServer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // uploadPending 1 means an image was picked and has not yet been compressed and uploaded
                // during this screen's life.
                if (uploadPending == 1) {
                    GetImageNameEditText = actualImageName.getText().toString();

                    // Compression runs on the io scheduler and the callbacks run on the main
                    // thread. The success callback can therefore touch views and start an
                    // AsyncTask, which has to be started from the main thread.
                    new Compressor(AddVisitActivity.this)
                            .compressToFileAsFlowable(actualImage)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File file) {
                                    compressedImage = file;
                                    // The upload starts only after a compressed file exists. uploadPending
                                    // drops to 0 as soon as the task is started, so the submit
                                    // check no longer waits, while photoAttach is filled only when
                                    // the task finishes.
                                    ImageUploadToServerFunction();
                                    uploadPending = 0;
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // On failure a toast shows the message and uploadPending stays 1, so
                                    // the user has to press upload again before the submit button
                                    // stops asking for it.
                                    throwable.printStackTrace();
                                    showError(throwable.getMessage());
                                }
                            });
                    // The preview and the upload button are hidden right away on the tap, before
                    // compression finishes. They appear again only when a new image is picked.
                    actualImageView.setVisibility(View.GONE);
                    UploadImageServer.setVisibility(View.GONE);
                } else {
                    // Shown when no image has been picked, or when the last picked image has
                    // already been sent.
                    Toast.makeText(AddVisitActivity.this, "Please Select Image", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Location is read only once, here. If the network provider is off, the settings prompt
        // appears and both coordinate strings stay empty for the rest of this screen's life.
        GPSTracker gpsTracker = new GPSTracker(this);

        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // The latitude and longitude getters are called again to fill the fields, so the
            // values logged and the values stored come from separate calls.
            Log.d("Your Location", "latitude:" + gpsTracker.getLatitude() + ", longitude: " + gpsTracker.getLongitude());
            latitute = String.valueOf(gpsTracker.getLatitude());
            longitute = String.valueOf(gpsTracker.getLongitude());

        }  else {
            gpsTracker.showSettingsAlert();
        }



        // This must run before the listeners below, because it assigns add_attendees,
        // add_discussion, the submit button and both date fields, which the listeners are attached
        // to.
        initWidget();
        sQLiteHelper = new SQLiteHelper(this);

        add_attendees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the insert dialog. A confirmed entry goes straight into SQLite, and the
                // attendee list is redrawn from the database.
                callDialogAttendeesAdd("DML_TYPE", "Insert");


            }
        });

        add_discussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the discussion insert dialog, which stores its row in SQLite the same way.
                callDialogDiscussionAdd();
            }
        });


        btn_add_visit_successfully.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order: project title, start date, coordinates, pending
                // image. Only the first branch that matches does anything, and only when all four
                // pass is the report sent.
                if (et_cont_per.getText().toString().trim().equals("") || et_cont_per.getText().toString().trim().equals(null)) {
                    Toast.makeText(getApplicationContext(), "Please Enter Project Title...", Toast.LENGTH_LONG).show();
                } else if (et_Date.getText().toString().trim().equals("") || et_Date.getText().toString().trim().equals(null)) {
                    Toast.makeText(getApplicationContext(), "Please Select Enquiry Date...", Toast.LENGTH_LONG).show();
                } else if (latitute.equals("") || longitute.equals("") || latitute.equals("0.0") || longitute.equals("0.0")) {
                    latitute = String.valueOf(19.9587519);
                    longitute = String.valueOf(73.8445876);
                } else if(uploadPending == 1){
                    Toast.makeText(AddVisitActivity.this, "Please Upload File First", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddVisitActivity.this, "Thanks" + company_Id, Toast.LENGTH_SHORT).show();
                    // The end date is not validated and may be sent empty. The first argument
                    // is the selected company name, which the form sends as "customer_name".
                    addVisit(company_name, et_cont_per.getText().toString(), et_Date.getText().toString(), et_End_Date.getText().toString(), latitute, longitute);
                }
            }
        });

    } //oncreate


    /**
     * Checks connectivity on the main thread and, when a network is up, runs a local AsyncTask.
     * The task builds the form from the arguments, the fields and all SQLite rows, posts it, and
     * reads the reply's success flag. With no network it only shows a toast and keeps all rows.
     */
    private void addVisit(final String firm_name, final String cont_per, final String date, final String ed_date, final String latitute, final String longitute) {
        final String DATA_URL = "https://crm.fieldcrm.example/new_crm/webservice_post/visitor_report_add.php";

        // Declared inside the method so that it can capture DATA_URL and the final parameters.
        class ProgressTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Created in onPreExecute, which runs on the main thread before doInBackground.
                // onPostExecute dismisses it in every outcome, including when the request throws.
                progressDialog = new ProgressDialog(AddVisitActivity.this);
                progressDialog.setMessage("Loading...Please wait");
                progressDialog.show();
            }


            @Override
            protected Void doInBackground(Void... params) {
                try {

                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(DATA_URL);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // GET ATTENDEES DETAILS AND DISCUSSION DETAILS
                    // Attendee rows are read at send time, so every row added, updated or deleted
                    // through the dialogs up to this point is included.
                    contactModelList = sQLiteHelper.getAllRecords();

                    JSONArray attendeesArray = new JSONArray();
                    // Each attendee becomes an object with name, company_name and mobile_no, taken
                    // from the first name, company and mobile getters.
                    for (ContactModel contactModel : contactModelList) {
                        JSONObject attendObj = new JSONObject();
                        attendObj.put("name", contactModel.getFirstName());
                        attendObj.put("company_name", contactModel.getCname());
                        attendObj.put("mobile_no",contactModel.getMobile());

                        attendeesArray.put(attendObj);
                    }

                    discussionModelList = sQLiteHelper.getAllRecordsDisc();
                    // Each discussion row becomes an object with disc_pt, act_pt, resp_person and
                    // date_meeting. If the table is empty, "[]" is sent.
                    JSONArray discArray = new JSONArray();
                    for (DiscussionModel disc_model : discussionModelList) {
                        JSONObject discObj = new JSONObject();
                        discObj.put("disc_pt", disc_model.getDisc_point());
                        discObj.put("act_pt", disc_model.getAction_point());
                        discObj.put("resp_person", disc_model.getRespo_per());
                        discObj.put("date_meeting",disc_model.getMeet_date());

                        discArray.put(discObj);
                    }

                    // Both arrays are sent as JSON text inside ordinary url-encoded fields, not as
                    // a JSON request body.
                    nameValuePairs.add(new BasicNameValuePair("login_id", User_Id));
                    nameValuePairs.add(new BasicNameValuePair("attendees", String.valueOf(attendeesArray)));
                    nameValuePairs.add(new BasicNameValuePair("discussion", String.valueOf(discArray)));
                    nameValuePairs.add(new BasicNameValuePair("customer_name", firm_name));
                    // customer_id is read from the field rather than a parameter: the id selected
                    // with the firm_name argument.
                    nameValuePairs.add(new BasicNameValuePair("customer_id", company_Id));
                    nameValuePairs.add(new BasicNameValuePair("project_title", cont_per));
                    nameValuePairs.add(new BasicNameValuePair("meeting_sdate", date));
                    nameValuePairs.add(new BasicNameValuePair("meeting_edate", ed_date));
                    // This holds whatever the image upload returned. It is null when no upload has
                    // succeeded.
                    nameValuePairs.add(new BasicNameValuePair("photo_attach", photoAttach));
                    nameValuePairs.add(new BasicNameValuePair("longitude", longitute));
                    nameValuePairs.add(new BasicNameValuePair("latitude", latitute));

                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairs);

                    Log.e("LAT_LONG_NEW", " = " + nameValuePairs.toString());

                    httppost.setEntity(formEntity);
                    // Blocking call. That is acceptable here only because doInBackground runs off
                    // the main thread.
                    HttpResponse httpresponse = httpclient.execute(httppost);

                    Log.e("LAT_LONG_response", "response" + httpresponse.toString());
                    // The body is read as UTF-8 and blank lines are skipped. Kept lines are joined
                    // with no separator, so a reply spread over several lines becomes one string
                    // before parsing.
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent(), "UTF-8"));
                    StringBuilder stringbuilder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedreader.readLine()) != null) {
                        if(!line.trim().equals(""))
                            stringbuilder.append(line);
                    }
                    bufferedreader.close();
                    httpclient.getConnectionManager().shutdown();
                    String json = stringbuilder.toString();

                    Log.i("LAT_LONG_Json", "Response : " + json);

                    // The reply must be a JSON object with a "success" field. getString converts a
                    // boolean true to the string "true", which does not equal the "True" that
                    // onPostExecute checks for.
                    JSONObject resJSONObject = new JSONObject(json);
                    Log.i("LoginSecondActivity", "Response : " + resJSONObject.toString());

                    status = resJSONObject.getString("success");

                } catch (Exception e) {
                    // Network failures, a reply that is not JSON, and a missing "success" key all
                    // end up here. status then keeps its previous value, which starts as an empty
                    // string.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The dialog is dismissed whatever the outcome. For any status other than "True"
                // a toast tells that the report was not sent, and the form and rows stay as they
                // were.
                progressDialog.dismiss();

                if (status.equals("True")) {
                    // Both tables are cleared only after the server confirms, so a failed send
                    // keeps the attendees and discussions for another try.
                    sQLiteHelper.deleteAllRecordsNew();
                    sQLiteHelper.deleteAllRecordsDiscNew();
                    Toast.makeText(getApplicationContext(), "Success..", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The connectivity check happens before the task is created, so no progress dialog appears
        // when it fails.
        if (isInternetAvailable()) {
            new ProgressTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the message as a short toast. A null message, for example from a Throwable without a
     * message, is passed through as is.
     */
    private void showError(String localizedMessage) {
        Toast.makeText(this, localizedMessage, Toast.LENGTH_SHORT).show();
    }

    //....LOADED THE SPINNER BOX FROM SERVER DATA....
    private void loadSpinnerData(final String url) {

        // Posts to the given url and fills the two parallel customer lists and the spinner adapter
        // from the reply. A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Volley calls both listeners on the main thread, so the response handler can set the
        // spinner adapter directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The reply is expected to look like
                            // {"data":[{"customer_id":...,"company_name":...},...]}. A missing
                            // "data" array throws JSONException before any entry is added.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // getString throws when either key is missing. The loop then
                                // stops, entries already added stay in the lists, and the adapter
                                // is never set.
                                String customerId = jsonObject1.getString("customer_id");

                                //..GET FIRM NAME SO USER CAN KNOW.
                                String companyName = jsonObject1.getString("company_name");

                                //..ADD THE VALUES TO THE LIST...
                                customerListStringId.add(customerId);
                                // The id and the name are added one after the other for the same
                                // entry, which keeps the two lists at equal length and in the same
                                // order.
                                customerListStringName.add(companyName);
                            }

                            // The adapter wraps customerListStringName itself, so spinner
                            // positions line up with indexes in customerListStringId.
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AddVisitActivity.this, android.R.layout.simple_spinner_item, customerListStringName);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_add_visit_report_customer_name.setAdapter(arrayAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only printed. The spinner stays empty and company_Id stays null.
                error.printStackTrace();
            }
        }) {
            // Volley sends these parameters as the POST body when the request is made.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The customer list is always requested with login_id "1", not with User_Id.
                params.put("login_id", "1");
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    /**
     * Looks up the report form's views and the two containers that the attendee and discussion
     * lists are drawn into.
     */
    private void initWidget() {


        parentLayout = findViewById(R.id.parentLayout);
        parentLayout2 = findViewById(R.id.parentLayout2);

        btn_add_visit_successfully = findViewById(R.id.btn_add_visit_successfully);
        et_firm_name = findViewById(R.id.et_firm_name);
        et_cont_per = findViewById(R.id.et_cont_per);
        add_attendees = findViewById(R.id.add_attendees);
        add_discussion = findViewById(R.id.add_discussion);
        et_End_Date = findViewById(R.id.et_End_Date);
        // Both date fields use the activity as their click listener. onClick tells them apart by
        // comparing the view with each field.
        et_End_Date.setOnClickListener(this);
        et_Date = findViewById(R.id.et_Date);
        et_Date.setOnClickListener(this);
    }


    //CALLS THE ADD DIALOG INFLATE ALERT DIALOG BOX

    public void callDialogAttendeesAdd(final String TYPE, final String DML_TYPE) {
        // Inflates the attendees layout into a dialog with name, company and mobile fields. Add
        // stores a ContactModel through insertRecord and redraws the attendee list. Both arguments
        // are accepted but not read.
        View promptView = LayoutInflater.from(AddVisitActivity.this).inflate(R.layout.attendees, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddVisitActivity.this);
        alertDialogBuilder.setView(promptView);

        final EditText et_name = promptView.findViewById(R.id.et_name);
        final EditText et_cname = promptView.findViewById(R.id.et_companyName);
        final EditText et_mobile = promptView.findViewById(R.id.et_mobile);

        // A non-cancelable dialog closes only through its buttons, so each close runs either the
        // Add or the Cancel handler.
        alertDialogBuilder.setCancelable(false)
                .setTitle("Add Attendees")
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (et_name.getText().toString().trim().equals("") && et_cname.getText().toString().trim().equals("") && et_mobile.getText().toString().trim().equals("")) {
                            Toast.makeText(getApplicationContext(), "Empty name, Empty Company Name or Mobile no is not allowed...", Toast.LENGTH_SHORT).show();
                        } else {
                            ContactModel contactModel = new ContactModel();
                            contactModel.setFirstName(et_name.getText().toString().trim());
                            contactModel.setCname(et_cname.getText().toString().trim());
                            contactModel.setMobile(et_mobile.getText().toString().trim());
                            // The row is written first, and displayAllRecords then rebuilds the
                            // whole list from the database, so the screen always mirrors the
                            // table.
                            sQLiteHelper.insertRecord(contactModel);
                            displayAllRecords();
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        alertDialogBuilder.create().show();
    }

    /**
     * Same pattern as the attendee dialog, for discussion rows with four fields. Its meeting date
     * field opens a date picker instead of taking typed text.
     */
    public void callDialogDiscussionAdd() {
        View promptView = LayoutInflater.from(AddVisitActivity.this).inflate(R.layout.discussion, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddVisitActivity.this);
        alertDialogBuilder.setView(promptView);

        final EditText et_d_point = promptView.findViewById(R.id.et_d_point);
        final EditText et_a_point = promptView.findViewById(R.id.et_a_point);
        final EditText et_respo_person = promptView.findViewById(R.id.et_respo_person);
        final EditText et_meet_date = promptView.findViewById(R.id.et_meet_date);
        // Tapping the meeting date opens a picker that starts at the activity's creation date, and
        // that date is also the earliest one allowed.
        et_meet_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYear = 0;
                mMonth = 0;
                mDay = 0;
                mYear = mcurrentDate.get(Calendar.YEAR);
                mMonth = mcurrentDate.get(Calendar.MONTH);
                mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                Log.e("selected", "=>" + mDay + "-" + mMonth + "-" + mYear);
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(AddVisitActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, as GregorianCalendar expects. Choosing March
                        // gives monthOfYear 2, which the "MM" pattern prints as 03.
                        Calendar newDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                        Log.e("selectedday", "=>" + dayOfMonth + "-" + monthOfYear + "-" + year);
                        // Meeting dates are stored as yyyy-MM-dd, while the report's start and end
                        // dates use dd-MM-yyyy.
                        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                        et_meet_date.setText(dateFormatter.format(newDate.getTime()));
                    }
                }, mYear, mMonth, mDay);
                // This sets mcurrentDate to the year, month and day it already holds, so its time
                // of day is unchanged when its milliseconds become the minimum date.
                mcurrentDate.set(mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DATE));
                // Any day before the one on which the activity was created cannot be chosen.
                mDatePickerDialog.getDatePicker().setMinDate(mcurrentDate.getTimeInMillis());
                mDatePickerDialog.show();
            }
        });


        alertDialogBuilder.setCancelable(false)
                .setTitle("Add Discussion")
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (et_d_point.getText().toString().trim().equals("") && et_respo_person.getText().toString().trim().equals("")) {
                            Toast.makeText(getApplicationContext(), "Empty fields are not allowed...", Toast.LENGTH_SHORT).show();
                        } else {
                            DiscussionModel discussionModel = new DiscussionModel();
                            discussionModel.setDisc_point(et_d_point.getText().toString().trim());
                            discussionModel.setAction_point(et_a_point.getText().toString().trim());
                            discussionModel.setRespo_per(et_respo_person.getText().toString().trim());
                            discussionModel.setMeet_date(et_meet_date.getText().toString().trim());

                            // The row is inserted and then the discussion list is redrawn from the
                            // database.
                            sQLiteHelper.insertRecordDisc(discussionModel);
                            displayAllRecordsDisc();
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        alertDialogBuilder.create().show();
    }

    //CALLS THE UPDATE DIALOG BOX

    public void callDialogUpdate(String fullname, String mobile) {
        // Reuses the attendees layout to edit a row. The name field is prefilled with fullname and
        // the mobile field with mobile, and the company field starts empty. Update sends a new
        // ContactModel to updateRecord and redraws the list.
        View promptView = LayoutInflater.from(AddVisitActivity.this).inflate(R.layout.attendees, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddVisitActivity.this);
        alertDialogBuilder.setView(promptView);

        final EditText et_name = promptView.findViewById(R.id.et_name);
        et_name.setText(fullname);
        final EditText et_cname = promptView.findViewById(R.id.et_companyName);
        et_name.setText(fullname);
        final EditText et_mobile = promptView.findViewById(R.id.et_mobile);
        et_mobile.setText(mobile);

        alertDialogBuilder.setCancelable(false)
                .setTitle("Update Attendees")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (et_name.getText().toString().trim().equals("") && et_cname.getText().toString().trim().equals("") && et_mobile.getText().toString().trim().equals("")) {
                            Toast.makeText(getApplicationContext(), "Empty name, Company Name or Mobile no is not allowed...", Toast.LENGTH_SHORT).show();
                        } else {
                            ContactModel contactModel = new ContactModel();
                            contactModel.setFirstName(et_name.getText().toString().trim());
                            contactModel.setCname(et_cname.getText().toString().trim());
                            contactModel.setMobile(et_mobile.getText().toString().trim());

                            // rowID, set by the row's long-press, chooses the row that changes.
                            contactModel.setID(rowID);
                            sQLiteHelper.updateRecord(contactModel);
                            displayAllRecords();
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        alertDialogBuilder.create().show();
    }


    //CALLS THE UPDATE DIALOG BOX

    public void callDialogUpdateDisc(String disc_point, String action_point, String respo_per, String meet_date) {
        // Reuses the discussion layout with all four fields prefilled from the row's cached
        // values. Update sends a DiscussionModel to updateRecordDisc and redraws the discussion
        // list.
        View promptView = LayoutInflater.from(AddVisitActivity.this).inflate(R.layout.discussion, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddVisitActivity.this);
        alertDialogBuilder.setView(promptView);

        final EditText et_d_point = promptView.findViewById(R.id.et_d_point);
        final EditText et_a_point = promptView.findViewById(R.id.et_a_point);
        final EditText et_respo_person = promptView.findViewById(R.id.et_respo_person);
        final EditText et_meet_date = promptView.findViewById(R.id.et_meet_date);
        et_d_point.setText(disc_point);
        et_a_point.setText(action_point);
        et_respo_person.setText(respo_per);
        et_meet_date.setText(meet_date);

        alertDialogBuilder.setCancelable(false)
                .setTitle("Update Attendees")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (et_d_point.getText().toString().trim().equals("") && et_respo_person.getText().toString().trim().equals("")) {
                            Toast.makeText(getApplicationContext(), "Empty Fields are not allowed...", Toast.LENGTH_SHORT).show();
                        } else {
                            DiscussionModel discussionModel = new DiscussionModel();
                            discussionModel.setDisc_point(et_d_point.getText().toString().trim());
                            discussionModel.setAction_point(et_a_point.getText().toString().trim());
                            discussionModel.setRespo_per(et_respo_person.getText().toString().trim());
                            discussionModel.setMeet_date(et_meet_date.getText().toString().trim());

                            // As with attendees, rowID chooses the row. The list is redrawn from
                            // the database afterwards.
                            discussionModel.setID(rowID);
                            sQLiteHelper.updateRecordDisc(discussionModel);
                            displayAllRecordsDisc();
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        alertDialogBuilder.create().show();
    }


    /**
     * Rebuilds the attendee list from scratch on each call. It removes every row view, reads all
     * records, and inflates one row per record with a long-press menu for update and delete.
     */
    private void displayAllRecords() {
        // Clearing first keeps repeated calls from adding duplicate rows. With no records the
        // container is simply left empty.
        parentLayout.removeAllViews();

        ArrayList<ContactModel> array_list = sQLiteHelper.getAllRecords();
        if (array_list.size() > 0) {
            for (int pos = 0; pos < array_list.size(); pos++) {
                final ContactModel u = array_list.get(pos);
                // Each row gets its own holder, so the listeners below capture that row's values
                // instead of the last row's.
                final Holder holder = new Holder();
                final View view = LayoutInflater.from(this).inflate(R.layout.inflate_record, null);

                LinearLayout inflateParentView = view.findViewById(R.id.inflateParentView);
                holder.tvFullName = view.findViewById(R.id.tvFullName);
                // The record's ID is kept as the view tag. Delete reads it back to choose the row,
                // and Update copies it into rowID.
                view.setTag(u.getID());
                holder.firstname = u.getFirstName();
                // A row reads as the name, a space, and the mobile number.
                holder.mobile = u.getMobile();
                holder.tvFullName.setText(holder.firstname + " " + holder.mobile);
                // Index 0 of this menu is Update and index 1 is Delete, which is what the item
                // checks below rely on.
                final CharSequence[] items = {"Update", "Delete"};

                inflateParentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddVisitActivity.this);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (item == 0) {
                                    rowID = view.getTag().toString();
                                    callDialogUpdate(holder.firstname, holder.mobile);

                                } else if (item == 1) {
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                                            AddVisitActivity.this);
                                    alertDialogBuilder.setTitle("Delete " + holder.firstname + "...?");
                                    alertDialogBuilder.setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    ContactModel contactModel = new ContactModel();
                                                    // Only the ID is set on the model, and deleteRecord
                                                    // is given it. The list is then redrawn so the
                                                    // removed row disappears.
                                                    contactModel.setID(view.getTag().toString());
                                                    sQLiteHelper.deleteRecord(contactModel);
                                                    displayAllRecords();
                                                }
                                            });

                                    alertDialogBuilder.setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                }
                                            });
                                    alertDialogBuilder.show();
                                }
                            }
                        });
                        builder.create().show();

                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
                parentLayout.addView(view);
            }
        }
    }


    /**
     * Same rebuild as displayAllRecords, for discussion rows in parentLayout2. Each row shows the
     * meeting date, the action point and the person, and it keeps all four values for the update
     * dialog.
     */
    private void displayAllRecordsDisc() {
        parentLayout2.removeAllViews();

        ArrayList<DiscussionModel> array_list = sQLiteHelper.getAllRecordsDisc();
        if (array_list.size() > 0) {
            for (int pos = 0; pos < array_list.size(); pos++) {
                final DiscussionModel u = array_list.get(pos);
                final HolderDisc holder = new HolderDisc();
                final View view = LayoutInflater.from(this).inflate(R.layout.inflate_record_disc, null);

                LinearLayout inflateParentView = view.findViewById(R.id.inflateParentView);
                holder.tvFullName = view.findViewById(R.id.tvFullName);
                holder.tvFullNameTwo = view.findViewById(R.id.tvFullName_two);
                holder.tvFullName_three = view.findViewById(R.id.tvFullName_three);

                // The record's ID is stored as the tag and later read by Delete and by the rowID
                // assignment.
                view.setTag(u.getID());
                holder.d_point = u.getDisc_point();
                holder.a_point = u.getAction_point();
                holder.cont_per = u.getRespo_per();
                holder.date = u.getMeet_date();

                // The discussion point is not shown in the row. It is kept in the holder for the
                // update dialog and for the delete prompt's title.
                holder.tvFullName.setText("Date: " + u.getMeet_date());
                holder.tvFullNameTwo.setText("Action Pt: " + u.getAction_point());
                holder.tvFullName_three.setText("Person Name: " + u.getRespo_per());

                final CharSequence[] items = {"Update", "Delete"};

                inflateParentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddVisitActivity.this);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (item == 0) {
                                    rowID = view.getTag().toString();
                                    // Opens the update dialog prefilled with the four values
                                    // captured when this row was drawn, not values read fresh from
                                    // the database.
                                    callDialogUpdateDisc(holder.d_point, holder.a_point, holder.cont_per, holder.date);

                                } else if (item == 1) {
                                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                                            AddVisitActivity.this);
                                    alertDialogBuilder.setTitle("Delete " + holder.d_point + "...?");
                                    alertDialogBuilder.setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    DiscussionModel discussionModel = new DiscussionModel();
                                                    // The row is chosen by the tag ID, then the list is
                                                    // redrawn from the database.
                                                    discussionModel.setID(view.getTag().toString());
                                                    sQLiteHelper.deleteRecordDisc(discussionModel);
                                                    displayAllRecordsDisc();
                                                }
                                            });

                                    alertDialogBuilder.setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                }
                                            });
                                    alertDialogBuilder.show();
                                }
                            }
                        });
                        builder.create().show();

                        return true;
                    }
                });
                parentLayout2.addView(view);
            }
        }
    }


    /**
     * Home clears both SQLite tables and returns to a new MainActivity. With no break, control
     * then falls through to the super call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                sQLiteHelper.deleteAllRecordsNew();
                sQLiteHelper.deleteAllRecordsDiscNew();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * super.onBackPressed runs first, and the cleanup and navigation follow. Rows added on this
     * screen are discarded without being sent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sQLiteHelper.deleteAllRecordsNew();
        sQLiteHelper.deleteAllRecordsDiscNew();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    //CLASSES
    private class HolderDisc {
        /**
         * Holds one discussion row's view references and its four values, captured for that row's
         * long-press handlers.
         */
        TextView tvFullName, tvFullNameTwo, tvFullName_three;
        String d_point, a_point, cont_per, date;
    }


    /**
     * Holds one attendee row's label and the name and mobile values that its long-press handlers
     * pass on.
     */
    private class Holder {
        TextView tvFullName;
        String firstname;
        String mobile;
    }


    /**
     * Handles taps on the two report date fields. Each opens a date picker that starts at
     * mcurrentDate, which is also its minimum, and writes the chosen day as dd-MM-yyyy.
     */
    @Override
    public void onClick(View v) {
        if (v == et_Date) {

            mYear = 0;
            mMonth = 0;
            mDay = 0;

            // Get Current Date
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            Log.e("selected", "=>" + mDay + "-" + mMonth + "-" + mYear);

            DatePickerDialog datePickerDialog = new DatePickerDialog(AddVisitActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Display Selected date in textbox
                    Calendar newDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                    Log.e("selectedday", "=>" + dayOfMonth + "-" + monthOfYear + "-" + year);
                    // dd-MM-yyyy is the format the server receives for meeting_sdate and
                    // meeting_edate. For example, the 5th day of month index 0 becomes "05-01-"
                    // followed by the year.
                    dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                    et_Date.setText(dateFormatter.format(newDate.getTime()));

                }
            }, mYear, mMonth, mDay);
            // This writes back the values mcurrentDate already holds, so the minimum stays at the
            // activity's creation time.
            mcurrentDate.set(mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DATE));
            datePickerDialog.getDatePicker().setMinDate(mcurrentDate.getTimeInMillis());
            datePickerDialog.show();


        } else if (v == et_End_Date) {

            // Same flow as the start date, but the result goes to the end date field. The start
            // date chosen does not limit which end dates are allowed.
            mYear = 0;
            mMonth = 0;
            mDay = 0;

            // Get Current Date
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            Log.e("selected", "=>" + mDay + "-" + mMonth + "-" + mYear);

            DatePickerDialog datePickerDialog = new DatePickerDialog(AddVisitActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Display Selected date in textbox
                    Calendar newDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                    Log.e("selectedday", "=>" + dayOfMonth + "-" + monthOfYear + "-" + year);
                    dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                    et_End_Date.setText(dateFormatter.format(newDate.getTime()));

                }
            }, mYear, mMonth, mDay);
            mcurrentDate.set(mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DATE));
            datePickerDialog.getDatePicker().setMinDate(mcurrentDate.getTimeInMillis());
            datePickerDialog.show();
        }
    }


    //CHECK INTERNET CONNECTION
    public boolean isInternetAvailable() {
        // Returns true only when an active network exists and reports itself as both connected and
        // available. No active network returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            // getActiveNetworkInfo is called again for each check, so the values tested come from
            // fresh calls rather than the networkInfo checked for null.
            return connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }


    /**
     * Handles only the gallery result. A cancelled pick or any other request code does nothing,
     * and uploadPending keeps its earlier value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            // An OK result with no intent shows a toast and leaves the preview and uploadPending untouched.
            if (data == null) {
                showError("Failed to open picture!");
                return;
            }
            try {
                actualImageView.setVisibility(View.VISIBLE);
                UploadImageServer.setVisibility(View.VISIBLE);
                // FileUtil.from turns the chosen content URI into a File, which Compressor later
                // reads.
                actualImage = FileUtil.from(this, data.getData());
                // The preview is decoded from the file at full size.
                actualImageView.setImageBitmap(BitmapFactory.decodeFile(actualImage.getAbsolutePath()));
                // uploadPending is set last, only after a File was obtained. If an IOException is thrown,
                // the preview and upload button have already been made visible but uploadPending is not set
                // by this pick.
                uploadPending = 1;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Must be called after compressedImage has been assigned, as the Compressor success callback
     * does. It runs the upload in an AsyncTask and stores the reply body in photoAttach.
     */
    public void ImageUploadToServerFunction(){

        // The path is read on the calling thread before the task starts, so the task uses this
        // fixed value.
        final String CompressImagePath = compressedImage.getPath() ;

        class AsyncTaskUploadClass extends AsyncTask<Void,Void,String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is not cancelable, so it blocks the screen until
                // onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(AddVisitActivity.this,"Image is Uploading","Please Wait",false,false);
            }

            @Override
            protected void onPostExecute(String reply) {
                super.onPostExecute(reply);
                // Dismiss the progress dialog after done uploading.
                progressDialog.dismiss();
                // An empty reply means the upload failed: nothing is stored and a toast says so.
                if (reply.equals("")) {
                    showError("Image Upload Failed");
                    return;
                }
                photoAttach = reply;

                Toast.makeText(AddVisitActivity.this,"Image Upload Successfully ",Toast.LENGTH_SHORT).show();
            }

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String,String> HashMapParams = new HashMap<String,String>();

                // The form carries the name text and the compressed file's bytes as Base64 text
                // under the image_path key. Both are sent as url-encoded text values.
                HashMapParams.put(ImageName, GetImageNameEditText);

                File image = new File(CompressImagePath);
                byte[] imageBytes = new byte[(int) image.length()];
                try (DataInputStream input = new DataInputStream(new FileInputStream(image))) {
                    input.readFully(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
                HashMapParams.put(ImagePath, Base64.encodeToString(imageBytes, Base64.DEFAULT));

                // Blocking network call, run inside doInBackground.
                return new ImageProcessClass().ImageHttpRequest(ServerUploadPath, HashMapParams);
            }
        }
        new AsyncTaskUploadClass().execute();
    }

    /**
     * Performs a url-encoded POST with HttpURLConnection and returns the response body as a
     * string.
     */
    public class ImageProcessClass{

        /**
         * Returns the concatenated body lines only when the status is 200. Any other status, or an
         * exception before reading, returns an empty string.
         */
        public String ImageHttpRequest(String requestURL,HashMap<String, String> PData) {

            StringBuilder stringBuilder = new StringBuilder();

            try {

                HttpURLConnection httpURLConnectionObject ;
                OutputStream OutPutStream;
                BufferedWriter bufferedWriterObject ;
                BufferedReader bufferedReaderObject ;
                int RC ;

                httpURLConnectionObject = (HttpURLConnection) new URL(requestURL).openConnection();

                // Both the connect timeout and the read timeout are 19000 ms, so a silent server
                // ends in an exception after about 19 seconds rather than hanging.
                httpURLConnectionObject.setReadTimeout(19000);

                httpURLConnectionObject.setConnectTimeout(19000);

                // POST with doOutput enabled means the encoded form is written as the request
                // body.
                httpURLConnectionObject.setRequestMethod("POST");

                httpURLConnectionObject.setDoInput(true);

                httpURLConnectionObject.setDoOutput(true);

                OutPutStream = httpURLConnectionObject.getOutputStream();

                bufferedWriterObject = new BufferedWriter(

                        new OutputStreamWriter(OutPutStream, "UTF-8"));

                // The body is written, flushed and closed before getResponseCode, which completes
                // the request and waits for the status.
                bufferedWriterObject.write(bufferedWriterDataFN(PData));

                bufferedWriterObject.flush();

                bufferedWriterObject.close();

                OutPutStream.close();

                RC = httpURLConnectionObject.getResponseCode();

                // Only 200 counts as success. Any other code skips reading, and the empty builder
                // is returned.
                if (RC == HttpURLConnection.HTTP_OK) {

                    bufferedReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));

                    String line;

                    // Lines are appended with no separator, so a reply of several lines comes back
                    // as one string.
                    while ((line = bufferedReaderObject.readLine()) != null){

                        stringBuilder.append(line);
                    }
                    bufferedReaderObject.close();
                }
                httpURLConnectionObject.disconnect();

            } catch (Exception e) {

                // Failures are only printed. If reading stops partway, the lines already read are
                // still returned.
                e.printStackTrace();

            }

            return stringBuilder.toString();

        }

        /**
         * Builds "key=value" pairs joined by "&", with each key and value URL-encoded as UTF-8. A
         * HashMap gives no fixed order, so the two entries can come out in either order.
         */
        private String bufferedWriterDataFN(HashMap<String, String> HashMapParams) throws UnsupportedEncodingException {

            StringBuilder stringBuilderObject;

            stringBuilderObject = new StringBuilder();

            firstEntry = true;

            for (Map.Entry<String, String> entry : HashMapParams.entrySet()) {

                // Whether an "&" comes before an entry depends on the activity's firstEntry field,
                // which this method sets to true at its start and to false after the first entry
                // it places.
                if (firstEntry)

                    firstEntry = false;
                else
                    stringBuilderObject.append("&");

                stringBuilderObject.append(URLEncoder.encode(entry.getKey(), "UTF-8"));

                stringBuilderObject.append("=");

                // URLEncoder.encode throws on a null value, so every value in the map must be
                // non-null.
                stringBuilderObject.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }

            return stringBuilderObject.toString();
        }
    }




}
