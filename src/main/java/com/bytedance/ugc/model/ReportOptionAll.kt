/*
 * Gson-mapped set of ReportItem lists, one per JSON key: wttReportInfo, questions, answers,
 * comments and users. Any key missing from the JSON leaves its list null. Serializable lets the
 * whole set pass through Java serialization.
 */
package com.bytedance.ugc.model

import com.google.gson.annotations.SerializedName
import com.ss.android.article.base.feature.report.model.ReportItem

import java.io.Serializable

data class ReportOptionAll(
        @SerializedName("toutiao_lite_report_info")
        var wttReportInfo: List<ReportItem>?,
        @SerializedName("question_report_info")
        var questionReportInfo: List<ReportItem>?,
        @SerializedName("answer_report_info")
        var answerReportInfo: List<ReportItem>?,
        @SerializedName("comment_report_info")
        var commentReportInfo: List<ReportItem>?,
        @SerializedName("user_report_info")
        var userReportInfo: List<ReportItem>?
) : Serializable
