/*
 * Lists the open templates (isOpen == 1) of one SMS template set. Each message's variables are
 * filled from the set's variable map, and the filled values are highlighted. setTemplate replaces
 * the rows and keeps the set for variable lookups. bind builds the text with buildContent and, on
 * tap, passes it with the adapter's phone number to SystemUtils.sendSms.
 */
package com.bytedance.ad.business.main.home

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.main.entity.SMSTemplateItem
import com.bytedance.ad.business.main.entity.SmsTemplate
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.SystemUtils
import kotlinx.android.synthetic.main.item_sms_rv.view.*

class SmsTemplateAdapter(val phone: String) :
    RecyclerView.Adapter<SmsTemplateAdapter.ItemViewHolder>() {
    private var template: SmsTemplate? = null
    private var items: MutableList<SMSTemplateItem> = mutableListOf()

    fun setTemplate(template: SmsTemplate) {
        // On a null or empty list, only the rows are cleared.
        if (template.SMSTemplateList.isNullOrEmpty()) {
            items.clear()
        } else {
            // The null check above makes the !! hold. A new list replaces the old one rather than
            // being modified in place.
            items = template.SMSTemplateList!!.filter { it.isOpen == 1 }.toMutableList()
            this.template = template
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_sms_rv, parent, false)
        return ItemViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: SMSTemplateItem) {
            with(itemView) {
                tv_title.text = item.title
                val string = buildContent(item)
                tv_content.text = string
                setOnClickListener {
                    // toString drops the highlight spans, so only the filled-in text is sent.
                    SystemUtils.sendSms(context, phone, string.toString())
                }
            }
        }

        // Fills the template variables into the content and highlights the filled values
        private fun buildContent(item: SMSTemplateItem): SpannableString {
            var desText = item.content
            val highLightList = mutableListOf<String>()

            template?.let {
                val variableMap = it.SMSVariableMap
                if (variableMap != null) {
                    // Each variable name replaces every {name} placeholder. For example, content
                    // "Code: {code}" with code mapped to "abc" becomes "Code: abc", and "abc" is
                    // queued for highlighting.
                    item.smsVariable?.forEach { value ->
                        val smsVariable = variableMap[value]
                        // A missing or empty value becomes a single space, so the placeholder
                        // still disappears.
                        val varValue = if (smsVariable.isNullOrEmpty()) " " else smsVariable
                        highLightList.add(varValue)
                        desText = desText.replace("{$value}", varValue)
                    }
                }
            }
            val span = SpannableString(desText)
            highLightList.forEach { value ->
                val start = desText.indexOf(value)
                if (start > -1) {
                    val color = ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.black_1))
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start would take the
                    // color, but text inserted at its end would not.
                    span.setSpan(color, start, start + value.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            return span
        }
    }
}
