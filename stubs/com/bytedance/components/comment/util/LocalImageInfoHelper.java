// Stand-in for LocalImageInfoHelper.
package com.bytedance.components.comment.util;

public class LocalImageInfoHelper {
}
