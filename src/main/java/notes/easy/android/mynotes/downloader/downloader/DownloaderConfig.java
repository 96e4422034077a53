package notes.easy.android.mynotes.downloader.downloader;

import android.content.Context;

import java.io.File;

/**
 * What to download and where: the file at the url is saved in the folder under the url's last
 * path segment.
 */
public class DownloaderConfig {
    int threadNum = 1;
    String downloadUrl;
    File saveDir;
    DownloadProgressListener listener;

    /** The connections the file is fetched with; one is all that is used. */
    public DownloaderConfig setThreadNum(int threadNum) {
        this.threadNum = threadNum;
        return this;
    }

    public DownloaderConfig setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public DownloaderConfig setSaveDir(File saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public DownloaderConfig setDownloadListener(DownloadProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloaderWolf buildWolf(Context context) {
        return new DownloaderWolf(context, this);
    }
}
