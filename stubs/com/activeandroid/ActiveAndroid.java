/*
 * Stand-in for the ActiveAndroid ORM (not served by any registry here): only the members this app
 * calls, doing the real work on Android's SQLite.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<String>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        helper = new SQLiteOpenHelper(configuration.getContext(), configuration.getDatabaseName(), null,
                configuration.getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Empty, unlike ActiveAndroid, which runs the assets/migrations scripts on a version
            // bump; here tables are only created, never altered.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        createdTables.clear();
    }

    /** The database, with the table of the given model created on first use. */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = Model.tableName(type);
        if (createdTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table
                    + "\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (java.lang.reflect.Field field : Model.columns(type)) {
                sql.append(", \"").append(Model.columnName(field)).append("\" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
