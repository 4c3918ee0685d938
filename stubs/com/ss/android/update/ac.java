// Stand-in for the update SDK's local strategy (short name as called).
package com.ss.android.update;

public class ac {
    public boolean wifiOnly;
}
