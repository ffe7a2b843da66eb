package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.NoteModel;
import model.NoteModelShort;
import model.PasswordModel;
import model.PasswordModelShort;

import utilities.PasswordHelper;

/**
 * This is the Database Handler class, and it manages all calls to and from the database
 */
public class DBHandler extends SQLiteOpenHelper {

    private Context appContext;

    //Our database version constant
    private static final int DATABASE_VERSION = 1;

    //Our database name
    private static final String DATABASE_NAME = "easypasswords.db";

    //These are our tables, you will understand what these are by the name and columns we create in them below.
    public static final String TABLE_PASSWORDS = "passwords";
    public static final String TABLE_NOTES = "notes";
    public static final String TABLE_SETTINGS = "settings";


    //`_id` or COLUMN_ID is a key variable of the column, as we can see we are using this variable
    //moving forward in our global variables.
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "_title";
    public static final String COLUMN_CATEGORY_ID = "_category_id";
    public static final String COLUMN_USERNAME = "_username";
    public static final String COLUMN_PASSWORD = "_password";
    public static final String COLUMN_DESCRIPTION = "_short_description";
    public static final String COLUMN_URI = "_uri";

    /**
     * These note column names hold the same strings as the password ones. That lets addNote,
     * updateNote and the note queries use either set and still reach the same notes columns.
     * Changing one set without the other would point them at different columns.
     */
    public static final String COLUMN_NOTE_ID = "_id";
    public static final String COLUMN_NOTE_TITLE = "_title";
    public static final String COLUMN_NOTE_CATEGORY_ID = "_category_id";
    public static final String COLUMN_NOTE_DESCRIPTION = "_short_note";
    public static final String COLUMN_NOTE_DATE = "_date";

    public static final String COLUMN_SETTINGS_PASSWORD = "_password";
    public static final String COLUMN_SETTINGS_FIRST_RUN = "_first_run";

    /**
     * This is our class constructor
     * @param context Context
     * @param name String
     * @param factory SQLiteDatabase.CursorFactory
     * @param version integer
     */
    public DBHandler(Context context, String name,
                     SQLiteDatabase.CursorFactory factory, int version) {
        // The file name and schema version always come from the constants; the name and version
        // arguments passed in do not change them.
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        this.appContext = context;
    }

    /**
     * This is the method that gets called by our DB handler when the first ever call is being
     * made. We first create an SQL statement per table, and then execute it. You can see here that
     * we have instantiated locally, and that is because we don't need to reference it outside this
     * this callback method.
     * @param db SQLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        /**
         * Passwords table
         */
        String CREATE_PASSWORDS_TABLE = "CREATE TABLE " +
                TABLE_PASSWORDS + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_CATEGORY_ID + " INTEGER,"
                + COLUMN_TITLE + " TEXT," + COLUMN_USERNAME + " TEXT," + COLUMN_PASSWORD + " TEXT,"
                + COLUMN_DESCRIPTION + " TEXT," + COLUMN_URI + " TEXT" + ")";
        db.execSQL(CREATE_PASSWORDS_TABLE);

        /**
         * Notes table
         */
        String CREATE_NOTES_TABLE = "CREATE TABLE " +
                TABLE_NOTES + "("
                + COLUMN_NOTE_ID + " INTEGER PRIMARY KEY," + COLUMN_NOTE_CATEGORY_ID + " INTEGER,"
                + COLUMN_NOTE_TITLE + " TEXT," + COLUMN_NOTE_DESCRIPTION + " TEXT,"
                + COLUMN_NOTE_DATE + " TEXT" + ")";
        db.execSQL(CREATE_NOTES_TABLE);

        /**
         * Settings Table
         */
        String CREATE_SETTINGS_TABLE = "CREATE TABLE " +
                TABLE_SETTINGS + "("
                + COLUMN_SETTINGS_PASSWORD + " TEXT," + COLUMN_SETTINGS_FIRST_RUN + " INTEGER" + ")";
        // The settings table has no id column, so its rows can only be told apart by the values
        // they hold or the order a query returns them in.
        db.execSQL(CREATE_SETTINGS_TABLE);

        // The settings table starts with exactly one row, whose first run value is 1.
        // updateSettingsPassword and getSettingsPassword both work on the rows of this table, so
        // that row must exist before either is called.
        String INSERT_INTITIAL_VALUES = "INSERT INTO " + TABLE_SETTINGS + "(" +
                "'" + COLUMN_SETTINGS_PASSWORD + "', " +
                "'" + COLUMN_SETTINGS_FIRST_RUN + "'" +
                ") VALUES(" +
                "'', " +
                "" + 1 + "" +
                ");";
        db.execSQL(INSERT_INTITIAL_VALUES);
    }

    /**
     * This is normally what updates the table schema of your database.
     * @param db SQLiteDatabase
     * @param oldVersion int
     * @param newVersion int
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * For adding a password to the database, This method uses the ContentValues class,
     * it adds in all the values by calling a 'put' on them, It then passes ths ContentValues
     * to the insert method
     * @param password PasswordModel
     */
    public void addPassword(PasswordModel password) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_CATEGORY_ID, password.get_category_id());
        values.put(COLUMN_TITLE, password.get_title());
        values.put(COLUMN_USERNAME, password.get_username());
        // Every write to this column goes through encrypt and every read goes through decrypt, so
        // both sides must change together.
        values.put(COLUMN_PASSWORD, PasswordHelper.encrypt(password.get_password()));
        values.put(COLUMN_DESCRIPTION, password.get_short_description());
        values.put(COLUMN_URI, password.get_uri());

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.insert(TABLE_PASSWORDS, null, values);
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            // The try closes the database on success; this closes it when insert threw and the
            // exception was dropped.
            if (db.isOpen()) {db.close();}
        }
    }

    /**
     * This method updates the password in the database
     * @param password PasswordModel
     */
    public void updatePassword(PasswordModel password) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_CATEGORY_ID, password.get_category_id());
        values.put(COLUMN_TITLE, password.get_title());
        values.put(COLUMN_USERNAME, password.get_username());
        // The model must carry the plain password, as getPassword returns it after decrypt,
        // because the value is encrypted again on every update.
        values.put(COLUMN_PASSWORD, PasswordHelper.encrypt(password.get_password()));
        values.put(COLUMN_DESCRIPTION, password.get_short_description());
        values.put(COLUMN_URI, password.get_uri());

        SQLiteDatabase db = this.getWritableDatabase();

        String selection = COLUMN_ID + " = ?";

        String[] selectionArgs = { String.valueOf(password.get_id()) };

        try {
            db.update(TABLE_PASSWORDS, values, selection, selectionArgs);
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
        }
    }

    /**
     * Here you basically pass in a character for the search to be filtered against and you will be
     * returned an ArrayList of type PasswordModelShort
     * @param firstAlphabet character
     * @return ArrayList of type PasswordModelShort
     */
    public ArrayList<PasswordModelShort> getPasswordsByAlphabet(char firstAlphabet) {
        // LIKE in SQLite ignores ASCII case by default, so 'a' also returns titles starting with
        // "A". Results are sorted by title.
        String query =
                "Select " +
                        COLUMN_ID + ", " +
                        COLUMN_TITLE + ", " +
                        COLUMN_PASSWORD + ", " +
                        COLUMN_CATEGORY_ID +

                        " FROM " + TABLE_PASSWORDS +
                        " WHERE " + COLUMN_TITLE + " LIKE " + " '" + firstAlphabet + "%'" +
                        " ORDER BY " + COLUMN_TITLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        ArrayList<PasswordModelShort> passwords = new ArrayList<PasswordModelShort>();

        try {
            if (cursor.moveToFirst()) {

                do {
                    PasswordModelShort password = new PasswordModelShort();
                    // Indexes follow the column order of the select: 0 id, 1 title, 2 password, 3
                    // category id, which is stored as the res ID.
                    password.set_id(Integer.parseInt(cursor.getString(0)));
                    password.set_title(cursor.getString(1));
                    password.set_password(PasswordHelper.decrypt(cursor.getString(2)));
                    // A NULL or non-numeric category id makes parseInt throw. The catch below then
                    // ends the loop, and the list keeps only the rows read before that row.
                    password.set_resID(Integer.parseInt(cursor.getString(3)));

                    passwords.add(password);
                } while (cursor.moveToNext());
                // The cursor is closed here on the normal path. The finally checks isClosed, so an
                // exit through the catch still closes it without closing it twice.
                cursor.close();
            }
            // The database is closed here on success; the finally closes it only when an exception
            // left it open.
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return passwords;
    }

    /**
     * This method just queries the database for any password titles that begin with a number.
     * Easily done by querying '0%' through '9%' for password titles that begin with any number.
     * You will return the same list of PasswordModelShort.
     * @return ArrayList of type PasswordModelShort
     */
    public ArrayList<PasswordModelShort> getPasswordsByNumber() {
        // Ten LIKE patterns, one per digit, select titles that start with 0 to 9; for example
        // "7zip" matches through '7%'.
        String query =
                "Select " +
                        COLUMN_ID + ", " +
                        COLUMN_TITLE + ", " +
                        COLUMN_PASSWORD + ", " +
                        COLUMN_CATEGORY_ID +

                        " FROM " + TABLE_PASSWORDS +
                        " WHERE " + COLUMN_TITLE + " LIKE '0%'" +
                        " OR " + COLUMN_TITLE + " LIKE '1%'" +
                        " OR " + COLUMN_TITLE + " LIKE '2%'" +
                        " OR " + COLUMN_TITLE + " LIKE '3%'" +
                        " OR " + COLUMN_TITLE + " LIKE '4%'" +
                        " OR " + COLUMN_TITLE + " LIKE '5%'" +
                        " OR " + COLUMN_TITLE + " LIKE '6%'" +
                        " OR " + COLUMN_TITLE + " LIKE '7%'" +
                        " OR " + COLUMN_TITLE + " LIKE '8%'" +
                        " OR " + COLUMN_TITLE + " LIKE '9%'" +
                        " ORDER BY " + COLUMN_TITLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        ArrayList<PasswordModelShort> passwords = new ArrayList<PasswordModelShort>();

        try {
            if (cursor.moveToFirst()) {

                do {
                    PasswordModelShort password = new PasswordModelShort();
                    password.set_id(Integer.parseInt(cursor.getString(0)));
                    password.set_title(cursor.getString(1));
                    password.set_password(PasswordHelper.decrypt(cursor.getString(2)));
                    password.set_resID(Integer.parseInt(cursor.getString(3)));

                    passwords.add(password);
                } while (cursor.moveToNext());
                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return passwords;
    }

    /**
     * Returns the passwords whose title starts with the given text.
     * @param prefix String
     * @return ArrayList of type PasswordModelShort
     */
    public ArrayList<PasswordModelShort> getSearchPasswords(String prefix) {

        String query =
                "Select " +
                        COLUMN_ID + ", " +
                        COLUMN_TITLE + ", " +
                        COLUMN_PASSWORD + ", " +
                        COLUMN_CATEGORY_ID +

                        " FROM " + TABLE_PASSWORDS +
                        " WHERE " + COLUMN_TITLE + " LIKE ?" +
                        " ORDER BY " + COLUMN_TITLE;

        SQLiteDatabase db = this.getWritableDatabase();
        // The text is bound as an argument with % appended, so "ba" becomes "ba%" and matches
        // titles that start with it, ignoring ASCII case.
        Cursor cursor = db.rawQuery(query, new String[]{ prefix + "%" });

        ArrayList<PasswordModelShort> passwords = new ArrayList<PasswordModelShort>();

        try {
            if (cursor.moveToFirst()) {

                do {
                    PasswordModelShort password = new PasswordModelShort();
                    password.set_id(Integer.parseInt(cursor.getString(0)));
                    password.set_title(cursor.getString(1));
                    password.set_password(PasswordHelper.decrypt(cursor.getString(2)));
                    password.set_resID(Integer.parseInt(cursor.getString(3)));

                    passwords.add(password);
                } while (cursor.moveToNext());
                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return passwords;
    }

    /**
     * Will return the user selected password and its details.
     * @param id int
     * @return PasswordModel
     */
    public PasswordModel getPassword(int id){
        // The id is written as a quoted literal, so 5 gives _id =  '5'. SQLite applies the
        // column's integer affinity to the text, so it still matches row 5.
        String query =
                "Select " +
                        COLUMN_ID + ", " +
                        COLUMN_TITLE + ", " +
                        COLUMN_USERNAME + ", " +
                        COLUMN_PASSWORD + ", " +
                        COLUMN_DESCRIPTION + ", " +
                        COLUMN_URI + ", " +
                        COLUMN_CATEGORY_ID +

                        " FROM " + TABLE_PASSWORDS +
                        " WHERE " + COLUMN_ID + " = " + " '" + id + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // When no row matches, this unfilled model is returned rather than null.
        PasswordModel password = new PasswordModel();

        try {
            if(cursor.moveToFirst()){
                // Index order here differs from the list queries: 2 username, 3 password, 4
                // description, 5 uri, 6 category id.
                password.set_id(Integer.parseInt(cursor.getString(0)));
                password.set_title(cursor.getString(1));
                password.set_username(cursor.getString(2));
                password.set_password(PasswordHelper.decrypt(cursor.getString(3)));
                password.set_short_description(cursor.getString(4));
                password.set_uri(cursor.getString(5));
                password.set_category_id(Integer.parseInt(cursor.getString(6)));
                cursor.close();
            }
            db.close();

        }
        catch (Exception ignore){

        }
        finally {
            if(db.isOpen()){db.close();}
            if(!cursor.isClosed()){cursor.close();}
        }
        return password;
    }

    /**
     * This deletes the password from the database
     * @param id int
     * @return boolean
     */
    public boolean deletePassword(int id) {

        SQLiteDatabase db = this.getWritableDatabase();

        // success stays true when no row has this id; only an SQLException from delete makes it
        // false.
        boolean success = true;

        try {
            db.delete(TABLE_PASSWORDS, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
            db.close();
        }
        catch (SQLException ignore) {

            if (db.isOpen()) {db.close();}

            success =  false;
        }
        return success;
    }

    /**
     * This fetches all the passwords that matches the category
     * @param catID int
     * @return ArrayList of type PasswordModelShort
     */
    public ArrayList<PasswordModelShort> getPasswordsByCategory(int catID) {
        // The category id is written as a quoted literal, so 3 gives _category_id =  '3'. This
        // matches integer 3 through the column's integer affinity.
        String query =
                "Select " +
                        COLUMN_ID + ", " +
                        COLUMN_TITLE + ", " +
                        COLUMN_PASSWORD + ", " +
                        COLUMN_CATEGORY_ID +

                        " FROM " + TABLE_PASSWORDS +
                        " WHERE " + COLUMN_CATEGORY_ID + " = " + " '" + catID + "'" +
                        " ORDER BY " + COLUMN_CATEGORY_ID;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        ArrayList<PasswordModelShort> passwords = new ArrayList<PasswordModelShort>();

        try {
            if (cursor.moveToFirst()) {

                do {
                    PasswordModelShort password = new PasswordModelShort();
                    password.set_id(Integer.parseInt(cursor.getString(0)));
                    password.set_title(cursor.getString(1));
                    password.set_password(PasswordHelper.decrypt(cursor.getString(2)));
                    password.set_resID(Integer.parseInt(cursor.getString(3)));

                    passwords.add(password);
                } while (cursor.moveToNext());
                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return passwords;
    }

    /**
     * For adding a note to the database, similar to password.
     * serves same purpose as addPassword(PasswordModel password) method.
     * @param note NoteModel
     */
    public void addNote(NoteModel note) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_CATEGORY_ID, note.get_category_id());
        values.put(COLUMN_TITLE, note.get_title());
        // The note text is stored encrypted, while title and date are stored as given; getNote
        // decrypts index 3 when reading it back.
        values.put(COLUMN_NOTE_DESCRIPTION, PasswordHelper.encrypt(note.get_short_note()));
        values.put(COLUMN_NOTE_DATE, note.get_date());

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.insert(TABLE_NOTES, null, values);
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
        }
    }

    /**
     * Same purpose as updatePassword(PasswordModel password) method.
     * @param note NoteModel
     */
    public void updateNote(NoteModel note) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_CATEGORY_ID, note.get_category_id());
        values.put(COLUMN_TITLE, note.get_title());
        values.put(COLUMN_NOTE_DESCRIPTION, PasswordHelper.encrypt(note.get_short_note()));
        values.put(COLUMN_NOTE_DATE, note.get_date());

        SQLiteDatabase db = this.getWritableDatabase();

        String selection = COLUMN_NOTE_ID + " = ?";

        String[] selectionArgs = { String.valueOf(note.get_id()) };

        try {
            db.update(TABLE_NOTES, values, selection, selectionArgs);
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
        }
    }

    /**
     * Same purpose as getPasswordsByAlphabet(char firstAlphabet) method.
     * @param firstAlphabet char
     * @return ArrayList of type NoteModelShort
     */
    public ArrayList<NoteModelShort> getNotesByAlphabet(char firstAlphabet) {
        String query =
                "Select " +
                        COLUMN_ID + ", " +
                        COLUMN_TITLE + ", " +
                        COLUMN_NOTE_DATE + ", " +
                        COLUMN_CATEGORY_ID +

                " FROM " + TABLE_NOTES +
                " WHERE " + COLUMN_TITLE + " LIKE " + " '" + firstAlphabet + "%'" +
                " ORDER BY " + COLUMN_TITLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        ArrayList<NoteModelShort> notes = new ArrayList<NoteModelShort>();

        try {
            if (cursor.moveToFirst()) {

                do {
                    NoteModelShort note = new NoteModelShort();
                    // Note lists carry the date at index 2 where the password lists carry the
                    // password.
                    note.set_id(Integer.parseInt(cursor.getString(0)));
                    note.set_title(cursor.getString(1));
                    note.set_date(cursor.getString(2));
                    note.set_resID(Integer.parseInt(cursor.getString(3)));

                    notes.add(note);
                } while (cursor.moveToNext());
                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return notes;
    }

    /**
     * Same purpose as getPasswordsByNumber() method.
     * @return ArrayList of type NoteModelShort
     */
    public ArrayList<NoteModelShort> getNotesByNumber(){
        String query =
                "Select " +
                        COLUMN_ID + ", " +
                        COLUMN_TITLE + ", " +
                        COLUMN_NOTE_DATE + ", " +
                        COLUMN_CATEGORY_ID +

                        " FROM " + TABLE_NOTES +
                        " WHERE " + COLUMN_TITLE + " LIKE '0%'" +
                        " OR " + COLUMN_TITLE + " LIKE '1%'" +
                        " OR " + COLUMN_TITLE + " LIKE '2%'" +
                        " OR " + COLUMN_TITLE + " LIKE '3%'" +
                        " OR " + COLUMN_TITLE + " LIKE '4%'" +
                        " OR " + COLUMN_TITLE + " LIKE '5%'" +
                        " OR " + COLUMN_TITLE + " LIKE '6%'" +
                        " OR " + COLUMN_TITLE + " LIKE '7%'" +
                        " OR " + COLUMN_TITLE + " LIKE '8%'" +
                        " OR " + COLUMN_TITLE + " LIKE '9%'" +
                        " ORDER BY " + COLUMN_TITLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        ArrayList<NoteModelShort> notes = new ArrayList<NoteModelShort>();

        try {
            if (cursor.moveToFirst()) {

                do {
                    NoteModelShort note = new NoteModelShort();
                    note.set_id(Integer.parseInt(cursor.getString(0)));
                    note.set_title(cursor.getString(1));
                    note.set_date(cursor.getString(2));
                    note.set_resID(Integer.parseInt(cursor.getString(3)));

                    notes.add(note);
                } while (cursor.moveToNext());
                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return notes;
    }

    /**
     * Same purpose as getPassword(int id) method.
     * @param id int
     * @return NoteModel
     */
    public NoteModel getNote(int id) {
        String query =
                "Select " +
                        COLUMN_NOTE_ID + ", " +
                        COLUMN_NOTE_TITLE + ", " +
                        COLUMN_NOTE_DATE + ", " +
                        COLUMN_NOTE_DESCRIPTION + ", " +
                        COLUMN_NOTE_CATEGORY_ID +

                        " FROM " + TABLE_NOTES +
                        " WHERE " + COLUMN_NOTE_ID + " = " + " '" + id + "'";

        // As in getPassword, the id is matched as a quoted literal through the column's integer
        // affinity. When no row matches, an unfilled note is returned.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        NoteModel note = new NoteModel();

        try {
            if (cursor.moveToFirst()) {
                // Index order: 0 id, 1 title, 2 date, 3 note text, 4 category id.
                note.set_id(Integer.parseInt(cursor.getString(0)));
                note.set_title(cursor.getString(1));
                note.set_date(cursor.getString(2));
                note.set_short_note(PasswordHelper.decrypt(cursor.getString(3)));
                note.set_category_id(Integer.parseInt(cursor.getString(4)));
                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return note;
    }

    /**
     * Same purpose as deletePassword(int id) method.
     * @param id int
     * @return boolean
     */
    public boolean deleteNote(int id) {

        SQLiteDatabase db = this.getWritableDatabase();

        boolean success = true;

        try {
            // The id is bound as its decimal text, so 12 becomes "12".
            db.delete(TABLE_NOTES, COLUMN_NOTE_ID + "=?", new String[]{String.valueOf(id)});
            db.close();
        }
        catch (SQLException ignore) {

            if (db.isOpen()) {db.close();}

            success =  false;
        }
        return success;
    }

    /**
     * Same purpose as getPasswordsByCategory(int catID) method.
     * @param catID int
     * @return ArrayList of type NoteModelShort
     */
    public ArrayList<NoteModelShort> getNotesByCategory(int catID) {
        String query =
                "Select " +
                        COLUMN_ID + ", " +
                        COLUMN_TITLE + ", " +
                        COLUMN_NOTE_DATE + ", " +
                        COLUMN_CATEGORY_ID +

                        " FROM " + TABLE_NOTES +
                        " WHERE " + COLUMN_CATEGORY_ID + " = " + " '" + catID + "'" +
                        " ORDER BY " + COLUMN_CATEGORY_ID;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        ArrayList<NoteModelShort> notes = new ArrayList<NoteModelShort>();

        try {
            if (cursor.moveToFirst()) {

                do {
                    NoteModelShort note = new NoteModelShort();
                    note.set_id(Integer.parseInt(cursor.getString(0)));
                    note.set_title(cursor.getString(1));
                    note.set_date(cursor.getString(2));
                    note.set_resID(Integer.parseInt(cursor.getString(3)));

                    notes.add(note);
                } while (cursor.moveToNext());
                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return notes;
    }

    /**
     * Obviously this method is used to add a password (single) to the settings table.
     * @param password String
     */
    public void addSetting(String password) {

        // Each call adds another row with first run 1. getSettingsPassword reads only the first
        // row the query returns, while updateSettingsPassword rewrites all of them.
        ContentValues values = new ContentValues();
        values.put(COLUMN_SETTINGS_PASSWORD, PasswordHelper.encrypt(password));
        values.put(COLUMN_SETTINGS_FIRST_RUN, 1);

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.insert(TABLE_SETTINGS, null, values);
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
        }
    }

    /**
     * Calling this method will update the master password stored in settings table and set
     * the first run value to 2.
     * @param password String
     */
    public void updateSettingsPassword(String password) {

        ContentValues values = new ContentValues();
        // Each call stores the new master password encrypted and sets first run to 2, so after one
        // call no row that matched still holds 1.
        values.put(COLUMN_SETTINGS_PASSWORD, PasswordHelper.encrypt(password));
        values.put(COLUMN_SETTINGS_FIRST_RUN, 2);

        SQLiteDatabase db = this.getWritableDatabase();

        // The seeded row and every row from addSetting carry a first run value of 1, so this
        // matches every settings row and moves each one to 2. A row whose first run is NULL would
        // not match, because a comparison with NULL is never true in SQL.
        String selection = COLUMN_SETTINGS_FIRST_RUN + " != ?";

        String[] selectionArgs = { String.valueOf(0) };

        try {
            db.update(TABLE_SETTINGS, values, selection, selectionArgs);
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
        }
    }

    /**
     * This method queries the settings table and walks through its rows without reading
     * or returning any values.
     */
    public void getSettings() {
        String query =
                "Select " +
                        COLUMN_SETTINGS_FIRST_RUN + ", " +
                        COLUMN_SETTINGS_PASSWORD +

                        " FROM " + TABLE_SETTINGS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {

                do {
                } while (cursor.moveToNext());
                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
    }

    /**
     * Returns a list of type String with the decrypted master password at index 0 and the
     * first run value at index 1. The list is empty if the settings table has no rows.
     * @return List<String>
     */
    public List<String> getSettingsPassword() {
        String query =
                "Select " +
                        COLUMN_SETTINGS_PASSWORD + ", " +
                        COLUMN_SETTINGS_FIRST_RUN +

                        " FROM " + TABLE_SETTINGS + ";";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        List<String> tempSettings = new ArrayList<String>();

        try {
            if (cursor.moveToFirst()) {
                // Only the first row is read. Index 1 is the first run value as text, for example
                // "1" for the seeded row and "2" after updateSettingsPassword.
                tempSettings.add(PasswordHelper.decrypt(cursor.getString(0)));
                tempSettings.add(cursor.getString(1));

                cursor.close();
            }
            db.close();
        }
        catch (Exception ignore) {

        }
        finally {
            if (db.isOpen()) {db.close();}
            if (!cursor.isClosed()) {cursor.close();}
        }
        return tempSettings;
    }

}
