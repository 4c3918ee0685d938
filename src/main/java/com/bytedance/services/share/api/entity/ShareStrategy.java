/*
 * Lists the ways a share can be sent, each tied to an integer id. The public int constants repeat
 * those ids so getStrategyById can switch on them.
 */
package com.bytedance.services.share.api.entity;

public enum ShareStrategy {
    NORMAL(0), SHARE_WITH_OTHER_KEY(1), SHARE_WITH_COMPONENT(2), SHARE_WITH_TOKEN(3), SHARE_WITH_COMPONET_OPTIMIZE(4);

    /**
     * These values must match the constructor arguments above, or the round trip through getType
     * and getStrategyById breaks.
     */
    public static final int NORMAL_SHARE = 0;
    public static final int OTHER_APP_SHARE = 1;
    public static final int SYSTEM = 2;
    public static final int SYSTEM_OPTIMIZE = 4;
    public static final int TOKEN = 3;

    private final int mStrategy;
    ShareStrategy(int shareStrategy) {
        mStrategy = shareStrategy;
    }

    /**
     * For each of the five ids 0 to 4, getStrategyById(s.getType()) returns s. Any other id, such
     * as 7 or -1, falls back to NORMAL.
     */
    public static ShareStrategy getStrategyById(int id) {
        switch (id) {
            case NORMAL_SHARE:
                return NORMAL;
            case OTHER_APP_SHARE:
                return SHARE_WITH_OTHER_KEY;
            case SYSTEM:
                return SHARE_WITH_COMPONENT;
            case TOKEN:
                return SHARE_WITH_TOKEN;
            case SYSTEM_OPTIMIZE:
                return SHARE_WITH_COMPONET_OPTIMIZE;
        }
        return NORMAL;
    }

    public int getType() {
        return mStrategy;
    }

}
