/*
 * Lets the user enter a 10-character PNR, fetches its status over the network with Volley, and
 * shows the train, class, stations and a table with one row per passenger. A tap on the Get PNR
 * button builds the URL, shows a progress dialog and queues a WebServiceRequest. onResponse or
 * onErrorResponse dismisses the dialog, and onResponse hands the body to parseResult. parseResult
 * maps the body to PnrData with Gson, turns station codes into names through DataBaseHelper, and
 * turns the class code into a name through two string arrays. It then fills the table through
 * showPassengerList and saves a PNR seen for the first time in the local database, which is opened
 * in onCreate and closed in onStop.
 */
package com.belnotra.pnrinfo.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.belnotra.pnrinfo.R;
import com.belnotra.pnrinfo.constants.ServerConstants;
import com.belnotra.pnrinfo.databases.DataBaseHelper;
import com.belnotra.pnrinfo.models.PnrData;
import com.belnotra.pnrinfo.models.PnrPassengerData;
import com.belnotra.pnrinfo.utils.ConnectionDetector;
import com.belnotra.pnrinfo.utils.MyApplication;
import com.belnotra.pnrinfo.webservices.WebServiceRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.myapps.encryption.CipherUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity serves as its own click listener and as both Volley listeners, so getPNR passes
 * this for the success and error callbacks.
 */
public class Home extends AppCompatActivity implements View.OnClickListener, Response.Listener, Response.ErrorListener {
    @InjectView(R.id.adView)
    AdView mAdView;
    public static final String TAG = Home.class.getSimpleName();

    Toolbar topToolBar;
    @InjectView(R.id.edtpnrno)
    EditText edtpnrno;
    @InjectView(R.id.getPNR)
    Button getPNR;
    @InjectView(R.id.rellyt)
    LinearLayout rellyt;
    @InjectView(R.id.TableLayout1)
    TableLayout tbls;
    @InjectView(R.id.card_view)
    CardView card_view;
    @InjectView(R.id.tvPNRNo)
    TextView tvPNRNo;
    @InjectView(R.id.tvTrainNo)
    TextView tvTrainNo;
    @InjectView(R.id.tvJourneyFrom)
    TextView tvJourneyFrom;
    @InjectView(R.id.tvJourneyTo)
    TextView tvJourneyTo;
    @InjectView(R.id.tvBoardingDate)
    TextView tvBoardingDate;
    @InjectView(R.id.tvChartingStatus)
    TextView tvChartingStatus;
    @InjectView(R.id.tvClass)
    TextView tvClass;
    @InjectView(R.id.tvnorecord)
    TextView tvnorecord;
    @InjectView(R.id.ScrollView1)
    ScrollView ScrollView1;
    @InjectView(R.id.tvBoardingPoint)
    TextView tvBoardingPoint;
    @InjectView(R.id.tvReserveUpto)
    TextView tvReserveUpto;
    /**
     * Kept only so that onStop can close it; lookups and inserts go through dbHelper.
     */
    SQLiteDatabase database;
    DataBaseHelper dbHelper;
    ProgressDialog dialog;
    /**
     * These are parallel arrays: the name at index i belongs to the code at index i, so both
     * resources must list the classes in the same order.
     */
    String[] train_seat_class_name;
    String[] train_seat_class_code;
    /**
     * Holds the last parsed response and is replaced on every call to parseResult.
     */
    PnrData PNRData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
        // context must be set here, before any click or Snackbar retry reads it; the field is
        // declared at the end of the class.
        context = this;

        train_seat_class_name = context.getResources().getStringArray(R.array.class_name);
        train_seat_class_code = context.getResources().getStringArray(R.array.class_code);

        //add ad
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getPNR.setOnClickListener(this);
        //topToolBar init
        setTitle(null);
        topToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        // The dialog can't be cancelled, so it stays on screen until onResponse or onErrorResponse
        // dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Please  wait while getting PNR details.");
        // If opening fails, the exception is only printed, and database stays null.
        try {
            //localDatabase init
            dbHelper = new DataBaseHelper(this);
            database = dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only getPNR is registered with this listener; the check keeps any other view from
        // starting a request.
        if (getPNR == v) {
            if (ConnectionDetector.isConnectingToInternet(context)) {
                // The trimmed text must be exactly 10 characters long. Its characters are not
                // checked, so any 10 characters pass this test.
                if (edtpnrno.getText().toString().trim().length() == 10) {
                    dialog.show();

                    // The request URL is the string that CipherUtils.decrypt returns for
                    // ServerConstants.URLData, with the trimmed PNR appended to it.
                    String url = CipherUtils.decrypt(ServerConstants.URLData) + edtpnrno.getText().toString().trim();
                    getPNR(url);
                } else {
                    Toast.makeText(context, "PNR value must be 10 digits long.", Toast.LENGTH_LONG).show();
                }
            } else {
                Snackbar snackbar = Snackbar
                        .make(rellyt, "No Internet Connection!", Snackbar.LENGTH_LONG)
                        .setAction("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry checks the connection again, and if the device is still
                                // offline, the tap does nothing.
                                if (ConnectionDetector.isConnectingToInternet(context)) {
                                    String url = CipherUtils.decrypt(ServerConstants.URLData) + edtpnrno.getText().toString().trim();
                                    getPNR(url);
                                }
                            }
                        });

                snackbar.show();
            }
        }
    }

    /**
     * Sends an empty JSONObject along with a GET. Each attempt waits 10 000 ms, with Volley's
     * default retry count and backoff. Caching is off, so every tap reaches the server and never
     * gets a stored reply.
     */
    private void getPNR(String URLS) {

        JSONObject jsonObject = new JSONObject();
        WebServiceRequest req = new WebServiceRequest(Request.Method.GET, URLS, jsonObject, this, this);
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        req.setShouldCache(false);
        // The TAG ("Home") groups this screen's requests in the shared queue.
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    /**
     * Any exception, such as a Gson parse error or a null passenger list, is only printed, and the
     * views stay as they were before the call.
     */
    private void parseResult(String pnrresult) {
        try {
            Gson gson = new Gson();
            PNRData = gson.fromJson(pnrresult, PnrData.class);
            // A body that parses but lists no passengers is treated the same as an invalid PNR.
            if (PNRData != null && PNRData.getData().size() > 0) {
                card_view.setVisibility(View.VISIBLE);
                tvnorecord.setVisibility(View.GONE);
                ScrollView1.setVisibility(View.VISIBLE);

                tvPNRNo.setText("PNR No-: " + edtpnrno.getText().toString().trim());
                tvTrainNo.setText("Train Name-: " + PNRData.getTrainName() + "(" + PNRData.getTrainNo() + ")");
                tvBoardingDate.setText("Boarding Date-: " + PNRData.getBoardingDate());
                // Walks the codes in order. On a match it writes the name and the code and stops;
                // each miss writes the bare code. For example, with codes {1A, 2A, 3A} and ticket
                // 2A, the first pass writes "Class-: 2A" and the second overwrites it with the
                // name and breaks. An unknown code ends as "Class-: <code>", and an empty code
                // array leaves tvClass unchanged.
                for (int i = 0; i < train_seat_class_code.length; i++) {
                    if (PNRData.getTicketClass().equals(train_seat_class_code[i])) {
                        tvClass.setText("Class-:" + train_seat_class_name[i].trim() + " (" + PNRData.getTicketClass() + ") ");
                        break;
                    } else {
                        tvClass.setText("Class-: " + PNRData.getTicketClass());
                    }
                }
                tvChartingStatus.setText("Charting Status-: " + PNRData.getChartingStatus());

                // Station codes from the response become names by a lookup in the local database
                // through dbHelper.
                tvJourneyFrom.setText("From-: " + dbHelper.getStationsName(PNRData.getFromStationCode()));
                tvJourneyTo.setText("To-: " + dbHelper.getStationsName(PNRData.getToStationCode()));
                tvBoardingPoint.setText("Boarding Point-: " + dbHelper.getStationsName(PNRData.getBoardingPoint()));
                tvReserveUpto.setText("Reserve upto-: " + dbHelper.getStationsName(PNRData.getReservedUptoStationCode()));
                List<PnrPassengerData> data = PNRData.getData();

                if (data.size() > 0) {
                    showPassengerList(data);
                    // A PNR is stored once, together with the current time as Date.toString()
                    // text, so looking up the same number again adds no second row.
                    if (!dbHelper.isPNRExists(edtpnrno.getText().toString().trim())) {
                        ContentValues values = new ContentValues();
                        values.put(DataBaseHelper.COLUMN_PNR, edtpnrno.getText().toString().trim());
                        values.put(DataBaseHelper.COLUMN_DATETIME, new Date().toString());
                        dbHelper.savePNRDetails(values);
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the space of the card and the scroll view in
                // the layout while the message shows.
                ScrollView1.setVisibility(View.INVISIBLE);
                card_view.setVisibility(View.INVISIBLE);
                tvnorecord.setVisibility(View.VISIBLE);
                tvnorecord.setText("Invalid PNR");
                tvnorecord.setTextColor(Color.RED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the table from scratch: removeAllViews clears the rows of the previous lookup, then
     * one header row and one row per passenger are added in list order.
     */
    protected void showPassengerList(List<PnrPassengerData> data) {
        try {
            tbls.removeAllViews();
            TableRow titleRow = new TableRow(getApplicationContext());
            titleRow.setGravity(Gravity.CENTER);

            TextView title = new TextView(getApplicationContext());
            title.setGravity(Gravity.CENTER);
            TextView title1 = new TextView(getApplicationContext());
            title1.setGravity(Gravity.CENTER);
            TextView title2 = new TextView(getApplicationContext());
            title2.setGravity(Gravity.CENTER);

            title.setTextColor(Color.WHITE);
            title1.setTextColor(Color.WHITE);
            title2.setTextColor(Color.WHITE);

            title.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            title1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            title2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            title.setText("S.No.");
            title1.setText("Booking Status");
            title2.setText("Current Status");

            titleRow.addView(title);
            titleRow.addView(title1);
            titleRow.addView(title2);
            titleRow.setPadding(5, 5, 5, 5);

            tbls.addView(titleRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));

            // Width 0 with weight 1 gives each of the three cells an equal third of the row. The
            // same params object is set on the header cells and on every passenger cell.
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(2, 2, 2, 2);
            title.setLayoutParams(params);
            title1.setLayoutParams(params);
            title2.setLayoutParams(params);
            for (int z = 0; z < data.size(); z++) {
                PnrPassengerData passenger = data.get(z);
                TableRow row = new TableRow(getApplicationContext());
                row.setGravity(Gravity.CENTER);

                TextView tv1 = new TextView(getApplicationContext());
                tv1.setGravity(Gravity.CENTER);
                tv1.setTextColor(Color.BLACK);
                TextView tv2 = new TextView(getApplicationContext());
                tv2.setGravity(Gravity.CENTER);
                tv2.setTextColor(Color.BLACK);
                TextView tv3 = new TextView(getApplicationContext());
                tv3.setGravity(Gravity.CENTER);
                tv3.setTextColor(Color.BLACK);
                // The number is joined with no space, so passenger number 1 shows as "Passenger1".
                tv1.setText("Passenger" + passenger.getPassengerNo());
                tv2.setText(passenger.getBookingStatus());
                tv3.setText(passenger.getCurrentStatus());

                tv1.setLayoutParams(params);
                tv2.setLayoutParams(params);
                tv3.setLayoutParams(params);

                row.addView(tv1);
                row.addView(tv2);
                row.addView(tv3);
                row.setPadding(3, 3, 3, 3);
                // Even indexes (0, 2, …) get white and odd ones get light grey, so the first
                // passenger row is white.
                if (z % 2 == 0) {
                    tv1.setBackgroundColor(Color.parseColor("#ffffff"));
                    tv2.setBackgroundColor(Color.parseColor("#ffffff"));
                    tv3.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    tv1.setBackgroundColor(Color.parseColor("#d3d3d3"));
                    tv2.setBackgroundColor(Color.parseColor("#d3d3d3"));
                    tv3.setBackgroundColor(Color.parseColor("#d3d3d3"));
                }
                tbls.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
            }
            tbls.invalidate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only dismisses the dialog and logs the error; the user sees no message, and the previous
     * result stays on screen.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A message that is null or empty is not logged.
        if (!TextUtils.isEmpty(error.getMessage())) {
            VolleyLog.d("tag", "Error: " + error.getMessage());
        }
    }

    /**
     * The response is handled as text through toString and logged in full before it is parsed.
     */
    @Override
    public void onResponse(Object response) {
        Log.d("tag", response.toString());
        // The dialog is dismissed before parsing, so it closes even when parseResult fails.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        parseResult(response.toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The isOpen check keeps the handle from being closed twice when onStop runs again.
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Set in onCreate to the activity itself, and used for resources, Toasts and connectivity
     * checks.
     */
    private Context context;
}
