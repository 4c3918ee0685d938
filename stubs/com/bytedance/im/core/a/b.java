// Stand-in for the IM SDK's optional extension hook a bridge may hand in (the app hands none).
package com.bytedance.im.core.a;

public interface b {
}
