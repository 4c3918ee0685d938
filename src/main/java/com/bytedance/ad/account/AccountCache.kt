/*
 * Stores account settings and logged-in user records in shared preferences as Gson JSON. Three
 * settings (Xiaoliu config, push settings, user settings) also keep an in-memory copy. That copy
 * is loaded on the first get and replaced by set, which also writes to storage. clearAll drops
 * both the memory copy and the stored copy of those three. The two account records are never held
 * in memory: each get parses storage again, and each clear removes its key.
 */
package com.bytedance.ad.account

import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.account.entity.UserSettingEntity
import com.bytedance.ad.account.entity.XiaoLiuUser
import com.bytedance.ad.business.main.entity.PushSettingEntity
import com.bytedance.ad.business.main.entity.SmsTemplate
import com.bytedance.ad.business.main.entity.XiaoliuConfig
import com.bytedance.ad.utils.CrmSpHelper
import com.google.gson.Gson

class AccountCache {
    /**
     * Held only in memory and never persisted, so it is lost when this object goes away; writes go
     * through setSmsTemplate.
     */
    var smsTemplate : SmsTemplate? = null
        private set

    fun setSmsTemplate(data: SmsTemplate) {
        this.smsTemplate = data
    }

    private var xiaoliuConfig: XiaoliuConfig? = null

    /**
     * Storage is read only while the field is null. If parsing throws, the error is swallowed and
     * the field stays null, so the next call reads and parses again.
     */
    fun getXiaoliuConfig(): XiaoliuConfig? {
        if (xiaoliuConfig == null) {
            val string = CrmSpHelper.getString(XIAOLIU_CONFIG_KEY, null)
            xiaoliuConfig = try {
                Gson().fromJson(string, XiaoliuConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }

        return xiaoliuConfig
    }

    /**
     * The memory copy is set before persisting, so a later get returns this same object without
     * parsing the stored JSON.
     */
    fun setXiaoliuConfig(config: XiaoliuConfig) {
        this.xiaoliuConfig = config

        val configStr = Gson().toJson(config)
        CrmSpHelper.putString(XIAOLIU_CONFIG_KEY, configStr)
    }

    private var pushSettingEntity: PushSettingEntity? = null

    /**
     * Same lazy load as getXiaoliuConfig, under the notify-config key.
     */
    fun getPushSettingEntity(): PushSettingEntity? {
        if (pushSettingEntity == null) {
            val string = CrmSpHelper.getString(KEY_NOTIFY_CONFIG, null)
            pushSettingEntity = try {
                Gson().fromJson(string, PushSettingEntity::class.java)
            } catch (e: Exception) {
                null
            }
        }

        return pushSettingEntity
    }

    fun setPushSettingEntity(notifyConfig: PushSettingEntity) {
        this.pushSettingEntity = notifyConfig

        val configStr = Gson().toJson(notifyConfig)
        CrmSpHelper.putString(KEY_NOTIFY_CONFIG, configStr)
    }

    private var userSettingEntity: UserSettingEntity? = null

    /**
     * Same lazy load as getXiaoliuConfig, under the user-setting key.
     */
    fun getUserSettingEntity(): UserSettingEntity? {
        if (userSettingEntity == null) {
            val string = CrmSpHelper.getString(KEY_USER_SETTING, null)
            userSettingEntity = try {
                Gson().fromJson(string, UserSettingEntity::class.java)
            } catch (e: Exception) {
                null
            }
        }

        return userSettingEntity
    }

    fun setUserSettingEntity(userSetting: UserSettingEntity) {
        this.userSettingEntity = userSetting

        val settingStr = Gson().toJson(userSetting)
        CrmSpHelper.putString(KEY_USER_SETTING, settingStr)
    }

    /**
     * The fields must be nulled as well as the keys removed. The getters only reread storage when
     * a field is null, so without this they would keep returning the old objects. Account records
     * and smsTemplate are left untouched.
     */
    fun clearAll() {
        xiaoliuConfig = null
        pushSettingEntity = null
        userSettingEntity = null

        removeKeys(arrayOf(XIAOLIU_CONFIG_KEY, KEY_NOTIFY_CONFIG, KEY_USER_SETTING))
    }

    /**
     * All keys go through one editor and one apply(), so they are removed as one batch. On
     * Android, putString with null removes the entry.
     */
    private fun removeKeys(keys: Array<String>) {
        val edit = CrmSpHelper.configSp.edit()
        for (key in keys) {
            edit.putString(key, null)
        }
        edit.apply()
    }

    fun clearFeiyuAccount() {
        CrmSpHelper.remove(KEY_FEIYU_ACCOUNT_CACHE)
    }

    fun clearXiaoliuAccount() {
        CrmSpHelper.remove(KEY_XIAOLIU_ACCOUNT_CACHE)
    }

    fun saveFeiyuAccount(user: CRMUser) {
        val userStr = Gson().toJson(user)
        CrmSpHelper.putString(KEY_FEIYU_ACCOUNT_CACHE, userStr)
    }

    /**
     * Parses on every call, so each call returns a new object, or null when parsing fails.
     */
    fun getFeiyuAccount(): CRMUser? {
        val string = CrmSpHelper.getString(KEY_FEIYU_ACCOUNT_CACHE, null)

        return try {
            Gson().fromJson(string, CRMUser::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Overwrites any previously stored Xiaoliu user under the same key.
     */
    fun saveXiaoliuAccount(user: XiaoLiuUser.UserInfo) {
        val userStr = Gson().toJson(user)
        CrmSpHelper.putString(KEY_XIAOLIU_ACCOUNT_CACHE, userStr)
    }

    fun getXiaoliuAccount(): XiaoLiuUser.UserInfo? {
        val string = CrmSpHelper.getString(KEY_XIAOLIU_ACCOUNT_CACHE, null)

        return try {
            Gson().fromJson(string, XiaoLiuUser.UserInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val XIAOLIU_CONFIG_KEY = ""

        private const val KEY_NOTIFY_CONFIG = "key_notify_config"

        // 用户配置
        private const val KEY_USER_SETTING = "key_user_setting"

        // 缓存飞鱼账号
        private const val KEY_FEIYU_ACCOUNT_CACHE = "feiyu_account_cache"

        // 缓存小六账号
        private const val KEY_XIAOLIU_ACCOUNT_CACHE = "xiaoliu_account_cache"
    }
}
