// Stand-in for the gaia SDK's SSActivity, the article SDK's base screen: here it is the gaia base activity (AbsActivity stand-in).
package com.bytedance.android.gaia.activity;

public class SSActivity extends AbsActivity {
}
