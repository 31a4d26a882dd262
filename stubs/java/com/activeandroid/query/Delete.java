// Replacement for ActiveAndroid's Delete query: removes a model's rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
