/*
 * Builds tracking parameters for clicks on rich-text spans and attaches them to rich text views,
 * wrapped in PostRichTextClickListener, as the view's span-deal listener. The parameters come from
 * one of three places: the activity-scoped values held by DetailCommonParamsViewModel, arguments
 * passed in by a caller, or a log JSON object. RichTextTrackParam is the mutable holder that each
 * builder fills. SourceFrom limits the source argument to the three string constants.
 */
package com.bytedance.article.common.utils

import android.support.annotation.StringDef
import android.support.v4.app.FragmentActivity

import com.bytedance.article.common.model.ugc.DetailCommonParamsViewModel
import com.bytedance.article.common.ui.prelayout.view.PreLayoutTextView
import com.bytedance.article.common.ui.richtext.TTRichTextView

import org.json.JSONObject

class RichTextDataTracker {
    companion object {
        const val SOURCE_FROM_COMMENT = "from_comment"
        const val SOURCE_FROM_GROUP = "from_group"
        const val SOURCE_FROM_OTHERS = "from_others"
        val TAG = RichTextDataTracker::class.java.simpleName

        /**
         * A listener is attached only when shouldReportRichTextClick passes. A null log object, or
         * one with the flag set to false, leaves the view's listener as it was.
         */
        fun trackRichTextClickIfNeeded(richTextView: TTRichTextView, mLogJsonExtra: JSONObject?, @SourceFrom source: String) {
            if (shouldReportRichTextClick(mLogJsonExtra))
                richTextView.setDealSpanListener(PostRichTextClickListener(assembleParamsFromParam(mLogJsonExtra, source)))
        }

        fun trackRichTextClickIfNeeded(richTextView: PreLayoutTextView, mLogJsonExtra: JSONObject?, @SourceFrom source: String) {
            val context = richTextView.context
            // Only a FragmentActivity context can supply the view-model values, so any other
            // context attaches nothing.
            if (context is FragmentActivity) {
                richTextView.setDealSpanListener(PostRichTextClickListener(assembleParamsFromContext(context, source)))
            }
        }

        fun trackRichTextClickIfNeeded(richTextView: TTRichTextView, @SourceFrom source: String) {
            val context = richTextView.context
            if (context is FragmentActivity) {
                richTextView.setDealSpanListener(PostRichTextClickListener(assembleParamsFromContext(context, source)))
            }
        }

        fun shouldReportRichTextClick(param: JSONObject?): Boolean {
            // A missing key defaults to true, so an empty object reports. A null object gives null
            // == true, which is false.
            return param?.optBoolean("comment_report_rich_text_click", true) == true
        }


        fun assembleParamsFromContext(context: FragmentActivity, @SourceFrom source: String): RichTextTrackParam {
            val details = DetailCommonParamsViewModel.getWholeValue(context)
            return RichTextTrackParam().apply {
                // Each value is read through toString, so a missing key yields null rather than an
                // empty string.
                categoryName = details["category_name"]?.toString()
                this.source = source
                enterFrom = details["enter_from"]?.toString()
                try {
                    // A group_id of "123" becomes 123L. A non-numeric value throws inside toLong,
                    // the empty catch swallows it, and groupId stays null.
                    groupId = details["group_id"]?.toString()?.toLong()
                } catch (e: Exception) {
                }

                groupSource = details["group_source"]?.toString()

                logPb = details["log_pb"]?.toString()
            }
        }

        fun assembleParamsFromDocker(enterFrom: String?, @SourceFrom source: String, categoryName: String?, groupId: Long?, logPbJsonObj: JSONObject?): RichTextTrackParam {
            return RichTextTrackParam().apply {
                this.categoryName = categoryName
                this.source = source
                this.enterFrom = enterFrom
                this.groupId = groupId
                // group_source is read from inside the log_pb object, while logPb keeps the whole
                // object serialized. A null object leaves both fields null.
                this.groupSource = logPbJsonObj?.optString("group_source")
                this.logPb = logPbJsonObj?.toString()
            }
        }

        fun assembleParamsFromParam(logParam: JSONObject?, @SourceFrom source: String): RichTextTrackParam? {
            // Returns null only when logParam is null. Otherwise optString and optLong fill
            // missing keys with empty strings and 0 rather than the nulls the other builders
            // leave.
            return logParam?.run {
                RichTextTrackParam().apply {
                    categoryName = optString("category_name")
                    enterFrom = optString("enter_from")
                    groupId = optLong("group_id")
                    groupSource = optString("group_source")
                    this.logPb = optString("log_pb")
                    this.source = source

                    // Of the three builders, only this one sets commentPosition.
                    this.commentPosition = optString("comment_position")
                }
            }
        }
    }

    /**
     * With SOURCE retention the annotation stays out of the compiled class, so it lets lint flag
     * other strings at build time but checks nothing at runtime.
     */
    @StringDef(SOURCE_FROM_COMMENT, SOURCE_FROM_GROUP, SOURCE_FROM_OTHERS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceFrom

    /**
     * The builders above fill only the content fields plus commentPosition; the link and product
     * fields keep their defaults here, with position starting as an empty string rather than null.
     */
    class RichTextTrackParam {
        //内容本身需要的参数
        var concernId: Long? = null
        var groupId: Long? = null
        var type: String? = null
        var categoryName: String? = null
        var source: String? = null
        var enterFrom: String? = null
        var groupSource: String? = null
        var logPb: String? = null
        var itemId: String? = null

        //以下表示link点击行为需要的参数
        var position: String? = ""
        var externalUrl: String? = null
        var commentPosition: String? = null

        var mpId: String? = null
        var mpGid: String? = null
        var mpType: Int = 0

        //富文本子项商品点击的参数
        var productId: String? = null
        var itemType: String? = null
        var promotionId: String? = null
        var isProductExternalLink: Boolean = false

        /**
         * Builds a new instance field by field, so reassigning a field on the copy leaves the
         * original unchanged.
         */
        fun clone(): RichTextTrackParam {
            val param = RichTextTrackParam()
            param.categoryName = this.categoryName
            param.type = this.type
            param.source = this.source
            param.enterFrom = this.enterFrom
            param.groupId = this.groupId
            param.groupSource = this.groupSource
            param.logPb = this.logPb
            param.commentPosition = this.commentPosition
            param.itemId = this.itemId
            param.externalUrl = this.externalUrl
            param.mpId = this.mpId
            param.mpGid = this.mpGid
            param.mpType = this.mpType
            param.productId = this.productId
            param.itemType = this.itemType
            param.promotionId = promotionId
            param.isProductExternalLink = this.isProductExternalLink
            param.position = this.position
            return param
        }
    }
}
