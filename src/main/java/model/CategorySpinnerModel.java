/*
 * Plain holder for a spinner row's id, image and title, defaulting to zero and empty strings.
 */
package model;

public class CategorySpinnerModel {
	public int id;
	public String image;
	public String title;

	public CategorySpinnerModel() {
		id = 0;
		image = "";
		title = "";
	}
}
