/*
 * Read by ADDebugGroupView.bindGroup; a null or empty items list yields only the title.
 */
package com.bytedance.debugtools.model;

import java.util.ArrayList;

/**
 * 调试页面数据模型，每个模型对应一组，可包含多条调试数据
 */
public class DebugGroupData {
    public String title;
    public ArrayList<DebugItemData> items;
}
