/*
 * Holds replies that are still being sent, keyed by a long id, in one lazily created, process-wide
 * concurrent map so they can be looked up or taken later.
 */
package com.bytedance.components.comment.detail;

import com.bytedance.components.comment.model.basemodel.ReplyCell;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存尚在发送中的回复，按 id 存取
 */
public class FakeSendingReplyHelper {
    private static FakeSendingReplyHelper sInstance;
    private static ConcurrentHashMap<Long, ReplyCell> mMap;

    private FakeSendingReplyHelper() {
    }

    /**
     * The map is created together with the instance on the first call. Since the put and get
     * methods need an instance, the map always exists by the time they run.
     */
    public static FakeSendingReplyHelper getInstance() {
        if (sInstance == null) {
            sInstance = new FakeSendingReplyHelper();
            mMap = new ConcurrentHashMap<>(1);
        }
        return sInstance;
    }

    public void putSendingReply(long groupItemId, ReplyCell replyCell) {
        mMap.put(groupItemId, replyCell);
    }

    public ReplyCell getReply(long groupItemId) {
        return mMap.get(groupItemId);
    }

    /**
     * Returns the stored reply, or null when the id has none, and leaves no entry for that id
     * afterwards.
     */
    public ReplyCell getAndRemoveReply(long groupItemId) {
        ReplyCell reply = mMap.get(groupItemId);
        mMap.remove(groupItemId);
        return reply;
    }
}
