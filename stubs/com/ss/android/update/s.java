// Stand-in for the update SDK's city info (short name as called), sent with an update check.
package com.ss.android.update;

public class s {
    public String city;
}
