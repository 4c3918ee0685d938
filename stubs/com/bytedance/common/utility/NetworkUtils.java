// Stand-in for the utility SDK's network helpers: the body compression kinds for a POST.
package com.bytedance.common.utility;

public class NetworkUtils {
    public enum CompressType {
        NONE,
        GZIP
    }
}
