/*
 * Runs a self-rescheduling poll for the enclosing t on message 0. Each pass checks whether to
 * stop, calls G() and H(), times how long H() stays true, then either calls MZMonitor.sendRequest
 * once or re-queues message 0 on f 100 ms later.
 */
package com.tordevel.mzmonitor;

import android.os.Handler;
import android.os.Message;

class MZViewability$1 extends Handler {
    final t this$0;

    MZViewability$1(t viewability) {
        this.this$0 = viewability;
    }

    // Polls every 100 ms; sends the request once the view has stayed viewable long enough.
    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 0) {
            this.this$0.f.removeMessages(0);
            // Polling ends without sending when s.C() passes aG by more than 300, or when aJ is no
            // longer in t.aL.
            if (s.C() > this.this$0.aG + 300L || !t.aL.contains(this.this$0.aJ)) {
                t.aL.removeElement(this.this$0.aJ);
                return;
            }

            this.this$0.G();
            if(this.this$0.H()) {
                if(this.this$0.aH != 0L) {
                    this.this$0.aE = System.currentTimeMillis() - this.this$0.aH;
                    // Example: with aH set at 1000 and a check at 1600, aE is 600; with aI at 500,
                    // the request is sent.
                    if (this.this$0.aE >= this.this$0.aI) {
                        t.aL.removeElement(this.this$0.aJ);
                        MZMonitor.sendRequest(this.this$0.a, this.this$0.av);
                        return;
                    }
                } else {
                    this.this$0.aH = System.currentTimeMillis();
                }
            } else {
                // A false H() resets both values, so the timed span must restart from zero.
                this.this$0.aH = 0L;
                this.this$0.aE = 0L;
            }

            this.this$0.f.sendEmptyMessageDelayed(0, 100L);
        }

    }
}
