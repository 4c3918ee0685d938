/*
 * Holds one process-wide instance carrying mutable values set and read through accessors: a read
 * count, post id and group id starting at 0, and a write-dialog flag starting true. It relays
 * image-load notifications to a single weakly held ImageLoadListener and exposes two named
 * CallbackCenter types.
 */
package com.bytedance.ugc.ugcapi.ugc;

import com.ss.android.common.callback.CallbackCenter;

import java.lang.ref.WeakReference;

public class UgcJsManager {

    private int readCount = 0;
    private WeakReference<ImageLoadListener> mListener;
    private long postId = 0;
    private boolean isShowWriteDialog = true;
    private long mGroupId = 0L;

    private UgcJsManager() {

    }

    /**
     * volatile so the double-checked instance() publishes a fully constructed object to other
     * threads.
     */
    private volatile static UgcJsManager sInstance;

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static UgcJsManager instance() {
        if (sInstance == null) {
            synchronized (UgcJsManager.class) {
                if (sInstance == null) {
                    sInstance = new UgcJsManager();
                }
            }
        }
        return sInstance;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setPostId(long id) {
        postId = id;
    }

    public long getPostId() {
        return postId;
    }

    /**
     * Replaces any earlier listener, since only one is kept. It is held weakly, so this long-lived
     * instance does not keep a discarded listener alive.
     */
    public void addWeakListener(ImageLoadListener listener) {
        mListener = new WeakReference<>(listener);
    }

    /**
     * Does nothing when no listener was added or it has already been collected.
     */
    public void notifyImageLoaded(long serverId, int index) {
        if (mListener != null && mListener.get() != null) {
            mListener.get().onImageLoaded(serverId, index);
        }
    }

    public boolean isShowWriteDialog() {
        return isShowWriteDialog;
    }

    public void setShowWriteDialog(boolean showWriteDialog) {
        this.isShowWriteDialog = showWriteDialog;
    }

    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public static final CallbackCenter.TYPE UGC_POST_DELETE_CALLBACK = new CallbackCenter.TYPE("UGC_POST_DELETE_CALLBACK");

    public static final CallbackCenter.TYPE FORWARD_NUM_INCREASED_CALLBACK = new CallbackCenter.TYPE("forward_num_increased_callback");

    public interface ImageLoadListener {
        void onImageLoaded(long serverId, int position);
    }
}
