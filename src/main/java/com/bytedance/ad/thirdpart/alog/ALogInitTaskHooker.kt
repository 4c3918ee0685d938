package com.bytedance.ad.thirdpart.alog

import com.monitor.cloudmessage.a.c
import com.monitor.cloudmessage.a_2
import com.monitor.cloudmessage.entity.ConsumerResult
import com.ss.android.agilelogger.a
import com.ss.android.agilelogger.b
import com.ss.android.init.tasks.ALogInitTaskHook
import org.json.JSONObject

class ALogInitTaskHooker : ALogInitTaskHook {
    override fun after() {
        a_2.a(AlogFileConsumer())
    }

    override fun before(builder: b.a) {

    }

    class AlogFileConsumer : c {
        private var logFiles:List<String>? = null
        override fun a(): ConsumerResult {
            // Reports success only when the last fetch gave at least one file; a null or empty
            // list is reported as a failure with a message.
            return ConsumerResult.a(logFiles?.isNotEmpty() == true, if (logFiles?.isNotEmpty() == true) "" else "alog file not get",null)
        }

        override fun a(startMs: Long, endMs: Long, params: JSONObject): List<String> {
            // An empty or reversed range skips the fetch and returns the list kept from the
            // previous call, or an empty list when none was kept.
            if(startMs < endMs){
                //确保日志刷新
                a.b()
                try {
                    // The one-second pause comes before the files for the range are read; an
                    // interrupt only cuts the wait short.
                    Thread.sleep(1000)
                } catch (e1: InterruptedException) {
                    e1.printStackTrace()
                }
                logFiles =  a.a(startMs, endMs)
            }
            return logFiles ?: emptyList()
        }

    }
}
