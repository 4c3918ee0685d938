// Stand-in for the preload cache's template row: which template part a request stored, and until when.
package com.bytedance.news.preload.cache

data class TemplateData(
        val requestKey: String,
        val templateId: String,
        val templateTag: String?,
        val templateKey: String,
        val templateExpireTime: Long
)
