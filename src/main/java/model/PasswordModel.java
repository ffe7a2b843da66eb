package model;

public class PasswordModel {
	private int _id;
	private int _category_id;
	private String _title;
	private String _username;
	private String _password;
	private String _short_description;
	private String _uri;

	// Empty Constructor
	public PasswordModel() {
		this._id = 0;
		this._category_id = 0;
		this._title = "";
		this._username = "";
		this._password = "";
		this._short_description = "";
		this._uri = "";

	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int get_category_id() {
		return _category_id;
	}

	public void set_category_id(int _category_id) {
		this._category_id = _category_id;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_username() {
		return _username;
	}

	public void set_username(String _username) {
		this._username = _username;
	}

	public String get_password() {
		return _password;
	}

	public void set_password(String _password) {
		this._password = _password;
	}

	public String get_short_description() {
		return _short_description;
	}

	public void set_short_description(String _short_description) {
		this._short_description = _short_description;
	}

	public String get_uri() {
		return _uri;
	}

	public void set_uri(String _uri) {
		this._uri = _uri;
	}
}
