/*
 * Declares a reporting service, registered as an IService and marked @Keep. canOpenSchema answers
 * a yes/no query, and two doOpenSchema overloads take a Context, group and item ids, content type,
 * origin and optional logging fields.
 */
package com.bytedance.ugc.ugcapi.services

import android.content.Context
import android.support.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface IReportService: IService {

    fun canOpenSchema(): Boolean
    fun doOpenSchema(
        context: Context,
        groupId: Long,
        itemId: Long,
        contentType: String,
        reportFrom: String,
        source: Int,
        enterFrom: String?,
        categoryName: String?,
        logPb: String?,
        position: String?)

    /**
     * Takes the same parameters in the same order as the overload above, plus a trailing
     * reportUserId.
     */
    fun doOpenSchema(
        context: Context,
        groupId: Long,
        itemId: Long,
        contentType: String,
        reportFrom: String,
        source: Int,
        enterFrom: String?,
        categoryName: String?,
        logPb: String?,
        position: String?,
        reportUserId: Long)
}
