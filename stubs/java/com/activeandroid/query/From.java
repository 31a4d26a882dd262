// Replacement for ActiveAndroid's From: the table and where clause of a Select or Delete, run by
// execute() with the where values bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /**
     * Returns the selected rows as model objects; a delete returns an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        String table = Model.tableName(type);
        List<T> rows = new ArrayList<>();
        // ActiveAndroid's execute returns null for a delete and notifies content observers, while
        // this returns an empty list.
        if (delete) {
            database.delete(table, where, args);
            return rows;
        }
        // Rows always come in Id order here; ActiveAndroid orders them only when asked.
        try (Cursor cursor = database.query(table, null, where, args, null, null, "Id")) {
            while (cursor.moveToNext()) {
                rows.add((T) Model.load(type, cursor));
            }
        }
        return rows;
    }
}
