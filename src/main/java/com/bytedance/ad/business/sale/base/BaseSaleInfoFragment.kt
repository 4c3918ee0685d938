/*
 * Renders a list of display-config sections into a vertical container, each section as a bold
 * title followed by one SaleInfoView row per meta entry. Configs may arrive before or after the
 * view exists: setDisplayConfigs stores them, and onViewCreated renders whatever was stored. A
 * null or empty list hides the container and shows an empty-state view, which is inflated from a
 * stub the first time it is needed. Each row chooses one presentation by priority: link, then
 * copy, then tip, then plain text.
 */
package com.bytedance.ad.business.sale.base

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.browser.common.BrowserActivity
import com.bytedance.ad.business.sale.entity.BasicDisplayConfig
import com.bytedance.ad.business.sale.entity.DisplayMeta
import com.bytedance.ad.business.sale.view.SaleInfoView
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.FragmentClueBasicInfoBinding
import com.bytedance.ad.utils.ScreenUtils

open class BaseSaleInfoFragment : AppBaseFragment() {
    private lateinit var binding:FragmentClueBasicInfoBinding
    private var emptyStateView:View? = null
    private var displayConfigs:List<BasicDisplayConfig>? = null
    /**
     * Set in onViewCreated and read by addTitleView and addSaleInfoView, so rendering has to
     * happen after onViewCreated; the context!! below throws while this is still null.
     */
    private var context:Context? = null
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentClueBasicInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        context = requireContext()
        renderDisplayConfigs(displayConfigs)
    }

    fun setDisplayConfigs(configs: List<BasicDisplayConfig>?){
        displayConfigs = configs
        // While isViewCreated is false, the configs are only stored, and onViewCreated renders
        // them later.
        if (isViewCreated){
            renderDisplayConfigs(configs)
        }
    }
    private fun renderDisplayConfigs(list: List<BasicDisplayConfig>?){
        if (list.isNullOrEmpty()){
            showEmptyView()
        }else{
            hideEmptyView()
            val container = binding.basicInfoContainer
            // Clearing first means a second render replaces the rows instead of appending to them.
            container.removeAllViews()
            for (index in list.indices){
                val config = list[index]
                // Only the first title gets a 16dp top margin, and later ones get 24dp to separate
                // sections. For example, index 0 gives margins 16/16/0/16 and index 1 gives
                // 16/24/0/16 (left/top/right/bottom).
                addTitleView(container,config.title, index == 0)
                // A null meta list gives a title with no rows under it.
                addDisplayMetas(container, config.list.orEmpty())
            }
        }

    }

    private fun addTitleView(layout:LinearLayout,text:String?,first:Boolean){
        val textView = TextView(context)
        textView.setTextColor(ContextCompat.getColor(context!!, R.color.color_main_text))
        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textView.textSize = 16f
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val mg = ScreenUtils.dpToPx(16)
        layoutParams.setMargins(mg, if (first) mg else ScreenUtils.dpToPx(24), 0, mg)
        textView.layoutParams = layoutParams
        textView.text = text
        layout.addView(textView)
    }

    private fun addDisplayMetas(layout:LinearLayout,list:List<DisplayMeta>){
        // Every row shares one 90dp label width so that values line up across rows.
        val labelWidth = ScreenUtils.dpToPx(90)
        for (meta in list){
            addSaleInfoView(layout,meta,labelWidth)
        }
    }

    private fun addSaleInfoView(layout: LinearLayout,meta: DisplayMeta,labelWidth:Int){
        val saleInfoView = SaleInfoView(context, meta.label, labelWidth)
        // A link wins even if copy or tip is also set, and copy wins over tip.
        if (meta.link != null){
            setupLinkClick(saleInfoView,meta.value,meta.link)
        }else if (meta.copy){
            saleInfoView.setCopyContent(meta.value)
        }else if (meta.tip != null){
            saleInfoView.setShowTipsContent(meta.value,meta.tip)
        }else{
            saleInfoView.setTextContent(meta.value)
        }
        layout.addView(saleInfoView)
    }

    // Native page links go through the router, everything else opens in the in-app browser.
    private fun setupLinkClick(view:SaleInfoView,text:String?,openUrl:String?){
        val openUri = Uri.parse(openUrl)
        // True only when both the scheme and the host match these constants exactly. It is
        // computed once, and both the click target and the row style (jump versus link) depend on
        // it.
        val b = "snssdk2454" == openUri.scheme && "openNativePage" == openUri.host
        val listener = object : View.OnClickListener {
            override fun onClick(view: View) {
                if (b){
                    ARouter.getInstance().build(openUri).navigation(context)
                }else{
                    // openUrl is non-null here because this method is only called when meta.link
                    // is not null.
                    BrowserActivity.openUrl(requireContext(), openUrl!!)
                }
            }
        }
        if (b){
            view.setJumpContent(text, listener)
        }else{
            view.setLinkContent(text, listener)
        }
    }

    private fun showEmptyView(){
        if (emptyStateView == null){
            // A ViewStub can be inflated only once, so later calls just make the kept view visible
            // again.
            emptyStateView = binding.emptyStub.inflate()
        }else{
            emptyStateView!!.visibility = View.VISIBLE
        }
        // INVISIBLE keeps the container's space. The old rows stay in it, hidden, until the next
        // non-empty render clears them.
        binding.basicInfoContainer.visibility = View.INVISIBLE
    }

    private fun hideEmptyView(){
        emptyStateView?.run {
            visibility = View.GONE
        }
        binding.basicInfoContainer.visibility = View.VISIBLE
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
