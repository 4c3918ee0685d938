/*
 * Copies a person's profile from protobuf: identity, role and rank within a title, occupation,
 * photos, and biographical text such as birthday and birthplace.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class CelebrityInfo {

    public int type;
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
    public String[] aliasNames;
    public String logPb;

    public void parseFromPb(LvideoCommon.CelebrityInfo pbInfo) {
        if (null == pbInfo) {
            // A null message leaves the object as it is; Album relies on this when a cast list
            // holds a null entry.
            return;
        }

        // type and celebrityType are both filled from the message's celebrityType field, so the
        // two match after a parse.
        this.type = pbInfo.celebrityType;
        this.celebrityId = pbInfo.celebrityId;
        this.name = pbInfo.name;
        this.summary = pbInfo.summary;
        this.roleName = pbInfo.roleName;
        this.rank = pbInfo.rank;
        this.occupationName = pbInfo.occupationName;
        this.celebrityType = pbInfo.celebrityType;
        // Photos are rebuilt with one ImageUrl per source entry; a null list keeps the previous
        // array.
        if (null != pbInfo.profilePhotoList) {
            this.profilePhotoList = new ImageUrl[pbInfo.profilePhotoList.length];
            for (int i = 0; i < pbInfo.profilePhotoList.length; i++) {
                ImageUrl url = new ImageUrl();
                url.parseFromPb(pbInfo.profilePhotoList[i]);
                profilePhotoList[i] = url;
            }

        }
        this.nameEn = pbInfo.nameEn;
        this.gender = pbInfo.gender;
        this.constellation = pbInfo.constellation;
        this.birthday = pbInfo.birthday;
        this.birthplace = pbInfo.birthplace;
        // professions and aliasNames share the message's arrays. logPb stays as raw text, unlike
        // Album, which parses its log into JSON.
        this.professions = pbInfo.professions;
        this.aliasNames = pbInfo.aliasName;
        this.logPb = pbInfo.logPb;
    }
}
