/*
 * Base fragment that builds its view through the abstract createContentView, tracks whether that
 * view exists, and shows a LoadingView on the host activity for numeric page states.
 * onStateChanged and onStateReset route states 2 and 3 to the error and empty hooks, and states 1
 * and 4 to one shared loading view. showDefaultLoading and dismissLoading drive that same view by
 * hand. onDestroyView clears the view flag and hides any loading view, and onResume calls
 * onVisible on each resume. Most methods first call PatchProxy.proxy with quickRedirect and return
 * early when it reports isSupported.
 */
package com.bytedance.ad.business.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ad.widget.dialog.LoadingView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mpaas.fragment.BaseFragment

abstract class AppBaseFragment : BaseFragment() {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private var loadingView: LoadingView? = null

    private var viewCreated: Boolean = false

    /** True from onViewCreated until onDestroyView. */
    val isViewCreated: Boolean
        get() = viewCreated

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val proxy = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, quickRedirect, false, 835)
        if (proxy.isSupported) {
            // A handled proxy supplies the view itself, and createContentView is then not called.
            return proxy.result as View
        }
        return createContentView(inflater, container)
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, quickRedirect, false, 832).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    open fun onStateChanged(state: Int) {
        if (PatchProxy.proxy(arrayOf(state), this, quickRedirect, false, 828).isSupported) {
            return
        }
        when (state) {
            2 -> onShowError()
            3 -> onShowEmpty()
            1 -> showLoading(1)
            4 -> showLoading(2)
            else -> {
            }
        }
    }

    /**
     * 某些特殊情况下，手动加入LOADING
     */
    fun showDefaultLoading() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 831).isSupported) {
            return
        }
        // Type 2 is the same type that state 4 uses in onStateChanged.
        showLoading(2)
    }

    /**
     * 某些特殊情况下，手动去除LOADING
     */
    fun dismissLoading() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 830).isSupported) {
            return
        }
        hideLoading()
    }

    /**
     * Left empty, so calling it on this class has no effect.
     */
    override fun clearCache() {

    }


    private fun showLoading(type: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(type)), this, quickRedirect, false, 833).isSupported) {
            return
        }
        // A loading view that is already showing wins, so a second request of either type returns
        // here.
        if (loadingView != null && loadingView!!.isShowing()) return
        val activity = activity
        // When the fragment is not attached there is no host activity, and nothing is shown.
        if (activity != null) {
            loadingView = LoadingView()
            loadingView?.show(activity, type)
        }

    }

    private fun hideLoading() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 836).isSupported) {
            return
        }
        // Unlike the activity version, this hides the view and drops the reference whether or not
        // it is showing, and does nothing when the view is null.
        loadingView?.hide()
        loadingView = null
    }

    open fun onStateReset(state: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(state)), this, quickRedirect, false, 829).isSupported) {
            return
        }
        when (state) {
            2 -> onHideError()
            3 -> onHideEmpty()
            // Either loading state resets the same view, whichever type showed it.
            1, 4 -> hideLoading()
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 834).isSupported) {
            return
        }
        super.onDestroyView()
        viewCreated = false
        // Hiding here keeps a loading view from staying on the activity after this fragment's view
        // is gone.
        hideLoading()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so a lazy page must track for itself whether
        // it has already loaded.
        onVisible()
    }

    /** The page came into view (it is resumed); a lazy page loads here the first time. */
    open fun onVisible() {}

    /* ------ 对于以下的状态变化，子类可以选择性的重写方法来处理 ------ */
    open fun onShowError() {}

    open fun onHideError() {}

    open fun onShowEmpty() {}

    open fun onHideEmpty() {}
}
