/*
 * Main-thread Handler that passes each message it handles to every registered callback, in
 * registration order. DownloadStatusSender posts download-state messages to this bus after a
 * delay. Every status message has what 1000, and arg2 holds progress where one is given. Callbacks
 * receive every message the bus handles and must filter it themselves.
 */
package com.ss.android.vangogh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class VanGoghEventBus extends Handler {

    /**
     * An ArrayList, so registering a callback twice makes it run twice for each message.
     */
    private List<VanGoghCallback> mVanGoghCallbacks;

    public VanGoghEventBus(){
        // Bound to the main Looper, so handleMessage and all callbacks run on the main thread,
        // whichever thread sent the message.
        super(Looper.getMainLooper());
        mVanGoghCallbacks = new ArrayList<>();
    }

    /**
     * Each call returns a new sender with its own delay, starting at 100 ms.
     */
    public DownloadStatusSender downloadStatusSender(){
        return new DownloadStatusSender();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A callback must not register or unregister during dispatch, because changing the list
        // during this loop makes the iterator throw ConcurrentModificationException.
        for(VanGoghCallback callback : mVanGoghCallbacks){
            callback.run(msg);
        }
    }

    public void registerVanGoghCallback(VanGoghCallback callback){
        mVanGoghCallbacks.add(callback);
    }

    public void unregisterVanGoghCallback(VanGoghCallback callback){
        // Removes only the first occurrence; a callback that was never registered is ignored.
        mVanGoghCallbacks.remove(callback);
    }

    public interface VanGoghCallback {

        void run(Message message);
    }

    // what = 1000 为下载状态消息，arg1 为具体状态
    public class DownloadStatusSender {
        /**
         * Delay in milliseconds added to every message this sender posts; 0 posts for the next
         * Looper turn.
         */
        private long mMessageDelay = 100;
        public DownloadStatusSender(){
        }

        public void setMessageDelay(long delay){
            // Applies only to messages posted after the change.
            mMessageDelay = delay;
        }

        public void idle(){
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 1001;
            sendMessageDelayed(msg, mMessageDelay);
        }

        public void downloadStart(){
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 1002;
            sendMessageDelayed(msg, mMessageDelay);
        }

        public void downloadActive(int progress){
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 1003;
            // Progress is passed through unchanged in arg2; downloadPaused uses arg2 the same way.
            msg.arg2 = progress;
            sendMessageDelayed(msg, mMessageDelay);
        }

        public void downloadPaused(int progress){
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 1004;
            msg.arg2 = progress;
            sendMessageDelayed(msg, mMessageDelay);
        }

        public void downloadFailed(){
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 1005;
            sendMessageDelayed(msg, mMessageDelay);
        }

        public void installed(){
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 1006;
            sendMessageDelayed(msg, mMessageDelay);
        }

        public void downloadFinished(){
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 1007;
            sendMessageDelayed(msg, mMessageDelay);
        }
    }
}
