/*
 * Builds the upgrade prompt from UpdateHelper state and turns its two buttons into UpdateHelper
 * and UpdateManager calls. The instance passed to showDialog acts as the UpgradeCallback: when
 * showUpdateDialog fires, it reads the update, picks the button label and hands text, flags and
 * listeners to Builder. Those listeners capture this first instance, so clicks use its stored
 * updateNow and context. The displayed instance only renders its arguments and dismisses itself
 * after a click. Forced updates hide the cancel button and swallow back presses and outside
 * touches.
 */
package com.bytedance.ad.widget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.UpgradeDialogBinding
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.UpdateDialogHandler
import com.ss.android.update.UpdateHelper
import com.ss.android.update.UpdateManager
import com.ss.android.update.UpdateSettings
import com.ss.android.update.UpgradeCallback
import java.io.File

/**
 * The instance set up by showDialog does not show itself: getDialogTag builds and displays a
 * separate instance through Builder, whose content comes from arguments and whose listeners and
 * screen width are set as fields.
 */
class UpgradeDialog : BaseDialog(), UpgradeCallback {
    private lateinit var binding: UpgradeDialogBinding
    /**
     * Set only in showUpdateDialog. The click handlers receive the helper as a parameter instead
     * of reading this field.
     */
    private var updateHelper: UpdateHelper? = null
    /**
     * Passed to onDialogShow, onDialogConfirm and onDialogCancel. Only the showDialog instance
     * gets a value, and the Builder listeners read it from that instance.
     */
    private var updateNow = false
    private var activity: FragmentActivity? = null
    /**
     * Pixel width used by adjustHeight. It is assigned by showDialog or Builder.show before the
     * views are set up.
     */
    private var screenWidth = 0
    /**
     * Filled from arguments in onCreate. On an instance without arguments, this field and the four
     * below keep their defaults.
     */
    private var title: String? = null
    private var titleDesc: String? = null
    private var confirmBtnText: String? = null
    private var messages: List<String> = emptyList()
    private var forceUpdate = false
    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing messages list becomes empty, and a missing forceUpdate flag reads as false.
        arguments?.let { args: Bundle ->
            title = args.getString("title")
            titleDesc = args.getString("titleDesc")
            confirmBtnText = args.getString("confirmBtnText")
            messages =
                args.getStringArrayList("messages") ?: emptyList<String>()
            forceUpdate = args.getBoolean("forceUpdate")
        }
    }

    fun showDialog(activity: FragmentActivity, updateNow: Boolean) {
        // handlePrimaryClick passes this context to openMarket and installApk, because the Builder
        // listeners capture this instance.
        context = activity
        this.activity = activity
        this.updateNow = updateNow
        screenWidth = ScreenUtils.getScreenWidth(activity)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = UpgradeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        setupBackground()
        adjustHeight()
        binding.tvTitleMain.text = title
        binding.tvTitleDesc.text = titleDesc

        // Each message becomes its own TextView, appended in list order. An empty list leaves the
        // container as inflated.
        for (i in messages.indices) {
            val messageView: View = createMessageView(i, messages[i])
            binding.llMessageContainer.addView(messageView)
        }

        if (forceUpdate) {
            binding.tvCancelBtn.visibility = View.GONE
            binding.divideLine.visibility = View.GONE
            // With the cancel button gone, outside touches are disabled and back presses are
            // consumed, so confirming is the only way this dialog closes itself.
            dialog?.let { d ->
                d.setCanceledOnTouchOutside(false)
                d.setOnKeyListener { dialog, keyCode, event -> isBackKeyEvent(dialog, keyCode, event) }
            }
        } else {
            // The cancel listener is wired only for optional updates, so on a forced update
            // cancelListener is never invoked from this dialog.
            binding.tvCancelBtn.setOnClickListener { view -> handleCancelClick(this@UpgradeDialog, view) }
        }

        binding.tvConfirmBtn.text = confirmBtnText
        // The Builder's listener runs first, and the dialog is then dismissed, even on a forced
        // update.
        binding.tvConfirmBtn.setOnClickListener { view -> handleConfirmClick(this@UpgradeDialog, view) }
    }


    private fun createMessageView(index: Int, message: String): View {
        val textView = TextView(context).apply {
            text = message
            setTextColor(ContextCompat.getColor(context, R.color.color_desc))
            textSize = 14f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The first message sits 14dp below the header, and each later message sits 8dp
                // below the previous one.
                topMargin = if (index == 0) ScreenUtils.dpToPx(14) else ScreenUtils.dpToPx(8)
            }
        }
        return textView
    }

    private fun setupBackground() {
        val colors = intArrayOf(
            Color.parseColor("#1461FF"), Color.parseColor("#0092FF")
        )

        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        gradientDrawable.shape = GradientDrawable.RECTANGLE

        val radius: Float = ScreenUtils.dpToPx(8).toFloat()
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded.
        gradientDrawable.cornerRadii = floatArrayOf(
            radius, radius,
            radius, radius,
            0f, 0f,
            0f, 0f
        )

        binding.llHeaderContainer.background = gradientDrawable
    }

    // Keeps the header image at a 250:180 ratio of the dialog width
    private fun adjustHeight() {
        val distanceDp = ScreenUtils.dpToPx(60)
        val imgWidth = screenWidth - distanceDp * 2
        // Integer math: with screenWidth 1080 and 60dp as 180px, the width is 1080 - 360 = 720 and
        // the height is 720 * 180 / 250 = 518, rounded down.
        val imgHeight = imgWidth * 180 / 250
        val params: ViewGroup.LayoutParams = binding.imgRocket.layoutParams
        params.height = imgHeight
        binding.imgRocket.layoutParams = params
    }

    override fun showUpdateDialog() {
        // Returns without showing anything when showDialog was never called, because the Builder
        // needs an activity to display on.
        val fragmentActivity = activity ?: return
        val updateHelper: UpdateHelper = UpdateHelper.getInstance()
        this.updateHelper = updateHelper

        updateHelper.onDialogShow(updateNow)

        val shouldAutoDownload: Boolean = updateHelper.isMarketUpdate

        val desc = "飞鱼APP V" + updateHelper.versionName + "，即刻升级，更优体验"
        val forceUpdate: Boolean = updateHelper.isForceUpdate
        val hasDownloaded: Boolean = updateHelper.downloadedFile != null
        // When a package is already on disk, the message for downloaded updates is used instead.
        val upgradeMessage: String =
            if (hasDownloaded) updateHelper.downloadedUpdateMessage else updateHelper.updateMessage
        var confirmBtnText: String
        // Label priority: non-empty market tips for a market update, with line breaks removed;
        // then the install label for a forced update that is already downloaded; otherwise the
        // download label.
        if (!TextUtils.isEmpty(updateHelper.marketUpdateTips) && shouldAutoDownload) {
            confirmBtnText = updateHelper.marketUpdateTips

            if (confirmBtnText.contains("\n")) {
                confirmBtnText = confirmBtnText.replace("\n".toRegex(), "")
            }
        } else if (forceUpdate && hasDownloaded) {
            confirmBtnText = "现在安装"
        } else {
            confirmBtnText = "立即下载"
        }

        // Builds and shows a separate instance. Its listeners pass this@UpgradeDialog, so the
        // handlers act on this instance's updateNow and context.
        UpgradeDialog.Builder()
            .setTitle(updateHelper.title)
            .setDescription(desc)
            .setMessages(arrayListOf<String>(upgradeMessage))
            .setForceUpdate(forceUpdate)
            .setConfirmButton(confirmBtnText) { view ->
                handlePrimaryClick(shouldAutoDownload, updateHelper, this@UpgradeDialog, forceUpdate, view)
            }
            .setCancelButton { view ->
                handleSecondaryClick(
                    forceUpdate,
                    fragmentActivity,
                    updateHelper,
                    this@UpgradeDialog,
                    view
                )
            }
            .show(fragmentActivity)
    }

    /**
     * True only while this instance's dialog window exists and is showing.
     */
    override val dialogTag: Boolean
        get() = dialog?.isShowing ?: false
    override fun isSingleton(): Boolean = true

    class Builder {
        private var title: String? = null
        private var description: String? = null
        private var confirmText: String? = null

        /**
         * Left null when setMessages is not called. The bundle then holds null, and onCreate falls
         * back to an empty list.
         */
        private var messages: ArrayList<String>? = null

        private var forceUpdate = false
        private var confirmListener: View.OnClickListener? = null
        private var cancelListener: View.OnClickListener? = null


        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setDescription(description: String): Builder {
            this.description = description
            return this
        }

        fun setMessages(messages: ArrayList<String>): Builder {
            this.messages = messages
            return this
        }


        fun setForceUpdate(forceUpdate: Boolean): Builder {
            this.forceUpdate = forceUpdate
            return this
        }


        fun setConfirmButton(
            text: String,
            listener: View.OnClickListener
        ): Builder {
            this.confirmText = text
            this.confirmListener = listener
            return this
        }


        fun setCancelButton(listener: View.OnClickListener): Builder {
            this.cancelListener = listener
            return this
        }


        /**
         * Text and flags go into arguments, while the listeners and the screen width are assigned
         * as plain fields on the new instance.
         */
        fun show(activity: FragmentActivity) {
            val dialog = UpgradeDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("titleDesc", description)
            args.putString("confirmBtnText", confirmText)
            args.putStringArrayList("messages", messages)
            args.putBoolean("forceUpdate", forceUpdate)

            dialog.arguments = args
            dialog.cancelListener = cancelListener
            dialog.confirmListener = confirmListener
            // Measured here because this instance never goes through showDialog.
            dialog.screenWidth = ScreenUtils.getScreenWidth(activity)
            dialog.display(activity)
        }
    }

    companion object {
        private fun handleCancelClick(dialog: UpgradeDialog, view: View) {

            // A missing listener is skipped, and the dialog is dismissed either way.
            if (dialog.cancelListener != null) {
                dialog.cancelListener!!.onClick(view)
            }

            dialog.dismissAllowingStateLoss()
        }

        private fun handleConfirmClick(dialog: UpgradeDialog, view: View) {

            if (dialog.confirmListener != null) {
                dialog.confirmListener!!.onClick(view)
            }

            dialog.dismissAllowingStateLoss()
        }


        private fun isBackKeyEvent(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            // Consumes both the down and the up event of the back key. Other keys return false and
            // are handled normally.
            return keyCode == KeyEvent.KEYCODE_BACK
        }

        private fun handlePrimaryClick(
            shouldAutoDownload: Boolean,
            updateHelper: UpdateHelper,
            dialog: UpgradeDialog,
            forceUpdate: Boolean,
            view: View
        ) {
            // A market update only opens the store. The download or install path and the confirm
            // reports are skipped.
            if (shouldAutoDownload == true) {
                updateHelper.openMarket(dialog.context)
            } else if (updateHelper.canUpdate()) {
                updateHelper.beginUpdate()
                val updatePackage: File? = updateHelper.downloadedFile
                // An already downloaded package is installed directly. Otherwise a download
                // starts.
                if (updatePackage != null) {
                    updateHelper.prepareInstall()
                    updateHelper.installApk(dialog.context, updatePackage)
                } else {
                    updateHelper.startDownload()
                }
                updateHelper.onDialogConfirm(dialog.updateNow)
                // UpdateManager is told of a confirmation only for optional updates.
                if (forceUpdate == false) {
                    UpdateManager.getInstance().onUpgradeConfirmed()
                }
            }
        }


        private fun handleSecondaryClick(
            forceUpdate: Boolean,
            fragmentActivity: FragmentActivity,
            updateHelper: UpdateHelper,
            dialog: UpgradeDialog,
            view: View
        ) {

            // On a forced update, the cancel goes to the dialog handler of the registered
            // IUpdateConfig service. A missing service, settings object or handler ends the chain
            // without a call.
            if (forceUpdate == true) {
                val service: IUpdateConfig? = ServiceManager.getService(
                    IUpdateConfig::class.java
                )
                var config: UpdateSettings? = null
                if (service != null) {
                    config = service.updateConfig
                }
                if (config != null) {
                    val handler: UpdateDialogHandler? = config.dialogHandler
                    if (handler != null) {
                        handler.onForceUpdateCancel(fragmentActivity)
                    }
                }
            } else {
                UpdateManager.getInstance().onUpgradeCancelled()
            }
            // Reported on both branches, with the updateNow stored on the showDialog instance.
            updateHelper.onDialogCancel(dialog.updateNow)
        }
    }
}
