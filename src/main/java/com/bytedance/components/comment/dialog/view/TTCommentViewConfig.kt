/*
 * Collects display and permission options for the comment input view, keyed by a comment source
 * number. Setters store local values and return the same instance, so calls can be chained. Most
 * getters return those stored values. The forward, forward-check, forward-text, topic and
 * high-input-style getters instead read CommentSettingsManager, either alone or together with a
 * local flag, each time they are called, so their results follow the current settings. setBanState
 * overwrites the face, picture, gif and forward flags from a CommentBanStateModel, so earlier
 * calls to those setters are lost.
 */
package com.bytedance.components.comment.dialog.view

import android.app.Activity
import com.bytedance.components.comment.model.CommentBanStateModel
import com.bytedance.components.comment.settings.CommentSettingsManager
import java.lang.ref.WeakReference

/**
 * commentSource is fixed at construction. getShowForward and getForwardText compare it with 2100
 * and 2200, and any other value falls through to the firstCommentRegion settings.
 */
class TTCommentViewConfig(val commentSource: Int) {

    private var commentHint: String? = null
    private var commentText: String = ""
    private var commentInputBoxStyle: Int = 0
    private var showRichInputLayout = true
    /** banState 控制评论输入框的转发按钮是否可见 & 可输入状态*/
    private var showCommentForward: Boolean = true
    /** banState 控制评论输入框支持输入的各种元素 */
    private var banFace: Boolean = false
    /**
     * setBanState does not touch this flag; only setBanAt changes it.
     */
    private var banAt: Boolean = false
    /**
     * getBanTopic ORs this flag with the global hashtag-hidden setting, so a false value here does
     * not guarantee that topics are allowed.
     */
    private var banTopic: Boolean = false

    /**
     * Pictures and gifs start banned, unlike face, at and topic. They become allowed only through
     * setBanState, or through setBanPic or setBanGif called with false.
     */
    private var banPic: Boolean = true
    private var banGif: Boolean = true
    /**
     * Held weakly so the config does not keep the activity alive; callers must check get() for
     * null.
     */
    private var mActivityRef: WeakReference<Activity>? = null

    fun getCommentHint(): String? {
        return commentHint
    }

    /**
     * Like every setter here, it stores the value and returns this, which allows chains such as
     * setCommentHint(h).setCommentText(t).
     */
    fun setCommentHint(commentHint: String): TTCommentViewConfig {
        this.commentHint = commentHint
        return this
    }

    fun getCommentText(): String {
        return commentText
    }

    fun setCommentText(commentText: String): TTCommentViewConfig {
        this.commentText = commentText
        return this
    }

    /**
     * 高表情区域默认类型
     */
    fun getHighInputStyle(): Int {
        return CommentSettingsManager.instance().commentSettingData.commentInputBoxStyle
    }

    fun setHighInputStyle(commentInputBoxStyle: Int): TTCommentViewConfig {
        this.commentInputBoxStyle = commentInputBoxStyle
        return this
    }

    fun getShowRichInputLayout(): Boolean {
        return showRichInputLayout
    }

    fun setShowRichInputLayout(show: Boolean): TTCommentViewConfig {
        showRichInputLayout = show
        return this
    }

    /**
     * Copies exactly four flags; banAt, banTopic, the hint, the text and the activity reference
     * keep their current values. Even after this call, showing the forward button still depends on
     * the settings check inside getShowForward.
     */
    fun setBanState(banStateModel: CommentBanStateModel): TTCommentViewConfig {
        this.banFace = banStateModel.banFace
        this.banPic = banStateModel.banPic
        this.banGif = banStateModel.banGif
        this.showCommentForward = banStateModel.showForward
        return this
    }

    fun getShowForward(): Boolean {
        val addForwardBtn: Boolean
        // 按评论来源读取对应区域的转发开关
        when (commentSource) {
            2100 -> {
                addForwardBtn = CommentSettingsManager.instance().commentRepostSettingData.repostCommentRegion.enable == 1
            }
            2200 -> {
                addForwardBtn = CommentSettingsManager.instance().commentRepostSettingData.detailCommentRegion.enable == 1
            }
            else -> {
                addForwardBtn = CommentSettingsManager.instance().commentRepostSettingData.firstCommentRegion.enable == 1
            }
        }
        // Both conditions must hold. For example, source 2200 with showCommentForward true but
        // detailCommentRegion.enable 0 yields false. Likewise, enable 1 after
        // setShowForward(false) also yields false.
        return showCommentForward && addForwardBtn
    }

    fun setShowForward(show: Boolean): TTCommentViewConfig {
        showCommentForward = show
        return this
    }

    /**
     * Reads repostSettingData, not commentRepostSettingData, on every call, so the result can
     * change without this config being modified.
     */
    fun getForwardCheck(): Boolean {
        val commentRepostSettingData = CommentSettingsManager.instance().repostSettingData
        val checkType = commentRepostSettingData.commentRepostCheckBoxType
        // Type 1 forces the box checked and type 2 forces it unchecked; any value outside 1 to 4
        // yields unchecked.
        return when (checkType) {
            1 -> true
            2 -> false
            // 3、4：已记录用户选择时沿用，否则分别默认勾选、不勾选
            3 -> {
                val settingsService = CommentSettingsManager.instance()
                if (settingsService.isCommentForwardCheckSet) {
                    CommentSettingsManager.instance().isCommentForwardCheck
                } else {
                    true
                }
            }
            4 -> {
                val settingsService = CommentSettingsManager.instance()
                if (settingsService.isCommentForwardCheckSet) {
                    CommentSettingsManager.instance().isCommentForwardCheck
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Picks the title from the same region that getShowForward checks for this source, so the
     * label and the visibility come from one settings entry.
     */
    fun getForwardText(): String {
        return when (commentSource) {
            2100 ->
            {
                CommentSettingsManager.instance().commentRepostSettingData.repostCommentRegion.title
            }
            2200 ->
            {
                CommentSettingsManager.instance().commentRepostSettingData.detailCommentRegion.title
            }
            else ->
            {
                CommentSettingsManager.instance().commentRepostSettingData.firstCommentRegion.title
            }
        }
    }

    fun getBanFace(): Boolean {
        return banFace
    }

    fun setBanFace(banFace: Boolean): TTCommentViewConfig {
        this.banFace = banFace
        return this
    }

    fun getBanAt(): Boolean {
        return banAt
    }

    fun setBanAt(banAt: Boolean): TTCommentViewConfig {
        this.banAt = banAt
        return this
    }

    fun getBanTopic(): Boolean {
        // Example: banTopic false with commentHashtagHidden 1 returns true. Only a setting of 0 or
        // below leaves the decision to the local flag.
        return banTopic || CommentSettingsManager.instance().commentSettingData.commentHashtagHidden > 0
    }

    fun setBanTopic(banTopic: Boolean): TTCommentViewConfig {
        this.banTopic = banTopic
        return this
    }

    fun getBanPic(): Boolean {
        return banPic
    }

    fun setBanPic(banPic: Boolean): TTCommentViewConfig {
        this.banPic = banPic
        return this
    }

    fun getBanGif(): Boolean {
        return banGif
    }

    fun setBanGif(banGif: Boolean): TTCommentViewConfig {
        this.banGif = banGif
        return this
    }

    fun setActivityRef(ref: WeakReference<Activity>): TTCommentViewConfig {
        mActivityRef = ref
        return this
    }

    fun getActivityRef(): WeakReference<Activity>? {
        return mActivityRef
    }


}
