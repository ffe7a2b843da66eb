package model;

public class NoteModel {
	private int _id;
	private int _category_id;
	private String _title;
	private String _short_note;
	private String _date;

	// Empty Constructor
	public NoteModel() {
		this._id = 0;
		this._category_id = 0;
		this._title = "";
		this._short_note = "";
		this._date = "";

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

	public String get_short_note() {
		return _short_note;
	}

	public void set_short_note(String _short_note) {
		this._short_note = _short_note;
	}

	public String get_date() {
		return _date;
	}

	public void set_date(String _date) {
		this._date = _date;
	}
}
