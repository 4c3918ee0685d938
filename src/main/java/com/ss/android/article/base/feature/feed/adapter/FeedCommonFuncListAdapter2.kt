/*
 * Binds a paged list of CellRef items to views through the base feed adapter, with dockers coming
 * from TTDockerManager. When the current paged list changes, it notifies each still-reachable
 * listener registered through addWeakListChangedListener. It also tracks dismiss animators per
 * item view, so recycling a view cancels an animation still stored for it. The LifeCycleMonitor
 * callbacks and the page and fling hooks are empty here; the class is open, so subclasses may
 * override them.
 */
package com.ss.android.article.base.feature.feed.adapter

import android.animation.Animator
import android.arch.paging.PagedList
import android.content.Context
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View

import com.bytedance.android.feedayers.adapter.BaseFeedListAdapter2
import com.bytedance.android.feedayers.docker.DockerManager
import com.bytedance.android.feedayers.docker.ViewHolder
import com.bytedance.android.gaia.monitor.LifeCycleMonitor
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.manager.TTDockerManager
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView
import com.ss.android.article.base.feature.feed.docker.DockerContext

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

open class FeedCommonFuncListAdapter2(context: Context,
    dockerListContext: DockerContext,
    diffItemCallback: DiffUtil.ItemCallback<CellRef>) : BaseFeedListAdapter2<CellRef>(context, dockerListContext,
    diffItemCallback), LifeCycleMonitor {
    /**
     * Holds listeners weakly, so a caller must keep its own strong reference or its listener may
     * be collected and then skipped.
     */
    private val listeners = ConcurrentLinkedQueue<WeakReference<PagedListChangedListener>>()

    interface PagedListChangedListener {
        fun onCurrentListChanged(currentList: PagedList<CellRef>?)
    }

    /**
     * Animators started through [onDismissAnimStart] but not yet finished through [onDismissAnimEnd].
     * Any left over are cancelled when their view is recycled.
     */
    private val mActiveAnimators = ConcurrentHashMap<View, Animator>()
    /**
     * Returns the instance given by TTDockerManager.getInstance() on every access rather than a
     * stored field.
     */
    override val dockerManager: DockerManager
        get() = TTDockerManager.getInstance()

    fun addWeakListChangedListener(listener: PagedListChangedListener) {
        listeners.offer(WeakReference(listener))
    }

    /**
     * Listeners are told only after the base class has handled the new list. References whose
     * listener was collected are skipped but stay in the queue.
     */
    override fun onCurrentListChanged(currentList: PagedList<CellRef>?) {
        super.onCurrentListChanged(currentList)
        for (reference in listeners) {
            val listener = reference.get()
            listener?.onCurrentListChanged(currentList)
        }
    }

    /**
     * A second start on the same view replaces the earlier animator in the map without cancelling
     * it.
     */
    fun onDismissAnimStart(dismissView: View?, animator: Animator) {
        (mActiveAnimators as MutableMap<View?, Animator>)[dismissView] = animator
    }

    fun onDismissAnimEnd(dismissView: View?) {
        mActiveAnimators.remove(dismissView)
    }

    /**
     * Looks up the animator by the holder's itemView, the same key given to onDismissAnimStart.
     * Cancelling does not remove the entry; removal happens only in onDismissAnimEnd.
     */
    override fun onViewRecycled(holder: ViewHolder<CellRef>) {
        super.onViewRecycled(holder)
        val dismissView = holder.itemView
        val animator = mActiveAnimators[dismissView]
        animator?.cancel()
    }

    /**
     * Only forwards to the base class.
     */
    override fun onListScroll(recyclerView: ExtendRecyclerView, dx: Int, dy: Int) {
        super.onListScroll(recyclerView, dx, dy)
    }

    /**
     * The four LifeCycleMonitor callbacks do nothing in this class.
     */
    override fun onStop() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    /**
     * 是否设置为tab内容的正在展示的page
     */
    open fun onSetAsPrimaryPage(asPrimary : Boolean) {

    }

    open fun updateFlingStatus(flag: Int, view: RecyclerView?) {

    }
}
