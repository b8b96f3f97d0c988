/*
 * Builds the per-session WeatherDao. It clones the master's WeatherDao config, gives the copy its
 * own identity scope of the requested type, and registers the resulting DAO under the Weather
 * entity class.
 */
package com.evrotia.XLLauncher.db;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends AbstractDaoSession{

    private final DaoConfig identityScope;
    private final WeatherDao weatherDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map daoConfigMap){
        super(db);
        // Cloning keeps the identity scope local to this session, so sessions made from the same
        // master do not share cached entities.
        identityScope = ((DaoConfig) daoConfigMap.get(WeatherDao.class)).clone();
        identityScope.initIdentityScope(identityScopeType);

        weatherDao = new WeatherDao(identityScope, this);
        registerDao(Weather.class, weatherDao);
    }
}
