// Stand-in for the night-mode SDK's bus event: night mode was switched on or off.
package com.ss.android.night;

public class NightModeChangedEvent {
    public final boolean isNightMode;

    public NightModeChangedEvent(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }
}
