/*
 * Keeps the goal counter in a one-table SQLite database behind a lazily built shared instance.
 * Callers store a context with setContext, then take the instance from getDataAccessor. They read
 * the counter with fetchtaskNumber, which returns every row for the caller to read and close, and
 * write it with inserttaskNumber and updatetaskNumber.
 */
package com.melmeria.glt021;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataAccessor extends SQLiteOpenHelper {

	/**
	 * Built once; a later setContext changes the stored context but not this instance, which keeps
	 * the context it was built with.
	 */
	private static DataAccessor dataAccessor;
	private static Context context;
	private SQLiteDatabase sqliteDatabase;

	private static final String DATABASE_NAME = "one goal one day.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_TASK = "task";
	private static final String COLUMN_ID = "uid";
	private static final String COLUMN_TASK = "provide_task";

	private static final String TASK_TABLE = "create table " + TABLE_TASK
			+ "(" + COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_TASK + " integer not null" + ");";

   
	private static final String fetctQueary = "select * from message where"
			+ " (sender_id=" + "?" + " and receiver_id=" + "?" + " or "
			+ "sender_id=" + "?" + " and receiver_id=" + "?" + ")";

	public DataAccessor(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		DataAccessor.context = context;

	}

	public static void setContext(Context context) {
		DataAccessor.context = context;
	}

	/**
	 * Created lazily from the context last stored by setContext or the constructor. Until one of
	 * them has run, that stored context is null.
	 */
	public static DataAccessor getDataAccessor() {
		if (dataAccessor == null) {
			dataAccessor = new DataAccessor(context);
		}
		return dataAccessor;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TASK_TABLE);
		

	}

	/**
	 * Raising DATABASE_VERSION discards every stored row, since the table is dropped and created
	 * empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASK);
		onCreate(db);
	}

	public Cursor fetchtaskNumber() 
	{
		sqliteDatabase = this.getWritableDatabase();
		String fetchQueary = ("select * from " + TABLE_TASK + " " + " ");
		return sqliteDatabase.rawQuery(fetchQueary, null);
	}
	/**
	 * The database is closed after the insert; the next getWritableDatabase call opens it again.
	 */
	public void inserttaskNumber(int tasknumber) 
	{
		sqliteDatabase = this.getWritableDatabase();
		 ContentValues values = new ContentValues();
		 values.put(COLUMN_TASK, tasknumber);
		 sqliteDatabase.insert(TABLE_TASK, null, values);
		 Log.d("json", "values saved");
		 sqliteDatabase.close();
		 
		 
		
	}
	/**
	 * Only the row with uid 1 changes, which in a fresh table is the first row inserted; on an
	 * empty table nothing is written.
	 */
	public void updatetaskNumber(int tasknumber) 
	{
		sqliteDatabase = this.getWritableDatabase();
		
		 ContentValues values = new ContentValues();
		 values.put(COLUMN_TASK, tasknumber);
		 sqliteDatabase.update(TABLE_TASK, values, " uid= ?", new String[]{"1"});

	}


	
}
