/*
 * Lets the JS parsers look up a view by its string id.
 */
package com.ss.android.vangogh.message.js.parse;

import android.view.View;

/**
 * 定义UI相关的方法
 */
public interface IUIService {
  View getViewById(String id);
}
