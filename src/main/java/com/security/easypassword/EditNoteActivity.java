/*
 * Edits one stored note, chosen by the NOTE_ID extra of the launching intent. onCreate sets up the
 * form, loads the note through DBHandler, fills the title and description, and selects the note's
 * category by looking up its name with getIndex. updateNote_onClick writes the form back under the
 * same ID with today's date and finishes with result code 2, and cancel finishes with 3.
 * deleteNote removes the note and reports 2 or 3 depending on whether the delete succeeded. The
 * value field carries the ID from onCreate to these later calls.
 */
package com.security.easypassword;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import db.DBHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import model.NoteCategoryModel;
import model.NoteModel;

import utilities.ScreenOn;

public class EditNoteActivity extends ActionBarActivity {
    EditText titleTxt,descriptionTxt;
    Spinner categorySpinner;
    Toolbar toolbar;
    boolean isNoteVisible = false;
    /**
     * The note ID as text from the NOTE_ID extra. It is parsed to an int on load and again on
     * update.
     */
    String value = "";
    private Typeface customFont;
    NoteCategoryModel category = new NoteCategoryModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        // The font must be loaded before initializeDefaultUI applies it.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        initializeDefaultUI();

        ScreenOn screenOn = new ScreenOn(this);
        //Phone screen stay on
        screenOn.On();
        // The adapter is set before setSelection below, so the spinner has items to search.
        categorySpinner.setAdapter(new EditNoteActivity.CategorySpinner(EditNoteActivity.this, R.layout.spinner_category, category.categoryName));
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            // Calling get and then toString accepts the ID whether it was stored as a number or as
            // a string.
            value=extras.get("NOTE_ID").toString();
        }

        DBHandler dbHandler = new DBHandler(this, null, null, 1);
        NoteModel Note = dbHandler.getNote(Integer.parseInt(value));
        titleTxt.setText(Note.get_title());
        descriptionTxt.setText(Note.get_short_note());
        NoteCategoryModel category = new NoteCategoryModel();
        // Maps the stored category ID back to its name and then to a spinner position. A name that
        // is not in the list gives position 0.
        categorySpinner.setSelection(getIndex(categorySpinner, category.getCategory(Note.get_category_id())));

    }
    /**
     * Returns the position of the last item equal to myString, or 0 when nothing matches.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).equals(myString)){
                index = i;
            }
        }
        return index;
    }
    public void showNote_onClick(View v)
    {
    }
    /**
     * Sets result 2 when DBHandler reports that the delete worked and 3 when it does not. The
     * screen closes in both cases.
     */
    public void deleteNote(int id) {
        DBHandler dbHandler = new DBHandler(this, null, null, 1);
        if (dbHandler.deleteNote(id)) {

            Intent resultIntent = new Intent();
            setResult(2, resultIntent);
            finish();
        } else {
            Intent resultIntent = new Intent();
            setResult(3, resultIntent);
            finish();
        }

    }
    public void initializeDefaultUI(){
        titleTxt = (EditText)findViewById(R.id.titleTxt);
        descriptionTxt = (EditText)findViewById(R.id.descriptionTxt);
        titleTxt.setTypeface(customFont);
        descriptionTxt.setTypeface(customFont);
        categorySpinner = (Spinner)findViewById(R.id.categorySpinner);

        TextView titleTV = (TextView)findViewById(R.id.titleTV);
        TextView descriptionTV = (TextView)findViewById(R.id.noteTV);
        TextView catTV = (TextView)findViewById(R.id.catTV);
        titleTV.setTypeface(customFont);
        descriptionTV.setTypeface(customFont);
        catTV.setTypeface(customFont);
        //Toolbar value put
        toolbar = (Toolbar)findViewById(R.id.app_bar_home);
        toolbar.setTitle("Edit Note");
        toolbar.setTitleTextAppearance(this, android.R.attr.textAppearanceSmall);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    public void updateNote_onClick(View v)
    {
        //Check if the title is edit text  required field or not
        if(titleTxt.getText().toString().length()==0){
            titleTxt.setError("Title is required!");
        } else{
            DBHandler dbHandler = new DBHandler(this, null, null, 1);

            NoteModel Note = new NoteModel();
            NoteCategoryModel category = new NoteCategoryModel();
            // Sets the ID the note was loaded with, which identifies the note passed to
            // updateNote.
            Note.set_id(Integer.parseInt(value));
            String selectedItem =  (String)categorySpinner.getSelectedItem();
            // A category ID of 0 from the lookup is stored as 1.
            if(category.getCategoryID(selectedItem)==0) {
                Note.set_category_id(1);
            }else{
                Note.set_category_id(category.getCategoryID(selectedItem));
            }
            Note.set_title(titleTxt.getText().toString());
            Note.set_short_note(descriptionTxt.getText().toString());
            // The note's date is reset to today's date each time it is updated.
            Note.set_date(getCurrentTimeFormat("d LLL yyyy"));

            dbHandler.updateNote(Note);

            Intent resultIntent = new Intent();
            // Code 2 reports a saved change, and cancelUpdateNote_onClick reports 3.
            setResult(2, resultIntent);
            finish();
        }
    }
    public void cancelUpdateNote_onClick(View v)
    {
        Intent resultIntent = new Intent();
        setResult(3, resultIntent);
        finish();
    }

    private String getCurrentTimeFormat(String timeFormat){
        SimpleDateFormat df = new SimpleDateFormat(timeFormat);
        Calendar c = Calendar.getInstance();

        return df.format(c.getTime());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        boolean flag = true;
        // Up finishes without calling setResult, so the caller gets the default canceled result.
        if(id == android.R.id.home)
        {
            finish();
        }else{
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }



    public class CategorySpinner extends ArrayAdapter {

        public CategorySpinner(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }
        /**
         * Builds a new row for the position, with its label and icon taken from the same index of
         * categoryName and categoryResImg. getView and getDropDownView both call it.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater=getLayoutInflater();
            View layout=inflater.inflate(R.layout.spinner_category, parent, false);
            TextView tvLanguage = (TextView) layout.findViewById(R.id.tvLanguage);
            tvLanguage.setTypeface(customFont);
            tvLanguage.setText(category.categoryName[position]);

            ImageView img=(ImageView)layout.findViewById(R.id.imgLanguage);
            img.setImageResource(category.categoryResImg[position]);

            return layout;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return  getCustomView(position, convertView, parent);
        }
    }
}
