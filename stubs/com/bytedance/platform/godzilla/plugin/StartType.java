// Stand-in for the crash-protection SDK's start moments: the plugins start at once, or once the
// app's exception handlers are registered.
package com.bytedance.platform.godzilla.plugin;

public enum StartType {
    IMMEDIATE,
    REGISTER_EXCEPTION
}
