/*
 * Builds the settings screen as a sectioned list, shows a banner ad, and turns taps on list
 * entries into actions chosen by each entry's id: a change-password dialog, a database export, a
 * restore dialog, the feedback screen or a share chooser. onCreateView fills the list and hands
 * the same list object to the adapter, so a tapped position indexes both alike. The ad view's
 * pause, resume and destroy follow the fragment's own lifecycle callbacks, and the activity's
 * search, sort and new menu items are hidden while this screen shows.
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.security.easypassword.ChangePasswordDialogBox;
import com.security.easypassword.FeedbackActivity;
import com.security.easypassword.R;
import com.security.easypassword.RestoreDBDialogBox;

import db.ImportExportDB;

import java.util.ArrayList;

import sectionlistview.EntryItem;
import sectionlistview.EntrySettingsAdapter;
import sectionlistview.Item;
import sectionlistview.SectionItem;

public class SettingsFragment extends Fragment implements
		android.widget.AdapterView.OnItemClickListener {
	/**
	 * Replaced in onCreateView by getSettingsList; onItemClick indexes it by the tapped position,
	 * so it must stay the very list the adapter displays.
	 */
	ArrayList<Item> items = new ArrayList<Item>();
	EntrySettingsAdapter adapter;

	Button showPasswordBtn;
	ListView listview = null;
	Context context = null;
	/**
	 * Stays null until onCreateView runs, which is why each lifecycle method checks it before use.
	 */
	private AdView mAdView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Without this call onCreateOptionsMenu is never invoked for this fragment, and the hidden
		// menu items would stay visible.
		setHasOptionsMenu(true);
		// Requires the host to be an ActionBarActivity; any other host makes this cast throw
		// ClassCastException.
		ActionBarActivity activity = (ActionBarActivity) getActivity();
		activity.getSupportActionBar().setTitle("Settings");

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.activity_list_settings,
				container, false);
		listview = (ListView) rootView.findViewById(R.id.listView_main);

		// Look up the AdView as a resource and load a request.
		mAdView = (AdView) rootView.findViewById(R.id.adView);
		// The emulator and the one listed device id are registered as test devices for this
		// request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("738B99E094466AC3C40189F1203FA4F5").build();
		mAdView.loadAd(adRequest);

		// The list is built before the adapter is created so that the adapter and onItemClick
		// share one list and agree on positions.
		items = getSettingsList();
		adapter = new EntrySettingsAdapter(context, items,this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		return rootView;
	}

	/***************************************************************************
	 * Builds the sectioned list of settings entries.
	 **************************************************************************/
	public ArrayList<Item> getSettingsList() {
		// Resulting positions: 0 PASSWORD header, 1 Change Password, 2 BACKUP header, 3 Export, 4
		// Restore, 5 OTHERS header, 6 Feedback. Inserting a row shifts every later position, but
		// onItemClick chooses by id, not by position.
		ArrayList<Item> listItems = new ArrayList<Item>();
		listItems.add(new SectionItem("PASSWORD"));
		// EntryItem stores the third argument as actualPassword, so each settings row carries
		// "Date" there.
		listItems.add(new EntryItem(1,
				"Change Password", "Date", 1));
		listItems.add(new SectionItem("BACKUP"));
		listItems.add(new EntryItem(4,
				"Export Password", "Date", 2));
		listItems.add(new EntryItem(5,
				"Restore Password", "Date", 3));
		listItems.add(new SectionItem("OTHERS"));
		listItems.add(new EntryItem(7, "Feedback", "Date",
				5));

		return listItems;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position is looked up in items and cast to EntryItem; for example, tapping position 4
		// gives the entry with id 5, which opens the restore dialog.
		EntryItem item = (EntryItem) items.get(position);
		if (item.id == 1) {
			ChangePasswordDialogBox changePasswordDB = new ChangePasswordDialogBox(
					getActivity());
			changePasswordDB.show();

		} else if (item.id == 4) {
			ImportExportDB _backup = new ImportExportDB();
			// exportDB receives the activity's base context rather than the activity.
			_backup.exportDB(getActivity().getBaseContext());
			// The toast shows only after exportDB returns normally; an exception thrown by
			// exportDB skips it.
			Toast.makeText(getActivity(), "export", Toast.LENGTH_LONG).show();

		} else if (item.id == 5) {
			RestoreDBDialogBox restoreDB = new RestoreDBDialogBox(getActivity());
			restoreDB.show();

		} else if (item.id == 7) {
			Intent intent = new Intent(getActivity(), FeedbackActivity.class);
			startActivity(intent);
		} else if (item.id == 8) {

			// Sends the subject and body as plain text through a chooser titled "Share using", so
			// the user picks the receiving app.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String shareBody = "Click the link to download";
			String shareSubject = "Easy Password Manager";
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(shareIntent, "Share using"));
		}
	}

	/***************************************************************************
	 * Hides the search, sort and new menu items on this screen.
	 **************************************************************************/
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The activity's menu must contain all three ids; if findItem returns null for one of
		// them, the following setVisible call throws NullPointerException.
		super.onCreateOptionsMenu(menu, inflater);
		MenuItem searchMenu = menu.findItem(R.id.action_search);
		searchMenu.setVisible(false);
		MenuItem sortMenu = menu.findItem(R.id.action_sort);
		sortMenu.setVisible(false);
		MenuItem newMenu = menu.findItem(R.id.action_new);
		newMenu.setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Leaves handling to the default, so no item is consumed here.
		return super.onOptionsItemSelected(item);
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// The ad is paused before super.onPause and resumed only after super.onResume, so it runs
		// only while the fragment is active.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Destroying the ad view before super.onDestroy releases it while the fragment is still
		// valid.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
