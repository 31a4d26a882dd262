// Replacement for ActiveAndroid's Column annotation: a field kept as a column of its model's table.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Required here, whereas ActiveAndroid's name() defaults to an empty string.
     */
    String name();
}
