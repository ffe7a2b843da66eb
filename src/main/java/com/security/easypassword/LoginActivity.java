package com.security.easypassword;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionSwipeListener;

import db.DBHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utilities.PasswordHelper;
import utilities.Util;
import utilities.VolleySingleton;

public class LoginActivity extends ActionBarActivity {

    SharedPreferences sharedpreferences;

    Snackbar snackBar = null;
    Context appContext = null;
    int firstRun = 0;
    String passwordLogin = "";
    String userPasswordEnc = "";
    String gmailToSend = "";
    public static final String MyPREFERENCES = "eazyPrefs" ;
    public static final String name = "nameKey";
    public static final String pass = "passwordKey";
    private EditText password;
    private Button loginBtn;
    private Button forgotPasswordBtn;
    private TextView firstWelcomeMessage;

    DBHandler dbHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        appContext = getBaseContext();

        dbHandler = new DBHandler(this, null, null, 1);

        List<String> settings = dbHandler.getSettingsPassword();
        if (!settings.isEmpty()) {
            passwordLogin = settings.get(0);
            firstRun = Integer.parseInt(settings.get(1));
        }

        firstWelcomeMessage = (TextView) findViewById(R.id.txtFirstRun);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        forgotPasswordBtn = (Button) findViewById(R.id.forgotPasswordBtn);

        if (firstRun != 2) {
            firstWelcomeMessage.setVisibility(View.VISIBLE);
            loginBtn.setText("SAVE & LOGIN");
            forgotPasswordBtn.setVisibility(View.GONE);
        }
        password = (EditText) findViewById(R.id.passwordTxt);
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login(v);
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onResume() {
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Get value of password from key
        if (sharedpreferences.contains(pass)) {
            Intent i = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
        super.onResume();
    }

    public void login(View view) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        String enteredPassword = password.getText().toString();

        if (firstRun == 2 && enteredPassword.equals(passwordLogin)) {

            //Storing the key into Shared Preferences always when user enter correct password
            editor.putString(pass, PasswordHelper.encrypt(enteredPassword));
            editor.commit(); // commit changes

            Intent i = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            finish();
        } else if (firstRun != 2) {
            dbHandler.updateSettingsPassword(enteredPassword);
            //Storing the key into Shared Preferences always when user enter correct password
            editor.putString(pass, PasswordHelper.encrypt(enteredPassword));
            editor.commit(); // commit changes

            Intent i = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            finish();

        } else {
            SnackbarManager.show(Snackbar.with(LoginActivity.this).position(Snackbar.SnackbarPosition.TOP)
                    .text("Wrong Password.").color(Color.rgb(252, 39, 17))
                    .swipeListener(new ActionSwipeListener() {
                        @Override
                        public void onSwipeToDismiss() {

                        }
                    })
            );

        }
    }

    public void forgotPassword(View view) {

        forgotPasswordBtn.setEnabled(false);
        Util util = new Util();

        gmailToSend = util.getGmailAccountAddress(LoginActivity.this);

        userPasswordEnc = dbHandler.getSettingsPassword().get(0);

        snackBar = Snackbar.with(appContext).position(Snackbar.SnackbarPosition.TOP)
                .type(SnackbarType.MULTI_LINE)
                .text("Trying ...")
                .color(Color.rgb(21, 101, 192))
                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                .swipeToDismiss(false);

        snackBar.show(LoginActivity.this);

        if (util.isNetworkAvailable(LoginActivity.this)) {

            snackBar.text("Sending email to " + gmailToSend + ". Please wait.");

            // Sending to mail
            if (gmailToSend != "") {

                try {

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://mail-backup.example/a0103/",
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    if (response.contains("success")) {
                                        snackBar.text("Please check your email for password.");
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            snackBar.dismiss();
                                            forgotPasswordBtn.setEnabled(true);
                                        }
                                    }, 2000);
                                }
                            },
                            new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (error.getMessage() != null && error.getMessage().contains("java.net.UnknownHostException")) {
                                        snackBar.text("Unable to connect to the internet, please try again later.");
                                    } else {
                                        snackBar.text("Error");
                                    }
                                    snackBar.color(Color.RED);

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            snackBar.dismiss();
                                            forgotPasswordBtn.setEnabled(true);
                                        }
                                    }, 2000);
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("t_token", "YOUR_TOKEN_HERE");
                            params.put("t_password", userPasswordEnc);
                            params.put("t_email_to", gmailToSend);
                            return params;
                        }
                    };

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

                    //adding the string request to request queue
                    VolleySingleton.getmInstance(LoginActivity.this).addToRequestQue(stringRequest);

                } catch (Exception ex) {
                    Log.e("SendMail", ex.getMessage(), ex);
                    snackBar.text("An error occurred. Please try again later.");

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            snackBar.dismiss();
                            forgotPasswordBtn.setEnabled(true);
                        }
                    }, 2000);
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        snackBar.dismiss();
                        forgotPasswordBtn.setEnabled(true);
                    }
                }, 2000);
            }
        } else {
            snackBar.text("Unable to connect to the internet, please try again later.");
            snackBar.show(LoginActivity.this);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    snackBar.dismiss();
                    forgotPasswordBtn.setEnabled(true);
                }
            }, 2000);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }
}
