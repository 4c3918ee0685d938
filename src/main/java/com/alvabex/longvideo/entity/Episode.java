/*
 * Holds one episode as a flat set of public fields that parseFromPb fills from the protobuf
 * episode and callers then read directly. The converter copies scalars and wraps nested pb
 * messages and arrays in newly built entities (VideoInfo, ImageUrl, AdCell, Material,
 * CelebrityInfo, UserInfo, Tip). The one exception is tagList, whose array is assigned as is. Two
 * bit fields are shared by the accessors: the collect and digg getters read interactionStatus and
 * their setters rewrite it, while every is...Enable check reads interactionControl. isDrm reads
 * the JSON kept in extra, and the static isDerivativeType helpers classify episodeType.
 */
package com.alvabex.longvideo.entity;

import android.text.TextUtils;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.longvideo.entity.utils.InteractionUtils;
import com.alvabex.storage.database.DBData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DBData
public class Episode {

    public long episodeId;
    public long albumId;

    public int rank;
    public String seqOld;
    public int seq;
    public int seqType;

    public String title;
    public String subTitle;
    public String name;
    public String intro;

    public String openUrl;

    public long attribute;
    public String[] tagList;
    public ImageUrl[] coverList;

    public VideoInfo videoInfo;

    public String shareUrl;
    public long danmakuCount;

    public CelebrityInfo[] actorList;

    public int groupSource;
    /**
     * Built from the pb logPb string in parseFromPb; it keeps its previous value when that string
     * is not valid JSON.
     */
    public JSONObject logPb;
    public long playCount;
    public long historyDuration;

    public int episodeType;

    public long parentEpisodeId;
    /**
     * Raw JSON text that isDrm parses on every call to read basicAttr.
     */
    public String extra;
    public long diggCount;

    public long displayFlag;

    public int logoType;
    public String bottomLabel;
    public UserInfo userInfo;

    /**
     * Null unless the pb carried an ad cell array, and materialList behaves the same way; unlike
     * tipList, neither is reset to an empty list.
     */
    public List<AdCell> adCellList;

    public long playForbiddenReason;
    public String playForbiddenDesc;

    /**
     * Non-null after any parseFromPb on a non-null pb, because it is replaced with a fresh list
     * even when the pb has no tips.
     */
    public List<Tip> tipList;

    /**
     * Bit set read by every is...Enable method; parseFromPb overwrites it wholesale.
     */
    public long interactionControl;
    /**
     * The setters compute a new value through InteractionUtils and store it back here, so a later
     * parseFromPb discards any change made locally.
     */
    public long interactionStatus;
    public List<Material> materialList;
    /**
     * Filled from the pb vipPlayControl field.
     */
    public int vipPlayMode;
    public CelebrityInfo[] celebrityList;

    /**
     * Reads the favorite flag from interactionStatus, so the result reflects any setIsCollected
     * call made since the last parseFromPb.
     */
    public boolean isCollected() {
        return InteractionUtils.hasStatus(interactionStatus, LvideoCommon.InteractionStatus.InteractionStatusFavorite);
    }

    /**
     * Replaces interactionStatus with what InteractionUtils.setStatus returns for the favorite
     * flag and the wanted state.
     */
    public void setIsCollected(boolean isCollected) {
        interactionStatus = InteractionUtils.setStatus(interactionStatus, LvideoCommon.InteractionStatus.InteractionStatusFavorite, isCollected);
    }

    public boolean isDigged() {
        return InteractionUtils.hasStatus(interactionStatus, LvideoCommon.InteractionStatus.InteractionStatusLike);
    }

    /**
     * Same pattern as setIsCollected, but for the like flag.
     */
    public void setIsDigged(boolean isDigged) {
        interactionStatus = InteractionUtils.setStatus(interactionStatus, LvideoCommon.InteractionStatus.InteractionStatusLike, isDigged);
    }

    /**
     * The is...Enable checks below each test one InteractionControl flag against
     * interactionControl and differ only in which flag they test.
     */
    public boolean isCommentEnable() {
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

    public boolean isListAutoPlayEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlListAutoPlay);
    }

    /**
     * Tests the control flag named for switching danmaku off, not the plain danmaku flag that
     * isDanmakuEnable reads.
     */
    public boolean isDanmakuSwitchEnable() {
        return InteractionUtils.isEnable(interactionControl, LvideoCommon.InteractionControl.InteractionControlDanmakuSwitchOff);
    }

    /**
     * Null or empty extra gives false without parsing; otherwise extra is parsed again on each
     * call.
     */
    public boolean isDrm() {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // A missing or non-numeric basicAttr falls back to 0, which makes the mask test false.
            int basicAttr = jsonObject.optInt("basicAttr", 0);
            return (basicAttr & LvideoCommon.BasicAttr.BasicAttrDrmResource) > 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses the episode from pb to object.
     *
     * @param episode The episode in pb format.
     */
    public void parseFromPb(LvideoCommon.Episode episode) {
        // A null pb leaves every field as it was.
        if (episode == null) {
            return;
        }

        episodeId = episode.episodeId;
        albumId = episode.albumId;

        rank = episode.rank;
        seqOld = episode.seqOld;
        seq = episode.seq;
        seqType = episode.seqType;

        title = episode.title;
        subTitle = episode.subTitle;
        name = episode.name;
        intro = episode.intro;

        // Nested messages are converted only when present; an absent one leaves the field at its
        // previous value, which is null on a fresh instance.
        if (episode.videoInfo != null) {
            this.videoInfo = new VideoInfo();
            videoInfo.parseFromPb(episode.videoInfo);
        }

        if (episode.coverList != null) {
            // Each pb slot gets its own new ImageUrl, so the array keeps the pb length and order.
            this.coverList = new ImageUrl[episode.coverList.length];
            for (int i = 0; i < episode.coverList.length; i++) {
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.parseFromPb(episode.coverList[i]);
                this.coverList[i] = imageUrl;
            }
        }

        shareUrl = episode.shareUrl;
        danmakuCount = episode.danmakuCount;

        groupSource = episode.groupSource;
        try {
            // A JSONException keeps the earlier logPb rather than clearing it.
            logPb = new JSONObject(episode.logPb);
        } catch (JSONException e) {
            // ignore
        }
        playCount = episode.playCount;
        attribute = episode.attribute;
        this.episodeType = episode.episodeType;
        this.parentEpisodeId = episode.parentEpisodeId;
        this.bottomLabel = episode.bottomLabel;

        this.displayFlag = episode.displayFlag;
        this.interactionControl = episode.interactionControl;
        this.logoType = episode.logoType;

        this.diggCount = episode.diggCount;
        this.interactionStatus = episode.interactionStatus;

        if (episode.adCellList != null) {
            // Capacity matches the pb length, and each cell is parsed and appended in pb order.
            this.adCellList = new ArrayList<AdCell>(episode.adCellList.length);
            for (int i = 0; i < episode.adCellList.length; i++) {
                AdCell cell = new AdCell();
                cell.parseFromPb(episode.adCellList[i]);
                this.adCellList.add(cell);
            }
        }

        if (episode.materialList != null) {
            this.materialList = new ArrayList<Material>(episode.materialList.length);
            for (int i = 0; i < episode.materialList.length; i++) {
                Material material = new Material();
                material.parseFromPb(episode.materialList[i]);
                this.materialList.add(material);
            }
        }

        this.openUrl = episode.openUrl;
        // The pb array itself is assigned, so this entity and the pb message share one array.
        this.tagList = episode.tagList;

        // actorList and celebrityList are built the same way from separate pb arrays, with one new
        // CelebrityInfo per slot.
        if (episode.actorList != null) {
            actorList = new CelebrityInfo[episode.actorList.length];
            for (int i = 0; i < actorList.length; i++) {
                CelebrityInfo celebrityInfo = new CelebrityInfo();
                celebrityInfo.parseFromPb(episode.actorList[i]);
                actorList[i] = celebrityInfo;
            }
        }
        if (episode.celebrityList != null) {
            this.celebrityList = new CelebrityInfo[episode.celebrityList.length];
            for (int i = 0; i < celebrityList.length; i++) {
                CelebrityInfo celebrityInfo = new CelebrityInfo();
                celebrityInfo.parseFromPb(episode.celebrityList[i]);
                celebrityList[i] = celebrityInfo;
            }
        }
        this.extra = episode.extra;
        if (episode.userInfo != null) {
            this.userInfo = new UserInfo();
            this.userInfo.parseFromPb(episode.userInfo);
        }

        this.playForbiddenReason = episode.playForbiddenReason;
        this.historyDuration = episode.historyDuration;
        this.playForbiddenDesc = episode.playForbiddenDesc;

        // The list is replaced before filling, so tips from an earlier parse never carry over;
        // null pb tips are skipped, so the list can be shorter than the pb array.
        this.tipList = new ArrayList<>();
        if(episode.tipList != null && episode.tipList.length > 0) {
            for(LvideoCommon.Tip tip : episode.tipList) {
                if(tip != null) {
                    Tip tipObj = new Tip();
                    tipObj.parse(tip);
                    tipList.add(tipObj);
                }
            }
        }

        this.vipPlayMode = episode.vipPlayControl;
    }

    /**
     * A null episode counts as not derivative.
     */
    public static boolean isDerivativeType(Episode episode) {
        if (episode == null) {
            return false;
        }
        return isDerivativeType(episode.episodeType);
    }

    /**
     * True only for the Focus, Edit and Footage episode types; every other value, including
     * unknown ones, gives false.
     */
    public static boolean isDerivativeType(int episodeType) {
        return episodeType == LvideoCommon.EpisodeType.EpisodeTypeFocus
                || episodeType == LvideoCommon.EpisodeType.EpisodeTypeEdit
                || episodeType == LvideoCommon.EpisodeType.EpisodeTypeFootage;
    }
}
