package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf messages for user cells, per-property usage counts and VIP membership entries.
 * Each writeTo and computeSerializedSize pair must test the same conditions, or the computed size
 * will not match the bytes written.
 */
public interface LvideoCommon {

    /**
     * Field 1 is a single user info message. Fields 2 and 3 are repeated messages.
     */
    final class UserCell extends MessageNano {
        private static volatile UserCell[] _emptyArray;
        public Common.UserInfo userInfo;
        public VipInfo[] vipInfo;
        public UserStatic[] userStatic;

        /**
         * Returns one shared zero-length array, created lazily with double-checked locking. The
         * field is volatile so other threads see the finished array.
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
         * Resets the arrays to the shared empty arrays rather than null, so a cleared message
         * iterates safely. Setting cachedSize to -1 drops any cached size so it is computed again.
         */
        public UserCell clear() {
            this.userInfo = null;
            this.vipInfo = VipInfo.emptyArray();
            this.userStatic = UserStatic.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            // Null entries are skipped here and in computeSerializedSize alike, so holes in the
            // array never reach the wire.
            if (this.vipInfo != null && this.vipInfo.length > 0) {
                for (int i = 0; i < this.vipInfo.length; i++) {
                    VipInfo element = this.vipInfo[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.userStatic != null && this.userStatic.length > 0) {
                for (int i2 = 0; i2 < this.userStatic.length; i2++) {
                    UserStatic element2 = this.userStatic[i2];
                    if (element2 != null) {
                        output.writeMessage(3, element2);
                    }
                }
            }
            // Runs after the known fields, so they are written in field-number order 1, 2, 3.
            super.writeTo(output);
        }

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
                for (int i2 = 0; i2 < this.userStatic.length; i2++) {
                    UserStatic element2 = this.userStatic[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element2);
                    }
                }
            }
            return size;
        }

        /**
         * Merges into the current state: repeated fields are appended to and userInfo is merged
         * into, not replaced. Call clear() first for a fresh parse.
         */
        public UserCell mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag of 0 means the input is exhausted.
                if (tag == 0) {
                    return this;
                }
                // Tags are (field << 3) | wireType. 10, 18 and 26 are fields 1, 2 and 3 with wire
                // type 2 (length-delimited).
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            // Unknown fields are skipped. A false result, such as an end-group
                            // tag, ends this message.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Counts the run of consecutive tag-26 entries so the array grows once
                            // per run. Example: 2 existing entries plus a run of 3 gives a new
                            // array of 5. Indices 0 and 1 are copied, 2 and 3 are filled in the
                            // loop, and 4 is filled after it.
                            int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int i = this.userStatic == null ? 0 : this.userStatic.length;
                            UserStatic[] newArray = new UserStatic[(i + arrayLength2)];
                            if (i != 0) {
                                System.arraycopy(this.userStatic, 0, newArray, 0, i);
                            }
                            // readTag between elements consumes the repeated tag of the next run
                            // entry. It is not called after the last one, because the outer loop
                            // reads the next tag.
                            while (i < newArray.length - 1) {
                                newArray[i] = new UserStatic();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new UserStatic();
                            input.readMessage(newArray[i]);
                            this.userStatic = newArray;
                        }
                    } else {
                        // Same run-append scheme as field 3, for tag 18.
                        int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i2 = this.vipInfo == null ? 0 : this.vipInfo.length;
                        VipInfo[] newArray2 = new VipInfo[(i2 + arrayLength3)];
                        if (i2 != 0) {
                            System.arraycopy(this.vipInfo, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new VipInfo();
                            input.readMessage(newArray2[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = new VipInfo();
                        input.readMessage(newArray2[i2]);
                        this.vipInfo = newArray2;
                    }
                } else {
                    // Reuses an existing userInfo so that a repeated field 1 merges its contents.
                    if (this.userInfo == null) {
                        this.userInfo = new Common.UserInfo();
                    }
                    input.readMessage(this.userInfo);
                }
            }
        }

        /**
         * Malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static UserCell parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserCell(), data);
        }

        public static UserCell parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserCell().mergeFrom(input);
        }
    }

    /**
     * Counters per property type. Fields that are zero are never written and read back as zero.
     */
    final class UserStatic extends MessageNano {
        private static volatile UserStatic[] _emptyArray;
        public int propertyType;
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

        public UserStatic clear() {
            this.propertyType = 0;
            this.availableNum = 0;
            this.usedNum = 0;
            this.expiredNum = 0;
            this.cachedSize = -1;
            return this;
        }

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
            // The last field returns directly. The result is the same as adding to size.
            if (this.expiredNum != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.expiredNum);
            }
            return size;
        }

        public UserStatic mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 8, 16, 24 and 32 are fields 1 to 4 with wire type 0 (varint).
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
                    // Only 0 and 1 are accepted for propertyType. Any other value is read and
                    // dropped, so the field keeps its previous value.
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

        public static UserStatic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserStatic(), data);
        }

        public static UserStatic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserStatic().mergeFrom(input);
        }
    }

    /**
     * One VIP entry. Defaults are 0, the string set by clear(), and false, and none of these is
     * written.
     */
    final class VipInfo extends MessageNano {
        private static volatile VipInfo[] _emptyArray;
        public long vipId;
        public String vipName;
        public long effectiveTime;
        public long expirationTime;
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
         * writeTo and computeSerializedSize call equals on vipName, so vipName must not be null
         * when either runs.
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
            // A false autoPay is omitted, so readers see false either way.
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
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.autoPay);
            }
            return size;
        }

        /**
         * 8, 24, 32 and 40 are varint fields 1, 3, 4 and 5. 18 is field 2 as a length-delimited
         * string. A repeated tag overwrites the earlier value.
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
                        this.vipName = input.readString();
                    }
                } else {
                    this.vipId = input.readInt64();
                }
            }
        }

        public static VipInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VipInfo(), data);
        }

        public static VipInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VipInfo().mergeFrom(input);
        }
    }
}
