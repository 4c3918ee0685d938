/*
 * Turns start, pause, continue and end calls into single durations on one timeline and reports
 * them. The public methods filter repeated starts and ends through EventFilterHelper and track
 * currentScene. Each call becomes a UserTimeEvent, and addEvent queues it through ThreadProxy onto
 * the bounded eventList. A start first inserts a system PAUSE, and an end is followed by a system
 * CONTINUE, so a scene timed inside another is cut out of the outer duration. Each PAUSE or END
 * runs matchEventAndReport, which pairs the end with its start, subtracts paused time, marks the
 * nodes Used and reports; each END then runs clearTimeoutEvent.
 */
package com.tt.android.qualitystat.duration

import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.base.EventFilterHelper
import com.tt.android.qualitystat.base.JSONBuilder
import com.tt.android.qualitystat.base.QualityStatLog
import com.tt.android.qualitystat.base.QualityStatReportUtil
import com.tt.android.qualitystat.config.ReportConfig
import com.tt.android.qualitystat.constants.IUserScene
import com.tt.android.qualitystat.constants.SystemScene
import com.tt.android.qualitystat.util.ThreadProxy
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger

/**
 * 用户端 单次耗时统计的 事件管理器
 * 负责接收上报的下列四类事件：
 * 1. 结束
 * 2. 暂停
 * 3. 开始
 * 4. 继续
 * 并在 接收到事件上报后，
 * 1. 生成起始事件和结束事件的时间差，完成时间轴上单次耗时的计算和上报
 * 2. 根据配置，过滤相同类型的事件，如 重复的 开始事件 和 重复的 结束事件
 *
 */
object TimeAxisManager {

    /**
     * 配置 ，时间轴队列 的上限
     * 当 时间轴上的时间记录 满足下列任一条件时，会触发清理过期未匹配的事件记录：
     * 1. 时间轴队列长度 超过配置的最大长度（不超过上限减 10）
     * 2. 有记录超过配置的最大间隔时间
     */
    private const val MAX_QUEUE_SIZE = 500

    /**
     * Each MERGE flag turns on the EventFilterHelper repeat check, in startEvent or endEvent
     * respectively.
     */
    private const val MERGE_DUPLICATE_START = true
    private const val MERGE_DUPLICATE_END = true

    /**
     * When true, a start clears the filter's END record and an end clears its START record, so the
     * next opposite event has no earlier record to be compared with.
     */
    private const val MATCH_FIRST_END_EVENT = true
    private const val END_MATCH_CONTINUE = false

    private const val START_MATCH_PAUSE = false

    /**
     * addEvent drops the oldest entry once size reaches MAX_QUEUE_SIZE - 2, so the bounded addLast
     * stays below capacity.
     */
    private val eventList = LinkedBlockingDeque<UserTimeEvent>(MAX_QUEUE_SIZE)
    /**
     * Wall-clock time, so stored durations shift if the device clock is changed between two
     * events.
     */
    private val currentTimeMilli: Long
        get() = System.currentTimeMillis()

    /**
     * The last scene given to startEvent or continueEvent; endEvent and pauseEvent compare against
     * it.
     */
    private var currentScene: IUserScene = SystemScene.App
    /**
     * Starts at 1 and only grows; matching uses index order to tell events before from events
     * after.
     */
    private val eventIndex = AtomicInteger(1)


    fun isSceneStarting(scene: IUserScene): Boolean {
        // Only the newest START of any scene is checked, so once another scene starts this returns
        // false even if this scene's start is still open.
        val event = eventList.findLast { it.type == EventType.START }
        return event != null && event.scene == scene && event.status == EventStatus.Init
    }

    /**
     * 计算 上一个 开始的间隔
     *
     */
    internal fun calLastStartEventInterval(scene: IUserScene?): Long {
        val startEvent = if (scene != null) {

            eventList.findLast {
                it.type == EventType.START && it.scene == scene
            }
        } else {
            eventList.findLast {
                it.type == EventType.START
            }
        }

        // -1 when no START is found or it was already matched and marked Used; otherwise the
        // milliseconds since it was built.
        if (startEvent == null || startEvent.status == EventStatus.Used) return -1L

        return currentTimeMilli - startEvent.timestamp
    }

    /**
     * 事件开始，最终唯一有效的开始
     * 补 pause/continue 点
     */
    fun startEvent(scene: IUserScene, extra: JSONObject? = null) {

        // A null extra gives the text "null" here, so it still forms a key.
        val curEventStr = scene.scene + "_" + extra.toString()
        val timeInterval = ReportConfig.statConfig.duplicateStartStatInterval

        if (MERGE_DUPLICATE_START && EventFilterHelper.isDuplicateEvent(EventType.START.name, curEventStr, timeInterval)) {
            // A merged repeat still moves currentScene, so later end and pause guards compare
            // against this scene.
            currentScene = scene
            QualityStatLog.w("START event interval less than $timeInterval ms ,and it's same as last event: $curEventStr")
            return
        }

        if (MATCH_FIRST_END_EVENT) {
            EventFilterHelper.removeEventRecord(EventType.END.name)
        }

        // 补 PS
        addEvent(EventType.PAUSE, SystemScene.Event)

        currentScene = scene

        addEvent(EventType.START, scene, extra)

    }

    /**
     * 事件结束，最终唯一有效的结束
     * 补 pause/continue 点
     */
    fun endEvent(scene: IUserScene, extra: JSONObject? = null) {

        // Drops the end only when it names a scene other than currentScene and neither scene is a
        // SystemScene value: current user scene A with an end for user scene B is ignored, while a
        // SystemScene on either side passes.
        if (currentScene != scene) {
            if (!SystemScene.values().contains(scene) && !SystemScene.values().contains(currentScene)) {
                QualityStatLog.i("* currentScene[${currentScene.scene}] != [${scene.scene}] , do not add end process !")
                return
            }
        }

        val curEventStr = scene.scene + "_" + extra.toString()
        val timeInterval = ReportConfig.statConfig.duplicateEndStatInterval

        if (MERGE_DUPLICATE_END && EventFilterHelper.isDuplicateEvent(EventType.END.name, curEventStr, timeInterval)) {
            QualityStatLog.w("END event interval less than $timeInterval ms ,and it's same as last event: $curEventStr")
            return
        }

        if (MATCH_FIRST_END_EVENT) {
            EventFilterHelper.removeEventRecord(EventType.START.name)
        }

        // END is built before the system CONTINUE, so that CONTINUE lands after this END's own
        // span and instead resumes any enclosing span, which later counts SP + CE.
        addEvent(EventType.END, scene, extra)

        // 补 CS
        addEvent(EventType.CONTINUE, SystemScene.Event)
    }

    /**
     * 事件暂停，最终唯一有效的暂停
     */
    fun pauseEvent(scene: IUserScene, customerScene: String? = null) {
        if (currentScene != scene) {
            if (!SystemScene.values().contains(scene) && !SystemScene.values().contains(currentScene)) {
                QualityStatLog.i("* currentScene[${currentScene.scene}] != [${scene.scene}] , do not add pause process !")
                return
            }
        }

        // org.json's put with a null value removes the key, so a null customerScene leaves an
        // empty extra.
        addEvent(eventType = EventType.PAUSE, scene = scene, extra = JSONObject().apply {
            put("customerScene", customerScene)
        })
    }


    /**
     * 事件继续，最终唯一有效的继续
     */
    fun continueEvent(scene: IUserScene, customerScene: String? = null) {
        // Unlike end and pause, there is no scene guard; a continue always becomes the current
        // scene.
        currentScene = scene
        addEvent(EventType.CONTINUE, scene, JSONObject().apply {
            put("customerScene", customerScene)
        })
    }


    private fun addEvent(eventType: EventType, scene: IUserScene, extra: JSONObject? = null) {
        // The event is built here on the caller's thread, so its index and timestamp record call
        // time, not the time the queued block runs.
        addEvent(UserTimeEvent(eventType, scene, extra))
    }


    private fun addEvent(event: UserTimeEvent) {
        ThreadProxy.executeInSingleThread {

            if (eventList.size >= MAX_QUEUE_SIZE - 2) {
                eventList.removeFirst()
            }

            eventList.addLast(event)

            // Only PAUSE and END can close a span; START and CONTINUE are just stored for later
            // matching.
            when (event.type) {
                EventType.PAUSE -> {
                    matchEventAndReport()
                }

                EventType.END -> {
                    matchEventAndReport()
                    // Cleanup runs after matching, so a span closed just now is already Used and
                    // is not reported as abnormal.
                    clearTimeoutEvent()
                }

                else -> {}
            }
        }
    }

    /**
     * 每次收到结束事件时调用：
     * 存在超时记录或队列过长时，清理过期的事件记录
     */
    @Synchronized
    private fun clearTimeoutEvent() {
        val curTimestamp = currentTimeMilli
        val flushDuration = ReportConfig.statConfig.flushDuration
        // Capped at MAX_QUEUE_SIZE - 10, so even a larger configured limit triggers trimming
        // before addEvent's own drop.
        val maxTimelineSize = Math.min(ReportConfig.statConfig.maxTimelineSize, MAX_QUEUE_SIZE - 10)

        val hasTimeoutEvent = eventList.any { curTimestamp - it.timestamp > flushDuration }

        if (hasTimeoutEvent || eventList.size > maxTimelineSize) {

            // Drops anything past flushDuration and, over maxTimelineSize, roughly the older half by
            // index. Example: first index 100, size 480, maxTimelineSize 300 gives maxIndex =
            // 100 + 480/2 = 340, so indexes 100..339 go.
            val maxIndex = eventList.first.index + if (eventList.size > maxTimelineSize) eventList.size / 2 else 0

            val events = eventList.filter {
                (it.index < maxIndex) || (curTimestamp - it.timestamp > flushDuration)
            }

            // Only START and END entries still Init count as abnormal; PAUSE, CONTINUE and Used
            // entries are removed silently.
            events.filter {
                (it.type == EventType.START || it.type == EventType.END) && it.status == EventStatus.Init
            }.forEach {
                val event = it
                QualityStatReportUtil.reportAbnormalEvent(
                    event.scene.mainScene, event.scene.scene, event.type.name, event.status.name, event.extra
                )
            }

            QualityStatLog.i("开始清理过期的时间记录, index list = ${events.map { it.index }}")

            eventList.removeAll(events)
        } else {
            QualityStatLog.i("没有需要清理的时间记录, current queue size: " + eventList.size)
        }
    }


    /**
     * 每次新增 暂停/结束 事件时调用，匹配时间轴上的起止事件并上报耗时
     */
    @Synchronized
    private fun matchEventAndReport() {

        // Only Init events can open or close a span; Used events appear only through the END
        // fallback below.
        val startableEvents = eventList.filter { it.status == EventStatus.Init }
        // 最新的待处理(end/pause)
        val lastEvent = startableEvents.findLast {
            (it.type == EventType.END || it.type == EventType.PAUSE)
        } ?: return

        // Any status counts here, so this may be a Used event.
        val lastAnyEvent = eventList.findLast {
            it.index < lastEvent.index
        }

        // 最新的待处理之前的 匹配事件(start)
        val firstEvent = when {

            // A PAUSE pairs with the newest open START of any scene, but the START/PAUSE check
            // below then returns. A PAUSE therefore never reports itself and only later serves
            // inside an END's range.
            lastEvent.type == EventType.PAUSE -> {
                startableEvents.findLast {
                    it.index < lastEvent.index && it.type == EventType.START
                }
            }

            // An END needs an open START of its own scene; without one, the event just before it,
            // of any kind, stands in and the type checks below decide.
            lastEvent.type == EventType.END -> {
                startableEvents.findLast {
                    it.index < lastEvent.index && it.type == EventType.START && it.scene == lastEvent.scene
                } ?: lastAnyEvent
            }

            else -> {
                null
            }
        } ?: return

        if (firstEvent.type == EventType.PAUSE){
            return
        }

        if (firstEvent.type == EventType.START && lastEvent.type == EventType.PAUSE) {
            return
        }

        // A CONTINUE right before the END means this END has no span of its own.
        if (firstEvent.type == EventType.CONTINUE && lastEvent.type == EventType.END) {
            return
        }

        QualityStatLog.d("开始进行埋点匹配:$lastEvent")

        if (lastEvent.type == EventType.END) {

            // Searches all statuses: if an END of this scene already lies after the newest START,
            // this END is a repeat and nothing is reported.
            val lastStartEvent = eventList.findLast {
                it.index < lastEvent.index && it.type == EventType.START && it.scene == lastEvent.scene
            }

            if (lastStartEvent != null) {
                val lastEndEvent = eventList.findLast {
                    it.index > lastStartEvent.index && it.index < lastEvent.index && it.type == EventType.END && it.scene == lastEvent.scene
                }

                if (lastEndEvent != null && lastEndEvent != lastEvent) {
                    QualityStatLog.w("结束匹配，重复的结束事件 : $lastEvent")
                    return
                }
            }
        }

        // Shadows the queue with the Init events from start to end inclusive. A Used fallback
        // start is not among them, which leaves at most the END, so the size check rejects it.
        val eventList = startableEvents.filter { it.index >= firstEvent.index && it.index <= lastEvent.index }
        if (eventList.size <= 1) {
            QualityStatLog.w("匹配失败：没有匹配到正确的开始")
            return
        }

        // S ---计时--- P ---暂停--- C ---计时--- E
        // P 早于 C 时总耗时 = SP + CE，否则总耗时 = SP

        val P = eventList.find { it.type == EventType.PAUSE } ?: lastEvent
        // First PAUSE and last CONTINUE in the range; a missing one defaults to E. With S=0,
        // P=100, C=400 and E=500 the total is 100 + 100 = 200. With no pause, P is E and the total
        // is 500. With a pause but no continue, C is E and the total is 100.
        val C = eventList.findLast { it.type == EventType.CONTINUE } ?: lastEvent
        val S = firstEvent
        val E = lastEvent

        // The set drops defaults equal to E, since data class equality covers every field and
        // indexes are unique.
        val allNodes = setOf(S, P, C, E).sortedBy { it.index }

        val graphic = allNodes.joinToString(separator = " ----> ", prefix = " --*--> ", postfix = " --*--> ", transform = {
            val stringBuilder = StringBuilder()
            if (S.index == it.index) stringBuilder.append("S=")
            if (P.index == it.index) stringBuilder.append("P=")
            if (C.index == it.index) stringBuilder.append("C=")
            if (E.index == it.index) stringBuilder.append("E=")
            stringBuilder.append("(${it.index},${it.type},${it.scene.scene},diff=${it.timestamp - S.timestamp})")
            stringBuilder
        })

        QualityStatLog.i(graphic)

        var timeCost = P.timestamp - S.timestamp
        val ET_CT = E.timestamp - C.timestamp
        if (P.timestamp < C.timestamp) {
            val spTime = timeCost
            timeCost += ET_CT
            QualityStatLog.i("SP=$spTime, CE=$ET_CT, total= SP + CE =$timeCost")
        } else {
            QualityStatLog.i("SP=$timeCost, CE=$ET_CT, total= SP = $timeCost")
        }

        // A span shorter than minStatDuration keeps its events Init, so its START can still be
        // matched by a later END.
        if (timeCost < ReportConfig.statConfig.minStatDuration) {
            QualityStatLog.i("DO NOT report : total($timeCost) < minStatDuration(${ReportConfig.statConfig.minStatDuration})")
            return
        }

        // firstEvent is other than a START only when the END fell back to lastAnyEvent; then the
        // END's scene is reported.
        val reportEvent = if (firstEvent.type == EventType.START) firstEvent else lastEvent

        val extraJson = JSONBuilder(2)
            .add(firstEvent.extra)
            .add(lastEvent.extra)
            .build()

        // Only these nodes become Used; other Init events inside the range, such as a second
        // PAUSE, stay matchable.
        setOf(S, P, C, E).forEach {
            it.status = EventStatus.Used
        }

        // The millisecond total is narrowed to Int with toInt().
        UserTimeCostStat.reportTimeCost(reportEvent.scene, timeCost.toInt(), firstEvent.type, lastEvent.type, extraJson)
    }

    /**
     * for debug only
     */
    fun printEventList() {
        if (UserStat.DEBUG) {
            ThreadProxy.executeInSingleThread {
                QualityStatLog.d("")
                QualityStatLog.d("--> start print eventlist:")
                eventList.forEachIndexed { index, userTimeEvent ->
                    QualityStatLog.i("${index}. $userTimeEvent")
                }
                QualityStatLog.d("--> end")
            }
        }
    }

    fun clearAllEvent() {
        // Clears at once on the caller's thread, outside addEvent's ThreadProxy block and the
        // lock, and leaves eventIndex counting on.
        eventList.clear()
    }

    enum class EventType {
        START,
        PAUSE,
        CONTINUE,
        END,
    }

    private enum class EventStatus {
        Init,
        Used,
        Delete
    }


    /**
     * index and timestamp take their defaults at construction. status is the only mutable field
     * and is part of equals and hashCode, which removeAll and set building rely on.
     */
    private data class UserTimeEvent(
        val type: EventType,
        val scene: IUserScene,
        val extra: JSONObject?,
        val index: Int = eventIndex.getAndIncrement(),
        var status: EventStatus = EventStatus.Init,
        val timestamp: Long = currentTimeMilli
    ) {
        override fun toString(): String {
            return "UserTimeEvent(index=$index, type=$type, scene=${this.scene.scene}, status=$status, extra=$extra, timestamp=$timestamp)"
        }
    }
}
