package drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.easypassword.R;

import java.util.ArrayList;

/**
 * Shows each drawer item as a row with its icon and its title.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItemTO> {

	public DrawerAdapter(Context context, ArrayList<DrawerItemTO> items) {
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
		}
		DrawerItemTO item = getItem(position);
		((ImageView) row.findViewById(R.id.drawer_icon)).setImageResource(item.getIcon());
		((TextView) row.findViewById(R.id.drawer_title)).setText(item.getTitle());
		return row;
	}
}
