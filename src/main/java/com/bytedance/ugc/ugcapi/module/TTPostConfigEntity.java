/*
 * Holds the settings for a post: category name, concern ID and refer type. The constructor sets
 * them once and the getters only read them.
 */
package com.bytedance.ugc.ugcapi.module;

public class TTPostConfigEntity {
    private String mCategoryName;
    private long mConcernId;
    private int mReferType;
    public TTPostConfigEntity(String categoryName, long concernId, int referType) {
        mCategoryName = categoryName;
        mConcernId = concernId;
        mReferType = referType;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public long getmConcernId() {
        return mConcernId;
    }

    public int getmReferType() {
        return mReferType;
    }
}
