/*
 * Opens the bundled SQLite database named by DATABASE_NAME at version 1 through SQLiteAssetHelper,
 * which supplies it from the app's assets.
 */
package com.lorvavel.civil.calculator.data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DatabaseOpenHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "vitamin.db";

    DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
