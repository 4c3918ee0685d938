/*
 * Hosts a debug flow made of fragments: password confirmation, then a menu, then a screen for a
 * custom domain or start URL. Each step is reached through a listener callback that calls forward.
 * The final value is returned to the caller through setResult before the activity finishes. A
 * static DebugModeListener, set by another screen, receives debug-mode toggles and is cleared in
 * onDestroy.
 */
package com.bytedance.ad.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.view.fragment.DomainAndURLCustomFragment;
import com.bytedance.ad.crm.view.fragment.MenuFragment;
import com.bytedance.ad.crm.view.fragment.PasswordConfirmFragment;

public class DebugActivity extends BaseActivity
        implements PasswordConfirmFragment.PasswordConfirmResultListener,
        MenuFragment.OnFragmentInteractionListener,
        DomainAndURLCustomFragment.OnDomainConfigSuccessListener {

    /**
     * Static, so it outlives any one instance; onDestroy nulls it.
     */
    static DebugModeListener debugModeListener;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.title_bar)
    TextView title;

    @Override
    public void back() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.back();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager is empty here, so forward places the password fragment without a
        // back-stack entry.
        forward(PasswordConfirmFragment.newInstance());
    }

    @Override
    public void onNext() {
        forward(MenuFragment.newInstance());
    }

    @Override
    public void onFragmentInteraction(int type) {
        // Type 2 sets the title for the start-page address and type 1 sets it for the domain. Any
        // other value leaves the title unchanged but still opens the fragment with that type.
        if (type == 2) {
            title.setText("设置初始页面地址");
        } else if (type == 1) {
            title.setText("设置页面 Domain");
        }
        forward(DomainAndURLCustomFragment.newInstance(type));
    }

    public static void setDebugModeListener(DebugModeListener debugModeListener) {
        DebugActivity.debugModeListener = debugModeListener;
    }

    @Override
    public void onDebugModeOpenOrClose(boolean open) {
        if (debugModeListener != null) {
            debugModeListener.onDebugOpen(open);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        debugModeListener = null;
    }

    @Override
    public void onSuccess(int type, String data) {
        Intent intent;
        // Empty data still reports RESULT_OK, but with no intent and so no extras. For example,
        // type 1 with data "a.com" returns index=1 and content="a.com".
        if (TextUtils.isEmpty(data)) {
            intent = null;
        } else {
            intent = new Intent();
            intent.putExtra("index", type);
            intent.putExtra("content", data);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_debug;
    }

    public interface DebugModeListener {
        void onDebugOpen(boolean open);
    }

}
