/*
 * Table names plus raw SQL for the feed database: one cleanup statement and two index definitions.
 */
package com.bytedance.android.ttdocker.dao;

public class IDbConstants {
    public static final String TABLE_ARTICLE = "article";
    public static final String TABLE_POST = "post";
    public static final String TABLE_CELL = "cell_ref";
    public static final String TABLE_ARTICLE_DETAIL = "article_detail";
    /**
     * Deletes every detail row whose (group_id, item_id) pair has no article row, so an empty
     * article table empties article_detail completely.
     */
    public static final String CLEAN_DETAIL_SQL = "DELETE FROM article_detail WHERE NOT EXISTS (SELECT * FROM article WHERE article.group_id = article_detail.group_id AND article.item_id = article_detail.item_id)";
    public static String CREATE_IN_OFFLINE_POOL_INDEX_ARTICLE_TABLE = "CREATE INDEX IF NOT EXISTS `index_article_in_offline_pool` ON `article` (`in_offline_pool`)";
    /**
     * Unlike the offline-pool index above, this has no IF NOT EXISTS, so running it on a database
     * that already has the index fails.
     */
    public static String CREATE_POST_INDEX_TABLE= "CREATE  INDEX `index_post_key_is_user_dislike` ON `post` (`key`, `is_user_dislike`)";
}
