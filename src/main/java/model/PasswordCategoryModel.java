/*
 * Fixed lookup tables for password categories: parallel arrays of names and drawable ids, plus
 * name-to-id pairs, with lookups by id and by name.
 */
package model;

import com.security.easypassword.R;

public class PasswordCategoryModel {
	// category
	public String[] categoryName = { "Select a Category",
			"Banking & Finance", "Email", "PC & Gadgets",
			"Remote Access", "Social Networking", "Web", "Others" };
	// cat res
	public Integer[] categoryResImg = { R.drawable.lb_category,
			R.drawable.lb_bank, R.drawable.lb_email,
			R.drawable.lb_pc, R.drawable.lb_remote,
			R.drawable.lb_social, R.drawable.lb_web, R.drawable.lb_others };
	// cat mod
	public String[][] categoryMod = {
			{ "Select a Category", "0" },
			{ "Banking & Finance", "1" },
			{ "Email", "2" }, { "PC & Gadgets", "3" },
			{ "Remote Access", "4" },
			{ "Social Networking", "5" }, { "Web", "6" },
			{ "Others", "7" } };
	
	/**
	 * Scans categoryMod for the matching id; getCategory(7) returns "Others", and an id outside 0
	 * to 7 returns an empty string.
	 */
	public String getCategory(int catID) {
		String selectedCat = "";
		for (int i = 0; i < this.categoryMod.length; i++) {
			if (Integer.parseInt(categoryMod[i][1]) == catID) {
				selectedCat = categoryMod[i][0];
				break;
			}
		}
		return selectedCat;
	}

	/**
	 * Matching is exact and case-sensitive; "Web" gives 6, while an unmatched name leaves an empty
	 * string and Integer.parseInt throws NumberFormatException.
	 */
	public Integer getCategoryID(String catName) {
		String selectedCat = "";
		for (int i = 0; i < this.categoryMod.length; i++) {
			if (categoryMod[i][0].equals(catName)) {
				selectedCat = categoryMod[i][1];
				break;
			}
		}
		return Integer.parseInt(selectedCat);
	}

}
