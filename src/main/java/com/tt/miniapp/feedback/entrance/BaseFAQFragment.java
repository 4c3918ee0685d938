/*
 * Base for FAQ screens: a subclass gives a layout id and may override onContentReady, while the
 * base inflates that layout once, reads the feedback parameters and app info from the host, and
 * styles the status bar and title bar. The host and activity are taken from the attached context
 * in onAttach, so onCreateView needs that context to implement FaqHost and be an Activity.
 * Otherwise initParams or setupTitleBar would use null fields.
 */
package com.tt.miniapp.feedback.entrance;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e;

import com.tt.miniapp.ActivityBarHelper;
import com.tt.miniapp.AppResources;
import com.tt.miniapp.base.page.PageInfo;
import com.tt.miniapp.feedback.entrance.vo.FAQItemVO;
import com.tt.miniapp.feedback.entrance.vo.FeedbackParam;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.util.DensityUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 常见问题的基类
 */
public abstract class BaseFAQFragment extends Fragment {
    protected Activity activity;
    protected View rootView;
    protected View titleBar;
    protected AppInfoEntity appInfo;
    protected FeedbackParam feedbackParam;
    /**
     * Set only when the attached context implements FaqHost, and set back to null in i().
     */
    protected FaqHost host;

    public interface FaqHost {
        FeedbackParam getFeedbackParam();

        AppInfoEntity getAppInfo();

        void openPage(PageInfo page);

        e getFaqFragmentManager();

        void switchFragment(Fragment hide, Fragment show);

        /**
         * Registers a listener whose onFaqLoaded gets the list of FAQ items.
         */
        void setFaqLoadListener(FaqLoadListener listener);

        // 查询FAQ
        List<JSONObject> queryFaq(String desc);

        String getFaqTitle();
    }

    /**
     * 监听faq 更新
     */

    public interface FaqLoadListener {
        void onFaqLoaded(List<FAQItemVO> list);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof FaqHost) {
            host = (FaqHost) context;
        }

        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void i() {
        super.i();
        // Dropping the reference after super.i() means the fragment no longer holds the host
        // context.
        host = null;
    }

    protected abstract int getLayoutId();


    protected void initParams() {
        feedbackParam = host.getFeedbackParam();
        appInfo = host.getAppInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The root view is kept across view recreations and inflated only the first time.
        // initParams and setupTitleBar still run on every call, so fields and click listeners are
        // set again each time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), parent, false);
        }
        initParams();
        setupTitleBar();
        // Runs last, so subclasses can rely on feedbackParam, appInfo and titleBar being set.
        onContentReady();
        return rootView;
    }

    /**
     * Empty by default; subclasses fill the content here.
     */
    protected void onContentReady() {
    }

    protected void setupTitleBar() {
        Window window = activity.getWindow();
        // Clearing translucent status and enabling system bar backgrounds lets the status bar
        // color set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API level 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(v().getColor(AppResources.color.microapp_m_status_bar_color));
        }
        titleBar = rootView.findViewById(AppResources.id.microapp_m_titleBar_content);
        ActivityBarHelper activityBarHelper = new ActivityBarHelper(activity, new ActivityBarHelper
                .ActivityBarConfigBuilder()
                .setImmersive(true));
        activityBarHelper.setEnabled(true);
        activityBarHelper.setLightStatusBar(true);
        rootView.findViewById(AppResources.id.microapp_m_page_back).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's normal back handling, while the close button
                // below finishes the whole activity.
                activity.onBackPressed();
            }
        });
        // the close button is only shown when more than one page is stacked
        if (activity instanceof FAQActivity) {
            FAQActivity faqActivity = (FAQActivity) activity;
            if (faqActivity.m().f().size() > 1) {
                ImageButton close = (ImageButton) rootView.findViewById(AppResources.id.microapp_m_page_close);
                DensityUtils.setViewVisibility(close, View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }

        }

    }


}
