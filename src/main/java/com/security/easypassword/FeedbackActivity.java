/*
 * Collects a feedback subject and description and posts them, with the device's email address, as
 * form fields to a web endpoint through a Volley queue. submitFeedback_onClick disables the submit
 * button, checks the title and copies the text into fields that getParams reads later.
 * SendFeedback then checks connectivity and sends. One snackbar serves every outcome: its text
 * changes at each stage, and a Handler dismisses it 2000 ms after the result. Success closes the
 * activity, and every failure path re-enables the button so the user can try again.
 */
package com.security.easypassword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.HashMap;
import java.util.Map;

import utilities.ScreenOn;
import utilities.Util;
import utilities.VolleySingleton;

public class FeedbackActivity extends ActionBarActivity {
    EditText title;
    EditText email;
    EditText description;
    Button submitFeedBack;
    private Toolbar toolbar;
    private Typeface customFont;
    /**
     * Base context, used to build the snackbar and for the network check.
     */
    Context appContext = null;
    /**
     * Created anew in each SendFeedback call; the response listeners and delayed runnables change
     * and dismiss whatever this field holds at that time.
     */
    Snackbar snackBar = null;
    boolean status = false;

    /**
     * Captured on submit and read by getParams when Volley builds the request body, so they must
     * be set before SendFeedback queues the request.
     */
    String subjectFeedback="", descriptionFeedback="", emailFeedback="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        customFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        appContext = this.getBaseContext();

        initializeDefaultUI();

        ScreenOn screenOn = new ScreenOn(this);
        screenOn.On();
    }

    public void initializeDefaultUI(){
        title = (EditText) findViewById(R.id.titleTxt);
        email = (EditText) findViewById(R.id.emailTxt);
        description = (EditText) findViewById(R.id.descriptionTxt);
        submitFeedBack = (Button) findViewById(R.id.submitBtn);

        toolbar = (Toolbar) findViewById(R.id.app_bar_home);
        toolbar.setTitle("Feedback");
        toolbar.setTitleTextAppearance(this, android.R.attr.textAppearanceSmall);
        title.setTypeface(customFont);
        email.setTypeface(customFont);
        // Pre-fills the email field from Util; submit reads the address from Util again rather
        // than from this field, so text typed here is not what gets sent.
        email.setText(Util.getEmailAddress(getApplicationContext()));
        description.setTypeface(customFont);

        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        TextView emaitTV = (TextView) findViewById(R.id.emailTV);
        TextView desctiptionTV = (TextView) findViewById(R.id.desTV);

        titleTV.setTypeface(customFont);
        emaitTV.setTypeface(customFont);
        desctiptionTV.setTypeface(customFont);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void submitFeedback_onClick(View v){
        // Disabled first so repeated taps cannot queue duplicate requests; each path that does not
        // close the screen enables it again.
        submitFeedBack.setEnabled(false);
        if (title.getText().toString().length() == 0) {
            title.setError("Title is required!");
            submitFeedBack.setEnabled(true);
        } else {
            subjectFeedback = title.getText().toString();
            descriptionFeedback = description.getText().toString();
            emailFeedback = Util.getEmailAddress(getApplicationContext());
            SendFeedback();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_password, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
         if (id == android.R.id.home) {

             finish();
             return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void SendFeedback() {
        Util util = new Util();

        // Indefinite duration keeps the snackbar up until one of the delayed runnables below
        // dismisses it.
        snackBar = Snackbar.with(appContext) // context
                .position(Snackbar.SnackbarPosition.TOP)
                .type(SnackbarType.MULTI_LINE)
                .text("")
                .color(Color.rgb(21, 101, 192))
                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                .swipeToDismiss(false);

        // Check Network connection
        if (util.isNetworkAvailable(appContext) == true) {

            // Shown before queuing so the user sees progress while the request is in flight.
            snackBar.text("Sending feedback. Please wait.");
            snackBar.show(this);

            //send feedback here
            try {
                // POST request whose form body comes from getParams below; Volley delivers both
                // listeners on the main thread, so they can touch views directly.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://feedback.example/a0102/",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any response body containing "success" counts as sent. Other
                                // bodies leave the snackbar text unchanged and do not close the
                                // screen; the snackbar is dismissed and submit enabled after 2000 ms.
                                if (response.contains("success")) {
                                    snackBar.text("Feedback sent successfully.");
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            snackBar.dismiss();
                                            finish();
                                        }
                                    }, 2000);

                                } else {
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            snackBar.dismiss();
                                            submitFeedBack.setEnabled(true);
                                        }
                                    }, 2000);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A message naming UnknownHostException gets the connectivity
                                // text; any other error, including one with a null message, gets
                                // the generic text.
                                if (error.getMessage() != null && error.getMessage().contains("java.net.UnknownHostException")) {
                                    snackBar.text("Unable to connect to the internet, please try again later.");
                                } else {
                                    snackBar.text("Error");
                                }
                                // Red marks the failure for the 2000 ms before the snackbar is
                                // dismissed and submit is enabled again.
                                snackBar.color(Color.RED);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        snackBar.dismiss();
                                        submitFeedBack.setEnabled(true);
                                    }
                                }, 2000);
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Posted as t_token alongside the three captured fields; Volley encodes
                        // this map as a URL-encoded form body.
                        String token = "YOUR_FEEDBACK_TOKEN";

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("t_token", token);
                        params.put("SUBJECT", subjectFeedback);
                        params.put("DESCRIPTION", descriptionFeedback);
                        params.put("EMAIL", emailFeedback);
                        return params;
                    }
                };

                // The timeout is fixed at 50000 ms, and a failed attempt is not retried.
                stringRequest.setRetryPolicy(new RetryPolicy() {
                    @Override
                    public int getCurrentTimeout() {
                        return 50000;
                    }

                    @Override
                    public int getCurrentRetryCount() {
                        return 50000;
                    }

                    @Override
                    public void retry(VolleyError error) throws VolleyError {
                        throw error;
                    }
                });

                // Queued through VolleySingleton; the call returns at once and the result arrives
                // later through the listeners above.
                VolleySingleton.getmInstance(this).addToRequestQue(stringRequest);

            } catch (Exception ex) {
                // Only exceptions thrown while building or queuing the request land here; network
                // failures go to the error listener instead.
                Log.e("SendMail", ex.getMessage(), ex);
                snackBar.text("An error occurred. Please try again later.");
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snackBar.dismiss();
                        submitFeedBack.setEnabled(true);
                    }
                }, 2000);
            }
        } else {
            // Without a connection nothing is sent; the message shows for 2000 ms and then submit
            // is enabled again.
            snackBar.text("Unable to connect to the internet, please try again later.");
            snackBar.show(this);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    snackBar.dismiss();
                    submitFeedBack.setEnabled(true);
                }
            }, 2000);
        }
    }
}
