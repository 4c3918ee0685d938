// Stand-in for the image SDK's retry settings model, filled by RetrySettingConverter and
// DefaultRetrySettingModel.
package com.ss.android.image.retry;

import java.util.ArrayList;

public class RetrySettingModel {
    public boolean open;
    public ArrayList<Integer> connectTimeOuts;
    public ArrayList<Integer> readTimeOuts;
    public boolean repeatRequestOpen;
    public boolean enableMd5Verify;
    public boolean enableXLengthVerify;
    public boolean enableContentTypeVerify;
}
