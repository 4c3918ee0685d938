// Stand-in for the thread framework's task priorities.
package com.bytedance.frameworks.core.thread;

public class TTPriority {
    public enum Priority {
        NORMAL
    }
}
