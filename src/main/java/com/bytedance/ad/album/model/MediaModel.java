/*
 * Describes one media item read from MediaStore, identified by its numeric id. equals and hashCode
 * depend only on that id, so two instances for the same row match in sets and maps whatever their
 * other fields hold. MediaAlbumUtil.readMediaFromCursor fills the fields through the setters.
 * getSuffix turns the stored MIME type into a short extension.
 */
package com.bytedance.ad.album.model;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.Serializable;

public class MediaModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String albumName;
    private long duration;
    private long fileSize;
    private String fileUriString;
    /**
     * Width and height default to 720 by 1280, and nothing in this class changes them.
     */
    private int height = 1280;
    private long id;
    private int selectedOrder;
    private String suffix;
    private int type;
    private int width = 720;

    public MediaModel(long id) {
        this.id = id;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MediaModel)) {
            return false;
        }
        // Only the id decides equality. Equal ids also give equal hashes, because hashCode hashes
        // the same id.
        return this.id == ((MediaModel) obj).id;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Long.valueOf(this.id).hashCode();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Returns the text after the first slash: "image/jpeg" becomes "jpeg". A null or empty value,
     * or one without a slash, comes back unchanged.
     */
    public String getSuffix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 276);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (!TextUtils.isEmpty(this.suffix) && this.suffix.contains("/")) {
            return this.suffix.substring(this.suffix.indexOf("/") + 1);
        } else {
            return this.suffix;
        }
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Starts at 0 until setSelectedOrder is called.
     */
    public int getSelectedOrder() {
        return this.selectedOrder;
    }

    public void setSelectedOrder(int selectedOrder) {
        this.selectedOrder = selectedOrder;
    }

    public String getFileUriString() {
        return this.fileUriString;
    }

    public void setFileUriString(String fileUriString) {
        this.fileUriString = fileUriString;
    }
}
