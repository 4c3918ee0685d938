/*
 * Shows a dialog that asks the user to confirm opening an app, with the app's icon and a message
 * built from its name, and reports the choice through AdOpenAppDialogListener. Callers configure
 * it through Builder, whose build() copies the name, icon and listener into a new dialog through
 * private setters. The first show() runs onCreate, which inflates the layout and wires the two
 * buttons. show() then fills the icon and message and installs the back-key handler. Every show()
 * posts OpenAppDialogEvent(true) and every dismiss() posts OpenAppDialogEvent(false), so bus
 * listeners can track whether the dialog is on screen.
 */
package com.ss.android.article.base.feature.feed.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.utils.ImageUtils;
import com.bytedance.common.utility.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.ad.R;
import com.ss.android.ad.immersevideo.OpenAppDialogEvent;
import com.ss.android.ad.utils.Logger;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.BusProvider;

public class AdOpenAppDialog extends Dialog {

    /**
     * Kept for loading the default icon drawable in show().
     */
    private Context context;

    private TextView confirmTv;
    private TextView cancelTv;
    private AsyncImageView appImg;
    private TextView descTv;
    private View oldNightModeLayer;


    /**
     * Set once by Builder.build() and read only in show(), where an empty value closes the dialog
     * instead of displaying it.
     */
    private String openAppName;
    private ImageInfo openIconInfo;
    private AdOpenAppDialogListener dialogListener;

    /**
     * Private so instances come only from Builder.build(); the dialog uses the
     * AdOpenAppDialogStyle theme.
     */
    private AdOpenAppDialog(@NonNull Context context, Intent intentData) {
        super(context, R.style.AdOpenAppDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_ad_open_app_dialog);
        initView();
        initEvent();
    }

    /**
     * Must run after setContentView; these fields stay null until onCreate has run, which happens
     * on the first show().
     */
    private void initView() {
        confirmTv = findViewById(R.id.confirm_tv);
        cancelTv = findViewById(R.id.cancel_tv);

        appImg = findViewById(R.id.app_img);
        descTv = findViewById(R.id.desc_tv);
        oldNightModeLayer = findViewById(R.id.oldNightModeLayer);

    }

    /**
     * Both buttons notify the listener first and dismiss second, so the listener runs while the
     * dialog is still showing; the null checks allow a dialog built without a listener.
     */
    private void initEvent() {
        // 确认点击
        confirmTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
                dismiss();
            }
        });
        // 取消点击
        cancelTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (dialogListener != null) {
                    // false marks a cancel by the user, as opposed to the automatic closes in
                    // show().
                    dialogListener.onCancel(false);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // super.show() must come first because on the first call it triggers onCreate, so appImg,
        // descTv and the other views are non-null only after it returns.
        super.show();
        BusProvider.post(new OpenAppDialogEvent(true));
        VdsAgent.showDialog(this);
        try {
            // With no icon info, the bundled default icon is shown.
            if (openIconInfo != null) {
                Image image = ImageUtils.convert(openIconInfo);
                appImg.setImage(image);
            } else {
                appImg.setImageDrawable(context.getResources().getDrawable(R.drawable.tt_ad_open_app_dialog_defaulticon));
            }
            oldNightModeLayer.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(openAppName)) {
                String appName = openAppName;
                // The name is substituted into the open_app_dialog_msg format string.
                descTv.setText(getContext().getResources().getString(R.string.open_app_dialog_msg, appName));
            } else {
                // 打开应用名称为空的处理
                dismiss();
                // The dialog has already been dismissed when the listener hears onCancel(true),
                // and the key listener below is still installed on the closed dialog.
                if (dialogListener != null) {
                    dialogListener.onCancel(true);
                }
            }
            // 返回键盘事件
            this.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back consumes the key and takes the same path as the cancel button, with
                    // onCancel(false); other keys return false so default handling continues.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (dialogListener != null) {
                            dialogListener.onCancel(false);
                        }
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            // Any exception while filling the content is logged and handled like an empty name:
            // dismiss, then onCancel(true).
            Logger.e(e.getMessage());
            dismiss();
            if (dialogListener != null) {
                dialogListener.onCancel(true);
            }
        }
    }

    @Override
    public void dismiss() {
        // Posts the closed event on every call, including the automatic closes from show(), so a
        // dialog dismissed twice posts it twice.
        super.dismiss();
        BusProvider.post(new OpenAppDialogEvent(false));
    }

    private void setOpenAppName(String openAppName) {
        this.openAppName = openAppName;
    }

    private void setOpenIconInfo(ImageInfo openIconInfo) {
        this.openIconInfo = openIconInfo;
    }

    private void setDialogListener(AdOpenAppDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The boolean tells the listener which path closed the dialog: true when show() closed it
     * because the name was empty or filling the content threw, false when the user pressed cancel
     * or back.
     */
    public interface AdOpenAppDialogListener {
        void onConfirm();  // 确认回调

        void onCancel(boolean openAppNameEmpty);   // 取消回调 openAppNameEmpty  打开应用名称是否为空
    }

    /**
     * Collects settings in any order; build() does no validation, so an empty name only takes
     * effect when show() closes the dialog.
     */
    public static class Builder {
        private Context context;
        private Intent actionIntent;

        private String openAppName;
        private ImageInfo openIconInfo;
        private AdOpenAppDialogListener dialogListener;

        public Builder(Context context) {
            this.context = context;
        }

        public AdOpenAppDialog.Builder addDialogListener(AdOpenAppDialogListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        public AdOpenAppDialog.Builder openAppName(String openAppName) {
            this.openAppName = openAppName;
            return this;
        }

        public AdOpenAppDialog.Builder openIconInfo(ImageInfo openIconInfo) {
            this.openIconInfo = openIconInfo;
            return this;
        }

        /**
         * Each call creates a new dialog from the values set so far, so one Builder can produce
         * several dialogs.
         */
        public AdOpenAppDialog build() {
            AdOpenAppDialog adOpenAppDialog = new AdOpenAppDialog(context, actionIntent);
            adOpenAppDialog.setDialogListener(dialogListener);
            adOpenAppDialog.setOpenAppName(openAppName);
            adOpenAppDialog.setOpenIconInfo(openIconInfo);
            return adOpenAppDialog;
        }
    }
}
