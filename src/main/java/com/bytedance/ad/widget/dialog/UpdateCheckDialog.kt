/*
 * Shows a prompt for an available update, using UpdateHelper's message and market tips, and passes
 * the user's choice back to UpdateHelper. shouldSkipShow must run first to store the activity, and
 * onUpdateStateChanged then displays the dialog on it. The companion handlers share the
 * resultReported flag with the dismiss listener, so a choice that has already been reported is not
 * reported again as a cancel.
 */
package com.bytedance.ad.widget.dialog

import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.ad.crm.binding.CommonViewBinding
import com.ss.android.update.UpdateCheckCallback
import com.ss.android.update.UpdateHelper
import java.io.File

class UpdateCheckDialog() : BaseDialog(), UpdateCheckCallback {
    private lateinit var binding: CommonViewBinding
    /**
     * Fetched once at construction. When it is null, setupViews leaves the inflated layout
     * untouched and every handler skips its UpdateHelper calls.
     */
    private val updateHelper: UpdateHelper? = UpdateHelper.getInstance()

    private var activity: FragmentActivity? = null
    /**
     * Set by a handler that has already told UpdateHelper the outcome. The dismiss listener checks
     * it to avoid a second onDialogCancel.
     */
    private var resultReported = false
    /**
     * Only stores the activity. Nothing is shown until onUpdateStateChanged runs with it set.
     */
    fun shouldSkipShow(activity: FragmentActivity) {
        this.activity = activity
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = CommonViewBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun setupViews() {
        if (updateHelper == null) return

        // Reset on every view setup so a reused instance starts with no outcome reported.
        resultReported = false
        dialog?.setOnDismissListener { di -> handleDismiss(this@UpdateCheckDialog, di) }

        binding.closeImage.visibility = View.VISIBLE
        binding.closeImage.setOnClickListener { view -> handleConfirmClick(this@UpdateCheckDialog, view) }
        binding.titleView.text = "升级版本"
        binding.contentView.text = updateHelper.updateMessage
        binding.confirmButton.text = "升级"
        val shouldAutoDownload: Boolean = updateHelper.isMarketUpdate
        // The market tips replace the button label only for a market update with non-empty tips.
        // Line breaks are removed, so "A\nB" becomes "AB".
        if (!TextUtils.isEmpty(updateHelper.marketUpdateTips) && shouldAutoDownload) {
            if (updateHelper.marketUpdateTips.contains("\n")) {
                binding.confirmButton.text =
                    updateHelper.marketUpdateTips.replace("\n".toRegex(), "")
            } else {
                binding.confirmButton.text = updateHelper.marketUpdateTips
            }
        }
        binding.confirmButton.setOnClickListener { view ->
            handleUpdateClick(shouldAutoDownload, this@UpdateCheckDialog, view)
        }
    }

    /**
     * The state value is ignored. Any change shows the dialog if an activity was stored, and
     * onDialogShow(false) is reported even when none was.
     */
    override fun onUpdateStateChanged(nUpdateState: Int) {
        this.activity?.let {
            display(it)
        }

        updateHelper?.onDialogShow(false)
    }

    override val dialogTag: Boolean
        get() = dialog?.isShowing ?: false

    override fun isSingleton(): Boolean = true

    companion object {
        private fun handleDismiss(dialog: UpdateCheckDialog, di: DialogInterface) {
            // Reports a cancel for any dismissal that no handler has already reported.
            if (!dialog.resultReported) dialog.updateHelper?.onDialogCancel(false)
        }

        private fun handleConfirmClick(dialog: UpdateCheckDialog, view: View) {
            // Set before dismissing so that the dismiss listener, which fires next, does not
            // repeat the cancel report.
            dialog.resultReported = true
            dialog.updateHelper?.onDialogCancel(false)
            dialog.dismissAllowingStateLoss()
        }

        private fun handleUpdateClick(shouldAutoDownload: Boolean, dialog: UpdateCheckDialog, view: View) {
            // The market path opens the store and dismisses without setting resultReported, so the
            // dismiss listener then reports onDialogCancel(false).
            if (shouldAutoDownload) {
                dialog.updateHelper?.openMarket(dialog.context)
                dialog.dismissAllowingStateLoss()
            } else {
                dialog.updateHelper?.let {
                    if (it.canUpdate()) {
                        it.beginUpdate()
                        // Install a package that is already downloaded, otherwise download it first
                        val updatePackage: File? = it.downloadedFile
                        if (updatePackage != null) {
                            it.prepareInstall()
                            it.installApk(dialog.activity, updatePackage)
                        } else {
                            it.startDownload()
                        }
                        // Confirm is reported only after an install or a download has been
                        // started.
                        it.onDialogConfirm(false)
                        dialog.resultReported = true

                        dialog.dismissAllowingStateLoss()
                    } else {
                        // Nothing is started here, and the dismiss listener reports the dismissal
                        // as a cancel.
                        dialog.dismissAllowingStateLoss()
                        return
                    }
                }
            }
        }
    }
}
