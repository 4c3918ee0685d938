/*
 * A Slice that keeps an ordered list of child slices and shows their views inside one root
 * ViewGroup. createRootView builds the root view and settles the slice factory. In non-diff mode
 * it also fills the child list from the sequence provider and attaches the child views at once. In
 * diff mode, bindData gives the live child list to the factory's fetchSlices, then attaches the
 * views and binds each child. The add, remove and replace helpers edit that shared list and pass
 * dropped slices to the factory's cache, while an optional callback receives timing and anomaly
 * reports.
 */
package com.ss.android.ugc.slice.slice

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.ss.android.ugc.slice.adapter.MayersSliceAdapter
import com.ss.android.ugc.slice.adapter.NormalSliceAdapter
import com.ss.android.ugc.slice.adapter.SliceAdapter
import com.ss.android.ugc.slice.exception.SliceException
import com.ss.android.ugc.slice.provider.SliceSequenceProvider

/**
 * desc root rootSliceGroup组合型Slice
 */
abstract class RootSliceGroup @JvmOverloads constructor(context: Context? = null) :
    Slice() {

    /**
     * List order is the intended view order; each position is used as the addView index in
     * createChildSliceView.
     */
    protected val childSlices = mutableListOf<Slice>()
    lateinit var sliceRootView: ViewGroup
    var parentView: ViewGroup? = null
    /**
     * Null until found: it comes from the constructor context, then the parent's context, and
     * falls back to a new SliceFactoryImpl in createRootView.
     */
    private var sliceFactory: SliceFactoryImpl? = null
    /**
     * Passed to getSlicesSequence and stored in sliceData under "key_slice_seq_type", but only in
     * non-diff mode.
     */
    var sliceSeqType = -1
    var afterDiffSlice: AfterApplySlice? = null
    var callBack: ISliceMonitorCallBack? = null
    /**
     * Chooses when children are built: true defers it to bindData, false does it inside
     * createRootView.
     */
    var useDiffMode = true

    abstract val sequenceProvider: SliceSequenceProvider


    init {
        this.context = context
        if (context is SliceFactoryProvider) this.sliceFactory = context.getSliceFactory()
    }

    /**
     * Hook run after each diff fetch; a non-null result is reported through onChildSliceWrong.
     */
    open fun checkWrongSlice(): Slice? {
        return null
    }

    /**
     * When non-null, these params are used for the child added at this index; otherwise addView is
     * called without params.
     */
    open fun getChildSliceViewLayoutParams(index: Int): ViewGroup.LayoutParams? {
        return null
    }

    /**
     * 创建根View, 非diff模式下子Slices按照Sequence序列递增构建
     */
    fun createRootView(
        layoutInflater: LayoutInflater?,
        parent: ViewGroup
    ): ViewGroup {
        // After this step and the next, sliceFactory is never null, so later factory calls always
        // reach a factory.
        if ((sliceFactory == null) && (parent.context is SliceFactoryProvider)) {
            val f: SliceFactoryProvider = (parent.context as SliceFactoryProvider)
            sliceFactory = f.getSliceFactory()
        }
        if (sliceFactory == null) sliceFactory = SliceFactoryImpl()

        parentView = parent

        // A positive layout id is inflated with attachToRoot false, so the root gets the parent's
        // layout params without being added to the parent here.
        sliceView = (if (getLayoutId() > 0) (layoutInflater ?: LayoutInflater.from(context)).inflate(
            getLayoutId(),
            parent,
            false
        ) else getLayoutView(context)) as View?
        sliceRootView = if (sliceView is ViewGroup) {
            (sliceView as ViewGroup)
        } else {
            // A null view also lands here, since null is not a ViewGroup.
            throw SliceException(
                this::class.java.simpleName + " SliceView of SliceGroup must instance of ViewGroup" +
                        "If you need a view try Slice"
            )
        }

        // Entries are passed with their sequence index; when the list starts empty each index
        // equals the current size, so addSlice appends them in order.
        if (!useDiffMode) {
            val slicesSequence = sequenceProvider.getSlicesSequence(sliceSeqType)
            sliceData.putData(Int::class.java, "key_slice_seq_type", sliceSeqType)
            slicesSequence.forEachIndexed { index, sliceItem ->
                addSlice(
                    sliceItem,
                    index
                )
            }
            createChildSliceView()
        }
        return sliceRootView
    }

    /**
     * Each child is reset, linked to this group, given its view (initialised unless it is a
     * ViewStub) and handed the shared sliceData. A view that is already a child of the root is not
     * added again.
     */
    private fun createChildSliceView() {
        childSlices.forEachIndexed { index, model ->
            model.reset()
            model.rootParent = this
            var childView = model.getSliceView(context, useDiffMode, callBack, sliceRootView)
            if (childView !is ViewStub) {
                model.initView()
            }
            model.parentSliceGroup = this
            model.sliceData = sliceData
            childView?.let { cView ->
                if (sliceRootView.indexOfChild(cView) < 0) {
                    // A view can only be added once it has left its old parent, so it is removed
                    // from any other ViewGroup first.
                    if (cView.parent is ViewGroup) (cView.parent as ViewGroup).removeView(cView)
                    if (getChildSliceViewLayoutParams(index) != null) {
                        //addView的位置大于ViewGroup的childCount 会抛出异常 IndexOutofBounEx
                        if (index > sliceRootView.childCount) {
                            // The index is past the current child count, so the mismatch is
                            // reported and the view is appended at the end instead. For example, 2
                            // children and index 4 make it the third child. The previous slice's
                            // type is sent as lastIndex, or this slice's own type at index 0.
                            try {
                                callBack?.onAddSliceOutOfBound(
                                    model.sliceType,
                                    index,
                                    sliceRootView.childCount,
                                    childSlices[if (index > 0) index - 1 else index].sliceType,
                                    childSlices.size
                                )
                            } catch (exception: Exception) {
                            }
                            sliceRootView.addView(
                                cView,
                                getChildSliceViewLayoutParams(index)
                            )
                        } else {
                            sliceRootView.addView(
                                cView,
                                index,
                                getChildSliceViewLayoutParams(index)
                            )
                        }
                    } else {
                        if (index > sliceRootView.childCount) {
                            try {
                                callBack?.onAddSliceOutOfBound(
                                    model.sliceType,
                                    index,
                                    sliceRootView.childCount,
                                    childSlices[if (index > 0) index - 1 else index].sliceType,
                                    childSlices.size
                                )
                            } catch (exception: Exception) {
                            }
                            sliceRootView.addView(cView)
                        } else {
                            // An index no greater than childCount inserts at that exact position.
                            sliceRootView.addView(cView, index)
                        }
                    }
                }
            } ?: try {
                // Exceptions thrown by the callback are swallowed here, as in the out-of-bound
                // reports, so a faulty monitor cannot stop the layout.
                callBack?.onChildSLiceViewNull(
                    model.sliceType,
                    model.getLayoutId(), useDiffMode, model.toString()
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Times the whole bind with elapsedRealtime and reports the total with the mode through
     * handleMonitorMetric.
     */
    override fun bindData() {

        val startTime = SystemClock.elapsedRealtime()

        if (useDiffMode) {
            if (sliceRootView == null) return

            // The factory gets the live childSlices list together with sliceData.
            sliceFactory?.fetchSlices(this, childSlices, sequenceProvider, sliceData)

            checkWrongSlice()?.let {
                callBack?.onChildSliceWrong(it, sequenceProvider, childSlices)
            }

            // Runs after the fetch and check, before any child view is attached or bound.
            afterDiffSlice?.afterApply()

            // An empty fetch result clears every view from the root.
            if (childSlices.size <= 0) {
                sliceRootView.removeAllViews()
            } else {
                createChildSliceView()
                childSlices.forEach { model ->
                    model.bindData()
                }
            }
        } else {
            // Children and their views were already created in createRootView, so this step only
            // binds them.
            childSlices.forEach { model ->
                model.bindData()
            }
        }

        callBack?.handleMonitorMetric(
            SystemClock.elapsedRealtime() - startTime,
            useDiffMode
        )
    }

    /**
     * A shallow copy, so callers can iterate while the group edits its own list.
     */
    fun getCopyChildSlices(): List<Slice> {
        return mutableListOf<Slice>().apply { addAll(childSlices) }
    }

    //APIs Operate ChildSlices

    @JvmOverloads
    fun addSlice(slice: Slice, index: Int = -1) {
        // Any index out of range, including the default -1, appends.
        if (index >= 0 && index < childSlices.size) {
            childSlices.add(index, slice)
        } else {
            childSlices.add(slice)
        }
    }

    /**
     * An invalid index does nothing. Otherwise the slice is unlinked, its view removed and the
     * slice sent to the factory cache.
     */
    fun removeSlice(index: Int = -1) {
        if (index >= 0 && index < childSlices.size) {
            val slice = childSlices[index]
            slice.rootParent = null
            sliceRootView.removeView(slice.sliceView)
            sliceFactory?.addCacheSlice(childSlices.removeAt(index))
        }
    }

    fun getSliceAt(index: Int): Slice? {
        if (index >= 0 && index < childSlices.size) {
            return childSlices[index]
        }
        return null
    }

    /**
     * The new slice's view is not attached here; the next createChildSliceView call adds it at
     * this index.
     */
    fun replaceSlice(index: Int, targetSlice: Slice) {
        if (index >= 0 && index < childSlices.size) {
            val slice = childSlices[index]
            childSlices[index] = targetSlice
            slice.rootParent = null
            sliceRootView.removeView(slice.sliceView)
            sliceFactory?.addCacheSlice(slice)
        }
    }

    /**
     * Every child goes to the cache before the list and the root's views are cleared.
     */
    fun removeAll() {
        childSlices.forEach { sliceFactory?.addCacheSlice(it) }
        childSlices.clear()
        sliceRootView.removeAllViews()
    }

    /**
     * Matches the exact class only, so subclasses of type are not returned.
     */
    fun getSlicesByType(type: Class<*>): MutableList<Slice> {
        return childSlices.filter { it.javaClass == type }.toMutableList()
    }

    override fun onMoveToRecycle() {
        childSlices.forEach {
            it.onMoveToRecycle()
        }
    }

    /**
     * Tells whether the factory's adapter fits the given mode; it is false when no factory is set.
     */
    fun adapterInited(useDiff: Boolean): Boolean {
        return if (useDiff) sliceFactory?.sliceAdapter is MayersSliceAdapter else sliceFactory?.sliceAdapter is NormalSliceAdapter
    }

    fun setSliceAdapter(adapter: SliceAdapter) {
        sliceFactory?.sliceAdapter = adapter
    }

    val adapter: SliceAdapter?
        get() = sliceFactory?.sliceAdapter

    fun isUseDiffMode(): Boolean {
        return useDiffMode
    }

    fun noChildSlice(): Boolean {
        return childSlices.size <= 0
    }

    fun getChildCount(): Int {
        return childSlices.size
    }


    /**
     * Monitoring hooks that the group calls during view creation and binding.
     */
    interface ISliceMonitorCallBack {
        fun handleMonitorMetric(
            totalDuration: Long,
            useDiff: Boolean
        )

        fun createChildSliceDuration(hasCache: Boolean, sliceType: Int)
        fun onChildSliceWrong(
            slice: Slice,
            sliceSequenceProvider: SliceSequenceProvider,
            childSlices: List<Slice>
        )

        fun onChildSLiceViewNull(sliceType: Int, layoutId: Int, useDiff: Boolean, slice: String)
        fun onAddSliceOutOfBound(
            currentSliceType: Int,
            curIndex: Int,
            childCount: Int,
            lastIndex: Int,
            totalSliceCount: Int
        )
    }

    interface AfterApplySlice {
        fun afterApply()
    }

    /**
     * The group reports type -1 for itself.
     */
    override val sliceType: Int
        get() = -1

}
