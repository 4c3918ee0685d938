/*
 * A checkable list row made of a check box inside a clickable container plus a text label,
 * inflated from a layout and sized from XML attributes. The constructor inflates the layout and
 * looks up the children first, then applies attributes, then wires the check box, because both
 * later steps use those child fields. Check changes can come from a container tap, from
 * setChecked, or from a label tap when text clicks are enabled. Each of these flows through
 * onCheckedChanged, which shows or hides the check icon and then notifies the registered
 * OnItemCheckedChangeListener.
 */
package com.tt.miniapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tt.miniapp.AppResources;
import com.tt.miniapphost.entity.NativeUIParamsEntity;
import com.tt.miniapphost.util.DensityUtils;

/**
 * Registers itself as the check box's listener, so the icon's visibility follows the check box
 * state.
 */
public class CheckItemView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * Row height in pixels, also written into this view's own layout params.
     */
    private int itemHeight;
    /**
     * Label size in pixels, as read from attributes.
     */
    private int itemTextSize;
    private int itemTextColor;
    private String itemName;

    private View itemView;
    private View checkBoxContainer;
    private CheckBox checkBox;
    private TextView itemNameView;
    /**
     * Foreground check mark that is visible only while checked; the box's background changes
     * separately through its state list.
     */
    private ImageView checkIcon;
    private int itemCheckBoxSize;
    private OnItemCheckedChangeListener onCheckedChangeListener;

    /**
     * When true, a click on the label toggles the check box; it starts false, so by default only
     * the check box area toggles.
     */
    private boolean textClickCheckable = false;

    public CheckItemView(Context context) {
        this(context,null);
    }

    public CheckItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root and attaching returns the root itself, so itemView is
        // this CheckItemView and its layout params are the ones its parent uses.
        itemView = LayoutInflater.from(context).inflate(AppResources.layout.microapp_m_view_check_item, this);
        checkBoxContainer = itemView.findViewById(AppResources.id.microapp_m_fl_item_checkbox);
        checkBox = (CheckBox) itemView.findViewById(AppResources.id.microapp_m_cb_item);
        itemNameView = (TextView) itemView.findViewById(AppResources.id.microapp_m_tv_item_name);
        checkIcon = (ImageView) itemView.findViewById(AppResources.id.microapp_m_iv_item_check_fg);

        // Must run after the lookups above, because it resizes and styles those children.
        applyAttributes(context, attrs);

        setupCheckBox();
        // Default label listener; setTextClickListener replaces it, after which textClickCheckable
        // no longer has any effect.
        itemNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(textClickCheckable) {
                    // toggle flips the checked state, so onCheckedChanged runs just as it does for
                    // a tap on the box.
                    checkBox.toggle();
                }
            }
        });
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.microapp_m_CheckItemView);
        if (typedArray != null) {
            // Defaults used when an attribute is absent: a 48dp row, 16sp text, the black color
            // resource and a 24dp check box, each converted to pixels.
            itemHeight = typedArray.getDimensionPixelSize(AppResources.styleable.microapp_m_CheckItemView_microapp_m_item_height,
                    (int) DensityUtils.dpToPx(context, 48.0F));
            itemTextSize = typedArray.getDimensionPixelSize(AppResources.styleable.microapp_m_CheckItemView_microapp_m_item_text_size,
                    DensityUtils.spToPx(context, 16.0F));
            itemTextColor = typedArray.getColor(AppResources.styleable.microapp_m_CheckItemView_microapp_m_item_text_color,
                    context.getResources().getColor(AppResources.color.microapp_m_black));
            itemName = typedArray.getString(AppResources.styleable.microapp_m_CheckItemView_microapp_m_item_name);
            itemCheckBoxSize = typedArray.getDimensionPixelSize(AppResources.styleable.microapp_m_CheckItemView_microapp_m_item_checkbox_size,
                    (int) DensityUtils.dpToPx(context, 24.0F));
            // Recycled only after every value has been read; the array must not be touched after
            // this call.
            typedArray.recycle();

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // When no parent has set params yet, full-width LinearLayout params are created;
            // setItemHeight later relies on them being of the LinearLayout type.
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            } else {
                layoutParams.height = itemHeight;
            }
            itemView.setLayoutParams(layoutParams);

            itemNameView.setTextColor(itemTextColor);
            // The unit is pixels because itemTextSize has already been converted to pixels.
            itemNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            itemNameView.setText(itemName);

            layoutParams = checkBox.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(itemCheckBoxSize, itemCheckBoxSize);
            } else {
                layoutParams.width = itemCheckBoxSize;
                layoutParams.height = itemCheckBoxSize;
            }
            checkBox.setLayoutParams(layoutParams);
            //如果不大于14dp，就让选中图标比复选框小4dp
            int iconSize;
            // Worked example at density 2: a 28px (14dp) box gives a 28 - 8 = 20px icon, while the
            // default 48px (24dp) box gives a 48px icon.
            if (itemCheckBoxSize <= DensityUtils.dpToPx(context, 14.0F)) {
                iconSize = (int) (itemCheckBoxSize - DensityUtils.dpToPx(context, 4.0F));
            } else {
                iconSize = itemCheckBoxSize;
            }
            layoutParams = checkIcon.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(iconSize, iconSize);
            } else {
                layoutParams.width = iconSize;
                layoutParams.height = iconSize;
            }
            checkIcon.setLayoutParams(layoutParams);
        }
    }

    private void setupCheckBox() {
        // The checked background is an oval filled with the host theme color. Color.parseColor
        // throws IllegalArgumentException if that string is not a valid color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor(NativeUIParamsEntity.getInstance().getThemeColor()));
        Drawable unchecked = getContext().getResources().getDrawable(AppResources.drawable.microapp_m_cb_unchecked_2);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The checked entry is added first, because StateListDrawable picks the first matching
        // entry: the oval is shown when checked and the unchecked drawable otherwise.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, gradientDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        checkBox.setBackground(stateListDrawable);

        // The container forwards its clicks to the check box, so the whole container area acts as
        // the toggle and fires onCheckedChanged.
        findViewById(AppResources.id.microapp_m_fl_item_checkbox).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.performClick();
            }
        });

        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * Sets the label from a string resource; neither overload updates itemName, which keeps the
     * attribute value.
     */
    public void setItemName(int idRes) {
        itemNameView.setText(idRes);
    }

    public void setItemName(String text) {
        itemNameView.setText(text);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Expects this view's layout params to be LinearLayout.LayoutParams, such as those created in
     * applyAttributes or given by a LinearLayout parent.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        LinearLayout.LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.height = itemHeight;
        itemView.setLayoutParams(layoutParams);
    }

    public float getItemTextSize() {
        return itemTextSize;
    }

    /**
     * The single-argument setTextSize reads this value in sp, whereas applyAttributes applies
     * itemTextSize as raw pixels.
     */
    public void setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
        itemNameView.setTextSize(itemTextSize);
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        itemNameView.setTextColor(itemTextColor);
    }

    public int getItemCheckBoxSize() {
        return itemCheckBoxSize;
    }

    /**
     * Sets both the box and the check icon to the same square size, without the 4dp reduction that
     * applyAttributes uses for small boxes. Both params must be FrameLayout.LayoutParams.
     */
    public void setItemCheckBoxSize(int checkBoxSize) {
        itemCheckBoxSize = checkBoxSize;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) checkBox.getLayoutParams();
        layoutParams.width = itemCheckBoxSize;
        layoutParams.height = itemCheckBoxSize;

        FrameLayout.LayoutParams iconLayoutParams = (FrameLayout.LayoutParams) checkIcon.getLayoutParams();
        iconLayoutParams.width = itemCheckBoxSize;
        iconLayoutParams.height = itemCheckBoxSize;
        checkBox.setLayoutParams(layoutParams);
        checkIcon.setLayoutParams(iconLayoutParams);
    }

    public void setOnCheckedChangeListener(OnItemCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onItemCheckedChanged(this, checked);
        }
    }

    public boolean isItemChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setCheckBoxVisible(boolean visible) {
        // INVISIBLE keeps the box's space so the label does not shift; turning off clickability
        // stops the container from forwarding clicks while the box is hidden.
        checkBoxContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        checkBoxContainer.setClickable(visible);
    }

    public void setTextClickCheckable(boolean textClickCheckable) {
        if (this.textClickCheckable != textClickCheckable) {
            this.textClickCheckable = textClickCheckable;
        }
    }

    public void setTextClickListener(View.OnClickListener listener) {
        // Replacing the label listener removes the toggle listener set in the constructor;
        // clearing the flag keeps it in line with that.
        this.textClickCheckable = false;
        itemNameView.setOnClickListener(listener);
    }

    /**
     * Receives the row itself and the new state, after the icon's visibility has already been
     * updated.
     */
    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(CheckItemView checkItemView, boolean isChecked);
    }
}
