/*
 * Draws a named icon inline in text in place of the spanned characters. setIconName resolves the
 * icon once into a Drawable or a Bitmap, looking first in the shared App.sIconMap, then in
 * drawable resources, then in BitmapManager's cache, then in assets, and stores new finds back in
 * the map. getSize sets the square icon size from the font's line height, capped at 96 pixels, and
 * reserves 2dp more. draw centres the icon vertically within that height and relies on getSize
 * having run first.
 */
package notes.easy.android.mynotes.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import java.io.File;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.utils.AssetCache;
import notes.easy.android.mynotes.utils.BitmapManager;
import notes.easy.android.mynotes.utils.ScreenUtils;

public class EmojiSpan extends DynamicDrawableSpan {

    private Drawable drawable;
    private String replaceStr;
    private Bitmap bitmap;
    private String iconName;
    private Rect bmpRect = new Rect();
    private Rect viewRect = new Rect();
    Paint mBmpPaint = new Paint();
    private Context mContext;
    private int mDp2;
    /**
     * Icon side in pixels, set by getSize and read by draw.
     */
    private int mSize;


    public EmojiSpan() {
        super(2); // ALIGN_CENTER
        mContext = App.app;
        mDp2 = ScreenUtils.dpToPx(2);
        mBmpPaint.setFilterBitmap(true);
        mBmpPaint.setAntiAlias(true);
    }

    public void setIconName(String name) {
        this.iconName = name;
        loadIcon();
    }

    /**
     * A drawable resource that is found is cached in the map as well, and at each image stage webp
     * is tried before png.
     */
    private void loadIcon() {
        if (TextUtils.isEmpty(iconName)) {
            return;
        }
        // A recycled bitmap in the map is ignored, and the lookup goes on.
        Object icon = App.sIconMap.get(iconName);
        if (icon instanceof Drawable) {
            this.drawable = (Drawable) icon;
            return;
        } else if (icon instanceof Bitmap) {
            Bitmap temp = (Bitmap) icon;
            if (!temp.isRecycled()) {
                this.bitmap = temp;
                return;
            }
        }
        // 内置表情
        int reShowIconId = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
        if (reShowIconId != 0) {
            drawable = ContextCompat.getDrawable(mContext, reShowIconId);
            if (drawable != null) {
                App.sIconMap.put(iconName, drawable);
                return;
            }
        }
        // 再加载内存缓存图片
        Bitmap temp = BitmapManager.getInstance().getImage("material" + File.separator + iconName + ".webp");
        if (temp != null && !temp.isRecycled()) {
            this.bitmap = temp;
            App.sIconMap.put(iconName, bitmap);
        }
        if (bitmap == null) {
            temp = BitmapManager.getInstance().getImage("material" + File.separator + iconName + ".png");
            if (temp != null && !temp.isRecycled()) {
                this.bitmap = temp;
                App.sIconMap.put(iconName, bitmap);
            }
        }
        // Assets are decoded only when neither cached image was found; an existence check picks
        // webp first, then png.
        if (bitmap == null) {
            // 从asset中获取图标
            if (AssetCache.getInstance().existsInMaterial(iconName + ".webp")) {
                bitmap = BitmapManager.getInstance().decodeAssetFileFitScreen(mContext, "material" + File.separator + iconName + ".webp");
            } else if (AssetCache.getInstance().existsInMaterial(iconName + ".png")) {
                bitmap = BitmapManager.getInstance().decodeAssetFileFitScreen(mContext, "material" + File.separator + iconName + ".png");
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                App.sIconMap.put(iconName, bitmap);
            }
        }
    }

    public void setReplaceStr(String str) {
        replaceStr = str;
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int left = (int) x;
        float height = fm.descent + fm.leading - fm.ascent;
        // Only the run that starts at the span's own start draws, so the icon appears once even if
        // draw is called for a later part of the span.
        if (((Spanned) text).getSpanStart(this) == start && !TextUtils.isEmpty(iconName)) {
            // Centres the icon in the font height: a 120px line gives mSize 96 and a 12px offset,
            // while lines up to 96px start at top.
            viewRect.set(left, (int) (top + (height - mSize) / 2f), left + mSize, (int) (top + (height - mSize) / 2f + mSize));
            if (bitmap != null && !bitmap.isRecycled()) {
                bmpRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.save();
                canvas.drawBitmap(bitmap, bmpRect, viewRect, mBmpPaint);
                canvas.restore();
            } else {
                // A recycled bitmap is dropped, and the drawable, if any, is drawn instead.
                bitmap = null;
                if (drawable != null) {
                    drawable.setBounds(viewRect);
                    drawable.draw(canvas);
                }
            }

        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        mSize = (int) (fontMetrics.descent + fontMetrics.leading - fontMetrics.ascent);
        // Caps the icon at 96 pixels; the returned width adds a 2dp gap after it.
        mSize = Math.min(96, mSize);
        return mSize + mDp2;
    }
}
