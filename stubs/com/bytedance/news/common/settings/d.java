// Stand-in for the settings SDK's lazy configuration (short name as called): the update version
// code, made with the nested builder a_2.
package com.bytedance.news.common.settings;

public final class d {
    public final String updateVersionCode;

    private d(String updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public static final class a_2 {
        private String updateVersionCode;

        public a_2 a(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
            return this;
        }

        public d a() {
            return new d(updateVersionCode);
        }
    }
}
