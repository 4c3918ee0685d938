/*
 * Builds a comment input panel that hosts a rich edit view and a toolbar of image, GIF, @, topic,
 * emoji and keyboard icons, and forwards their clicks to a CommentInputViewActionListener.
 * Construction inflates the layout and wires the toolbar, publish button and forward checkbox.
 * initView must follow: it resets content, binds the selected-image views for the chosen box style
 * and applies a TTCommentViewConfig. One attachment is kept either as a local path or as an online
 * GIF, with selectImageOnline marking which, and loadImage shows it as a thumbnail that also
 * switches the input box styling. Every text change refreshes the publish button and may ask the
 * listener to show a forward guide, while checkBeforePublish and makeCommentInputData validate and
 * pack text, media and forward state for posting or drafts.
 */
package com.bytedance.components.comment.dialog.view

import android.content.Context
import android.net.Uri
import android.support.v4.os.TraceCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.dialog.CommentInputData
import com.bytedance.components.comment.dialog.TTCommentParams
import com.bytedance.components.comment.dialog.draft.TTCommentDraftUtilNew
import com.bytedance.components.comment.dialog.keyboard.ImeRelativeLayout
import com.bytedance.components.comment.diffdealer.CommentDiffManager
import com.bytedance.components.comment.service.IPreviewImageService
import com.bytedance.components.comment.service.emoji.CommentEmojiService
import com.bytedance.components.comment.service.gifchooser.CommentGifLayoutService
import com.bytedance.components.comment.service.richinput.CommentEditTextManager
import com.bytedance.components.comment.service.richinput.ICommentEditTextChangeListener
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener
import com.bytedance.components.comment.util.LocalImageInfoHelper
import com.bytedance.components.comment.util.ToastUtils
import com.bytedance.components.comment.util.dialog.CommentInputViewAnchorUtil
import com.bytedance.components.comment.util.dialog.RichContentChooseListenerManager
import com.bytedance.components.comment.util.touchdelegate.CommentTouchDelegateHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R
import com.ss.android.article.common.NightModeAsyncImageView
import com.ss.android.common.util.NetworkUtils
import com.ss.android.image.Image

import java.io.File

/**
 * The nullable view fields are filled from R.layout.dialog_comment in init, except the
 * selected-image views, which are looked up only when initView calls initImageSelector.
 */
class BaseCommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ICommentView {

    var mAtIcon: ImageView? = null
    protected var mContentActionListener: CommentInputViewActionListener? = null
    var mDeleteSelectedImageView: ImageView? = null
    var mEmojiIcon: ImageView? = null
    var mEmojiImeLayout: View? = null
    var mForwardChk: CheckBox? = null
    var mGifIcon: ImageView? = null
    var mImageIcon: ImageView? = null
    var mImeIcon: ImageView? = null
    var mPublishBtn: TextView? = null
    var mRichInputEntranceBar: LinearLayout? = null


    var mSelectImageDivider: ImageView? = null
    var mSelectedImageView: NightModeAsyncImageView? = null
    var mSelectedImageViewContainer: FrameLayout? = null
    var mTopicIcon: ImageView? = null

    /**
     * Property initializers run in declaration order before the init block below, so the helper
     * already exists when initEmojiBoard uses it.
     */
    val mEmojiHelper: CommentEmojiService.CommentEmojiHelper = CommentEmojiService.newCommentEmojiHelper()


    //select image
    protected var selectImageOnline: Boolean = false
    /**
     * Each loader here clears both lists before adding one entry, so this list and mGifLargeImage
     * hold at most one item between them. selectImageOnline tells the getters which list is
     * current: true means mGifLargeImage, false means this one.
     */
    protected val mImagePath = ArrayList<String>()
    protected val mGifLargeImage = ArrayList<Image>()

    /**
     * The ban flags start true and get their real values only when updateViewConfig applies a
     * config.
     */
    protected var mBanPic = true
    protected var mBanGif = true
    protected var mBanTopic = true
    protected var mBanFace = true

    /**
     * Thumbnail width passed to CommentDiffManager's setImage when an attachment is shown.
     */
    protected val mItemWidth = UIUtils.dip2Px(context, 50f).toInt()

    //空间不足时缩小后的图标边距
    protected val SMALL_SCREEN_ICON_MARGIN = UIUtils.dip2Px(context, 10f).toInt()
    //空间不足时缩小后的图标尺寸
    protected val SMALL_SCREEN_ICON_SIZE = UIUtils.dip2Px(context, 22f).toInt()

    /**
     * Length at which the next forward-guide request fires; updateForwardGuide moves it forward by
     * inputInterval each time it is reached, and resetForwardGuide reloads it from settings.
     */
    protected var canRequestLength = CommentSettingsManager.instance().commentSettingData.forwardGuideInputLimit
    /**
     * Both guide flags are only recorded here and copied into CommentInputData by
     * makeCommentInputData.
     */
    protected var canShowForwardGuideLayout = false
    protected var inputInterval = CommentSettingsManager.instance().commentSettingData.forwardGuideInputInterval
    protected var hasShowForwardGuideLayout = false
    protected var hasAdjustIcon = false
    /**
     * 0 selects the top image container and leaves updateInputBoxStyle a no-op; any other value
     * selects the "_bottom" views and restyles the box, and 1 also fixes the checkbox text color
     * in setCheckBoxState.
     */
    protected var commentInputBoxStyle = 0

    var mRootView: ImeRelativeLayout? = null
    var mMaxSizeLayout: LinearLayout? = null
    var mInputLayout: View? = null
    val mCommentEditTextWrapper: FrameLayout
    /**
     * Created by CommentEditTextManager rather than inflated, then placed inside
     * mCommentEditTextWrapper.
     */
    val mCommentEditInputView: CommentEditInputView

    //新发送区相关
    var mRichInputLayout: RelativeLayout? = null
    val layout: Int
        get() = R.layout.dialog_comment


    init {

        // Inflates into this view itself, so every findViewById below searches the inflated
        // layout.
        View.inflate(context, layout, this)

        mRootView = findViewById<View>(R.id.root_view) as ImeRelativeLayout
        mMaxSizeLayout = findViewById<View>(R.id.top_layout) as LinearLayout
        mInputLayout = findViewById(R.id.input_layout)
        mCommentEditTextWrapper = findViewById(R.id.comment_edit_text_layout)
        this.mCommentEditInputView = CommentEditTextManager.instance().createEditInputView(context)
        // Each edit re-evaluates whether publishing is allowed and whether the typed length has
        // crossed the forward-guide threshold.
        this.mCommentEditInputView.setCommentEditTextChangeListener(object : ICommentEditTextChangeListener{
            override fun onEditTextChanged(s: CharSequence) {
                updatePublishBtnState()
                updateForwardGuide(s)
            }
        })
        mCommentEditTextWrapper.addView(mCommentEditInputView)

        // Order matters: mPublishBtn must exist before updatePublishBtnState, and
        // mRichInputEntranceBar must be found by initRichInputEntrance before addObserver, or its
        // layout listener would be skipped by the safe call.
        initPublishBtn()
        mRichInputLayout = findViewById<View>(R.id.layout_recommend) as RelativeLayout
        initForwardCheck(context)

        initEmojiBoard()
        initRichInputEntrance(context)

        updatePublishBtnState()
        addObserver()
    }


    /**
     * Fires at most once per threshold crossing. With a limit of 20 and an interval of 10,
     * reaching 20 characters requests the guide and moves the threshold to 30, and a paste that
     * jumps to 45 requests it again and moves it to 55.
     */
    private fun updateForwardGuide(s: CharSequence) {
        if (s.length >= canRequestLength) {
            canRequestLength = s.length + inputInterval
            mContentActionListener?.onReqeustShowForwardGuide()
        }
    }

    override fun canShowForwardGuideLayout(canShowLayout: Boolean) {
        this.canShowForwardGuideLayout = canShowLayout
    }

    override fun hasShowForwardGuideLayout() {
        this.hasShowForwardGuideLayout = true
    }

    /**
     * Registers two layout hooks: a one-shot global listener that stores the panel height for
     * CommentInputViewAnchorUtil, and a listener that checks whether the toolbar icons need
     * shrinking.
     */
    fun addObserver() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first so the height is stored on the first layout pass only.
                viewTreeObserver.removeGlobalOnLayoutListener(this)
                // rootView resolves to the getRootView override below, so this is mRootView's
                // height, or 0 when it is null.
                CommentInputViewAnchorUtil.setCommentInputViewHeight(rootView?.height ?: 0)
            }
        })

        // Runs on every layout of the bar, while hasAdjustIcon keeps the shrinking to a single
        // application.
        mRichInputEntranceBar?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                tryAdjustIconMargin()
            }
        })
    }

    /**
     * Shrinks icon margins and sizes once the icon bar and forward checkbox together overflow the
     * rich input row. With a 300px row, a 260px bar and a 60px checkbox, 320 > 300 triggers it,
     * while before the first layout all widths are 0 and nothing changes.
     */
    fun tryAdjustIconMargin() {
        if (hasAdjustIcon) {
            return
        }
        val richLayoutWidth = mRichInputLayout?.width ?: 0
        val forwardCheckWidth = mForwardChk?.width ?: 0
        val entranceBarWidth = mRichInputEntranceBar?.width ?: 0
        if (entranceBarWidth + forwardCheckWidth > richLayoutWidth) {
            //左边空间不足
            reduceIconItemMargin(mImageIcon)
            reduceIconItemMargin(mAtIcon)
            reduceIconItemMargin(mTopicIcon)
            reduceIconItemMargin(mGifIcon)
            reduceIconItemMargin(mEmojiImeLayout)
            reduceIconItemSize(mEmojiIcon)
            reduceIconItemSize(mImeIcon)
            //更新mRichInputEntranceBar的rightMargin
            mRichInputEntranceBar?.run {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    // Tightens the bar's right margin to 5dp so more room is left beside the
                    // checkbox.
                    rightMargin = UIUtils.dip2Px(context, 5f).toInt()
                    mRichInputEntranceBar?.layoutParams = this
                }
            }
            // Once set, later layout passes return at the top without measuring again.
            hasAdjustIcon = true
        }
    }

    /**
     * Applies only when the view has MarginLayoutParams: both side margins become 10dp and both
     * dimensions 22dp, and reassigning layoutParams requests a new layout.
     */
    fun reduceIconItemMargin(view: View?) {
        view?.run {
            val itemView = this
            (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                leftMargin = SMALL_SCREEN_ICON_MARGIN
                rightMargin = SMALL_SCREEN_ICON_MARGIN
                width = SMALL_SCREEN_ICON_SIZE
                height = SMALL_SCREEN_ICON_SIZE
                itemView.layoutParams = this
            }
        }
    }

    /**
     * Changes only width and height on the existing params, leaving margins as they are; used for
     * the emoji and keyboard icons.
     */
    fun reduceIconItemSize(view: View?) {
        view?.layoutParams?.run {
            width = SMALL_SCREEN_ICON_SIZE
            height = SMALL_SCREEN_ICON_SIZE
        }
    }

    /**
     * Adds the emoji board to the root below top_layout, filling the remaining space, and binds it
     * to the edit view only when the helper produced a board.
     */
    private fun initEmojiBoard() {
        mEmojiHelper.init(context)
        val board = mEmojiHelper.emojiBoard
        if (board != null) {
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.addRule(RelativeLayout.BELOW, R.id.top_layout)
            mRootView?.addView(board, lp)

            mCommentEditInputView.bindEmojiHelper(mEmojiHelper.emojiHelper)
        }
    }

    /**
     * Finds the toolbar views and enlarges the touch area of each icon except mImageIcon by 10f
     * within mRootView.
     */
    private fun initRichInputEntrance(context: Context) {
        mRichInputEntranceBar = findViewById(R.id.comment_rich_input_entrance_bar)
        mEmojiImeLayout = findViewById(R.id.send_post_emoji_ime_layout)
        mEmojiIcon = findViewById<View>(R.id.send_post_emoji_icon) as ImageView
        mImeIcon = findViewById<View>(R.id.ime_button) as ImageView
        mAtIcon = findViewById<View>(R.id.send_post_at_icon) as ImageView
        mImageIcon = findViewById<View>(R.id.send_post_image_icon) as ImageView
        mGifIcon = findViewById<View>(R.id.send_post_gif_icon) as ImageView
        mTopicIcon = findViewById<View>(R.id.send_post_topic_icon) as ImageView

        CommentTouchDelegateHelper.getInstance(this.mEmojiImeLayout, mRootView).delegate(10f)
        CommentTouchDelegateHelper.getInstance(this.mAtIcon, mRootView).delegate(10f)
        CommentTouchDelegateHelper.getInstance(this.mImeIcon, mRootView).delegate(10f)
        CommentTouchDelegateHelper.getInstance(this.mGifIcon, mRootView).delegate(10f)
        CommentTouchDelegateHelper.getInstance(this.mTopicIcon, mRootView).delegate(10f)

        // All toolbar clicks are debounced. The @, image and topic handlers call onOpenNewActivity
        // before their listener callback, while the GIF, emoji and keyboard handlers only notify
        // the listener.
        mAtIcon?.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                onOpenNewActivity()
                // The edit view reacts to the @ tap first, and the listener is notified
                // afterwards.
                mCommentEditInputView.clickAtIcon()
                mContentActionListener?.onAtBtnClick()
            }
        })

        mImageIcon?.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                onOpenNewActivity()
                mContentActionListener?.onImageBtnClick()
            }
        })

        mGifIcon?.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                mContentActionListener?.onGifBtnClick()
            }
        })

        mTopicIcon?.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                onOpenNewActivity()
                mCommentEditInputView.clickTopicIcon()
                mContentActionListener?.onTopicBtnClick()
            }
        })

        mEmojiIcon?.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                mContentActionListener?.onEmojiBtnClick()
            }
        })

        mImeIcon?.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                mContentActionListener?.onImeBtnClick()
            }
        })
    }

    /**
     * Notifies RichContentChooseListenerManager of a rich-content entrance tap, always passing 0.
     */
    fun onOpenNewActivity() {
        RichContentChooseListenerManager.onClickRichContentEntrance(0)
    }

    /**
     * Style 0 binds the container, delete button and thumbnail above the input, and any other
     * style binds the "_bottom" variants; the divider is the same view either way.
     */
    private fun initImageSelector() {
        if (commentInputBoxStyle == 0) {
            mSelectedImageViewContainer = findViewById(R.id.comment_selected_image_container)
            mDeleteSelectedImageView = findViewById(R.id.delete_selected_image)
            mSelectImageDivider = findViewById(R.id.selected_image_divider)
            mSelectedImageView = findViewById(R.id.comment_selected_image)
        } else {
            mSelectedImageViewContainer = findViewById(R.id.comment_selected_image_container_bottom)
            mDeleteSelectedImageView = findViewById(R.id.delete_selected_image_bottom)
            mSelectImageDivider = findViewById(R.id.selected_image_divider)
            mSelectedImageView = findViewById(R.id.comment_selected_image_bottom)
        }
        // Enlarges the delete button's touch area by 5f on every side within its container.
        CommentTouchDelegateHelper.getInstance(mDeleteSelectedImageView, mSelectedImageViewContainer)
                .delegate(5f, 5f, 5f, 5f)
        setImageSelectorListener()
    }

    protected fun setImageSelectorListener() {
        // Tapping the thumbnail opens a preview of the current attachment list starting at index
        // 0, which does nothing if no IPreviewImageService is registered.
        mSelectedImageView?.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                onOpenNewActivity()
                //调用大图预览
                val previewImageService = ServiceManager.getService(IPreviewImageService::class.java)
                previewImageService?.previewImage(context, getSelectedImageList(), 0)
                mContentActionListener?.onPreviewImage()
            }
        })

        // Removes the attachment, then re-evaluates the publish button, since text may now be the
        // only input left.
        mDeleteSelectedImageView?.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                resetSelectImageContainer()
                updatePublishBtnState()
                mContentActionListener?.onImageDelete(selectImageOnline)
            }
        })
    }

    /**
     * The forward checkbox gets a 20f touch area within its grandparent view.
     */
    private fun initForwardCheck(context: Context) {
        mForwardChk = findViewById<View>(R.id.chk_recommend_to_fans) as CheckBox
        CommentTouchDelegateHelper.getInstance(mForwardChk, CommentTouchDelegateHelper.getGrandParentView(mForwardChk)).delegate(20f)

        // Each toggle is persisted to CommentSettingsManager, reported to the listener and
        // restyled.
        mForwardChk?.run {
            setOnCheckedChangeListener { _, isChecked ->
                CommentSettingsManager.instance().setCommentForwardCheck(isChecked)
                mContentActionListener?.onCheckChanged(context, isChecked)
                setCheckBoxState()
            }
        }
        // Applies the initial colors and drawable before any toggle happens.
        setCheckBoxState()
    }

    /**
     * Enlarges the publish button's touch area by 7f above and below within its parent.
     */
    private fun initPublishBtn() {
        mPublishBtn = findViewById(R.id.publish_btn)
        CommentTouchDelegateHelper.getInstance(mPublishBtn, CommentTouchDelegateHelper.getParentView(mPublishBtn)).delegate(0f, 7f, 0f, 7f)
        mPublishBtn?.run {
            setOnClickListener(object : CommentDebouncingOnClickListener() {
                override fun doClick(v: View?) {
                    mContentActionListener?.onPublishBtnClick()
                }
            })
        }
    }

    /**
     * Requires only that the checkbox is visible and checked, whereas isForwardChecked also
     * requires the rich input row to be visible.
     */
    protected fun isCommentForward(): Boolean = mForwardChk?.visibility == View.VISIBLE && mForwardChk?.isChecked == true

    /**
     * resetAll clears the previous session first, and the box style is set before
     * initImageSelector because it chooses which container IDs to bind. updateInputBoxStyle runs
     * after those views exist, and the theme is applied last. The trace sections nest, with the
     * inner resetAll section closed before the outer one.
     */
    override fun initView(config: TTCommentViewConfig) {
        TraceCompat.beginSection("BaseCommentInputView_initView")
        TraceCompat.beginSection("BaseCommentInputView_resetAll")
        resetAll()
        TraceCompat.endSection()
        this.commentInputBoxStyle = config.getHighInputStyle()
        initImageSelector()
        updateInputBoxStyle()
        mCommentEditInputView.setText("" + config.getCommentText())
        mCommentEditInputView.setHint(config.getCommentHint())
        updateViewConfig(config)

        refreshTheme()
        TraceCompat.endSection()
    }

    /**
     * Toggles the rich input row, sets the text watcher type (0 when the row is shown, -1 when
     * hidden), configures the forward checkbox and applies the four ban settings.
     */
    override fun updateViewConfig(config: TTCommentViewConfig) {
        if (config.getShowRichInputLayout()) {
            mRichInputLayout?.visibility = View.VISIBLE
        } else {
            mRichInputLayout?.visibility = View.GONE
        }
        mCommentEditInputView.setTextWatcherType(if (config.getShowRichInputLayout()) 0 else -1)
        if (config.getShowForward()) {
            mForwardChk?.visibility = View.VISIBLE
            // If this changes the state, the listener set in initForwardCheck runs, saving the
            // value to settings and notifying the listener.
            mForwardChk?.isChecked = config.getForwardCheck()
            mForwardChk?.text = config.getForwardText()
        } else {
            mForwardChk?.visibility = View.GONE
        }
        TraceCompat.beginSection("BaseCommentInputView_banPic")
        banPic(config.getBanPic())
        banGif(config.getBanGif())
        banAt(config.getBanAt())
        banTopic(config.getBanTopic())
        TraceCompat.endSection()
    }

    /**
     * For non-zero styles, clears the edit text's vertical margins and hides the divider. With no
     * thumbnail it then uses a three-line, top-aligned input with a centered publish button; with
     * a thumbnail it uses a one-line, centered input with the button at the bottom, 16dp up.
     */
    private fun updateInputBoxStyle() {
        if (commentInputBoxStyle == 0) {
            return
        }
        val edit = mCommentEditInputView.getEditText()
        mSelectImageDivider?.visibility = View.GONE
        val marginLayoutParams = edit.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = UIUtils.dip2Px(context, 0f).toInt()
        marginLayoutParams.bottomMargin = UIUtils.dip2Px(context, 0f).toInt()

        // A null container compares unequal to GONE, so that case takes the thumbnail branch.
        if (mSelectedImageViewContainer?.visibility == View.GONE) {
            //插图区和删除区隐藏才切换状态
            UIUtils.setViewBackgroundWithPadding(mInputLayout, context.resources.getDrawable(R.drawable.bg_detail_comment_btn_v3))
            edit.minLines = 3
            edit.gravity = Gravity.TOP
            val layoutParams = mPublishBtn?.layoutParams as? LinearLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER
                layoutParams.bottomMargin = UIUtils.dip2Px(context, 0f).toInt()
                mPublishBtn?.layoutParams = layoutParams
            }

        } else {
            UIUtils.setViewBackgroundWithPadding(mInputLayout, context.resources.getDrawable(R.drawable.bg_detail_comment_btn_v3))
            edit.minLines = 1
            edit.gravity = Gravity.CENTER_VERTICAL
            mPublishBtn?.run {
                val layoutParams = mPublishBtn?.layoutParams as? LinearLayout.LayoutParams
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.BOTTOM
                    layoutParams.bottomMargin = UIUtils.dip2Px(context, 16f).toInt()
                    mPublishBtn?.layoutParams = layoutParams
                }
            }
        }

    }

    /**
     * Style 1 always uses the ssxinzi1 text color, while other styles use ssxinzi1 when checked
     * and comment_ssxinzi3 when not; the button drawable always follows the checked state.
     */
    override fun setCheckBoxState() {
        val forward = mForwardChk ?: return
        val isChecked = forward.isChecked

        if (commentInputBoxStyle == 1) {
            mForwardChk?.setTextColor(context.resources.getColorStateList(R.color.ssxinzi1_selector))
        } else {
            mForwardChk?.setTextColor(context.resources.getColorStateList(if (isChecked) R.color.ssxinzi1_selector else R.color.comment_ssxinzi3_selector))
        }

        mForwardChk?.setButtonDrawable(context.resources.getDrawable(if (isChecked) R.drawable.comment_ic_select_ok_svg else R.drawable.comment_ic_select_svg))
    }

    /**
     * Enabled when there is text or any attachment, because isInputEmpty checks all three.
     */
    override fun updatePublishBtnState() {
        mPublishBtn?.isEnabled = !isInputEmpty()
    }

    /**
     * Clears both attachment lists and the online flag, and blanks the thumbnail tag so the next
     * loadImage sees a different URI and reloads. It then hides the thumbnail area and restores
     * the input styling for the empty state.
     */
    override fun resetSelectImageContainer() {
        mImagePath.clear()
        mGifLargeImage.clear()
        selectImageOnline = false
        mSelectedImageView?.tag = ""
        mSelectedImageView?.controller = null
        mSelectedImageViewContainer?.visibility = View.GONE
        mSelectImageDivider?.visibility = View.GONE

        val marginLayoutParams = mCommentEditInputView.getEditText().layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = UIUtils.dip2Px(context, 0f).toInt()
        marginLayoutParams.bottomMargin = UIUtils.dip2Px(context, 0f).toInt()

        updateInputBoxStyle()
    }

    /**
     * Overrides View.getRootView to return the inflated root layout, which is also what
     * addObserver measures.
     */
    override fun getRootView(): View? = mRootView

    override fun getMaxSizeLayout(): View? = mMaxSizeLayout

    override fun getInputView(): EditText? {
        return mCommentEditInputView.getEditText()
    }

    override fun getEmojiBoardView(): View? = mEmojiHelper.emojiBoard

    override fun getImeBtn(): View? = mImeIcon

    override fun getEmojiBtn(): View? = mEmojiIcon

    override fun getEmojiImeLayout(): View? = mEmojiImeLayout

    override fun getForwardChkView(): CheckBox? = mForwardChk

    /**
     * Reapplies colors and drawables from current resources. Because initView calls this after
     * updateInputBoxStyle, the v2 input background set here is what shows until
     * updateInputBoxStyle runs again.
     */
    override fun refreshTheme() {
        val resources = context.resources
        mRootView?.background = resources.getDrawable(R.drawable.comment_tool_bar_bg)
        mPublishBtn?.setTextColor(resources.getColorStateList(R.color.comment_btn_publish))
        UIUtils.setViewBackgroundWithPadding(mInputLayout, resources.getDrawable(R.drawable.bg_detail_comment_btn_v2))
        mCommentEditInputView.refreshTheme()
        //更新转发复选框
        mForwardChk?.setTextColor(resources.getColorStateList(R.color.ssxinzi1))

        // Replaces the ssxinzi1 color just set with the style- and state-dependent one.
        setCheckBoxState()
        //更新图片选择器
        mSelectImageDivider?.setBackgroundColor(resources.getColor(R.color.ssxinxian1))
        mDeleteSelectedImageView?.setImageResource(R.drawable.close_thumb_image)
        //更新工具栏
        mImageIcon?.setImageDrawable(resources.getDrawable(R.drawable.tabbar_icon_picture_selector))
        mGifIcon?.setImageDrawable(resources.getDrawable(R.drawable.tabbar_icon_gif_selector))
        mTopicIcon?.setImageDrawable(resources.getDrawable(R.drawable.tabbar_icon_topic_selector))
        mAtIcon?.setImageDrawable(resources.getDrawable(R.drawable.tabbar_icon_at_selector))
        mEmojiIcon?.setImageDrawable(resources.getDrawable(R.drawable.tabbar_icon_emoji_selector))
        mImeIcon?.setImageDrawable(resources.getDrawable(R.drawable.tabbar_icon_emoji_keyboard_selector))
    }

    /**
     * Clears text and attachment, then disables the publish button to match.
     */
    override fun resetAll() {
        resetContent()
        resetSelectImageContainer()
        updatePublishBtnState()
    }

    /**
     * A checked, visible checkbox still yields false when the rich input row is hidden, for
     * example when the config's getShowRichInputLayout returns false.
     */
    override fun isForwardChecked(): Boolean = mRichInputLayout?.visibility == View.VISIBLE && mForwardChk?.visibility == View.VISIBLE && mForwardChk?.isChecked == true

    override fun setCommentHint(hint: String) {
        mCommentEditInputView.setHint(hint)
    }

    /**
     * Lifecycle calls go straight to the edit view.
     */
    override fun onCreate() = mCommentEditInputView.onCreate()

    override fun onDestroy() = mCommentEditInputView.onDestroy()

    /**
     * These three hooks do nothing here.
     */
    override fun onStartPostComment() {}

    override fun onFinishPostComment(success: Boolean) {}

    override fun onCheckInputError() {}

    /**
     * Unlike the other ban methods, this one keeps no flag and only sets the icon's visibility.
     */
    override fun banAt(ban: Boolean) {
        UIUtils.setViewVisibility(mAtIcon, if (ban) View.GONE else View.VISIBLE)
    }

    override fun banPic(ban: Boolean) {
        mBanPic = ban
        UIUtils.setViewVisibility(mImageIcon, if (mBanPic) View.GONE else View.VISIBLE)
    }

    override fun banGif(ban: Boolean) {
        // When CommentGifLayoutService is disabled, the GIF icon is banned whatever the config
        // says.
        mBanGif = if (!CommentGifLayoutService.enable()) true else ban
        UIUtils.setViewVisibility(mGifIcon, if (mBanGif) View.GONE else View.VISIBLE)
    }

    /**
     * Private, and reached only through updateViewConfig.
     */
    private fun banTopic(ban: Boolean) {
        mBanTopic = ban
        UIUtils.setViewVisibility(mTopicIcon, if (mBanTopic) View.GONE else View.VISIBLE)
    }

    override fun setCommentContentListener(listener: CommentInputViewActionListener?) {
        mContentActionListener = listener
    }

    /**
     * Returns the first entry of whichever list selectImageOnline marks as current, or an empty
     * string when there is none.
     */
    override fun getSelectedImagePath(): String? {
        val uri = if (selectImageOnline) {
            mGifLargeImage.getOrNull(0)?.url
        } else {
            mImagePath.getOrNull(0)
        }
        return uri ?: ""
    }

    override fun getSelectedImageUri(): String? {
        val path = getSelectedImagePath()
        if (path == null || path.isBlank()) {
            return null
        }
        return try {
            if (selectImageOnline) {
                Uri.parse(path).toString()
            } else {
                Uri.fromFile(File(path)).toString()
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns a copy. Online GIFs are copied directly, and each local path goes through
     * LocalImageInfoHelper, dropping any path for which it returns null.
     */
    override fun getSelectedImageList(): MutableList<Image> {
        if (selectImageOnline) {
            return ArrayList(mGifLargeImage)
        }

        val outputArrayList = ArrayList<Image>()
        for (path in mImagePath) {
            LocalImageInfoHelper.getImageInfo(path)?.let {
                outputArrayList.add(it)
            }
        }
        return outputArrayList
    }

    /**
     * Converts each local path to a file URI and skips any that throw. The result is empty while a
     * GIF is selected, because loadOnlineGif clears mImagePath.
     */
    fun getUploadLocalImageUris(): List<String> {
        if (mImagePath.isEmpty()) {
            return ArrayList()
        }
        val arrayList = ArrayList<String>()
        for (it in mImagePath) {
            try {
                arrayList.add(Uri.fromFile(File(it)).toString())
            } catch (e: Throwable) {
                //ignore
            }
        }
        return arrayList
    }

    /**
     * Switches the attachment to a single local file, discarding any GIF, then shows it.
     */
    override fun loadLocalImage(localImagePath: String) {
        this.selectImageOnline = false
        mImagePath.clear()
        mGifLargeImage.clear()
        mImagePath.add(localImagePath)
        loadImage()
    }

    /**
     * Switches the attachment to a single online GIF, discarding any local path, then shows it.
     */
    override fun loadOnlineGif(largeImage: Image) {
        this.selectImageOnline = true
        mImagePath.clear()
        mGifLargeImage.clear()
        mGifLargeImage.add(largeImage)
        loadImage()
    }

    /**
     * loadImage itself decides whether there is anything to show.
     */
    override fun showSelectImageContainerIfNeed() {
        loadImage()
    }

    /**
     * Only hides the container; the attachment lists stay, so isInputEmpty and
     * makeCommentInputData still see the image.
     */
    override fun hideShowSelectImageContainer() {
        UIUtils.setViewVisibility(mSelectedImageViewContainer, View.GONE)
    }

    override fun resetContent() {
        mCommentEditInputView.resetContent()
    }

    /**
     * Empty only when the edit view has no content and neither attachment list has an entry.
     */
    override fun isInputEmpty(): Boolean {
        return mCommentEditInputView.isInputEmpty() && mImagePath.isEmpty() && mGifLargeImage.isEmpty()
    }

    override fun checkBeforePublish(params: TTCommentParams): Boolean {
        return checkBeforePublish(params, true)
    }

    /**
     * Checks in order: trimmed content not empty (empty input is also reset), network available,
     * the edit view's own checks, and finally a positive commentAction id. Tips appear only when
     * showTips is true. For example, a null commentAction counts as id 0 and fails the last step.
     */
    fun checkBeforePublish(params: TTCommentParams, showTips: Boolean): Boolean {
        trimContentBlank()
        if (isInputEmpty()) {
            resetContent()
            if (showTips) {
                ToastUtils.showToast(context, R.string.comment_error_empty_content, R.drawable.comemnt_close_popup_textpage)
            }
            return false
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            if (showTips) {
                ToastUtils.showToast(context, R.string.comment_error_no_network, R.drawable.comemnt_close_popup_textpage)
            }
            return false
        }

        if (!mCommentEditInputView.checkBeforePublish(showTips)) {
            return false
        }

        if ((params.commentAction?.id ?: 0L) > 0L) {
            return true
        }
        // The message toast appears only in debug builds, while the return value is false either
        // way.
        if (Logger.debug()) {
            ToastUtils.showToast(context, "参数不合法")
        }
        return false
    }

    override fun trimContentBlank() {
        mCommentEditInputView.trimContentBlank()
    }

    /**
     * Always returns a new object whose id is the current time in milliseconds. It carries both
     * the raw local paths and their file URIs, a copy of the GIF list, the resolved image list,
     * the forward state and the guide flags.
     */
    override fun makeCommentInputData(params: TTCommentParams, saveRichSpan: Boolean): CommentInputData? {
        val inputData = CommentInputData()
        inputData.id = System.currentTimeMillis()

        mCommentEditInputView.makeCommentInputData(inputData, saveRichSpan)

        inputData.isImageOnline = selectImageOnline
        inputData.imageOriginPaths = ArrayList(mImagePath)
        inputData.imagePaths = getUploadLocalImageUris()
        inputData.gifLargeImages = ArrayList(mGifLargeImage)
        inputData.allImages = getSelectedImageList()

        inputData.isCommentForward = isForwardChecked()
        inputData.params = params

        inputData.canShowForwardGuideLayout = canShowForwardGuideLayout
        inputData.hasShowForwardGuideLayout = hasShowForwardGuideLayout

        return inputData
    }

    /**
     * After an image post attempt, clears input and attachment and reloads the forward-guide
     * thresholds from settings.
     */
    override fun onTryPostCommentImage() {
        resetAll()
        resetForwardGuide()
    }

    private fun resetForwardGuide() {
        canShowForwardGuideLayout = false
        hasShowForwardGuideLayout = false
        canRequestLength = CommentSettingsManager.instance().commentSettingData.forwardGuideInputLimit
        inputInterval = CommentSettingsManager.instance().commentSettingData.forwardGuideInputInterval
    }

    /**
     * Always starts from a clean panel. A valid draft restores the forward state, text and image;
     * otherwise the default content is written as plain text.
     */
    override fun tryLoadDraft(defaultContent: String, draft: CommentInputData?) {
        resetAll()
        if (draft != null && draft.isValidDraft) {
            // As in updateViewConfig, a real state change here also triggers the checkbox
            // listener.
            mForwardChk?.isChecked = draft.isCommentForward

            mCommentEditInputView.tryLoadDraft(draft)
            loadImageFromDraft(draft)
        } else {
            mCommentEditInputView.setText(defaultContent)
        }
    }

    /**
     * Each loader clears both lists, so if a draft has both a GIF and a local path, the local path
     * is loaded second and wins.
     */
    fun loadImageFromDraft(draft: CommentInputData) {
        if (draft.gifLargeImages.isNotEmpty()) {
            loadOnlineGif(draft.gifLargeImages[0])
        }
        if (draft.imageOriginPaths.isNotEmpty()) {
            loadLocalImage(draft.imageOriginPaths[0])
        }
    }

    /**
     * Drafts are saved only when there is text or an attachment, and rich spans are not kept.
     */
    override fun trySaveDraft(params: TTCommentParams) {
        if (isInputEmpty()) {
            return
        }
        val inputData = makeCommentInputData(params, false) ?: return
        TTCommentDraftUtilNew.saveDraft(inputData)
    }

    /**
     * Does nothing when there is no attachment URI. It reloads the thumbnail and margins only when
     * the URI differs from the thumbnail's tag, but always refreshes the publish button and box
     * style.
     */
    fun loadImage() {
        val uri: String? = getSelectedImageUri()
        if (uri != null) {
            if (!StringUtils.equal(uri, mSelectedImageView?.tag?.toString())) {
                mSelectedImageViewContainer?.visibility = View.VISIBLE
                mSelectImageDivider?.visibility = View.VISIBLE
                mSelectImageDivider?.setBackgroundColor(context.resources.getColor(R.color.ssxinxian1))

                //更新输入框样式
                val marginLayoutParams = mCommentEditInputView.getEditText().layoutParams as ViewGroup.MarginLayoutParams
                // Gives the input 5dp of vertical margin while a thumbnail is shown;
                // resetSelectImageContainer sets it back to 0.
                marginLayoutParams.topMargin = UIUtils.dip2Px(context, 5f).toInt()
                marginLayoutParams.bottomMargin = UIUtils.dip2Px(context, 5f).toInt()

                // Skipped when no CommentDiffManager service is present, but the container has
                // already been made visible.
                CommentDiffManager.service?.setImage(mSelectedImageView, mItemWidth, uri)
            }
            updatePublishBtnState()
            updateInputBoxStyle()
        }

    }

}
