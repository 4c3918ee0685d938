/*
 * A TTDownloader subclass that serves as its own callback for block-list downloads. Before a
 * download it removes any leftover file at the target path. On success it hands the file name to
 * Hijack.updateFile to swap the list in, and on failure it deletes the partial file. Each
 * getHijackDownloader call makes a new instance.
 */
package com.bytedance.hijack;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.saveu.patch.TTDownloadRequest;
import com.ss.android.saveu.patch.TTDownloader;

import java.io.File;

public class HijackDownloader extends TTDownloader implements TTDownloader.DownloadCallBack{

    private Context mContext;

    public static HijackDownloader getHijackDownloader(Context context){
        return new HijackDownloader(context);
    }

    private HijackDownloader(Context context){
        super(context);
        mContext = context;
    }

    @Override
    public void download(TTDownloadRequest request) {
        super.download(request);
    }

    @Override
    public void downloadSuccess(TTDownloadRequest request) {
        // Requests lacking a directory or file name are ignored, because the file cannot be
        // located.
        if (request == null || TextUtils.isEmpty(request.mFileDir) || TextUtils.isEmpty(request.mFileName)){
            return;
        }
        try {
            File file = new File(request.mFileDir, request.mFileName);
            if (file.exists()) {
                // If hijackInit never ran, the downloaded file is left in place and nothing is
                // swapped.
                if (Hijack.getInstance() != null){
                    Hijack.getInstance().updateFile(request.mFileName);
                }
            } else {
                file.delete();
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void downloadFailed(TTDownloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.mFileDir) || TextUtils.isEmpty(request.mFileName)){
            return;
        }
        try {
            File file = new File(request.mFileDir, request.mFileName);
            if (file.exists()){
                file.delete();
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    protected boolean interceptDownload(TTDownloadRequest ttDownloadRequest) {
        if (ttDownloadRequest == null){
            return true;
        }
        if (ttDownloadRequest.mFileDir == null || ttDownloadRequest.mFileName == null){
            return true;
        }
        try {
            File file = new File(ttDownloadRequest.mFileDir, ttDownloadRequest.mFileName);
            if (file.exists()){
                file.delete();
            }
        } catch (Throwable t){
            //ignore
        }
        return false;
    }

    @Override
    protected DownloadCallBack getDownloadCallBack() {
        return this;
    }
}
