package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface LvideoCommon {

    public static final class Question extends MessageNano {
        private static volatile Question[] _emptyArray;
        public String content;
        public int horizontalPercent;
        public int horizontalPosition;
        public ImageUrl[] iconList;
        public String openUrl;
        public Option[] optionList;
        public long parentQuestionId;
        public int postActionType;
        public long questionId;
        public int questionType;
        public String resourceUrl;
        public double showDuration;
        public double showTime;
        public int verticalPosition;

        /**
         * Lazily creates one shared zero-length array. Double-checked locking on a volatile field
         * publishes it safely across threads. Sharing is harmless because a zero-length array
         * cannot be modified.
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
         * Resets every field to its protobuf default. Arrays get the shared empty instances rather
         * than null, so callers can iterate without null checks.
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
            // -1 marks the cached size as stale, so the next size query recomputes it after the
            // fields were reset.
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long questionId = this.questionId;
            // Fields equal to their default (0, "", empty array, null) are never written. A reader
            // gets the same default back, so omitting them changes nothing on the round trip.
            if (questionId != 0) {
                output.writeInt64(1, questionId);
            }
            int questionType = this.questionType;
            if (questionType != 0) {
                // A negative int32 is sign-extended to a 10-byte varint, so negative positions or
                // types cost 11 bytes with the tag.
                output.writeInt32(2, questionType);
            }
            long parentQuestionId = this.parentQuestionId;
            if (parentQuestionId != 0) {
                output.writeInt64(3, parentQuestionId);
            }
            // The bit comparison treats -0.0 as non-default, so it is written. A plain != would
            // treat it as equal to 0.0 and drop it. NaN is also written.
            if (Double.doubleToLongBits(this.showDuration) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(4, this.showDuration);
            }
            if (Double.doubleToLongBits(this.showTime) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(5, this.showTime);
            }
            // content, resourceUrl and openUrl must not be null here. equals is called on them
            // directly, and clear() sets them to "" for that reason.
            if (!this.content.equals("")) {
                output.writeString(6, this.content);
            }
            ImageUrl[] icons = this.iconList;
            // A null array or null elements are tolerated and skipped. computeSerializedSize skips
            // the same entries, so the size computed there matches the bytes written here.
            if (icons != null && icons.length > 0) {
                int iconIndex = 0;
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
            super.writeTo(output);
        }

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
                return size + CodedOutputByteBufferNano.computeInt32Size(14, postActionType);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public Question mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag is (fieldNumber << 3) | wireType. For example, 33 = 4 << 3 | 1 is the
                // 64-bit double of field 4, and 50 = 6 << 3 | 2 is the length-delimited string of
                // field 6. A field sent with any other wire type falls to default and is skipped.
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    case 8:
                        this.questionId = input.readInt64();
                        continue;
                    case 16:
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
                        // Field 7 repeated messages arrive as consecutive tag-58 records. The
                        // helper counts how many follow from here, including this one, so the
                        // array grows once instead of per element. For example, 2 existing icons
                        // plus 3 consecutive records give a 5-slot array filled at indices 2..4.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        ImageUrl[] icons = this.iconList;
                        int iconIndex = icons == null ? 0 : icons.length;
                        ImageUrl[] newArray = new ImageUrl[(iconIndex + arrayLength)];
                        // Repeated fields append: merging into a message that already holds icons
                        // keeps them ahead of the new ones.
                        if (iconIndex != 0) {
                            System.arraycopy(this.iconList, 0, newArray, 0, iconIndex);
                        }
                        // Every element except the last consumes the next tag, which is known to
                        // be 58 again. The last one is read separately and leaves the following
                        // tag for the outer readTag, so no tag is skipped or read twice.
                        while (iconIndex < newArray.length - 1) {
                            newArray[iconIndex] = new ImageUrl();
                            input.readMessage(newArray[iconIndex]);
                            input.readTag();
                            iconIndex++;
                        }
                        newArray[iconIndex] = new ImageUrl();
                        input.readMessage(newArray[iconIndex]);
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
                        // Same append-and-batch scheme as field 7, for the field 13 option records
                        // under tag 106 (13 << 3 | 2).
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        Option[] options = this.optionList;
                        int optionIndex = options == null ? 0 : options.length;
                        Option[] newArray2 = new Option[(optionIndex + arrayLength2)];
                        if (optionIndex != 0) {
                            System.arraycopy(this.optionList, 0, newArray2, 0, optionIndex);
                        }
                        while (optionIndex < newArray2.length - 1) {
                            newArray2[optionIndex] = new Option();
                            input.readMessage(newArray2[optionIndex]);
                            input.readTag();
                            optionIndex++;
                        }
                        newArray2[optionIndex] = new Option();
                        input.readMessage(newArray2[optionIndex]);
                        this.optionList = newArray2;
                        continue;
                    case 112:
                        int value2 = input.readInt32();
                        // postActionType accepts only 0 and 1. Other values are consumed and
                        // discarded, leaving the previous value.
                        switch (value2) {
                            case 0:
                            case 1:
                                this.postActionType = value2;
                                continue;
                            default:
                                continue;
                        }
                    default:
                        // Unrecognised fields are skipped and not kept, so re-serialising drops
                        // them. A false result ends the message, as happens at an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Parses a complete serialized Question into a fresh instance. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static Question parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Question(), data);
        }

        /**
         * Reads until the input ends or an end-group tag. The caller is responsible for limiting
         * the input to this message's bytes.
         */
        public static Question parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Question().mergeFrom(input);
        }
    }

    public static final class Option extends MessageNano {
        private static volatile Option[] _emptyArray;
        public String content;
        public int horizontalPercent;
        public int horizontalPosition;
        public int isRight;
        public long optionId;
        public long questionId;
        public int rank;
        public ImageUrl selectedImage;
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
         * Image fields default to null, not an empty ImageUrl, and are only written when set.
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
            // isRight is stored as any int32 read from the wire, with no range filtering, unlike
            // the enum fields of Question.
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
            // Fields 9 and 10 are written only when present. A null image and an absent image read
            // back the same.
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

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Mirrors Option.writeTo field for field; both must change together.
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
                    // A nested message is merged into the existing instance rather than replaced,
                    // so a repeated tag 74 combines both payloads field by field.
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
         * Parses a whole byte array as one Option, throwing on malformed input.
         */
        public static Option parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Option(), data);
        }

        public static Option parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Option().mergeFrom(input);
        }
    }

}
