/*
 * Runs per-cell-type lists of ExtraDataDelegate over articles and cell references to parse,
 * extract, update and append extra JSON data. The lists come lazily from the two creator lambdas
 * and are cached per cell type in concurrent maps; with no list, the loops do nothing. The
 * three-argument CellRef methods decode cellData, let the delegates append into the decoded
 * object, and write it back. Delegate results are combined with AND.
 */
package com.bytedance.android.ttdocker.provider

import com.bytedance.android.ttdocker.article.Article
import com.bytedance.android.ttdocker.article.ArticleExtraUpdate
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.feed.ExtraDataDelegate
import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.StringUtils
import com.ss.android.common.util.json.JsonUtil
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

object CellArticleDelegateHelper {

    /**
     * Bit flags that are passed to the creator lambdas as their flag argument, and they can be
     * OR-ed together.
     */
    const val FEED_FLAG = 1 shl 0 // 1
    const val UGC_FLAG = 1 shl 2 // 4
    const val VIDEO_FLAG = 1 shl 3 // 8
    const val TIKTOK_FLAG = 1 shl 4 // 16
    const val AD_FLAG = 1 shl 5 // 32
    /**
     * All sixteen low bits are set, so this value contains every flag above.
     */
    const val ALL = 65535
    val TAG = "CellArticleDelegateHelper"

    /**
     * Keyed by cell type alone, so the first list created for a type is reused by every later
     * call, whatever flag that call passes.
     */
    private val articleDelegatesMap = ConcurrentHashMap<Int, List<ExtraDataDelegate<Article>>>()
    private val cellDelegatesMap = ConcurrentHashMap<Int, List<ExtraDataDelegate<CellRef>>>()

    /**
     * A null factory or a null return leaves the cell type uncached, so the factory is tried again
     * on the next lookup.
     */
    var extraArticleDelegateCreator: ((cellType: Int, flag: Int) -> List<ExtraDataDelegate<Article>>?)? = null
    var extraCellDelegateCreator: ((cellType: Int, flag: Int) -> List<ExtraDataDelegate<CellRef>>?)? = null

    /**
     * An empty string or a parse failure (which is logged) yields a fresh empty object, so the
     * caller's write-back replaces unreadable content with the delegates' output.
     */
    private fun getExtJSONObj(extStr: String): JSONObject {
        try {
            return if (!StringUtils.isEmpty(extStr)) {
                JSONObject(extStr)
            } else {
                JSONObject()
            }
        } catch (e: Exception) {
            TLog.w(TAG, "create jsonobject with CellRef.cellData error", e)
        }

        return JSONObject()
    }

    /**
     * If a delegate throws JSONException, the write-back is skipped and cellData keeps its old
     * value.
     */
    @Throws(JSONException::class)
    fun parseCellRef(cellType: Int, cellRef: CellRef, obj: JSONObject): Boolean {
        val extraData = getExtJSONObj(cellRef.cellData)
        val ret = parseCellRef(cellType, cellRef, obj, extraData)
        cellRef.cellData = extraData.toString()
        return ret
    }

    @Throws(JSONException::class)
    fun parseCellRef(
        cellType: Int,
        cellRef: CellRef,
        obj: JSONObject,
        cellDataObj: JSONObject,
        flag: Int = ALL
    ): Boolean {
        var result: Boolean
        result = true
        var bean: ExtraDataDelegate<CellRef>? = null
        val list = getCellDelegate(cellType)
        if (list != null) {
            val it = list.iterator()
            while (it.hasNext()) {
                bean = it.next()
                // Once a delegate fails, parse is skipped for the delegates after it. With
                // delegates A, B and C where B returns false, C.parse never runs and the result is
                // false.
                result = if (result && bean.parse(cellRef, obj)) {
                    true
                } else {
                    false
                }
                // Runs for every delegate, even after a failure, so each delegate still appends
                // its extra data.
                bean.appendExtraData(cellRef, cellDataObj)

            }
        }
        return result
    }

    /**
     * Does the same round trip as parseCellRef, but the delegates extract instead of parse.
     */
    @Throws(JSONException::class)
    fun extractCellRef(cellType: Int, cellRef: CellRef, obj: JSONObject): Boolean {
        val extraData = getExtJSONObj(cellRef.cellData)
        val ret = extractCellRef(cellType, cellRef, obj, extraData)
        cellRef.cellData = extraData.toString()
        return ret
    }

    @Throws(JSONException::class)
    fun extractCellRef(
        cellType: Int,
        cellRef: CellRef,
        obj: JSONObject,
        cellDataObj: JSONObject,
        flag: Int = ALL
    ): Boolean {
        var result = true
        var bean: ExtraDataDelegate<CellRef>? = null
        // The flag is passed on here, but it only matters when no list for this cell type is
        // cached yet.
        val list = getCellDelegate(cellType, flag)
        if (list != null) {
            val it = list.iterator()
            while (it.hasNext()) {
                bean = it.next()
                result = if (result && bean.extract(cellRef, obj)) {
                    true
                } else {
                    false
                }
                bean.appendExtraData(cellRef,
                        cellDataObj)
            }
        }
        return result
    }

    /**
     * A missing article or JSON object counts as success and no delegate is called. Otherwise the
     * delegates run in order, and parse is skipped after the first failure.
     */
    fun parse(cellType: Int, article: Article?, obj: JSONObject?): Boolean {
        if (article == null || obj == null) {
            return true
        }
        var bean: ExtraDataDelegate<Article>?
        var result = true
        val list = getArticleDelegate(cellType)
        if (list != null) {
            val it = list.iterator()
            while (it.hasNext()) {
                bean = it.next()
                result = if (result && bean.parse(article,
                                obj)) {
                    true
                } else {
                    false
                }
            }
        }
        return result
    }

    /**
     * Mirrors parse, but calls extract on each delegate.
     */
    fun extract(cellType: Int, article: Article?, obj: JSONObject?): Boolean {
        if (article == null || obj == null) {
            return true
        }
        var bean: ExtraDataDelegate<Article>?
        var result = true
        val list = getArticleDelegate(cellType)
        if (list != null) {
            val it = list.iterator()
            while (it.hasNext()) {
                bean = it.next()
                result = if (result && bean.extract(article,
                                obj)) {
                    true
                } else {
                    false
                }
            }
        }
        return result
    }

    fun extractArticle(jsonObject: JSONObject, cellType: Int, flag: Int = ALL): Article? {
        return JsonUtil.extractObjectFromJson(jsonObject, Article::class.java, getArticleDelegate(cellType, flag))
    }

    fun updateArticle(jsonObject: JSONObject, item: Article, cellType: Int,
                      flag: Int = ALL) {
        JsonUtil.updateObjectFromJson(jsonObject, item, getArticleDelegate(cellType, flag))
    }

    @Throws(JSONException::class)
    fun appendArticleExtraData(art: Article, o: JSONObject, cellType: Int, flag: Int) {
        getArticleDelegate(cellType, flag)?.iterator()?.run {
            while (hasNext()) {
                val bean = next()
                bean.appendExtraData(art, o)
            }
        }
    }

    /**
     * Calls parse on every delegate regardless of earlier results and discards what each call
     * returns.
     */
    fun checkArticleDelegateData(art: Article, o: JSONObject, cellType: Int, flag: Int) {
        getArticleDelegate(cellType, flag)?.iterator()?.run {
            while (hasNext()) {
                val bean = next()
                bean.parse(art, o)
            }
        }
    }

    fun updateArticleExtraData(art: Article, latest: Article, cellType: Int, flag: Int) {
        getArticleDelegate(cellType, flag)?.iterator()?.run {
            while (hasNext()) {
                val bean = next()

                // Only delegates that also implement ArticleExtraUpdate take part; the others are
                // skipped.
                if (bean is ArticleExtraUpdate) {
                    bean.updateItemFields(art, latest)
                }
            }
        }
    }

    private fun createArticleDelegate(
        cellType: Int,
        flag: Int = ALL
    ): List<ExtraDataDelegate<Article>>? {
        // A non-null list is cached under cellType before it is returned; a null result is
        // returned without being cached.
        return extraArticleDelegateCreator?.invoke(cellType, flag)?.apply { articleDelegatesMap.put(cellType, this) }
    }

    private fun createCellDelegate(
        cellType: Int,
        flag: Int = ALL
    ): List<ExtraDataDelegate<CellRef>>? {
        return extraCellDelegateCreator?.invoke(cellType, flag)?.apply { cellDelegatesMap.put(cellType, this) }
    }

    // Cell type 9999 always gets the delegates for every flag.
    private fun getArticleDelegate(cellType: Int, flag: Int = ALL): List<ExtraDataDelegate<Article>>? {
        return (articleDelegatesMap[cellType] ?: createArticleDelegate(cellType, if (cellType == 9999) ALL else flag))
    }

    private fun getCellDelegate(cellType: Int, flag: Int = ALL): List<ExtraDataDelegate<CellRef>>? {
        // There is no 9999 override here, so cell delegates are always created with the caller's
        // flag.
        return (cellDelegatesMap[cellType] ?: createCellDelegate(cellType, flag))
    }

}
