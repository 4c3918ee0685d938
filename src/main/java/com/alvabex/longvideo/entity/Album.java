/*
 * Maps a protobuf album into a storable object and exposes its two bit sets as named flags.
 * parseFromPb copies the scalar fields, converts nested messages (covers, cast lists, search tags,
 * play layer and user info) through each type's own parseFromPb, and parses the log text into a
 * JSONObject. The flag methods decode interactionStatus and interactionControl through
 * InteractionUtils. The setters write the result back into the same long that parseFromPb fills.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.longvideo.entity.utils.InteractionUtils;
import com.alvabex.storage.database.DBData;

import org.json.JSONException;
import org.json.JSONObject;

@DBData
public class Album {
    public long albumId;
    public String title;
    public int totalEpisodes;
    public int latestSeqCount;
    public int starCount;
    public int ratingScore;
    public long attribute;
    public String bottomLabel;
    public ImageUrl coverList[];
    public int[] albumTypeList;
    public long year;
    public String intro;
    public String updateInfo;
    public String[] tagList;
    public String[] areaList;
    public CelebrityInfo[] actorList;
    public CelebrityInfo[] celebrityList;
    public CelebrityInfo[] directorList;
    public CelebrityInfo[] scriptwriterList;
    public String shareUrl;
    public JSONObject logPb;
    public int groupSource;
    public int releaseStatus;
    public String subTitle;
    public PlayLayer playLayer;
    public int seqType;
    public String openUrl;
    public String subtitleIconUrl;
    public int mediaPlatform;
    public UserInfo userInfo;
    public long duration;
    public long playForbiddenReason;
    public String recommendReason;
    public long playCount;
    public long interactionStatus;
    public long interactionControl;
    public long diggCount;
    public FilterWord[] filterWords;

    // interactionStatus bits
    public boolean isCollected() {
        // True when the favourite bit of interactionStatus is set; that bit comes from the
        // protobuf InteractionStatus enum.
        return InteractionUtils.hasStatus(interactionStatus, LvideoCommon.InteractionStatus.InteractionStatusFavorite);
    }

    public void setIsCollected(boolean isCollected) {
        // The value from setStatus is stored back into interactionStatus, so later calls to
        // isCollected see the change.
        this.interactionStatus = InteractionUtils.setStatus(interactionStatus, LvideoCommon.InteractionStatus.InteractionStatusFavorite, isCollected);
    }

    public boolean isDigged() {
        return InteractionUtils.hasStatus(interactionStatus, LvideoCommon.InteractionStatus.InteractionStatusLike);
    }

    public void setIsDigged(boolean isDigged) {
        this.interactionStatus = InteractionUtils.setStatus(interactionStatus, LvideoCommon.InteractionStatus.InteractionStatusLike, isDigged);
    }

    // interactionControl bits
    public boolean isCommentEnable() {
        // Each of these Enable methods tests one InteractionControl bit of interactionControl,
        // which parseFromPb copies from the message.
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlComment);
    }

    public boolean isOfflineEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlCache);
    }

    public boolean isCollectEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlFavorite);
    }

    public boolean isDanmakuEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlDanmaku);
    }

    public boolean isShareEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlShare);
    }

    public boolean isPlayEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlPlay);
    }

    public boolean isCastScreenEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlAirplay);
    }

    public boolean isAutoSkipEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlJumpOpeningEnding);
    }

    public boolean isDanmakuSwitchEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlDanmakuSwitchOff);
    }

    public void parseFromPb(LvideoCommon.Album album) {
        // A null message leaves every field as it was.
        if (album == null) {
            return;
        }

        // Scalars are copied one to one. Some fields are renamed on the way: latestSeq becomes
        // latestSeqCount and searchTagList becomes filterWords.
        this.albumId = album.albumId;
        this.title = album.title;
        this.totalEpisodes = album.totalEpisodes;
        this.latestSeqCount = album.latestSeq;
        this.seqType = album.seqType;
        this.playCount = album.playCount;
        this.starCount = album.starCount;
        this.ratingScore = album.ratingScore;
        this.attribute = album.attribute;
        this.bottomLabel = album.bottomLabel;

        // Covers are rebuilt as a new array of the same length, with one ImageUrl per source
        // entry. A null source list keeps the previous coverList.
        if (null != album.coverList) {
            this.coverList = new ImageUrl[album.coverList.length];
            for (int i = 0; i < coverList.length; i++) {
                ImageUrl url = new ImageUrl();
                url.parseFromPb(album.coverList[i]);
                this.coverList[i] = url;
            }
        }
        // These arrays are assigned by reference, so the album shares them with the protobuf
        // message rather than holding copies.
        this.albumTypeList = album.albumTypeList;
        this.year = album.year;
        this.intro = album.intro;
        this.updateInfo = album.updateInfo;
        this.tagList = album.tagList;
        this.areaList = album.areaList;
        // Each cast list is rebuilt element by element. CelebrityInfo.parseFromPb returns early on
        // a null entry, so a null entry becomes an empty CelebrityInfo rather than a null slot.
        if (album.actorList != null) {
            this.actorList = new CelebrityInfo[album.actorList.length];
            for (int i = 0; i < actorList.length; i++) {
                CelebrityInfo info = new CelebrityInfo();
                info.parseFromPb(album.actorList[i]);
                this.actorList[i] = info;
            }
        }
        if (album.celebrityList != null) {
            this.celebrityList = new CelebrityInfo[album.celebrityList.length];
            for (int i = 0; i < celebrityList.length; i++) {
                CelebrityInfo info = new CelebrityInfo();
                info.parseFromPb(album.celebrityList[i]);
                this.celebrityList[i] = info;
            }
        }
        if (album.directorList != null) {
            this.directorList = new CelebrityInfo[album.directorList.length];
            for (int i = 0; i < directorList.length; i++) {
                CelebrityInfo info = new CelebrityInfo();
                info.parseFromPb(album.directorList[i]);
                this.directorList[i] = info;
            }
        }
        if (album.scriptwriterList != null) {
            this.scriptwriterList = new CelebrityInfo[album.scriptwriterList.length];
            for (int i = 0; i < scriptwriterList.length; i++) {
                CelebrityInfo info = new CelebrityInfo();
                info.parseFromPb(album.scriptwriterList[i]);
                this.scriptwriterList[i] = info;
            }
        }
        this.shareUrl = album.shareUrl;
        try {
            this.logPb = new JSONObject(album.logPb);
        } catch (JSONException e) {
            // invalid log_pb leaves logPb unset
        }
        this.groupSource = album.groupSource;
        this.subTitle = album.subTitle;
        this.releaseStatus = album.releaseStatus;

        // The raw bit sets are copied unchanged, and the flag methods above decode them on demand.
        this.interactionStatus = album.interactionStatus;
        this.interactionControl = album.interactionControl;
        this.diggCount = album.diggCount;

        // filterWords is never null after a parse, because a missing searchTagList gives a
        // zero-length array. For example, null tags leave filterWords.length == 0 and the loop
        // below does not run, so searchTagList is only indexed when it exists.
        FilterWord[] filterWords = null;
        if (album.searchTagList != null) {
            filterWords = new FilterWord[album.searchTagList.length];
        } else {
            filterWords = new FilterWord[0];
        }
        // The field is set before the loop but points to the same array, so the entries filled in
        // below also appear in this.filterWords.
        this.filterWords = filterWords;
        for (int i = 0; i < filterWords.length; i++) {
            FilterWord filterWord = new FilterWord();
            filterWord.parseFromPb(album.searchTagList[i]);
            filterWords[i] = filterWord;
        }

        // playLayer and userInfo are replaced only when the message carries them; otherwise their
        // earlier values remain.
        if (album.playLayer != null) {
            PlayLayer playLayer = new PlayLayer();
            playLayer.parseFromPb(album.playLayer);
            this.playLayer = playLayer;
        }
        this.openUrl = album.openUrl;
        this.subtitleIconUrl = album.subtitleIconUrl;

        this.mediaPlatform = album.mediaPlatform;
        if (album.userInfo != null) {
            this.userInfo = new UserInfo();
            userInfo.parseFromPb(album.userInfo);
        }
        this.duration = album.duration;
        this.playForbiddenReason = album.playForbiddenReason;
        this.recommendReason = album.recommendReason;
    }
}
