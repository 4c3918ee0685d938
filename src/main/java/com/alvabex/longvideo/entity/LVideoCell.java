/*
 * Converts one pb list cell into an entity holding whichever payloads the cell carries. The album,
 * image cell, episode, user cell and search filter word each become a new entity when present. For
 * an episode, its type also decides whether the episode's raw data string is parsed into a
 * ShortVideo or a UgcVideo. Ad payloads are not parsed here: only the ad raw string and type are
 * copied, and this class never sets adData.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class LVideoCell {

    public int cellType;
    public int cellSize;
    public int cellStyle;
    public long offset;

    public Album mAlbum;
    public ImageCell imageCell;

    public Episode episode;

    public UgcVideo ugcVideo;
    public ShortVideo mShortVideo;

    public String adRawData;
    public int adType;

    public UserCell userCell;
    public String bgColor;

    public FilterWord filterWord;

    /** for ad use */
    public transient Object adData;

    public void parseFromPb(LvideoCommon.LvideoCell lvideoCell) {
        // Null input leaves every field as it was.
        if (lvideoCell == null) {
            return;
        }
        cellType = lvideoCell.cellType;
        cellSize = lvideoCell.cellSize;
        cellStyle = lvideoCell.cellStyle;
        offset = lvideoCell.offset;
        if (lvideoCell.album != null) {
            Album album = new Album();
            album.parseFromPb(lvideoCell.album);
            this.mAlbum = album;
        }

        if (lvideoCell.imageCell != null) {
            ImageCell imageCell = new ImageCell();
            imageCell.parseFromPb(lvideoCell.imageCell);
            this.imageCell = imageCell;
        }

        if (lvideoCell.episode != null) {
            Episode episode = new Episode();
            episode.parseFromPb(lvideoCell.episode);
            this.episode = episode;
            // the episode type decides how the raw data is parsed
            switch (lvideoCell.episode.episodeType) {
                // Type 60 parses rawData into mShortVideo; a null rawData leaves mShortVideo
                // unset.
                case 60:
                    if (lvideoCell.episode.rawData != null) {
                        ShortVideo shortVideo = new ShortVideo();
                        shortVideo.parseFromRawData(lvideoCell.episode.rawData);
                        this.mShortVideo = shortVideo;
                    }
                    break;
                // Types 21, 22 and 23 share one path into ugcVideo; any other type sets neither
                // mShortVideo nor ugcVideo.
                case 21:
                case 22:
                case 23:
                    if (lvideoCell.episode.rawData != null) {
                        UgcVideo ugcVideo = new UgcVideo();
                        ugcVideo.parseFromRawData(lvideoCell.episode.rawData);
                        this.ugcVideo = ugcVideo;
                    }
                    break;
            }
        }
        // The ad cell is kept raw: only its rawData string and type are copied, with no parsing.
        if (lvideoCell.adCell != null) {
            this.adRawData = lvideoCell.adCell.rawData;
            this.adType = lvideoCell.adCell.type;
        }

        if (lvideoCell.userCell != null) {
            UserCell userCell = new UserCell();
            userCell.parseFromPb(lvideoCell.userCell);
            this.userCell = userCell;
        }

        // bgColor is copied even when null, so it overwrites any earlier value, unlike the guarded
        // payloads around it.
        this.bgColor = lvideoCell.bgColor;

        if (lvideoCell.searchCategoryWord != null) {
            FilterWord filterWord = new FilterWord();
            filterWord.parseFromPb(lvideoCell.searchCategoryWord);
            this.filterWord = filterWord;
        }
    }
}
