/*
 * Static helpers for files and streams: deleting file trees, reading streams as bytes or UTF-8
 * text, writing JSON text, and turning Uris into file paths. getRealFilePath tries the Uri path
 * first, then the MediaStore _data column, then FileProvider internals reached by reflection.
 * saveBitmapToPng chooses storage by API level: below 29 it writes an attachment file shared
 * through FileProvider, and from 29 on it writes a MediaStore entry under
 * Downloads/easynotes/images. That entry is found with queryFileUri or created with insertFileUri.
 * readFile either decodes UTF-8 text through readString or decrypts the bytes from readByteArray
 * with the package name as key. Most failures are printed and returned as null, false or an empty
 * string instead of being thrown.
 */
package notes.easy.android.mynotes.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import notes.easy.android.mynotes.App;

import org.apache.commons.lang3.StringUtils;

public class FileUtils {

    private static final String[][] MIME_MAP_TABLE = {

            {".3gp", "video/3gpp", "video"},
            {".3gpp", "video/3gpp", "video"},
            {".aiff", "audio/x-aiff", "other"},
            {".apk", "application/vnd.android.package-archive", "other"},
            {".apk.1", "application/vnd.android.package-archive", "other"},
            {".asf", "video/x-ms-asf", "video"},
            {".au", "audio/basic", "other"},
            {".avi", "video/x-msvideo", "video"},
            {".bin", "application/octet-stream", "other"},
            {".bmp", "image/bmp", "pic"},
            {".c", "text/plain", "other"},
            {".class", "application/octet-stream", "other"},
            {".conf", "text/plain", "other"},
            {".cpp", "text/plain", "other"},
            {".doc", "application/msword", "other"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "other"},
            {".dot", "application/msword", "other"},
            {".dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template", "other"},
            {".exe", "application/octet-stream", "other"},
            {".flv", "video/x-flv", "video"},
            {".gif", "image/gif", "pic"},
            {".psd", "image/psd", "pic"},
            {".raf", "image/x-fuji-raf", "pic"},
            {".nef", "image/x-nikon-nef", "pic"},
            {".kdc", "image/kdc", "pic"},
            {".orf", "image/x-olympus-orf", "pic"},
            {".dng", "image/dng", "pic"},
            {".arw", "image/arw", "pic"},
            {".webp", "image/webp", "pic"},
            {".gtar", "application/x-gtar", "other"},
            {".gz", "application/x-gzip", "other"},
            {".h", "text/plain", "other"},
            {".htm", "text/html", "other"},
            {".html", "text/html", "other"},
            {".mht", "text/html", "other"},
            {".jar", "application/java-archive", "other"},
            {".java", "text/plain", "other"},
            {".jpeg", "image/jpeg", "pic"},
            {".jpg", "image/jpeg", "pic"},
            {".js", "application/x-javascript", "other"},
            {".log", "text/plain", "other"},
            {".m3u", "audio/x-mpegurl", "other"},
            {".m4a", "audio/mp4a-latm", "other"},
            {".m4b", "audio/mp4a-latm", "other"},
            {".m4p", "audio/mp4a-latm", "other"},
            {".m4u", "video/vnd.mpegurl", "video"},
            {".m4v", "video/x-m4v", "video"},
            {".mid", "audio/midi", "other"},
            {".midi", "audio/midi", "other"},
            {".mp1", "audio/mp1", "other"},
            {".ra", "audio/x-realaudio", "other"},
            {".ram", "audio/x-pn-realaudio", "other"},
            {".ape", "audio/ape", "other"},
            {".aac", "audio/aac", "other"},
            {".aif", "audio/aiff", "other"},
            {".cda", "audio/cda", "other"},
            {".flac", "audio/flac", "other"},
            {".mov", "video/quicktime", "video"},
            {".mp2", "audio/x-mpeg", "other"},
            {".mp3", "audio/x-mpeg", "other"},
            {".mp4", "video/mp4", "video"},
            {".webm", "video/webm", "video"},
            {".ts", "video/MP2T", "video"},
            {".rm", "video/rm", "video"},
            {".f4v", "video/f4v", "video"},
            {".3g2", "video/3gpp2", "video"},
            {".navi", "video/navi", "video"},
            {".mkv", "video/mkv", "video"},
            {".mpc", "application/vnd.mpohun.certificate", "other"},
            {".mpe", "video/mpeg", "video"},
            {".mpeg", "video/mpeg", "video"},
            {".mpg", "video/mpeg", "video"},
            {".mpg4", "video/mp4", "video"},
            {".mpga", "audio/mpeg", "other"},
            {".msg", "application/vnd.ms-outlook", "other"},
            {".ogg", "audio/ogg", "other"},
            {".pdf", "application/pdf", "other"},
            {".png", "image/png", "pic"},
            {".pps", "application/vnd.ms-powerpoint", "other"},
            {".ppt", "application/vnd.ms-powerpoint", "other"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "other"},
            {".prop", "text/plain", "other"},
            {".rar", "application/rar", "other"},
            {".rc", "text/plain", "other"},
            {".rmvb", "application/vnd.rn-realmedia-vbr", "video"},
            {".rtf", "application/rtf", "other"},
            {".sh", "text/plain", "other"},
            {".tar", "application/x-tar", "other"},
            {".tif", "image/tiff", "pic"},
            {".tiff", "image/tiff", "pic"},
            {".tgz", "application/x-compressed", "other"},
            {".txt", "text/plain", "other"},
            {".v", "video/*", "video"},
            {".wmv", "video/x-ms-wmv", "video"},
            {".wav", "audio/x-wav", "other"},
            {".wma", "audio/x-ms-wma", "other"},
            {".wps", "application/vnd.ms-works", "other"},
            {".xls", "application/vnd.ms-excel", "other"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "other"},
            {".xml", "text/xml", "other"},
            {".xml", "text/plain", "other"},
            {".z", "application/x-compress", "other"},
            {".zip", "application/zip", "other"},
            {".7z", "application/x-7z-compressed", "other"},
            {".cab", "application/vnd.ms-cab-compressed", "other"},
            {".vob", "video/x-ms-vob", "video"},
            {"", "*/*", "other"},
    };

    /**
     * Usage lines for file commands; FILTERHEADER_TIP and PACKFILTER_TIP show file lists joined
     * with SPLIT_CHAR.
     */
    public static String CRYPT_TIP = "encrypt|decrypt secretKey sourceFile destFile";

    public static String ZIP_TIP = "zip|unzip sourceFile destFile";

    public static String FILTERHEADER_TIP = "filterHeader cmd file1#file2#file3#... destFile";

    public static String PACKFILTER_TIP = "packFilter secretKey headerFile#file2#file3,... destFile";

    public static String UNPACKFILTER_TIP = "unpackFilter secretKey filterFile outDir";

    public static String SPLIT_CHAR = "#";

    /**
     * Accepts null and swallows IOException, so it can sit in finally blocks without replacing the
     * method's own result or exception.
     */
    public static void closeStream(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                //NO NEED EXCEPTION
            }
        }
    }

    /**
     * Directories are emptied child by child through the String overload and only then removed,
     * because delete() does not remove a non-empty directory. If listFiles returns null, the
     * directory itself is left in place. delete() results are ignored.
     */
    public static void deleteFile(File f) {
        if (f != null && f.exists()) {
            if (f.isDirectory()) {
                File[] fs = f.listFiles();
                if (fs != null) {
                    for (File file : fs) {
                        deleteFile(file.getAbsolutePath());
                    }
                    f.delete();
                }
            } else {
                f.delete();
            }
        }
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * Looked up through App.getAppContext() on every call instead of being cached.
     */
    public static File getAppInternalDir() {
        return App.getAppContext().getFilesDir();
    }

    /**
     * Resolves a FileProvider content uri to a file path through the provider's internal path strategy.
     */
    private static String getFPUriToPath(Context mContext, Uri uri) {
        // Scans the providers of every installed package for one whose authority matches the uri.
        // Only when that provider's class is FileProvider are its private getPathStrategy and
        // getFileForUri invoked reflectively. A match on authority always ends the inner loop at
        // the break, whatever the class, and the outer loop then moves on to the next package. Any
        // failure, including a null authority, ends in the empty string.
        try {
            List<PackageInfo> packs = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            String integrityToken = FileProvider.class.getName();
            for (PackageInfo pack : packs) {
                ProviderInfo[] providers = pack.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (uri.getAuthority().equals(provider.authority)) {
                            if (provider.name.equalsIgnoreCase(integrityToken)) {
                                try {
                                    // getPathStrategy is static, hence the null receiver passed to
                                    // invoke; setAccessible lifts the private access check.
                                    Method method = FileProvider.class.getDeclaredMethod(
                                            "getPathStrategy", Context.class, String.class);
                                    method.setAccessible(true);
                                    Object strategy = method.invoke(null, mContext, uri.getAuthority());
                                    if (strategy != null) {
                                        String methodName = "getFileForUri";

                                        // PathStrategy is a nested type of FileProvider, so it is
                                        // loaded by its binary name with a $ separator.
                                        Class PathStrategy = Class.forName(FileProvider.class.getName() + "$PathStrategy");
                                        Method extractPathMethod = PathStrategy.getDeclaredMethod(methodName, Uri.class);
                                        extractPathMethod.setAccessible(true);

                                        Object result = extractPathMethod.invoke(strategy, uri);
                                        if (result instanceof File) {
                                            return ((File) result).getAbsolutePath();
                                        }
                                    }
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The empty string, not null, marks failure, and getRealFilePath passes it through
        // unchanged.
        return "";
    }

    /**
     * Builds a MediaStore relative path of the form Download/easynotes/images, with no trailing
     * separator; it is used as both the insert value and the query key.
     */
    public static String getImageRelativeDirPath() {
        String path = Environment.DIRECTORY_DOWNLOADS;
        return path.concat(File.separator).concat("easynotes").concat(File.separator).concat("images");
    }

    /**
     * A null uri gives null. A missing or file scheme yields uri.getPath(), and a content scheme
     * asks the resolver for the _data column of the first row.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        } else {
            String data = null;
            String scheme = uri.getScheme();
            if (scheme == null) {
                data = uri.getPath();
            } else if ("file".equals(scheme)) {
                data = uri.getPath();
            } else if ("content".equals(scheme)) {
                // query can return null, and a provider without _data gives index -1; both leave
                // data null, so the FileProvider fallback runs.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("_data");
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }

                    cursor.close();
                }
            }

            // Only a null or empty result falls through to getFPUriToPath, so an unknown scheme
            // also lands there and can come back as an empty string.
            return !TextUtils.isEmpty(data) ? data : getFPUriToPath(context, uri);
        }
    }

    /**
     * Creates a MediaStore Files row from raw column names for display name, relative path and
     * MIME type. relative_path exists from API 29, which is the only branch where saveBitmapToPng
     * calls this. ContentResolver.insert may return null.
     */
    public static Uri insertFileUri(Context context, String fileName, String relativeDir, String fileType) {
        ContentValues values = new ContentValues();
        values.put("_display_name", fileName);
        values.put("relative_path", relativeDir);
        values.put("mime_type", fileType);
        return context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    public static Uri queryFileUri(Context context, String fileName, String relativeDir, String fileType) {
        Cursor cursor = null;
        String where = "_display_name=? AND relative_path=? AND mime_type=?";
        String[] selectionArgs = new String[]{fileName, relativeDir, fileType};

        try {
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "relative_path"}, where, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                relativeDir = cursor.getString(cursor.getColumnIndex("relative_path"));
                if (!StringUtils.isEmpty(id)) {
                    return Uri.parse("content://media/external/file/" + id);
                }
            }
        } catch (Exception e) {
        } finally {
            // A null cursor makes close throw, and the empty catch absorbs it; query errors also
            // end in null.
            try {
                cursor.close();
            } catch (Exception e) {
            }

        }

        return null;
    }

    /**
     * Drains the stream in 1 KB chunks; for example, a 2500-byte stream is read as 1024, 1024 and
     * 452 bytes before -1 ends the loop. The input stream is not closed here, so the caller owns
     * it. Returns null on IOException.
     */
    public static byte[] readByteArray(InputStream is) {
        ByteArrayOutputStream bos = null;

        byte[] str;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            while (true) {
                int b;
                if ((b = is.read(buffer, 0, buffer.length)) == -1) {
                    bos.flush();
                    str = bos.toByteArray();
                    bos.close();
                    break;
                }

                bos.write(buffer, 0, b);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeStream(bos);
        }

        return str;
    }

    /**
     * A missing file, or any exception including one from decryption, yields null.
     * try-with-resources closes the stream on every path.
     */
    public static String readFile(File f, boolean encryped) {
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                String content;
                if (encryped) {
                    // For encrypted files the key is the package name, and the decrypted bytes are
                    // read as UTF-8.
                    String key = App.getAppContext().getPackageName();
                    byte[] data = readByteArray(fis);
                    byte[] result = AESHelper.decrypt(key, data);
                    content = new String(result, StandardCharsets.UTF_8);
                    return content;
                }

                content = readString(fis);
                return content;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Decodes as UTF-8 whatever the platform default, in 1024-char chunks until -1. The reader is
     * not closed, which leaves the stream to the caller. IO errors propagate.
     */
    public static String readString(InputStream is) throws IOException {
        InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
        char[] inputBuffer = new char[1024];
        StringBuilder sb = new StringBuilder();

        while (true) {
            int charRead;
            if ((charRead = isr.read(inputBuffer, 0, inputBuffer.length)) == -1) {
                return sb.toString();
            }

            sb.append(inputBuffer, 0, charRead);
        }
    }

    /**
     * Returns a shareable Uri for the written PNG, or null on any failure.
     */
    public static Uri saveBitmapToPng(Context context, Bitmap bitmap, String fileName) {
        OutputStream outputStream = null;
        Uri uri = null;
        Object fileUri = null;


        Uri result;
        try {
            String relativeDir;
            // Below API 29, fileName is not used and the PNG goes to a new attachment file from
            // StorageHelper. From 29 on it goes through MediaStore, and an entry with the same
            // name and folder is written into again instead of a second one being added.
            if (Build.VERSION.SDK_INT < 29) {
                File file1 = StorageHelper.createNewAttachmentFile(App.app, ".png");
                outputStream = new FileOutputStream(file1);
                fileUri = file1;
            } else {
                relativeDir = getImageRelativeDirPath();
                uri = queryFileUri(context, fileName, relativeDir, "image/png");
                if (uri == null) {
                    uri = insertFileUri(context, fileName, relativeDir, "image/png");
                }

                if (uri != null) {
                    outputStream = context.getContentResolver().openOutputStream(uri);
                    // Leaving fileUri null on the MediaStore branch makes the content uri itself
                    // the result further down.
                    fileUri = null;
                } else {
                    return null;
                }
            }

            if (outputStream != null) {
                // Quality 100 is ignored for lossless PNG. A null stream skips writing, but a uri
                // is still returned.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }

            if (fileUri != null) {
                // Legacy files are exposed with the authority <package>.authority; if no
                // FileProvider declares that authority, getUriForFile throws and the method
                // returns null.
                relativeDir = App.app.getPackageName() + ".authority";
                result = FileProvider.getUriForFile(App.app, relativeDir, (File) fileUri);
            } else {
                result = uri;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            closeStream(outputStream);
        }

        return result;
    }

    /**
     * FileWriter replaces any existing content and uses the platform default charset. Returns true
     * after the flush and false after any exception, for example a missing parent directory in
     * createNewFile. The writer is closed in finally either way.
     */
    public static boolean saveJsonToFile(String content, File f) {
        FileWriter fw = null;

        boolean saved;
        try {
            if (!f.exists()) {
                f.createNewFile();
            }

            fw = new FileWriter(f);
            fw.write(content);
            fw.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        } finally {
            closeStream(fw);
        }

        return saved;
    }
}
