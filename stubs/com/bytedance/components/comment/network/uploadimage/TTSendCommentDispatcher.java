// Stand-in for the comment SDK's send dispatcher: a worker thread that runs the queued send tasks
// one after another until it is told to quit.
package com.bytedance.components.comment.network.uploadimage;

import java.util.concurrent.BlockingQueue;

public class TTSendCommentDispatcher extends Thread {
    private final BlockingQueue<TTSendCommentTask> mQueue;
    private volatile boolean mQuit;

    public TTSendCommentDispatcher(BlockingQueue<TTSendCommentTask> queue) {
        super("TTSendCommentDispatcher");
        mQueue = queue;
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!mQuit) {
            try {
                mQueue.take().run();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
            }
        }
    }
}
