/*
 * Defines protobuf nano message classes for a long-video feed, plus groups of int constants, all
 * nested in one interface so they share one namespace. Each message follows the same cycle:
 * clear() sets proto3 defaults and marks the cached size stale, computeSerializedSize() sums every
 * non-default field, writeTo() emits those same fields in field-number order, and mergeFrom()
 * reads raw tags until the input or the current nested limit ends. Block holds LvideoCell entries,
 * each carrying payloads such as Album, Episode or ImageCell, which hold ImageUrl, CelebrityInfo,
 * VideoInfo and other leaves. Enum-typed ints are filtered on read against whitelists that mirror
 * the constant interfaces.
 */
package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Only a container: it has no methods, and every class and constant group is nested here. Classes
 * declared without modifiers are still implicitly public and static because they sit inside an
 * interface, so code elsewhere refers to them as LvideoCommon.Tip, LvideoCommon.Album and so on.
 */
public interface LvideoCommon {
  /**
   * Tip message with eight fields, numbered 1 to 8. On the wire every field is keyed by a tag
   * equal to (field number << 3) | wire type, which is why mergeFrom switches on values such as 8,
   * 16 and 50 rather than on the field numbers themselves.
   */
  public static final class Tip extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length array for repeated fields of this type. It is volatile so that a thread
     * which sees a non-null reference also sees a fully built array, which the double-checked
     * locking in emptyArray relies on.
     */
    private static volatile Tip[] _emptyArray;
    /**
     * Returns one shared empty array, created on first use. The first null check avoids taking the
     * lock once the array exists; the library-wide LAZY_INIT_LOCK serialises the first creation
     * across all message classes. Because the array has length 0 it cannot be written into, so
     * sharing it between messages is harmless.
     */
    public static Tip[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          // Checked again under the lock: another thread may have created the array while this one
          // was waiting, and creating a second one would break the single shared instance.
          if (_emptyArray == null) {
            _emptyArray = new Tip[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Signed int64, encoded as a varint. Zero is the default and is not written, so a value of 0
     * and a missing field parse the same way.
     */
    public long tipId;
    /**
     * Holds a TipType number. mergeFrom stores only 0 to 4; any other number on the wire is
     * ignored and the field keeps whatever it held before.
     */
    public int type;
    /**
     * Holds a TipStyle number; mergeFrom accepts only 0 to 3, so for example 4 arriving on the
     * wire leaves the previous style in place.
     */
    public int style;
    public long showTime;
    public long showDuration;
    /**
     * Must stay non-null: writeTo and computeSerializedSize call equals on it directly, so
     * assigning null would make both throw a NullPointerException. clear() and mergeFrom only ever
     * store non-null strings.
     */
    public java.lang.String title;
    /**
     * Null means the field is absent and nothing is written for it. mergeFrom creates it on the
     * first field-7 occurrence and merges any later occurrence into the same object instead of
     * replacing it.
     */
    public com.alvabex.longvideo.entity.pb.LvideoCommon.ContentInfo description;
    /**
     * Starts as the shared empty array. writeTo skips null entries, and every run of field-8
     * entries on the wire is appended to whatever the array already holds.
     */
    public com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton[] buttonList;

    /**
     * Delegates to clear() so that strings start as empty strings and arrays as empty arrays
     * rather than Java's null defaults; the serialisation methods rely on that.
     */
    public Tip() {
      clear();
    }

    /**
     * Resets every field to its proto3 default and returns this so calls can be chained, e.g.
     * tip.clear().mergeFrom(input). Reuse a message by clearing it first, because mergeFrom on its
     * own appends to lists and merges nested messages.
     */
    public Tip clear() {
      tipId = 0L;
      type = 0;
      style = 0;
      showTime = 0L;
      showDuration = 0L;
      title = "";
      description = null;
      // The shared empty array rather than null, so writeTo's loop runs zero times without
      // allocating.
      buttonList = com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton.emptyArray();
      // -1 marks the cached size as stale. MessageNano recomputes it via computeSerializedSize the
      // next time getSerializedSize or getCachedSize is called; writeMessage uses the cached size
      // as the length prefix of a nested message.
      cachedSize = -1;
      return this;
    }

    /**
     * Emits non-default fields in ascending field number. Each condition here must match the one
     * in computeSerializedSize exactly, because a parent writes this message's computed size as
     * its length prefix before writing these bytes; if the two disagree the parent's output cannot
     * be parsed.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Field 1 as an int64 varint: tag byte 8, then the value. Zero is skipped because the
      // reader's clear() already restores 0, so the round trip loses nothing.
      if (this.tipId != 0L) {
        output.writeInt64(1, this.tipId);
      }
      // Field 2 as int32. A negative value would be sign-extended to a 10-byte varint, while valid
      // TipType numbers 1 to 4 take one byte.
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      if (this.style != 0) {
        output.writeInt32(3, this.style);
      }
      if (this.showTime != 0L) {
        output.writeInt64(4, this.showTime);
      }
      if (this.showDuration != 0L) {
        output.writeInt64(5, this.showDuration);
      }
      // Empty titles are not written. title must be non-null at this point, since equals is called
      // on it.
      if (!this.title.equals("")) {
        output.writeString(6, this.title);
      }
      // writeMessage writes tag 58, then the nested message's cached size as a varint, then its
      // bytes; the cached size is computed on demand if it is still -1.
      if (this.description != null) {
        output.writeMessage(7, this.description);
      }
      // Each non-null button becomes its own field-8 entry. For example {a, null, b} writes two
      // entries, so after a round trip the array has length 2 and the null is gone.
      if (this.buttonList != null && this.buttonList.length > 0) {
        for (int i = 0; i < this.buttonList.length; i++) {
          com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton element = this.buttonList[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      // The base MessageNano implementation writes nothing; this call only keeps the override
      // chain intact.
      super.writeTo(output);
    }

    /**
     * Must return exactly the number of bytes writeTo would emit. The result becomes this
     * message's cached size and the length prefix used when it is nested in another message.
     */
    @Override
    protected int computeSerializedSize() {
      // The base class contributes 0 for a plain MessageNano.
      int size = super.computeSerializedSize();
      if (this.tipId != 0L) {
        // One tag byte for field 1 plus the value's varint length; for example tipId 300 needs two
        // varint bytes, giving 3 bytes in total.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, this.tipId);
      }
      if (this.type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      if (this.style != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, this.style);
      }
      if (this.showTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, this.showTime);
      }
      if (this.showDuration != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(5, this.showDuration);
      }
      // computeStringSize counts the tag, the UTF-8 length varint and the UTF-8 bytes, so a
      // 3-character ASCII title costs 1 + 1 + 3 = 5 bytes.
      if (!this.title.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.title);
      }
      if (this.description != null) {
        // computeMessageSize adds the tag, a varint for the nested size and the nested size
        // itself, calling getSerializedSize on description; this also refreshes description's
        // cached size for the later writeTo.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(7, this.description);
      }
      if (this.buttonList != null && this.buttonList.length > 0) {
        for (int i = 0; i < this.buttonList.length; i++) {
          com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton element = this.buttonList[i];
          if (element != null) {
            // One tag, length and body per non-null button, mirroring writeTo's loop and its null
            // skip exactly.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(8, element);
          }
        }
      }
      return size;
    }

    /**
     * Reads fields until readTag returns 0, which happens at the end of the input or at the end of
     * the limit set by an enclosing readMessage. Scalars read later overwrite earlier values,
     * nested messages merge, and repeated fields append, so calling this twice on one instance
     * accumulates both inputs.
     */
    @Override
    public Tip mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // readTag returns 0 at the end of input; a tag of 0 inside the data is rejected by the
        // library as invalid.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // End of this message's bytes; the object is returned with all fields read so far.
            return this;
          default: {
            // skipField consumes an unknown field of any wire type; it returns false for an
            // end-group tag, which closes the current message, so parsing stops here.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 = field 1 (1 << 3) with wire type 0, varint.
          case 8: {
            this.tipId = input.readInt64();

            break;
          }
          case 16: {
            // Unknown enum numbers are dropped rather than stored: a wire value of 9 leaves type
            // at 0 after clear(), or at the value read earlier.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                // Accepted numbers 0 to 4 correspond one-to-one to TipType.
                this.type = value;
                break;
            }
            break;
          }
          case 24: {
            // Tag 24 = field 3 varint; only 0 to 3 are kept, other numbers leave style unchanged.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.style = value;
                break;
            }
            break;
          }
          // Tag 32 = field 4 varint. No range check is made on times or durations.
          case 32: {
            this.showTime = input.readInt64();

            break;
          }
          case 40: {
            this.showDuration = input.readInt64();

            break;
          }
          // Tag 50 = field 6 (6 << 3 = 48) plus wire type 2, length-delimited.
          case 50: {
            this.title = input.readString();

            break;
          }
          case 58: {
            // Reuses an existing description, so if field 7 appears twice the second occurrence
            // merges into the first, which matches protobuf's rule for singular message fields.
            if (this.description == null) {
              this.description = new com.alvabex.longvideo.entity.pb.LvideoCommon.ContentInfo();
            }
            // readMessage reads the length prefix, limits input to that many bytes, runs
            // description.mergeFrom and restores the outer limit afterwards.
            input.readMessage(this.description);
            break;
          }
          case 66: {
            // Counts how many consecutive field-8 entries start at the current position, at least
            // 1, by skipping ahead and then rewinding; this lets the array grow once per run
            // instead of once per element.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 66);
            // Number of buttons already held; new ones are appended after them. Example: 2
            // existing and 3 on the wire give a new array of length 5, with slots 0 and 1 copied
            // and slots 2 to 4 parsed below.
            int i = this.buttonList == null ? 0 : this.buttonList.length;
            com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton[] newArray =
                new com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton[i + arrayLength];
            if (i != 0) {
              // Copies the earlier buttons so that a second run of field 8 later in the input
              // appends rather than replaces.
              java.lang.System.arraycopy(this.buttonList, 0, newArray, 0, i);
            }
            // For every element but the last, the next tag on the wire is known to be 66 again, so
            // readTag consumes it and leaves the stream at the next element's length prefix.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton();
            input.readMessage(newArray[i]);
            // The field is replaced only after all reads have succeeded, so an IOException
            // part-way leaves the previous array in place.
            this.buttonList = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh Tip. The library throws
     * InvalidProtocolBufferNanoException for malformed or truncated data, or if the input stops at
     * an end-group tag.
     */
    public static Tip parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // MessageNano.mergeFrom also checks that parsing stopped at true end of input rather than at
      // an end-group tag.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Tip(), data);
    }

    /**
     * Reads a Tip from an already positioned stream, up to its end or its current limit. Unlike
     * the byte-array form, no final end-of-input check is made here.
     */
    public static Tip parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Tip().mergeFrom(input);
    }
  }

  /**
   * Button shown with a Tip: one ContentInfo in field 1 and a highlight flag in field 2.
   */
  public static final class TipButton extends
      com.google.protobuf.nano.MessageNano {

    private static volatile TipButton[] _emptyArray;
    public static TipButton[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TipButton[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null when absent. mergeFrom creates it on the first tag 10 and merges repeats into it.
     */
    public com.alvabex.longvideo.entity.pb.LvideoCommon.ContentInfo contentInfo;
    /**
     * Defaults to false; only true is ever written.
     */
    public boolean isHighlight;

    public TipButton() {
      clear();
    }

    /**
     * Resets both fields and invalidates the cached size; returns this so it can be chained.
     */
    public TipButton clear() {
      contentInfo = null;
      isHighlight = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Written with its cached size as length prefix; computeSerializedSize below computes that
      // size first when the whole message is serialised.
      if (this.contentInfo != null) {
        output.writeMessage(1, this.contentInfo);
      }
      // Only true is written: false equals the default, so a reader ends up with false whether or
      // not the field was sent.
      if (this.isHighlight != false) {
        output.writeBool(2, this.isHighlight);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Counts the same two fields under the same conditions as writeTo; an empty TipButton
      // serialises to 0 bytes.
      int size = super.computeSerializedSize();
      if (this.contentInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.contentInfo);
      }
      if (this.isHighlight != false) {
        // A bool costs one tag byte plus one value byte, 2 bytes in total.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(2, this.isHighlight);
      }
      return size;
    }

    /**
     * Same loop as the other messages: tag 10 merges contentInfo, tag 16 reads the flag, any other
     * tag is skipped.
     */
    @Override
    public TipButton mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 = field 1 (1 << 3) with wire type 2. An existing contentInfo is merged into
          // rather than replaced.
          case 10: {
            if (this.contentInfo == null) {
              this.contentInfo = new com.alvabex.longvideo.entity.pb.LvideoCommon.ContentInfo();
            }
            input.readMessage(this.contentInfo);
            break;
          }
          case 16: {
            // readBool treats any non-zero varint as true, so a wire value of 2 also sets the
            // flag.
            this.isHighlight = input.readBool();

            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new TipButton, throwing
     * InvalidProtocolBufferNanoException on malformed input.
     */
    public static TipButton parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TipButton(), data);
    }

    /**
     * Parses from a positioned stream until its end or current limit.
     */
    public static TipButton parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TipButton().mergeFrom(input);
    }
  }

  /**
   * Two strings, content and schema, in fields 1 and 2. Tip uses it for its description and
   * TipButton for its label, so a change here affects both when serialised.
   */
  public static final class ContentInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ContentInfo[] _emptyArray;
    public static ContentInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ContentInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Never null after clear(); writeTo calls equals on it.
     */
    public java.lang.String content;
    /**
     * Read and written as an opaque string; nothing here checks its format.
     */
    public java.lang.String schema;

    public ContentInfo() {
      clear();
    }

    /**
     * Sets both strings to "" and marks the cached size stale.
     */
    public ContentInfo clear() {
      content = "";
      schema = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Empty strings are skipped, so after a round trip an empty field comes back as "" and never
      // as null.
      if (!this.content.equals("")) {
        output.writeString(1, this.content);
      }
      if (!this.schema.equals("")) {
        output.writeString(2, this.schema);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Sum of at most two string fields; each one costs a tag byte, a length varint and its UTF-8
      // bytes.
      int size = super.computeSerializedSize();
      if (!this.content.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.content);
      }
      if (!this.schema.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.schema);
      }
      return size;
    }

    @Override
    public ContentInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads tag 10 into content and tag 18 into schema; a later occurrence of either tag
      // overwrites the earlier value.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.content = input.readString();

            break;
          }
          // Tag 18 = field 2 (2 << 3 = 16) plus wire type 2.
          case 18: {
            this.schema = input.readString();

            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a fresh ContentInfo.
     */
    public static ContentInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ContentInfo(), data);
    }

    /**
     * Stream variant; reads until the stream's end or current limit.
     */
    public static ContentInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ContentInfo().mergeFrom(input);
    }
  }

  /**
   * Product record: id, price, name, slogan, attribute and open URL in fields 1 to 6. No field is
   * range-checked on read.
   */
  public static final class Product extends
      com.google.protobuf.nano.MessageNano {

    private static volatile Product[] _emptyArray;
    public static Product[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Product[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * int64 varint; zero is treated as absent.
     */
    public long productId;
    /**
     * Plain int64 with no unit stated in this code. A negative value would be encoded as a 10-byte
     * varint.
     */
    public long price;
    public java.lang.String name;
    public java.lang.String slogan;
    /**
     * Stored as a raw long without filtering; the ProductAttribute constants list 0 and 1.
     */
    public long attribute;
    /**
     * Must remain non-null for writeTo; treated as an opaque string.
     */
    public java.lang.String openUrl;

    public Product() {
      clear();
    }

    /**
     * Resets all six fields and returns this.
     */
    public Product clear() {
      productId = 0L;
      price = 0L;
      name = "";
      slogan = "";
      attribute = 0L;
      openUrl = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 6 in order, skipping zeros and empty strings.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.productId != 0L) {
        output.writeInt64(1, this.productId);
      }
      if (this.price != 0L) {
        output.writeInt64(2, this.price);
      }
      if (!this.name.equals("")) {
        output.writeString(3, this.name);
      }
      if (!this.slogan.equals("")) {
        output.writeString(4, this.slogan);
      }
      if (this.attribute != 0L) {
        output.writeInt64(5, this.attribute);
      }
      if (!this.openUrl.equals("")) {
        output.writeString(6, this.openUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo; for example a Product with only productId 5 set serialises to 2 bytes,
      // tag 8 plus one value byte.
      int size = super.computeSerializedSize();
      if (this.productId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, this.productId);
      }
      if (this.price != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, this.price);
      }
      if (!this.name.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.name);
      }
      if (!this.slogan.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.slogan);
      }
      if (this.attribute != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(5, this.attribute);
      }
      if (!this.openUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.openUrl);
      }
      return size;
    }

    @Override
    public Product mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Handles tags 8, 16, 26, 34, 40 and 50; everything else is skipped via parseUnknownField.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.productId = input.readInt64();

            break;
          }
          case 16: {
            this.price = input.readInt64();

            break;
          }
          // Tag 26 = field 3 (3 << 3 = 24) plus wire type 2.
          case 26: {
            this.name = input.readString();

            break;
          }
          case 34: {
            this.slogan = input.readString();

            break;
          }
          // Tag 40 = field 5 varint; read with no filter.
          case 40: {
            this.attribute = input.readInt64();

            break;
          }
          // Tag 50 = field 6 length-delimited.
          case 50: {
            this.openUrl = input.readString();

            break;
          }
        }
      }
    }

    /**
     * Byte-array parse into a fresh Product.
     */
    public static Product parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Product(), data);
    }

    /**
     * Stream parse into a fresh Product.
     */
    public static Product parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Product().mergeFrom(input);
    }
  }

  /**
   * Property record with ten fields: id, status, validity and active time ranges, an offset, type
   * and link. Status and type are enum-filtered on read; the rest are taken as they come.
   */
  public static final class Property extends
      com.google.protobuf.nano.MessageNano {

    private static volatile Property[] _emptyArray;
    public static Property[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Property[0];
          }
        }
      }
      return _emptyArray;
    }

    public long propertyId;
    /**
     * PropertyStatus number; mergeFrom keeps 0 to 3 and ignores anything else.
     */
    public int propertyStatus;
    /**
     * int64 varint with no unit enforced here; zero counts as absent.
     */
    public long effectiveTime;
    public long expirationTime;
    public java.lang.String targetName;
    public long startTime;
    public long endTime;
    /**
     * Plain int64 offset, serialised under field 8 (tag 64).
     */
    public long offset;
    /**
     * PropertyType number; only 0 and 1 survive parsing.
     */
    public int propertyType;
    public java.lang.String openUrl;

    public Property() {
      clear();
    }

    /**
     * Resets all ten fields and marks the cached size stale.
     */
    public Property clear() {
      propertyId = 0L;
      propertyStatus = 0;
      effectiveTime = 0L;
      expirationTime = 0L;
      targetName = "";
      startTime = 0L;
      endTime = 0L;
      offset = 0L;
      propertyType = 0;
      openUrl = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 10 in order. Field 10's tag is 82, which still fits in a single varint
     * byte.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.propertyId != 0L) {
        output.writeInt64(1, this.propertyId);
      }
      if (this.propertyStatus != 0) {
        output.writeInt32(2, this.propertyStatus);
      }
      if (this.effectiveTime != 0L) {
        output.writeInt64(3, this.effectiveTime);
      }
      if (this.expirationTime != 0L) {
        output.writeInt64(4, this.expirationTime);
      }
      if (!this.targetName.equals("")) {
        output.writeString(5, this.targetName);
      }
      if (this.startTime != 0L) {
        output.writeInt64(6, this.startTime);
      }
      if (this.endTime != 0L) {
        output.writeInt64(7, this.endTime);
      }
      if (this.offset != 0L) {
        output.writeInt64(8, this.offset);
      }
      if (this.propertyType != 0) {
        output.writeInt32(9, this.propertyType);
      }
      if (!this.openUrl.equals("")) {
        output.writeString(10, this.openUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo field for field; every tag here is below 128 and therefore one byte.
      int size = super.computeSerializedSize();
      if (this.propertyId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, this.propertyId);
      }
      if (this.propertyStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, this.propertyStatus);
      }
      if (this.effectiveTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, this.effectiveTime);
      }
      if (this.expirationTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, this.expirationTime);
      }
      if (!this.targetName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, this.targetName);
      }
      if (this.startTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(6, this.startTime);
      }
      if (this.endTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(7, this.endTime);
      }
      if (this.offset != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(8, this.offset);
      }
      if (this.propertyType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(9, this.propertyType);
      }
      if (!this.openUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(10, this.openUrl);
      }
      return size;
    }

    @Override
    public Property mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Dispatches on ten tags; unknown tags are skipped, and an end-group tag stops parsing.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.propertyId = input.readInt64();

            break;
          }
          case 16: {
            // Tag 16 = field 2 varint. Values outside 0 to 3 are dropped, e.g. 5 leaves
            // propertyStatus unchanged.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.propertyStatus = value;
                break;
            }
            break;
          }
          case 24: {
            this.effectiveTime = input.readInt64();

            break;
          }
          case 32: {
            this.expirationTime = input.readInt64();

            break;
          }
          // Tag 42 = field 5 (5 << 3 = 40) plus wire type 2.
          case 42: {
            this.targetName = input.readString();

            break;
          }
          case 48: {
            this.startTime = input.readInt64();

            break;
          }
          case 56: {
            this.endTime = input.readInt64();

            break;
          }
          case 64: {
            this.offset = input.readInt64();

            break;
          }
          case 72: {
            // Tag 72 = field 9 varint; only 0 and 1 are stored, e.g. 2 is ignored.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.propertyType = value;
                break;
            }
            break;
          }
          // Tag 82 = field 10 (10 << 3 = 80) plus wire type 2.
          case 82: {
            this.openUrl = input.readString();

            break;
          }
        }
      }
    }

    /**
     * Byte-array parse into a fresh Property.
     */
    public static Property parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Property(), data);
    }

    /**
     * Stream parse into a fresh Property.
     */
    public static Property parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Property().mergeFrom(input);
    }
  }

    /**
     * User cell: a Common.UserInfo in field 1, VipInfo entries in field 2 and UserStatic entries
     * in field 3. Declared without modifiers, but implicitly public and static inside the
     * interface.
     */
    final class UserCell extends MessageNano {
        private static volatile UserCell[] _emptyArray;
        /**
         * Null when absent; created by mergeFrom on tag 10 and merged into on repeats.
         */
        public Common.UserInfo userInfo;
        /**
         * Defaults to the shared empty VipInfo array; null entries are skipped when writing.
         */
        public VipInfo[] vipInfo;
        /**
         * Defaults to the shared empty UserStatic array; runs of field 3 are appended on read.
         */
        public UserStatic[] userStatic;

        /**
         * Lazy shared empty array with double-checked locking on the library lock, as in the other
         * messages.
         */
        public static UserCell[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserCell[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserCell() {
            clear();
        }

        /**
         * Resets the three fields to null and empty arrays and marks the cached size stale.
         */
        public UserCell clear() {
            this.userInfo = null;
            this.vipInfo = VipInfo.emptyArray();
            this.userStatic = UserStatic.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes user info, then each non-null VipInfo as field 2, then each non-null UserStatic
         * as field 3.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (this.vipInfo != null && this.vipInfo.length > 0) {
                for (int i = 0; i < this.vipInfo.length; i++) {
                    VipInfo element = this.vipInfo[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.userStatic != null && this.userStatic.length > 0) {
                for (int i = 0; i < this.userStatic.length; i++) {
                    UserStatic element = this.userStatic[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Each nested message costs its tag, a length varint and its own serialised size; null
         * array entries are skipped exactly as in writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            if (this.vipInfo != null && this.vipInfo.length > 0) {
                for (int i = 0; i < this.vipInfo.length; i++) {
                    VipInfo element = this.vipInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.userStatic != null && this.userStatic.length > 0) {
                for (int i = 0; i < this.userStatic.length; i++) {
                    UserStatic element = this.userStatic[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Uses nested if/else on the tag instead of a switch: 0 ends parsing, 10 merges user info,
         * 18 appends VipInfo, 26 appends UserStatic, anything else is skipped.
         */
        public UserCell mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Tag 26 = field 3 length-delimited. Counts the run of consecutive
                            // entries; e.g. 1 existing plus 2 on the wire gives a new array of
                            // length 3.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int i = this.userStatic == null ? 0 : this.userStatic.length;
                            UserStatic[] newArray = new UserStatic[(i + arrayLength)];
                            if (i != 0) {
                                System.arraycopy(this.userStatic, 0, newArray, 0, i);
                            }
                            // Every element but the last consumes its following repeat tag; the
                            // last leaves the next tag for the outer readTag, which may belong to
                            // a different field.
                            while (i < newArray.length - 1) {
                                newArray[i] = new UserStatic();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new UserStatic();
                            input.readMessage(newArray[i]);
                            // The field is replaced only after every element in the run has been
                            // read.
                            this.userStatic = newArray;
                        }
                    } else {
                        // Tag 18 = field 2 length-delimited; same count-copy-append pattern for
                        // VipInfo.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.vipInfo == null ? 0 : this.vipInfo.length;
                        VipInfo[] newArray = new VipInfo[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.vipInfo, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new VipInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new VipInfo();
                        input.readMessage(newArray[i]);
                        // The grown VipInfo array replaces the old one in a single assignment.
                        this.vipInfo = newArray;
                    }
                } else {
                    // Tag 10: merges into an existing user info, so a repeated field 1 combines
                    // both occurrences.
                    if (this.userInfo == null) {
                        this.userInfo = new Common.UserInfo();
                    }
                    input.readMessage(this.userInfo);
                }
            }
        }

        /**
         * Byte-array parse into a fresh UserCell.
         */
        public static UserCell parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserCell(), data);
        }

        /**
         * Stream parse into a fresh UserCell.
         */
        public static UserCell parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserCell().mergeFrom(input);
        }
    }

    /**
     * Counters for one property type: available, used and expired amounts, fields 1 to 4.
     */
    final class UserStatic extends MessageNano {
        private static volatile UserStatic[] _emptyArray;
        /**
         * PropertyType number; mergeFrom keeps only 0 and 1.
         */
        public int propertyType;
        /**
         * int64 count; zero is not written.
         */
        public long availableNum;
        public long usedNum;
        public long expiredNum;

        public static UserStatic[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserStatic[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserStatic() {
            clear();
        }

        /**
         * Zeroes all four counters and marks the cached size stale.
         */
        public UserStatic clear() {
            this.propertyType = 0;
            this.availableNum = 0;
            this.usedNum = 0;
            this.expiredNum = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the non-zero fields in order 1 to 4.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.propertyType != 0) {
                output.writeInt32(1, this.propertyType);
            }
            if (this.availableNum != 0) {
                output.writeInt64(2, this.availableNum);
            }
            if (this.usedNum != 0) {
                output.writeInt64(3, this.usedNum);
            }
            if (this.expiredNum != 0) {
                output.writeInt64(4, this.expiredNum);
            }
            super.writeTo(output);
        }

        /**
         * Same fields and conditions as writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.propertyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.propertyType);
            }
            if (this.availableNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.availableNum);
            }
            if (this.usedNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.usedNum);
            }
            if (this.expiredNum != 0) {
                // Returns early with field 4's size added, which gives the same total as adding
                // and then falling through.
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.expiredNum);
            }
            return size;
        }

        /**
         * if/else chain on tags 8, 16, 24 and 32; anything else is skipped.
         */
        public UserStatic mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.expiredNum = input.readInt64();
                            }
                        } else {
                            this.usedNum = input.readInt64();
                        }
                    } else {
                        this.availableNum = input.readInt64();
                    }
                } else {
                    // Tag 8 = field 1 varint, filtered to 0 and 1; e.g. 3 is dropped and
                    // propertyType keeps its previous value.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            this.propertyType = value;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Byte-array parse into a fresh UserStatic.
         */
        public static UserStatic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserStatic(), data);
        }

        /**
         * Stream parse into a fresh UserStatic.
         */
        public static UserStatic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserStatic().mergeFrom(input);
        }
    }

    /**
     * VIP membership record: id, name, start and end times and an auto-pay flag, fields 1 to 5.
     */
    final class VipInfo extends MessageNano {
        private static volatile VipInfo[] _emptyArray;
        public long vipId;
        /**
         * Must stay non-null because writeTo calls equals on it.
         */
        public String vipName;
        public long effectiveTime;
        public long expirationTime;
        /**
         * Only true is written; false is the default.
         */
        public boolean autoPay;

        public static VipInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VipInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VipInfo() {
            clear();
        }

        /**
         * Resets all five fields and marks the cached size stale.
         */
        public VipInfo clear() {
            this.vipId = 0;
            this.vipName = "";
            this.effectiveTime = 0;
            this.expirationTime = 0;
            this.autoPay = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes non-default fields in order 1 to 5.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.vipId != 0) {
                output.writeInt64(1, this.vipId);
            }
            if (!this.vipName.equals("")) {
                output.writeString(2, this.vipName);
            }
            if (this.effectiveTime != 0) {
                output.writeInt64(3, this.effectiveTime);
            }
            if (this.expirationTime != 0) {
                output.writeInt64(4, this.expirationTime);
            }
            if (this.autoPay) {
                output.writeBool(5, this.autoPay);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vipId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.vipId);
            }
            if (!this.vipName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.vipName);
            }
            if (this.effectiveTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.effectiveTime);
            }
            if (this.expirationTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.expirationTime);
            }
            if (this.autoPay) {
                // The final field is added in the return expression; the result equals writeTo's
                // output length.
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.autoPay);
            }
            return size;
        }

        /**
         * Tags 8, 18, 24, 32 and 40 map to fields 1 to 5; unknown tags are skipped and an
         * end-group tag ends parsing.
         */
        public VipInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.autoPay = input.readBool();
                                }
                            } else {
                                this.expirationTime = input.readInt64();
                            }
                        } else {
                            this.effectiveTime = input.readInt64();
                        }
                    } else {
                        // Tag 18 = field 2 (2 << 3 = 16) plus wire type 2, a length-delimited
                        // string.
                        this.vipName = input.readString();
                    }
                } else {
                    this.vipId = input.readInt64();
                }
            }
        }

        /**
         * Byte-array parse into a fresh VipInfo.
         */
        public static VipInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VipInfo(), data);
        }

        /**
         * Stream parse into a fresh VipInfo.
         */
        public static VipInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VipInfo().mergeFrom(input);
        }
    }

    /**
     * Interactive question with id, type, parent, timing, text, icons, resource link, position,
     * options and a follow-up action, in fields 1 to 14. showDuration and showTime are doubles, so
     * they use the fixed 64-bit wire type instead of varints.
     */
    public static final class Question extends MessageNano {
        private static volatile Question[] _emptyArray;
        public String content;
        public int horizontalPercent;
        public int horizontalPosition;
        public ImageUrl[] iconList;
        public String openUrl;
        /**
         * Defaults to the shared empty Option array; each run of field 13 on the wire appends to
         * it.
         */
        public Option[] optionList;
        public long parentQuestionId;
        /**
         * PostActionType number; only 0 and 1 survive parsing.
         */
        public int postActionType;
        public long questionId;
        /**
         * QuestionType number; mergeFrom keeps 0 to 6.
         */
        public int questionType;
        public String resourceUrl;
        /**
         * Double sent as fixed 64 bits (wire type 1), so it is read under tag 33 = (4 << 3) | 1
         * and always costs 9 bytes when present.
         */
        public double showDuration;
        /**
         * Double under field 5, read with tag 41 = (5 << 3) | 1.
         */
        public double showTime;
        public int verticalPosition;

        /**
         * Lazy shared empty array, as in every message class here.
         */
        public static Question[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Question[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Question() {
            clear();
        }

        /**
         * Resets all fourteen fields; the two double fields become +0.0.
         */
        public Question clear() {
            this.questionId = 0;
            this.questionType = 0;
            this.parentQuestionId = 0;
            this.showDuration = 0.0d;
            this.showTime = 0.0d;
            this.content = "";
            this.iconList = ImageUrl.emptyArray();
            this.resourceUrl = "";
            this.verticalPosition = 0;
            this.horizontalPosition = 0;
            this.horizontalPercent = 0;
            this.openUrl = "";
            this.optionList = Option.emptyArray();
            this.postActionType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Copies scalar fields into locals before testing them; the loops over icons and options
         * read this.iconList and this.optionList on every pass.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long questionId = this.questionId;
            if (questionId != 0) {
                output.writeInt64(1, questionId);
            }
            int questionType = this.questionType;
            if (questionType != 0) {
                output.writeInt32(2, questionType);
            }
            long parentQuestionId = this.parentQuestionId;
            if (parentQuestionId != 0) {
                output.writeInt64(3, parentQuestionId);
            }
            // Compares bit patterns, so -0.0, whose sign bit is set, is written while +0.0 is not;
            // NaN is also written because its bits differ from zero's.
            if (Double.doubleToLongBits(this.showDuration) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(4, this.showDuration);
            }
            if (Double.doubleToLongBits(this.showTime) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(5, this.showTime);
            }
            if (!this.content.equals("")) {
                output.writeString(6, this.content);
            }
            ImageUrl[] icons = this.iconList;
            if (icons != null && icons.length > 0) {
                int iconIndex = 0;
                // Walks the array held by the field, stopping at its length, and writes each
                // non-null icon as field 7.
                while (true) {
                    ImageUrl[] currentIcons = this.iconList;
                    if (iconIndex >= currentIcons.length) {
                        break;
                    }
                    ImageUrl icon = currentIcons[iconIndex];
                    if (icon != null) {
                        output.writeMessage(7, icon);
                    }
                    iconIndex++;
                }
            }
            if (!this.resourceUrl.equals("")) {
                output.writeString(8, this.resourceUrl);
            }
            int verticalPosition = this.verticalPosition;
            if (verticalPosition != 0) {
                output.writeInt32(9, verticalPosition);
            }
            int horizontalPosition = this.horizontalPosition;
            if (horizontalPosition != 0) {
                output.writeInt32(10, horizontalPosition);
            }
            int horizontalPercent = this.horizontalPercent;
            if (horizontalPercent != 0) {
                output.writeInt32(11, horizontalPercent);
            }
            if (!this.openUrl.equals("")) {
                output.writeString(12, this.openUrl);
            }
            // Same walk for options, each written as field 13.
            Option[] options = this.optionList;
            if (options != null && options.length > 0) {
                int optionIndex = 0;
                while (true) {
                    Option[] currentOptions = this.optionList;
                    if (optionIndex >= currentOptions.length) {
                        break;
                    }
                    Option option = currentOptions[optionIndex];
                    if (option != null) {
                        output.writeMessage(13, option);
                    }
                    optionIndex++;
                }
            }
            int postActionType = this.postActionType;
            if (postActionType != 0) {
                output.writeInt32(14, postActionType);
            }
            // Base class adds no bytes.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's conditions exactly. A present double field always costs 1 tag byte
         * plus 8 data bytes.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long questionId = this.questionId;
            if (questionId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, questionId);
            }
            int questionType = this.questionType;
            if (questionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, questionType);
            }
            long parentQuestionId = this.parentQuestionId;
            if (parentQuestionId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, parentQuestionId);
            }
            // Uses the same bit-pattern test as writeTo, so -0.0 is counted here as well; any
            // change to one test must be made to the other.
            if (Double.doubleToLongBits(this.showDuration) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(4, this.showDuration);
            }
            if (Double.doubleToLongBits(this.showTime) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(5, this.showTime);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.content);
            }
            ImageUrl[] icons = this.iconList;
            if (icons != null && icons.length > 0) {
                int iconIndex = 0;
                while (true) {
                    ImageUrl[] currentIcons = this.iconList;
                    if (iconIndex >= currentIcons.length) {
                        break;
                    }
                    ImageUrl icon = currentIcons[iconIndex];
                    if (icon != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, icon);
                    }
                    iconIndex++;
                }
            }
            if (!this.resourceUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.resourceUrl);
            }
            int verticalPosition = this.verticalPosition;
            if (verticalPosition != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, verticalPosition);
            }
            int horizontalPosition = this.horizontalPosition;
            if (horizontalPosition != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, horizontalPosition);
            }
            int horizontalPercent = this.horizontalPercent;
            if (horizontalPercent != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, horizontalPercent);
            }
            if (!this.openUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.openUrl);
            }
            Option[] options = this.optionList;
            if (options != null && options.length > 0) {
                int optionIndex = 0;
                while (true) {
                    Option[] currentOptions = this.optionList;
                    if (optionIndex >= currentOptions.length) {
                        break;
                    }
                    Option option = currentOptions[optionIndex];
                    if (option != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(13, option);
                    }
                    optionIndex++;
                }
            }
            int postActionType = this.postActionType;
            if (postActionType != 0) {
                // Adds field 14 in the return expression; equivalent to adding and then returning
                // size.
                return size + CodedOutputByteBufferNano.computeInt32Size(14, postActionType);
            }
            return size;
        }

        /**
         * The switch cases end with continue, which moves on to the next tag. Inside the nested
         * enum switches, continue also goes straight back to the outer read loop.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public Question mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.questionId = input.readInt64();
                        continue;
                    case 16:
                        // Tag 16 = field 2 varint. Numbers 0 to 6 match QuestionType; e.g. 7 is
                        // ignored and questionType keeps its previous value.
                        int value = input.readInt32();
                        // Unknown enum values are ignored.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.questionType = value;
                                continue;
                            default:
                                continue;
                        }
                    case 24:
                        this.parentQuestionId = input.readInt64();
                        continue;
                    // Tag 33: field 4 with wire type 1, read as 8 little-endian bytes.
                    case 33:
                        this.showDuration = input.readDouble();
                        continue;
                    case 41:
                        this.showTime = input.readDouble();
                        continue;
                    case 50:
                        this.content = input.readString();
                        continue;
                    case 58:
                        // Tag 58 = field 7 length-delimited: counts the run of consecutive icon
                        // entries, at least 1, so the array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        ImageUrl[] icons = this.iconList;
                        // Existing icon count; new icons are appended from this index. Example: 1
                        // existing and 2 on the wire gives length 3, filling indexes 1 and 2.
                        int iconIndex = icons == null ? 0 : icons.length;
                        ImageUrl[] newArray = new ImageUrl[(iconIndex + arrayLength)];
                        if (iconIndex != 0) {
                            System.arraycopy(this.iconList, 0, newArray, 0, iconIndex);
                        }
                        // All but the last icon consume the following repeat tag; the last leaves
                        // the next tag for the outer loop.
                        while (iconIndex < newArray.length - 1) {
                            newArray[iconIndex] = new ImageUrl();
                            input.readMessage(newArray[iconIndex]);
                            input.readTag();
                            iconIndex++;
                        }
                        newArray[iconIndex] = new ImageUrl();
                        input.readMessage(newArray[iconIndex]);
                        // Replaced only after the whole run has been read.
                        this.iconList = newArray;
                        continue;
                    case 66:
                        this.resourceUrl = input.readString();
                        continue;
                    case 72:
                        this.verticalPosition = input.readInt32();
                        continue;
                    case 80:
                        this.horizontalPosition = input.readInt32();
                        continue;
                    case 88:
                        this.horizontalPercent = input.readInt32();
                        continue;
                    case 98:
                        this.openUrl = input.readString();
                        continue;
                    case 106:
                        // Tag 106 = field 13 (13 << 3 = 104) plus wire type 2. With no existing
                        // options and 4 on the wire, indexes 0 to 3 are filled.
                        int optionArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        Option[] options = this.optionList;
                        int optionIndex = options == null ? 0 : options.length;
                        Option[] newOptionArray = new Option[(optionIndex + optionArrayLength)];
                        if (optionIndex != 0) {
                            System.arraycopy(this.optionList, 0, newOptionArray, 0, optionIndex);
                        }
                        // Every option except the last reads its repeat tag so the next
                        // readMessage starts at a length prefix.
                        while (optionIndex < newOptionArray.length - 1) {
                            newOptionArray[optionIndex] = new Option();
                            input.readMessage(newOptionArray[optionIndex]);
                            input.readTag();
                            optionIndex++;
                        }
                        newOptionArray[optionIndex] = new Option();
                        input.readMessage(newOptionArray[optionIndex]);
                        this.optionList = newOptionArray;
                        continue;
                    case 112:
                        // Tag 112 = field 14 varint; only 0 and 1 are kept, e.g. 2 is dropped.
                        int actionType = input.readInt32();
                        switch (actionType) {
                            case 0:
                            case 1:
                                this.postActionType = actionType;
                                continue;
                            default:
                                continue;
                        }
                    default:
                        // Unknown tags are skipped; an end-group tag makes skipField return false
                        // and parsing stops.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Byte-array parse into a fresh Question.
         */
        public static Question parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Question(), data);
        }

        /**
         * Stream parse into a fresh Question.
         */
        public static Question parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Question().mergeFrom(input);
        }
    }

    /**
     * Answer choice belonging to a Question: ids, rank, text, correctness, position and two images
     * for the selected and unselected states, fields 1 to 10.
     */
    public static final class Option extends MessageNano {
        private static volatile Option[] _emptyArray;
        public String content;
        public int horizontalPercent;
        public int horizontalPosition;
        /**
         * Plain int, not enum-filtered on read; zero is not written.
         */
        public int isRight;
        public long optionId;
        public long questionId;
        public int rank;
        /**
         * Null when absent; merged into on a repeated field 10.
         */
        public ImageUrl selectedImage;
        /**
         * Null when absent; merged into on a repeated field 9.
         */
        public ImageUrl unselectedImage;
        public int verticalPosition;

        public static Option[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Option[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Option() {
            clear();
        }

        /**
         * Resets all ten fields and marks the cached size stale.
         */
        public Option clear() {
            this.optionId = 0;
            this.questionId = 0;
            this.rank = 0;
            this.content = "";
            this.isRight = 0;
            this.verticalPosition = 0;
            this.horizontalPosition = 0;
            this.horizontalPercent = 0;
            this.unselectedImage = null;
            this.selectedImage = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 10 in order, skipping zeros, empty strings and null images.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long optionId = this.optionId;
            if (optionId != 0) {
                output.writeInt64(1, optionId);
            }
            long questionId = this.questionId;
            if (questionId != 0) {
                output.writeInt64(2, questionId);
            }
            int rank = this.rank;
            if (rank != 0) {
                output.writeInt32(3, rank);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            int isRight = this.isRight;
            if (isRight != 0) {
                output.writeInt32(5, isRight);
            }
            int verticalPosition = this.verticalPosition;
            if (verticalPosition != 0) {
                output.writeInt32(6, verticalPosition);
            }
            int horizontalPosition = this.horizontalPosition;
            if (horizontalPosition != 0) {
                output.writeInt32(7, horizontalPosition);
            }
            int horizontalPercent = this.horizontalPercent;
            if (horizontalPercent != 0) {
                output.writeInt32(8, horizontalPercent);
            }
            ImageUrl unselected = this.unselectedImage;
            if (unselected != null) {
                output.writeMessage(9, unselected);
            }
            ImageUrl selected = this.selectedImage;
            if (selected != null) {
                output.writeMessage(10, selected);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; the last image is added in the return expression.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long optionId = this.optionId;
            if (optionId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, optionId);
            }
            long questionId = this.questionId;
            if (questionId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, questionId);
            }
            int rank = this.rank;
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, rank);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            int isRight = this.isRight;
            if (isRight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, isRight);
            }
            int verticalPosition = this.verticalPosition;
            if (verticalPosition != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, verticalPosition);
            }
            int horizontalPosition = this.horizontalPosition;
            if (horizontalPosition != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, horizontalPosition);
            }
            int horizontalPercent = this.horizontalPercent;
            if (horizontalPercent != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, horizontalPercent);
            }
            ImageUrl unselected = this.unselectedImage;
            if (unselected != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, unselected);
            }
            ImageUrl selected = this.selectedImage;
            if (selected != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(10, selected);
            }
            return size;
        }

        /**
         * An if/else chain in place of a switch; end of input and an end-group tag both break out
         * of the loop and reach the same return.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public Option mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.optionId = input.readInt64();
                } else if (tag == 16) {
                    this.questionId = input.readInt64();
                } else if (tag == 24) {
                    // Tag 24 = field 3 varint; rank is taken as is, without a range check.
                    this.rank = input.readInt32();
                } else if (tag == 34) {
                    this.content = input.readString();
                } else if (tag == 40) {
                    this.isRight = input.readInt32();
                } else if (tag == 48) {
                    this.verticalPosition = input.readInt32();
                } else if (tag == 56) {
                    this.horizontalPosition = input.readInt32();
                } else if (tag == 64) {
                    this.horizontalPercent = input.readInt32();
                } else if (tag == 74) {
                    if (this.unselectedImage == null) {
                        this.unselectedImage = new ImageUrl();
                    }
                    input.readMessage(this.unselectedImage);
                } else if (tag == 82) {
                    if (this.selectedImage == null) {
                        this.selectedImage = new ImageUrl();
                    }
                    input.readMessage(this.selectedImage);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        /**
         * Byte-array parse into a fresh Option.
         */
        public static Option parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Option(), data);
        }

        /**
         * Stream parse into a fresh Option.
         */
        public static Option parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Option().mergeFrom(input);
        }
    }

	/**
	 * Feed section with id, name, title, type, style, cells, offset, actions, hidden flag,
	 * background images, display count, display control and tabbed cell lists, fields 1 to 13.
	 * Type and style are whitelisted on read; the repeated message fields append.
	 */
	public final static class Block extends
			MessageNano {

		/**
		 * Shared empty array, volatile for the double-checked lazy initialisation below.
		 */
		private static volatile Block[] _emptyArray;
		
		public static Block[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new Block[0];
					}
				}
			}
			return _emptyArray;
		}
		/**
		 * int64 id; zero is treated as absent.
		 */
		public long id;
		public String name;
		public String title;
		/**
		 * BlockType number. mergeFrom stores only 0 to 5 and the listed values from 1001 to 1501;
		 * anything else is dropped.
		 */
		public int type;
		/**
		 * BlockStyle number; stored only if it is in mergeFrom's style whitelist.
		 */
		public int style;
		
		/**
		 * Flat list of cells for this block; each run of field 6 entries is appended on read.
		 */
		public LvideoCell[] cells;
		public long offset;
		public BlockActionInfo[] actionList;
		/**
		 * Only true is written.
		 */
		public boolean isHidden;
		public ImageUrl[] bgImage;
		public int showNum;
		/**
		 * Raw long read without filtering; the DisplayControl constants list 0 and 1.
		 */
		public long displayControl;
		/**
		 * Tabbed groups of cells, each an LvideoCellList with its own names; appended per run of
		 * field 13.
		 */
		public LvideoCellList[] cellsList;

		public Block() {
			clear();
		}

		/**
		 * Resets all thirteen fields; repeated fields get the shared empty arrays of their element
		 * types.
		 */
		public Block clear() {
			id = 0L;
			name = "";
			title = "";
			type = 0;
			style = 0;
			cells = LvideoCell.emptyArray();
			offset = 0L;
			actionList = BlockActionInfo.emptyArray();
			isHidden = false;
			bgImage = ImageUrl.emptyArray();
			showNum = 0;
			displayControl = 0L;
			cellsList = LvideoCellList.emptyArray();
			cachedSize = -1;
			return this;
		}

		/**
		 * Writes fields 1 to 13 in order; null entries in any repeated field are skipped.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (id != 0L) {
				output.writeInt64(1, id);
			}
			if (!name.equals("")) {
				output.writeString(2, name);
			}
			if (!title.equals("")) {
				output.writeString(3, title);
			}
			if (type != 0) {
				output.writeInt32(4, type);
			}
			if (style != 0) {
				output.writeInt32(5, style);
			}
			// Each non-null cell is written as field 6 with its cached size as length prefix.
			if (cells != null && cells.length > 0) {
				for (int i = 0; i < cells.length; i++) {
					LvideoCell element = cells[i];
					if (element != null) {
						output.writeMessage(6, element);
					}
				}
			}
			if (offset != 0L) {
				output.writeInt64(7, offset);
			}
			if (actionList != null && actionList.length > 0) {
				for (int i = 0; i < actionList.length; i++) {
					BlockActionInfo element = actionList[i];
					if (element != null) {
						output.writeMessage(8, element);
					}
				}
			}
			// A single bool byte follows tag 72 when the flag is set.
			if (isHidden) {
				output.writeBool(9, isHidden);
			}
			if (bgImage != null && bgImage.length > 0) {
				for (int i = 0; i < bgImage.length; i++) {
					ImageUrl element = bgImage[i];
					if (element != null) {
						output.writeMessage(10, element);
					}
				}
			}
			if (showNum != 0) {
				output.writeInt32(11, showNum);
			}
			if (displayControl != 0L) {
				output.writeInt64(12, displayControl);
			}
			if (cellsList != null && cellsList.length > 0) {
				for (int i = 0; i < cellsList.length; i++) {
					LvideoCellList element = cellsList[i];
					if (element != null) {
						output.writeMessage(13, element);
					}
				}
			}
			super.writeTo(output);
		}

		/**
		 * Mirrors writeTo field for field; all tags here are below 128, so every tag costs one
		 * byte.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (id != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1, id);
			}
			if (!name.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, name);
			}
			if (!title.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, title);
			}
			if (type != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, type);
			}
			if (style != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(5, style);
			}

			// Adds tag, length varint and body for each non-null cell.
			if (cells != null && cells.length > 0) {
				for (int i = 0; i < cells.length; i++) {
					LvideoCell element = cells[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(6,
								element);
					}
				}
			}
			if (offset != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(7, offset);
			}
			if (actionList != null && actionList.length > 0) {
				for (int i = 0; i < actionList.length; i++) {
					BlockActionInfo element = actionList[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(8,
								element);
					}
				}
			}
			if (isHidden) {
				size += CodedOutputByteBufferNano.computeBoolSize(9, isHidden);
			}
			if (bgImage != null && bgImage.length > 0) {
				for (int i = 0; i < bgImage.length; i++) {
					ImageUrl element = bgImage[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(10,
								element);
					}
				}
			}
			if (showNum != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(11, showNum);
			}
			if (displayControl != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(12,
						displayControl);
			}
			if (cellsList != null && cellsList.length > 0) {
				for (int i = 0; i < cellsList.length; i++) {
					LvideoCellList element = cellsList[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(13,
								element);
					}
				}
			}
			return size;
		}

		/**
		 * Switch on the raw tag; each case ends in continue back to the read loop, and the default
		 * case skips unknown fields.
		 */
		@Override
		public Block mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8: {
					id = input.readInt64();
					continue;
				}
				// Tag 18 = field 2 length-delimited.
				case 18: {
					name = input.readString();
					continue;
				}
				case 26: {
					title = input.readString();
					continue;
				}
				case 32: {
					// unknown enum values are dropped
					int temp = input.readInt32();
					switch (temp) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					// Values from 1001 upward are accepted alongside 0 to 5; 1007 is not in the
					// list, so it is dropped like any other unknown value.
					case 1001:
					case 1002:
					case 1003:
					case 1004:
					case 1005:
					case 1006:
					case 1008:
					case 1009:
					case 1101:
					case 1201:
					case 1301:
					case 1401:
					case 1501:
						type = temp;
						break;
					default:
						break;
					}
					continue;
				}
				case 40: {
					// Tag 40 = field 5 varint. Accepted values are 0 to 15, 100, 101, 200, 201,
					// 1001 and 1002; e.g. 16 or 102 leave style unchanged.
					int temp = input.readInt32();
					switch (temp) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 100:
					case 101:
					case 200:
					case 201:
					case 1001:
					case 1002:
						style = temp;
						break;
					default:
						break;
					}
					continue;
				}

				case 50: {
					// Tag 50 = field 6 length-delimited: counts the run of consecutive cell
					// entries, at least 1.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 50);
					// Existing cell count; e.g. 3 existing and 2 read gives length 5 with indexes
					// 3 and 4 parsed.
					int i = cells == null ? 0 : cells.length;
					LvideoCell[] newArray = new LvideoCell[i + arrayLength];
					if (i != 0) {
						System.arraycopy(cells, 0, newArray, 0, i);
					}
					// All but the last cell consume the following repeat tag; the last leaves the
					// next tag for the outer readTag.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new LvideoCell();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new LvideoCell();
					input.readMessage(newArray[i]);
					cells = newArray;
					continue;
				}
				case 56: {
					offset = input.readInt64();
					continue;
				}
				case 66: {
					// Tag 66 = field 8 (8 << 3 = 64) plus wire type 2, BlockActionInfo entries.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 66);
					int i = actionList == null ? 0 : actionList.length;
					BlockActionInfo[] newArray = new BlockActionInfo[i
							+ arrayLength];
					if (i != 0) {
						System.arraycopy(actionList, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new BlockActionInfo();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new BlockActionInfo();
					input.readMessage(newArray[i]);
					actionList = newArray;
					continue;
				}
				case 72: {
					isHidden = input.readBool();
					continue;
				}
				case 82: {
					// Tag 82 = field 10 length-delimited, background images.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 82);
					int i = bgImage == null ? 0 : bgImage.length;
					ImageUrl[] newArray = new ImageUrl[i + arrayLength];
					if (i != 0) {
						System.arraycopy(bgImage, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new ImageUrl();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new ImageUrl();
					input.readMessage(newArray[i]);
					bgImage = newArray;
					continue;
				}
				case 88: {
					// Tag 88 = field 11 varint; showNum is taken without a range check.
					showNum = input.readInt32();
					continue;
				}
				case 96: {
					// Tag 96 = field 12 varint.
					displayControl = input.readInt64();
					continue;
				}
				case 106: {
					// Tag 106 = field 13 length-delimited; appends LvideoCellList entries.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 106);
					int i = cellsList == null ? 0 : cellsList.length;
					LvideoCellList[] newArray = new LvideoCellList[i
							+ arrayLength];
					if (i != 0) {
						System.arraycopy(cellsList, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new LvideoCellList();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new LvideoCellList();
					input.readMessage(newArray[i]);
					cellsList = newArray;
					continue;
				}
				default: {
					// Unknown fields are skipped; an end-group tag ends parsing.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}

					continue;
				}
				}

			}
		}
		/**
		 * Byte-array parse into a fresh Block.
		 */
		public static Block parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new Block(), data);
		}

		/**
		 * Stream parse into a fresh Block.
		 */
		public static Block parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new Block().mergeFrom(input);
		}
	}
	
	/**
	 * Action link of a Block: name, text, open URL, icons and a position, fields 1 to 5.
	 */
	public final static class BlockActionInfo extends MessageNano {

		private static volatile BlockActionInfo[] _emptyArray;
		public static BlockActionInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new BlockActionInfo[0];
					}
				}
			}
			return _emptyArray;
		}
		public String name;
		public String text;
		public String openUrl;
		public ImageUrl[] iconList;
		/**
		 * BlockActionPos number; mergeFrom stores 0 to 5 only.
		 */
		public int position;

		public BlockActionInfo() {
			clear();
		}

		/**
		 * Resets all five fields and marks the cached size stale.
		 */
		public BlockActionInfo clear() {
			name = "";
			text = "";
			openUrl = "";
			iconList = ImageUrl.emptyArray();
			position = 0;
			cachedSize = -1;
			return this;
		}

		/**
		 * Writes three strings, then each non-null icon as field 4, then the position.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (!name.equals("")) {
				output.writeString(1, name);
			}
			if (!text.equals("")) {
				output.writeString(2, text);
			}
			if (!openUrl.equals("")) {
				output.writeString(3, openUrl);
			}
			if (iconList != null && iconList.length > 0) {
				for (int i = 0; i < iconList.length; i++) {
					ImageUrl element = iconList[i];
					if (element != null) {
						output.writeMessage(4, element);
					}
				}
			}
			if (position != 0) {
				output.writeInt32(5, position);
			}
			super.writeTo(output);
		}

		/**
		 * Mirrors writeTo; an instance with every field at its default has size 0.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!name.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, name);
			}
			if (!text.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, text);
			}
			if (!openUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, openUrl);
			}
			if (iconList != null && iconList.length > 0) {
				for (int i = 0; i < iconList.length; i++) {
					ImageUrl element = iconList[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(4,
								element);
					}
				}
			}
			if (position != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(5, position);
			}
			return size;
		}

		@Override
		public BlockActionInfo mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
			// Tags 10, 18 and 26 read strings, 34 appends icons, 40 reads the position.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10: {
					name = input.readString();
					continue;
				}
				case 18: {
					text = input.readString();
					continue;
				}
				case 26: {
					openUrl = input.readString();
					continue;
				}

				case 34: {
					// Tag 34 = field 4 (4 << 3 = 32) plus wire type 2; counts the run of
					// consecutive icons, at least 1.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 34);
					int i = iconList == null ? 0 : iconList.length;
					ImageUrl[] newArray = new ImageUrl[i + arrayLength];
					if (i != 0) {
						System.arraycopy(iconList, 0, newArray, 0, i);
					}
					// All icons but the last consume the following repeat tag.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new ImageUrl();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new ImageUrl();
					input.readMessage(newArray[i]);
					iconList = newArray;
					continue;
				}
				case 40: {
					// Tag 40 = field 5 varint. Values outside 0 to 5 are ignored, e.g. 6 leaves
					// position at its prior value.
					int temp = input.readInt32();
					switch (temp) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						position = temp;
						break;
					default:
						break;
					}
					continue;
				}
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}

					continue;
				}
				}

			}
		}

		/**
		 * Byte-array parse into a fresh BlockActionInfo.
		 */
		public static BlockActionInfo parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new BlockActionInfo(), data);
		}

		/**
		 * Stream parse into a fresh BlockActionInfo.
		 */
		public static BlockActionInfo parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new BlockActionInfo().mergeFrom(input);
		}
	}
	
	/**
	 * Named group of cells, used by Block for tabbed layouts: the cells in field 1, then tab and
	 * category names.
	 */
	public final static class LvideoCellList extends
			MessageNano {

		private static volatile LvideoCellList[] _emptyArray;
		public static LvideoCellList[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new LvideoCellList[0];
					}
				}
			}
			return _emptyArray;
		}
		/**
		 * Appended on each run of field 1; null entries are skipped when writing.
		 */
		public LvideoCell[] lvideoCellList;
		public String tabName;
		public String categoryName;

		public LvideoCellList() {
			clear();
		}

		/**
		 * Resets the list to the shared empty array and both names to "".
		 */
		public LvideoCellList clear() {
			lvideoCellList = LvideoCell.emptyArray();
			tabName = "";
			categoryName = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// Cells come first, as field 1, followed by the two names.
			if (lvideoCellList != null && lvideoCellList.length > 0) {
				for (int i = 0; i < lvideoCellList.length; i++) {
					LvideoCell element = lvideoCellList[i];
					if (element != null) {
						output.writeMessage(1, element);
					}
				}
			}
			if (!tabName.equals("")) {
				output.writeString(2, tabName);
			}
			if (!categoryName.equals("")) {
				output.writeString(3, categoryName);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			// Mirrors writeTo: message sizes for the cells, then string sizes for the names.
			int size = super.computeSerializedSize();
			if (lvideoCellList != null && lvideoCellList.length > 0) {
				for (int i = 0; i < lvideoCellList.length; i++) {
					LvideoCell element = lvideoCellList[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(1,
								element);
					}
				}
			}
			if (!tabName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, tabName);
			}
			if (!categoryName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3,
						categoryName);
			}
			return size;
		}

		@Override
		public LvideoCellList mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10: {
					// Tag 10 = field 1 length-delimited: grows the array once for the whole run,
					// at least one entry.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 10);
					int i = lvideoCellList == null ? 0 : lvideoCellList.length;
					LvideoCell[] newArray = new LvideoCell[i + arrayLength];
					if (i != 0) {
						System.arraycopy(lvideoCellList, 0, newArray, 0, i);
					}
					// Each entry but the last consumes the following repeat tag.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new LvideoCell();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new LvideoCell();
					input.readMessage(newArray[i]);
					// Replaced only after all entries of the run have been read.
					lvideoCellList = newArray;
					continue;
				}
				case 18: {
					tabName = input.readString();
					continue;
				}
				case 26: {
					categoryName = input.readString();
					continue;
				}
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}

					continue;
				}
				}

			}
		}

		/**
		 * Byte-array parse into a fresh LvideoCellList.
		 */
		public static LvideoCellList parseFrom(
				byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new LvideoCellList(), data);
		}

		/**
		 * Stream parse into a fresh LvideoCellList.
		 */
		public static LvideoCellList parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new LvideoCellList().mergeFrom(input);
		}
	}

    /**
     * Feed cell: type, size and style numbers, an offset, a background colour string and nested
     * payloads in fields 5 to 14. writeTo writes every non-null payload, so several may be present
     * at once; nothing here ties a payload to cellType.
     */
    final class LvideoCell extends MessageNano {
        private static volatile LvideoCell[] _emptyArray;
        /**
         * LvideoCellType number; mergeFrom accepts 0 to 4 and 7 to 12, so 5 and 6 are dropped.
         */
        public int cellType;
        /**
         * LvideoCellSize number, 0 to 4 accepted on read.
         */
        public int cellSize;
        /**
         * LvideoCellStyle number, 0 to 4 accepted on read.
         */
        public int cellStyle;
        public long offset;
        public Album album;
        public Episode episode;
        public ImageCell imageCell;
        public ShortVideo shortVideo;
        public AdCell adCell;
        /**
         * Opaque string; its format is not checked here.
         */
        public String bgColor;
        public UserCell userCell;
        public Product product;
        public Property property;
        public SearchCategoryWord searchCategoryWord;

        public static LvideoCell[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LvideoCell[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LvideoCell() {
            clear();
        }

        /**
         * Nulls every payload and zeroes the enums and offset.
         */
        public LvideoCell clear() {
            cellType = 0;
            cellSize = 0;
            cellStyle = 0;
            offset = 0L;
            album = null;
            episode = null;
            imageCell = null;
            shortVideo = null;
            adCell = null;
            bgColor = "";
            userCell = null;
            product = null;
            property = null;
            searchCategoryWord = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 14 in order; each non-null payload is written with its cached size as
         * length prefix.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.cellType != 0) {
                output.writeInt32(1, this.cellType);
            }
            if (this.cellSize != 0) {
                output.writeInt32(2, this.cellSize);
            }
            if (this.cellStyle != 0) {
                output.writeInt32(3, this.cellStyle);
            }
            if (this.offset != 0L) {
                output.writeInt64(4, this.offset);
            }
            if (this.album != null) {
                output.writeMessage(5, this.album);
            }
            if (this.episode != null) {
                output.writeMessage(6, this.episode);
            }
            if (this.imageCell != null) {
                output.writeMessage(7, this.imageCell);
            }
            if (this.shortVideo != null) {
                output.writeMessage(8, this.shortVideo);
            }
            if (this.adCell != null) {
                output.writeMessage(9, this.adCell);
            }
            if (!this.bgColor.equals("")) {
                output.writeString(10, this.bgColor);
            }
            if (this.userCell != null) {
                output.writeMessage(11, this.userCell);
            }
            if (this.product != null) {
                output.writeMessage(12, this.product);
            }
            if (this.property != null) {
                output.writeMessage(13, this.property);
            }
            if (this.searchCategoryWord != null) {
                output.writeMessage(14, this.searchCategoryWord);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo; every payload's size is computed here, which also caches it for
            // writeTo.
            int size = super.computeSerializedSize();
            if (this.cellType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.cellType);
            }
            if (this.cellSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.cellSize);
            }
            if (this.cellStyle != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.cellStyle);
            }
            if (this.offset != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.offset);
            }
            if (this.album != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.album);
            }
            if (this.episode != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.episode);
            }
            if (this.imageCell != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.imageCell);
            }
            if (this.shortVideo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.shortVideo);
            }
            if (this.adCell != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.adCell);
            }
            if (!this.bgColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.bgColor);
            }
            if (this.userCell != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.userCell);
            }
            if (this.product != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.product);
            }
            if (this.property != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.property);
            }
            if (this.searchCategoryWord != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.searchCategoryWord);
            }
            return size;
        }

        /**
         * Switch with the default case listed first; Java matches cases by value, not by their
         * order in the source.
         */
        @Override
        public LvideoCell mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Tag 8 = field 1 varint. Values 0 to 4 and 7 to 12 are kept; e.g. 5
                        // leaves cellType unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                this.cellType = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        // Tag 16 = field 2 varint, filtered to 0 to 4.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.cellSize = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        // Tag 24 = field 3 varint, filtered to 0 to 4.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.cellStyle = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        this.offset = input.readInt64();
                        break;
                    }
                    // Tag 42 = field 5 (5 << 3 = 40) plus wire type 2; Album is merged into an
                    // existing instance if present.
                    case 42: {
                        if (this.album == null) {
                            this.album = new Album();
                        }
                        input.readMessage(this.album);
                        break;
                    }
                    // Tag 50 = field 6 Episode; merged likewise.
                    case 50: {
                        if (this.episode == null) {
                            this.episode = new Episode();
                        }
                        input.readMessage(this.episode);
                        break;
                    }
                    case 58: {
                        if (this.imageCell == null) {
                            this.imageCell = new ImageCell();
                        }
                        input.readMessage(this.imageCell);
                        break;
                    }
                    case 66: {
                        if (this.shortVideo == null) {
                            this.shortVideo = new ShortVideo();
                        }
                        input.readMessage(this.shortVideo);
                        break;
                    }
                    // Tag 74 = field 9 AdCell.
                    case 74: {
                        if (this.adCell == null) {
                            this.adCell = new AdCell();
                        }
                        input.readMessage(this.adCell);
                        break;
                    }
                    // Tag 82 = field 10 string.
                    case 82: {
                        this.bgColor = input.readString();
                        break;
                    }
                    // Tag 90 = field 11 UserCell.
                    case 90: {
                        if (this.userCell == null) {
                            this.userCell = new UserCell();
                        }

                        input.readMessage(this.userCell);
                        break;
                    }
                    case 98: {
                        if (this.product == null) {
                            this.product = new Product();
                        }

                        input.readMessage(this.product);
                        break;
                    }
                    case 106: {
                        if (this.property == null) {
                            this.property = new Property();
                        }

                        input.readMessage(this.property);
                        break;
                    }
                    // Tag 114 = field 14 (14 << 3 = 112) plus wire type 2.
                    case 114: {
                        if (this.searchCategoryWord == null) {
                            this.searchCategoryWord = new SearchCategoryWord();
                        }

                        input.readMessage(this.searchCategoryWord);
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array parse into a fresh LvideoCell.
         */
        public static LvideoCell parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LvideoCell(), data);
        }

        /**
         * Stream parse into a fresh LvideoCell.
         */
        public static LvideoCell parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LvideoCell().mergeFrom(input);
        }
    }

    /**
     * Ad entry: an uninterpreted string plus type, group, show time and creative id, fields 1 to
     * 5.
     */
    final class AdCell extends MessageNano {
        private static volatile AdCell[] _emptyArray;
        /**
         * Kept as a plain string; nothing here parses its content.
         */
        public String rawData;
        /**
         * AdCellType number; 0 to 2 accepted on read.
         */
        public int type;
        public long group;
        public long showTime;
        public long creativeId;

        public static AdCell[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdCell[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AdCell() {
            clear();
        }

        /**
         * Resets all five fields and marks the cached size stale.
         */
        public AdCell clear() {
            rawData = "";
            type = 0;
            group = 0L;
            showTime = 0L;
            creativeId = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes non-default fields in order 1 to 5.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.rawData.equals("")) {
                output.writeString(1, this.rawData);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            if (this.group != 0L) {
                output.writeInt64(3, this.group);
            }
            if (this.showTime != 0L) {
                output.writeInt64(4, this.showTime);
            }
            if (this.creativeId != 0L) {
                output.writeInt64(5, this.creativeId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo's conditions.
            int size = super.computeSerializedSize();
            if (!this.rawData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.rawData);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            if (this.group != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.group);
            }
            if (this.showTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.showTime);
            }
            if (this.creativeId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.creativeId);
            }
            return size;
        }

        @Override
        public AdCell mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.rawData = input.readString();
                        break;
                    case 16: {
                        // Tag 16 = field 2 varint. Values outside 0 to 2 are ignored, e.g. 3
                        // leaves type unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.type = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        this.group = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.showTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.creativeId = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array parse into a fresh AdCell.
         */
        public static AdCell parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdCell(), data);
        }

        /**
         * Stream parse into a fresh AdCell.
         */
        public static AdCell parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AdCell().mergeFrom(input);
        }
    }

    /**
     * Single-string message: field 1 holds raw text that this code never interprets.
     */
    final class ShortVideo extends MessageNano {
        private static volatile ShortVideo[] _emptyArray;
        public String rawData;

        public static ShortVideo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShortVideo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShortVideo() {
            clear();
        }

        /**
         * Sets the string to "" and marks the cached size stale.
         */
        public ShortVideo clear() {
            rawData = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Nothing is written for an empty string, so an empty ShortVideo serialises to 0
            // bytes.
            if (!this.rawData.equals("")) {
                output.writeString(1, this.rawData);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.rawData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.rawData);
            }
            return size;
        }

        @Override
        public ShortVideo mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Only tag 10 is read; every other tag is skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.rawData = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array parse into a fresh ShortVideo.
         */
        public static ShortVideo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShortVideo(), data);
        }

        /**
         * Stream parse into a fresh ShortVideo.
         */
        public static ShortVideo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ShortVideo().mergeFrom(input);
        }
    }

    /**
     * Image or banner cell: title, subtitle, covers, links, activity id and activity type, fields
     * 1 to 7.
     */
    final class ImageCell extends MessageNano {
        private static volatile ImageCell[] _emptyArray;
        public String title;
        public String subTitle;
        /**
         * Defaults to the shared empty array; each run of field 3 is appended on read.
         */
        public ImageUrl[] coverList;
        public String openUrl;
        public long activityId;
        public String activityType;
        public String webUrl;

        public static ImageCell[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageCell[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImageCell() {
            clear();
        }

        /**
         * Resets all seven fields and marks the cached size stale.
         */
        public ImageCell clear() {
            title = "";
            subTitle = "";
            coverList = ImageUrl.emptyArray();
            openUrl = "";
            activityId = 0L;
            activityType = "";
            webUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.subTitle.equals("")) {
                output.writeString(2, this.subTitle);
            }
            // Tests only for null; an empty array loops zero times, which gives the same result as
            // the length checks used elsewhere.
            if (this.coverList != null) {
                for (int i = 0; i < this.coverList.length; i++) {
                    ImageUrl element = this.coverList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!this.openUrl.equals("")) {
                output.writeString(4, this.openUrl);
            }
            if (this.activityId != 0L) {
                output.writeInt64(5, this.activityId);
            }
            if (!this.activityType.equals("")) {
                output.writeString(6, this.activityType);
            }
            if (!this.webUrl.equals("")) {
                output.writeString(7, this.webUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.subTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.subTitle);
            }
            // Same null-only test as writeTo, so both count the same entries.
            if (this.coverList != null) {
                for (int i = 0; i < this.coverList.length; i++) {
                    ImageUrl element = this.coverList[i];
                    if (element != null) {
                        size +=
                                CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.openUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.openUrl);
            }
            if (this.activityId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.activityId);
            }
            if (!this.activityType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.activityType);
            }
            if (!this.webUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.webUrl);
            }
            return size;
        }

        @Override
        public ImageCell mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.title = input.readString();
                        break;
                    case 18:
                        this.subTitle = input.readString();
                        break;
                    case 26: {
                        // Tag 26 = field 3 length-delimited; counts the run of covers, at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.coverList == null ? 0 : this.coverList.length;
                        ImageUrl[] newArray = new ImageUrl[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.coverList, 0, newArray, 0, i);
                        }
                        // All covers but the last consume the following repeat tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImageUrl();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImageUrl();
                        input.readMessage(newArray[i]);
                        this.coverList = newArray;
                        break;
                    }
                    case 34: {
                        this.openUrl = input.readString();
                        break;
                    }
                    case 40: {
                        this.activityId = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.activityType = input.readString();
                        break;
                    }
                    case 58: {
                        this.webUrl = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array parse into a fresh ImageCell.
         */
        public static ImageCell parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageCell(), data);
        }

        /**
         * Stream parse into a fresh ImageCell.
         */
        public static ImageCell parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImageCell().mergeFrom(input);
        }
    }

    /**
     * Album record with 38 fields numbered from 1 to 45 with gaps, such as 2, 15 and 26. Four
     * repeated string and int fields use the library's shared empty arrays; several fields need
     * two-byte tags because their numbers are 16 or above.
     */
    final class Album extends MessageNano {
        private static volatile Album[] _emptyArray;
        public long albumId;
        public String title;
        public int totalEpisodes;
        public int latestSeq;
        public long playCount;
        public int starCount;
        public int ratingScore;
        public long attribute;
        public String bottomLabel;
        public ImageUrl[] coverList;
        /**
         * AlbumType numbers. Written unpacked, one tag per value, but mergeFrom reads both the
         * unpacked form (tag 96) and the packed form (tag 98).
         */
        public int[] albumTypeList;
        public long diggCount;
        public int seqType;
        public long year;
        public String intro;
        public String updateInfo;
        /**
         * Repeated strings under field 20; each non-null entry is written separately.
         */
        public String[] tagList;
        public String[] areaList;
        public CelebrityInfo[] actorList;
        public CelebrityInfo[] directorList;
        public CelebrityInfo[] scriptwriterList;
        public String shareUrl;
        public String logPb;
        public int groupSource;
        public String subTitle;
        /**
         * Read without filtering, unlike seqType and mediaPlatform.
         */
        public int releaseStatus;
        public long interactionStatus;
        public long interactionControl;
        public String openUrl;
        public String subtitleIconUrl;
        /**
         * mergeFrom keeps only 0, 60, 64, 77 and 117; any other number leaves the field unchanged.
         */
        public int mediaPlatform;
        /**
         * Null when absent; merged into on repeats.
         */
        public PlayLayer playLayer;
        public SearchCategoryWord[] searchTagList;
        public CelebrityInfo[] celebrityList;
        public Common.UserInfo userInfo;
        public long duration;
        public long playForbiddenReason;
        public String recommendReason;

        /**
         * Lazy shared empty array.
         */
        public static Album[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Album[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Album() {
            clear();
        }

        /**
         * Resets all 38 fields and marks the cached size stale.
         */
        public Album clear() {
            albumId = 0L;
            title = "";
            totalEpisodes = 0;
            latestSeq = 0;
            playCount = 0L;
            starCount = 0;
            ratingScore = 0;
            attribute = 0L;
            bottomLabel = "";
            coverList = ImageUrl.emptyArray();
            // Shared empty int array from the library; mergeFrom replaces it with new arrays and
            // never writes into it.
            albumTypeList = WireFormatNano.EMPTY_INT_ARRAY;
            diggCount = 0L;
            seqType = 0;
            year = 0L;
            intro = "";
            updateInfo = "";
            tagList = WireFormatNano.EMPTY_STRING_ARRAY;
            areaList = WireFormatNano.EMPTY_STRING_ARRAY;
            actorList = CelebrityInfo.emptyArray();
            directorList = CelebrityInfo.emptyArray();
            scriptwriterList = CelebrityInfo.emptyArray();
            shareUrl = "";
            logPb = "";
            groupSource = 0;
            subTitle = "";
            releaseStatus = 0;
            interactionStatus = 0L;
            interactionControl = 0L;
            openUrl = "";
            subtitleIconUrl = "";
            mediaPlatform = 0;
            playLayer = null;
            searchTagList = SearchCategoryWord.emptyArray();
            celebrityList = CelebrityInfo.emptyArray();
            userInfo = null;
            duration = 0L;
            playForbiddenReason = 0L;
            recommendReason = "";
            cachedSize = -1;
            return this;
        }

	    /**
	     * Writes fields in ascending number; fields 16 and up get two-byte tags, which writeInt64
	     * and writeString handle.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
	      // int64 album_id = 1;
	      if (albumId != 0L) {
	        output.writeInt64(1, albumId);
	      }
	      // string title = 3;
	      if (!title.equals("")) {
	        output.writeString(3, title);
	      }
	      // int32 total_episodes = 4;
	      if (totalEpisodes != 0) {
	        output.writeInt32(4, totalEpisodes);
	      }
	      // int32 latest_seq = 5;
	      if (latestSeq != 0) {
	        output.writeInt32(5, latestSeq);
	      }
	      // int64 play_count = 6;
	      if (playCount != 0L) {
	        output.writeInt64(6, playCount);
	      }
	      // int32 star_count = 7;
	      if (starCount != 0) {
	        output.writeInt32(7, starCount);
	      }
	      // int32 rating_score = 8;
	      if (ratingScore != 0) {
	        output.writeInt32(8, ratingScore);
	      }
	      // int64 attribute = 9;
	      if (attribute != 0L) {
	        output.writeInt64(9, attribute);
	      }
	      // string bottom_label = 10;
	      if (!bottomLabel.equals("")) {
	        output.writeString(10, bottomLabel);
	      }
	      // repeated ImageUrl cover_list = 11;
	      if (coverList != null && coverList.length > 0) {
	        for (int i = 0; i < coverList.length; i++) {
	          ImageUrl element = coverList[i];
	          if (element != null) {
	            output.writeMessage(11, element);
	          }
	        }
	      }
	      // repeated int32 album_type_list = 12;
	      if (albumTypeList != null && albumTypeList.length > 0) {
	        // Every value gets its own tag, zero included, so {0, 1} writes two entries.
	        for (int i = 0; i < albumTypeList.length; i++) {
	          output.writeInt32(12, albumTypeList[i]);
	        }
	      }
	      // int64 digg_count = 13;
	      if (diggCount != 0L) {
	        output.writeInt64(13, diggCount);
	      }
	      // int32 seq_type = 14;
	      if (seqType != 0) {
	        output.writeInt32(14, seqType);
	      }
	      // int64 year = 16;
	      if (year != 0L) {
	        output.writeInt64(16, year);
	      }
	      // string intro = 17;
	      if (!intro.equals("")) {
	        output.writeString(17, intro);
	      }
	      // string update_info = 19;
	      if (!updateInfo.equals("")) {
	        output.writeString(19, updateInfo);
	      }
	      // repeated string tag_list = 20;
	      if (tagList != null && tagList.length > 0) {
	        for (int i = 0; i < tagList.length; i++) {
	          String element = tagList[i];
	          if (element != null) {
	            output.writeString(20, element);
	          }
	        }
	      }
	      // repeated string area_list = 21;
	      if (areaList != null && areaList.length > 0) {
	        for (int i = 0; i < areaList.length; i++) {
	          String element = areaList[i];
	          if (element != null) {
	            output.writeString(21, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo actor_list = 22;
	      if (actorList != null && actorList.length > 0) {
	        for (int i = 0; i < actorList.length; i++) {
	          CelebrityInfo element = actorList[i];
	          if (element != null) {
	            output.writeMessage(22, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo director_list = 23;
	      if (directorList != null && directorList.length > 0) {
	        for (int i = 0; i < directorList.length; i++) {
	          CelebrityInfo element = directorList[i];
	          if (element != null) {
	            output.writeMessage(23, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo scriptwriter_list = 24;
	      if (scriptwriterList != null && scriptwriterList.length > 0) {
	        for (int i = 0; i < scriptwriterList.length; i++) {
	          CelebrityInfo element = scriptwriterList[i];
	          if (element != null) {
	            output.writeMessage(24, element);
	          }
	        }
	      }
	      // string share_url = 25;
	      if (!shareUrl.equals("")) {
	        output.writeString(25, shareUrl);
	      }
	      // string log_pb = 27;
	      if (!logPb.equals("")) {
	        output.writeString(27, logPb);
	      }
	      // int32 group_source = 28;
	      if (groupSource != 0) {
	        output.writeInt32(28, groupSource);
	      }
	      // string sub_title = 29;
	      if (!subTitle.equals("")) {
	        output.writeString(29, subTitle);
	      }
	      // int32 release_status = 30;
	      if (releaseStatus != 0) {
	        output.writeInt32(30, releaseStatus);
	      }
	      // int64 interaction_status = 31;
	      if (interactionStatus != 0L) {
	        output.writeInt64(31, interactionStatus);
	      }
	      // int64 interaction_control = 32;
	      if (interactionControl != 0L) {
	        output.writeInt64(32, interactionControl);
	      }
	      // string open_url = 33;
	      if (!openUrl.equals("")) {
	        output.writeString(33, openUrl);
	      }
	      // string subtitle_icon_url = 34;
	      if (!subtitleIconUrl.equals("")) {
	        output.writeString(34, subtitleIconUrl);
	      }
	      // int32 media_platform = 35;
	      if (mediaPlatform != 0) {
	        output.writeInt32(35, mediaPlatform);
	      }
	      // PlayLayer play_layer = 36;
	      if (playLayer != null) {
	        output.writeMessage(36, playLayer);
	      }
	      // repeated SearchCategoryWord search_tag_list = 40;
	      if (searchTagList != null && searchTagList.length > 0) {
	        for (int i = 0; i < searchTagList.length; i++) {
	          SearchCategoryWord element = searchTagList[i];
	          if (element != null) {
	            output.writeMessage(40, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo celebrity_list = 41;
	      if (celebrityList != null && celebrityList.length > 0) {
	        for (int i = 0; i < celebrityList.length; i++) {
	          CelebrityInfo element = celebrityList[i];
	          if (element != null) {
	            output.writeMessage(41, element);
	          }
	        }
	      }
	      // UserInfo user_info = 42;
	      if (userInfo != null) {
	        output.writeMessage(42, userInfo);
	      }
	      // int64 duration = 43;
	      if (duration != 0L) {
	        output.writeInt64(43, duration);
	      }
	      // int64 play_forbidden_reason = 44;
	      if (playForbiddenReason != 0L) {
	        output.writeInt64(44, playForbiddenReason);
	      }
	      // string recommend_reason = 45;
	      if (!recommendReason.equals("")) {
	        output.writeString(45, recommendReason);
	      }
	      super.writeTo(output);
	    }

	    @Override
	    protected int computeSerializedSize() {
	      // Mirrors writeTo. Repeated strings and ints are summed without tags first and the tag
	      // bytes are added per element.
	      int size = super.computeSerializedSize();
	      // int64 album_id = 1;
	      if (albumId != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(1, albumId);
	      }
	      // string title = 3;
	      if (!title.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(3, title);
	      }
	      // int32 total_episodes = 4;
	      if (totalEpisodes != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(4, totalEpisodes);
	      }
	      // int32 latest_seq = 5;
	      if (latestSeq != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(5, latestSeq);
	      }
	      // int64 play_count = 6;
	      if (playCount != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(6, playCount);
	      }
	      // int32 star_count = 7;
	      if (starCount != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(7, starCount);
	      }
	      // int32 rating_score = 8;
	      if (ratingScore != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(8, ratingScore);
	      }
	      // int64 attribute = 9;
	      if (attribute != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(9, attribute);
	      }
	      // string bottom_label = 10;
	      if (!bottomLabel.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(10, bottomLabel);
	      }
	      // repeated ImageUrl cover_list = 11;
	      if (coverList != null && coverList.length > 0) {
	        for (int i = 0; i < coverList.length; i++) {
	          ImageUrl element = coverList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(11, element);
	          }
	        }
	      }
	      // repeated int32 album_type_list = 12;
	      if (albumTypeList != null && albumTypeList.length > 0) {
	        // Unpacked encoding: varint bytes per value plus one tag byte each, because tag 96
	        // fits in one byte. Example: {1, 13} gives 2 + 2 = 4 bytes.
	        int dataSize = 0;
	        for (int i = 0; i < albumTypeList.length; i++) {
	          dataSize += CodedOutputByteBufferNano
	              .computeInt32SizeNoTag(albumTypeList[i]);
	        }
	        size += dataSize;
	        size += 1 * albumTypeList.length;
	      }
	      // int64 digg_count = 13;
	      if (diggCount != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(13, diggCount);
	      }
	      // int32 seq_type = 14;
	      if (seqType != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(14, seqType);
	      }
	      // int64 year = 16;
	      if (year != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(16, year);
	      }
	      // string intro = 17;
	      if (!intro.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(17, intro);
	      }
	      // string update_info = 19;
	      if (!updateInfo.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(19, updateInfo);
	      }
	      // repeated string tag_list = 20;
	      if (tagList != null && tagList.length > 0) {
	        // Counts only non-null strings, matching writeTo's null skip.
	        int dataSize = 0;
	        int dataCount = 0;
	        for (int i = 0; i < tagList.length; i++) {
	          String element = tagList[i];
	          if (element != null) {
	            dataCount++;
	            dataSize += CodedOutputByteBufferNano
	                .computeStringSizeNoTag(element);
	          }
	        }
	        size += dataSize;
	        // Tag 162 for field 20 is 128 or more, so it takes two varint bytes; hence 2 per
	        // entry.
	        size += 2 * dataCount;
	      }
	      // repeated string area_list = 21;
	      if (areaList != null && areaList.length > 0) {
	        int dataSize = 0;
	        int dataCount = 0;
	        for (int i = 0; i < areaList.length; i++) {
	          String element = areaList[i];
	          if (element != null) {
	            dataCount++;
	            dataSize += CodedOutputByteBufferNano
	                .computeStringSizeNoTag(element);
	          }
	        }
	        size += dataSize;
	        // Tag 170 for field 21 also takes two bytes.
	        size += 2 * dataCount;
	      }
	      // repeated CelebrityInfo actor_list = 22;
	      if (actorList != null && actorList.length > 0) {
	        for (int i = 0; i < actorList.length; i++) {
	          CelebrityInfo element = actorList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(22, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo director_list = 23;
	      if (directorList != null && directorList.length > 0) {
	        for (int i = 0; i < directorList.length; i++) {
	          CelebrityInfo element = directorList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(23, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo scriptwriter_list = 24;
	      if (scriptwriterList != null && scriptwriterList.length > 0) {
	        for (int i = 0; i < scriptwriterList.length; i++) {
	          CelebrityInfo element = scriptwriterList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(24, element);
	          }
	        }
	      }
	      // string share_url = 25;
	      if (!shareUrl.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(25, shareUrl);
	      }
	      // string log_pb = 27;
	      if (!logPb.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(27, logPb);
	      }
	      // int32 group_source = 28;
	      if (groupSource != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(28, groupSource);
	      }
	      // string sub_title = 29;
	      if (!subTitle.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(29, subTitle);
	      }
	      // int32 release_status = 30;
	      if (releaseStatus != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(30, releaseStatus);
	      }
	      // int64 interaction_status = 31;
	      if (interactionStatus != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(31, interactionStatus);
	      }
	      // int64 interaction_control = 32;
	      if (interactionControl != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(32, interactionControl);
	      }
	      // string open_url = 33;
	      if (!openUrl.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(33, openUrl);
	      }
	      // string subtitle_icon_url = 34;
	      if (!subtitleIconUrl.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(34, subtitleIconUrl);
	      }
	      // int32 media_platform = 35;
	      if (mediaPlatform != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(35, mediaPlatform);
	      }
	      // PlayLayer play_layer = 36;
	      if (playLayer != null) {
	        size += CodedOutputByteBufferNano.computeMessageSize(36, playLayer);
	      }
	      // repeated SearchCategoryWord search_tag_list = 40;
	      if (searchTagList != null && searchTagList.length > 0) {
	        for (int i = 0; i < searchTagList.length; i++) {
	          SearchCategoryWord element = searchTagList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(40, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo celebrity_list = 41;
	      if (celebrityList != null && celebrityList.length > 0) {
	        for (int i = 0; i < celebrityList.length; i++) {
	          CelebrityInfo element = celebrityList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(41, element);
	          }
	        }
	      }
	      // UserInfo user_info = 42;
	      if (userInfo != null) {
	        size += CodedOutputByteBufferNano.computeMessageSize(42, userInfo);
	      }
	      // int64 duration = 43;
	      if (duration != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(43, duration);
	      }
	      // int64 play_forbidden_reason = 44;
	      if (playForbiddenReason != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(44, playForbiddenReason);
	      }
	      // string recommend_reason = 45;
	      if (!recommendReason.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(45, recommendReason);
	      }
	      return size;
	    }

        /**
         * Switch on raw tags. Case blocks share one scope, which is why locals such as value are
         * declared once and reused. Unknown tags are skipped and an end-group tag ends parsing.
         */
        public Album mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            while (true){
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.albumId = input.readInt64();
                        break;
                    case 26:
                        this.title = input.readString();
                        break;
                    case 32:
                        this.totalEpisodes = input.readInt32();
                        break;
                    case 40:
                        this.latestSeq = input.readInt32();
                        break;
                    case 48:
                        this.playCount = input.readInt64();
                        break;
                    case 56:
                        this.starCount = input.readInt32();
                        break;
                    case 64:
                        this.ratingScore = input.readInt32();
                        break;
                    case 72:
                        this.attribute = input.readInt64();
                        break;
                    case 82:
                        this.bottomLabel = input.readString();
                        break;
                    case 90:
                        // Tag 90 = field 11 (11 << 3 = 88) plus wire type 2; counts the run of
                        // covers, at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 90);
                        int i = this.coverList == null ? 0 : this.coverList.length;
                        ImageUrl[] newArray = new ImageUrl[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.coverList, 0, newArray, 0, i);
                        }
                        // All covers but the last consume the following repeat tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImageUrl();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new ImageUrl();
                        input.readMessage(newArray[i]);
                        this.coverList = newArray;
                        break;
                    case 96:
                        // unpacked repeated enum: unknown values are dropped
                        int typeCount = WireFormatNano.getRepeatedFieldArrayLength(input, 96);
                        // Sized for every value read; only the first accepted slots get filled.
                        // Example: 3 values with one rejected leaves accepted at 2.
                        int[] readTypes = new int[typeCount];
                        int accepted = 0;
                        for (int index = 0; index < typeCount; index++) {
                            // The first value's tag was already consumed by the outer loop; each
                            // later one is preceded by its own repeat tag.
                            if (index != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                    readTypes[accepted] = value;
                                    accepted++;
                                    break;
                            }
                        }
                        // If nothing was accepted, the field is left untouched.
                        if (accepted != 0) {
                            int existing = this.albumTypeList == null ? 0 : this.albumTypeList.length;
                            // Fast path: with no existing values and nothing rejected, the read
                            // array is used as it is.
                            if ((existing == 0) && (accepted == readTypes.length)) {
                                this.albumTypeList = readTypes;
                            } else {
                                // Otherwise the old values are copied, followed by the accepted
                                // prefix; e.g. old {1} plus accepted {2, 5} gives {1, 2, 5}.
                                int[] mergedTypes = new int[existing + accepted];
                                if (existing != 0) {
                                    System.arraycopy(this.albumTypeList, 0,
                                            mergedTypes, 0, existing);
                                }
                                System.arraycopy(readTypes, 0, mergedTypes, existing, accepted);
                                this.albumTypeList = mergedTypes;
                            }
                        }
                        break;
                    case 98:
                        // packed repeated enum: count known values first, then rewind and read them
                        int limit = input.pushLimit(input.readRawVarint32());
                        // Start of the packed values, kept for the second pass.
                        int startPosition = input.getPosition();
                        int packedCount = 0;
                        // First pass: counts only known numbers so the result array can be sized
                        // exactly. Example: values 1, 9, 13 give packedCount 2, since 9 is
                        // rejected.
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                    packedCount++;
                                    break;
                            }
                        }
                        // If nothing is known the bytes have already been consumed by the first
                        // pass, so no rewind is needed before popping the limit.
                        if (packedCount != 0) {
                            // Back to the first packed value for the second, filling pass.
                            input.rewindToPosition(startPosition);
                            int[] oldTypes = this.albumTypeList == null ? new int[0] : this.albumTypeList;
                            int[] packedTypes = new int[packedCount + oldTypes.length];
                            if (oldTypes.length != 0) {
                                System.arraycopy(oldTypes, 0, packedTypes, 0, oldTypes.length);
                            }
                            // New values are written after the old ones; for 2 old and 2 accepted,
                            // into slots 2 and 3.
                            int next = oldTypes.length;
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                        packedTypes[next] = value;
                                        next++;
                                        break;
                                }
                            }
                            this.albumTypeList = packedTypes;
                        }
                        // Restores the enclosing limit; runs whether or not any value was kept.
                        input.popLimit(limit);
                        break;
                    case 104:
                        this.diggCount = input.readInt64();
                        break;
                    case 112:
                        // Tag 112 = field 14 varint; 0 to 2 are kept.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.seqType = value;
                                break;
                        }
                        break;
                    // Tag 128 = field 16 (16 << 3) varint, the first two-byte tag in this message.
                    case 128:
                        this.year = input.readInt64();
                        break;
                    case 138:
                        this.intro = input.readString();
                        break;
                    case 154:
                        this.updateInfo = input.readString();
                        break;
                    case 162:
                        // Tag 162 = field 20 length-delimited: counts the run of strings, at least
                        // 1.
                        int tagCount = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 162);
                        int tagIndex = this.tagList == null ? 0 : this.tagList.length;
                        String[] tags = new String[tagIndex + tagCount];
                        if (tagIndex != 0) {
                            System.arraycopy(this.tagList, 0, tags, 0, tagIndex);
                        }
                        // All strings but the last consume the following repeat tag.
                        for (; tagIndex < tags.length - 1; tagIndex++) {
                            tags[tagIndex] = input.readString();
                            input.readTag();
                        }

                        tags[tagIndex] = input.readString();
                        this.tagList = tags;
                        break;
                    case 170:
                        // Tag 170 = field 21 with the same append pattern.
                        int areaCount = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 170);
                        int areaIndex = this.areaList == null ? 0 : this.areaList.length;
                        String[] areas = new String[areaIndex + areaCount];
                        if (areaIndex != 0) {
                            System.arraycopy(this.areaList, 0, areas, 0, areaIndex);
                        }
                        for (; areaIndex < areas.length - 1; areaIndex++) {
                            areas[areaIndex] = input.readString();
                            input.readTag();
                        }
                        areas[areaIndex] = input.readString();
                        this.areaList = areas;
                        break;
                    case 178:
                        // Tag 178 = field 22 CelebrityInfo entries, appended.
                        int actorCount = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 178);
                        int actorIndex = this.actorList == null ? 0 : this.actorList.length;
                        CelebrityInfo[] actors = new CelebrityInfo[actorIndex + actorCount];
                        if (actorIndex != 0) {
                            System.arraycopy(this.actorList, 0, actors, 0, actorIndex);
                        }
                        for (; actorIndex < actors.length - 1; actorIndex++) {
                            actors[actorIndex] = new CelebrityInfo();
                            input.readMessage(actors[actorIndex]);
                            input.readTag();
                        }
                        actors[actorIndex] = new CelebrityInfo();
                        input.readMessage(actors[actorIndex]);
                        this.actorList = actors;
                        break;
                    case 186:
                        // Tag 186 = field 23, appended likewise.
                        int directorCount = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 186);
                        int directorIndex = this.directorList == null ? 0 : this.directorList.length;
                        CelebrityInfo[] directors = new CelebrityInfo[directorIndex + directorCount];
                        if (directorIndex != 0) {
                            System.arraycopy(this.directorList, 0, directors, 0, directorIndex);
                        }
                        for (; directorIndex < directors.length - 1; directorIndex++) {
                            directors[directorIndex] = new CelebrityInfo();
                            input.readMessage(directors[directorIndex]);
                            input.readTag();
                        }
                        directors[directorIndex] = new CelebrityInfo();
                        input.readMessage(directors[directorIndex]);
                        this.directorList = directors;
                        break;
                    case 194:
                        // Tag 194 = field 24, appended likewise.
                        int writerCount = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 194);
                        int writerIndex = this.scriptwriterList == null ? 0 : this.scriptwriterList.length;
                        CelebrityInfo[] writers = new CelebrityInfo[writerIndex + writerCount];
                        if (writerIndex != 0) {
                            System.arraycopy(this.scriptwriterList, 0, writers, 0,
                                    writerIndex);
                        }
                        for (; writerIndex < writers.length - 1; writerIndex++) {
                            writers[writerIndex] = new CelebrityInfo();
                            input.readMessage(writers[writerIndex]);
                            input.readTag();
                        }
                        writers[writerIndex] = new CelebrityInfo();
                        input.readMessage(writers[writerIndex]);
                        this.scriptwriterList = writers;
                        break;
                    case 202:
                        this.shareUrl = input.readString();
                        break;
                    case 218:
                        this.logPb = input.readString();
                        break;
                    case 224:
                        this.groupSource = input.readInt32();
                        break;
                    case 234:
                        this.subTitle = input.readString();
                        break;
                    case 240:
                        // Tag 240 = field 30 varint, stored with no filter.
                        this.releaseStatus = input.readInt32();
                        break;
                    case 248:
                        this.interactionStatus = input.readInt64();
                        break;
                    case 256:
                        this.interactionControl = input.readInt64();
                        break;
                    case 266:
                        this.openUrl = input.readString();
                        break;
                    case 274:
                        this.subtitleIconUrl = input.readString();
                        break;
                    case 280:
                        // Reuses the local declared under tag 112; since all cases share one scope
                        // it is only assigned here.
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 60:
                            case 64:
                            case 77:
                            case 117:
                                this.mediaPlatform = value;
                                break;
                        }
                        break;
                    case 290:
                        // Tag 290 = field 36 (36 << 3 = 288) plus wire type 2; an existing
                        // playLayer is merged into.
                        if (this.playLayer == null) {
                            this.playLayer = new PlayLayer();
                        }
                        input.readMessage(this.playLayer);
                        break;
                    case 322:
                        // Tag 322 = field 40 length-delimited; appends SearchCategoryWord entries.
                        int searchTagCount = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 322);
                        int searchTagIndex = this.searchTagList == null ? 0 : this.searchTagList.length;
                        SearchCategoryWord[] searchTags = new SearchCategoryWord[searchTagIndex + searchTagCount];
                        if (searchTagIndex != 0) {
                            System.arraycopy(this.searchTagList, 0, searchTags, 0, searchTagIndex);
                        }
                        for (; searchTagIndex < searchTags.length - 1; searchTagIndex++) {
                            searchTags[searchTagIndex] = new SearchCategoryWord();
                            input.readMessage(searchTags[searchTagIndex]);
                            input.readTag();
                        }
                        searchTags[searchTagIndex] = new SearchCategoryWord();
                        input.readMessage(searchTags[searchTagIndex]);
                        this.searchTagList = searchTags;
                        break;
                    case 330:
                        // Tag 330 = field 41; appends CelebrityInfo entries.
                        int celebrityCount = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 330);
                        int celebrityIndex = this.celebrityList == null ? 0 : this.celebrityList.length;
                        CelebrityInfo[] celebrities = new CelebrityInfo[celebrityIndex + celebrityCount];
                        if (celebrityIndex != 0) {
                            System.arraycopy(this.celebrityList, 0, celebrities, 0, celebrityIndex);
                        }
                        for (; celebrityIndex < celebrities.length - 1; celebrityIndex++) {
                            celebrities[celebrityIndex] = new CelebrityInfo();
                            input.readMessage(celebrities[celebrityIndex]);
                            input.readTag();
                        }
                        celebrities[celebrityIndex] = new CelebrityInfo();
                        input.readMessage(celebrities[celebrityIndex]);
                        this.celebrityList = celebrities;
                        break;
                    // Tag 338 = field 42; merges into an existing user info.
                    case 338:
                        if (this.userInfo == null) {
                            this.userInfo = new Common.UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    // Tag 344 = field 43 varint.
                    case 344:
                        this.duration = input.readInt64();
                        break;
                    case 352:
                        this.playForbiddenReason = input.readInt64();
                        break;
                    // Tag 362 = field 45 (45 << 3 = 360) plus wire type 2.
                    case 362:
                        this.recommendReason = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Byte-array parse into a fresh Album.
         */
        public static Album parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new Album(), data);
        }

        /**
         * Stream parse into a fresh Album.
         */
        public static Album parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new Album().mergeFrom(input);
        }
    }
    /**
     * Overlay for inline playback: style, episode id, video info and start and end times, fields 1
     * to 5.
     */
    final class PlayLayer extends MessageNano
    {
        private static volatile PlayLayer[] _emptyArray;
        /**
         * PlayLayerStyle number; 0 to 2 accepted on read.
         */
        public int playLayerStyle;
        public VideoInfo videoInfo;
        public long startTime;
        public long episodeId;
        public long endTime;

        /**
         * Lazy shared empty array; the if statements without braces govern only the line that
         * follows them.
         */
        public static PlayLayer[] emptyArray()
        {
            if (_emptyArray == null)
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                        _emptyArray = new PlayLayer[0];
                }
            return _emptyArray;
        }

        public PlayLayer()
        {
            clear();
        }

        /**
         * Resets all five fields; the order here differs from the declaration order but has no
         * effect.
         */
        public PlayLayer clear()
        {
            this.episodeId = 0L;
            this.playLayerStyle = 0;
            this.videoInfo = null;
            this.startTime = 0L;
            this.endTime = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes in field-number order, which differs from the declaration order above; episodeId
         * is field 1.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
        {
            if (this.episodeId != 0L) {
                output.writeInt64(1, this.episodeId);
            }
            if (this.playLayerStyle != 0) {
                output.writeInt32(2, this.playLayerStyle);
            }
            if (this.videoInfo != null) {
                output.writeMessage(3, this.videoInfo);
            }
            if (this.startTime != 0L) {
                output.writeInt64(4, this.startTime);
            }
            if (this.endTime != 0L) {
                output.writeInt64(5, this.endTime);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's fields and conditions.
         */
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.episodeId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.episodeId);
            }
            if (this.playLayerStyle != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.playLayerStyle);
            }
            if (this.videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.videoInfo);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.startTime);
            }
            if (this.endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.endTime);
            }
            return size;
        }

        public PlayLayer mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            while (true){
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.episodeId = input.readInt64();
                        break;
                    case 16:
                        // Tag 16 = field 2 varint. Values outside 0 to 2 are dropped, e.g. 3
                        // leaves the style unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.playLayerStyle = value;
                                break;
                        }
                        break;
                    // Tag 26 = field 3; merges into an existing videoInfo.
                    case 26:
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        input.readMessage(this.videoInfo);
                        break;
                    case 32:
                        this.startTime = input.readInt64();
                        break;
                    case 40:
                        this.endTime = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Byte-array parse into a fresh PlayLayer.
         */
        public static PlayLayer parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new PlayLayer(), data);
        }

        /**
         * Stream parse into a fresh PlayLayer.
         */
        public static PlayLayer parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayLayer().mergeFrom(input);
        }
    }

    /**
     * Episode record with 40 fields, numbered 1 to 53 with gaps, plus two string fields at 99 and
     * 100. Tags from field 16 upward take two varint bytes, which is why the parser matches values
     * such as 130 and 794.
     */
    public final static class Episode extends MessageNano
    {

        private static volatile Episode[] _emptyArray;
        /**
         * Returns the shared empty array, creating it under the library lock on first use.
         */
        public static Episode[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new Episode[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long episodeId;
        public long albumId;
        public int rank;
        /**
         * String under field 4, written only when non-empty.
         */
        public String seqOld;
        public String title;
        public String intro;
        public String name;
        public VideoInfo videoInfo;
        public ImageUrl[] coverList;
        public String shareUrl;
        public long diggCount;
        public long danmakuCount;
        public int groupSource;
        public String logPb;
        public String subTitle;
        public long playCount;
        public long attribute;
        /**
         * EpisodeType number; mergeFrom keeps 0 to 5, 21 to 23 and 60.
         */
        public int episodeType;
        public long parentEpisodeId;
        public String bottomLabel;
        public String[] tagList;
        public CelebrityInfo[] actorList;
        public CelebrityInfo[] celebrityList;
        /**
         * Bit flags from DisplayFlag, held in a long.
         */
        public long displayFlag;
        public long interactionStatus;
        public long interactionControl;
        public int logoType;
        public String openUrl;
        public int seq;
        /**
         * SeqType number; mergeFrom keeps 0 to 2.
         */
        public int seqType;
        public long playForbiddenReason;
        public String playForbiddenDesc;
        public Tip[] tipList;
        /**
         * VipPlayMode number; 0 to 3 accepted on read.
         */
        public int vipPlayControl;
        public AdCell[] adCellList;
        public Material[] materialList;
        public Common.UserInfo userInfo;
        public long historyDuration;
        /**
         * Free-form string under field 99, tag 794.
         */
        public String extra;
        /**
         * Free-form string under field 100, tag 802.
         */
        public String rawData;

        public Episode()
        {
            clear();
        }

        /**
         * Resets all 40 fields and marks the cached size stale.
         */
        public Episode clear()
        {
            episodeId = 0L;
            albumId = 0L;
            rank = 0;
            seqOld = "";
            title = "";
            intro = "";
            name = "";
            videoInfo = null;
            coverList = ImageUrl.emptyArray();
            shareUrl = "";
            diggCount = 0L;
            danmakuCount = 0L;
            groupSource = 0;
            logPb = "";
            subTitle = "";
            playCount = 0L;
            attribute = 0L;
            episodeType = 0;
            parentEpisodeId = 0L;
            bottomLabel = "";
            tagList = WireFormatNano.EMPTY_STRING_ARRAY;
            actorList = CelebrityInfo.emptyArray();
            celebrityList = CelebrityInfo.emptyArray();
            displayFlag = 0L;
            interactionStatus = 0L;
            interactionControl = 0L;
            logoType = 0;
            openUrl = "";
            seq = 0;
            seqType = 0;
            playForbiddenReason = 0L;
            playForbiddenDesc = "";
            tipList = Tip.emptyArray();
            vipPlayControl = 0;
            adCellList = AdCell.emptyArray();
            materialList = Material.emptyArray();
            userInfo = null;
            historyDuration = 0L;
            extra = "";
            rawData = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number, skipping defaults; fields 11, 15 and 26 to 29 are not
         * part of this message.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.episodeId != 0L)
            {
                output.writeInt64(1, this.episodeId);
            }
            if (this.albumId != 0L)
            {
                output.writeInt64(2, this.albumId);
            }
            if (this.rank != 0)
            {
                output.writeInt32(3, this.rank);
            }
            if (!this.seqOld.equals(""))
            {
                output.writeString(4, this.seqOld);
            }
            if (!this.title.equals(""))
            {
                output.writeString(5, this.title);
            }
            if (!this.intro.equals(""))
            {
                output.writeString(6, this.intro);
            }
            if (!this.name.equals(""))
            {
                output.writeString(7, this.name);
            }
            if (this.videoInfo != null)
            {
                output.writeMessage(8, this.videoInfo);
            }
            // Each non-null cover is written as field 9.
            if (this.coverList != null && this.coverList.length > 0)
            {
                for (int i = 0; i < this.coverList.length; i++)
                {
                    ImageUrl element = this.coverList[i];
                    if (element != null)
                    {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (!this.shareUrl.equals(""))
            {
                output.writeString(10, this.shareUrl);
            }
            if (this.diggCount != 0L)
            {
                output.writeInt64(12, this.diggCount);
            }
            if (this.danmakuCount != 0L)
            {
                output.writeInt64(13, this.danmakuCount);
            }
            if (this.groupSource != 0)
            {
                output.writeInt32(14, this.groupSource);
            }
            // Field 16 has tag 130, the first two-byte tag here; writeString handles this.
            if (!this.logPb.equals(""))
            {
                output.writeString(16, this.logPb);
            }
            if (!this.subTitle.equals(""))
            {
                output.writeString(17, this.subTitle);
            }
            if (this.playCount != 0L)
            {
                output.writeInt64(18, this.playCount);
            }
            if (this.attribute != 0L)
            {
                output.writeInt64(19, this.attribute);
            }
            if (this.episodeType != 0)
            {
                output.writeInt32(20, this.episodeType);
            }
            if (this.parentEpisodeId != 0L)
            {
                output.writeInt64(21, this.parentEpisodeId);
            }
            if (!this.bottomLabel.equals(""))
            {
                output.writeString(22, this.bottomLabel);
            }
            // Each non-null tag string is written as its own field-23 entry.
            if (this.tagList != null && this.tagList.length > 0)
            {
                for (int i = 0; i < this.tagList.length; i++)
                {
                    String element = this.tagList[i];
                    if (element != null)
                    {
                        output.writeString(23, element);
                    }
                }
            }
            if (this.actorList != null && this.actorList.length > 0)
            {
                for (int i = 0; i < this.actorList.length; i++)
                {
                    CelebrityInfo element = this.actorList[i];
                    if (element != null)
                    {
                        output.writeMessage(24, element);
                    }
                }
            }
            if (this.celebrityList != null && this.celebrityList.length > 0)
            {
                for (int i = 0; i < this.celebrityList.length; i++)
                {
                    CelebrityInfo element = this.celebrityList[i];
                    if (element != null)
                    {
                        output.writeMessage(25, element);
                    }
                }
            }
            if (this.displayFlag != 0L)
            {
                output.writeInt64(30, this.displayFlag);
            }
            if (this.interactionStatus != 0L)
            {
                output.writeInt64(31, this.interactionStatus);
            }
            if (this.interactionControl != 0L)
            {
                output.writeInt64(32, this.interactionControl);
            }
            if (this.logoType != 0)
            {
                output.writeInt32(33, this.logoType);
            }
            if (!this.openUrl.equals(""))
            {
                output.writeString(34, this.openUrl);
            }
            if (this.seq != 0)
            {
                output.writeInt32(35, this.seq);
            }
            if (this.seqType != 0)
            {
                output.writeInt32(36, this.seqType);
            }
            if (this.playForbiddenReason != 0L)
            {
                output.writeInt64(37, this.playForbiddenReason);
            }
            if (!this.playForbiddenDesc.equals(""))
            {
                output.writeString(38, this.playForbiddenDesc);
            }
            if (this.tipList != null && this.tipList.length > 0)
            {
                for (int i = 0; i < this.tipList.length; i++)
                {
                    Tip element = this.tipList[i];
                    if (element != null)
                    {
                        output.writeMessage(39, element);
                    }
                }
            }
            if (this.vipPlayControl != 0)
            {
                output.writeInt32(40, this.vipPlayControl);
            }
            if (this.adCellList != null && this.adCellList.length > 0)
            {
                for (int i = 0; i < this.adCellList.length; i++)
                {
                    AdCell element = this.adCellList[i];
                    if (element != null)
                    {
                        output.writeMessage(50, element);
                    }
                }
            }
            if (this.materialList != null && this.materialList.length > 0)
            {
                for (int i = 0; i < this.materialList.length; i++)
                {
                    Material element = this.materialList[i];
                    if (element != null)
                    {
                        output.writeMessage(51, element);
                    }
                }
            }
            if (this.userInfo != null)
            {
                output.writeMessage(52, this.userInfo);
            }
            if (this.historyDuration != 0L)
            {
                output.writeInt64(53, this.historyDuration);
            }
            // Field 99's tag, 794, is a two-byte varint.
            if (!this.extra.equals(""))
            {
                output.writeString(99, this.extra);
            }
            if (!this.rawData.equals(""))
            {
                output.writeString(100, this.rawData);
            }
            super.writeTo(output);
        }

        /**
         * Uses a running total named after the method; every condition matches writeTo's.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long episodeId = this.episodeId;
            if (episodeId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, episodeId);
            }
            long albumId = this.albumId;
            if (albumId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, albumId);
            }
            int rank = this.rank;
            if (rank != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, rank);
            }
            if (!this.seqOld.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.seqOld);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.title);
            }
            if (!this.intro.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.intro);
            }
            if (!this.name.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.name);
            }
            VideoInfo videoInfo = this.videoInfo;
            if (videoInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, videoInfo);
            }
            ImageUrl[] coverList = this.coverList;
            // Declared before the cover loop but first used by the material loop further down,
            // where it starts from 0.
            int materialIndex = 0;
            if (coverList != null && coverList.length > 0) {
                int coverIndex = 0;
                while (true) {
                    // Reads the field on every pass and stops at its length, skipping null
                    // entries.
                    ImageUrl[] covers = this.coverList;
                    if (coverIndex >= covers.length) {
                        break;
                    }
                    ImageUrl imageUrl = covers[coverIndex];
                    if (imageUrl != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, imageUrl);
                    }
                    coverIndex++;
                }
            }
            if (!this.shareUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.shareUrl);
            }
            long diggCount = this.diggCount;
            if (diggCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(12, diggCount);
            }
            long danmakuCount = this.danmakuCount;
            if (danmakuCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(13, danmakuCount);
            }
            int groupSource = this.groupSource;
            if (groupSource != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, groupSource);
            }
            if (!this.logPb.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(16, this.logPb);
            }
            if (!this.subTitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(17, this.subTitle);
            }
            long playCount = this.playCount;
            if (playCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(18, playCount);
            }
            long attribute = this.attribute;
            if (attribute != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(19, attribute);
            }
            int episodeType = this.episodeType;
            if (episodeType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(20, episodeType);
            }
            long parentEpisodeId = this.parentEpisodeId;
            if (parentEpisodeId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(21, parentEpisodeId);
            }
            if (!this.bottomLabel.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(22, this.bottomLabel);
            }
            String[] tagList = this.tagList;
            if (tagList != null && tagList.length > 0) {
                int tagIndex = 0;
                // Non-null strings are counted so that the tag bytes can be added per entry after
                // the loop.
                int dataSize = 0;
                int dataCount = 0;
                while (true) {
                    String[] tags = this.tagList;
                    if (tagIndex >= tags.length) {
                        break;
                    }
                    String tag = tags[tagIndex];
                    if (tag != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(tag);
                    }
                    tagIndex++;
                }
                // each element of field 23 carries a two-byte tag
                computeSerializedSize = computeSerializedSize + dataSize + dataCount * 2;
            }
            CelebrityInfo[] actorList = this.actorList;
            if (actorList != null && actorList.length > 0) {
                int actorIndex = 0;
                while (true) {
                    CelebrityInfo[] actors = this.actorList;
                    if (actorIndex >= actors.length) {
                        break;
                    }
                    CelebrityInfo actor = actors[actorIndex];
                    if (actor != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(24, actor);
                    }
                    actorIndex++;
                }
            }
            CelebrityInfo[] celebrityList = this.celebrityList;
            if (celebrityList != null && celebrityList.length > 0) {
                int celebrityIndex = 0;
                while (true) {
                    CelebrityInfo[] celebrities = this.celebrityList;
                    if (celebrityIndex >= celebrities.length) {
                        break;
                    }
                    CelebrityInfo celebrityInfo = celebrities[celebrityIndex];
                    if (celebrityInfo != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(25, celebrityInfo);
                    }
                    celebrityIndex++;
                }
            }
            long displayFlag = this.displayFlag;
            if (displayFlag != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(30, displayFlag);
            }
            long interactionStatus = this.interactionStatus;
            if (interactionStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(31, interactionStatus);
            }
            long interactionControl = this.interactionControl;
            if (interactionControl != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(32, interactionControl);
            }
            int logoType = this.logoType;
            if (logoType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(33, logoType);
            }
            if (!this.openUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(34, this.openUrl);
            }
            int seq = this.seq;
            if (seq != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(35, seq);
            }
            int seqType = this.seqType;
            if (seqType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(36, seqType);
            }
            long playForbiddenReason = this.playForbiddenReason;
            if (playForbiddenReason != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(37, playForbiddenReason);
            }
            if (!this.playForbiddenDesc.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(38, this.playForbiddenDesc);
            }
            Tip[] tipList = this.tipList;
            if (tipList != null && tipList.length > 0) {
                int tipIndex = 0;
                while (true) {
                    Tip[] tips = this.tipList;
                    if (tipIndex >= tips.length) {
                        break;
                    }
                    Tip tip = tips[tipIndex];
                    if (tip != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(39, tip);
                    }
                    tipIndex++;
                }
            }
            int vipPlayControl = this.vipPlayControl;
            if (vipPlayControl != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(40, vipPlayControl);
            }
            AdCell[] adCellList = this.adCellList;
            if (adCellList != null && adCellList.length > 0) {
                int adCellIndex = 0;
                while (true) {
                    AdCell[] adCells = this.adCellList;
                    if (adCellIndex >= adCells.length) {
                        break;
                    }
                    AdCell adCell = adCells[adCellIndex];
                    if (adCell != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(50, adCell);
                    }
                    adCellIndex++;
                }
            }
            Material[] materialList = this.materialList;
            if (materialList != null && materialList.length > 0) {
                while (true) {
                    Material[] materials = this.materialList;
                    if (materialIndex >= materials.length) {
                        break;
                    }
                    Material material = materials[materialIndex];
                    if (material != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(51, material);
                    }
                    materialIndex++;
                }
            }
            Common.UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(52, userInfo);
            }
            long historyDuration = this.historyDuration;
            if (historyDuration != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(53, historyDuration);
            }
            if (!this.extra.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(99, this.extra);
            }
            // Adds field 100's size only when rawData is non-empty, matching writeTo's last test.
            return !this.rawData.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(100, this.rawData) : computeSerializedSize;
        }

        /**
         * Switch on the raw tag; scalar cases overwrite, repeated cases append, and nested
         * messages merge.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public Episode mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        return this;
                    case 8:
                        this.episodeId = codedInputByteBufferNano.readInt64();
                        break;
                    case 16:
                        this.albumId = codedInputByteBufferNano.readInt64();
                        break;
                    case 24:
                        this.rank = codedInputByteBufferNano.readInt32();
                        break;
                    case 34:
                        this.seqOld = codedInputByteBufferNano.readString();
                        break;
                    case 42:
                        this.title = codedInputByteBufferNano.readString();
                        break;
                    case 50:
                        this.intro = codedInputByteBufferNano.readString();
                        break;
                    case 58:
                        this.name = codedInputByteBufferNano.readString();
                        break;
                    case 66:
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.videoInfo);
                        break;
                    case 74:
                        // Tag 74 = field 9 length-delimited: counts the run of covers, at least 1.
                        int coverCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 74);
                        ImageUrl[] coverList = this.coverList;
                        int coverLength = coverList == null ? 0 : coverList.length;
                        ImageUrl[] covers = new ImageUrl[coverCount + coverLength];
                        if (coverLength != 0) {
                            System.arraycopy(this.coverList, 0, covers, 0, coverLength);
                        }
                        // All covers but the last consume the following repeat tag.
                        while (coverLength < covers.length - 1) {
                            ImageUrl imageUrl = new ImageUrl();
                            covers[coverLength] = imageUrl;
                            codedInputByteBufferNano.readMessage(imageUrl);
                            codedInputByteBufferNano.readTag();
                            coverLength++;
                        }
                        ImageUrl lastImageUrl = new ImageUrl();
                        covers[coverLength] = lastImageUrl;
                        codedInputByteBufferNano.readMessage(lastImageUrl);
                        this.coverList = covers;
                        break;
                    case 82:
                        this.shareUrl = codedInputByteBufferNano.readString();
                        break;
                    case 96:
                        this.diggCount = codedInputByteBufferNano.readInt64();
                        break;
                    case 104:
                        this.danmakuCount = codedInputByteBufferNano.readInt64();
                        break;
                    case 112:
                        this.groupSource = codedInputByteBufferNano.readInt32();
                        break;
                    // Tag 130 = field 16 (16 << 3 = 128) plus wire type 2.
                    case 130:
                        this.logPb = codedInputByteBufferNano.readString();
                        break;
                    case 138:
                        this.subTitle = codedInputByteBufferNano.readString();
                        break;
                    case 144:
                        this.playCount = codedInputByteBufferNano.readInt64();
                        break;
                    case 152:
                        this.attribute = codedInputByteBufferNano.readInt64();
                        break;
                    case 160:
                        // Tag 160 = field 20 varint. 60 skips the check; 0 to 5 break out of the
                        // inner switch; 21 to 23 break twice; any other value reaches continue and
                        // is dropped. Example: 22 is stored, 7 is not.
                        int episodeTypeValue = codedInputByteBufferNano.readInt32();
                        // unknown episode types are skipped
                        if (episodeTypeValue != 60) {
                            switch (episodeTypeValue) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    break;
                                default:
                                    switch (episodeTypeValue) {
                                        case 21:
                                        case 22:
                                        case 23:
                                            break;
                                        default:
                                            // This continue targets the enclosing while loop, so
                                            // the assignment below is skipped for unlisted values.
                                            continue;
                                    }
                                    break;
                            }
                        }
                        this.episodeType = episodeTypeValue;
                        break;
                    case 168:
                        this.parentEpisodeId = codedInputByteBufferNano.readInt64();
                        break;
                    case 178:
                        this.bottomLabel = codedInputByteBufferNano.readString();
                        break;
                    case 186:
                        // Tag 186 = field 23 length-delimited: appends the run of tag strings.
                        int tagCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 186);
                        String[] tagList = this.tagList;
                        int tagLength = tagList == null ? 0 : tagList.length;
                        String[] tags = new String[tagCount + tagLength];
                        if (tagLength != 0) {
                            System.arraycopy(this.tagList, 0, tags, 0, tagLength);
                        }
                        while (tagLength < tags.length - 1) {
                            tags[tagLength] = codedInputByteBufferNano.readString();
                            codedInputByteBufferNano.readTag();
                            tagLength++;
                        }
                        tags[tagLength] = codedInputByteBufferNano.readString();
                        this.tagList = tags;
                        break;
                    case 194:
                        // Tag 194 = field 24; appends actors.
                        int actorCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 194);
                        CelebrityInfo[] actorList = this.actorList;
                        int actorLength = actorList == null ? 0 : actorList.length;
                        CelebrityInfo[] actors = new CelebrityInfo[actorCount + actorLength];
                        if (actorLength != 0) {
                            System.arraycopy(this.actorList, 0, actors, 0, actorLength);
                        }
                        while (actorLength < actors.length - 1) {
                            CelebrityInfo actor = new CelebrityInfo();
                            actors[actorLength] = actor;
                            codedInputByteBufferNano.readMessage(actor);
                            codedInputByteBufferNano.readTag();
                            actorLength++;
                        }
                        CelebrityInfo lastActor = new CelebrityInfo();
                        actors[actorLength] = lastActor;
                        codedInputByteBufferNano.readMessage(lastActor);
                        this.actorList = actors;
                        break;
                    case 202:
                        // Tag 202 = field 25; appends celebrities.
                        int celebrityCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 202);
                        CelebrityInfo[] celebrityList = this.celebrityList;
                        int celebrityLength = celebrityList == null ? 0 : celebrityList.length;
                        CelebrityInfo[] celebrities = new CelebrityInfo[celebrityCount + celebrityLength];
                        if (celebrityLength != 0) {
                            System.arraycopy(this.celebrityList, 0, celebrities, 0, celebrityLength);
                        }
                        while (celebrityLength < celebrities.length - 1) {
                            CelebrityInfo celebrityInfo = new CelebrityInfo();
                            celebrities[celebrityLength] = celebrityInfo;
                            codedInputByteBufferNano.readMessage(celebrityInfo);
                            codedInputByteBufferNano.readTag();
                            celebrityLength++;
                        }
                        CelebrityInfo lastCelebrityInfo = new CelebrityInfo();
                        celebrities[celebrityLength] = lastCelebrityInfo;
                        codedInputByteBufferNano.readMessage(lastCelebrityInfo);
                        this.celebrityList = celebrities;
                        break;
                    case 240:
                        this.displayFlag = codedInputByteBufferNano.readInt64();
                        break;
                    case 248:
                        this.interactionStatus = codedInputByteBufferNano.readInt64();
                        break;
                    case 256:
                        this.interactionControl = codedInputByteBufferNano.readInt64();
                        break;
                    case 264:
                        this.logoType = codedInputByteBufferNano.readInt32();
                        break;
                    case 274:
                        this.openUrl = codedInputByteBufferNano.readString();
                        break;
                    case 280:
                        this.seq = codedInputByteBufferNano.readInt32();
                        break;
                    case 288:
                        // Tag 288 = field 36 varint, filtered to 0 to 2; e.g. 3 is ignored.
                        int seqTypeValue = codedInputByteBufferNano.readInt32();
                        switch (seqTypeValue) {
                            case 0:
                            case 1:
                            case 2:
                                this.seqType = seqTypeValue;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 296:
                        this.playForbiddenReason = codedInputByteBufferNano.readInt64();
                        break;
                    case 306:
                        this.playForbiddenDesc = codedInputByteBufferNano.readString();
                        break;
                    case 314:
                        // Tag 314 = field 39 (39 << 3 = 312) plus wire type 2; appends Tip
                        // entries.
                        int tipCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 314);
                        Tip[] tipList = this.tipList;
                        int tipLength = tipList == null ? 0 : tipList.length;
                        Tip[] tips = new Tip[tipCount + tipLength];
                        if (tipLength != 0) {
                            System.arraycopy(this.tipList, 0, tips, 0, tipLength);
                        }
                        while (tipLength < tips.length - 1) {
                            Tip tip = new Tip();
                            tips[tipLength] = tip;
                            codedInputByteBufferNano.readMessage(tip);
                            codedInputByteBufferNano.readTag();
                            tipLength++;
                        }
                        Tip lastTip = new Tip();
                        tips[tipLength] = lastTip;
                        codedInputByteBufferNano.readMessage(lastTip);
                        this.tipList = tips;
                        break;
                    case 320:
                        // Tag 320 = field 40 varint, filtered to 0 to 3.
                        int vipPlayControlValue = codedInputByteBufferNano.readInt32();
                        switch (vipPlayControlValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.vipPlayControl = vipPlayControlValue;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 402:
                        // Tag 402 = field 50 length-delimited; appends AdCell entries.
                        int adCellCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 402);
                        AdCell[] adCellList = this.adCellList;
                        int adCellLength = adCellList == null ? 0 : adCellList.length;
                        AdCell[] adCells = new AdCell[adCellCount + adCellLength];
                        if (adCellLength != 0) {
                            System.arraycopy(this.adCellList, 0, adCells, 0, adCellLength);
                        }
                        while (adCellLength < adCells.length - 1) {
                            AdCell adCell = new AdCell();
                            adCells[adCellLength] = adCell;
                            codedInputByteBufferNano.readMessage(adCell);
                            codedInputByteBufferNano.readTag();
                            adCellLength++;
                        }
                        AdCell lastAdCell = new AdCell();
                        adCells[adCellLength] = lastAdCell;
                        codedInputByteBufferNano.readMessage(lastAdCell);
                        this.adCellList = adCells;
                        break;
                    case 410:
                        // Tag 410 = field 51; appends Material entries.
                        int materialCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 410);
                        Material[] materialList = this.materialList;
                        int materialLength = materialList == null ? 0 : materialList.length;
                        Material[] materials = new Material[materialCount + materialLength];
                        if (materialLength != 0) {
                            System.arraycopy(this.materialList, 0, materials, 0, materialLength);
                        }
                        while (materialLength < materials.length - 1) {
                            Material material = new Material();
                            materials[materialLength] = material;
                            codedInputByteBufferNano.readMessage(material);
                            codedInputByteBufferNano.readTag();
                            materialLength++;
                        }
                        Material lastMaterial = new Material();
                        materials[materialLength] = lastMaterial;
                        codedInputByteBufferNano.readMessage(lastMaterial);
                        this.materialList = materials;
                        break;
                    // Tag 418 = field 52; merges into an existing user info.
                    case 418:
                        if (this.userInfo == null) {
                            this.userInfo = new Common.UserInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.userInfo);
                        break;
                    // Tag 424 = field 53 varint.
                    case 424:
                        this.historyDuration = codedInputByteBufferNano.readInt64();
                        break;
                    // Tag 794 = field 99 (99 << 3 = 792) plus wire type 2.
                    case 794:
                        this.extra = codedInputByteBufferNano.readString();
                        break;
                    // Tag 802 = field 100 (100 << 3 = 800) plus wire type 2.
                    case 802:
                        this.rawData = codedInputByteBufferNano.readString();
                        break;
                    default:
                        // Unknown fields are skipped; parsing stops on an end-group tag.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Byte-array parse into a fresh Episode.
         */
        public static Episode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Episode(), data);
        }

        /**
         * Stream parse into a fresh Episode.
         */
        public static Episode parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new Episode().mergeFrom(codedInputByteBufferNano);
        }

    }

    /**
     * Person credit: id, names, summary, role, rank, type, photos, profile strings, professions,
     * aliases and a log string. Fields are numbered 1 to 7, 11 to 16, 20, 21 and 30.
     */
    public final static class CelebrityInfo extends MessageNano
    {

        private static volatile CelebrityInfo[] _emptyArray;
        /**
         * Returns the shared empty array, created under the library lock on first use.
         */
        public static CelebrityInfo[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new CelebrityInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long celebrityId;
        public String name;
        public String summary;
        public String roleName;
        public int rank;
        public String occupationName;
        /**
         * CelebrityType number; 0 to 8 accepted on read.
         */
        public int celebrityType;
        /**
         * Defaults to the shared empty array; each run of field 11 is appended.
         */
        public ImageUrl[] profilePhotoList;
        public String nameEn;
        public String gender;
        public String constellation;
        public String birthday;
        public String birthplace;
        /**
         * Repeated strings under field 20; null entries are skipped when writing.
         */
        public String[] professions;
        /**
         * Repeated strings under field 21.
         */
        public String[] aliasName;
        public String logPb;

        public CelebrityInfo()
        {
            clear();
        }

        /**
         * Resets all sixteen fields and marks the cached size stale.
         */
        public CelebrityInfo clear()
        {
            celebrityId = 0L;
            name = "";
            summary = "";
            roleName = "";
            rank = 0;
            occupationName = "";
            celebrityType = 0;
            profilePhotoList = ImageUrl.emptyArray();
            nameEn = "";
            gender = "";
            constellation = "";
            birthday = "";
            birthplace = "";
            professions = WireFormatNano.EMPTY_STRING_ARRAY;
            aliasName = WireFormatNano.EMPTY_STRING_ARRAY;
            logPb = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes non-default fields in ascending number; profile photos go under field 11.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.celebrityId != 0L)
            {
                output.writeInt64(1, this.celebrityId);
            }
            if (!this.name.equals(""))
            {
                output.writeString(2, this.name);
            }
            if (!this.summary.equals(""))
            {
                output.writeString(3, this.summary);
            }
            if (!this.roleName.equals(""))
            {
                output.writeString(4, this.roleName);
            }
            if (this.rank != 0)
            {
                output.writeInt32(5, this.rank);
            }
            if (!this.occupationName.equals(""))
            {
                output.writeString(6, this.occupationName);
            }
            if (this.celebrityType != 0)
            {
                output.writeInt32(7, this.celebrityType);
            }
            if (this.profilePhotoList != null && this.profilePhotoList.length > 0)
            {
                for (int i = 0; i < this.profilePhotoList.length; i++)
                {
                    ImageUrl element = this.profilePhotoList[i];
                    if (element != null)
                    {
                        output.writeMessage(11, element);
                    }
                }
            }
            if (!this.nameEn.equals(""))
            {
                output.writeString(12, this.nameEn);
            }
            if (!this.gender.equals(""))
            {
                output.writeString(13, this.gender);
            }
            if (!this.constellation.equals(""))
            {
                output.writeString(14, this.constellation);
            }
            if (!this.birthday.equals(""))
            {
                output.writeString(15, this.birthday);
            }
            if (!this.birthplace.equals(""))
            {
                output.writeString(16, this.birthplace);
            }
            if (this.professions != null && this.professions.length > 0)
            {
                for (int i = 0; i < this.professions.length; i++)
                {
                    String element = this.professions[i];
                    if (element != null)
                    {
                        output.writeString(20, element);
                    }
                }
            }
            if (this.aliasName != null && this.aliasName.length > 0)
            {
                for (int i = 0; i < this.aliasName.length; i++)
                {
                    String element = this.aliasName[i];
                    if (element != null)
                    {
                        output.writeString(21, element);
                    }
                }
            }
            if (!this.logPb.equals(""))
            {
                output.writeString(30, this.logPb);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. For the two string lists the tag bytes are added per non-null entry
         * after summing the bodies.
         */
        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.celebrityId != 0L)
            {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.celebrityId);
            }
            if (!this.name.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.summary.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.summary);
            }
            if (!this.roleName.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.roleName);
            }
            if (this.rank != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.rank);
            }
            if (!this.occupationName.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.occupationName);
            }
            if (this.celebrityType != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.celebrityType);
            }
            if (this.profilePhotoList != null && this.profilePhotoList.length > 0)
            {
                for (int i = 0; i < this.profilePhotoList.length; i++)
                {
                    ImageUrl element = this.profilePhotoList[i];
                    if (element != null)
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }
            if (!this.nameEn.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.nameEn);
            }
            if (!this.gender.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.gender);
            }
            if (!this.constellation.equals(""))
            {
                size += CodedOutputByteBufferNano
                        .computeStringSize(14, this.constellation);
            }
            if (!this.birthday.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.birthday);
            }
            if (!this.birthplace.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.birthplace);
            }
            if (this.professions != null && this.professions.length > 0)
            {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.professions.length; i++)
                {
                    String element = this.professions[i];
                    if (element != null)
                    {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Fields 20 and 21 have two-byte tags (162 and 170), so each non-null string adds
                // 2.
                size += 2 * dataCount;
            }
            if (this.aliasName != null && this.aliasName.length > 0)
            {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.aliasName.length; i++)
                {
                    String element = this.aliasName[i];
                    if (element != null)
                    {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 2 * dataCount;
            }
            if (!this.logPb.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(30, this.logPb);
            }
            return size;
        }

        /**
         * Switch with the default case listed first; parsing ends at tag 0 or at an end-group tag.
         */
        @Override
        public CelebrityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                        {
                            if (!WireFormatNano.parseUnknownField(input, tag))
                            {
                                return this;
                            }
                        }
                        break;
                    case 8:
                        {
                            this.celebrityId = input.readInt64();
                        }
                        break;
                    case 18:
                        {
                            this.name = input.readString();
                        }
                        break;
                    case 26:
                        {
                            this.summary = input.readString();
                        }
                        break;
                    case 34:
                        {
                            this.roleName = input.readString();
                        }
                        break;
                    case 40:
                        {
                            this.rank = input.readInt32();
                        }
                        break;
                    case 50:
                        {
                            this.occupationName = input.readString();
                        }
                        break;
                    case 56:
                        {
                            // Tag 56 = field 7 varint. Values outside 0 to 8 are ignored, e.g. 9
                            // leaves celebrityType unchanged.
                            int value = input.readInt32();
                            switch (value)
                            {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    this.celebrityType = value;
                                    break;
                            }
                        }
                        break;
                    case 90:
                        {
                            // Tag 90 = field 11 length-delimited; counts the run of photos, at
                            // least 1.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 90);
                            int i = this.profilePhotoList == null ?
                                    0 : this.profilePhotoList.length;
                            ImageUrl[] newArray = new ImageUrl[i + arrayLength];
                            if (i != 0)
                            {
                                System.arraycopy(this.profilePhotoList, 0, newArray, 0, i);
                            }
                            // All photos but the last consume the following repeat tag.
                            for (; i < newArray.length - 1; i++)
                            {
                                newArray[i] = new ImageUrl();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new ImageUrl();
                            input.readMessage(newArray[i]);
                            // Replaced only after the whole run has been read.
                            this.profilePhotoList = newArray;
                        }
                        break;
                    case 98:
                        {
                            this.nameEn = input.readString();
                        }
                        break;
                    case 106:
                        {
                            this.gender = input.readString();
                        }
                        break;
                    case 114:
                        {
                            this.constellation = input.readString();
                        }
                        break;
                    case 122:
                        {
                            this.birthday = input.readString();
                        }
                        break;
                    // Tag 130 = field 16 (16 << 3 = 128) plus wire type 2.
                    case 130:
                        {
                            this.birthplace = input.readString();
                        }
                        break;
                    case 162:
                        {
                            // Tag 162 = field 20: strings are appended, each one but the last
                            // followed by its repeat tag.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 162);
                            int i = this.professions == null ? 0 : this.professions.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0)
                            {
                                System.arraycopy(this.professions, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++)
                            {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            this.professions = newArray;
                        }
                        break;
                    case 170:
                        {
                            // Tag 170 = field 21, same pattern.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 170);
                            int i = this.aliasName == null ? 0 : this.aliasName.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0)
                            {
                                System.arraycopy(this.aliasName, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++)
                            {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            this.aliasName = newArray;
                        }
                        break;
                    // Tag 242 = field 30 (30 << 3 = 240) plus wire type 2.
                    case 242:
                        {
                            this.logPb = input.readString();
                        }
                        break;
                }
            }
        }

        /**
         * Byte-array parse into a fresh CelebrityInfo.
         */
        public static CelebrityInfo parseFrom(byte[] input)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new CelebrityInfo(), input);
        }

        /**
         * Stream parse into a fresh CelebrityInfo.
         */
        public static CelebrityInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new CelebrityInfo().mergeFrom(input);
        }
    }
  /**
   * Wrapper holding only a list of Material entries in field 1.
   */
  final class OnvideoInfo extends MessageNano {
    private static volatile OnvideoInfo[] _emptyArray;
    public Material[] materialList;

    public static OnvideoInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new OnvideoInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public OnvideoInfo() {
      clear();
    }

    /**
     * Resets the list to the shared empty array.
     */
    public OnvideoInfo clear() {
      materialList = Material.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each non-null material is written as field 1.
      if (materialList != null && materialList.length > 0) {
        for (int i = 0; i < materialList.length; i++) {
          Material element = materialList[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo's loop and its null skip.
      int size = super.computeSerializedSize();
      if (materialList != null && materialList.length > 0) {
        for (int i = 0; i < materialList.length; i++) {
          Material element = materialList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public OnvideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Tag 10 = field 1 length-delimited: counts the run, at least 1, and appends.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = materialList == null ? 0 : materialList.length;
            Material[] newArray = new Material[i + arrayLength];
            if (i != 0) {
              System.arraycopy(materialList, 0, newArray, 0, i);
            }
            // All entries but the last consume the following repeat tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Material();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Material();
            input.readMessage(newArray[i]);
            materialList = newArray;
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Byte-array parse into a fresh OnvideoInfo.
     */
    public static OnvideoInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OnvideoInfo(), data);
    }

    /**
     * Stream parse into a fresh OnvideoInfo.
     */
    public static OnvideoInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new OnvideoInfo().mergeFrom(input);
    }
  }

  /**
   * Overlay material: id, type, title, icons, links, next material id, timing, position, repeat
   * flag and horizontal percent. Fields are numbered 1 to 7 and 10 to 15.
   */
  final class Material extends MessageNano {
    private static volatile Material[] _emptyArray;
    public long materialId;
    /**
     * MaterialType number; 0 to 4 accepted on read.
     */
    public int type;
    public String title;
    public ImageUrl[] iconList;
    public String openUrl;
    public String webUrl;
    /**
     * int64 id under field 7; zero is treated as absent.
     */
    public long nextMaterialId;
    /**
     * int32 under field 10; no unit is enforced here.
     */
    public int showTime;
    public int showDuration;
    public int verticalPosition;
    public int horizontalPosition;
    /**
     * Only true is written.
     */
    public boolean repeatedPlay;
    public int horizontalPercent;

    public static Material[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Material[0];
          }
        }
      }
      return _emptyArray;
    }

    public Material() {
      clear();
    }

    /**
     * Resets all thirteen fields and marks the cached size stale.
     */
    public Material clear() {
      materialId = 0L;
      type = 0;
      title = "";
      iconList = ImageUrl.emptyArray();
      openUrl = "";
      webUrl = "";
      nextMaterialId = 0L;
      showTime = 0;
      showDuration = 0;
      verticalPosition = 0;
      horizontalPosition = 0;
      repeatedPlay = false;
      horizontalPercent = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending number; numbering jumps from 7 to 10.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (materialId != 0L) {
        output.writeInt64(1, materialId);
      }
      if (type != 0) {
        output.writeInt32(2, type);
      }
      if (!title.equals("")) {
        output.writeString(3, title);
      }
      if (iconList != null && iconList.length > 0) {
        for (int i = 0; i < iconList.length; i++) {
          ImageUrl element = iconList[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (!openUrl.equals("")) {
        output.writeString(5, openUrl);
      }
      if (!webUrl.equals("")) {
        output.writeString(6, webUrl);
      }
      if (nextMaterialId != 0L) {
        output.writeInt64(7, nextMaterialId);
      }
      if (showTime != 0) {
        output.writeInt32(10, showTime);
      }
      if (showDuration != 0) {
        output.writeInt32(11, showDuration);
      }
      if (verticalPosition != 0) {
        output.writeInt32(12, verticalPosition);
      }
      if (horizontalPosition != 0) {
        output.writeInt32(13, horizontalPosition);
      }
      if (repeatedPlay) {
        output.writeBool(14, repeatedPlay);
      }
      if (horizontalPercent != 0) {
        output.writeInt32(15, horizontalPercent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo; all tags, up to 120 for field 15, fit in one byte.
      int size = super.computeSerializedSize();
      if (materialId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, materialId);
      }
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, title);
      }
      if (iconList != null && iconList.length > 0) {
        for (int i = 0; i < iconList.length; i++) {
          ImageUrl element = iconList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (!openUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, openUrl);
      }
      if (!webUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, webUrl);
      }
      if (nextMaterialId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, nextMaterialId);
      }
      if (showTime != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, showTime);
      }
      if (showDuration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, showDuration);
      }
      if (verticalPosition != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, verticalPosition);
      }
      if (horizontalPosition != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, horizontalPosition);
      }
      if (repeatedPlay) {
        size += CodedOutputByteBufferNano.computeBoolSize(14, repeatedPlay);
      }
      if (horizontalPercent != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, horizontalPercent);
      }
      return size;
    }

    @Override
    public Material mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // Switch on raw tags for fields 1 to 7 and 10 to 15.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            materialId = input.readInt64();
            break;
          case 16: {
            // Tag 16 = field 2 varint. Values outside 0 to 4 are ignored, e.g. 5 leaves type
            // unchanged.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                type = value;
                break;
            }
            break;
          }
          case 26:
            title = input.readString();
            break;
          case 34: {
            // Tag 34 = field 4 length-delimited; counts the run of icons, at least 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = iconList == null ? 0 : iconList.length;
            ImageUrl[] newArray = new ImageUrl[i + arrayLength];
            if (i != 0) {
              System.arraycopy(iconList, 0, newArray, 0, i);
            }
            // All icons but the last consume the following repeat tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImageUrl();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ImageUrl();
            input.readMessage(newArray[i]);
            iconList = newArray;
            break;
          }
          case 42:
            openUrl = input.readString();
            break;
          case 50:
            webUrl = input.readString();
            break;
          case 56:
            nextMaterialId = input.readInt64();
            break;
          // Tag 80 = field 10 varint.
          case 80:
            showTime = input.readInt32();
            break;
          case 88:
            showDuration = input.readInt32();
            break;
          case 96:
            verticalPosition = input.readInt32();
            break;
          case 104:
            horizontalPosition = input.readInt32();
            break;
          case 112:
            repeatedPlay = input.readBool();
            break;
          // Tag 120 = field 15 (15 << 3) varint.
          case 120:
            horizontalPercent = input.readInt32();
            break;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Byte-array parse into a fresh Material.
     */
    public static Material parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Material(), data);
    }

    /**
     * Stream parse into a fresh Material.
     */
    public static Material parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Material().mergeFrom(input);
    }
  }

  /**
   * Video descriptor: width, height, vid, two token strings, a duration as a double, a list of
   * encoded variants and a play token string, fields 1 to 8.
   */
  final class VideoInfo extends MessageNano {
    private static volatile VideoInfo[] _emptyArray;
    public long width;
    public long height;
    public String vid;
    /**
     * Opaque string; written only when non-empty.
     */
    public String authToken;
    /**
     * Double sent as fixed 64 bits; present means 9 bytes, tag plus 8.
     */
    public double duration;
    /**
     * Defaults to the shared empty array; each run of field 6 is appended.
     */
    public EncodedVideoInfo[] encodedVideoInfoList;
    public String businessToken;
    public String playAuthToken;

    public static VideoInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public VideoInfo() {
      clear();
    }

    /**
     * Resets all eight fields and marks the cached size stale.
     */
    public VideoInfo clear() {
      width = 0L;
      height = 0L;
      vid = "";
      authToken = "";
      duration = 0D;
      encodedVideoInfoList = EncodedVideoInfo.emptyArray();
      businessToken = "";
      playAuthToken = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (width != 0L) {
        output.writeInt64(1, width);
      }
      if (height != 0L) {
        output.writeInt64(2, height);
      }
      if (!vid.equals("")) {
        output.writeString(3, vid);
      }
      if (!authToken.equals("")) {
        output.writeString(4, authToken);
      }
      // Compares bit patterns, so -0.0 and NaN are written while +0.0 is skipped.
      if (Double.doubleToLongBits(duration)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(5, duration);
      }
      if (encodedVideoInfoList != null && encodedVideoInfoList.length > 0) {
        for (int i = 0; i < encodedVideoInfoList.length; i++) {
          EncodedVideoInfo element = encodedVideoInfoList[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      if (!businessToken.equals("")) {
        output.writeString(7, businessToken);
      }
      if (!playAuthToken.equals("")) {
        output.writeString(8, playAuthToken);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo, including the bit-pattern test for duration.
      int size = super.computeSerializedSize();
      if (width != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, width);
      }
      if (height != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, height);
      }
      if (!vid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, vid);
      }
      if (!authToken.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, authToken);
      }
      if (Double.doubleToLongBits(duration)
          != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(5, duration);
      }
      if (encodedVideoInfoList != null && encodedVideoInfoList.length > 0) {
        for (int i = 0; i < encodedVideoInfoList.length; i++) {
          EncodedVideoInfo element = encodedVideoInfoList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
      }
      if (!businessToken.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, businessToken);
      }
      if (!playAuthToken.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, playAuthToken);
      }
      return size;
    }

    @Override
    public VideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // Switch on the raw tags for fields 1 to 8.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            width = input.readInt64();
            break;
          case 16:
            height = input.readInt64();
            break;
          case 26:
            vid = input.readString();
            break;
          case 34:
            authToken = input.readString();
            break;
          // Tag 41 = field 5 with wire type 1, read as 8 bytes.
          case 41:
            duration = input.readDouble();
            break;
          case 50: {
            // Tag 50 = field 6 length-delimited; counts the run of variants, at least 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = encodedVideoInfoList == null ? 0 : encodedVideoInfoList.length;
            EncodedVideoInfo[] newArray = new EncodedVideoInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(encodedVideoInfoList, 0, newArray, 0, i);
            }
            // All variants but the last consume the following repeat tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new EncodedVideoInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new EncodedVideoInfo();
            input.readMessage(newArray[i]);
            encodedVideoInfoList = newArray;
            break;
          }
          case 58:
            businessToken = input.readString();
            break;
          case 66:
            playAuthToken = input.readString();
            break;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Byte-array parse into a fresh VideoInfo.
     */
    public static VideoInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoInfo(), data);
    }

    /**
     * Stream parse into a fresh VideoInfo.
     */
    public static VideoInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new VideoInfo().mergeFrom(input);
    }
  }

  /**
   * One encoded variant of a video: a definition label, size, duration, height and width, fields 1
   * to 5.
   */
  final class EncodedVideoInfo extends MessageNano {
    private static volatile EncodedVideoInfo[] _emptyArray;
    public String definition;
    /**
     * int64 field that shares its name with the local used in computeSerializedSize.
     */
    public long size;
    public double duration;
    public long height;
    public long width;

    public static EncodedVideoInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EncodedVideoInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public EncodedVideoInfo() {
      clear();
    }

    /**
     * Resets all five fields and marks the cached size stale.
     */
    public EncodedVideoInfo clear() {
      definition = "";
      size = 0L;
      duration = 0D;
      height = 0L;
      width = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 5; duration uses the bit-pattern test, so -0.0 is written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!definition.equals("")) {
        output.writeString(1, definition);
      }
      if (size != 0L) {
        output.writeInt64(2, size);
      }
      if (Double.doubleToLongBits(duration)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(3, duration);
      }
      if (height != 0L) {
        output.writeInt64(4, height);
      }
      if (width != 0L) {
        output.writeInt64(5, width);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This local hides the field of the same name, so the field is reached as this.size below.
      int size = super.computeSerializedSize();
      if (!definition.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, definition);
      }
      // Field 2 read through this, since the local size shadows it.
      if (this.size != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.size);
      }
      if (Double.doubleToLongBits(duration)
          != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(3, duration);
      }
      if (height != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, height);
      }
      if (width != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, width);
      }
      return size;
    }

    @Override
    public EncodedVideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // Switch on the raw tags for fields 1 to 5.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            definition = input.readString();
            break;
          case 16:
            size = input.readInt64();
            break;
          // Tag 25 = field 3 (3 << 3 = 24) with wire type 1, a fixed 64-bit double.
          case 25:
            duration = input.readDouble();
            break;
          case 32:
            height = input.readInt64();
            break;
          case 40:
            width = input.readInt64();
            break;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Byte-array parse into a fresh EncodedVideoInfo.
     */
    public static EncodedVideoInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EncodedVideoInfo(), data);
    }

    /**
     * Stream parse into a fresh EncodedVideoInfo.
     */
    public static EncodedVideoInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new EncodedVideoInfo().mergeFrom(input);
    }
  }


    /**
     * Constants for LvideoCell.cellType. These numbers form the whitelist in LvideoCell.mergeFrom;
     * 5 and 6 appear in neither place, so a new type must be added in both or it is dropped on
     * parse.
     */
    public interface LvideoCellType {
        int CellTypeUndefined = 0;
        int CellTypeAlbum = 1;
        int CellTypeEpisode = 2;
        int CellTypeImage = 3;
        int CellTypeShortVideo = 4;
        int CellTypeUgcVideo = 7;
        int CellTypeAd = 8;
        int CellTypeProduct = 9;
        int CellTypeUser = 10;
        int CellTypeProperty = 11;
        int CellTypeSearchCategoryWord = 12;

    }


    /**
     * Report type numbers 0 to 2; no message field in this file is filtered against them.
     */
    public interface PlayReportType {
        int PlayReportTypeUndefined = 0;
        int PlayReportTypeIp = 1;
        int PlayReportTypeStop = 2;
    }

    /**
     * Matches the 0 to 6 whitelist applied to Question.questionType.
     */
    public interface QuestionType {
        int QuestionTypeUndefined = 0;
        int QuestionTypeQuestion = 1;
        int QuestionTypeVote = 2;
        int QuestionTypeBag = 3;
        int QuestionTypePrompt = 4;
        int QuestionTypeCommentGuide = 5;
        int QuestionTypeBagAuto = 6;
    }

    /**
     * Matches Question.postActionType's whitelist of 0 and 1.
     */
    public interface PostActionType {
        int PostActionTypeUndefined = 0;
        int PostActionTypeOpenUrl = 1;
    }

    /**
     * Values for Block.displayControl, which mergeFrom reads as an unfiltered long.
     */
    public interface DisplayControl {
        int DisplayControlUndefined = 0;
        int DisplayControlNeedRefresh = 1;
    }

    /**
     * Matches Tip.type's 0 to 4 whitelist.
     */
    public interface TipType {
        int TipTypeUndefined = 0;
        int TipTypePlayingBubble = 1;
        int TipTypeAfterPlayLayer = 2;
        int TipTypePopupWindowsConfirm = 3;
        int TipTypePopupWindowsOption = 4;
    }

    /**
     * Matches Tip.style's 0 to 3 whitelist.
     */
    public interface TipStyle {
        int TipStyleUndefined = 0;
        int TipStyleDefault = 1;
        int TipStyleVip = 2;
        int TipStyleCoupon = 3;
    }

    /**
     * Id constants 0 and 598 to 601; no message field here is checked against them.
     */
    public interface OperateTagId {
        int OperateTagIdUndefined = 0;
        int OperateTagIdHighScore = 598;
        int OperateTagIdRecentShow = 599;
        int OperateTagIdTopVV = 600;
        int OperateTagIdExclusive = 601;
    }

    /**
     * Matches AdCell.type's 0 to 2 whitelist.
     */
    public interface AdCellType {
        int AdVideoTypeUndefined = 0;
        int AdInvideoOpening = 1;
        int AdInvideoFront = 2;
    }

    /**
     * Matches PlayLayer.playLayerStyle's 0 to 2 whitelist.
     */
    public interface PlayLayerStyle {
        int PlayLayerStyleUndefined = 0;
        int PlayLayerStyleBottomRightCornorInCell = 1;
        int PlayLayerStyleFullCell = 2;
    }

    /**
     * Matches BlockActionInfo.position's 0 to 5 whitelist.
     */
    public interface BlockActionPos {
        int BlockActionPosUndefined = 0;
        int BlockActionPosTopRight = 1;
        int BlockActionPosTopLeft = 2;
        int BlockActionPosBottomRight = 3;
        int BlockActionPosBottomLeft = 4;
        int BlockActionPosBottom = 5;
    }

    /**
     * Every value here is in Block.mergeFrom's type whitelist and every whitelisted value is here;
     * a new value must be added in both places or parsing drops it.
     */
    public interface BlockType {
        int BlockTypeUndefined = 0;
        int BlockTypeDefault = 1;
        int BlockTypeRecommend = 2;
        int BlockTypeActivity = 3;
        int BlockTypeFunctionRibbon = 4;
        int BlockTypeSearchCategoryWord = 5;
        int BlockTypePlayList = 1001;
        int BlockTypeRelated = 1002;
        int BlockTypeLongRelated = 1003;
        int BlockTypeFocus = 1004;
        int BlockTypeIntro = 1005;
        int BlockTypeUgc = 1006;
        int BlockTypeEdit = 1008;
        int BlockTypeFootage = 1009;
        /**
         * Declared out of numeric order: 1501 sits between 1009 and 1101.
         */
        int BlockProperty = 1501;
        int BlockTypeFilmography = 1101;
        int BlockTypePersonalized = 1201;
        int BlockTypeProduct = 1301;
        int BlockTypeUser = 1401;
    }

    /**
     * Same set as Block.mergeFrom's style whitelist: 0 to 15, 100, 101, 200, 201, 1001 and 1002.
     */
    public interface BlockStyle {
        int BlockStyleUndefined = 0;
        int BlockStyleBox = 1;
        int BlockStyleAutoBanner = 2;
        int BlockStyleHorzSliderNumeric = 3;
        int BlockStyleHorzSliderHorzCover = 4;
        int BlockStyleHorzSliderVertCover = 5;
        int BlockStyleSingleBanner = 6;
        int BlockStyleListHorzCover = 7;
        int BlockStyleBoxBorderless = 8;
        int BlockStyleHorzSliderVertBlurBgCover = 9;
        int BlockStyleBroadcastBanner = 10;
        int BlockStyleHorzDoubleCover = 11;
        int BlockStyleHorzOneRowFunctionRibbon = 12;
        int BlockStyleDefault = 13;
        int BlockStyleBoxNotThrough = 14;
        int BlockStyleHorzSliderVertCoverWithTopTab = 15;
        int BlockStyleTvHorzTwo = 100;
        int BlockStyleTvHorzFour = 101;
        int BlockStylePcHorz = 200;
        int BlockStylePcVert = 201;

        int BlockStyleNormalUser = 1001;
        int BlockStyleVipUser = 1002;

    }

    /**
     * Matches LvideoCell.cellSize's 0 to 4 whitelist.
     */
    public interface LvideoCellSize {
        int CellSizeUndefined = 0;
        int CellSizeLarge = 1;
        int CellSizeMedium = 2;
        int CellSizeSmall = 3;
        int CellSizeWidthMediumHeightLong = 4;
    }

    /**
     * Matches LvideoCell.cellStyle's 0 to 4 whitelist.
     */
    public interface LvideoCellStyle {
        int CellStyleUndefined = 0;
        int CellStyleNormal = 1;
        int CellStyleStreamCard = 2;
        int CellStyleInfoUpside = 3;
        int CellStyleHorzInfoRightside = 4;
    }

    /**
     * Used for Property.propertyType and UserStatic.propertyType, both filtered to 0 and 1 on
     * read.
     */
    public interface PropertyType {
        int PropertyTypeUndefined = 0;
        int PropertyTypeCoupon = 1;
    }

    /**
     * Matches Property.propertyStatus's 0 to 3 whitelist.
     */
    public interface PropertyStatus {
        int PropertyStatusUndefined = 0;
        int PropertyStatusAvailable = 1;
        int PropertyStatusUsed = 2;
        int PropertyStatusExpired = 3;
    }

    /**
     * Values for Product.attribute, which is read as an unfiltered long.
     */
    public interface ProductAttribute {
        int ProductAttributeUndefined = 0;
        int ProductAttributeLimitTime = 1;
    }

    /**
     * Matches Episode's field-20 filter: 0 to 5, 21 to 23 and 60.
     */
    public interface EpisodeType {
        int EpisodeTypeUndefined = 0;
        int EpisodeTypeOfficial = 1;
        int EpisodeTypeTrailer = 2;
        int EpisodeTypeFocus = 3;
        int EpisodeTypeEdit = 4;
        int EpisodeTypeFootage = 5;

        int EpisodeTypeAwemeUgcVideoRaw = 21;
        int EpisodeTypeHotSoonUgcVideoRaw = 22;
        int EpisodeTypeToutiaoUgcVideoRaw = 23;
        int EpisodeTypeXiguaVideoRaw = 60;

    }

    /**
     * Single-bit values declared out of numeric order; they combine with OR, e.g. 16 | 128 = 144,
     * and are tested with a bitwise AND.
     */
    public interface BasicAttr {
        int BasicAttrUndefined = 0;
        int BasicAttrDrmResource = 32;
        int BasicAttrKidResource = 16;
        int BasicAttrIsHeadSource = 1024;
        int BasicAttrAdEnable = 128;
    }

    /**
     * Values for Episode.logoType, which mergeFrom stores unfiltered.
     */
    public interface LogoType {
        int LogoTypeXiguaDefault = 0;
        int LogoTypeGuaGuaLong = 1;
        int LogoTypeXiguaExclusive = 2;
        int LogoTypeXiguaOrigin = 3;
    }

    /**
     * Matches Material.type's 0 to 4 whitelist.
     */
    public interface MaterialType {
        int MaterialTypeUndefined = 0;

        int MaterialTypeCorner = 1;
        int MaterialTypeSticker = 2;
        int MaterialTypeStrip = 3;
        int MaterialTypeCard = 4;
    }

    /**
     * Matches CelebrityInfo.celebrityType's 0 to 8 whitelist.
     */
    public interface CelebrityType {
        int CelebrityTypeUndefined = 0;
        int CelebrityTypeActor = 1;
        int CelebrityTypeScriptwriter = 2;
        int CelebrityTypeDirector = 3;
        int CelebrityTypeMainActor = 4;
        int CelebrityTypePresenter = 5;
        int CelebrityTypeJudge = 6;
        int CelebrityTypePlayer = 7;
        int CelebrityTypeGuest = 8;
    }


    /**
     * Image reference: url, uri, width, height, four URL lists, a style, a background colour value
     * and an image type, fields 1 to 11.
     */
    public static final class ImageUrl extends
            MessageNano {

        private static volatile ImageUrl[] _emptyArray;

        public static ImageUrl[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageUrl[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must stay non-null; writeTo calls equals on it.
         */
        public String url;

        public String uri;

        public long width;

        public long height;

        /**
         * Repeated strings under field 5; null entries are skipped when writing.
         */
        public String[] urlList;

        /**
         * ImageStyle number; 0 to 5 accepted on read.
         */
        public int imageStyle;

        public String[] largeUrlList;

        public String[] mediumUrlList;

        public String[] thumbUrlList;

        /**
         * Plain int64 varint with no format check.
         */
        public long blurBgColor;

        /**
         * ImageType number; 0 to 2 accepted on read.
         */
        public int imageType;

        public ImageUrl() {
            clear();
        }

        /**
         * Resets all eleven fields; the four lists get the library's shared empty string array.
         */
        public ImageUrl clear() {
            url = "";
            uri = "";
            width = 0L;
            height = 0L;
            urlList = WireFormatNano.EMPTY_STRING_ARRAY;
            imageStyle = 0;
            largeUrlList = WireFormatNano.EMPTY_STRING_ARRAY;
            mediumUrlList = WireFormatNano.EMPTY_STRING_ARRAY;
            thumbUrlList = WireFormatNano.EMPTY_STRING_ARRAY;
            blurBgColor = 0L;
            imageType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 11 in order; each non-null string in a list is its own entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            if (!this.uri.equals("")) {
                output.writeString(2, this.uri);
            }
            if (this.width != 0L) {
                output.writeInt64(3, this.width);
            }
            if (this.height != 0L) {
                output.writeInt64(4, this.height);
            }
            if (this.urlList != null && this.urlList.length > 0) {
                for (int i = 0; i < this.urlList.length; i++) {
                    String element = this.urlList[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            if (this.imageStyle != 0) {
                output.writeInt32(6, this.imageStyle);
            }
            if (this.largeUrlList != null && this.largeUrlList.length > 0) {
                for (int i = 0; i < this.largeUrlList.length; i++) {
                    String element = this.largeUrlList[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (this.mediumUrlList != null && this.mediumUrlList.length > 0) {
                for (int i = 0; i < this.mediumUrlList.length; i++) {
                    String element = this.mediumUrlList[i];
                    if (element != null) {
                        output.writeString(8, element);
                    }
                }
            }
            if (this.thumbUrlList != null && this.thumbUrlList.length > 0) {
                for (int i = 0; i < this.thumbUrlList.length; i++) {
                    String element = this.thumbUrlList[i];
                    if (element != null) {
                        output.writeString(9, element);
                    }
                }
            }
            if (this.blurBgColor != 0L) {
                output.writeInt64(10, this.blurBgColor);
            }
            if (this.imageType != 0) {
                output.writeInt32(11, this.imageType);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. List sizes are body sums plus one tag byte per non-null entry.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            if (!this.uri.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.uri);
            }
            if (this.width != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.width);
            }
            if (this.height != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.height);
            }
            if (this.urlList != null && this.urlList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.urlList.length; i++) {
                    String element = this.urlList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Fields 5, 7, 8 and 9 have one-byte tags (42, 58, 66, 74), so each non-null
                // string adds 1; e.g. two 10-byte ASCII URLs give 2 × 11 + 2 = 24.
                size += 1 * dataCount;
            }
            if (this.imageStyle != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.imageStyle);
            }
            if (this.largeUrlList != null && this.largeUrlList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.largeUrlList.length; i++) {
                    String element = this.largeUrlList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (this.mediumUrlList != null && this.mediumUrlList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.mediumUrlList.length; i++) {
                    String element = this.mediumUrlList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (this.thumbUrlList != null && this.thumbUrlList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.thumbUrlList.length; i++) {
                    String element = this.thumbUrlList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (this.blurBgColor != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.blurBgColor);
            }
            if (this.imageType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.imageType);
            }
            return size;
        }

        @Override
        public ImageUrl mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Switch with the default case first; ends at tag 0 or on an end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.url = input.readString();
                        break;
                    }
                    case 18: {
                        this.uri = input.readString();
                        break;
                    }
                    case 24: {
                        this.width = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.height = input.readInt64();
                        break;
                    }
                    case 42: {
                        // Tag 42 = field 5 length-delimited; counts the run of strings, at least
                        // 1.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.urlList == null ? 0 : this.urlList.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.urlList, 0, newArray, 0, i);
                        }
                        // All strings but the last consume the following repeat tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.urlList = newArray;
                        break;
                    }
                    case 48: {
                        // Tag 48 = field 6 varint. Only 0 to 5 are stored; the switch ends after
                        // the last case without a break, and e.g. 6 is ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.imageStyle = value;
                        }
                        break;
                    }
                    case 58: {
                        // Tag 58 = field 7; same append pattern.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 58);
                        int i = this.largeUrlList == null ? 0
                                : this.largeUrlList.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.largeUrlList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.largeUrlList = newArray;
                        break;
                    }
                    case 66: {
                        // Tag 66 = field 8; same append pattern.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 66);
                        int i = this.mediumUrlList == null ? 0
                                : this.mediumUrlList.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.mediumUrlList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.mediumUrlList = newArray;
                        break;
                    }
                    case 74: {
                        // Tag 74 = field 9; same append pattern.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 74);
                        int i = this.thumbUrlList == null ? 0
                                : this.thumbUrlList.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.thumbUrlList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.thumbUrlList = newArray;
                        break;
                    }
                    case 80: {
                        this.blurBgColor = input.readInt64();
                        break;
                    }
                    case 88: {
                        // Tag 88 = field 11 varint, filtered to 0 to 2.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.imageType = value;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array parse into a fresh ImageUrl.
         */
        public static ImageUrl parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageUrl(), data);
        }

        /**
         * Stream parse into a fresh ImageUrl.
         */
        public static ImageUrl parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImageUrl().mergeFrom(input);
        }
    }


    /**
     * Search chip: display name, search key and two flags, fields 1 to 4.
     */
    public static final class SearchCategoryWord extends
            MessageNano {

        private static volatile SearchCategoryWord[] _emptyArray;

        public static SearchCategoryWord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchCategoryWord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;

        public String searchKey;

        public boolean isSelected;

        public boolean isHot;

        public SearchCategoryWord() {
            clear();
        }

        /**
         * Resets the strings to "" and the flags to false.
         */
        public SearchCategoryWord clear() {
            name = "";
            searchKey = "";
            isSelected = false;
            isHot = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-empty strings and true flags.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.searchKey.equals("")) {
                output.writeString(2, this.searchKey);
            }
            if (this.isSelected) {
                output.writeBool(3, this.isSelected);
            }
            if (this.isHot) {
                output.writeBool(4, this.isHot);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo; a set flag costs 2 bytes.
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.searchKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.searchKey);
            }
            if (this.isSelected) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isSelected);
            }
            if (this.isHot) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isHot);
            }
            return size;
        }

        @Override
        public SearchCategoryWord mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Switch with the default case first; tags 10, 18, 24 and 32 map to fields 1 to 4.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.searchKey = input.readString();
                        break;
                    }
                    case 24: {
                        // readBool treats any non-zero varint as true.
                        this.isSelected = input.readBool();
                        break;
                    }
                    case 32: {
                        this.isHot = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array parse into a fresh SearchCategoryWord.
         */
        public static SearchCategoryWord parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchCategoryWord(), data);
        }

        /**
         * Stream parse into a fresh SearchCategoryWord.
         */
        public static SearchCategoryWord parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SearchCategoryWord().mergeFrom(input);
        }
    }

    /**
     * Same numbers as the whitelist applied to Album.albumTypeList, 0 to 7 and 13 to 17; declared
     * out of order, with 3 after 7.
     */
    interface AlbumType {
        public static final int AlbumTypeUndefined      = 0;    ///< undefined
        public static final int Movie                   = 1;    ///< 电影
        public static final int TV                      = 2;    ///< 电视剧
        public static final int VarietyShow             = 4;    ///< 综艺
        public static final int Documentary             = 5;    ///< 纪录片
        public static final int ShortFilm               = 6;    ///< 短片
        public static final int MicroFilm               = 7;    ///< 微电影
        public static final int Anime                   = 3;    ///< 动漫
        public static final int Child                   = 13;   ///< 少儿
        public static final int Game                    = 14;   ///< 游戏
        public static final int News                    = 15;   ///< 新闻
        public static final int Sport                   = 16;   ///< 体育
        public static final int Music                   = 17;   ///< 音乐
    }
    
    /**
     * Values for Album.releaseStatus, which mergeFrom stores unfiltered.
     */
    interface ReleaseStatus {
        public static final int NoRelease               = 0;    ///< 未定档
        public static final int Updating                = 1;    ///< 更新中
        public static final int Finished                = 2;    ///< 已完结
    }
    
    
    /**
     * Matches ImageUrl.imageStyle's 0 to 5 filter.
     */
    interface ImageStyle {
        public static final int ImageStyleUndefined     = 0;    ///< 未定义
        public static final int ImageStyleHorizontal    = 1;    ///< 横图
        public static final int ImageStyleVertical      = 2;    ///< 竖图
        public static final int ImageStyleLandscape     = 3;    ///< 横屏图片
        public static final int ImageStylePortrait      = 4;    ///< 竖屏图片
        public static final int ImageStyleSquare        = 5;    ///< 1:1图片
    }
    
    /**
     * Matches ImageUrl.imageType's 0 to 2 filter.
     */
    interface ImageType {
        public static final int ImageTypeUndefined      = 0;    ///< 未定义
        public static final int ImageTypeImage          = 1;    ///< 图片
        public static final int ImageTypeLottie         = 2;    ///< Lottie 动图
    }
    
    /**
     * Exactly the five numbers that Album.mergeFrom accepts for mediaPlatform; adding one here
     * alone would not let it survive parsing.
     */
    interface MediaPlatform {
        public static final int MediaPlatformUndefined  = 0;    ///< 未定义
        public static final int Youku                   = 60;   ///< 优酷
        public static final int TencentVideo            = 64;   ///< 腾讯视频
        public static final int Iqiyi                   = 77;   ///< 爱奇艺
        public static final int Xigua                   = 117;  ///< 西瓜视频
    }
    
    /**
     * Matches Episode.vipPlayControl's 0 to 3 filter.
     */
    interface VipPlayMode {
        public static final int Default                 = 0;    ///< 默认
        public static final int Full                    = 1;    ///< 完整播放
        public static final int Forbidden               = 2;    ///< 禁止播放
        public static final int Preview                 = 3;    ///< 试看
    }
    
    /**
     * Single-bit flags packed into a long attribute field; e.g. 0x4 | 0x8 = 0xC sets two flags,
     * tested with (attribute & 0x4) != 0.
     */
    interface Attribute {
        public static final int AttributeUndefined      = 0;    ///< UNDEFINED
        public static final int AttributePay            = 0x1;  ///< 付费节目（付费内容）
        public static final int AttributeUseTicket      = 0x2;  ///< 观影券
        public static final int AttributeVip            = 0x4;  ///< VIP内容
        public static final int AttributeExclusive      = 0x8;  ///< 独家
        public static final int AttributePremiere       = 0x10;  ///< 首映
        public static final int AttributeDolby          = 0x20;  ///< 杜比
        public static final int Attribute1080P          = 0x40;  ///< 1080P
        public static final int AttributeOrigin         = 0x80;  ///< 原创
        public static final int AttributeTrailer        = 0x100;  ///< 预告片花
        public static final int AttributeSubject        = 0x200;  ///< 专题
        public static final int AttributeTracking       = 0x400;  ///< Tracking
        public static final int AttributeHot            = 0x800;  ///< 热播
        public static final int AttrSpecial             = 0x1000;  ///< 特殊
    }
    
    interface SeqType {
        public static final int SeqTypeUndefined        = 0;    ///< 未定义
        public static final int SeqTypeEpisode          = 1;    ///< 分集
        public static final int SeqTypePeriod           = 2;    ///< 分期
    }
    
    /**
     * Bit flags for interactionControl, declared out of bit order: 0x8 comes after 0x10.
     */
    interface InteractionControl {
        public static final int InteractionControlUndefined          = 0x0;    ///< 未定义
        //评论、缓存、收藏、分享
        public static final int InteractionControlComment            = 0x1;    ///< 评论
        public static final int InteractionControlCache              = 0x2;    ///< 缓存
        public static final int InteractionControlFavorite           = 0x4;    ///< 收藏
        public static final int InteractionControlShare              = 0x10;   ///< 分享
        
        //弹幕
        public static final int InteractionControlDanmaku            = 0x8;    ///< 弹幕
        public static final int InteractionControlDanmakuSwitchOff   = 0x200;  ///< 弹幕开关关闭
        
        public static final int InteractionControlPlay               = 0x20;  ///< 播放
        public static final int InteractionControlAirplay            = 0x40; ///< 隔空播放
        public static final int InteractionControlJumpOpeningEnding  = 0x80; ///< 跳过片头片尾
        public static final int InteractionControlListAutoPlay       = 0x100; ///< 列表自动播放

    }
    
    /**
     * Bit flags for playForbiddenReason; bits 0x10 to 0x100 are not assigned here.
     */
    interface PlayForbiddenReason {
        public static final int PlayForbiddenReasonUndefined        = 0;            ///< UNDEFINED
        public static final int PlayForbiddenReasonArea             = 0x1;          ///<区域限制
        public static final int PlayForbiddenReasonVersionUpdate    = 0x2;          ///< 版本升级
        public static final int PlayForbiddenReasonMultiDevice      = 0x4;          ///< 多设备播放
        public static final int PlayForbiddenReasonStreamLimit      = 0x8;          ///< 流量限制
        public static final int PlayForbiddenReasonBackup           = 0x200;        ///< 播放备份
    }
    
    /**
     * Bit flags for Episode.displayFlag; combine with OR and test with AND.
     */
    interface DisplayFlag {
        public static final int DisplayFlagUndefined = 0x0;
        public static final int DisplayFlagQuestion = 0x1;
        public static final int DisplayFlagFocus = 0x2;
        public static final int DisplayFlagEdit = 0x4;
        public static final int DisplayFlagFootage = 0x8;
        /**
         * 1 << 25 = 33554432, well within int range, and it widens without change when compared
         * with the long field.
         */
        public static final int DisplayFlagAdEnable = 0x1 << 25 ;

    }


    /**
     * Bit flags for interactionStatus; e.g. 0x1 | 0x2 = 3 sets both.
     */
    interface InteractionStatus {
        public static final int InteractionStatusUndefined = 0;
        public static final int InteractionStatusFavorite = 0x1;
        public static final int InteractionStatusLike = 0x2;
    }
}
