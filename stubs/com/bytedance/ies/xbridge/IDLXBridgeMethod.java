// Stand-in for the xbridge SDK's IDL method type: who may call a method (its access level).
package com.bytedance.ies.xbridge;

public interface IDLXBridgeMethod {
    enum Access {
        PRIVATE, PROTECT, PUBLIC, SECURE
    }
}
