package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the nano protobuf message classes for long-video data. Each nested class sizes itself in
 * computeSerializedSize and reads itself in mergeFrom.
 */
public interface LvideoCommon {

    /**
     * Protobuf message for one episode. A numeric field of 0 or a string field of "" is never
     * written, so after a round trip "unset" and "default" look the same. Every String field must
     * be non-null before sizing, because equals is called on each one.
     */
    final class Episode extends MessageNano {
        public CelebrityInfo[] actorList;
        public AdCell[] adCellList;
        public long albumId;
        public long attribute;
        public String bottomLabel;
        public CelebrityInfo[] celebrityList;
        public ImageUrl[] coverList;
        public long danmakuCount;
        public long diggCount;
        public long displayFlag;
        public long episodeId;
        public int episodeType;
        public String extra;
        public int groupSource;
        public long historyDuration;
        public long interactionControl;
        public long interactionStatus;
        public String intro;
        public String logPb;
        public int logoType;
        public Material[] materialList;
        public String name;
        public String openUrl;
        public long parentEpisodeId;
        public long playCount;
        public String playForbiddenDesc;
        public long playForbiddenReason;
        public int rank;
        public String rawData;
        public int seq;
        public String seqOld;
        public int seqType;
        public String shareUrl;
        public String subTitle;
        public String[] tagList;
        public Tip[] tipList;
        public String title;
        public Common.UserInfo userInfo;
        public VideoInfo videoInfo;
        public int vipPlayControl;

        /**
         * The result is the byte count of every non-default field. The field numbers here must
         * match the tags that mergeFrom accepts, or a value that is written will not be read back.
         */
        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Each branch below adds a tag plus a payload for a field that differs from its
            // default.
            int computeSerializedSize = super.computeSerializedSize();
            long episodeId = this.episodeId;
            if (episodeId != 0) {
                // For example, episodeId = 300 costs 1 tag byte plus 2 varint bytes, which is 3. A
                // negative int64 always takes a 10-byte varint, so it costs 11.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, episodeId);
            }
            long albumId = this.albumId;
            if (albumId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, albumId);
            }
            // computeInt32Size sign-extends negative values, so a negative rank also costs a
            // 10-byte varint.
            int rank = this.rank;
            if (rank != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, rank);
            }
            // A null string throws NullPointerException here instead of being skipped.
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
            // This counter starts at 0 and is used only by the materialList loop further down.
            int materialIndex = 0;
            // A null or empty array adds nothing. A null element inside the array is skipped, so
            // it is neither sized nor counted as an element.
            if (coverList != null && coverList.length > 0) {
                int coverIndex = 0;
                while (true) {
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
                // From field 16 onward the tag is at least 16 << 3 = 128, so it needs two varint
                // bytes. For logPb the tag is 130.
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
                // The string tags are summed without their tags first, and then the tag cost is
                // added once per non-null element.
                int dataSize = 0;
                int dataCount = 0;
                while (true) {
                    String[] tags = this.tagList;
                    if (tagIndex >= tags.length) {
                        break;
                    }
                    String tag = tags[tagIndex];
                    if (tag != null) {
                        // Null tags are left out of both the count and the size, so they add no
                        // tag bytes.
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
            // Field 50 sits far from field 40 in numbering, but it is still sized in ascending
            // order here.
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
            // rawData is field 100. Its tag 802 (100 << 3 | 2) also needs two bytes.
            return !this.rawData.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(100, this.rawData) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public Episode mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                // Each tag is (field number << 3) | wire type. For example, 8 is field 1 as a
                // varint, 74 is field 9 length-delimited, and 802 is field 100 length-delimited.
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        // readTag returns 0 only at end of input, which ends the merge normally.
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
                        // A second occurrence of field 8 merges into the existing VideoInfo
                        // instead of replacing it.
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.videoInfo);
                        break;
                    case 74:
                        // This counts the run of consecutive entries that share tag 74, starting
                        // with the one whose tag was just read, so the count is at least 1. The
                        // stream position is left where it was.
                        int coverCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 74);
                        ImageUrl[] coverList = this.coverList;
                        int coverLength = coverList == null ? 0 : coverList.length;
                        // Existing covers are kept and the new ones are appended. With 2 covers
                        // already present and a run of 3, the array has 5 slots and indices 2 to 4
                        // are filled.
                        ImageUrl[] covers = new ImageUrl[coverCount + coverLength];
                        if (coverLength != 0) {
                            System.arraycopy(this.coverList, 0, covers, 0, coverLength);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // repeated tag 74 of the next entry. The last element is read without it,
                        // so the outer readTag sees the next distinct tag.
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
                        // The values accepted are 0 to 5, 21 to 23, and 60. Only these are stored.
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
                                            // continue resumes the outer read loop, not the
                                            // switch, so the assignment below is skipped. Any
                                            // earlier episodeType stays, and the value is not kept
                                            // as an unknown field.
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
                        // Repeated strings use the same run-count scheme as the message lists.
                        // Each string except the last is followed by a readTag that consumes the
                        // next tag 186.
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
                        int seqTypeValue = codedInputByteBufferNano.readInt32();
                        // Only 0, 1 and 2 are stored. Any other value is dropped and the previous
                        // seqType stays.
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
                        int vipPlayControlValue = codedInputByteBufferNano.readInt32();
                        // Only 0 to 3 are stored. Any other value is dropped and the previous
                        // vipPlayControl stays.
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
                        // Field 50 uses tag 402 (50 << 3 | 2). It is appended in the same way as
                        // the other message lists.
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
                    case 418:
                        // A repeated field 52 merges into the existing UserInfo instead of
                        // replacing it.
                        if (this.userInfo == null) {
                            this.userInfo = new Common.UserInfo();
                        }
                        codedInputByteBufferNano.readMessage(this.userInfo);
                        break;
                    case 424:
                        this.historyDuration = codedInputByteBufferNano.readInt64();
                        break;
                    case 794:
                        this.extra = codedInputByteBufferNano.readString();
                        break;
                    case 802:
                        this.rawData = codedInputByteBufferNano.readString();
                        break;
                    default:
                        // Fields with unrecognized tags are skipped and discarded, so they are
                        // lost if this Episode is serialized again. A false return, as for an
                        // end-group tag, ends the merge and returns what has been read so far.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh Episode. Malformed or truncated input surfaces
         * as InvalidProtocolBufferNanoException.
         */
        public static Episode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Episode(), data);
        }

        /**
         * Reads into a fresh Episode from the current position until end of input or an end-group
         * tag, so a stream shared with other data must be limited first.
         */
        public static Episode parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new Episode().mergeFrom(codedInputByteBufferNano);
        }
    }

}
