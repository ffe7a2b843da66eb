package com.security.easypassword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.nispok.snackbar.SnackbarManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import db.DBHandler;
import utilities.PasswordHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static LoginActivity open(String masterPassword) {
        if (masterPassword != null) {
            new DBHandler(RuntimeEnvironment.getApplication(), null, null, 1).updateSettingsPassword(masterPassword);
        }
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static String startedActivity(LoginActivity login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The value kept under the session key: never the master password itself. */
    static void assertSessionKeyHidesThePassword(LoginActivity login, String password) {
        String kept = login.getSharedPreferences(LoginActivity.MyPREFERENCES, Context.MODE_PRIVATE)
                .getString(LoginActivity.pass, null);
        assertNotNull(kept);
        assertNotEquals(password, kept);
    }

    static void type(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.passwordTxt)).setText(password);
    }

    @Test
    public void firstRunSavesTheMasterPasswordEncryptedAndOpensHome() {
        LoginActivity login = open(null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.txtFirstRun).getVisibility());
        assertEquals("SAVE & LOGIN", ((Button) login.findViewById(R.id.loginBtn)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.forgotPasswordBtn).getVisibility());

        type(login, "s3cret");
        login.findViewById(R.id.loginBtn).performClick();

        assertEquals(HomeActivity.class.getName(), startedActivity(login));
        Cursor row = new DBHandler(login, null, null, 1).getReadableDatabase()
                .rawQuery("SELECT _password, _first_run FROM settings", null);
        row.moveToFirst();
        String stored = row.getString(0);
        assertEquals(2, row.getInt(1));
        row.close();
        assertNotEquals("s3cret", stored);
        assertEquals("s3cret", PasswordHelper.decrypt(stored));
        assertSessionKeyHidesThePassword(login, "s3cret");
    }

    @Test
    public void onlyTheRightPasswordOpensHome() {
        LoginActivity login = open("s3cret");
        assertEquals(View.GONE, login.findViewById(R.id.txtFirstRun).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.forgotPasswordBtn).getVisibility());

        type(login, "wrong");
        login.findViewById(R.id.loginBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedActivity(login));
        assertEquals("Wrong Password.", SnackbarManager.getCurrentSnackbar().getText().toString());

        type(login, "s3cret");
        ((EditText) login.findViewById(R.id.passwordTxt)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(HomeActivity.class.getName(), startedActivity(login));
        assertTrue(login.isFinishing());
        assertSessionKeyHidesThePassword(login, "s3cret");
    }

    @Test
    public void aStoredSessionKeyGoesStraightToHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginActivity.MyPREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(LoginActivity.pass, "s3cret").commit();
        assertEquals(HomeActivity.class.getName(), startedActivity(open("s3cret")));
    }

    static void addGoogleAccount(String name) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(name, "com.google"));
    }

    static String forgotPasswordAnswer(LoginActivity login) throws InterruptedException {
        login.findViewById(R.id.forgotPasswordBtn).performClick();
        return StandIns.answer(login.snackBar);
    }

    @Test
    public void forgotPasswordMailsTheMasterPasswordToTheGoogleAccount() throws Exception {
        StandIns.start();
        Path mail = StandIns.OUT.toPath().resolve("mail-backup.txt");
        Files.deleteIfExists(mail);
        addGoogleAccount("owner@gmail.com");
        LoginActivity login = open("s3cret");
        View button = login.findViewById(R.id.forgotPasswordBtn);
        button.performClick();
        StandIns.assertGivesUpOnTimeout(login);

        // a reply that comes after more than 2 s is still waited for, and shown
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.snackBar.isShowing());
        assertFalse(button.isEnabled());
        assertEquals("Please check your email for password.", StandIns.answer(login.snackBar));
        assertTrue(login.snackBar.isShowing());
        String sent = new String(Files.readAllBytes(mail), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("To: owner@gmail.com") && sent.contains("s3cret"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(button.isEnabled());
    }

    @Test
    public void forgotPasswordShowsTheServiceError() throws Exception {
        StandIns.start();
        addGoogleAccount("owner@gmail.com");
        // an empty master password is refused by the service
        assertEquals("Error", forgotPasswordAnswer(open("")));
    }

    @Test
    public void forgotPasswordWithoutNetworkSaysSo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        addGoogleAccount("owner@gmail.com");
        assertEquals("Unable to connect to the internet, please try again later.", forgotPasswordAnswer(open("s3cret")));
    }
}
