// Stand-in for the update SDK's download controller (short name as called): O() stops a running
// download; downloads never start here, so there is none to stop.
package com.ss.android.update;

public class ab {
    private static final ab INSTANCE = new ab();

    public static ab a() {
        return INSTANCE;
    }

    public void O() {
    }
}
