/*
 * Lets a view list the event names it handles and receive their parsed info and an executor.
 */
package com.ss.android.vangogh.bridge;

import java.util.List;

public interface ISupportCustomEventView {

    void parseEvent(ViewEventInfo viewEventInfo, String eventName);

    void setEventExecutor(IEventExecutor executor);

    List<String> getSupportEventName();

}
