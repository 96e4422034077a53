/*
 * Supplies PhotoDecoder's input stream for a file: uri by opening the file found at the uri's
 * path.
 */
package notes.easy.android.mynotes.edit.core.file;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a {@code file:} uri. */
public class PhotoFileDecoder extends PhotoDecoder {

    public PhotoFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    protected InputStream open() throws IOException {
        return new FileInputStream(uri.getPath());
    }
}
