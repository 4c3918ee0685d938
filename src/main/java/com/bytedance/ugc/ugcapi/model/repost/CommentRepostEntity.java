/*
 * Wraps a CommentBase as a feed item of type COMMENT and exposes its counters and follow state
 * through the same live-data holder interfaces. Live data built or injected here is passed down to
 * the comment base, which passes the UGC one on to its ActionData, so all three read one instance.
 * Getters prefer this object's live data and otherwise delegate to the comment base, which applies
 * its own fallbacks.
 */
package com.bytedance.ugc.ugcapi.model.repost;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ugc.ugcapi.model.StreamUICtrl;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

public class CommentRepostEntity extends SpipeItem implements
        SerializableCompat, UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder, Cloneable {

    public long id;
    public int show_origin = 1;
    public String show_tips;

    public long is_repost;

    public StreamUICtrl stream_ui;
    public int comment_type;
    @Nullable
    @SerializedName("title_prefix")
    public String titlePrefix;

    public CommentRepostEntity() {
        this(0);
    }

    /**
     * Every constructor fixes the item type to COMMENT; the no-argument form uses group id 0.
     */
    public CommentRepostEntity(long groupId) {
        super(ItemType.COMMENT,groupId);
    }

    // the given type is ignored; the item type is always COMMENT
    @Deprecated
    public CommentRepostEntity(ItemType type, long groupId) {
        super(ItemType.COMMENT, groupId);
    }

    @Deprecated
    public CommentBase comment_base;

    /**
     * Lazily creates an empty CommentBase so getters and builders never see null; the created one
     * is kept in comment_base.
     */
    @NonNull
    public CommentBase getCommentBase() {
        if (comment_base == null) {
            comment_base = new CommentBase();
        }
        return comment_base;
    }

    public void setCommentBase(CommentBase commentBase) {
        comment_base = commentBase;
    }

    /**
     * Stores the given instance and forwards it, replacing whatever the comment base and its
     * action held.
     */
    public void buildUGCInfo(UGCInfoLiveData ugcInfoLiveData) {
        this.ugcInfoLiveData = ugcInfoLiveData;
        getCommentBase().buildUGCInfo(ugcInfoLiveData);
    }

    public void buildFollowInfo(FollowInfoLiveData followInfoLiveData) {
        this.followInfoLiveData = followInfoLiveData;
        getCommentBase().buildFollowInfo(followInfoLiveData);
    }

    @NonNull
    @Override
    public UGCInfoLiveData buildUGCInfo(int... dirtyImportances) {
        // Runs once per entity; later calls return the cached instance without rebuilding or
        // re-checking the origin.
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.buildUGCInfo(this, dirtyImportances);
            getCommentBase().buildUGCInfo(ugcInfoLiveData);
            // When the action marks the reposted original as deleted, the live data keyed by
            // origin_gid is flagged deleted too; only this varargs path does that, not the
            // one-argument builder.
            if (getCommentBase().getAction().origin_delete) {
                UGCInfoLiveData.get(getCommentBase().getAction().origin_gid).setDelete(true);
            }
        }
        return ugcInfoLiveData;
    }

    /**
     * Transient like the follow holder below, so neither survives serialization and getters fall
     * back to the comment base.
     */
    private transient UGCInfoLiveData ugcInfoLiveData;

    @Nullable
    @Override
    public UGCInfoLiveData getUGCInfoLiveData() {
        return ugcInfoLiveData;
    }

    @Override
    public int getRepostNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.getRepostNum() : getCommentBase().getRepostNum();
    }

    @Override
    public int getCommentNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.getCommentNum() : getCommentBase().getCommentNum();
    }

    @Override
    public boolean isDigg() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.isDigg() : getCommentBase().isDigg();
    }

    @Override
    public int getDiggNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.getDiggNum() : getCommentBase().getDiggNum();
    }

    @Override
    public int getReadNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.getReadNum() : getCommentBase().getReadNum();
    }

    @Override
    public boolean isRepin() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.isRepin() : getCommentBase().isRepin();
    }

    @Override
    public boolean isDelete() {
        // When neither this entity nor the comment base holds live data, a comment-base status of
        // 0 also reads as deleted.
        return ugcInfoLiveData != null ? ugcInfoLiveData.isDelete() : getCommentBase().isDelete();
    }

    private transient FollowInfoLiveData followInfoLiveData;

    @NonNull
    @Override
    public FollowInfoLiveData buildFollowInfo(int... dirtyImportances) {
        if (followInfoLiveData == null) {
            // The new follow data is pushed into the comment base right away, so its follow
            // getters read the shared instance too.
            followInfoLiveData = FollowInfoLiveData.buildFollowInfo(this, dirtyImportances);
            getCommentBase().buildFollowInfo(followInfoLiveData);
        }
        return followInfoLiveData;
    }

    @Nullable
    @Override
    public FollowInfoLiveData getFollowInfoLiveData() {
        return followInfoLiveData;
    }

    @Override
    public long getUserId() {
        // Returns 0 when no live data exists on either object and the comment has no user info.
        return followInfoLiveData != null ? followInfoLiveData.getUserId() : getCommentBase().getUserId();
    }

    @Override
    public boolean isFollowing() {
        return followInfoLiveData != null ? followInfoLiveData.isFollowing() : getCommentBase().isFollowing();
    }

    @Override
    public boolean isFollowed() {
        return followInfoLiveData != null ? followInfoLiveData.isFollowed() : getCommentBase().isFollowed();
    }

    @Override
    public boolean isBlocking() {
        return followInfoLiveData != null ? followInfoLiveData.isBlocking() : getCommentBase().isBlocking();
    }

    @Override
    public boolean isBlocked() {
        return followInfoLiveData != null ? followInfoLiveData.isBlocked() : getCommentBase().isBlocked();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
