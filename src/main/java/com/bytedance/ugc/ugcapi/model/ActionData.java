/*
 * Holds an item's interaction counts and the user's own digg and repin flags, and serves them to
 * UGC code through the InfoHolder getters. Once a UGCInfoLiveData is attached, either by the
 * setter or lazily by buildUGCInfo, each getter reads from it instead of the plain fields, so the
 * fields act only as the fallback. The live data is transient and is left out of copy.
 */
package com.bytedance.ugc.ugcapi.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

public class ActionData implements SerializableCompat, UGCInfoLiveData.InfoHolder {

    public long groupId;

    public int forward_count;
    public int comment_count;

    public int read_count;
    public int digg_count;

    public int user_digg;
    public int user_repin;
    public int bury_count;
    public int user_bury;
    public int play_count;
    public String show_tip;

    public boolean delete;
    public boolean origin_delete;
    public long origin_gid;          // 用于转发或分享的源文章groupid

    public ActionData() {
    }

    /**
     * Unboxes the argument, so a null groupId throws NullPointerException.
     */
    public ActionData(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof  ActionData){
            ActionData actionData = (ActionData)obj;
            // Compares groupId, the forward, comment, read, digg and play counts, the digg and
            // repin flags and the delete fields; other fields and the attached live data play no
            // part.
            return this.groupId == actionData.groupId &&
                    this.forward_count == actionData.forward_count &&
                    this.comment_count == actionData.comment_count &&
                    this.read_count == actionData.read_count &&
                    this.digg_count == actionData.digg_count &&
                    this.user_digg == actionData.user_digg &&
                    this.user_repin == actionData.user_repin &&
                    this.play_count == actionData.play_count &&
                    this.delete == actionData.delete &&
                    this.origin_delete==actionData.origin_delete &&
                    this.origin_gid==actionData.origin_gid;
        }
        // Any non-ActionData argument reaches Object.equals, which returns false here since it
        // cannot be this same object.
        return super.equals(obj);
    }

    public ActionData copy() {
        // Builds a fresh instance with the fields equals compares but no live data, so the copy's
        // getters read its own fields.
        ActionData data = new ActionData();
        data.groupId = groupId;
        data.forward_count = forward_count;
        data.comment_count = comment_count;
        data.read_count = read_count;
        data.digg_count = digg_count;
        data.user_digg = user_digg;
        data.user_repin = user_repin;
        data.play_count = play_count;
        data.delete = delete;
        data.origin_delete = origin_delete;
        data.origin_gid = origin_gid;
        return data;
    }

    private transient UGCInfoLiveData ugcInfoLiveData;

    /**
     * Attaches a live data object, replacing any earlier one; the getters then delegate to it.
     */
    public void buildUGCInfo(UGCInfoLiveData ugcInfoLiveData) {
        this.ugcInfoLiveData = ugcInfoLiveData;
    }


    @NonNull
    @Override
    public UGCInfoLiveData buildUGCInfo(int... info) {
        // Builds the live data only on the first call; later calls return the same object and
        // ignore their info arguments.
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.buildUGCInfo(this, info);
        }
        return ugcInfoLiveData;
    }

    @Nullable
    @Override
    public UGCInfoLiveData getUGCInfoLiveData() {
        return ugcInfoLiveData;
    }

    @Override
    public long getGroupId() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getGroupId();
        }
        return groupId;
    }

    @Override
    public int getRepostNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getRepostNum();
        }
        return forward_count;
    }

    @Override
    public int getCommentNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getCommentNum();
        }
        return comment_count;
    }

    @Override
    public boolean isDigg() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isDigg();
        }
        // Only the value 1 counts as digged; 0, 2 or any other value gives false.
        return user_digg == 1;
    }

    @Override
    public int getDiggNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getDiggNum();
        }
        return digg_count;
    }

    @Override
    public int getReadNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.getReadNum();
        }
        return read_count;
    }

    @Override
    public boolean isRepin() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isRepin();
        }
        return user_repin == 1;
    }

    @Override
    public boolean isDelete() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.isDelete();
        }
        return delete;
    }

}
