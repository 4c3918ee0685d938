/*
 * Slice lazily creates and caches the View of one list item, and keeps its bound values in a
 * SliceData store that put and get pass through to. getSliceView returns the cached sliceView if
 * there is one. Otherwise it builds the view in one of three ways: a ViewStub, a custom view from
 * getLayoutView, or a layout inflated from getLayoutId. It then caches the result. SlicePool
 * stores recycled slices by sliceType and calls reset before pooling one.
 */
package com.ss.android.ugc.slice.slice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import com.ss.android.ugc.slice.adapter.MayersSliceAdapter
import com.ss.android.ugc.slice.exception.SliceException

abstract class Slice {

    /**
     * Typed store behind the put and get helpers; it is assigned in init, so it is set before any
     * subclass body runs.
     */
    lateinit var sliceData: SliceData// todo 这里的sliceData是一份原始的数据，可能需要考虑数据不同步的问题

    init {
        sliceData = SliceData()
    }

    var context: Context? = null

    open fun getLayoutView(context: Context?): View? = null

    var sliceView: View? = null
        protected set

    var parentSliceGroup: RootSliceGroup? = null

    @Deprecated("don't use anymore")
    open fun newInstance(): Slice = MayersSliceAdapter.PlaceholderSlice()//暂时示弃用

    /***
     * 局部更新，更新view就行了
     * 创建Slice对应的View,Slice生成view可以有2种方式
     * 1：直接通过layoutId创建
     * 2；自定义view，重写getLayoutView方法
     * 以上2种方式选其一就行了，不需要同时进行
     */
    open fun getSliceView(context: Context?, useDiffMode: Boolean, callBack: RootSliceGroup.ISliceMonitorCallBack?, sliceRootView: ViewGroup): View? {
        var slice = sliceView
        this.context = context
        // A cached view skips creation; the callback gets true for reuse here, and false after a
        // fresh creation below.
        if (slice != null) {
            callBack?.createChildSliceDuration(true, this.sliceType)
            return slice
        }
        val layoutId = getLayoutId()
        // Checks run in order: a positive viewStubId wins unless diff mode is on. Otherwise a
        // layout id of zero or below (the default CUSTOM_LAYOUT_ID, -1) goes to getLayoutView,
        // which returns null unless overridden.
        slice = if (viewStubId > 0 && !useDiffMode) {
            //如果要用viewstub
            val viewStub = ViewStub(context)
            viewStub.layoutResource = viewStubId
            viewStub
        } else if (layoutId <= 0) {
            //自定义布局
            getLayoutView(context)
        } else {
            // attachToRoot is false, so sliceRootView only supplies layout params and the caller
            // must add the view itself.
            LayoutInflater.from(context).inflate(layoutId, sliceRootView, false)
        }
        sliceView = slice
        callBack?.createChildSliceDuration(false, sliceType)

        return slice
    }

    /**
     * SlicePool keys its scrap lists by this value, so slices that return the same type share
     * pooled instances.
     */
    open val sliceType: Int
        get() = -1

    open val viewStubId: Int
        get() = -1

    fun <K> get(tClass: Class<K>): K? {
        return sliceData.getData<K>(tClass)
    }

    fun <K> get(tClass: Class<K>, key: String): K? {
        return sliceData.getData<K>(tClass, key)
    }


    open fun getLayoutId(): Int = CUSTOM_LAYOUT_ID


    /**
     * 填充数据
     */
    @Throws(SliceException::class, IllegalAccessException::class, InstantiationException::class)
    open fun bindData() {}

    /**
     * 根据模块数据,过滤该Slice
     */
    open fun needFilter(sliceData: SliceData): Boolean {
        return false
    }

    /**
     * custom tag
     */
    open val customTag: String
        get() = ""

    fun <T> put(data: T?) {
        sliceData.putData(data)
    }

    fun <T> put(clazz: Class<*>, data: T) {
        sliceData.putData(clazz, data)
    }

    fun <T> put(clazz: Class<*>?, key: String, data: T) {
        sliceData.putData(clazz, key, data)
    }
    /**
     * Only rootParent is cleared; sliceView and sliceData stay, so a slice taken back from the
     * pool returns its earlier view from getSliceView.
     */
    fun reset() {
        rootParent = null
    }

    var rootParent: RootSliceGroup? = null
    /**
     * Reads parentSliceGroup, not rootParent.
     */
    val parentRootSlice: RootSliceGroup?
        get() = parentSliceGroup


    /**
     * 每个子类根据需求实现自己的逻辑
     */
    open fun initView() {

    }


    open fun onMoveToRecycle() {
    }

    companion object {
        const val CUSTOM_LAYOUT_ID = -1
    }


}
