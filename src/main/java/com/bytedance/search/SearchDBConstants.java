/*
 * Table names, column names and SQL strings for two SQLite tables: search history words and
 * recommended hint words. The DDL strings are concatenated from the nested column classes, so
 * renaming a column constant changes the schema text too. The history table and its index are
 * created without IF NOT EXISTS, so running those statements on a database that already has them
 * fails, whereas the hint table statement can be repeated.
 */
package com.bytedance.search;

public class SearchDBConstants {

    /**
     * 表名
     */
    public static final String TABLE_SEARCH_WORD = "search_word";

    /**
     * Holds recommended hint words, each with a group id and an optional reason.
     */
    public static final String TABLE_SEARCH_HINT = "search_hint";

    /**
     * type
     */
    public static final int TYPE_ARTICLE = 0;
    /**
     * The type codes are stored in the history table's type column and form half of its unique
     * key.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_PGC = 2;
    public static final int TYPE_FAVORITE_HISTORY = 3;

    /**
     * 创建搜索记录表语句
     */
    public static final String CREATE_TABLE_SEARCH_WORD = " CREATE TABLE " + TABLE_SEARCH_WORD + " ( "
            + SearchWordCols.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + SearchWordCols.TYPE + " INTEGER NOT NULL, "
            + SearchWordCols.SEARCH_WORD + " TEXT NOT NULL, "
            + SearchWordCols.TIMESTAMP + " INTEGER NOT NULL"
            + " )";

    /**
     * 创建推荐搜索热热词表
     */
    public static final String CREATE_TABLE_SEARCH_HINT = " CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HINT + " ( "
            + SearchHintCols.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + SearchHintCols.WORD + " TEXT NOT NULL, "
            + SearchHintCols.GROUP_ID + " TEXT NOT NULL, "
            + SearchHintCols.RECOMMEND_REASON + " TEXT"
            + " )";


    /**
     * The unique key is the pair (type, search_word), so the same word may appear once under each
     * type, and a second insert of an existing pair violates the index.
     */
    public static final String CREATE_INDEX_SEARCH_WORD = "CREATE UNIQUE INDEX index_search_word_type_search_word ON " + TABLE_SEARCH_WORD
            + " (" + SearchWordCols.TYPE + ", " + SearchWordCols.SEARCH_WORD + ")"; // 确保搜索单词不会重复

    /**
     * 字段名
     */
    public static class SearchWordCols {
        /**
         * id
         */
        public static final String ID = "id";

        /**
         * 类型
         */
        public static final String TYPE = "type";

        /**
         * 搜索单词
         */
        public static final String SEARCH_WORD = "search_word";

        /**
         * 时间戳
         */
        public static final String TIMESTAMP = "timestamp";
    }

    /**
     * word and group_id are NOT NULL in the hint table; recommend_reason may be null.
     */
    public static class SearchHintCols {
        public static final String ID = "id";
        public static final String WORD = "word"; // 文本
        public static final String GROUP_ID = "group_id"; // 文本id
        public static final String RECOMMEND_REASON = "recommend_reason"; // 推荐理由
    }

}
