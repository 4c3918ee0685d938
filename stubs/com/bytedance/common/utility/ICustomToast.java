// Stand-in for the utility SDK's custom-toast hook of a screen.
package com.bytedance.common.utility;

public interface ICustomToast {
    void showCustomToast(String text);

    void showCustomLongToast(int iconId, String text);

    void showCustomToast(String text, int duration, int gravity);

    void showCustomToast(int iconId, String text);

    void showCustomToast(int iconId, String text, int duration, int gravity);

    void dismissCustomToast();
}
