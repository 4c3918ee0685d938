/*
 * Implements IDelayTaskCollector with an empty body, so this module adds no delay tasks to the
 * list.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IDelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

public class DelayTaskCollector__launch implements IDelayTaskCollector {
    @Override
    public void collectDelayTask(List<DelayTaskInfo> delayTaskInfos) {
    }
}
