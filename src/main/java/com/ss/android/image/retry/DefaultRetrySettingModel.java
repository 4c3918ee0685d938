/*
 * Supplies the fallback retry settings: dynamic strategy off, three connect and three read
 * timeouts, repeated requests and Content-Type and length checks on, MD5 check off.
 * RetrySettingConverter returns this model whenever its input fails to parse or lacks either
 * timeout array.
 */
package com.ss.android.image.retry;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

import java.util.ArrayList;

public class DefaultRetrySettingModel implements IDefaultValueProvider<RetrySettingModel> {
    @Override
    public RetrySettingModel create() {
        RetrySettingModel model = new RetrySettingModel();
        model.open = false;
        ArrayList<Integer> connectTimeOuts = new ArrayList<>(3);
        connectTimeOuts.add(3000);
        connectTimeOuts.add(5000);
        connectTimeOuts.add(15000);
        model.connectTimeOuts = connectTimeOuts;
        ArrayList<Integer> readTimeOuts = new ArrayList<>(3);
        readTimeOuts.add(5000);
        readTimeOuts.add(5000);
        readTimeOuts.add(15000);
        model.readTimeOuts = readTimeOuts;
        model.repeatRequestOpen = true;
        model.enableMd5Verify = false;
        model.enableContentTypeVerify = true;
        model.enableXLengthVerify = true;
        return model;
    }
}
