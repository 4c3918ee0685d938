/*
 * Shows and removes a half-screen overlay window with a contact's name and number over other apps.
 * The constructor sets the window parameters and inflates the layout once. show fills both text
 * views from an entity and attaches the layout, and hide detaches it. Whether the overlay is
 * attached is judged only by the layout's parent.
 */
package com.bytedance.ad.crm.axb;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.db.entity.AXBContactsEntity;
import com.bytedance.ad.crm.utils.Density;

public class AXBRemindDialog {

    private TextView phoneTV;
    private TextView nameTV;
    private FrameLayout rootLayout;
    private View closeView;
    /**
     * Tapping the close view removes the overlay through hide.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hide();
        }
    };
    private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private WindowManager windowManager = (WindowManager) CRMApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);

    public AXBRemindDialog() {
        // Android 8.0 and later require the application overlay type for windows drawn over other
        // apps, while older versions use the system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, anchored at the top-left, half the screen tall: a 1920-pixel-tall screen
        // gives 960.
        params.height = Density.getScreenHeight(CRMApplication.getAppContext()) / 2;

        rootLayout = (FrameLayout) LayoutInflater.from(CRMApplication.getAppContext()).inflate(R.layout.dialog_view_axb_remind, null);

        phoneTV = rootLayout.findViewById(R.id.phoneTV);
        nameTV = rootLayout.findViewById(R.id.nameTV);
        closeView = rootLayout.findViewById(R.id.closeIV);
        closeView.setOnClickListener(onClickListener);

    }

    public void show(AXBContactsEntity entity) {
        if (entity == null) return;

        if (nameTV != null) {
            nameTV.setText(entity.displayName);
        }
        if (phoneTV != null) {
            phoneTV.setText(entity.xNumber);
        }
        // Adding only while the layout has no parent stops a second show from adding the same view
        // twice, while that call still refreshes the texts.
        if (rootLayout != null && windowManager != null && rootLayout.getParent() == null) {
            windowManager.addView(rootLayout, params);
            rootLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
    }

    public void hide() {
        if (rootLayout != null && windowManager != null && rootLayout.getParent() != null) {
            windowManager.removeView(rootLayout);
        }
    }
}
