/*
 * Shows a bottom-docked dialog that lists the open SMS templates for one phone number and lets the
 * user send one, write a blank message, or cancel. newInstance packs the template and number into
 * the arguments, and onCreate reads them back. setupViews then hands both to SmsTemplateAdapter,
 * which builds each message and sends it when a row is tapped.
 */
package com.bytedance.ad.business.main.home

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.main.entity.SmsTemplate
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.widget.dialog.BaseDialog
import kotlinx.android.synthetic.main.dialog_choose_sms.*

class ChooseSmsDialog : BaseDialog() {
    companion object {
        /**
         * The keys must match those read in onCreate. Fragment arguments survive the dialog being
         * recreated, which constructor parameters would not.
         */
        fun newInstance(template: SmsTemplate, telephone: String): ChooseSmsDialog {
            val bundle = Bundle()
            bundle.putSerializable("template", template)
            bundle.putString("telephone", telephone)
            val dialog = ChooseSmsDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    private var template: SmsTemplate? = null
    // Lazy, so the adapter is built on first use in setupViews, after onCreate has set telephone.
    // Built at construction, it would capture the empty default.
    private val adapter by lazy { SmsTemplateAdapter(telephone) }
    private var telephone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getSerializable("template")?.let {
            template = it as SmsTemplate
        }
        arguments?.getString("telephone")?.let {
            telephone = it
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.dialog_choose_sms, container, false)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a dialog window there is nothing to size, so the layout changes are skipped.
        val window = dialog?.window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        // Full width and content height, docked to the bottom edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM

        window.attributes = lp
    }

    override fun setupViews() {
        rv_sms.layoutManager = LinearLayoutManager(context)
        rv_sms.adapter = adapter

        template?.let { template ->
            adapter.setTemplate(template)
            // Uses the same isOpen == 1 filter as the adapter, so the count matches the rows
            // shown. With five open templates the list is fixed at 320dp; with four it wraps its
            // content.
            val filteredList = template.SMSTemplateList?.filter {
                it.isOpen == 1
            }
            // Limit the list height when more than four templates are shown
            if (!filteredList.isNullOrEmpty() && filteredList.size > 4) {
                val lp = rv_sms.layoutParams
                lp.height = ScreenUtils.dpToPx(context, 320)
                rv_sms.layoutParams = lp
            }
        }

        tv_diy_sms.setOnClickListener {
            // The body is empty, so the user writes the message themselves.
            SystemUtils.sendSms(context, telephone, "")
        }
        tv_cancel.setOnClickListener {
            dismiss()
        }
    }

}
