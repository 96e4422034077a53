package notes.easy.android.mynotes.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.models.Attachment;

/**
 * Bitmap helpers: decoding pictures at a size the screen needs, turning them, scaling, tinting and
 * tiling them, and the background painters of the long picture a note is shared as.
 */
public class BitmapUtil {

    /** How far the picture at {@code path} is turned, by its EXIF orientation: 0, 90, 180 or 270. */
    public static int getBitmapDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by {@code degree}; null stays null. */
    public static Bitmap rotationImageView(int degree, Bitmap bitmap) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture at {@code uri}, decoded no larger than the screen needs; null if it isn't one. */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int screen = Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        options.inSampleSize = sampleSize(Math.max(options.outWidth, options.outHeight), 0, screen, 0);
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    /** [width, height] of the picture at {@code uri} as shown (turned by its EXIF); empty if unknown. */
    public static List<Integer> getBitmapWH(Context context, Uri uri) {
        List<Integer> size = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            decode(context, uri, options);
        } catch (IOException e) {
            return size;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return size;
        }
        boolean turned = getBitmapDegree(FileUtils.getRealFilePath(context, uri)) % 180 != 0;
        size.add(turned ? options.outHeight : options.outWidth);
        size.add(turned ? options.outWidth : options.outHeight);
        return size;
    }

    /** What a note card shows for the attachment: the picture or video itself; null for other files. */
    public static Uri getThumbnailUri(Context context, Attachment attachment) {
        String mime = attachment == null ? null : attachment.getMime_type();
        if (mime != null && (mime.startsWith("image/") || mime.startsWith("video/"))) {
            return attachment.getUri();
        }
        return null;
    }

    /** The bitmap scaled by {@code scaleWidth} and {@code scaleHeight}; null when nothing would be left. */
    public static Bitmap big(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        if (bitmap == null || (int) (bitmap.getWidth() * scaleWidth) <= 0 || (int) (bitmap.getHeight() * scaleHeight) <= 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        return big(bitmap, scale, scale);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        return big(bitmap, scaleWidth, scaleHeight);
    }

    /** The bitmap at {@code width} x {@code height} pixels; a height of 0 keeps its proportions. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0) {
            return null;
        }
        int h = height > 0 ? height : Math.round(bitmap.getHeight() * width / (float) bitmap.getWidth());
        return h <= 0 ? null : Bitmap.createScaledBitmap(bitmap, width, h, true);
    }

    /** The drawable resource as a bitmap, at least {@code reqWidth} wide if it is bigger (0: full size). */
    public static Bitmap decodeResource(Context context, int resId, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = reqWidth > 0 ? sampleSize(options.outWidth, options.outHeight, reqWidth, 0) : 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /** The drawable resource as a bitmap no larger than the screen needs. */
    public static Bitmap decodeResourceFitScreen(Context context, int resId) {
        return decodeResource(context, resId, ScreenUtils.getScreenWidth());
    }

    /** A copy of the bitmap painted in {@code color} wherever it isn't transparent. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }

    /** The drawable as a bitmap at its own size (the bitmap itself for a bitmap drawable). */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return graDrawableToBitamp(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** The drawable (a gradient or shape, say) drawn into a bitmap of the given size. */
    public static Bitmap graDrawableToBitamp(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** A background that repeats the bitmap across and down. */
    public static Drawable setBackgroundBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(App.app.getResources(), bitmap);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    /** The picture in the app's assets at {@code path}; null when there is none. */
    public static Bitmap getAssertDrawable(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream in = App.app.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** {@code horizontal} x {@code vertical} copies of the tile side by side; null for none. */
    public static Bitmap drawMultiHorizontalVertical(Bitmap tile, int horizontal, int vertical) {
        if (tile == null || horizontal <= 0 || vertical <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(tile.getWidth() * horizontal, tile.getHeight() * vertical, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int y = 0; y < vertical; y++) {
            for (int x = 0; x < horizontal; x++) {
                canvas.drawBitmap(tile, x * tile.getWidth(), y * tile.getHeight(), null);
            }
        }
        return bitmap;
    }

    /** The bitmaps one below the other, left-aligned; null for none. */
    public static Bitmap drawMultiV(List<Bitmap> bitmaps) {
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
        }
        return merged;
    }

    // The painters below fill the long picture's background, which is width x height pixels.

    /** The gradient of a gradient background (type 1), top to bottom. */
    public static void drawGradientBitmap(Canvas canvas, Bitmap bitmap, Paint paint, String stickyColor) {
        List<Integer> stops = ColorBgUtils.Companion.getGridentColors(ColorBgUtils.Companion.getStringColorModel(stickyColor, 1));
        int[] colors = new int[stops.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = stops.get(i);
        }
        paint.setShader(new LinearGradient(0, 0, 0, bitmap.getHeight(), colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        paint.setShader(null);
    }

    /**
     * The one landscape background that is a gradient picture ("landscape_bg_03"): its gradient,
     * the one the notes list shows it with, over the whole picture, since its picture can't be
     * repeated without seams.
     */
    public static void drawStrictGradientBitmap(Canvas canvas, Bitmap bitmap, Paint paint) {
        Drawable gradient = FileHelper.getDrawableResource(App.app, ColorBgUtils.Companion.getGridBgHomeString("landscape_bg_03", 7));
        if (gradient == null) {
            drawGradientBitmap(canvas, bitmap, paint, "");
            return;
        }
        gradient.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        gradient.draw(canvas);
    }

    /** The grid picture {@code gridImg} repeated over the whole picture at its own size. */
    public static void drawGridBitmap(Canvas canvas, int height, int width, String gridImg, Activity activity) {
        Drawable drawable = FileHelper.getDrawableResource(activity, gridImg);
        if (drawable != null) {
            fillWithTile(canvas, drawableToBitamp(drawable), 0, width, height);
        }
    }

    /**
     * The pattern picture {@code stickyColor} repeated over the whole picture, scaled so that whole
     * tiles span the text column ({@code staticWidth} wide, centred) and line up with it.
     */
    public static void drawHVScaleBitmap(Canvas canvas, int height, int width, int staticWidth, Activity activity,
                                         String stickyColor) {
        Drawable drawable = FileHelper.getDrawableResource(activity, stickyColor);
        if (drawable == null) {
            return;
        }
        Bitmap tile = drawableToBitamp(drawable);
        int count = Math.max(1, Math.round(staticWidth / (float) tile.getWidth()));
        Bitmap scaled = scaleBitmap(tile, staticWidth / (float) (count * tile.getWidth()));
        if (scaled != null) {
            fillWithTile(canvas, scaled, (width - staticWidth) / 2f, width, height);
        }
    }

    /** The rounded panel {@code colorImgInside} the text sits on, inside the margins and above the logo. */
    public static void drawMiddleRoundBitmap(Canvas canvas, int height, int width, String colorImgInside, Activity activity) {
        Drawable panel = FileHelper.getDrawableResource(activity, colorImgInside);
        if (panel == null) {
            return;
        }
        int margin = ScreenUtils.dpToPx(12);
        panel.setBounds(margin, margin, width - margin, height - ScreenUtils.dpToPx(100));
        panel.draw(canvas);
    }

    /** The picture at the full width, repeated downwards to the bottom. */
    public static void drawVerticalMergeBitmap(Drawable drawable, Canvas canvas, int height, int width) {
        if (drawable == null) {
            return;
        }
        Bitmap picture = drawableToBitamp(drawable);
        float scale = width / (float) picture.getWidth();
        Bitmap scaled = big(picture, scale, scale);
        if (scaled == null) {
            return;
        }
        for (int top = 0; top < height; top += scaled.getHeight()) {
            canvas.drawBitmap(scaled, 0, top, null);
        }
    }

    /** The sky picture stretched over the whole picture; the background picture when there is no sky. */
    public static void drawScaleBitmap(Canvas canvas, Drawable background, Drawable sky, int height, int width) {
        Drawable drawable = sky != null ? sky : background;
        if (drawable != null) {
            canvas.drawBitmap(drawableToBitamp(drawable), null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    /** The picture at the full width, at the bottom. */
    public static void drawBottomBitmapMatch(Canvas canvas, Drawable drawable, int height, int width) {
        if (drawable == null) {
            return;
        }
        Bitmap picture = drawableToBitamp(drawable);
        int scaledHeight = Math.round(picture.getHeight() * width / (float) picture.getWidth());
        canvas.drawBitmap(picture, null, new Rect(0, height - scaledHeight, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /** The picture at its own size, in the bottom right corner. */
    public static void drawBottomBitmapRight(Canvas canvas, Drawable drawable, int height, int width) {
        if (drawable == null) {
            return;
        }
        Bitmap picture = drawableToBitamp(drawable);
        canvas.drawBitmap(picture, width - picture.getWidth(), height - picture.getHeight(), null);
    }

    private static void fillWithTile(Canvas canvas, Bitmap tile, float offsetX, int width, int height) {
        BitmapShader shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix matrix = new Matrix();
        matrix.setTranslate(offsetX, 0);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        canvas.drawRect(0, 0, width, height, paint);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The power of two to shrink a picture by so it stays at least {@code reqWidth} x
     * {@code reqHeight} (a 0 leaves that side free).
     */
    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while ((reqWidth <= 0 || width / (sample * 2) >= reqWidth) && (reqHeight <= 0 || height / (sample * 2) >= reqHeight)
                && (reqWidth > 0 || reqHeight > 0)) {
            sample *= 2;
        }
        return sample;
    }
}
