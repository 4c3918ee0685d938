// Stand-in for the mini-app SDK's app info: which mini-app an app context runs, and its name (the
// app id until the engine knows the name).
package com.bytedance.bdp.appbase.core

class AppInfo(val appId: String, val appName: String = appId)
