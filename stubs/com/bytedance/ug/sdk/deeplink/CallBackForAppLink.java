// Stand-in for the ZLink (deep link) SDK's app-link callback: the app's link hosts, and the app's
// handling of the in-app schema a link carries.
package com.bytedance.ug.sdk.deeplink;

import java.util.List;

public interface CallBackForAppLink {
    List<String> getHostList();

    boolean dealWithSchema(String schema);
}
