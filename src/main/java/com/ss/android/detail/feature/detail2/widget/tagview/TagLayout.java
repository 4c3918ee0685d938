/*
 * Holds tag chips in a flowing row and builds the individual tag views placed in it. addTagView
 * adds a child, restyles it when it is a TextView according to the current layout type, and
 * attaches an optional click listener, so setLayoutType must be called before tags are added to
 * take effect on them. The static factories build standalone tags: an impression-tracked chip, a
 * small chip and a gallery-styled chip. ImpressionTextView forwards every ImpressionView callback
 * to its own ImpressionHelper and registers itself with the impression manager only when onAdd is
 * called.
 */
package com.ss.android.detail.feature.detail2.widget.tagview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.impression.Impression;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionHelper;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.article.common.model.detail.ArticleInfo;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.article.api.R;
import com.bytedance.services.detail.api.IArticleService;
import com.ss.android.article.base.feature.app.impression.TTImpressionManager;
import com.ss.android.common.autolayout.AutoUtils;
import com.ss.android.common.view.BezierRoundedRectDrawable;

import org.jetbrains.annotations.NotNull;

public class TagLayout extends FlowLayout {
    public static final int LAYOUT_TYPE_GALLERY = 1;
    public static final int LAYOUT_TYPE_NORMAL = 0;
    /**
     * Read only by updateBgColors at the moment a TextView is added, so changing it later does not
     * restyle children already in the layout.
     */
    private int mLayoutType = 0;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view is added first and then styled, so a TextView always ends up with this layout's
     * colors and background whatever the factory set; other view types get no styling, and a null
     * listener leaves any listener already on the view in place.
     */
    public void addTagView(View view, View.OnClickListener onClickListener) {
        addView(view);
        if (view instanceof TextView) {
            updateBgColors((TextView) view);
        }

        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public void refreshTheme() {

    }

    /**
     * mLayoutType = LAYOUT_TYPE_GALLERY 表示使用gallery的文本样式
     * 默认为0，表示使用普通的文本样式
     */
    public void setLayoutType(int mLayoutType) {
        // Negative values are ignored and the previous type is kept; any non-negative value other
        // than LAYOUT_TYPE_GALLERY, for example 2, is styled as normal by updateBgColors.
        if (mLayoutType >= 0) {
            this.mLayoutType = mLayoutType;
        }
    }

    /**
     * Sets only text, 14sp size, centering, padding and a 28dp height; colors and background are
     * applied later by addTagView, and impressions are registered only when the caller invokes
     * onAdd.
     */
    public static ImpressionTextView makeTagView(final Context context, final ArticleInfo.Tag tag,
                                                 @NotNull final TTImpressionManager impressionManager, @NotNull final ImpressionGroup impressionGroup) {
        ImpressionTextView view = new ImpressionTextView(context, tag, impressionManager, impressionGroup);
        view.setText(tag.wordsContent);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        // Horizontal padding goes through AutoUtils scaling, while the height on the next lines is
        // a plain dp-to-pixel conversion.
        view.setPadding(AutoUtils.scaleValue(30), 0, AutoUtils.scaleValue(30), 0);
        int height = (int) UIUtils.dip2Px(context, 28);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Fully styled on its own, using the same color selector and background that updateBgColors
     * applies for the normal layout type, at 12sp with a 20dp height and 10dp side padding.
     */
    public static TextView makeSmallTagView(final Context context, String name) {
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) UIUtils.dip2Px(context, 10), 0, (int) UIUtils.dip2Px(context, 10), 0);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) UIUtils.dip2Px(context, 20)));
        textView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi2_selector));
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_bg));
        return textView;
    }

    public static TextView makeGalleryTagView(final Context context, String name) {
        TextView textView = new TextView(context);
        textView.setText(name);
        // When the service is not available, the text keeps the default TextView size.
        IArticleService service = ServiceManager.getService(IArticleService.class);
        if (service != null) {
            textView.setTextSize(service.getDetailSettingsService().getGalleryDetailTagFontSize());
        }
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) UIUtils.dip2Px(context, 8), 0, (int) UIUtils.dip2Px(context, 8), 0);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int) UIUtils.dip2Px(context, 22)));
        textView.setTextColor(context.getResources().getColorStateList(R.color.ssxinheihui4));
        // An 8dp-radius rounded rectangle; the SRC_IN color filter keeps the shape's coverage and
        // replaces its color with the filter color.
        BezierRoundedRectDrawable drawable = new BezierRoundedRectDrawable(UIUtils.dip2Px(context, 8));
        drawable.setColorFilter(0x33FFFFFF, PorterDuff.Mode.SRC_IN);
        textView.setBackgroundDrawable(drawable);
        return textView;
    }

    /**
     * Mirrors the styling of makeSmallTagView for the normal type and of makeGalleryTagView for
     * the gallery type, creating a separate drawable for each gallery view.
     */
    private void updateBgColors(TextView textView) {
        Context context = getContext();
        if (mLayoutType != LAYOUT_TYPE_GALLERY) {
            textView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi2_selector));
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_bg));
        } else {
            textView.setTextColor(context.getResources().getColorStateList(R.color.ssxinheihui4));
            BezierRoundedRectDrawable drawable = new BezierRoundedRectDrawable(UIUtils.dip2Px(context, 8));
            drawable.setColorFilter(0x33FFFFFF, PorterDuff.Mode.SRC_IN);
            textView.setBackgroundDrawable(drawable);
        }
    }

    public static class ImpressionTextView extends TextView implements ImpressionView {
        private ArticleInfo.Tag mTag;
        private final TTImpressionManager mImpressionManager;
        private final ImpressionGroup mImpressionGroup;
        private ImpressionHelper mImpressionHelper;

        public ImpressionTextView(final Context context, ArticleInfo.Tag tag, @NotNull final TTImpressionManager impressionManager,
                                  @NotNull final ImpressionGroup impressionGroup) {
            super(context);
            mTag = tag;
            mImpressionManager = impressionManager;
            mImpressionGroup = impressionGroup;
            // The helper wraps this view, and every ImpressionView method below delegates to it.
            mImpressionHelper = new ImpressionHelper(this);
        }

        public ArticleInfo.Tag getWordTag() {
            return mTag;
        }

        /**
         * Registers this view with the manager under the stored group and tag; nothing in this
         * class calls it, so whoever adds the view must.
         */
        public void onAdd() {
            mImpressionManager.bindImpression(mImpressionGroup, mTag, this);
        }

        @Override
        public void bindImpression(final Impression impression) {
            mImpressionHelper.bindImpression(impression);
        }

        @Override
        public void resumeImpression() {
            mImpressionHelper.resumeImpression();
        }

        @Override
        public void pauseImpression() {
            mImpressionHelper.pauseImpression();
        }

        @Override
        public void onDataRefreshed() {
            mImpressionHelper.onDataRefreshed();
        }

        @Override
        public boolean isAttached() {
            return mImpressionHelper.isAttached();
        }
    }
}
