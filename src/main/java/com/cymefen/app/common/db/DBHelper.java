/*
 * Stores notices in a private SQLite file with one table, t_user. The constructor opens the file
 * and tries to create the table. save inserts rows, deleteItem removes rows whose end time sorts
 * before a given string, and queryItem and loadAll return cursors. close and openDataBase switch
 * the same handle off and on.
 */
package com.cymefen.app.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBHelper
{
	// 数据库名
	private static final String DATABASE_NAME = "notice.db";
	private static final String TAG = "DBNotice_DBHelper";

	SQLiteDatabase db;
	Context context; 

	public DBHelper(Context context)
	{
		this.context = context;
		
		db = this.context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		CreateTable();

		Log.v(TAG,"db path=" + db.getPath());
	}

	public void CreateTable()
	{
		try
		{
			// With no IF NOT EXISTS, this fails on every construction after the first, and the
			// catch treats any failure as "table exists".
			db.execSQL("CREATE TABLE t_user (_ID INTEGER PRIMARY KEY autoincrement,NOTICE_Id INTEGER,CONTENT TEXT,RANK INTEGER,END_TIME TEXT);");
			Log.v(TAG, "Create Table t_user ok");
		}catch(Exception e){
			Log.v(TAG, "Create Table t_user err,table exists.");
		}
	}

	public boolean save(int id, String content, int rank, String time)
	{
		String sql = "";
		try
		{
			// Passing null as _ID lets autoincrement assign it; the four parameters bind to
			// NOTICE_Id, CONTENT, RANK and END_TIME in order.
			sql = "insert into t_user values(null,?,?,?,?)";
			db.execSQL(sql, new Object[] {id, content, rank, time});
			Log.v(TAG, "insert Table t_user ok");
			return true;
		}catch(Exception e){
			Log.v(TAG, "insert Table t_user err ,sql: " + sql);
			return false;
		}
	}

	public void deleteItem(String CurrentTime)
	{
		String sql = "";
		try
		{
			// END_TIME is TEXT, so this is a string comparison: "09:30" < "10:00" holds, but
			// "9:30" < "10:00" does not.
			sql = " END_TIME <?";

			db.delete("t_user", sql, new String[] {CurrentTime});
			Log.v(TAG, "deleteItem Table t_user ok");
		}catch(Exception e){
			Log.v(TAG, "insert Table t_user err ,sql: " + sql);
		}
	}

	public Cursor queryItem(String where)
	{
		// where is the raw WHERE clause with no bound arguments; null returns every row.
		return db.query("t_user", new String[] {"_ID", "NOTICE_Id", "CONTENT", "RANK", "END_TIME"}, where, null, null, null, null);
	}

	/**
	 * Passing null as columns returns every column.
	 */
	public Cursor loadAll(String[] columns)
	{
		return db.query("t_user", columns, null, null, null, null, null);
	}

	public void openDataBase(){
		// Reopens with MODE_APPEND, not the constructor's MODE_PRIVATE, and does not run
		// CreateTable again.
		db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_APPEND, null); 
	}

	public Boolean isOpen(){
		if(db.isOpen()){
			return true;
		}else{
			return false;
		}
	}

	public void close(){
		db.close();
	}
}
