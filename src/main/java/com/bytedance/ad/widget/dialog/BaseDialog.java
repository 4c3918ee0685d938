/*
 * Gives the app's dialogs a shared DialogFragment setup. The lifecycle runs the steps in a fixed
 * order. onCreate caches the context and onCreateDialog applies the style. onCreateView enables
 * cancel on outside touch and asks the subclass for its content through createContentView.
 * onViewCreated configures the window and the status bar, then hands off to the subclass's
 * setupViews. Overridable getters supply gravity, animation, style, status-bar and singleton
 * choices, each with a default. Each method first calls PatchProxy; when the result reports
 * isSupported, that result is returned instead of running the method's own body.
 */
package com.bytedance.ad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.immersionbar.ImmersionBar;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public abstract class BaseDialog extends DialogFragment {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Cached from getContext in onCreate, so it is null before that point.
     */
    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 4876).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 4877);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        // setStyle must run before super.onCreateDialog, which builds the Dialog with the theme
        // set here. The default getStyleRes returns STYLE_NORMAL, which is 0, so CommonDialogStyle
        // is used unless a subclass returns its own style.
        int styleRes = getStyleRes();
        setStyle(STYLE_NO_TITLE, styleRes == 0 ? R.style.CommonDialogStyle : styleRes);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 4881);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Subclasses can turn this off in setupViews, which runs later.
            dialog.setCanceledOnTouchOutside(true);
        }
        return createContentView(inflater, container);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 4878).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // A value of 0 keeps the theme's window animation.
                if (getWindowAnimations() != 0) {
                    window.setWindowAnimations(getWindowAnimations());
                }
                final WindowManager.LayoutParams layoutParams = window.getAttributes();
                final int gravity = getGravity();
                // The default getGravity returns NO_GRAVITY, which is 0, so the window is
                // centered.
                if (gravity == 0) {
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    layoutParams.gravity = gravity;
                }
            }
        }

        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (isFitsSystemWindows()) {
            immersionBar.f(true);
        }
        immersionBar.c(isLightStatusBar());
        immersionBar.c(R.color.color_white);
        immersionBar.init();

        // setupViews runs last, after the content view, window and status bar are configured, so
        // subclass settings made there take precedence.
        setupViews();
    }

    public abstract void setupViews();

    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    public int getWindowAnimations() {
        return 0;
    }

    public boolean isLightStatusBar() {
        return false;
    }

    public int getStyleRes() {
        return STYLE_NORMAL;
    }

    public boolean isFitsSystemWindows() {
        return false;
    }

    /**
     * When true, display shows the dialog only over an AppBaseActivity whose page reports being
     * resumed.
     */
    public boolean isSingleton() {
        return false;
    }

    private String getDialogTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4882);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The simple class name is used as the fragment tag, so every instance of one subclass
        // shares the same tag.
        return getClass().getSimpleName();
    }

    public void display(FragmentActivity activity) {
        if(PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 4879).isSupported) {
            return;
        }
        if(activity == null) {
            return;
        }
        if(isSingleton() && !isActivityResumed(activity)) {
            return;
        }
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final String tag = getDialogTag();
        // show commits a fragment transaction, which throws once state is saved. Returning here
        // avoids that, and the dialog simply does not appear.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        show(fragmentManager, tag);
    }

    private boolean isActivityResumed(FragmentActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 4880);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if(activity instanceof AppBaseActivity) {
            return ((AppBaseActivity) activity).isPageResumed();
        }
        // Activities that are not AppBaseActivity count as not resumed, so singleton dialogs never
        // show over them.
        return false;
    }
}
