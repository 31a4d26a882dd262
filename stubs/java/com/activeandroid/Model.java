// Replacement for ActiveAndroid's Model: a row of the table named by the subclass's @Table, with an
// Id primary key beside the subclass's @Column fields.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

public abstract class Model {

    /**
     * Unlike ActiveAndroid's save, which updates a row already saved and returns its Id, this
     * always inserts a new row and stores each column value as text.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getClass().getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    Object value = field.get(this);
                    values.put(column.name(), value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        ActiveAndroid.getDatabase().insert(tableName(getClass()), null, values);
    }

    /**
     * Makes the model's table when the database has none yet, and returns its name.
     */
    public static String tableName(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getAnnotation(Table.class).name())
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        // Only public fields are seen here, whereas ActiveAndroid also maps non-public column
        // fields.
        for (Field field : type.getFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                boolean numeric = field.getType() == long.class || field.getType() == int.class;
                sql.append(", ").append(column.name()).append(numeric ? " INTEGER" : " TEXT");
            }
        }
        ActiveAndroid.getDatabase().execSQL(sql.append(")").toString());
        return type.getAnnotation(Table.class).name();
    }

    /**
     * Builds an object of the given model from the cursor's current row.
     */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.newInstance();
            for (Field field : type.getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    int index = cursor.getColumnIndexOrThrow(column.name());
                    if (field.getType() == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (field.getType() == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
