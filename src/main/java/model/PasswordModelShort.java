/*
 * Mutable holder for a password entry's id, title, password text and resource id. The no-argument
 * constructor sets zeros and empty strings, and the full constructor takes all four values in that
 * order.
 */
package model;

public class PasswordModelShort {
	private int _id;
	private String _title;
	private String _password;
	private int _resID;

	// Empty Constructor
	public PasswordModelShort() {
		this._id = 0;
		this._title = "";
		this._password = "";
		this._resID = 0;

	}

	public PasswordModelShort(int id, String title, String password, int resID) {

		this._id = id;
		this._title = title;
		this._password = password;
		this._resID = resID;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_password() {
		return _password;
	}

	public void set_password(String _password) {
		this._password = _password;
	}

	public int get_resID() {
		return _resID;
	}

	public void set_resID(int _resID) {
		this._resID = _resID;
	}
}
