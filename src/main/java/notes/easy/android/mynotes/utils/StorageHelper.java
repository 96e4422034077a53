/*
 * Imports shared content into new files under the app-specific external files directory and wraps
 * them as Attachment objects. It also deletes files, downloads into the internal directory, and
 * resolves MIME types. Writing to the external directory and deleting both depend on checkStorage.
 * createAttachmentFromUri names the destination with createNewAttachmentFile, then either moves a
 * local file or copies through createExternalStoragePrivateFile. That copy falls back from a
 * content-resolver stream to filesystem paths. The MIME type comes from the source uri and is
 * collapsed into four app categories.
 */
package notes.easy.android.mynotes.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.downloader.downloader.DownloadProgressListener;
import notes.easy.android.mynotes.downloader.downloader.DownloaderConfig;
import notes.easy.android.mynotes.helpers.MyLog;
import notes.easy.android.mynotes.models.Attachment;

import org.apache.commons.io.IOUtils;

/**
 * Helper class for managing internal and external storage read&write.
 */
public class StorageHelper {

  /**
   * Checks if external storage is available for read and write
   */
  public static boolean checkStorage() {
    boolean mExternalStorageAvailable = false;
    boolean mExternalStorageWriteable = false;

    String state = Environment.getExternalStorageState();

    // The result needs both flags, so only MEDIA_MOUNTED returns true; a read-only mount or any
    // other state returns false.
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      mExternalStorageAvailable = mExternalStorageWriteable = true;
    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
      mExternalStorageAvailable = true;
      mExternalStorageWriteable = false;
    } else {
      mExternalStorageAvailable = mExternalStorageWriteable = false;
    }
    return mExternalStorageAvailable && mExternalStorageWriteable;
  }


  /**
   * Copies an input stream into an output stream.
   */
  public static boolean copyFile(InputStream is, OutputStream os) {
    try {
      // Copies all remaining bytes but closes neither stream; the caller owns both and must close
      // them, as createExternalStoragePrivateFile does in its finally block.
      IOUtils.copy(is, os);
      return true;
    } catch (IOException e) {
      MyLog.e("Error copying file", e);
      return false;
    }
  }


  /**
   * Defaults to copying, so the source stays in place.
   */
  public static Attachment createAttachmentFromUri(final Context mContext, Uri uri) {
    return createAttachmentFromUri(mContext, uri, false);
  }

  public static Attachment createAttachmentFromUri(final Context mContext, Uri uri,
                                                   boolean filesOnDisk) {
    String extension, name;
    name = FileHelper.getNameFromUri(mContext, uri);
    // The display name is kept as given, while the extension taken from it is lower-cased in the
    // default locale before it names the new file.
    extension = FileHelper.getFileExtension(FileHelper.getNameFromUri(mContext, uri)).toLowerCase(
        Locale.getDefault());
    File file;

    // The file is moved to another location, faster
    if (filesOnDisk) {
      file = createNewAttachmentFile(mContext, extension);
      try {
        // Moving needs a real filesystem path, so uri.getPath() is used directly; a failed move
        // leaves file null and the method returns null instead of throwing.
        org.apache.commons.io.FileUtils.moveFile(new File(uri.getPath()), file);
      } catch (IOException e) {
        MyLog.e("Can't move file " + uri.getPath());
        file = null;
      }
    }
    // The file is copied to another location, way SLOWER
    else {
      file = createExternalStoragePrivateFile(mContext, uri, extension);
    }

    Attachment mAttachment = null;
    if (file != null) {
      // The MIME type is read from the source uri, not the new file; the size is measured on the
      // new file, e.g. a 2048-byte copy gives 2048.
      mAttachment = new Attachment(Uri.fromFile(file), getMimeTypeInternal(mContext, uri));
      mAttachment.setName(name);
      mAttachment.setSize(file.length());
    }

    return mAttachment;
  }


  public static File createExternalStoragePrivateFile(Context mContext, Uri uri, String extension) {
    // Checks if external storage is available for read and write
    if (!checkStorage()) {
      try {
        // Any exception while showing the toast is swallowed, so the method still returns null.
        Toast.makeText(mContext, mContext.getString(R.string.a07), Toast.LENGTH_SHORT).show();
      } catch (Exception e2) {
      }
      return null;
    }

    File dest = createNewAttachmentFile(mContext, extension);
    InputStream is = null;
    OutputStream os = null;
    try {
      is = mContext.getContentResolver().openInputStream(uri);
      os = new FileOutputStream(dest);
      if (!copyFile(is, os)) {
        throw new IOException("Can't copy " + uri);
      }
    } catch (Exception e) {
      try {
        // On any failure above, copy from the path FileHelper resolves for the uri instead,
        // overwriting dest.
        org.apache.commons.io.FileUtils.copyFile(new File(FileHelper.getPath(mContext, uri)), dest);
      } catch (NullPointerException e1) {
        // No file path could be resolved, fall back to the raw uri path
        try {
          // This fallback is taken when resolving the path throws NullPointerException; a failure
          // here also ends with a null result.
          org.apache.commons.io.FileUtils.copyFile(new File(uri.getPath()), dest);
        } catch (IOException e2) {
          MyLog.e("Error writing " + dest, e2);
          dest = null;
        }
      } catch (IOException e1) {
        MyLog.e("Error writing " + dest, e1);
        dest = null;
      }
    } finally {
      try {
        if (is != null)
          is.close();
        if (os != null)
          os.close();
      } catch (IOException e) {
        MyLog.e("Error closing streams", e);
      }
    }

    return dest;
  }


  /**
   * Only builds the File object under getExternalFilesDir(null); nothing exists on disk until a
   * caller writes or moves into it. Returns null when storage is not writable.
   */
  public static File createNewAttachmentFile(final Context mContext, String extension) {
    if (checkStorage()) {
      return new File(mContext.getExternalFilesDir(null), createNewAttachmentName(extension));
    }
    return null;
  }


  /**
   * The name is the current time to the millisecond in yyyyMMdd_HHmmss_SSS form, followed by the
   * extension exactly as passed, or by nothing when it is null. Calls are synchronized on the
   * class.
   */
  private static synchronized String createNewAttachmentName(String extension) {
    Calendar mCal = Calendar.getInstance();

    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");

    return mDateFormat.format(mCal.getTime()) + (extension != null ? extension : "");
  }


  public static boolean delete(final Context context, String path) {
    if (!checkStorage()) {
      Toast.makeText(context, context.getString(R.string.a07), Toast.LENGTH_SHORT).show();
      return false;
    }
    // Try to delete file
    try {
      // forceDelete also removes directories with their contents, and it throws IOException for a
      // missing or undeletable path, which yields false.
      org.apache.commons.io.FileUtils.forceDelete(new File(path));
      return true;
    } catch (IOException e) {
      MyLog.e("Can't delete '" + path + "': " + e.getMessage());
      return false;
    }
  }


  /**
   * name is resolved against the app-specific external files directory; File.delete gives false
   * for a missing file or a non-empty directory.
   */
  public static boolean deleteExternalStoragePrivateFile(final Context mContext, String name) {
    // Checks if external storage is available for read and write
    if (!checkStorage()) {
      Toast.makeText(mContext, mContext.getString(R.string.a07), Toast.LENGTH_SHORT).show();
      return false;
    }

    // Get path for the file on external storage.
    File file = new File(mContext.getExternalFilesDir(null), name);
    return file.delete();
  }


  /**
   * Downloads the given file into the app's internal directory when a network is available.
   */
  public static void downLoadAvat(String fileName) {
    // Nothing is attempted offline; the download runs on one thread into the app's internal
    // directory.
    if (NetworkUtils.isNetworkConnected(App.app)) {
      new DownloaderConfig().setThreadNum(1)
        .setDownloadUrl(App.userConfig.fontHostUrl("https://cdn.sample-storage.example/material/font/files/" + fileName))
        .setSaveDir(new File(FileUtils.getAppInternalDir().getAbsolutePath()))
        .setDownloadListener(new DownloadProgressListener() {

          // Every callback is empty, so progress, success and failure are not reported.
          @Override
          public void onDownloadTotalSize(final long tempTotalBytes) {

          }


          @Override
          public void updateDownloadProgress(final long totalCacheSize, final float progress,
                                             final float speed) {

          }


          @Override
          public void onDownloadSuccess(final String filePath) {

          }


          @Override
          public void onDownloadFailed() {

          }


          @Override
          public void onPauseDownload() {

          }


          @Override
          public void onStopDownload() {

          }
        }).buildWolf(App.app).startDownload();
    }
  }

  /**
   * Get Mime type of a uri, falling back to its file extension
   */
  public static String getMimeType(Context context, Uri uri) {

    // The resolver's reported type wins; only when it has none is the type guessed from the
    // extension in the uri string.
    String mimeType = context.getContentResolver().getType(uri);
    if (mimeType == null) {
      mimeType = getMimeType(uri.toString());
    }

    return mimeType;
  }


  /**
   * Get Mime type from the file extension of a path
   */
  public static String getMimeType(String path) {
    String type = null;
    // getFileExtensionFromUrl gives an empty string when there is no extension, and
    // getMimeTypeFromExtension then returns null, as it does for unknown extensions.
    String extension = MimeTypeMap.getFileExtensionFromUrl(path);
    if (extension != null) {
      MimeTypeMap mime = MimeTypeMap.getSingleton();
      type = mime.getMimeTypeFromExtension(extension);
    }
    return type;
  }


  /**
   * Get Mime type (internal format from the app)
   */
  public static String getMimeTypeInternal(Context context, Uri uri) {
    String mimeType = getMimeType(context, uri);
    return getMimeTypeInternal(context, mimeType);
  }

  public static String getMimeTypeInternal(Context context, String mimeType) {

    if (mimeType != null) {
      if (mimeType.contains("image/")) {
        mimeType = "image/jpeg";
      } else if (mimeType.contains("audio/")) {
        mimeType = "audio/amr";
      } else if (mimeType.contains("video/")) {
        mimeType = "video/mp4";
      } else {
        mimeType = "file/*";
      }
    }
    return mimeType;
  }

}
