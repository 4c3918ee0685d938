/*
 * A reusable list row in one of three forms chosen by lineType: 0 is a plain row with an optional
 * icon, right text and arrow, 1 a row with a SwitchButton and a description below it, 2 a row that
 * toggles a collapsed state when tapped. Rows from XML pick the form in loadAttributes; the two
 * code constructors set lineType and call the matching init method. Each init inflates its layout
 * into this view and keeps descView, plus switchButton or arrowView. Several setters check
 * lineType or these fields and do nothing when they don't fit the current form.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.ad.crm.R;

/**
 * 可复用的信息列表item
 */
public class ListLineView extends ConstraintLayout {
    /**
     * Form of the row: 0 common, 1 switch, 2 collapsible; setters read it to ignore calls meant
     * for another form.
     */
    private int lineType;

    // for common,switch,collapse
    public ListLineView(Context context) {
        // Null attrs skip loadAttributes, so this constructor inflates nothing; the code
        // constructors rely on that and inflate afterwards.
        this(context, null);
    }

    // 普通列表
    public ListLineView(Context context, Drawable imgLeftLabel, String descContent,
                        boolean hasClick, String title, boolean hasBottomLine) {
        this(context, null);
        // Set after delegating because the attribute path never ran; only XML can give form 2.
        this.lineType = 0;
        initCommonLine(context, imgLeftLabel, descContent, hasClick, title, hasBottomLine);
    }

    // 开关列表
    public ListLineView(Context context, boolean hasSwitch, String descTitle, String title,
                        boolean hasBottomLine) {
        this(context, null);
        this.lineType = 1;
        initSwitchLine(context, hasSwitch, descTitle, title, hasBottomLine);
    }

    public ListLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            loadAttributes(context, attrs);
        }
    }

    public ListLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ListLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View rootView;
    private ImageView arrowView;
    private TextView descView;
    /**
     * Starts false, so a collapsible row first shows its expanded text and icon.
     */
    private boolean collapsed = false;
    private SwitchButton switchButton;
    private OnSwitchListener collapseListener = null;

    /**
     * Missing attributes give form 0, clickable, switch off and a bottom line; a lineType outside
     * 0–2 inflates nothing, leaving an empty row.
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListLineView);

        lineType = typedArray.getInt(2, 0);
        Drawable leftLabel = typedArray.getDrawable(0);
        boolean hasClick = typedArray.getBoolean(4, true);
        boolean hasSwitch = typedArray.getBoolean(5, false);
        String descContent = typedArray.getString(1);
        String title = typedArray.getString(6);
        boolean hasBottomLine =
                typedArray.getBoolean(3, true);

        typedArray.recycle();

        if (TextUtils.isEmpty(title)) {
            throw new NullPointerException("title should not be null");
        }
        if (lineType == 0) {
            initCommonLine(context, leftLabel, descContent, hasClick, title, hasBottomLine);
        } else if (lineType == 1) {
            initSwitchLine(context, hasSwitch, descContent, title, hasBottomLine);
        } else if (lineType == 2) {
            initCollapsibleLine(context, leftLabel, descContent, title, hasBottomLine);
        }
    }

    // 开关列表
    public void initSwitchLine(Context context, boolean hasSwitch, String descTitle, String title,
                               boolean hasBottomLine) {
        // As with the other forms, inflate returns this view, so rootView and this are the same
        // view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_line_switch, this, true);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        descView = rootView.findViewById(R.id.tv_bottom_desc);
        if (TextUtils.isEmpty(descTitle)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(descTitle);
        }

        // Looked up on this view rather than rootView; both are the same view.
        switchButton = findViewById(R.id.switch_btn);
        switchButton.setOpened(hasSwitch);
        View bottomLineView = rootView.findViewById(R.id.view_bottom_line);
        bottomLineView.setVisibility(hasBottomLine ? VISIBLE : GONE);
    }

    // 普通列表
    public void initCommonLine(Context context, Drawable imgLeftLabel, String descContent,
                               boolean hasClick, String title, boolean hasBottomLine) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_line_common, this, true);
        // A clickable row gets the selector background and the right arrow; otherwise it is plain
        // white without the arrow.
        if (hasClick) {
            rootView.setBackgroundResource(R.drawable.common_item_selector);
        } else {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        }
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        ImageView imgLeft = rootView.findViewById(R.id.img_left_label);
        if (imgLeftLabel != null) {
            imgLeft.setVisibility(VISIBLE);
            imgLeft.setImageDrawable(imgLeftLabel);
        } else {
            imgLeft.setVisibility(GONE);
        }

        descView = rootView.findViewById(R.id.tv_right_desc);
        if (TextUtils.isEmpty(descContent)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(descContent);
        }
        rootView.findViewById(R.id.img_right_arrow).setVisibility(hasClick ? VISIBLE : GONE);
        rootView.findViewById(R.id.view_bottom_line).setVisibility(hasBottomLine ? VISIBLE : GONE);
    }

    // 可折叠
    private void initCollapsibleLine(Context context, Drawable leftLabel, String descContent,
                                     String title, boolean hasBottomLine) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_line_collapsible, this, true);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        ImageView imgLeft = rootView.findViewById(R.id.img_left_label);
        if (leftLabel != null) {
            imgLeft.setVisibility(VISIBLE);
            imgLeft.setImageDrawable(leftLabel);
        } else {
            imgLeft.setVisibility(GONE);
        }

        descView = rootView.findViewById(R.id.tv_right_desc);
        arrowView = rootView.findViewById(R.id.img_arrow_collapse);
        // Applies the starting state to the text and arrow; at this point no listener is set.
        setCollapsed(collapsed);
        rootView.findViewById(R.id.view_bottom_line).setVisibility(hasBottomLine ? VISIBLE : GONE);

        // Tapping the row toggles the state; setOnLineClickListener is ignored for this form by
        // its lineType check.
        rootView.setOnClickListener(this::onTitleClick);
    }

    /**
     * 标题点击
     *
     * @param v
     */
    private void onTitleClick(View v) {
        // 改变状态，随后更新UI
        setCollapsed(!collapsed);
    }

    public void setCollapsed(boolean collapsed) {
        // Only initCollapsibleLine sets arrowView, so for other forms this returns early.
        if (arrowView == null || descView == null) {
            return;
        }
        // Collapsed shows "展开" with the fold icon, expanded shows "收起" with the unfold icon.
        if (collapsed) {
            descView.setText("展开");
            arrowView.setImageResource(R.drawable.icon_fold);
        } else {
            descView.setText("收起");
            arrowView.setImageResource(R.drawable.icon_unfold);
        }

        // The listener is told before the field changes, and also when the new value equals the
        // current one.
        if (collapseListener != null) {
            collapseListener.onSwitch(collapsed);
        }
        this.collapsed = collapsed;
    }

    public void setOnCollapseChangeListener(OnSwitchListener listener) {
        this.collapseListener = listener;
    }

    /**
     * 普通列表可点击时设置
     *
     * @param listener 监听
     */
    public void setOnLineClickListener(OnClickListener listener) {
        // Only plain rows accept an outside click listener.
        if (lineType != 0) {
            return;
        }
        if (rootView != null) {
            rootView.setOnClickListener(listener);
        }
    }

    public void setSwitchChecked(boolean isChecked) {
        // Only switch rows have a switch; the call is ignored for other forms.
        if (lineType != 1) return;
        if (switchButton != null) {
            switchButton.setOpened(isChecked);
        }
    }

    /**
     * 开关动作被捕获，设置是否禁用
     * @param isDisable 是否禁用
     */
    public void setDisableOperationSwitch(boolean isDisable) {
        // Only switch rows have the cover view, so other forms return here.
        if (lineType != 1 || switchButton == null) return;
        View bottomCoverView = rootView.findViewById(R.id.cover_view);
        if (isDisable) {
            bottomCoverView.setVisibility(VISIBLE);
            // The empty handler makes the cover clickable, so taps on it stop there rather than
            // passing to views beneath.
            bottomCoverView.setOnClickListener(ListLineView::onCoverClicked);
            bottomCoverView.setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
            // White at 40% alpha washes out whatever the cover sits over.
            bottomCoverView.setAlpha(0.4f);
        } else {
            bottomCoverView.setVisibility(GONE);
        }
    }

    public void setOnSwitchChangeListener(OnSwitchListener listener) {
        if (lineType != 1) return;
        if (switchButton != null) {
            // Replaces any earlier state listener; the listener given here is called on each
            // toggle, so it must not be null.
            switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchButton view) {
                    listener.onSwitch(true);
                }

                @Override
                public void toggleToOff(SwitchButton view) {
                    listener.onSwitch(false);
                }
            });
        }
    }

    public void setDescContent(String content) {
        if (descView != null) {
            // Shows the text even when init hid it for being empty; on a collapsible row the next
            // setCollapsed overwrites it.
            descView.setVisibility(VISIBLE);
            descView.setText(content);
        }

    }

    public void setTitle(String title) {
        // Needs a layout to be inflated; a row built without attrs and without an init has no
        // title view.
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    /**
     * Does nothing; it serves only as the cover's click handler.
     */
    private static void onCoverClicked(View view){

    }

    /**
     * Shared by switch toggles and collapse changes; true means switched on or collapsed.
     */
    public interface OnSwitchListener {
        void onSwitch(boolean state);
    }
}
