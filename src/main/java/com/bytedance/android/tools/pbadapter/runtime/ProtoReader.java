package com.bytedance.android.tools.pbadapter.runtime;

import java.io.EOFException;
import java.io.IOException;
import java.net.ProtocolException;

/**
 * Protocol buffer reader
 */
public final class ProtoReader {

  private static final int RECURSION_LIMIT = 65;

  private static final int STATE_VARINT = 0;
  private static final int STATE_FIXED64 = 1;
  private static final int STATE_LENGTH_DELIMITED = 2;
  private static final int STATE_START_GROUP = 3;
  private static final int STATE_END_GROUP = 4;
  private static final int STATE_FIXED32 = 5;
  private static final int STATE_TAG = 6;
  private static final int STATE_PACKED_TAG = 7;
  private static final int TAG_FIELD_ENCODING_BITS = 3;
  private static final int FIELD_ENCODING_MASK = (1 << TAG_FIELD_ENCODING_BITS) - 1;

  private ProtoDataSourceFactory.IDataSource source;

  /**
   * The total number of bytes read.
   */
  private long pos = 0L;

  /**
   * Absolute offset where the current message or length-delimited field ends, or
   * {@link Long#MAX_VALUE} if this reader is at the top level.
   */
  private long limit = Long.MAX_VALUE;

  /**
   * Current reader state; one of the {@code STATE_*} constants.
   */
  private int state = STATE_LENGTH_DELIMITED;

  /**
   * The tag of the field last read by {@link #nextTag}, kept to support returning it again
   * while reading packed values.
   */
  private int tag = -1;

  /**
   * The limit of the enclosing message while a length-delimited field is being read, or -1.
   */
  private long pushedLimit = -1L;

  private int nextFieldEncoding = -1;

  /**
   * Stack depth of nested messages and groups. A root message is on the stack while the tag is
   * being read.
   *
   * <p>This accumulates in {@link #beginMessage} and is checked and removed by {@link #endMessage}.
   */
  private int recursionDepth;

  public ProtoReader setup(ProtoDataSourceFactory.IDataSource source) {
    this.source = source;
    pos = 0L;
    limit = Long.MAX_VALUE;
    recursionDepth = 0;
    state = STATE_LENGTH_DELIMITED;
    tag = -1;
    pushedLimit = -1;
    nextFieldEncoding = -1;
    return this;
  }

  /**
   * Begin reading the contents of a message field. Callers must pair this method with
   * {@link #endMessage}.
   */
  public long beginMessage() throws IOException {
    if (state != STATE_LENGTH_DELIMITED) throw new IllegalStateException("Unexpected call to beginMessage()");

    if (++recursionDepth > RECURSION_LIMIT) {
      throw new IOException("Wire recursion limit exceeded");
    }

    long previousLimit = pushedLimit;
    pushedLimit = -1L;
    state = STATE_TAG;
    return previousLimit;
  }

  /** End reading the contents of a length-delimited field or group. */
  public void endMessage(long previousLimit) throws IOException {
    if (state != STATE_TAG) throw new IllegalStateException("Unexpected call to endMessage()");

    if (--recursionDepth < 0 || pushedLimit != -1L) {
      throw new IllegalStateException("No corresponding call to beginMessage()");
    }

    if (pos != limit && recursionDepth != 0) {
      throw new IOException("Expected to end at " + limit + " but was " + pos);
    }

    limit = previousLimit;
  }

  /**
   * Reads the next field tag and returns it. The {@linkplain #peekFieldEncoding() encoding} of the
   * field's value is available through {@link #peekFieldEncoding}.
   *
   * <p>Use {@link #beginMessage} for message types. Otherwise the value must
   * be fully consumed after calling {@link #nextTag} before calling {@link #nextTag} a second time.
   *
   * @return the next tag, or {@code -1} if the source is exhausted
   */
  public int nextTag() throws IOException {
    // While reading a packed field, its tag was already consumed; return it again.
    if (state == STATE_PACKED_TAG) {
      state = STATE_LENGTH_DELIMITED;
      return tag;
    }

    if (state != STATE_TAG) throw new IllegalStateException("Unexpected call to nextTag()");

    while (pos < limit && source.hasAvailable()) {
      int keyAndTag = internalReadVarint32();
      if (keyAndTag == 0) {
        throw new ProtocolException("Unexpected tag 0");
      }
      tag = keyAndTag >> TAG_FIELD_ENCODING_BITS;
      int fieldEncoding = keyAndTag & FIELD_ENCODING_MASK;

      switch (fieldEncoding) {
        case FieldEncoding.VARINT:
          nextFieldEncoding = FieldEncoding.VARINT;
          state = STATE_VARINT;
          return tag;
        case FieldEncoding.FIXED64:
          nextFieldEncoding = FieldEncoding.FIXED64;
          state = STATE_FIXED64;
          return tag;
        case FieldEncoding.FIXED32:
          nextFieldEncoding = FieldEncoding.FIXED32;
          state = STATE_FIXED32;
          return tag;
        case FieldEncoding.LENGTH_DELIMITED:
          nextFieldEncoding = FieldEncoding.LENGTH_DELIMITED;
          state = STATE_LENGTH_DELIMITED;
          int finalPos = internalReadVarint32();
          if (finalPos < 0) {
            throw new ProtocolException("Negative length: " + finalPos);
          }

          if (pushedLimit != -1) throw new IllegalStateException(); // No nested limit.

          pushedLimit = limit;
          limit = pos + finalPos;
          if (limit > pushedLimit) throw new EOFException();
          return tag;

        case STATE_START_GROUP:
          skipGroup(tag);
          break;

        case STATE_END_GROUP:
          throw new ProtocolException("Unexpected end group");

        default:
          throw new ProtocolException("Unexpected field encoding: " + fieldEncoding);
      }
    }
    return -1;
  }

  int peekFieldEncoding() {
    return nextFieldEncoding;
  }

  private void skipGroup(int startTag) throws IOException {
    while (pos < limit && source.hasAvailable()) {
      int keyAndTag = internalReadVarint32();
      if (keyAndTag == 0) {
        throw new ProtocolException("Unexpected tag 0");
      }

      int tag = keyAndTag >> TAG_FIELD_ENCODING_BITS;
      int fieldEncoding = keyAndTag & FIELD_ENCODING_MASK;
      switch (fieldEncoding) {
        case FieldEncoding.VARINT:
          state = STATE_VARINT;
          readVarint64();
          break;
        case FieldEncoding.FIXED64:
          state = STATE_FIXED64;
          readFixed64();
          break;
        case FieldEncoding.FIXED32:
          state = STATE_FIXED32;
          readFixed32();
          break;
        case FieldEncoding.LENGTH_DELIMITED:
          long length = internalReadVarint32();
          pos += length;
          source.skip(length);
          break;
        case STATE_START_GROUP:
          skipGroup(tag);
          break;
        case STATE_END_GROUP:
          if (tag != startTag) throw new ProtocolException("Unexpected end group");
          return; // Success!

        default:
          throw new ProtocolException("Unexpected field encoding: " + fieldEncoding);
      }
    }

    // This wire stream was truncated!
    throw new EOFException();
  }

  byte[] readByteArray() throws IOException {
    long byteCount = beforeLengthDelimitedScalar();
    return source.readByteArray(byteCount);
  }

  String readString() throws IOException {
    long byteCount = beforeLengthDelimitedScalar();
    return source.readUtf8(byteCount);
  }

  /**
   * Reads a 32-bit integer encoded in the varint format. Only valid in states {@link
   * #STATE_VARINT} and {@link #STATE_LENGTH_DELIMITED}.
   *
   * <p>Leaves {@link #state} at {@link #STATE_TAG}, or at {@link #STATE_PACKED_TAG} while more
   * packed values remain.
   */
  int readVarint32() throws IOException {
    if (state != STATE_VARINT && state != STATE_LENGTH_DELIMITED) {
      throw new ProtocolException("Expected VARINT or LENGTH_DELIMITED but was " + state);
    }

    int result = internalReadVarint32();
    afterPackableScalar(STATE_VARINT);
    return result;
  }

  private int internalReadVarint32() throws IOException {
    pos += 1L;
    byte tmp = source.readByte();
    if (tmp >= 0) {
      return tmp;
    }
    int result = tmp & 0x7f;
    pos += 1L;
    tmp = source.readByte();
    if (tmp >= 0) {
      result |= tmp << 7;
    } else {
      result |= (tmp & 0x7f) << 7;
      pos += 1L;
      tmp = source.readByte();
      if (tmp >= 0) {
        result |= tmp << 14;
      } else {
        result |= (tmp & 0x7f) << 14;
        pos += 1L;
        tmp = source.readByte();
        if (tmp >= 0) {
          result |= tmp << 21;
        } else {
          result |= (tmp & 0x7f) << 21;
          pos += 1L;
          tmp = source.readByte();
          result |= tmp << 28;
          if (tmp < 0) {
            // Discard upper 32 bits.
            for (int i = 0; i < 5; i++) {
              pos += 1L;
              if (source.readByte() >= 0) {
                return result;
              }
            }
            throw new ProtocolException("Malformed VARINT");
          }
        }
      }
    }
    return result;
  }

  /**
   * Reads a long encoded in the varint format. Only valid in {@link #STATE_VARINT} and {@link
   * #STATE_LENGTH_DELIMITED}.
   *
   * <p>Leaves {@link #state} at {@link #STATE_TAG}, or at {@link #STATE_PACKED_TAG} while more
   * packed values remain.
   */
  long readVarint64() throws IOException {
    if (state != STATE_VARINT && state != STATE_LENGTH_DELIMITED) {
      throw new ProtocolException("Expected VARINT or LENGTH_DELIMITED but was " + state);
    }

    long result = 0L;
    for (int shift = 0; shift < 64; shift += 7) {
      pos += 1L;
      byte b = source.readByte();
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        afterPackableScalar(STATE_VARINT);
        return result;
      }
    }
    throw new ProtocolException("WireInput encountered a malformed varint");
  }

  /**
   * Reads a {@code fixed32} field value. Only valid in {@link #STATE_FIXED32} or {@link
   * #STATE_LENGTH_DELIMITED}.
   *
   * <p>Leaves {@link #state} at {@link #STATE_TAG}, or at {@link #STATE_PACKED_TAG} while more
   * packed values remain.
   */
  int readFixed32() throws IOException {
    if (state != STATE_FIXED32 && state != STATE_LENGTH_DELIMITED) {
      throw new ProtocolException("Expected FIXED32 or LENGTH_DELIMITED but was " + state);
    }

    pos += 4L;
    int result = source.readIntLe();
    afterPackableScalar(STATE_FIXED32);
    return result;
  }

  /**
   * Reads a {@code fixed64} field value. Only valid in {@link #STATE_FIXED64} or {@link
   * #STATE_LENGTH_DELIMITED}.
   *
   * <p>Leaves {@link #state} at {@link #STATE_TAG}, or at {@link #STATE_PACKED_TAG} while more
   * packed values remain.
   */
  long readFixed64() throws IOException {
    if (state != STATE_FIXED64 && state != STATE_LENGTH_DELIMITED) {
      throw new ProtocolException("Expected FIXED64 or LENGTH_DELIMITED but was " + state);
    }

    pos += 8L;
    long result = source.readLongLe();
    afterPackableScalar(STATE_FIXED64);
    return result;
  }

  /**
   * Set {@link #state} after reading a single scalar value inside a message. The state
   * will be set to {@link #STATE_TAG} if {@link #state} is {@code oldState}. This case handles
   * singular scalar values; for values in packed fields {@link #state} is
   * {@link #STATE_LENGTH_DELIMITED} instead.
   *
   * <p>In the {@link #STATE_LENGTH_DELIMITED} case we need to see if we've reached the end of
   * the packed field. If so, we also need to restore {@link #limit} and {@link
   * #pushedLimit}.
   */
  private void afterPackableScalar(int oldState) throws IOException {
    if (state == oldState) {
      // A non-repeated value has been read.
      state = STATE_TAG;
    } else {
      // See if we're finished reading a packed field.
      if (pos > limit) {
        throw new IOException("Expected to end at " + limit + " but was " + pos);
      } else if (pos == limit) {
        limit = pushedLimit;
        pushedLimit = -1;
        state = STATE_TAG;
      } else {
        // There are more packed scalars to read.
        state = STATE_PACKED_TAG;
      }
    }
  }

  /**
   * Make preparations to read the contents of a single {@link #STATE_LENGTH_DELIMITED} scalar.
   * Returns the length of the scalar.
   *
   * <p>This method sets {@link #state} to {@link #STATE_TAG} and restores {@link #limit} even
   * though the caller hasn't read the value yet, since the value spans exactly the remaining
   * bytes up to the current limit.
   */
  private long beforeLengthDelimitedScalar() throws IOException {
    if (state != STATE_LENGTH_DELIMITED) {
      throw new ProtocolException("Expected LENGTH_DELIMITED but was " + state);
    }
    long length = limit - pos;
    state = STATE_TAG;
    pos = limit;
    limit = pushedLimit;
    pushedLimit = -1L;
    return length;
  }
}
