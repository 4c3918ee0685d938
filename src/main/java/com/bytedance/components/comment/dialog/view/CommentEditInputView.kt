/*
 * Wraps a single EditText in a FrameLayout to serve as a comment input box. The field is built and
 * styled in doInit during construction, and its text changes are forwarded to an optional
 * ICommentEditTextChangeListener. Content leaves through getCommentContent and
 * makeCommentInputData and comes back through tryLoadDraft, while checkBeforePublish caps its
 * length at 2000 characters. Many open methods have empty bodies here and only take effect in
 * subclasses that override them.
 */
package com.bytedance.components.comment.dialog.view

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.dialog.CommentInputData
import com.bytedance.components.comment.network.publish.CommentRichSpanRelated
import com.bytedance.components.comment.service.richinput.ICommentEditTextChangeListener
import com.bytedance.ugc.comment.R

/**
 * 评论编辑输入框
 */
open class CommentEditInputView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    /**
     * Upper bound checked by checkBeforePublish; a length of exactly 2000 still passes.
     */
    protected val DEFAULT_COMMENT_TEXT_LENGTH = 2000

    /**
     * This is lateinit because doInit assigns it, and an override of doInit runs from this class's
     * init, before the subclass's own property initializers have run.
     */
    protected lateinit var mContentEdit: EditText

    protected var mMaxCharNumber = DEFAULT_COMMENT_TEXT_LENGTH

    protected var mEditTextChangeListener: ICommentEditTextChangeListener? = null

    /**
     * When true, the next tryLoadDraft puts the cursor at the start instead of the end and then
     * clears the flag.
     */
    protected var mResetCursor = false

    init {
        doInit()
    }

    open fun doInit() {
        mContentEdit = EditText(context)
        mContentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires on every change, including programmatic setText calls such as those
                // in tryLoadDraft, resetContent and trimContentBlank.
                mEditTextChangeListener?.onEditTextChanged(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        initEditTextStyle()
        addView(mContentEdit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun initEditTextStyle() {
        mContentEdit.setTextAppearance(context, R.style.comment_dialog_edittext)
        // OR-ing keeps the flags already present in the input type and adds this one on top.
        mContentEdit.inputType = mContentEdit.inputType.or(131072)
        mContentEdit.maxLines = 3
        mContentEdit.minHeight = UIUtils.dip2Px(context, 32f).toInt()
        setTextCursorDrawable(mContentEdit, R.drawable.comment_dialog_cursor)
        val padding = UIUtils.dip2Px(context, 10f).toInt()
        val vPadding = UIUtils.dip2Px(context, 6f).toInt()
        mContentEdit.setPadding(padding, vPadding, padding, vPadding)
        mContentEdit.setBackgroundResource(0)
    }

    open fun setTextWatcherType(type: Int) {
        // 传递给子类实现
    }

    fun setTextCursorDrawable(editText: EditText, resId: Int) {
        // The cursor is set by reflection on a private TextView field; any failure is swallowed
        // and the default cursor stays.
        try {
            // 通过反射设置光标样式
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field.set(editText, resId)
        } catch (exception: Exception) {
        }
    }

    open fun setText(text: CharSequence) {
        mContentEdit.setText(text)
    }

    open fun setHint(strHint: String?) {
        // A leading space is prepended, and the span on range 0..1 shrinks it to 8dp, leaving a
        // small gap before the hint text.
        val spannableString = SpannableString(" $strHint")
        val span = AbsoluteSizeSpan(UIUtils.dip2Px(context, 8f).toInt())
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mContentEdit.hint = spannableString
    }

    open fun clickTopicIcon() {
        // 传递给子类实现
    }

    open fun clickAtIcon() {
        // 传递给子类实现
    }

    open fun setCommentEditTextChangeListener(listener: ICommentEditTextChangeListener?) {
        mEditTextChangeListener = listener
    }

    open fun getEditText(): EditText = mContentEdit

    open fun getCommentContent(trimEnd: Boolean) : String {
        return if (trimEnd) {
            // trim() strips whitespace at both ends, e.g. "  hi \n" becomes "hi".
            mContentEdit.text.toString().trim()
        } else {
            mContentEdit.text.toString()
        }
    }

    open fun resetContent() {
        mContentEdit.setText("")
    }

    /**
     * 判断输入内容是否合法
     *
     * @param showToast 是否显示失败提示
     */
    open fun checkBeforePublish(showToast: Boolean): Boolean {
        // A null Editable counts as length 0. For example, 2001 characters fail and show a toast
        // when showToast is true, while 2000 characters pass.
        val length = mContentEdit.text?.length ?: 0
        var check = false

        if (length > DEFAULT_COMMENT_TEXT_LENGTH) {
            check = false
            if (showToast) {
                val text = context.getString(R.string.detail_reply_too_long)
                UIUtils.displayToastWithIcon(context, R.drawable.comemnt_close_popup_textpage, text)
            }
        } else {
            check = true
        }
        return check
    }

    open fun bindEmojiHelper(emojiHelper: Any?) {
        // 传递给子类实现
    }

    /**
     * 通知view组件`create`
     */
    open fun onCreate() {
        // 传递给子类实现
    }

    /**
     * 通知view组件`destroy`
     */
    open fun onDestroy() {
        // 传递给子类实现
    }

    /**
     * 输入内容是否为空
     */
    open fun isInputEmpty() = TextUtils.isEmpty(getCommentContent(true))

    /**
     * 将输入内容首尾包含的空格/换行符剔除
     */
    open fun trimContentBlank() {
        var text = mContentEdit.text
        // The text is replaced with its trimmed copy, which also fires the text-change listener.
        mContentEdit.setText(text.trim())
    }


    /**
     * 将输入内容及一些额外数据存到草稿对象中.
     */
    open fun makeCommentInputData(comment: CommentInputData, trim: Boolean) {
        comment.text = getCommentContent(trim)
        // In this class the rich-span data is always a fresh, empty CommentRichSpanRelated,
        // whatever the draft held before.
        comment.commentRichSpanRelated = CommentRichSpanRelated()
    }

    /**
     * 尝试加载草稿内容中评论输入框相关数据.
     */
    open fun tryLoadDraft(draft: CommentInputData) {
        mContentEdit.setText(draft.text)
        mContentEdit.requestFocus()
        val length = mContentEdit.text?.length ?: 0
        // For example, a 12-character draft puts the cursor at 12, after the last character,
        // unless mResetCursor asks for position 0.
        mContentEdit.setSelection(if (mResetCursor) 0 else length)
        // The flag is one-shot, so later loads go back to placing the cursor at the end.
        mResetCursor = false
    }

    open fun refreshTheme() {
        mContentEdit.setHintTextColor(context.resources.getColor(R.color.ssxinzi9))
        mContentEdit.setTextColor(context.resources.getColor(R.color.ssxinzi1))
    }

}
