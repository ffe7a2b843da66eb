package com.security.easypassword;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.security.SecureRandom;

/**
 * Offers a random password. generatedPassword holds it once the user takes it, and stays empty
 * when the user cancels.
 */
public class GeneratePasswordDialogBox extends Dialog implements android.view.View.OnClickListener {
    private static final String CHARACTERS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()-_=+";
    private static final int LENGTH = 12;

    public Activity c;
    public Button use, cancel;
    public TextView passwordTV;
    public String generatedPassword = "";

    public GeneratePasswordDialogBox(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_generate_password);
        use = (Button) findViewById(R.id.useBtn);
        cancel = (Button) findViewById(R.id.cancelBtn);
        use.setOnClickListener(this);
        cancel.setOnClickListener(this);

        passwordTV = (TextView) findViewById(R.id.generatedPasswordTV);
        passwordTV.setText(GeneratePassword());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.useBtn:
                generatedPassword = passwordTV.getText().toString();
                dismiss();
                break;
            case R.id.cancelBtn:
                dismiss();
                break;
            default:
                break;
        }
    }

    public String GeneratePassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            password.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return password.toString();
    }
}
