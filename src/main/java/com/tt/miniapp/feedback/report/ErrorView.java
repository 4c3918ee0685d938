/*
 * A white error screen that shows an icon and a message, followed by a tappable retry link. The
 * constructor inflates the layout and calls setErrorCode(1), so the view starts in the
 * load-failure state. setErrorCode looks up the child views the first time it runs, picks the icon
 * and message from the code, and appends a retry span that is built once and then reused. Taps on
 * that span go to whatever listener was last set through setOnRetrySpanClickListener.
 */
package com.tt.miniapp.feedback.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tt.miniapp.AppResources;

public class ErrorView extends FrameLayout {
    private ImageView iconView;
    private TextView textView;

    private String errorText;
    private SpannableString retrySpan;
    private OnRetrySpanClickListener retryListener;

    public ErrorView(Context context) {
        super(context);

        inflate(context, AppResources.layout.microapp_m_error_view, this);
        setBackgroundColor(Color.WHITE);

        // Calling this from the constructor also caches iconView and textView, so later calls only
        // swap the icon and the message.
        setErrorCode(1);
    }

    public void setErrorCode(int code) {
        if (iconView == null) {
            iconView = findViewById(AppResources.id.microapp_m_iv_icon);
        }
        if (textView == null) {
            textView = findViewById(AppResources.id.microapp_m_tv_text);
            // LinkMovementMethod is what lets the ClickableSpan in the retry text receive taps;
            // without it the link would be drawn but would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 0 shows the network error, any other code the load failure
        if (code != 0) {
            iconView.setImageResource(AppResources.drawable.microapp_m_load_fail);
            errorText = getResources().getString(AppResources.string.microapp_m_load_fail);
        } else {
            iconView.setImageResource(AppResources.drawable.microapp_m_net_exception);
            errorText = getResources().getString(AppResources.string.microapp_m_net_exception);
        }

        // The span is built once and cached. createRetrySpan reads textView's text size, so it
        // must run after textView has been looked up above.
        if (retrySpan == null) {
            retrySpan = createRetrySpan();
        }

        // The result is "<message> <retry text>", with only the retry part styled as a link.
        textView.setText(new SpannableStringBuilder(errorText).append(" ").append(retrySpan));
    }

    private SpannableString createRetrySpan() {
        SpannableString spannable = new SpannableString(getResources().getString(AppResources.string.microapp_m_click_to_retry));
        // Sets the retry text to textView's current size in pixels, so it matches the message
        // beside it.
        spannable.setSpan(new AbsoluteSizeSpan((int) textView.getTextSize()), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link paint with the retry hyperlink colour and an
                // underline.
                ds.setColor(getResources().getColor(AppResources.color.microapp_m_retry_hyperlink));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Taps made before any listener is set do nothing.
                if (retryListener != null) {
                    retryListener.onRetrySpanClick();
                }
            }
        }, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public void setOnRetrySpanClickListener(OnRetrySpanClickListener listener) {
        this.retryListener = listener;
    }

    public interface OnRetrySpanClickListener {
        /**
         * 重试的点击回调
         */
        void onRetrySpanClick();
    }

}
