package notes.easy.android.mynotes.factory;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * The media store table of a media document type ("image", "video" or "audio").
 */
public class MediaStoreFactory {

    public Uri createURI(String type) {
        if ("image".equals(type)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Files.getContentUri("external");
    }
}
