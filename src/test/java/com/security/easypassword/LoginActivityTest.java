package com.security.easypassword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import db.DBHandler;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void firstRunSavesTheMasterPasswordEncryptedAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.txtFirstRun).getVisibility());
        assertEquals("SAVE & LOGIN", ((Button) login.findViewById(R.id.loginBtn)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.forgotPasswordBtn).getVisibility());

        ((EditText) login.findViewById(R.id.passwordTxt)).setText("s3cret");
        login.findViewById(R.id.loginBtn).performClick();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        android.database.Cursor row = new DBHandler(login, null, null, 1).getReadableDatabase()
                .rawQuery("SELECT _password FROM settings", null);
        row.moveToFirst();
        String stored = row.getString(0);
        row.close();
        assertNotEquals("s3cret", stored);
        assertEquals("s3cret", utilities.PasswordHelper.decrypt(stored));
    }
}
