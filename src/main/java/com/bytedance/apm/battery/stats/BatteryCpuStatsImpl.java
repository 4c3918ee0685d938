/*
 * Reports the app's CPU active time in milliseconds for foreground and background. getCurrentValue
 * converts the cumulative jiffy counter to ms. compute walks stored cpu entries, takes differences
 * of their accumulation values between state switches and writes the totals into the
 * BatteryStatsRet.
 */
package com.bytedance.apm.battery.stats;

import android.text.TextUtils;

import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.apm.entity.BatteryLogEntity;
import com.bytedance.apm.util.CommonMonitorUtil;
import com.bytedance.apm.util.Pair;

import java.util.List;

/**
 * 对cpu耗时的采集，需要采用累计值差值的形式去获得具体时间段的cpu时间，
 * 同时也要对前后台的时间区域进行区分
 */
public class BatteryCpuStatsImpl extends AbsBatteryValueStats {
    private static long sJiffyHz;

    public BatteryCpuStatsImpl() {
        super("cpu_active_time");
    }

    /**
     * 返回的cpu使用时间的单位ms
     */
    @Override
    protected long getCurrentValue() {
        long currCpuTime = CommonMonitorUtil.getAppCpuActiveTime();
        // Integer division runs first: 1000 / 100 gives 10 ms per jiffy, so 250 jiffies become
        // 2500 ms. A counter of zero or below reads as 0.
        return currCpuTime > 0 ? 1000 / getJiffyHz() * currCpuTime : 0L;
    }

    @Override
    public void compute(BatteryStatsRet ret, List<BatteryLogEntity> sortedDbEntries, int start, int end) {
        Pair<Long, Long> cpuMsPair = computeValue(ret, sortedDbEntries, start, end);
        ret.setFrontCpuMs(cpuMsPair.first);
        ret.setBackCpuMs(cpuMsPair.second);
    }

    /**
     * @return: front, back
     */
    private Pair<Long, Long> computeValue(BatteryStatsRet result, List<BatteryLogEntity> sortedDbEntries, int start, int end) {
        long front = 0;
        long back = 0;
        long backStart = 0;
        long frontEnd = 0;
        long frontStart = 0;
        String lastStartUuid = null;
        String type = getType();
        int i = start;
        int backStartReaIndex = 0;
        while (i <= end) {
            BatteryLogEntity entry = sortedDbEntries.get(i);
            // Entries of other types and entries with negative accumulation are skipped.
            if (!TextUtils.equals(type, entry.type) || entry.getAccumulation() < 0) {
                i++;
                continue;
            }
            String startUuid = entry.getStartUuid();
            // On a new start uuid, an open back span is closed at the last back entry of the
            // previous session and all markers reset, so values from different sessions are never
            // subtracted.
            if (lastStartUuid != null && !TextUtils.equals(lastStartUuid, startUuid)) {
                if (backStart > 0) {
                    back += sortedDbEntries.get(backStartReaIndex).getAccumulation() - backStart;
                }
                backStart = 0;
                frontStart = 0;
                frontEnd = 0;
            }
            if (entry.isBack()) {
                if (backStart == 0) {
                    backStart = entry.getAccumulation();
                    if (frontStart > 0) {
                        long bf = backStart - frontStart;
                        if (bf > 0) {
                            front += bf;
                            frontStart = 0;
                        }

                    }
                }
                lastStartUuid = startUuid;
                // Points at the latest back entry, which is used to close an open back span.
                backStartReaIndex = i;
            } else if (entry.isFront() && backStart > 0 && frontEnd == 0) {
                frontEnd = entry.getAccumulation();
                long rear = frontEnd - backStart;
                if (rear > 0) {
                    back += rear;
                    backStart = 0;
                    frontEnd = 0;
                }
                frontStart = entry.getAccumulation();
                lastStartUuid = startUuid;
            } else if (entry.isFront() && backStart == 0 && frontStart == 0) {
                frontStart = entry.getAccumulation();
                lastStartUuid = startUuid;
            } else {
                lastStartUuid = startUuid;
            }
            ++i;
        }

        // A back span still open at the end of the range is closed at its last back entry.
        if (backStart > 0) {
            back += sortedDbEntries.get(backStartReaIndex).getAccumulation() - backStart;
        }
        return new Pair<>(front, back);
    }

    private long getJiffyHz() {
        return 100;
    }

    @Override
    public String getType() {
        return "cpu_active_time";
    }
}
