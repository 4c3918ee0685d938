/*
 * Keeps follow and block state per user id in an instance shared through a map of weak references.
 * buildFollowInfo finds or creates the instance for the holder's user id and copies the holder's
 * four values into it, except those the merged flags say to skip. Each setter updates the time
 * stamp only on a real change, so one build may update it anywhere from zero to four times.
 * DEFAULT, with user id 0, is built outside the map, so get(0) does not return it.
 */
package com.bytedance.ugc.ugcbase;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.bytedance.ugc.glue.UGCTools;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;

import java.lang.ref.WeakReference;

public class FollowInfoLiveData extends SimpleUGCLiveData {

    /**
     * All bits set, so every skip test in buildFollowInfo succeeds and nothing is copied.
     */
    public static final int SKIP_ALL = -1;
    /**
     * A bit separate from the per-field ones: when the instance's getValue() is already positive
     * it becomes SKIP_ALL, otherwise it has no effect.
     */
    public static final int SKIP_ALL_IF_EXIST = 0x40000000;
    public static final int SKIP_FOLLOWING = 1;
    public static final int SKIP_FOLLOWED = 2;
    public static final int SKIP_FOLLOW = SKIP_FOLLOWING | SKIP_FOLLOWED;
    public static final int SKIP_BLOCKING = 4;
    public static final int SKIP_BLOCKED = 8;
    public static final int SKIP_BLOCK = SKIP_BLOCKING | SKIP_BLOCKED;

    public static final FollowInfoLiveData DEFAULT = new FollowInfoLiveData(0);

    private static final LongSparseArray<WeakReference<FollowInfoLiveData>> map = new LongSparseArray<>();

    private final long userId;
    private boolean following;
    private boolean followed;
    private boolean blocking;
    private boolean blocked;

    private FollowInfoLiveData(long userId) {
        this.userId = userId;
    }

    @NonNull
    public static synchronized FollowInfoLiveData
        buildFollowInfo(@NonNull InfoHolder holder, int ...flags) {
        long userId = holder.getUserId();
        WeakReference<FollowInfoLiveData> ref = map.get(userId);
        FollowInfoLiveData data = null;
        if (ref != null) {
            data = ref.get();
        }
        if (data == null) {
            data = new FollowInfoLiveData(userId);
            map.put(userId, new WeakReference<FollowInfoLiveData>(data));
        }
        // For example, a merged flag of SKIP_FOLLOW, 3, copies blocked and blocking, while
        // following and followed keep their current values.
        int flag = UGCTools.mergeFlag(flags);
        if (data.getValue() > 0 && (flag & SKIP_ALL_IF_EXIST) == SKIP_ALL_IF_EXIST) {
            flag = SKIP_ALL;
        }
        boolean skip;
        skip = (flag & SKIP_BLOCKED) != 0;
        if (!skip) {
            data.setBlocked(holder.isBlocked());
        }
        skip = (flag & SKIP_BLOCKING) != 0;
        if (!skip) {
            data.setBlocking(holder.isBlocking());
        }
        skip = (flag & SKIP_FOLLOWED) != 0;
        if (!skip) {
            data.setFollowed(holder.isFollowed());
        }
        skip = (flag & SKIP_FOLLOWING) != 0;
        if (!skip) {
            data.setFollowing(holder.isFollowing());
        }
        return data;
    }

    /**
     * Null when no instance was built for this id or the last one was collected; unlike
     * buildFollowInfo it never creates one.
     */
    @Nullable
    public static synchronized FollowInfoLiveData get(long userId) {
        WeakReference<FollowInfoLiveData> ref = map.get(userId);
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        // Returning on an equal value leaves the time stamp unchanged; the other three setters
        // follow the same rule.
        if (this.following == following) {
            return;
        }
        this.following = following;
        updateTimeStamp();
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        if (this.followed == followed) {
            return;
        }
        this.followed = followed;
        updateTimeStamp();
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        if (this.blocking == blocking) {
            return;
        }
        this.blocking = blocking;
        updateTimeStamp();
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        if (this.blocked == blocked) {
            return;
        }
        this.blocked = blocked;
        updateTimeStamp();
    }

    public interface InfoHolder {
        long getUserId();
        boolean isFollowing();
        boolean isFollowed();
        boolean isBlocking();
        boolean isBlocked();
        @NonNull FollowInfoLiveData buildFollowInfo(int ...flags);
        @Nullable FollowInfoLiveData getFollowInfoLiveData();
    }
}
