/*
 * Translates Weather objects to and from rows of the WEATHER table for greenDAO. createTable and
 * dropTable issue the DDL. bindValues writes an entity's fields into statement parameters 1–8, and
 * readEntity rebuilds an entity from cursor columns offset+0 to offset+7; Properties names the
 * same eight positions for query building. The base AbstractDao drives these hooks: after an
 * insert it calls updateKeyAfterInsert to copy the row id into the entity, and getKey and readKey
 * supply the Long primary key.
 */
package com.evrotia.XLLauncher.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * Maps Weather to the WEATHER table. Column positions 0–7 here must agree with
 * WeatherDao.Properties and with the cursor reads in readEntity.
 */
public class WeatherDao extends AbstractDao<Weather, Long> {
    public static final String TABLENAME = "WEATHER";

    public WeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists){
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'WEATHER' (...),
        // so running it on an existing table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // 'id' is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns a fresh one
        // when the value is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "'WEATHER' (" +
                           "'id' INTEGER PRIMARY KEY ," + // 0: Id
                           "'HIGH_TEMPERATURE' INTEGER," + // 1: HighTemperature
                           "'LOW_TEMPERATURE' INTEGER," + // 2: LowTemperature
                           "'INTRODUCTION' TEXT," + // 3: Introduction
                           "'CITY' TEXT," + // 4: City
                           "'CITY_ID' TEXT," + // 5: CityId
                           "'COUNTRY' TEXT," + // 6: Country
                           "'DATE' INTEGER);"); // 7: Date
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists){
        // With ifExists true, dropping a table that was never created does nothing instead of
        // raising an SQL error.
        String sql = "DROP TABLE " + (ifExists? "IF EXISTS ": "") + "'WEATHER'";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Weather weather){
        // The statement is reused, so bindings are cleared first; a parameter skipped below for a
        // null field is then written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = weather.getId();
        if (id != null){
            // Leaving id unbound lets SQLite assign a new row id on insert.
            stmt.bindLong(1, id);
        }

        Integer highTemperature = weather.getHighTemperature();
        if (highTemperature != null){
            // The Integer widens to long without loss, because SQLiteStatement has no int binder.
            stmt.bindLong(2, highTemperature);
        }

        Integer lowTemperature = weather.getLowTemperature();
        if (lowTemperature != null){
            stmt.bindLong(3, lowTemperature);
        }

        String introduction = weather.getIntroduction();
        if (introduction != null){
            stmt.bindString(4, introduction);
        }

        String city = weather.getCity();
        if (city != null){
            stmt.bindString(5, city);
        }

        String cityId = weather.getCityId();
        if (cityId != null){
            stmt.bindString(6, cityId);
        }

        String country = weather.getCountry();
        if (country != null){
            stmt.bindString(7, country);
        }


        java.util.Date date = weather.getDate();
        if (date != null){
            // Saved as milliseconds from getTime; readEntity turns the same long back into a Date.
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(Weather weather, long rowId){
        // rowId comes from the insert; storing it on the object lets a later update or delete of
        // that object target the new row.
        weather.setId(rowId);
        return rowId;
    }

    @Override
    public final Weather readEntity(Cursor cursor, int offset){
        // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of a
        // primitive value. The offset lets an entity be read from columns further along a wider
        // cursor: with offset 3, id comes from column 3 and date from column 10.
        Weather entity = new Weather(cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0), // id
                                            cursor.isNull(offset + 1)? null: cursor.getInt(offset + 1),// highTemperature
                                            cursor.isNull(offset + 2)? null: cursor.getInt(offset + 2),// lowTemperature
                                            cursor.isNull(offset + 3)? null: cursor.getString(offset + 3),// introduction
                                            cursor.isNull(offset + 4)? null: cursor.getString(offset + 4),// city
                                            cursor.isNull(offset + 5)? null: cursor.getString(offset + 5),// cityId
                                            cursor.isNull(offset + 6)? null: cursor.getString(offset + 6),// country
                                            cursor.isNull(offset + 7)? null: new java.util.Date(cursor.getLong(offset + 7))// date
        );
        return entity;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset){
        // Reads only the key column at offset+0, without building the rest of the entity.
        return cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0);
    }

    @Override
    public final void readEntity(Cursor cursor, Weather entity, int offset){
        // Reads into a new Weather and copies each field across, so the passed object is refreshed
        // in place and any caller holding it sees the new values.
        Weather read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setHighTemperature(read.getHighTemperature());
        entity.setLowTemperature(read.getLowTemperature());
        entity.setIntroduction(read.getIntroduction());
        entity.setCity(read.getCity());
        entity.setCityId(read.getCityId());
        entity.setCountry(read.getCountry());
        entity.setDate(read.getDate());
    }

    @Override
    public final Long getKey(Weather entity){
        // A null entity yields a null key instead of throwing.
        return entity == null? null: entity.getId();
    }

    @Override
    protected final boolean isEntityUpdateable(){
        return true;
    }

    /**
     * Ordinals 0–7 must match the column order in createTable and the cursor positions in
     * readEntity. The boolean marks Id alone as the primary key, and the last argument is the SQL
     * column name used in queries.
     */
    public static class Properties{
            public static final Property Id =new Property(0, Long.class, "id", true, "id");
            public static final Property HighTemperature =new Property(1, Integer.class, "highTemperature", false, "HIGH_TEMPERATURE");
            public static final Property LowTemperature =new Property(2, Integer.class, "lowTemperature", false, "LOW_TEMPERATURE");
            public static final Property Introduction =new Property(3, String.class, "introduction", false, "INTRODUCTION");
            public static final Property City =new Property(4, String.class, "city", false, "CITY");
            public static final Property CityId =new Property(5, String.class, "cityId", false, "CITY_ID");
            public static final Property Country =new Property(6, String.class, "country", false, "COUNTRY");
            public static final Property Date =new Property(7, Date.class, "date", false, "DATE");
    }
}
