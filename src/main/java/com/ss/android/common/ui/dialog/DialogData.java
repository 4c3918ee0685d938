/*
 * Carries the type, texts, callbacks and optional list adapter that MoreInfoDialog reads when it
 * is created and when its buttons are tapped.
 */
package com.ss.android.common.ui.dialog;

import android.view.View;

/**
 * 信息对象
 */
public class DialogData {

    /**
     * 弹窗类型
     */
    public MoreInfoDialog.TYPE type;

    /**
     * 第一行文字
     */
    public String textLine1;

    /**
     * 第二行文字
     */
    public String textLine2;

    /**
     * 底部按钮文字
     */
    public String butttonText;

    /**
     * 底部按钮点击监听
     */
    public View.OnClickListener listener;

    /**
     * 关闭键的点击监听
     */
    public View.OnClickListener closeListener;

    /**
     * 升级时的列表adapter
     */
    public DialogAdapter adapter;

    /**
     * type must not be null. For UPGRADE, setDialogAdapter must be called before the dialog is
     * shown, or MoreInfoDialog throws while binding.
     */
    public DialogData(MoreInfoDialog.TYPE type, String textLine1, String textLine2, String butttonText) {
        this.type = type;
        this.textLine1 = textLine1;
        this.textLine2 = textLine2;
        this.butttonText = butttonText;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setDialogAdapter(DialogAdapter adapter) {
        this.adapter = adapter;
    }
}
