/*
 * Robolectric tests for the password list, the reveal button on rows, the add and edit screens,
 * the generator dialog, search, and the PasswordFragment form. They also hold the static helpers
 * the notes and settings tests call: db, store, rows, menu, open, text and type. The helpers work
 * through the real DBHandler and real views, so data a test stores is what the activities then
 * read. Result code 2 from an editor is what the tests use to make a list reload.
 */
package com.security.easypassword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import db.DBHandler;
import fragments.PasswordFragment;
import model.PasswordModel;
import model.PasswordModelShort;
import sectionlistview.EntryItem;
import sectionlistview.SectionItem;

@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    /**
     * Each call builds a new handler on the application context with the arguments null, null and
     * 1. The tests rely on every such handler seeing the same stored rows.
     */
    static DBHandler db() {
        return new DBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
    }

    static int store(String title, int category, String password) {
        PasswordModel model = new PasswordModel();
        model.set_title(title);
        model.set_category_id(category);
        model.set_username("me");
        model.set_password(password);
        model.set_uri("https://" + title + ".example");
        model.set_short_description("about " + title);
        db().addPassword(model);
        return db().getSearchPasswords(title).get(0).get_id();
    }

    /** What a list shows, row by row: "# HEADER" for a header, the title for an entry. */
    static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Each item must be a SectionItem or an EntryItem; any other type throws
            // ClassCastException here.
            rows.add(item instanceof SectionItem ? "# " + ((SectionItem) item).getTitle() : ((EntryItem) item).title);
        }
        return rows;
    }

    /**
     * Runs the toolbar menu action with this id, then idles the main looper so work it posted has
     * run before the caller asserts.
     */
    static void menu(android.app.Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.app_bar_home)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity with an explicit intent carrying one int extra, and setup takes it
     * through create, start and resume.
     */
    static <T extends android.app.Activity> T open(Class<T> screen, String extra, int id) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(extra, id)).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void listIsAlphabeticalThenByCategoryAndOpensTheEditor() {
        // "Amazon" and "apple" differ in case but share the A section. "7zip" starts with a digit,
        // so it lands in NUMBERS.
        store("bank", 1, "b1");
        store("Amazon", 6, "a1");
        store("apple", 2, "a2");
        store("7zip", 3, "z1");
        HomeActivity home = HomeActivityTest.loggedIn().get();
        ListView list = (ListView) home.findViewById(R.id.listView_main);
        assertEquals(List.of("# A", "Amazon", "apple", "# B", "bank", "# NUMBERS", "7zip"), rows(list.getAdapter()));
        // Headers are disabled, so a click on row 0 does not open anything.
        assertFalse(list.getAdapter().isEnabled(0));

        // The first sort groups by category: 1 under BANKING & FINANCE, 2 EMAIL, 3 PC & GADGETS, 6
        // WEB. A second sort brings back the alphabetical list.
        menu(home, R.id.action_sort);
        assertEquals(List.of("# BANKING & FINANCE", "bank", "# EMAIL", "apple", "# PC & GADGETS", "7zip", "# WEB", "Amazon"),
                rows(list.getAdapter()));
        menu(home, R.id.action_sort);
        assertEquals("# A", rows(list.getAdapter()).get(0));

        // Back in alphabetical order, position 2 is "apple" ("# A", "Amazon", "apple"). Its id
        // travels as PASSWORD_ID to EditPasswordActivity.
        list.performItemClick(null, 2, 0);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPasswordActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(db().getSearchPasswords("apple").get(0).get_id(), edit.getIntExtra("PASSWORD_ID", -1));

        // A password stored after the list was built appears only once request 1 comes back with
        // result 2.
        store("cloud", 7, "c1");
        HomeActivityTest.shown(home).onActivityResult(1, 2, null);
        assertTrue(rows(list.getAdapter()).contains("cloud"));
    }

    @Test
    public void aRowShowsItsPasswordOnlyWhenAsked() {
        store("bank", 1, "b1");
        HomeActivity home = HomeActivityTest.loggedIn().get();
        ListView list = (ListView) home.findViewById(R.id.listView_main);
        // Position 1 is the "bank" entry. Its summary shows ten asterisks until the button is
        // pressed, shows "b1", and masks again on a second press.
        View row = list.getAdapter().getView(1, null, list);
        TextView summary = (TextView) row.findViewById(R.id.list_item_entry_summary);
        assertEquals("**********", summary.getText().toString());
        row.findViewById(R.id.showPasswordBtn).performClick();
        assertEquals("b1", summary.getText().toString());
        row.findViewById(R.id.showPasswordBtn).performClick();
        assertEquals("**********", summary.getText().toString());
    }

    @Test
    public void newActionAddsAPasswordAndTheTitleIsRequired() {
        HomeActivity home = HomeActivityTest.loggedIn().get();
        menu(home, R.id.action_new);
        Intent started = shadowOf(home).getNextStartedActivity();
        // The intent the new action started is used to build the add screen, as the app would
        // launch it.
        AddPasswordActivity add = Robolectric.buildActivity(AddPasswordActivity.class, started).setup().get();

        // The show button toggles the field: a null transformation method shows plain text, and
        // the second press puts PasswordTransformationMethod back.
        type(add, R.id.passwordTxt, "pw");
        ((Button) add.findViewById(R.id.showPasswordBtn)).performClick();
        assertNull(((EditText) add.findViewById(R.id.passwordTxt)).getTransformationMethod());
        ((Button) add.findViewById(R.id.showPasswordBtn)).performClick();
        assertTrue(((EditText) add.findViewById(R.id.passwordTxt)).getTransformationMethod() instanceof PasswordTransformationMethod);

        // With no title, the error is set on the title field and the activity does not finish.
        add.addPassword_onClick(null);
        assertEquals("Title is required!", ((EditText) add.findViewById(R.id.titleTxt)).getError().toString());
        assertFalse(add.isFinishing());

        type(add, R.id.titleTxt, "mail");
        type(add, R.id.usernameTxt, "me@mail.example");
        type(add, R.id.uriTxt, "https://mail.example");
        type(add, R.id.descriptionTxt, "work mail");
        ((Spinner) add.findViewById(R.id.categorySpinner)).setSelection(2);
        // A valid save returns result 2 and finishes the activity.
        add.addPassword_onClick(null);
        assertEquals(2, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());

        // The saved row is read back in full by the id its title search finds.
        PasswordModel saved = db().getPassword(db().getSearchPasswords("mail").get(0).get_id());
        assertEquals("me@mail.example", saved.get_username());
        assertEquals("pw", saved.get_password());
        assertEquals("https://mail.example", saved.get_uri());
        assertEquals("work mail", saved.get_short_description());
        assertEquals(2, saved.get_category_id());
    }

    @Test
    public void generatedPasswordIsPutInTheFieldOnlyWhenTaken() {
        // Built without an intent, since the generator needs none.
        AddPasswordActivity add = Robolectric.buildActivity(AddPasswordActivity.class).setup().get();
        EditText password = (EditText) add.findViewById(R.id.passwordTxt);
        password.setText("mine");

        // Cancelling the dialog leaves the user's own text; the looper is idled so any posted
        // dialog work has run first.
        add.generatePassword_onClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mine", password.getText().toString());

        add.generatePassword_onClick(null);
        // The offered password is 12 characters long. Using it puts it in the field and leaves it
        // readable (null transformation method).
        GeneratePasswordDialogBox dialog = (GeneratePasswordDialogBox) ShadowDialog.getLatestDialog();
        String offered = ((TextView) dialog.findViewById(R.id.generatedPasswordTV)).getText().toString();
        assertEquals(12, offered.length());
        dialog.findViewById(R.id.useBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(offered, password.getText().toString());
        assertNull(password.getTransformationMethod());
    }

    @Test
    public void editorShowsSavesCopiesAndDeletesWithUndo() {
        // Category 1 shows in the spinner as "Banking & Finance".
        int id = store("bank", 1, "b1");
        EditPasswordActivity edit = open(EditPasswordActivity.class, "PASSWORD_ID", id);
        assertEquals("bank", text(edit, R.id.titleTxt));
        assertEquals("b1", text(edit, R.id.passwordTxt));
        assertEquals("Banking & Finance", ((Spinner) edit.findViewById(R.id.categorySpinner)).getSelectedItem());

        // The copy action puts the stored password on the clipboard as the first item of the
        // primary clip.
        menu(edit, R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("b1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An emptied title blocks the update, as in the add screen.
        type(edit, R.id.titleTxt, "");
        edit.updatePassword_onClick(null);
        assertFalse(edit.isFinishing());
        type(edit, R.id.titleTxt, "my bank");
        type(edit, R.id.passwordTxt, "b2");
        edit.updatePassword_onClick(null);
        assertEquals(2, shadowOf(edit).getResultCode());
        assertEquals("my bank", db().getPassword(id).get_title());
        assertEquals("b2", db().getPassword(id).get_password());

        // The editor finished after saving, so a new one is opened for the delete.
        edit = open(EditPasswordActivity.class, "PASSWORD_ID", id);
        menu(edit, R.id.action_delete);
        // An empty search text matches every title, so an empty result means the delete took
        // effect at once, before the snackbar closes.
        assertTrue(db().getSearchPasswords("").isEmpty());
        assertEquals(edit.getResources().getColor(R.color.primaryColorDark), SnackbarManager.getCurrentSnackbar().getColor());
        // The snackbar's action stores the password again with its edited title and password.
        SnackbarManager.getCurrentSnackbar().findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
        List<PasswordModelShort> back = db().getSearchPasswords("");
        assertEquals("my bank", back.get(0).get_title());
        assertEquals("b2", back.get(0).get_password());
        // After 3000 ms of looper time the activity finishes with result 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void searchFindsByTheStartOfTheTitleAndOpensTheEditor() {
        // "abacus" contains "ba" but does not start with it, so only "Barn" and "bank" match, in
        // the order shown. Typing alone updates the results.
        store("bank", 1, "b1");
        store("Barn", 7, "b2");
        store("abacus", 7, "a1");
        HomeActivity home = HomeActivityTest.loggedIn().get();
        menu(home, R.id.action_search);
        SearchPasswordActivity search = Robolectric.buildActivity(SearchPasswordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView results = (ListView) search.findViewById(R.id.listView_main);

        type(search, R.id.searchTxt, "ba");
        assertEquals(List.of("Barn", "bank"), rows(results.getAdapter()));

        // The click opens the editor for "Barn". The test then stands in for the editor: it
        // deletes the row and returns result 2 to the search.
        results.performItemClick(null, 0, 0);
        Intent edit = shadowOf(search).getNextStartedActivity();
        assertEquals(db().getSearchPasswords("Barn").get(0).get_id(), edit.getIntExtra("PASSWORD_ID", -1));
        db().deletePassword(edit.getIntExtra("PASSWORD_ID", -1));
        shadowOf(search).receiveResult(edit, 2, new Intent());
        // On that result the search reruns, and it passes result 2 on to its own caller.
        assertEquals(List.of("bank"), rows(results.getAdapter()));
        assertEquals(2, shadowOf(search).getResultCode());
    }

    @Test
    public void passwordFragmentFormSavesAndClears() {
        // The fragment is hosted in a plain Activity and committed at once, so its views exist
        // before typing.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PasswordFragment form = new PasswordFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        type(host, R.id.titleTxt, "wifi");
        type(host, R.id.passwordTxt, "w1");
        // The category is typed as text, and "3" is read back as the saved row's resID. The title
        // field is emptied after the save.
        type(host, R.id.categoryTxt, "3");
        form.addPassword();
        PasswordModelShort saved = db().getSearchPasswords("wifi").get(0);
        assertEquals("w1", saved.get_password());
        assertEquals(3, saved.get_resID());
        assertEquals("", text(host, R.id.titleTxt));
    }
}
