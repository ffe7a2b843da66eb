/*
 * Creates a password entry. The form collects a title, username, password, URI, description and
 * category, and addPassword_onClick saves them as a PasswordModel through DBHandler once a title
 * is present. It then finishes with result code 2, and cancel finishes with 3. The password field
 * starts masked; showPassword_onClick switches it between masked and plain text and swaps the lock
 * icon, and isPasswordVisible records which state is on screen. generatePassword_onClick opens a
 * GeneratePasswordDialogBox and, when that dialog closes, copies any generated value into the
 * field and shows it unmasked. The inner CategorySpinner adapter draws each category row with its
 * icon.
 */
package com.security.easypassword;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

import db.DBHandler;

import model.PasswordCategoryModel;
import model.PasswordModel;

import utilities.ScreenOn;

public class AddPasswordActivity extends ActionBarActivity {
    private EditText titleTxt,usernameTxt,passwordTxt,uriTxt,descriptionTxt;
    private Spinner categorySpinner;
    private Typeface customFont;
    private Toolbar toolbar;

    Button showPasswordBtn;
    /**
     * Records whether passwordTxt shows plain text. Both showPassword_onClick and the generator's
     * dismiss listener must update this flag together with the button background, or the next
     * toggle goes the wrong way.
     */
    boolean isPasswordVisible = false;
    /**
     * Supplies the name and icon arrays that CategorySpinner reads by the same position.
     */
    PasswordCategoryModel category = new PasswordCategoryModel();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_password);
        // The font must be set before initializeDefaultUI applies it to the fields and labels.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        initializeDefaultUI();

        ScreenOn screenOn = new ScreenOn(this);
        //Phone screen stay on
        screenOn.On();

        categorySpinner.setAdapter(new CategorySpinner(AddPasswordActivity.this, R.layout.spinner_category, category.categoryName));

    }
    public void initializeDefaultUI(){
        titleTxt = (EditText)findViewById(R.id.titleTxt);
        descriptionTxt = (EditText)findViewById(R.id.descriptionTxt);
        uriTxt = (EditText)findViewById(R.id.uriTxt);
        passwordTxt = (EditText)findViewById(R.id.passwordTxt);
        usernameTxt = (EditText)findViewById(R.id.usernameTxt);
        categorySpinner = (Spinner)findViewById(R.id.categorySpinner);

        //Toolbar value put
        toolbar = (Toolbar)findViewById(R.id.app_bar_home);
        toolbar.setTitle("Add Password");
        toolbar.setTitleTextAppearance(this, android.R.attr.textAppearanceSmall);
        
        showPasswordBtn = (Button)findViewById(R.id.showPasswordBtn);

        //Custom Font taking
        titleTxt.setTypeface(customFont);
        descriptionTxt.setTypeface(customFont);
        uriTxt.setTypeface(customFont);
        passwordTxt.setTypeface(customFont);
        usernameTxt.setTypeface(customFont);

        TextView titleTV = (TextView)findViewById(R.id.titleTV);
        TextView userNameTV = (TextView)findViewById(R.id.userNameTV);
        TextView pwdTV = (TextView)findViewById(R.id.pwdTV);
        TextView uriTV = (TextView)findViewById(R.id.uriTV);
        TextView catTV = (TextView)findViewById(R.id.catTV);
        TextView desTV = (TextView)findViewById(R.id.desTV);

        titleTV.setTypeface(customFont);
        userNameTV.setTypeface(customFont);
        pwdTV.setTypeface(customFont);
        uriTV.setTypeface(customFont);
        catTV.setTypeface(customFont);
        desTV.setTypeface(customFont);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        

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
    public void showPassword_onClick(View v)
    {
        // On the first tap the flag is false, so the transformation is cleared to show plain text
        // and the unlock icon is set. The second tap restores PasswordTransformationMethod and the
        // lock icon.
        if(!isPasswordVisible)
        {
            passwordTxt.setTransformationMethod(null);
            showPasswordBtn.setBackgroundResource(R.drawable.style_unlock_list_btn);
            isPasswordVisible = true;
        }else{
            passwordTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordBtn.setBackgroundResource(R.drawable.style_lock_list_btn);
            isPasswordVisible = false;
        }

    }
    public void addPassword_onClick(View v)
    {
        //Check if the title is edit text  required field or not
        if(titleTxt.getText().toString().length()==0){
            titleTxt.setError("Title is required!");
        } else{

        DBHandler dbHandler = new DBHandler(this, null, null, 1);

        PasswordCategoryModel category = new PasswordCategoryModel();
        String selectedItem =  (String)categorySpinner.getSelectedItem();
        PasswordModel password = new PasswordModel();
        // A category ID of 0 is stored as 1, so a saved password never carries category 0.
        if(category.getCategoryID(selectedItem)==0) {
            password.set_category_id(1);
        }else{
            password.set_category_id(category.getCategoryID(selectedItem));
        }
        password.set_title(titleTxt.getText().toString());
        password.set_short_description(descriptionTxt.getText().toString());
        password.set_username(usernameTxt.getText().toString());
        // Masking only changes how the text is displayed, so the password is read exactly as typed
        // in either state.
        password.set_password(passwordTxt.getText().toString());
        password.set_uri(uriTxt.getText().toString());

        dbHandler.addPassword(password);

        Intent resultIntent = new Intent();
        // Code 2 reports a saved entry to the launching screen, and cancelPassword_onClick reports
        // 3.
        setResult(2, resultIntent);
        finish();
    }
    }
    public void cancelPassword_onClick(View v)
    {
        Intent resultIntent = new Intent();
        setResult(3, resultIntent);
        finish();
    }
    public void generatePassword_onClick(View v) {
        // The dialog hands back its result in its generatedPassword field, which is read only in
        // the dismiss listener below.
        final GeneratePasswordDialogBox generatePassword = new GeneratePasswordDialogBox(this);
        generatePassword.show();
        generatePassword.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An empty generatedPassword keeps the current text. Either way the field is
                // unmasked and the flag and icon are set to match, so a later showPassword_onClick
                // masks it again.
                if(!generatePassword.generatedPassword.isEmpty()) {
                    passwordTxt.setText(generatePassword.generatedPassword);
                }
                passwordTxt.setTransformationMethod(null);
                showPasswordBtn.setBackgroundResource(R.drawable.style_unlock_list_btn);
                isPasswordVisible = true;
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_password, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        boolean flag = true;
        // Up closes the screen without calling setResult, so the caller gets the default canceled
        // result.
        if(id == android.R.id.home){
            finish();
        } else {
            flag = super.onOptionsItemSelected(item);
        }


        return flag;
    }


    public class CategorySpinner extends ArrayAdapter {

        public CategorySpinner(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }
        /**
         * Inflates a new row for the position and fills its label and icon from the same index of
         * categoryName and categoryResImg. Both getView and getDropDownView use this method, so
         * the closed spinner and its list look alike.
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
