/*
 * Builds AppConfig and TabBar objects from app JSON and an optional ext config, and normalizes
 * page URLs for launch. merge overlays an ext value onto an app value recursively and mutates the
 * app-side JSONObject or JSONArray in place. For objects it fills in ext keys and overwrites keys
 * listed for replacement, it appends arrays, and for scalars the ext value wins. The page helpers
 * strip a './' or '/' prefix, the query and '.html'. getRealStartPage falls back to the entry path
 * when the requested page fails validation, and redirectPath swaps a path for a redirect target
 * when the host version check passes.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import android.text.TextUtils

import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpInfoService

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AppConfigParser {
    private const val TAG = "AppConfig"

    @JvmStatic
    fun parseAppConfig(appJson: String, configJson: String?): AppConfig {
        //得到AppConfig配置，新建一个AppConfig
        val configJsonObject = configJson?.let {
            // A malformed configJson is ignored and yields a null config object instead of
            // failing.
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        }
        // appJson is parsed without a guard, so invalid app JSON throws JSONException to the
        // caller.
        return AppConfig(JSONObject(appJson), configJsonObject, null)
    }

    @JvmStatic
    fun parsePluginAppConfig(appJson: String, pluginName: String): AppConfig {
        // Plugin configs take no ext config and pass the plugin name where parseAppConfig passes
        // null.
        return AppConfig(JSONObject(appJson), null, pluginName)
    }

    /**
     * 解析 tabBar的配置，如果有extConfig，就merge，否则就是appConfig
     */
    @JvmStatic
    fun parseTabBar(appConfigJson: JSONObject, extConfigJson: JSONObject?): TabBar {
        // If only one side has a tabBar object, merge returns that side. If both lack it, TabBar
        // receives null.
        val tabBarObj = merge(appConfigJson.optJSONObject("tabBar"),
            extConfigJson?.optJSONObject("tabBar"), "tabBar", "tabBar")
        return TabBar(tabBarObj)
    }

    /**
     * 预处理extValue，针对一些配置项的特殊处理
     */
    @JvmStatic
    private fun <T : Any> preHandleExtValueBeforeMerge(key: String, value: T): T {
        return when {
            "extPages" == key && value is JSONObject -> { // 需要特殊处理 extpage
                // Each ext page entry is rewritten from {page: cfg} into {page: {window: cfg}},
                // e.g. {"a":{"title":"x"}} becomes {"a":{"window":{"title":"x"}}}. A page whose
                // put throws is logged and dropped.
                val tempObj = JSONObject()
                value.keys().forEach { page ->
                    try {
                        val windowObj = JSONObject().also {
                            it.put("window", value.opt(page))
                        }
                        tempObj.put(page, windowObj)
                    } catch (e: JSONException) {
                        BdpLogger.d(TAG, "preHandleExtValueBeforeMerge", e)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                tempObj as T
            }
            else -> value
        }
    }

    /**
     * 对两个配置进行merge，这里大概总结下：
     * 1、如果是entryPagePath的字符串，两个字符串只要为空，就选不为空的直接返回；否则返回extJson中的数据
     * 2、如果是json，要考虑到extJson中可能会对某些数据进行缺省，不能直接替换掉
     *     1)如果是replace的key，不需要进行merge，直接替换掉
     *     2)其它的需要通过merge的key，有一个简单粗暴的方案，就是把extJson中的节点缺失的
     *     直接填充进去即可，比如tabBar这个字段
     * 3、如果是arr，pages是比较特殊的，只有extJson中的pages为空的时候，我们才选择appJson的
     * 否则都可以直接存放进去
     */
    @JvmStatic
    fun <T : Any> merge(appConfigValue: T?, extConfigValue: T?,
                        appConfigKey: String,
                        extConfigKey: String): T? {
        // For entryPagePath an empty string loses to the other side even if that side is null,
        // e.g. app "index" with ext "" returns "index". When both strings are non-empty, the
        // generic rules below let ext win.
        if ("entryPagePath" == appConfigKey) { //特殊处理entryPath
            if (extConfigValue is String && extConfigValue.isEmpty()) { //优先返回有值的这一个字段
                return appConfigValue
            } else if (appConfigValue is String && appConfigValue.isEmpty()) {
                return extConfigValue
            }
        }

        // A null on one side returns the other side's object itself, without copying.
        if (null == appConfigValue) {
            //appJson 为空，选择extConfig的
            return extConfigValue
        }

        if (null == extConfigValue) {
            //extJson为空，appJson不为空
            return appConfigValue
        }

        var returnValue: T?
        when (appConfigValue) {
            is JSONObject -> {
                // On a type clash the app value is kept and the ext value is discarded after
                // reporting the error.
                if (extConfigValue !is JSONObject) {
                    DebugUtil.outputError(
                        TAG,
                        " merge JSONObject Type mismatch。 appConfigValue：$appConfigValue extConfigValue：$extConfigValue"
                    )
                    return appConfigValue
                }

                // The app JSONObject is mutated in place and returned, so objects reached through
                // the caller's appConfigJson change as well.
                returnValue = appConfigValue

                val preHandleExtValue = preHandleExtValueBeforeMerge<JSONObject>(extConfigKey, extConfigValue)

                // Keys in the set looked up by appConfigKey are overwritten wholesale by the ext
                // value instead of being merged. A null or JSON null ext value leaves the app
                // value as it is.
                val replaceSet = AppConfig.sReplaceKeyPartWithExtMap[appConfigKey]
                //json对象merge,其实只需要对缺失的部分进行补充即可
                preHandleExtValue.keys().forEach { key ->
                    val extValue = preHandleExtValue.opt(key)

                    //需要直接替换的属性，这里就需要特殊处理
                    if (null != replaceSet && replaceSet.contains(key)) {
                        try {
                            if (extValue != null && extValue != JSONObject.NULL) {
                                (returnValue as JSONObject).put(key, extValue)
                            }
                        } catch (e: JSONException) {
                            BdpLogger.e(TAG, "mergeJsonObject", e)
                        }
                        return@forEach
                    }

                    val needMergedValue = (returnValue as JSONObject).opt(key)
                    // Other keys recurse with the child key as both key arguments. For example,
                    // app tabBar {color:"red"} with ext {color:"blue", list:[...]} yields color
                    // "blue" and gains list.
                    val mergedValue = merge(needMergedValue, extValue, key, key)
                    try {
                        (returnValue as JSONObject).put(key, mergedValue)
                    } catch (e: JSONException) {
                        BdpLogger.e(TAG, "mergeJsonObject", e)
                    }
                }
                returnValue = returnValue!! as T

            }
            is JSONArray -> {
                if (extConfigValue !is JSONArray) {
                    DebugUtil.outputError(
                        TAG,
                        " merge JSONArray Type mismatch。 appConfigValue：$appConfigValue extConfigValue：$extConfigValue"
                    )
                    return appConfigValue
                }
                // For pages, a non-empty ext array replaces the app array entirely, e.g. app [a,b]
                // with ext [c] gives [c]. An empty ext array keeps the app pages.
                if ("pages" == appConfigKey) { //defaultPages  这里需要特殊处理
                    returnValue = if (extConfigValue.length() > 0) extConfigValue else appConfigValue
                } else {
                    // Any other array gets the ext elements appended after its own, in place and
                    // without removing duplicates, so app [x] with ext [x,y] gives [x,x,y].
                    returnValue = appConfigValue
                    val length = extConfigValue.length()
                    val arr = returnValue as JSONArray
                    for (i in 0 until length) {
                        val opt = extConfigValue.opt(i)
                        arr.put(opt)
                    }
                }

            }
            else -> {
                // Scalars and app values of any other type take the ext value without checking its
                // type.
                returnValue = extConfigValue
            }
        }

        return returnValue
    }

    @JvmStatic
    fun cutHtmlSuffix(pre: String): String {
        // A trailing ".html" (five characters) is dropped, e.g. "page/index.html" becomes
        // "page/index".
        return if (!TextUtils.isEmpty(pre) && pre.endsWith(".html")) {
            pre.substring(0, pre.length - 5)
        } else {
            pre
        }
    }

    @JvmStatic
    fun parseWhiteDomains(data: JSONObject): Map<String, List<String>> {
        val urlModelMap: MutableMap<String, List<String>> = HashMap()
        val keys: Iterator<String> = data.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Keys whose value is not a JSON array are left out of the map. Elements are read with
            // optString, so non-string elements become their string form.
            val domainsArray = data.optJSONArray(key)
            if (domainsArray != null) {
                //遍历
                val domainList: MutableList<String> = ArrayList()
                val length = domainsArray.length()
                for (j in 0 until length) {
                    val domain = domainsArray.optString(j)
                    domainList.add(domain)
                }
                urlModelMap[key] = domainList
            }
        }
        return urlModelMap
    }

    /**
     * 获取page的路径
     * ./page/index?a=b -> page/index
     */
    @JvmStatic
    fun getPagePath(pageUrl: String): String {
        if (pageUrl.isEmpty()) {
            return pageUrl
        }
        val qIndex = pageUrl.indexOf("?")
        // Only a '?' after the first character splits off the query, so a URL starting with '?'
        // stays whole. Example: "/pages/home.html?x=1" becomes "/pages/home.html", then
        // "pages/home.html", then "pages/home".
        val pagePath = if (qIndex > 0) {
            pageUrl.substring(0, qIndex)
        } else {
            pageUrl
        }

        return cutHtmlSuffix(regularPath(pagePath))
    }

    @JvmStatic
    fun regularPath(pageUrl: String): String {
        return when {
            // Only one leading prefix is removed, so ".//a" and "//a" both become "/a".
            pageUrl.startsWith("./") -> {
                return pageUrl.substring(2)
            }
            pageUrl.startsWith("/") -> { //容错处理，页面配置例如/page/pages有问题
                return pageUrl.substring(1)
            }
            else -> {
                pageUrl
            }
        }
    }

    @JvmStatic
    fun getPagePathAndQuery(pageUrl: String): Array<String> {
        // The URL is split on every '?' and only the first two parts are kept. Trailing empty
        // parts are dropped, so "p?" gives path "p" with an empty query, and an empty URL gives
        // two empty strings. Unlike getPagePath, no "./" or "/" prefix is removed.
        val pathArray = pageUrl.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val page = Array(2) {""}
        if (pathArray.size > 1) {
            page[0] = cutHtmlSuffix(pathArray[0])
            page[1] = pathArray[1]
        } else if (pathArray.size > 0) {
            page[0] = cutHtmlSuffix(pathArray[0])
            page[1] = ""
        }
        return page
    }

    @JvmStatic
    fun getRealStartPage(appConfig: AppConfig, startPage: String?): String {
        // A null or empty start page resolves to the entry path, after any redirect.
        if (startPage.isNullOrEmpty()) {
            return redirectPath(appConfig, appConfig.getEntryPath())
        }
        val result = getPagePathAndQuery(startPage)
        val page = result[0]
        val query = result[1]
        // Validity is checked on the path without its query. Only a valid page is redirected and
        // gets its query back, e.g. "pages/a.html?x=1" checks "pages/a" and returns "pages/a?x=1"
        // when no redirect applies.
        return if (appConfig.isPagePathValid(page)) {
            val entrancePath = redirectPath(appConfig, page)
            if (query.isEmpty()) {
                entrancePath
            } else {
                "$entrancePath?$query"
            }
        } else {
            //入口路径非法，采用app.json的entrancePath
            BdpLogger.i(TAG, "path invalid :", startPage)
            // The query of an invalid start page is dropped along with the page.
            redirectPath(appConfig, appConfig.getEntryPath());
        }
    }

    @JvmStatic
    fun redirectPath(appConfig: AppConfig, path: String): String {
        // Missing host info yields an empty version string, which is still passed to versionValid.
        val hostVersion =
            BdpManager.getInst().getService(BdpInfoService::class.java).hostInfo?.versionCode
                ?: ""
        // Redirects are matched on the exact path. The target is used only when versionValid
        // accepts the host version; otherwise the original path is returned.
        val redirect: RedirectItem? = appConfig.getRedirectMap()[path];
        if (redirect != null) {
            if (redirect.versionValid(hostVersion)) {
                BdpLogger.i(TAG, "compareVersion success,hostVersion:$hostVersion,supported minVersion:${redirect.minVersion}")
                BdpLogger.i(TAG, "redirect path success: old path:$path, new path:${redirect.path}")
                return redirect.path
            } else {
                BdpLogger.i(TAG, "compareVersion failed,hostVersion:$hostVersion,supported minVersion:${redirect.minVersion}")
            }
        }
        BdpLogger.i(TAG, "$path doesn't need to redirect")
        return path
    }
}
