// Stand-in for the Lynx kit's monitor hook base (short names as written): a host subclasses a_2 to
// watch the kit; with no overrides it watches nothing.
package com.bytedance.kit.nglynx

class b {
    abstract class a_2
}
