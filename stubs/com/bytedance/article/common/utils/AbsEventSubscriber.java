// Stand-in for the article SDK's event subscriber base: between register() and unregister() the
// message bus hands its posts to the subclass's @Subscriber methods.
package com.bytedance.article.common.utils;

import com.ss.android.messagebus.BusProvider;

public abstract class AbsEventSubscriber {
    public void register() {
        BusProvider.register(this);
    }

    public void unregister() {
        BusProvider.unregister(this);
    }
}
