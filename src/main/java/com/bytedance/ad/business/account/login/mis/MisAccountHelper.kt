/*
 * Tracks whether the app is pointed at EnvConfig.HOST_MIS and keeps that session's state in
 * CrmSpHelper storage. saveSession switches the base URL, stores the URL and two session cookies,
 * saves the pre-switch account id, and sets the CRM user's account id. logout reverses this and
 * can restore that saved id.
 */
package com.bytedance.ad.business.account.login.mis

import android.net.Uri
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.SSOUserInfo
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.utils.CookieHelper
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.ad.utils.JsonUtils2
import com.bytedance.ad.EnvConfig

/** 管理mis账号 状态的帮助类 */
object MisAccountHelper {
  /**
   * 是否mis对接
   */
  val misHost: Boolean
    get() = EnvConfig.getBaseUrl() == EnvConfig.HOST_MIS

  /**
   * Both steps are needed: the flag changes what EnvConfig.getBaseUrl returns, and the network
   * layer is then re-pointed at that value.
   */
  fun setMisMode(mode: Boolean) {
    EnvConfig.useCustomHost = mode
    ServiceProvider.setBaseUrl(EnvConfig.getBaseUrl())
  }

  fun isLegacyMisMode(enabled: Boolean): Boolean {
     return false
  }

  /** 上次mis对接的链接 */
  private val lastMisUrl: String?
    get() = CrmSpHelper.getString("last_mis_url", null)

  fun getMisUserInfo(): SSOUserInfo? {
    return JsonUtils2.fromJson(
      CrmSpHelper.getString("mis_user_info", null),
      SSOUserInfo::class.java
    )
  }

  private fun clearCrmSessions() {
    CrmSpHelper.remove("toutiao-crm-session")
    CrmSpHelper.remove("admin_crm_session")
  }

  fun saveSession(
          misUrl: String,
    ssoUserInfo: SSOUserInfo?,
    accountId: String,
    oldUserInfo: String?
  ) {
    // Captured before switching modes, so a second save while already on the custom host keeps the
    // account info stored on first entry.
    val wasAlreadyMisHost = misHost
    setMisMode(true)

    CrmSpHelper.putString("last_mis_url", misUrl)

    CrmSpHelper.putString(
      "toutiao-crm-session",
      CookieHelper.getCookieValue(EnvConfig.HOST_MIS, "toutiao-crm-session")
    )
    CrmSpHelper.putString(
      "admin_crm_session",
      CookieHelper.getCookieValue(EnvConfig.HOST_MIS, "admin_crm_session")
    )

    if (!wasAlreadyMisHost) {
      CrmSpHelper.putString("mis_old_user_info", oldUserInfo)
    }

    ssoUserInfo?.let {
      CrmSpHelper.putString("mis_user_info", JsonUtils2.toJson(it))
    }

    setAccountId(accountId)
  }

  fun clearMisSession() {
    // Only clears state when the custom-host flag is set.
    if (!EnvConfig.useCustomHost) {
      return
    }

    CookieHelper.removeCookies(
      EnvConfig.HOST_MIS
    )

    clearCrmSessions()
    setMisMode(false)
  }

  /**
   * 退出mis对接，参数为true时恢复进入mis前的账号
   */
  fun logout(isManualLogout: Boolean) {
    clearMisSession()
    if (isManualLogout) {
      restoreOldUserInfo()
    }
  }

  private fun restoreOldUserInfo() {
    // If nothing was saved, the current account id is left unchanged.
    val oldUserInfo = CrmSpHelper.getString("mis_old_user_info", null) ?: return
    setAccountId(oldUserInfo)
  }

  private fun setAccountId(accountUserId: String) {
    val accountId = AccountManager.getInstance().crmUser
    accountId.accountID = accountUserId
  }

  private val POSSESSED_TYPE_LABELS = mapOf(
    "account" to "账户附身",
    "staff" to "员工附身",
    "adv" to "广告主附身",
    "business" to "企业号附身"
  )

  fun getPossessedTypeLabel(): String {
    // Returns an empty string when no URL was saved or possessed_type is absent or not a map key;
    // for example, ?possessed_type=staff yields the staff label.
    val url = lastMisUrl ?: return ""
    return POSSESSED_TYPE_LABELS[
      Uri.parse(url).getQueryParameter("possessed_type")
    ] ?: ""
  }
}
