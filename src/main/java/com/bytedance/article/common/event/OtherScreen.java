/*
 * Wraps one UIScreen to record a named screen's lifecycle for event logging. Context maps and
 * events gathered before entry are held here. createScreen builds the screen record, enters it
 * with the enter context and replays the queued events. screenDestroyAndLeave sends the leave
 * context and drops the screen. A static weak bridge is told false on each entry and true on leave
 * when back-to-last is enabled. Without a live UIScreen, every event method does nothing.
 */
package com.bytedance.article.common.event;

import com.bytedance.frameworks.core.event.Event;
import com.bytedance.frameworks.core.event.ScreenRecord;
import com.bytedance.frameworks.core.event.UIScreen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class OtherScreen {
    /**
     * Defaults to true, so each leave notifies the bridge unless a caller turns it off.
     */
    private boolean mIsBackToLastScreen = true;

    /**
     * Shared by all instances and held weakly, so the bridge can be collected; every use checks
     * get() for null.
     */
    private static WeakReference<OtherScreen.IScreenBridge> sIScreenBridge;
    private String mScreenName;
    private UIScreen mUIScreen;
    private Map<String, String> mScreenEnterContext;
    private List<Event> mPreListEvent;
    private Map<String, String> mScreenContext;
    private Map<String, String> mScreenLeaveContext;


    /**
     * A null argument is ignored, so once set the bridge cannot be cleared through this method.
     */
    public static void setIScreenBridge(OtherScreen.IScreenBridge iScreenBridge) {
        if(iScreenBridge == null) {
            return;
        }

        sIScreenBridge = new WeakReference(iScreenBridge);
    }

    public OtherScreen(String screenName) {
        this.mScreenEnterContext = new HashMap();
        this.mPreListEvent = new ArrayList();
        this.mScreenContext = new HashMap();
        this.mScreenLeaveContext = new HashMap();
        this.mScreenName = screenName;
    }

    /**
     * Builds and enters a screen when none exists, or when the current one's getScreenStatus() is
     * true. In that second case the old UIScreen is replaced without a screenLeave call. Otherwise
     * the call does nothing.
     */
    public void createScreen() {
        if(this.mUIScreen == null) {
            this.screenCreateAndEnter();
        } else {
            if(this.mUIScreen.getScreenStatus()) {
                this.screenCreateAndEnter();
            }
        }

    }

    /**
     * A hook for subclasses: returning false stops onCreateScreen from creating a UIScreen.
     */
    protected boolean getScreenSwitch() {
        return true;
    }

    /**
     * Returns null for a null or empty name, which leaves the object with no UIScreen, so later
     * events are dropped.
     */
    protected ScreenRecord.Builder createScreenRecordBuilder() {
        ScreenRecord.Builder builder = null;
        String screenName = this.getScreenName();
        if(screenName != null && screenName.length() > 0) {
            builder = new ScreenRecord.Builder();
            builder.setScreenName(screenName);
        }

        return builder;
    }

    /**
     * The pending screen context goes into the record only once a builder exists. Without a name
     * the context stays queued for a later attempt.
     */
    public void onCreateScreen() {
        ScreenRecord.Builder builder = this.createScreenRecordBuilder();
        if(builder != null) {
            Iterator iterator = this.mScreenContext.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                builder.addContext((String)entry.getKey(), (String)entry.getValue());
            }

            // The screen context is cleared even if getScreenSwitch later blocks creation, so that
            // context is lost.
            this.mScreenContext.clear();
        }
        ScreenRecord record = null;
        if (builder != null) {
            record = builder.build();
        }

        // Both a built record and an open switch are needed; otherwise mUIScreen keeps its
        // previous value.
        if (record != null && this.getScreenSwitch()) {
            this.mUIScreen = new UIScreen(record);
            this.mUIScreen.screenInit();
        }
    }

    public String getScreenName() {
        return this.mScreenName;
    }

    /**
     * Events sent before a screen exists are dropped, not queued; use addEventToList to hold them
     * until entry.
     */
    public void onScreenEvent(String label) {
        if (this.mUIScreen != null) {
            Event event = Event.obtain(label);
            this.mUIScreen.screenEvent(event);
        }

    }

    public void onScreenEvent(Event event) {
        if (this.mUIScreen != null) {
            this.mUIScreen.screenEvent(event);
        }
    }

    public void onOtherEvent(String content) {
        if (this.mUIScreen != null) {
            this.mUIScreen.screenEvent(Event.obtainOther(content));
        }

    }

    /**
     * Entries are merged into the pending context, and a repeated key replaces the earlier value.
     * A null or empty map changes nothing.
     */
    public void setScreenContext(Map<String, String> context) {
        if(context != null && !context.isEmpty()) {
            Iterator iterator = context.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                this.mScreenContext.put((String)entry.getKey(), (String)entry.getValue());
            }

        }
    }

    /**
     * Queued events are replayed in insertion order on the next entry and then discarded.
     */
    public void addEventToList(Event event) {
        if (this.mPreListEvent != null) {
            this.mPreListEvent.add(event);
        }

    }

    /**
     * Merged like the screen context; each entry uses the map and then clears it.
     */
    public void setEnterContext(Map<String, String> enterContext) {
        if(enterContext != null && !enterContext.isEmpty()) {
            Iterator iterator = enterContext.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                this.mScreenEnterContext.put((String)entry.getKey(), (String)entry.getValue());
            }

        }
    }

    public void setLeaveContext(Map<String, String> leaveContext) {
        if(leaveContext != null && !leaveContext.isEmpty()) {
            Iterator iterator = leaveContext.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                this.mScreenLeaveContext.put((String)entry.getKey(), (String)entry.getValue());
            }

        }
    }

    /**
     * Does nothing if no screen is active. Otherwise it sends the leave context, notifies the
     * bridge, clears the leave context and drops the UIScreen, so a later createScreen builds a
     * fresh one.
     */
    public void screenDestroyAndLeave() {
        if(this.mUIScreen != null) {
            this.mUIScreen.screenLeave(this.mScreenLeaveContext);
            // The bridge gets true only when back-to-last is enabled and the weak reference is
            // still alive.
            if(sIScreenBridge != null && sIScreenBridge.get() != null && this.mIsBackToLastScreen) {
                ((OtherScreen.IScreenBridge)sIScreenBridge.get()).changeScreenStatus(true);
            }

            if(this.mScreenLeaveContext != null) {
                this.mScreenLeaveContext.clear();
            }

            this.mUIScreen = null;
        }

    }

    /**
     * The order matters: create the screen, tell the bridge false, enter with the enter context,
     * then replay the queued events. The replayed events therefore arrive after the entry. If
     * creation failed, nothing is sent and all queues are kept.
     */
    private void screenCreateAndEnter() {
        this.onCreateScreen();
        if(this.mUIScreen != null) {
            if(sIScreenBridge != null && sIScreenBridge.get() != null) {
                ((OtherScreen.IScreenBridge)sIScreenBridge.get()).changeScreenStatus(false);
            }

            this.mUIScreen.screenEnter(this.mScreenEnterContext);
            if(this.mScreenEnterContext != null) {
                this.mScreenEnterContext.clear();
            }

            // The events go to the new screen one by one, then the queue is emptied so they are
            // not sent twice.
            if(this.mPreListEvent != null && !this.mPreListEvent.isEmpty()) {
                Iterator iterator = this.mPreListEvent.iterator();

                while(iterator.hasNext()) {
                    Event event = (Event)iterator.next();
                    this.mUIScreen.screenEvent(event);
                }

                this.mPreListEvent.clear();
            }

        }
    }

    /**
     * false stops screenDestroyAndLeave from telling the bridge true.
     */
    public void setIsBackToLastScreen(boolean isBackToLastScreen) {
        this.mIsBackToLastScreen = isBackToLastScreen;
    }


    /**
     * The callback on a shared bridge: false is passed when this screen enters, and true when it
     * leaves with back-to-last enabled.
     */
    public interface IScreenBridge {
        void changeScreenStatus(boolean status);
    }
}
