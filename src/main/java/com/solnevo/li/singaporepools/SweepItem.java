/*
 * Holds one draw result as plain fields: a numeric id, a date string and three prize strings. Each
 * field has a getter and a setter, and no value is checked. Only the fields are kept; nothing here
 * formats, parses or compares them.
 */
package com.solnevo.li.singaporepools;

public class SweepItem {
	int _id;
	String _date;
	String _firstPrize;
	String _secondPrize;
	String _thirdPrize;

	// Empty constructor
	SweepItem() {

	}

	// constructor
	SweepItem(int id, String date, String _firstprize, String _secondprize, String _thirdprize) {
		// Copies each argument as given, so null strings are stored as null.
		this._id = id;
		this._date = date;
		this._firstPrize = _firstprize;
		this._secondPrize = _secondprize;
		this._thirdPrize = _thirdprize;
	}

	// constructor
	SweepItem(String date, String _firstprize, String _secondprize, String _thirdprize) {
		// Leaves _id at its default of 0; a caller that needs an id sets it afterwards with setID.
		this._date = date;
		this._firstPrize = _firstprize;
		this._secondPrize = _secondprize;
		this._thirdPrize = _thirdprize;
	}

	// getting ID
	public int getID(){
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting date
	public String getDate(){
		return this._date;
	}

	// setting date
	public void setDate(String date){
		this._date = date;
	}

	// getting first prize
	public String getFirstPrize(){
		return this._firstPrize;
	}

	// setting first prize
	public void setFirstPrize(String firstPrize){
		this._firstPrize = firstPrize;
	}

	public String getSecondPrize(){
		return this._secondPrize;
	}

	// setting second prize
	public void setSecondPrize(String secondPrize){
		this._secondPrize = secondPrize;
	}
	
	public String getThirdPrize(){
		return this._thirdPrize;
	}

	// setting third prize
	public void setThirdPrize(String thirdPrize){
		this._thirdPrize = thirdPrize;
	}
}
