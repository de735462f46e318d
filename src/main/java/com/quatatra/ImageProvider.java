package com.quatatra;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Content provider over the single "image" table in quatatra.db; every URI maps to that same
 * table, so the uri argument never selects rows.
 */
public class ImageProvider extends ContentProvider {
	public static final String TABLE_NAME = "image";

	public static final Uri URI_CONTENT = Uri
			.parse("content://com.quatatra.ImageProvider/" + TABLE_NAME);

	public static final String _ID = "_id";
	public static final String IMAGE_URL = "image_url";
	public static final String IMAGE = "image";

	private MessageLogOpenHelper helper;
	private SQLiteDatabase sqLiteDatabase;

	@Override
	public boolean onCreate() {
		boolean created = true;
		// The name argument is passed as null because the helper always opens quatatra.db; version
		// 1 is what onUpgrade compares against.
		this.helper = new MessageLogOpenHelper(this.getContext(), null, null, 1);
		if (this.helper.getWritableDatabase() != null) {
			this.sqLiteDatabase = this.helper.getWritableDatabase();
		} else {
			created = false;
		}

		return created;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return sqLiteDatabase.query(TABLE_NAME, projection,
				selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = sqLiteDatabase.insert(TABLE_NAME, null, values);
		// When insert fails, rowId is -1 and the returned URI ends in "/-1" rather than being
		// null.
		return ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Passing a null selection deletes every row in the table.
		return sqLiteDatabase.delete(TABLE_NAME,
				selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return sqLiteDatabase.update(TABLE_NAME,values, selection, selectionArgs);
	}

}
