package com.ss.android.init.tasks

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.AgreementState
import com.bytedance.ad.business.SplashActivity
import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication

class ARouterInitTask : InitTask() {

    override fun run() {
        // Only debuggable builds make these two calls, and they come before init.
        if (AppInfo.getInstatnce().isApkDebuggable) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(LaunchApplication.sApplication)
        // Before the agreement is accepted the splash is left alone; afterwards only the first
        // SplashActivity found on the stack gets continueAfterAgreement.
        if (AgreementState.isAgreed()) {
            dismissSplashIfVisible()
        }
    }

    private fun dismissSplashIfVisible() {
        val activities = ActivityStack.getActivities()
        for (activity in activities) {
            if (activity is SplashActivity) {
                activity.continueAfterAgreement()
                break
            }
        }
    }

}
