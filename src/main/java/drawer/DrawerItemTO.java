package drawer;

/**
 * One row of the navigation drawer: its title and its icon.
 */
public class DrawerItemTO {
	private String title;
	private int icon;

	public DrawerItemTO(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
