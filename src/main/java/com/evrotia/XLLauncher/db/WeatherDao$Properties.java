package com.evrotia.XLLauncher.db;

import a.a.a.e;

import java.util.Date;

/**
 * Property ordinals and column names must match createTable's order and the DAO's cursor offsets.
 * Only Id is flagged true as the primary key, and its column is the lowercase "id".
 */
public class WeatherDao$Properties{
        public static final e Id =new e(0, Long.class, "id", true, "id");
        public static final e HighTemperature =new e(1, Integer.class, "highTemperature", false, "HIGH_TEMPERATURE");
        public static final e LowTemperature =new e(2, Integer.class, "lowTemperature", false, "LOW_TEMPERATURE");
        public static final e Introduction =new e(3, String.class, "introduction", false, "INTRODUCTION");
        public static final e City =new e(4, String.class, "city", false, "CITY");
        public static final e CityId =new e(5, String.class, "cityId", false, "CITY_ID");
        public static final e Country =new e(6, String.class, "country", false, "COUNTRY");
        public static final e Date =new e(7, Date.class, "date", false, "DATE");
}
