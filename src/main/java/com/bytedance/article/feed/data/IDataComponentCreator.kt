/*
 * Factory contract whose create supplies a FeedDataComponent; implementers decide how it is built.
 */
package com.bytedance.article.feed.data

interface IDataComponentCreator {
    fun create(): FeedDataComponent
}
