// Stand-in for the log-upload SDK's callback: names the files of one kind to upload and hears how the upload went.
package com.bytedance.article.common.monitor.file;

import java.util.List;

public interface IFileUploadCallBack {

    List<String> getUploadFileList();

    void notifyUploadBegin(String type);

    void notifyUploadEnd(String type, boolean isSuccess);
}
