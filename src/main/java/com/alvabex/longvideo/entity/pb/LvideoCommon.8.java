package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface LvideoCommon
{

    /**
     * Holds one episode. Each public field maps to the protobuf field number used for it in
     * writeTo.
     */
    public final static class Episode extends MessageNano
    {

        private static volatile Episode[] _emptyArray;
        /**
         * Double-checked locking: the volatile field makes the array visible to other threads once
         * it is assigned. Every caller gets the same zero-length instance.
         */
        public static Episode[] emptyArray()
        {
            // Lazily initializes the empty array
            if (_emptyArray == null)
            {
                // The second null check inside the lock stops two racing threads from each
                // creating an array.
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
        public int episodeType;
        public long parentEpisodeId;
        public String bottomLabel;
        public String[] tagList;
        public CelebrityInfo[] actorList;
        public CelebrityInfo[] celebrityList;
        public long displayFlag;
        public long interactionStatus;
        public long interactionControl;
        public int logoType;
        public String openUrl;
        public int seq;
        public int seqType;
        public long playForbiddenReason;
        public String playForbiddenDesc;
        public Tip[] tipList;
        public int vipPlayControl;
        public AdCell[] adCellList;
        public Material[] materialList;
        public Common.UserInfo userInfo;
        public long historyDuration;
        public String extra;
        public String rawData;

        /**
         * All fields start from clear(), so strings are "" and arrays are empty rather than null.
         */
        public Episode()
        {
            clear();
        }

        /**
         * This resets every field to the value writeTo skips, so a cleared Episode writes none of
         * its own fields. It returns this so calls can be chained.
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
            // videoInfo and userInfo start as null. writeTo checks these message fields for null,
            // not for emptiness.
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
            // Repeated fields start as shared zero-length arrays, not null, so length checks and
            // loops need no null guard after clear().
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
            // A cachedSize of -1 marks the stored size as stale, so the next size query recomputes
            // it after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Zero numbers, empty strings, null messages and empty arrays are never written. A
            // reader falls back to the same defaults, so leaving them out loses nothing. Fields go
            // out in ascending field-number order.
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
            // String fields must be non-null here, because equals on a null field throws
            // NullPointerException. clear() sets every string to "".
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
            // A null array or a null element is skipped, so a null entry drops out of the encoded
            // list rather than failing.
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
            // Each string in tagList is written as its own field-23 entry, not as one packed
            // value.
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
            if (!this.extra.equals(""))
            {
                output.writeString(99, this.extra);
            }
            if (!this.rawData.equals(""))
            {
                output.writeString(100, this.rawData);
            }
            // The base class writes after every declared field.
            super.writeTo(output);
        }

    }

    /**
     * Holds one celebrity entry. writeTo, computeSerializedSize and mergeFrom must agree on every
     * field number and wire type.
     */
    public final static class CelebrityInfo extends MessageNano
    {

        private static volatile CelebrityInfo[] _emptyArray;
        /**
         * Double-checked locking gives every caller the same zero-length instance. The volatile
         * field publishes it across threads.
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
        public int celebrityType;
        public ImageUrl[] profilePhotoList;
        public String nameEn;
        public String gender;
        public String constellation;
        public String birthday;
        public String birthplace;
        public String[] professions;
        public String[] aliasName;
        public String logPb;

        /**
         * All fields start from clear(), so strings are "" and arrays are empty before any merge.
         */
        public CelebrityInfo()
        {
            clear();
        }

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
            // A cachedSize of -1 forces the size to be recomputed after the reset.
            cachedSize = -1;
            return this;
        }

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

        @Override
        protected int computeSerializedSize()
        {
            // Every field counted here is exactly one that writeTo emits, under the same
            // conditions, so the computed size matches the bytes written.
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
            // Null elements are skipped just as in writeTo, so they add nothing to the size.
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
                // Fields 20 and 21 encode as tags 162 and 170, both at least 128, so each tag
                // takes two varint bytes. For example, professions {"a", "bc"} give dataSize (1 +
                // 1) + (1 + 2) = 5, plus 2 * 2 = 4, for 9 bytes in total. Field numbers up to 2047
                // still fit a two-byte tag; above that, this count would be short.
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
                // This uses the same two-byte tag count as professions, since field 21 is written
                // with tag 21 << 3 | 2 = 170.
                size += 2 * dataCount;
            }
            if (!this.logPb.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(30, this.logPb);
            }
            return size;
        }

        @Override
        public CelebrityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            // The loop exits only through a return: on tag 0, or on a tag that parseUnknownField
            // refuses.
            while (true)
            {
                int tag = input.readTag();
                // Each case is the full wire tag: the field number shifted left by three, ORed
                // with the wire type. So 8 is field 1 as a varint, 56 is field 7 as a varint, 90
                // is field 11 length-delimited and 242 is field 30 length-delimited. A changed
                // field number must also change in writeTo and computeSerializedSize.
                switch (tag)
                {
                    // readTag returns 0 once the input is exhausted, which ends the merge.
                    case 0:
                        return this;
                    default:
                        {
                            // Unrecognised fields are skipped. parseUnknownField returns false on
                            // an end-group tag, which ends this message without consuming more.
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
                            // The value is read as an int32 varint whatever it turns out to be, so
                            // the stream stays aligned even when the number is dropped below.
                            int value = input.readInt32();
                            // Only values 0 through 8 are stored. Any other number is read and
                            // dropped, leaving celebrityType at its previous value instead of
                            // failing the parse.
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
                            // getRepeatedFieldArrayLength counts this element and the directly
                            // following elements with the same tag, without consuming them, so
                            // arrayLength is at least 1.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 90);
                            // New elements go after any already held, so several separate runs of
                            // field 11 in one input accumulate into one list.
                            int i = this.profilePhotoList == null ?
                                    0 : this.profilePhotoList.length;
                            ImageUrl[] newArray = new ImageUrl[i + arrayLength];
                            if (i != 0)
                            {
                                System.arraycopy(this.profilePhotoList, 0, newArray, 0, i);
                            }
                            // Between elements, readTag consumes the next field-11 tag, which the
                            // count above already covered. The loop stops one short, leaving i on
                            // the final slot.
                            for (; i < newArray.length - 1; i++)
                            {
                                newArray[i] = new ImageUrl();
                                // readMessage reads the element's length prefix and parses only
                                // that many bytes into the new ImageUrl.
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new ImageUrl();
                            input.readMessage(newArray[i]);
                            // The list is replaced only after every element has been read, so an
                            // IOException partway through leaves the previous list in place.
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
                    case 130:
                        {
                            this.birthplace = input.readString();
                        }
                        break;
                    case 162:
                        {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 162);
                            // This works like field 11: the count includes the string at hand,
                            // earlier strings are kept, and the new ones are appended after them.
                            int i = this.professions == null ? 0 : this.professions.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0)
                            {
                                System.arraycopy(this.professions, 0, newArray, 0, i);
                            }
                            // readTag between strings consumes the repeated tag 162. The last
                            // string is read without it, so the outer loop reads the next real
                            // tag.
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
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 170);
                            // This works like professions but with tag 170: earlier aliases are
                            // kept, and the strings from this run follow them.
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
                    case 242:
                        {
                            this.logPb = input.readString();
                        }
                        break;
                }
            }
        }

        /**
         * This starts from a fresh message, so nothing is appended to earlier data. Malformed
         * bytes raise InvalidProtocolBufferNanoException.
         */
        public static CelebrityInfo parseFrom(byte[] input)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new CelebrityInfo(), input);
        }

        /**
         * This reads until the input ends or an end-group tag appears. The stream is left just
         * past the last byte consumed.
         */
        public static CelebrityInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new CelebrityInfo().mergeFrom(input);
        }
    }
}
