/*
 * Builds a debug settings screen out of rows stacked in one vertical container. onCreate sets the
 * layout, then initTitleBar wires the title bar and close button, then initViews styles the window
 * and adds the rows. A JSSDK-upgrade switch row is added only when local test mode is enabled; a
 * vdom switch row and a clear-cache button follow, in that order. Both switches take their
 * starting state from JssdkUpgradeStore and write each toggle back to it. Leaving through the
 * close button or the back key goes through finish, which applies a slide-out transition.
 */
package com.tt.miniapp.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.bdp.appbase.base.thread.ThreadPools;
import com.bytedance.bdp.appbase.meta.impl.pkg.LaunchCacheDAO;
import com.bytedance.bdp.bdpbase.util.IOUtils;
import com.tt.miniapp.ActivityBarHelper;
import com.tt.miniapp.AppResources;
import com.tt.miniapp.async.AsyncTask;
import com.tt.miniapp.async.chain.AsyncTaskChain;
import com.tt.miniapp.async.chain.AsyncTaskFlow;
import com.tt.miniapp.manager.debug.JssdkUpgradeStore;
import com.tt.miniapp.util.DeviceUtils;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapp.view.swipeback.SwipeBackActivity;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.AnimConstants;
import com.tt.miniapphost.util.AppFileUtils;
import com.tt.miniapphost.util.DensityUtils;

/**
 * 项目设置页面
 */
public class ProjectSettingsActivity extends SwipeBackActivity {
    private LinearLayout settingsContainer;
    private View settingsScrollView;

    /**
     * Returns an explicit intent for this screen; the caller supplies the context and starts it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProjectSettingsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initTitleBar and initViews, because both look up views
        // by id in it.
        setContentView(AppResources.layout.microapp_m_activity_project_settings);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        // Clearing the translucent-status flag and adding the draw-system-bar-backgrounds flag
        // lets the status bar color below be applied; setStatusBarColor exists only from API 21,
        // hence the version check.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(AppResources.color.microapp_m_status_bar_color));
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        settingsScrollView = findViewById(AppResources.id.microapp_m_settings_scroll);
        settingsContainer = (LinearLayout)findViewById(AppResources.id.microapp_m_layout_project_settings);
        // Rows appear in call order: the upgrade switch (local test only), then the vdom switch,
        // then the clear-cache button.
        if (DeviceUtils.isLocalTestEnabled()) {
            addUpgradeSwitch(inflater);
        }
        addVdomSwitch(inflater);
        addClearCacheButton(inflater);

        // Requests an immersive bar with dark icons, which suits the white title bar set up in
        // initTitleBar.
        ActivityBarHelper activityBarHelper = new ActivityBarHelper(this, new ActivityBarHelper.ActivityBarConfigBuilder().setImmersive(true));
        activityBarHelper.setImmersive(true);
        activityBarHelper.setDarkIcons(true);
    }

    private void addClearCacheButton(LayoutInflater inflater) {
        Button btn = new Button(this);
        // The button fills the container's width and height as its last child and uses white
        // background with blue text.
        settingsContainer.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        btn.setText("清理缓存");
        btn.setBackgroundColor(Color.WHITE);
        btn.setTextColor(0xFF406599);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the launch cache base directory on the UI thread; nothing restarts
                // afterwards, so the toast asks the user to clear background processes and restart
                // by hand.
                IOUtils.delete(LaunchCacheDAO.INSTANCE.getLaunchCacheBaseDir(ProjectSettingsActivity.this));
                Toast.makeText(ProjectSettingsActivity.this, "已清理，请手动清理后台进程并重启", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void addUpgradeSwitch(LayoutInflater inflater) {
        View upgradeItem = inflater.inflate(AppResources.layout.microapp_m_layout_permmsion_item, settingsContainer, false);

        TextView txtName = (TextView)upgradeItem.findViewById(AppResources.id.microapp_m_name);
        txtName.setText(getString(AppResources.string.microapp_m_tip_localtest_jssdk_upgrade_info));

        AppbrandSwitch switchView = (AppbrandSwitch)upgradeItem.findViewById(AppResources.id.microapp_m_permission_switch);
        // Tag 1 marks this switch, while the vdom row gets tag 2; both rows reuse the same item
        // layout and switch id.
        switchView.setTag(1);
        boolean upgradeEnabled = JssdkUpgradeStore.isUpgradeEnabled(this);
        // The stored state is applied before the listener is attached, so setting it does not
        // write the store back or delete any files.
        switchView.setChecked(upgradeEnabled);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved for both on and off; only switching off also removes the
                // downloaded upgrade JSSDK directory.
                JssdkUpgradeStore.setUpgradeEnabled(ProjectSettingsActivity.this, isChecked);
                if (!isChecked) {
                    // Deletion runs on the long-IO pool and the callback runs on the UI pool, so
                    // the restart toast can be shown from onSuccess; on failure nothing is shown.
                    AsyncTaskChain
                        .create(new AsyncTask() {
                            @Override
                            public void run() {
                                IOUtils.delete(AppFileUtils.getUpgradeJssdkDir(AppbrandContext.getInst().getApplicationContext()));
                            }
                        })
                        .runOn(ThreadPools.longIO())
                        .callbackOn(ThreadPools.ui())
                        .subscribe(new AsyncTaskFlow.TaskCallback<Void>() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(ProjectSettingsActivity.this,
                                        AppResources.string.microapp_m_tip_localtest_jssdk_upgrade_restart,
                                        Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                            }
                        });
                }
            }
        });
        settingsContainer.addView(upgradeItem);
    }

    private void addVdomSwitch(LayoutInflater inflater) {
        View vdomItem = inflater.inflate(AppResources.layout.microapp_m_layout_permmsion_item, settingsContainer, false);

        TextView txtName = (TextView)vdomItem.findViewById(AppResources.id.microapp_m_name);
        txtName.setText(getString(AppResources.string.microapp_m_vdom_version_code_switch));

        AppbrandSwitch switchView = (AppbrandSwitch)vdomItem.findViewById(AppResources.id.microapp_m_permission_switch);
        switchView.setTag(2);
        // Same pattern as the upgrade row: read the stored vdom flag first, then attach a listener
        // that only saves each new value.
        boolean vdomEnabled = JssdkUpgradeStore.isVdomEnabled(this);
        switchView.setChecked(vdomEnabled);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JssdkUpgradeStore.setVdomEnabled(ProjectSettingsActivity.this, isChecked);
            }
        });

        settingsContainer.addView(vdomItem);
    }

    private void initTitleBar() {
        final ImageView mCloseBtn = findViewById(AppResources.id.microapp_m_page_close);
        mCloseBtn.setImageResource(AppResources.drawable.microapp_m_lefterbackicon_titlebar_light_support_rtl);
        // Adjusts the title bar content view to the device; the capsule is hidden and the content
        // background set to white.
        DensityUtils.adjustTitleBar((Context) this, findViewById(AppResources.id.microapp_m_titleBar_content));
        findViewById(AppResources.id.microapp_m_titlebar_capsule).setVisibility(View.GONE);
        findViewById(AppResources.id.microapp_m_titleBar_content).setBackgroundColor(Color.WHITE);
        // The close button ends the screen through finish, so it gets the same exit animation as
        // the back key.
        findViewById(AppResources.id.microapp_m_page_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View navBar = findViewById(AppResources.id.microapp_m_titlebar_layout);
        DensityUtils.setVisibility(navBar, View.GONE);
        final TextView mTitleView = findViewById(AppResources.id.microapp_m_page_title);
        mTitleView.setText(getString(AppResources.string.microapp_m_debug_mode));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the given exit animation replaces the default one.
        overridePendingTransition(AnimConstants.anim.microapp_i_slide_in_no, DensityUtils.getSlideOutAnim());
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finish instead of the default handling so the slide-out
        // transition always applies.
        finish();
    }
}
