/*
 * Mutable description of one assignment method: optional link texts, staff and group lists, and a
 * flag for UI selection. Equality, hashing and toString use only id, name, desc and the four link
 * fields. So two items that differ only in their lists or selection state compare equal.
 */
package com.bytedance.ad.business.setting.entity

class RuleAssignTypeItem {
    // 分配方式id
    var id: Long = 0;
    // 分配方式名称
    var name: String = ""
    // 分配方式描述
    var desc: String? = null
    var listLinkTxt: String? = null
    var listLink: String? = null
    var viewLinkTxt: String? = null
    var viewLink: String? = null
    var staffList: List<String>? = null
    var groupList: List<String>? = null
    // 列表是否被选择
    var isSelected = false

    /**
     * 分配方式 id 为 3 或 4 时返回 true
     */
    val isSpecialType: Boolean
        get() = id == 3L || id == 4L

    /**
     * Changing isSelected, staffList or groupList does not affect equality, so a list lookup still
     * finds the item after it is selected.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is RuleAssignTypeItem)
            return false

        if (this.id != other.id)
            return false
        if (this.name != other.name)
            return false
        if (this.desc != other.desc)
            return false
        if (this.listLinkTxt != other.listLinkTxt)
            return false
        if (this.listLink != other.listLink)
            return false
        if (this.viewLinkTxt != other.viewLinkTxt)
            return false
        if (this.viewLink != other.viewLink)
            return false

        return true
    }

    /**
     * Combines exactly the fields that equals compares, with each null field adding 0, so equal
     * items always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + (desc?.hashCode() ?: 0)
        result = result * 31 + (listLinkTxt?.hashCode() ?: 0)
        result = result * 31 + (listLink?.hashCode() ?: 0)
        result = result * 31 + (viewLinkTxt?.hashCode() ?: 0)
        result = result * 31 + (viewLink?.hashCode() ?: 0)
        return result
    }

    /**
     * Leaves out the staff and group lists and the selection flag.
     */
    override fun toString(): String {
        return "RuleAssignTypeItem(id=$id, name=$name, desc=$desc, listLinkTxt=$listLinkTxt, listLink=$listLink, viewLinkTxt=$viewLinkTxt, viewLink=$viewLink)"
    }
}
