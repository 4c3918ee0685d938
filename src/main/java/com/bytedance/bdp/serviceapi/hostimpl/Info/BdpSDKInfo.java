/*
 * Carries the SDK's version name and numeric version code, either as passed in or as fixed
 * built-in values from the no-argument constructor.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

public class BdpSDKInfo {

    private final String bdpSdkVersion;
    private final int bdpSdkVersionCode;

    public BdpSDKInfo(String bdpSdkVersion, int bdpSdkVersionCode) {
        this.bdpSdkVersion = bdpSdkVersion;
        this.bdpSdkVersionCode = bdpSdkVersionCode;
    }

    public BdpSDKInfo() {
        bdpSdkVersion = "7.7.4";
        bdpSdkVersionCode = 7070490;
    }

    public String getBdpSDKVersion() {
        return bdpSdkVersion;
    }

    public int getBdpSDKVersionCode() {
        return bdpSdkVersionCode;
    }

    @Override
    public String toString() {
        // The returned text uses fixed literals rather than the stored fields, so it reads the
        // same for every instance.
        return "BdpSDKInfo{" + System.lineSeparator() +
            "sdkVersion='7.7.4'," + System.lineSeparator() +
            "sdkVersionCode='7070490'," + System.lineSeparator() +
            "}";
    }
}
