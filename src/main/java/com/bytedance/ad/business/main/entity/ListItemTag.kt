/*
 * Data class of five non-null strings; two tags with equal fields compare equal.
 */
package com.bytedance.ad.business.main.entity

data class ListItemTag (
        val type:String,
        val name:String,
        val textColor:String,
        val borderColor:String,
        val bgColor:String
)
