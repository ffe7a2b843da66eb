/*
 * Robolectric tests for the notes screen. They store notes straight into the database with store,
 * then open the logged-in home activity on the notes drawer entry with notes. They check the
 * list's grouping, the sort toggle, the refresh after an editor returns, and the add and edit
 * screens. Both helpers go through PasswordsTest.db(), so what a test stores is what the
 * activities read. The test that deletes a note expects no note starting with 'c' afterwards, so
 * each test assumes it starts without notes.
 */
package com.security.easypassword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.NoteModel;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Saves a note and returns its id by taking the first note whose title starts with the same
     * character as the title. This is only this note's id while no other note shares that first
     * character. An empty title throws at charAt(0).
     */
    static int store(String title, int category, String text) {
        NoteModel note = new NoteModel();
        note.set_title(title);
        note.set_category_id(category);
        note.set_short_note(text);
        // A fixed date, so the row summary can be compared to an exact string.
        note.set_date("1 Jan 2026");
        PasswordsTest.db().addNote(note);
        return PasswordsTest.db().getNotesByAlphabet(title.charAt(0)).get(0).get_id();
    }

    /**
     * Drawer position 1 switches the home activity to the notes list.
     */
    static HomeActivity notes() {
        HomeActivity home = HomeActivityTest.loggedIn().get();
        HomeActivityTest.chooseInDrawer(home, 1);
        return home;
    }

    @Test
    public void listIsAlphabeticalThenByCategoryWithDatesAndOpensTheEditor() {
        // Two titles start with letters and one with a digit, so the list has two letter sections
        // and the NUMBERS section.
        store("recipes", 5, "eggs");
        store("9 to 5", 1, "work");
        int car = store("car", 6, "oil");
        HomeActivity home = notes();
        ListView list = (ListView) home.findViewById(R.id.listView_main);
        // Headers are letters in order, and digit-led titles come in a "# NUMBERS" section after
        // them.
        assertEquals(List.of("# C", "car", "# R", "recipes", "# NUMBERS", "9 to 5"), PasswordsTest.rows(list.getAdapter()));
        // Position 0 is the "# C" header, so position 1 is the "car" entry, and its summary shows
        // the stored date.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("1 Jan 2026", ((TextView) row.findViewById(R.id.list_item_entry_summary)).getText().toString());

        // After sorting, category 1 shows under BUSINESS, 5 under PERSONAL and 6 under VEHICLE.
        PasswordsTest.menu(home, R.id.action_sort);
        assertEquals(List.of("# BUSINESS", "9 to 5", "# PERSONAL", "recipes", "# VEHICLE", "car"),
                PasswordsTest.rows(list.getAdapter()));

        // In the sorted list position 5 is "car": BUSINESS, "9 to 5", PERSONAL, "recipes",
        // VEHICLE, then "car". The click starts the editor with that note's id as NOTE_ID.
        list.performItemClick(null, 5, 0);
        assertEquals(car, shadowOf(home).getNextStartedActivity().getIntExtra("NOTE_ID", -1));

        // The note is added behind the list's back, so it only appears once request 1 returns
        // result code 2 and the list is reloaded.
        store("accounts", 3, "tax");
        HomeActivityTest.shown(home).onActivityResult(1, 2, null);
        assertTrue(PasswordsTest.rows(list.getAdapter()).contains("accounts"));
    }

    @Test
    public void newActionAddsADatedNoteAndTheTitleIsRequired() {
        // The new action starts an activity, and that intent is replayed to build AddNoteActivity.
        HomeActivity home = notes();
        PasswordsTest.menu(home, R.id.action_new);
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // A description without a title is refused, and the activity stays open.
        PasswordsTest.type(add, R.id.descriptionTxt, "milk, bread");
        add.addNote_onClick(null);
        assertFalse(add.isFinishing());

        PasswordsTest.type(add, R.id.titleTxt, "shopping");
        ((Spinner) add.findViewById(R.id.categorySpinner)).setSelection(5);
        // Result code 2 is the same code that makes the list reload.
        add.addNote_onClick(null);
        assertEquals(2, shadowOf(add).getResultCode());

        // The note is found by its first letter, since "shopping" is the only note starting with
        // 's'.
        int id = PasswordsTest.db().getNotesByAlphabet('s').get(0).get_id();
        NoteModel saved = PasswordsTest.db().getNote(id);
        assertEquals("milk, bread", saved.get_short_note());
        assertEquals(5, saved.get_category_id());
        // The date is today's, in the same "d LLL yyyy" pattern as store's fixed "1 Jan 2026".
        assertEquals(new SimpleDateFormat("d LLL yyyy").format(new Date()), saved.get_date());
    }

    @Test
    public void editorShowsSavesAndDeletes() {
        // The editor fills its fields from the stored note, and category 6 shows as "Vehicle" in
        // the spinner.
        int id = store("car", 6, "oil");
        EditNoteActivity edit = PasswordsTest.open(EditNoteActivity.class, "NOTE_ID", id);
        assertEquals("car", PasswordsTest.text(edit, R.id.titleTxt));
        assertEquals("oil", PasswordsTest.text(edit, R.id.descriptionTxt));
        assertEquals("Vehicle", ((Spinner) edit.findViewById(R.id.categorySpinner)).getSelectedItem());

        // An emptied title blocks the update, and the activity stays open.
        PasswordsTest.type(edit, R.id.titleTxt, "");
        edit.updateNote_onClick(null);
        assertFalse(edit.isFinishing());
        PasswordsTest.type(edit, R.id.titleTxt, "car service");
        PasswordsTest.type(edit, R.id.descriptionTxt, "oil and tyres");
        edit.updateNote_onClick(null);
        assertEquals(2, shadowOf(edit).getResultCode());
        assertEquals("car service", PasswordsTest.db().getNote(id).get_title());
        assertEquals("oil and tyres", PasswordsTest.db().getNote(id).get_short_note());

        // The previous editor has finished, so a fresh one is opened before the note is deleted
        // directly by id.
        edit = PasswordsTest.open(EditNoteActivity.class, "NOTE_ID", id);
        edit.deleteNote(id);
        assertEquals(2, shadowOf(edit).getResultCode());
        // After deleting, no note starting with 'c' is left.
        assertTrue(PasswordsTest.db().getNotesByAlphabet('c').isEmpty());
    }
}
