/*
 * Stand-in for the ActiveAndroid ORM's Column annotation (see ActiveAndroid.java): marks a model
 * field that is stored, under the given column name.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /**
     * Required here, whereas ActiveAndroid defaults it to empty and then uses the field's own
     * name.
     */
    String name();
}
