// Stand-in for the gaia SDK's base activity (support-library FragmentActivity): tells whether its
// views may still be touched, lets a subclass wrap or look into its content view before it is set,
// and colours the status bar as the subclass's immersed status bar config asks.
package com.bytedance.android.gaia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;

public class AbsActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersedStatusBarHelper.ImmersedStatusBarConfig config = getImmersedStatusBarConfig();
        if (config != null && config.statusBarColor != 0) {
            getWindow().setStatusBarColor(getResources().getColor(config.statusBarColor));
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(config.useLightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        }
    }

    public boolean isViewValid() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(android.R.id.content), false));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(onCreateContentView(view));
    }

    /** The view that becomes the content: the inflated one, or what a subclass wraps it in. */
    protected View onCreateContentView(View view) {
        return view;
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig();
    }

    /** The view drawn in place of the status bar; this base colours the window's own bar, so it has none. */
    public View getFakeStatusBar() {
        return null;
    }
}
