// Stand-in for Android-PickerView's builder settings: what the builders below collect and the
// picker views read.
package com.b.a.b;

import android.content.Context;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public com.b.a.d.g timeListener;
    public com.b.a.d.e optionsListener;
    public String title = "", cancelText = "取消", confirmText = "确定";
    public int titleSize = 18, buttonSize = 17, contentSize = 18;
    public int titleColor = 0xff000000, cancelColor = 0xff057dff, confirmColor = 0xff057dff;
    public int backgroundColor = 0xffffffff;
    public float lineSpacing = 1.6f;
    public boolean cancelable = true;
    public Calendar date;
    public int option1, option2, option3;
}
