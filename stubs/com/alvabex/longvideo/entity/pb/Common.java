// Stand-in for the long-video SDK's shared protobuf schema "Common" (nano messages): the base
// response, the user and the author blocks that the LvideoCommon and LvideoApi messages embed.
// Field numbers follow the order of the fields below.
package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Common {

    /** Status of a long-video API answer. */
    final class BaseResponse extends MessageNano {
        public int statusCode;
        public String statusMessage;

        public BaseResponse() {
            clear();
        }

        public BaseResponse clear() {
            statusCode = 0;
            statusMessage = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (statusCode != 0) {
                output.writeInt32(1, statusCode);
            }
            if (!statusMessage.equals("")) {
                output.writeString(2, statusMessage);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (statusCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, statusCode);
            }
            if (!statusMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, statusMessage);
            }
            return size;
        }

        @Override
        public BaseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        statusCode = input.readInt32();
                        break;
                    case 18:
                        statusMessage = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static BaseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BaseResponse(), data);
        }
    }

    /** Publishing statistics of an author. */
    final class AuthorInfo extends MessageNano {
        public boolean isQualityAuthor;
        public String qualityAuthorDesc;
        public int newTipsCount;
        public long lastPublishTime;
        public String lastTitle;
        public long videoTotalCount;
        public long videoTotalPlayCount;
        public long videoTotalShareCount;
        public long videoSeriesCount;

        public AuthorInfo() {
            clear();
        }

        public AuthorInfo clear() {
            isQualityAuthor = false;
            qualityAuthorDesc = "";
            newTipsCount = 0;
            lastPublishTime = 0;
            lastTitle = "";
            videoTotalCount = 0;
            videoTotalPlayCount = 0;
            videoTotalShareCount = 0;
            videoSeriesCount = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (isQualityAuthor) {
                output.writeBool(1, isQualityAuthor);
            }
            if (!qualityAuthorDesc.equals("")) {
                output.writeString(2, qualityAuthorDesc);
            }
            if (newTipsCount != 0) {
                output.writeInt32(3, newTipsCount);
            }
            if (lastPublishTime != 0) {
                output.writeInt64(4, lastPublishTime);
            }
            if (!lastTitle.equals("")) {
                output.writeString(5, lastTitle);
            }
            if (videoTotalCount != 0) {
                output.writeInt64(6, videoTotalCount);
            }
            if (videoTotalPlayCount != 0) {
                output.writeInt64(7, videoTotalPlayCount);
            }
            if (videoTotalShareCount != 0) {
                output.writeInt64(8, videoTotalShareCount);
            }
            if (videoSeriesCount != 0) {
                output.writeInt64(9, videoSeriesCount);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isQualityAuthor) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isQualityAuthor);
            }
            if (!qualityAuthorDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, qualityAuthorDesc);
            }
            if (newTipsCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, newTipsCount);
            }
            if (lastPublishTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, lastPublishTime);
            }
            if (!lastTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, lastTitle);
            }
            if (videoTotalCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, videoTotalCount);
            }
            if (videoTotalPlayCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, videoTotalPlayCount);
            }
            if (videoTotalShareCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, videoTotalShareCount);
            }
            if (videoSeriesCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, videoSeriesCount);
            }
            return size;
        }

        @Override
        public AuthorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        isQualityAuthor = input.readBool();
                        break;
                    case 18:
                        qualityAuthorDesc = input.readString();
                        break;
                    case 24:
                        newTipsCount = input.readInt32();
                        break;
                    case 32:
                        lastPublishTime = input.readInt64();
                        break;
                    case 42:
                        lastTitle = input.readString();
                        break;
                    case 48:
                        videoTotalCount = input.readInt64();
                        break;
                    case 56:
                        videoTotalPlayCount = input.readInt64();
                        break;
                    case 64:
                        videoTotalShareCount = input.readInt64();
                        break;
                    case 72:
                        videoSeriesCount = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AuthorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthorInfo(), data);
        }
    }

    /** Share link and list cursor of a user. */
    final class UserExtendInfo extends MessageNano {
        public String shareUrl;
        public long cursor;

        public UserExtendInfo() {
            clear();
        }

        public UserExtendInfo clear() {
            shareUrl = "";
            cursor = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!shareUrl.equals("")) {
                output.writeString(1, shareUrl);
            }
            if (cursor != 0) {
                output.writeInt64(2, cursor);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!shareUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, shareUrl);
            }
            if (cursor != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, cursor);
            }
            return size;
        }

        @Override
        public UserExtendInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        shareUrl = input.readString();
                        break;
                    case 16:
                        cursor = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UserExtendInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserExtendInfo(), data);
        }
    }

    /** A user as the long-video API describes one. */
    final class UserInfo extends MessageNano {
        public long userId;
        public String name;
        public String avatarUrl;
        public boolean follow;
        public long followersCount;
        public long followingCount;
        public boolean userVerified;
        public String verifiedContent;
        public String description;
        public String userAuthInfo;
        public long mediaId;
        public long ugcPublishMediaId;
        public String userDecoration;
        public long fansCount;
        public AuthorInfo authorInfo;
        public UserExtendInfo extendInfo;
        public long cursor;
        public String authorDesc;

        public UserInfo() {
            clear();
        }

        public UserInfo clear() {
            userId = 0;
            name = "";
            avatarUrl = "";
            follow = false;
            followersCount = 0;
            followingCount = 0;
            userVerified = false;
            verifiedContent = "";
            description = "";
            userAuthInfo = "";
            mediaId = 0;
            ugcPublishMediaId = 0;
            userDecoration = "";
            fansCount = 0;
            authorInfo = null;
            extendInfo = null;
            cursor = 0;
            authorDesc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (userId != 0) {
                output.writeInt64(1, userId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (follow) {
                output.writeBool(4, follow);
            }
            if (followersCount != 0) {
                output.writeInt64(5, followersCount);
            }
            if (followingCount != 0) {
                output.writeInt64(6, followingCount);
            }
            if (userVerified) {
                output.writeBool(7, userVerified);
            }
            if (!verifiedContent.equals("")) {
                output.writeString(8, verifiedContent);
            }
            if (!description.equals("")) {
                output.writeString(9, description);
            }
            if (!userAuthInfo.equals("")) {
                output.writeString(10, userAuthInfo);
            }
            if (mediaId != 0) {
                output.writeInt64(11, mediaId);
            }
            if (ugcPublishMediaId != 0) {
                output.writeInt64(12, ugcPublishMediaId);
            }
            if (!userDecoration.equals("")) {
                output.writeString(13, userDecoration);
            }
            if (fansCount != 0) {
                output.writeInt64(14, fansCount);
            }
            if (authorInfo != null) {
                output.writeMessage(15, authorInfo);
            }
            if (extendInfo != null) {
                output.writeMessage(16, extendInfo);
            }
            if (cursor != 0) {
                output.writeInt64(17, cursor);
            }
            if (!authorDesc.equals("")) {
                output.writeString(18, authorDesc);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (userId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
            }
            if (follow) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, follow);
            }
            if (followersCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, followersCount);
            }
            if (followingCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, followingCount);
            }
            if (userVerified) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, userVerified);
            }
            if (!verifiedContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, verifiedContent);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, description);
            }
            if (!userAuthInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, userAuthInfo);
            }
            if (mediaId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, mediaId);
            }
            if (ugcPublishMediaId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, ugcPublishMediaId);
            }
            if (!userDecoration.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, userDecoration);
            }
            if (fansCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, fansCount);
            }
            if (authorInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, authorInfo);
            }
            if (extendInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, extendInfo);
            }
            if (cursor != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, cursor);
            }
            if (!authorDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, authorDesc);
            }
            return size;
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        userId = input.readInt64();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 26:
                        avatarUrl = input.readString();
                        break;
                    case 32:
                        follow = input.readBool();
                        break;
                    case 40:
                        followersCount = input.readInt64();
                        break;
                    case 48:
                        followingCount = input.readInt64();
                        break;
                    case 56:
                        userVerified = input.readBool();
                        break;
                    case 66:
                        verifiedContent = input.readString();
                        break;
                    case 74:
                        description = input.readString();
                        break;
                    case 82:
                        userAuthInfo = input.readString();
                        break;
                    case 88:
                        mediaId = input.readInt64();
                        break;
                    case 96:
                        ugcPublishMediaId = input.readInt64();
                        break;
                    case 106:
                        userDecoration = input.readString();
                        break;
                    case 112:
                        fansCount = input.readInt64();
                        break;
                    case 122:
                        if (authorInfo == null) {
                            authorInfo = new AuthorInfo();
                        }
                        input.readMessage(authorInfo);
                        break;
                    case 130:
                        if (extendInfo == null) {
                            extendInfo = new UserExtendInfo();
                        }
                        input.readMessage(extendInfo);
                        break;
                    case 136:
                        cursor = input.readInt64();
                        break;
                    case 146:
                        authorDesc = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }
    }
}
