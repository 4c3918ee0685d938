/*
 * Shows the WeChat message notification settings for one bound account, whose id arrives as the
 * "encryptedOpenId" intent extra. Each resume asks the view model to reload the setting list, and
 * the observer registered in observeSetting picks the normal or error layout and passes the switch
 * list to the adapter. Toggling a row calls the view model's switchStatus in the lifecycle scope
 * and flips the switch back if it reports failure. A confirmed unbind wraps the view model call
 * between onStateChanged and onStateReset and closes the screen on success.
 */
package com.bytedance.ad.business.setting.settingcenter.message.wechat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.reportEvent
import com.bytedance.ad.utils.show
import com.bytedance.ad.widget.toast.ToastUtils
import kotlinx.coroutines.launch

class WechatMsgSettingActivity : AppBaseActivity() {
    /**
     * Obtained through ViewModelProvider, so the same instance is kept for this activity across
     * configuration changes.
     */
    private val viewModel: MsgSettingViewModel by lazy { ViewModelProvider(this)[MsgSettingViewModel::class.java] }

    private lateinit var adapter: MsgSettingAdapter

    /**
     * Stays at its empty default when the intent has no extra of that name.
     */
    private var encryptedOpenId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val id = intent.getStringExtra("encryptedOpenId")

        if (id != null) {
            encryptedOpenId = id
        }
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        return inflater.inflate(R.layout.activity_wechat_msg_setting, rootView, false)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        val titleStr = getString(R.string.wechat_msg_setting)

        setNavigationTitle(titleStr)
        initRecyclerView()
        initBottomBtn()
        observeSetting()

        mNavigation.background = ColorDrawable(Color.WHITE)

        reportEvent("flyfish_app_notification_set_wechat_detail_show")
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not only at creation, refreshes the switches whenever the user comes
        // back to this screen.
        loadSetting()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.setting_list).layoutManager = LinearLayoutManager(this)
        // The callback receives the item, the requested checked state and the row view, so a
        // rejected change can be undone on that exact row.
        adapter = MsgSettingAdapter(this) { data, open, listLineView ->
            lifecycleScope.launch {
                val success = viewModel.switchStatus(data, open)

                // Revert the switch when the change was not accepted
                if (!success) {
                    listLineView.setSwitchChecked(!open)
                }
            }
        }

        findViewById<RecyclerView>(R.id.setting_list).adapter = adapter
    }

    private fun initBottomBtn() {
        findViewById<TextView>(R.id.btn_unbind).setOnClickListener {
            val dialog = UnbindConfirmDialog()

            dialog.setConfirmCallback {
                lifecycleScope.launch {
                    // The reset runs once the suspending unbind returns, whatever its result.
                    onStateChanged(BTN_STATE_UNBIND)
                    val success = viewModel.unbind(encryptedOpenId)
                    onStateReset(BTN_STATE_UNBIND)

                    // Reported after every confirmed unbind, before the success check.
                    reportEvent("flyfish_app_notification_set_wechat_detail_unbound_click")
                    if (success) {
                        ToastUtils.showToast("解绑成功，可点击\"立即开启\"打开微信消息通知")
                        finish()
                    }
                }
            }

            dialog.display(this)
        }
    }

    private fun observeSetting() {
        // A null setting or null list shows the error layout. An empty list keeps the normal
        // layout, hides the top hint and gives the adapter no rows.
        viewModel.wechatSetting.observe(this) { setting ->
            if (setting?.switchList == null) {
                showErrorLayout()
            } else {
                showNormalLayout()
                setting.switchList?.let {
                    if (it.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_top_hint).show()
                    } else {
                        findViewById<TextView>(R.id.tv_top_hint).hide()
                    }
                    adapter.setItems(it)
                }
            }
        }
    }

    private fun showNormalLayout() {
        findViewById<LinearLayout>(R.id.layout_normal).show()
        findViewById<LinearLayout>(R.id.layout_error).hide()
    }

    private fun showErrorLayout() {
        findViewById<LinearLayout>(R.id.layout_normal).hide()
        findViewById<LinearLayout>(R.id.layout_error).show()
        // The listener is set again each time the error layout appears.
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
    }

    private fun loadSetting() {
        viewModel.getSettingList()
    }

    companion object {
        private const val BTN_STATE_UNBIND = 4
    }
}
