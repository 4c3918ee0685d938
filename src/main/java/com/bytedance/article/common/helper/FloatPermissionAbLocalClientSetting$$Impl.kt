/*
 * Puts this install into one of three local experiment groups by bucketing a number from 0 to 999.
 * The number is drawn once and kept in mStorage. Each call re-reads the number, so the group stays
 * the same across calls, and each call marks the matching exposure id again.
 */
package com.bytedance.article.common.helper

import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig

import java.util.Random

class `FloatPermissionAbLocalClientSetting$$Impl`(
        private val mStorage: Storage
): FloatPermissionAbLocalClientSetting {

    private val mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())

    // 按本地随机数分桶, 返回对应的实验选项
    override fun getResult(): Int {
        // Only the first call draws the number and stores it with apply(). Later calls reuse the
        // stored value.
        val randomNumber: Int = if (mStorage.contains("tt_float_permisson_privacy_move_local_client_settings")) {
            mStorage.getInt("tt_float_permisson_privacy_move_local_client_settings")
        }else {
            val random = Random()
            val newRandomNumber = random.nextInt(MAX_NUM)
            mStorage.putInt("tt_float_permisson_privacy_move_local_client_settings", newRandomNumber)
            mStorage.apply()
            newRandomNumber
        }
        // The buckets are 0–339 → 1, 340–669 → 2 and 670–999 → 3. For example, 512 yields 2. A
        // negative stored value also lands in the first branch. Only stored values of 1000 or more
        // reach isKeepOriginal(), which returns 1.
        var fence = 0.0
        if (randomNumber < (fence + 340.0).toInt()) {
            mExposedManager.markLocalClientExposed("1272065")
            return 1
        }
        fence += 340.0
        if (randomNumber in fence.toInt() until (fence + 330.0).toInt()) {
            mExposedManager.markLocalClientExposed("1272066")
            return 2
        }
        fence += 330.0
        if (randomNumber in fence.toInt() until (fence + 330.0).toInt()) {
            mExposedManager.markLocalClientExposed("1272067")
            return 3
        }
        return isKeepOriginal()
    }

    override fun isKeepOriginal() = 1

    override fun isRequestPermissionOnFloat() = 2

    override fun isRequestPermissionOnMain() = 3

    companion object {

        private const val MAX_NUM = 1000
    }
}
