package sectionlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.easypassword.R;

import java.util.ArrayList;

import model.PasswordCategoryModel;

/**
 * Shows a list of headers (SectionItem) and passwords (EntryItem). It works on the very list it is
 * given, so clearing and adding through the adapter changes that list.
 */
public class EntryAdapter extends ArrayAdapter<Item> {
	PasswordCategoryModel category = new PasswordCategoryModel();

	public EntryAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/** Headers can't be clicked. */
	@Override
	public boolean isEnabled(int position) {
		return !getItem(position).isSection();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		Item item = getItem(position);
		if (item.isSection()) {
			View header = inflater.inflate(R.layout.list_item_section, parent, false);
			((TextView) header.findViewById(R.id.list_item_section_text)).setText(((SectionItem) item).getTitle());
			return header;
		}
		EntryItem entry = (EntryItem) item;
		View row = inflater.inflate(R.layout.list_item_entry, parent, false);
		((TextView) row.findViewById(R.id.list_item_entry_title)).setText(entry.title);
		fillEntry(row, entry, (ImageView) row.findViewById(R.id.list_item_entry_drawable),
				(TextView) row.findViewById(R.id.list_item_entry_summary));
		return row;
	}

	/***************************************************************************
	 * Shows the category's icon and the masked password, which the row's
	 * button turns to the actual password and back
	 **************************************************************************/
	protected void fillEntry(View row, final EntryItem entry, ImageView icon, final TextView summary) {
		icon.setImageResource(category.categoryResImg[entry.resourceID]);
		summary.setText(entry.dummyPassword);
		final Button showPasswordBtn = (Button) row.findViewById(R.id.showPasswordBtn);
		showPasswordBtn.setVisibility(View.VISIBLE);
		showPasswordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (summary.getText().toString().equals(entry.dummyPassword)) {
					summary.setText(entry.actualPassword);
					showPasswordBtn.setBackgroundResource(R.drawable.style_unlock_list_btn);
				} else {
					summary.setText(entry.dummyPassword);
					showPasswordBtn.setBackgroundResource(R.drawable.style_lock_list_btn);
				}
			}
		});
	}
}
