package com.bytedance.debugtools.manager

import android.os.Handler
import android.os.Looper
import com.bytedance.debugtools.callback.UpdateCallback
import com.bytedance.debugtools.model.ADDebugNetModel
import java.util.ArrayList
import java.util.Collections
import java.util.Hashtable

class NetPacketManager {
    companion object {
        /**
         * One shared instance, created under a lock on first access.
         */
        val instance: NetPacketManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NetPacketManager() }
    }

    var requestCount = 0
        private set
    var successCount = 0
        private set
    var errorCount = 0
        private set
    /**
     * Each single call is synchronized. Iteration is not covered by the wrapper's lock.
     */
    private val packets: MutableList<ADDebugNetModel> = Collections.synchronizedList(ArrayList<ADDebugNetModel>())
    private var packetMap = Collections.synchronizedMap(Hashtable<String?, ADDebugNetModel?>())
    private var listeners = Collections.synchronizedList(ArrayList<UpdateCallback?>())
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addListener(callback: UpdateCallback?) {
        listeners.add(callback)
    }

    fun removeListener(callback: UpdateCallback?) {
        listeners.remove(callback)
    }

    /**
     * Returns the live list, not a copy, so later adds and clear() are visible to callers.
     */
    fun getPacketList(): List<ADDebugNetModel> {
        return packets
    }

    /**
     * Records one request and its answer (the network capture calls this, on the request's thread):
     * listed, found by its key, and counted as a success for a 2xx answer, else as an error. The
     * record is made on the main thread, where the screens go through the list.
     */
    fun addPacket(model: ADDebugNetModel) {
        mainHandler.post {
            packets.add(model)
            packetMap[buildKey(model)] = model
            requestCount++
            if ((model.response?.code ?: 0) in 200..299) successCount++ else errorCount++
            notifyListeners()
        }
    }

    fun clear() {
        packets.clear()
        packetMap.clear()
        requestCount = 0
        successCount = 0
        errorCount = 0
        notifyListeners()
    }

    private fun notifyListeners() {
        // Listeners are called later on the main thread, not inside clear().
        mainHandler.post {
            for (callback in listeners) {
                callback!!.onUpdate()
            }
        }
    }

    fun getResponseBytes(): Long {
        var length: Long = 0
        for (packet in packets) {
            length += packet.response?.body?.length() ?: 0L
        }
        return length
    }

    fun getRequestBytes(): Long {
        var length: Long = 0
        for (packet in packets) {
            length += packet.request?.body?.length() ?: 0L
        }
        return length
    }

    fun getAverageLatency(): Long {
        var totalLatency: Long = 0
        var count = 0
        for (packet in packets) {
            val start = packet.request?.date?.time ?: continue
            val end = packet.response?.date?.time ?: continue
            // Example: requests at 100 and 250 ms with responses at 300 and 350 give (200 + 100) /
            // 2 = 150.
            totalLatency += end - start
            count++
        }
        // With no timed request and answer it returns 0 instead of dividing by zero.
        return if (count == 0) {
            0
        } else totalLatency / count
    }

    /**
     * Joins the model's hashCode with the request date. A missing request appends "null".
     */
    fun buildKey(model: ADDebugNetModel): String? {
        return StringBuilder()
            .append(model.hashCode())
            .append(model.request?.date)
            .toString()
    }

    fun getPacket(key: String?): ADDebugNetModel? {
        return packetMap[key]
    }

}
