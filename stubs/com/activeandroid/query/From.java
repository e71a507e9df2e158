/*
 * Stand-in for the ActiveAndroid ORM's FROM clause (see com/activeandroid/ActiveAndroid.java).
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From<T extends Model> {

    private final Class<T> type;
    private String where;
    private String[] args;

    From(Class<T> type) {
        this.type = type;
    }

    public From<T> where(String clause, Object... args) {
        this.where = clause;
        this.args = Set.toStrings(args);
        return this;
    }

    public List<T> execute() {
        List<T> list = new ArrayList<T>();
        Cursor cursor = query(null);
        try {
            while (cursor.moveToNext()) {
                list.add(Model.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public boolean exists() {
        Cursor cursor = query("1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private Cursor query(String limit) {
        // The table name here is the model class's simple name, unlike ActiveAndroid, which takes
        // it from the class's @Table annotation.
        return ActiveAndroid.getDatabase(type).query(type.getSimpleName(), null, where, args, null, null, null, limit);
    }
}
