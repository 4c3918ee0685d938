/*
 * Request arguments for fetching a category's feed, set through chained setters that each assign
 * one field and return this. Defaults are refer type 1, wenda refer type -1, local last-read and
 * data saving on, and local logic not ignored. generateQueryParams builds an instance from a
 * category name and, for "__all__", also sets the category city to "__all__". clone lets a caller
 * vary a copy without touching the original.
 */
package com.bytedance.article.common.model.feed;

public class FeedDataArguments implements Cloneable {
    public String mCategoryName;
    public String businessData;
    public String mCategoryCity;
    public int mReferType = 1;
    public String mCity;
    public String extra;
    public boolean mOnVideoTab;
    public int mWendaReferType = -1;
    public String mApiParam;
    public boolean mLastReadLocalEnable = true;
    //若为true，performfetch时，不使用本地分类的逻辑 【默认使用】
    public boolean mIgnoreLocal = false;
    //是否需要存储当前这次请求的数据
    public boolean mShouldSaveData = true;


    public FeedDataArguments(String categoryName) {
        this.mCategoryName = categoryName;
    }


    public FeedDataArguments categoryName(String categoryName) {
        this.mCategoryName = categoryName;
        return this;
    }

    public FeedDataArguments businessData(String businessData) {
        this.businessData = businessData;
        return this;
    }

    public FeedDataArguments categoryCity(String city) {
        this.mCategoryCity = city;
        return this;
    }

    public FeedDataArguments referType(int referType) {
        this.mReferType = referType;
        return this;
    }

    public FeedDataArguments city(String city) {
        this.mCity = city;
        return this;
    }

    public FeedDataArguments extra(String extra) {
        this.extra = extra;
        return this;
    }

    public FeedDataArguments onVideoTab(boolean onVideoTab) {
        this.mOnVideoTab = onVideoTab;
        return this;
    }

    public FeedDataArguments wendaReferType(int wendaReferType) {
        this.mWendaReferType = wendaReferType;
        return this;
    }

    public FeedDataArguments apiParam(String apiParam) {
        this.mApiParam = apiParam;
        return this;
    }

    public FeedDataArguments lastReadLocalEnable(boolean lastReadLocalEnable) {
        this.mLastReadLocalEnable = lastReadLocalEnable;
        return this;
    }

    public FeedDataArguments ignoreLocal(boolean ignoreLocal) {
        this.mIgnoreLocal = ignoreLocal;
        return this;
    }

    public FeedDataArguments shouldSaveData(boolean shouldSaveData) {
        this.mShouldSaveData = shouldSaveData;
        return this;
    }

    public static FeedDataArguments generateQueryParams(String categoryName) {
        FeedDataArguments params = null;
        // A switch on a String calls hashCode, so a null categoryName throws NullPointerException
        // here instead of reaching the default branch.
        switch (categoryName) {
            case "__all__":
                params = new FeedDataArguments("__all__");
                params.categoryCity("__all__");
                break;
            default:
                params = new FeedDataArguments(categoryName);
        }
        return params;
    }

    @Override
    public FeedDataArguments clone() throws CloneNotSupportedException {
        // Object.clone copies each field; all of them are primitives or immutable Strings, so the
        // copy shares no mutable state. The class implements Cloneable, so the declared
        // CloneNotSupportedException is not thrown on this path.
        return (FeedDataArguments) super.clone();
    }
}
