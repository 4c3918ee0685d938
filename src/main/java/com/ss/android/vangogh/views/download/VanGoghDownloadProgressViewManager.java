/*
 * Binds the DownloadButton tag to VanGoghDownloadProgressView and turns its string style
 * attributes into calls on the view. Every color style follows one pattern: an empty value is
 * ignored, Color.parseColor converts it, a result of 0 is skipped, and a parse failure goes to
 * VanGoghErrorHandler with the raw value. Border styles first pass through the text view manager's
 * handling and then also reach the view's own setters, which rebuild its status backgrounds.
 */
package com.ss.android.vangogh.views.download;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghSizeUtils;
import com.ss.android.vangogh.views.text.VanGoghTextViewManager;

public class VanGoghDownloadProgressViewManager extends VanGoghTextViewManager {

    @Override
    public VanGoghDownloadProgressView createViewInstance(Context context) {
        return new VanGoghDownloadProgressView(context);
    }

    @Override
    public String getTagName() {
        return "DownloadButton";
    }

    /**
     * Sets the fill of the bordered idle background. A value that parses to 0, such as #00000000,
     * leaves the current color unchanged.
     */
    @VanGoghViewStyle("idle-color")
    public void setIdleBackground(@NonNull VanGoghDownloadProgressView view, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            int color = Color.parseColor(value);
            if (color != 0) {
                view.setIdleBackroundColor(color);
            }
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + value);
        }
    }

    /**
     * Sets the progress fill, which the view also uses as its finished background.
     */
    @VanGoghViewStyle("reached-color")
    public void setReachedColorColor(@NonNull VanGoghDownloadProgressView view, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            int color = Color.parseColor(value);
            if (color != 0) {
                view.setReachedColor(color);
            }
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + value);
        }
    }

    /**
     * Sets the fill of the not-yet-reached part of the bar while downloading.
     */
    @VanGoghViewStyle("unreached-color")
    public void setUnReachedColor(@NonNull VanGoghDownloadProgressView view, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            int color = Color.parseColor(value);
            if (color != 0) {
                view.setUnreachedColor(color);
            }
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + value);
        }
    }

    @VanGoghViewStyle("download-text-color")
    public void setDownloadingTextColor(@NonNull VanGoghDownloadProgressView view, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            int color = Color.parseColor(value);
            if (color != 0) {
                view.setDownloadingTextColor(color);
            }
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + value);
        }
    }

    @VanGoghViewStyle("idle-text-color")
    public void setIdleTextColor(@NonNull VanGoghDownloadProgressView view, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            int color = Color.parseColor(value);
            if (color != 0) {
                view.setIdleTextColor(color);
            }
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + value);
        }
    }

    /**
     * super runs before the empty check, so the base manager sees every value; only non-empty
     * values are parsed into a size and passed to setRadius, which shapes both the backgrounds and
     * onDraw's corner arcs.
     */
    @VanGoghViewStyle("border-radius")
    public void setCornerRadius(@NonNull VanGoghDownloadProgressView view, String value) {
        super.setCornerRadius(view, value);

        if (TextUtils.isEmpty(value)) {
            return;
        }

        view.setRadius(VanGoghSizeUtils.parseUISize(view.getContext(), value));
    }

    /**
     * As with the radius, base handling runs first; the parsed color then goes into the idle
     * background's stroke.
     */
    @VanGoghViewStyle("border-color")
    public void setBorderColor(@NonNull VanGoghDownloadProgressView view, String value) {
        super.setBorderColor(view, value);

        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            int color = Color.parseColor(value);
            if (color != 0) {
                view.setBorderColor(color);
            }
        } catch (IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + value);
        }
    }

    /**
     * The parsed width becomes the idle background's stroke width; the downloading and finished
     * backgrounds have no stroke.
     */
    @VanGoghViewStyle("border-width")
    public void setBorderWidth(@NonNull VanGoghDownloadProgressView view, String value) {
        super.setBorderWidth(view, value);

        if (TextUtils.isEmpty(value)) {
            return;
        }

        view.setBorderWidth(VanGoghSizeUtils.parseUISize(view.getContext(), value));
    }
}
