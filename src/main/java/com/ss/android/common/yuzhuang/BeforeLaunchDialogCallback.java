/*
 * Callback contract for the dialog shown before launch: the implementer receives dialog state
 * changes, the user's agreement and push-permission answers, and one final call when the whole
 * flow ends.
 */
package com.ss.android.common.yuzhuang;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p> 这是协议框的回调  </p>
 * tip: 区分是按了哪个选项(multi interface)
 */

public interface BeforeLaunchDialogCallback {

    /**
     * {@see DIALOG_STATE} state
     */
    void onDialogState(@DIALOG_STATE int state);

    /**
     * 用户同意协议
     */
    void onUserAgreementResult(boolean isUserAgree);

    /**
     * 用户允许推送弹框
     */
    void onAllowPushResult(boolean isAllow);

    /**
     * 整个流程结束了
     */
    void onDialogFinished();

    /**
     * IntDef limits the argument of onDialogState to the four DIALOG_STATE values 0 to 3 for lint
     * checks; with SOURCE retention the annotation is not kept in compiled classes.
     */
    @IntDef({
            DIALOG_STATE.DIALOG_SHOW,
            DIALOG_STATE.DIALOG_CLICK_PRIVACY,
            DIALOG_STATE.DIALOG_OK,
            DIALOG_STATE.DIALOG_CLICK_AGREE})
    @Retention(RetentionPolicy.SOURCE)
    @interface DIALOG_STATE {
        //弹出
        int DIALOG_SHOW = 0;
        //点击隐私
        int DIALOG_CLICK_PRIVACY = 1;
        //点确定
        int DIALOG_OK = 2;
        //点同意
        int DIALOG_CLICK_AGREE = 3;
    }
}
