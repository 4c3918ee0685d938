/*
 * Records a trace point with its trace name, sub label and event kind, and can be passed across
 * processes as a Parcelable. Time, sequence id, process id and thread details are captured at
 * construction only when PoolUtil.isDebug() is true, while the process name is always captured.
 * The companion acts as the Parcelable creator and also defines the event kinds, their one-letter
 * names and whether each kind is enabled.
 */
package com.bytedance.bdp.appbase.base.bdptask

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.bdp.appbase.BdpBaseApp
import com.bytedance.bdp.bdpbase.util.ProcessUtil
import java.util.concurrent.atomic.AtomicLong

class TracePoint(@JvmField val trace: String, @JvmField val sub: String, @JvmField val event: Int) : Parcelable {

    var time: Long = 0
        private set
    var pointId: Long = 0
        private set
    var pid: Int = 0
        private set
    var pName: String = ""
        private set
    var tid: Int = 0
        private set
    var tName: String = ""
        private set

    init {
        // Outside debug these fields keep their zero or empty defaults, so keys read like R.0.
        if (PoolUtil.isDebug()) {
            time = System.currentTimeMillis()
            // Process-wide counter starting at 1000, so the first debug point gets id 1000.
            pointId = SCH_ID.getAndIncrement()
            pid = android.os.Process.myPid()
            tid = android.os.Process.myTid()
            tName = Thread.currentThread().name
        }
        pName = ProcessUtil.getCurSimpleProcessName(BdpBaseApp.getApplication())
    }

    /**
     * The primary constructor and its init run first, and in debug this still consumes a SCH_ID;
     * the parcel values then overwrite those fields. Reads follow the exact order of
     * writeToParcel, so both must change together.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
        time = parcel.readLong()
        pointId = parcel.readLong()
        pid = parcel.readInt()
        pName = parcel.readString() ?: ""
        tid = parcel.readInt()
        tName = parcel.readString() ?: ""
    }

    /**
     * Only SCH points append the milliseconds since creation, e.g. S.1000#35 for a point created
     * 35 ms earlier.
     */
    fun getEventKey(): String {
        return if (event == SCH) {
            getEventKeyName() + "#" + (System.currentTimeMillis() - time)
        } else getEventKeyName()
    }

    fun getEventKeyName(): String {
        return getEventName(event) + "." + pointId
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(trace)
        parcel.writeString(sub)
        parcel.writeInt(event)
        parcel.writeLong(time)
        parcel.writeLong(pointId)
        parcel.writeInt(pid)
        parcel.writeString(pName)
        parcel.writeInt(tid)
        parcel.writeString(tName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TracePoint> {
        const val RUN = 1
        const val EVE_I = 2
        const val SCH = 3
        const val EVE_D = 4

        val SCH_ID = AtomicLong(1000)

        @JvmStatic
        fun isEnable(event: Int): Boolean {
            return when (event) {
                RUN, EVE_I -> true
                SCH, EVE_D -> PoolUtil.isDebug()
                else -> false
            }
        }

        @JvmStatic
        fun getEventName(event: Int): String {
            return when (event) {
                RUN -> "R"
                EVE_I -> "I"
                SCH -> "S"
                EVE_D -> "D"
                else -> ""
            }
        }

        override fun createFromParcel(parcel: Parcel): TracePoint {
            return TracePoint(parcel)
        }

        override fun newArray(size: Int): Array<TracePoint?> {
            return arrayOfNulls(size)
        }
    }
}
