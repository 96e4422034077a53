package notes.easy.android.mynotes.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.models.Attachment;

public class FileProviderHelper {
    /**
     * Builds a FileProvider content URI for the given file.
     *
     * @return the content URI, or null if it could not be created
     */
    public static Uri getFileProvider(File file) {
        Uri fileUri = null;
        try {
            // The authority must equal the app's declared FileProvider authority, package name
            // plus ".authority", or getUriForFile throws and null is returned.
            fileUri = FileProvider.getUriForFile(App.getAppContext(),
                    App.getAppContext().getPackageName() + ".authority", file);
        } catch (Exception exception) {
            // Falls back to null
        }
        return fileUri;
    }

    /**
     * Returns a FileProvider URI if the attachment's file exists locally,
     * otherwise the attachment's own URI.
     */
    public static Uri getShareableUri(Attachment attachment) {

        // Existing local files get a FileProvider URI, which may be null; otherwise the stored URI
        // is returned unchanged.
        File file = new File(attachment.getUri().getPath());
        if (file.exists()){
            return getFileProvider(file);
        } else {
            return attachment.getUri();
        }
    }
}
