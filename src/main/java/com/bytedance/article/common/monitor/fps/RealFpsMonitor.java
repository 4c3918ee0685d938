/*
 * Wraps an FpsTracer built for one type and registers itself as both its FPS and per-frame
 * callback. Start and stop go straight to the tracer. Each FPS result is acted on only in the
 * debug channel, where it is logged as JSON and then reported as a duration metric under the same
 * type.
 */
package com.bytedance.article.common.monitor.fps;

import android.content.Context;

import com.bytedance.apm.trace.fps.FpsTracer;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.article.common.utils.THubLogger;
import com.bytedance.framwork.core.monitor.MonitorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RealFpsMonitor implements FpsMonitor, FpsTracer.IFPSCallBack, FpsTracer.IFrameCallBack {

    private FpsTracer mMonitorFPS;
    private final String mType;

    protected final boolean mDebug;

    public RealFpsMonitor(Context context, String type) {
        mMonitorFPS = new FpsTracer(type);
        mType = type;

        // Registration happens in the constructor, so results reach fpsCallBack on every run
        // without further setup.
        mMonitorFPS.setIFPSCallBack(this);
        mMonitorFPS.setIFrameCallBack(this);

        mDebug = DebugUtils.isDebugChannel(context);
    }

    protected boolean isRecordingFps() {
        return mMonitorFPS.getMonitorFPSStatus();
    }

    @Override
    public void start() {
        mMonitorFPS.start();
    }

    @Override
    public void stop() {
        mMonitorFPS.stop();
    }

    @Override
    public void fpsCallBack(double fps) {
        // The debug flag is fixed at construction; outside the debug channel, measured values are
        // dropped here.
        if (mDebug) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("where", mType);
                jsonObject.put("value", fps);
                THubLogger.log("fps", "1", jsonObject);
            } catch (JSONException e) { }

            // The value is truncated to an int, so 58.9 fps is reported as 58.
            monitorDurationInDebug((int) fps);
        }
    }

    public void monitorDurationInDebug(int fps) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("fps", fps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorUtils.monitorDuration(mType, filter, null);
    }

    /**
     * Per-frame timings are received but not used; only aggregated FPS results are acted on.
     */
    @Override
    public void onFrame(long timeMs) {
        // do nothing
    }
}
