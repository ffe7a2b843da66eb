package sectionlistview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fragments.ListNoteFragment;

import java.util.ArrayList;

import model.NoteCategoryModel;

/**
 * As EntryAdapter, for notes: an entry shows the note category's icon and the date, which
 * EntryItem carries as actualPassword.
 */
public class EntryNoteAdapter extends EntryAdapter {
	NoteCategoryModel noteCategory = new NoteCategoryModel();

	public EntryNoteAdapter(Context context, ArrayList<Item> items, ListNoteFragment fragment) {
		super(context, items);
	}

	@Override
	protected void fillEntry(View row, EntryItem entry, ImageView icon, TextView summary) {
		icon.setImageResource(noteCategory.categoryResImg[entry.resourceID]);
		summary.setText(entry.actualPassword);
	}
}
