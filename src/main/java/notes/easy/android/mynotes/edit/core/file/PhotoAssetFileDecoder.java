package notes.easy.android.mynotes.edit.core.file;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Reads an {@code asset:} uri (its path names the file in the app's assets). */
public class PhotoAssetFileDecoder extends PhotoDecoder {

    private final Context context;

    public PhotoAssetFileDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    protected InputStream open() throws IOException {
        String path = uri.getPath();
        return context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
    }
}
