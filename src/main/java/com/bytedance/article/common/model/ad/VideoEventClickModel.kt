/*
 * Wraps an event map in a nullable, reassignable property.
 */
package com.bytedance.article.common.model.ad

class VideoEventClickModel(map: Map<String, Any>) {
    var map: Map<String, Any>? = map
}
