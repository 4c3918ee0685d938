// Stand-in for the push SDK's frontier constants: service and method of a push frame on the
// shared long link.
package com.bytedance.push.frontier;

public class b_2 {
    public static int a = 9001;
    public static int b = 1;
}
