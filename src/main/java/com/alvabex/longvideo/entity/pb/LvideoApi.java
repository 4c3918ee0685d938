/*
 * Defines protobuf nano message types for a family of responses and the shared types they nest.
 * Each class keeps public fields, writes them with writeTo, counts the bytes that will be written
 * with computeSerializedSize, and reads them back with mergeFrom, which switches on each tag.
 * Every class whose name ends in Response carries a Common.BaseResponse as field 1. Parsing a
 * ChannelResponse descends through SearchCategoryInfo, SearchCategory, UIConfig and TopbarConfig
 * in turn. Default values (zero, false, empty string, null, empty array) are never written, and
 * clear restores them. On a merge, repeated fields append, scalars are overwritten and nested
 * messages merge into their existing instance.
 */
package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Acts only as a namespace: it declares no methods of its own, so callers reach each message as a
 * nested class such as LvideoApi.PageResponse.
 */
public interface LvideoApi {

    /**
     * Holds baseResp as field 1 (length-delimited), interactionControl and playForbiddenReason as
     * int64 fields 2 and 3, and playForbiddenDesc as string field 4. A tag is (field << 3) | wire
     * type, so mergeFrom matches 10, 16, 24 and 34.
     */
    public static final class PlayReportResponse extends
            MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray. It is volatile, so a thread that
         * reads it as non-null also sees the finished array without taking the lock.
         */
        private static volatile PlayReportResponse[] _emptyArray;

        /**
         * Returns the same zero-length instance on every call. It is built once under the
         * runtime-wide InternalNano.LAZY_INIT_LOCK. Sharing it is harmless because a zero-length
         * array has no slots that anyone could change.
         */
        public static PlayReportResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Second check inside the lock: another thread may have created the array
                    // while this one waited, and this check keeps a second instance from being
                    // published.
                    if (_emptyArray == null) {
                        _emptyArray = new PlayReportResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null until it is set or parsed. Both writeTo and computeSerializedSize skip it while it
         * is null, so an absent base response adds no bytes for field 1.
         */
        public Common.BaseResponse baseResp;
        public long interactionControl;
        public long playForbiddenReason;
        /**
         * Never null after clear. writeTo and computeSerializedSize call equals on it, so
         * assigning null makes both throw NullPointerException.
         */
        public String playForbiddenDesc;

        /**
         * Starts from the default state through clear, so a new instance serializes to no bytes of
         * its own until a field is set.
         */
        public PlayReportResponse() {
            clear();
        }

        /**
         * Resets each field to the value writeTo treats as absent. It sets cachedSize to -1 so the
         * next getSerializedSize recomputes rather than reusing a stale count. It returns this, so
         * msg.clear().mergeFrom(input) reuses one object.
         */
        public PlayReportResponse clear() {
            baseResp = null;
            interactionControl = 0L;
            playForbiddenReason = 0L;
            playForbiddenDesc = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field number and skips any that equal their default. With
         * interactionControl 0 and playForbiddenDesc "", only fields 1 and 3 appear, so a reader
         * cannot tell an explicit zero from an unset value.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (interactionControl != 0L) {
                output.writeInt64(2, interactionControl);
            }
            if (playForbiddenReason != 0L) {
                output.writeInt64(3, playForbiddenReason);
            }
            if (!playForbiddenDesc.equals("")) {
                output.writeString(4, playForbiddenDesc);
            }
            // Lets the base class append whatever it contributes after the known fields. The same
            // call in computeSerializedSize keeps the two totals matched.
            super.writeTo(output);
        }

        /**
         * Must apply the same skip conditions as writeTo, because an enclosing message writes this
         * count as the length prefix. Example: interactionControl 300 costs 1 tag byte plus 2
         * varint bytes = 3, and "abc" in field 4 costs 1 tag + 1 length + 3 bytes = 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            // A negative int64 is sign-extended on the wire, so it always costs 10 varint bytes
            // plus the tag byte.
            if (interactionControl != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, interactionControl);
            }
            if (playForbiddenReason != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, playForbiddenReason);
            }
            if (!playForbiddenDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, playForbiddenDesc);
            }
            return size;
        }

        /**
         * Loops until readTag returns 0 at the end of the input. The switch compares the whole
         * tag, so wire type matters too: field 2 sent as length-delimited (tag 18) misses case 16
         * and is skipped as unknown. Repeated scalars or strings keep the last value seen.
         */
        @Override
        public PlayReportResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The runtime skips an unrecognised field. A false result, as for an end-group
                    // tag, stops parsing and returns what has been read so far. Putting default
                    // first does not change which case a Java switch picks.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Reuses an existing baseResp, so a second field-1 entry merges into the
                        // same object instead of replacing it; only the first occurrence
                        // allocates.
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        interactionControl = input.readInt64();
                        break;
                    }
                    case 24: {
                        playForbiddenReason = input.readInt64();
                        break;
                    }
                    case 34: {
                        // readString decodes the UTF-8 payload of field 4, replacing any earlier
                        // value rather than concatenating.
                        playForbiddenDesc = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete buffer into a fresh instance. MessageNano.mergeFrom turns malformed
         * bytes, or parsing that stops before the data ends, into
         * InvalidProtocolBufferNanoException.
         */
        public static PlayReportResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayReportResponse(), data);
        }

        /**
         * Reads from a stream the caller owns until readTag reports the end. Any check on where
         * parsing stopped is left to the caller.
         */
        public static PlayReportResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new PlayReportResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp at field 1 (tag 10) and newUserDays as int64 field 2 (tag 16, varint). A
     * newUserDays of 0 is never written, so on the wire it looks the same as unset.
     */
    public static final class ActivationRewardResponse extends
            MessageNano {
        /**
         * Holds the one shared empty array for this type, published through a volatile write so
         * readers outside the lock see a finished object.
         */
        private static volatile ActivationRewardResponse[] _emptyArray;

        /**
         * Double-checked lazy creation under the shared nano lock. Each call after the first
         * returns the cached instance without locking.
         */
        public static ActivationRewardResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActivationRewardResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        /**
         * A plain long; 0 doubles as the absent marker for writeTo and computeSerializedSize.
         */
        public long newUserDays;

        public ActivationRewardResponse() {
            clear();
        }

        /**
         * Restores the all-default state and drops the cached size so a later getSerializedSize
         * does not report bytes from earlier contents.
         */
        public ActivationRewardResponse clear() {
            baseResp = null;
            newUserDays = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1, then field 2, each only when it is non-default. An instance holding only
         * defaults writes nothing beyond what the base class adds.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (newUserDays != 0L) {
                output.writeInt64(2, newUserDays);
            }
            super.writeTo(output);
        }

        /**
         * Sizes each field the way writeTo emits it. For example, newUserDays 7 costs 2 bytes (tag
         * plus one varint byte) and 128 costs 3, because varints carry 7 bits per byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (newUserDays != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, newUserDays);
            }
            return size;
        }

        /**
         * Dispatches on tags 10 and 16 and skips everything else. An empty input returns at once
         * with every field left at its default.
         */
        @Override
        public ActivationRewardResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Creates baseResp only on first sight. Later field-1 entries merge their
                        // fields into it.
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        // Overwrites any earlier value. The varint is read as a signed 64-bit
                        // value, so negative numbers round-trip.
                        newUserDays = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance from bytes and checks that the whole buffer parsed, throwing
         * InvalidProtocolBufferNanoException otherwise.
         */
        public static ActivationRewardResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActivationRewardResponse(), data);
        }

        /**
         * Parses from an already open stream into a new instance, stopping at end of input or at a
         * tag the runtime refuses to skip.
         */
        public static ActivationRewardResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new ActivationRewardResponse().mergeFrom(input);
        }
    }

    /**
     * Carries only baseResp (field 1, tag 10). An empty buffer parses to an instance whose
     * baseResp is still null, and such an instance writes no bytes of its own.
     */
    public static final class PayNotifyResponse extends
            MessageNano {
        /**
         * Lazily filled zero-length array shared by every emptyArray caller.
         */
        private static volatile PayNotifyResponse[] _emptyArray;

        /**
         * Creates the array at most once under InternalNano.LAZY_INIT_LOCK and then serves the
         * cached reference.
         */
        public static PayNotifyResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PayNotifyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;

        public PayNotifyResponse() {
            clear();
        }

        /**
         * Nulls baseResp and invalidates cachedSize so size and content stay consistent after a
         * reset.
         */
        public PayNotifyResponse clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            return size;
        }

        @Override
        public PayNotifyResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Any tag other than 10 or 0 goes to the runtime skipper, so a newer sender's extra
            // fields are dropped while baseResp is still read.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                }
            }
        }

        /**
         * Fails with InvalidProtocolBufferNanoException instead of returning a partial object when
         * the bytes are malformed.
         */
        public static PayNotifyResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayNotifyResponse(), data);
        }

        /**
         * Creates a new message and merges the stream into it; the stream's position advances past
         * everything consumed.
         */
        public static PayNotifyResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new PayNotifyResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp at field 1 (tag 10) and cashdeskParams as string field 2 (tag 18). The string
     * is kept as opaque text; nothing here parses its contents.
     */
    public static final class CreateOrderResponse extends
            MessageNano {
        /**
         * Cache for the shared empty array of this type; volatile so it is published safely.
         */
        private static volatile CreateOrderResponse[] _emptyArray;

        /**
         * Serves one zero-length array for all callers and creates it inside a lock only on the
         * first call that finds it null.
         */
        public static CreateOrderResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CreateOrderResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        /**
         * Empty string means absent. It must not be null, because writeTo and
         * computeSerializedSize call equals on it.
         */
        public String cashdeskParams;

        public CreateOrderResponse() {
            clear();
        }

        /**
         * Resets both fields and invalidates the cached size before returning this for chaining.
         */
        public CreateOrderResponse clear() {
            baseResp = null;
            cashdeskParams = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Emits field 1 when present and field 2 when non-empty. An empty cashdeskParams is
         * therefore read back as "" and not as null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (!cashdeskParams.equals("")) {
                output.writeString(2, cashdeskParams);
            }
            super.writeTo(output);
        }

        /**
         * String cost is tag + length varint + UTF-8 bytes, so non-ASCII characters count more
         * than one byte each. A 200-byte string needs a 2-byte length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (!cashdeskParams.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, cashdeskParams);
            }
            return size;
        }

        @Override
        public CreateOrderResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Handles tags 10 and 18. A field-2 string arriving twice keeps only the second value.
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
                        // Allocates baseResp lazily so repeated field-1 entries merge into one
                        // object.
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18: {
                        cashdeskParams = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array in one call and reports bad input as
         * InvalidProtocolBufferNanoException.
         */
        public static CreateOrderResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateOrderResponse(), data);
        }

        /**
         * Merges the rest of the given stream into a new instance.
         */
        public static CreateOrderResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new CreateOrderResponse().mergeFrom(input);
        }
    }

    /**
     * Wraps just baseResp as field 1, using the same layout as PayNotifyResponse and
     * InteractiveReportResponse, so their bytes are interchangeable.
     */
    public static final class PropertyConsumeResponse extends
            MessageNano {
        /**
         * Static holder for the shared empty array, written once and then only read.
         */
        private static volatile PropertyConsumeResponse[] _emptyArray;

        /**
         * Double-checked initialisation: the unlocked read covers the common case and the locked
         * re-check stops a second array being created.
         */
        public static PropertyConsumeResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PropertyConsumeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;

        public PropertyConsumeResponse() {
            clear();
        }

        /**
         * Clearing drops baseResp entirely rather than clearing it in place, so other holders of
         * the old object keep its values.
         */
        public PropertyConsumeResponse clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            return size;
        }

        @Override
        public PropertyConsumeResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads tag 10 into baseResp and skips all other fields until input ends.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                }
            }
        }

        /**
         * One-shot parse of a byte array that rejects malformed data with
         * InvalidProtocolBufferNanoException.
         */
        public static PropertyConsumeResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PropertyConsumeResponse(), data);
        }

        /**
         * Parses the remainder of a stream into a new instance.
         */
        public static PropertyConsumeResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new PropertyConsumeResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (field 1), repeated blockList (field 2, tag 18), two booleans at fields 3 and
     * 4 (tags 24 and 32) and repeated userStatic (field 5, tag 42). Fields 2 and 5 are the ones
     * that grow across merges.
     */
    public static final class PropertyInfoResponse extends
            MessageNano {
        /**
         * Shared empty array for this type, created on first request.
         */
        private static volatile PropertyInfoResponse[] _emptyArray;

        /**
         * Returns the cached zero-length array, creating it under the shared nano lock the first
         * time.
         */
        public static PropertyInfoResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PropertyInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        /**
         * Repeated field 2. clear sets it to the shared zero-length array rather than null, so
         * readers can take .length without a null check.
         */
        public LvideoCommon.Block[] blockList;
        /**
         * Booleans are written only when true, so false and absent look the same on the wire.
         */
        public boolean propertyHasMore;
        public boolean hasMore;
        public LvideoCommon.UserStatic[] userStatic;

        public PropertyInfoResponse() {
            clear();
        }

        /**
         * Swaps both repeated fields back to the shared empty arrays instead of clearing them in
         * place, so arrays handed out earlier keep their contents.
         */
        public PropertyInfoResponse clear() {
            baseResp = null;
            blockList = LvideoCommon.Block.emptyArray();
            propertyHasMore = false;
            hasMore = false;
            userStatic = LvideoCommon.UserStatic.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            // Each element goes out as its own tag-18 entry with a length prefix. Null slots are
            // skipped, so an array of 3 with one null writes 2 entries and parses back as length
            // 2.
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // true is written as one tag byte plus one value byte; false writes nothing.
            if (propertyHasMore != false) {
                output.writeBool(3, propertyHasMore);
            }
            if (hasMore != false) {
                output.writeBool(4, hasMore);
            }
            // The same per-element rule as blockList, here with tag 42; a mix of null and non-null
            // slots loses the nulls on the wire.
            if (userStatic != null && userStatic.length > 0) {
                for (int i = 0; i < userStatic.length; i++) {
                    LvideoCommon.UserStatic element = userStatic[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The total must skip exactly the null elements writeTo skips, or the length prefix an
            // enclosing message writes will not match the bytes that follow.
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            // Each true flag adds 2 bytes: the tag byte and a one-byte value.
            if (propertyHasMore != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, propertyHasMore);
            }
            if (hasMore != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, hasMore);
            }
            if (userStatic != null && userStatic.length > 0) {
                for (int i = 0; i < userStatic.length; i++) {
                    LvideoCommon.UserStatic element = userStatic[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public PropertyInfoResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Entries of a repeated field may arrive in several separate runs. Each run extends
            // the array again, so a run of tag 18, then tag 24, then tag 18 performs two copies.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18: {
                        // Counts how many tag-18 entries follow back to back by scanning ahead and
                        // rewinding, so the array is sized once per run. With 2 blocks held and 3
                        // consecutive entries, arrayLength is 3 and newArray gets 5 slots.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Merging appends: blocks already held stay at the front, whether they
                        // came from an earlier run or an earlier mergeFrom, and new ones follow.
                        int i = blockList == null ? 0 : blockList.length;
                        LvideoCommon.Block[] newArray = new LvideoCommon.Block[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(blockList, 0, newArray, 0, i);
                        }
                        // Reads all but the last counted entry. The readTag after each consumes
                        // the next tag-18 header, which the count guarantees is there. In the
                        // example, indices 2 and 3 are filled here.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.Block();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.Block();
                        // Fills the final slot, index 4 in the example. Its following tag is left
                        // for the outer loop's readTag, which may belong to another field or be 0
                        // at end of input.
                        input.readMessage(newArray[i]);
                        // Assigned only after every entry is read, so if readMessage throws
                        // partway through, blockList still holds its previous array.
                        blockList = newArray;
                        break;
                    }
                    case 24: {
                        // readBool treats any non-zero varint as true, and a later entry
                        // overwrites an earlier one.
                        propertyHasMore = input.readBool();
                        break;
                    }
                    case 32: {
                        hasMore = input.readBool();
                        break;
                    }
                    case 42: {
                        // Same sizing scheme for field 5: count consecutive tag-42 entries, then
                        // copy the old array and grow it by that count.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = userStatic == null ? 0 : userStatic.length;
                        LvideoCommon.UserStatic[] newArray = new LvideoCommon.UserStatic[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(userStatic, 0, newArray, 0, i);
                        }
                        // Reads each UserStatic but the last and consumes the following tag-42
                        // header, so the loop never runs past the counted run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.UserStatic();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.UserStatic();
                        // Reads the last counted entry; its following tag is left for the outer
                        // loop to read.
                        input.readMessage(newArray[i]);
                        userStatic = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses bytes into a fresh instance whose repeated fields start empty, so the result
         * holds only what the data contains.
         */
        public static PropertyInfoResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PropertyInfoResponse(), data);
        }

        /**
         * Merges the stream into a new instance; repeated entries are appended onto the fresh
         * empty arrays.
         */
        public static PropertyInfoResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new PropertyInfoResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (field 1), pageId int64 (field 2, tag 16), repeated blockList (field 3, tag
     * 26), hasMore (field 4, tag 32) and a nested UIConfig (field 5, tag 42).
     */
    public static final class PageResponse extends
            MessageNano {
        /**
         * Lazily created shared empty array for this type.
         */
        private static volatile PageResponse[] _emptyArray;

        /**
         * Hands out one shared zero-length array, creating it under the nano lock on first use.
         */
        public static PageResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PageResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        public long pageId;
        public LvideoCommon.Block[] blockList;
        public boolean hasMore;
        /**
         * Nested UIConfig sent as field 5. Null means absent, and mergeFrom creates it the first
         * time the field is seen.
         */
        public UIConfig uiConfig;

        public PageResponse() {
            clear();
        }

        /**
         * Returns uiConfig to null and blockList to the shared empty array. The previous objects
         * are detached, not cleared.
         */
        public PageResponse clear() {
            baseResp = null;
            pageId = 0L;
            blockList = LvideoCommon.Block.emptyArray();
            hasMore = false;
            uiConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (pageId != 0L) {
                output.writeInt64(2, pageId);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (hasMore != false) {
                output.writeBool(4, hasMore);
            }
            if (uiConfig != null) {
                output.writeMessage(5, uiConfig);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (pageId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, pageId);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (hasMore != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, hasMore);
            }
            if (uiConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, uiConfig);
            }
            return size;
        }

        @Override
        public PageResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Scalars 16 and 32 overwrite, run 26 appends blocks, and tags 10 and 42 merge into
            // existing sub-objects.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        pageId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Sizes the block array from the count of consecutive tag-26 entries. One
                        // block held plus 2 consecutive entries gives arrayLength 2 and 3 slots.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = blockList == null ? 0 : blockList.length;
                        LvideoCommon.Block[] newArray = new LvideoCommon.Block[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(blockList, 0, newArray, 0, i);
                        }
                        // Reads the non-final entries of the run and consumes the tag-26 header
                        // before each next entry.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.Block();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.Block();
                        // Final entry of the run; the outer loop reads the next tag itself.
                        input.readMessage(newArray[i]);
                        blockList = newArray;
                        break;
                    }
                    case 32: {
                        hasMore = input.readBool();
                        break;
                    }
                    case 42: {
                        // A second field-5 entry merges into the existing UIConfig, so its string
                        // fields are overwritten one by one rather than the whole object being
                        // replaced.
                        if (uiConfig == null) {
                            uiConfig = new UIConfig();
                        }
                        input.readMessage(uiConfig);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array and raises InvalidProtocolBufferNanoException on bad data.
         */
        public static PageResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PageResponse(), data);
        }

        /**
         * Builds a new instance from the current stream position to its end.
         */
        public static PageResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new PageResponse().mergeFrom(input);
        }
    }

    /**
     * Carries only baseResp as field 1, and reads and writes like the other single-field
     * responses.
     */
    public static final class InteractiveReportResponse extends
            MessageNano {
        /**
         * Holds the shared zero-length array once it is first requested.
         */
        private static volatile InteractiveReportResponse[] _emptyArray;

        /**
         * Lazily builds the shared empty array under the runtime lock and returns it.
         */
        public static InteractiveReportResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InteractiveReportResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;

        public InteractiveReportResponse() {
            clear();
        }

        /**
         * Drops baseResp and marks the cached size as stale.
         */
        public InteractiveReportResponse clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            return size;
        }

        @Override
        public InteractiveReportResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Tag 10 fills baseResp; every other non-zero tag is passed to the skipper.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                }
            }
        }

        /**
         * Parses bytes into a new instance, failing loudly on malformed input.
         */
        public static InteractiveReportResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InteractiveReportResponse(), data);
        }

        /**
         * Parses from an open stream into a new instance.
         */
        public static InteractiveReportResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new InteractiveReportResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (field 1) and repeated questionList (field 2, tag 18) of
     * LvideoCommon.Question messages.
     */
    public static final class InteractiveInfoResponse extends
            MessageNano {
        /**
         * Shared empty array for this type, volatile for safe publication.
         */
        private static volatile InteractiveInfoResponse[] _emptyArray;

        /**
         * Returns the one zero-length instance, creating it on first call under the shared lock.
         */
        public static InteractiveInfoResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InteractiveInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        /**
         * Repeated field 2; defaults to the shared empty array rather than null after clear.
         */
        public LvideoCommon.Question[] questionList;

        public InteractiveInfoResponse() {
            clear();
        }

        /**
         * Swaps questionList back to the shared empty array and invalidates the cached size.
         */
        public InteractiveInfoResponse clear() {
            baseResp = null;
            questionList = LvideoCommon.Question.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            // One tag-18 entry per non-null question; an empty array writes nothing for field 2.
            if (questionList != null && questionList.length > 0) {
                for (int i = 0; i < questionList.length; i++) {
                    LvideoCommon.Question element = questionList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Null questions are skipped here just as in writeTo so the totals agree.
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (questionList != null && questionList.length > 0) {
                for (int i = 0; i < questionList.length; i++) {
                    LvideoCommon.Question element = questionList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InteractiveInfoResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18: {
                        // Counts the consecutive tag-18 entries to size the grown array. Three
                        // held plus one new entry gives 4 slots, and the loop below then runs zero
                        // times.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = questionList == null ? 0 : questionList.length;
                        LvideoCommon.Question[] newArray = new LvideoCommon.Question[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(questionList, 0, newArray, 0, i);
                        }
                        // Skipped entirely when a run has a single entry, since i already equals
                        // newArray.length - 1.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.Question();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.Question();
                        // Last or only entry of the run; no trailing readTag, so the outer loop
                        // sees the next tag.
                        input.readMessage(newArray[i]);
                        // Replaces the reference only after the whole run has parsed.
                        questionList = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses bytes; question entries appear in wire order.
         */
        public static InteractiveInfoResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InteractiveInfoResponse(), data);
        }

        /**
         * Parses the stream's remaining bytes into a new instance.
         */
        public static InteractiveInfoResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new InteractiveInfoResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (field 1), a nested celebrityInfo (field 2, tag 18) and repeated blockList
     * (field 3, tag 26).
     */
    public static final class CelebrityInfoResponse extends
            MessageNano {
        /**
         * Lazily set shared zero-length array for this type.
         */
        private static volatile CelebrityInfoResponse[] _emptyArray;

        /**
         * Double-checked creation of the shared empty array under InternalNano.LAZY_INIT_LOCK.
         */
        public static CelebrityInfoResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CelebrityInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        public LvideoCommon.CelebrityInfo celebrityInfo;
        public LvideoCommon.Block[] blockList;

        public CelebrityInfoResponse() {
            clear();
        }

        /**
         * Nulls both single messages and resets blockList to the shared empty array.
         */
        public CelebrityInfoResponse clear() {
            baseResp = null;
            celebrityInfo = null;
            blockList = LvideoCommon.Block.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (celebrityInfo != null) {
                output.writeMessage(2, celebrityInfo);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (celebrityInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, celebrityInfo);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CelebrityInfoResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Tags 10 and 18 merge into single objects and tag 26 appends to blockList.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18: {
                        // Creates celebrityInfo once; later field-2 entries merge into it.
                        if (celebrityInfo == null) {
                            celebrityInfo = new LvideoCommon.CelebrityInfo();
                        }
                        input.readMessage(celebrityInfo);
                        break;
                    }
                    case 26: {
                        // Sizes the grown block array from the length of the current tag-26 run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = blockList == null ? 0 : blockList.length;
                        LvideoCommon.Block[] newArray = new LvideoCommon.Block[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(blockList, 0, newArray, 0, i);
                        }
                        // Reads every entry but the last and consumes the tag-26 header that
                        // precedes each next entry.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.Block();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.Block();
                        // Reads the final block; the next tag is left to the outer loop.
                        input.readMessage(newArray[i]);
                        blockList = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * One-shot parse of a byte array into a new instance.
         */
        public static CelebrityInfoResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CelebrityInfoResponse(), data);
        }

        /**
         * Parses the remainder of the stream into a new instance.
         */
        public static CelebrityInfoResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new CelebrityInfoResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (field 1) and a nested videoInfo (field 2, tag 18). Both are single messages
     * that merge on repeat.
     */
    public static final class VideoInfoResponse extends
            MessageNano {
        /**
         * Shared empty-array cache for this type.
         */
        private static volatile VideoInfoResponse[] _emptyArray;

        /**
         * Returns the cached zero-length array, creating it once under the lock.
         */
        public static VideoInfoResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        /**
         * Null means absent, and writeTo then skips field 2.
         */
        public LvideoCommon.VideoInfo videoInfo;

        public VideoInfoResponse() {
            clear();
        }

        /**
         * Nulls both nested messages and invalidates the cached size.
         */
        public VideoInfoResponse clear() {
            baseResp = null;
            videoInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (videoInfo != null) {
                output.writeMessage(2, videoInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, videoInfo);
            }
            return size;
        }

        @Override
        public VideoInfoResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Two message-typed cases; any other tag goes to the skipper, and a zero tag returns.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18: {
                        // Lazily creates videoInfo so duplicate field-2 entries merge.
                        if (videoInfo == null) {
                            videoInfo = new LvideoCommon.VideoInfo();
                        }
                        input.readMessage(videoInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full buffer or throws InvalidProtocolBufferNanoException.
         */
        public static VideoInfoResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoInfoResponse(), data);
        }

        /**
         * Reads from the stream into a new instance.
         */
        public static VideoInfoResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new VideoInfoResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (field 1), album (field 2), repeated blockList (field 4, tag 34) and episode
     * (field 5, tag 42). No field 3 is handled, so tags for field 3 go to default and are skipped.
     */
    public static final class InfoResponse extends
            MessageNano {
        /**
         * Holds the shared empty array for this type.
         */
        private static volatile InfoResponse[] _emptyArray;

        /**
         * Creates the shared empty array at most once, then returns the same reference.
         */
        public static InfoResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        public LvideoCommon.Album album;
        public LvideoCommon.Block[] blockList;
        public LvideoCommon.Episode episode;

        public InfoResponse() {
            clear();
        }

        /**
         * Resets the three message fields to null and blockList to the shared empty array.
         */
        public InfoResponse clear() {
            baseResp = null;
            album = null;
            blockList = LvideoCommon.Block.emptyArray();
            episode = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (album != null) {
                output.writeMessage(2, album);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        // Blocks go out under field number 4 here, unlike PageResponse and
                        // ChannelResponse, which use field 3.
                        output.writeMessage(4, element);
                    }
                }
            }
            if (episode != null) {
                output.writeMessage(5, episode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (album != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, album);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (episode != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, episode);
            }
            return size;
        }

        @Override
        public InfoResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Tag 34 is field 4 length-delimited; a block list sent under field 3 (tag 26) would
            // be skipped here.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18: {
                        if (album == null) {
                            album = new LvideoCommon.Album();
                        }
                        input.readMessage(album);
                        break;
                    }
                    case 34: {
                        // Counts consecutive tag-34 entries. Two held plus two new gives 4 slots.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = blockList == null ? 0 : blockList.length;
                        LvideoCommon.Block[] newArray = new LvideoCommon.Block[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(blockList, 0, newArray, 0, i);
                        }
                        // Reads every entry of the run but the last, consuming the following
                        // tag-34 header each time.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.Block();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.Block();
                        // Final block of the run; the outer loop reads the next tag.
                        input.readMessage(newArray[i]);
                        blockList = newArray;
                        break;
                    }
                    case 42: {
                        // Creates episode on first sight so repeated field-5 entries merge.
                        if (episode == null) {
                            episode = new LvideoCommon.Episode();
                        }
                        input.readMessage(episode);
                        break;
                    }
                }
            }
        }

        /**
         * Parses bytes into a fresh instance with InvalidProtocolBufferNanoException on bad input.
         */
        public static InfoResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InfoResponse(), data);
        }

        /**
         * Merges the stream's remaining bytes into a new instance.
         */
        public static InfoResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new InfoResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (field 1), channelId int64 (field 2, tag 16) and a nested SearchCategoryInfo
     * (field 3, tag 26).
     */
    public static final class FilterResponse extends
            MessageNano {
        /**
         * Shared empty array, set once.
         */
        private static volatile FilterResponse[] _emptyArray;

        /**
         * Returns the shared zero-length array, built under the lock on first need.
         */
        public static FilterResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FilterResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        /**
         * Zero means absent. Note that the nested SearchCategoryInfo carries its own channelId as
         * field 1, and nothing here keeps the two in step.
         */
        public long channelId;
        public SearchCategoryInfo searchCategoryInfo;

        public FilterResponse() {
            clear();
        }

        /**
         * Resets channelId to 0 and drops searchCategoryInfo.
         */
        public FilterResponse clear() {
            baseResp = null;
            channelId = 0L;
            searchCategoryInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (channelId != 0L) {
                output.writeInt64(2, channelId);
            }
            if (searchCategoryInfo != null) {
                output.writeMessage(3, searchCategoryInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (channelId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, channelId);
            }
            if (searchCategoryInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, searchCategoryInfo);
            }
            return size;
        }

        @Override
        public FilterResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Tag 16 overwrites channelId; tag 26 merges into searchCategoryInfo.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        channelId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Creates the nested info on first sight; a second entry appends to its
                        // searchCategoryList instead of replacing it.
                        if (searchCategoryInfo == null) {
                            searchCategoryInfo = new SearchCategoryInfo();
                        }
                        input.readMessage(searchCategoryInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete buffer, throwing on malformed data.
         */
        public static FilterResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FilterResponse(), data);
        }

        /**
         * Parses the stream into a new instance.
         */
        public static FilterResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new FilterResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (field 1), channelId (field 2), repeated cellList of LvideoCell (field 3, tag
     * 26) and hasMore (field 4, tag 32).
     */
    public static final class IndexResponse extends
            MessageNano {
        /**
         * Shared empty array for this type, published via a volatile write.
         */
        private static volatile IndexResponse[] _emptyArray;

        /**
         * One zero-length array for all callers, created lazily under the shared lock.
         */
        public static IndexResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IndexResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        public long channelId;
        /**
         * Repeated field 3; it is never null after clear, but writeTo still tolerates null and
         * null slots.
         */
        public LvideoCommon.LvideoCell[] cellList;
        public boolean hasMore;

        public IndexResponse() {
            clear();
        }

        /**
         * Resets cellList to the shared empty array and the scalars to zero and false.
         */
        public IndexResponse clear() {
            baseResp = null;
            channelId = 0L;
            cellList = LvideoCommon.LvideoCell.emptyArray();
            hasMore = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (channelId != 0L) {
                output.writeInt64(2, channelId);
            }
            if (cellList != null && cellList.length > 0) {
                for (int i = 0; i < cellList.length; i++) {
                    LvideoCommon.LvideoCell element = cellList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (hasMore != false) {
                output.writeBool(4, hasMore);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (channelId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, channelId);
            }
            if (cellList != null && cellList.length > 0) {
                for (int i = 0; i < cellList.length; i++) {
                    LvideoCommon.LvideoCell element = cellList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (hasMore != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, hasMore);
            }
            return size;
        }

        @Override
        public IndexResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Cells from separate tag-26 runs, or from separate mergeFrom calls, all accumulate in
            // cellList in arrival order.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        channelId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Sizes the grown cell array from the consecutive tag-26 entries at this
                        // position.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = cellList == null ? 0 : cellList.length;
                        LvideoCommon.LvideoCell[] newArray = new LvideoCommon.LvideoCell[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cellList, 0, newArray, 0, i);
                        }
                        // Reads each non-final cell and consumes the tag-26 header of the next
                        // one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.LvideoCell();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.LvideoCell();
                        // Final cell of the run; its trailing tag is read by the outer loop.
                        input.readMessage(newArray[i]);
                        cellList = newArray;
                        break;
                    }
                    case 32: {
                        hasMore = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses bytes into a new instance and rejects malformed input.
         */
        public static IndexResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IndexResponse(), data);
        }

        /**
         * Parses the remaining stream into a new instance.
         */
        public static IndexResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new IndexResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (1), blockId int64 (2), repeated cellList (3, tag 26), hasMore (4, tag 32)
     * and a nested SearchCategoryInfo (5, tag 42).
     */
    public static final class BlockResponse extends
            MessageNano {
        /**
         * Shared empty array for this type.
         */
        private static volatile BlockResponse[] _emptyArray;

        /**
         * Lazily creates and then reuses the zero-length array under the nano lock.
         */
        public static BlockResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlockResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        public long blockId;
        public LvideoCommon.LvideoCell[] cellList;
        public boolean hasMore;
        public SearchCategoryInfo searchCategoryInfo;

        public BlockResponse() {
            clear();
        }

        /**
         * Returns all five fields to their absent values and invalidates the cached size.
         */
        public BlockResponse clear() {
            baseResp = null;
            blockId = 0L;
            cellList = LvideoCommon.LvideoCell.emptyArray();
            hasMore = false;
            searchCategoryInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (blockId != 0L) {
                output.writeInt64(2, blockId);
            }
            if (cellList != null && cellList.length > 0) {
                for (int i = 0; i < cellList.length; i++) {
                    LvideoCommon.LvideoCell element = cellList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (hasMore != false) {
                output.writeBool(4, hasMore);
            }
            if (searchCategoryInfo != null) {
                output.writeMessage(5, searchCategoryInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (blockId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, blockId);
            }
            if (cellList != null && cellList.length > 0) {
                for (int i = 0; i < cellList.length; i++) {
                    LvideoCommon.LvideoCell element = cellList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (hasMore != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, hasMore);
            }
            if (searchCategoryInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, searchCategoryInfo);
            }
            return size;
        }

        @Override
        public BlockResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Field 3 appends cells, fields 1 and 5 merge into sub-objects, and fields 2 and 4
            // overwrite.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        blockId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Counts consecutive tag-26 cells to size the grown array once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = cellList == null ? 0 : cellList.length;
                        LvideoCommon.LvideoCell[] newArray = new LvideoCommon.LvideoCell[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cellList, 0, newArray, 0, i);
                        }
                        // Reads each non-final cell in the run and consumes the following tag-26
                        // header.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.LvideoCell();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.LvideoCell();
                        // Last cell of the run; the outer loop reads what follows.
                        input.readMessage(newArray[i]);
                        cellList = newArray;
                        break;
                    }
                    case 32: {
                        hasMore = input.readBool();
                        break;
                    }
                    case 42: {
                        // Allocated on first sight and merged into afterwards.
                        if (searchCategoryInfo == null) {
                            searchCategoryInfo = new SearchCategoryInfo();
                        }
                        input.readMessage(searchCategoryInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array or throws InvalidProtocolBufferNanoException.
         */
        public static BlockResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BlockResponse(), data);
        }

        /**
         * Parses the stream into a new instance.
         */
        public static BlockResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new BlockResponse().mergeFrom(input);
        }
    }

    /**
     * Holds baseResp (1), channelId (2), repeated blockList (3, tag 26), hasMore (4, tag 32),
     * toolbarConfig as an int64 (5, tag 40), searchCategoryInfo (6, tag 50) and channelUiConfig
     * (7, tag 58).
     */
    public static final class ChannelResponse extends
            MessageNano {
        /**
         * Shared zero-length array for this type, volatile for publication.
         */
        private static volatile ChannelResponse[] _emptyArray;

        /**
         * Returns the cached empty array, built under the shared lock on first call.
         */
        public static ChannelResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Common.BaseResponse baseResp;
        public long channelId;
        public LvideoCommon.Block[] blockList;
        public boolean hasMore;
        /**
         * Carried as a plain int64 varint, not a nested message; 0 means absent.
         */
        public long toolbarConfig;
        public SearchCategoryInfo searchCategoryInfo;
        /**
         * A nested UIConfig sent as field 7. Null means absent, and mergeFrom creates it when
         * first seen.
         */
        public UIConfig channelUiConfig;

        public ChannelResponse() {
            clear();
        }

        /**
         * Resets all seven fields, detaching any previous nested objects rather than clearing
         * them.
         */
        public ChannelResponse clear() {
            baseResp = null;
            channelId = 0L;
            blockList = LvideoCommon.Block.emptyArray();
            hasMore = false;
            toolbarConfig = 0L;
            searchCategoryInfo = null;
            channelUiConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (channelId != 0L) {
                output.writeInt64(2, channelId);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (hasMore != false) {
                output.writeBool(4, hasMore);
            }
            if (toolbarConfig != 0L) {
                output.writeInt64(5, toolbarConfig);
            }
            if (searchCategoryInfo != null) {
                output.writeMessage(6, searchCategoryInfo);
            }
            if (channelUiConfig != null) {
                output.writeMessage(7, channelUiConfig);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (channelId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, channelId);
            }
            if (blockList != null && blockList.length > 0) {
                for (int i = 0; i < blockList.length; i++) {
                    LvideoCommon.Block element = blockList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (hasMore != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, hasMore);
            }
            if (toolbarConfig != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, toolbarConfig);
            }
            if (searchCategoryInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, searchCategoryInfo);
            }
            if (channelUiConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, channelUiConfig);
            }
            return size;
        }

        @Override
        public ChannelResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Seven cases cover tags 10, 16, 26, 32, 40, 50 and 58; any other tag is skipped.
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
                        if (baseResp == null) {
                            baseResp = new Common.BaseResponse();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        channelId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Counts the tag-26 entries in this run to size the grown block array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = blockList == null ? 0 : blockList.length;
                        LvideoCommon.Block[] newArray = new LvideoCommon.Block[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(blockList, 0, newArray, 0, i);
                        }
                        // Reads every non-final block, consuming the next tag-26 header after
                        // each.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.Block();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.Block();
                        // Final block of the run; the next tag is left for the outer loop.
                        input.readMessage(newArray[i]);
                        blockList = newArray;
                        break;
                    }
                    case 32: {
                        hasMore = input.readBool();
                        break;
                    }
                    case 40: {
                        // Overwrites any earlier toolbarConfig value with the varint just read.
                        toolbarConfig = input.readInt64();
                        break;
                    }
                    case 50: {
                        // Lazily created, so repeated field-6 entries merge into one
                        // SearchCategoryInfo.
                        if (searchCategoryInfo == null) {
                            searchCategoryInfo = new SearchCategoryInfo();
                        }
                        input.readMessage(searchCategoryInfo);
                        break;
                    }
                    case 58: {
                        // Lazily created, so repeated field-7 entries merge into one UIConfig,
                        // with later non-empty strings overwriting earlier ones.
                        if (channelUiConfig == null) {
                            channelUiConfig = new UIConfig();
                        }
                        input.readMessage(channelUiConfig);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete buffer into a new instance, throwing on malformed bytes.
         */
        public static ChannelResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelResponse(), data);
        }

        /**
         * Parses the stream into a new instance.
         */
        public static ChannelResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new ChannelResponse().mergeFrom(input);
        }
    }

    /**
     * Holds 19 string fields, two int32 fields (statusBarStyle at 13, topbarStyle at 20) and a
     * nested TopbarConfig at 22. The strings are stored as plain text and nothing here parses
     * them. Fields 1 to 15 use one-byte tags; fields 16 to 22 need two-byte tags.
     */
    public static final class UIConfig extends
            MessageNano {
        /**
         * Shared empty-array holder for this type.
         */
        private static volatile UIConfig[] _emptyArray;

        /**
         * Returns the single zero-length array, created under the lock on first use.
         */
        public static UIConfig[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UIConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each string field defaults to "" and must stay non-null, because writeTo and
         * computeSerializedSize call equals on every one of them.
         */
        public String channelBgColor;
        public String blockBgColor;
        public String blockTitleColor;
        public String blockToprightColor;
        public String blockSeplineColor;
        public String cellBgColor;
        public String cellTitleColor;
        public String cellSubtitleColor;
        public String channelBottomTipsColor;
        public String categoryFontColorSelected;
        public String topbarBgColor;
        public String topbarIconColor;
        /**
         * An int32 where 0 means absent. A negative value is sign-extended and costs 10 varint
         * bytes on the wire.
         */
        public int statusBarStyle;
        public String categoryFontColorUnselected;
        public String searchBarColor;
        public String searchIconColor;
        public String searchTextColor;
        public String searchSeplineColor;
        public String topbarIconBgColor;
        public int topbarStyle;
        public String topbarTitleColor;
        /**
         * Nested TopbarConfig sent as field 22 (tag 178); null means absent.
         */
        public TopbarConfig topbarConfigs;

        public UIConfig() {
            clear();
        }

        /**
         * Sets all 19 strings to "", both ints to 0 and topbarConfigs to null, then marks the
         * cached size stale.
         */
        public UIConfig clear() {
            channelBgColor = "";
            blockBgColor = "";
            blockTitleColor = "";
            blockToprightColor = "";
            blockSeplineColor = "";
            cellBgColor = "";
            cellTitleColor = "";
            cellSubtitleColor = "";
            channelBottomTipsColor = "";
            categoryFontColorSelected = "";
            topbarBgColor = "";
            topbarIconColor = "";
            statusBarStyle = 0;
            categoryFontColorUnselected = "";
            searchBarColor = "";
            searchIconColor = "";
            searchTextColor = "";
            searchSeplineColor = "";
            topbarIconBgColor = "";
            topbarStyle = 0;
            topbarTitleColor = "";
            topbarConfigs = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!channelBgColor.equals("")) {
                output.writeString(1, channelBgColor);
            }
            if (!blockBgColor.equals("")) {
                output.writeString(2, blockBgColor);
            }
            if (!blockTitleColor.equals("")) {
                output.writeString(3, blockTitleColor);
            }
            if (!blockToprightColor.equals("")) {
                output.writeString(4, blockToprightColor);
            }
            if (!blockSeplineColor.equals("")) {
                output.writeString(5, blockSeplineColor);
            }
            if (!cellBgColor.equals("")) {
                output.writeString(6, cellBgColor);
            }
            if (!cellTitleColor.equals("")) {
                output.writeString(7, cellTitleColor);
            }
            if (!cellSubtitleColor.equals("")) {
                output.writeString(8, cellSubtitleColor);
            }
            if (!channelBottomTipsColor.equals("")) {
                output.writeString(9, channelBottomTipsColor);
            }
            if (!categoryFontColorSelected.equals("")) {
                output.writeString(10, categoryFontColorSelected);
            }
            if (!topbarBgColor.equals("")) {
                output.writeString(11, topbarBgColor);
            }
            if (!topbarIconColor.equals("")) {
                output.writeString(12, topbarIconColor);
            }
            if (statusBarStyle != 0) {
                output.writeInt32(13, statusBarStyle);
            }
            if (!categoryFontColorUnselected.equals("")) {
                output.writeString(14, categoryFontColorUnselected);
            }
            if (!searchBarColor.equals("")) {
                output.writeString(15, searchBarColor);
            }
            if (!searchIconColor.equals("")) {
                // From field 16 on, the tag (16 << 3 | 2 = 130) no longer fits in one varint byte,
                // so each of these entries costs one extra tag byte.
                output.writeString(16, searchIconColor);
            }
            if (!searchTextColor.equals("")) {
                output.writeString(17, searchTextColor);
            }
            if (!searchSeplineColor.equals("")) {
                output.writeString(18, searchSeplineColor);
            }
            if (!topbarIconBgColor.equals("")) {
                output.writeString(19, topbarIconBgColor);
            }
            if (topbarStyle != 0) {
                output.writeInt32(20, topbarStyle);
            }
            if (!topbarTitleColor.equals("")) {
                output.writeString(21, topbarTitleColor);
            }
            if (topbarConfigs != null) {
                output.writeMessage(22, topbarConfigs);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!channelBgColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, channelBgColor);
            }
            if (!blockBgColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, blockBgColor);
            }
            if (!blockTitleColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, blockTitleColor);
            }
            if (!blockToprightColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, blockToprightColor);
            }
            if (!blockSeplineColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, blockSeplineColor);
            }
            if (!cellBgColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, cellBgColor);
            }
            if (!cellTitleColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, cellTitleColor);
            }
            if (!cellSubtitleColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, cellSubtitleColor);
            }
            if (!channelBottomTipsColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, channelBottomTipsColor);
            }
            if (!categoryFontColorSelected.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, categoryFontColorSelected);
            }
            if (!topbarBgColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, topbarBgColor);
            }
            if (!topbarIconColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, topbarIconColor);
            }
            if (statusBarStyle != 0) {
                // computeInt32Size counts 10 bytes plus the tag for a negative statusBarStyle,
                // matching the sign-extended encoding writeInt32 produces.
                size += CodedOutputByteBufferNano.computeInt32Size(13, statusBarStyle);
            }
            if (!categoryFontColorUnselected.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, categoryFontColorUnselected);
            }
            if (!searchBarColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, searchBarColor);
            }
            if (!searchIconColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, searchIconColor);
            }
            if (!searchTextColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, searchTextColor);
            }
            if (!searchSeplineColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, searchSeplineColor);
            }
            if (!topbarIconBgColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, topbarIconBgColor);
            }
            if (topbarStyle != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, topbarStyle);
            }
            if (!topbarTitleColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, topbarTitleColor);
            }
            if (topbarConfigs != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(22, topbarConfigs);
            }
            return size;
        }

        @Override
        public UIConfig mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Each case matches field << 3 | wire type: 10 to 122 for the one-byte tags, then 130
            // to 178. Ints use wire type 0 (104 and 160) and the rest use 2.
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
                        channelBgColor = input.readString();
                        break;
                    }
                    case 18: {
                        blockBgColor = input.readString();
                        break;
                    }
                    case 26: {
                        blockTitleColor = input.readString();
                        break;
                    }
                    case 34: {
                        blockToprightColor = input.readString();
                        break;
                    }
                    case 42: {
                        blockSeplineColor = input.readString();
                        break;
                    }
                    case 50: {
                        cellBgColor = input.readString();
                        break;
                    }
                    case 58: {
                        cellTitleColor = input.readString();
                        break;
                    }
                    case 66: {
                        cellSubtitleColor = input.readString();
                        break;
                    }
                    case 74: {
                        channelBottomTipsColor = input.readString();
                        break;
                    }
                    case 82: {
                        categoryFontColorSelected = input.readString();
                        break;
                    }
                    case 90: {
                        topbarBgColor = input.readString();
                        break;
                    }
                    case 98: {
                        topbarIconColor = input.readString();
                        break;
                    }
                    case 104: {
                        // Reads a varint and keeps its low 32 bits as a signed int.
                        statusBarStyle = input.readInt32();
                        break;
                    }
                    case 114: {
                        categoryFontColorUnselected = input.readString();
                        break;
                    }
                    case 122: {
                        searchBarColor = input.readString();
                        break;
                    }
                    case 130: {
                        // Tag 130 is field 16 length-delimited; readTag returns the full decoded
                        // value, so two-byte tags match here like any other.
                        searchIconColor = input.readString();
                        break;
                    }
                    case 138: {
                        searchTextColor = input.readString();
                        break;
                    }
                    case 146: {
                        searchSeplineColor = input.readString();
                        break;
                    }
                    case 154: {
                        topbarIconBgColor = input.readString();
                        break;
                    }
                    case 160: {
                        // Tag 160 is field 20 with varint wire type.
                        topbarStyle = input.readInt32();
                        break;
                    }
                    case 170: {
                        topbarTitleColor = input.readString();
                        break;
                    }
                    case 178: {
                        // Created on first sight; repeated field-22 entries merge into one
                        // TopbarConfig.
                        if (topbarConfigs == null) {
                            topbarConfigs = new TopbarConfig();
                        }
                        input.readMessage(topbarConfigs);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array into a new UIConfig, rejecting malformed data.
         */
        public static UIConfig parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UIConfig(), data);
        }

        /**
         * Parses the stream's remaining bytes into a new UIConfig.
         */
        public static UIConfig parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new UIConfig().mergeFrom(input);
        }
    }

    /**
     * Holds iconUrl, a nested LvideoCommon.ImageUrl (field 1, tag 10), and actionUrl as string
     * field 2 (tag 18).
     */
    public static final class TopbarConfig extends
            MessageNano {
        /**
         * Lazily built shared empty array.
         */
        private static volatile TopbarConfig[] _emptyArray;

        /**
         * Returns one zero-length array, created under the shared lock.
         */
        public static TopbarConfig[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopbarConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LvideoCommon.ImageUrl iconUrl;
        /**
         * Defaults to "" and must stay non-null, because writeTo and computeSerializedSize call
         * equals on it.
         */
        public String actionUrl;

        public TopbarConfig() {
            clear();
        }

        /**
         * Nulls iconUrl, empties actionUrl and invalidates the cached size.
         */
        public TopbarConfig clear() {
            iconUrl = null;
            actionUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (iconUrl != null) {
                output.writeMessage(1, iconUrl);
            }
            if (!actionUrl.equals("")) {
                output.writeString(2, actionUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (iconUrl != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, iconUrl);
            }
            if (!actionUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, actionUrl);
            }
            return size;
        }

        @Override
        public TopbarConfig mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Tag 10 merges into iconUrl; tag 18 replaces actionUrl.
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
                        // Creates iconUrl once; later field-1 entries merge into it.
                        if (iconUrl == null) {
                            iconUrl = new LvideoCommon.ImageUrl();
                        }
                        input.readMessage(iconUrl);
                        break;
                    }
                    case 18: {
                        actionUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses bytes into a new TopbarConfig, throwing on bad input.
         */
        public static TopbarConfig parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopbarConfig(), data);
        }

        /**
         * Parses from the stream into a new TopbarConfig.
         */
        public static TopbarConfig parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new TopbarConfig().mergeFrom(input);
        }
    }

    /**
     * Holds channelId as int64 field 1 (tag 8), blockId as int64 field 2 (tag 16) and repeated
     * searchCategoryList as field 3 (tag 26). It has no baseResp, so field 1 is a varint here.
     */
    public static final class SearchCategoryInfo extends
            MessageNano {
        /**
         * Shared empty array holder, set once.
         */
        private static volatile SearchCategoryInfo[] _emptyArray;

        /**
         * Returns the shared zero-length array, created under the lock on first call.
         */
        public static SearchCategoryInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchCategoryInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long channelId;
        public long blockId;
        /**
         * Repeated field 3 of SearchCategory; defaults to that class's shared empty array.
         */
        public SearchCategory[] searchCategoryList;

        public SearchCategoryInfo() {
            clear();
        }

        /**
         * Zeroes both ids and swaps the list back to the shared empty array.
         */
        public SearchCategoryInfo clear() {
            channelId = 0L;
            blockId = 0L;
            searchCategoryList = SearchCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (channelId != 0L) {
                output.writeInt64(1, channelId);
            }
            if (blockId != 0L) {
                output.writeInt64(2, blockId);
            }
            if (searchCategoryList != null && searchCategoryList.length > 0) {
                for (int i = 0; i < searchCategoryList.length; i++) {
                    SearchCategory element = searchCategoryList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (channelId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, channelId);
            }
            if (blockId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, blockId);
            }
            if (searchCategoryList != null && searchCategoryList.length > 0) {
                for (int i = 0; i < searchCategoryList.length; i++) {
                    SearchCategory element = searchCategoryList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SearchCategoryInfo mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Tag 8 is field 1 as a varint, unlike the responses, where tag 10 is field 1 as a
            // message.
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
                        channelId = input.readInt64();
                        break;
                    }
                    case 16: {
                        blockId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Counts the consecutive tag-26 entries to size the grown category array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = searchCategoryList == null ? 0 : searchCategoryList.length;
                        SearchCategory[] newArray = new SearchCategory[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(searchCategoryList, 0, newArray, 0, i);
                        }
                        // Reads each non-final category and consumes the tag-26 header before the
                        // next.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SearchCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new SearchCategory();
                        // Last category of the run; the outer loop reads the following tag.
                        input.readMessage(newArray[i]);
                        searchCategoryList = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses bytes into a new instance, rejecting malformed data.
         */
        public static SearchCategoryInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchCategoryInfo(), data);
        }

        /**
         * Parses the stream into a new instance.
         */
        public static SearchCategoryInfo parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new SearchCategoryInfo().mergeFrom(input);
        }
    }

    /**
     * Holds name (field 1, tag 10), aliasName (field 2, tag 18) and repeated
     * searchCategoryWordList of LvideoCommon.SearchCategoryWord (field 3, tag 26).
     */
    public static final class SearchCategory extends
            MessageNano {
        /**
         * Shared zero-length array cache; SearchCategoryInfo.clear also takes its default list
         * from here.
         */
        private static volatile SearchCategory[] _emptyArray;

        /**
         * Lazily creates the shared empty array under the nano lock; it is created on first need,
         * whether that comes from SearchCategoryInfo.clear or from another caller.
         */
        public static SearchCategory[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SearchCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both strings default to "" and must stay non-null, because serialization calls equals on
         * them.
         */
        public String name;
        public String aliasName;
        public LvideoCommon.SearchCategoryWord[] searchCategoryWordList;

        public SearchCategory() {
            clear();
        }

        /**
         * Resets both strings and the word list, then marks the cached size stale.
         */
        public SearchCategory clear() {
            name = "";
            aliasName = "";
            searchCategoryWordList = LvideoCommon.SearchCategoryWord.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            if (!aliasName.equals("")) {
                output.writeString(2, aliasName);
            }
            if (searchCategoryWordList != null && searchCategoryWordList.length > 0) {
                for (int i = 0; i < searchCategoryWordList.length; i++) {
                    LvideoCommon.SearchCategoryWord element = searchCategoryWordList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (!aliasName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, aliasName);
            }
            if (searchCategoryWordList != null && searchCategoryWordList.length > 0) {
                for (int i = 0; i < searchCategoryWordList.length; i++) {
                    LvideoCommon.SearchCategoryWord element = searchCategoryWordList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SearchCategory mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Tags 10 and 18 replace strings; tag 26 appends words.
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
                        name = input.readString();
                        break;
                    }
                    case 18: {
                        aliasName = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the consecutive tag-26 entries, e.g. 4 words arriving back to
                        // back onto an empty list give 4 slots.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = searchCategoryWordList == null ? 0
                                : searchCategoryWordList.length;
                        LvideoCommon.SearchCategoryWord[] newArray = new LvideoCommon.SearchCategoryWord[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(searchCategoryWordList, 0, newArray, 0, i);
                        }
                        // Reads words 0 to 2 of that example, consuming the tag-26 header after
                        // each.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LvideoCommon.SearchCategoryWord();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LvideoCommon.SearchCategoryWord();
                        // Reads the final word, index 3 in the example; the following tag is left
                        // for the outer loop.
                        input.readMessage(newArray[i]);
                        searchCategoryWordList = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses bytes into a new SearchCategory, throwing InvalidProtocolBufferNanoException on
         * bad data.
         */
        public static SearchCategory parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchCategory(), data);
        }

        /**
         * Parses the stream's remaining bytes into a new SearchCategory.
         */
        public static SearchCategory parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new SearchCategory().mergeFrom(input);
        }
    }
}
