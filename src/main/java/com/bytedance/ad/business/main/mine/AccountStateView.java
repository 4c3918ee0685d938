/*
 * Shows a vertical stack of account status rows, one per account type, each with an icon, a name,
 * an online, offline or rest indicator and a toggle switch. pushState and appendState drop any
 * entry of the same type and then insert the new one at the top or bottom. removeXiaoliuState
 * drops the type 2 entry. These methods then rebuild the rows from the states list through
 * refreshStates, renderStates and addStateView. Switch taps go to the StateChangeListener set with
 * setAccountStateChange. A rest state undoes the tap and reports onRestStateTapped instead of a
 * toggle.
 */
package com.bytedance.ad.business.main.mine;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.ad.widget.PointView;
import com.bytedance.ad.widget.SwitchButton;
import com.bytedance.ad.widget.tips.TipPopup;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class AccountStateView extends LinearLayout {
    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    /**
     * Ordered states with at most one entry per type, because each insert first removes the
     * matching type; index 0 is rendered as the top row.
     */
    private ArrayList<AccountState> states;
    /**
     * May be null; both switch callbacks check it before calling, so events are dropped when no
     * listener has been set.
     */
    private StateChangeListener stateChangeListener;

    /**
     * Holder read by bindStateView. type picks the icon and default name, online sets the dot,
     * status text and switch, rest overrides the status display and locks the switch, and a
     * non-empty label replaces the default name. The constructor leaves rest false and label null.
     */
    public static class AccountState {
        int type;
        boolean online;
        boolean rest;
        String label;

        public AccountState(int type, boolean online) {
            this.type = type;
            this.online = online;
        }
    }

    public interface StateChangeListener {
        void onStateToggled(AccountState state, boolean online);

        void onRestStateTapped();
    }

    public AccountStateView(Context context) {
        this(context, null);
    }

    public AccountStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The list starts empty, so nothing is drawn until a state is added.
     */
    public AccountStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setOrientation(VERTICAL);

        states = new ArrayList<>();

    }

    public void setAccountStateChange(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    // 添加新的状态之后会在最顶部
    public void pushState(AccountState state) {
        // When the PatchProxy result reports isSupported, the method returns before touching the
        // list or the rows.
        if (PatchProxy.proxy(new Object[]{state}, this, quickRedirect, false, 1991).isSupported) {
            return;
        }
        // 搜索并删除已经存在的类型对应状态
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).type == state.type) {
                states.remove(i);
                // Stopping at the first match is enough because a type never appears twice, and it
                // avoids iterating on after a removal has shifted the indices.
                break;
            }
        }
        // Example: with [type 1, type 2], pushing a new type 2 removes index 1 and inserts at 0,
        // giving [type 2 (new), type 1].
        states.add(0, state);
        refreshStates();
    }

    public void removeXiaoliuState() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1992).isSupported) {
            return;
        }
        // 搜索并删除已经存在的类型对应状态
        for (int i = 0; i < states.size(); i++) {
            // If no type 2 entry exists, the list is unchanged but the rows are still rebuilt.
            if (states.get(i).type == 2) {
                states.remove(i);
                break;
            }
        }
        refreshStates();
    }

    // 添加新的状态之后会在最底部
    public void appendState(AccountState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, quickRedirect, false, 1995).isSupported) {
            return;
        }
        // 搜索并删除已经存在的类型对应状态
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).type == state.type) {
                states.remove(i);
                break;
            }
        }
        // Example: with [type 2, type 1], appending a new type 2 gives [type 1, type 2 (new)].
        states.add(state);
        refreshStates();
    }

    private void refreshStates() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1990).isSupported) {
            return;
        }
        // All views are removed before rendering, so every refresh rebuilds every row from the
        // list rather than updating rows in place; an empty list leaves the layout empty.
        if (states.isEmpty()) {
            removeAllViews();
            return;
        }
        removeAllViews();
        renderStates(states);
    }

    private void renderStates(List<AccountState> states) {
        if (PatchProxy.proxy(new Object[]{states}, this, quickRedirect, false, 1993).isSupported) {
            return;
        }
        for (int i = 0; i < states.size(); i++) {
            addStateView(states.get(i), i);
        }
    }

    private void addStateView(AccountState accountState, int position) {
        if (PatchProxy.proxy(new Object[]{accountState, new Integer(position)}, this, quickRedirect, false, 1996).isSupported) {
            return;
        }
        // Inflating against this layout without attaching gives the row LinearLayout params, which
        // the margin step below casts after addView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_account_state_single, this, false);
        TextView mTextName = (TextView) view.findViewById(R.id.tv_account_name);
        PointView mViewDot = (PointView) view.findViewById(R.id.online_dot);
        TextView mTextState = (TextView) view.findViewById(R.id.tv_online_state);
        SwitchButton mSwitchButton = (SwitchButton) view.findViewById(R.id.switch_btn);
        ImageView mImageView = (ImageView) view.findViewById(R.id.img_account_icon);
        ImageView mImageViewTip = (ImageView) view.findViewById(R.id.img_state_tip);
        addView(view);
        bindStateView(accountState, mTextName, mViewDot, mTextState, mSwitchButton, mImageView, mImageViewTip);
        // Rows after the first get an 8dp top margin and the first sits flush; three states give
        // margins of 0, 8dp and 8dp.
        if (position > 0) {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(context, 8);
            view.setLayoutParams(layoutParams);
        }
    }

    private void bindStateView(AccountState state, TextView mTextName, PointView mViewDot, TextView mTextState, SwitchButton mSwitchButton, ImageView mImageView, ImageView mImageViewTip) {
        if (PatchProxy.proxy(new Object[]{state, mTextName, mViewDot, mTextState, mSwitchButton, mImageView, mImageViewTip}, this, quickRedirect, false, 1997).isSupported) {
            return;
        }
        String label;
        // Type 1 uses the icon_feiyu drawable and hides the tip image; every other type uses
        // icon_xiaoliu and shows a tappable tip image.
        if (state.type == 1) {
            if (!android.text.TextUtils.isEmpty(state.label)) {
                label = state.label;
            } else {
                label = context.getString(R.string.me_feiyu_state);
            }
            mImageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_feiyu));
            mImageViewTip.setVisibility(GONE);

        } else {
            if (!android.text.TextUtils.isEmpty(state.label)) {
                label = state.label;
            } else {
                label = context.getString(R.string.me_xiaoliu_state);
            }
            mImageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_xiaoliu));
            mImageViewTip.setVisibility(VISIBLE);
            // The listener is set again on each bind, and the popup is anchored under the tip
            // image.
            mImageViewTip.setOnClickListener(view -> showSwitchTip(mImageViewTip, view));
        }
        mTextName.setText(label);

        if (state.online) {
            mViewDot.setPointColor(R.color.green_1);
            mTextState.setTextColor(getResources().getColor(R.color.green_1));
            mTextState.setText(context.getString(R.string.me_account_state_online));
        } else {
            mViewDot.setPointColor(R.color.gray_9);
            mTextState.setTextColor(getResources().getColor(R.color.gray_4));
            mTextState.setText(context.getString(R.string.me_account_state_offline));
        }

        // Checked after the online branch, so rest overrides the dot colour, text colour and
        // status text whatever online is, while the switch below still follows online.
        if (state.rest) {
            mViewDot.setPointColor(R.color.orange_1);
            mTextState.setTextColor(getResources().getColor(R.color.orange_1));
            mTextState.setText(context.getString(R.string.me_account_state_rest));
        }
        mSwitchButton.setOpened(state.online);
        mSwitchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void toggleToOn(SwitchButton v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 1988).isSupported) {
                    return;
                }
                // The captured state is never modified here. The listener gets the requested
                // value, and a new state has to be pushed for the row to change. In rest state the
                // switch is put back to off and only onRestStateTapped is reported.
                if (state.rest) {
                    mSwitchButton.setOpened(false);
                    if (stateChangeListener != null) {
                        stateChangeListener.onRestStateTapped();
                    }
                } else {
                    if (stateChangeListener != null) {
                        stateChangeListener.onStateToggled(state, true);
                    }
                }
            }

            @Override
            public void toggleToOff(SwitchButton v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 1989).isSupported) {
                    return;
                }
                // Mirror of toggleToOn: a rest state puts the switch back to on instead of
                // reporting a toggle.
                if (state.rest) {
                    mSwitchButton.setOpened(true);
                    if (stateChangeListener != null) {
                        stateChangeListener.onRestStateTapped();
                    }
                } else {
                    if (stateChangeListener != null) {
                        stateChangeListener.onStateToggled(state, false);
                    }
                }
            }
        });
    }

    private void showSwitchTip(ImageView img, View textView) {
        if (PatchProxy.proxy(new Object[]{img, textView}, this, quickRedirect, false, 1994).isSupported) {
            return;
        }
        String tipStr = "如需切换账户，请前往小6网页版设置";

        // The fixed tip string is shown in a popup dropped down from img with zero offset.
        TipPopup.create(context, tipStr).showAsDropDown(img, 0, 0);
    }
}
