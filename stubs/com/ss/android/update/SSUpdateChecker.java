// Stand-in for the update SDK's checker: no update server exists here, so it is never checking.
package com.ss.android.update;

public class SSUpdateChecker implements UpdateCheckerService {
    @Override
    public boolean isChecking() {
        return false;
    }
}
