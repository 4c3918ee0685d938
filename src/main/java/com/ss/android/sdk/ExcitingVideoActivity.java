/*
 * Hosts ExcitingVideoFragment full screen in portrait, gives it back presses first and finishes
 * when the fragment asks to close. On resume and pause it notifies DeeplinkInterceptHepler, and on
 * resume it may carry out an intercepted deeplink jump for the current InnerVideoAd.
 */
package com.ss.android.sdk;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.android.gaia.activity.AbsActivity;
import com.ss.android.ad.R;
import com.ss.android.ad.helper.DeeplinkInterceptHepler;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.excitingvideo.model.VideoAd;
import com.ss.android.excitingvideo.sdk.ExcitingVideoFragment;
import com.ss.android.excitingvideo.sdk.IFragmentCloseListener;
import com.ss.android.excitingvideo.sdk.InnerVideoAd;

public class ExcitingVideoActivity extends AbsActivity implements IFragmentCloseListener {

    private ExcitingVideoFragment mVideoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and full-screen flag are set before super.onCreate and
        // setContentView, since Android requires window features to be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Built in code and given exciting_video_fragment_container as its id so the transaction
        // below can place the fragment in it.
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(R.id.exciting_video_fragment_container);
        setContentView(container);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mVideoFragment = new ExcitingVideoFragment();
        mVideoFragment.setFragmentCloseListener(this);
        fragmentManager.beginTransaction().replace(R.id.exciting_video_fragment_container,
                mVideoFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //onAppResume
        DeeplinkInterceptHepler.inst().onResume();
        VideoAd ad = InnerVideoAd.inst().getVideoAd();
        // When the helper reports this ad's deeplink as intercepted, a click_open_app_cancel event
        // is logged for the ad before the helper performs the jump.
        if (ad != null && DeeplinkInterceptHepler.inst().isDeeplinkIntercept(ad.getId())) {
            MobAdClickCombiner.onAdEvent(this, "embeded_ad", "click_open_app_cancel",
                    ad.getId(), 0L, ad.getLogExtra(), 0);
            DeeplinkInterceptHepler.inst().jump(this, ad.getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //onAppPause
        DeeplinkInterceptHepler.inst().onPause();
    }

    @Override
    public void onBackPressed() {
        // Only when the fragment returns false does the default back handling run.
        if (mVideoFragment != null && mVideoFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void closeFragment() {
        // Called by the fragment through IFragmentCloseListener; closing the fragment closes the
        // whole activity.
        finish();
    }

}
