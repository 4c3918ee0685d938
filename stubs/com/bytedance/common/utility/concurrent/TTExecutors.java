// Stand-in for the common utility's executors: the normal executor runs background work on the
// ThreadPlus pool (as ExecutorProvider does).
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.Executor;

public class TTExecutors {
    public static Executor getNormalExecutor() {
        return ExecutorProvider.getExecutor();
    }
}
