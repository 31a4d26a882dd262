// Replacement for ActiveAndroid (no registry serves it): opens the app's SQLite database, in which
// Model keeps its rows.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    private static SQLiteDatabase database;

    /**
     * ActiveAndroid itself ignores a repeated initialize call rather than closing and reopening
     * the database.
     */
    public static void initialize(Context context) {
        // A new initialisation (a new application) replaces the database of the one before.
        if (database != null) database.close();
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
