/*
 * Holds the sale page state. It fetches the page, rebuilds the option lists in place, and
 * publishes entrances, the panel and the selections through LiveData. options and selectedIndexes
 * stay empty until a getSalePageData response with additional options arrives. optionSelection
 * receives an index of -1 only from a refresh with refreshAll set.
 */
package com.bytedance.ad.business.main.sale

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ad.business.main.entity.Option
import com.bytedance.ad.business.main.entity.SaleEntrance
import com.bytedance.ad.business.main.entity.SalePanel
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class SaleViewModel : ViewModel() {
    /**
     * These are plain lists, not LiveData. They are refilled inside the response callback, and
     * changes to them send no notification.
     */
    val options: MutableList<Option> = mutableListOf()
    val selectedIndexes: MutableList<Int> = mutableListOf()
    val selectedOption = MutableLiveData<Option>()

    val entrances = MutableLiveData<List<SaleEntrance>>()
    val salePanel = MutableLiveData<SalePanel>()
    val loadFailed = MutableLiveData<Boolean>()
    val optionSelection = MutableLiveData<Pair<Int, Option>>()

    suspend fun getSalePageData(refreshAll: Boolean) {
        // The Boolean reaches the hotfix proxy as a byte: 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf(if (refreshAll) 1.toByte() else 0.toByte()), this, patchRedirect, false, 2162).isSupported) return
        // Up to two retries; a failure only posts loadFailed and leaves the other LiveData
        // unchanged.
        ServiceProvider.getService(NewMainService::class.java)
                .getSalePageData()
                .toApiCallback()
                .setShouldReport(true)
                .setRetryCount(2)
                .setFailAction { loadFailed.postValue(true) }
                .execute {
                    // The lists are rebuilt only when the response carries additional options.
                    // Otherwise the earlier options and indexes are kept.
                    it?.panel?.tabs?.additional?.options?.let { allOptions ->
                        options.clear()
                        options.addAll(allOptions)
                        // one selection slot per tab option, starting at the first entry
                        selectedIndexes.clear()
                        // The slot count follows the tab options, not the additional options, so a
                        // panel with three tabs yields [0, 0, 0].
                        for (i in it.panel.tabs.options.indices) {
                            selectedIndexes.add(0)
                        }
                        // This is posted asynchronously, so observers may receive it after the
                        // direct value assignments below.
                        selectedOption.postValue(allOptions[0])
                    }
                    // A null response sets both entrances and panel to null.
                    entrances.value = it?.entrance
                    salePanel.value = it?.panel
                    // This fires only on a full refresh when slots exist, and those slots may be
                    // left over from an earlier response.
                    if (refreshAll && selectedIndexes.isNotEmpty())
                        optionSelection.value = Pair(-1, options[0])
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
