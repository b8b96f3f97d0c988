/*
 * Plain mutable entity holding one weather record: a row id, high and low temperatures, an
 * introduction text, a city name and id, a country and a date. WeatherDao fills it through the
 * eight-argument constructor when reading a cursor, and reads it back through the getters when
 * binding insert or update statements. Every field is a boxed or reference type, so each can hold
 * null, matching columns that may be NULL in the database.
 */
package com.evrotia.XLLauncher.db;

import java.util.Date;

public class Weather {

    /**
     * Null until the row is inserted; WeatherDao.updateKeyAfterInsert then sets it to the SQLite
     * row id.
     */
    private Long id;
    private Integer highTemperature;
    private Integer lowTemperature;
    private String introduction;
    private String city;
    private String cityId;
    private String country;
    /**
     * Written to the DATE column as the long from getTime and rebuilt from that long when read.
     */
    private Date date;

    /**
     * Leaves every field null, which the DAO writes as NULL in each column on insert.
     */
    public Weather() {
    }

    /**
     * Argument order matches column positions 0–7, which WeatherDao.readEntity relies on when building an
     * entity from a cursor.
     */
    public Weather(Long id, Integer highTemperature, Integer lowTemperature,
                   String introduction, String city, String cityId, String country, Date date) {
        this.id = id;
        this.highTemperature = highTemperature;
        this.lowTemperature = lowTemperature;
        this.introduction = introduction;
        this.city = city;
        this.cityId = cityId;
        this.country = country;
        this.date = date;
    }

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final Integer getHighTemperature() {
        return highTemperature;
    }

    public final void setHighTemperature(Integer highTemperature) {
        this.highTemperature = highTemperature;
    }

    public final Integer getLowTemperature() {
        return lowTemperature;
    }

    public final void setLowTemperature(Integer lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public final String getIntroduction() {
        return introduction;
    }

    public final void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getCityId() {
        return cityId;
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final Date getDate() {
        return date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

}
