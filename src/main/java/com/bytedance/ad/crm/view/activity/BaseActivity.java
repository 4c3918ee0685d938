/*
 * Base for the app's screens, giving each one the same setup and navigation helpers. onCreate sets
 * display density, removes the title bar, inflates the subclass's getLayoutID layout, binds views,
 * loads the default SharedPreferences into preferenceManager and makes the status bar translucent.
 * The create, resume and pause hooks report to TeaAgent, but only after CRMInitializer has been
 * initialised. The readyGo helpers start activities by class. forward and back swap fragments
 * inside R.id.content, and canShowFragment reports whether the screen is between onResume and
 * onPause.
 */
package com.bytedance.ad.crm.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.application.CRMInitializer;
import com.bytedance.ad.crm.utils.AppUtils;
import com.bytedance.ad.crm.utils.Density;
import com.bytedance.ad.crm.utils.status.Eyes;
import com.ss.android.common.applog.TeaAgent;

public abstract class BaseActivity extends AppCompatActivity {
    SharedPreferences preferenceManager;
    private boolean canShowFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TeaAgent is skipped until CRMInitializer reports init, for example on a first launch
        // before SplashActivity's agreement dialog is accepted.
        if (CRMInitializer.inst().isInit()) {
            TeaAgent.onActivityCreate(this);
        }
        Density.setCustomDensity(this, getApplication());
        // Window features must be requested before content is added, so this has to stay ahead of
        // setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Density.setDefault(this);
        setContentView(getLayoutID());

        // Must follow setContentView so the views exist; this fills each subclass's @BindView
        // fields.
        ButterKnife.bind(this);

        // Subclasses read this in their own onCreate after calling super, for example the
        // debug_mode flag in URLoaderHandlerActivity.
        preferenceManager = PreferenceManager.getDefaultSharedPreferences(CRMApplication.getApplication());

        Eyes.translucentStatusBar(this, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only between onResume and onPause, so callers can avoid committing fragment changes
        // while the screen is paused.
        canShowFragment = true;
        if (CRMInitializer.inst().isInit()) {
            TeaAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canShowFragment = false;
        if (CRMInitializer.inst().isInit()) {
            TeaAgent.onPause(this);
        }
    }

    public boolean canShowFragment() {
        return canShowFragment;
    }

    @LayoutRes
    protected abstract int getLayoutID();

    protected void destroyWebView(WebView ssWebView) {
        AppUtils.clearWebView(ssWebView);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    /**
     * Same as the three-argument version but passes no extras.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void forward(Fragment fragment) {
        forward(fragment, false);
    }

    public void forward(Fragment fragment, boolean reuse) {
        // The first fragment replaces the container without a back-stack entry, so back does not
        // return to an empty container.
        if (getSupportFragmentManager().getFragments() == null
                || getSupportFragmentManager().getFragments().size() == 0) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commitAllowingStateLoss();

            return;
        }
        // With reuse set and something on the back stack, the given fragment is ignored and the
        // top entry is popped instead. This returns to the previous fragment rather than adding a
        // new one.
        if (reuse && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            back();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(fragment.getTag());
        // commitAllowingStateLoss lets the change go through even after state has been saved, at
        // the cost that it may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void back() {
        getSupportFragmentManager().popBackStack();
    }
}
