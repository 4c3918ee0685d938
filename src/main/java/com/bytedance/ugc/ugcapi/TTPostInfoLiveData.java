/*
 * Keeps one shared record per group id holding the latest known post and any pending edit draft,
 * weakly cached so unused entries can be collected and recreated later. setPost stores a draft or
 * a strictly newer version and calls updateTimeStamp. getPost then picks the draft, the newer
 * stored post, or the caller's own post.
 */
package com.bytedance.ugc.ugcapi;

import android.support.v4.util.LongSparseArray;

import com.bytedance.ugc.ugcapi.model.ugc.TTPost;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TTPostInfoLiveData extends SimpleUGCLiveData {

    private static final LongSparseArray<WeakReference<TTPostInfoLiveData>> map = new LongSparseArray<>();

    private TTPost draft;
    private TTPost post;

    private TTPostInfoLiveData() {
    }

    @Nullable
    public TTPost getPost(@Nullable TTPost cellRefPost) {
        if (draft != null) {
            return draft;
        }
        int cellRefPostVersion = 0;
        if (cellRefPost != null) {
            cellRefPostVersion = cellRefPost.mVersion;
        }

        // Example: a cell post at version 2 and a stored post at version 3 return the stored post.
        // A null cell post counts as version 0.
        if (post != null && cellRefPostVersion < post.mVersion) {
            return post;
        }

        return cellRefPost;
    }

    public void editFailed() {
        draft = null;
        updateTimeStamp();
    }

    public void setPost(TTPost post) {
        if (post == null) {
            return;
        }

        if (post.mIsEditDraft) {
            draft = post;
            updateTimeStamp();
        } else if (this.post == null || post.mVersion > this.post.mVersion) {
            draft = null;
            this.post = post;
            updateTimeStamp();
        }

    }

    @NotNull
    public synchronized static TTPostInfoLiveData get(long groupId) {
        WeakReference<TTPostInfoLiveData> result = map.get(groupId);

        TTPostInfoLiveData liveData = null;
        if (result != null) {
            liveData = result.get();
        }
        if (liveData == null) {
            liveData = new TTPostInfoLiveData();
            map.put(groupId, new WeakReference<>(liveData));
        }

        return liveData;
    }

}
