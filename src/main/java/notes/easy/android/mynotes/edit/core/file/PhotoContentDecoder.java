package notes.easy.android.mynotes.edit.core.file;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import notes.easy.android.mynotes.App;

/** Reads any other uri (e.g. {@code content:}) through the app's content resolver. */
public class PhotoContentDecoder extends PhotoDecoder {

    public PhotoContentDecoder(Uri uri) {
        super(uri);
    }

    @Override
    protected InputStream open() throws FileNotFoundException {
        return App.getAppContext().getContentResolver().openInputStream(uri);
    }
}
