package com.bytedance.ad.business.main.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.banner.indicator.CircleIndicator
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.browser.common.BrowserActivity
import com.bytedance.ad.business.main.MainViewModel
import com.bytedance.ad.business.main.dialog.MainDialogManager
import com.bytedance.ad.business.main.entity.BannerItem
import com.bytedance.ad.business.main.entity.ChannelItemData
import com.bytedance.ad.business.main.entity.XiaoliuChannel
import com.bytedance.ad.business.main.entity.XiaoliuConfig
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.ChannelFragmentBinding
import com.bytedance.ad.network.im.ImManager
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.PageTimeTracker
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.SessionState
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.show
import com.bytedance.ad.widget.refresh.CustomRefreshHeaderLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.launch

class ChannelFragment : AppBaseFragment() {

    private lateinit var binding: ChannelFragmentBinding
    private lateinit var adapter: ChannelAdapter

    private val mainViewModel by lazy { ViewModelProvider(requireActivity()).get(MainViewModel::class.java) }
    private val channelViewModel by lazy { ChannelViewModel() }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ChannelFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        refreshPageDataSilently()
        requestBannerData()
        channelViewModel.registerFyNewMsgListener()
        channelViewModel.registerXiaoLiuNewMsgListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        channelViewModel.notifyLiveData.removeObserver(xiaoLiuObserver)
        channelViewModel.unreadLiveData.removeObserver(feiYuObserver)
    }

    private fun initViews() {
        initClickListeners()
        initRecyclerView()
        observeViewModels()
    }

    private fun initClickListeners() {
        val layoutParams = binding.titleContainer.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
        binding.titleContainer.layoutParams = layoutParams
        binding.cleanAllButton.setOnClickListener {
            if (binding.refreshLayout.state === RefreshState.Refreshing) {
                return@setOnClickListener
            }
            EventTracker.newEvent("flyfish_app_clear_unread_click").send()
            channelViewModel.clearAllUnRead()
            adapter.clearUnread()
            mainViewModel.unreadCount.value = 0
        }
        binding.settingsButton.setOnClickListener {
            ARouter.getInstance().build("/setting/message").navigation(context)
        }
    }

    private fun initRecyclerView() {
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setRefreshHeader(CustomRefreshHeaderLayout(context))
        binding.refreshLayout.setEnableOverScrollDrag(true)
        // Pull to refresh reloads the page data, the banners and the xiaoliu entry
        binding.refreshLayout.setOnRefreshListener {
            lifecycleScope.launch {
                channelViewModel.refreshPageData()
                requestBannerData()
                updateXiaoliuEntry()
                onHideEmpty()
            }
        }
        adapter = ChannelAdapter(clickAction)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun showBanners(bannerInfoList: List<BannerItem>) {
        if (bannerInfoList.isEmpty()) {
            binding.bannerView.hide()
            return
        }
        for (banner in bannerInfoList) {
            EventTracker.newEvent("flyfish_app_operatorbanner_show")
                .addString("banner_id", banner.id)
                .send()
        }
        binding.bannerView.show()
        binding.bannerView.setIndicator(CircleIndicator(context))
        val params = binding.bannerView.layoutParams
        params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(
            context,
            32
        )
        params.height = params.width / 5
        binding.bannerView.layoutParams = params
        val bannerAdapter = BannerAdapter(requireContext())
        bannerAdapter.setItems(bannerInfoList)
        bannerAdapter.setOnBannerClickListener(::onBannerClick)
        binding.bannerView.setAdapter(bannerAdapter)
    }

    private fun onBannerClick(item: BannerItem, position: Int) {
        RouterManager.handleUrl(item.url)
        EventTracker.newEvent("flyfish_app_operatorbanner_click")
            .addString("banner_id", item.id)
            .send()
    }

    private fun observeViewModels() {
        channelViewModel.pageDataLiveData.observe(viewLifecycleOwner, Observer { list: List<Any> ->
            adapter.setItems(list)
            mainViewModel.unreadCount.value = adapter.unreadCount
        })

        channelViewModel.unreadLiveData.observeForever(feiYuObserver)
        channelViewModel.notifyLiveData.observeForever(xiaoLiuObserver)
        mainViewModel.switchAccountId.observe(viewLifecycleOwner, Observer {
            refreshPageDataSilently()
        })
        mainViewModel.verified.observe(viewLifecycleOwner,
            Observer {
                updateXiaoliuEntry()
            }
        )
        mainViewModel.userInfo.observe(viewLifecycleOwner, Observer {
            refreshPageDataSilently()
        })
        mainViewModel.crmAccount.observe(viewLifecycleOwner, Observer {
            refreshPageDataSilently()
        })
        mainViewModel.loading.observe(viewLifecycleOwner,Observer{
            channelViewModel.registerXiaoLiuNewMsgListener()
        })
        channelViewModel.bannerLiveData.observe(viewLifecycleOwner, Observer {banner->
            banner?.bannerInfoList?.let {
                showBanners(it)
            }
        })
    }

    private val clickAction: ChannelAdapter.OnChannelClickListener by lazy {
        object : ChannelAdapter.OnChannelClickListener {
            override fun onItemClick(item: Any) {
                when (item) {
                    is ChannelItemData -> {
                        EventTracker.newEvent(item.logParams?.key.orEmpty())
                            .send()
                        RouterManager.handleUrl(item.link)
                    }
                    is XiaoliuChannel -> {
                        EventTracker.newEvent("flyfish_app_enter_six_conversation_page").send()
                        val paramsMap: MutableMap<String, String> = HashMap()
                        paramsMap["channel"] = item.channel.toString()
                        paramsMap["cov_id"] = item.covId
                        paramsMap["guest_id"] = item.guestId
                        paramsMap["guest_name"] = item.guestName
                        paramsMap["id"] = item.id.toString()
                        paramsMap["is_his"] = item.isHis.toString()
                        val xiaoliuConfig = AccountManager.getInstance().userStorage?.getXiaoliuConfig()
                        if (xiaoliuConfig != null) {
                            paramsMap["is_online"] = "1"
                        } else {
                            paramsMap["is_online"] = "0"
                        }
                        BrowserActivity.navigateToBrowser(
                            context,
                            EnvConfig.getImConversationUrl(),
                            paramsMap,
                            true,
                            true
                        )
                        val list = arrayListOf<String>()
                        list.add(item.covId)
                        ImManager.getInstance().markRead(
                            list
                        )
                    }
                }
            }
        }
    }

    private fun refreshPageDataSilently() {
        lifecycleScope.launch {
            channelViewModel.refreshPageData()
            updateXiaoliuEntry()
        }
    }

    private fun requestBannerData(){
        lifecycleScope.launch {
            channelViewModel.getChannels()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshPageDataSilently()
        MainDialogManager.tryShowDialog(1)
        SessionState.clearPending()
        PageTimeTracker.recordPageIn(1)
    }

    override fun onPause() {
        super.onPause()
        PageTimeTracker.recordPageOut(1)
    }

    override fun onShowEmpty() {
        super.onShowEmpty()
        binding.refreshLayout.autoRefresh()
    }

    override fun onHideEmpty() {
        super.onHideEmpty()
        binding.refreshLayout.finishRefresh()
    }

    private fun updateXiaoliuEntry(){
        val xiaoLiukConfig = AccountManager.getInstance().userStorage?.getXiaoliuConfig()
        if(AccountManager.getInstance().xiaoLiuUser == null || xiaoLiukConfig == null){
            binding.onlineContainer.hide()
            return
        }
        if(xiaoLiukConfig.userOnline == 1 && xiaoLiukConfig.pcOnlineStatus == 1){
            binding.onlineContainer.show()
            binding.onlineContainer.setOnClickListener {
                showXiaoliuStateDialog()
            }
            updateXiaoliuText(xiaoLiukConfig)
        }else{
            binding.onlineContainer.hide()
        }
    }

    private fun showXiaoliuStateDialog(){
        val xiaoLiukConfig = AccountManager.getInstance().userStorage?.getXiaoliuConfig()
        xiaoLiukConfig?.let {
            val dialog = XiaoliuPCStateDialog.newInstance(it.mobileForbidDisturb == 1)
            dialog.display(activity)
            dialog.setListener {
                lifecycleScope.launch {
                    onStateChanged(4)
                    val result = channelViewModel.updateOnlineStatus(it)
                    onStateReset(4)
                    if(result){
                        //切换成功
                        xiaoLiukConfig.mobileForbidDisturb = if(it) 1 else 0
                        updateXiaoliuText(xiaoLiukConfig)
                    }
                }
            }
        }
    }

    private fun updateXiaoliuText(xiaoliuConfig:XiaoliuConfig){
        if(xiaoliuConfig.mobileForbidDisturb == 0){
            binding.onlineText.text = getString(R.string.channel_xiaoliu_online)
        }else{
            binding.onlineText.text = getString(R.string.channel_xiaoliu_offline)
        }
    }

    private val feiYuObserver by lazy {
        Observer { pair:Pair<Boolean, Boolean>? ->
            if(pair!!.first){
                SystemUtils.playNotificationSound()
            }
            if(pair.second){
                SystemUtils.vibrate()
            }
        }
    }

    private val xiaoLiuObserver by lazy {
        Observer { newEvent: Boolean? ->
            if (newEvent!!) {
                updatePushSetting()
            }
        }
    }

    private fun updatePushSetting(){
        val xiaoLiukConfig = AccountManager.getInstance().userStorage?.getXiaoliuConfig()
        if(xiaoLiukConfig == null || xiaoLiukConfig.userOnline != 1 ||(xiaoLiukConfig.pcOnlineStatus == 1 && xiaoLiukConfig.mobileForbidDisturb == 1)){
            //不响应通知
            return
        }
        val userStorage = AccountManager.getInstance().userStorage
        val pushSettingEntity = userStorage?.getPushSettingEntity()
        if (pushSettingEntity == null) {
            SystemUtils.playNotificationSound()
            return
        }
        if (pushSettingEntity.sound == 1) {
            SystemUtils.playNotificationSound()
        }
        if (pushSettingEntity.vibrator == 1) {
            SystemUtils.vibrate()
        }
    }
}
