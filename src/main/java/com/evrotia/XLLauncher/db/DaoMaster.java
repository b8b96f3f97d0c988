/*
 * Ties the WEATHER table to a greenDAO master. The constructor registers WeatherDao so its config
 * lands in daoConfigMap, and each newSession call hands that map plus the shared database to a new
 * DaoSession. The static create and drop helpers pass table DDL on to WeatherDao, and the nested
 * OpenHelper classes call them from the SQLiteOpenHelper lifecycle. SCHEMA_VERSION goes both to
 * the master and to the helper, so raising it makes Android call onUpgrade on an existing
 * database.
 */
package com.evrotia.XLLauncher.db;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value triggers DevOpenHelper.onUpgrade on devices that hold an older database,
     * and that upgrade discards every stored weather row.
     */
    public static final int SCHEMA_VERSION = 3;

    public DaoMaster(SQLiteDatabase db){
        super(db, SCHEMA_VERSION);
        // Registration must happen before any newSession call, because DaoSession looks up
        // WeatherDao's config in daoConfigMap and finds no entry otherwise.
        registerDaoClass(WeatherDao.class);
    }

    public final DaoSession newSession(){
        // Uses the Session identity scope, so within one session the same key yields the same
        // cached Weather object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public final DaoSession newSession(IdentityScopeType type){
        return new DaoSession(db, type, daoConfigMap);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists){
        WeatherDao.createTable(db, false);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists){
        WeatherDao.dropTable(db, true);
    }

    /**
     * Subclasses must supply onUpgrade; this class only fixes the version and creates the tables
     * on a fresh database.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper{

            public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
                super(context, name, factory, DaoMaster.SCHEMA_VERSION);
            }

            @Override
            public void onCreate(SQLiteDatabase database){
                Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
                DaoMaster.createAllTables(database, false);
            }
    }

    public static class DevOpenHelper extends OpenHelper{

            public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
                super(context, name, factory);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){
                Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion +
                                           " by dropping all tables");
                DaoMaster.dropAllTables(database, true);
                // Recreating right after dropping leaves an empty WEATHER table at the new
                // version.
                onCreate(database);
            }
    }
}
