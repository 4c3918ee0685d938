/*
 * Shows a four-page onboarding pager with a row of indicator dots, then leaves for login or the
 * home screen. createContentView inflates mBinding, and initContent depends on it, so it must run
 * first. A page-change callback keeps exactly the selected dot wide and marked selected. It also
 * shows the jump button only on the last page. Clicking that button records the current version
 * suffix in the account preferences and routes by needLogin, which ARouter injects from the
 * launching intent.
 */
package com.bytedance.ad.business.guide

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.binding.GuidanceBinding
import com.bytedance.ad.db.entity.AccountEntity
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class GuideActivity : AppBaseActivity() {

    @JvmField
    @Autowired(name = "need_login")
    var needLogin = false

    @JvmField
    @Autowired(name = "account_info")
    var accountInfo: AccountEntity? = null

    private lateinit var mBinding: GuidanceBinding
    /**
     * Holds the four dots in page order. Index i must match pager position i from
     * GuidePagerAdapter, because onPageSelected indexes this list by position.
     */
    private val guidePoints = mutableListOf<View>()
    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        mBinding = GuidanceBinding.inflate(layoutInflater, rootView, false)
        return mBinding.root
    }

    override fun initContent(savedInstanceState: Bundle?) {
        mBinding.root.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
        setupGuidePager()
    }

    private fun setupGuidePager() {
        guidePoints.add(mBinding.guidePoint1)
        guidePoints.add(mBinding.guidePoint2)
        guidePoints.add(mBinding.guidePoint3)
        guidePoints.add(mBinding.guidePoint4)
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Example: selecting page 2 sets dots 0, 1 and 3 to unselected at 10dp, then
                // widens dot 2 to 20dp.
                for (i in 0 until guidePoints.size) {
                    if (i == position) {
                        continue
                    }
                    guidePoints[i].isSelected = false
                    setIndicatorWidth(ScreenUtils.dpToPx(10), guidePoints[i])
                }
                guidePoints[position].isSelected = true
                // Position 3 is the last of the four pages. The button appears only there and is
                // hidden again when swiping back to an earlier page.
                if (position == 3) {
                    mBinding.jumpButton.visibility = View.VISIBLE
                } else if (mBinding.jumpButton.visibility == View.VISIBLE) {
                    mBinding.jumpButton.visibility = View.GONE
                }
                setIndicatorWidth(ScreenUtils.dpToPx(20), guidePoints[position])
            }
        })
        mBinding.viewPager.adapter = GuidePagerAdapter(supportFragmentManager, lifecycle)
        // The first dot is highlighted directly, so the initial state does not depend on whether
        // the callback fires for page 0.
        guidePoints[0].run {
            isSelected = true
            setIndicatorWidth(ScreenUtils.dpToPx(20), this)
        }

        mBinding.jumpButton.setOnClickListener {
            enterApp()
        }
    }

    private fun enterApp() {
        val versionNameSuffix = SystemUtils.getVersionNameSuffix()
        val accountSp = CrmSpHelper.accountSp
        // apply() writes the value asynchronously, so the guide can finish right after this call
        // without waiting on disk.
        accountSp.edit().putString(LAST_SHOW_GUIDE_VERSION_NAME, versionNameSuffix).apply()
        // Without login, home opens with refresh_user set and the injected accountInfo attached.
        // accountInfo stays null when the serialization service was missing.
        if (needLogin) {
            ARouter.getInstance().build("/account/login/emailAndPhone")
                .navigation(this)
        } else {
            ARouter.getInstance().build("/main/home/activity").withBoolean("refresh_user", true).withObject("account_info", accountInfo).navigation(this)
        }
        // Finishing takes the guide off the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    override fun isTransparentBar(): Boolean {
        return true
    }

    /**
     * Views without layout params are left untouched. Reassigning the params makes the view
     * request a fresh layout with the new width.
     */
    private fun setIndicatorWidth(width: Int, point: View) {
        val params = point.layoutParams
        if (params != null) {
            params.width = width
            point.layoutParams = params
        }
    }

    override fun onStop() {
        super.onStop()
        // Dispatch a pre-draw pass once the activity is stopped
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    // Any Throwable from the pre-draw dispatch is swallowed, so onStop cannot fail
                    // here.
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Builds a fresh GuideFragment for each position and passes the index under "position". The
     * count is fixed at 4 to match the four dots.
     */
    class GuidePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            val fragment = GuideFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }

        override fun getItemCount(): Int {
            return 4
        }
    }

    companion object {
        /**
         * Preference key under which enterApp stores the version suffix of the last guide shown.
         */
        const val LAST_SHOW_GUIDE_VERSION_NAME = "lastShowGuideVersionName"
    }
}
