// Stand-in for the preinstall SDK's push-type enum; the tree names no push type, so it holds none.
package com.ss.android.common.yuzhuang;

public enum PUSH_TYPE {
}
