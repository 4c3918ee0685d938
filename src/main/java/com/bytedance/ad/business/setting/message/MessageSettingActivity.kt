/*
 * Shows a settings screen with three kinds of rows: a system push row that reflects whether the
 * app may post notifications, fixed sound and vibrator switches, and extra switches built from
 * MessageSetting entries. initData creates the presenter on the lifecycle coroutine scope and asks
 * it to fetch the config. setMessageSettings stores the list, reveals the root view and rebuilds
 * the rows through updateSwitchState. onResume checks the notification permission again and
 * rebuilds only when it has changed. Every switch change goes to the presenter's saveSettings with
 * the setting key, the new value and the whole current list.
 */
package com.bytedance.ad.business.setting.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.coroutineScope

import com.bytedance.ad.ui.databinding.ActivityMessageSettingBinding
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.main.entity.PushSettingEntity
import com.bytedance.ad.business.setting.entity.MessageSetting
import com.bytedance.ad.utils.ClipboardUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.widget.ListLineView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.mpaas.app.LaunchApplication

class MessageSettingActivity : AppBaseActivity() {

    private lateinit var binding: ActivityMessageSettingBinding
    private lateinit var presenter: MessageSettingPresenter
    /**
     * Null until setMessageSettings runs. While it is null, onResume skips rebuilding. The switch
     * listeners read this field when they fire, so they pass the latest list.
     */
    private var messageSettings: List<MessageSetting>? = null
    /**
     * Last state applied by updateSwitchState. onResume compares against it, so returning to this
     * screen rebuilds only on a real change.
     */
    private var notificationsEnabled: Boolean = false


    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View? {
        binding = ActivityMessageSettingBinding.inflate(inflater, rootView, false)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitleText("消息设置")

        // The presenter must exist before updateSwitchState installs listeners, because every
        // listener calls saveSettings on it.
        presenter = MessageSettingPresenter(this, lifecycle.coroutineScope)
        presenter.fetchSettingConfig()
    }

    /**
     * Custom rows are removed and reinserted on every call, so repeated calls don't duplicate
     * them. When the state is disabled, no custom rows are added, but the sound and vibrator
     * switches are still refreshed.
     */
    private fun updateSwitchState(enabled: Boolean) {
        notificationsEnabled = enabled

        updateConfigTips(enabled)

        if (enabled) {
            binding.llCustomSetting.visibility = View.VISIBLE
        } else {
            binding.llCustomSetting.visibility = View.GONE
        }

        messageSettings?.let {
            // Custom rows go right after the header, and each insert pre-increments this index.
            // Example: for the list [sound, A, vibrator, B] with the header at 0, A goes to 1 and
            // B to 2. The third argument is true for A (index 1 ≠ lastIndex 3) and false for B.
            var initLocation = binding.llCustomSetting.indexOfChild(binding.customSettingHeader)

            // Keep only the first child and rebuild the custom items
            if (binding.llCustomSetting.childCount > 1) {
                binding.llCustomSetting.removeViews(1, binding.llCustomSetting.childCount - 1)
            }

            var soundSelect = false
            var vibratorSelect = false
            val lastIndex = it.size - 1
            for (i in 0..lastIndex) {
                // The sound and vibrator keys only set the fixed switches' checked state. If a key
                // is absent, its switch is set unchecked.
                when (it[i].key) {
                    "xiaoliu_sound" -> {
                        soundSelect = isOn(it[i].status)
                    }
                    "xiaoliu_vibrator" -> {
                        vibratorSelect = isOn(it[i].status)
                    }
                    else -> {
                        if (enabled) {
                            addSettingItem(it[i], ++initLocation, i != lastIndex)
                        }
                    }
                }
            }

            binding.soundSettingView.setSwitchChecked(soundSelect)
            binding.soundSettingView.setOnSwitchChangeListener(object : ListLineView.OnSwitchChangeListener {
                override fun onSwitchChanged(isOn: Boolean) {
                    presenter.saveSettings("xiaoliu_sound", isOn, messageSettings)
                    // Besides saving through the presenter, the new value is mirrored as 1 or 0
                    // into the account's cached push setting, if one exists.
                    val setting = loadPushSetting()
                    setting?.soundStatus = booleanToInt(isOn)
                }

            })

            binding.vibratorSettingView.setSwitchChecked(vibratorSelect)
            binding.vibratorSettingView.setOnSwitchChangeListener(object : ListLineView.OnSwitchChangeListener {
                override fun onSwitchChanged(isOn: Boolean) {
                    presenter.saveSettings("xiaoliu_vibrator", isOn, messageSettings)
                    val setting = loadPushSetting()
                    setting?.vibratorStatus = booleanToInt(isOn)
                }

            })

        }
    }

    /**
     * Can return null, so callers write to the result with safe calls.
     */
    private fun loadPushSetting(): PushSettingEntity? {
        return AccountHelper.getInstance().accountInfo.pushSetting
    }

    private fun addSettingItem(messageSetting: MessageSetting, insertLoc: Int, isLast: Boolean) {
        var messageSetItemView = createSettingView(insertLoc, isOn(messageSetting.status), messageSetting.title, isLast)

        // The listener captures this entry's key, so each row saves its own setting.
        messageSetItemView.setOnSwitchChangeListener(object : ListLineView.OnSwitchChangeListener {
            override fun onSwitchChanged(isOn: Boolean) {
                presenter.saveSettings(messageSetting.key, isOn, messageSettings)
            }

        })
    }

    private fun createSettingView(insertLoc: Int, isOn: Boolean, title: String, isLast: Boolean): ListLineView {
        val listLineView = ListLineView(mContext, isOn, null, title, isLast)
        // The explicit index keeps the rows in list order after the header.
        binding.llCustomSetting.addView(listLineView, insertLoc)
        return listLineView
    }

    /**
     * When enabled, the push switch shows on and setDisableOperationSwitch receives true;
     * otherwise it shows off and receives false. Its listener opens the system notification
     * settings only when switched on.
     */
    private fun updateConfigTips(enabled: Boolean) {
        val tipsText: String
        if (enabled) {
            tipsText = mContext.getString(R.string.setting_push_open_config_tips)
            binding.pushSettingView.setDisableOperationSwitch(true)
            binding.pushSettingView.setSwitchChecked(true)
        } else {
            tipsText = mContext.getString(R.string.setting_push_close_config_tips)
            binding.pushSettingView.setDisableOperationSwitch(false)
            binding.pushSettingView.setSwitchChecked(false)
        }

        binding.pushSettingView.setDescContent(tipsText)
        binding.pushSettingView.setOnSwitchChangeListener(object : ListLineView.OnSwitchChangeListener {
            override fun onSwitchChanged(isOn: Boolean) {
                if (isOn) {
                    ClipboardUtils.openNotificationSettings(mContext)
                }
            }

        })
    }

    private fun isNotificationEnabled(): Boolean {
        // Uses the application context, so the result is the app-wide permission.
        val notificationManagerCompat = NotificationManagerCompat.from(LaunchApplication.sApplication)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.message.MessageSettingActivity", "onResume", true)
        super.onResume()
        val notificationEnabled = isNotificationEnabled()
        // Before the data loads there is nothing to rebuild. When the state is unchanged, the rows
        // are not recreated.
        if (messageSettings != null && notificationsEnabled != notificationEnabled) {
            updateSwitchState(notificationEnabled)
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.message.MessageSettingActivity", "onResume", false)
    }

    fun setMessageSettings(messageSettings: List<MessageSetting>) {
        this.messageSettings = messageSettings
        // The root becomes visible only once the settings arrive.
        binding.rootView.visibility = View.VISIBLE // 展示
        updateSwitchState(isNotificationEnabled())
    }

    private fun booleanToInt(value: Boolean): Int = if (value) 1 else 0

    /**
     * Only 1 means on. Any other status, including unknown codes, reads as off.
     */
    private fun isOn(status: Int): Boolean {
        return status == 1
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.message.MessageSettingActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.message.MessageSettingActivity", "onCreate", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.business.setting.message.MessageSettingActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
