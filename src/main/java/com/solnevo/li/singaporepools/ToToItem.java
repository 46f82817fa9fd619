/*
 * Holds one TOTO draw as strings: the draw date, the winning numbers and the additional number,
 * plus a numeric id. TotoFragment builds these from scraped text and passes them to the database
 * helper.
 */
package com.solnevo.li.singaporepools;

public class ToToItem {

	int _id;
	String _date;
	/**
	 * Stored exactly as it appears on screen, so it carries the four-space gaps that TotoFragment
	 * inserts between numbers.
	 */
	String _winningNumbers;
	String _additionalNumbers;

	// Empty constructor
	ToToItem() {

	}

	// constructor
	ToToItem(int id, String date, String _winningNumbers, String _additionalNumbers) {
		this._id = id;
		this._date = date;
		this._winningNumbers = _winningNumbers;
		this._additionalNumbers = _additionalNumbers;
	}

	// constructor
	ToToItem(String date, String _winningNumbers, String _additionalNumbers) {
		// Leaves _id at 0, as when TotoFragment builds a draw to store from only its date and
		// numbers.
		this._date = date;
		this._winningNumbers = _winningNumbers;
		this._additionalNumbers = _additionalNumbers;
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
	public void setDate(String date) {
		this._date = date;
	}

	// getting winning numbers
	public String getWinningNumbers(){
		return this._winningNumbers;
	}

	// setting winning numbers
	public void setWinningNumbers(String winningNumbers) {
		this._winningNumbers = winningNumbers;
	}

	public String getAdditionalNumbers(){
		return this._additionalNumbers;
	}

	// setting additional numbers
	public void setAdditionalNumbers(String additionalNumbers) {
		this._additionalNumbers = additionalNumbers;
	}
}
