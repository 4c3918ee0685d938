/*
 * Keeps an in-memory refresh counter per category in a static map shared by all callers, starting
 * each category at 1.
 */
package com.bytedance.article.feed.util;

import java.util.HashMap;

public class CategoryHelper {
   private static final HashMap<String, Integer> mCategoryRefreshCountMap = new HashMap<>();

   /**
    * Reading an unknown category stores 1 and returns it, so the first read also registers the
    * category.
    */
   public static int getCategoryRefreshCount(String category) {
       if(mCategoryRefreshCountMap.get(category) == null) {
           mCategoryRefreshCountMap.put(category, 1);
           return 1;
       } else {
           return mCategoryRefreshCountMap.get(category);
       }
   }

   public static void increaseCategoryRefreshCount(String category) {
       if(mCategoryRefreshCountMap.get(category) == null) {
           mCategoryRefreshCountMap.put(category, 1);
       } else {
           int count = mCategoryRefreshCountMap.get(category) + 1;
           mCategoryRefreshCountMap.put(category, count);
       }
   }
}
