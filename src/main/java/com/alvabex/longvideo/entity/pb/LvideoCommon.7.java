package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface LvideoCommon {
    final class PlayLayer extends MessageNano
    {
        private static volatile PlayLayer[] _emptyArray;
        public int playLayerStyle;
        public VideoInfo videoInfo;
        public long startTime;
        public long episodeId;
        public long endTime;

        public static PlayLayer[] emptyArray()
        {
            // This is double-checked locking on a volatile field, so every caller shares one
            // zero-length array and it is created at most once.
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

        public PlayLayer clear()
        {
            this.episodeId = 0L;
            this.playLayerStyle = 0;
            this.videoInfo = null;
            this.startTime = 0L;
            this.endTime = 0L;
            // -1 marks the serialized size as not yet computed, so the next size request
            // recomputes it after the reset.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
        {
            // Fields are written in ascending field number, 1 to 5, not in the order they are
            // declared. Zero and null values are skipped, so a zero sent this way is read back as
            // absent and keeps the default set by clear.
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

        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            // Each condition and field number here must match writeTo exactly. If they differ, the
            // size reported for an enclosing message will not equal the bytes actually written.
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
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    case 8:
                        this.episodeId = input.readInt64();
                        break;
                    case 16:
                        // Only 0, 1 and 2 are accepted. Any other value is discarded, and
                        // playLayerStyle keeps whatever it held before this tag.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.playLayerStyle = value;
                                break;
                        }
                        break;
                    case 26:
                        // An existing videoInfo is merged into, not replaced, so fields it already
                        // has survive unless the input overwrites them.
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
                        // Unknown tags are skipped. A false return means an end-group tag, which
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PlayLayer parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            // Starts from a cleared instance. An InvalidProtocolBufferNanoException is thrown when
            // the bytes are malformed.
            return MessageNano.mergeFrom(new PlayLayer(), data);
        }

        public static PlayLayer parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until the input is exhausted or an end-group tag is reached, so it consumes
            // the rest of the stream.
            return new PlayLayer().mergeFrom(input);
        }
    }

    final class Album extends MessageNano
    {
        public long diggCount;
        public SearchCategoryWord[] searchTagList;
        public String shareUrl;
        public String recommendReason;
        public long year;
        public long interactionControl;
        public String openUrl;
        public String subtitleIconUrl;
        public int latestSeq;
        public int ratingScore;
        public int starCount;
        public String intro;
        public long duration;
        public Common.UserInfo userInfo;
        public ImageUrl[] coverList;
        public long attribute;
        public int groupSource;
        public String bottomLabel;
        public int[] albumTypeList;
        public String[] areaList;
        public int mediaPlatform;
        public String logPb;
        public int totalEpisodes;
        public String[] tagList;
        public long albumId;
        public int seqType;
        public String subTitle;
        public long playForbiddenReason;
        public CelebrityInfo[] directorList;
        public int releaseStatus;
        public String title;
        public CelebrityInfo[] actorList;
        public long interactionStatus;
        public CelebrityInfo[] celebrityList;
        public CelebrityInfo[] scriptwriterList;
        public String updateInfo;
        public PlayLayer playLayer;
        public long playCount;

        /**
         * This merges into the current state. Scalars and strings are overwritten by later values,
         * repeated fields are appended to, and nested messages are merged. Tag values above 127
         * encode field numbers from 16 upward, for example 128 is field 16 as a varint and 290 is
         * field 36 with wire type 2.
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
                        // The value 90 is field 11 with wire type 2. getRepeatedFieldArrayLength
                        // counts the run of consecutive entries with this tag and leaves the input
                        // where the first entry starts, so the array can be sized once. New
                        // entries are appended after any covers already present rather than
                        // replacing them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 90);
                        int i = this.coverList == null ? 0 : this.coverList.length;
                        ImageUrl[] newArray = new ImageUrl[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.coverList, 0, newArray, 0, i);
                        }
                        // Each element but the last is followed by its repeated tag, which readTag
                        // consumes here. The last element is read after the loop without it, so
                        // the outer readTag sees the next field's tag. For example, with 2
                        // existing covers and 3 new ones the array holds 5: indices 2 and 3 are
                        // read in the loop and index 4 after it.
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
                        int[] readTypes = new int[typeCount];
                        int accepted = 0;
                        for (int index = 0; index < typeCount; index++) {
                            // Every value after the first is preceded by the repeated tag, which
                            // must be consumed before the next readInt32.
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
                        if (accepted != 0) {
                            int existing = this.albumTypeList == null ? 0 : this.albumTypeList.length;
                            // The read array is used as is only when nothing was stored before and
                            // no value was dropped. Otherwise it is trimmed and appended. For
                            // example, 4 values with 1 unknown and 2 existing entries give a new
                            // array of 2 + 3 = 5.
                            if ((existing == 0) && (accepted == readTypes.length)) {
                                this.albumTypeList = readTypes;
                            } else {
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
                        int startPosition = input.getPosition();
                        int packedCount = 0;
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
                        if (packedCount != 0) {
                            // Rewinding reads the same bytes again, this time storing the values.
                            // The second pass must accept exactly the same values as the first, or
                            // next would run past the end of packedTypes or leave zero-filled
                            // slots.
                            input.rewindToPosition(startPosition);
                            int[] oldTypes = this.albumTypeList == null ? new int[0] : this.albumTypeList;
                            int[] packedTypes = new int[packedCount + oldTypes.length];
                            if (oldTypes.length != 0) {
                                System.arraycopy(oldTypes, 0, packedTypes, 0, oldTypes.length);
                            }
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
                        // This restores the enclosing limit. It runs even when no known value was
                        // found, and in that case albumTypeList is left as it was, including null.
                        input.popLimit(limit);
                        break;
                    case 104:
                        this.diggCount = input.readInt64();
                        break;
                    case 112:
                        // Values outside 0 to 2 are ignored, so seqType keeps its previous value.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.seqType = value;
                                break;
                        }
                        break;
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
                        // The value 162 is field 20. As with the covers, strings are appended to
                        // the existing tags, and only the last one is read without consuming a
                        // following tag.
                        int tagCount = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 162);
                        int tagIndex = this.tagList == null ? 0 : this.tagList.length;
                        String[] tags = new String[tagIndex + tagCount];
                        if (tagIndex != 0) {
                            System.arraycopy(this.tagList, 0, tags, 0, tagIndex);
                        }
                        for (; tagIndex < tags.length - 1; tagIndex++) {
                            tags[tagIndex] = input.readString();
                            input.readTag();
                        }

                        tags[tagIndex] = input.readString();
                        this.tagList = tags;
                        break;
                    case 170:
                        // The value 170 is field 21. Areas are appended, following the same
                        // consume-the-next-tag rule.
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
                        // The value 178 is field 22. Every actor is a fresh CelebrityInfo appended
                        // after the existing ones.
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
                        // This reuses the local declared under case 112, which is in scope across
                        // the whole switch. Values outside the accepted set are ignored, so
                        // mediaPlatform is unchanged.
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
                        // As with the other nested messages, a second occurrence of this field
                        // merges into the existing playLayer.
                        if (this.playLayer == null) {
                            this.playLayer = new PlayLayer();
                        }
                        input.readMessage(this.playLayer);
                        break;
                    case 322:
                        // The value 322 is field 40. Search tags are appended rather than
                        // replacing existing ones.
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
                    // The value 330 is field 41. Celebrities are appended in wire order.
                    case 330:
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
                    case 338:
                        // An existing userInfo is merged into, not replaced.
                        if (this.userInfo == null) {
                            this.userInfo = new Common.UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    case 344:
                        this.duration = input.readInt64();
                        break;
                    case 352:
                        this.playForbiddenReason = input.readInt64();
                        break;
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

        public static Album parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new Album(), data);
        }

        public static Album parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new Album().mergeFrom(input);
        }
    }

}
