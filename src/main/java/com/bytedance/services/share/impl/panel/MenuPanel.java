/*
 * A share panel with a font-size setting. A ViewSwitcher toggles between the item list (child 0)
 * and a font seek bar layout (child 1) inflated once from a ViewStub. showDisplaySettingLayout
 * switches to child 1: up to four items of mRecyclerView2 slide sideways, the settings layout
 * scales in, and the cancel button reads "back". onCancelClick switches back while the settings
 * are shown and otherwise uses the inherited cancel handling. Moving the seek bar maps its cursor
 * to a FONT_SIZE constant, stores it through the IPanelFontSize from PanelContent and tells the
 * panel's action callback; day/night changes reapply every setting view.
 */
package com.bytedance.services.share.impl.panel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.IPanelFontSize;
import com.bytedance.services.share.api.panel.IPanelItem;
import com.bytedance.services.share.api.panel.PanelActionItem;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.impl.ui.panel.RangeSeekbar;
import com.ss.android.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

public class MenuPanel extends BasePanel {


    private ViewSwitcher mViewSwitcher;
    private ViewStub mDisplaySettingStub;
    private View mDisplaySettingLayout;
    /**
     * Setting views created so far; onDayNightModeChanged reapplies the value of each one.
     */
    private List<BaseSettingView> mSettingViews;
    /**
     * A positive value replaces the cancel label once in initView and is then set to -1.
     */
    private int mCancelTextId;


    private IPanelFontSize mFontAction;

    /**
     * This constructor leaves mFontAction null, so seek bar moves change nothing and the stored
     * size is not restored into the seek bar.
     */
    public MenuPanel(Activity activity) {
        super(activity);
    }

    public MenuPanel(PanelContent panelContent) {
        super(panelContent);
        mFontAction = panelContent.panelFontSize;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the second row is not visible, the switcher and its divider are hidden entirely.
        if (!UIUtils.isViewVisible(mRecyclerView2)) {
            UIUtils.setViewVisibility(mViewSwitcher, View.GONE);
            UIUtils.setViewVisibility(mContentDivider, View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (mCancelTextId > 0) {
            mCancelBtn.setText(mCancelTextId);
            mCancelTextId = -1;
        }

        // for font setting layout
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        // Makes the first displayed child animate as well.
        mViewSwitcher.setAnimateFirstView(true);
        // Fade in over 600 ms and fade out over 400 ms with deceleration;
        // startDisplaySettingAnimation reuses both.
        AlphaAnimation inAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAnimation.setDuration(600);
        AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAnimation.setInterpolator(new DecelerateInterpolator(2));
        outAnimation.setDuration(400);
        mViewSwitcher.setOutAnimation(outAnimation);
        mViewSwitcher.setInAnimation(inAnimation);
        mDisplaySettingStub = (ViewStub) findViewById(R.id.detail_display_setting_layout);

        //预加载一下
        initDisplaySettingLayoutIfNeed();
    }

    public void showDisplaySettingLayout() {
        initDisplaySettingLayoutIfNeed();
        switchDisplayChild(1);
        mCancelBtn.setText(R.string.back);  //返回
        mIsShareIconClicked = true;
        requestInterruptDissmiss();

    }


    private void switchDisplayChild(int childIndex) {
        mViewSwitcher.setDisplayedChild(childIndex);
        // At most four children animate. With none, the method returns before
        // startDisplaySettingAnimation, so the settings layout gets no scale animation either.
        int len = Math.min(mRecyclerView2.getChildCount(), 4);
        if (len <= 0) {
            return;
        }
        Animator[] animators = new Animator[len];
        // Each item moves half a screen width.
        int distance = UIUtils.getScreenWidth(mContext) / 2;
        // Example: len 3 gives middle 1, so item 0 slides left, item 2 slides right and item 1
        // stays; len 4 gives middle -1, so items 0 and 1 go left and items 2 and 3 go right.
        int middle = len % 2 == 1 ? len / 2 : -1;
        float fromX;
        float toX;
        for (int i = 0; i < len; i++) {
            View child = mRecyclerView2.getChildAt(i);
            float offset = (i < len / 2 ? -1 : 1) * distance;
            fromX = offset;
            toX = 0;
            // Showing the settings moves items from 0 out to the offset; returning to child 0
            // brings them back from the offset to 0.
            if (childIndex != 0) {
                fromX = 0;
                toX = offset;
            }
            if (i != middle) {
                animators[i] = ObjectAnimator.ofFloat(child, "translationX", fromX, toX);
            } else {
                // The middle item gets a zero-distance animator so the array passed to
                // playTogether has no empty slot.
                animators[i] = ObjectAnimator.ofFloat(child, "translationX", 0, 0);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();

        startDisplaySettingAnimation(childIndex);
    }

    private void initDisplaySettingLayoutIfNeed() {
        if (mDisplaySettingLayout == null) {
            // A ViewStub can be inflated only once; the null check stops later calls from
            // inflating again.
            mDisplaySettingLayout = mDisplaySettingStub.inflate();
            initDisplayItem(findViewById(R.id.font_setting_layout));
        }
    }

    private void initDisplayItem(View convertView) {
        if (convertView == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        ImageView leftIcon = (ImageView) convertView.findViewById(R.id.left_icon);
        ImageView rightIcon = (ImageView) convertView.findViewById(R.id.right_icon);
        FrameLayout contentLayout = (FrameLayout) convertView.findViewById(R.id.content_layout);
        // The BaseSettingView constructor calls buildView, so the seek bar is already inflated
        // into contentLayout before setViewValue runs.
        FontSettingView settingView = new FontSettingView(leftIcon, rightIcon, contentLayout, inflater);
        convertView.setTag(settingView);
        settingView.setViewValue();

        if (mSettingViews == null) {
            mSettingViews = new ArrayList<BaseSettingView>();
        }
        mSettingViews.add(settingView);
    }

    private void startDisplaySettingAnimation(int childIndex) {
        // Only index 1 counts as showing; any other index plays the hiding animation.
        boolean visible = childIndex == 1;
        Animation inAnim;
        // Horizontal scale from half to full width about the centre when showing (200 ms), and the
        // reverse when hiding (350 ms).
        float fromXScale = visible ? 0.5f : 1.0f;
        float toXScale = visible ? 1.0f : 0.5f;
        float fromYScale = 1f;
        float toYScale = 1f;
        float pivotXValue = 0.5f;
        float pivotYValue = 0.5f;
        inAnim = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, Animation.RELATIVE_TO_SELF,
                pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
        inAnim.setDuration(visible ? 200 : 350);
        inAnim.setFillEnabled(false);
        AnimationSet aniSet = new AnimationSet(false);
        aniSet.addAnimation(inAnim);
        // The switcher's matching fade runs in the same set, so the settings layout fades while it
        // scales.
        Animation visibleAnim = visible ? mViewSwitcher.getInAnimation() :
                mViewSwitcher.getOutAnimation();
        if (visibleAnim != null) {
            aniSet.addAnimation(visibleAnim);
        }

        // Clears any running animation so that quick toggling starts the new one straight away.
        UIUtils.clearAnimation(mDisplaySettingLayout);
        mDisplaySettingLayout.startAnimation(aniSet);
    }

    @Override
    protected int getLayout() {
        return R.layout.menu_panel;
    }

    @Override
    public boolean onPanelClick(IPanelItem panelItem) {
        if (!isViewValid()) {
            return false;
        }

        // An action item can update this panel before the inherited click handling runs.
        if (panelItem instanceof PanelActionItem) {
            ((PanelActionItem) panelItem).updatePanel(this);
        }

        return super.onPanelClick(panelItem);
    }

    @Override
    protected void onCancelClick() {
        if (!isViewValid()) {
            return;
        }

        // While the settings are shown, cancel acts as back and restores the cancel label.
        if (mViewSwitcher.getDisplayedChild() == 1) {
            switchDisplayChild(0);
            mCancelBtn.setText(R.string.favorite_btn_cancel);  //取消
        } else {
            super.onCancelClick();
        }
    }

    @Override
    protected void onDayNightModeChanged(boolean isDay) {
        super.onDayNightModeChanged(isDay);
        if (mSettingViews != null && !mSettingViews.isEmpty()) {
            for (BaseSettingView view : mSettingViews) {
                view.setViewValue();
            }
        }
    }
    @Override
    public void onFontAction(int action) {

    }


    /**
     * Builds the font seek bar and keeps it in step with the stored font size in both directions.
     */
    class FontSettingView extends BaseSettingView {

        private RangeSeekbar mRangeSeekbar;

        public FontSettingView(ImageView leftIcon, ImageView rightIcon,
                               FrameLayout contentLayout, LayoutInflater inflater) {
            super(leftIcon, rightIcon, contentLayout, inflater);
        }

        @Override
        View buildView(LayoutInflater inflater) {
            mLayoutId = R.layout.font_seek_bar;
            View funView = inflater.inflate(mLayoutId, mFunContainerFrameLayout, true);
            mRangeSeekbar = (RangeSeekbar) funView.findViewById(R.id.font_range_seekbar);
            mRangeSeekbar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {

                @Override
                public void onCursorChanged(int cursor, String tip) {
                    // Cursor positions map to sizes as 0 small, 1 normal, 2 large, 3 extra large.
                    // Any other cursor leaves 0, which equals FONT_SIZE_NORMAL.
                    int fontAction = 0;

                    switch (cursor) {
                        case 0:
                            fontAction = FONT_SIZE_SMALL;
                            break;
                        case 1:
                            fontAction = FONT_SIZE_NORMAL;
                            break;
                        case 2:
                            fontAction = FONT_SIZE_LARGE;
                            break;
                        case 3:
                            fontAction = FONT_SIZE_EXTRA_LARGE;
                            break;

                        default:
                            break;
                    }
                    // With no store, or an unchanged size, nothing is saved and the callback is
                    // not called.
                    if (mFontAction == null || mFontAction.getFontSize() == fontAction) {
                        return;
                    }
                    mFontAction.setFontSize(fontAction);
                    // The callback is skipped once the panel views are no longer valid.
                    if (mPanelContent.onPanelActionCallback != null && isViewValid()) {
                        mPanelContent.onPanelActionCallback.onFontAction(fontAction);
                    }
                }
            });
            return funView;
        }

        @Override
        void setViewValue() {
            super.setViewValue();
            boolean isNightMode = ThemeConfig.isNightModeToggled();
            mLeftIcon.setImageResource(R.drawable.asmall_typebar_details);
            mRightIcon.setImageResource(R.drawable.abig_typebar_details);

            mRangeSeekbar.tryRefreshTheme(isNightMode);
            // The selection is applied on the next layout pass, after the seek bar has been laid
            // out. The listener removes itself first, so it runs once for each setViewValue call.
            mRangeSeekbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRangeSeekbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (mFontAction == null) {
                        return;
                    }
                    // Any unrecognised size falls through to position 1, the normal size.
                    switch (mFontAction.getFontSize()) {
                        case FONT_SIZE_SMALL:
                            mRangeSeekbar.setSelection(0);
                            break;
                        case FONT_SIZE_LARGE:
                            mRangeSeekbar.setSelection(2);
                            break;
                        case FONT_SIZE_EXTRA_LARGE:
                            mRangeSeekbar.setSelection(3);
                            break;
                        case FONT_SIZE_NORMAL:
                        default:
                            mRangeSeekbar.setSelection(1);
                            break;
                    }
                }
            });
        }
    }

    /**
     * The constructor calls the abstract buildView before subclass field initializers run. Fields
     * that buildView assigns, such as mRangeSeekbar, must therefore have no initializer, or it
     * would overwrite them.
     */
    abstract class BaseSettingView {
        protected int mLayoutId = -1;
        protected ImageView mLeftIcon;
        protected ImageView mRightIcon;
        protected FrameLayout mFunContainerFrameLayout;
        protected View mFunView;

        public BaseSettingView(ImageView leftIcon, ImageView rightIcon,
                               FrameLayout contentLayout, LayoutInflater inflater) {
            mLeftIcon = leftIcon;
            mRightIcon = rightIcon;
            mFunContainerFrameLayout = contentLayout;
            mFunView = buildView(inflater);
        }

        abstract View buildView(LayoutInflater inflater);

        void setViewValue() {
        }
    }


    /**
     * These are stored size values, not seek bar positions; for example FONT_SIZE_SMALL is 1 but
     * sits at position 0.
     */
    public static final int FONT_SIZE_LARGE = 2;
    public static final int FONT_SIZE_NORMAL = 0;
    public static final int FONT_SIZE_SMALL = 1;
    public static final int FONT_SIZE_EXTRA_LARGE = 3;

}
