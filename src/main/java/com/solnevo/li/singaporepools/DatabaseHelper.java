package com.solnevo.li.singaporepools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the "History" database, with one table per game: toto, _4d and sweep. Each row holds
 * an id, a draw date as text and the result fields as text. All lookups match the date column as
 * an exact string.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "History";
    
    // database table name
    private static final String TABLE_TOTO = "toto";
    /**
     * The table name cannot begin with a digit unless it is quoted in SQL, which is why it starts
     * with an underscore.
     */
    private static final String TABLE_4D = "_4d";
    private static final String TABLE_SWEEP = "sweep";

 
    // TOTO Table Columns names
    private static final String KEY_ID = "id";
    /**
     * The date is column index 1 in every table, and the readers below use positional
     * getString(1). Column order in onCreate therefore has to stay as it is.
     */
    private static final String KEY_DATE = "date";
    private static final String KEY_WINNING = "winningNumbers";
    private static final String KEY_ADDITIONAL = "additionalNumbers";
    
    // 4D Table Columns names
    private static final String KEY_TOP3 = "top3Prize";
    private static final String KEY_STARTER = "starterPrize";
    private static final String KEY_CONSOLATION = "consolationPrize";
    
    // SWEEP Table Columns names
    private static final String KEY_FIRST_PRIZE = "firstPrize";
    private static final String KEY_SECOND_PRIZE = "secondPrize";
    private static final String KEY_THIRD_PRIZE = "thirdPrize";


	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	// singleton design pattern for database creation
    private static DatabaseHelper sInstance = null;
    
    
    /**
     * Gets the SQLitecreateORopen helper object
     * @param ctx: the caller environment context
     * @return the SQLiteOpenHelper object on which the caller can open a database 
     */
    public static DatabaseHelper getInstance(Context ctx) {
 
        // Only the application context is kept, so the shared helper never holds on to the calling
        // activity.
        if (sInstance == null) {
        	sInstance = new DatabaseHelper(ctx.getApplicationContext());
        }
        return sInstance;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the cursor indexes 0 to 3 read by getAllTOTOItems and
		// getTOTObyDate. Inserting a column before the others shifts every index after it.
		String CREATE_TOTO_TABLE = "CREATE TABLE " + TABLE_TOTO + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_DATE + " TEXT," 
				+ KEY_WINNING + " TEXT,"
				+ KEY_ADDITIONAL + " TEXT" + ")";
		db.execSQL(CREATE_TOTO_TABLE);
		
		String CREATE_4D_TABLE = "CREATE TABLE " + TABLE_4D + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_DATE + " TEXT," 
				+ KEY_TOP3 + " TEXT,"
				+ KEY_STARTER + " TEXT,"
				+ KEY_CONSOLATION + " TEXT" + ")";
		db.execSQL(CREATE_4D_TABLE);
		
		String CREATE_SWEEP_TABLE = "CREATE TABLE " + TABLE_SWEEP + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_DATE + " TEXT," 
				+ KEY_FIRST_PRIZE + " TEXT,"
				+ KEY_SECOND_PRIZE + " TEXT,"
				+ KEY_THIRD_PRIZE + " TEXT" + ")";
		db.execSQL(CREATE_SWEEP_TABLE);
		
	}

	/**
	 * Any version bump drops all three tables and recreates them empty, so all stored history is
	 * lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOTO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_4D);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SWEEP);
 
        // Create tables again
        onCreate(db);

	}
	
	/**
	 * Add the new TOTO record into the database
	 * @param item: the new toToItem object reference
	 * @return: void
	 */
	public void addTOTOItem(ToToItem item)
	{
		// The id is left out, so SQLite assigns it, because an INTEGER PRIMARY KEY column aliases
		// the rowid. For example, after rows 1 and 2 the next insert usually gets 3.
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, item.getDate());
		values.put(KEY_WINNING, item.getWinningNumbers());
		values.put(KEY_ADDITIONAL, item.getAdditionalNumbers());
		
		// The row id or -1 returned by insert is not used, so the caller gets no signal of the
		// outcome.
		db.insert(TABLE_TOTO, null, values);
	    // The helper is a shared instance. After this close, the next getWritableDatabase call
	    // opens the database again.
	    db.close(); // Closing database connection
	}
	
	/**
	 * Add the new _4d record into the database
	 * @param item: the new 4DItem object reference
	 * @return: void
	 */
	public void add4DItem(_4DItem item)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, item.getDate());
		values.put(KEY_TOP3, item.getTop3Prizes());
		values.put(KEY_STARTER, item.getStarterPrizes());
		values.put(KEY_CONSOLATION, item.getConsolationPrizes());
		
		db.insert(TABLE_4D, null, values);
	    db.close(); // Closing database connection
	}
	
	/**
	 * Add the new sweep record into the database
	 * @param item: the new SweepItem object reference
	 * @return: void
	 */
	public void addSweepItem(SweepItem item)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, item.getDate());
		values.put(KEY_FIRST_PRIZE, item.getFirstPrize());
		values.put(KEY_SECOND_PRIZE, item.getSecondPrize());
		values.put(KEY_THIRD_PRIZE, item.getThirdPrize());
		
		db.insert(TABLE_SWEEP, null, values);
	    db.close(); // Closing database connection
	}
	
	// Getting All TOTO Items
    public List<ToToItem> getAllTOTOItems() {
        List<ToToItem> totoItemList = new ArrayList<ToToItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_TOTO;
 
        // Opening the database runs onCreate on first use, so the tables exist even if this read
        // comes before any insert.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ToToItem item = new ToToItem();
                // The id column is read as text and parsed back into an int. An INTEGER column
                // yields its decimal digits here.
                item.setID(Integer.parseInt(cursor.getString(0)));
                item.setDate(cursor.getString(1));
                item.setWinningNumbers(cursor.getString(2));
                item.setAdditionalNumbers(cursor.getString(3));
                // Adding item to list
                totoItemList.add(item);
            } while (cursor.moveToNext());
        }
 
        // return item list
        cursor.close();
        db.close(); // Closing database connection
        return totoItemList;
    }
	
	// Getting All 4D Items
    public List<_4DItem> getAll4DItems() {
        List<_4DItem> _4DItemList = new ArrayList<_4DItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_4D;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	_4DItem item = new _4DItem();
            	item.setID(Integer.parseInt(cursor.getString(0)));
            	item.setDate(cursor.getString(1));
            	item.setTop3Prizes(cursor.getString(2));
            	item.setStarterPrizes(cursor.getString(3));
            	item.setConsolationPrizes(cursor.getString(4));
                // Adding item to list
                _4DItemList.add(item);
            } while (cursor.moveToNext());
        }
 
        // return item list
        cursor.close();
        db.close(); // Closing database connection
        return _4DItemList;
    }
	
	// Getting All Sweep Items
    public List<SweepItem> getAllSweepItems() {
        List<SweepItem> _SweepItemList = new ArrayList<SweepItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SWEEP;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	SweepItem item = new SweepItem();
            	item.setID(Integer.parseInt(cursor.getString(0)));
            	item.setDate(cursor.getString(1));
            	item.setFirstPrize(cursor.getString(2));
            	item.setSecondPrize(cursor.getString(3));
            	item.setThirdPrize(cursor.getString(4));
                // Adding item to list
                _SweepItemList.add(item);
            } while (cursor.moveToNext());
        }
 
        // return item list
        cursor.close();
        db.close(); // Closing database connection
        return _SweepItemList;
    }
    
    /**
     * Scans every row in order and returns true at the first row whose date equals the given
     * string. Returns false when the table is empty or nothing matches.
     */
    public boolean checkTOTOItemExist(String date){    	
    	String selectQuery = "SELECT * FROM " + TABLE_TOTO;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows looking for the date
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	// The stored date must not be null, because length() is called on it. A stored
            	// empty date never counts as a match, even when the argument is also empty.
            	if(temp.length() > 0 && temp.equals(date))
            	{
            		cursor.close();
            		db.close(); // Closing database connection
            		return true;
            	}
            } while (cursor.moveToNext());
        }
        
        //closing database
        cursor.close();
        db.close(); // Closing database connection
    	return false;
    }
    
    public boolean check4DItemExist(String date){    	
    	String selectQuery = "SELECT * FROM " + TABLE_4D;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows looking for the date
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	if(temp.length() > 0 && temp.equals(date))
            	{
            		cursor.close();
            		db.close(); // Closing database connection
            		return true;
            	}
            } while (cursor.moveToNext());
        }
        
        //closing database
        cursor.close();
        db.close(); // Closing database connection
    	return false;
    }
    
    public boolean checkSweepItemExist(String date){    	
    	String selectQuery = "SELECT * FROM " + TABLE_SWEEP;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows looking for the date
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	if(temp.length() > 0 && temp.equals(date))
            	{
            		cursor.close();
            		db.close(); // Closing database connection
            		return true;
            	}
            } while (cursor.moveToNext());
        }
        
        //closing database
        cursor.close();
        db.close(); // Closing database connection
    	return false;
    }
    
    /**
     * Returns the first row whose date matches, without its id set. When nothing matches, it
     * returns an item with every field set to "No Data Found" instead of null, so callers can
     * display it directly.
     */
    public ToToItem getTOTObyDate(String date){
    	String selectQuery = "SELECT * FROM " + TABLE_TOTO;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows looking for the date
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	if(temp.length() > 0 && temp.equals(date))
            	{
            		ToToItem item = new ToToItem();
            		item.setDate(cursor.getString(1));
            		item.setWinningNumbers(cursor.getString(2));
            		item.setAdditionalNumbers(cursor.getString(3));
            		
            		cursor.close();
            		db.close(); // Closing database connection
            		return item;
            	}
            } while (cursor.moveToNext());
        }
        
        cursor.close();
        db.close(); // Closing database connection
        
        ToToItem item = new ToToItem();
		item.setDate("No Data Found");
		item.setWinningNumbers("No Data Found");
		item.setAdditionalNumbers("No Data Found");
        
        return item;
    }
    
    /**
     * Works the same way as getTOTObyDate, but reads four result columns (indexes 1 to 4).
     */
    public _4DItem get4DbyDate(String date){
    	String selectQuery = "SELECT * FROM " + TABLE_4D;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows looking for the date
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	if(temp.length() > 0 && temp.equals(date))
            	{
            		_4DItem item = new _4DItem();
            		item.setDate(cursor.getString(1));
            		item.setTop3Prizes(cursor.getString(2));
            		item.setStarterPrizes(cursor.getString(3));
            		item.setConsolationPrizes(cursor.getString(4));
            		
            		cursor.close();
            		db.close(); // Closing database connection
            		return item;
            	}
            } while (cursor.moveToNext());
        }
        
        cursor.close();
        db.close(); // Closing database connection
 
        _4DItem item = new _4DItem();
		item.setDate("No Data Found");
		item.setTop3Prizes("No Data Found");
		item.setStarterPrizes("No Data Found");
		item.setConsolationPrizes("No Data Found");
		
        return item;
    }
    
    /**
     * Works the same way as getTOTObyDate, with the first, second and third prize at indexes 2 to
     * 4.
     */
    public SweepItem getSWEEPbyDate(String date){
    	String selectQuery = "SELECT * FROM " + TABLE_SWEEP;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows looking for the date
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	if(temp.length() > 0 && temp.equals(date))
            	{
            		SweepItem item = new SweepItem();
            		item.setDate(cursor.getString(1));
            		item.setFirstPrize(cursor.getString(2));
            		item.setSecondPrize(cursor.getString(3));
            		item.setThirdPrize(cursor.getString(4));
            		
            		cursor.close();
            		db.close(); // Closing database connection
            		return item;
            	}
            } while (cursor.moveToNext());
        }
        
        cursor.close();
        db.close(); // Closing database connection
 
        SweepItem item = new SweepItem();
		item.setDate("No Data Found");
		item.setFirstPrize("No Data Found");
		item.setSecondPrize("No Data Found");
		item.setThirdPrize("No Data Found");
		
        return item;
    }
    
    /**
     * Lists dates in the order SQLite returns the rows, with no ORDER BY. Empty dates are skipped
     * and duplicates are kept.
     */
    public List<String> getTOTODateList(){
    	List<String> dateList = new ArrayList<String>();
    	
    	String selectQuery = "SELECT * FROM " + TABLE_TOTO;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	if(temp.length() > 0)
            	{
            		dateList.add(temp);
            	}
            } while (cursor.moveToNext());
        }
        
        cursor.close();
        db.close(); // Closing database connection
        
        return dateList;
    }
    
    public List<String> get4DDateList(){
    	List<String> dateList = new ArrayList<String>();
    	
    	String selectQuery = "SELECT * FROM " + TABLE_4D;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	if(temp.length() > 0)
            	{
            		dateList.add(temp);
            	}
            } while (cursor.moveToNext());
        }
        
        cursor.close();
        db.close(); // Closing database connection
        
        return dateList;
    }
    
    public List<String> getSWEEPDateList(){
    	List<String> dateList = new ArrayList<String>();
    	
    	String selectQuery = "SELECT * FROM " + TABLE_SWEEP;
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, null);
    	 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	String temp = cursor.getString(1);
            	if(temp.length() > 0)
            	{
            		dateList.add(temp);
            	}
            } while (cursor.moveToNext());
        }
        
        cursor.close();
        db.close(); // Closing database connection
        
        return dateList;
    }

}
