package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the message classes. Classes nested in an interface are implicitly public and static.
 */
public interface LvideoCommon  {

    /**
     * One list cell. Several message slots can be set at once, and nothing here ties the populated
     * slot to cellType.
     */
    final class LvideoCell extends MessageNano {
        private static volatile LvideoCell[] _emptyArray;
        public int cellType;
        public int cellSize;
        public int cellStyle;
        public long offset;
        public Album album;
        public Episode episode;
        public ImageCell imageCell;
        public ShortVideo shortVideo;
        public AdCell adCell;
        public String bgColor;
        public UserCell userCell;
        public Product product;
        public Property property;
        public SearchCategoryWord searchCategoryWord;

        /**
         * One zero-length array is shared by all callers. It is created once under the library's
         * lock, and the field is volatile so another thread never sees a partly published
         * reference.
         */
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

        /**
         * clear() gives every field its wire default, so string fields start as "" and never null.
         */
        public LvideoCell() {
            clear();
        }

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
            // -1 marks the size as not yet computed, so getCachedSize recomputes it instead of
            // returning a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields at their clear() default (0, "" or null) are never written. A reader restores
            // those defaults, so an explicit 0 and an absent field read back the same.
            if (this.cellType != 0) {
                output.writeInt32(1, this.cellType);
            }
            if (this.cellSize != 0) {
                output.writeInt32(2, this.cellSize);
            }
            if (this.cellStyle != 0) {
                output.writeInt32(3, this.cellStyle);
            }
            // offset is written as an int64 varint, so a negative value always takes 10 bytes plus
            // the tag.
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
            // bgColor must never be null: equals is called on it here and in
            // computeSerializedSize. clear() sets it to "".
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
            // The base class part goes after the fields, matching computeSerializedSize, which
            // starts from the base size.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Every condition here must match writeTo exactly. Sizes computed here for nested
            // messages are cached in them, and writeMessage prefixes each nested message with that
            // cached size, so this pass has to run before writeTo. For example, cellType 3 costs 2
            // bytes (1 for the tag, 1 for the value), while a negative int32 costs 11 because it
            // is sign-extended to a 10-byte varint.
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

        @Override
        public LvideoCell mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // A tag is (field number << 3) | wire type. So 8 is field 1 as a varint, 42 is
                // field 5 length-delimited (5 << 3 | 2), and 82 is field 10. Renumbering a field
                // means changing this case and the number passed in writeTo and
                // computeSerializedSize together.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of input, which ends the parse normally.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and not retained. False comes back for an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        int value = input.readInt32();
                        // Only the listed cellType values are stored. Any other number, such as 5,
                        // 6 or a negative value, is read and discarded. The field keeps its
                        // previous value, and the number is not kept as an unknown field, so it is
                        // gone on re-serialization. A newly accepted value has to be added to this
                        // list.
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
                        int value = input.readInt32();
                        // Only cellSize values 0 to 4 are kept; any other number is read and
                        // dropped.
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
                        int value = input.readInt32();
                        // Only cellStyle values 0 to 4 are kept; any other number is read and
                        // dropped.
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
                    case 42: {
                        // A second occurrence of field 5 merges into the existing Album rather
                        // than replacing it. A caller that reuses an instance for a new parse must
                        // clear() it first.
                        if (this.album == null) {
                            this.album = new Album();
                        }
                        input.readMessage(this.album);
                        break;
                    }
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
                    case 74: {
                        if (this.adCell == null) {
                            this.adCell = new AdCell();
                        }
                        input.readMessage(this.adCell);
                        break;
                    }
                    case 82: {
                        // For strings and scalars, the last occurrence in the input wins.
                        this.bgColor = input.readString();
                        break;
                    }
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
         * Parses one complete buffer into a fresh instance. Malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static LvideoCell parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LvideoCell(), data);
        }

        /**
         * Reads until the end of input or an end-group tag. A fresh instance is used so nothing
         * from an earlier parse is merged in.
         */
        public static LvideoCell parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LvideoCell().mergeFrom(input);
        }
    }

    final class AdCell extends MessageNano {
        private static volatile AdCell[] _emptyArray;
        public String rawData;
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

        public AdCell clear() {
            rawData = "";
            type = 0;
            group = 0L;
            showTime = 0L;
            creativeId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // rawData must stay non-null; equals is called on it here and in
            // computeSerializedSize.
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
                        int value = input.readInt32();
                        // Only type values 0, 1 and 2 are kept; any other number is read and
                        // dropped, leaving the previous value.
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

        public static AdCell parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdCell(), data);
        }

        public static AdCell parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AdCell().mergeFrom(input);
        }
    }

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

        public ShortVideo clear() {
            rawData = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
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

        public static ShortVideo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShortVideo(), data);
        }

        public static ShortVideo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ShortVideo().mergeFrom(input);
        }
    }

    final class ImageCell extends MessageNano {
        private static volatile ImageCell[] _emptyArray;
        public String title;
        public String subTitle;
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

        public ImageCell clear() {
            title = "";
            subTitle = "";
            // After clear() coverList is never null. mergeFrom builds a new array instead of
            // writing into this shared empty one.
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
            // A null array and null elements are skipped. Each remaining element is written as its
            // own tag-3 entry, in array order.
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
            // Must skip exactly the same elements writeTo skips, or the enclosing length prefix
            // will not match the bytes written.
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
                        // Counts this tag-26 entry plus the entries right after it that carry the
                        // same tag, without consuming them. The array then grows once per run of
                        // entries rather than once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // New covers are appended after any covers already held, not substituted
                        // for them. For example, 2 existing covers and a run of 3 entries give a
                        // 5-element array, with the new entries at indices 2, 3 and 4.
                        int i = this.coverList == null ? 0 : this.coverList.length;
                        ImageUrl[] newArray = new ImageUrl[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.coverList, 0, newArray, 0, i);
                        }
                        // The outer loop has already consumed the first tag 26. Each element
                        // except the last is followed by the run's next tag 26, which is consumed
                        // here so the next readMessage starts at the payload.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImageUrl();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a tag afterwards, so the
                        // outer loop's readTag sees whatever field follows the run.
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

        public static ImageCell parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageCell(), data);
        }

        public static ImageCell parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImageCell().mergeFrom(input);
        }
    }

    /**
     * Album data. clear() sets scalars to 0, strings to "", repeated fields to shared zero-length
     * arrays and message fields to null.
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
        public int[] albumTypeList;
        public long diggCount;
        public int seqType;
        public long year;
        public String intro;
        public String updateInfo;
        public String[] tagList;
        public String[] areaList;
        public CelebrityInfo[] actorList;
        public CelebrityInfo[] directorList;
        public CelebrityInfo[] scriptwriterList;
        public String shareUrl;
        public String logPb;
        public int groupSource;
        public String subTitle;
        public int releaseStatus;
        public long interactionStatus;
        public long interactionControl;
        public String openUrl;
        public String subtitleIconUrl;
        public int mediaPlatform;
        public PlayLayer playLayer;
        public SearchCategoryWord[] searchTagList;
        public CelebrityInfo[] celebrityList;
        public Common.UserInfo userInfo;
        public long duration;
        public long playForbiddenReason;
        public String recommendReason;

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
         * Repeated fields get shared empty arrays, not null, so code reading them can take .length
         * without a null check. They are replaced, never written into.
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
    }

}
