/*
 * Callbacks that a web search page raises through request interception, URL loading, rendering,
 * degradation and keyword clicks, plus getters the page reads back, such as the search URL and
 * keyword; only afterOnCreateView has stated call timing.
 */
package com.ss.android.module.depend

import android.webkit.WebView

import org.json.JSONObject

/**
 * 网页搜索页的回调接口
 */
interface WebSearchListener {

    fun onShouldInterceptRequest(url: String?)

    fun onFeFirstScreen()

    fun willLoadUrl(webView: WebView?, url: String?)

    fun onSearchResultSuccess(search: String)

    fun onRenderSuccess(search: String)

    fun onRefreshSearchParams(params: JSONObject)

    fun willDegradeToSSR()

    fun useSearchTemplate()

    fun onKeyWordClick(keyword: String?, type: String?)

    fun canReuse(): Boolean

    fun setSearchText(text: String)

    /**
     * 在 onCreateView() 之后调用
     */
    fun afterOnCreateView()

    fun getSearchUrl(): String

    fun getKeyword(): String?

    fun onErrorViewClicked()
}
