package com.evrotia.XLLauncher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Base open helper. Passing SCHEMA_VERSION lets SQLiteOpenHelper decide between onCreate and
 * onUpgrade when the database opens.
 */
public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper{

        public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database){
            Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            DaoMaster.createAllTables(database, false);
        }
}
