/*
 * A frame-layout setting view that keeps each toggled switch's on/off state, keyed by the grant
 * type stored in the switch's tag. Only grant type 11 is also saved through the permission service
 * looked up from BdpManager. The language-change and extra-permission hooks do nothing.
 */
package com.bytedance.bdp.appbase.uicomponents.settings;

import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.bytedance.bdp.appbase.BaseAppContext;
import com.bytedance.bdp.appbase.base.language.LanguageChangeListener;
import com.bytedance.bdp.appbase.base.permission.BdpPermissionService;
import com.bytedance.bdp.bdpbase.manager.BdpManager;

import java.util.HashMap;
import java.util.Map;

public class AppCommonPermissionSettingView extends FrameLayout implements CompoundButton.OnCheckedChangeListener, LanguageChangeListener {
    /**
     * Keyed by grant type; toggling the same type again overwrites the earlier value.
     */
    private Map<Integer, Boolean> permissionStates = new HashMap<>();
    private BaseAppContext appContext;

    private BdpPermissionService getBdpPermissionService() {
        return BdpManager.getInst().getService(BdpPermissionService.class);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be an Integer. Any other tag type throws ClassCastException, and a null tag
        // throws NullPointerException when unboxed.
        int grantType = (int) buttonView.getTag();
        permissionStates.put(grantType, isChecked);
        if (grantType == 11) {
            getBdpPermissionService().savePermissionGrant(appContext, grantType, isChecked);
        }
    }

    @Override
    public void onLanguageChange() {

    }

    public void setExtraPermissionList() {

    }

    protected AppCommonPermissionSettingView() {
        super(null);
    }
}
