/*
 * Groups ModifyMeta fields under a title, matching the JSON keys "title" and "list". In the parcel
 * the group appears as the title string, an element count, and then each field as a Parcelable.
 * parseParcel reads them back in that order. equals and hashCode depend on the title and on the
 * list, whose element comparison uses ModifyMeta's own equals. Every overridden method first
 * defers to PatchProxy.proxy when it reports isSupported.
 */
package com.bytedance.ad.account.entity

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class SaleModifyEntity(
        @SerializedName(value = "title")
        private var groupName:String,
        @SerializedName(value = "list")
        var fields:ArrayList<ModifyMeta>
) :Parcelable{
        companion object CREATOR : Parcelable.Creator<SaleModifyEntity> {
                override fun createFromParcel(parcel: Parcel): SaleModifyEntity {
                       return parseParcel(parcel)
                }

                override fun newArray(size: Int): Array<SaleModifyEntity?> {
                        return newSaleModifyEntityArray(size)
                }




                @JvmField
                var changeQuickRedirect : ChangeQuickRedirect? = null

                /**
                 * Mirrors writeToParcel: title first, then the count, then count ModifyMeta
                 * entries.
                 */
                fun parseParcel(parcel: Parcel): SaleModifyEntity {
                        val iPatchRedirect: ChangeQuickRedirect? = changeQuickRedirect
                        val iPatch: PatchProxyResult =
                                PatchProxy.proxy(arrayOf<Any?>(parcel), this, iPatchRedirect, false, 123)
                        if (iPatch.isSupported) {
                                return iPatch.result as SaleModifyEntity
                        }
                        // Throws NullPointerException if the parcel holds a null string at this
                        // position.
                        val groupName = parcel.readString()!!
                        val count = parcel.readInt()
                        // The count sets the initial capacity. A negative count makes the
                        // ArrayList constructor throw IllegalArgumentException.
                        val temp: MutableList<ModifyMeta> = ArrayList(count)
                        for (i in 0 until count) {
                                // Each entry is unmarshalled through ModifyMeta's CREATOR. A null
                                // entry makes "!!" throw.
                                temp.add(parcel.readParcelable<ModifyMeta>(SaleModifyEntity::class.java.classLoader)!!)
                        }
                        // temp was created as an ArrayList, so this cast always succeeds.
                        return SaleModifyEntity(groupName, temp as ArrayList<ModifyMeta>)
                }

                fun newSaleModifyEntityArray(size: Int): Array<SaleModifyEntity?> {
                        return arrayOfNulls(size)
                }

        }


        override fun describeContents(): Int {
                return 0
        }

        override fun equals(other: Any?): Boolean {
                val iPatchRedirect = changeQuickRedirect
                val iPatch = PatchProxy.proxy(arrayOf<Any?>(other), this, iPatchRedirect, false, 126)
                if (iPatch.isSupported) {
                        return iPatch.result as Boolean
                }
                if (this === other) {
                        return true
                }
                if (other !is SaleModifyEntity) {
                        return false
                }
                if (groupName != other.groupName) {
                        return false
                }
                // List equality means both groups must have the same fields in the same order.
                return if (fields != other.fields) {
                        false
                } else true
        }

        override fun hashCode(): Int {
                val iPatchRedirect = changeQuickRedirect
                val iPatch =
                        PatchProxy.proxy(arrayOfNulls<Any>(0), this, iPatchRedirect, false, 125)
                if (iPatch.isSupported) {
                        return iPatch.result as Int
                }
                var result = groupName.hashCode()
                // List hashCode folds each ModifyMeta hash in order, so reordering fields changes
                // the result.
                result = 31 * result + fields.hashCode()
                return result
        }

        override fun toString(): String {
                val iPatchRedirect = changeQuickRedirect
                val iPatch =
                        PatchProxy.proxy(arrayOfNulls<Any>(0), this, iPatchRedirect, false, 129)
                if (iPatch.isSupported) {
                        return iPatch.result as String
                }
                return "SaleModifyEntity(groupName=$groupName, fields=$fields)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                val iPatchRedirect = changeQuickRedirect
                val iPatch = PatchProxy.proxy(
                        arrayOf<Any?>(
                                parcel, flags
                        ), this, iPatchRedirect, false, 130
                )
                if (iPatch.isSupported) {
                        return
                }
                parcel.writeString(groupName)
                // The size goes first so that parseParcel knows how many entries to read.
                parcel.writeInt(fields.size)
                for (temp in fields) {
                        // writeParcelable writes the class name before calling
                        // ModifyMeta.writeToParcel, which lets readParcelable find the creator.
                        parcel.writeParcelable(temp, flags)
                }
        }

}
