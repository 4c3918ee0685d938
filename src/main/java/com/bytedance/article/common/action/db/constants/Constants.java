/*
 * Holds the table names, CREATE TABLE statements and column names for three SQLite tables: two
 * versions of an item action table and a table of network requests with a retry count. Each
 * statement uses IF NOT EXISTS, so running it against a database that already has the table
 * changes nothing, and the column interfaces repeat the names used inside those statements.
 */
package com.bytedance.article.common.action.db.constants;

public class Constants {


    public static final String TABLE_ITEM_ACTION_V3 = "item_action_v3";
    public static final String TABLE_ITEM_ACTION_V2 = "item_action_v2";
    public static final String TABLE_ACTION_NET_REQUEST = "action_net_request";
    

    /**
     * Rows are unique per group_id, item_id and action text together, so inserting the same action
     * on the same item again conflicts with the existing row.
     */
    public static final String CREATE_TABLE_ITEM_ACTION_V3 =
            "CREATE TABLE IF NOT EXISTS `" + TABLE_ITEM_ACTION_V3 + "` (`group_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `aggr_type` INTEGER NOT NULL, `action` TEXT NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `extra_data` TEXT, PRIMARY KEY(`group_id`, `item_id`, `action`))";

    /**
     * Same key shape as the v3 table, but action is an INTEGER here, and the table has no type or
     * extra_data column.
     */
    public static final String CREATE_TABLE_ITEM_ACTION_V2 =
            "CREATE TABLE IF NOT EXISTS `" + TABLE_ITEM_ACTION_V2 + "` (`group_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `aggr_type` INTEGER NOT NULL, `action` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `item_id`, `action`))";

    /**
     * A row is keyed by key, type and time together, so the same key and type can be stored again
     * under a different time.
     */
    public static final String CREATE_TABLE_ACTION_NET_REQUEST =
            "CREATE TABLE IF NOT EXISTS `" + TABLE_ACTION_NET_REQUEST + "` (`key` TEXT NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `url` TEXT NOT NULL, `request_method` INTEGER NOT NULL, `entity_data` TEXT, `extra_data` TEXT, `retry_count` INTEGER NOT NULL, PRIMARY KEY(`key`, `type`, `time`))";

    public interface ItemActionV3Cols {
        String GROUP_ID = "group_id";
        String ITEM_ID = "item_id";
        String AGGR_TYPE = "aggr_type";
        String ACTION = "action";
        String TYPE = "type";
        String TIMESTAMP = "timestamp";
        String EXTRA_DATA = "extra_data";
    }

    public interface ItemActionV2Cols {
        String GROUP_ID = "group_id";
        String ITEM_ID = "item_id";
        String AGGR_TYPE = "aggr_type";
        String ACTION = "action";
        String TIMESTAMP = "timestamp";
    }

    public interface ActionNetRequestCols {
        String KEY = "key";
        String TYPE = "type";
        String TIME = "time";
        String URL = "url";
        String REQUEST_METHOD = "request_method";
        String ENTITY_DATA = "entity_data";
        String EXTRA_DATA = "extra_data";
        String RETRY_COUNT = "retry_count";
    }
}
