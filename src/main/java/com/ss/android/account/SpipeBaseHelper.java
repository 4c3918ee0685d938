/*
 * Reports whether an activity result for request code 1001 carried a repeated-bind error.
 */
package com.ss.android.account;

import android.content.Intent;

public class SpipeBaseHelper {
    /**
     * Any other request code, an OK result or a null Intent gives false; otherwise the
     * repeat_bind_error extra decides, defaulting to false.
     */
    public static boolean isRepeatBindAccountError(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1001) {
            return false;
        }
        if (resultCode == -1) { //如果resultCode 是ok
            return false;
        }
        if (data == null) {
            return false;
        }
        return data.getBooleanExtra("repeat_bind_error", false);
    }
}
