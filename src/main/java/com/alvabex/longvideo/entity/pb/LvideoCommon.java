package com.alvabex.longvideo.entity.pb;

/**
 * Groups the message classes of one schema. The interface declares no methods of its own.
 */
public interface LvideoCommon {
  /**
   * A Tip has scalar fields 1 to 6, an optional description (field 7), and any number of buttons
   * (field 8).
   */
  public static final class Tip extends
      com.google.protobuf.nano.MessageNano {

    private static volatile Tip[] _emptyArray;
    public static Tip[] emptyArray() {
      // Lazy initialisation uses a double check: volatile lets the unsynchronised first read see a
      // fully built array. The array has length 0 and cannot hold elements, so one instance is
      // handed to every caller.
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Tip[0];
          }
        }
      }
      return _emptyArray;
    }

    public long tipId;
    public int type;
    public int style;
    public long showTime;
    public long showDuration;
    public java.lang.String title;
    public com.alvabex.longvideo.entity.pb.LvideoCommon.ContentInfo description;
    public com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton[] buttonList;

    public Tip() {
      clear();
    }

    public Tip clear() {
      tipId = 0L;
      type = 0;
      style = 0;
      showTime = 0L;
      showDuration = 0L;
      title = "";
      description = null;
      // The field starts as the shared zero-length array, not null, so loops over it need no null
      // check. writeTo still tolerates a null array.
      buttonList = com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton.emptyArray();
      // -1 marks the cached size as stale, so the next getSerializedSize recomputes it after
      // clear().
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields at their default value (0, "", null or empty) are left out, and a reader's clear()
      // restores the same defaults, so a round trip loses nothing. The conditions and field order
      // here must match computeSerializedSize, because writeMessage writes a length prefix taken
      // from that size before the bytes written here.
      if (this.tipId != 0L) {
        output.writeInt64(1, this.tipId);
      }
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
      // title must not be null, because equals is called on it here and in computeSerializedSize.
      // The same holds for every String field in this file.
      if (!this.title.equals("")) {
        output.writeString(6, this.title);
      }
      if (this.description != null) {
        output.writeMessage(7, this.description);
      }
      if (this.buttonList != null && this.buttonList.length > 0) {
        for (int i = 0; i < this.buttonList.length; i++) {
          com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton element = this.buttonList[i];
          // Null entries in buttonList are skipped here and in the size count. They are therefore
          // absent after the next parse.
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.tipId != 0L) {
        // For example, tipId 300 costs 3 bytes: 1 tag byte plus a 2-byte varint. A negative value
        // costs 11 bytes, because an int64 is sign-extended to a 10-byte varint.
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
      if (!this.title.equals("")) {
        // String size counts UTF-8 bytes. For example, title "abc" costs 5 bytes: the tag, the
        // length 3, and three data bytes.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.title);
      }
      if (this.description != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(7, this.description);
      }
      if (this.buttonList != null && this.buttonList.length > 0) {
        for (int i = 0; i < this.buttonList.length; i++) {
          com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton element = this.buttonList[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(8, element);
          }
        }
      }
      return size;
    }

    @Override
    public Tip mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of input, or at the end of the length limit of an
          // enclosing message, which ends this message.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped so that senders can add fields without breaking this
            // reader. parseUnknownField returns false on an end-group tag, and that also ends this
            // message.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Each tag is the field number shifted left by 3, plus the wire type. For example, 8 is
          // field 1 as a varint, 58 is field 7 length-delimited (7*8+2), and 66 is field 8
          // length-delimited.
          case 8: {
            this.tipId = input.readInt64();

            break;
          }
          case 16: {
            int value = input.readInt32();
            // Only type values 0 to 4 are accepted. Any other number is read and dropped, so type
            // keeps its previous value rather than becoming 0.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.type = value;
                break;
            }
            break;
          }
          case 24: {
            int value = input.readInt32();
            // style accepts only 0 to 3. Other values leave the field unchanged.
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
          case 32: {
            this.showTime = input.readInt64();

            break;
          }
          case 40: {
            this.showDuration = input.readInt64();

            break;
          }
          case 50: {
            this.title = input.readString();

            break;
          }
          case 58: {
            // A repeated field 7 merges into the existing ContentInfo instead of replacing it. A
            // later occurrence overwrites only the parts it sets.
            if (this.description == null) {
              this.description = new com.alvabex.longvideo.entity.pb.LvideoCommon.ContentInfo();
            }
            input.readMessage(this.description);
            break;
          }
          case 66: {
            // This counts the current tag and every directly following tag 66, so the array grows
            // only once per run. The stream is left at the first element's payload.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 66);
            // Existing buttons are kept and new ones are appended. Merging 2 buttons from the wire
            // into a Tip that already holds 3 gives 5. Buttons separated by other fields on the
            // wire arrive in separate runs and are appended run by run.
            int i = this.buttonList == null ? 0 : this.buttonList.length;
            com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton[] newArray =
                new com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.buttonList, 0, newArray, 0, i);
            }
            // Each pass reads one element and then consumes the next tag.
            // getRepeatedFieldArrayLength has already counted that tag as another field 8 entry,
            // so the outer switch is not re-entered between elements.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.alvabex.longvideo.entity.pb.LvideoCommon.TipButton();
            input.readMessage(newArray[i]);
            // The old array is only copied from, never written to, so a caller still holding it
            // sees the old contents.
            this.buttonList = newArray;
            break;
          }
        }
      }
    }

    public static Tip parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // The data is parsed into a fresh instance, so fields absent from data keep their clear()
      // defaults.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Tip(), data);
    }

    public static Tip parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reading continues until the end of input or an end-group tag. The stream must be
      // positioned at the start of a Tip.
      return new Tip().mergeFrom(input);
    }
  }

  /**
   * One button of a Tip, stored as field 8 of Tip.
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

    public com.alvabex.longvideo.entity.pb.LvideoCommon.ContentInfo contentInfo;
    public boolean isHighlight;

    public TipButton() {
      clear();
    }

    public TipButton clear() {
      contentInfo = null;
      isHighlight = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.contentInfo != null) {
        output.writeMessage(1, this.contentInfo);
      }
      // isHighlight is written only when true, which costs 2 bytes (tag 16 and value 1). false is
      // the default and takes no space.
      if (this.isHighlight != false) {
        output.writeBool(2, this.isHighlight);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.contentInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, this.contentInfo);
      }
      if (this.isHighlight != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(2, this.isHighlight);
      }
      return size;
    }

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
          case 10: {
            // As with Tip.description, a repeated field 1 merges into the existing ContentInfo.
            if (this.contentInfo == null) {
              this.contentInfo = new com.alvabex.longvideo.entity.pb.LvideoCommon.ContentInfo();
            }
            input.readMessage(this.contentInfo);
            break;
          }
          case 16: {
            this.isHighlight = input.readBool();

            break;
          }
        }
      }
    }

    public static TipButton parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TipButton(), data);
    }

    public static TipButton parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TipButton().mergeFrom(input);
    }
  }

  /**
   * A content and schema string pair, used by Tip.description and TipButton.contentInfo. Both
   * strings are omitted from the output when empty.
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

    public java.lang.String content;
    public java.lang.String schema;

    public ContentInfo() {
      clear();
    }

    public ContentInfo clear() {
      content = "";
      schema = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // content and schema must not be null, because equals is called on both.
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
          case 18: {
            this.schema = input.readString();

            break;
          }
        }
      }
    }

    public static ContentInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ContentInfo(), data);
    }

    public static ContentInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ContentInfo().mergeFrom(input);
    }
  }

  /**
   * Every int64 field here is taken as read, negatives included, because Product has no fields
   * limited to a set of values.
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

    public long productId;
    public long price;
    public java.lang.String name;
    public java.lang.String slogan;
    public long attribute;
    public java.lang.String openUrl;

    public Product() {
      clear();
    }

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
          case 26: {
            this.name = input.readString();

            break;
          }
          case 34: {
            this.slogan = input.readString();

            break;
          }
          case 40: {
            this.attribute = input.readInt64();

            break;
          }
          case 50: {
            this.openUrl = input.readString();

            break;
          }
        }
      }
    }

    public static Product parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Product(), data);
    }

    public static Product parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Product().mergeFrom(input);
    }
  }

  /**
   * Property has two fields limited to a set of values, propertyStatus and propertyType. All other
   * scalars are taken as read.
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
    public int propertyStatus;
    public long effectiveTime;
    public long expirationTime;
    public java.lang.String targetName;
    public long startTime;
    public long endTime;
    public long offset;
    public int propertyType;
    public java.lang.String openUrl;

    public Property() {
      clear();
    }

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
            int value = input.readInt32();
            // propertyStatus accepts only 0 to 3. Other values leave the field unchanged.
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
            int value = input.readInt32();
            // propertyType accepts only 0 or 1. Other values leave the field unchanged.
            switch (value) {
              case 0:
              case 1:
                this.propertyType = value;
                break;
            }
            break;
          }
          case 82: {
            this.openUrl = input.readString();

            break;
          }
        }
      }
    }

    public static Property parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Property(), data);
    }

    public static Property parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Property().mergeFrom(input);
    }
  }

}
