/*
 * Describes one editable form field: its key, current value, input type, edit and required flags,
 * placeholder text and an optional ModifyRule, plus extra state such as gender, a date range, a
 * timestamp, city codes, owner and client ids and a wrap flag. Gson fills it through the
 * SerializedName keys, and public getters expose the private properties under other names.
 * writeToParcel and the Parcel constructor must use the same field order, and CREATOR rebuilds
 * instances through parseParcel. Each overridden method first calls PatchProxy.proxy and returns
 * the proxy's result instead whenever isSupported is true.
 */
package com.bytedance.ad.account.entity

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * Only these eight constructor properties count in the hand-written equals, hashCode and toString.
 * The properties declared in the body never affect equality.
 */
data class ModifyMeta(
        val key: String,
        private val label: String?,
        var value: String?, //当前值
        @SerializedName(value = "modify_type")
        private val modifyType: String,
        @SerializedName(value = "can_edit")
        private val canEdit:Boolean, //是否可以修改
        @SerializedName(value = "submit_string")
        private val useString:Boolean, //提交，返回时是否使用string
        private val required:Boolean, //是否必填
        private val placeholder:String? //输入框的提示文字
): Parcelable {

        /**
         * Gson or the Parcel constructor are the only places shown that set this. It is exposed
         * read-only through rule, and stays null when the JSON has no rule.
         */
        private var modifyRule:ModifyRule? = null//规则

        /**
         * When the JSON has no value for this, it stays 0 unless gender assigns it.
         */
        private var genderType:Int = 0

        @SerializedName(value = "date_min")
        private var minDate:String? = null
        @SerializedName(value = "time_stamp")
        private var timeStamp:Long = 0
        @SerializedName(value = "date_max")
        private var maxDate:String? = null

        @SerializedName(value = "city_code")
        private var cityCode:MutableList<String>? = null

        @SerializedName(value = "clue_owner_id")
        private var clueOwnerId:String? = null//客户所属销售id

        @SerializedName(value = "client_id")
        private var clientId:String? = null//客户id

        private var wrap:Boolean = false

        var unit: String? = null

        val title: String? get() = label
        val hint: String? get() = placeholder
        val type: String get() = modifyType
        val isEditable: Boolean get() = canEdit
        val isRequired: Boolean get() = required
        val rule: ModifyRule? get() = modifyRule
        var gender: Int
                get() = genderType
                set(gender) { genderType = gender }
        var timestamp: Long
                get() = timeStamp
                set(time) { timeStamp = time }
        /**
         * The setter stores a fresh copy made by toMutableList. Later changes to the caller's list
         * therefore do not reach cityCode, and a null argument clears it.
         */
        var locationCodes: List<String>?
                get() = cityCode
                set(codes) { cityCode = codes?.toMutableList() }
        val ownerId: String? get() = clueOwnerId

        /**
         * ownerId is a val with no setter, so this function is the shown way to replace
         * clueOwnerId after construction.
         */
        fun setOwnerId(id: String?) {
                clueOwnerId = id
        }

        /**
         * Reads must follow exactly the order writeToParcel uses. A null string read for key,
         * label or modifyType becomes "", and each boolean comes back as true for any nonzero int.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()) {
                // A rule written as null by writeParcelable is read back as null. The ModifyRule
                // class loader lets the reader find the ModifyRule class.
                modifyRule = parcel.readParcelable(ModifyRule::class.java.classLoader)
                genderType = parcel.readInt()
                minDate = parcel.readString()
                timeStamp = parcel.readLong()
                maxDate = parcel.readString()
                // Returns null when writeStringList wrote a null list, so cityCode keeps its
                // nullability across the parcel.
                cityCode = parcel.createStringArrayList()
                clueOwnerId = parcel.readString()
                clientId = parcel.readString()
                wrap = parcel.readInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // When the proxy reports isSupported, nothing is written to the parcel.
                if (PatchProxy.proxy(arrayOf<Any?>(parcel, flags), this, changeQuickRedirect, false, 109).isSupported) {
                        return
                }
                parcel.writeString(key)
                parcel.writeString(label)
                parcel.writeString(value)
                parcel.writeString(modifyType)
                // Booleans travel as 1 or 0. The constructor turns them back with "!= 0".
                parcel.writeInt(if (canEdit) 1 else 0)
                parcel.writeInt(if (useString) 1 else 0)
                parcel.writeInt(if (required) 1 else 0)
                parcel.writeString(placeholder)
                parcel.writeParcelable(modifyRule, flags)
                parcel.writeInt(genderType)
                parcel.writeString(minDate)
                parcel.writeLong(timeStamp)
                parcel.writeString(maxDate)
                parcel.writeStringList(cityCode)
                parcel.writeString(clueOwnerId)
                parcel.writeString(clientId)
                parcel.writeInt(if (wrap) 1 else 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The companion is named CREATOR, so Kotlin emits a static CREATOR field, which Parcel
         * needs to unmarshal this class.
         */
        companion object CREATOR : Parcelable.Creator<ModifyMeta> {
                /**
                 * Every instance method and the companion share this redirect when they call
                 * PatchProxy.proxy. It starts as null.
                 */
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun createFromParcel(parcel: Parcel): ModifyMeta = parseParcel(parcel)

                override fun newArray(size: Int): Array<ModifyMeta?> {
                        return newModifyMetaArray(size)
                }

                fun parseParcel(parcel: Parcel): ModifyMeta {
                        val iPatch = PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 104)
                        if (iPatch.isSupported) {
                                return iPatch.result as ModifyMeta
                        }
                        return ModifyMeta(parcel)
                }

                fun newModifyMetaArray(size: Int): Array<ModifyMeta?> {
                        // Returns an array of size slots, all null.
                        return arrayOfNulls(size)
                }
        }

        /**
         * Checks identity, then the type, then each constructor property in declaration order, and
         * stops at the first mismatch. The rule, dates, city codes, ids, unit and wrap are
         * ignored.
         */
        override fun equals(other: Any?): Boolean {

                val iPatchRedirect = changeQuickRedirect
                val iPatch = PatchProxy.proxy(arrayOf<Any?>(other), this, iPatchRedirect, false, 106)
                if (iPatch.isSupported) {
                        return iPatch.result as Boolean
                }
                if (this === other) {
                        return true
                }
                if (other !is ModifyMeta) {
                        return false
                }
                if (key != other.key) {
                        return false
                }
                if (label != other.label) {
                        return false
                }
                if (value != other.value) {
                        return false
                }
                if (modifyType != other.modifyType) {
                        return false
                }
                if (canEdit != other.canEdit) {
                        return false
                }
                if (useString != other.useString) {
                        return false
                }
                if (required != other.required) {
                        return false
                }
                if (placeholder != other.placeholder) {
                        return false
                }

                return true
        }

        /**
         * Folds the constructor properties with the usual 31 multiplier. Null strings and false
         * count as 0, true as 1. With key "a" (hash 97) and every other property null or false,
         * the result is 97 multiplied by 31 seven times, wrapping on Int overflow.
         */
        override fun hashCode(): Int {
                val IPatch =
                        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 105)
                if (IPatch.isSupported) {
                        return IPatch.result as Int
                }
                var result = key.hashCode()
                result = 31 * result + (label?.hashCode() ?: 0)
                result = 31 * result + (value?.hashCode() ?: 0)
                result = 31 * result + modifyType.hashCode()
                result = 31 * result + (if (canEdit) 1 else 0)
                result = 31 * result + (if (useString) 1 else 0)
                result = 31 * result + (if (required) 1 else 0)
                result = 31 * result + (placeholder?.hashCode() ?: 0)
                return result
        }

        /**
         * Lists only the eight constructor properties, matching what equals compares.
         */
        override fun toString(): String {
                val iPatch =
                        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108)
                if (iPatch.isSupported) {
                        return iPatch.result as String
                }
                return "ModifyMeta(key=$key, label=$label, value=$value, modifyType=$modifyType, canEdit=$canEdit, useString=$useString, required=$required, placeholder=$placeholder)"
        }

}
