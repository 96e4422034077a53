/*
 * Builds a Google Drive client that can reach only this app's hidden app-data folder, and runs
 * single blocking Drive requests with it. The client is built lazily as one shared instance, using
 * the Google account that is signed in at that moment. clear() drops the shared instance, so the
 * next getInstance() builds a fresh client for whatever account is signed in then. Each method
 * sends one request and throws any failure to the caller. Uploads go into "appDataFolder", and
 * queries search only that space.
 */
package notes.easy.android.mynotes.backup;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notes.easy.android.mynotes.App;

public class DriveServiceHelper {
    private final Drive mDriveService;
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built helper.
     */
    private static volatile DriveServiceHelper sInstance;

    private DriveServiceHelper() {
        // Get drive service
        Context context = App.getAppContext();
        GoogleSignInAccount account = LoginHelper.getGoogleSignInAccount(context);

        // The drive.appdata scope limits the credential to the app-data folder, which matches the
        // parent and space used below.
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        context, Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
        credential.setSelectedAccount(account.getAccount());

        mDriveService =
                new Drive.Builder(
                        AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                        .setApplicationName(context.getPackageName())
                        // Google's Drive unless a local replacement is named (stubs/: tests, start).
                        .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                        .build();
    }

    public static void clear(){
        // Not synchronized: a thread that already holds the old instance keeps using it, while
        // later getInstance calls build a new one.
        sInstance = null;
    }

    public static DriveServiceHelper getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (sInstance == null) {
            synchronized (DriveServiceHelper.class) {
                if (sInstance == null) {
                    sInstance = new DriveServiceHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call uploads the whole local file as a new Drive file named after it, so uploading one
     * name twice leaves two remote files. Only the listed fields are filled in the returned
     * metadata.
     */
    public File createFile(java.io.File localFile, String type) throws Exception {
        File remoteFile = new File();
        remoteFile.setName(localFile.getName());
        remoteFile.setParents(Collections.singletonList("appDataFolder"));
        FileContent mediaContent = new FileContent(type, localFile);
        return mDriveService
                .files()
                .create(remoteFile, mediaContent)
                .setFields("id, name, createdTime, parents")
                .execute();
    }

    public void deleteFile(String fileId) throws Exception {
        mDriveService.files().delete(fileId).execute();
    }

    /**
     * Overwrites targetFile and copies the media in 4096-byte chunks. Both streams are closed even
     * when the copy throws, but bytes already written stay in the file.
     */
    public void downloadFile(String fileId, java.io.File targetFile)
            throws Exception {

        try (InputStream is = mDriveService.files().get(fileId).executeMediaAsInputStream();
             FileOutputStream fos = new FileOutputStream(targetFile)) {

            byte[] bytes = new byte[4096];
            int read;
            while ((read = is.read(bytes, 0, bytes.length)) != -1) {
                fos.write(bytes, 0, read);
            }
            fos.flush();
        }
    }

    /**
     * The caller owns the returned stream and must close it.
     */
    public InputStream openInputStream(String fileId)
            throws Exception {
        return mDriveService.files().get(fileId).executeMediaAsInputStream();
    }

    /**
     * Matches by substring, so a name can return several files, including older copies. Any
     * failure, auth and network included, is thrown to the caller.
     */
    public List<File> queryFiles(String fileName) throws Exception {
        // For example, o'brien becomes o\'brien. A null name is concatenated as the text null, so
        // the query searches for that word.
        List<File> fileList;
        // Escape backslashes and quotes so the name can't break out of the query string
        String escapedName = fileName == null ? null : fileName.replace("\\", "\\\\").replace("'", "\\'");
        try {
            FileList files =
                    mDriveService
                            .files()
                            .list()
                            .setFields("files(id, name, parents, createdTime, modifiedTime)")
                            .setSpaces("appDataFolder")
                            .setQ("name contains '" + escapedName + "'")
                            .execute();
            fileList = files.getFiles();
        } catch (Exception e) {
            throw e;
        }
        return fileList;
    }

    /**
     * Passing null metadata replaces only the content, so the file keeps its name, id and parents.
     */
    public File updateFile(
            String fileId, java.io.File localFile, String type) throws Exception {

        FileContent mediaContent = new FileContent(type, localFile);
        return mDriveService
                .files()
                .update(fileId, null, mediaContent)
                .setFields("id, name, createdTime, parents")
                .execute();
    }
}
