/*
 * Base class for a search screen. The IME search action or a tap on a history tag passes the
 * current non-blank text to the subclass's performSearch. A result container then switches between
 * a list, a lazily inflated empty view and a lazily inflated error view. Subclasses supply the
 * hint, empty texts, adapter and the search, reset and clear-history callbacks, and call the show
 * methods to change what the result area displays. A global layout listener tracks whether the
 * soft keyboard is open, so scrolling or searching hides it only when needed.
 */
package com.bytedance.ad.business.sale.base

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ad.crm.binding.ActivitySaleSearchBinding
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R

/**
 * 搜索界面基类 - 支持搜索框输入、历史记录、搜索结果展示
 */
abstract class BaseSearchActivity<E : CommonAdapter> :
    AppBaseActivity(), CommonAdapter.OnLoadMoreListener {

    /**
     * Assigned in createContentView, which must run before initContent, because every view access
     * goes through this binding.
     */
    private lateinit var binding: ActivitySaleSearchBinding

    lateinit var adapter: E
        protected set
    /**
     * Null until the first non-blank search; afterwards it holds the last searched text, which the
     * error view's refresh button and getSearchKeyword use.
     */
    private var searchKeyword: String? = null

    /**
     * Null means the matching ViewStub has not been inflated yet; after the first show the view is
     * kept and only its visibility changes.
     */
    private var emptyView: View? = null
    private var errorView: View? = null

    /**
     * Updated only by updateKeyboardState; lastWindowHeight caches the visible frame height so the
     * state is recomputed only when that height changes.
     */
    private var keyboardShown = false
    private var lastWindowHeight = 0

    // ---- 子类需要实现 ----
    abstract fun getSearchHint(): String
    /**
     * Index 0 becomes the empty view's button text and index 1 its description, so the array needs
     * at least two entries.
     */
    abstract fun getEmptyTexts(): Array<String>
    abstract fun onEmptyButtonClick()
    abstract fun onClearHistory()
    abstract fun createAdapter(): E
    abstract fun performSearch(keyword: String)
    abstract fun resetSearchState()

    override fun showNavigation() = false

    override fun createContentView(inflater: LayoutInflater, container: LinearLayout): View {
        binding = ActivitySaleSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // 返回按钮
        binding.topBar.setOnClickListener { finish() }

        // 搜索结果区域
        binding.flSearchResultContainer.isVisible = false
        binding.recyclerView.isVisible = false
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The adapter is built once here, and this activity receives its load-more callbacks.
        adapter = createAdapter()
        adapter.setLoadMoreListener(this)
        binding.recyclerView.adapter = adapter

        // 滚动时收起键盘
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is non-zero only on a real vertical scroll, and the keyboard is hidden only
                // if it was detected as open.
                if (dy != 0 && keyboardShown) {
                    SystemUtils.hideSoftInputByToken(mContext, binding.recyclerView.windowToken)
                }
            }
        })

        // 清空历史
        binding.tvClearHistory.setOnClickListener {
            onClearHistory()
            // Passing null removes all tags and hides the history container.
            showHistory(null)
        }

        // 搜索输入框
        val searchHint = getSearchHint()
        binding.etInputSearch.hint = searchHint

        // Returning true consumes the search action; any other action falls through to default
        // handling.
        binding.etInputSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchWithInput()
                    true
                }
                else -> false
            }
        }

        binding.etInputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // This also runs when imgClear sets the text to null, so clearing the field always
                // hides the clear icon and the results.
                if (s.isEmpty()) {
                    binding.imgClear.isVisible = false
                    hideResults()
                } else {
                    binding.imgClear.isVisible = true
                }
            }
        })

        binding.imgClear.setOnClickListener {
            binding.etInputSearch.setText(null)
        }

        // 监听键盘弹出/关闭
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            updateKeyboardState()
        }
    }

    private fun updateKeyboardState() {
        val rect = Rect()
        binding.root.rootView.getWindowVisibleDisplayFrame(rect)
        val windowHeight = rect.bottom - rect.top
        // Example: a root height of 2000 and a visible frame of 1200 give a difference of 800,
        // which is above 500, so the keyboard counts as shown. A frame of 1900 gives 100, so it
        // counts as hidden.
        if (windowHeight != lastWindowHeight) {
            val rootHeight = binding.root.rootView.height
            val heightDiff = rootHeight - windowHeight
            keyboardShown = heightDiff > rootHeight / 4
            lastWindowHeight = windowHeight
        }
    }

    // ---- 结果显示控制 ----

    fun showHistory(histories: List<String>?) {
        // Old tags are removed first so that repeated calls replace the list instead of appending
        // duplicates.
        if (binding.searchHistory.childCount > 0) {
            binding.searchHistory.removeAllViews()
        }

        if (histories.isNullOrEmpty()) {
            binding.historyContainer.isVisible = false
        } else {
            binding.historyContainer.isVisible = true
            for ((index, item) in histories.withIndex()) {
                val tagHistory = createHistoryTag(item, index)
                binding.searchHistory.addView(tagHistory)
            }
        }
    }

    private fun hideResults() {
        // The subclass resets its own state before the list, empty view and container are hidden.
        resetSearchState()
        if (binding.recyclerView.isVisible) {
            binding.recyclerView.isVisible = false
        }
        emptyView?.apply {
            this.isVisible = false
        }
        binding.flSearchResultContainer.isVisible = false
    }

    private fun searchWithInput() {
        val keyword = binding.etInputSearch.text.toString()
        // Blank or whitespace-only input does nothing: no search runs and searchKeyword keeps its
        // previous value.
        if (keyword.isNotBlank()) {
            if (keyboardShown) {
                SystemUtils.hideSoftInputByToken(mContext, binding.recyclerView.windowToken)
            }
            searchKeyword = keyword
            performSearch(keyword)
        }
    }

    private fun createHistoryTag(text: String, index: Int): View {
        val textView = TextView(mContext)
        textView.text = text
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        textView.textSize = 14f
        textView.background = createTagBackground()
        textView.setPadding(
            ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(4),
            ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(4)
        )
        // A tap fills the field, which shows the clear icon through the watcher, then takes the
        // same path as the IME search action.
        textView.setOnClickListener {
            binding.etInputSearch.setText(text)
            searchWithInput()
        }
        return textView
    }

    private fun createTagBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(mContext, R.color.gray_5))
            cornerRadius = ScreenUtils.dpToPx(4).toFloat()
        }
    }

    /**
     * Makes the container visible with both the list and the empty view hidden, then notifies
     * onStateChanged(1).
     */
    fun showResultContainer() {
        if (binding.flSearchResultContainer.isGone) {
            binding.flSearchResultContainer.isVisible = true
        }
        if (binding.recyclerView.isVisible) {
            binding.recyclerView.isVisible = false
        }
        emptyView?.apply {
            if (this.isVisible) {
                this.isVisible = false
            }
        }
        onStateChanged(1)
    }

    /**
     * Shows the list and hides the error view; the empty view is left as it is, and hideEmptyView
     * handles it separately.
     */
    fun showRecyclerResults() {
        onStateReset(1)
        binding.recyclerView.isVisible = true
        hideErrorView()
    }

    fun showEmptyView() {
        onStateReset(1)
        if (binding.flSearchResultContainer.isGone) {
            binding.flSearchResultContainer.isVisible = true
        }
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // just make it visible again. Its texts come from getEmptyTexts, and its button calls
        // onEmptyButtonClick.
        if (emptyView == null) {
            val texts = getEmptyTexts()
            val emptyViewStub = binding.vsEmpty.inflate()
            emptyView = emptyViewStub
            val emptyButton = emptyViewStub.findViewById<TextView>(R.id.btn_confirm)
            val emptyTextView = emptyViewStub.findViewById<TextView>(R.id.tv_empty_desc)
            val emptyImageView = emptyViewStub.findViewById<ImageView>(R.id.img_empty)
            emptyButton.text = texts[0]
            emptyTextView.text = texts[1]
            emptyImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.empty_opportunity))
            emptyButton.setOnClickListener { onEmptyButtonClick() }
        } else {
            emptyView?.isVisible = true
        }
    }

    fun hideEmptyView() {
        emptyView?.isVisible = false
    }

    fun showErrorView() {
        onStateReset(1)
        if (binding.flSearchResultContainer.isGone) {
            binding.flSearchResultContainer.isVisible = true
        }
        // The list is hidden so the error view is the only content shown in the container.
        binding.recyclerView.isVisible = false
        // On first use the error stub is inflated and its background removed. Its refresh button
        // reruns performSearch with the last searched keyword.
        if (errorView == null) {
            errorView = binding.vsError.inflate()
            errorView!!.background = null
            errorView!!.findViewById<TextView>(R.id.btn_refresh).setOnClickListener {
                performSearch(searchKeyword!!)
            }
        } else if (!errorView!!.isVisible) {
            errorView!!.isVisible = true
        }
    }

    private fun hideErrorView() {
        if (errorView?.isVisible == true) {
            errorView!!.isVisible = false
        }
    }

    /**
     * Returns the text last passed to performSearch from this class, or null if no search has run.
     */
    fun getSearchKeyword(): String? = searchKeyword
}
