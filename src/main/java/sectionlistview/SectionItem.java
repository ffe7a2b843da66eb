package sectionlistview;

public class SectionItem implements Item {

	private final String title;

	/***************************************************************************
	 * Constructor of SectionItem class, a header of the list
	 **************************************************************************/
	public SectionItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public boolean isSection() {
		return true;
	}

}
