// Stand-in for the mini-app SDK's app info: which mini-app an app context runs.
package com.bytedance.bdp.appbase.core

class AppInfo(val appId: String)
