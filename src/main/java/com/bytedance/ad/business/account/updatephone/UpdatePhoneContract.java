/*
 * Defines the presenter's two requests and the view callbacks it invokes, letting the presenter
 * drive the screen through interfaces only.
 */
package com.bytedance.ad.business.account.updatephone;

import com.bytedance.ad.business.base.StateListener;

public interface UpdatePhoneContract {
    interface Presenter {
        void updatePhone(String phoneNumber, String code);
        void sendVerifyCode(String phoneNumber);
    }

    interface View2 extends StateListener {
        void onPhoneUpdated(String phoneNumber);
        void setCountingDown(boolean counting);
    }
}
