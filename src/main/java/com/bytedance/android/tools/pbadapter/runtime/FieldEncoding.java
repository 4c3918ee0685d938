/*
 * Wire-type numbers carried in the low three bits of each protobuf field key.
 */
package com.bytedance.android.tools.pbadapter.runtime;

class FieldEncoding {
  static final int VARINT = 0;
  static final int FIXED64 = 1;
  static final int LENGTH_DELIMITED = 2;
  static final int FIXED32 = 5;

  private FieldEncoding() {
  }
}
