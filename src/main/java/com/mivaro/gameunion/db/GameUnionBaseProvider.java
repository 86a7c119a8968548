/*
 * Maps ContentProvider calls directly onto one SQLite database, with subclasses choosing the table
 * for each URI through getTableName. onCreate obtains the writable database from
 * GameUnionDatabaseHelper, and delete, insert, query and update each resolve the table first and
 * do nothing when it is null or empty. Exceptions from the database are printed and swallowed, so
 * callers see 0 or null instead of an error.
 */
package com.mivaro.gameunion.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public abstract class GameUnionBaseProvider extends ContentProvider {
	protected SQLiteDatabase database;

	public GameUnionBaseProvider() {
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		// A null or empty table name means the URI is not served; the method then returns 0
		// without touching the database.
		String tableName = getTableName(uri);
		if (!TextUtils.isEmpty(tableName)) {
			try {
				count = database.delete(tableName, selection,
						selectionArgs);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		Uri newUri = null;
		String tableName = getTableName(uri);
		if (!TextUtils.isEmpty(tableName)) {
			try {
				long rowID = database.insert(tableName, null, values);
				// SQLiteDatabase.insert returns -1 on failure, so only a positive row id produces
				// a content URI, for example uri/42 for row 42; otherwise null is returned.
				if (rowID > 0L)
					newUri = ContentUris.withAppendedId(uri, rowID);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return newUri;
	}

	@Override
	public boolean onCreate() {
		database = GameUnionDatabaseHelper.getInstance(this.getContext())
				.getWritableDatabase();
		return database != null;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection,
			final String selection, final String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
		String tableName = getTableName(uri);
		if (!TextUtils.isEmpty(tableName)) {
			try {
				sqLiteQueryBuilder.setTables(tableName);
				Cursor cursor = sqLiteQueryBuilder.query(this.database,
						projection, selection, selectionArgs, null, null,
						sortOrder);
				return cursor;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Subclasses return the table for a URI, or null or empty to reject it.
	 */
	protected abstract String getTableName(final Uri uri);

	@Override
	public int update(final Uri uri, final ContentValues values,
			final String selection, final String[] selectionArgs) {
		int count = 0;
		String tableName = getTableName(uri);
		if (!TextUtils.isEmpty(tableName)) {
			try {
				count = database.update(tableName, values,
						selection, selectionArgs);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return count;
	}

}
