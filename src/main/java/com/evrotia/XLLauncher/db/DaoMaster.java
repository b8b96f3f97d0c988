package com.evrotia.XLLauncher.db;

import a.a.a.a.d;
import a.a.a.b_2;

import android.database.sqlite.SQLiteDatabase;

/**
 * Entry point for the WEATHER schema. The constructor registers WeatherDao, which DaoSession later
 * looks up.
 */
public class DaoMaster extends b_2 {
    /**
     * Raising this makes an open helper run onUpgrade. DevOpenHelper then drops and recreates
     * every table, so stored weather rows are lost.
     */
    public static final int SCHEMA_VERSION = 3;

    public DaoMaster(SQLiteDatabase db){
        super(db, SCHEMA_VERSION);
        a(WeatherDao.class);
    }

    /**
     * Each call builds a new session over the same database and DAO configs.
     */
    public final DaoSession a(){
        return new DaoSession(a_3, d.Session, b);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists){
        WeatherDao.createTable(db, false);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists){
        WeatherDao.dropTable(db, true);
    }
}
