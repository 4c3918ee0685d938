/*
 * Keeps album-picker state in LiveData fields and loads that state off the main thread.
 * getAlbumData queries MediaAlbumUtil on the IO dispatcher, posts the album list and preselects
 * its first entry, while selectAlbum replaces the selection from the UI. mediaLiveData holds the
 * picked media, and updateMediaOrder numbers their selectedOrder from 1 in list order.
 * moveMediaToInnerIfNeed copies the given media into a cache directory and returns the paths that
 * were copied. Each method first consults PatchProxy and, when it reports isSupported, returns at
 * once and skips its own body.
 */
package com.bytedance.ad.album

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bytedance.ad.album.model.AlbumModel
import com.bytedance.ad.album.model.MediaModel
import com.bytedance.ad.utils.getOrNull
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.ArrayList

class AlbumViewModel : ViewModel() {

    val albumsLiveData: MutableLiveData<List<AlbumModel>> = MutableLiveData()

    val selectedAlbumLiveData: MutableLiveData<AlbumModel?> = MutableLiveData()

    val mediaLiveData: MutableLiveData<ArrayList<MediaModel>> = MutableLiveData()

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getAlbumData(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 210).isSupported) {
            return
        }
        // This block runs on an IO thread, so both fields are set with postValue rather than
        // value, and observers see the new values later on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val allImageAlbums = MediaAlbumUtil.getAlbumList(context)
            albumsLiveData.postValue(allImageAlbums)
            selectedAlbumLiveData.postValue(allImageAlbums.getOrNull(0))
        }
    }

    fun updateMediaOrder() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this,
                        changeQuickRedirect, false, 207).isSupported) {
            return
        }
        // Mutates the current list in place, so nothing is re-posted and observers get no
        // notification; a null value does nothing, and a list of three media gets orders 1, 2, 3.
        mediaLiveData.value?.forEachIndexed { index, mediaModel ->
            mediaModel.selectedOrder = (index + 1)
        }
    }

    fun selectAlbum(albumModel: AlbumModel) {
        if (PatchProxy.proxy(arrayOf(albumModel), this,
                        changeQuickRedirect, false, 206).isSupported) {
            return
        }
        // Setting value directly must happen on the main thread, unlike the posted updates in
        // getAlbumData.
        selectedAlbumLiveData.value = albumModel
    }

    suspend fun moveMediaToInnerIfNeed(context: Context, medias: List<MediaModel>): List<String> {
        val resultClz = PatchProxy.proxy(arrayOf(context, medias), this,
                changeQuickRedirect, false, 209)
        if (resultClz.isSupported) {
            return resultClz.result as List<String>
        }
        // Only copies that return a non-empty path are added, so the result can be shorter than
        // medias and its indexes need not match.
        val result = arrayListOf<String>()
        withContext(Dispatchers.IO) {
            medias.forEach {
                val uriStr = it.fileUriString
                val subName = it.suffix
                // Each copy runs in turn inside the IO context, and all of them go into the
                // "album_cache" directory.
                val inner = AndroidQFileHelper.copyUriToDirectory(context, uriStr, subName, "album_cache")
                if (!inner.isNullOrEmpty()) {
                    result.add(inner)
                }
            }
        }
        return result
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
