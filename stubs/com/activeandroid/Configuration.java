/*
 * Stand-in for the ActiveAndroid ORM's configuration (see ActiveAndroid.java).
 */
package com.activeandroid;

import android.content.Context;

public class Configuration {

    private final Context context;
    private final String databaseName;
    private final int databaseVersion;

    private Configuration(Builder builder) {
        context = builder.context;
        databaseName = builder.databaseName;
        databaseVersion = builder.databaseVersion;
    }

    public Context getContext() {
        return context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public static class Builder {
        private final Context context;
        /**
         * Plain defaults; ActiveAndroid's builder first falls back to the AA_DB_NAME and
         * AA_DB_VERSION manifest meta-data, which this stub never reads.
         */
        private String databaseName = "Application.db";
        private int databaseVersion = 1;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
