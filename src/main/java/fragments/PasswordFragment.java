/*
 * Form for entering a password record. onCreateView inflates the layout, binds the input fields
 * through initializeDefaultUI and fills the category spinner from categoryNames. addPassword
 * copies the text fields into a PasswordModel, stores it through DBHandler, then empties the form
 * with clearPassword. initializeDefaultUI must have run before addPassword or clearPassword, since
 * both use the bound fields.
 */
package fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.security.easypassword.R;

import db.DBHandler;

import model.PasswordModel;

public class PasswordFragment extends Fragment{
	/*Global Variable*/
	EditText titleTxt, usernameTxt, passwordTxt, uriTxt, categoryTxt, descriptionTxt;
	Spinner categorySpinner;
	Button saveBtn, clearBtn;
	Context context = null;
    /**
     * categoryNames and images are parallel arrays indexed by spinner position; index 0 is the
     * placeholder entry and has no image.
     */
    String[] categoryNames = {"Select a Category", "Others", "Gmail", "Outlook", "Yahoo"};
    Integer[] images = {0, R.drawable.ic_launcher, R.drawable.ic_launcher,
                            R.drawable.ic_launcher,
                            R.drawable.ic_launcher};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_password, container, false);
		// Must come before setAdapter, because categorySpinner is only bound inside
		// initializeDefaultUI.
		this.initializeDefaultUI(rootView);
	    CategorySpinner adapter = new CategorySpinner(context, R.layout.spinner_category, categoryNames);
	    categorySpinner.setAdapter(adapter);
	    return rootView;
	}

	public void initializeDefaultUI(View v){
		titleTxt = (EditText)v.findViewById(R.id.titleTxt);
		descriptionTxt = (EditText)v.findViewById(R.id.descriptionTxt);
		uriTxt = (EditText)v.findViewById(R.id.uriTxt);
		passwordTxt = (EditText)v.findViewById(R.id.passwordTxt);
		usernameTxt = (EditText)v.findViewById(R.id.usernameTxt);
		categoryTxt = (EditText)v.findViewById(R.id.categoryTxt);
		categorySpinner = (Spinner)v.findViewById(R.id.categorySpinner);
	}

	public void addPassword(){
		DBHandler dbHandler = new DBHandler(context, null, null,1);

		PasswordModel password = new PasswordModel();

		// The category id is read from categoryTxt rather than the spinner; Integer.parseInt
		// throws NumberFormatException on empty or non-numeric text, and in that case nothing is
		// saved.
		password.set_category_id(Integer.parseInt(categoryTxt.getText().toString()));
		password.set_title(titleTxt.getText().toString());
		password.set_short_description(descriptionTxt.getText().toString());
		password.set_username(usernameTxt.getText().toString());
		password.set_password(passwordTxt.getText().toString());
		password.set_uri(uriTxt.getText().toString());

		dbHandler.addPassword(password);
		// The form is cleared only after addPassword returns, so a failed insert that throws
		// leaves the entered text in place.
		this.clearPassword();
	}
	public void clearPassword(){
		titleTxt.setText("");
		categoryTxt.setText("");
		descriptionTxt.setText("");
		uriTxt.setText("");
		passwordTxt.setText("");
		usernameTxt.setText("");
	}
	/**
	 * Gives the closed spinner and its dropdown the same row layout by routing both views through
	 * getCustomView.
	 */
	public class CategorySpinner extends ArrayAdapter {
		public CategorySpinner(Context context, int textViewResourceId,
		  String[] objects) {
		 super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		 return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
		 return getCustomView(pos, cnvtView, prnt);
		}

		public View getCustomView(int position, View convertView,
		  ViewGroup parent) {
		    // A new row is inflated on every call and convertView is not reused; the text and icon
		    // come from the outer fragment's arrays by position.
		    LayoutInflater inflater = getActivity().getLayoutInflater();
		    View mySpinner = inflater.inflate(R.layout.spinner_category, parent,
		      false);
		    TextView main_text = (TextView) mySpinner
		      .findViewById(R.id.tvLanguage);
		    main_text.setText(categoryNames[position]);
		    main_text.setTextColor(Color.rgb(75, 180, 225));


		    ImageView left_icon = (ImageView) mySpinner.findViewById(R.id.imgLanguage);
			left_icon.setImageResource(images[position]);

			// The placeholder row hides its icon and uses larger black text, so it looks different
			// from the real categories.
			if (position == 0) {
				left_icon.setVisibility(View.GONE);
				main_text.setTextSize(20f);
				main_text.setTextColor(Color.BLACK);
			}

		    return mySpinner;
		}
	}


}
