package com.bytedance.article.feed.data

/**
 * 不处理自动刷新
 */
const val IGNORE_AUTO_REFRESH = 0

/**
 * 自动刷新一下即可
 */
const val RECENTLY_AUTO_REFRESH = 1

/**
 * 待自动刷新
 */
const val CATEGORY_PENDING_AUTO_REFRESH = 2

/**
 * topView广告自动刷新
 */
const val TOPVIEW_AD_FORCE_AUTO_REFRESH = 3
