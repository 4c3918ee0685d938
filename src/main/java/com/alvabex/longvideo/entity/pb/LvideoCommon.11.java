package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the wire-level enum values and nano messages shared by the long-video protos. The int
 * constants are compile-time constants, so callers inline them. Changing one needs every user
 * recompiled and must still match the values in already-encoded data.
 */
public interface LvideoCommon {


    /**
     * Values 5 and 6 have no constant here, so a parsed 5 or 6 matches none of these names.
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


    public interface PlayReportType {
        int PlayReportTypeUndefined = 0;
        int PlayReportTypeIp = 1;
        int PlayReportTypeStop = 2;
    }

    public interface QuestionType {
        int QuestionTypeUndefined = 0;
        int QuestionTypeQuestion = 1;
        int QuestionTypeVote = 2;
        int QuestionTypeBag = 3;
        int QuestionTypePrompt = 4;
        int QuestionTypeCommentGuide = 5;
        int QuestionTypeBagAuto = 6;
    }

    public interface PostActionType {
        int PostActionTypeUndefined = 0;
        int PostActionTypeOpenUrl = 1;
    }

    public interface DisplayControl {
        int DisplayControlUndefined = 0;
        int DisplayControlNeedRefresh = 1;
    }

    public interface TipType {
        int TipTypeUndefined = 0;
        int TipTypePlayingBubble = 1;
        int TipTypeAfterPlayLayer = 2;
        int TipTypePopupWindowsConfirm = 3;
        int TipTypePopupWindowsOption = 4;
    }

    public interface TipStyle {
        int TipStyleUndefined = 0;
        int TipStyleDefault = 1;
        int TipStyleVip = 2;
        int TipStyleCoupon = 3;
    }

    public interface OperateTagId {
        int OperateTagIdUndefined = 0;
        int OperateTagIdHighScore = 598;
        int OperateTagIdRecentShow = 599;
        int OperateTagIdTopVV = 600;
        int OperateTagIdExclusive = 601;
    }

    public interface AdCellType {
        int AdVideoTypeUndefined = 0;
        int AdInvideoOpening = 1;
        int AdInvideoFront = 2;
    }

    public interface PlayLayerStyle {
        int PlayLayerStyleUndefined = 0;
        int PlayLayerStyleBottomRightCornorInCell = 1;
        int PlayLayerStyleFullCell = 2;
    }

    public interface BlockActionPos {
        int BlockActionPosUndefined = 0;
        int BlockActionPosTopRight = 1;
        int BlockActionPosTopLeft = 2;
        int BlockActionPosBottomRight = 3;
        int BlockActionPosBottomLeft = 4;
        int BlockActionPosBottom = 5;
    }

    /**
     * Values fall in separate ranges: 1 to 5, 1001 to 1009, then 1101, 1201, 1301, 1401 and 1501.
     * 1007 has no constant.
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
        int BlockProperty = 1501;
        int BlockTypeFilmography = 1101;
        int BlockTypePersonalized = 1201;
        int BlockTypeProduct = 1301;
        int BlockTypeUser = 1401;
    }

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

    public interface LvideoCellSize {
        int CellSizeUndefined = 0;
        int CellSizeLarge = 1;
        int CellSizeMedium = 2;
        int CellSizeSmall = 3;
        int CellSizeWidthMediumHeightLong = 4;
    }

    public interface LvideoCellStyle {
        int CellStyleUndefined = 0;
        int CellStyleNormal = 1;
        int CellStyleStreamCard = 2;
        int CellStyleInfoUpside = 3;
        int CellStyleHorzInfoRightside = 4;
    }

    public interface PropertyType {
        int PropertyTypeUndefined = 0;
        int PropertyTypeCoupon = 1;
    }

    public interface PropertyStatus {
        int PropertyStatusUndefined = 0;
        int PropertyStatusAvailable = 1;
        int PropertyStatusUsed = 2;
        int PropertyStatusExpired = 3;
    }

    public interface ProductAttribute {
        int ProductAttributeUndefined = 0;
        int ProductAttributeLimitTime = 1;
    }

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
     * Each nonzero value is a distinct single bit: 16 = 1<<4, 32 = 1<<5, 128 = 1<<7 and 1024 =
     * 1<<10. No two overlap under a bitwise AND.
     */
    public interface BasicAttr {
        int BasicAttrUndefined = 0;
        int BasicAttrDrmResource = 32;
        int BasicAttrKidResource = 16;
        int BasicAttrIsHeadSource = 1024;
        int BasicAttrAdEnable = 128;
    }

    public interface LogoType {
        int LogoTypeXiguaDefault = 0;
        int LogoTypeGuaGuaLong = 1;
        int LogoTypeXiguaExclusive = 2;
        int LogoTypeXiguaOrigin = 3;
    }

    public interface MaterialType {
        int MaterialTypeUndefined = 0;

        int MaterialTypeCorner = 1;
        int MaterialTypeSticker = 2;
        int MaterialTypeStrip = 3;
        int MaterialTypeCard = 4;
    }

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
     * Nano message with eleven fields. Scalar and string fields equal to their defaults are not
     * written, so a zero width and an absent width look the same after parsing.
     */
    public static final class ImageUrl extends
            MessageNano {

        /**
         * Shared zero-length array. volatile plus the second null check inside the lock ensure
         * only one instance is published and that other threads see it fully built.
         */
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

        public String url;

        public String uri;

        public long width;

        public long height;

        public String[] urlList;

        public int imageStyle;

        public String[] largeUrlList;

        public String[] mediumUrlList;

        public String[] thumbUrlList;

        public long blurBgColor;

        public int imageType;

        public ImageUrl() {
            clear();
        }

        /**
         * Resets every field to its default. cachedSize = -1 marks any cached serialized size as
         * stale so it is recomputed. Returns this for chaining.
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
         * Writes fields in ascending field-number order. url and uri must be non-null because
         * equals is called on them. Null entries inside the repeated lists are skipped.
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
            // Each non-null element becomes its own field-5 record; the list is not packed.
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
            // Appends whatever the base class contributes after the known fields.
            super.writeTo(output);
        }

        /**
         * Must count exactly what writeTo emits, with the same default and null checks. A mismatch
         * breaks any buffer sized from this result.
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
                // Example: width 720 needs 10 bits, so 2 varint bytes plus 1 tag byte = 3. A
                // negative int64 always takes 10 value bytes.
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
                // The tag for field 5 with wire type 2 is 42, below 128, so it takes one varint
                // byte. Each element therefore costs one tag byte plus its length-prefixed data.
                // Example: "ab" and "c" give (1+2) + (1+1) = 5 data bytes, plus 2 tag bytes = 7.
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
                // Tags 58, 66 and 74 for fields 7, 8 and 9 are also below 128, so the same one
                // byte per element applies to all three lists.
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

        /**
         * Reads tags until the input ends. Each tag is the field number shifted left by 3, ORed
         * with the wire type. For example, 10 = 1<<3 | 2 for the length-delimited url, and 24 =
         * 3<<3 | 0 for the varint width. A later scalar value overwrites an earlier one, while
         * repeated fields are appended to.
         */
        @Override
        public ImageUrl mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends parsing normally.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and not kept. parseUnknownField returns false
                        // on an end-group tag, which ends this message.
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
                        // Counts how many consecutive field-5 records follow, so the array grows
                        // once rather than once per element.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        // Appends to whatever an earlier merge left, so merging twice accumulates
                        // entries instead of replacing them.
                        int i = this.urlList == null ? 0 : this.urlList.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.urlList, 0, newArray, 0, i);
                        }
                        // Between elements the next tag, already known to be 42, is consumed. The
                        // last element is read without reading a tag, so the outer loop sees the
                        // following one. This relies on arrayLength being at least 1.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.urlList = newArray;
                        break;
                    }
                    case 48: {
                        int value = input.readInt32();
                        // Values outside 0 to 5 are silently dropped, and imageStyle keeps its
                        // previous value; no error is raised.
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
                        int value = input.readInt32();
                        // Only 0, 1 and 2 are accepted for imageType; any other value is ignored
                        // and the field is left unchanged.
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
         * Throws InvalidProtocolBufferNanoException for malformed or truncated bytes.
         */
        public static ImageUrl parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageUrl(), data);
        }

        public static ImageUrl parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImageUrl().mergeFrom(input);
        }
    }


    /**
     * Two strings and two flags. Empty strings and false flags are omitted on write, so an absent
     * value and its default parse identically.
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

        public SearchCategoryWord clear() {
            name = "";
            searchKey = "";
            isSelected = false;
            isHot = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // name and searchKey must be non-null here, since equals is called on them.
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

        /**
         * Must mirror writeTo's checks. Each true flag costs 2 bytes: a one-byte tag (24 or 32)
         * and a one-byte value.
         */
        @Override
        protected int computeSerializedSize() {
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
                    // Reads a varint; any nonzero value becomes true.
                    case 24: {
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

        public static SearchCategoryWord parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchCategoryWord(), data);
        }

        public static SearchCategoryWord parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SearchCategoryWord().mergeFrom(input);
        }
    }

}
