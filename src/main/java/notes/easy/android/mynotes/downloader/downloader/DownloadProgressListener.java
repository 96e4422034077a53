package notes.easy.android.mynotes.downloader.downloader;

/**
 * Told how a download goes, on the main thread.
 */
public interface DownloadProgressListener {
    /** The file's size in bytes, -1 when the server doesn't tell. */
    void onDownloadTotalSize(long totalSize);

    /** Bytes so far, percent done (0-100) and speed in bytes per second. */
    void updateDownloadProgress(long downloadedSize, float percent, float speed);

    /** The file is complete at {@code path}. */
    void onDownloadSuccess(String path);

    void onDownloadFailed();

    void onPauseDownload();

    void onStopDownload();
}
