/*
 * Loads the home screen data and two filterable panels from network services and publishes each
 * through LiveData for observers. Each home refresh builds a string parameter map from the
 * selected top tab and posts the returned HomeEntity. The with-params refresh also adds the
 * current left-filter selection of both panels. The panel loaders read tabIndex and the latest
 * HomeEntity's top tab, so they rely on an earlier refresh having stored both.
 */
package com.bytedance.ad.business.main.home.sub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ad.business.main.entity.DeleteClueParam
import com.bytedance.ad.business.main.entity.HomeEntity
import com.bytedance.ad.business.main.entity.Panel
import com.bytedance.ad.business.main.entity.TopTab
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.CommonService
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.utils.orEmpty

class HomeSubViewModel : ViewModel() {
    /**
     * Written by both refresh methods and read by the panel loaders to pick the tab key, so it
     * must index into topTab.tabs.
     */
    var tabIndex: Int = 0

    val homeEntityLiveData = MutableLiveData<HomeEntity>()
    val refreshFailed = MutableLiveData<Boolean>()
    val workResultPanelLiveData = MutableLiveData<Panel>()
    val overViewPanelLiveData = MutableLiveData<Panel>()

    suspend fun refreshWithoutParams(tab: TopTab?, index: Int) {
        tabIndex = index
        val params = HashMap<String, String>()
        tab?.let {
            // A null tab sends an empty map; otherwise the map holds one entry, tab key mapped to
            // the chosen sub-tab's key.
            params[it.key] = tab.tabs[index].key
        }
        ServiceProvider.getService<NewMainService>(NewMainService::class.java)
                .getNewHomeData(params)
                .toApiCallback()
                .setShouldReport(true)
                .setFailAction {
                    // Nothing in this class sets this back to false after a failure.
                    refreshFailed.value = true
                }
                .execute { entity: HomeEntity? ->
                    homeEntityLiveData.postValue(entity)
                }

    }

    suspend fun refreshWithParams(tab: TopTab?, index: Int) {
        tabIndex = index
        val params = HashMap<String, String>()
        tab?.let {
            params[it.key] = tab.tabs[index].key
        }
        // Keeps each panel's current filter in the refreshed data; if both panels share a
        // paramKey, the overview value wins because it is written second.
        workResultPanelLiveData.value?.apply {
            additionalLeft?.let {
                params[it.paramKey] = it.selectedValue
            }
        }
        overViewPanelLiveData.value?.apply {
            additionalLeft?.let {
                params[it.paramKey] = it.selectedValue
            }
        }
        ServiceProvider.getService<NewMainService>(NewMainService::class.java)
                .getNewHomeData(params)
                .toApiCallback()
                .setShouldReport(true)
                .setFailAction {
                    refreshFailed.value = true
                }
                .execute { entity: HomeEntity? ->
                    homeEntityLiveData.postValue(entity)
                }
    }

    /**
     * Returns the isValid flag of the executed call's result; no LiveData changes here.
     */
    suspend fun deleteClue(param: DeleteClueParam): Boolean {
        return ServiceProvider.getService<NewMainService>(NewMainService::class.java)
                .deleteClue(param)
                .toApiCallback()
                .setShouldReport(true)
                .executeSimple()
                .isValid
    }

    /** 修改线索阶段：按菜单给出的接口和参数提交 */
    suspend fun changeClueStage(url: String, params: Map<String, Any>) {
        // The caller's map is copied into a HashMap with nullable keys and values for post; the
        // response goes to clueStageChangeCallback.
        ServiceProvider.getService(CommonService::class.java)
                .post(url, HashMap<String?, Any?>(params))
                .toApiCallback()
                .setShouldReport(true)
                .execute(::clueStageChangeCallback)
    }

    suspend fun getWorkResultPanelData(index: Int, panel: Panel, mixKey: String? = null) {
        panel.additionalLeft?.let {
            val params = HashMap<String, String>()
            // A non-empty mixKey overrides the indexed option; otherwise, for example, index 1
            // with option keys a and b sends b, or an empty string if options or the key is null.
            if (mixKey.isNullOrEmpty()) {
                params[it.paramKey] = it.options?.get(index)?.key.orEmpty()
            } else {
                params[it.paramKey] = mixKey
            }
            // Skipped until a home entity has been loaded.
            homeEntityLiveData.value?.topTab?.let { tab ->
                params[tab.key] = tab.tabs[tabIndex].key
            }
            // The panel's own path picks the endpoint; the result replaces the value that
            // refreshWithParams later reads for its filter.
            ServiceProvider.getService<NewMainService>(NewMainService::class.java)
                    .getPanelData(it.path, params)
                    .toApiCallback()
                    .setShouldReport(true)
                    .execute { panel ->
                        workResultPanelLiveData.value = panel
                    }
        }

    }

    /**
     * Same steps as getWorkResultPanelData, but the result feeds overViewPanelLiveData.
     */
    suspend fun getOverViewPanelData(index: Int, panel: Panel, mixKey: String? = null) {
        panel.additionalLeft?.let {
            val params = HashMap<String, String>()
            if (mixKey.isNullOrEmpty()) {
                params[it.paramKey] = it.options?.get(index)?.key.orEmpty()
            } else {
                params[it.paramKey] = mixKey
            }
            homeEntityLiveData.value?.topTab?.let { tab ->
                params[tab.key] = tab.tabs[tabIndex].key
            }

            ServiceProvider.getService<NewMainService>(NewMainService::class.java)
                    .getPanelData(it.path, params)
                    .toApiCallback()
                    .setShouldReport(true)
                    .execute { panel ->
                        overViewPanelLiveData.value = panel
                    }
        }
    }
}
