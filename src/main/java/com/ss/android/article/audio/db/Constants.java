/*
 * Names the SQLite table that stores audio progress percentages and builds its CREATE statement
 * from the column names. IF NOT EXISTS lets the statement run more than once. The composite
 * primary key on group id and user id allows one row per user per group.
 */
package com.ss.android.article.audio.db;

public class Constants {

    /**
     * Table name
     */
    public static final String TABLE_AUDIO_PERCENT_RECORD = "audio_percent_record";


    /**
     * Create audio percent table
     */
    public static final String CREATE_TABLE_AUDIO_PERCENT_RECORD =
            "CREATE TABLE IF NOT EXISTS `" + TABLE_AUDIO_PERCENT_RECORD + "` ("
                    + "`position` INTEGER NOT NULL, "
                    + "`" + AudioPercentRecordCols.USER_ID + "` INTEGER NOT NULL, "
                    + "`" + AudioPercentRecordCols.GROUP_ID + "` INTEGER NOT NULL, "
                    + "`" + AudioPercentRecordCols.BOOK_ID + "` INTEGER NOT NULL, "
                    + "`" + AudioPercentRecordCols.PERCENT + "` REAL NOT NULL, "
                    + "PRIMARY KEY(`" + AudioPercentRecordCols.GROUP_ID + "`, `" + AudioPercentRecordCols.USER_ID + "`)" + ")";


    /**
     * Column names shared with the CREATE statement, where the position column is written
     * literally and has no constant here.
     */
    public interface AudioPercentRecordCols {
        String PERCENT = "percent";
        String USER_ID = "user_Id";
        String BOOK_ID = "book_id";
        String GROUP_ID = "group_id";
    }



}
