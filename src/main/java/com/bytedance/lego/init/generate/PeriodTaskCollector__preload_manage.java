/*
 * Implements IPeriodTaskCollector with an empty body, so this module adds no period tasks to the
 * list.
 */
package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IPeriodTaskCollector;
import com.bytedance.lego.init.model.PeriodTaskInfo;

import java.util.List;

public class PeriodTaskCollector__preload_manage implements IPeriodTaskCollector{
    @Override
    public void collectPeriodTask(List<PeriodTaskInfo> list) {
    }
}
