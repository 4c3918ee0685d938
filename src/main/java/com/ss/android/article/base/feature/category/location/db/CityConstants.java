/*
 * Names the SQLite city table and its columns and builds the statement that creates it.
 */
package com.ss.android.article.base.feature.category.location.db;

public class CityConstants {

    public static final String TABLE_CITY = "city";
    /**
     * IF NOT EXISTS makes a rerun a no-op; the table holds only non-null name and pinyin, keyed by
     * name, so two cities with the same name cannot both be stored.
     */
    public static final String CREATE_TABLE_CITY = "CREATE TABLE IF NOT EXISTS `city` (" +

            "`" + CityCols.NAME + "` TEXT NOT NULL, " +
            "`" + CityCols.PINYIN + "` TEXT NOT NULL, " +

            "PRIMARY KEY(`" + CityCols.NAME + "`))";

    public interface CityCols {
        String NAME = "name";
        String PINYIN = "pinyin";
        String CODE = "code";
        String PROVINCE = "province";
        String DISTRICTS = "districts";
    }

}
