/*
 * Shows a guide dialog described by a HomeGuideDialogEntity at most once, either per account or
 * for the whole install. showIfNeeded asks isFirstShow, which reads a boolean from
 * CrmSpHelper.otherSp and flips it to false in the same step, and then displays a new dialog.
 * setupViews fills the title, subtitle and content and lays out the buttons according to how many
 * the entity has. Each button's handler lives in the companion and gets the button list and the
 * dialog, picks its button by index, routes its link, reports its logParams and dismisses.
 */
package com.bytedance.ad.business.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.main.entity.HomeDialogButtonEntity
import com.bytedance.ad.business.main.entity.HomeGuideDialogEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.CrmSpHelper
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.utils.setTextColorSafely
import com.bytedance.ad.utils.show
import com.bytedance.ad.widget.dialog.BaseDialog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class HomeGuideDialog(data: HomeGuideDialogEntity) : BaseDialog() {
    /**
     * Kept so setupViews can read it once the view exists.
     */
    private var entity: HomeGuideDialogEntity = data

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, container), this, changeQuickRedirect, false, 1001)
        if (result.isSupported) {
            return result.result as View
        }
        // Inflated without attaching to the container.
        return inflater.inflate(R.layout.dialog_home_guide, container, false)
    }

    override fun setupViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 998).isSupported) {
            return
        }
        requireView().findViewById<TextView>(R.id.dialog_tv_title).text =
            entity.title
        requireView().findViewById<TextView>(R.id.dialog_tv_subtitle).text =
            entity.subtitle
        requireView().findViewById<TextView>(R.id.dialog_tv_content)
            .text = entity.desc
        val buttons = entity.buttons
        // One button shows only the left view and two show both; any other count, such as 0 or 3,
        // hides the whole ll_bottom row, so with three buttons none is shown.
        when (buttons.size) {
            1 -> {
                requireView().findViewById<View>(R.id.tv_btn_left).show()
                requireView().findViewById<View>(R.id.tv_btn_right).hide()
                requireView().findViewById<TextView>(R.id.tv_btn_left).text =
                    buttons[0].title
                requireView().findViewById<TextView>(R.id.tv_btn_left)
                    .setTextColorSafely(buttons[0].titleColor)
                // Inside this lambda, this is the enclosing HomeGuideDialog, and that dialog is
                // what the handler dismisses.
                requireView().findViewById<TextView>(R.id.tv_btn_left).setOnClickListener { onSingleButtonClick(buttons, this, it) }
            }
            2 -> {
                requireView().findViewById<View>(R.id.tv_btn_left).show()
                requireView().findViewById<View>(R.id.tv_btn_right).show()
                requireView().findViewById<TextView>(R.id.tv_btn_left).text =
                    buttons[0].title
                requireView().findViewById<TextView>(R.id.tv_btn_left)
                    .setTextColorSafely(buttons[0].titleColor)
                requireView().findViewById<TextView>(R.id.tv_btn_right).text =
                    buttons[1].title
                requireView().findViewById<TextView>(R.id.tv_btn_right)
                    .setTextColorSafely(buttons[1].titleColor)
                // Indices 0 and 1 are safe here because this branch runs only when the list size
                // is 2.
                requireView().findViewById<TextView>(R.id.tv_btn_left).setOnClickListener { onLeftButtonClick(buttons, this, it) }
                requireView().findViewById<TextView>(R.id.tv_btn_right).setOnClickListener { onRightButtonClick(buttons, this, it) }
            }
            else -> requireView().findViewById<View>(R.id.ll_bottom).hide()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun showIfNeeded(data: HomeGuideDialogEntity, activity: FragmentActivity): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(data, activity), this, changeQuickRedirect, false, 996)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (isFirstShow(data, activity)) {
                HomeGuideDialog(data).display(activity)
                return true
            }
            return false
        }

        /**
         * 判断弹窗是否首次展示；dimension 为 account 时按账号记录，否则全局只展示一次
         */
        private fun isFirstShow(entity: HomeGuideDialogEntity, activity: FragmentActivity): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(entity, activity), this, changeQuickRedirect, false, 997)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // With no logged-in user, the ID falls back to an empty string, so the account key
            // collapses to the plain entity key that the global dimension uses.
            val accountID = AccountManager.getInstance().crmUser?.accountID ?: ""
            val sp = CrmSpHelper.otherSp
            var firstShow: Boolean
            if (entity.dimension == "account") {
                // The key is the account ID joined to the entity key, for example "123" and
                // "guide" give "123guide", so each account gets its own flag.
                firstShow = sp.getBoolean(accountID + entity.key, true)
                if (firstShow) {
                    // The flag is cleared at the moment it is read, so a second call returns false
                    // even if the user closed the dialog at once.
                    sp.edit().putBoolean(accountID + entity.key, false).apply()
                }
            } else {
                firstShow = sp.getBoolean(entity.key, true)
                if (firstShow) {
                    sp.edit().putBoolean(entity.key, false).apply()
                }
            }
            return firstShow
        }

        private fun onSingleButtonClick(buttons: List<HomeDialogButtonEntity>, dialog: HomeGuideDialog, view: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(buttons, dialog, view), null, changeQuickRedirect, true, 1003).isSupported) {
                return
            }
            // Routes first and then reports; onLeftButtonClick does these two in the opposite
            // order.
            RouterManager.handleUrl(buttons[0].link)
            reportEventWithParams(buttons[0].logParams)
            dialog.dismiss()
        }

        private fun onLeftButtonClick(buttons: List<HomeDialogButtonEntity>, dialog: HomeGuideDialog, view: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(buttons, dialog, view), null, changeQuickRedirect, true, 999).isSupported) {
                return
            }
            reportEventWithParams(buttons[0].logParams)
            RouterManager.handleUrl(buttons[0].link)
            dialog.dismiss()
        }

        private fun onRightButtonClick(buttons: List<HomeDialogButtonEntity>, dialog: HomeGuideDialog, view: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(buttons, dialog, view), null, changeQuickRedirect, true, 1002).isSupported) {
                return
            }
            // Only wired up in the two-button branch, so buttons[1] exists.
            RouterManager.handleUrl(buttons[1].link)
            reportEventWithParams(buttons[1].logParams)
            dialog.dismiss()
        }
    }
}
