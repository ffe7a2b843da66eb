/*
 * Loads one stored password by the id passed in the launching intent and fills the form with it.
 * The user can then change, reveal, copy, regenerate or delete that password. onCreate must run
 * initializeDefaultUI before anything touches the views, and the id string kept in value is reused
 * by save and delete. Saving writes a fresh PasswordModel through DBHandler and returns result
 * code 2, while cancel returns 3. Deleting removes the row at once, offers an Undo snackbar that
 * re-adds the record loaded at start, and closes with code 2 after three seconds.
 */
package com.security.easypassword;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.ActionSwipeListener;

import db.DBHandler;

import model.PasswordCategoryModel;
import model.PasswordModel;

import utilities.ScreenOn;

public class EditPasswordActivity extends ActionBarActivity {
    /**
     * Form fields bound in initializeDefaultUI; every other method assumes they are already
     * non-null.
     */
    EditText titleTxt, descriptionTxt, uriTxt, passwordTxt, usernameTxt;
    Spinner categorySpinner;
    /**
     * Tracks whether passwordTxt shows plain text; showPassword_onClick and the generator's
     * dismiss listener keep it in step with the button's lock or unlock background.
     */
    boolean isPasswordVisible = false;
    /**
     * Record id as text, taken from the PASSWORD_ID extra and parsed again with Integer.parseInt
     * on load, save and delete.
     */
    String value = "";
    /**
     * Supplies the parallel name and icon arrays that CategorySpinner draws from.
     */
    PasswordCategoryModel category = new PasswordCategoryModel();
    /**
     * Snapshot of the row as loaded in onCreate; the delete Undo action re-adds this object, so
     * edits typed on screen before deleting are not what gets restored.
     */
    PasswordModel _password;

    Toolbar toolbar;
    private Typeface customFont;

    Button showPasswordBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        // Loaded before initializeDefaultUI so the typeface already exists when the fields and
        // labels receive it there.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        initializeDefaultUI();

        ScreenOn screenOn = new ScreenOn(this);
        screenOn.On();

        CategorySpinner categoryList = new CategorySpinner(this, R.layout.spinner_category, category.categoryName);
        categorySpinner.setAdapter(categoryList);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, value stays empty and the parseInt below throws, so the launching
            // screen must always pass PASSWORD_ID.
            value = extras.get("PASSWORD_ID").toString();
        }
        DBHandler dbHandler = new DBHandler(this, null, null, 1);
        _password = dbHandler.getPassword(Integer.parseInt(value));
        titleTxt.setText(_password.get_title());
        descriptionTxt.setText(_password.get_short_description());
        uriTxt.setText(_password.get_uri());
        passwordTxt.setText(_password.get_password());
        usernameTxt.setText(_password.get_username());

        PasswordCategoryModel category = new PasswordCategoryModel();
        // Maps the stored category id to its name and selects the matching spinner row; getIndex
        // falls back to row 0 when the name is not found.
        categorySpinner.setSelection(getIndex(categorySpinner, category.getCategory(_password.get_category_id())));

    }

    public void initializeDefaultUI() {
        titleTxt = (EditText) findViewById(R.id.titleTxt);
        descriptionTxt = (EditText) findViewById(R.id.descriptionTxt);
        uriTxt = (EditText) findViewById(R.id.uriTxt);
        passwordTxt = (EditText) findViewById(R.id.passwordTxt);
        usernameTxt = (EditText) findViewById(R.id.usernameTxt);
        categorySpinner = (Spinner) findViewById(R.id.categorySpinner);
        toolbar = (Toolbar) findViewById(R.id.app_bar_home);
        toolbar.setTitle("Edit Password");
        toolbar.setTitleTextAppearance(this, android.R.attr.textAppearanceSmall);

        titleTxt.setTypeface(customFont);
        descriptionTxt.setTypeface(customFont);
        uriTxt.setTypeface(customFont);
        passwordTxt.setTypeface(customFont);
        usernameTxt.setTypeface(customFont);

        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        TextView userNameTV = (TextView) findViewById(R.id.userNameTV);
        TextView pwdTV = (TextView) findViewById(R.id.pwdTV);
        TextView uriTV = (TextView) findViewById(R.id.uriTV);
        TextView catTV = (TextView) findViewById(R.id.catTV);
        TextView desTV = (TextView) findViewById(R.id.desTV);

        titleTV.setTypeface(customFont);
        userNameTV.setTypeface(customFont);
        pwdTV.setTypeface(customFont);
        uriTV.setTypeface(customFont);
        catTV.setTypeface(customFont);
        desTV.setTypeface(customFont);

        showPasswordBtn = (Button) findViewById(R.id.showPasswordBtn);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Linear scan with no early exit, so the last equal item wins and 0 is returned when nothing
     * matches; for items A, B, A and myString A the result is 2. Items are compared with equals.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    public void updatePassword_onClick(View v) {
        // An empty title blocks the save and shows an inline error; every other field may be left
        // empty.
        if (titleTxt.getText().toString().length() == 0) {
            titleTxt.setError("Title is required!");
        } else {
            DBHandler dbHandler = new DBHandler(this, null, null, 1);
            PasswordModel password = new PasswordModel();
            PasswordCategoryModel category = new PasswordCategoryModel();
            // Carries the id from the intent into the new model; every other field is re-read from
            // the form below.
            password.set_id(Integer.parseInt(value));

            String selectedItem = (String) categorySpinner.getSelectedItem();
            // A category id of 0 from getCategoryID is stored as 1 instead; any other id is kept
            // as returned.
            if (category.getCategoryID(selectedItem) == 0) {
                password.set_category_id(1);
            } else {
                password.set_category_id(category.getCategoryID(selectedItem));
            }

            password.set_title(titleTxt.getText().toString());
            password.set_short_description(descriptionTxt.getText().toString());
            password.set_username(usernameTxt.getText().toString());
            password.set_password(passwordTxt.getText().toString());
            password.set_uri(uriTxt.getText().toString());
            dbHandler.updatePassword(password);

            Intent resultIntent = new Intent();
            // Result code 2 tells the caller the record changed; cancel uses 3 and the home button
            // sets no result.
            setResult(2, resultIntent);
            finish();
        }
    }

    public void cancelUpdatePassword_onClick(View v) {
        Intent resultIntent = new Intent();
        setResult(3, resultIntent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_password, menu);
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
        } else if (id == R.id.action_copy) {
            // Copy password to clipboard
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the field's current text, including unsaved edits, under an empty clip label.
            ClipData clip = ClipData.newPlainText("", passwordTxt.getText().toString());
            clipboard.setPrimaryClip(clip);

            Snackbar sp = Snackbar.with(this) // context
                    .position(Snackbar.SnackbarPosition.TOP)
                    .type(SnackbarType.MULTI_LINE)
                    .text("Password Copied to Clipboard")
                    .color(Color.rgb(2, 168, 243))
                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                    .swipeToDismiss(false);
            sp.show(this);
        } else if (id == R.id.action_delete) {
            final DBHandler dbHandler = new DBHandler(this, null, null, 1);
            // The row is deleted before the snackbar appears; Undo later re-inserts _password
            // through addPassword on this same handler.
            dbHandler.deletePassword(Integer.parseInt(value));

            Snackbar sp = Snackbar.with(this) // context
                    .text("Password Deleted Successfully.")
                    .actionLabel("Undo")
                    .colorResource(R.color.primaryColorDark)
                    .swipeListener(new ActionSwipeListener() {
                        @Override
                        public void onSwipeToDismiss() {

                        }
                    })
                    .actionListener(new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            dbHandler.addPassword(_password);
                        }
                    });
            SnackbarManager.show(sp);

            final Handler handler = new Handler();
            // After 3000 ms the screen returns code 2 and closes whether or not Undo was pressed;
            // an Undo tapped before then still re-adds the record.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent resultIntent = new Intent();
                    setResult(2, resultIntent);
                    finish();
                }
            }, 3000);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showPassword_onClick(View v) {
        if (!isPasswordVisible) {
            // A null transformation shows the text plainly; the else branch restores dot masking.
            passwordTxt.setTransformationMethod(null);
            showPasswordBtn.setBackgroundResource(R.drawable.style_unlock_list_btn);
            isPasswordVisible = true;
        } else {
            passwordTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordBtn.setBackgroundResource(R.drawable.style_lock_list_btn);
            isPasswordVisible = false;
        }
    }

    public void generatePassword_onClick(View v) {
        final GeneratePasswordDialogBox generatePassword = new GeneratePasswordDialogBox(this);
        generatePassword.show();

        generatePassword.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An empty generated string leaves the old password in place, but the field is
                // revealed on every dismiss so the user sees whatever it now holds.
                if (!generatePassword.generatedPassword.isEmpty()) {
                    passwordTxt.setText(generatePassword.generatedPassword);
                }
                passwordTxt.setTransformationMethod(null);
                showPasswordBtn.setBackgroundResource(R.drawable.style_unlock_list_btn);
                isPasswordVisible = true;
            }
        });
    }

    /**
     * Adapter that draws each category as icon plus label in the custom font, used both for the
     * closed spinner and for its drop-down list.
     */
    public class CategorySpinner extends ArrayAdapter {

        public CategorySpinner(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // A new row is inflated on each call and convertView is not reused.
            View layout = inflater.inflate(R.layout.spinner_category, parent, false);
            TextView tvLanguage = (TextView) layout.findViewById(R.id.tvLanguage);
            tvLanguage.setTypeface(customFont);
            // position indexes both categoryName and categoryResImg, so the two arrays must have
            // the same length and order.
            tvLanguage.setText(category.categoryName[position]);
            ImageView img = (ImageView) layout.findViewById(R.id.imgLanguage);
            img.setImageResource(category.categoryResImg[position]);
            return layout;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
    }
}
