/*
 * Mutable per-category record holding a tip, a count, a type and several timestamps under a name
 * that cannot change; clear() lets the same object be reused for that name.
 */
package com.bytedance.article.feed.category;

public class CategoryViewInfo {

    public final String name;
    public String tip;
    public String count;
    public int type;//类型
    public long top_time;
    public long tip_try_time;
    public long view_time;
    public int clean_count = 0;
    public long tip_refreshed_time;
    public long tip_time;

    public CategoryViewInfo(String name) {
        this.name = name;
    }

    /**
     * Resets every field except the final name back to its zero or null default.
     */
    public void clear() {
        clean_count = 0;
        view_time = 0;
        top_time = 0;
        tip_refreshed_time = 0;
        tip_try_time = 0;
        tip_time = 0;
        tip = null;
        count = null;
        type = 0;
    }
}
