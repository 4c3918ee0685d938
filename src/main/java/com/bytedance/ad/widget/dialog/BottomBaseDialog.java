/*
 * Builds bottom-anchored dialogs on a shared container layout with an optional title row, a
 * content area and an optional bottom button. BaseDialog calls createContentView to inflate the
 * container. The title, button and content setters then edit that binding, so they work only after
 * the view exists, for example when called from a subclass's setupViews. The window sits at the
 * bottom and uses BottomDialogAnimationStyle, and a click on the content container closes it.
 */
package com.bytedance.ad.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.BottomContainerBinding;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public abstract class BottomBaseDialog extends BaseDialog {
    public static ChangeQuickRedirect quickRedirect8;
    /**
     * Null until createContentView runs; every setter below dereferences it.
     */
    private BottomContainerBinding binding;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container}, this, quickRedirect8, false, 4885);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        binding = BottomContainerBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, quickRedirect8, false, 4890).isSupported) {
            return;
        }
        // super runs setupViews first. The close listener is set afterwards and replaces any click
        // listener a subclass gave contentContainer in setupViews.
        super.onViewCreated(view, savedInstanceState);
        binding.contentContainer.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, quickRedirect8, false, 4887).isSupported) {
            return;
        }
        // dismissAllowingStateLoss closes the dialog even after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.BottomDialogAnimationStyle;
    }

    /**
     * Shows both the title text and its divider line; hideTitle hides both.
     */
    public void setTitle(String title) {
        if(PatchProxy.proxy(new Object[]{title}, this, quickRedirect8, false, 4884).isSupported) {
            return;
        }
        binding.titleView.setText(title);
        binding.titleView.setVisibility(View.VISIBLE);
        binding.topLine.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        if(PatchProxy.proxy(new Object[]{}, this, quickRedirect8, false, 4883).isSupported) {
            return;
        }
        binding.topLine.setVisibility(View.GONE);
        binding.titleView.setVisibility(View.GONE);
    }

    /**
     * Showing the button also shows its divider; taps go through onPositiveClicked.
     */
    public void setPositiveButton(String text, View.OnClickListener clickListener) {
        if(PatchProxy.proxy(new Object[]{text, clickListener}, this, quickRedirect8, false, 4889).isSupported) {
            return;
        }
        binding.bottomLine.setVisibility(View.VISIBLE);
        binding.bottomButton.setVisibility(View.VISIBLE);
        binding.bottomButton.setText(text);
        binding.bottomButton.setOnClickListener(view -> onPositiveClicked(clickListener, view));
    }

    private void onPositiveClicked(View.OnClickListener clickListener, View view) {
        if(PatchProxy.proxy(new Object[]{clickListener, view}, this, quickRedirect8, false, 4886).isSupported) {
            return;
        }
        // A given listener decides for itself whether to close the dialog. With null, the button
        // just dismisses it.
        if (clickListener != null) {
            clickListener.onClick(view);
        } else {
            dismiss();
        }
    }

    public void hidePositiveButton() {
        if(PatchProxy.proxy(new Object[]{}, this, quickRedirect8, false, 4888).isSupported) {
            return;
        }
        binding.bottomLine.setVisibility(View.GONE);
        binding.bottomButton.setVisibility(View.GONE);
    }

    public void addContentView(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, quickRedirect8, false, 4891).isSupported) {
            return;
        }
        // New views are appended after any already in bottomContainer.
        binding.bottomContainer.addView(view);
    }

    public LinearLayout getContentLayout() {
        return binding.bottomContainer;
    }
}
