// Stand-in for the Cronet kernel's dependency-manager accessor under its short name: the holder of
// the app's dependency adapter (CronetDependManager).
package org.chromium;

public class d {
    public static CronetDependManager a() {
        return CronetDependManager.inst();
    }
}
