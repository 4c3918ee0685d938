// Stand-in for the common lib's message-bus event that a dialog was shown or hidden.
package com.ss.android.common.dialog;

public class DialogShowEvent {
    private final boolean show;
    private final Object value;

    public DialogShowEvent(boolean show, Object value) {
        this.show = show;
        this.value = value;
    }

    public boolean isShow() {
        return show;
    }

    public Object getValue() {
        return value;
    }
}
