/*
 * Builds a form row from R.layout.view_line_choose: a fixed-width title with an optional red
 * asterisk, a content line that shows either a hint or the chosen value, chips for chosen labels,
 * and a divider. Settings come either from the programmatic constructor or from XML attributes
 * through readAttributes. Both paths end in initView, which inflates the layout and throws when
 * the title is empty. Later setters look their child views up again by id on each call, and label
 * chips placed in a FlowLayout replace the content text while the list is non-empty.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.bytedance.ad.business.sale.entity.LabelEntity;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;

/**
 * 选择器
 */
public class ListChooseView extends RelativeLayout {
    /**
     * Checked by PatchProxy at the start of each method except the constructors. When a call
     * reports isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String title;
    private String hintText;
    private float titleWidth;
    private boolean required;
    private boolean showDivider;
    /**
     * initView sets this to the value inflate returns, which with attachToRoot true is this view
     * itself. The id lookups and the click listener therefore act on the whole row. It stays null
     * until initView has run.
     */
    private View contentView;

    /**
     * Programmatic path: the values are taken as given, with titleWidth in pixels, and initView
     * runs at once, so title must be non-empty.
     */
    public ListChooseView(Context context, String title, String hintText, float titleWidth, boolean required, boolean showDivider) {
        super(context);
        this.context = context;
        this.title = title;
        this.hintText = hintText;
        this.titleWidth = titleWidth;
        this.required = required;
        this.showDivider = showDivider;
        initView();
    }

    public ListChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The XML path; every shorter XML constructor ends here.
     */
    public ListChooseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

        readAttributes(context, attrs);
    }

    /**
     * 读取属性
     *
     * @param context
     * @param attrs
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4576).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListChooseView);

        // Values are read by their position in the ListChooseView styleable array. Defaults are
        // not required, a 70dp title width and a visible divider; title and hint stay null when
        // absent.
        this.title = typedArray.getString(5);
        this.required = typedArray.getBoolean(4, false);
        this.titleWidth = typedArray.getDimension(1, ScreenUtils.dpToPx(70));
        this.showDivider = typedArray.getBoolean(3, true);
        this.hintText = typedArray.getString(0);

        // Recycled before initView, which needs only the copied fields. Calling readAttributes
        // again inflates the layout a second time into this view.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4577).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one makes construction fail.
        if (TextUtils.isEmpty(title)) {
            throw new NullPointerException("title should not be null");
        }
        // 填充布局
        contentView = LayoutInflater.from(context).inflate(R.layout.view_line_choose, this, true);

        // 标题
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        // The float width is truncated to whole pixels.
        tvTitle.setWidth((int) titleWidth);
        if (required) {
            tvTitle.setText(buildTitleWithRequiredMark(context, title));
        } else {
            tvTitle.setText(title);
        }

        // 内容
        TextView text = contentView.findViewById(R.id.tv_content);
        // An empty hint is replaced by the default string and stored in the field, so later resets
        // in setChooseLineContent and setListItemLabels show the default too.
        if (TextUtils.isEmpty(hintText)) {
            hintText = context.getString(R.string.default_choose_hint);
        }
        text.setText(hintText);
        text.setVisibility(VISIBLE);

        // 分割线
        contentView.findViewById(R.id.divide_line).setVisibility(showDivider ? VISIBLE : GONE);

    }

    /**
     * Appends " *" and colours the text from its first occurrence to the end in red. For "Name"
     * the text becomes "Name *" and the span covers positions 4 to 6.
     */
    private SpannableString buildTitleWithRequiredMark(Context context, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title}, this, changeQuickRedirect, false, 4572);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        title += " *";
        SpannableString spannableString = new SpannableString(title);

        int redColor = ContextCompat.getColor(context, R.color.red_1);
        spannableString.setSpan(new ForegroundColorSpan(redColor),
                title.indexOf(" *"),
                title.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * 点击
     *
     * @param listener 监听
     */
    public void setOnItemClick(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4573).isSupported) {
            return;
        }
        // contentView is the row itself, so a tap anywhere on the row reaches the listener.
        contentView.setOnClickListener(listener);
    }

    /**
     * 设置选择列表 item
     *
     * @param content 选中的值
     */
    public void setChooseLineContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 4582).isSupported) {
            return;
        }
        TextView tvContent = contentView.findViewById(R.id.tv_content);

        // 所选结果为空，显示默认颜色的内容
        if (TextUtils.isEmpty(content)) {
            // Empty content resets the line to the stored hint in the input-hint colour; any other
            // text uses the main text colour.
            tvContent.setText(hintText);
            tvContent.setTextColor(getContentTextColor());
        } else {
            tvContent.setText(content);
            tvContent.setTextColor(getHintTextColor());
        }
    }

    /**
     * Switches the row between the hint text and a FlowLayout of chips.
     */
    public void setListItemLabels(List<LabelEntity> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 4581).isSupported) {
            return;
        }
        FlowLayout labelView = contentView.findViewById(R.id.label_view);
        TextView tvContent = contentView.findViewById(R.id.tv_content);

        // The empty case only hides the FlowLayout; its old chips stay in it until the next
        // non-empty call removes them.
        if (labels == null || labels.isEmpty()) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setTextColor(getHintTextColor());
            tvContent.setText(hintText);
            labelView.setVisibility(View.GONE);
            return;
        }

        // Old chips are removed first, so repeated calls replace the chips instead of appending to
        // them.
        labelView.removeAllViews();
        tvContent.setVisibility(View.GONE);
        labelView.setVisibility(View.VISIBLE);
        // 创建 labelView 标签
        addLabelViews(labels, labelView);
    }

    /**
     * 设置内容下的分割线样式
     */
    public void setDividerVisible(boolean show) {
        if (PatchProxy.proxy(new Object[]{(byte) (show ? 1 : 0)}, this, changeQuickRedirect, false, 4579).isSupported) {
            return;
        }
        // Stored so the field matches what the divider shows.
        this.showDivider = show;
        View divideLine = contentView.findViewById(R.id.divide_line);
        divideLine.setVisibility(showDivider ? VISIBLE : GONE);
    }

    /**
     * 添加多个 labelView
     *
     * @param labels    标签列表
     * @param labelView FlowLayout
     */
    private void addLabelViews(List<LabelEntity> labels, FlowLayout labelView) {
        if (PatchProxy.proxy(new Object[]{labels, labelView}, this, changeQuickRedirect, false, 4580).isSupported) {
            return;
        }
        // Creates one chip per label in list order, each with its own background built from that
        // label's colour.
        for (int i = 0; i < labels.size(); i++) {
            LabelEntity site = labels.get(i);
            labelView.addView(createLabelView(site, i));
        }
    }

    /**
     * 创建具体的 labelView
     *
     * @param site 标签
     * @return View
     */
    private View createLabelView(LabelEntity site, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{site, position}, this, changeQuickRedirect, false, 4574);
        if (result.isSupported) {
            return (View) result.result;
        }
        // No layout params are set here, so addView supplies the FlowLayout's defaults.
        TextView view = new TextView(context);
        view.setText(site.getName());
        view.setTextColor(ContextCompat.getColor(context, R.color.black_1));
        view.setTextSize(10);
        view.setBackground(createLabelBackground(site.getColor()));
        view.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(2),
                ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(2));
        view.setSingleLine();

        return view;
    }

    /**
     * 创建标签背景
     *
     * @return Drawable
     */
    private Drawable createLabelBackground(String hex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hex}, this, changeQuickRedirect, false, 4583);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Example: "#ff0000" gives a red fill at alpha (int)(0.1f * 255) = 25, about 10% opacity,
        // and a fully opaque red border as thick as the divider dimension.
        int pColor = parseColor(hex);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(ColorUtils.setAlphaComponent(pColor, (int) (0.1f * 255)));
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(2));
        gradientDrawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen.divide_line_height), pColor);
        return gradientDrawable;
    }

    /**
     * 解析颜色
     *
     * @param hex #ff0000
     * @return 解析失败则返回默认值
     */
    private int parseColor(String hex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hex}, this, changeQuickRedirect, false, 4575);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null or empty strings and strings that Color.parseColor rejects all fall through to the
        // blue_4 resource colour.
        try {
            if (!TextUtils.isEmpty(hex)) {
                return Color.parseColor(hex);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return context.getResources().getColor(R.color.blue_4);
    }

    /**
     * 获取没有选择时内容文字颜色
     */
    private int getContentTextColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4578);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Used by setChooseLineContent when no value is chosen.
        return ContextCompat.getColor(getContext(), R.color.color_input_hint);
    }

    /**
     * 获取已经选择时内容文字颜色
     */
    private int getHintTextColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4584);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Used for chosen values in setChooseLineContent and for the hint in the empty case of
        // setListItemLabels.
        return ContextCompat.getColor(getContext(), R.color.color_main_text);
    }
}
