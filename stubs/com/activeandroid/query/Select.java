/*
 * Stand-in for the ActiveAndroid ORM's select query (see com/activeandroid/ActiveAndroid.java).
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type);
    }
}
