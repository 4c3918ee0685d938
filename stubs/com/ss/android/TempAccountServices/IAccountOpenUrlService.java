// Stand-in for the account SDK's service that opens a link tapped in a user header (avatar, verification badge).
package com.ss.android.TempAccountServices;

import android.content.Context;

public interface IAccountOpenUrlService {
    /** Opens url, in the app of packageName when one is given; false when nothing can open it. */
    boolean startAdsAppActivity(Context context, String url, String packageName);
}
