/*
 * SQLite helper for a single table, store, of text values keyed by a unique text key. putString
 * inserts a key or overwrites it, and putValue stores an int as its decimal text. getString and
 * readTable read a key back and return null when it is absent.
 */
package com.android.dazhihui.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The program's database: one table of named values. */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		// Schema version 1. onUpgrade does nothing, so raising the version leaves the existing
		// table unchanged.
		super(context, "dzh.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE store (key TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void putString(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		// CONFLICT_REPLACE on the primary key turns an insert of an existing key into an
		// overwrite, so each key holds at most one value; a null value is stored as SQL NULL.
		getWritableDatabase().insertWithOnConflict("store", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void putValue(String key, int value) {
		putString(key, String.valueOf(value));
	}

	/** The stored text of the named table (null when nothing was stored). */
	public String readTable(String name) {
		return getString(name);
	}

	public String getString(String key) {
		Cursor cursor = getReadableDatabase().query("store", new String[] { "value" }, "key = ?", new String[] { key }, null, null, null);
		try {
			// A NULL column reads back as null, so a stored null and a missing key look the same
			// to callers.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// The cursor is closed in finally so it is released even when reading throws.
			cursor.close();
		}
	}
}
