/*
 * Loads home page data and a home guide dialog entry, and publishes the results through LiveData
 * for observers. initPageData and refreshPage send the same request with an empty parameter map. A
 * response with a non-empty tab list is stored in homeEntity and published to tabs, while a
 * failure, a missing topTab or an empty tab list sets emptyState to true. Only refreshPage also
 * posts refreshDone. requestHomeGuide publishes the first guide entry, or sets guideEmpty on
 * failure or an empty list.
 */
package com.bytedance.ad.business.main.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ad.business.main.entity.HomeEntity
import com.bytedance.ad.business.main.entity.HomeGuideDialogEntity
import com.bytedance.ad.business.main.entity.TopTabItem
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback

class HomeViewModel : ViewModel() {
    var pageIndex = 0
    /**
     * Holds the last response that had tabs; a later request that fails or has no tabs leaves it
     * unchanged.
     */
    var homeEntity: HomeEntity? = null
    val emptyState = MutableLiveData<Boolean>()
    val tabs = MutableLiveData<List<TopTabItem>>()
    val refreshDone = MutableLiveData<Boolean>()
    val guide = MutableLiveData<HomeGuideDialogEntity>()
    val guideEmpty = MutableLiveData<Boolean>()
    suspend fun initPageData() {
        val params: MutableMap<String, String> = HashMap()
        toApiCallback(
            ServiceProvider.getService(NewMainService::class.java).getNewHomeData(params)
        ).setShouldReport(false).setFailAction {
            // This uses value assignment, which LiveData requires on the main thread, unlike the
            // postValue calls in requestHomeGuide.
            emptyState.value = true
        }.execute {
            if (it?.topTab != null) {
                // A null list and an empty list both lead to emptyState; for example, tabs = []
                // sets emptyState to true and leaves tabs unchanged.
                if (it.topTab?.tabs != null && it.topTab?.tabs?.isNotEmpty() == true) {
                    homeEntity = it
                    tabs.value = it.topTab!!.tabs
                } else {
                    emptyState.value = true
                }
            } else {
                emptyState.value = true
            }
        }
    }
    suspend fun requestHomeGuide(){
        toApiCallback(ServiceProvider.getService(NewMainService::class.java).getHomeGuideDialogData()).setFailAction {
            guideEmpty.postValue(true)
        }.execute {
            // Only the first element is used, so a list of three guides posts just it[0].
            if(it?.isNotEmpty() == true) {
                guide.postValue(it[0])
            } else {
                guideEmpty.postValue(true)
            }
        }

    }
    suspend fun refreshPage() {
        val params: MutableMap<String, String> = HashMap()
        toApiCallback(
            ServiceProvider.getService(NewMainService::class.java).getNewHomeData(params)
        ).setShouldReport(false).setFailAction {
            emptyState.value = true
        }.execute {
            if (it?.topTab != null) {
                if (it.topTab?.tabs != null && it.topTab?.tabs?.isNotEmpty() == true) {
                    homeEntity = it
                    tabs.value = it.topTab!!.tabs
                    // refreshDone is posted only on success, so an observer waiting for the end of
                    // a refresh must also watch emptyState.
                    refreshDone.postValue(true)
                } else {
                    emptyState.value = true
                }
            } else {
                emptyState.value = true
            }
        }
    }
}
