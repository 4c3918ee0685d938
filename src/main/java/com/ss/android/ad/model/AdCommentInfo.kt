/*
 * Holds an ad's product comment data, filled by Gson from the JSON keys named on its fields and
 * passed between Android components as a Parcelable. writeToParcel writes all thirteen properties
 * in declaration order, and the Parcel constructor reads them back in that same order with
 * matching types. Adding or reordering a property means changing both places. CREATOR builds
 * instances through that constructor.
 */
package com.ss.android.ad.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Keys missing from
 * the JSON keep these defaults; for example, showBarNum stays Int.MAX_VALUE (0x7fffffff).
 */
data class AdCommentInfo constructor(
    // 哪个平台
    @field:SerializedName("source")
    var source: String? = null,
    // 商品名称
    @field:SerializedName("title")
    var title: String? = null,
    // 按钮文案
    @field:SerializedName("button_text")
    var btnText: String? = null,
    // 评价内容
    @field:SerializedName("comment_info")
    var comment: String? = null,
    // 用户昵称
    @field:SerializedName("comment_nickname")
    var nickName: String? = null,
    // 评论时间戳
    @field:SerializedName("comment_time")
    var time: Long = 0,
    @field:SerializedName("show_button_number")
    var showBarNum: Int = 0x7fffffff,
    @field:SerializedName("show_top_number")
    var showNum: Int = 0x7fffffff,
    var commentCount: Int = 0,
    // 用户id
    var userId: Long = 0L,
    // 头像地址
    var avatarUrl: String? = null,
    // 用户身份标签
    var userAuthInfo: String? = null,
    var trimUrl: String? = null
) : Parcelable {

    /**
     * Reads must match writeToParcel exactly: five strings, one long, three ints, one long and
     * three strings, so the third readInt lands in commentCount.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(title)
        parcel.writeString(btnText)
        parcel.writeString(comment)
        parcel.writeString(nickName)
        parcel.writeLong(time)
        parcel.writeInt(showBarNum)
        parcel.writeInt(showNum)
        parcel.writeInt(commentCount)
        parcel.writeLong(userId)
        parcel.writeString(avatarUrl)
        parcel.writeString(userAuthInfo)
        parcel.writeString(trimUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<AdCommentInfo> {
        override fun createFromParcel(parcel: Parcel): AdCommentInfo {
            return AdCommentInfo(parcel)
        }

        override fun newArray(size: Int): Array<AdCommentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
