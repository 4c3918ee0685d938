/*
 * Shows one labelled row: a title TextView and a description TextView inflated from
 * view_line_sale_info, plus an optional icon in img_separate_copy. The constructors end in
 * initAttrs, which reads title, description and title width and finds the views that every setter
 * later uses. A caller then picks a display mode through a setter: plain text, clickable jump
 * text, copyable text, text with a tips popup, or a single-line link. The copy, tips and link
 * modes share the one icon slot, so the last of them called decides its image and click action.
 */
package com.bytedance.ad.business.sale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.ad.utils.SystemUtils;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.ad.widget.tips.TipPopup;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class SaleInfoView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private TextView descView;
    private View contentView;
    private Context context;
    /**
     * Title column width in pixels, from the attribute or dpToPx(60) by default; the copy, tips
     * and link modes subtract it from the screen width to size the description.
     */
    private float titleWidth;


    /**
     * attrs is null, so initAttrs finds no attribute values, writes ' - ' as the description and
     * applies the default title width before title and width are set here. The titleWidth field
     * keeps that default, so the max-width math in later setters does not use width.
     */
    public SaleInfoView(Context context, String title, int width) {
        this(context, null);

        titleView.setText(title);
        titleView.setWidth(width);

    }

    public SaleInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleInfoView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SaleInfoView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.context = context;
        initAttrs(context, attrs);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3418).isSupported) {
            return;
        }

        // Attribute indices: 2 = title, 0 = description, 1 = title width
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SaleInfoView);
        String title = ta.getString(2);
        String desc = ta.getString(0);
        titleWidth = ta.getDimension(1, ScreenUtils.dpToPx(60));
        ta.recycle();

        //布局解析
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the row becomes a child of this FrameLayout and contentView is
        // this container, which the later findViewById calls search.
        contentView = inflater.inflate(R.layout.view_line_sale_info, this, true);

        titleView = contentView.findViewById(R.id.tv_title);
        titleView.setWidth((int) titleWidth);

        if (title != null) {
            titleView.setText(title);
        }

        descView = contentView.findViewById(R.id.tv_desc);

        if (desc != null) {
            descView.setText(desc);
        } else {
            // A missing description shows ' - ' with spaces, unlike the '-' that showEmptyContent
            // writes.
            descView.setText(" - ");
        }
    }

    public void setTextContent(String content) {
       if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3417).isSupported) {
            return;
        }

        // Null or empty content leaves the current text as it is, so this setter never clears the
        // row.
        if (!TextUtils.isEmpty(content)) {
            descView.setText(content);
        }
    }


    public void setJumpContent(String content, OnClickListener skipClick) {
        if (PatchProxy.proxy(new Object[]{content, skipClick}, this, changeQuickRedirect, false, 3415).isSupported) {
            return;
        }

        // Empty content falls back to the '-' placeholder and sets no listener, so a listener from
        // an earlier call stays on descView.
        if (TextUtils.isEmpty(content)) {
            showEmptyContent();
            return;
        }
        // Blue text, an arrow drawable after it and vertical centring mark the description as a
        // link, and the whole TextView becomes the click target for skipClick.
        descView.setIncludeFontPadding(false);
        descView.setText(content);
        descView.setTextColor(ContextCompat.getColor(context, R.color.blue_4));
        Drawable img = ContextCompat.getDrawable(context, R.drawable.arrow_right_blue);
        descView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        descView.setGravity(Gravity.CENTER_VERTICAL);
        descView.setOnClickListener(skipClick);
    }


    public void setCopyContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3414).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showEmptyContent();
            return;
        }

        descView.setText(content);

        // Leaves room for the title and a further dpToPx(110): with a screen width of 1080,
        // titleWidth 180 and dpToPx(110) returning 330, the description may grow to 570 pixels.
        int width = (int) (ScreenUtils.getScreenWidth(context) - titleWidth - ScreenUtils.dpToPx(110));
        descView.setMaxWidth(width);

        ImageView imageView = contentView.findViewById(R.id.img_separate_copy);

        Drawable img = ContextCompat.getDrawable(context, R.drawable.icon_copy_tag);
        imageView.setImageDrawable(img);
        imageView.setVisibility(VISIBLE);
        // The lambda captures this call's content, so a later call installs a new listener
        // carrying the new text.
        imageView.setOnClickListener((view) -> onCopyIconClick(content, view));
    }

    private void onCopyIconClick(String content, View view) {
        if (PatchProxy.proxy(new Object[]{content, view}, this, changeQuickRedirect, false, 3416).isSupported) {
            return;
        }

        copyToClipboard(content);
    }

    public void setShowTipsContent(String content, String tips) {
        if (PatchProxy.proxy(new Object[]{content, tips}, this, changeQuickRedirect, false, 3420).isSupported) {
            return;
        }

        // Unlike the other modes, empty content does not return here, so a tips icon can still
        // appear beside the '-' placeholder.
        if (TextUtils.isEmpty(content)) {
            showEmptyContent();
        } else {
            descView.setText(content);
        }

        // Without tips the icon slot is left as it was, keeping any image and listener from an
        // earlier call.
        if (TextUtils.isEmpty(tips)) {
            return;
        }

        int width = (int) (ScreenUtils.getScreenWidth(context) - titleWidth - ScreenUtils.dpToPx(110));
        descView.setMaxWidth(width);

        ImageView imageView = contentView.findViewById(R.id.img_separate_copy);
        Drawable img = ContextCompat.getDrawable(context, R.drawable.icon_question);
        imageView.setImageDrawable(img);
        imageView.setVisibility(VISIBLE);
        imageView.setOnClickListener((view) -> showTips(tips, imageView, view));
    }

    private void showTips(String tips, ImageView imageView, View view) {
        if (PatchProxy.proxy(new Object[]{tips, imageView, view}, this, changeQuickRedirect, false, 3412).isSupported) {
            return;
        }

        TipPopup.create(context, tips).showAsDropDown(imageView, 0, ScreenUtils.dpToPx(5));
    }

    public void setLinkContent(String content, OnClickListener skipClick) {
        if (PatchProxy.proxy(new Object[]{content, skipClick}, this, changeQuickRedirect, false, 3421).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showEmptyContent();
            return;
        }

        int width = (int) (ScreenUtils.getScreenWidth(context) - titleWidth - ScreenUtils.dpToPx(110));
        descView.setText(content);
        descView.setTextColor(ContextCompat.getColor(context, R.color.blue_4));
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setMaxWidth(width);

        // No drawable is set here, so the icon shows whatever the layout or an earlier copy or
        // tips call put there; tapping it copies the link, while tapping the text runs skipClick.
        ImageView imageView = contentView.findViewById(R.id.img_separate_copy);
        imageView.setVisibility(VISIBLE);
        imageView.setOnClickListener((view) -> onCopyLinkClick(content, view));

        descView.setOnClickListener(skipClick);
    }

    private void onCopyLinkClick(String content, View view) {
        if (PatchProxy.proxy(new Object[]{content, view}, this, changeQuickRedirect, false, 3413).isSupported) {
            return;
        }

        copyToClipboard(content);
    }

    private void showEmptyContent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3419).isSupported) {
            return;
        }
        descView.setText("-");
        // Colour is reset because the jump and link modes turn the text blue.
        descView.setTextColor(ContextCompat.getColor(context, R.color.color_main_text));
    }

    private void copyToClipboard(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3411).isSupported) {
            return;
        }

        SystemUtils.copyToClipboard(context, text);
        ToastUtils.showToast(context, "已复制");
    }
}
