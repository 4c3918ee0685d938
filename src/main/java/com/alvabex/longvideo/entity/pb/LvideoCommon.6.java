package com.alvabex.longvideo.entity.pb;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface LvideoCommon {

	/**
	 * Album message with hand-written serialization for every field. writeTo and
	 * computeSerializedSize must stay in step.
	 */
	public static final class Album extends MessageNano {
	    public long albumId;
	    /**
	     * Every String field must be non-null when serialized; "" stands for absent.
	     */
	    public String title;
	    public int totalEpisodes;
	    public int latestSeq;
	    public long playCount;
	    public int starCount;
	    public int ratingScore;
	    public long attribute;
	    public String bottomLabel;
	    /**
	     * Each repeated field may be null or empty, and then nothing is written. Null elements
	     * inside the array are skipped.
	     */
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

	    /**
	     * Fields are written in ascending field number, and default values (0, "", null or empty
	     * arrays) are left out. A reader therefore cannot tell a zero or empty value from an unset
	     * one. The numbers are the wire identity of each field, so changing one breaks existing
	     * readers.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
	      // int64 album_id = 1;
	      if (albumId != 0L) {
	        output.writeInt64(1, albumId);
	      }
	      // string title = 3;
	      if (!title.equals("")) {
	        output.writeString(3, title);
	      }
	      // int32 total_episodes = 4;
	      if (totalEpisodes != 0) {
	        output.writeInt32(4, totalEpisodes);
	      }
	      // int32 latest_seq = 5;
	      if (latestSeq != 0) {
	        output.writeInt32(5, latestSeq);
	      }
	      // int64 play_count = 6;
	      if (playCount != 0L) {
	        output.writeInt64(6, playCount);
	      }
	      // int32 star_count = 7;
	      if (starCount != 0) {
	        output.writeInt32(7, starCount);
	      }
	      // int32 rating_score = 8;
	      if (ratingScore != 0) {
	        output.writeInt32(8, ratingScore);
	      }
	      // int64 attribute = 9;
	      if (attribute != 0L) {
	        output.writeInt64(9, attribute);
	      }
	      // string bottom_label = 10;
	      if (!bottomLabel.equals("")) {
	        output.writeString(10, bottomLabel);
	      }
	      // repeated ImageUrl cover_list = 11;
	      if (coverList != null && coverList.length > 0) {
	        for (int i = 0; i < coverList.length; i++) {
	          ImageUrl element = coverList[i];
	          // Null entries are dropped, so a reader can receive fewer elements than this array
	          // holds.
	          if (element != null) {
	            output.writeMessage(11, element);
	          }
	        }
	      }
	      // repeated int32 album_type_list = 12;
	      if (albumTypeList != null && albumTypeList.length > 0) {
	        for (int i = 0; i < albumTypeList.length; i++) {
	          // An int array has no null elements, so every entry is written, zeros included,
	          // unlike the singular int fields.
	          output.writeInt32(12, albumTypeList[i]);
	        }
	      }
	      // int64 digg_count = 13;
	      if (diggCount != 0L) {
	        output.writeInt64(13, diggCount);
	      }
	      // int32 seq_type = 14;
	      if (seqType != 0) {
	        output.writeInt32(14, seqType);
	      }
	      // int64 year = 16;
	      if (year != 0L) {
	        output.writeInt64(16, year);
	      }
	      // string intro = 17;
	      if (!intro.equals("")) {
	        output.writeString(17, intro);
	      }
	      // string update_info = 19;
	      if (!updateInfo.equals("")) {
	        output.writeString(19, updateInfo);
	      }
	      // repeated string tag_list = 20;
	      if (tagList != null && tagList.length > 0) {
	        for (int i = 0; i < tagList.length; i++) {
	          String element = tagList[i];
	          if (element != null) {
	            output.writeString(20, element);
	          }
	        }
	      }
	      // repeated string area_list = 21;
	      if (areaList != null && areaList.length > 0) {
	        for (int i = 0; i < areaList.length; i++) {
	          String element = areaList[i];
	          if (element != null) {
	            output.writeString(21, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo actor_list = 22;
	      if (actorList != null && actorList.length > 0) {
	        for (int i = 0; i < actorList.length; i++) {
	          CelebrityInfo element = actorList[i];
	          if (element != null) {
	            output.writeMessage(22, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo director_list = 23;
	      if (directorList != null && directorList.length > 0) {
	        for (int i = 0; i < directorList.length; i++) {
	          CelebrityInfo element = directorList[i];
	          if (element != null) {
	            output.writeMessage(23, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo scriptwriter_list = 24;
	      if (scriptwriterList != null && scriptwriterList.length > 0) {
	        for (int i = 0; i < scriptwriterList.length; i++) {
	          CelebrityInfo element = scriptwriterList[i];
	          if (element != null) {
	            output.writeMessage(24, element);
	          }
	        }
	      }
	      // string share_url = 25;
	      if (!shareUrl.equals("")) {
	        output.writeString(25, shareUrl);
	      }
	      // string log_pb = 27;
	      if (!logPb.equals("")) {
	        output.writeString(27, logPb);
	      }
	      // int32 group_source = 28;
	      if (groupSource != 0) {
	        output.writeInt32(28, groupSource);
	      }
	      // string sub_title = 29;
	      if (!subTitle.equals("")) {
	        output.writeString(29, subTitle);
	      }
	      // int32 release_status = 30;
	      if (releaseStatus != 0) {
	        output.writeInt32(30, releaseStatus);
	      }
	      // int64 interaction_status = 31;
	      if (interactionStatus != 0L) {
	        output.writeInt64(31, interactionStatus);
	      }
	      // int64 interaction_control = 32;
	      if (interactionControl != 0L) {
	        output.writeInt64(32, interactionControl);
	      }
	      // string open_url = 33;
	      if (!openUrl.equals("")) {
	        output.writeString(33, openUrl);
	      }
	      // string subtitle_icon_url = 34;
	      if (!subtitleIconUrl.equals("")) {
	        output.writeString(34, subtitleIconUrl);
	      }
	      // int32 media_platform = 35;
	      if (mediaPlatform != 0) {
	        output.writeInt32(35, mediaPlatform);
	      }
	      // PlayLayer play_layer = 36;
	      if (playLayer != null) {
	        output.writeMessage(36, playLayer);
	      }
	      // repeated SearchCategoryWord search_tag_list = 40;
	      if (searchTagList != null && searchTagList.length > 0) {
	        for (int i = 0; i < searchTagList.length; i++) {
	          SearchCategoryWord element = searchTagList[i];
	          if (element != null) {
	            output.writeMessage(40, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo celebrity_list = 41;
	      if (celebrityList != null && celebrityList.length > 0) {
	        for (int i = 0; i < celebrityList.length; i++) {
	          CelebrityInfo element = celebrityList[i];
	          if (element != null) {
	            output.writeMessage(41, element);
	          }
	        }
	      }
	      // UserInfo user_info = 42;
	      if (userInfo != null) {
	        output.writeMessage(42, userInfo);
	      }
	      // int64 duration = 43;
	      if (duration != 0L) {
	        output.writeInt64(43, duration);
	      }
	      // int64 play_forbidden_reason = 44;
	      if (playForbiddenReason != 0L) {
	        output.writeInt64(44, playForbiddenReason);
	      }
	      // string recommend_reason = 45;
	      if (!recommendReason.equals("")) {
	        output.writeString(45, recommendReason);
	      }
	      // Bytes from the base class follow the known fields. This call stays paired with
	      // super.computeSerializedSize so the two totals agree.
	      super.writeTo(output);
	    }

	    /**
	     * This must add exactly the bytes writeTo emits, under the same per-field conditions. The
	     * serializer sizes buffers and nested length prefixes from this value, so a condition
	     * changed in one method must be changed in the other.
	     */
	    @Override
	    protected int computeSerializedSize() {
	      // The count starts from the base class size, which keeps it symmetric with the
	      // super.writeTo call at the end of writeTo.
	      int size = super.computeSerializedSize();
	      // int64 album_id = 1;
	      if (albumId != 0L) {
	        // The size covers the tag and the varint. A negative int64 always takes 10 bytes.
	        size += CodedOutputByteBufferNano.computeInt64Size(1, albumId);
	      }
	      // string title = 3;
	      if (!title.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(3, title);
	      }
	      // int32 total_episodes = 4;
	      if (totalEpisodes != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(4, totalEpisodes);
	      }
	      // int32 latest_seq = 5;
	      if (latestSeq != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(5, latestSeq);
	      }
	      // int64 play_count = 6;
	      if (playCount != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(6, playCount);
	      }
	      // int32 star_count = 7;
	      if (starCount != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(7, starCount);
	      }
	      // int32 rating_score = 8;
	      if (ratingScore != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(8, ratingScore);
	      }
	      // int64 attribute = 9;
	      if (attribute != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(9, attribute);
	      }
	      // string bottom_label = 10;
	      if (!bottomLabel.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(10, bottomLabel);
	      }
	      // repeated ImageUrl cover_list = 11;
	      if (coverList != null && coverList.length > 0) {
	        for (int i = 0; i < coverList.length; i++) {
	          ImageUrl element = coverList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(11, element);
	          }
	        }
	      }
	      // repeated int32 album_type_list = 12;
	      if (albumTypeList != null && albumTypeList.length > 0) {
	        // A null or empty list adds nothing, matching writeTo.
	        int dataSize = 0;
	        for (int i = 0; i < albumTypeList.length; i++) {
	          dataSize += CodedOutputByteBufferNano
	              .computeInt32SizeNoTag(albumTypeList[i]);
	        }
	        size += dataSize;
	        // The list is written unpacked, one tag per element. Field 12 with wire type 0 gives
	        // tag 12 << 3 = 96, which is below 128 and so fits in one byte. For {1, 300} the size
	        // is 1 + 2 data bytes plus 2 tag bytes, 5 in all. A negative value takes 10 data bytes
	        // as a sign-extended varint.
	        size += 1 * albumTypeList.length;
	      }
	      // int64 digg_count = 13;
	      if (diggCount != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(13, diggCount);
	      }
	      // int32 seq_type = 14;
	      if (seqType != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(14, seqType);
	      }
	      // int64 year = 16;
	      if (year != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(16, year);
	      }
	      // string intro = 17;
	      if (!intro.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(17, intro);
	      }
	      // string update_info = 19;
	      if (!updateInfo.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(19, updateInfo);
	      }
	      // repeated string tag_list = 20;
	      if (tagList != null && tagList.length > 0) {
	        int dataSize = 0;
	        int dataCount = 0;
	        for (int i = 0; i < tagList.length; i++) {
	          String element = tagList[i];
	          if (element != null) {
	            dataCount++;
	            dataSize += CodedOutputByteBufferNano
	                .computeStringSizeNoTag(element);
	          }
	        }
	        size += dataSize;
	        // The tag for field 20 with wire type 2 is 20 << 3 | 2 = 162, which needs two varint
	        // bytes. Only non-null entries are counted, matching writeTo, which skips nulls. For
	        // {"ab", null} the size is 1 length byte + 2 chars + 2 tag bytes = 5.
	        size += 2 * dataCount;
	      }
	      // repeated string area_list = 21;
	      if (areaList != null && areaList.length > 0) {
	        int dataSize = 0;
	        int dataCount = 0;
	        for (int i = 0; i < areaList.length; i++) {
	          String element = areaList[i];
	          if (element != null) {
	            dataCount++;
	            dataSize += CodedOutputByteBufferNano
	                .computeStringSizeNoTag(element);
	          }
	        }
	        size += dataSize;
	        // The tag for field 21 is 21 << 3 | 2 = 170, so it also takes two bytes per non-null
	        // entry.
	        size += 2 * dataCount;
	      }
	      // repeated CelebrityInfo actor_list = 22;
	      if (actorList != null && actorList.length > 0) {
	        for (int i = 0; i < actorList.length; i++) {
	          CelebrityInfo element = actorList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(22, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo director_list = 23;
	      if (directorList != null && directorList.length > 0) {
	        for (int i = 0; i < directorList.length; i++) {
	          CelebrityInfo element = directorList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(23, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo scriptwriter_list = 24;
	      if (scriptwriterList != null && scriptwriterList.length > 0) {
	        for (int i = 0; i < scriptwriterList.length; i++) {
	          CelebrityInfo element = scriptwriterList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(24, element);
	          }
	        }
	      }
	      // string share_url = 25;
	      if (!shareUrl.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(25, shareUrl);
	      }
	      // string log_pb = 27;
	      if (!logPb.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(27, logPb);
	      }
	      // int32 group_source = 28;
	      if (groupSource != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(28, groupSource);
	      }
	      // string sub_title = 29;
	      if (!subTitle.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(29, subTitle);
	      }
	      // int32 release_status = 30;
	      if (releaseStatus != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(30, releaseStatus);
	      }
	      // int64 interaction_status = 31;
	      if (interactionStatus != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(31, interactionStatus);
	      }
	      // int64 interaction_control = 32;
	      if (interactionControl != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(32, interactionControl);
	      }
	      // string open_url = 33;
	      if (!openUrl.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(33, openUrl);
	      }
	      // string subtitle_icon_url = 34;
	      if (!subtitleIconUrl.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(34, subtitleIconUrl);
	      }
	      // int32 media_platform = 35;
	      if (mediaPlatform != 0) {
	        size += CodedOutputByteBufferNano.computeInt32Size(35, mediaPlatform);
	      }
	      // PlayLayer play_layer = 36;
	      if (playLayer != null) {
	        size += CodedOutputByteBufferNano.computeMessageSize(36, playLayer);
	      }
	      // repeated SearchCategoryWord search_tag_list = 40;
	      if (searchTagList != null && searchTagList.length > 0) {
	        for (int i = 0; i < searchTagList.length; i++) {
	          SearchCategoryWord element = searchTagList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(40, element);
	          }
	        }
	      }
	      // repeated CelebrityInfo celebrity_list = 41;
	      if (celebrityList != null && celebrityList.length > 0) {
	        for (int i = 0; i < celebrityList.length; i++) {
	          CelebrityInfo element = celebrityList[i];
	          if (element != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(41, element);
	          }
	        }
	      }
	      // UserInfo user_info = 42;
	      if (userInfo != null) {
	        size += CodedOutputByteBufferNano.computeMessageSize(42, userInfo);
	      }
	      // int64 duration = 43;
	      if (duration != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(43, duration);
	      }
	      // int64 play_forbidden_reason = 44;
	      if (playForbiddenReason != 0L) {
	        size += CodedOutputByteBufferNano.computeInt64Size(44, playForbiddenReason);
	      }
	      // string recommend_reason = 45;
	      if (!recommendReason.equals("")) {
	        size += CodedOutputByteBufferNano.computeStringSize(45, recommendReason);
	      }
	      return size;
	    }

	}

}
