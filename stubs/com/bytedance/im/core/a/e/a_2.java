// Stand-in for the IM SDK's conversation types: a is the one-to-one chat, b the group chat.
package com.bytedance.im.core.a.e;

public class a_2 {
    public static final int a = 1;
    public static final int b = 2;
}
