/*
 * Contract for a component that callers give a category and concern ID, refresh on resume, account
 * change or theme change, and then release.
 */
package com.bytedance.ugc.ugcapi.module;

import android.content.Context;
import android.view.ViewGroup;

public interface IMediaMakerWeitoutiao {

    public void setCategoryName(String categoryName);

    void setConcernId(long concernId);

    public void checkDayNightTheme();

    void release();

    void refreshOnResume(Context context, ViewGroup view);

    void onAccountRefresh(boolean isLogin,int type);

}
