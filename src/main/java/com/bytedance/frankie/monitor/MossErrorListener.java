package com.bytedance.frankie.monitor;

/**
 * a listener for moss error
 */

public interface MossErrorListener {
    void getErrorInfo(MossErrorInfo mossErrorInfo);
}
