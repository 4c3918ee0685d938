// Stand-in for the lego init SDK's task group: a named set of tasks (the registry names "all" and "main").
package com.bytedance.lego.init.model;

import java.util.ArrayList;
import java.util.List;

public class TaskGroup {
    public String name;
    public List<String> taskIds = new ArrayList<>();
}
