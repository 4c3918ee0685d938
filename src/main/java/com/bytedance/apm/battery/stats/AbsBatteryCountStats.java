/*
 * Counts one-shot events of a single type. Each start writes one timestamped BatteryLogEntity
 * tagged with the current foreground flag, which onFront and onBack keep up to date. computeCount
 * later tallies the stored entries of that type into foreground and background counts.
 */
package com.bytedance.apm.battery.stats;

import android.text.TextUtils;

import com.bytedance.apm.battery.internal.BatteryDataManager;
import com.bytedance.apm.entity.BatteryLogEntity;
import com.bytedance.apm.util.Pair;

import java.util.List;

public abstract class AbsBatteryCountStats implements IBatteryStats {
    private String type;
    private boolean isFront = false;

    public AbsBatteryCountStats(String type) {
        this.type = type;
    }

    private void record() {
        long currentTimeMillis = System.currentTimeMillis();
        // The final true marks every entry as in use, since a count event writes no matching
        // closing record from stop.
        BatteryLogEntity entity = new BatteryLogEntity(isFront, currentTimeMillis, type, true);
        BatteryDataManager.getInstance().record(entity);
    }

    /**
     * one-pulse mode, only one record
     */
    @Override
    public void start(String eventId) {
        record();
    }

    @Override
    public void stop(String eventId) {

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

    }

    /**
     * Walks the inclusive index range start..end and skips entries of other types. Each remaining
     * entry adds one to front or back by its own flag, and entries that are neither are passed
     * over. Returns (front, back), and an empty range gives (0, 0).
     */
    public Pair<Long, Long> computeCount(List<BatteryLogEntity> entries, int start, int end) {
        long front = 0;
        long back = 0;
        String lastStartUuid = null;
        int i = start;
        while (i <= end) {
            BatteryLogEntity entry = entries.get(i);
            if (!TextUtils.equals(type, entry.type)) {
                i++;
                continue;
            }
            String startUuid = entry.getStartUuid();
            if (lastStartUuid != null && !TextUtils.equals(lastStartUuid, startUuid)) {

            }

            if (entry.isFront()) {
                ++front;
                lastStartUuid = startUuid;
            } else if (entry.isBack()) {
                ++back;
                lastStartUuid = startUuid;
            } else {
                lastStartUuid = startUuid;
            }
            ++i;
        }
        return new Pair<>(front, back);
    }
}
