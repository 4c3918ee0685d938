/*
 * Lets the user pick up to a set number of images from device albums and hands their paths back
 * over an IPC channel. initContent reads the limit, builds the grid and buttons, registers
 * LiveData observers and then asks for storage permissions; only after they are granted does the
 * view model load albums. Album results flow back through observers that build the category panel
 * and fill the grid. Selections live in the view model's mediaLiveData list, which is mutated in
 * place by taps and read by preview and confirm. Click and observer handlers sit in the companion
 * and take the activity as an explicit argument.
 */
package com.bytedance.ad.album

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.album.category.AlbumCategoryFragment
import com.bytedance.ad.album.model.AlbumModel
import com.bytedance.ad.album.model.MediaModel
import com.bytedance.ad.album.preview.AlbumPreviewActivity
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.littleapp.ipc.FyIPCManager
import com.bytedance.ad.utils.refresh
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.common.app.permission.PermissionResultHandler
import java.io.Serializable
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hosts a four-column image grid, a collapsible album category panel and cancel, preview, confirm
 * and expand controls.
 */
class AlbumSelectActivity : AppBaseActivity() {

    /**
     * Read by onExpandClick to decide between showing and hiding. showCategory sets it to true
     * even when no fragment exists yet.
     */
    private var categoryShown = false

    /**
     * Stays null until albumsLiveData first emits. updateCategory then builds a new instance on
     * every emission.
     */
    private var categoryFragment: AlbumCategoryFragment? = null
    /**
     * Lazy, so the provider is only asked once the activity is in use, and every later call gets
     * the same instance.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(AlbumViewModel::class.java) }

    /**
     * Defaults to 6 and is replaced only by a non-zero "maxCount" extra. With no extra,
     * getIntExtra returns 0 and the limit stays 6; an extra of 9 makes it 9.
     */
    private var maxCount = 6

    /**
     * Lazy because itemClickListener is declared further down. An eager initializer would run
     * before that property is set and capture null.
     */
    private val listAdapter by lazy { MediaAdapter(this, itemClickListener) }
    private fun obtainViewModel(): AlbumViewModel {
        return viewModel
    }

    private fun obtainListAdapter(): MediaAdapter {
        return listAdapter
    }

    /**
     * Reads the limit before the views are built, so later confirm text uses the right maximum.
     * Observers are registered before the permission request that starts album loading.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        intent?.let {
            val count = intent.getIntExtra("maxCount", 0)
            if (count != 0) {
                maxCount = count
            }
        }

        initViews()
        observeData()
        requestPermissions()
    }

    /**
     * Inflated with attachToRoot false, so the returned view is left for the caller to add.
     */
    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout) =
        inflater.inflate(R.layout.activity_album_select, rootView, false)

    /**
     * Toggles selection for one tapped item, where a non-zero selectedOrder means it is already
     * chosen. Each branch changes the shared list in place. LiveData does not report such changes
     * by itself, so refresh is called afterwards to rerun the confirm-text observer.
     */
    private val itemClickListener = { model: MediaModel ->
        if (model.selectedOrder != 0) {
            model.selectedOrder = 0
            viewModelOf(this).mediaLiveData.value?.remove(model)
            viewModelOf(this).updateMediaOrder()
            viewModelOf(this).mediaLiveData.refresh()
        } else {
            // The limit is checked before adding. With a limit of 6, five selected items allow a
            // sixth, while six selected items show the toast. A null list counts as empty here,
            // but add then does nothing.
            if ((viewModelOf(this).mediaLiveData.value
                    ?: emptyList()).size >= getMaxCount(this)
            ) {
                ToastUtils.showToast("最多只能添加${getMaxCount(this)}张图片")
            } else {
                viewModelOf(this).mediaLiveData.value?.add(model)
                viewModelOf(this).updateMediaOrder()
                viewModelOf(this).mediaLiveData.refresh()
            }
        }
        Unit
    }

    /**
     * Each button delegates to a companion handler that receives this activity.
     */
    private fun initViews() {
        findViewById<RecyclerView>(R.id.rv_album).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_album).adapter = obtainListAdapter()
        findViewById<RecyclerView>(R.id.rv_album).addItemDecoration(GridSpacingDecoration())

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick(this, it)
        }

        findViewById<TextView>(R.id.tv_preview).setOnClickListener {
            onPreviewClick(this, it)
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClick(this, it)
        }
        findViewById<TextView>(R.id.tv_expand).setOnClickListener {
            onExpandClick(this, it)
        }
    }

    private fun showCategory() {
        categoryFragment?.also {
            // The fragment is put under the "category" tag, a newer instance takes the place of
            // the one there before, and later calls only show it.
            if (supportFragmentManager.findFragmentByTag("category") === it) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(it).commit()
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.fl_container, it, "category")
                    .commit()
            }
        }
        categoryShown = true
    }

    /**
     * Prefers the fragment registered under the tag over the field, so the instance the manager
     * actually holds is the one hidden.
     */
    private fun hideCategory() {
        (supportFragmentManager.findFragmentByTag("category") ?: categoryFragment)?.also {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(it).commit()
        }
        categoryShown = false
    }

    /**
     * Seeds an empty ArrayList first, because the click listener's add and remove calls do nothing
     * on a null value. All observers are tied to this activity's lifecycle.
     */
    private fun observeData() {
        obtainViewModel().mediaLiveData.value = arrayListOf()
        obtainViewModel().mediaLiveData.observe(this, Observer { list ->
            updateConfirmText(this, list)
        })
        obtainViewModel().albumsLiveData.observe(this, Observer { list ->
            updateCategory(this, list)
        })
        obtainViewModel().selectedAlbumLiveData.observe(this, Observer { album ->
            showAlbum(this, album)
        })
        obtainViewModel().loadingLiveData.observe(this, Observer { loading ->
            onHideCategory(this, loading)
        })
    }

    /**
     * Album data is requested only inside onAllPermissionsGranted. Denial leaves the grid empty.
     */
    private fun requestPermissions() {
        safeRequestPermission(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            object : PermissionResultHandler() {
                override fun onAllPermissionsGranted() {
                    viewModelOf(this@AlbumSelectActivity).getAlbumData(this@AlbumSelectActivity)
                }

                override fun onPermissionDenied(permission: String) {
                }
            }
        )
    }

    override fun isTransparentBar(): Boolean {
        return true
    }

    // Runs the framework onStop; the onStop override routes through dispatchPreDraw.
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Helpers use with(activity) so they can reach the activity's private members and views.
     */
    companion object {
        // Stops the activity, then forces a pre-draw pass while the optimizer is active.
        @JvmStatic
        fun dispatchPreDraw(activity: AlbumSelectActivity) {
            activity.callSuperOnStop()
            // The pre-draw pass runs only when the optimizer has a context and the API level is at
            // least 21. Any throwable from it is caught, so onStop still completes.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }


        private fun viewModelOf(activity: AlbumSelectActivity): AlbumViewModel {
            return with(activity) {
                obtainViewModel()
            }
        }

        private fun getMaxCount(activity: AlbumSelectActivity): Int {
            return with(activity) {
                maxCount
            }
        }

        private fun onCancelClick(activity: AlbumSelectActivity, it: View) {
            with(activity) {
                finish()
            }
        }

        /**
         * Does nothing on a null or empty selection. The cast to Serializable holds because
         * observeData stores an ArrayList.
         */
        private fun onPreviewClick(activity: AlbumSelectActivity, it: View) {
            with(activity) {
                if (viewModelOf(activity).mediaLiveData.value == null ||
                    viewModelOf(
                        activity
                    ).mediaLiveData.value?.isEmpty() == true
                ) {
                    return
                }
                val intent = Intent(activity, AlbumPreviewActivity::class.java)
                intent.putExtra(
                    "intent_key_media_list",
                    viewModelOf(activity).mediaLiveData.value as Serializable
                )
                activity.startActivity(intent)
            }
        }

        /**
         * Returns early on an empty selection. Otherwise it runs in lifecycleScope, so the work is
         * cancelled if the activity is destroyed mid-copy.
         */
        private fun onConfirmClick(activity: AlbumSelectActivity, it: View) {
            with(activity) {
                if (viewModelOf(activity).mediaLiveData.value == null ||
                    viewModelOf(
                        activity
                    ).mediaLiveData.value?.isEmpty() == true
                ) {
                    return
                }
                lifecycleScope.launch {
                    // onStateChanged and onStateReset take the same argument and bracket the
                    // suspending copy step.
                    onStateChanged(4)
                    val imagePaths =
                        viewModelOf(activity).moveMediaToInnerIfNeed(
                            this@with,
                            viewModelOf(activity).mediaLiveData.value ?: emptyList()
                        )
                    onStateReset(4)
                    val params = JSONObject()
                    val jsonArray = JSONArray()
                    imagePaths.forEach {
                        jsonArray.put("file://$it")
                    }
                    params.apply { put("image_list", jsonArray) }
                    // Skipped silently when no IPC instance is returned. The activity finishes
                    // either way.
                    FyIPCManager.getMain2MiniIPC()?.notifyCallbackFromMainProcess(params)
                    finish()
                }
            }

        }

        /**
         * Switches the panel and sets the arrow icon to match: up while the panel is shown, down
         * while it is hidden.
         */
        private fun onExpandClick(activity: AlbumSelectActivity, it: View) {
            with(activity) {
                if (activity.categoryShown) {
                    activity.hideCategory()
                    findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        AppCompatResources.getDrawable(activity, R.drawable.icon_album_arrow_down),
                        null
                    )
                } else {
                    activity.showCategory()
                    findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        AppCompatResources.getDrawable(activity, R.drawable.icon_album_arrow_up),
                        null
                    )
                }
            }
        }

        private fun updateConfirmText(
            activity: AlbumSelectActivity,
            list: java.util.ArrayList<MediaModel>
        ) {
            with(activity) {
                // Shows selected count over the limit; two picks with a limit of 6 read "确定(2/6)".
                findViewById<TextView>(R.id.tv_confirm).text = "确定(${list.size}/${activity.maxCount})"
            }
        }

        private fun updateCategory(
            activity: AlbumSelectActivity,
            list: List<AlbumModel>?
        ) {
            with(activity) {
                // The new instance is only stored here. It appears on the next showCategory, where
                // the tag check fails for the new instance and a replace runs.
                activity.categoryFragment =
                    AlbumCategoryFragment.newInstance(list as ArrayList<AlbumModel>)
            }
        }

        private fun showAlbum(activity: AlbumSelectActivity, album: AlbumModel?) {
            with(activity) {
                // Nothing changes when the album or its photoList is null. Otherwise the expand
                // label takes the album name and the grid gets that album's photos.
                album?.photoList?.also {
                    findViewById<TextView>(R.id.tv_expand).text = album.albumName
                    obtainListAdapter().setMediaList(it)
                }
            }
        }

        private fun onHideCategory(activity: AlbumSelectActivity, loading: Boolean) {
            with(activity) {
                // Hides the panel on every loading emission, whether true or false, and clears
                // categoryShown.
                hideCategory()
            }
        }
    }

    override fun onStop() {
        dispatchPreDraw(this)
    }

    /**
     * The tracing calls mark the start (true) and end (false) around the framework call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ad.album.AlbumSelectActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.album.AlbumSelectActivity", "onCreate", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.album.AlbumSelectActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.album.AlbumSelectActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.album.AlbumSelectActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
