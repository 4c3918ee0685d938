// Stand-in for the article SDK's bus event of an item's action data changed (deleted when getDelete()).
package com.bytedance.article.common.model;

public class ActionDataUpdateDbEvent {
    private final long mId;
    private final boolean mDelete;

    public ActionDataUpdateDbEvent(long id, boolean delete) {
        mId = id;
        mDelete = delete;
    }

    public long getId() {
        return mId;
    }

    public boolean getDelete() {
        return mDelete;
    }
}
