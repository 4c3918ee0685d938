// Stand-in for the IM SDK's client options: the fields the app sets before init (API url, modes).
package com.bytedance.im.core.a;

public class f {
    /** IM API base url */
    public String h;
    public int l;
    public int m;
    public int b;
    public int[] s;
    public boolean O;
}
