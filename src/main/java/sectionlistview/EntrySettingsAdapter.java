package sectionlistview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fragments.SettingsFragment;

import java.util.ArrayList;

import model.SettingsDataModel;

/**
 * As EntryAdapter, for the settings: an entry shows its icon and its title.
 */
public class EntrySettingsAdapter extends EntryAdapter {
	SettingsDataModel settings = new SettingsDataModel();

	public EntrySettingsAdapter(Context context, ArrayList<Item> items, SettingsFragment fragment) {
		super(context, items);
	}

	@Override
	protected void fillEntry(View row, EntryItem entry, ImageView icon, TextView summary) {
		icon.setImageResource(settings.resIDs[entry.resourceID]);
		summary.setVisibility(View.GONE);
	}
}
