/*
 * Holds one 4D draw as strings plus a numeric id: the date, the three top prizes joined by spaces,
 * and the raw starter and consolation text that _4DFragment splits only when displaying it.
 */
package com.solnevo.li.singaporepools;

public class _4DItem {
	int _id;
	String _date;
	/**
	 * As written by _4DFragment, this ends with a space, e.g. "1234 5678 9012 ", which its
	 * splitter needs to yield the third prize.
	 */
	String _Top3Prizes;
	String _StarterPrizes;
	String _ConsolationPrizes;

	// Empty constructor
	_4DItem() {

	}

	// constructor
	_4DItem(int id, String date, String Top3Prizes,
			String StarterPrizes, String ConsolationPrizes) {
		this._id = id;
		this._date = date;
		this._Top3Prizes = Top3Prizes;
		this._StarterPrizes = StarterPrizes;
		this._ConsolationPrizes = ConsolationPrizes;
	}

	// constructor
	_4DItem(String date, String Top3Prizes, String StarterPrizes, String ConsolationPrizes) {
		// Leaves _id at its default of 0; _4DFragment uses this form for the draws it stores.
		this._date = date;
		this._Top3Prizes = Top3Prizes;
		this._StarterPrizes = StarterPrizes;
		this._ConsolationPrizes = ConsolationPrizes;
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

	// getting top 3 prizes
	public String getTop3Prizes(){
		return this._Top3Prizes;
	}

	// setting top 3 prizes
	public void setTop3Prizes(String Top3Prizes) {
		this._Top3Prizes = Top3Prizes;
	}

	public String getStarterPrizes(){
		return this._StarterPrizes;
	}

	// setting starter prizes
	public void setStarterPrizes(String StarterPrizes) {
		this._StarterPrizes = StarterPrizes;
	}

	public String getConsolationPrizes(){
		return this._ConsolationPrizes;
	}

	// setting consolation prizes
	public void setConsolationPrizes(String ConsolationPrizes) {
		this._ConsolationPrizes = ConsolationPrizes;
	}
}
