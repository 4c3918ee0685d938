// Stand-in for the gaia SDK's MVP base screen: an SSActivity typed with its presenter (AppMonitor
// tells the app's screens apart by it).
package com.bytedance.android.gaia.activity.mvp;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class SSMvpActivity<P extends MvpPresenter> extends SSActivity {
}
