/*
 * Loads the profile settings list into mineListLiveData and sends online-status changes for two
 * services, each reporting success through the response's isValid. Legacy MIS mode changes both
 * the loaded list, by dropping the customer-service row, and the status request, by adding an
 * extra header. isRestDay compares the signed-in user's work days with today's weekday.
 */
package com.bytedance.ad.business.main.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.account.login.mis.MisAccountHelper
import com.bytedance.ad.business.main.entity.MineListEntity
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.utils.toJsonRequestBody
import com.bytedance.mpaas.app.AppInfo
import java.util.Date

class MineViewModel : ViewModel() {

	val mineListLiveData = MutableLiveData<MineListEntity>()

	suspend fun fetchMineList() {
		toApiCallback(ServiceProvider.getService(NewMainService::class.java).getMineSettingList(AppInfo.getInstatnce().getVersionName())).execute { entity ->
			var item = entity
			if (MisAccountHelper.isLegacyMisMode(false)){
				// In legacy MIS mode, rows titled 联系客服 are removed. A null response here becomes
				// an entity with a null list and an empty switch list instead of null.
				item = MineListEntity(item?.display_list?.filter { it.title != "联系客服" }, item?.`switch` ?: emptyList())
			}
			mineListLiveData.value = item
		}
	}

	suspend fun changeFeiYuOnline(online: Boolean): Boolean {
		val map = HashMap<String, Int>()
		// Sent as the JSON body {"online_status": 1} when online and 0 when not.
		map["online_status"] = if (online) {
			1
		} else {
			0
		}
		val header = mutableMapOf<String, String>()
		if (MisAccountHelper.isLegacyMisMode(false)){
			// Added only in legacy MIS mode; otherwise the header map is sent empty.
			header["SKETCHER"] = "1"
		}

		val body = toJsonRequestBody(map)
		val result = toApiCallback(
			ServiceProvider.getService(NewMainService::class.java).changeUserSetting(xTtEnv = header, convert = body))
			.setShouldReport(true)
			.executeSimple()
		return result.isValid
	}

	suspend fun changeXiaoLiuOnline(online: Boolean): Boolean {
		// Goes through a service built on the IM base URL instead of the default service.
		val result = toApiCallback(
			ServiceProvider.refreshService(
				NewMainService::class.java,
				EnvConfig.getImBaseUrl()
			).updateXiaoLiuConfig("online", if (online) 1 else 0, 1),
			)
			.setShouldReport(true)
			.executeSimple()
		return result.isValid
	}

	fun isRestDay(): Boolean {
		val user = AccountManager.getInstance().crmUser ?: return false
		val workSettings = user.workSettings ?: return false
		val todayIndex = getTodayIndex()
		// Today counts as a rest day unless some work setting matches today's index. A missing
		// user or missing work settings returns false above.
		var isRestDay = true
		workSettings.forEach {
			if (it.workDay == todayIndex) {
				isRestDay = false
				return@forEach
			}
		}
		return isRestDay
	}

	private fun getTodayIndex(): Int {
		// Date.day gives Sunday as 0, so subtracting 1 gives Monday 0 through Saturday 5. Sunday
		// becomes -1 and is remapped to 6 on the next line; for example, Wednesday (3) gives 2.
		val todayIndex = Date().day - 1
		if (todayIndex == -1) return 6
		return todayIndex
	}
}
