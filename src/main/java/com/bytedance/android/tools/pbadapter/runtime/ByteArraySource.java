/*
 * Serves protobuf wire bytes from an in-memory array through one cursor, position, which every
 * read and skip advances. totalLength always reports the whole array length, however much has been
 * consumed.
 */
package com.bytedance.android.tools.pbadapter.runtime;

import java.nio.charset.Charset;

final class ByteArraySource extends ProtoDataSourceFactory.BaseDataSource {
  private int position = 0;
  private final byte[] data;

  ByteArraySource(byte[] data) {
    this.data = data;
  }

  @Override
  public int totalLength() {
    return data.length;
  }

  @Override
  public final boolean hasAvailable() {
    return data.length - position > 0;
  }

  @Override
  public final void skip(long byteCount) {
    position += byteCount;
  }

  @Override
  public final byte readByte() {
    return data[position++];
  }

  @Override
  public final byte[] readByteArray(long byteCount) {
    // Checks the count against the unread bytes before allocating. For example, with a length of
    // 10 and position 7, at most 3 bytes can be requested.
    if (byteCount < 0 || byteCount > data.length - position) {
      throw new IndexOutOfBoundsException(
          "Requested " + byteCount + " bytes but only " + (data.length - position) + " remain");
    }
    byte[] ret = new byte[(int) byteCount];
    System.arraycopy(data, position, ret, 0, (int) byteCount);
    position += byteCount;
    return ret;
  }

  @Override
  public final String readUtf8(long byteCount) {
    // Decodes exactly byteCount bytes from the cursor as UTF-8, then moves the cursor past them.
    String ret = new String(data, position, (int) byteCount, Charset.forName("UTF-8"));
    position += byteCount;
    return ret;
  }
}
