/*
 * Base for small guide panels that inflate a title, an avatar row, a confirm button and a close
 * icon into this FrameLayout. The constructor inflates the layout from getLayoutId, looks up the
 * four views and wires the button and icon to the abstract onBtnClick and onCloseClick. Subclasses
 * therefore only supply the text and those two reactions. The close icon also dims while pressed.
 */
package com.bytedance.services.share.impl.panel.rocket;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.services.share.R;
import com.bytedance.services.share.impl.view.CoverView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseRocketPanel extends FrameLayout {
    // 标题
    protected TextView mTitleTv;
    // 用户头像icon
    protected CoverView mFriendsView;
    // 去绑定按钮
    protected TextView mConfirmBtn;
    // 关闭引导
    private ImageView mCloseImg;

    /**
     * Result of inflating with this panel as parent, so it holds this panel itself rather than the
     * layout's top view.
     */
    protected View mRootView;

    public BaseRocketPanel(Context context) {
        super(context);
        // getLayoutId runs inside the super constructor, so an override must not read subclass
        // fields, which are not yet assigned at that point.
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        initView();
    }

    /**
     * Any layout returned by getLayoutId must contain all four ids, or the listener setup below
     * throws NullPointerException.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_guide_share_title);
        mFriendsView = (CoverView) findViewById(R.id.cv_recommend_friends);
        mConfirmBtn = (TextView) findViewById(R.id.tv_recommend_confirm);
        mCloseImg = (ImageView) findViewById(R.id.img_close_flipchat_panel);

        mConfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBtnClick();
            }
        });
        mCloseImg.setOnTouchListener(mOnTouchListener);
        mCloseImg.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCloseClick();
            }
        });
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.flipchat_guide_user;
    }

    protected void setTitle(@StringRes int resource) {
        mTitleTv.setText(getContext().getString(resource));
    }

    protected void setConfirmBtnText(String text) {
        mConfirmBtn.setText(text);
    }

    /**
     * Pressed feedback: alpha drops to 0.5 on DOWN and returns to 1 on UP or CANCEL. Returning
     * false leaves the event unconsumed, so the click listener still receives the tap.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            return false;
        }
    };

    protected abstract void onBtnClick();

    protected abstract void onCloseClick();

}
