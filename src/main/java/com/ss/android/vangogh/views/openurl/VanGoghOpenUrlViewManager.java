/*
 * Decides whether an "OpenUrlView" layout is shown, based on whether a third-party app can handle
 * one of its configured URLs. The "open-url" and "open-url-list" style setters only store values
 * in fields of this manager. When style interpretation finishes, the list is checked first and
 * then the single URL, using AdInstallUtils. The view becomes VISIBLE on the first match and GONE
 * when nothing matches.
 */
package com.ss.android.vangogh.views.openurl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.util.AdInstallUtils;
import com.ss.android.vangogh.views.base.VanGoghLayout;
import com.ss.android.vangogh.yoga.TTYogaLayout;

import java.util.Arrays;
import java.util.List;

public class VanGoghOpenUrlViewManager extends BorderedBgViewManager<VanGoghLayout> {

    private String mOpenUrl; //能否打开适配
    private List<String> mOpenUrlList;

    @Override
    public String getTagName() {
        return "OpenUrlView";
    }

    @Override
    public VanGoghLayout createViewInstance(Context context) {
        return new VanGoghLayout(context);
    }

    @VanGoghViewStyle("open-url")
    public void setOpenUrl(TTYogaLayout view, String openUrl) {
        mOpenUrl = openUrl;
    }

    @VanGoghViewStyle("open-url-list")
    public void setOpenUrlList(TTYogaLayout view, String openUrLList) {
        // A null or empty value returns without touching mOpenUrlList, so a list stored by an
        // earlier call stays in place.
        if (TextUtils.isEmpty(openUrLList)) {
            return;
        }
        // Splits on a literal pipe, so "a|b" gives ["a", "b"]; "a||b" yields an empty entry that
        // isThirdAppInstalled later skips.
        String[] strings = openUrLList.split("\\|");
        if (strings.length > 0) {
            mOpenUrlList = Arrays.asList(strings);
        }
    }

    @Override
    public void onFinishStyleInterprete(@NonNull VanGoghLayout view) {
        super.onFinishStyleInterprete(view);
        // Runs after super so both URL styles have already been stored before visibility is
        // decided.
        view.setVisibility(isThirdAppInstalled(view.getContext(), mOpenUrlList, mOpenUrl) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true at the first non-empty list entry an installed app accepts. The single URL is a
     * fallback after the list. The result is false when both are null or empty or nothing matches.
     */
    private boolean isThirdAppInstalled(Context context, List<String> openUrlList, String openUrl) {
        if (openUrlList != null && !openUrlList.isEmpty()) {
            for (int i = 0; i < openUrlList.size(); i++) {
                String openUrl1 = openUrlList.get(i);
                if (!TextUtils.isEmpty(openUrl1)) {
                    if (AdInstallUtils.isThirdAppInstalled(context, openUrl1)) {
                        return true;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(openUrl)) {
            if (AdInstallUtils.isThirdAppInstalled(context, openUrl)) {
                return true;
            }
        }

        return false;
    }
}
