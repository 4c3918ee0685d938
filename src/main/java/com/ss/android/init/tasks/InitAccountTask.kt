/*
 * When EnvConfig.useBoeEnv is true, stores a boe account URL under accountUrl in MpConfig before
 * AccountInitTask.initialize runs; otherwise MpConfig is left as it is.
 */
package com.ss.android.init.tasks

import com.bytedance.ad.EnvConfig
import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.utils.MpConfig
import com.ss.android.init.tasks.account.AccountInitTask

class InitAccountTask : InitTask() {

    override fun run() {
        if (EnvConfig.useBoeEnv) {
            MpConfig.setValue(
                "accountUrl",
                "http://boe-env.example"
            )
        }
        AccountInitTask.initialize()
    }
}
