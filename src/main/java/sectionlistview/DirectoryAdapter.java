package sectionlistview;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows the names of the folders and backup files to restore from, one a row.
 */
public class DirectoryAdapter extends ArrayAdapter<String> {

	public DirectoryAdapter(Activity activity, ArrayList<String> names) {
		super(activity, android.R.layout.simple_list_item_1, names);
	}
}
