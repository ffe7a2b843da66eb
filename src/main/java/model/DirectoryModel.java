/*
 * Pairs a display title with an absolute path; Util builds these for folder listings, where a back
 * entry's path points to the parent folder.
 */
package model;

public class DirectoryModel {
	private String _title;
	private String _abs_path;

	public String get_abs_path() {
		return _abs_path;
	}

	public void set_abs_path(String _abs_path) {
		this._abs_path = _abs_path;
	}

	public DirectoryModel() {
		this._title = "";
		this._abs_path = "";

	}

	public DirectoryModel(String title, String abs_path) {
		this._title = title;
		this._abs_path = abs_path;

	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}
}
