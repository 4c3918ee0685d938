/*
 * Shows the "mine" tab: a header with the current CRM user, a list of entries with red-point
 * badges, and online switches for two account types. The view is inflated in createContentView and
 * wired in onViewCreated, which then subscribes to a fragment-scoped MineViewModel and an
 * activity-scoped MainViewModel. Their LiveData fills the list and the switches, and also triggers
 * repeated list fetches. Toggling a switch calls the view model in lifecycleScope, then redraws
 * the switch with the confirmed or reverted value and saves it to user storage. Most methods and
 * property getters first call PatchProxy.proxy with their own integer id, and they run their own
 * body only when the result is not isSupported.
 */
package com.bytedance.ad.business.main.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.browser.common.BrowserActivity
import com.bytedance.ad.business.main.MainViewModel
import com.bytedance.ad.business.main.dialog.MainDialogManager
import com.bytedance.ad.business.main.entity.MineListEntity
import com.bytedance.ad.business.main.entity.MineListItem
import com.bytedance.ad.business.main.entity.MineSwitchItem
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.MineBinding
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.PageTimeTracker
import com.bytedance.ad.utils.RedPointPrefs
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.SessionState
import com.bytedance.ad.widget.dialog.CommonDialog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.e
import com.bytedance.ad.account.entity.CRMUser
import kotlinx.coroutines.launch

class MineFragment : AppBaseFragment() {

    /**
     * Holds static extension helpers that the fragment's lambdas and observers call. Each one
     * passes the fragment as the first proxy argument with the static flag set to true, and
     * otherwise forwards to the matching instance member.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the proxy's result when it is supported, otherwise the fragment-scoped
         * mineViewModel.
         */
        private fun MineFragment.resolveMineViewModel(): MineViewModel {
            val result = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 2032)
            return if (result.isSupported) {
                result.result as MineViewModel
            } else {
                mineViewModel
            }
        }

        private fun MineFragment.setTabRedPoint(show: Boolean) {
            // The boolean is passed to the proxy encoded as a byte, 1 for true and 0 for false.
            if (!PatchProxy.proxy(arrayOf<Any?>(this, (if (show) 1 else 0).toByte()), null, changeQuickRedirect, true, 2030).isSupported) {
                showTabRedPoint(show)
            }
        }

        private fun MineFragment.openWorkTimeDialog() {
            if (!PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 2035).isSupported) {
                showWorkTimeDialog()
            }
        }

        /**
         * A null entity changes nothing. The display list and the switch list are handled
         * independently, so either one can be applied while the other is null.
         */
        private fun MineFragment.onMineListLoaded(entity: MineListEntity?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(this, entity), null, changeQuickRedirect, true, 2038).isSupported) {
                if (entity != null) {
                    val mineList = entity.display_list
                    if (mineList != null) {
                        // The list goes to the adapter before updateMineItems rewrites each item's
                        // showRedPoint.
                        listAdapter.setDataList(mineList as ArrayList<MineListItem>)
                        updateMineItems(mineList)
                    }
                }
                if (entity != null) {
                    val switch = entity.switch
                    if (switch != null) {
                        applySwitchItems(switch)
                    }
                }
            }
        }

        /**
         * Runs for every crmUser emission, including null. The header is refilled from
         * AccountManager rather than from the emitted value, and then the list is fetched again.
         */
        private fun MineFragment.onUserLoaded(crmUser: CRMUser?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(this, crmUser), null, changeQuickRedirect, true, 2021).isSupported) {
                updateUserInfo()
                lifecycleScope.launch { resolveMineViewModel().fetchMineList() }
            }
        }

        /**
         * Does the same as onUserLoaded, but for crmAccount emissions; here the refetch goes
         * through requestPageData.
         */
        private fun MineFragment.onUserRefreshed(user: CRMUser?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(this, user), null, changeQuickRedirect, true, 2024).isSupported) {
                updateUserInfo()
                requestPageData()
            }
        }

        /**
         * The emitted value is ignored; any change of enabled simply fetches the list again.
         */
        private fun MineFragment.onOnlineStatusRefreshed(online: Boolean?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(this, online), null, changeQuickRedirect, true, 2025).isSupported) {
                requestPageData()
            }
        }

        /**
         * Opens the work-time page in the in-app browser and then closes the prompt dialog.
         */
        private fun MineFragment.onWorkTimeClicked(dialog: CommonDialog) {
            if (!PatchProxy.proxy(arrayOf<Any?>(this, dialog), null, changeQuickRedirect, true, 2044).isSupported) {
                BrowserActivity.openUrl(context, "https://crm.example/app/user_info_native?clue_account_id=")
                dialog.dismiss()
            }
        }

        /**
         * Logs an analytics event, then routes to the personal-information screen through ARouter.
         */
        private fun MineFragment.onPersonalInfoClicked(view: View) {
            if (!PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 2043).isSupported) {
                EventTracker.newEvent("flyfish_app_enter_personal_information_page").send()
                ARouter.getInstance().build("/setting/mineInfo").navigation(context)
            }
        }

        private fun dismissDialog(dialog: CommonDialog) {
            if (!PatchProxy.proxy(arrayOf<Any?>(dialog), null, changeQuickRedirect, true, 2028).isSupported) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Assigned in createContentView. Reading it before that call throws
     * UninitializedPropertyAccessException, so onViewCreated and everything it triggers depend on
     * that call having run first.
     */
    private lateinit var mBinding: MineBinding
    /**
     * Created on first access. The adapter's callback clears the tab red point through
     * setTabRedPoint(false).
     */
    private val listAdapterLazy = lazy { MineListAdapter { setTabRedPoint(false) } }
    /**
     * Scoped to the host activity, so this instance is shared with anything else in that activity
     * that asks for MainViewModel. requireActivity throws if the fragment is detached when this is
     * first read.
     */
    private val mainViewModelLazy = lazy { ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(MainViewModel::class.java) }
    private val mainViewModel: MainViewModel
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2022)
            return if (result.isSupported) {
                result.result as MainViewModel
            } else {
                mainViewModelLazy.value
            }
        }

    /**
     * Scoped to this fragment, so it is kept across configuration changes by the fragment's
     * ViewModelStore.
     */
    private val mineViewModelLazy = lazy { ViewModelProvider(this).get(MineViewModel::class.java) }
    private val mineViewModel: MineViewModel
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2019)
            return if (result.isSupported) {
                result.result as MineViewModel
            } else {
                mineViewModelLazy.value
            }
        }

    private val listAdapter: MineListAdapter
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2018)
            return if (result.isSupported) {
                result.result as MineListAdapter
            } else {
                listAdapterLazy.value
            }
        }

    /**
     * Built lazily because it captures the fragment. Both switch types follow the same sequence:
     * log the click, show loading, call the view model, then redraw the switch.
     */
    private val onlineStatusChangeListenerLazy = lazy {
        object : AccountStateView.StateChangeListener {
            override fun onRestStateTapped() {
                openWorkTimeDialog()
            }

            override fun onStateToggled(accountStatus: AccountStateView.AccountState, checked: Boolean) {
                // Type 1 is the state that applySwitchItems creates for the feiyu id; every other
                // type takes the xiaoliu branch.
                if (accountStatus.type == 1) {
                    if (checked) {
                        EventTracker.newEvent("flyfish_app_flyfish_online_click").send()
                    } else {
                        EventTracker.newEvent("flyfish_app_flyfish_offline_click").send()
                    }
                    lifecycleScope.launch {
                        // onStateChanged and onStateReset use the same argument and bracket the
                        // request, so the loading state is reset whether the change succeeds or
                        // not.
                        onStateChanged(4)
                        val ret = resolveMineViewModel().changeFeiYuOnline(checked)
                        onStateReset(4)
                        // On failure the switch is redrawn with the opposite value, which undoes
                        // the user's toggle. For example, checked true with ret false leads to
                        // updateFeiyuState(state, false).
                        if (ret) {
                            updateFeiyuState(accountStatus, checked)
                        } else {
                            updateFeiyuState(accountStatus, !checked)
                        }
                    }
                } else {
                    if (checked) {
                        EventTracker.newEvent("flyfish_app_six_online_click").send()
                    } else {
                        EventTracker.newEvent("flyfish_app_six_offline_click").send()
                    }
                    // Same flow as the branch above, using changeXiaoLiuOnline and
                    // updateXiaoliuState.
                    lifecycleScope.launch {
                        onStateChanged(4)
                        val ret = resolveMineViewModel().changeXiaoLiuOnline(checked)
                        onStateReset(4)
                        if (ret) {
                            updateXiaoliuState(accountStatus, checked)
                        } else {
                            updateXiaoliuState(accountStatus, !checked)
                        }
                    }
                }
            }
        }
    }
    private val onlineStatusChangeListener: AccountStateView.StateChangeListener
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2027)
            return if (result.isSupported) {
                result.result as AccountStateView.StateChangeListener
            } else {
                onlineStatusChangeListenerLazy.value
            }
        }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, container), this, changeQuickRedirect, false, 2023)
        return if (result.isSupported) {
            result.result as View
        } else {
            // Inflated without attaching to the container, because the fragment manager attaches
            // the returned root itself.
            mBinding = MineBinding.inflate(inflater, container, false)
            mBinding.rootView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 2037).isSupported) {
            super.onViewCreated(view, savedInstanceState)
            (mBinding.headerContainer.layoutParams as FrameLayout.LayoutParams).setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
            // Assigning the layout params back makes the view request a new layout, so the
            // status-bar-height top margin set just above takes effect.
            mBinding.headerContainer.layoutParams = mBinding.headerContainer.layoutParams
            // initViews attaches the adapter and listeners before subscribeUIEvent registers the
            // observers that feed them; requestPageData then starts the first fetch.
            initViews()
            subscribeUIEvent()
            requestPageData()
        }
    }

    override fun onResume() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2039).isSupported) {
            super.onResume()
            // Fetches again on every resume, in addition to the fetch made by onViewCreated on
            // first display.
            requestPageData()
            e.a(false)
            SessionState.clearPending()
            // The page-in call here and the page-out call in onPause use the same page id, so
            // together they bracket each visible interval.
            PageTimeTracker.recordPageIn(3)
            MainDialogManager.tryShowDialog(3)
        }
    }

    override fun onPause() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2042).isSupported) {
            super.onPause()
            PageTimeTracker.recordPageOut(3)
        }
    }

    private fun subscribeUIEvent() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2040).isSupported) {
            // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed and registered again on the next onViewCreated without piling up
            // duplicates.
            mineViewModel.mineListLiveData.observe(viewLifecycleOwner, object : Observer<MineListEntity?> {
                override fun onChanged(t: MineListEntity?) {
                    onMineListLoaded(t)
                }
            })
            mainViewModel.crmUser.observe(viewLifecycleOwner, object : Observer<CRMUser?> {
                override fun onChanged(t: CRMUser?) {
                    onUserLoaded(t)
                }
            })
            mainViewModel.crmAccount.observe(viewLifecycleOwner, object : Observer<CRMUser?> {
                override fun onChanged(t: CRMUser?) {
                    onUserRefreshed(t)
                }
            })
            mainViewModel.enabled.observe(viewLifecycleOwner, object : Observer<Boolean?> {
                override fun onChanged(t: Boolean?) {
                    onOnlineStatusRefreshed(t)
                }
            })
        }
    }

    private fun requestPageData() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2020).isSupported) {
            lifecycleScope.launch { resolveMineViewModel().fetchMineList() }
        }
    }

    /**
     * Recomputes each item's badge and the tab's badge in a single pass, writing 1 or 0 back into
     * each item.
     */
    private fun updateMineItems(list: List<MineListItem>) {
        if (!PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 2036).isSupported) {
            var showPoint = false
            for (item in list) {
                // The item's own flag (1 means on; null or any other value means off) is only the
                // default passed to RedPointPrefs, and the value it returns is what counts.
                val isShow = RedPointPrefs.isRedPointShown(item.title, item.showRedPoint != null && item.showRedPoint == 1)
                if (isShow) {
                    showPoint = true
                }
                item.showRedPoint = if (isShow) 1 else 0
            }
            // One badged item is enough: if the three items return true, false, false, the result
            // is showTabRedPoint(true), and an empty list gives showTabRedPoint(false).
            showTabRedPoint(showPoint)
        }
    }

    private fun showTabRedPoint(show: Boolean) {
        if (!PatchProxy.proxy(arrayOf<Any?>((if (show) 1 else 0).toByte()), this, changeQuickRedirect, false, 2033).isSupported) {
            // Showing and clearing write different MainViewModel fields: showing sets smsSent to
            // true, while clearing sets clearUnreadTab to 3.
            if (show) {
                mainViewModel.smsSent.value = true
            } else {
                mainViewModel.clearUnreadTab.value = 3
            }
        }
    }

    private fun initViews() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2017).isSupported) {
            updateUserInfo()
            mBinding.mineList.layoutManager = LinearLayoutManager(context)
            mBinding.mineList.adapter = listAdapter
            mBinding.headerContainer.setOnClickListener { onPersonalInfoClicked(it) }
            mBinding.accountView.setAccountStateChange(onlineStatusChangeListener)
        }
    }

    /**
     * Entries are matched by id. Unknown ids are skipped, and a repeated id is applied again.
     */
    private fun applySwitchItems(accountSwitchList: List<MineSwitchItem>) {
        if (!PatchProxy.proxy(arrayOf<Any?>(accountSwitchList), this, changeQuickRedirect, false, 2034).isSupported) {
            for (accountSwitch in accountSwitchList) {
                if (accountSwitch.id == "xiaoliu") {
                    // The xiaoliu switch appears only when AccountManager holds a xiaoLiuUser;
                    // otherwise any existing xiaoliu state is removed from the view.
                    if (AccountManager.getInstance().xiaoLiuUser != null) {
                        val state = AccountStateView.AccountState(2, accountSwitch.status == 1)
                        state.label = accountSwitch.name
                        mBinding.accountView.appendState(state)
                    } else {
                        mBinding.accountView.removeXiaoliuState()
                    }
                }
                // The feiyu switch is added for any account, and status 1 means on.
                if (accountSwitch.id == "feiyu") {
                    val state = AccountStateView.AccountState(1, accountSwitch.status == 1)
                    state.label = accountSwitch.name
                    mBinding.accountView.pushState(state)
                }
            }
        }
    }

    /**
     * Leaves the header unchanged when there is no crmUser.
     */
    private fun updateUserInfo() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2041).isSupported) {
            val userEntity = AccountManager.getInstance().crmUser
            if (userEntity != null) {
                mBinding.tvName.text = userEntity.name
                mBinding.tvCompany.text = userEntity.super_group_name
                mBinding.imgHeader.setImageURI(userEntity.avatarUrl)
            }
        }
    }

    private fun showWorkTimeDialog() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2029).isSupported) {
            // Builds a dialog whose confirm action opens the work-time page and whose cancel
            // action only dismisses the dialog.
            CommonDialog.Builder(activity)
                    .setTitle(R.string.dialog_title_prompt)
                    .setMessage(R.string.message_work_time)
                    .setOkButton("查看工作时间", object : CommonDialog.DialogClickListener {
                        override fun onClick(dialog: CommonDialog) {
                            onWorkTimeClicked(dialog)
                        }
                    })
                    .setCancelButton(R.string.cancel, object : CommonDialog.DialogClickListener {
                        override fun onClick(dialog: CommonDialog) {
                            dismissDialog(dialog)
                        }
                    })
                    .build()
        }
    }

    /**
     * Saves the feiyu online status as 1 or 0 when both the storage and its setting entity exist.
     * It then pushes a new switch state that keeps the old label and takes its rest flag from
     * mineViewModel.isRestDay.
     */
    fun updateFeiyuState(accountStatus: AccountStateView.AccountState, checked: Boolean) {
        if (!PatchProxy.proxy(arrayOf<Any?>(accountStatus, (if (checked) 1 else 0).toByte()), this, changeQuickRedirect, false, 2031).isSupported) {
            val userStorage = AccountManager.getInstance().userStorage
            if (userStorage != null) {
                val userSettingEntity = userStorage.getUserSettingEntity()
                if (userSettingEntity != null) {
                    userSettingEntity.setFeiYuOnlineStatus(if (checked) 1 else 0)
                    AccountManager.getInstance().userStorage.setUserSettingEntity(userSettingEntity)
                }
            }
            //更新按钮状态
            val state = AccountStateView.AccountState(1, checked)
            state.rest = mineViewModel.isRestDay()
            state.label = accountStatus.label
            mBinding.accountView.pushState(state)
        }
    }

    /**
     * Works like updateFeiyuState but for the xiaoliu config; the new state is appended to the
     * view and is given no rest flag.
     */
    fun updateXiaoliuState(accountStatus: AccountStateView.AccountState, checked: Boolean) {
        if (!PatchProxy.proxy(arrayOf<Any?>(accountStatus, (if (checked) 1 else 0).toByte()), this, changeQuickRedirect, false, 2026).isSupported) {
            val xiaoliuConfig = AccountManager.getInstance().userStorage.getXiaoliuConfig()
            if (xiaoliuConfig != null) {
                xiaoliuConfig.userOnline = if (checked) 1 else 0
                AccountManager.getInstance().userStorage.setXiaoliuConfig(xiaoliuConfig)
            }
            //更新按钮状态
            val state = AccountStateView.AccountState(2, checked)
            state.label = accountStatus.label
            mBinding.accountView.appendState(state)
        }
    }
}
