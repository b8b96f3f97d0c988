package com.evrotia.XLLauncher.db;

import a.a.a.a.d;
import a.a.a.b.a_2;
import a.a.a.c;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Session owning the single WeatherDao and routing Weather entities to it.
 */
public class DaoSession extends c{

    private final a_2 identityScope;
    private final WeatherDao weatherDao;

    public DaoSession(SQLiteDatabase db, d identityScopeType, Map daoConfigMap){
        super(db);
        // Uses the config DaoMaster registered for WeatherDao. Without that registration, get
        // returns null and this line throws NullPointerException.
        identityScope = ((a_2) daoConfigMap.get(WeatherDao.class)).a();
        identityScope.a(identityScopeType);

        weatherDao = new WeatherDao(identityScope, this);
        // Registering under Weather.class is what lets the session find this DAO for Weather
        // objects.
        a(Weather.class, weatherDao);
    }
}
