/*
 * Serializable dialog item; serializing it also needs ButtonEntity to be serializable, or writing
 * fails.
 */
package com.bytedance.ad.business.main.entity

import java.io.Serializable

data class MainDialogItemData(
        val id: String,
        val imgUrl: String,
        val mainButton: ButtonEntity?,
        val sideButton: ButtonEntity?,
        val module: List<Int>?
) : Serializable
