/*
 * Builds an operator popup from a serializable item carried in its arguments bundle, showing a
 * background image and up to two link buttons. newInstance packs the item into the bundle and
 * sends the show event, and onCreate reads the item back into dialogData. setupViews wires the
 * views from that item and dismisses the dialog at once when there is none. Each button opens its
 * url through the router, sends its own tracking event and then dismisses the dialog, and the
 * close icon does the same without opening a url.
 */
package com.bytedance.ad.business.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ad.business.main.entity.MainDialogItemData
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.show
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.widget.dialog.BaseDialog
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Operator popup shown on the main page, with an optional main and side button.
 */
class MainDialog : BaseDialog() {

    /**
     * Set only in onCreate from the arguments; it stays null when the arguments carry no item
     * under DIALOG_DATA.
     */
    private var dialogData: MainDialogItemData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getSerializable(DIALOG_DATA)?.let {
            // The cast throws ClassCastException if the key holds some other Serializable type.
            dialogData = it as MainDialogItemData
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.dialog_main, container)
    }

    override fun setupViews() {
        val data = dialogData
        // With no item there is nothing to bind, so the dialog closes itself before it touches any
        // view.
        if (data == null) {
            dismiss()
            return
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // This handler reads the field again rather than the local data, so the id passes
            // through orEmpty.
            EventTracker.newEvent("flyfish_app_operatorwindow_close_click")
                .addString("operatorwindow_id", dialogData?.id.orEmpty())
                .send()
            dismiss()
        }

        val ivBg = requireView().findViewById<SimpleDraweeView>(R.id.iv_bg)
        FrescoImageLoader.loadImage(ivBg, data.imgUrl, 800, 800)

        // The main button is only shown when it has a link or a label
        val mainButton = data.mainButton
        // A button with text "Go" and a null url still qualifies. One with a null or empty url and
        // text is left untouched.
        if (mainButton != null && (!mainButton.url.isNullOrEmpty() || !mainButton.text.isNullOrEmpty())) {
            requireView().findViewById<TextView>(R.id.tv_right).show()
            requireView().findViewById<TextView>(R.id.tv_right).text = mainButton.text
            requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener {
                EventTracker.newEvent("flyfish_app_operatorwindow_main_click")
                    .addString("operatorwindow_id", data.id)
                    .send()
                RouterManager.handleUrl(mainButton.url)
                dismiss()
            }

            // The background only becomes clickable when the main button qualifies, and it opens
            // the same url under a different event name.
            requireView().findViewById<SimpleDraweeView>(R.id.iv_bg).setOnClickListener {
                EventTracker.newEvent("flyfish_app_operatorwindow_click")
                    .addString("operatorwindow_id", data.id)
                    .send()
                RouterManager.handleUrl(mainButton.url)
                dismiss()
            }
        }

        val sideButton = data.sideButton
        // The side button is skipped by the same test as the main button, so with url "" and text
        // null this returns early.
        if (sideButton == null || (sideButton.url.isNullOrEmpty() && sideButton.text.isNullOrEmpty())) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_left).show()
        // The divider is shown only together with the side button.
        requireView().findViewById<View>(R.id.divider_line).show()
        requireView().findViewById<TextView>(R.id.tv_left).text = sideButton.text
        requireView().findViewById<TextView>(R.id.tv_left).setOnClickListener {
            EventTracker.newEvent("flyfish_app_operatorwindow_sub_click")
                .addString("operatorwindow_id", data.id)
                .send()
            RouterManager.handleUrl(sideButton.url)
            dismiss()
        }
    }

    companion object {
        private const val DIALOG_DATA = "mainDialog"
        fun newInstance(data: MainDialogItemData): MainDialog {
            val bundle = Bundle()
            bundle.putSerializable(DIALOG_DATA, data)
            val dialog = MainDialog()
            dialog.arguments = bundle
            // The show event is sent when the instance is created, before the dialog is displayed.
            EventTracker.newEvent("flyfish_app_operatorwindow_show")
                .addString("operatorwindow_id", data.id)
                .send()
            return dialog
        }
    }
}
