/*
 * Shows a popup anchored to a feed item's view that offers dislike, report and filter choices on
 * flippable pages, and forwards the chosen action to a result callback. Construction inflates the
 * layout and builds the pages: only a report page when onlyShowReport is set, otherwise index,
 * report and filter pages. It also sets up a full-screen, dimmed window and keeps the wrapper
 * invisible until it is placed. On the first window focus change, adjustDialogPosition asks the
 * callback for list bounds and picks a side of the anchor with room. It then sets the arrows and
 * the shared State record and calls showAt, which shows the dialog and starts a clip reveal. Page
 * changes go through beforeToPage and animToPage, which re-measure placement and animate height
 * and offset. Every selection ends in onDislikeOrReportAction and, usually, setDisposed, which
 * dismisses.
 */
package com.ss.android.article.dislike.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.article.common.helper.AlertDialogHelper;
import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.pinterface.feed.IDislikeDialog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.base.ui.DislikeRelativeLayout;
import com.ss.android.article.base.ui.IPageFlipper;
import com.ss.android.article.base.ui.NewDislikeDialogLinear;
import com.ss.android.article.base.ui.NewDislikeRelativeLayout;
import com.ss.android.article.base.ui.PageFlipper;
import com.ss.android.article.base.ui.SSDialog;
import com.ss.android.article.dislike.DislikeEventHelper;
import com.ss.android.article.dislike.DislikeManager;
import com.ss.android.article.dislike.IDislikeResultCallback;
import com.ss.android.article.dislike.builder.AbsDislikeModelBuilder;
import com.ss.android.article.dislike.builder.DislikeActionBuilder;
import com.ss.android.article.dislike.helper.AdMagicOperationHelper;
import com.ss.android.article.dislike.helper.DislikeReportHelper;
import com.ss.android.article.dislike.listener.DislikeItemSelectListener;
import com.ss.android.article.dislike.model.DislikeParamsModel;
import com.ss.android.article.dislike.model.DislikeReportAction;
import com.ss.android.article.dislike.model.DislikeViewItemBean;
import com.ss.android.article.dislike.model.ReportParamsModel;
import com.ss.android.article.dislike.model.ReturnValue;
import com.ss.android.common.dialog.DialogShowEvent;
import com.ss.android.dislike.R;
import com.ss.android.messagebus.BusProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonDislikeDialog extends SSDialog implements
        IDislikeDialog, IPageFlipper.OnPageChangeListener, DislikeItemSelectListener {
    /**
     * Last night-mode flag passed to tryRefreshTheme; focus changes pass this same value back, so
     * they never change it.
     */
    private boolean isNight = false;
    private NewDislikeRelativeLayout contentView;
    /**
     * True when the menu sits below the anchor; tryShowAnim reads it to pick the direction of the
     * clip reveal.
     */
    private boolean bottom;
    /**
     * Set once adjustDialogPosition gets past its early returns, so later focus changes do not
     * place the dialog again.
     */
    private boolean mHasAdjustPos = false;
    private IDislikeResultCallback mCallback;
    private boolean mIsDismissing = false;
    private boolean mIsFeed = true;
    /**
     * Set when a selection is not consumed by the callback, including moves to a subpage; it keeps
     * dismiss from logging a cancel event.
     */
    private boolean mHasSelectReason = false;
    /**
     * Guards the menu-show event so repeated show calls log it once until dismiss clears the flag.
     */
    private boolean isShown = false;
    /**
     * Shared placement record (firstShow, top, fit, yOffset), written by adjustDialogPosition and
     * measureDialogPositionSecond and read by animToPage to decide how to move during page
     * changes.
     */
    DislikeManager.State state;
    /**
     * Set when an action has completed; like mHasSelectReason, it suppresses the cancel event in
     * dismiss.
     */
    private boolean mDisposed;
    /**
     * Page index last reported through afterToPage; animToPage uses its height as the starting
     * height of the next transition.
     */
    int lastPage = 0;
    private String mCategory;
    private String mLogPb;
    WindowManager.LayoutParams lp;
    private Resources res;
    IPageFlipper pageFlipper;
    /**
     * Indexed by page number for the flipper: length 1 in report-only mode, 3 otherwise, and left
     * null when no model builder was given.
     */
    DislikeDialogPage[] dislieDialogPages;
    private PageFlipper mainLayout;
    private ImageView topArrow;
    private ImageView bottomArrow;

    private WindowFocusChangeListener windowFocusChangeListener;
    private Activity mContext;
    private AbsDislikeModelBuilder mModelBuilder;
    /**
     * The view the menu points at; its screen location and size drive all vertical placement and
     * the arrow offsets.
     */
    View mAnchor;
    private boolean onlyShowReport;

    public CommonDislikeDialog(Activity context, View anchor, AbsDislikeModelBuilder builder,
                               String category, String logPb, DislikeActionBuilder actionBuilder,
                               boolean isFeed) {
        this(context, anchor, builder, category, logPb, actionBuilder, isFeed, false);
    }

    /**
     * onlyShowReport 为 true 时只显示举报页
     */
    public CommonDislikeDialog(Activity context, View anchor, AbsDislikeModelBuilder builder,
                               String category, String logPb, DislikeActionBuilder actionBuilder,
                               boolean isFeed, boolean onlyShowReport) {
        super(context, R.style.dislike_dialog_style);
        // From API 21 the status bar is translucent, which matches the position code: from the
        // same API level it treats the status bar height as zero.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mAnchor = anchor;
        mContext = context;
        mModelBuilder = builder;
        mCategory = category;
        mLogPb = logPb;
        mIsFeed = isFeed;
        this.onlyShowReport = onlyShowReport;
        // init runs last because it reads mModelBuilder and onlyShowReport to build the pages.
        init();
    }

    public void setDislikeResultCallback(IDislikeResultCallback callback) {
        mCallback = callback;
    }

    /**
     * Positioning is deferred to focus because the arrow and content sizes it reads are only
     * available once the window is up; the listener is notified on every change, while placement
     * runs once.
     */
    @Override
    public void onWindowFocusChanged(boolean focusState) {
        if (windowFocusChangeListener != null) {
            windowFocusChangeListener.onFocusChange(this);
        }
        if (!mHasAdjustPos) {
            adjustDialogPosition();
        }
        tryRefreshTheme(isNight);
    }

    @Override
    public void setCallback(WindowFocusChangeListener callback) {
        windowFocusChangeListener = callback;
    }

    /**
     * Content margin set from the new-style dimension when the new text style is on; the arrow
     * offset methods subtract it so arrows stay aligned with the anchor.
     */
    public int getRightMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        return params.rightMargin;
    }

    public int getLeftMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        return params.leftMargin;
    }

    /**
     * Inflates the wrapper and content, builds the pages, attaches the wrapper as the dialog
     * content, and sets the window to cover the whole screen. The content view is later placed
     * inside that window with setX and setY, not by window gravity.
     */
    private void init() {
        res = mContext.getResources();

        LayoutInflater lif = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wrapView = (NewDislikeDialogLinear) lif.inflate(R.layout.dislike_dialog_new_layout, null);
        contentView = (NewDislikeRelativeLayout) wrapView.findViewById(R.id.content_view);

        // The new text style needs matching side margins on the content so its edges line up with
        // feed items; getLeftMargin and getRightMargin then report these values.
        if (DislikeManager.inst().getNewTextStyle()) {
            // 如果使用新样式，需要在这里设置一个margin
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.new_style_feed_item_horizontal_margin);
            params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.new_style_feed_item_horizontal_margin);
            contentView.setLayoutParams(params);
        }
        initViews();
        wrapView.setListenerView(contentView);

        // Touches the wrapper treats as outside the content end in cancel, which runs the same
        // path as dismiss.
        wrapView.setListener(new NewDislikeDialogLinear.OnCancelListener() {
            @Override
            public void onCancle() {
                cancel();
            }
        });

        state = new DislikeManager.State();

        // Attaching the wrapper here gives it the margin layout params that showAt later reads.
        setContentView(wrapView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window w = getWindow();
        lp = w.getAttributes();

        w.setGravity(Gravity.TOP | Gravity.RIGHT);

        // Zero window offsets and MATCH_PARENT size make the window fill the screen, so setX and
        // setY on the content are screen-relative apart from margins.
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1.0f;
        lp.windowAnimations = 0;
        lp.dimAmount = 0.3f;
        // On API 28 and above the window may draw into short-edge display cutouts, keeping
        // coordinates consistent with getLocationOnScreen on such screens.
        if (Build.VERSION.SDK_INT >= 28 /*Build.VERSION_CODES.P*/) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        w.setAttributes(lp);

        adaptConcaveDevices(mContext);

        setItems();
        // Hidden until adjustDialogPosition has computed a position, so the menu never flashes at
        // its default spot.
        wrapView.setVisibility(View.INVISIBLE);

        contentView.setCallback(new DislikeRelativeLayout.DislikeCallback() {

            @Override
            public void call() {
                dismissWithAnim();
            }
        });
    }

    NewDislikeDialogLinear wrapView;

    private void initViews() {
        if (contentView == null) {
            return;
        }
        // Both arrows live in the content view; toggle later shows one and hides the other
        // depending on the side chosen.
        topArrow = (ImageView) contentView.findViewById(R.id.top_arrow);
        mainLayout = (PageFlipper) contentView.findViewById(R.id.main_layout);
        bottomArrow = (ImageView) contentView.findViewById(R.id.bottom_arrow);
        contentView.updateJudgeLocationView(mainLayout);

        if (onlyShowReport) {
            onlyInitReportPages();
        } else {
            initPages();
        }
    }

    /**
     * The parameter holds the distance from the screen's right edge to the anchor's center, as
     * computed in adjustDialogPosition. Subtracting half the arrow width and the content's right
     * margin centers the arrow on the anchor. Example: 100 - 30/2 - 20 = 65. A result below the
     * corner radius is replaced by half the radius, so the arrow clears the rounded corner. For
     * instance, 40 - 15 - 20 = 5 is below a radius of 24, so the margin becomes 12.
     */
    @Override
    public void setIndicatorRightMarginForUp(int marginLeft) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topArrow.getLayoutParams();
        if (topArrow.getWidth() == 0) {
            /**
             * 还没有显示的view肯定得不到宽度
             */
            topArrow.measure(0, 0);
            int measuredWidth = topArrow.getMeasuredWidth();
            layoutParams.rightMargin = marginLeft - measuredWidth / 2 - getRightMargin();
        } else {
            layoutParams.rightMargin = marginLeft - topArrow.getWidth() / 2 - getRightMargin();
        }

        //如果layoutParams.rightMargin过小，则以当前屏幕的右边为基准，让dialog显示在它的右侧.并且要空出圆角的位置
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.new_dislike_dialog_radius);
        if (layoutParams.rightMargin < radius) {
            layoutParams.rightMargin = radius / 2;
        }

        topArrow.setLayoutParams(layoutParams);
    }

    /**
     * Same calculation as setIndicatorRightMarginForUp, applied to the arrow shown when the menu
     * sits above the anchor.
     */
    @Override
    public void setIndicatorRightMarginForDown(int marginLeft) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomArrow.getLayoutParams();
        if (bottomArrow.getWidth() == 0) {
            /**
             * 还没有显示的view肯定得不到宽度
             */
            bottomArrow.measure(0, 0);
            int measuredWidth = bottomArrow.getMeasuredWidth();
            layoutParams.rightMargin = marginLeft - measuredWidth / 2 - getRightMargin();
        } else {
            layoutParams.rightMargin = marginLeft - bottomArrow.getWidth() / 2 - getRightMargin();
        }
        //如果layoutParams.rightMargin过小，则以当前屏幕的右边为基准，让dialog显示在它的右侧.并且要空出圆角的位置
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.new_dislike_dialog_radius);
        if (layoutParams.rightMargin < radius) {
            layoutParams.rightMargin = radius / 2;
        }
        bottomArrow.setLayoutParams(layoutParams);
    }


    /**
     * Measured content height; it is zero before the first measure, which canShowAnim relies on.
     */
    @Override
    public int getHeight() {
        return contentView.getMeasuredHeight();
    }

    /**
     * Places the content at x and y plus the wrapper and content margins, then shows the dialog
     * and starts the reveal. Example: y 500, wrapper top margin 0 and content top margin 10 put
     * the content at Y 510.
     */
    @Override
    public void showAt(int x, int y) {
        ViewGroup.MarginLayoutParams wrapViewParams = (ViewGroup.MarginLayoutParams) wrapView.getLayoutParams();
        ViewGroup.MarginLayoutParams cParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentView.setX(x + wrapViewParams.leftMargin + cParams.leftMargin);
        contentView.setY(y + wrapViewParams.topMargin + cParams.topMargin);
        show();
        // Each check passes this class, the show method and its signature plus one platform type
        // to VdsAgent.isRightClass; the first match calls the matching VdsAgent method, and
        // handled skips the remaining checks.
        boolean handled;
        if (VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            handled = true;
        } else {
            handled = false;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
        tryShowAnim(true, null);
    }

    void moveTo(float x, float y) {
        contentView.setX(x);
        contentView.setY(y);
    }

    /**
     * Same positioning and show sequence as the two-argument showAt, but it starts no reveal
     * animation; adjustDialogPosition uses it for placements after the first show.
     */
    public void showAt(int x, int y, int yOffset) {
        ViewGroup.MarginLayoutParams wrapViewParams = (ViewGroup.MarginLayoutParams) wrapView.getLayoutParams();
        ViewGroup.MarginLayoutParams cParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentView.setX(x + wrapViewParams.leftMargin + cParams.leftMargin);
        contentView.setY(y + wrapViewParams.topMargin + cParams.topMargin);
        show();
        boolean handled;
        if (VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            handled = true;
        } else {
            handled = false;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }


    /**
     * While the activity is finishing, only isShown is cleared; there is no window dismissal, no
     * bus event and no cancel logging.
     */
    @Override
    public void dismiss() {
        if (mContext.isFinishing()) {
            isShown = false;
        } else {
            // An exception from the platform dismiss is printed and swallowed, so the flag reset
            // and the hide event below still happen.
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShown = false;
            BusProvider.post(new DialogShowEvent(false, this));
            // Actions call setDisposed(true) before dismissing, so only a plain cancel with no
            // chosen reason is logged as a menu cancel.
            if (!isDisposed() && !mHasSelectReason) {
                DislikeEventHelper.eventDislikeMenuCancel(mCallback, mCategory, mIsFeed);
            }
        }
    }

    /**
     * The show event carries the filter user's id with everything up to the first colon removed;
     * an empty id is sent when no filter user exists. The bus event is posted on every call, while
     * the logging event happens once per shown period.
     */
    @Override
    public void show() {
        super.show();
        if (!isShown) {
            String uid = "";
            if (mModelBuilder != null && mModelBuilder.getFilterUser() != null) {
                uid = mModelBuilder.getFilterUser().id;
            }
            DislikeEventHelper.eventDislikeMenuShow(mCallback, mCategory, mLogPb, mIsFeed, convertFilterWordIdToUserId(uid));
        }
        isShown = true;
        BusProvider.post(new DialogShowEvent(true, this));
    }

    /**
     * True only after the content has been measured with a nonzero width and height; before that
     * tryShowAnim does nothing and returns false.
     */
    @Override
    public boolean canShowAnim() {
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        return w > 0 && h > 0;
    }

    /**
     * Turns on clipping and, for a show, animates the clip value over 300 ms with an ease-out
     * cubic curve. For a hide it returns true without animating.
     */
    private boolean tryShowAnim(boolean show, Animation.AnimationListener listener) {
        if (!canShowAnim()) {
            return false;
        }
        //开启裁切动画
        contentView.setClipAnimationEnable(true);

        int h = contentView.getMeasuredHeight();
        if (!show) { //如果是消失动画，则拦截
            return true;
        }
        // A menu above the anchor runs the clip from the full height h down to 0 with
        // bottom-to-top mode, and a menu below runs from 0 up to h. Each frame passes the value to
        // setDrawingClip, then redraws and relayouts the content.
        if (!bottom) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(h, 0).setDuration(300);
            contentView.setFromBottomToTop(true);
            valueAnimator.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.00f, 0.34f, 1.00f));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    contentView.setDrawingClip(value);
                    contentView.invalidate();
                    contentView.requestLayout();
                }
            });
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, h).setDuration(300);
            contentView.setFromBottomToTop(false);
            valueAnimator.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.00f, 0.34f, 1.00f));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    contentView.setDrawingClip(value);
                    contentView.invalidate();
                    contentView.requestLayout();
                }
            });
            valueAnimator.start();
        }
        return true;
    }

    public DislikeManager.State getState() {
        return state;
    }


    /**
     * Back presses and outside touches arrive here and share dismiss's logging rules.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    /**
     * Fixes the width for wide screens. When the screen is wider than the maximum dialog width
     * plus twice the outside padding, the page area takes that maximum width, aligned right;
     * otherwise it stretches between both edges. Example: a 1080 px screen, 30 px padding and a
     * 900 px maximum give 960 < 1080, so the width is a fixed 900 px.
     */
    @Override
    public void initDislikeDialog() {
        //适配平板
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        int dislikeDialogWidth = res.getDimensionPixelSize(R.dimen.dislike_dialog_max_width);
        if (UIUtils.getScreenWidth(mContext) > res.getDimensionPixelSize(R.dimen.list_item_horizontal_outside_padding) * 2 + dislikeDialogWidth) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.width = dislikeDialogWidth;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        mainLayout.setLayoutParams(layoutParams);
    }

    private void setItems() {
        initDislikeDialog();
    }

    /**
     * Only records the flag; an unchanged value returns early.
     */
    public void tryRefreshTheme(boolean nightMode) {
        if (this.isNight == nightMode) {
            return;
        }
        this.isNight = nightMode;
    }

    /**
     * 外部调用这个方法表明，不需要箭头
     */
    public void setArrowGone() {
        // Called when the menu cannot fit next to the anchor and is shifted away from it, so the
        // arrows would no longer point at the anchor.
        topArrow.setVisibility(View.GONE);
        bottomArrow.setVisibility(View.GONE);
    }

    public boolean isDisposed() {
        return mDisposed;
    }

    /**
     * The flag is set before dismiss so that dismiss sees it and skips the cancel event.
     */
    public void setDisposed(boolean disposed) {
        mDisposed = disposed;
        dismiss();
    }

    /**
     * Report-only mode: a single report page with its header hidden, and the flipper set up for
     * one page. Without a model builder the page array stays null and createPage returns null.
     */
    private void onlyInitReportPages() {
        pageFlipper = mainLayout;
        if (mModelBuilder != null) {
            mModelBuilder.resetSelect();

            //这里只需要举报页面
            dislieDialogPages = new DislikeDialogPage[1];
            DislikeReportPageView reportPage = new DislikeReportPageView(mContext, pageFlipper, mModelBuilder.getReportItems(), this);
            reportPage.hideReportHead(true);
            dislieDialogPages[0] = reportPage;
            pageFlipper.init(1, this, true);
        }
    }

    /**
     * Page indexes here must match the toPage targets in onDislikeItemSelect: 0 is the main list
     * from build(), 1 is the report page and 2 is the filter page. The filter page is told whether
     * any report items exist.
     */
    private void initPages() {
        pageFlipper = mainLayout;
        if (mModelBuilder != null) {
            mModelBuilder.resetSelect();
            boolean hasReportItems = mModelBuilder.getReportItems() != null && mModelBuilder.getReportItems().size() > 0;
            dislieDialogPages = new DislikeDialogPage[3];
            dislieDialogPages[0] = new DislikeIndexPageView(mContext, mModelBuilder.build(), this);
            dislieDialogPages[1] = new DislikeReportPageView(mContext, pageFlipper, mModelBuilder.getReportItems(), this);
            dislieDialogPages[2] = new DislikeFilterPageView(mContext, pageFlipper, mModelBuilder.getFilterWords(), hasReportItems, this);
            pageFlipper.init(3, this, true);
        }
    }

    /**
     * Returns null when no pages were built or the index is outside the array, so callers can skip
     * missing pages.
     */
    private DislikeDialogPage getPage(int pageIndex) {
        if (dislieDialogPages == null) {
            return null;
        }
        if (dislieDialogPages.length > 0 && pageIndex < dislieDialogPages.length && pageIndex >= 0) {
            return dislieDialogPages[pageIndex];
        }
        return null;
    }

    @Override
    public View createPage(int pageIndex) {
        DislikeDialogPage dialogPage = getPage(pageIndex);
        if (dialogPage != null) {
            return dialogPage.createView();
        }
        return null;
    }

    /**
     * Resizes the page area from the last page's height to the target page's height over 300 ms.
     * Before animating it re-measures placement for the projected content height, which is the
     * current height plus the difference. measureDialogPositionSecond can set fit to false but
     * never back to true, so the check below catches the first time a page change stops the menu
     * from fitting. When that happens, the arrows are hidden and the menu slides by the change in
     * stored offset.
     */
    private void animToPage(final int pageIndex) {
        final boolean preTop = state.top;
        final float currentX = contentView.getX();
        final float currentY = contentView.getY();

        final int startHeight = pageFlipper.getPageHeight(lastPage);
        final int endHeight = pageFlipper.getPageHeight(pageIndex);

        boolean preFit = state.fit;
        int preYOffset = state.yOffset;
        this.measureDialogPositionSecond(getHeight() + endHeight - startHeight);

        int yOffset = 0;
        if (preFit && !state.fit) {  //fit变了
            setArrowGone();
            yOffset = state.yOffset - preYOffset;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight).setDuration(300);
        valueAnimator.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.00f, 0.34f, 1.00f));

        final int finalYOffset = yOffset;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
                layoutParams.height = value;
                mainLayout.setLayoutParams(layoutParams);
                // Equal heights would make the percent below divide by zero, so only the height is
                // applied.
                if (endHeight == startHeight) {
                    return;
                }
                // Fraction of the height change done so far. Example: going from 300 to 500, a
                // value of 400 gives 0.5.
                float percent = (float) (Math.abs(value - startHeight) * 1.0 / Math.abs(endHeight - startHeight));
                // Above the anchor with no extra shift, the menu moves up by exactly its growth so
                // its bottom stays in place: at 400 of 300→500 it moves up 100. Below the anchor
                // it grows downward and moves only when a shift is needed.
                if (preTop) {
                    if (finalYOffset != 0) {
                        moveTo(currentX, currentY + finalYOffset * percent);
                    } else {
                        moveTo(currentX, currentY - (value - startHeight));
                    }
                } else {
                    if (finalYOffset != 0) {
                        moveTo(currentX, currentY + finalYOffset * percent);
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Notifies the target page, turns clipping off so the height animation is not cut by the
     * reveal clip, and starts the transition; a missing page skips all of it.
     */
    @Override
    public void beforeToPage(final int pageIndex) {
        DislikeDialogPage dislikeDialogPage = getPage(pageIndex);
        if (dislikeDialogPage != null) {
            dislikeDialogPage.afterPage();
            contentView.setClipAnimationEnable(false);
            animToPage(pageIndex);
        }
    }

    @Override
    public void onPageCreated(int pageIndex, int width, int height) {
    }

    @Override
    public void afterToPage(int lastPage) {
        this.lastPage = lastPage;
    }


    /**
     * The callback gets the first chance; if it consumes the click, nothing else happens and
     * mHasSelectReason stays false. Otherwise the item id selects the path. Ids 1 and 3 open the
     * report and filter pages. Ids 0, 2 and 6 send a dislike or filter action and close. Id 4 only
     * closes, and id 5 opens the ad panel.
     */
    @Override
    public boolean onDislikeItemSelect(DislikeViewItemBean itemBean) {
        //先回调一次，如果没处理，那么就用默认的处理
        if (mCallback != null && mCallback.onDislikeItemClick(itemBean)) {
            return true;
        }
        mHasSelectReason = true;
        switch (itemBean.getId()) {
            case 1:
                DislikeEventHelper.eventDislikeEnterReport(mCallback, mCategory, mLogPb, mIsFeed);
                pageFlipper.toPage(1);
                return true;
            // Plain dislike with no filter words. Unlike the other closing paths, this case falls
            // through and returns false after acting.
            case 0: {
                DislikeReportAction reportAction = new DislikeReportAction(0);
                reportAction.dislikeParamsModel = mCallback.getDislikeParams(null);
                onDislikeOrReportAction(reportAction);
                DislikeEventHelper.eventDislikeItem(mCallback, mCategory, mLogPb, mIsFeed);
                setDisposed(true);
                dismissWithAnim();
                break;
            }
            case 3:
                DislikeEventHelper.eventDislikeEnterFilter(mCallback, mCategory, mIsFeed);
                pageFlipper.toPage(2);
                return true;
            // Blocks one user filter word with action type 3. The logged event depends on whether
            // the item's dislike type is unfollow-user, and for unfollow the id is reduced to the
            // part after its first colon. With no filter user the case returns false without
            // acting.
            case 2: {
                FilterWord filterWord = itemBean.getFilterUser();
                if (filterWord != null) {
                    filterWord.isSelected = true;
                    DislikeReportAction filterAction = new DislikeReportAction(3);
                    List<FilterWord> filterWordList = new ArrayList<>();
                    filterWordList.add(filterWord);
                    filterAction.dislikeParamsModel = mCallback.getDislikeParams(filterWordList);
                    onDislikeOrReportAction(filterAction);
                    if (itemBean.getDislikeType() == DislikeViewItemBean.DISLIKE_TYPE_UNFOLLOW_USER) {
                        DislikeEventHelper.eventUnFollow(mCallback, convertFilterWordIdToUserId(filterWord.id), mCategory, "41", mLogPb);
                    } else {
                        DislikeEventHelper.eventRtDislikeBlock(mCallback, mCategory, mLogPb, mIsFeed, filterWord.id);
                    }
                    setDisposed(true);
                    dismissWithAnim();
                    return true;
                }
                break;
            }
            case 4:
                setDisposed(true);
                dismissWithAnim();
                return true;
            // The panel's confirm sends a plain dislike and closes the menu, while its cancel only
            // closes it. The ad data is null when there is no callback.
            case 5: {
                //"控制广告数量&不感兴趣"
                JSONObject magicData = mCallback != null ? mCallback.getAdMagicData() : null;
                AdMagicOperationHelper.showAdMagicOperationPanel(mContext, magicData, new AlertDialogHelper.CallBackListener() {
                    @Override
                    public void confirm() {
                        DislikeReportAction reportAction = new DislikeReportAction(0);
                        reportAction.dislikeParamsModel = mCallback.getDislikeParams(null);
                        onDislikeOrReportAction(reportAction);
                        setDisposed(true);
                        dismissWithAnim();
                    }

                    @Override
                    public void cancel() {
                        setDisposed(true);
                        dismissWithAnim();
                    }

                    @Override
                    public void mobEvent() {
                    }
                });
                return true;
            }
            // Same as the user block, but with the item's forum filter word and without an event;
            // it returns false when the forum word is absent.
            case 6: {
                FilterWord filterWordForum = itemBean.getFilterForum();
                if (filterWordForum != null) {
                    filterWordForum.isSelected = true;
                    DislikeReportAction filterAction = new DislikeReportAction(3);
                    List<FilterWord> filterWordList = new ArrayList<>();
                    filterWordList.add(filterWordForum);
                    filterAction.dislikeParamsModel = mCallback.getDislikeParams(filterWordList);
                    onDislikeOrReportAction(filterAction);
                    setDisposed(true);
                    dismissWithAnim();
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onReportItemSelect(ReportItem reportItem, List<ReportItem> allItems) {
        DislikeReportAction action = new DislikeReportAction(1);
        reportItem.isSelected = true;
        if (mCallback != null) {
            ReportParamsModel reportParams = mCallback.getReportParams();
            if (reportParams != null) {
                reportParams.setReportItems(allItems);
                reportParams.setCategory(mCategory);
                action.reportParamsModel = reportParams;
            }
        }
        onDislikeOrReportAction(action);
        if (!onlyShowReport) {
            //只显示举报页时不打点
            DislikeEventHelper.eventRtReport(mCallback, mCategory, mLogPb, mIsFeed, reportItem.content);
        }
        setDisposed(true);
        dismissWithAnim();
        return true;
    }

    @Override
    public boolean onPublishCustomReport(String custom) {
        DislikeReportAction action = new DislikeReportAction(2);
        if (mCallback != null) {
            ReportParamsModel reportParams = mCallback.getReportParams();
            if (reportParams != null) {
                reportParams.setReportContent(custom);
                reportParams.setReportItems(null);
                reportParams.setCategory(mCategory);
                action.reportParamsModel = reportParams;
            }
            DislikeParamsModel paramsModel = mCallback.getDislikeParams(null);
            action.dislikeParamsModel = paramsModel;
        }

        onDislikeOrReportAction(action);
        DislikeEventHelper.eventRtDislikeSpitslot(mCallback, mCategory, mLogPb, mIsFeed, custom);
        mDisposed = true;
        return true;
    }

    /**
     * When the callback's dislike parameters carry no filter words, the selection history is put
     * into them, so the dislike request always names what was chosen.
     */
    @Override
    public boolean onFilterItemSelect(FilterWord filterSet, List<FilterWord> selectedHistory) {
        filterSet.isSelected = true;
        DislikeReportAction action = new DislikeReportAction(4);
        if (mCallback != null) {
            DislikeParamsModel dialogReturnValue = mCallback.getDislikeParams(selectedHistory);
            if (dialogReturnValue != null && dialogReturnValue.getFilterWords() == null) {
                dialogReturnValue.setFilterWords(selectedHistory);
            }
            action.dislikeParamsModel = dialogReturnValue;
        }
        onDislikeOrReportAction(action);
        DislikeEventHelper.eventRtFilterItem(mCallback, mCategory, mLogPb, mIsFeed, filterSet.id, filterSet.name);
        setDisposed(true);
        dismissWithAnim();
        return true;
    }

    /**
     * Central sender for all actions. A true result from onPreDislikeClick cancels everything and
     * returns false. Otherwise the dislike request and the report request are sent, each only when
     * its parameters are present, and then onDislikeResult receives the action. With no callback
     * nothing is sent.
     */
    @Override
    public boolean onDislikeOrReportAction(DislikeReportAction action) {
        if (mCallback != null) {
            if (mCallback.onPreDislikeClick(action)) {
                return false;
            }
            if (action.dislikeParamsModel != null) {
                DislikeReportHelper.dislike(mContext, action.dislikeParamsModel);
            }
            if (action.reportParamsModel != null) {
                DislikeReportHelper.report(action.reportParamsModel);
            }
            mCallback.onDislikeResult(action);
            return true;
        }
        return false;
    }


    /**
     * Closes this menu before opening the comment dialog, so only one of the two is on screen; the
     * event is logged between the two steps.
     */
    @Override
    public boolean onClickReportEdit() {
        setDisposed(true);
        dismissWithAnim();
        DislikeEventHelper.eventDislikeMenuSpitslotClick(mCallback, mCategory, mIsFeed);
        ReportCommentDialog dialog = new ReportCommentDialog(mContext, mCallback, mIsFeed);
        dialog.setItemSelectListener(this);
        dialog.setCategory(mCategory);
        dialog.show();
        boolean handled;
        // Same VdsAgent check chain as in showAt, here applied to the newly shown comment dialog.
        if (VdsAgent.isRightClass("com/ss/android/article/dislike/ui/ReportCommentDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        } else {
            handled = false;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/ReportCommentDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/ReportCommentDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/ReportCommentDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return true;
    }

    /**
     * Shows the top arrow when the menu sits below the anchor and the bottom arrow when it sits
     * above, then relayouts so the content accounts for the change.
     */
    @Override
    public void toggle(boolean top) {
        UIUtils.setViewVisibility(topArrow, top ? View.VISIBLE : View.GONE);
        UIUtils.setViewVisibility(bottomArrow, top ? View.GONE : View.VISIBLE);
        contentView.requestLayout();
    }

    /**
     * Zero before layout; callers fall back to the bottom arrow's height in that case.
     */
    private int getTopArrowHeight() {
        return topArrow.getHeight();
    }

    /**
     * Returns the laid-out width only, which is zero before layout; unlike getBottomArrowWidth it
     * does not measure.
     */
    private int getTopArrowWidth() {
        if (topArrow == null) {
            return 0;
        }
        return topArrow.getWidth();
    }

    //向左翻转
    private void flipTopArrow(boolean toLeft) {
        if (topArrow == null) {
            return;
        }
        if (toLeft) {
            topArrow.setScaleX(-1.0f);
        } else {
            topArrow.setScaleX(1.0f);
        }
    }

    /**
     * Measures the arrow with unspecified specs when it has not been laid out yet, so the edge
     * clamp in adjustDialogPosition gets a real width.
     */
    private int getBottomArrowWidth() {
        if (bottomArrow == null) {
            return 0;
        }
        int width = bottomArrow.getWidth();
        if (width == 0) {
            bottomArrow.measure(0, 0);
            width = bottomArrow.getMeasuredWidth();
        }
        return width;
    }

    //向左翻转
    private void flipBottomArrow(boolean toLeft) {
        if (bottomArrow == null) {
            return;
        }
        if (toLeft) {
            bottomArrow.setScaleX(-1.0f);
        } else {
            bottomArrow.setScaleX(1.0f);
        }
    }

    private int getBottomHeight() {
        return bottomArrow.getHeight();
    }


    /**
     * Re-decides placement for a projected content height during page changes. It writes only
     * bottom, state.top, state.fit and state.yOffset, and never touches the arrows or the view
     * position. It returns early when there is no callback, no bounds or no state.
     */
    private void measureDialogPositionSecond(int measuredHeight) {
        if (mCallback == null) {
            return;
        }
        ReturnValue returnValue = mCallback.onDialogChangePosition();
        if (returnValue == null) {
            return;
        }
        int heightUpper;
        int heightLower;
        DislikeManager.State state = getState();
        if (state == null) {
            return;
        }
        //禁用掉回调
        setCallback(null);
        int[] anchorLocation = new int[2];
        mAnchor.getLocationOnScreen(anchorLocation);
        UIUtils.getScreenWidth(mContext);
        int screenHeight = UIUtils.getScreenHeight(mContext);
        int statusBarHeight = UIUtils.getStatusBarHeight(mContext);
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarHeight = 0;
        }
        //这些都是竖屏模式下的变量
        int anchorXToCenter;
        int yToAnchor;
        int yToScreenTop;
        int yToScreenBottom;
        int itemHeight;
        anchorXToCenter = mAnchor.getWidth() + mAnchor.getPaddingLeft() - mAnchor.getPaddingRight();
        anchorXToCenter /= 2;
        yToAnchor = anchorLocation[1];
        yToScreenTop = anchorLocation[1];
        itemHeight = mAnchor.getHeight();
        // Space above and below the anchor is measured inside the list when the callback reports
        // its position and height. Example: anchor at 800, item 200, list at 100 with height 1600
        // give 700 below and 700 above. Otherwise the callback's up and bottom bounds are clamped
        // to the status bar and the screen, and the whole screen is used if they cross.
        if (returnValue.listLocalY > 0 && returnValue.listHeight > 0) {
            yToScreenBottom = returnValue.listLocalY + returnValue.listHeight - yToScreenTop - itemHeight;
            yToScreenTop = yToScreenTop - returnValue.listLocalY;
        } else {
            heightUpper = Math.max(returnValue.upBound, statusBarHeight);
            heightLower = Math.min(screenHeight, returnValue.bottomBound);
            if (heightUpper >= heightLower) {
                heightUpper = statusBarHeight;
                heightLower = screenHeight;
            }
            yToScreenBottom = heightLower - yToScreenTop - itemHeight;
            yToScreenTop = yToScreenTop - heightUpper;
        }
        int minInterval = mContext.getResources().getDimensionPixelSize(R.dimen.new_dislike_dialog_tobar_space);
        int yOffset;
        // After the first show, a menu already below stays below. A menu that was above, or one
        // being shown for the first time, goes below only when there is strictly more room there.
        if (yToScreenBottom > yToScreenTop || !(state.firstShow || state.top)) {
            bottom = true;
            yOffset = yToAnchor + itemHeight - statusBarHeight;
            int height = getTopArrowHeight() > 0 ? getTopArrowHeight() : getBottomHeight();
            // If the room is not enough for the height plus the minimum gap, the offset is pulled
            // back by the shortfall plus an arrow height. Example: room 700, height 750, gap 20
            // and arrow 30 give a shift of 100 and fit false.
            if (yToScreenBottom <= measuredHeight + minInterval) {
                yOffset = yOffset - (measuredHeight + minInterval - yToScreenBottom + height);
                state.fit = false;
            }
            state.top = false;
        } else {
            bottom = false;
            int height = getTopArrowHeight() > 0 ? getTopArrowHeight() : getBottomHeight();
            yOffset = yToAnchor - measuredHeight - statusBarHeight;
            if (yToScreenTop <= measuredHeight + minInterval) {
                state.fit = false;
                yOffset = yOffset + (measuredHeight + minInterval - yToScreenTop + height);
            }
            state.top = true;
        }
        state.yOffset = yOffset;
    }

    /**
     * Runs on the first focus change to place the menu relative to the anchor. It picks the side
     * with more room, aims the arrow, handles the no-fit case and then shows the menu. It returns
     * before setting mHasAdjustPos when bounds, state or the anchor are missing, so a later focus
     * change tries again.
     */
    private void adjustDialogPosition() {
        ReturnValue returnValue = mCallback.onDialogChangePosition();
        if (returnValue == null) {
            return;
        }
        if (state == null || mAnchor == null) {
            return;
        }
        mHasAdjustPos = true;

        int[] anchorLocation = new int[2];
        mAnchor.getLocationOnScreen(anchorLocation);
        int screenWidth = UIUtils.getScreenWidth(mContext);
        int screenHeight = UIUtils.getScreenHeight(mContext);
        int statusBarHeight = UIUtils.getStatusBarHeight(mContext);
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarHeight = 0;
        }
        //这些都是竖屏模式下的变量
        int anchorXToCenter;
        int yToAnchor;
        int yToScreenTop;
        int yToScreenBottom;
        int itemHeight;

        // Distance from the anchor's center to the screen's right edge, used as the arrows' right
        // offset. Example: screen 1080, anchor at x 900 and width 120 give 1080 - 60 - 900 = 120.
        anchorXToCenter = screenWidth
                - (mAnchor.getWidth() + mAnchor.getPaddingLeft() - mAnchor.getPaddingRight()) / 2
                - anchorLocation[0];
        yToAnchor = anchorLocation[1];
        yToScreenTop = anchorLocation[1];
        itemHeight = mAnchor.getHeight();

        if (returnValue.listLocalY > 0 && returnValue.listHeight > 0) {
            yToScreenBottom = returnValue.listLocalY + returnValue.listHeight - yToScreenTop - itemHeight;
            yToScreenTop = yToScreenTop - returnValue.listLocalY;
        } else {
            int t = Math.max(returnValue.upBound, statusBarHeight);
            int b = Math.min(screenHeight, returnValue.bottomBound);
            if (t >= b) {
                t = statusBarHeight;
                b = screenHeight;
            }

            yToScreenBottom = b - yToScreenTop - itemHeight;
            yToScreenTop = yToScreenTop - t;
        }
        int minInterval = mContext.getResources().getDimensionPixelSize(R.dimen.new_dislike_dialog_tobar_space);

        int yOffset;
        // Ties go above the anchor; the menu goes below only when there is strictly more room
        // below.
        if (yToScreenBottom > yToScreenTop) {//菜单显示在条目下面
            toggle(true);
            yOffset = yToAnchor + itemHeight - statusBarHeight;
            // Near the left edge the offset plus the arrow width would exceed the screen width, so
            // the offset is clamped to screen width minus arrow width and the arrow is mirrored.
            if (anchorXToCenter + getTopArrowWidth() > screenWidth) {
                //调整顶部图片位置
                anchorXToCenter = screenWidth - getTopArrowWidth();
                flipTopArrow(true);
            } else {
                flipTopArrow(false);
            }

            setIndicatorRightMarginForUp(anchorXToCenter);//显示列表后才能计算出宽高
            int height = getTopArrowHeight() > 0 ? getTopArrowHeight() : getBottomHeight();
            // The menu fits only when the room exceeds its height plus the minimum gap. Otherwise
            // the arrows are hidden and the menu is pulled up by the shortfall plus an arrow
            // height, so it stays on screen.
            if (yToScreenBottom > getHeight() + minInterval) {
                state.fit = true;
            } else {
                setArrowGone();
                yOffset = yOffset - (getHeight() + minInterval - yToScreenBottom + height);
                state.fit = false;
            }
            bottom = true;
            state.top = false;
        } else {//显示到条目上面,条目的整个内容应该可见
            //调整底部图片位置
            if (anchorXToCenter + getBottomArrowWidth() > screenWidth) {
                anchorXToCenter = screenWidth - getBottomArrowWidth();
                flipBottomArrow(true);
            } else {
                flipBottomArrow(false);
            }
            setIndicatorRightMarginForDown(anchorXToCenter);//显示列表后才能计算出宽高
            toggle(false);
            bottom = false;
            int dislikeHeight = getHeight();
            int height = getTopArrowHeight() > 0 ? getTopArrowHeight() : getBottomHeight();
            // Above the anchor the top edge is the anchor's top minus the menu height; in the
            // no-fit case it is pushed down by the shortfall plus an arrow height.
            yOffset = yToAnchor - dislikeHeight - statusBarHeight;
            if (yToScreenTop > dislikeHeight + minInterval) {//整个菜单会显示在条目的上面
                state.fit = true;
            } else {
                state.fit = false;
                setArrowGone();
                yOffset = yOffset + (dislikeHeight + minInterval - yToScreenTop + height);
            }
            state.top = true;
        }
        // Width is set again now that placement is known, and the wrapper becomes visible just
        // before showing.
        initDislikeDialog();
        wrapView.setVisibility(View.VISIBLE);
        // Only the first placement uses the animated showAt. Later placements show without
        // animation when the menu is above and are only recorded when it is below. In both cases
        // the offset is stored and firstShow is cleared.
        if (state.firstShow) {
            showAt(0, yOffset);
        } else if (state.top) {
            showAt(0, yOffset, state.yOffset);
        }
        state.yOffset = yOffset;
        state.firstShow = false;
    }

    /**
     * 华为凹口屏适配
     */
    private void adaptConcaveDevices(Context context) {
        // Lets the window draw into the cutout when ConcaveScreenUtils reports a concave screen.
        if (context == null) {
            return;
        }
        if (ConcaveScreenUtils.isHWConcaveScreen(context)) {
            ConcaveScreenUtils.setFullScreenWindowLayoutInDisplayCutout(getWindow());
        }
    }

    /**
     * Keeps the part after the first colon: "abc:123" gives "123". With no colon, indexOf returns
     * -1, the index becomes 0 and the whole string is returned. A trailing colon makes the index
     * equal the length, so "abc:" comes back unchanged. Null or empty input gives an empty string.
     */
    private String convertFilterWordIdToUserId(String id) {
        if (StringUtils.isEmpty(id)) {
            return "";
        }
        int index = id.indexOf(":") + 1;
        if (index < id.length()) {
            return id.substring(index);
        }
        return id;
    }


    /**
     * Callers reach this after setDisposed(true), which has already dismissed the dialog; the
     * content view's callback set in init also lands here.
     */
    public void dismissWithAnim() {
    }

}
