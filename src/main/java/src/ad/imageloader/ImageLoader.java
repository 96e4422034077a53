package src.ad.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Fetches ad images into Glide's cache ahead of showing them. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void doPreLoad(Context context, String url) {
        Glide.with(context).load(url).preload();
    }
}
