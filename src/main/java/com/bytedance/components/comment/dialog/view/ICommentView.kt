/*
 * Defines what a comment input view must offer its caller: access to its input box, emoji, image,
 * forward-checkbox and root views, and operations to check, trim, reset, build and draft-save the
 * typed content. Settings arrive as a TTCommentViewConfig through initView and can be replaced
 * later through updateViewConfig. makeCommentInputData combines the current input with
 * TTCommentParams into a CommentInputData, and tryLoadDraft accepts a CommentInputData together
 * with fallback text. Because it extends CommentPublishStateListener, every implementation also
 * serves as that listener.
 */
package com.bytedance.components.comment.dialog.view

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.bytedance.components.comment.dialog.CommentInputData
import com.bytedance.components.comment.dialog.CommentPublishStateListener
import com.bytedance.components.comment.dialog.TTCommentParams
import com.ss.android.image.Image

/**
 * The selected image is exposed three ways (URI, path and a mutable Image list), and banAt, banPic
 * and banGif switch those inputs on or off at runtime alongside the ban flags a
 * TTCommentViewConfig carries.
 */
interface ICommentView : CommentPublishStateListener {

    /** 初始化视图 */
    fun initView(config: TTCommentViewConfig)

    /** 评论输入框 */
    fun getInputView(): EditText?
    /** ime 按钮 */
    fun getImeBtn(): View?
    /** 表情 ime 输入布局 */
    fun getEmojiImeLayout(): View?
    /** 更新视图配置 */
    fun updateViewConfig(config: TTCommentViewConfig)
    /** 设置评论状态监听 */
    fun setCommentContentListener(listener: CommentInputViewActionListener?)
    /** 转发框 */
    fun getForwardChkView(): CheckBox?
    /** 是否选择了转发按钮 */
    fun isForwardChecked(): Boolean
    /** 同步转发按钮的状态 */
    fun setCheckBoxState()
    /** 选择的图片 */
    fun getSelectedImageUri(): String?
    /** 选择的图片 */
    fun getSelectedImagePath(): String?
    /** 选择的图片 */
    fun getSelectedImageList(): MutableList<Image>
    /** 图片表情区域 */
    fun getEmojiBoardView(): View?
    /** 当前跟布局 */
    fun getRootView(): View?
    /** 动画容器 */
    fun getMaxSizeLayout(): View?
    /** 检测评论发布前的校验*/
    fun checkBeforePublish(params: TTCommentParams): Boolean
    /** 显示选中图片的布局 */
    fun showSelectImageContainerIfNeed()
    /** 隐藏选中图片的布局 */
    fun hideShowSelectImageContainer()
    /** 去除空格 */
    fun trimContentBlank()
    /** 输入内容是否为空 */
    fun isInputEmpty(): Boolean
    /** 前置条件检查错误回调 */
    fun onCheckInputError()
    /** 刷新主题样式 */
    fun refreshTheme()
    /** 恢复页面所有状态重置数据 */
    fun resetAll()
    /** 清空输入数据 */
    fun resetContent()
    /** 恢复图片选择区域状态 */
    fun resetSelectImageContainer()
    /** 发表表情入口 */
    fun getEmojiBtn(): View?
    /** 禁用 @、图片、gif 输入 */
    fun banAt(ban: Boolean)
    fun banPic(ban: Boolean)
    fun banGif(ban: Boolean)
    /** 在线大图加载 */
    fun loadOnlineGif(largeImage: com.ss.android.image.Image)
    /** 显示图片 */
    fun loadLocalImage(path: String)
    /** 构建输入数据 */
    fun makeCommentInputData(params: TTCommentParams, trim: Boolean): CommentInputData?
    /** 保存草稿 */
    fun trySaveDraft(params: TTCommentParams)
    /** 加载草稿 */
    fun tryLoadDraft(defaultText: String, draft: CommentInputData?)
    /** 设置评论输入内容提示文案 */
    fun setCommentHint(hint: String): Unit
    /** 设置是否可以显示转发引导 */
    fun canShowForwardGuideLayout(show: Boolean)
    fun onCreate()
    fun hasShowForwardGuideLayout()
    /** 更新发布按钮状态 */
    fun updatePublishBtnState()
    fun onDestroy()
}
