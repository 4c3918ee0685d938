/*
 * Shows one page of sales report panels inside a parent fragment. pageIndex arrives through
 * ARouter injection in onCreate. onViewCreated either reuses the parent's already loaded data for
 * page 0 or asks ReportViewModel to fetch the page, then re-renders whenever that view model
 * publishes new panel data. A time selection published on the parent's SaleViewModel triggers a
 * refetch for the matching page.
 */
package com.bytedance.ad.business.main.sale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.main.entity.SalePanelData
import com.bytedance.ad.business.main.sale.panel.SaleCluePanel
import com.bytedance.ad.business.main.sale.panel.SalePeriodPanel
import com.bytedance.ad.business.main.sale.panel.SaleTopPanel
import com.bytedance.ad.crm.binding.FragmentReportDetailBinding
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.coroutines.launch

class SaleReportFragment : AppBaseFragment() {
    @kotlin.jvm.JvmField
    var pageIndex = 0

    private lateinit var binding: FragmentReportDetailBinding
    private val reportViewModel by lazy {
        ViewModelProvider(this).get(ReportViewModel::class.java)
    }

    /**
     * Scoped to the parent fragment, so sibling report pages share one SaleViewModel; the !!
     * throws if this fragment is not nested.
     */
    private val saleViewModel by lazy {
        ViewModelProvider(parentFragment!! as ViewModelStoreOwner).get(SaleViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect, false, 2147).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Runs the generated Autowired class, which sets pageIndex from the page_index argument
        // before onViewCreated reads it.
        ARouter.getInstance().inject(this)
    }

    override fun clearCache() {
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container), this, patchRedirect, false, 2155)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as View
        }
        // binding is lateinit, so renderPanels works only after this inflation.
        binding = FragmentReportDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, patchRedirect, false, 2153).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        val panelData = saleViewModel.salePanel.value?.panelData
        // Only page 0 can use the parent's panelData directly; other pages, or page 0 before the
        // parent has data, fetch their own.
        if (pageIndex == 0 && panelData != null) {
            renderPanels(panelData)
        } else {
            reportViewModel.fetchPageData(saleViewModel.salePanel.value, pageIndex)
        }

        reportViewModel.salePanelData.observe(this, { list ->
            list?.let {
                renderPanels(it)
            }
        })

        saleViewModel.optionSelection.observe(this, { pair ->
            if (pair.first == pageIndex || pair.first == -1){
                lifecycleScope.launch {
                    // The fetch sits between onStateChanged and onStateReset with the same
                    // argument, inside this fragment's lifecycleScope, so the reset runs only
                    // after the fetch call returns.
                    onStateChanged(4)
                    reportViewModel.fetchPageDataWithTimeSelected(saleViewModel.salePanel.value, pageIndex, pair.second)
                    onStateReset(4)
                }
            }
        })
    }

    private fun renderPanels(panels: List<SalePanelData>) {
        if (PatchProxy.proxy(arrayOf<Any>(panels), this, patchRedirect, false, 2150).isSupported) {
            return
        }
        // The views are cleared first, so each new list replaces the panels instead of appending;
        // an empty list leaves the layout empty.
        binding.llLayout.removeAllViews()
        for (panelData in panels) {
            // Theme 1 gets only the inner data while themes 2 and 3 get the whole item; any other
            // theme is skipped.
            when (panelData.theme) {
                1 -> binding.llLayout.addView(SaleTopPanel(requireContext()).apply {
                    setData(panelData.data)
                })
                2 -> binding.llLayout.addView(SaleCluePanel(requireContext()).apply {
                    setData(panelData)
                })
                3 -> binding.llLayout.addView(SalePeriodPanel(requireContext()).apply {
                    setData(panelData)
                })
            }
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
