/*
 * Holds a named album and its media lists, and can be serialised. Identity rests on the name
 * alone: equals and hashCode both follow albumName, so the list contents never affect equality.
 * MediaAlbumUtil fills photoList directly through the list that getPhotoList returns.
 */
package com.bytedance.ad.album.model;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String albumName;
    /**
     * The live list is handed out by getPhotoList, and callers add straight into it.
     */
    public List<MediaModel> photoList = new ArrayList();
    public List<MediaModel> videoList = new ArrayList();

    public AlbumModel(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public List<MediaModel> getPhotoList() {
        return this.photoList;
    }

    /**
     * An album whose name is null or empty equals nothing, not even itself. Otherwise, two albums
     * with the same name are equal whatever their lists hold.
     */
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 272);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == null) {
            return false;
        }
        if ((obj instanceof AlbumModel) && !TextUtils.isEmpty(this.albumName)) {
            return this.albumName.equals(((AlbumModel) obj).albumName);
        }
        return false;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 270);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Falls back to the identity hash when the name is null.
        return this.albumName != null ? this.albumName.hashCode() : super.hashCode();
    }
}
