package com.evrotia.XLLauncher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Open helper that handles any version change by discarding all data and rebuilding the schema.
 */
public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper{

        public DaoMaster$DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
            super(context, name, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion +
                                       " by dropping all tables");
            // Dropping must come before onCreate. createAllTables issues a plain CREATE TABLE,
            // which fails if the table still exists.
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
}
