/*
 * Screen where a player builds up to ten half-sangam entries and submits them as one ticket for a
 * single game. On creation it wires up the toolbar, contact and bottom-navigation buttons, then
 * posts to Cofig.GET_TEST_CAT1 to fill a spinner with games matching the stored game preference.
 * Picking a game stores its id in st_spinnerCenter. Each tap of the add button appends one
 * "open:close:points" entry to the next dataA–dataJ field. The submit button then posts the
 * selected id, date and non-empty entries to Cofig.HALF, saves the returned balance and opens the
 * ticket view. The static progress dialog and the pull-to-refresh indicator are shown and hidden
 * around both requests.
 */
package pelsalia.onlinematka.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.security.ProviderInstaller;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import pelsalia.onlinematka.MatkaApp;
import pelsalia.onlinematka.R;
import pelsalia.onlinematka.lazy.ImageLoader;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.CustomEditTextView;
import pelsalia.onlinematka.utils.CustomTextView;
import pelsalia.onlinematka.utils.ExceptionHandler;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.SharedPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HalfSangamActivity extends AppCompatActivity  {
    /**
     * Game picker, filled from centerfees by the game-list response; its position indexes all four
     * parallel lists below.
     */
    private Spinner spinner;
    SwipeRefreshLayout pullToRefresh;
    ArrayAdapter<String> adapter;
    CustomTextView userName, showMessage;
    ImageLoader loader;
    public static final String RECEIVE_JSON = "com.onlinexm.onlinexm.activities.HomeActivity";
    /**
     * Static, so it is shared by every instance of this screen; it is recreated in each onCreate
     * before the first request uses it.
     */
    public static ProgressDialog pDialog;
    /**
     * Id posted as the "id" parameter of the game-list request. Its value "2" also makes the
     * parser keep only games whose type contains "Open".
     */
    String idData = "2";
    CustomTextView changeP,withDraw,viewTk,cancelT;
    Button loginButton;
    /**
     * Count of entries added so far. It chooses which of the ten slots the next entry fills, and
     * the input row is hidden once it reaches 10.
     */
    int iValus =0;
    /**
     * Entry slots in the order they were added, each "OPEN:CLOSE:POINTS" or empty. submitTicket
     * splits each non-empty one back into its three parts.
     */
    String dataA, dataB, dataC, dataD, dataE, dataF, dataG, dataH, dataI, dataJ;
    /**
     * Read-only rows that show each stored entry, made visible one by one as the matching data
     * slot is filled.
     */
    CustomTextView dataFirst,dataSecond,dataThird,dataFour,dataFive,dataSix,dataSeven,dataEight,dataNine,dataTen;
    LinearLayout llAdd;
    /**
     * Id and label of the picked game. Both are empty while the "Select Game" placeholder is
     * chosen, and the submit button refuses an empty label.
     */
    String st_spinnerCenter = "", st_spinnerCentername = "";
    /**
     * Four parallel lists, kept the same length: spinner labels, "name:name_id" pairs, and the raw
     * "time" and "open" strings. Index 0 of each holds a placeholder, so list index equals spinner
     * position.
     */
    ArrayList<String> centerfees = new ArrayList<String>();
    ArrayList<String> centerfeesName = new ArrayList<String>();
    ArrayList<String> opentime = new ArrayList<String>();
    ArrayList<String> closetime = new ArrayList<String>();
    /**
     * Optional banner text passed in by the caller under the extra "message"; it stays empty when
     * the intent has no extras.
     */
    String messageData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All ten slots start empty so that submitTicket sends only the entries actually added on
        // this screen.
        dataA = "";
        dataB = "";
        dataC = "";
        dataD = "";
        dataE = "";
        dataF = "";
        dataG = "";
        dataH = "";
        dataI = "";
        dataJ = "";
        setContentView(R.layout.activity_half);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Installs ExceptionHandler as the process-wide default for uncaught exceptions, replacing
        // the previous default for every thread, not just this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        loginButton = (Button) findViewById(R.id.loginButton);
        dataFirst = (CustomTextView) findViewById(R.id.dataFirst);
        dataSecond = (CustomTextView) findViewById(R.id.dataSecond);
        dataThird = (CustomTextView) findViewById(R.id.dataThird);
        dataFour = (CustomTextView) findViewById(R.id.dataFour);
        dataFive = (CustomTextView) findViewById(R.id.dataFive);
        dataSix = (CustomTextView) findViewById(R.id.dataSix);
        dataSeven = (CustomTextView) findViewById(R.id.dataSeven);
        dataEight = (CustomTextView) findViewById(R.id.dataEight);
        dataNine = (CustomTextView) findViewById(R.id.dataNine);
        dataTen = (CustomTextView) findViewById(R.id.dataTen);
        llAdd = (LinearLayout) findViewById(R.id.llAdd);

        ImageView whatsappNew = (ImageView) findViewById(R.id.whatsappNew);
        whatsappNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a WhatsApp chat link for the site number stored in preferences and hands
                // it to whatever app handles ACTION_VIEW for that URL.
                String url = "https://api.whatsapp.com/send?phone=" + Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        final CustomEditTextView myOPEN = (CustomEditTextView) findViewById(R.id.myOPEN);
        final CustomEditTextView myClose = (CustomEditTextView) findViewById(R.id.myClose);
        final CustomEditTextView myPoints = (CustomEditTextView) findViewById(R.id.myPoints);
        final Button add = (Button) findViewById(R.id.loginAdd);
        final CustomTextView myText = (CustomTextView) findViewById(R.id.tvTitle);
        final CustomTextView myPhone = (CustomTextView) findViewById(R.id.tvPhone);
        myText.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        myPhone.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
        // Validates the three inputs and, if all are filled, stores them as the next entry, shows
        // it in its row and clears the inputs for the next one.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from a previous attempt are cleared first, so only the field that fails
                // this time is marked.
                myOPEN.setError(null);
                myClose.setError(null);
                myPoints.setError(null);

                String OPEN = myOPEN.getText().toString().trim();
                String CLOSE = myClose.getText().toString().trim();
                String POINTS = myPoints.getText().toString().trim();


                boolean cancel = false;

                // The checks run in field order and stop at the first empty one. With OPEN filled
                // and both CLOSE and POINTS empty, only CLOSE gets the error and the focus.
                if (TextUtils.isEmpty(OPEN)) {
                    myOPEN.setError("Please Type OPEN PATTA");
                    myOPEN.requestFocus();
                    cancel = true;
                }
                else if (TextUtils.isEmpty(CLOSE)) {
                    myClose.setError("Please Type CLOSE PATTA");
                    myClose.requestFocus();
                    cancel = true;
                } else if (TextUtils.isEmpty(POINTS)) {
                    myPoints.setError("Please Type POINTS");
                    myPoints.requestFocus();
                    cancel = true;
                }
                if (!cancel) {
                    // Up to ten entries; the input row is hidden after the tenth
                    iValus = iValus + 1;
                    // Worked example: the first valid add with OPEN "5", CLOSE "123" and POINTS
                    // "10" sets dataA to "5:123:10". Row one then reads "OPEN DIGIT : 5,CLOSE
                    // PANNA :123,POINTS :10", and the submit button appears.
                    if (iValus == 1) {
                        loginButton.setVisibility(View.VISIBLE);
                        dataFirst.setVisibility(View.VISIBLE);
                        dataFirst.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        // Colon is the separator that submitTicket splits on, so the three parts
                        // come back at indexes 0, 1 and 2.
                        dataA = OPEN + ":" + CLOSE + ":" + POINTS;
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 2) {
                        dataB = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        dataSecond.setVisibility(View.VISIBLE);
                        dataSecond.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 3) {
                        dataC = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        dataThird.setVisibility(View.VISIBLE);
                        dataThird.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 4) {
                        dataD = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        dataFour.setVisibility(View.VISIBLE);
                        dataFour.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 5) {
                        dataE = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        dataFive.setVisibility(View.VISIBLE);
                        dataFive.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 6) {
                        dataF = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        dataSix.setVisibility(View.VISIBLE);
                        dataSix.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 7) {
                        dataG = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        dataSeven.setVisibility(View.VISIBLE);
                        dataSeven.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 8) {
                        dataH = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        dataEight.setVisibility(View.VISIBLE);
                        dataEight.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 9) {
                        dataI = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        dataNine.setVisibility(View.VISIBLE);
                        dataNine.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    } else if (iValus == 10) {
                        // Tenth entry: besides filling the last slot, this hides the input row
                        // llAdd, so no eleventh entry can be added.
                        dataJ = OPEN + ":" + CLOSE + ":" + POINTS;
                        loginButton.setVisibility(View.VISIBLE);
                        llAdd.setVisibility(View.GONE);
                        dataTen.setVisibility(View.VISIBLE);
                        dataTen.setText("OPEN DIGIT : " + OPEN + "," + "CLOSE PANNA :" + CLOSE + ",POINTS :" + POINTS);
                        myOPEN.setText("");
                        myClose.setText("");
                        myPoints.setText("");
                    }

                }
            }
        });
        // Submits only when a real game is picked: the empty label (placeholder chosen or nothing
        // loaded yet) and the label "Game not available now" are both rejected with a toast.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (st_spinnerCentername.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Select Any Game", Toast.LENGTH_LONG).show();
                } else if (st_spinnerCentername.equals("Game not available now")) {
                    Toast.makeText(getApplicationContext(), "Please Select Any other Game,This game is not available now", Toast.LENGTH_LONG).show();
                } else {
                    submitTicket();
                }
            }
        });

        Log.e("status", "view");
        // Runs before the first network request, so Google Play services can update the device's
        // security provider first; see updateAndroidSecurityProvider.
        updateAndroidSecurityProvider();
        ImageView myWhatsApp = (ImageView) findViewById(R.id.whatsapp);
        myWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://api.whatsapp.com/send?phone=" + Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        ImageView myCall = (ImageView) findViewById(R.id.call);
        myCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the site number filled in but does not place
                // the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE)));
                startActivity(callIntent);
            }
        });
        // Reads the optional banner text; without extras messageData keeps its initial empty value
        // and the banner is hidden below.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageData = bundle.getString("message");
        }
        // Not cancelable, so the user cannot dismiss the wait dialog while a request is running;
        // only hideDialog closes it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        loader = new ImageLoader(this);
        userName = (CustomTextView) findViewById(R.id.userName);
        showMessage = (CustomTextView) findViewById(R.id.showMessage);
        if (messageData.equalsIgnoreCase("")) {
            showMessage.setVisibility(View.GONE);
        } else {
            showMessage.setText(messageData);
            showMessage.setVisibility(View.VISIBLE);
        }
        // Welcome line with the stored login name and point balance; the HTML line break puts the
        // points on a second line. submitTicket rebuilds the same text after the balance changes.
        userName.setText(Html.fromHtml("Welcome " + "'" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'" + "<br> Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));

        spinner = (Spinner) findViewById(R.id.spinner1);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        // Pull-to-refresh repeats the game-list request; hideDialog stops the refresh indicator
        // when the request ends either way.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllDataOfCat(idData);
            }
        });

        LinearLayout lllHome = (LinearLayout) findViewById(R.id.lllHome);
        LinearLayout lllProfile = (LinearLayout) findViewById(R.id.lllProfile);
        LinearLayout lllBalance = (LinearLayout) findViewById(R.id.lllBalance);
        LinearLayout lllChange = (LinearLayout) findViewById(R.id.lllChange);
        lllChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(i);
            }
        });
        lllBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), WalletActivity.class);
                startActivity(i);
            }
        });

        lllProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ProfileActivity.class);
                startActivity(i);
            }
        });

        lllHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), DeshBoardActivity.class);
                startActivity(i);
            }
        });
        // Initial load of the game list, run after pDialog and pullToRefresh exist, because both
        // are used by the request and its listeners.
        getAllDataOfCat(idData);
    }

    /**
     * Posts ordId as "id" and, on a "sucess" reply, rebuilds the four parallel lists from the
     * "value" array. In every case it then installs a fresh spinner adapter and selection
     * listener. Errors only log and hide the dialog.
     */
    private void getAllDataOfCat(final String ordId) {
        pDialog.setMessage("Please Wait ...");
        showDialog();
        // Requests go through the app-wide Volley queue from MatkaApp. Responses are delivered on
        // the main thread, so the listeners can touch views directly.
        RequestQueue rq = MatkaApp.app.queue();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Cofig.GET_TEST_CAT1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                hideDialog();
                String myData;
                JSONObject jobj;
                // Parsing json
                try {
                    // A body that is not JSON, or that lacks "message" or "value", lands in the
                    // JSONException handler below. Execution then still falls through to the
                    // adapter setup.
                    jobj = new JSONObject(response);
                    Log.e("response", jobj.toString());
                    myData = jobj.getString("message");
                    // Only the exact word "sucess" (any case) counts as success. Any other message
                    // is shown as a toast, and the lists keep their earlier contents.
                    if (myData.equalsIgnoreCase("sucess")) {
                        centerfees.clear();
                        centerfeesName.clear();
                        opentime.clear();
                        closetime.clear();
                        myData = jobj.getString("value");
                        JSONArray jobjVal = new JSONArray(myData);
                        Log.e("myDataLn", "" + jobjVal.length());
                        // Placeholder row at index 0 of each list, so spinner positions line up
                        // with list indexes; its id part is "0".
                        centerfees.add("Select Game");
                        centerfeesName.add("Select Game:0");
                        opentime.add("opentime");
                        closetime.add("closetime");
                        for (int i = 0; i < jobjVal.length() + 1; i++) {
                            JSONObject jobjn = jobjVal.getJSONObject(i);
                            // Keeps an entry only when its name equals the stored PREF_GAME,
                            // ignoring case. With idData "2" its type must also contain "Open".
                            // Each kept entry appends one item to all four lists, keeping them
                            // aligned.
                            if (idData.equals("2")) {
                                if (jobjn.getString("type").contains("Open")){
                                    if (Physics.ReadStringPreferences(SharedPrefData.PREF_GAME).equalsIgnoreCase(jobjn.getString("name"))){
                                        centerfees.add("" + jobjn.getString("name") + " [" + jobjn.getString("type") + "]");
                                        centerfeesName.add("" + jobjn.getString("name") + ":" + jobjn.getString("name_id") + "");
                                        // The entry's "time" field is kept as the open time and
                                        // its "open" field as the close time; both are parsed as
                                        // 12-hour text when the game is picked.
                                        opentime.add("" + jobjn.getString("time") + "");
                                        closetime.add("" + jobjn.getString("open") + "");
                                    }
                                }
                            } else {
                                if (Physics.ReadStringPreferences(SharedPrefData.PREF_GAME).equalsIgnoreCase(jobjn.getString("name"))) {
                                    centerfees.add("" + jobjn.getString("name") + " [" + jobjn.getString("type") + "]");
                                    centerfeesName.add("" + jobjn.getString("name") + ":" + jobjn.getString("name_id") + "");
                                    opentime.add("" + jobjn.getString("time") + "");
                                    closetime.add("" + jobjn.getString("open") + "");
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), myData, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }
                // A new adapter over centerfees is set on every response, so the spinner shows
                // whatever the lists hold now, including only the placeholder on a first failed
                // load.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(HalfSangamActivity.this, android.R.layout.simple_spinner_item, centerfees);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerArrayAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Choosing the placeholder clears both selection fields, which makes the
                        // submit button ask for a game again.
                        if (spinner.getSelectedItem().toString().equalsIgnoreCase("Select Game")) {
                            st_spinnerCenter = "";
                            st_spinnerCentername = "";
                        } else {
                            // position indexes the parallel lists directly; this is valid because
                            // every list got exactly one item per spinner row.
                            String newbiddingtime = opentime.get(position);
                            String endbiddingtime = closetime.get(position);
                            // Times are expected as 12-hour text with English AM/PM, for example
                            // "02:30 PM", whatever the device's language, and reformatted below with
                            // English digits as "14:30".
                            SimpleDateFormat df_h2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date opentime = null;
                            try {
                                opentime = df_h2.parse(newbiddingtime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Worked example: "02:30 PM" parses to 14:30 of the default day, and
                            // this formatter writes it as "14:30". The same default time zone is
                            // used for parsing and formatting, so the clock time is kept.
                            SimpleDateFormat outputformat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            String output2 = outputformat.format(opentime);
                            SimpleDateFormat df_h3 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date closetime = null;
                            try {
                                closetime = df_h3.parse(endbiddingtime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat outputformat2 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            String closedtime = outputformat2.format(closetime);

                            // Current device time in the same "HH:mm" form, for example "09:05" in
                            // the morning.
                            final Date currentTime = new Date();
                            SimpleDateFormat outputformat3 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            String currentsTime = outputformat3.format(currentTime);

                            System.out.println(output2);
                            // Each "HH:mm" string becomes a float by turning the colon into a
                            // point: "14:30" gives 14.3 and "09:05" gives 9.05. The three values
                            // are only logged here.
                            float lopentime = Float.parseFloat(output2.replace(":", "."));
                            float lclosedtime = Float.parseFloat(closedtime.replace(":", "."));
                            float lcurrenttime = Float.parseFloat(currentsTime.replace(":", "."));
                            Log.e("lopentime", "" + lopentime);
                            Log.e("lclosedtime", "" + lclosedtime);
                            Log.e("lcurrenttime", "" + lcurrenttime);
                            // The stored pair is "name:name_id". For "GameX:12" the id "12" goes
                            // to st_spinnerCenter, and the visible label "GameX [Open]" goes to
                            // st_spinnerCentername.
                            String name = centerfeesName.get(position);
                            String itemsArray[] = name.split(":");
                            st_spinnerCenter = itemsArray[1];
                            st_spinnerCentername = spinner.getSelectedItem().toString();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the dialog is hidden and the spinner keeps its current
                // items.
                Log.e("Error", "Login Error: " + error.getMessage());
                hideDialog();
                // networkResponse exists only when the server answered, so the status code is
                // logged just in those cases.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    int responseCode = response.statusCode;
                    Log.e("Volley", "Error. HTTP Status Code:"+responseCode);
                }
                // NoConnectionError is a subclass of NetworkError in Volley, so it is tested
                // first; otherwise a missing connection would be logged as a plain NetworkError.
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                }else if(error instanceof NoConnectionError){
                    Log.e("Volley", "NoConnectionError");
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", ordId);
                Log.e("paramscat",""+params);
                return params;
            }
        };
        // Volley's default timeout, so that a server that never answers ends in the error
        // listener. A timed-out request is sent once more, with the wait doubled.
        strReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        rq.add(strReq);
    }

    /**
     * Asks Google Play services to update the security provider used for TLS. Any failure, such as
     * Play services missing or out of date, is swallowed so the screen still loads.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Guarded so a second request while one is running does not show the dialog again.
     */
    public void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }


    /**
     * Also ends the pull-to-refresh animation, so a refresh started by swiping stops here whether
     * the request succeeded or failed.
     */
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
        pullToRefresh.setRefreshing(false);
    }

    /**
     * Closes this screen directly, the same as the toolbar's up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sends the picked game and every stored entry as one ticket. On success it stores the new
     * balance, refreshes the welcome line and opens ViewTicketActivity with the server's "msg".
     * The entry slots and rows are left as they are.
     */
    private void submitTicket() {
        pDialog.setMessage("Please Wait ...");
        showDialog();
        // The date is taken from the device clock at submit time, in yyyy-MM-dd form with English
        // digits, for example 2024-03-07.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date da = new Date();
        final String date = df.format(da);
        // The posted date is captured once, here, so a request that is slow to send still carries
        // the day the button was pressed.
        RequestQueue rq = MatkaApp.app.queue();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Cofig.HALF, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                hideDialog();
                // Parsing json
                try {
                    // The reply must hold "balance" and "msg". If either is missing, the
                    // JSONException handler only logs it and the user stays on this screen with
                    // the dialog already hidden.
                    JSONObject jobj = new JSONObject(response);
                    Log.e("response", jobj.toString());
                    String myData = jobj.getString("balance");
                    // The balance is saved to preferences before the welcome line is rebuilt,
                    // because that line reads PREF_LOGINBAL back from preferences.
                    Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, myData);
                    userName.setText(Html.fromHtml("Welcome " + "'" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'" + "<br> Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
                    // The server's message is passed on under "message", the same extra name this
                    // screen reads for its own banner.
                    final Intent intent = new Intent(HalfSangamActivity.this, ViewTicketActivity.class);
                    intent.putExtra("message", jobj.getString("msg"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Login Error: " + error.getMessage());
                // As with the game list, failures are only logged; the entries stay in place so
                // the user can press submit again.
                hideDialog();
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    int responseCode = response.statusCode;
                    Log.e("Volley", "Error. HTTP Status Code:"+responseCode);
                }
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                }else if(error instanceof NoConnectionError){
                    Log.e("Volley", "NoConnectionError");
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields: user id from preferences, fixed user_type "3", the picked game id
                // under "name_id[]", and the capture date. Then comes one "text[OPEN*CLOSE]" field
                // per filled slot, carrying its points.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("user_type", "3");
                params.put("name_id[]", st_spinnerCenter);
                params.put("date", date);
                // Worked example: dataA "5:123:10" adds the field text[5*123]=10. Two entries with
                // the same open and close values map to the same key, so the later one's points
                // replace the earlier one's.
                if (dataA != "") {
                    String itemsArray[] = dataA.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataB != "") {
                    String itemsArray[] = dataB.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataC != "") {
                    String itemsArray[] = dataC.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataD != "") {
                    String itemsArray[] = dataD.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataE != "") {
                    String itemsArray[] = dataE.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataF != "") {
                    String itemsArray[] = dataF.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataG != "") {
                    String itemsArray[] = dataG.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataH != "") {
                    String itemsArray[] = dataH.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataI != "") {
                    String itemsArray[] = dataI.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                if (dataJ != "") {
                    String itemsArray[] = dataJ.split(":");
                    params.put("text[" + itemsArray[0] + "*" + itemsArray[1] + "]", itemsArray[2]);
                }
                Log.e("params", "" + params);
                return params;
            }
        };
        // The same timeout as the game-list request, but a submit is not sent again, so a slow
        // answer cannot book the same entries twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f));
        // Queued on the shared Volley queue; the response or error listener above runs on the main
        // thread and always hides the dialog first.
        rq.add(strReq);
    }
}
