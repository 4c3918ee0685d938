/*
 * Carries one flag, fixed at construction, telling whether the open-app dialog is shown.
 */
package com.ss.android.ad.immersevideo;

public class OpenAppDialogEvent {
    private boolean isShow;
    
    public OpenAppDialogEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
