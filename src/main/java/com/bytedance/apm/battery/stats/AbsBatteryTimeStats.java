/*
 * Measures how long a resource of one type stays in use, split into foreground and background
 * time. Nested start and stop calls share the inUse counter, so an entry is written only when the
 * counter moves from 0 to 1 or back to 0. While the resource is in use in the background, onTimer
 * adds entries, and onFront and onBack set the flag each entry carries. computeTime later pairs
 * stored entries into spans per start uuid and hands each span to computeDurationOnce, which
 * splits it at a foreground/background switch.
 */
package com.bytedance.apm.battery.stats;

import android.text.TextUtils;

import com.bytedance.apm.battery.internal.BatteryDataManager;
import com.bytedance.apm.entity.BatteryLogEntity;
import com.bytedance.apm.util.Pair;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 针对一些时间功耗类的统计，因为是时间相关的功耗指标，应该考虑前后台的因素。
 */
public abstract class AbsBatteryTimeStats implements IBatteryStats {
    private String type;
    private int inUse = 0;
    private boolean isFront = false;
    /**
     * Event ids of the current users, added on start and removed on stop; empty ids are ignored.
     */
    private Set<String> actionSourceSet = new HashSet<>(4);

    public AbsBatteryTimeStats(String type) {
        this.type = type;
    }

    private void record() {
        long currentTimeMillis = System.currentTimeMillis();
        // The last argument is true while at least one start is unmatched, so the closing entry
        // written when inUse falls to 0 carries false.
        BatteryLogEntity entity = new BatteryLogEntity(isFront, currentTimeMillis, type, inUse > 0);
        BatteryDataManager.getInstance().record(entity);
    }

    @Override
    public void start(String eventId) {
        inUse++;
        if (!TextUtils.isEmpty(eventId)) {
            actionSourceSet.add(eventId);
        }
        if (inUse == 1) {
            record();
        }
    }

    @Override
    public void stop(String eventId) {
        // A stop without a prior start is ignored, which keeps inUse from going negative and
        // avoids a spurious closing entry.
        if (inUse > 0) {
            --inUse;
            if (!TextUtils.isEmpty(eventId)) {
                actionSourceSet.remove(eventId);
            }

            if (inUse == 0) {
                record();
            }
        }
    }

    @Override
    public void onBack() {
        isFront = false;
    }

    @Override
    public void onFront() {
        isFront = true;
    }

    @Override
    public void onTimer() {
        /**
         * 只在start且处于后台的情况下才进行计时
         */
        if (inUse > 0 && !isFront) {
            record();
        }
    }

    /**
     * Scans the inclusive range start..end. An on entry opens a span, a later off entry closes it,
     * and the durations of each closed span are added. Returns (front, back) in the time units of
     * the entries.
     */
    protected Pair<Long, Long> computeTime(List<BatteryLogEntity> entries, int start, int end) {
        long backDuration = 0;
        long frontDuration = 0;
        String lastStatusUuid = null;
        Set<String> startSet = new HashSet<>();
        // 每一个periodStart和periodEnd之间都应该根据前后台切换进行分割
        int periodStart = -1;
        int periodEnd = -1;
        int lastIndex = -1;
        int i = start;
        while (i <= end) {
            BatteryLogEntity log = entries.get(i);
            // 还是检查一下type是否一样
            if (!type.equals(log.type)) {
                i++;
                continue;
            }
            String statusUuid = log.getStartUuid();

            // A new start uuid begins another session, so a span still open is measured up to the
            // last entry of the previous session and the markers are reset.
            if (lastStatusUuid != null && !TextUtils.equals(lastStatusUuid, statusUuid)) {
                if ((periodStart >= 0 && periodEnd == -1)) {
                    Pair<Long, Long> durations = computeDurationOnce(entries, periodStart, lastIndex);
                    frontDuration += durations.first;
                    backDuration += durations.second;
                }

                periodStart = -1;
                periodEnd = -1;
            }

            if (log.isOn()) {
                periodStart = i;
            } else if (log.isOff()) {
                // An off entry counts only after an open span, so an off with no preceding on is
                // ignored.
                if (i > periodStart && periodStart >= 0) {
                    periodEnd = i;
                }
            }

            if (periodStart >= 0 && periodEnd > periodStart) {
                Pair<Long, Long> durations = computeDurationOnce(entries, periodStart, periodEnd);
                frontDuration += durations.first;
                backDuration += durations.second;

                lastStatusUuid = statusUuid;
                periodStart = -1;
                periodEnd = -1;
            } else {
                lastStatusUuid = statusUuid;
            }
            lastIndex = i;
            i++;
        }

        // A span still open at the end of the range is measured up to index end, whose entry is
        // not type-checked here.
        if ((periodStart >= 0 && periodEnd == -1)) {
            Pair<Long, Long> durations = computeDurationOnce(entries, periodStart, end);
            frontDuration += durations.first;
            backDuration += durations.second;
        }

        return new Pair<>(frontDuration, backDuration);
    }

    /**
     * 计算起始事件到结束事件之间的前后台计时，前后台切换时以切换点分割
     *
     * @param entries: 电池使用记录列表
     * @param start    : 两次采样点之间的起始事件
     * @param end      : 两次采样点之间的截面结束时间
     * @return: 截面事件内的前台计时  | 后台计时
     */
    protected Pair<Long, Long> computeDurationOnce(List<BatteryLogEntity> entries, int start, int end) {
        long front = 0;
        long back = 0;
        BatteryLogEntity startEntry = entries.get(start);
        BatteryLogEntity endEntry = entries.get(end);
        // Example: on at front time 1000, a back entry at 2500 and off at back time 4000 give
        // front 1500 and back 1500 through the mixed branch below.
        if (startEntry.isFront() && endEntry.isFront()) {
            front = endEntry.time - startEntry.time;
        } else if (startEntry.isBack() && endEntry.isBack()) {
            back = endEntry.time - startEntry.time;
        } else if (startEntry.isFront() && endEntry.isBack()) {
            // find the pivot
            for (int i = start; i <= end; i++) {
                BatteryLogEntity pivot = entries.get(i);
                if (pivot.isBack()) {
                    front = pivot.time - startEntry.time;
                    back = endEntry.time - pivot.time;
                    break;
                }
            }
        } else if (startEntry.isBack() && endEntry.isFront()) {
            // find the pivot
            for (int i = start; i <= end; i++) {
                BatteryLogEntity pivot = entries.get(i);
                if (pivot.isFront()) {
                    back = pivot.time - startEntry.time;
                    front = endEntry.time - pivot.time;
                    break;
                }
            }
        }
        return new Pair<>(front, back);
    }
}
