/*
 * Orientation string constants, exposed to Java through the IRichContentItemMakerKt class.
 */
@file:JvmName("IRichContentItemMakerKt")

package com.bytedance.article.common.ui.prelayout.config

const val ORIENTATION_PORTRAIT = "portrait"
const val ORIENTATION_LANDSCAPE = "landscape"
