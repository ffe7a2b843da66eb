/*
 * Shows stored passwords as a sectioned list, grouped by first letter or by category, with a
 * banner ad below it. onCreateView fills an EntryAdapter from getPasswordList, which queries
 * DBHandler and flattens each group into a SectionItem header followed by EntryItem rows carrying
 * id, title, password and resource id. The showByCategory flag picks the grouping. The toggle and
 * a returning add, edit or search activity rebuild the full list into the same adapter. The items
 * field has to mirror the adapter's rows, since onItemClick reads the clicked entry from it by
 * position.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.security.easypassword.AddPasswordActivity;
import com.security.easypassword.EditPasswordActivity;
import com.security.easypassword.R;
import com.security.easypassword.SearchPasswordActivity;

import db.DBHandler;

import java.util.ArrayList;

import model.PasswordCategoryModel;
import model.PasswordModelShort;

import sectionlistview.EntryAdapter;
import sectionlistview.EntryItem;
import sectionlistview.Item;
import sectionlistview.SectionItem;

public class ListPasswordFragment extends Fragment implements AdapterView.OnItemClickListener {
	/*Global Variable*/
	EntryAdapter adapter;
	/**
	 * Header and entry rows in the order shown; replaced on every rebuild so that click positions
	 * line up with it.
	 */
	ArrayList<Item> items = new ArrayList<Item>();
	ListView listview = null;
	Context context = null;
	EditText searchText = null;
	Button showPasswordBtn;
	/**
	 * false means letter sections, true means category sections; getPasswordList reads it on each
	 * call.
	 */
	Boolean showByCategory = false;
	/**
	 * Its categoryMod rows give the section titles, with element 0 of row z used for category id
	 * z.
	 */
	PasswordCategoryModel category = new PasswordCategoryModel();
	private AdView mAdView;

    public void ListPasswordFragment() {
    	setHasOptionsMenu(true);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// Must be set before getPasswordList, which opens DBHandler with this context.
    	context = getActivity();
		setHasOptionsMenu(true);
		// Throws ClassCastException unless the host activity is an ActionBarActivity.
		ActionBarActivity activity = (ActionBarActivity)getActivity();
		activity.getSupportActionBar().setTitle("Passwords");
		View rootView = inflater.inflate(R.layout.fragment_list_password, container, false);
		listview = (ListView)rootView.findViewById(R.id.listView_main);
		showPasswordBtn = (Button)rootView.findViewById(R.id.showPasswordBtn);

		mAdView = (AdView) rootView.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
	    .addTestDevice("738B99E094466AC3C40189F1203FA4F5")  // Test device
	    .build();
	    mAdView.loadAd(adRequest);

		// Runs with showByCategory still false, so the list opens alphabetically.
		items = this.getPasswordList();
		adapter = new EntryAdapter(context, items);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		return rootView;
	}

	/**
	 * Builds rows for the active grouping. Alphabetical mode loops over 27 slots: slots 0 to 25
	 * fetch passwords by letter, and slot 26 fetches those counted as numbers under a NUMBERS
	 * header. Three passwords under 'g' and none elsewhere therefore give rows G, entry, entry,
	 * entry. Category mode walks ids from 1 up to categoryMod.length minus 1 and titles each
	 * non-empty group with its upper-cased name. Groups with no entries add no header, so an empty
	 * database returns an empty list.
	 */
	public ArrayList<Item> getPasswordList(){
		DBHandler dbHandler = new DBHandler(context, null, null,1);
    	ArrayList<Item> listItems = new ArrayList<Item>();
    	ArrayList<PasswordModelShort> passwords = new ArrayList<PasswordModelShort>();
    	if(showByCategory == false){

        	String alphabets = "abcdefghijklmnopqrstuvwxyz0";
    		listItems.clear();
    		for(int i =0; i < 27; i++){
    	        passwords = dbHandler.getPasswordsByAlphabet(alphabets.charAt(i));
    	        // Queried on every pass, yet only used in the last slot, when i is 26.
    	        ArrayList<PasswordModelShort> passwordsWithNum = dbHandler.getPasswordsByNumber();
    	        if(i <= 25){
        	        if(!passwords.isEmpty()){
            	        listItems.add(new SectionItem(Character.toString(alphabets.charAt(i)).toUpperCase()));
        	        }if(!passwords.isEmpty()){
        	            for(int j = 0; j < passwords.size(); j++){
        	   				 listItems.add(new EntryItem(passwords.get(j).get_id(), passwords.get(j).get_title(), passwords.get(j).get_password(), passwords.get(j).get_resID()));
        	            }
        	        }
    	        }else{
            	        if(!passwordsWithNum.isEmpty()){
            	            listItems.add(new SectionItem("Numbers".toUpperCase()));
            	        }if(!passwordsWithNum.isEmpty()){
            	            for(int k = 0; k < passwordsWithNum.size(); k++){
            	   				 listItems.add(new EntryItem(passwordsWithNum.get(k).get_id(), passwordsWithNum.get(k).get_title(), passwordsWithNum.get(k).get_password(), passwordsWithNum.get(k).get_resID()));
            	            }
            	        }
    	        } // end if
    		} // end for loop
    	}else{
    		listItems.clear();
    		for(int z =1; z < category.categoryMod.length; z++){
    	        passwords = dbHandler.getPasswordsByCategory(z);
    	        // The if covers only the header; the following loop is unconditional but adds
    	        // nothing when passwords is empty.
    	        if(passwords.size()!= 0)
    		  	 listItems.add(new SectionItem(category.categoryMod[z][0].toUpperCase()));
    		  	 for(int yy =0; yy < passwords.size(); yy++)
  				 listItems.add(new EntryItem(passwords.get(yy).get_id(), passwords.get(yy).get_title(), passwords.get(yy).get_password(), passwords.get(yy).get_resID()));
    		}
    	}
    	return listItems;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position,
			long arg3) {
		// Positions include header rows, so indexing the flat items list picks the same row the
		// adapter displayed.
		EntryItem item = (EntryItem)items.get(position);
		Intent myIntent = new Intent(context, EditPasswordActivity.class);
    	// Passed as PASSWORD_ID; request code 1 lets onActivityResult reload the list when the
    	// edit screen returns result code 2.
    	myIntent.putExtra("PASSWORD_ID", item.id);
        startActivityForResult(myIntent, 1);

	}

	/**************Alphabetical/Category View Toggle**************/
	public void startToggleLayout(MenuItem item) {
		// The flag is flipped before getPasswordList is called, so the rebuilt rows use the newly
		// chosen grouping.
		if(showByCategory){
			showByCategory = false;
			item.setIcon(R.drawable.a_category);
			items.clear();
			ArrayList<Item> tempPasswords = this.getPasswordList();
			items = tempPasswords;
			// Refills the existing adapter instead of creating a new one, keeping the ListView
			// bound to it.
			this.adapter.clear();
			for(int i = 0; i < tempPasswords.size(); i++)
				adapter.add(tempPasswords.get(i));
			adapter.notifyDataSetChanged();
		}
		else{
			showByCategory = true;
			item.setIcon(R.drawable.a_sort_a);
			items.clear();
			ArrayList<Item> tempPasswords = this.getPasswordList();
			items = tempPasswords;
			this.adapter.clear();
			for(int i = 0; i < tempPasswords.size(); i++)
				adapter.add(tempPasswords.get(i));
			adapter.notifyDataSetChanged();
		}
	}
	public void startAddActivity() {
		Intent myIntent = new Intent(getActivity(), AddPasswordActivity.class);
        // Request code 1 means a result code 2 from the add screen reloads the list.
        startActivityForResult(myIntent,1);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// reload the list when the started activity reports a change (result code 2)
        if (requestCode == 1 && resultCode == 2)
        {
    		items.clear();
    		ArrayList<Item> tempPasswords = this.getPasswordList();
    		items = tempPasswords;
    		this.adapter.clear();
    		for(int i = 0; i < tempPasswords.size(); i++)
    			adapter.add(tempPasswords.get(i));
    		adapter.notifyDataSetChanged();
        }
	}

    public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The sort branch does not return, so after toggling, control reaches
		// super.onOptionsItemSelected.
		if (id == R.id.action_sort) {
			startToggleLayout(item);
		}else if (id == R.id.action_new) {
			startAddActivity();
			return true;
		}else if (id == R.id.action_search) {
			Intent myIntent = new Intent(getActivity(), SearchPasswordActivity.class);
	        // Search also uses request code 1, so a result code 2 from it refreshes this list too.
	        startActivityForResult(myIntent,1);
	        return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void rePopulatePassword(){
		items.clear();
		items = this.getPasswordList();
		listview.setAdapter(new EntryAdapter(context, items));
	}


	  @Override
	  public void onPause() {
	    // mAdView stays null until onCreateView runs, so each lifecycle hook checks it first.
	    if (mAdView != null) {
	      mAdView.pause();
	    }
	    super.onPause();
	  }

	  @Override
	  public void onResume() {
	    super.onResume();
	    if (mAdView != null) {
	      mAdView.resume();
	    }
	  }

	  @Override
	  public void onDestroy() {
	    if (mAdView != null) {
	      mAdView.destroy();
	    }
	    super.onDestroy();
	  }
}
