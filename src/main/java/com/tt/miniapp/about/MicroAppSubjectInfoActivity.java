/*
 * Shows a mini app's subject information screen built from the launch Intent's extras. onCreate
 * inflates the layout and enables status and navigation bar tinting. It then calls
 * readIntentExtras to copy the extras into fields, initViews to bind those fields to views, and
 * initTitleBar to set up a white title bar with a back button. initViews depends on the fields
 * readIntentExtras fills, so that order must hold. Closing through finish or the back key plays a
 * slide-out exit animation.
 */
package com.tt.miniapp.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tt.miniapp.ActivityBarHelper;
import com.tt.miniapp.AppResources;
import com.tt.miniapp.util.DateFormatter;
import com.tt.miniapp.view.RoundedImageView;
import com.tt.miniapp.view.ViewUtils;
import com.tt.miniapp.view.swipeback.SwipeBackActivity;
import com.tt.miniapphost.host.ImageLoaderHolder;
import com.tt.miniapphost.entity.NativeUIParamsEntity;
import com.tt.miniapphost.callback.HostActivityCallback;
import com.tt.miniapphost.util.DensityUtils;

import java.util.List;

public class MicroAppSubjectInfoActivity extends SwipeBackActivity implements HostActivityCallback {
   /**
    * Built in onCreate from createStatusBarConfig and kept so the tint settings stay attached to
    * this activity.
    */
   private ActivityBarHelper statusBarHelper;
    /**
     * These fields are filled only by readIntentExtras and read only by initViews.
     */
    public String appName;
    public String corpName;
    private List<String> domains;
    public String iconUrl;
    public String serviceCategory;
    public long updateTime;
    public String version;

    private TextView corpNameView;
    private LinearLayout domainsLayout;
    private TextView domainsView;
    private RoundedImageView iconView;
    private TextView nameView;
    private LinearLayout serviceCategoryLayout;
    private TextView serviceCategoryView;
    private TextView updateTimeView;

    private TextView versionView;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(AppResources.layout.microapp_m_activity_about_info);
        this.statusBarHelper =
                new ActivityBarHelper(this, createStatusBarConfig());
            this.statusBarHelper.setStatusBarTintEnabled(true);
            this.statusBarHelper.setNavigationBarTintEnabled(true);
            // This must come before initViews, which reads appName, version, updateTime, domains
            // and the other fields set here.
            readIntentExtras();
            initViews();
            initTitleBar();
    }

    private void initTitleBar() {

        ((ImageView)findViewById(AppResources.id.microapp_m_page_close)).setImageResource(AppResources.drawable.microapp_m_lefterbackicon_titlebar_light_support_rtl);
        DensityUtils.fitTitleBar(this, findViewById(AppResources.id.microapp_m_titleBar_content));
        // The capsule is hidden, so the back button at page_close is the title bar's only control.
        findViewById(AppResources.id.microapp_m_titlebar_capsule).setVisibility(View.GONE);
        findViewById(AppResources.id.microapp_m_titleBar_content).setBackgroundColor(Color.WHITE);
        ((View)findViewById(AppResources.id.microapp_m_page_close)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                MicroAppSubjectInfoActivity.this.finish();
            }
        });
        DensityUtils.setVisibility(findViewById(AppResources.id.microapp_m_titlebar_layout), View.GONE);
        ((TextView)findViewById(AppResources.id.microapp_m_page_title)).setText(getString(AppResources.string.microapp_m_about_subject_information));
    }

    private void initViews() {
        this.iconView = findViewById(AppResources.id.iv_microapp_icon);
        // The icon has not been measured yet, so its measured height is 0 and this radius is 0
        // until the layout listener below sets it again.
        ViewUtils.setCornerRadius(this.iconView, (int)(NativeUIParamsEntity.getInstance().getIconCornerRadiusRatio() * this.iconView.getMeasuredHeight()));
        this.nameView = findViewById(AppResources.id.tv_microapp_name);
        this.corpNameView = findViewById(AppResources.id.tv_microapp_corp_name);
        this.serviceCategoryView = findViewById(AppResources.id.tv_microapp_service_category);
        this.versionView = findViewById(AppResources.id.tv_version);
        this.updateTimeView =  findViewById(AppResources.id.tv_update_time);
        this.domainsView =  findViewById(AppResources.id.tv_microapp_domains);
        this.serviceCategoryLayout =  findViewById(AppResources.id.ly_microapp_service_category);
        this.domainsLayout = findViewById(AppResources.id.ly_microapp_domains);
        if (TextUtils.isEmpty(this.serviceCategory))
            this.serviceCategoryLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(this.iconUrl)) {
            ImageLoaderHolder.getImageLoader().loadImage(this, this.iconView, Uri.parse(this.iconUrl));
        } else {
            this.iconView.setImageDrawable(getResources().getDrawable(AppResources.drawable.microapp_m_game_icon_default));
        }
        // A null or empty name or company leaves the layout's default text in place.
        if (!TextUtils.isEmpty(this.appName)) {
            this.nameView.setText(this.appName);
        }
        if (!TextUtils.isEmpty(this.corpName))
            this.corpNameView.setText(this.corpName);
        if (!(TextUtils.isEmpty(this.serviceCategory) || this.serviceCategoryLayout.getVisibility() != View.VISIBLE))
            this.serviceCategoryView.setText(this.serviceCategory);
        // A null or empty version also leaves the default text, while the text "null" shows the
        // unknown string.
        if (!TextUtils.isEmpty(this.version)) {
            // The version may arrive as the literal text "null"
            if (!TextUtils.equals("null", this.version)) {
                this.versionView.setText(this.version);
            } else {
                this.versionView.setText(getString(AppResources.string.microapp_m_unknown));
            }
        }
        // A missing update_time extra defaults to 0 and shows the unknown string. For example,
        // 1600000000 seconds becomes 1600000000000 milliseconds before formatting.
        if (this.updateTime != 0L) {
            // updateTime is in seconds
            this.updateTimeView.setText(DateFormatter.formatDate(this.updateTime * 1000L));
        } else {
            this.updateTimeView.setText(getString(AppResources.string.microapp_m_unknown));
        }
        // The domains are joined with newlines, so ["x", "y"] becomes "x\ny". A null or empty list
        // hides the whole row.
        if (domains != null && domains.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            int size = domains.size();
            for (int i = 0; i < size; i++) {
                if (i > 0)
                    stringBuffer.append("\n");
                // isShown also checks the ancestors, and the window is not attached during
                // onCreate, so this may set VISIBLE on every pass of the loop.
                if(!this.domainsLayout.isShown()){
                    this.domainsLayout.setVisibility(View.VISIBLE);
                }
                stringBuffer.append(this.domains.get(i));
            }
            this.domainsView.setText(stringBuffer);
        } else {
            this.domainsLayout.setVisibility(View.GONE);
        }
        // Recompute the corner radius once the icon has been measured
        this.iconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the radius is recomputed only after the
                // first layout.
                iconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewUtils.setCornerRadius(iconView, (int)(NativeUIParamsEntity.getInstance().getIconCornerRadiusRatio() * iconView.getMeasuredHeight()));
            }
        });
    }

    /**
     * A missing string extra gives null and a missing list gives null, and initViews handles both
     * cases. A missing update_time gives 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.iconUrl = intent.getStringExtra("icon");
        this.appName = intent.getStringExtra("name");
        this.corpName = intent.getStringExtra("corp_name");
        this.serviceCategory = intent.getStringExtra("service_category");
        this.version = intent.getStringExtra("version");
        this.updateTime = intent.getLongExtra("update_time", 0L);
        this.domains = intent.getStringArrayListExtra("domains");
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means the screen underneath appears without animation while this
        // one slides out.
        overridePendingTransition(0, DensityUtils.getSlideOutAnimation());
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same exit animation as finish.
        super.onBackPressed();
        overridePendingTransition(0, DensityUtils.getSlideOutAnimation());
    }

    /**
     * onCreate uses this config to enable a colored status bar with the
     * microapp_m_status_bar_color2 resource. Subclasses can override it.
     */
    protected ActivityBarHelper.Config createStatusBarConfig() {
        return (new ActivityBarHelper.Config()).setStatusBarColorEnabled(true).setStatusBarColor(getResources().getColor(AppResources.color.microapp_m_status_bar_color2));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // The inherited swipe-back setting is kept unchanged.
        return super.isSwipeBackEnabled();
    }

    @Override
    public void onCallback() {

    }
}
