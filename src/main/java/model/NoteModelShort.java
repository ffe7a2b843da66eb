package model;

public class NoteModelShort {
	private int _id;
	private String _title;
	private String _date;
	private int _resID;

	// Empty Constructor
	public NoteModelShort() {
		this._id = 0;
		this._title = "";
		this._date = "";
		this._resID = 0;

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

	public String get_date() {
		return _date;
	}

	public void set_date(String _date) {
		this._date = _date;
	}

	public int get_resID() {
		return _resID;
	}

	public void set_resID(int _resID) {
		this._resID = _resID;
	}
}
