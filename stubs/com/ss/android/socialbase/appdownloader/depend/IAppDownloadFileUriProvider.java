// Stand-in for the app downloader SDK's file URI hook (the install step that would ask it is not rebuilt).
package com.ss.android.socialbase.appdownloader.depend;

public interface IAppDownloadFileUriProvider {
}
