package com.bytedance.android.tools.pbadapter.runtime;

import java.io.IOException;
import java.io.InputStream;

public class ProtoDataSourceFactory {

  public static IDataSource create(byte[] data) {
    return new ByteArraySource(data);
  }

  public static IDataSource create(InputStream input) {
    return new InputStreamSource(input);
  }

  public interface IDataSource {
    void skip(long byteCount) throws IOException;

    /**
     * Returns true if there are more bytes to read in this source.
     */
    boolean hasAvailable() throws IOException;

    /**
     * Removes and returns a byte from the data to read.
     */
    byte readByte() throws IOException;

    /**
     * Return total length of this data source if known, otherwise return -1
     * @return Length of the source data, -1 if not know
     */
    int totalLength();

    /**
     * Removes and returns an {@code int} from this, interpreting the bytes read (like all
     * multi-byte integers in protocol buffers) in little endian order.
     */
    int readIntLe() throws IOException;

    /**
     * Removes and returns a {@code long} from this, interpreting the bytes read (like all
     * multi-byte integers in protocol buffers) in little endian order.
     */
    long readLongLe() throws IOException;

    byte[] readByteArray(long byteCount) throws IOException;

    String readUtf8(long byteCount) throws IOException;
  }

  abstract static class BaseDataSource implements IDataSource {
    @Override
    public int readIntLe() throws IOException {
      int ret = readByte() & 0xff;
      ret |= (readByte() & 0xff) << 8;
      ret |= (readByte() & 0xff) << 16;
      ret |= (readByte() & 0xff) << 24;
      return ret;
    }

    @Override
    public long readLongLe() throws IOException {
      long value = 0L;

      for(int shift = 0; shift < 8; ++shift) {
        value |= ((long)this.readByte() & 255L) << 8 * shift;
      }

      return value;
    }
  }
}
