/*
 * Finds main-thread service messages (create, start args, bind, stop, unbind, dump) that have
 * waited too long behind other work and moves them to the front of the main looper's queue.
 * hookActivityThreadHandler must run first to capture ActivityThread's handler by reflection;
 * residentLoopMonitor then starts a background handler that calls doForceSchedule every poll
 * interval. doForceSchedule captures the main MessageQueue on first use, walks its linked list
 * under the queue's own lock, reposts a copy of the first overdue match at the front, and reports
 * the move on the background thread. A reflection failure while capturing the handler, the queue
 * or the head field sets scheduleOpt to false, which stops further promotion.
 */
package com.ss.android.article.news.launch

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.util.Log
import com.bytedance.article.common.monitor.TLog
import com.bytedance.crash.runtime.NpthHandlerThread
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.IApmAgent
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.article.news.launch.boost.utils.HackHelperWrapper
import com.ss.android.common.lib.AppLogNewUtils
import java.lang.reflect.Modifier
import org.json.JSONObject

object LooperScheduleOpt {
    /**
     * What code of the self-rescheduling poll message that drives each scheduling pass.
     */
    private const val MSG_WHAT_POLL_CHECK = 0x1000
    private const val MONITOR_DELAY_LOOPER_MSG_SCHEDULE = "tt_delay_looper_msg_schedule_opt"
    @JvmStatic
    var TAG = "LaunchMonitor"
        private set
    @JvmStatic
    val DEBUG = isTestChannel()
    /**
     * Message what codes eligible for promotion; msgType names them as service operations, and
     * RECEIVER (113) is not among them.
     */
    private val targetCollect = intArrayOf(114, 115, 121, 116, 122, 123)
    /**
     * Poll period: 100 ms on test channels, 3000 ms otherwise.
     */
    internal val POLL_CHECK_INTERVAL = if (DEBUG) 100L else 3000L
    /**
     * Age a message's when must exceed before it is promoted: 1000 ms on test channels, 5000 ms
     * otherwise.
     */
    private val OPT_DELAY_SERVICE_SCHEDULE_TIME = if (DEBUG) 1000L else 5000L
    @JvmStatic
    var scheduleOpt = true
    /**
     * Set by residentLoopMonitor so that repeated calls do not start a second poll loop.
     */
    @Volatile
    private var isStart = false

    private var sScheduleCount = 0

    /**
     * Handler on NpthHandlerThread's default thread; it is null when that thread has no looper,
     * and then polling and reporting silently do nothing.
     */
    private val residentHandler: Handler? by lazy(LazyThreadSafetyMode.NONE) {
        NpthHandlerThread.getDefaultHandler().run {
            val defaultLooper = this.thread?.looper ?: return@lazy null
            return@lazy object : Handler(defaultLooper) {
                override fun handleMessage(msg: Message) {
                    // Each poll message runs one scheduling pass and then queues the next poll, so
                    // once started the loop keeps going; other what codes are ignored.
                    if (msg.what == MSG_WHAT_POLL_CHECK) {
                        doForceSchedule()
                        residentHandler?.sendEmptyMessageDelayed(MSG_WHAT_POLL_CHECK, POLL_CHECK_INTERVAL)
                    }
                }
            }
        }
    }

    private const val MSG_TYPE_BROADCAST = "broadcast"
    private const val MSG_TYPE_UNKNOW = "unknow"
    /**
     * Class-name prefixes of the runnables that deliver broadcasts to registered receivers, in
     * named-class and lambda form; startsWith is used because the lambda form's name continues
     * past the prefix.
     */
    private val broadCastNameMatcher = arrayOf("android.app.LoadedApk\$ReceiverDispatcher\$Args",
            "android.app.-\$\$Lambda\$LoadedApk\$ReceiverDispatcher\$Args\$")

    /**
     * Labels a message for the report: known codes map to names; otherwise a callback whose class
     * matches a broadcast prefix gives "broadcast", and anything else gives "unknow".
     */
    private fun msgType(msg : Message):String{
        return when(msg.what){
            114-> "CREATE_SERVICE"
            115-> "SERVICE_ARGS"
            121-> "BIND_SERVICE"
            116-> "STOP_SERVICE"
            122-> "UNBIND_SERVICE"
            123-> "DUMP_SERVICE"
            113-> "RECEIVER"
            else-> if(msg.callback != null && broadCastNameMatcher.any { msg.callback.javaClass.name.startsWith(it) }) "broadcast" else "unknow"
        }
    }

    /**
     * True only for the three local channel names, and false if fetching the common context fails.
     * DEBUG reads this once when the object initialises, so the channel must be available before
     * first use.
     */
    @JvmStatic
    fun isTestChannel(): Boolean {
        return try {
            val appContext = ServiceManager.getService(AppCommonContext::class.java)
            val channel = appContext.channel
            "local_test" == channel || "local_dev" == channel || "local_opt_dev" == channel
        } catch (e: Exception) {
            false
        }
    }



    /**
     * Promotion runs only while LaunchMonitor reports a splash first activity and its
     * service-scheduling switch is on, and no reflection step has cleared scheduleOpt.
     */
    private fun shouldForceSchedule(): Boolean {
        return LaunchMonitor.mFirstActivityIsSplashActivity
                && LaunchMonitor.shouldOptServiceSchedule() && scheduleOpt
    }

    /**
     * Three-way verdict used as findMatchMessage's predicate: true promotes this message, false
     * keeps scanning, and null stops the whole search. With the release delay of 5000 ms, a
     * component message with when 10000 seen at uptime 16000 is 6000 ms old and returns true; at
     * 13000 it is 3000 ms old and returns null; at exactly 15000 it returns false.
     */
    @JvmStatic
    private fun shouldMessageOpt(rawMsg: Message): Boolean? {
        val nowTimeMills = SystemClock.uptimeMillis()
        // The queue is sorted by when, so once a message is younger than the threshold every later
        // one is too, which is why this ends the search instead of skipping.
        val msgInValid = rawMsg.`when` > 0 && nowTimeMills - rawMsg.`when` < OPT_DELAY_SERVICE_SCHEDULE_TIME

        if (msgInValid) // 无效的消息
            return null
        // A when of 0 marks a message put at the front of the queue, such as a copy promoted by an
        // earlier pass; stopping here keeps a new promotion from jumping ahead of one still
        // waiting to run.
        val invalidComponentMsg = rawMsg.`when` == 0L && isComponentMsg(rawMsg)
        if (invalidComponentMsg) // 无效的组件消息
            return null
        val validComponentMsg = rawMsg.`when` > 0 && nowTimeMills - rawMsg.`when` > OPT_DELAY_SERVICE_SCHEDULE_TIME && isComponentMsg(rawMsg)
        // 有效的组件消息
        if (validComponentMsg)
            return true

        // Messages of other types, and component messages exactly at the threshold, are passed
        // over.
        return false
    }

    private fun isComponentMsg(rawMsg: Message): Boolean {
        return targetCollect.contains(rawMsg.what)
    }
    private fun isBroadcast(rawMsg: Message):Boolean{
        return rawMsg.callback!= null &&  broadCastNameMatcher.any { rawMsg.callback.javaClass.name.startsWith(it) }
    }

    private fun isShouldScheduleMsgType(rawMsg: Message): Boolean{
        return targetCollect.contains(rawMsg.what)
    }

    /**
     * Starts the poll loop once and does nothing when scheduling is disabled or the loop already
     * runs; the first check happens one interval after the call.
     */
    @JvmStatic
    @SuppressLint("HandlerLeak")
    fun residentLoopMonitor() {
        if (!scheduleOpt || isStart) return

        if (DEBUG) {
            iLogD { json ->
                json.put("info", "start residentLoopMonitor")
            }
        }
        isStart = true
        residentHandler?.sendEmptyMessageDelayed(MSG_WHAT_POLL_CHECK, POLL_CHECK_INTERVAL)
    }

    /**
     * Runs one pass: finds the earliest overdue component message for the ActivityThread handler,
     * replaces it with a copy at the queue front and queues a report. Nothing happens until
     * hookActivityThreadHandler has captured the handler.
     */
    @JvmStatic
    fun doForceSchedule() {
        if(!shouldForceSchedule())
            return
        val mainHandler = mHandler ?: return
        // Captures the queue on the first pass; if that fails, scheduleOpt is cleared and the next
        // line returns.
        if (mQueue == null)
            hookMainMessageQueue(mainHandler)
        val mainQueue = mQueue ?: return
        val curMills = SystemClock.uptimeMillis()
        val state: MessageState
        val action: Int
        val msgType: String
        // MessageQueue guards its list with its own monitor, so holding it keeps the list still
        // while it is walked and edited; the removal and re-send below take the same reentrant
        // lock from this thread.
        synchronized(mainQueue) {
            state = findMatchMessage(mainHandler) {
                shouldMessageOpt(it)
            } ?: return
            val message = state.message
            action = message.what
            // A message without obj is left alone, since removeMessages with a null obj would
            // match every message of that what.
            val obj = message.obj ?: return
            if (!mainHandler.hasMessages(action, obj))
                return
            // 复制消息，移除原消息后把副本插到队首
            val tempMessage = Message.obtain(message)
            // Removes every pending message of this handler with the same what and obj; the copy
            // is then queued with when 0 at the head.
            mainHandler.removeMessages(action, obj)
            mainHandler.sendMessageAtFrontOfQueue(tempMessage)
            msgType = msgType(tempMessage)
        }
        // The count is read before it is incremented, so the first report carries 0.
        monitorSchedule(mainHandler,
                action,
                msgType,
                state.index,
                curMills,
                state.rawWhen,
                sScheduleCount++)

    }

    /**
     * Runs the report on the background handler thread. State is 1 in release builds and 0 on test
     * channels; scheduleDelay is how long the message had been due, e.g. when 10000 promoted at
     * uptime 16000 reports 6000.
     */
    @JvmStatic
    private fun monitorSchedule(handler: Handler,
                                action: Int,
                                type:String,
                                index: Int,
                                nowUpTimeMills: Long,
                                rawWhen: Long,
                                scheduleCount: Int) {

        residentHandler?.post {
            iMonitor(MONITOR_DELAY_LOOPER_MSG_SCHEDULE, if (!DEBUG) 1 else 0) { json ->
                json.put("msgWhat", action)
                json.put("msgWhen", rawWhen)
                json.put("msgType", type)
                json.put("indexInQueue", index)
                json.put("scheduleDelay", (nowUpTimeMills - rawWhen))
                json.put("intervalCheck", POLL_CHECK_INTERVAL)
                json.put("scheduleCount", scheduleCount)
                // Only on test channels is the what code turned into a field name through
                // reflection.
                if (DEBUG) {
                    json.put("info", "trySendMsgFront")
                    json.put("action", msgWhat2String(handler, action))
                }
            }
        }
    }

    /**
     * Cache from what value to field name built by msgWhat2String; sHasMsg records that the build
     * was tried, so it happens at most once.
     */
    private var keyMap: MutableMap<Int, String>? = null
    private var sHasMsg = false
    /**
     * index is the 1-based position in the whole queue, counting other handlers' messages;
     * collectUpTimeMills is when the match was found and rawWhen is the message's original due
     * time.
     */
    data class MessageState(val message: Message,
                            val index: Int,
                            val collectUpTimeMills: Long,
                            val rawWhen: Long)

    /**
     * Walks the queue from its head and returns the first message targeting handler for which
     * findAction returns true; a null verdict or an unreadable head ends the search with null. For
     * example, a queue of [other handler's message, match] gives index 2.
     */
    @JvmStatic
    fun findMatchMessage(handler: Handler?, findAction: (Message) -> Boolean?): MessageState? {
        if (handler == null)
            return null
        val queue = hookMainMessageQueue(handler) ?: return null
        synchronized(queue) {
            var message: Message? = getMessageObject(queue)
                    ?: return null
            var index = 0
            while (message != null) {
                index++
                if (message!!.target == handler) {
                    val shouldOpt = findAction(message!!)
                            ?: return null
                    if (shouldOpt)
                        // rawWhen is taken here, before promotion gives the copy a when of 0.
                        return MessageState(message!!, index, SystemClock.uptimeMillis(), message!!.`when`)
                }
                message = getNextMessage(message!!)
            }
        }
        return null
    }

    /**
     * Turns a what code into the name of a static final int field declared on the handler's class.
     * Fields with values of 0 or less are skipped, the last field read wins when two share a
     * value, and a missing or failing lookup gives "unknow". The map is built once, from whichever
     * handler is passed on the first call.
     */
    @JvmStatic
    fun msgWhat2String(handler: Handler?, what: Int): String {
        handler ?: return "unknow"
        return try {
            if (keyMap == null) {
                if (sHasMsg)
                    return "unknow"
                sHasMsg = true
                keyMap = mutableMapOf()
                handler.javaClass.declaredFields.filter {
                    Modifier.isStatic(it.modifiers) && it.type == Integer.TYPE && Modifier.isFinal(it.modifiers)
                }.filter { field ->
                    val key = field.getInt(null)
                    key > 0
                }.forEach { field ->
                    keyMap!![field.getInt(null)] = field.name
                }
            }
            keyMap?.get(what)
        } catch (ignore: Throwable) {
            null
        } ?: "unknow"
    }

    // 主线程handler
    private var mHandler: Handler? = null
    @JvmStatic
    fun getActivityHHandler() = mHandler

    /**
     * Gets the current ActivityThread through currentActivityThread and reads its private mH
     * handler; the result is cached for later calls. Failure logs, clears scheduleOpt and returns
     * null.
     */
    @JvmStatic
    fun hookActivityThreadHandler(): Handler? {
        if (mHandler == null) {
            try {
                val cActivityThread = Class.forName("android.app.ActivityThread")
                var method = cActivityThread.getDeclaredMethod("currentActivityThread")
                method.isAccessible = true
                val activityThread = method.invoke(null)
                val field = cActivityThread.getDeclaredField("mH")
                field.isAccessible = true
                mHandler = field.get(activityThread) as Handler
                if (DEBUG)
                    TLog.i(TAG, "[hookActivityThreadHandler] success get ActivityThread mHandler:$mHandler")
            } catch (e: Exception) {
                TLog.e(TAG, "[hookActivityThreadHandler] ERROR. ", e)
                scheduleOpt = false
            }
        }
        return mHandler
    }

    // 主线程消息队列
    private var mQueue: MessageQueue? = null
    /**
     * Reads Handler's private mQueue from the given handler on the first successful call and
     * caches it; after that the argument is only null-checked and the cached queue is returned for
     * any handler.
     */
    @JvmStatic
    fun hookMainMessageQueue(handler: Handler?): MessageQueue? {
        handler ?: return null
        if (mQueue == null) {
            try {
                mQueue = HackHelperWrapper.getField(Handler::class.java, "mQueue").let {
                    it.isAccessible = true
                    it.get(handler)
                } as MessageQueue
                if (DEBUG)
                    TLog.i(TAG, "[hookMainMessageQueue] success get mQueue:$mQueue")
            } catch (e: Exception) {
                TLog.e(TAG, "[hookMainMessageQueue] ERROR. ", e)
                scheduleOpt = false
            }
        }
        return mQueue
    }

    private var mMessagesField: java.lang.reflect.Field? = null
    /**
     * Returns the queue's head message through the private mMessages field, caching the reflected
     * field after the first lookup. A failed first lookup clears scheduleOpt; later read failures
     * are only logged and give null.
     */
    @JvmStatic
    fun getMessageObject(queue: MessageQueue): Message? {
        var message: Message? = null

        if (mMessagesField == null) {
            try {
                mMessagesField = HackHelperWrapper.getField(Class.forName("android.os.MessageQueue"), "mMessages")
                mMessagesField!!.isAccessible = true
                message = mMessagesField!!.get(queue) as? Message

            } catch (e: Exception) {
                TLog.e(TAG, "[getMessageObject] ERROR. ", e)
                scheduleOpt = false
            }
        } else {
            try {
                message = mMessagesField!!.get(queue) as Message
            } catch (e: Exception) {
                TLog.e(TAG, "[getMessageObject] ERROR. ", e)
            }
        }
        return message
    }

    /**
     * Returns the first queued message for handler with the given what and, when obj is non-null,
     * the very same obj instance (identity, not equals); null if there is none or the queue cannot
     * be read.
     */
    @JvmStatic
    fun checkActivityScheduleMessage(handler: Handler?, msgWhat: Int, obj: Any?): Message? {
        handler ?: return null
        val queue = hookMainMessageQueue(handler)
                ?: return null
        var message: Message? = getMessageObject(queue)
                ?: return null
        synchronized(queue) {
            while (message != null) {
                if (message!!.target == handler && message!!.what == msgWhat
                        && (obj == null || message!!.obj === obj)) {
                    if (DEBUG)
                        TLog.i(TAG, "success get and return message:" + message)
                    return message
                }
                message = getNextMessage(message!!)
            }
            return null
        }
    }

    // msg#field: next
    private var mNextMessageField: java.lang.reflect.Field? = null
    /**
     * Follows Message's private next link, caching the reflected field after the first lookup;
     * errors are logged and give null, which ends the callers' walks.
     */
    @JvmStatic
    fun getNextMessage(msg: Message): Message? {
        var nextMsg: Message? = null
        if (mNextMessageField == null) {
            try {
                mNextMessageField = HackHelperWrapper.getField(Class.forName("android.os.Message"), "next")
                mNextMessageField!!.isAccessible = true
                nextMsg = mNextMessageField!!.get(msg) as Message
                if (DEBUG)
                    TLog.i(TAG, "[getNextMessage] success get next msg :$nextMsg")

            } catch (e: Exception) {
                TLog.e(TAG, "[getNextMessage] ERROR. ", e)
            }
        } else {
            try {
                nextMsg = mNextMessageField?.get(msg) as? Message
            } catch (e: Exception) {
                TLog.e(TAG, "[getNextMessage] ERROR. ", e)
            }
        }

        return nextMsg
    }

    /**
     * Fills a JSON object through block and reports it under service. On test channels it is
     * logged and sent as an event named with a "_monitor_" prefix; otherwise it is written to TLog
     * and passed to the APM agent if that service exists. Any exception is swallowed.
     */
    @JvmStatic
    private fun iMonitor(service: String, state: Int, block: (JSONObject) -> Unit) {
        try {

            val json = JSONObject()
            block(json)

            if (DEBUG) {
                json.put("_service_state", state)
                iLogD { json2 ->
                    json2.fill(json)
                }
                AppLogNewUtils.onEventV3("_monitor_" + service, json)
                if ("default" == "opt") {
                    ServiceManager.getService(IApmAgent::class.java)?.monitorStatusAndDuration(service, state, json, null)
                }
            } else {
                TLog.json(5, TAG, TLog.JsonFormat(json))
                ServiceManager.getService(IApmAgent::class.java)?.monitorStatusAndDuration(service, state, json, null)
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Logs at debug level, with indent 1, a JSON object filled through a TLog.JsonFormat wrapper;
     * does nothing outside test channels and swallows errors.
     */
    fun iLogD(format: (TLog.JsonFormat) -> Unit) {
        if (DEBUG) {
            try {
                val json = JSONObject().apply {
                    format.invoke(TLog.JsonFormat(this))
                }
                Log.d(TAG, json.toString(1))
            } catch (e: Exception) {

            }
        }
    }

    private fun iLogW(format: (TLog.JsonFormat) -> Unit) {
        try {
            TLog.json(5, TAG, TLog.JsonFormat().apply {
                format.invoke(this)
            })
        } catch (e: Exception) {

        }
    }
}
