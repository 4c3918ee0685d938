// Stand-in for the push SDK's notification groups: counts the notifications shown per group; a
// group gets its summary once the count reaches the threshold.
package com.bytedance.notification.group;

import java.util.HashMap;
import java.util.Map;

public class NotificationGroupStore {
    private static final NotificationGroupStore INSTANCE = new NotificationGroupStore();
    private final Map<String, Integer> counts = new HashMap<>();

    public static NotificationGroupStore getInstance() {
        return INSTANCE;
    }

    public synchronized void recordGroup(String group) {
        counts.merge(group, 1, Integer::sum);
    }

    public synchronized boolean shouldShowSummary(String group, int threshold) {
        return counts.getOrDefault(group, 0) >= Math.max(1, threshold);
    }

    public synchronized void clearGroup(String group) {
        counts.remove(group);
    }
}
