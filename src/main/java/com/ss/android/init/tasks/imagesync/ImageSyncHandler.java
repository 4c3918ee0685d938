/*
 * Singleton that relays image cache hit and eviction events to registered ImageSyncListener
 * objects on its own HandlerThread. Adds, removes and cache events are all posted as messages to
 * one WeakHandler, so handleMsg processes them in posting order on that single thread. The
 * listener container is touched only there. Miss, write, read-exception and clear events are
 * ignored.
 */
package com.ss.android.init.tasks.imagesync;

import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.WeakContainer;
import com.facebook.cache.common.CacheEventListener;
import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheKey;

import java.util.Iterator;

public final class ImageSyncHandler implements WeakHandler.IHandler, CacheEventListener {
    private static ImageSyncHandler instance;
    /**
     * Held in a WeakContainer; handleMsg recreates it if it is ever null before an add or remove.
     */
    private WeakContainer<ImageSyncListener> listeners = new WeakContainer<>();
    private final WeakHandler handler;

    public interface ImageSyncListener {
        void onCacheHit(CacheKey key);

        void onCacheEvicted(CacheKey key);
    }

    private ImageSyncHandler() {
        // The thread is started before getLooper, because getLooper returns null for a thread that
        // is not alive.
        HandlerThread handlerThread = new HandlerThread("Image-Sync-HandlerThread");
        handlerThread.start();
        this.handler = new WeakHandler(handlerThread.getLooper(), this);
    }

    // 1 and 2 add or remove a listener, 3 and 4 forward cache events to the listeners
    @Override
    public void handleMsg(Message message) {
        if (message.what == 1) {
            if (this.listeners == null) {
                this.listeners = new WeakContainer<>();
            }
            // A non-listener obj is ignored, and adding a listener already present does nothing,
            // so repeated adds notify it once.
            if ((message.obj instanceof ImageSyncListener) && !this.listeners.contains((ImageSyncListener) message.obj)) {
                this.listeners.add((ImageSyncListener) message.obj);
            }
        } else if (message.what == 2) {
            if (this.listeners == null) {
                this.listeners = new WeakContainer<>();
            }
            if (message.obj instanceof ImageSyncListener) {
                this.listeners.remove((ImageSyncListener) message.obj);
            }
        } else if (message.what == 3) {
            // A message whose obj is not a CacheKey, including one made from a null event, is
            // dropped; null entries from the iterator are skipped.
            if (this.listeners != null && (message.obj instanceof CacheKey)) {
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ImageSyncListener imageSyncListener = (ImageSyncListener) it.next();
                    if (imageSyncListener != null) {
                        imageSyncListener.onCacheHit((CacheKey) message.obj);
                    }
                }
            }
        } else if (message.what == 4) {
            if (this.listeners != null && (message.obj instanceof CacheKey)) {
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ImageSyncListener imageSyncListener = (ImageSyncListener) it.next();
                    if (imageSyncListener != null) {
                        imageSyncListener.onCacheEvicted((CacheKey) message.obj);
                    }
                }
            }
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls build one instance and start one
     * thread.
     */
    public static synchronized ImageSyncHandler getInstance() {
        if (instance == null) {
            instance = new ImageSyncHandler();
        }
        return instance;
    }

    /**
     * Returns at once and registration takes effect later on the handler thread, so an event
     * posted before this message does not reach the listener.
     */
    public void addListener(ImageSyncListener listener) {
        this.handler.sendMessage(this.handler.obtainMessage(1, listener));
    }

    public void removeListener(ImageSyncListener listener) {
        this.handler.sendMessage(this.handler.obtainMessage(2, listener));
    }

    @Override
    public void onHit(CacheEvent event) {
        // A null event still sends a message, with a null obj that handleMsg discards.
        Message obtainMessage = this.handler.obtainMessage(3, event != null ? event.getCacheKey() : null);
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public void onMiss(CacheEvent event) {
    }

    @Override
    public void onEviction(CacheEvent event) {
        Message obtainMessage = this.handler.obtainMessage(4, event != null ? event.getCacheKey() : null);
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public void onWriteAttempt(CacheEvent event) {
    }

    @Override
    public void onWriteSuccess(CacheEvent event) {
    }

    @Override
    public void onReadException(CacheEvent event) {
    }

    @Override
    public void onWriteException(CacheEvent event) {
    }

    @Override
    public void onCleared() {
    }
}
