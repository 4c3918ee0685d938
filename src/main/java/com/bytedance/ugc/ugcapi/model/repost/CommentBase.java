/*
 * Models a comment and answers its counters and follow state for the UGC and follow live-data
 * holders. Each getter reads the attached UGCInfoLiveData or FollowInfoLiveData when one exists,
 * and otherwise falls back to the ActionData counts or to the TTUser relation and block data. The
 * live-data objects are created once by the varargs build methods or injected by the one-argument
 * ones. The UGC one is always pushed down to the ActionData as well.
 */
package com.bytedance.ugc.ugcapi.model.repost;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.article.common.model.repost.RepostParam;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.ugc.ugcapi.model.ActionData;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import java.util.Map;

public class CommentBase implements SerializableCompat,
        UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder, Cloneable {

    public long id;
    public String content;
    public String detail_schema;
    public String comment_schema;
    public String digg_icon_key;
    public long create_time;
    public int status;
    public String group_source;
    public long group_id;
    public long item_id;
    public Share share;
    public Map<String, Object> share_info;
    public TTUser user;

    public String composition;
    public String content_rich_span;
    public String content_decoration;

    @Deprecated
    public RepostParam repost_params;
    @Deprecated
    public ActionData action;
    
    /**
     * Transient, so a deserialized copy comes back with no live data and answers from action and
     * user until rebuilt.
     */
    private transient UGCInfoLiveData ugcInfoLiveData;
    private transient FollowInfoLiveData followInfoLiveData;

    /**
     * Returns "" only when share is missing; otherwise share_url as stored.
     */
    public String getShareUrl() {
        if (share != null) {
            return share.share_url;
        }
        return "";
    }


    /**
     * Replaces any live data already held and hands the same instance to the ActionData, so both
     * read one source.
     */
    public void buildUGCInfo(UGCInfoLiveData ugcInfoLiveData) {
        this.ugcInfoLiveData = ugcInfoLiveData;
        getAction().buildUGCInfo(ugcInfoLiveData);
    }

    @NonNull
    @Override
    public UGCInfoLiveData buildUGCInfo(int... dirtyImportances) {
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.buildUGCInfo(this, dirtyImportances);
            getAction().buildUGCInfo(ugcInfoLiveData);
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
        return ugcInfoLiveData != null ? ugcInfoLiveData.getGroupId() : getAction().getGroupId();
    }

    @Override
    public int getRepostNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.getRepostNum() : getAction().getRepostNum();
    }

    @Override
    public int getCommentNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.getCommentNum() : getAction().getCommentNum();
    }

    @Override
    public boolean isDigg() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.isDigg() : getAction().isDigg();
    }

    @Override
    public int getDiggNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.getDiggNum() : getAction().getDiggNum();
    }

    @Override
    public int getReadNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.getReadNum() : getAction().getReadNum();
    }

    @Override
    public boolean isRepin() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.isRepin() : getAction().isRepin();
    }

    @Override
    public boolean isDelete() {
        // The ternary binds looser than ||, so status == 0 counts only in the fallback: with no
        // live data, an undeleted action and status 0, the comment reads as deleted; once live
        // data exists its flag alone decides.
        return ugcInfoLiveData != null ? ugcInfoLiveData.isDelete() : getAction().isDelete() ||
                status == 0;
    }

    @Override
    @NonNull
    public FollowInfoLiveData buildFollowInfo(int... dirtyImportances) {
        if (followInfoLiveData == null) {
            followInfoLiveData = FollowInfoLiveData.buildFollowInfo(this, dirtyImportances);
        }
        return followInfoLiveData;
    }

    public void buildFollowInfo(FollowInfoLiveData followInfoLiveData) {
        this.followInfoLiveData = followInfoLiveData;
    }

    @Override
    @Nullable
    public FollowInfoLiveData getFollowInfoLiveData() {
        return followInfoLiveData;
    }

    @Override
    public long getUserId() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.getUserId();
        }
        // Returns 0 when either the user or its info is missing.
        return user != null && user.getInfo() != null ? user.getInfo().getUserId() : 0;
    }

    @Override
    public boolean isFollowing() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isFollowing();
        }
        // The relation flag must equal 1; any other value, or a missing user or relation, reads as
        // not following.
        return user != null && user.getRelation() != null
                && user.getRelation().getIsFollowing() == 1;
    }

    @Override
    public boolean isFollowed() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isFollowed();
        }
        return user != null && user.getRelation() != null
                && user.getRelation().getIsFollowed() == 1;
    }

    @Override
    public boolean isBlocking() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isBlocking();
        }
        // Block flags follow the same rule: only a value of 1 counts.
        return user != null && user.getBlock() != null
                && user.getBlock().is_blocking == 1;
    }

    @Override
    public boolean isBlocked() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.isBlocked();
        }
        return user != null && user.getBlock() != null
                && user.getBlock().is_blocked == 1;
    }

    /**
     * Created on first access with the id at that moment; a later change to id is not passed to
     * the existing ActionData.
     */
    @NonNull
    public ActionData getAction() {
        if (action == null) {
            action = new ActionData(id);
        }
        return action;
    }

    public void setAction(ActionData action) {
        this.action = action;
    }

    /**
     * Never returns null: an empty RepostParam is created and kept on first access.
     */
    @NonNull
    public RepostParam getRepostParams() {
        if (repost_params == null) {
            repost_params = new RepostParam();
        }
        return repost_params;
    }

    public void setRepostParams(RepostParam param) {
        repost_params = param;
    }

    public interface CommentActionType {
        int TYPE_COMMENT_DELETE = 0;    //删除评论
        int TYPE_COMMENT_DIGG = 1;      //点赞评论
        int TYPE_COMMENT_COMMENT = 2;   //评论评论
    }


    /**
     * Object.clone copies fields shallowly, so the copy shares user, share, share_info, action and
     * both live-data holders with this comment.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
