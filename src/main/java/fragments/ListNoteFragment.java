/*
 * Shows the stored notes as a sectioned list, grouped either by first letter or by category, with
 * a banner ad below it. onCreateView binds the list to an EntryNoteAdapter filled by getNoteList,
 * which reads DBHandler and flattens each group into a SectionItem header followed by EntryItem
 * rows. The showByCategory flag picks the grouping. The toggle, RefreshListView and a returning
 * activity each rebuild the whole flat list and pour it into the same adapter. The items field
 * must stay the list the adapter shows, because onItemClick looks rows up in it by position.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.security.easypassword.AddNoteActivity;
import com.security.easypassword.EditNoteActivity;
import com.security.easypassword.R;

import db.DBHandler;

import java.util.ArrayList;

import model.NoteCategoryModel;
import model.NoteModelShort;

import sectionlistview.EntryItem;
import sectionlistview.EntryNoteAdapter;
import sectionlistview.Item;
import sectionlistview.SectionItem;

public class ListNoteFragment extends Fragment implements AdapterView.OnItemClickListener{
	/*Global Variable*/
	EntryNoteAdapter adapter;
	/**
	 * Flat list of header and entry rows in display order; onItemClick indexes into it, so it is
	 * replaced whenever the adapter is refilled.
	 */
	ArrayList<Item> items = new ArrayList<Item>();
	ListView listview = null;
	Context context = null;
	Button showPasswordBtn;
	/**
	 * false groups by first letter, true by category; flipped by startToggleLayout and read by
	 * getNoteList on every rebuild.
	 */
	Boolean showByCategory = false;
	/**
	 * getNoteList reads categoryMod[z][0] from this as the header text for category id z.
	 */
	NoteCategoryModel category = new NoteCategoryModel();
	private AdView mAdView;

	/*Fragment Basic Methods*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// context must be set before getNoteList runs, because DBHandler is opened with it.
    	context = getActivity();
		// Without this the fragment would not receive onCreateOptionsMenu and
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
		// The host must be an ActionBarActivity, or this cast throws ClassCastException.
		ActionBarActivity activity = (ActionBarActivity)getActivity();
		activity.getSupportActionBar().setTitle("Notes");
		View rootView = inflater.inflate(R.layout.activity_list_note, container, false);
		listview = (ListView)rootView.findViewById(R.id.listView_main);
		showPasswordBtn = (Button)rootView.findViewById(R.id.showPasswordBtn);
		mAdView = (AdView) rootView.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
	    .addTestDevice("738B99E094466AC3C40189F1203FA4F5")  // Test device
	    .build();
	    mAdView.loadAd(adRequest);

		// The first build runs with showByCategory false, so the list always opens in alphabetical
		// grouping.
		items = this.getNoteList();
		adapter = new EntryNoteAdapter(context, items, this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		return rootView;
	}

	/**
	 * Builds rows for the current grouping. Alphabetical mode visits 27 slots: indexes 0 to 25
	 * query by letter, and index 26, the trailing '0', uses getNotesByNumber under a NUMBERS
	 * header. For example, two notes under 'b' and none under 'a' give rows B, note, note, with no
	 * A header. Category mode starts at id 1, so row 0 of categoryMod is never listed. Empty
	 * groups add nothing, so an empty database yields an empty list.
	 */
	public ArrayList<Item> getNoteList(){
		DBHandler dbHandler = new DBHandler(context, null, null,1);
    	ArrayList<Item> listItems = new ArrayList<Item>();
    	ArrayList<NoteModelShort> notes = new ArrayList<NoteModelShort>();

    	if(showByCategory == false){
        	String alphabets = "abcdefghijklmnopqrstuvwxyz0";
    		listItems.clear();
    		for(int i =0; i < 27; i++){
    	        notes = dbHandler.getNotesByAlphabet(alphabets.charAt(i));
    	        // Fetched on every pass, but only read when i is 26.
    	        ArrayList<NoteModelShort> notesWithNum = dbHandler.getNotesByNumber();
    	        if(i <= 25){
        	        if(!notes.isEmpty()){
            	        listItems.add(new SectionItem(Character.toString(alphabets.charAt(i)).toUpperCase()));
        	        }if(!notes.isEmpty()){
        	            for(int j = 0; j < notes.size(); j++){
        	   				 listItems.add(new EntryItem(notes.get(j).get_id(), notes.get(j).get_title(), notes.get(j).get_date(), notes.get(j).get_resID()));
        	            }
        	        }
    	        }else{
            	        if(!notesWithNum.isEmpty()){
            	            listItems.add(new SectionItem("Numbers".toUpperCase()));
            	        }if(!notesWithNum.isEmpty()){
            	            for(int k = 0; k < notesWithNum.size(); k++){
            	   				 listItems.add(new EntryItem(notesWithNum.get(k).get_id(), notesWithNum.get(k).get_title(), notesWithNum.get(k).get_date(), notesWithNum.get(k).get_resID()));
            	            }
            	        }
    	        } // end if
    		} // end for loop
    	}else{
    		listItems.clear();
    		for(int z =1; z < category.categoryMod.length; z++){
    	        notes = dbHandler.getNotesByCategory(z);
    	        // Only the header add is conditional; the entry loop below still runs but adds
    	        // nothing when notes is empty.
    	        if(notes.size()!= 0)
    		  	 listItems.add(new SectionItem(category.categoryMod[z][0].toUpperCase()));
    		  	 for(int yy =0; yy < notes.size(); yy++)
  				 listItems.add(new EntryItem(notes.get(yy).get_id(), notes.get(yy).get_title(), notes.get(yy).get_date(), notes.get(yy).get_resID()));
    		}
    	}
    	return listItems;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position,
			long arg3) {
		// position counts header rows too, which matches the flat items list the adapter shows.
		EntryItem item = (EntryItem)items.get(position);
		Intent myIntent = new Intent(context, EditNoteActivity.class);
    	// Request code 1 lets onActivityResult reload the list when the edit screen returns result
    	// code 2.
    	myIntent.putExtra("NOTE_ID", item.id);
        startActivityForResult(myIntent, 1);

	}

	/**************Alphabetical/Category View Toggle**************/
	public void startToggleLayout(MenuItem item) {
		// Each branch flips the flag before calling getNoteList, so the rebuild uses the new
		// grouping.
		if(showByCategory){
			showByCategory = false;
			item.setIcon(R.drawable.a_category);
			items.clear();
			ArrayList<Item> tempNotes = this.getNoteList();
			items = tempNotes;
			// The adapter is cleared and refilled rather than replaced, so the ListView keeps the
			// same adapter object.
			this.adapter.clear();
			for(int i = 0; i < tempNotes.size(); i++)
				adapter.add(tempNotes.get(i));
			adapter.notifyDataSetChanged();
		}
		else{
			showByCategory = true;
			item.setIcon(R.drawable.a_sort_a);
			items.clear();
			ArrayList<Item> tempNotes = this.getNoteList();
			items = tempNotes;
			this.adapter.clear();
			for(int i = 0; i < tempNotes.size(); i++)
				adapter.add(tempNotes.get(i));
			adapter.notifyDataSetChanged();
		}
	}
	public void startAddActivity() {
		// Shares request code 1 with onItemClick, so a result code 2 from the add screen also
		// triggers a reload.
		Intent myIntent = new Intent(context, AddNoteActivity.class);
        startActivityForResult(myIntent,1);
	}

	/******************Repopulating List*****************/
	public void RefreshListView(){
		// Same rebuild as the toggle, but keeps the current grouping.
		ArrayList<Item> tempNotes = this.getNoteList();
		items = tempNotes;
		this.adapter.clear();
		for(int i = 0; i < tempNotes.size(); i++)
			adapter.add(tempNotes.get(i));
		adapter.notifyDataSetChanged();
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// reload the list when the started activity reports a change (result code 2)
        if (requestCode == 1 && resultCode == 2)
        {
    		items.clear();
    		ArrayList<Item> tempNotes = this.getNoteList();
    		items = tempNotes;
    		this.adapter.clear();
    		for(int i = 0; i < tempNotes.size(); i++)
    			adapter.add(tempNotes.get(i));
    		adapter.notifyDataSetChanged();
        }
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// findItem returns null when the item is absent, so the inflated menu must contain
		// action_search for this call to succeed.
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(false);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// After a sort toggle the method does not return; control passes the action_new check and
		// reaches super.
		if (id == R.id.action_sort) {
			startToggleLayout(item);
		}if (id == R.id.action_new) {
			startAddActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	  @Override
	  public void onPause() {
	    // mAdView is null until onCreateView has run, hence the null checks in these lifecycle
	    // methods.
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
