/*
 * Shows the message notification settings screen: a row that mirrors whether system notifications
 * are allowed, sound and vibration switches, one switch row per other setting, and an optional
 * WeChat binding entry. initContent creates the presenter, asks it for the settings and starts
 * observing the view model's WeChat info, which onResume reloads on every resume. A list handed to
 * onSettingsLoaded is kept in settings and drawn by updatePushState. updatePushState rebuilds the
 * rows inside llCustomSetting and runs again from onResume whenever the system notification state
 * differs from the last drawn pushEnabled. Every switch change goes to the presenter's
 * updateSetting together with the current list.
 */
package com.bytedance.ad.business.setting.settingcenter.message

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope

import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.setting.entity.BindingInfo
import com.bytedance.ad.business.setting.entity.MessageSetting
import com.bytedance.ad.business.setting.entity.WechatBindingInfo
import com.bytedance.ad.business.setting.settingcenter.message.wechat.WechatMsgBindingActivity
import com.bytedance.ad.business.setting.settingcenter.message.wechat.WechatMsgSettingActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.MessageSettingBinding
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.reportEvent
import com.bytedance.ad.utils.show
import com.bytedance.ad.widget.ListLineView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class MessageSettingActivity : AppBaseActivity() {

    private lateinit var mBinding: MessageSettingBinding
    private lateinit var mPresenter: MessageSettingPresenter
    /**
     * Null until onSettingsLoaded runs. While null, updatePushState only sets the push row and the
     * list visibility, and onResume skips the rebuild.
     */
    private var settings: List<MessageSetting>? = null
    /**
     * The notification state last drawn by updatePushState. onResume compares it with the live
     * system value.
     */
    private var pushEnabled = false
    /**
     * Created on first use through ViewModelProvider, so the same instance is scoped to this
     * activity.
     */
    private val viewModel: MessageSettingViewModel by lazy {
        ViewModelProvider(this).get(MessageSettingViewModel::class.java)
    }

    companion object {
        /**
         * Runs the real onStop and then forces a pre-draw pass on the decor view
         * when the enter transition optimizer holds a context.
         */
        @JvmStatic
        fun refreshDecorView(activity: MessageSettingActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val hostActivity: Activity = activity
                // The pre-draw dispatch is only tried on API 21 and above, and any Throwable it
                // raises is swallowed so the stop path carries on.
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        hostActivity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle("消息设置")
        // The presenter gets the lifecycle coroutine scope, so its coroutines are cancelled when
        // this activity is destroyed.
        mPresenter = MessageSettingPresenter(this, lifecycle.coroutineScope)
        mPresenter.requestMessageSettings()
        observeWechatInfo()
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        mBinding = MessageSettingBinding.inflate(inflater, rootView, false)
        return mBinding.rootView
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity", "onResume", true);
        super.onResume()
        val systemNotificationStatus = isSystemNotificationEnabled
        // The system state is reported as the string "1" or "0".
        EventTracker.newEvent("flyfish_app_notification_setting").addString("btn_state", if (systemNotificationStatus) "1" else "0").send()

        // Rebuilds only once a list exists and only if the user changed the system permission
        // since the last draw, for example by returning from the system settings.
        if (settings != null && pushEnabled != systemNotificationStatus) {
            updatePushState(systemNotificationStatus)
        }
        // WeChat binding info is fetched again on every resume, not only at start.
        loadSettings()
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity", "onResume", false);
    }

    private fun observeWechatInfo() {
        viewModel.wechatBindingInfo
                .observe(this) { info ->
                    if (info != null && info.open) {
                        bindWechatView(info)
                    } else {
                        mBinding.rlWechat.hide()
                        mBinding.tvWechatDesc.hide()
                    }
                }
    }

    private fun bindWechatView(info: WechatBindingInfo) {
        reportEvent("flyfish_app_notification_wechat_set_show")
        mBinding.rlWechat.show()
        mBinding.tvWechatDesc.show()
        val bindingInfo = info.bindingInfo
        // With no bindingInfo, the row is shown but keeps its earlier text, color and click
        // listeners.
        if (bindingInfo != null) {
            mBinding.tvWechatDesc.text = bindingInfo.descText
            mBinding.tvGoBind.text = bindingInfo.buttonText
            mBinding.tvGoBind.setOnClickListener { openWechatSetting(bindingInfo) }
            mBinding.ivGoBind.setOnClickListener { openWechatSetting(bindingInfo) }
            // Gray text marks an account that is already bound and black marks one that is not.
            if (bindingInfo.isBound) {
                mBinding.tvGoBind.setTextColor(ContextCompat.getColor(this, R.color.gray_4))
            } else {
                mBinding.tvGoBind.setTextColor(ContextCompat.getColor(this, R.color.black_1))
            }
        }
    }

    private fun openWechatSetting(info: BindingInfo) {
        // A bound account opens the WeChat message settings and passes its encryptedOpenId. An
        // unbound one logs a click event and opens the binding screen with no extras.
        if (info.isBound) {
            val intent = Intent(this, WechatMsgSettingActivity::class.java)
            intent.putExtra("encryptedOpenId", info.encryptedOpenId)
            startActivity(intent)
        } else {
            reportEvent("flyfish_app_notification_set_wechat_open_click")
            val intent = Intent(this, WechatMsgBindingActivity::class.java)
            startActivity(intent)
        }
    }

    private fun loadSettings() {
        viewModel.loadWechatBindingInfo()
    }

    /**
     * Stores the list and draws it against the current system notification state, which also
     * refreshes pushEnabled.
     */
    fun onSettingsLoaded(settings: List<MessageSetting>?) {
        this.settings = settings
        updatePushState(isSystemNotificationEnabled)
    }

    private fun updatePushState(enabled: Boolean) {
        pushEnabled = enabled
        updatePushDesc(enabled)
        // The custom list is only visible while system notifications are on.
        if (enabled) {
            mBinding.llCustomSetting.visibility = View.VISIBLE
        } else {
            mBinding.llCustomSetting.visibility = View.GONE
        }
        if (settings == null) {
            return
        }
        // New rows are inserted right after tvMessageTips, so index starts at its position and is
        // raised before each insert.
        var index = mBinding.llCustomSetting.indexOfChild(mBinding.tvMessageTips)

        // Removes every child after the first, so rows from an earlier draw don't pile up when the
        // list is rebuilt.
        if (mBinding.llCustomSetting.childCount > 1) {
            mBinding.llCustomSetting.removeViews(1, mBinding.llCustomSetting.childCount - 1);
        }
        var soundEnabled = false
        var vibratorEnabled = false
        val settingListSize = settings!!.size
        for (i in 0 until settingListSize) {
            // The sound and vibrator entries never become rows. They only feed the two fixed
            // switches below, and are read even when notifications are off.
            if ("xiaoliu_sound" == settings!![i].key) {
                soundEnabled = isOn(settings!![i].openState)
                continue
            }
            if ("xiaoliu_vibrator" == settings!![i].key) {
                vibratorEnabled = isOn(settings!![i].openState)
                continue
            }
            // With notifications off, every other entry is skipped, so the list stays empty.
            if (!enabled) {
                continue
            }
            // With tips at 0 and settings [a, xiaoliu_sound, b], a goes to 1 and b to 2. showLine
            // is false only for the item at the last list position, so b has no divider.
            index++
            addSettingItem(settings!![i], index, i != settingListSize - 1)
        }
        EventTracker.newEvent("flyfish_app_notification_sound_vibrate_setting").addInt("sound_btn_state", if (soundEnabled) 1 else 0).addInt("vibrate_btn_state", if (vibratorEnabled) 1 else 0).send()

        mBinding.lineSound.setSwitchChecked(soundEnabled)
        mBinding.lineSound.setOnSwitchChangeListener { newOn ->
            EventTracker.newEvent("flyfish_app_notification_sound_click").addInt("btn_state", if (newOn) 1 else 0).send()
            // The server update gets the whole current list. The local push setting entity is
            // changed only when both the user storage and its entity exist.
            mPresenter!!.updateSetting("xiaoliu_sound", newOn, settings)
            val userStorage = AccountManager.getInstance().getUserStorage()
            if (userStorage != null) {//更新本地用户的声音和震动设置
                var pushSettingEntity = userStorage.getPushSettingEntity()
                if (pushSettingEntity != null) {
                    pushSettingEntity.sound = if (newOn) 1 else 0
                    AccountManager.getInstance().getUserStorage().setPushSettingEntity(pushSettingEntity)
                }
            }
        }
        mBinding.lineVibrator.setSwitchChecked(vibratorEnabled)
        mBinding.lineVibrator.setOnSwitchChangeListener { newOn ->
            EventTracker.newEvent("flyfish_app_notification_vibrate_click").addInt("btn_state", if (newOn) 1 else 0).send()
            // Mirrors the sound listener, writing the vibrator field instead.
            mPresenter!!.updateSetting("xiaoliu_vibrator", newOn, settings)
            val userStorage = AccountManager.getInstance().getUserStorage()
            if (userStorage != null) {//更新本地用户的声音和震动设置
                var pushSettingEntity = userStorage.getPushSettingEntity()
                if (pushSettingEntity != null) {
                    pushSettingEntity.vibrator = if (newOn) 1 else 0
                    AccountManager.getInstance().getUserStorage().setPushSettingEntity(pushSettingEntity)
                }
            }
        }
    }

    private fun addSettingItem(setting: MessageSetting, index: Int, showLine: Boolean) {
        // Each row's listener captures its own setting key and sends the new state with the
        // current list.
        createSettingView(index, isOn(setting.openState), setting.name, showLine)
                .setOnSwitchChangeListener { newOn -> mPresenter!!.updateSetting(setting.key, newOn, settings) }
    }

    private fun createSettingView(index: Int, switchChecked: Boolean, title: String, showLine: Boolean): ListLineView {
        val lineView = ListLineView(mContext, switchChecked, null, title, showLine)
        // Inserting at index instead of appending keeps the server order after the tips view.
        mBinding.llCustomSetting.addView(lineView, index)
        return lineView
    }

    /**
     * Sets the push row's text and switch to match the system state. The row cannot change
     * permission itself; it can only send the user to the system settings.
     */
    private fun updatePushDesc(enabled: Boolean) {
        val desContent: String
        if (enabled) {
            desContent = mContext.getString(R.string.setting_push_open_config_tips)
            mBinding.linePushConfig.setDisableOperationSwitch(true)
            mBinding.linePushConfig.setSwitchChecked(true)
        } else {
            desContent = mContext.getString(R.string.setting_push_close_config_tips)
            mBinding.linePushConfig.setDisableOperationSwitch(false)
            mBinding.linePushConfig.setSwitchChecked(false)
        }
        mBinding.linePushConfig.setDescContent(desContent)
        // Only turning the switch on reacts, by opening the system notification settings. Turning
        // it off does nothing here.
        mBinding.linePushConfig.setOnSwitchChangeListener { newOn ->
            if (newOn) {
                SystemUtils.openNotificationSettings(mContext)
            }
        }
    }

    private val isSystemNotificationEnabled: Boolean
        get() {
            // Asks through the application context, so the answer does not depend on this
            // activity's state.
            val isEnabled = NotificationManagerCompat.from(
                    LaunchApplication.sApplication).areNotificationsEnabled()
            return isEnabled
        }

    private fun isOn(openState: Int): Boolean {
        // Only 1 counts as on. 0 and every other value count as off.
        return openState == 1
    }

    fun callSuperOnStop() {
        super.onStop();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity", "onCreate", true);
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity", "onCreate", false);
    }

    /**
     * super.onStop is not called directly here. refreshDecorView reaches it through
     * callSuperOnStop before its decor-view step.
     */
    override fun onStop() {
        refreshDecorView(this);
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus)
    }
}
