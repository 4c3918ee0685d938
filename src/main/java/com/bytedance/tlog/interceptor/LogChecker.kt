/*
 * Collects quality statistics for log calls in memory and hands them to a callback as a periodic
 * report. checkLog is the entry point: for each accepted message it updates a per-tag count, a
 * per-level count, a one-second rate window and several bounded priority queues, all through
 * statLogFrequent. When the configured callback's shouldNotifyLogStatResult returns true, or when
 * getLogCheckResult is called, notify passes sorted snapshots of every statistic to that callback
 * and then calls reset. All state sits in this singleton and is shared by every thread that logs.
 */
package com.bytedance.tlog.interceptor

import android.util.Log
import android.util.LruCache
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.monitor.TLogInitHelper
import com.bytedance.tlog.config.LogCheckConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.PriorityBlockingQueue

// 日志质量检测器
// 可根据需要，在debug工程里展示日志检测的结果
object LogChecker {

    private const val TAG = "TLog:LogChecker"

    /**
     * Used by checkLog to decide when to report automatically; init replaces it with a
     * DefaultLogCheckCallback, so a callback set with setLogCheckCallback before init is lost.
     */
    private var sLogCheckCallback: ILogCheckCallback? = null

    // 检测开关
    @JvmStatic
    var checkSwitch = false

    // 最小检测日志等级
    private var minCheckLevel = Log.VERBOSE

    // 最大检测日志等级
    private var maxCheckLevel = Log.ASSERT

    // 重点检测日志等级
    private var keyCheckLevel = Log.ERROR

    // 检测报告的生成时间周期
    private var reportIntervalByTime = 10

    // 检测报告的生成间隔，累积一定数量的日志触发一次结果报告
    private var reportIntervalByLogCount = 500

    // 日志堆栈是否打开，开启后日志的标识由TAG变成文件名+方法名，比较消耗CPU
    private var stacktraceSwitch = false

    // 高频速率阈值
    private var reportSpeedThreshold = 1000

    // tag的LRU缓存队列
    private val tagLruCache = LruCache<String, Int>(80)

    // 记录重点等级的高频日志三元组(标识，次数，平均长度)
    private val keyLevelHFTag =
        PriorityBlockingQueue<Triple<String, Int, Int>>(MAX_QUEUE_SIZE) { t1, t2 -> t1.second - t2.second }

    /**
     * Holds per-tag triples ordered by count, so the head is the least frequent tag and is the one
     * dropped when the queue grows past MAX_QUEUE_SIZE.
     */
    private val topHFTag =
        PriorityBlockingQueue<Triple<String, Int, Int>>(MAX_QUEUE_SIZE) { t1, t2 -> t1.second - t2.second }

    // 当前一秒内输出的日志语句统计
    private val currentLogSpeedStmt = PriorityBlockingQueue<Triple<String, Int, Int>>(MAX_QUEUE_SIZE) { t1, t2 -> t1.second - t2.second }

    // 达到最大输出速率时的日志语句统计
    private val maxLogSpeedStmt = PriorityBlockingQueue<Triple<String, Int, Int>>(MAX_QUEUE_SIZE) { t1, t2 -> t1.second - t2.second }

    // 记录高频日志三元组(标识，次数，平均长度)
    private val topHFStmt = PriorityBlockingQueue<Triple<String, Int, Int>>(MAX_QUEUE_SIZE) { t1, t2 -> t1.second - t2.second }

    // 记录超大日志三元组(标识，次数，平均长度)
    private val topLongLogStmt = PriorityBlockingQueue<Triple<String, Int, Int>>(MAX_QUEUE_SIZE) { t1, t2 -> t1.third - t2.third }

    // 日志等级统计
    private val logLevelStat: ConcurrentHashMap<Int, Int> = ConcurrentHashMap()

    // 最大日志输出频率
    private var maxLogSpeed = 0

    // 上一次日志检测结果报告时间
    private var lastReportTime: Long = System.currentTimeMillis()

    // 当前日志输出速率，每秒日志输出数量叠加
    private val currentLogSpeed: ConcurrentLinkedQueue<Long> = ConcurrentLinkedQueue()

    // 初始化日志配置
    @Synchronized
    @JvmStatic
    fun init(config: LogCheckConfig?) {
        TLog.i(TAG, "[init] config=$config")
        config?.apply {
            sLogCheckCallback = DefaultLogCheckCallback(config.reportIntervalByTime, config.reportIntervalByLogCount)
            // The configured switch takes effect only when the app is also a local test or in
            // debug mode.
            checkSwitch = config.checkSwitch && (TLogInitHelper.sIsLocalTest || TLogInitHelper.sIsDebugMode)
            minCheckLevel = config.minLevel
            maxCheckLevel = config.maxLevel
            reportIntervalByTime = config.reportIntervalByTime
            reportIntervalByLogCount = config.reportIntervalByLogCount
            stacktraceSwitch = config.stacktraceSwitch
            reportSpeedThreshold = config.reportSpeedThreshold
        }
    }

    /**
     * 通过此接口设置校验结果的打印格式，默认为[DefaultLogCheckCallback]
     */
    @JvmStatic
    fun setLogCheckCallback(callback: ILogCheckCallback?) {
        this.sLogCheckCallback = callback
    }

    /**
     * Bounds each statistics queue: statLogFrequent polls the head once a queue holds more than
     * this many entries.
     */
    private const val MAX_QUEUE_SIZE = 20

    /**
     * While true, reset also clears the rate-peak, frequency and tag-cache history, so each report
     * covers only the period since the previous one.
     */
    private const val CLEAR_HISTORY_STAT = true

    @JvmStatic
    fun getLogCheckResult(callback: ILogCheckCallback?) {
        // A report on demand also calls reset, so the next automatic report starts from empty
        // statistics.
        callback?.let { notify(it) }
    }

    /**
     * 重置所有缓存信息
     */
    @Synchronized
    private fun reset() {
        TLog.i(TAG, "[reset] reset all statistics data. ")
        maxLogSpeed = 0
        currentLogSpeed.clear()
        logLevelStat.clear()
        topLongLogStmt.clear()
        currentLogSpeedStmt.clear()
        if (CLEAR_HISTORY_STAT) {
            maxLogSpeedStmt.clear()
            topHFStmt.clear()
            topHFTag.clear()
            keyLevelHFTag.clear()
            tagLruCache.evictAll()
        }
    }

    private fun notify(callback: ILogCheckCallback) {
        synchronized(callback) {
            callback.beforeNotify()
            // Elapsed seconds since the last report, e.g. 2500 ms gives 2.5.
            val secondTime = (System.currentTimeMillis() - lastReportTime) / 1000.0f
            val logStatResult = logLevelStat.values.sum()
            callback.onGetCurrentLogSpeed(
                Pair(secondTime, logStatResult),
                currentLogSpeed.size,
                maxLogSpeed,
                maxLogSpeedStmt.sortedBy { it.second }
            )
            callback.onGetLogLevelStatResult(logLevelStat)
            callback.onGetHfLogStmt(topHFStmt.sortedBy { it.second })
            callback.onGetHfLogTag(topHFTag.sortedBy { it.second })
            callback.onGetKeyLevelHfLogTag(keyLevelHFTag.sortedBy { it.second })
            callback.onGetLargeSizeLogStmt(topLongLogStmt.sortedBy { it.third })
            // Set before reset so that the next report measures time from this one.
            lastReportTime = System.currentTimeMillis()
            callback.afterNotify()
            reset()
        }
    }

    private fun statLogFrequent(
        queue: PriorityBlockingQueue<Triple<String, Int, Int>>,
        tag: String,
        msg: String,
        initCount: Int = 1
    ) {
        val length = msg.length
        // Updates or inserts the triple for tag: an existing record is replaced by one with count
        // plus one and an integer running average length, e.g. (t,3,100) plus a 200-char message
        // gives (t,4,(300+200)/4=125). initCount is used only for a new record, and the overflow
        // poll removes the smallest entry under the queue's comparator.
        var record = queue.firstOrNull { it.first == tag }
        synchronized(queue) {
            if (record != null) {
                queue.removeAll { it.first == tag }
                val newAverageLength = (record.third * record.second + length) / (record.second + 1)
                queue.add(Triple(tag, record.second + 1, newAverageLength))
            } else {
                queue.add(Triple(tag, initCount, length))
            }
            if (queue.size > MAX_QUEUE_SIZE) {
                queue.poll()
            }
        }
    }

    /**
     * Keeps a one-second sliding window of timestamps; the window size is the current rate, and
     * the highest size seen is remembered along with the statements counted so far.
     */
    private fun statLogSpeed(tag: String, msg: String) {
        val now = System.currentTimeMillis()
        currentLogSpeed.add(now)

        statLogFrequent(currentLogSpeedStmt, tag, msg)

        try {
            // Drops timestamps older than one second; if peek returns null the comparison throws
            // and the call ends without updating the peak.
            while (now - currentLogSpeed.peek() > 1000) {
                currentLogSpeed.poll()
            }
        } catch (e: Exception) {
            return
        }
        if (currentLogSpeed.size > maxLogSpeed) {
            maxLogSpeed = currentLogSpeed.size
            maxLogSpeedStmt.clear()
            // currentLogSpeedStmt is cleared only by reset, so this snapshot holds the statements
            // counted since the last report, not only those in the peak second.
            maxLogSpeedStmt.addAll(currentLogSpeedStmt)
        }
    }

    // 检查日志合规性
    @JvmStatic
    fun checkLog(level: Int, tag: String, msg: String) {
        // Skips this class's own messages, whose TAG starts with this prefix.
        if (tag.startsWith("TLog:")) {
            // 内部日志不校验
            return
        }
        // 当前只对Information级别以上的日志进行检测
        if (level <= Log.DEBUG) {
            return
        }
        if (minCheckLevel <= level && maxCheckLevel >= level) {
            // The count comes from the LRU cache, or else from topHFTag, or else starts at 1; e.g.
            // a cached 5 becomes 6. Passing it as initCount lets a tag that fell out of topHFTag
            // come back with its cached count.
            val cacheTagNum = tagLruCache[tag]
            val tagNum = if (cacheTagNum == null) {
                topHFTag.firstOrNull { it.first == tag }?.second ?: 1
            } else {
                cacheTagNum + 1
            }
            tagLruCache.put(tag, tagNum)
            statLogFrequent(topHFTag, tag, msg, tagNum)

            val logStmtNum = logLevelStat[level] ?: 0
            logLevelStat[level] = (logStmtNum + 1)

            // Statement key such as "[6]Net" for an error-level message tagged Net.
            var stmt = "[$level]$tag"
            if (stacktraceSwitch) {
                try {
                    stmt = "[$level]" + getCallStmtInfo()
                } catch (e: Exception) {
                    // If the stack walk fails, the tag and level counts are already recorded but
                    // every statement-level statistic is skipped.
                    return
                }
            }
            statLogSpeed(stmt, msg)

            if (level == keyCheckLevel) {
                // Passes the cached count before the increment, or 1 when the tag was not cached.
                statLogFrequent(keyLevelHFTag, stmt, msg, cacheTagNum ?: 1)
            }

            statLogFrequent(topHFStmt, stmt, msg)

            // 记录超大日志
            if (msg.length > 500) {
                statLogFrequent(topLongLogStmt, stmt, msg)
            }
            if (sLogCheckCallback?.shouldNotifyLogStatResult() == true) {
                sLogCheckCallback?.let { notify(it) }
            }
        }
    }

    /**
     * Walks the stack from index 3 and returns the first frame whose file name has no "Log" and
     * whose method name has neither "log" nor "print", formatted like "MainActivity.onCreate()".
     * If no frame matches, the last frame examined is used.
     */
    private fun getCallStmtInfo(): String {
        val stackElement = Thread.currentThread().stackTrace
        var locationStmt: StackTraceElement = stackElement[5]
        for (i in 3 until stackElement.size) {
            locationStmt = stackElement[i]
            if (!locationStmt.fileName.contains("Log") &&
                !locationStmt.methodName.contains("log") &&
                !locationStmt.methodName.contains("print")
            ) {
                return locationStmt.fileName.substringBeforeLast(".") + "." + locationStmt.methodName + "()"
            }
        }
        return locationStmt.fileName.substringBeforeLast(".") + "." + locationStmt.methodName + "()"
    }
}
