// Stand-in for the common utils' keep marker: a model that is Java-serializable and kept from shrinking.
package com.bytedance.utils.commonutils.keep;

import java.io.Serializable;

public interface SerializableCompat extends Serializable {
}
