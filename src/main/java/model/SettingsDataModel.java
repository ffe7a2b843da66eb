/*
 * Lists eight drawable resource ids in a fixed order for settings icons.
 */
package model;

import com.security.easypassword.R;

public class SettingsDataModel {

	public Integer[] resIDs = { R.drawable.ic_launcher,
			R.drawable.lb_change_key, R.drawable.lb_export_db,
			R.drawable.lb_import_db, R.drawable.lb_about,
			R.drawable.lb_feedback, R.drawable.lb_help, R.drawable.lb_share };
}
