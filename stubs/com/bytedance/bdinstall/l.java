// Stand-in for the device-registration SDK's config (short name as called): k(create) gives its
// request header settings, where j(flag) sets whether the header may carry the device's
// hardware ids.
package com.bytedance.bdinstall;

public final class l {
    private Header header;

    public Header k(boolean create) {
        if (header == null && create) {
            header = new Header();
        }
        return header;
    }

    public static final class Header {
        private boolean hardwareIds = true;

        public void j(boolean allowed) {
            this.hardwareIds = allowed;
        }

        public boolean hardwareIdsAllowed() {
            return hardwareIds;
        }
    }
}
