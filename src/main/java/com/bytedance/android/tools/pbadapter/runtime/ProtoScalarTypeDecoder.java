/*
 * Static helpers that decode protobuf scalar field values from a ProtoReader. Each one calls the
 * reader method for the field's wire type and maps the raw value to a Java type.
 */
package com.bytedance.android.tools.pbadapter.runtime;

import java.io.IOException;

public class ProtoScalarTypeDecoder {

  private ProtoScalarTypeDecoder() {
  }

  public static boolean decodeBool(ProtoReader src) throws IOException {
    int value = src.readVarint32();
    if (value == 0) {
      return false;
    } else if (value == 1) {
      return true;
    } else {
      // Only 0 and 1 are accepted. Any other varint, such as 2, raises an IOException.
      throw new IOException(String.format("Invalid boolean value 0x%02x", value));
    }
  }

  public static int decodeInt32(ProtoReader src) throws IOException {
    // A negative int32 is sent as a ten-byte varint, and readVarint32 keeps only its low 32 bits.
    return src.readVarint32();
  }

  public static long decodeInt64(ProtoReader src) throws IOException {
    return src.readVarint64();
  }

  public static float decodeFloat(ProtoReader src) throws IOException {
    // The four little-endian bytes come back as an int and are widened to long. Narrowing them
    // back gives Float.intBitsToFloat the original bit pattern.
    final long asFixed32 = src.readFixed32();
    return Float.intBitsToFloat((int) asFixed32);
  }

  public static double decodeDouble(ProtoReader src) throws IOException {
    final long asFixed64 = src.readFixed64();
    return Double.longBitsToDouble(asFixed64);
  }

  public static String decodeString(ProtoReader src) throws IOException {
    return src.readString();
  }

  public static byte[] decodeBytes(ProtoReader src) throws IOException {
    return src.readByteArray();
  }

  /**
   * Skip unknown data.
   *
   * <p>Note that nested fields will be skipped, repeated fields will be skipped too
   * @param reader ProtoReader instance to skip data
   * @throws IOException if an I/O error occurred while reading from the source
   */
  public static void skipUnknown(ProtoReader reader) throws IOException {
    // Uses the wire type recorded by the last nextTag call, so this must run right after nextTag
    // and before any other read of that field.
    final int peekField = reader.peekFieldEncoding();
    switch (peekField) {
      case FieldEncoding.VARINT:
        reader.readVarint64();
        break;
      case FieldEncoding.FIXED32:
        reader.readFixed32();
        break;
      case FieldEncoding.FIXED64:
        reader.readFixed64();
        break;
      case FieldEncoding.LENGTH_DELIMITED:
        // Consumes the whole length-delimited payload, including nested messages or packed values,
        // into a discarded array.
        reader.readByteArray();
        break;
      default:
        // peekFieldEncoding only ever holds these four wire types or its initial -1, so only a
        // call made before any tag was read lands here.
        throw new IllegalStateException("Unexpected field encoding found!");
    }
  }
}
