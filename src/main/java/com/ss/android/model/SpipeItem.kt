/*
 * Extends the id holder with per-item counters, user-action flags and timestamps stored as Room
 * columns. extractFields fills counters and flags from a JSON object, and updateBasicField merges
 * a newer copy of the same item into this one. The merge keeps the larger value for several
 * counters and timestamps and overwrites others. It lets the dislike and repin flags move only
 * from false to true. The key is computed lazily through the overridable buildKey and cached in a
 * field Room ignores.
 */
package com.ss.android.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Ignore
import android.text.TextUtils
import com.ss.android.common.util.json.KeyName
import org.json.JSONObject

abstract class SpipeItem : ItemIdInfo {


    @ColumnInfo(name = "stats_timestamp")
    var statsTimestamp: Long = 0

    @ColumnInfo(name = "behot_time")
    var behotTime: Long = 0
    @ColumnInfo(name = "share_url")
    var shareUrl: String? = null
    @ColumnInfo(name = "comment_count")
    var commentCount: Int = 0
    @ColumnInfo(name = "tag")
    var tag: String? = null
    @ColumnInfo(name = "digg_count")
    var diggCount: Int = 0
    @ColumnInfo(name = "bury_count")
    var buryCount: Int = 0
    @ColumnInfo(name = "repin_count")
    var repinCount: Int = 0
    @ColumnInfo(name = "read_timestamp")
    var readTimestamp: Long = 0
    @ColumnInfo(name = "key")
    var key: String = ""
        get() {
            // An empty cache triggers buildKey on every read, so with the base buildKey returning
            // "" it recomputes each time; setting key fills both the backing field and the cache.
            if (TextUtils.isEmpty(keyGuard)) {
                keyGuard = buildKey()
            }
            return keyGuard
        }
        set(key) {
            field = key
            keyGuard = key
        }
    @KeyName("ban_comment")
    @ColumnInfo(name = "is_ban_comment")
    var isBanComment: Boolean = false
    @KeyName("user_like")
    @ColumnInfo(name = "is_user_like")
    var isUserLike: Boolean = false

    @KeyName("like_count")
    @ColumnInfo(name = "like_count")
    var likeCount: Int = 0

    @ColumnInfo(name = "user_repin_time")
    var userRepinTime: Long = 0

    @ColumnInfo(name = "is_user_digg")
    var isUserDigg: Boolean = false

    @ColumnInfo(name = "is_user_bury")
    var isUserBury: Boolean = false

    @ColumnInfo(name = "is_user_repin")
    var isUserRepin: Boolean = false

    @ColumnInfo(name = "is_user_dislike")
    var isUserDislike: Boolean = false

    constructor(itemType: ItemType, groupId: Long) : super(groupId) {
        this.itemType = itemType
    }

    constructor(itemType: ItemType, groupId: Long, itemId: Long, aggrType: Int) : super(groupId, itemId, aggrType) {
        this.itemType = itemType
    }

    @Ignore
    var itemType: ItemType
    @Ignore
    var isDeleted: Boolean = false
    @Ignore
    private var keyGuard: String = ""

    /**
     * Unlike the parent's prefixed key, this joins the id and the tag directly: itemId 5 with tag
     * "a" gives "5a", and itemId 0, groupId 7 and a null tag give "7".
     */
    override fun getItemKey(): String {
        var tag = tag
        if (tag == null) {
            tag = ""
        }
        return if (itemId > 0) {
            "$itemId$tag"
        } else {
            "$groupId$tag"
        }
    }

    open fun extractFields(obj: JSONObject) {
        // Missing keys give "" for strings and 0 for numbers, so a partial JSON object resets
        // absent counters to zero.
        tag = obj.optString("tag", "")
        behotTime = obj.optLong("behot_time")
        shareUrl = obj.optString("share_url")
        commentCount = obj.optInt("comment_count")
        diggCount = obj.optInt("digg_count")
        buryCount = obj.optInt("bury_count")
        repinCount = obj.optInt("repin_count")


        likeCount = obj.optInt("like_count")
        // A flag becomes true only for a positive integer value, so 0, a missing key or a negative
        // value all give false.
        isUserDigg = obj.optInt("user_digg") > 0
        isUserBury = obj.optInt("user_bury") > 0
        isUserLike = obj.optInt("user_like") > 0
    }

    /**
     * Subclasses override this to supply the key; an empty result is never cached.
     */
    protected open fun buildKey(): String {
        return ""
    }

    /**
     * Protected for subclasses, and does nothing when given null.
     */
    protected fun updateBasicField(latest: SpipeItem?) {
        if (latest == null) {
            return
        }
        // The stats timestamp only moves forward.
        if (latest.statsTimestamp > statsTimestamp) {
            statsTimestamp = latest.statsTimestamp
        }
        behotTime = latest.behotTime
        shareUrl = latest.shareUrl
        // Vote flags are copied only while this copy has neither, so once either is set locally
        // the newer copy cannot change them.
        if (!this.isUserDigg && !this.isUserBury) {
            this.isUserDigg = latest.isUserDigg
            this.isUserBury = latest.isUserBury
        }
        if (this.buryCount < latest.buryCount) {
            this.buryCount = latest.buryCount
        }
        if (this.diggCount < latest.diggCount) {
            this.diggCount = latest.diggCount
        }
        // Digg and bury are exclusive; if both were copied as true, digg wins.
        if (this.isUserDigg && this.isUserBury) {
            this.isUserBury = false
        }
        // A set flag implies at least one vote: isUserDigg true with diggCount 0 raises diggCount
        // to 1.
        if (this.isUserDigg && this.diggCount <= 0) {
            this.diggCount = 1
        }
        if (this.isUserBury && this.buryCount <= 0) {
            this.buryCount = 1
        }
        // Unlike digg and bury, the like flag always follows the newer copy, even from true back
        // to false.
        isUserLike = latest.isUserLike
        if (this.likeCount < latest.likeCount) {
            this.likeCount = latest.likeCount
        }
        if (this.isUserLike && this.likeCount <= 0) {
            this.likeCount = 1
        }

        // Repin and comment counts are overwritten, even with smaller values.
        repinCount = latest.repinCount
        commentCount = latest.commentCount

        // Dislike only goes from false to true.
        if (latest.isUserDislike) {
            this.isUserDislike = true
        }

        //收藏状态写入，只能false->true
        if (latest.isUserRepin) {
            this.isUserRepin = true
            // A repin time of zero or less in the newer copy keeps the existing time.
            if (latest.userRepinTime > 0) {
                this.userRepinTime = latest.userRepinTime
            }
        }

        // The read timestamp only moves forward.
        if (this.readTimestamp < latest.readTimestamp) {
            this.readTimestamp = latest.readTimestamp
        }
    }
}
