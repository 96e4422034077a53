package notes.easy.android.mynotes.edit.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the picture at a uri. With {@code inJustDecodeBounds} set, only the options' size fields
 * are filled and null comes back.
 */
public abstract class PhotoDecoder {

    protected final Uri uri;

    protected PhotoDecoder(Uri uri) {
        this.uri = uri;
    }

    /** The picture's bytes; the caller closes the stream. */
    protected abstract InputStream open() throws IOException;

    /** The decoded picture, or null when it can't be read. */
    public Bitmap decode(BitmapFactory.Options options) {
        try (InputStream in = open()) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
