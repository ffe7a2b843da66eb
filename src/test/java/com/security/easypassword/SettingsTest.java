package com.security.easypassword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import db.ImportExportDB;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static HomeActivity settings() {
        HomeActivity home = HomeActivityTest.loggedIn().get();
        HomeActivityTest.chooseInDrawer(home, 2);
        return home;
    }

    /**
     * Positions count headers: 1 is Change Password, 3 Export, 4 Restore and 6 Feedback. For rows
     * that open an activity or a toast, the returned dialog is just whichever one was shown last.
     */
    static Dialog choose(HomeActivity home, int position) {
        ((ListView) home.findViewById(R.id.listView_main)).performItemClick(null, position, 0);
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.titleTV)).getText().toString();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * The master password is the first entry of the settings password list.
     */
    static String master() {
        return PasswordsTest.db().getSettingsPassword().get(0);
    }

    @Test
    public void settingsListsItsEntries() {
        ListView list = (ListView) settings().findViewById(R.id.listView_main);
        assertEquals(List.of("# PASSWORD", "Change Password", "# BACKUP", "Export Password", "Restore Password",
                "# OTHERS", "Feedback"), PasswordsTest.rows(list.getAdapter()));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTheNewOneTwice() {
        // A wrong old password only changes the dialog title; nothing is saved.
        Dialog dialog = choose(settings(), 1);
        type(dialog, R.id.oldPasswordTxt, "nope");
        type(dialog, R.id.newPasswordTxt, "n3w");
        type(dialog, R.id.confirmNewPasswordTxt, "n3w");
        dialog.findViewById(R.id.saveBtn).performClick();
        assertEquals("Invalid Old Password", title(dialog));

        // With the right old password but a confirmation that differs, the title reports the
        // mismatch and the master password is unchanged.
        type(dialog, R.id.oldPasswordTxt, "s3cret");
        type(dialog, R.id.confirmNewPasswordTxt, "other");
        dialog.findViewById(R.id.saveBtn).performClick();
        assertEquals("New Password Mismatched", title(dialog));
        assertEquals("s3cret", master());

        // Once all three fields agree the password is saved, and the dialog closes itself within
        // 2000 ms.
        type(dialog, R.id.confirmNewPasswordTxt, "n3w");
        dialog.findViewById(R.id.saveBtn).performClick();
        assertEquals("Password Changed", title(dialog));
        assertEquals("n3w", master());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exportThenRestoreBringsTheBackupBackAndKeepsTheMasterPassword() {
        // Export reports with a toast and writes exactly one file into the backup folder.
        PasswordsTest.store("bank", 1, "b1");
        HomeActivity home = settings();
        choose(home, 3);
        assertEquals("export", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStorageDirectory(), ImportExportDB.BACKUP_FOLDER);
        assertEquals(1, folder.listFiles().length);

        // A row and a new master password are added after the backup. The restore should drop the
        // row but keep "n3w".
        PasswordsTest.store("later", 1, "l1");
        PasswordsTest.db().updateSettingsPassword("n3w");

        // Restore checks the current master password, so the old "s3cret" is refused and "n3w"
        // unlocks the file chooser.
        Dialog dialog = choose(home, 4);
        type(dialog, R.id.oldPasswordTxt, "s3cret");
        dialog.findViewById(R.id.restoreBtn).performClick();
        assertEquals("INVALID PASSWORD", title(dialog));
        type(dialog, R.id.oldPasswordTxt, "n3w");
        dialog.findViewById(R.id.restoreBtn).performClick();
        assertEquals("CHOOSE FILE", title(dialog));

        // Opening the backup folder lists "« back «" first, then its files. Choosing the one
        // backup file sets the title to FILE SELECTED.
        ListView directories = (ListView) dialog.findViewById(R.id.directoryList);
        directories.performItemClick(null, position(directories, ImportExportDB.BACKUP_FOLDER), 0);
        String backup = folder.listFiles()[0].getName();
        assertEquals("« back «", directories.getAdapter().getItem(0));
        directories.performItemClick(null, position(directories, backup), 0);
        assertEquals("FILE SELECTED", title(dialog));

        // After the restore only the backed-up "bank" row exists, while the master password stays
        // "n3w".
        dialog.findViewById(R.id.restoreBtn).performClick();
        assertEquals("RESTORED", title(dialog));
        assertEquals(1, PasswordsTest.db().getSearchPasswords("").size());
        assertEquals("bank", PasswordsTest.db().getSearchPasswords("").get(0).get_title());
        assertEquals("n3w", master());
    }

    @Test
    public void restoreWithoutExternalStorageListsNoFolder() {
        // Deleting the storage directory works only if it is empty, so the test also accepts it
        // already being absent. The dialog still shows, with an empty list.
        assertTrue(Environment.getExternalStorageDirectory().delete() || !Environment.getExternalStorageDirectory().exists());
        HomeActivity home = settings();
        Dialog dialog = choose(home, 4);
        assertTrue(dialog.isShowing());
        assertEquals(0, ((ListView) dialog.findViewById(R.id.directoryList)).getAdapter().getCount());
    }

    /**
     * Returns the first row whose item equals the name, or fails the test with AssertionError.
     */
    static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void feedbackIsSentWithTheAccountAndNeedsASubject() throws Exception {
        StandIns.start();
        Path kept = StandIns.OUT.toPath().resolve("feedback.txt");
        Files.deleteIfExists(kept);
        // The feedback form fills its email field from this Google account.
        LoginActivityTest.addGoogleAccount("owner@gmail.com");
        HomeActivity home = settings();
        choose(home, 6);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("owner@gmail.com", PasswordsTest.text(feedback, R.id.emailTxt));

        // Without a subject the title field gets an error and the submit button stays enabled.
        feedback.findViewById(R.id.submitBtn).performClick();
        assertEquals("Title is required!", ((EditText) feedback.findViewById(R.id.titleTxt)).getError().toString());
        assertTrue(feedback.findViewById(R.id.submitBtn).isEnabled());

        PasswordsTest.type(feedback, R.id.titleTxt, "Nice app");
        PasswordsTest.type(feedback, R.id.descriptionTxt, "It keeps my passwords.");
        // Submitting queues a request; its retry policy must give up on a timeout instead of
        // retrying.
        feedback.findViewById(R.id.submitBtn).performClick();
        StandIns.assertGivesUpOnTimeout(feedback);
        // a reply that comes after more than 2 s is still waited for, and submit stays off till then
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.snackBar.isShowing());
        assertFalse(feedback.findViewById(R.id.submitBtn).isEnabled());
        // answer keeps idling until the reply replaces the "Sending" text.
        assertEquals("Feedback sent successfully.", StandIns.answer(feedback.snackBar));
        assertTrue(feedback.snackBar.isShowing());
        String sent = new String(Files.readAllBytes(kept), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("From: owner@gmail.com") && sent.contains("Subject: Nice app")
                && sent.contains("It keeps my passwords."));
        // 2000 ms after the reply the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(feedback.isFinishing());
    }
}
