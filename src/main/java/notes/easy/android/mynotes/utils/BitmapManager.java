package notes.easy.android.mynotes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import notes.easy.android.mynotes.App;

/**
 * Decodes the app's pictures (emoji and stickers in the assets' "material" folder, downloaded font
 * previews) and keeps them in a memory cache, by asset path or file path.
 */
public class BitmapManager {
    private static BitmapManager sInstance;

    private final LruCache<String, Bitmap> mCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static synchronized BitmapManager getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapManager();
        }
        return sInstance;
    }

    /** The cached picture of this key, or null. */
    public Bitmap getImage(String key) {
        return key == null ? null : mCache.get(key);
    }

    /** The asset picture at {@code path}, no larger than the screen needs, cached by its path. */
    public Bitmap decodeAssetFileFitScreen(Context context, String path) {
        return decodeAssetFile(context, path, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    /** The picture in {@code file}, cached by its path; null when there is none (yet). */
    public Bitmap getDataBitmap(Context context, File file) {
        Bitmap bitmap = getImage(file.getAbsolutePath());
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
            if (bitmap != null) {
                mCache.put(file.getAbsolutePath(), bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Shows the emoji or sticker called {@code iconName} in the view: a drawable of that name, else
     * its picture in the "material" assets (.webp or .png), decoded to at least
     * {@code width} x {@code height} (null: the screen). {@code placeholder} (may be null) is shown
     * when there is no such picture.
     */
    public void setPicToImageView(Context context, String iconName, Integer width, Integer height,
                                  ImageView imageView, Drawable placeholder) {
        Object icon = App.sIconMap.get(iconName);
        if (icon instanceof Drawable) {
            imageView.setImageDrawable((Drawable) icon);
            return;
        }
        if (icon instanceof Bitmap && !((Bitmap) icon).isRecycled()) {
            imageView.setImageBitmap((Bitmap) icon);
            return;
        }
        int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (resId != 0) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
            return;
        }
        int w = width == null ? ScreenUtils.getScreenWidth() : width;
        int h = height == null ? ScreenUtils.getScreenHeight() : height;
        Bitmap bitmap = null;
        for (String type : new String[]{".webp", ".png"}) {
            if (AssetCache.getInstance().existsInMaterial(iconName + type)) {
                bitmap = decodeAssetFile(context, "material" + File.separator + iconName + type, w, h);
                break;
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(placeholder);
        }
    }

    private Bitmap decodeAssetFile(Context context, String path, int width, int height) {
        Bitmap bitmap = getImage(path);
        boolean cached = bitmap != null && !bitmap.isRecycled();
        if (cached && bitmap.getWidth() >= width && bitmap.getHeight() >= height) {
            return bitmap;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getAssets().open(path)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = BitmapUtil.sampleSize(options.outWidth, options.outHeight, width, height);
            if (cached && bitmap.getWidth() >= options.outWidth / Math.max(1, options.inSampleSize)) {
                return bitmap;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null) {
            mCache.put(path, bitmap);
        }
        return bitmap;
    }
}
