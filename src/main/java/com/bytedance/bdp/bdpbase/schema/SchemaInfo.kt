/*
 * Parses and builds launch schema URIs for mini apps and games, and exposes their query parameters
 * as typed properties. A SchemaInfo wraps one Uri, and most of its properties are computed from
 * that Uri on first access and then kept. Strings come in through parse or parseWithException,
 * which check an LRU cache keyed by the raw string. On a miss they go through Builder, which
 * splits the query into an ordered map and lets callers edit fields. Builder then writes a new Uri
 * with its parameters in a fixed order, ending with a bdpsum value from SchemaChecker.genBdpSum
 * over everything written before it. Instances are Parcelable and compare by their Uri.
 */
package com.bytedance.bdp.bdpbase.schema

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.collection.LruCache
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor takes the Uri as it is; equals, hashCode, toString and writeToParcel all
 * delegate to it.
 */
public class SchemaInfo private constructor(private val uri: Uri) : Parcelable {

    public enum class VersionType {
        current,
        latest,
        audit,
        preview,
        local_dev;

        companion object {
            /**
             * Matches the constant name ignoring case, so "AUDIT" and "audit" both give audit. A
             * null or unknown string gives null.
             */
            fun from(str: String?): VersionType? {
                return VersionType.values().firstOrNull {
                    it.name.equals(str, true)
                }
            }

            fun from(str: String?, def: VersionType): VersionType {
                return from(str) ?: def
            }
        }
    }

    public enum class LaunchMode(val mode: String) {
        HOST_STACK("hostStack");

        companion object {
            /**
             * Matches on the mode string rather than the constant name, ignoring case.
             */
            fun from(str: String?): LaunchMode? {
                return LaunchMode.values().firstOrNull {
                    it.mode.equals(str, true)
                }
            }
        }
    }

    public enum class Host(val value: String) {
        MICROAPP("microapp"),
        MICROGAME("microgame");

        companion object {
            /**
             * Matches on value ignoring case, so "MicroGame" gives MICROGAME.
             */
            fun from(str: String?): Host? {
                return Host.values().firstOrNull {
                    it.value.equals(str, true)
                }
            }

            fun from(str: String?, def: Host): Host {
                return from(str) ?: def
            }
        }
    }

    public enum class BdpsumCheckResult(val value: String) {
        NORMAL("normal"),
        NONE("none"),
        ERROR("error")
    }

    public enum class TTidCheckResult(val value: String) {
        INNER("inner"),
        OUTER("outer"),
        BOTH("both"),
        NEITHER("neither")
    }

    public enum class LaunchFromCheckResult(val value: String) {
        INNER("inner"),
        OUTER("outer"),
        BOTH("both"),
        NEITHER("neither")
    }

    public enum class LocationCheckResult(val value: String) {
        INNER("inner"),
        OUTER("outer"),
        BOTH("both"),
        NEITHER("neither")
    }

    public enum class SceneCheckResult(val value: String) {
        NORMAL("normal"),
        NONE("none"),
        /**
         * Its value "0" is the same string buildWithException writes for scene when the field is
         * empty.
         */
        DEFAULT("0")
    }

    public companion object {
        public const val DEFAULT_PROTOCOL: String = "sslocal"
        public const val SCHEMA_VERSION: String = "v2"

        private const val TAG = "SchemaInfo"

        private const val MAX_SCHEMA_CACHE_COUNT = 50
        /**
         * Shared by every thread that parses. At most 50 entries are kept, and the least recently
         * used one is evicted first.
         */
        private val sSchemaLruCache = LruCache<String, SchemaInfo>(
            MAX_SCHEMA_CACHE_COUNT
        )

        /**
         * buildWithException writes these keys itself, or drops and recomputes them as with bdpsum
         * and bdp_log. The generic copy loop over paramMap skips them so that none is written
         * twice.
         */
        private val SCHEMA_BUILDER_EXTRA_FIELDS = setOf(
            "start_page",
            "token",
            "version_type",
            "version",
            "scene",
            "app_id",
            "bdp_log",
            "bdpsum"
        )

        @JvmField
        public val CREATOR: Parcelable.Creator<SchemaInfo> =
            object : Parcelable.Creator<SchemaInfo> {
                override fun createFromParcel(parcel: Parcel): SchemaInfo {
                    return SchemaInfo(parcel)
                }

                override fun newArray(size: Int): Array<SchemaInfo?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * App ids that techType maps straight to 10 once no positive tech_type parameter is
         * present.
         */
        private val LYNX_APP_ID_SET = hashSetOf<String>(
            "ttc9b5bf08568f9ab2",
            "tt28f55e48b7ce0cb6"
        )

        @JvmStatic
        public fun parse(schema: String?): SchemaInfo? {
            return if (schema.isNullOrEmpty()) {
                null
            } else {
                // The first lookup takes no lock. The second lookup under the lock covers a thread
                // that filled the entry after this one missed. The cache key is the caller's
                // string, but the stored instance holds the rebuilt Uri, so its toString can
                // differ from the key.
                var result = sSchemaLruCache[schema]
                if (result == null) {
                    synchronized(sSchemaLruCache) {
                        result = sSchemaLruCache[schema]
                        if (result == null) {
                            result = Builder(schema).build()
                        }
                        // A null build result is not stored, so a string that fails to build is
                        // rebuilt on every call.
                        result?.let { sSchemaLruCache.put(schema, it) }
                    }
                }
                result
            }
        }

        // 直接由 uri 构造，不经过 Builder 校验
        @JvmStatic
        public fun parseFromUriWithoutCheck(uri: Uri): SchemaInfo {
            // This also bypasses the cache, so each call makes a new instance. It still equals a
            // cached one when the Uris are equal.
            return SchemaInfo(uri)
        }

        @JvmStatic
        @Throws(Exception::class)
        public fun parseWithException(schema: String?): SchemaInfo {
            return if (schema.isNullOrEmpty()) {
                throw Exception("schema is null")
            } else {
                var result: SchemaInfo? = sSchemaLruCache[schema]
                if (result == null) {
                    synchronized(sSchemaLruCache) {
                        result = sSchemaLruCache[schema]
                        if (result == null) {
                            // Any exception from buildWithException leaves the synchronized block
                            // uncaught and propagates to the caller. Otherwise result is non-null,
                            // so the !! below holds.
                            result = Builder(schema).buildWithException()
                        }
                        result?.let { sSchemaLruCache.put(schema, it) }
                    }
                }
                result!!
            }
        }

        public fun toEscapeString(obj: JSONObject?): String {
            if (obj == null) return ""
            val jsonText = obj.toString()
            // JSONObject.toString escapes slashes as "\/". Undoing that turns {"p":"a/b"} written
            // as {"p":"a\/b"} back into {"p":"a/b"}.
            return jsonText.replace("\\/", "/")
        }

        /**
         * PUBLICATION lets racing threads each run init, and the first value published wins. That
         * suits these pure reads of the immutable Uri.
         */
        private inline fun <reified T> constLazy(crossinline init: () -> T) = lazy(
            LazyThreadSafetyMode.PUBLICATION
        ) {
            init()
        }

        private fun parseJsonObject(string: String?): JSONObject? {
            // A null or empty string gives null, and so does malformed JSON, rather than throwing.
            return if (TextUtils.isEmpty(string)) null else try {
                JSONObject(string)
            } catch (e: Exception) {
                null
            }
        }

        private fun toParamMap(uri: Uri?): LinkedHashMap<String, String>? {
            // Reads encodedQuery, so the raw percent-escapes reach the decoder below exactly once.
            return uri?.encodedQuery?.let { toParamMap(it) }
        }

        private fun toParamMap(queryString: String?): LinkedHashMap<String, String>? {
            return queryString?.let {
                if (it.isEmpty()) null else try {
                    val map = LinkedHashMap<String, String>()
                    // Each pair splits at its first "=". For example "a=1&b&c=x%3Dy" gives {a=1,
                    // b="", c="x=y"}. A repeated key keeps its last value, and URLDecoder also
                    // turns "+" into a space.
                    queryString.split("&").forEach {
                        val split = it.indexOf("=")
                        if (split >= 0) {
                            map[URLDecoder.decode(it.substring(0, split), "UTF-8")] =
                                URLDecoder.decode(it.substring(split + 1), "UTF-8")
                        } else {
                            map[URLDecoder.decode(it, "UTF-8")] = ""
                        }
                    }
                    map
                } catch (ex: Throwable) {
                    // One undecodable pair discards the whole map; the Builder constructors then
                    // fall back to an empty map.
                    null
                }
            }
        }

        private inline fun toSafeLong(value: String?): Long {
            return try {
                // Null gives 0 through the elvis operator, and a non-numeric string gives 0
                // through the catch.
                value?.toLong() ?: 0
            } catch (ex: Exception) {
                0L
            }
        }
    }

    /**
     * The !! throws if the parcel holds a null Uri.
     */
    public constructor(parcel: Parcel) : this(
        parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else if (other is SchemaInfo) {
            // Two instances built from different strings are equal when Builder rebuilt them to
            // the same Uri.
            this.uri.equals(other.uri)
        } else {
            false
        }
    }

    override fun toString(): String {
        return this.uri.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.uri, flags)
    }

    public val protocol: String by lazy {
        // A Uri with no scheme, such as a bare path, reports "sslocal".
        if (TextUtils.isEmpty(this.uri.scheme)) {
            DEFAULT_PROTOCOL
        } else {
            this.uri.scheme!!
        }
    }

    public val host: Host by lazy {
        // Reads uri.host; a missing or unrecognised host counts as MICROAPP.
        Host.from(this.uri.host).let { it ?: Host.MICROAPP }
    }

    public val appId: String by constLazy {
        // toString on a null String? yields the text "null", so a schema without app_id reports
        // "null" here, not an empty string.
        getCustomField("app_id").toString()
    }

    public val versionType: VersionType by constLazy {
        // An unknown or missing version_type counts as current, matching what buildWithException
        // writes.
        VersionType.from(getCustomField("version_type")) ?: VersionType.current
    }

    public val token: String? by constLazy {
        getCustomField("token")
    }

    public val meta: JSONObject? by constLazy {
        parseJsonObject(getCustomField("meta"))
    }

    public val scene: String by constLazy {
        // Like appId, a missing scene reads as "null". Schemas made by Builder always carry scene,
        // defaulting to "0".
        getCustomField("scene").toString()
    }

    public val subScene: String? by lazy {
        getCustomField("sub_scene")
    }

    public val shareTicket: String? by lazy {
        getCustomField("shareTicket")
    }

    public val launchMode: LaunchMode? by constLazy {
        LaunchMode.from(getCustomField("launch_mode"))
    }

    public val refererInfo: JSONObject? by constLazy {
        parseJsonObject(getCustomField("referer_info"))
    }

    public val bdpLog: JSONObject? by constLazy {
        parseJsonObject(getCustomField("bdp_log"))
    }

    public val techType: Int by constLazy {
        try {
            // A positive tech_type wins. Zero or a negative value falls through to the appId
            // rules, while a non-numeric value throws and ends in 0 through the catch.
            var techTypeStr = getCustomField("tech_type")
            if (techTypeStr != null) {
                val techTypeInt = Integer.parseInt(techTypeStr)
                if (techTypeInt > 0) return@constLazy techTypeInt
            }
            if (LYNX_APP_ID_SET.contains(appId)) {
                return@constLazy 10
            }
            techTypeStr = appId
            // For a 20-character appId, the last two characters are read as hex; an appId ending
            // in "02" gives 2. Any other length gives 0.
            if (techTypeStr.length == 20) Integer.parseInt(techTypeStr.substring(18), 16) else 0
        } catch (ex: Exception) {
            0
        }
    }

    public val mpType: String by constLazy {
        // Maps 0, 1 and 6 to "micro_app" and 2 and 16 to "micro_game". Any other techType, such as
        // 10, gives "unknown:10".
        when (techType) {
            0, 1 -> {
                "micro_app"
            }
            2 -> {
                "micro_game"
            }
            6 -> {
                "micro_app"
            }
            16 -> {
                "micro_game"
            }
            else -> "unknown:$techType"
        }
    }

    public val startPage: String? by constLazy {
        getCustomField("start_page")
    }

    public val startPagePath: String? by constLazy {
        // Splits start_page at "?", so "pages/index?a=1&b=2" gives path "pages/index" and query
        // "a=1&b=2". Without a "?", the query part is null.
        startPage?.split(Regex("\\?"))?.getOrNull(0)
    }

    public val startPageQueryEncodedString: String? by constLazy {
        startPage?.split(Regex("\\?"))?.getOrNull(1)
    }

    public val startPageQuery: Map<String, String>? by constLazy {
        // Decoded with toParamMap, so the example above gives {a=1, b=2}.
        startPageQueryEncodedString?.let {
            toParamMap(it)
        }
    }

    public val query: JSONObject? by constLazy {
        parseJsonObject(getCustomField("query"))
    }

    public val fallbackUrl: String? by constLazy {
        getCustomField("fallback_url")
    }

    public val launchFrom: String by constLazy {
        val fromBdpLog = bdpLog?.optString("launch_from")
        // A non-empty launch_from inside bdp_log wins. Otherwise the top-level launch_from
        // parameter is used, and if that is missing too the result is "".
        if (fromBdpLog.isNullOrEmpty()) getCustomField("launch_from") ?: "" else fromBdpLog
    }

    public val location: String by constLazy {
        val fromBdpLog = bdpLog?.optString("location")
        if (fromBdpLog.isNullOrEmpty()) getCustomField("location") ?: "" else fromBdpLog
    }

    public val bizLocation: String by constLazy {
        // With no bdp_log, the null from the safe call becomes the text "null". A bdp_log without
        // biz_location gives "" from optString.
        bdpLog?.optString("biz_location").toString()
    }

    public val inspect: JSONObject? by constLazy {
        parseJsonObject(getCustomField("inspect"))
    }

    // 小游戏取 query 中的 ad_params，其余取 start_page 中的 ad_params
    public val adParams: JSONObject? by constLazy {
        try {
            // For games, ad_params is an object inside the query JSON. For other hosts, it is a
            // query parameter of start_page.
            if (host == Host.MICROGAME) {
                query?.optJSONObject("ad_params")
            } else {
                val startPage = startPage
                if (TextUtils.isEmpty(startPage)) {
                    null
                } else {
                    val uri = startPage!!
                    SchemaChecker.run {
                        if (isNormalUri(uri)) uri else "temp://$uri"
                    }.let {
                        Uri.parse(it)
                    }.getQueryParameter("ad_params")
                        ?.let {
                            if (TextUtils.isEmpty(it)) {
                                null
                            } else {
                                parseJsonObject(it)
                            }
                        }
                }
            }
        } catch (ex: Exception) {
            // Any failure while parsing start_page or its ad_params yields null rather than an
            // exception.
            null
        }
    }

    public val bdpMiniAppVersion: Long by constLazy {
        // A missing or non-numeric bdp_miniapp_version reads as 0.
        toSafeLong(getCustomField("bdp_miniapp_version"))
    }

    public fun isLocalTest(): Boolean {
        // True for every version type except current, including latest and audit.
        return versionType != VersionType.current
    }

    public fun isAudit(): Boolean {
        return versionType == VersionType.audit
    }

    public val isPreviewVersion: Boolean
        get() {
            return versionType == VersionType.preview
        }

    public val isLocalDev: Boolean
        get() {
            return versionType == VersionType.local_dev
        }

    public fun getCustomField(key: String): String? {
        return try {
            // Uri.getQueryParameter decodes the value and throws on an opaque Uri; the catch turns
            // that into null.
            this.uri.getQueryParameter(key)
        } catch (ex: Exception) {
            null
        }
    }

    public fun getCustomField(key: String, default: String): String {
        return try {
            // The default applies only when the key is absent or the Uri cannot be read. A present
            // but empty value returns "".
            this.uri.getQueryParameter(key)
                ?: default
        } catch (ex: Exception) {
            default
        }
    }

    public fun getBooleanCustomField(key: String): Boolean {
        return try {
            // Android treats a present value other than "false" or "0" (ignoring case) as true,
            // including an empty value.
            this.uri.getBooleanQueryParameter(key, false)
        } catch (ex: Exception) {
            false
        }
    }

    public fun getBooleanCustomField(key: String, default: Boolean): Boolean {
        return try {
            this.uri.getBooleanQueryParameter(key, default)
        } catch (ex: Exception) {
            false
        }
    }

    public fun getJsonObjectCustomField(key: String): JSONObject? {
        // Missing, empty or malformed JSON all come back as null.
        return getCustomField(key).let {
            parseJsonObject(it)
        }
    }

    public fun toSchema(): String {
        return this.uri.toString()
    }

    public fun toUri(): Uri {
        return this.uri
    }

    inline public fun isGame(): Boolean {
        return host == Host.MICROGAME
    }

    /**
     * Collects schema fields as editable state. The builder is mutable, so setters return it for
     * chaining.
     */
    public class Builder {
        /**
         * Keeps query keys in insertion order. Keys in SCHEMA_BUILDER_EXTRA_FIELDS are read from
         * it by buildWithException and written in fixed positions; any other key is copied in this
         * map's order.
         */
        private val paramMap: LinkedHashMap<String, String>

        private var protocol: String

        private var host: Host

        /**
         * Held apart from paramMap so that bdpLogField can edit single keys. buildWithException
         * writes only this object as bdp_log, never paramMap's copy.
         */
        private var bdpLog: JSONObject?

        constructor() {
            this.paramMap = LinkedHashMap()
            this.protocol = DEFAULT_PROTOCOL
            this.host = Host.MICROAPP
            this.bdpLog = null
        }

        constructor(uri: Uri?) {
            // The host is taken from the authority, so a known host string becomes the Host enum
            // and anything else becomes MICROAPP.
            this.paramMap = toParamMap(uri) ?: LinkedHashMap()
            this.protocol = uri?.scheme ?: DEFAULT_PROTOCOL
            this.host = Host.from(uri?.authority) ?: Host.MICROAPP
            this.bdpLog = paramMap["bdp_log"]?.let {
                parseJsonObject(
                    it
                )
            }
        }

        constructor(schema: String?) {
            // A null schema parses as an empty Uri, which gives an empty map, the default protocol
            // and MICROAPP.
            val uri = Uri.parse(schema ?: "")
            this.paramMap = toParamMap(uri) ?: LinkedHashMap()
            this.protocol = uri?.scheme ?: DEFAULT_PROTOCOL
            this.host = Host.from(uri?.authority) ?: Host.MICROAPP
            this.bdpLog = paramMap["bdp_log"]?.let {
                parseJsonObject(
                    it
                )
            }
        }

        /**
         * Rebuilding from an existing instance starts from its Uri, so its bdpsum is dropped and
         * recomputed on the next build.
         */
        constructor(info: SchemaInfo) : this(info.uri) {
        }

        public fun protocol(value: String): Builder {
            this.protocol = value
            return this
        }

        public fun host(value: Host): Builder {
            this.host = value
            return this
        }

        public fun appId(value: String): Builder {
            this.paramMap["app_id"] = value
            return this
        }

        public fun versionType(value: VersionType): Builder {
            // Stores the constant's name, which VersionType.from reads back ignoring case.
            this.paramMap["version_type"] = value.name
            return this
        }

        public fun token(value: String): Builder {
            this.paramMap["token"] = value
            return this
        }

        public fun meta(value: JSONObject): Builder {
            // JSON values are stored as text with unescaped slashes. Uri.Builder percent-encodes
            // them when the Uri is built.
            this.paramMap["meta"] = toEscapeString(value)
            return this
        }

        public fun scene(value: String): Builder {
            this.paramMap["scene"] = value
            return this
        }

        public fun launchMode(value: LaunchMode): Builder {
            this.paramMap["launch_mode"] = value.mode
            return this
        }

        public fun refererInfo(value: JSONObject): Builder {
            this.paramMap["referer_info"] = toEscapeString(value)
            return this
        }

        public fun startPage(value: String): Builder {
            this.paramMap["start_page"] = value
            return this
        }

        public fun startPageAndQuery(startPagePath: String, query: Map<String, String>): Builder {
            val sb = StringBuilder(startPagePath)
            // Entries are percent-encoded and joined with "&". The first one opens with "?" unless
            // the path already has one; "pages/a" with {x="1 2", y="&"} gives
            // "pages/a?x=1%202&y=%26". An empty query leaves the path unchanged.
            query.entries.forEachIndexed { index, entry ->
                if (index == 0 && !sb.contains("?")) {
                    sb.append("?")
                } else {
                    sb.append("&")
                }
                sb.append(Uri.encode(entry.key))
                sb.append("=")
                sb.append(Uri.encode(entry.value))
            }
            this.paramMap["start_page"] = sb.toString()
            return this
        }

        public fun startPageAndQuery(startPagePath: String, query: JSONObject): Builder {
            val sb = StringBuilder(startPagePath)
            run {
                query.keys().withIndex().forEach { (index, key) ->
                    val value = query.optString(key, "")
                    if (index == 0 && !sb.contains("?")) {
                        sb.append("?")
                    } else {
                        sb.append("&")
                    }
                    sb.append(Uri.encode(key))
                    sb.append("=")
                    sb.append(Uri.encode(value))
                }
            }
            this.paramMap["start_page"] = sb.toString()
            return this
        }

        public fun query(value: JSONObject): Builder {
            this.paramMap["query"] = toEscapeString(value)
            return this
        }

        /**
         * 设置inspect，仅 preview、local_dev 版本保留
         */
        public fun inspect(value: JSONObject): Builder {
            // Kept only when the built version_type is preview or local_dev; buildWithException
            // removes it otherwise.
            this.paramMap["inspect"] = toEscapeString(value)
            return this
        }

        public fun bdpLog(value: JSONObject): Builder {
            // Stores the caller's object itself. Later bdpLogField and removeBdpLogField calls put
            // into and remove from that same JSONObject.
            this.bdpLog = value
            return this
        }

        public fun fallbackUrl(value: String): Builder {
            this.paramMap["fallback_url"] = value
            return this
        }

        public fun customField(key: String, value: Boolean): Builder {
            this.paramMap[key] = value.toString()
            return this
        }

        public fun customField(key: String, value: String): Builder {
            this.paramMap[key] = value
            return this
        }

        public fun customField(key: String, value: JSONObject): Builder {
            this.paramMap[key] = toEscapeString(value)
            return this
        }

        public fun removeCustomField(key: String): Builder {
            if (!TextUtils.isEmpty(key)) {
                // bdp_log lives both in paramMap and in the separate bdpLog field, so both are
                // cleared here.
                if (key == "bdp_log") {
                    this.bdpLog = null
                }
                this.paramMap.remove(key)
            }
            return this
        }

        public fun bdpLogField(key: String, value: String): Builder {
            // Creates the bdp_log object on first use. A repeated key replaces the earlier value.
            this.bdpLog = (this.bdpLog ?: JSONObject()).apply {
                put(key, value)
            }
            return this
        }

        @Throws(JSONException::class)
        public fun bdpLogField(key: String, value: JSONObject): Builder {
            this.bdpLog = (this.bdpLog ?: JSONObject()).apply {
                put(key, value)
            }
            return this
        }

        public fun removeBdpLogField(key: String): Builder {
            if (!TextUtils.isEmpty(key)) {
                // Does nothing when no bdp_log object is held yet.
                this.bdpLog?.run {
                    remove(key)
                }
            }
            return this
        }

        public fun bdpLogLaunchFrom(launchFrom: String): Builder {
            return this.bdpLogField("launch_from", launchFrom)
        }

        public fun bdpLogLocation(location: String): Builder {
            return this.bdpLogField("location", location)
        }

        public fun bdpLogBizLocation(bizLocation: String): Builder {
            return this.bdpLogField("biz_location", bizLocation)
        }

        public fun build(): SchemaInfo? {
            var result: SchemaInfo? = null
            try {
                // Any exception from buildWithException is swallowed here and reported only as a
                // null result.
                result = buildWithException()
            } catch (ex: Exception) {
            }
            return result
        }

        @Throws(Exception::class)
        public fun buildWithException(): SchemaInfo {
            // An empty protocol is replaced with "sslocal" before the Uri is written.
            if (this.protocol.isEmpty()) {
                protocol = DEFAULT_PROTOCOL
                logError("protocol cannot be empty")
            }
            val appId = paramMap["app_id"]
            // A missing app_id, or one not starting with "tt", is passed to logError, and building
            // carries on.
            if (TextUtils.isEmpty(appId) || !appId!!.startsWith("tt")) {
                logError("appId is null || appId not startWith 'tt'")
            }
            val startPage = paramMap["start_page"].let {
                // Games never carry start_page in the built Uri, even when one was set.
                if (this.host == Host.MICROGAME) {
                    null
                } else {
                    it
                }
            }
            if (startPage?.startsWith("/") == true) {
                logError("start_page cannot startWith '/'")
            }
            // An unknown version_type is written back as current. An empty version becomes "v2",
            // and an empty scene becomes "0".
            val versionType = VersionType.from(paramMap["version_type"]) ?: VersionType.current
            val schemaVersion = paramMap["version"].let {
                if (TextUtils.isEmpty(it)) SCHEMA_VERSION else it
            }
            val scene = paramMap["scene"].let {
                if (TextUtils.isEmpty(it)) "0" else it
            }
            if (versionType != VersionType.preview && versionType != VersionType.local_dev) {
                // Removing inspect changes this builder's own paramMap, so a later build from the
                // same builder also lacks it.
                paramMap.remove("inspect")
            }

            val token = paramMap["token"]

            bdpLog?.let {
                // A bdp_log without launch_from is only passed to logError; it is still written
                // out.
                if (it.optString("launch_from").isNullOrEmpty()) {
                    logError("bdp_log must has launch_from")
                }
            }
            // Fixed write order: app_id, bdp_log, the other custom keys, scene, token, start_page,
            // version, version_type, and bdpsum last.
            val builder = Uri.Builder()
                .scheme(this.protocol)
                .authority(this.host.value)
                .appendQueryParameter("app_id", appId)
            bdpLog?.run {
                builder.appendQueryParameter("bdp_log", toEscapeString(this))
            }

            paramMap.entries.forEach {
                // Skipping these keys drops any incoming bdpsum, so a stale value never reaches
                // the output.
                if (!SCHEMA_BUILDER_EXTRA_FIELDS.contains(it.key)) {
                    builder.appendQueryParameter(it.key, it.value)
                }
            }

            builder.appendQueryParameter("scene", scene)

            // An empty or missing token is left out entirely rather than written as an empty
            // value.
            if (TextUtils.isEmpty(token).not()) {
                builder.appendQueryParameter("token", token)
            }

            startPage?.run {
                builder.appendQueryParameter("start_page", startPage)
            }

            builder.appendQueryParameter("version", schemaVersion)
            builder.appendQueryParameter("version_type", versionType.name)
                .also {
                    // builder.toString() renders the Uri as built so far. bdpsum therefore covers
                    // every parameter before it, and it must be appended last.
                    builder.appendQueryParameter("bdpsum", SchemaChecker.genBdpSum(it.toString()))
                }

            return SchemaInfo(builder.build())
        }

        private fun logError(msg: String) {
        }
    }

}
