// Replacement for ActiveAndroid's Select query: reads a model's rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
