/*
 * Lays out tag chips in a single row and, when they do not all fit, shortens a chip and appends a
 * count chip so the row ends within the available width. setLabels rebuilds the child views from
 * entities and adds the count chip last. onMeasure then walks labelViews from left to right and
 * fills visibleLabelViews with the chips that fit, possibly resizing one of them through its
 * layout params. onLayout places only that list, side by side at the top padding, so a measure
 * pass must run before layout.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.ad.business.sale.entity.LabelEntity;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签 ViewGroup
 */
public class LabelView extends ViewGroup {
    /**
     * Checked by PatchProxy at the start of every method here except the constructors. When a call
     * reports isSupported, the method returns at once, with the proxied result where it has one,
     * and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context the label TextViews are created with.
     */
    private Context context;

    /**
     * Holds the labels that onMeasure works on, in order. Every pass starts from all of them, and
     * onLayout places only the views onMeasure put into visibleLabelViews.
     */
    private ArrayList<View> labelViews;
    /**
     * Count chip built by setLabels. It is not in labelViews, so onMeasure adds it to
     * visibleLabelViews only when a label fails to fit. setLabels leaves it as it is when it takes
     * the empty path.
     */
    private View moreLabelView;
    /**
     * Rebuilt on each measure pass that has labels; its order is the left-to-right order onLayout
     * uses.
     */
    private ArrayList<View> visibleLabelViews;
    /**
     * 4dp in pixels, used both as each chip's horizontal padding and as the start margin between
     * chips.
     */
    private int labelSpacing;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so both lists and the spacing exist before any measure
     * or setLabels call.
     */
    public LabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        labelViews = new ArrayList<>();
        visibleLabelViews = new ArrayList<>();

        labelSpacing = ScreenUtils.dpToPx(4);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 4566).isSupported) {
            return;
        }
        // With no labels the default ViewGroup measuring is used, and visibleLabelViews keeps
        // whatever it held before.
        if (labelViews.isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Cleared so that each pass picks the visible chips afresh.
        visibleLabelViews.clear();
        // 自己的宽和高
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 已经使用的控件总宽度
        int sumWidth = 0;
        // 上一个已添加标签的宽度
        int lastLabelWidth = 0;

        // 自己的可用宽度
        int remainWidth = width - getPaddingLeft() - getPaddingRight();

        // 手动计算高度
        int maxHeight = 0;

        // 超出个数的标签
        int moreLabelWidth = 0;
        // The count chip is measured first, so its width including margins is known when deciding
        // whether it still fits after the last accepted chip.
        if (moreLabelView != null) {
            LayoutParams moreLabelParams = moreLabelView.getLayoutParams();
            if (moreLabelParams instanceof MarginLayoutParams) {
                measureChildWithMargins(moreLabelView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) moreLabelParams;
                moreLabelWidth += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            } else {
                measureChild(moreLabelView, widthMeasureSpec, heightMeasureSpec);
            }
            moreLabelWidth += moreLabelView.getMeasuredWidth();
        }

        // 所有标签的总宽度
        int totalLabelWidth = 0;
        // Greedy left-to-right pass that accepts each label strictly fitting in the space left.
        // The first label that does not fit ends the loop after one of the cases below resizes a
        // chip or adds the count chip.
        for (int i = 0; i < labelViews.size(); i++) {
            View labelView = labelViews.get(i);
            if (labelView.getVisibility() == View.GONE) {
                continue;
            }

            // 测算每个标签的宽高和上次标签使用之后剩余的可用总宽度
            LayoutParams labelParams = labelView.getLayoutParams();
            int labelWidth = 0;
            if (labelParams instanceof MarginLayoutParams) {
                // 只有当控件的布局参数是 Margin 类型的时候才能获取到其上下左右的 margin 属性
                measureChildWithMargins(labelView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) labelParams;
                // 手动计算标签宽度
                labelWidth += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            } else {
                measureChild(labelView, widthMeasureSpec, heightMeasureSpec);
            }
            labelWidth += labelView.getMeasuredWidth();

            // Height counts every label measured so far, including the one that ends the row, but
            // not the count chip or vertical margins.
            maxHeight = Math.max(labelView.getMeasuredHeight(), maxHeight);

            // Example: with 300 px usable after padding and chips of 90 and 100 already accepted
            // (sumWidth 190), this leaves 110.
            int remainTotalLabelWidthAfterLastLabel = remainWidth - sumWidth;

            // The comparison is strict, so a label exactly as wide as the remaining space goes to
            // the overflow cases.
            if (remainTotalLabelWidthAfterLastLabel > labelWidth) {
                // 如果剩余标签可用宽度大于当前标签的宽度，则添加当前标签

                // 更新已使用宽度
                sumWidth += labelWidth;
                totalLabelWidth = sumWidth;
                visibleLabelViews.add(labelView);
                lastLabelWidth = labelWidth;
            } else {
                // Index 0 is the first label in the list. Its width is set to the whole usable
                // width so its single-line, end-ellipsized text is cut to fit. The new width stays
                // in its layout params for later passes until setLabels creates new views.
                if (i == 0) {
                    // 如果是第一个标签，并且宽度超出总宽度，则把第一个标签的宽度设置为剩余的最大宽度
                    // 也许 labelView 的 LayoutParams 不是 MarginLayoutParams
                    labelView.getLayoutParams().width = remainWidth;
                    if (labelParams instanceof MarginLayoutParams) {
                        measureChildWithMargins(labelView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    } else {
                        measureChild(labelView, widthMeasureSpec, heightMeasureSpec);
                    }
                    visibleLabelViews.add(labelView);
                    totalLabelWidth = remainWidth;
                    break;
                } else {
                    // The last label has no hidden labels after it. When the remaining space is
                    // wider than the count chip, the label is shortened to that space instead of
                    // making room for the count chip.
                    if (i == labelViews.size() - 1) {
                        // 如果是最后一个标签
                        if (remainTotalLabelWidthAfterLastLabel > moreLabelWidth) {
                            // 剩余宽度大于 more 标签时，把最后一个标签缩短到剩余宽度
                            labelView.getLayoutParams().width = remainTotalLabelWidthAfterLastLabel;
                            if (labelParams instanceof MarginLayoutParams) {
                                measureChildWithMargins(labelView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                            } else {
                                measureChild(labelView, widthMeasureSpec, heightMeasureSpec);
                            }
                            visibleLabelViews.add(labelView);

                            totalLabelWidth = remainWidth;
                            break;
                        } else {
                            // 当剩余宽度小于 more 标签时

                            // 获取上一个标签
                            int index = visibleLabelViews.size() - 1;
                            // Shrinks the previously accepted chip so that it and the count chip
                            // fill the row. With 300 usable, sumWidth 280, a last chip of 80 and a
                            // count chip of 40, it becomes 300 - (200 + 40) = 60. getChildAt takes
                            // the visible list's size minus one as a child index.
                            if (index >= 0) {
                                View lastFlashLabelView = getChildAt(index);
                                // 缩短上一个标签，腾出空间容纳 more 标签
                                lastFlashLabelView.getLayoutParams().width = remainWidth - (sumWidth - lastLabelWidth + moreLabelWidth);
                                if (lastFlashLabelView.getLayoutParams() instanceof MarginLayoutParams) {
                                    measureChildWithMargins(lastFlashLabelView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                                } else {
                                    measureChild(lastFlashLabelView, widthMeasureSpec, heightMeasureSpec);
                                }
                                visibleLabelViews.add(moreLabelView);
                                totalLabelWidth = remainWidth;
                            }
                            break;
                        }
                    } else {
                        // 不是最后一个标签时，不需要进行该操作

                        // 但是需要把 more 标签加入进去
                        if (remainTotalLabelWidthAfterLastLabel > moreLabelWidth) {
                            // Enough room remains, so the count chip follows the accepted chips
                            // unchanged and the row width grows by the count chip's width.
                            visibleLabelViews.add(moreLabelView);
                            totalLabelWidth = sumWidth + moreLabelWidth;
                        } else {
                            int index = visibleLabelViews.size() - 1;
                            // Not even the count chip fits, so the previous chip is narrowed by
                            // the same formula as in the last-label case before the count chip is
                            // added.
                            if (index >= 0) {
                                // more 标签可以显示，需要先将前一个标签的大小修改
                                View lastFlashLabelView = getChildAt(index);
                                lastFlashLabelView.getLayoutParams().width = remainWidth - (sumWidth - lastLabelWidth + moreLabelWidth);
                                if (lastFlashLabelView.getLayoutParams() instanceof MarginLayoutParams) {
                                    measureChildWithMargins(lastFlashLabelView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                                } else {
                                    measureChild(lastFlashLabelView, widthMeasureSpec, heightMeasureSpec);
                                }
                                visibleLabelViews.add(moreLabelView);
                                totalLabelWidth = remainWidth;
                            }
                        }
                        // A label that does not fit stops the pass, and later labels stay out of
                        // visibleLabelViews.
                        break;
                    }
                }

            }
        }

        // 测量布局，确定自己的宽和高
        int realWidth;
        int realHeight;
        // For AT_MOST and UNSPECIFIED the size comes from the chosen chips without padding. For
        // example, with AT_MOST 300 and chips of 90 and 100 accepted, the view measures 190 wide
        // and as tall as the tallest label.
        if (widthMode == MeasureSpec.EXACTLY) {
            // 如果指定了布局的宽度，就使用 match_parent 的宽度
            realWidth = width;
        } else {
            // 否则使用布局里面的控件的实际使用的宽度
            realWidth = totalLabelWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            realHeight = height;
        } else {
            // 如果布局的高度不是精确值，那么就使用测量布局里面的控件的实际使用的高度
            realHeight = maxHeight;
        }
        // 定义自己的宽和高
        this.setMeasuredDimension(realWidth, realHeight);
    }

    /**
     * Places visibleLabelViews in one row starting at the top-left padding, each chip after the
     * previous one's margins and width.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{(byte) (changed ? 1 : 0), l, t, r, b}, this, changeQuickRedirect, false, 4567).isSupported) {
            return;
        }
        //标记需要摆放子控件的左上角坐标
        final int paddingLeft = getPaddingLeft();
        int left = paddingLeft;
        int top = getPaddingTop();

        // An empty list, as before any measure pass with labels, leaves the children where they
        // were.
        if (visibleLabelViews.isEmpty()) {
            return;
        }
        // A child that an earlier pass placed but this one did not pick keeps no place.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }

        for (int i = 0; i < visibleLabelViews.size(); i++) {
            final View labelView = visibleLabelViews.get(i);
            if (labelView.getVisibility() == View.GONE) {
                continue;
            }

            // 摆放childView的位置
            int leftMargin = 0;
            int rightMargin = 0;
            int topMargin = 0;
            LayoutParams layoutParams = labelView.getLayoutParams();
            // Labels at index 0 carry the plain default params that addView supplies, so their
            // margins count as zero here.
            if (layoutParams instanceof MarginLayoutParams) {
                //只有当控件的布局参数是 Margin 类型的时候才能获取到其上下左右的 margin 属性
                final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                leftMargin = marginLayoutParams.leftMargin;
                rightMargin = marginLayoutParams.rightMargin;
                topMargin = marginLayoutParams.topMargin;
            }
            int childWidth = labelView.getMeasuredWidth();
            int childHeight = labelView.getMeasuredHeight();
            //摆放子控件
            labelView.layout(left + leftMargin,
                    top + topMargin,
                    left + leftMargin + childWidth + rightMargin,
                    top + topMargin + childHeight);

            //更新摆放控件的左上角位置
            left += leftMargin + childWidth + rightMargin;
        }
    }

    /**
     * Drops all current views and rebuilds them. A null or empty list yields a single placeholder
     * label and no new count chip. Otherwise there is one chip per entity in order, plus a count
     * chip reading "..." followed by the number of entities. addView requests a new layout, so
     * onMeasure then runs over the new labels.
     */
    public void setLabels(List<LabelEntity> labelEntities) {
        if (PatchProxy.proxy(new Object[]{labelEntities}, this, changeQuickRedirect, false, 4569).isSupported) {
            return;
        }
        labelViews.clear();
        removeAllViews();

        if (labelEntities == null || labelEntities.isEmpty()) {
            // 没有标签
            addEmptyLabel();
            return;
        }

        // 标签总数
        int size = labelEntities.size();
        // 循环创建添加标签
        for (int i = 0; i < size; i++) {
            LabelEntity labelEntity = labelEntities.get(i);
            // A null entity ends the whole call: the chips created so far stay, and no count chip
            // is added.
            if (labelEntity == null) {
                return;
            }

            View labelView = createLabelView(labelEntity.getName(), i);
            labelViews.add(labelView);
            addView(labelView);
        }

        // At this point at least one label exists, so the index passed is never 0 and the count
        // chip always gets the start margin.
        moreLabelView = createLabelView("..." + size, labelViews.size());
        addView(moreLabelView);
    }

    /**
     * Appends the placeholder to whatever labels already exist; setLabels calls it only after
     * clearing them.
     */
    public void addEmptyLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4571).isSupported) {
            return;
        }
        View labelView = getEmptyLabelView();
        labelViews.add(labelView);
        addView(labelView);
    }

    /**
     * Plain 12sp gray text with no chip background or padding, unlike the chips from
     * createLabelView.
     */
    private View getEmptyLabelView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4570);
        if (result.isSupported) {
            return (View) result.result;
        }
        TextView label = new TextView(context);
        label.setTextSize(12);
        label.setText(R.string.no_label);
        label.setTextColor(getResources().getColor(R.color.gray_1));
        return label;
    }

    /**
     * Builds one single-line chip that ellipsizes at the end, so a width set in onMeasure cuts its
     * text instead of wrapping it.
     */
    private View createLabelView(String label, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{label, index}, this, changeQuickRedirect, false, 4565);
        if (result.isSupported) {
            return (View) result.result;
        }
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(10);
        labelView.setTextColor(ContextCompat.getColor(context, R.color.gray_4));
        labelView.setBackground(getBackgroundDrawable());
        labelView.setPadding(labelSpacing, ScreenUtils.dpToPx(2),
                labelSpacing, ScreenUtils.dpToPx(2));
        labelView.setSingleLine(true);
        labelView.setEllipsize(TextUtils.TruncateAt.END);

        // 第一个标签不需要 margin
        if (index > 0) {
            // Labels after the first get margin params so onMeasure and onLayout count their
            // margins. Index 0 keeps the default params that addView supplies.
            MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(labelSpacing);
            labelView.setLayoutParams(layoutParams);
        }

        return labelView;
    }

    /**
     * Creates a new drawable on each call, so no two chips share background state.
     */
    private Drawable getBackgroundDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4568);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(getResources().getColor(R.color.appPrimary));
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(2));
        return gradientDrawable;
    }
}
