// Stand-in for the build-flavour SDK's login-type enum; the tree names no login type, so it holds none.
package com.ss.android.common.build;

public enum LOGIN_TYPE {
}
