/*
 * Loads the data for one sale child page and publishes each response through salePanelData. Both
 * fetch methods build the same request: a query map that pairs the panel's tab key with an option
 * key and the additional param key with a value, then sends it with the tab path to
 * getSaleChildPageData. fetchPageData launches its own coroutine and uses the additional default
 * key. fetchPageDataWithTimeSelected suspends in the caller's scope and uses the option the caller
 * chose.
 */
package com.bytedance.ad.business.main.sale

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.ad.business.main.entity.Option
import com.bytedance.ad.business.main.entity.SalePanel
import com.bytedance.ad.business.main.entity.SalePanelData
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.coroutines.launch

class ReportViewModel : ViewModel() {
    /**
     * Both fetch methods write to it with postValue, so observers may see only the latest of
     * several quick responses.
     */
    val salePanelData = MutableLiveData<List<SalePanelData>>()

    fun fetchPageData(salePanel: SalePanel?, pageIndex: Int) {
        // When the hotfix redirect reports the call as supported, the whole body is skipped.
        if (!PatchProxy.proxy(arrayOf(salePanel, pageIndex), this, patchRedirect, false, 2087).isSupported) {
            // A null panel returns before any coroutine is launched.
            salePanel ?: return

            viewModelScope.launch {
                val paramMap = mutableMapOf<String, String>()
                // pageIndex picks the tab option: for pageIndex 1 and options [a, b], tab.key maps
                // to b's key. If tabs is null, the map stays empty.
                salePanel.tabs?.let { tab ->
                    paramMap[tab.key] = tab.options[pageIndex].key
                    paramMap[tab.additional.paramKey] = tab.additional.defaultKey
                }

                // Without tabs, the path falls back to an empty string and the request is still
                // sent.
                ServiceProvider.getService(NewMainService::class.java)
                        .getSaleChildPageData(salePanel.tabs?.path ?: "", paramMap)
                        .toApiCallback().execute {
                            salePanelData.postValue(it)
                        }
            }
        }
    }

    suspend fun fetchPageDataWithTimeSelected(salePanel: SalePanel?, groupIndex: Int, selectedOption: Option) {
        if (PatchProxy.proxy(arrayOf(salePanel, groupIndex, selectedOption), this, patchRedirect, false, 2088).isSupported) return
        salePanel ?: return
        val paramMap = mutableMapOf<String, String>()
        // The return inside the inline let leaves the whole function. A groupIndex at or past the
        // option count, such as 3 with three options, sends no request.
        salePanel.tabs?.let { tab ->
            if (groupIndex >= tab.options.size) return
            paramMap[tab.key] = tab.options[groupIndex].key
            // Unlike fetchPageData, the additional parameter takes the caller's selected option
            // instead of the default key.
            paramMap[tab.additional.paramKey] = selectedOption.key
        }
        ServiceProvider.getService(NewMainService::class.java)
                .getSaleChildPageData(salePanel.tabs?.path ?: "", paramMap)
                .toApiCallback().execute {
                    salePanelData.postValue(it)
                }
    }

    companion object {
        /**
         * Every PatchProxy.proxy call in this class reads this field, and it starts as null.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
