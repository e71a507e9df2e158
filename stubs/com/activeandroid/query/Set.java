/*
 * Stand-in for the ActiveAndroid ORM's SET clause (see com/activeandroid/ActiveAndroid.java).
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Set {

    private final Class<? extends Model> type;
    private final String set;
    private final List<String> args = new ArrayList<String>();
    private String where;

    Set(Class<? extends Model> type, String set, Object... args) {
        this.type = type;
        this.set = set;
        this.args.addAll(Arrays.asList(toStrings(args)));
    }

    public Set where(String clause, Object... args) {
        this.where = clause;
        this.args.addAll(Arrays.asList(toStrings(args)));
        return this;
    }

    public void execute() {
        // As in From, the table here is the model class's simple name, where ActiveAndroid uses
        // the name in the class's @Table annotation.
        String sql = "UPDATE \"" + type.getSimpleName() + "\" SET " + set + (where == null ? "" : " WHERE " + where);
        ActiveAndroid.getDatabase(type).execSQL(sql, args.toArray());
    }

    static String[] toStrings(Object... args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
