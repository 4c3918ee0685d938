package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message classes for long-video data. Each class resets to defaults in its constructor, skips
 * default-valued fields when writing, and skips unknown tags when reading.
 */
public interface LvideoCommon {
  /**
   * A list of Material messages carried as repeated field 1.
   */
  final class OnvideoInfo extends MessageNano {
    private static volatile OnvideoInfo[] _emptyArray;
    public Material[] materialList;

    /**
     * Returns one shared zero-length array, created once under the library lock. The volatile
     * field plus the second null check keep threads from seeing a half-built reference. Sharing is
     * harmless because a zero-length array holds nothing to change.
     */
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
     * Resets every field to its default. cachedSize -1 marks the serialized size as stale, so it
     * is recomputed on the next size request.
     */
    public OnvideoInfo clear() {
      materialList = Material.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null slots in the list are skipped here. computeSerializedSize skips them the same way, so
      // the size it reports matches the bytes written.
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
      // The conditions and fields counted here must stay in step with writeTo, or the cached size
      // disagrees with the output.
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
          // Tag 0 means the input has ended.
          case 0:
            return this;
          // Tag 10 is (1 << 3) | 2: field 1, length-delimited.
          case 10: {
            // Counts how many consecutive entries carry tag 10, then rewinds the input. A run of 3
            // gives arrayLength 3.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New entries are appended after any existing ones, so merging twice concatenates the
            // lists. With 2 existing and 3 read, the new array has 5 slots.
            int i = materialList == null ? 0 : materialList.length;
            Material[] newArray = new Material[i + arrayLength];
            if (i != 0) {
              System.arraycopy(materialList, 0, newArray, 0, i);
            }
            // After each element except the last, the next tag 10 is consumed here. The last
            // element's following tag is left for the outer loop to read.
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
            // parseUnknownField skips fields this class does not know. It returns false on an
            // end-group tag, which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new instance. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static OnvideoInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OnvideoInfo(), data);
    }

    public static OnvideoInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new OnvideoInfo().mergeFrom(input);
    }
  }

  /**
   * One material entry. Field numbers jump from 7 to 10, so tags 64 and 72 fall to the
   * unknown-field path.
   */
  final class Material extends MessageNano {
    private static volatile Material[] _emptyArray;
    public long materialId;
    public int type;
    public String title;
    public ImageUrl[] iconList;
    public String openUrl;
    public String webUrl;
    public long nextMaterialId;
    public int showTime;
    public int showDuration;
    public int verticalPosition;
    public int horizontalPosition;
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A field equal to its default (0, "", false, or an empty list) is not written. A reader
      // rebuilds that same default from clear().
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
      // false is never written, so only true appears on the wire.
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
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            materialId = input.readInt64();
            break;
          case 16: {
            int value = input.readInt32();
            // Only values 0 to 4 are accepted. Any other value is read and dropped, and type keeps
            // whatever it held before.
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
          // Tag 34 is (4 << 3) | 2: field 4, length-delimited. It is merged by appending, as in
          // OnvideoInfo.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = iconList == null ? 0 : iconList.length;
            ImageUrl[] newArray = new ImageUrl[i + arrayLength];
            if (i != 0) {
              System.arraycopy(iconList, 0, newArray, 0, i);
            }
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
          // Tag 80 is (10 << 3) | 0: field 10, varint. Tags 88 to 120 follow the same pattern for
          // fields 11 to 15.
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

    public static Material parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Material(), data);
    }

    public static Material parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Material().mergeFrom(input);
    }
  }

  /**
   * Playback description for one video, with its list of encoded variants.
   */
  final class VideoInfo extends MessageNano {
    private static volatile VideoInfo[] _emptyArray;
    public long width;
    public long height;
    public String vid;
    public String authToken;
    public double duration;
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
      // Comparing raw bits means -0.0 differs from 0.0 and is written. NaN is written too. Only
      // positive zero is skipped.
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
          // Tag 41 is (5 << 3) | 1: field 5, fixed 64-bit, as used for a double.
          case 41:
            duration = input.readDouble();
            break;
          // Tag 50 is (6 << 3) | 2. Entries are appended to any existing list, as in OnvideoInfo.
          case 50: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = encodedVideoInfoList == null ? 0 : encodedVideoInfoList.length;
            EncodedVideoInfo[] newArray = new EncodedVideoInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(encodedVideoInfoList, 0, newArray, 0, i);
            }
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

    public static VideoInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoInfo(), data);
    }

    public static VideoInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new VideoInfo().mergeFrom(input);
    }
  }

  /**
   * One encoded variant of a video: its definition, size, duration and dimensions.
   */
  final class EncodedVideoInfo extends MessageNano {
    private static volatile EncodedVideoInfo[] _emptyArray;
    public String definition;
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

    public EncodedVideoInfo clear() {
      definition = "";
      size = 0L;
      duration = 0D;
      height = 0L;
      width = 0L;
      cachedSize = -1;
      return this;
    }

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
      int size = super.computeSerializedSize();
      if (!definition.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, definition);
      }
      // The local variable size shadows the field, so the field is reached through this. Dropping
      // the qualifier would test the running total instead.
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
          // Tag 25 is (3 << 3) | 1: field 3, fixed 64-bit double.
          case 25:
            duration = input.readDouble();
            break;
          case 32:
            height = input.readInt64();
            break;
          // Tag 40 is (5 << 3) | 0: field 5, varint.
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

    public static EncodedVideoInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EncodedVideoInfo(), data);
    }

    public static EncodedVideoInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new EncodedVideoInfo().mergeFrom(input);
    }
  }
}
