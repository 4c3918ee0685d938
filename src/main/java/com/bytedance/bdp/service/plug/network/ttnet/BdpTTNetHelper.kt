/*
 * Converts between the host's header and metric types and the network library's types. The two
 * convertHeaders overloads map header lists in each direction. convertNetworkMetric combines the
 * request info, optional retrofit metrics, a JSON string in requestInfo.y and the library's
 * network-quality estimates into one BdpNetworkMetric. Private helpers shift uptime timestamps to
 * wall-clock time, parse the port, and decode the TLS version bits. getTTNetProtocol turns a
 * connection code into a protocol name.
 */
package com.bytedance.bdp.service.plug.network.ttnet

import android.os.SystemClock
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.service.IBdpService
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetHeaders
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkMetric
import com.bytedance.bdp.serviceapi.hostimpl.bpea.BdpBpeaDeviceInfoService
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.bytedance.frameworks.baselib.network.http.cronet.impl.d
import com.bytedance.retrofit2.RetrofitMetrics
import com.bytedance.retrofit2.client.a_2
import com.bytedance.ttnet.TTNetInit
import org.json.JSONObject

object BdpTTNetHelper {
    private const val SSL_CONNECTION_VERSION_MASK = 7
    private const val SSL_CONNECTION_VERSION_SHIFT = 20
    private const val TAG = "BdpTTNetHelper"

    @JvmStatic
    fun convertHeaders(bdpHeaders: BdpNetHeaders): MutableList<a_2> {
        val headers = mutableListOf<a_2>()
        val headerList = bdpHeaders.headerList
        headerList.forEach {
            headers.add(a_2(it.name, it.value))
        }
        return headers
    }

    @JvmStatic
    fun convertHeaders(headers: List<a_2>?): BdpNetHeaders {
        val headerBuilder = BdpNetHeaders.Builder()
        headers?.forEach { header ->
            val name = header.a()
            val value = header.b()
            if (name != null && value != null) {
                headerBuilder.addHeader(name, value)
            }
        }
        return headerBuilder.build()
    }

    @JvmStatic
    fun convertNetworkMetric(
        requestInfo: com.bytedance.frameworks.baselib.network.http.a_2<*>,
        metrics: RetrofitMetrics?
    ): BdpNetworkMetric {
        val contextService: IBdpService = BdpManager.getInst().getService(BdpContextService::class.java)
        val application = (contextService as BdpContextService).hostApplication
        // Marks the start of the time spent inside this method, which is reported later as
        // metricDuration.
        val currentTime = SystemClock.elapsedRealtime()

        val deviceInfoService = BdpManager.getInst().getService(BdpBpeaDeviceInfoService::class.java)
        val estimateNetType =  deviceInfoService.getNewNetType(application, "bpea-miniapp_ttnetHelper_getNetworkType")

        // A positive requestInfo.e is used as is; otherwise metrics?.G is shifted from uptime to
        // wall-clock time, and with no metrics the start becomes 0. The end time follows the same
        // rule.
        val requestStart = if (requestInfo.e > 0) requestInfo.e else upTimeToCurrentTime(metrics?.G)
            ?: 0L
        val requestEnd = if (requestInfo.h > 0) requestInfo.h else upTimeToCurrentTime(metrics?.H)
            ?: 0L
        // 总耗时
        val exeDuration = (if (requestInfo.r > 0) requestInfo.r else requestEnd - requestStart).toInt()
        // dns耗时
        val dnsDuration = maxOf(requestInfo.j.toInt(), 0)
        // 域名解析开始时间
        val domainLookupStart = requestInfo.D
        // 域名解析结束时间
        val domainLookupEnd = domainLookupStart + dnsDuration
        // connect耗时（包括ssl连接耗时）
        val connectDuration = maxOf(requestInfo.k, 0L).toInt()
        // connect结束时间
        val connectEnd = domainLookupEnd + connectDuration
        // ssl耗时
        val sslDuration = maxOf(requestInfo.l, 0L).toInt()
        // body传输耗时
        val sendDuration = requestInfo.m.toInt()
        // ssl连接开始时间
        val sslConnectionStart = connectEnd - sslDuration
        // body接收耗时
        val receiveDuration = requestInfo.o.toInt()
        // response开始时间
        val responseStart = requestInfo.f
        // response结束时间
        val responseEnd = requestInfo.f + requestInfo.o
        // An unparsable string leaves otherObject null. Then connectionInfo stays 0 ("unknown"),
        // rtt is 0, TLS is "unknown", the race result is -1 and redirectUrl is null.
        val otherObject = try {
            JSONObject(requestInfo.y)
        } catch (e: Throwable) {
            null
        }
        var connectionInfo = 0
        /**
         *   http1 = 1
         *   spdy2 = 2
         *   spdy3 = 3
         *   http2 = 4
         *   quic = 5
         *   http3 = 10
         *   http2 = 4
         *   http2(branch) = 6
         *   http2(branch2) = 7
         */
        try {
            otherObject?.optJSONObject("response")?.run {
                connectionInfo = optInt("connection_info")
            }
        } catch (e: Exception) {
            // 解析失败时保持为0
        }
        // If the quality query throws, a new d() is used so throughputKbps can still be read from
        // it.
        val networkQuality = try {
            TTNetInit.getNetworkQuality()
        } catch (e: Exception) {
            d()
        }
        val effectiveConnectionType = TTNetInit.getEffectiveConnectionType()

        // The larger of the two RTT values wins; a missing one counts as 0.
        val rtt = maxOf(otherObject?.optJSONObject("timing")?.optJSONObject("detailed_duration")?.optInt("rtt") ?: 0, otherObject?.optJSONObject("nqe")?.optInt("http_rtt") ?: 0)
        val tlsVersion = convertToTlsVersion(otherObject?.optJSONObject("ssl")?.optInt("connection_status"))
        val receivedBytesCount = requestInfo.t
        val waitDuration = requestInfo.q.toInt()
        val throughputKbps = networkQuality.c

        val protocol = getTTNetProtocol(connectionInfo)

        val ipPort = if (requestInfo.a.isNotEmpty()) requestInfo.a else requestInfo.b.a
        val split = ipPort.indexOf(":")
        val peerIp = if (split >= 0) ipPort.substring(0, split) else ipPort
        val port = if (split >= 0 && split + 1 < ipPort.length) {
            ipPort.substring(split + 1).parseToInt(0)
        } else {
            0
        }
        // Is -1 when the JSON has no quic object or no race_result.
        val raceResult = otherObject?.optJSONObject("quic")?.optInt("race_result", -1) ?: -1

        // Only the first redirect entry's url is reported.
        val redirectUrl = otherObject?.optJSONObject("base")?.optJSONArray("redirect_info")?.optJSONObject(0)?.optString("url")

        return BdpNetworkMetric()
            .exeDuration(exeDuration)
            .requestStart(requestStart)
            .requestEnd(requestEnd)
            .dnsDuration(dnsDuration)
            .sslDuration(sslDuration)
            .connectDuration(connectDuration)
            .sendDuration(sendDuration)
            .waitDuration(waitDuration)
            .receiveDuration(receiveDuration)
            .domainLookupStart(domainLookupStart)
            .domainLookupEnd(domainLookupEnd)
            .connectStart(domainLookupEnd)
            .connectEnd(connectEnd)
            .sslConnectionStart(sslConnectionStart)
            .sslConnectionEnd(connectEnd)
            .responseStart(responseStart)
            .responseEnd(responseEnd)
            .estimateNetType(estimateNetType)
            .estimateNetLevel(effectiveConnectionType)
            .sentBytesCount(requestInfo.s)
            .receivedBytesCount(receivedBytesCount)
            .httpClientType(requestInfo.v)
            .isSocketReused(requestInfo.p)
            .protocol(protocol)
            .rtt(rtt)
            .tlsVersion(tlsVersion)
            .throughputKbps(throughputKbps)
            .peerIP(peerIp)
            .port(port)
            .metricDuration((SystemClock.elapsedRealtime() - currentTime).toInt())
            .quicRaceResult(raceResult)
            .redirectUrl(redirectUrl)
    }

    /**
     * Adds the current offset between wall-clock time and uptime: a value of 2500, with wall time
     * 10000 and uptime 3000, becomes 9500. Null passes through so the caller can apply its own
     * default.
     */
    private fun upTimeToCurrentTime(l: Long?): Long? {
        return if (l == null) {
            null
        } else {
            l + System.currentTimeMillis() - SystemClock.uptimeMillis()
        }
    }

    private fun String.parseToInt(default: Int): Int {
        return try {
            this.toInt()
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Reads bits 20 to 22 of the status, so a status of 5 shl 20 gives "TLSv1.2". Null returns
     * "unknown" at once. 0, which optInt returns for a missing key, also maps to "unknown".
     */
    private fun convertToTlsVersion(integer: Int?): String {
        return when((integer?.shr(SSL_CONNECTION_VERSION_SHIFT)?.and(SSL_CONNECTION_VERSION_MASK)) ?: return "unknown") {
            1 -> "SSLv2"
            2 -> "SSLv3"
            3 -> "TLSv1"
            4 -> "TLSv1.1"
            5 -> "TLSv1.2"
            6 -> "TLSv1.3"
            7 -> "QUIC"
            else -> "unknown"
        }
    }

    @JvmStatic
    fun getTTNetProtocol(connectionInfo: Int): String = when (connectionInfo) {
        1 -> "http/1.1"
        2,
        3 -> "spdy"
        4,
        6,
        7 -> "h2"
        8 -> "http/0.9"
        9 -> "http/1.0"
        5,
        in 10..27 -> "quic"
        else -> "unknown"
    }
}
