/*
 * Holds the input constraints attached to a ModifyMeta: a maximum and a minimum, a flag exposed as
 * isPassword, a decimal flag with a digit count, and a special format string. Public getters map
 * the private names to maxLength, isPassword, decimalDigits and format. Six values are written to
 * a parcel and parseParcel reads them back in the same order. equals, hashCode and toString cover
 * all six properties. Every overridden method first defers to PatchProxy.proxy when it reports
 * isSupported.
 */
package com.bytedance.ad.account.entity

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class ModifyRule(
        private val max:Int,
        private val min:Int,
        private val ascii:Boolean,

        @SerializedName(value = "is_decimal")
        val isDecimal:Boolean,//控制数字输入的规则
        @SerializedName(value = "decimal_len")
        private val decimalLen:Int,//控制数字输入的规则，小数位数

        @SerializedName(value = "special_type")
        private val specialType:String?//控制数字输入的规则，特殊类型

):Parcelable {
        val maxLength: Int get() = max
        /**
         * The ascii flag is exposed under the name isPassword.
         */
        val isPassword: Boolean get() = ascii
        val decimalDigits: Int get() = decimalLen
        val format: String? get() = specialType

        /**
         * Named CREATOR so that a static CREATOR field exists for Parcel. ModifyMeta's parcel
         * constructor reaches this class through readParcelable.
         */
        companion object CREATOR : Parcelable.Creator<ModifyRule> {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun createFromParcel(parcel: Parcel): ModifyRule {
                        return parseParcel(parcel)
                }

                override fun newArray(size: Int): Array<ModifyRule?> {
                        return newModifyRuleArray(size)
                }

                /**
                 * Kotlin evaluates arguments left to right, so each read lands in the constructor
                 * slot matching the order writeToParcel uses: max, min, ascii, isDecimal,
                 * decimalLen, specialType.
                 */
                fun parseParcel(parcel: Parcel): ModifyRule {
                        val iPatchRedirect = changeQuickRedirect
                        val iPatch =
                                PatchProxy.proxy(arrayOf<Any?>(parcel), this, iPatchRedirect, false, 111)
                        if (iPatch.isSupported) {
                                return iPatch.result as ModifyRule
                        }
                        return ModifyRule(parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt() != 0,
                                parcel.readInt() != 0,
                                parcel.readInt(),
                                parcel.readString())
                }

                fun newModifyRuleArray(size: Int): Array<ModifyRule?> {
                        return arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Compares all six properties in declaration order and returns false at the first
         * difference.
         */
        override fun equals(other: Any?): Boolean {

                val IPatchRedirect = changeQuickRedirect
                val iPatch = PatchProxy.proxy(arrayOf<Any?>(other),
                        this,
                        IPatchRedirect,
                        false,
                        115)
                if (iPatch.isSupported) {
                        return iPatch.result as Boolean
                }
                if (this === other) {
                        return true
                }
                if (other !is ModifyRule) {
                        return false
                }
                if (max != other.max) {
                        return false
                }
                if (min != other.min) {
                        return false
                }
                if (ascii != other.ascii) {
                        return false
                }
                if (isDecimal != other.isDecimal) {
                        return false
                }
                if (decimalLen != other.decimalLen) {
                        return false
                }
                if (specialType != other.specialType) {
                        return false
                }

                return true
        }

        /**
         * Example: max 10, min 0, both flags false, decimalLen 2 and a null specialType give 10,
         * then 310, 9610, 297910, 9235212, and finally 286291572.
         */
        override fun hashCode(): Int {
                val IPatch = PatchProxy.proxy(arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        112)
                if (IPatch.isSupported) {
                        return IPatch.result as Int
                }
                var result = max
                result = 31 * result + min
                result = 31 * result + (if (ascii) 1 else 0)
                result = 31 * result + (if (isDecimal) 1 else 0)
                result = 31 * result + decimalLen
                result = 31 * result + (specialType?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                val iPatch = PatchProxy.proxy(arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        116)
                if (iPatch.isSupported) {
                        return iPatch.result as String
                }
                return "ModifyRule(max=" + max + ", min=" + min + ", ascii=" + ascii + ", isDecimal=" + isDecimal + ", decimalLen=" + decimalLen + ", specialType=" + specialType + ')'
        }

        /**
         * The write order here is the contract parseParcel reads against. Reordering or adding a
         * write means changing parseParcel the same way.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                val iPatchRedirect = changeQuickRedirect
                val iPatch = PatchProxy.proxy(arrayOf<Any?>(parcel, flags),
                        this,
                        iPatchRedirect,
                        false,
                        117)
                if (iPatch.isSupported) {
                        return
                }
                parcel.writeInt(max)
                parcel.writeInt(min)
                // Both flags are written as 1 or 0, and parseParcel turns them back with "!= 0".
                parcel.writeInt(if (ascii) 1 else 0)
                parcel.writeInt(if (isDecimal) 1 else 0)
                parcel.writeInt(decimalLen)
                parcel.writeString(specialType)
        }
}
