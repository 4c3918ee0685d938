/*
 * A cancelable dialog with two text lines, an image or list area and a confirm button, laid out
 * for one of three variants chosen by DialogData.type. onCreate inflates more_info_dialog, looks
 * up the views, wires the close and confirm clicks, then binds the data. Texts and layout are
 * applied once there, while the two DialogData listeners are read on each click, so listeners set
 * after creation still take effect. Both clicks dismiss the dialog before running the matching
 * callback.
 */
package com.ss.android.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.uiview.R;

/**
 * 弹窗：
 * 1，定位弹窗
 * 2，更新增加的新功能弹窗
 * 3，通知弹窗
 */
public class MoreInfoDialog extends Dialog {

    /**
     * Each value selects a layout branch in bindData.
     */
    public enum TYPE {
        /**
         * 定位
         */
        LOCATION,

        /**
         * 通知
         */
        NOTICE,

        /**
         * 版本升级引导
         */
        UPGRADE
    }

    /**
     * Set in onCreate; null before the dialog is first created.
     */
    private Context mContext;
    private ImageView mClose;
    private LinearLayout mGuideTitle;
    private TextView mTitleLine1;
    private TextView mTitleLine2;
    private ImageView mContentImg;
    private RecyclerView mRecyclerView;
    private View mTransparentView;
    private LinearLayout mConfirmView;
    private TextView mButton;
    private ImageView mUpgrade;

    private DialogData mData;

    /**
     * Uses the more_info_dialog_anim style as the theme.
     */
    public MoreInfoDialog(@NonNull Context context, @NonNull DialogData data) {
        this(context, R.style.more_info_dialog_anim, data);
    }

    public MoreInfoDialog(@NonNull Context context, @StyleRes int themeResId, @NonNull DialogData data) {
        super(context, themeResId);
        this.mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must be set before initView looks up views, and the
        // views must exist before listeners are attached and data is bound.
        super.onCreate(savedInstanceState);
        mContext = getContext();
        setContentView(R.layout.more_info_dialog);
        // A back press dismisses without calling either DialogData callback.
        setCancelable(true);
        initView();
        initListner();
        bindData();
    }

    private void initView() {
        mClose = (ImageView) findViewById(R.id.close_image);
        mGuideTitle = (LinearLayout) findViewById(R.id.guide_title);
        mTitleLine1 = (TextView) findViewById(R.id.title_line1);
        mTitleLine2 = (TextView) findViewById(R.id.title_line2);
        mRecyclerView = (RecyclerView) findViewById(R.id.dialog_list);
        mTransparentView = findViewById(R.id.dialog_transparent);
        mContentImg = (ImageView) findViewById(R.id.content_image);
        mConfirmView = (LinearLayout) findViewById(R.id.dialog_confirm);
        mButton = (TextView) findViewById(R.id.dialog_btn_text);
        mUpgrade = (ImageView) findViewById(R.id.dialog_upgrade);
    }

    private void initListner() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap arriving after dismissal runs no callback.
                if (isShowing()) {
                    dismiss();
                    // The callback gets the close view and runs after dismiss, so the dialog is
                    // already gone.
                    if (mData.closeListener != null) {
                        mData.closeListener.onClick(v);
                    }
                }
            }
        });

        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isShowing()) {
                    dismiss();
                    if (mData.listener != null) {
                        mData.listener.onClick(v);
                    }
                }
            }
        });
    }

    private void bindData() {
        // Reached from onCreate, so a null DialogData fails when the dialog is first shown, not at
        // construction.
        if (mData == null) {
            throw new IllegalArgumentException("DialogData is not allowed to be null!");
        }

        // A null type throws NullPointerException here.
        switch (mData.type) {
            case NOTICE:
                mGuideTitle.setGravity(Gravity.CENTER);
                break;
            case LOCATION:
                mGuideTitle.setGravity(Gravity.CENTER);
                mContentImg.setImageResource(R.drawable.more_info_dialog_location);
                break;
            case UPGRADE:
                // UPGRADE needs an adapter; without one, showing the dialog throws.
                if (mData.adapter == null) {
                    throw new RuntimeException("setDialogAdapter must have been called!");
                }
                // Adding 0.5 before the int cast rounds 20dp to the nearest pixel; for example,
                // 26.6 px at density 1.33 becomes 27.
                int dip = (int)(UIUtils.dip2Px(mContext, 20) + 0.5f);
                mGuideTitle.setPadding(dip, 0, 0, 0);
                // Upgrade swaps the content image for the upgrade image and list; NOTICE and
                // LOCATION keep the layout's default visibility.
                mContentImg.setVisibility(View.GONE);
                mUpgrade.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mTransparentView.setVisibility(View.VISIBLE);

                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(mData.adapter);
                break;
        }
        // Texts are set for every type after the branch; a null text shows an empty line.
        mTitleLine1.setText(mData.textLine1);
        mTitleLine2.setText(mData.textLine2);
        mButton.setText(mData.butttonText);
    }
}
