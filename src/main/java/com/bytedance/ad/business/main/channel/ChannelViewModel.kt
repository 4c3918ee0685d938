package com.bytedance.ad.business.main.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.main.entity.BannerList
import com.bytedance.ad.business.main.entity.ChannelItemData
import com.bytedance.ad.business.main.entity.XiaoliuChannel
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.im.ImManager
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.service.NewXiaoLiuService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.im.core.model.Conversation
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 消息页数据：飞鱼通知频道（CRM 后端）+ 小六会话（IM 后端，未读数取自 IM SDK），banner，
 * 以及两类新消息提醒
 */
class ChannelViewModel : ViewModel() {
    /** 频道列表：ChannelItemData 在前，XiaoliuChannel 在后 */
    val pageDataLiveData = MutableLiveData<List<Any>>()
    /** 飞鱼新通知：first 响铃，second 振动 */
    val unreadLiveData = MutableLiveData<Pair<Boolean, Boolean>>()
    /** 小六新消息：true 为需提醒的新消息 */
    val notifyLiveData = MutableLiveData<Boolean>()
    val bannerLiveData = MutableLiveData<BannerList?>()

    private var xiaoliuChannels: List<XiaoliuChannel> = emptyList()
    private var noticeChannels: List<ChannelItemData> = emptyList()
    private var fyListenerRegistered = false
    private var xiaoliuListenerRegistered = false

    suspend fun refreshPageData() {
        val channels = ServiceProvider.getService(NewMainService::class.java)
            .getChannelList()
            .toApiCallback()
            .execute()
        if (channels != null) {
            noticeChannels = channels
        }
        xiaoliuChannels = fetchXiaoliuChannels() ?: xiaoliuChannels
        publish()
    }

    private suspend fun fetchXiaoliuChannels(): List<XiaoliuChannel>? {
        if (AccountManager.getInstance().xiaoLiuUser == null) {
            return emptyList()
        }
        val now = System.currentTimeMillis() / 1000
        return ServiceProvider.refreshService(NewXiaoLiuService::class.java, EnvConfig.getImBaseUrl())
            .getXiaoliuChannelList((now - RECENT_SECONDS).toString(), now.toString(), XIAOLIU_LIMIT)
            .toApiCallback()
            .execute()
            ?.data
    }

    /** 未读数：飞鱼频道用后端下发的值，小六会话用 IM SDK 里的未读数 */
    private fun publish() {
        xiaoliuChannels.forEach { it.unReadCount = ImManager.getInstance().getUnreadCount(it.covId) }
        noticeChannels.forEachIndexed { index, item ->
            item.showBottomDivider = index < noticeChannels.size - 1 || xiaoliuChannels.isNotEmpty()
        }
        pageDataLiveData.postValue(noticeChannels + xiaoliuChannels)
    }

    suspend fun getChannels() {
        ServiceProvider.getService(NewMainService::class.java)
            .getBannerData()
            .toApiCallback()
            .execute { banner -> bannerLiveData.postValue(banner) }
    }

    /** 一键已读：后端清飞鱼未读，IM SDK 清小六会话未读 */
    fun clearAllUnRead() {
        viewModelScope.launch {
            ServiceProvider.getService(NewMainService::class.java)
                .cleanFeiYuUnreadCount(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .toApiCallback()
                .execute()
        }
        ImManager.getInstance().markRead(xiaoliuChannels.map { it.covId })
        noticeChannels.forEach { it.unreadCount = 0 }
        publish()
    }

    /** 电脑在线时手机免打扰开关 */
    suspend fun updateOnlineStatus(notDisturb: Boolean): Boolean {
        return ServiceProvider.refreshService(NewMainService::class.java, EnvConfig.getImBaseUrl())
            .updateXiaoLiuConfig(PARAM_NOTIFICATION_OFF, if (notDisturb) 1 else 0, DEVICE_TYPE_MOBILE)
            .toApiCallback()
            .executeSimple()
            .isValid
    }

    fun registerFyNewMsgListener() {
        if (fyListenerRegistered) return
        fyListenerRegistered = true
        ImManager.getInstance().addNewNotifyListener { sound, vibrate ->
            unreadLiveData.postValue(Pair(sound, vibrate))
        }
    }

    fun registerXiaoLiuNewMsgListener() {
        if (xiaoliuListenerRegistered || AccountManager.getInstance().xiaoLiuUser == null) return
        xiaoliuListenerRegistered = true
        ImManager.getInstance().addMessageListener { _: Conversation, isNewMsg: Boolean ->
            notifyLiveData.postValue(isNewMsg)
            viewModelScope.launch { refreshPageData() }
        }
    }

    companion object {
        private const val RECENT_SECONDS = 7 * 24 * 3600L
        private const val XIAOLIU_LIMIT = 50
        private const val PARAM_NOTIFICATION_OFF = "notification_off"
        private const val DEVICE_TYPE_MOBILE = 2
    }
}
