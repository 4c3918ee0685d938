/*
 * Data class of six non-null strings describing one list item action; equality compares every
 * field.
 */
package com.bytedance.ad.business.main.entity

data class ListItemAction (
        val type:String,
        val name:String,
        val bgColor:String,
        val borderColor:String,
        val textColor:String,
        val link:String
)
