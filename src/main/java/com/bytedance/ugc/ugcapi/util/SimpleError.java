/*
 * Shows an error as a toast. An ApiError's own tip text is used when present, otherwise the fixed
 * message chosen at construction. Nothing is shown once the context is null or a finishing
 * Activity.
 */
package com.bytedance.ugc.ugcapi.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ugc.ugcapi.ApiError;
import com.bytedance.ugc.ugcapi.R;
import com.ss.android.common.util.ToastUtils;

/**
 * Desc: 简单的error错误表现显示
 */
public class SimpleError {

    private final Context mContext;
    private final String mContent;

    public SimpleError(Context context, String content) {
        mContext = context;
        mContent = content;
    }

    public SimpleError(Context context, int resId) {
        // With an invalid context the message becomes empty, and that later suppresses the
        // fallback toast.
        this(context, isContextValid(context) ? context.getString(resId) : "");
    }

    public SimpleError(Context context, int resId, Object... args) {
        this(context, isContextValid(context) ? context.getString(resId, args): "");
    }

    public void onErrorResponse(Throwable error) {
        if (!isContextValid(mContext)) {
            return;
        }

        // A non-empty tip from an ApiError wins and returns early, so the fallback message is not
        // also shown.
        if (error instanceof ApiError) {
            String tips = ((ApiError) error).mErrorTips;
            if (!TextUtils.isEmpty(tips)) {
                ToastUtils.showToast(mContext, tips,
                        mContext.getResources().getDrawable(R.drawable.close_popup_textpage));
                return;
            }
        }

        if (!StringUtils.isEmpty(mContent)) {
            ToastUtils.showToast(mContext, mContent, mContext.getResources().getDrawable(R.drawable.close_popup_textpage));
        }
    }

    public static boolean isContextValid(Context context) {
        // Any non-null context that is not an Activity, such as an application context, counts as
        // valid.
        return !(context == null || (context instanceof Activity && ((Activity) context).isFinishing()));
    }
}
