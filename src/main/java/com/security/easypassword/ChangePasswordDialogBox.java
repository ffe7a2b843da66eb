/*
 * Changes the app's settings password in a dialog. onCreate lays out the old, new and confirm
 * fields with Save and Cancel buttons and sends both clicks to onClick. Save runs ChangePassword,
 * which reads the stored password from DBHandler and requires the typed old password to equal its
 * first element and the two new entries to match. It then writes the new password and closes the
 * dialog two seconds later. Each failure is shown by changing the title text and colour, and the
 * dialog stays open so the user can retry.
 */
package com.security.easypassword;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import db.DBHandler;

import java.util.List;

public class ChangePasswordDialogBox extends Dialog implements android.view.View.OnClickListener {
    public TextView titleTV;
    /**
     * The activity that opened the dialog, used as the DBHandler context and for the toast.
     */
    public Activity c;
    public Dialog d;
    public Button save, cancel;
    public EditText oldPassword,newPassword,confirmNewPassword;
    /**
     * Hold the typed old password and the stored one from the most recent Save.
     */
    public String oldPasswordStr, oldPasswordFromDB;
    private Typeface customFont;

    public ChangePasswordDialogBox(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        // This call must come before setContentView, because Android rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_password);
        save = (Button) findViewById(R.id.saveBtn);
        cancel = (Button) findViewById(R.id.cancelBtn);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);

        oldPassword = (EditText) findViewById(R.id.oldPasswordTxt);
        newPassword = (EditText) findViewById(R.id.newPasswordTxt);
        confirmNewPassword = (EditText) findViewById(R.id.confirmNewPasswordTxt);

        titleTV = (TextView)findViewById(R.id.titleTV);
        TextView oldPassTV = (TextView) findViewById(R.id.oldPassTV);
        TextView newPassTV = (TextView) findViewById(R.id.newPassTV);
        TextView confirmPassTV = (TextView)findViewById(R.id.confirmPassTV);

        oldPassTV.setTypeface(customFont);
        newPassTV.setTypeface(customFont);
        confirmPassTV.setTypeface(customFont);

    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so every other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.saveBtn:
                ChangePassword();
                break;
            case R.id.cancelBtn:
                dismiss();
                break;
            default:
                break;
        }
    }
    public void ChangePassword(){
        DBHandler dbHandler = new DBHandler(c, null, null, 1);
        // A null list is reported with a toast. Otherwise only element 0 is used as the current
        // password.
        List<String> settings = dbHandler.getSettingsPassword();
        if(settings != null)
        {
            oldPasswordStr = oldPassword.getText().toString();
            oldPasswordFromDB = settings.get(0);
            // The comparison is exact and case-sensitive.
            if(oldPasswordStr.equals(oldPasswordFromDB))
            {
                // The new password and its confirmation must be equal strings. Two empty fields
                // are also equal, so an empty password is saved.
                if(newPassword.getText().toString().equals(confirmNewPassword.getText().toString())) {
                    titleTV.setText("Password Changed");
                    titleTV.setBackgroundColor(Color.rgb(8, 231, 9));
                    dbHandler.updateSettingsPassword(newPassword.getText().toString());

                    // A Handler created without arguments binds to the calling thread's looper,
                    // here the UI thread. dismiss therefore runs there after 2000 ms, and the
                    // green confirmation stays visible until then.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            dismiss();
                        }
                    }, 2000);



                }else{
                    // On a mismatch the dialog stays open with a red title so the user can correct
                    // the fields.
                    titleTV.setText("New Password Mismatched");
                    titleTV.setBackgroundColor(Color.RED);
                }

            }
            else{
                titleTV.setText("Invalid Old Password");
                titleTV.setBackgroundColor(Color.RED);
            }


        }
        else
            Toast.makeText(c, "Cannot connect to database", Toast.LENGTH_SHORT).show();
    }
}
