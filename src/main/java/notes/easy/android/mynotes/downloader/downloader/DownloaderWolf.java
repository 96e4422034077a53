/*
 * Runs one download per startDownload call on a new background thread, which checks the config,
 * opens an HTTP connection and streams the body into a ".part" file beside the target before
 * renaming it. Every listener call is sent through post to the main thread in the order it is
 * made, and post drops them all when no listener is set. Any failure, before or after the
 * connection opens, ends with onDownloadFailed.
 */
package notes.easy.android.mynotes.downloader.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import notes.easy.android.mynotes.helpers.MyLog;

/**
 * Downloads one file over HTTP on its own thread. The file is written under a temporary name and
 * gets its real name only once complete, so a file of that name is always a whole one.
 */
public class DownloaderWolf {
    private final Handler mMain;
    private final DownloaderConfig mConfig;

    DownloaderWolf(Context context, DownloaderConfig config) {
        // Callbacks are queued on the main looper, so the listener sees them there and in posting
        // order.
        mMain = new Handler(context.getMainLooper());
        mConfig = config;
    }

    public void startDownload() {
        new Thread(this::download, "download").start();
    }

    private void download() {
        final DownloadProgressListener listener = mConfig.listener;
        String name = mConfig.downloadUrl == null ? null : Uri.parse(mConfig.downloadUrl).getLastPathSegment();
        if (name == null || mConfig.saveDir == null || (!mConfig.saveDir.isDirectory() && !mConfig.saveDir.mkdirs())) {
            post(() -> listener.onDownloadFailed());
            return;
        }
        File target = new File(mConfig.saveDir, name);
        File part = new File(mConfig.saveDir, name + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mConfig.downloadUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 is thrown and then handled by the catch below like a read
            // error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + mConfig.downloadUrl);
            }
            // This is -1 when the server sends no length. That makes the percent 0 and reports
            // progress at every buffer.
            final long total = connection.getContentLength();
            post(() -> listener.onDownloadTotalSize(total));
            long start = SystemClock.elapsedRealtime();
            long done = 0;
            int reported = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Told at each whole percent, or at every buffer when the size is unknown.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != reported || total <= 0) {
                        reported = percent;
                        final long soFar = done;
                        // Bytes per second since the start, e.g. 500000 bytes after 2000 ms gives
                        // 250000. The max of 1 ms keeps the first buffer from dividing by zero.
                        final float speed = soFar * 1000f / Math.max(1, SystemClock.elapsedRealtime() - start);
                        post(() -> listener.updateDownloadProgress(soFar, percent, speed));
                    }
                }
            }
            // A body that ends short of a known length fails and is not kept.
            if (total > 0 && done != total) {
                throw new IOException("Got " + done + " of " + total + " bytes");
            }
            // The old target is deleted first, since a rename onto an existing file may not
            // succeed. If the delete fails, the rename is not tried.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("Can't write " + target);
            }
            post(() -> listener.onDownloadSuccess(target.getAbsolutePath()));
        } catch (IOException | RuntimeException e) {
            MyLog.w("Download failed", e);
            // The partial file is removed on every failure, including a failed rename.
            part.delete();
            post(() -> listener.onDownloadFailed());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable callback) {
        if (mConfig.listener != null) {
            mMain.post(callback);
        }
    }
}
