/*
 * Event asking account screens to finish. Each constructor sets withAnimation plus at most one of
 * forceFinish or mForceBindMobile; the others keep false or 0.
 */
package com.ss.android.account.bus.event;

public class AccountFinishEvent {
    public boolean withAnimation;
    public boolean forceFinish;

    public int mForceBindMobile = 0;

    public AccountFinishEvent(boolean withAnimation) {
        this.withAnimation = withAnimation;
    }

    public AccountFinishEvent(boolean withAnimation, boolean forceFinish) {
        this.withAnimation = withAnimation;
        this.forceFinish = forceFinish;
    }

    public AccountFinishEvent(boolean withAnimation, int forceBindMobile) {
        this.withAnimation = withAnimation;
        this.mForceBindMobile = forceBindMobile;
    }
}
