/*
 * Creates and upgrades the SQLite database quatatra.db, which holds a single image table whose
 * columns come from the ImageProvider constants. ImageProvider opens it through
 * getWritableDatabase.
 */
package com.quatatra;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageLogOpenHelper extends SQLiteOpenHelper {

	private static final String DROP_IMAGE_TABLE = "drop table if exists "
			+ ImageProvider.TABLE_NAME;

	private static final String CREATE_IMAGE_TABLE = "create table if not exists "
			+ ImageProvider.TABLE_NAME + " (" + ImageProvider._ID
			+ " integer primary key autoincrement," + ImageProvider.IMAGE_URL
			+ "  varchar(100)," + ImageProvider.IMAGE + " blob" + " )";

	private static final String DBNAME = "quatatra.db";

	public MessageLogOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The name argument is ignored and DBNAME is passed instead, so every instance opens the
		// same file.
		super(context, DBNAME, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_IMAGE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and then recreates it, so all stored rows are discarded
		// rather than migrated.
		db.execSQL(DROP_IMAGE_TABLE);

		db.execSQL(CREATE_IMAGE_TABLE);
	}

}
