/*
 * Builds the SQLite query strings that read cached feed cells: each feed query unions one SELECT
 * over cell_ref joined to article, one joined to post, and one over cell_ref alone for other
 * persistent cell types. The static block precomputes one column list per branch from a single
 * pass over a merged column set, so all three branches emit the same aliases in the same order,
 * which UNION ALL relies on. buildCommonSelectExt serves the recent-range and offline-pool
 * queries, and buildQueryStickCommonExt serves stuck cells. Both append the shared cell_ref
 * columns and their branch's filters.
 */
package com.bytedance.base.dao;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.dao.IDbConstants;
import com.bytedance.article.common.model.feed.CellConstants;
import com.ss.android.article.base.utils.TraceUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据库相关常量定义
 */

public class DBConstants extends IDbConstants {
    /**
     * Columns read from cell_ref. The static block skips these when merging article and post
     * columns, so they are never taken from article or post.
     */
    private static final String[] CELL_COLUMNS = new String[]{
            "category",
            "key",
            "cell_type",
            "cell_data",
            "cursor",
            "behot_time",
            "share_url",
            "share_info",
            "open_url",
            "image_list",
            "large_image_json",
            "middle_image_json",
            "comments_json",
            "video_cover_aspect_ratio",
            "video_detail_cover_aspect_ratio"
    };
   /**
    * Article table columns. Those also in CELL_COLUMNS, such as key, behot_time or share_url, are
    * dropped when the lists are built. The rest become article.<name> in the article branch and
    * NULL in the other branches.
    */
   private static final String[] ARTICLE_COLUMNS = new String[]{
        "key",
        "group_id",
        "item_id",
        "aggr_type",
        "tag",
        "behot_time",
        "share_url",
        "comment_count",
        "digg_count",
        "bury_count",
        "repin_count",
        "like_count",
        "is_user_digg",
        "is_user_bury",
        "is_user_repin",
        "is_user_like",
        "user_repin_time",
        "stats_timestamp",
        "read_timestamp",
        "is_user_dislike",
        "is_ban_comment",
        "ad_id",
        "share_info",
        "source",
        "title",
        "feed_title",
        "src_url",
        "city",
        "keywords",
        "publish_time",
        "has_video",
        "has_audio",
        "summary",
        "article_type",
        "article_sub_type",
        "open_url",
        "article_url",
        "article_alt_url",
        "display_url",
        "display_title",
        "preload_web",
        "title_rich_span",
        "natant_level",
        "group_flags",
        "video_id",
        "ext_json",
        "web_type_load_time",
        "web_tc_load_time",
        "max_behot_time",
        "group_source",
        "image_list",
        "large_image_json",
        "middle_image_json",
        "comments_json",
        "video_cover_aspect_ratio",
        "video_detail_cover_aspect_ratio",
    };

    /**
     * Post table columns, handled like ARTICLE_COLUMNS. Each one outside CELL_COLUMNS becomes
     * post.<name> in the post branch, and NULL in the article branch when article lacks it; for
     * example, content is NULL for articles.
     */
    private static final String[] POST_COLUMNS = new String[]{
            "key",
            "group_id",
            "item_id",
            "aggr_type",
            "tag",
            "behot_time",
            "share_url",
            "comment_count",
            "digg_count",
            "bury_count",
            "repin_count",
            "like_count",
            "is_user_digg",
            "is_user_bury",
            "is_user_repin",
            "is_user_like",
            "user_repin_time",
            "stats_timestamp",
            "read_timestamp",
            "is_user_dislike",
            "is_ban_comment",
            "title",
            "content",
            "schema",
            "inner_ui_flag",
            "post_large_image_json",
            "thumb_image_json",
            "forum_json",
            "user_json",
            "friend_digg_list_json",
            "comments_json",
            "group_json",
            "position_json",
            "score",
            "create_time",
            "product_list",
            "comment_schema",
            "attach_card_info"
            };
    /**
     * Selection templates for parameterized queries, with each ? bound in order; for
     * ARTICLE_ITEM_WHERE that is group_id, then item_id, then ad_id.
     */
    public static final String ARTICLE_DETAIL_WHERE = "group_id =?  AND item_id = ?";
    public static final String ARTICLE_ITEM_WHERE = "group_id =?  AND item_id = ? AND ad_id =? ";
    public static final String CELL_REF_WHERE = "key =?  AND category =?  AND cell_type =? ";
    /**
     * Precomputed SELECT column lists for the article, post and other branches, set once in the
     * static block. All three list the same aliases in the same order.
     */
    public static final String sArticleColumnSb;
    public static final String sPostColumnSb;
    public static final String sOthersColumnSb;
    /**
     * 其他需要缓存的类型
     */
    private static String sOtherPersistentTypeStr = null;

    /**
     * Alias of a 1/0 column that is 1 when a matching article_detail row exists; the non-article
     * branches select NULL under this alias.
     */
    public static final String DETAIL_CONTENT_LOADED = "content_loaded";
    //===========================================拼select语句===========================================
    private static String buildCellTypeCondition(int[] constants) {
        // Turns the cell types into the tail of a cell_type condition: {32} gives " = 32", {0, 76}
        // gives " IN (0, 76)", and an empty array would give " IN ()".
        String cellCondition;
        if (constants.length == 1) {
            cellCondition = " = " + constants[0];
        } else {
            StringBuilder cellCommandBuilder = new StringBuilder();
            cellCommandBuilder.append(" IN (");
            for (int i = 0; i < constants.length; ++i) {
                if (i > 0) {
                    cellCommandBuilder.append(", ");
                }
                cellCommandBuilder.append(String.valueOf(constants[i]));
            }
            cellCommandBuilder.append(")");
            cellCondition = cellCommandBuilder.toString();
        }
        return cellCondition;
    }


    /**
     * Linear scan using key.equals, so null entries in the array are tolerated but a null key is
     * not.
     */
    private static boolean contains(@NonNull String[] arrays, @NonNull String key) {
        for (String temp : arrays) {
            if (key.equals(temp))
                return true;
        }
        return false;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // Null passes through and is then concatenated as the text null; for example, it's becomes
        // it''s.
        return value == null ? null : value.replace("'", "''");
    }


    static {
        // The set removes columns present in both tables, such as group_id or title, so each alias
        // appears once. Its iteration order is arbitrary, but one loop feeds all three builders,
        // which keeps their column order identical.
        Set<String> columnSet = new HashSet<>();
        Collections.addAll(columnSet, ARTICLE_COLUMNS);
        Collections.addAll(columnSet, POST_COLUMNS);

        StringBuilder articleStringBuilder = new StringBuilder();
        StringBuilder postStringBuilder = new StringBuilder();
        StringBuilder otherStringBuilder = new StringBuilder();

        // The separator is written before every column except the first, and to all three builders
        // together, so the lists stay aligned.
        boolean isFirst = true;
        for (String field : columnSet) {
            if (!contains(CELL_COLUMNS, field)) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    articleStringBuilder.append(", ");
                    postStringBuilder.append(", ");
                    otherStringBuilder.append(", ");
                }
                // A column missing from this branch's table becomes a NULL placeholder, so the
                // branch still has every alias; for example, source is article.source here but
                // NULL in the post list.
                articleStringBuilder.append(contains(ARTICLE_COLUMNS, field) ? new StringBuilder().append("article.").append(field).append(" AS `").append(field).append("`").toString() : new StringBuilder().append(" NULL AS `").append(field).append("`").toString());
                postStringBuilder.append(contains(POST_COLUMNS, field) ? new StringBuilder().append("post.").append(field).append(" AS `").append(field).append("`").toString() : new StringBuilder().append(" NULL AS `").append(field).append("`").toString());
                // The other branch has no joined table, so every merged column is NULL.
                otherStringBuilder.append(" NULL AS ").append("`").append(field).append("`");
            }
        }
        sArticleColumnSb = articleStringBuilder.toString();
        sPostColumnSb = postStringBuilder.toString();
        sOthersColumnSb = otherStringBuilder.toString();
    }

    //拼接本地持久化数据库query的命令
    public static String getQueryRecentSQLCmd(String category, long localMaxTime, long localMinTime, int limit) {

        // Wraps the three builds in one trace section; each buildCommonSelectExt call also opens
        // and closes its own nested sections.
        TraceUtil.beginSection("buildCommonSelectExt");

        // Article cells are selected with cell types 0 and 76 and post cells with 32. The -1
        // passed for the other branch is never read, because an empty table name selects the
        // persistent type list instead.
        String currentArticleSQlCmd = buildCommonSelectExt("article", sArticleColumnSb, category, localMaxTime, localMinTime, 0, 76);
        String currentPostSQLCmd = buildCommonSelectExt("post", sPostColumnSb, category, localMaxTime, localMinTime, 32);
        String otherSql = buildCommonSelectExt("", sOthersColumnSb, category, localMaxTime, localMinTime, -1);
        TraceUtil.endSection();
        // Rows come back newest behot_time first, with cursor breaking ties. A limit of 20 caps
        // the whole union at 20 rows, not each branch.
        return currentArticleSQlCmd + " UNION ALL " + currentPostSQLCmd + " UNION ALL " + otherSql + " ORDER BY cell_ref.behot_time DESC, cell_ref.cursor DESC LIMIT " + String.valueOf(limit);
    }

    //查询feed离线池的sql命令
    public static String getOfflinePoolSQLCmd(String category, int localSize) {

        TraceUtil.beginSection("buildCommonSelectExt");
        // Passes 0 for both times because the offline-pool flag skips the behot_time range. Only
        // the article branch is queried, filtered to in_offline_pool = 1 rows whose
        // offline_pool_client_show is 0 and whose download status is 2.
        String currentArticleSQLCmd = buildCommonSelectExt("article", sArticleColumnSb, category, 0, 0, true, 0, 76);
        TraceUtil.endSection();
        return currentArticleSQLCmd + " ORDER BY cell_ref.behot_time DESC, cell_ref.cursor DESC LIMIT " + localSize;
    }


    /**
     * Overload for ordinary queries: it passes isOfflinePool as false, so the time range filter
     * applies.
     */
    private static String buildCommonSelectExt(String tableName, String columns, String category, long maxTime, long minTime, int... constants) {
        return buildCommonSelectExt(tableName, columns, category, maxTime, minTime, false, constants);
    }

    /**
     * Builds one SELECT branch. The article branch reads the cell_ref extras and the detail-loaded
     * flag, and every other branch selects NULL for them, so the columns line up across the union.
     * All conditions go into the ON clause of JOIN tableName, and the article_detail LEFT JOIN is
     * appended after them. With an empty table name, the same conditions form a WHERE clause
     * instead.
     */
    private static String buildCommonSelectExt(String tableName, String columns, String category, long maxTime, long minTime, boolean isOfflinePool, int... constants) {
        TraceUtil.beginSection("buildCommonSelectExt");
        StringBuilder shareStringBuilder = new StringBuilder(columns);
        if ("article".equals(tableName)) {
            if (isOfflinePool) {
                // Offline-pool rows carry three extra pool columns. Only the offline-pool query
                // sets this flag, and it has no union, so no other branch needs matching columns.
                shareStringBuilder.append(", ").append("article.in_offline_pool AS in_offline_pool").append(", ").append("article.offline_pool_client_show AS offline_pool_client_show").append(", ").append("article.offline_pool_download_status AS offline_pool_download_status");
            }
            TraceUtil.beginSection("TABLE_ARTICLE");
            shareStringBuilder.append(", ").append("cell_ref.share_url AS share_url").append(", ").append("cell_ref.share_info AS share_info").append(", ").append("cell_ref.open_url AS open_url").append(", ").append("cell_ref.image_list AS image_list").append(", ").append("cell_ref.large_image_json AS large_image_json").append(", ").append("cell_ref.middle_image_json AS middle_image_json").append(", ").append("cell_ref.comments_json AS comments_json").append(", ").append("cell_ref.video_cover_aspect_ratio AS video_cover_aspect_ratio").append(", ").append("cell_ref.video_detail_cover_aspect_ratio AS video_detail_cover_aspect_ratio").append(", ").append("CASE WHEN ").append("article_detail").append(".").append("group_id").append(" IS NULL THEN 0 ELSE 1 END AS ").append(DETAIL_CONTENT_LOADED);
            TraceUtil.endSection();
        } else {
            TraceUtil.beginSection("SHARE_URL");
            shareStringBuilder.append(", NULL AS ").append("share_url").append(", NULL AS ").append("share_info").append(", NULL AS ").append("open_url").append(", NULL AS ").append("image_list").append(", NULL AS ").append("large_image_json").append(", NULL AS ").append("middle_image_json").append(", NULL AS ").append("comments_json").append(", NULL AS ").append("video_cover_aspect_ratio").append(", NULL AS ").append("video_detail_cover_aspect_ratio").append(", NULL AS ").append(DETAIL_CONTENT_LOADED);
            TraceUtil.endSection();
        }
        TraceUtil.beginSection("OtherTable");
        // The category is spliced in as a quoted literal after its quotes are doubled. For the
        // other branch the type list comes from getOtherPersistentTypeStr, and constants is
        // ignored.
        String extSelectStr = ("SELECT " + shareStringBuilder.toString() + ", cell_ref.behot_time AS behot_time, cell_ref.cell_data AS cell_data, cell_ref.cell_type AS cell_type, cell_ref.cursor AS cursor, cell_ref.key AS key, cell_ref.stick_style AS stick_style FROM cell_ref" + (TextUtils.isEmpty(tableName) ? " WHERE " : " JOIN " + tableName + " ON ") + "cell_ref.category =  '" + escapeSqlLiteral(category) + "'  AND cell_ref.cell_type" + (TextUtils.isEmpty(tableName) ? " IN (" + getOtherPersistentTypeStr() + ") " : buildCellTypeCondition(constants)));
        if (!isOfflinePool) {
            // The range is inclusive: maxTime 2000 and minTime 1000 keep behot_time values 1000
            // through 2000.
            extSelectStr = extSelectStr + " AND cell_ref.behot_time <= " + String.valueOf(maxTime) + " AND cell_ref.behot_time >= " + String.valueOf(minTime);
        }

        if (!TextUtils.isEmpty(tableName)) {
            // Ties the cell to its article or post row by key and drops rows the user disliked.
            extSelectStr = extSelectStr + " AND cell_ref.key = " + tableName + ".key AND " + tableName + ".is_user_dislike = 0 ";
        }

        if ("article".equals(tableName)) {
            if (isOfflinePool) {
                extSelectStr = extSelectStr + " AND article.in_offline_pool = 1 AND article.offline_pool_client_show = 0 AND article.offline_pool_download_status = 2";
            } else {
                // Normal feed queries exclude articles still in the offline pool.
                extSelectStr = extSelectStr + " AND article.in_offline_pool = 0";
            }

            // The LEFT JOIN keeps articles without a detail row; for them article_detail.group_id
            // is NULL, so content_loaded is 0.
            extSelectStr = extSelectStr + " LEFT JOIN article_detail ON article.group_id = article_detail.group_id AND article.item_id = article_detail.item_id";
        }
        // Closes OtherTable first, then the section opened at the top of the method; these begin
        // and end calls must stay paired.
        TraceUtil.endSection();
        TraceUtil.endSection();
        return extSelectStr;
    }

    public static String getOtherPersistentTypeStr() {
        // Built lazily and cached in the static field, so later changes to
        // sOtherPersistentTypeArray are not picked up; types 1, 2 and 3 give "1,2,3". An empty
        // list yields an empty string, which is rebuilt on every call and leaves IN () in the
        // query.
        if (TextUtils.isEmpty(sOtherPersistentTypeStr)) {
            int size = CellConstants.sOtherPersistentTypeArray.size();
            Integer[] integers = new Integer[size];
            for (int i = 0; i < size; i++) {
                integers[i] = CellConstants.sOtherPersistentTypeArray.get(i);
            }
            sOtherPersistentTypeStr = TextUtils.join(",", integers);
        }
        return sOtherPersistentTypeStr;

    }


    //================================================查询置顶==================
    public static String getQueryStickCellSQLCmd(String category, int size) {

        // Same three-branch union as getQueryRecentSQLCmd, but with no time range, and size caps
        // the total number of rows.
        String currentArticleSQlCmd = buildQueryStickCommonExt("article", sArticleColumnSb, category, 0, 76);
        String currentPostSQLCmd = buildQueryStickCommonExt("post", sPostColumnSb, category, 32);
        String otherCmd = buildQueryStickCommonExt("", sOthersColumnSb, category, -1);
        return currentArticleSQlCmd + " UNION ALL " + currentPostSQLCmd + " UNION ALL " + otherCmd + " ORDER BY cell_ref.behot_time DESC, cell_ref.cursor DESC LIMIT " + size;
    }

    /**
     * Mirrors buildCommonSelectExt without tracing, offline-pool columns or a time range. It adds
     * cell_ref.stick_style > 0 to the conditions, so only stuck cells come back.
     */
    private static String buildQueryStickCommonExt(String tableName, String columns, String category, int... constants) {
        StringBuilder shareStringBuilder = new StringBuilder(columns);
        if ("article".equals(tableName)) {
            shareStringBuilder.append(", ").append("cell_ref.share_url AS share_url").append(", ").append("cell_ref.share_info AS share_info").append(", ").append("cell_ref.open_url AS open_url").append(", ").append("cell_ref.image_list AS image_list").append(", ").append("cell_ref.large_image_json AS large_image_json").append(", ").append("cell_ref.middle_image_json AS middle_image_json").append(", ").append("cell_ref.comments_json AS comments_json").append(", ").append("cell_ref.video_cover_aspect_ratio AS video_cover_aspect_ratio").append(", ").append("cell_ref.video_detail_cover_aspect_ratio AS video_detail_cover_aspect_ratio").append(", ").append("CASE WHEN ").append("article_detail").append(".").append("group_id").append(" IS NULL THEN 0 ELSE 1 END AS ").append(DETAIL_CONTENT_LOADED);
        } else {
            shareStringBuilder.append(", NULL AS ").append("share_url").append(", NULL AS ").append("share_info").append(", NULL AS ").append("open_url").append(", NULL AS ").append("image_list").append(", NULL AS ").append("large_image_json").append(", NULL AS ").append("middle_image_json").append(", NULL AS ").append("comments_json").append(", NULL AS ").append("video_cover_aspect_ratio").append(", NULL AS ").append("video_detail_cover_aspect_ratio").append(", NULL AS ").append(DETAIL_CONTENT_LOADED);
        }

        String extSelectStr = ("SELECT " + shareStringBuilder.toString() + ", cell_ref.behot_time AS behot_time, cell_ref.cell_data AS cell_data, cell_ref.cell_type AS cell_type, cell_ref.cursor AS cursor, cell_ref.key AS key, cell_ref.stick_style AS stick_style FROM cell_ref" + (TextUtils.isEmpty(tableName) ? " WHERE " : " JOIN " + tableName + " ON ") + "cell_ref.category =  '" + escapeSqlLiteral(category) + "'  AND cell_ref.cell_type" + (TextUtils.isEmpty(tableName) ? " IN (" + getOtherPersistentTypeStr() + ") " : buildCellTypeCondition(constants)) + " AND cell_ref.stick_style > 0 ");
        if (!TextUtils.isEmpty(tableName)) {
            extSelectStr = extSelectStr + " AND cell_ref.key = " + tableName + ".key AND " + tableName + ".is_user_dislike = 0 ";
        }

        if ("article".equals(tableName)) {
            // Stuck articles still in the offline pool are excluded, and the detail join fills
            // content_loaded as in the main query.
            extSelectStr = extSelectStr + " AND article.in_offline_pool = 0" + " LEFT JOIN article_detail ON article.group_id = article_detail.group_id AND article.item_id = article_detail.item_id";
        }

        return extSelectStr;
    }


}
