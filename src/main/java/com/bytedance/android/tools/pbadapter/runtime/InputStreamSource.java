/*
 * Reads protobuf wire bytes from an InputStream wrapped in a PushbackInputStream, so hasAvailable
 * can detect end of stream by reading one byte and pushing it back. totalLength reports what
 * available() returned at construction, or -1 if that call threw. Byte-array reads grow their
 * buffer step by step instead of allocating the requested size at once.
 */
package com.bytedance.android.tools.pbadapter.runtime;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

final class InputStreamSource extends ProtoDataSourceFactory.BaseDataSource {
  private static final int READ_CHUNK_SIZE = 8192;

  private final int totalLength;
  private final PushbackInputStream inputStream;

  InputStreamSource(InputStream input) {
    inputStream = new PushbackInputStream(input);
    int availableLength;
    try {
      availableLength = input.available();
    } catch (IOException ioException) {
      availableLength = -1;
    }
    this.totalLength = availableLength;
  }

  @Override public int totalLength() {
    return totalLength;
  }

  @Override
  public final boolean hasAvailable() throws IOException {
    int next = inputStream.read();
    if (next < 0) {
      return false;
    }
    inputStream.unread(next);
    return true;
  }

  @Override
  public final void skip(long byteCount) throws IOException {
    long remaining = byteCount;
    while (remaining > 0) {
      long skipped = inputStream.skip(remaining);
      // InputStream.skip may return 0 before the end of the stream, so reading one byte tells a
      // stall apart from a real end of stream, which raises EOFException.
      if (skipped <= 0) {
        if (inputStream.read() < 0) {
          throw new EOFException();
        }
        skipped = 1;
      }
      remaining -= skipped;
    }
  }

  @Override
  public final byte readByte() throws IOException {
    return (byte) inputStream.read();
  }

  @Override
  public final byte[] readByteArray(long byteCount) throws IOException {
    int length = (int) byteCount;
    // The buffer starts at min(length, 8192) and doubles, capped at length. For example, a length
    // of 20000 grows 8192, then 16384, then 20000.
    byte[] ret = new byte[Math.min(length, READ_CHUNK_SIZE)];
    int offset = 0;
    while (offset < length) {
      if (offset == ret.length) {
        ret = Arrays.copyOf(ret, (int) Math.min((long) length, (long) ret.length * 2));
      }
      // read may return fewer bytes than asked for, so the loop repeats until offset reaches
      // length.
      int read = inputStream.read(ret, offset, ret.length - offset);
      if (read < 0) {
        throw new EOFException();
      }
      offset += read;
    }
    return ret;
  }

  @Override
  public final String readUtf8(long byteCount) throws IOException {
    return new String(readByteArray(byteCount), Charset.forName("UTF-8"));
  }
}
