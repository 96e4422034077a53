/*
 * Copies a backup file into the public Downloads/easynotes/backup folder and records where it
 * landed in LOCAL_BACKUP_PATH, and resolves content, document and file URIs to display names and
 * filesystem paths. On Android Q and later the copy goes through a new MediaStore Downloads entry,
 * whose path is then found through getPath and getDataColumn. Older versions write a timestamped
 * zip straight into the folder from getBackupDir. The remaining helpers look up color and drawable
 * resources by name, and closeQuietly ends every stream opened by the copy.
 */
package notes.easy.android.mynotes.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.factory.MediaStoreFactory;
import notes.easy.android.mynotes.helpers.MyLog;

public class FileHelper {

    /**
     * Written by copyFileToPath; on Q and later it comes from getPath, so it can be null when the
     * provider has no DATA value for the new entry.
     */
    public static String LOCAL_BACKUP_PATH = "";

    public static boolean copyFileToPath(File file){
        // The Q branch inserts a Downloads row with a relative path, and the entry keeps the
        // source file's own name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS+"/easynotes/backup");
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            Uri filePathUri = App.app.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            // A null insert means no entry was created; that and a failed copy report false.
            if (filePathUri == null) {
                return false;
            }
            InputStream fis = null;
            OutputStream fileOutputStream = null;
            try {
                fis = new FileInputStream(file.getAbsolutePath());
                fileOutputStream = App.app.getContentResolver().openOutputStream(filePathUri);
                if (fileOutputStream != null) {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = fis.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                    fileOutputStream.close();
                }
                // getPath sees a plain content URI here and queries its DATA column for a
                // filesystem path.
                LOCAL_BACKUP_PATH = getPath(App.app,filePathUri);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            } finally {
                closeQuietly(fis);
                closeQuietly(fileOutputStream);
            }
            return true;
        }else {
            // The pattern gives a 12-digit minute stamp, so two backups in the same minute get the
            // same name, and FileOutputStream then truncates and rewrites the earlier file.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String strDate = sdf.format(c.getTime());
            // getBackupDir also creates the folder when it is missing.
            String backupPath = getBackupDir();
            File toFile1 = new File(backupPath, "backup_" + strDate + ".zip");
            InputStream in = null;
            OutputStream os= null;
            try {
                in = new FileInputStream(file.getAbsolutePath());
                os= new FileOutputStream(toFile1.getAbsolutePath());
                byte[] b = new byte[1024];
                int num;
                while ((num = in.read(b)) != -1) {
                    os.write(b, 0, num);
                }
                // Set only after every byte is copied; any exception skips this and falls through
                // to return false.
                LOCAL_BACKUP_PATH = toFile1.getAbsolutePath();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
                closeQuietly(os);
            }
        }
        // Reached only when the pre-Q copy throws.
        return false;
    }

    /**
     * A failed mkdirs is only logged; the path is still returned, so a later write into it is what
     * fails.
     */
    public static String getBackupDir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/easynotes/backup";
        // Create the backup folder if it does not exist:
        File directory = new File(dir);

        // If no folders were created, inform in Logcat:
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e("FileHelper", "could not create dir:" + dir);

        }
        return dir;
    }

    /**
     * Returns a resolved color value, not a resource id, for names starting with "color"; null
     * names, other prefixes and unknown names all give 0.
     */
    public static int getColorResource(Context context, String colorName) {
        int id = 0;

        if (colorName != null) {
            Resources res = context.getResources();

            if (colorName.startsWith("color")) {
                id = res.getIdentifier(colorName, "color", context.getPackageName());

                if (id != 0) {
                    id = res.getColor(id);
                }
            }
        }

        return id;
    }

    /**
     * Reads the DATA column of the first row; a null cursor, no rows or any exception, such as a
     * missing column, gives null. The try-with-resources closes the cursor in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String result = null;
        String[] projection = {MediaStore.MediaColumns.DATA};

        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                result = cursor.getString(columnIndex);
            }
        }catch(Exception e){
            MyLog.e("Error retrieving uri path", e);
        }

        return result;
    }

    /**
     * Names starting with "#" are skipped, so they return null like empty or unknown names.
     */
    public static Drawable getDrawableResource(Context context, String drawableName) {
        Drawable res = null;

        if (!TextUtils.isEmpty(drawableName)) {
            Resources resources = context.getResources();

            if (!drawableName.startsWith("#")) {
                int id = resources.getIdentifier(drawableName, "drawable", context.getPackageName());

                if (id != 0) {
                    res = resources.getDrawable(id);
                }
            }
        }

        return res;
    }

    /**
     * getIdentifier returns 0 for an unknown name, and exceptions are mapped to 0 as well.
     */
    public static int getDrawableResourceId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            Log.e("TAG", "e: " + Log.getStackTraceString(e));
            return 0;
        }
    }

    /**
     * The result keeps the dot and uses the last one: "notes.tar.gz" gives ".gz", while "README"
     * gives "".
     */
    public static String getFileExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }

        int dot = filename.lastIndexOf('.');

        return dot != -1 ? filename.substring(dot) : "";
    }

    /**
     * Given a URI, returns the file name.
     * @param uri The content URI to get the file name.
     * @return The file name if found, or an empty String if the resolver doesn't return the name
     */
    public static String getFileName(Uri uri) {
        String result = "";
        // Only content URIs are queried; file and other schemes return "".
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            ContentResolver cr = App.app.getContentResolver();
            Cursor metaCursor = cr.query(uri, null, null, null, null, null);
            if (metaCursor != null) {
                try {
                    if (metaCursor.moveToFirst()) {
                        result = metaCursor.getString(metaCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    metaCursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Unlike getFileName, this falls back to the last path segment when the query returns no
     * cursor, and returns null when access is denied with a SecurityException.
     */
    public static String getNameFromUri(Context context, Uri contentUri) {
        Cursor returnCursor = null;
        try {
            returnCursor = context.getContentResolver()
                    .query(contentUri, new String[]{OpenableColumns.DISPLAY_NAME}, null,
                            null, null);
            String name = "";
            if (returnCursor != null) {
                try {
                    if (returnCursor.moveToFirst()) {
                        name = returnCursor.getString(0);
                    }
                } catch (Exception e) {
                    // A read error is logged, and the name stays "".
                    MyLog.e("Error managing diskk cache", e);
                }
            } else {
                name = contentUri.getLastPathSegment();
            }

            return name;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }

        }
    }

    /**
     * Tries document URIs by their authority first, then plain content URIs through the DATA
     * column, then file URIs; any other scheme, or an unmatched document authority, gives null.
     */
    public static String getPath(Context context, Uri uri) {
        String result = null;

        if (uri == null) {
            return null;
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // An id such as "primary:Download/a.txt" splits into "primary" and
                // "Download/a.txt", giving the external storage root plus "/Download/a.txt"; other
                // volumes give null.
                String[] docId = DocumentsContract.getDocumentId(uri).split(":");

                if ("primary".equalsIgnoreCase(docId[0])) {
                    result = Environment.getExternalStorageDirectory() + "/" + docId[1];
                }
            } else if (isDownloadsDocument(uri)) {
                try {
                    long id = Long.parseLong(DocumentsContract.getDocumentId(uri));
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);

                    result = FileHelper.getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    MyLog.e("Error parsing download id", e);
                }
            } else if (isMediaDocument(uri)) {
                // An id such as "image:57" picks the collection URI from its type through
                // MediaStoreFactory and matches the row with _id=57.
                String[] docId = DocumentsContract.getDocumentId(uri).split(":");
                String type = docId[0];

                result = FileHelper.getDataColumn(context, new MediaStoreFactory().createURI(type), "_id=?", new String[]{docId[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            result = FileHelper.getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            result = uri.getPath();
        }

        return result;
    }

    /**
     * Close errors are printed and swallowed, so a finally block can go on to close its second
     * stream.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These authority checks compare exactly, and a URI with no authority gives false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
