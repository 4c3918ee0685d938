// Stand-in for the device-security SDK's per-app instance: it holds the facts it is given (token,
// device and install ids, mode) and keeps the reports it is asked to send.
package com.bytedance.mobsec.metasec.ml;

import java.util.ArrayList;
import java.util.List;

public class MetaSecManager {
    final a_2 config;
    String token;
    String deviceId;
    String installId;
    int mode;
    final List<String> reports = new ArrayList<>();

    MetaSecManager(a_2 config) {
        this.config = config;
        this.token = config.token;
        this.deviceId = config.deviceId;
        this.installId = config.installId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void report(String scene) {
        reports.add(scene);
    }

    /** Shrunk names: a(mode), b(device id), c(install id), a(scene) reports. */
    public void a(int mode) {
        this.mode = mode;
    }

    public void b(String deviceId) {
        this.deviceId = deviceId;
    }

    public void c(String installId) {
        this.installId = installId;
    }

    public void a(String scene) {
        report(scene);
    }
}
