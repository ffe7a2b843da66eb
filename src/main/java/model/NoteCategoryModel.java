/*
 * Fixed lookup tables for note categories: parallel arrays of names and drawable ids, plus
 * name-to-id pairs, with lookups in both directions.
 */
package model;

import com.security.easypassword.R;

public class NoteCategoryModel {

	public String[] categoryName = { "Select a Category", "Business",
			"Contacts", "Money", "Others", "Personal", "Vehicle" };

	public Integer[] categoryResImg = { R.drawable.lb_category,
			R.drawable.lb_business, R.drawable.lb_contact,
			R.drawable.lb_money, R.drawable.lb_others,
			R.drawable.lb_personal, R.drawable.lb_vehicle };

	/**
	 * Each row's id string equals its index, so categoryName[i], categoryResImg[i] and
	 * categoryMod[i] describe the same category.
	 */
	public String[][] categoryMod = { { "Select a Category", "0" },
			{ "Business", "1" }, { "Contacts", "2" }, { "Money", "3" },
			{ "Others", "4" }, { "Personal", "5" },
			{ "Vehicle", "6" } };

	/**
	 * Linear search by id; for example, getCategory(3) returns "Money", and an unknown id returns
	 * an empty string.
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
	 * For example, "Vehicle" returns 6; an unknown name leaves selectedCat empty, so
	 * Integer.parseInt throws NumberFormatException.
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
