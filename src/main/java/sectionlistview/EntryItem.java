/*
 * A non-section list row holding an id, a title, a resource id and two password strings: the value
 * it was given and a fixed mask.
 */
package sectionlistview;

public class EntryItem implements Item {

	public int id;
	public String title;
	public String dummyPassword;
	public String actualPassword;
	public int resourceID;

	/***************************************************************************
	 * Constructor of EntryItem class
	 **************************************************************************/
	public EntryItem(int id, String title, String actualPassword,
			int resourceID) {
		this.id = id;
		this.title = title;
		// The mask is the same ten asterisks for every entry, so it never reflects the real
		// password's length.
		this.dummyPassword = "**********";
		this.actualPassword = actualPassword;
		this.resourceID = resourceID;
	}

	@Override
	public boolean isSection() {
		return false;
	}

}
