/*
 * Holds the switches and URLs for checking article, author, operation and ad information, filled
 * by Gson from a JSON string through the nested converter, which also stores that string. The
 * default provider builds an empty instance whose raw string stays null, and each enable property
 * logs a warning in that case before answering. The article, author and operation checks need both
 * their flag and a network URL.
 */
package com.bytedance.services.detail.api.settings

import android.webkit.URLUtil

import com.bytedance.article.common.monitor.TLog
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * 信息检查相关的设置项
 */
class CheckInfoSettings {

    /**
     * 文章信息与作者信息检查的开关
     */
    @SerializedName("check_info_enable")
    private var mCheckInfoEnable: Boolean = false

    @SerializedName("ad_info_url")
    var mAdInfoUrl: String? = null

    @SerializedName("article_info_url")
    var mArticleInfoUrl: String? = null

    @SerializedName("article_operation_url")
    var mArticleOperationUrl: String? = null

    @SerializedName("author_info_url")
    var mAuthorInfoUrl: String? = null

    @SerializedName("check_ad_info_enable")
    private var mCheckAdInfoEnable: Boolean = false //独立于check_info_enable

    @SerializedName("check_operation_enable")
    var mCheckOperationEnable: Boolean = false
        private set

    /**
     * Set by CheckInfoSettingConverter to the parsed JSON; null marks an instance that did not
     * come from parsing, such as the default one.
     */
    var mRawSettingsStr: String? = null


    /**
     * Returns the ad flag alone; unlike the article checks, it does not validate the URL.
     */
    val isCheckAdInfoEnable: Boolean
        get() {
            if (mRawSettingsStr == null) {
                TLog.w("check_info_setting", "checkInfoSetting is null")
            }

            return mCheckAdInfoEnable
        }

    /**
     * Falls back to an empty string when ad_info_url was absent, so callers never receive null;
     * the getters below do the same.
     */
    val adInfoUrl: String
        get() {
            if (mRawSettingsStr == null) {
                TLog.w("check_info_setting", "checkInfoSetting is null")
            }

            return mAdInfoUrl ?: ""
        }

    fun getArticleInfoUrl(): String {
        return mArticleInfoUrl ?: ""
    }

    fun getArticleOperationUrl(): String {
        return mArticleOperationUrl ?: ""
    }

    fun getAuthorInfoUrl(): String {
        return mAuthorInfoUrl ?: ""
    }

    val isCheckArticleInfoEnable: Boolean
        get() {
            if (mRawSettingsStr == null) {
                TLog.w("check_info_setting", "checkInfoSetting is null")
            }
            // Needs both check_info_enable and an http or https article_info_url; for example,
            // enable true with a null or ftp URL gives false.
            return mCheckInfoEnable && URLUtil.isNetworkUrl(mArticleInfoUrl)
        }

    val isCheckArticleOperationEnable: Boolean
        get() {
            if (mRawSettingsStr == null) {
                TLog.w("check_info_setting", "checkInfoSetting is null")
            }
            return mCheckOperationEnable && URLUtil.isNetworkUrl(mArticleOperationUrl)
        }

    val isCheckAuthorInfoEnable: Boolean
        get() {
            if (mRawSettingsStr == null) {
                TLog.w("check_info_setting", "checkInfoSetting is null")
            }
            // Shares check_info_enable with the article check but validates author_info_url on its
            // own.
            return mCheckInfoEnable && URLUtil.isNetworkUrl(mAuthorInfoUrl)
        }

    /**
     * 提供默认的设置实例
     */
    class DefaultCheckInfoSettingProvider : IDefaultValueProvider<CheckInfoSettings> {
        override fun create(): CheckInfoSettings {
            return CheckInfoSettings()
        }
    }

    class CheckInfoSettingConverter : ITypeConverter<CheckInfoSettings> {
        override fun to(json: String): CheckInfoSettings {
            // Gson fills even the private fields by their SerializedName keys; keys missing from
            // the JSON keep the defaults of false or null.
            val checkInfoSettings = Gson().fromJson(json, CheckInfoSettings::class.java)
            // If Gson yields null, a fresh default instance is used instead, and it still receives
            // the raw string.
            val settings = checkInfoSettings ?: CheckInfoSettings()
            settings.mRawSettingsStr = json
            return settings
        }

        override fun from(checkInfoSettings: CheckInfoSettings): String? {
            return null
        }
    }
}
