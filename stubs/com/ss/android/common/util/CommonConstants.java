// Stand-in for the common lib's constants: the URL of a path on the API hosts (AbsConstants.i).
package com.ss.android.common.util;

import com.ss.android.newmedia.AbsConstants;

public class CommonConstants extends AbsConstants {
}
