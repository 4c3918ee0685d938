/*
 * Describes an ad sticker shown over a short video: its size, horizontal and vertical margins,
 * image URL, and show start and end values, mapped from JSON keys through Gson. The sticker and
 * its nested Margin are both Parcelable. Each writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. Adding a field means changing both sides at the
 * same position.
 */
package com.ss.android.ad.model.shortvideo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ShortVideoAdSticker() : Parcelable {
    /**
     * 贴纸高度
     */
    @SerializedName("height")
    var height: Double = 0.0

    /**
     * 贴纸宽度
     */
    @SerializedName("width")
    var width: Double = 0.0

    /**
     * 水平方向边距
     */
    @SerializedName("hori")
    var horiMargin: Margin? = null

    /**
     * 垂直方向边距
     */
    @SerializedName("vert")
    var vertMargin: Margin? = null

    /**
     * 贴纸url
     */
    @SerializedName("image_url")
    var imageUrl: String? = null

    /**
     * 贴纸开始显示时间
     */
    @SerializedName("layout_start")
    var showStart: Int = 0

    /**
     * 贴纸结束显示时间
     */
    @SerializedName("layout_end")
    var showEnd: Int = 0

    /**
     * Reads height, width, both margins, imageUrl, showStart and showEnd, matching writeToParcel.
     * Reordering either side would shift every later value, for example reading width into height.
     */
    constructor(parcel: Parcel) : this() {
        height = parcel.readDouble()
        width = parcel.readDouble()
        // Margin's class loader lets readParcelable find Margin.CREATOR; a margin written as null
        // comes back null.
        horiMargin = parcel.readParcelable(Margin::class.java.classLoader)
        vertMargin = parcel.readParcelable(Margin::class.java.classLoader)
        imageUrl = parcel.readString()
        showStart = parcel.readInt()
        showEnd = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(height)
        parcel.writeDouble(width)
        parcel.writeParcelable(horiMargin, flags)
        parcel.writeParcelable(vertMargin, flags)
        parcel.writeString(imageUrl)
        parcel.writeInt(showStart)
        parcel.writeInt(showEnd)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class Margin(
        /**
         * 对齐方式
         */
        @SerializedName("margin_type")
        var marginType: String? = null,
        /**
         * 坐标值
         */
        @SerializedName("value")
        var value: Double = 0.0
    ) : Parcelable {
        /**
         * Reads marginType and then value, matching writeToParcel; a null marginType comes back as
         * null.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readDouble())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(marginType)
            parcel.writeDouble(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Margin> {
            override fun createFromParcel(parcel: Parcel): Margin {
                return Margin(parcel)
            }

            override fun newArray(size: Int): Array<Margin?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ShortVideoAdSticker> {
        override fun createFromParcel(parcel: Parcel): ShortVideoAdSticker {
            return ShortVideoAdSticker(parcel)
        }

        override fun newArray(size: Int): Array<ShortVideoAdSticker?> {
            return arrayOfNulls(size)
        }
    }
}
