/*
 * Carries the context of an audio item for event logging. It implements IAudioEventData by
 * returning its own fields, and is also marked SerializableCompat. The SerializedName keys set the
 * JSON names Gson uses when converting it. Callers pick one of two constructors: the short one
 * fills the core group and source fields, and the long one also sets the community flag, parent
 * identifiers and token pair. Several getters ignore state and return fixed values.
 */
package com.ss.android.article.audio;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.utils.IAudioEventData;

public class AudioEventContextInfo implements IAudioEventData, SerializableCompat {

    @SerializedName("group_id")
    public long groupId;

    /**
     * Neither constructor sets this field, so it holds 0 unless assigned directly, and no getter
     * here reads it.
     */
    @SerializedName("book_id")
    public long bookId;

    @SerializedName("composition")
    public int composition;

    @SerializedName("log_pb_string")
    public String logPbString;

    @SerializedName("category")
    public String category;

    @SerializedName("enter_from")
    public String enterFrom;


    @SerializedName("group_source")
    public int groupSource;

    @SerializedName("content_type")
    public String contentType;

    /**
     * Unlike the other fields this one is private, so outside code reads it only through
     * isCommunity(). Gson still serializes it under is_community, because Gson reads private
     * fields.
     */
    @SerializedName("is_community")
    private boolean isCommunity;

    @SerializedName("parent_gid")
    public String parent_gid;

    @SerializedName("parent_impr_id")
    public String parent_impr_id;

    @SerializedName("parent_enterfrom")
    public String parent_enterfrom;

    @SerializedName("token")
    public String token;

    @SerializedName("token_ts")
    public String tokenTs;

    /**
     * Leaves isCommunity false and the parent and token fields null, so their getters return those
     * defaults for objects built this way.
     */
    public AudioEventContextInfo(long groupId, String contentType,
                                 int composition, String logPbString,
                                 String category, String enterFrom, int groupSource) {
        this.groupId = groupId;
        this.composition = composition;
        this.logPbString = logPbString;
        this.category = category;
        this.enterFrom = enterFrom;
        this.contentType = contentType;
        this.groupSource = groupSource;
    }

    /**
     * Fills every field except bookId, and its first seven parameters match the shorter
     * constructor in the same order.
     */
    public AudioEventContextInfo(long groupId, String contentType,
                                 int composition, String logPbString,
                                 String category, String enterFrom, int groupSource,
                                 boolean isCommunity, String parent_gid, String parent_impr_id,
                                 String parent_enterfrom, String token,String tokenTs) {
        this.groupId = groupId;
        this.composition = composition;
        this.logPbString = logPbString;
        this.category = category;
        this.enterFrom = enterFrom;
        this.contentType = contentType;
        this.groupSource = groupSource;
        this.isCommunity = isCommunity;
        this.parent_gid = parent_gid;
        this.parent_impr_id = parent_impr_id;
        this.parent_enterfrom = parent_enterfrom;
        this.token = token;
        this.tokenTs = tokenTs;
    }

    @Override
    public long getAudioGroupId() {
        return this.groupId;
    }

    @Override
    public int getAudioComposition() {
        return this.composition;
    }

    @Override
    public String getAudioLogPbString() {
        return this.logPbString;
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    /**
     * Returns 0 whatever the state, while groupId is exposed separately through getAudioGroupId.
     */
    @Override
    public long getAudioItemId() {
        return 0;
    }

    @Override
    public String getAudioEnterFrom() {
        return this.enterFrom;
    }

    @Override
    public int getGroupSource() {
        return this.groupSource;
    }

    @Override
    public String getParentGid() {
        return this.parent_gid;
    }

    @Override
    public String getParentImprId() {
        return this.parent_impr_id;
    }

    @Override
    public String getParentEnterFrom() {
        return this.parent_enterfrom;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String getTokenTs() {
        return this.tokenTs;
    }

    @Override
    public boolean isCommunity() {
        return this.isCommunity;
    }

    /**
     * Prints only four fields, with %d taking the long groupId, so a groupId of 42 prints as
     * gid=42.
     */
    @Override
    public String toString() {
        return String.format("AudioEventContextInfo(gid=%d, log=%s , category=%s, enterfrom=%s)",
                groupId, logPbString, category, enterFrom);
    }

    /**
     * This getter and the next two return fixed values (position -1, an empty album id and a null
     * title), and no field backs any of them.
     */
    @Override
    public int getAudioPosition() {
        return -1;
    }

    @Override
    public String getAlbumId() {
        return "";
    }

    @Override
    public String getTitle() {
        return null;
    }
}
