/*
 * Checks whether an image has no usable source, meaning no url, no local uri and no usable list
 * entry.
 */
package com.ss.android.common.imagezoom.utils

import com.bytedance.common.utility.StringUtils
import com.ss.android.image.Image

fun isImageEmpty(image: Image?): Boolean =
    image == null || (StringUtils.isEmpty(image.url) && StringUtils.isEmpty(image.local_uri)
            && isUrlListEmpty(image.url_list))

/**
 * A list holding only null items, or items whose url is empty, counts as empty.
 */
fun isUrlListEmpty(urlList: List<Image.UrlItem?>?): Boolean =
    urlList.isNullOrEmpty() || urlList.none { !StringUtils.isEmpty(it?.url) }
