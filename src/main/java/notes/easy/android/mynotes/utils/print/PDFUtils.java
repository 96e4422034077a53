/*
 * Renders a Note into a PrintedPdfDocument page by page. drawNoteToPdf creates a PrintEntry that
 * holds the current page's canvas, sizes and consumed height, then draws in a fixed order:
 * background, date, title, body text, images, each extra edit view's text and images, and finally
 * the checklist items after the separator. Text is laid out with createStaticLayout and split
 * across pages by drawStaticLayoutByPage or drawCheckListByPage. Whenever a page fills, those
 * methods and drawPic finish it, start a new one, and repaint drawBg and drawDate before going on.
 * drawBg picks the background from the note's sticky type and color name, and may raise the bottom
 * margin so that content stops above a bottom image.
 */
package notes.easy.android.mynotes.utils.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.widget.ImageView;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.edit.bullet.MyBulletSpan;
import notes.easy.android.mynotes.edit.view.BaseEditView;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.CheckListItem;
import notes.easy.android.mynotes.models.FontBean;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.model.EditBgModel;
import notes.easy.android.mynotes.utils.BitmapUtil;
import notes.easy.android.mynotes.utils.ColorBgUtils;
import notes.easy.android.mynotes.utils.EmojiManager;
import notes.easy.android.mynotes.utils.FileHelper;
import notes.easy.android.mynotes.utils.FileUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.utils.ShareUtil;

public class PDFUtils {
    /**
     * Set to true by checkSpanSize whenever it switches a "Dots" bullet span's print mode. Nothing
     * in this class ever resets it to false.
     */
    public static boolean bullet_size_changed;

    /**
     * Walks every MyBulletSpan over the whole text. Only spans whose name equals "Dots"
     * (case-insensitive) get setForPrint(forPrint) and raise bullet_size_changed. Null entries and
     * other bullet styles are left as they are. drawContent calls this with true on the copy it is
     * about to print.
     */
    public static void checkSpanSize(Editable editable, boolean forPrint) {
        int length = editable.toString().length();
        int i = 0;
        MyBulletSpan[] bulletSpans = editable.getSpans(0, length, MyBulletSpan.class);
        if (bulletSpans != null) {
            int count = bulletSpans.length;
            while (i < count) {
                MyBulletSpan myBulletSpan = bulletSpans[i];
                if (myBulletSpan != null && "Dots".equalsIgnoreCase(myBulletSpan.getNlName())) {
                    bullet_size_changed = true;
                    myBulletSpan.setForPrint(forPrint);
                }
                i++;
            }
        }
    }

    /**
     * Builds a left-aligned layout of charSequence[start, end) wrapped to the given width, with no
     * extra line spacing and no line limit. A spacingMult of zero or less is treated as 1, so a
     * caller passing 0 still gets single spacing.
     */
    public static StaticLayout createStaticLayout(CharSequence charSequence, int start, int end, TextPaint textPaint, int width, float spacingMult) {
        StaticLayout staticLayout;
        if (spacingMult <= 0.0f) {
            spacingMult = 1.0f;
        }
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // API 23 and later use StaticLayout.Builder with includePad true. Older versions use the
        // constructor with includePad false, so line heights can differ slightly between the two
        // paths.
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder lineSpacing = StaticLayout.Builder.obtain(charSequence, start, end, textPaint, width).setAlignment(alignment).setLineSpacing(0.0f, spacingMult);
            boolean useFallbackSpacing = true;
            StaticLayout.Builder maxLines = lineSpacing.setIncludePad(true).setMaxLines(Integer.MAX_VALUE);
            // On API 28 and later, fallback-font line spacing is enabled only when the app targets
            // 28 or higher, and turned off otherwise.
            if (Build.VERSION.SDK_INT >= 28) {
                if (App.app.getApplicationInfo().targetSdkVersion < 28) {
                    useFallbackSpacing = false;
                }
                maxLines.setUseLineSpacingFromFallbacks(useFallbackSpacing);
            }
            staticLayout = maxLines.build();
        } else {
            staticLayout = new StaticLayout(charSequence, start, end, textPaint, width, alignment, spacingMult, 0.0f, false);
        }
        return staticLayout;
    }

    /**
     * Paints the page background for the note's sticky type and records any bottom margin on
     * printEntry. It must run right after every startPage, because each new page starts without a
     * background. The drawing depends on the sticky type value: 0, 1, 2 or 6, 7, 4, 9, and 3 or 5
     * each take their own branch. Any other type gets no background drawn.
     */
    private static void drawBg(Context context, Note note, PrintEntry printEntry) {
        // For types 7 and 9 the bottom margin is half the height of the bottom image once it is
        // scaled to page width, with a floor of 40. Example: a 1080x540 image on a 595-wide page
        // scales to 297 high, giving a margin of 148. A 1080x100 image scales to 55 high, whose
        // half (27) is raised to 40.
        if (note.getStickyType() == 7 || note.getStickyType() == 9) {
            Drawable bottomDrawable = FileHelper.getDrawableResource(context, ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), note.getStickyType()).getColorImg());
            if (bottomDrawable != null) {
                Bitmap bottomBitmap = BitmapUtil.drawableToBitamp(bottomDrawable);
                int scaledHeight = (int) (bottomBitmap.getHeight() * printEntry.getTotalWidth() * 1.0f / bottomBitmap.getWidth());
                int marginBottom = (int) (scaledHeight * 0.5d);
                if (marginBottom < 40) {
                    marginBottom = 40;
                }
                printEntry.updateMarginBottom(marginBottom);
            }
        }
        Canvas canvas = printEntry.getCanvas();
        Paint paint = new Paint();
        // Type 0 uses a pair of colors from Constants.getPureBgColor. Entry 0 fills the page, and
        // entry 1 fills a 30dp strip across the top. If entry 0 cannot be parsed, a fixed fallback
        // color is drawn instead.
        if (note.getStickyType() == 0) {
            if (!TextUtils.isEmpty(note.getStickyColor())) {
                List<String> pureBgColor = Constants.getPureBgColor(note.getStickyColor());
                if (pureBgColor != null) {
                    try {
                        canvas.drawColor(Color.parseColor(pureBgColor.get(0)));
                    } catch (Exception unused) {
                        canvas.drawColor(Color.parseColor("#B394C8FF"));
                    }
                    Bitmap createBitmap = Bitmap.createBitmap(printEntry.getTotalWidth(), ScreenUtils.dpToPx(30), Bitmap.Config.ARGB_8888);
                    createBitmap.eraseColor(Color.parseColor(pureBgColor.get(1)));
                    if (createBitmap != null) {
                        Rect rect = new Rect(0, 0, printEntry.getTotalWidth(), ScreenUtils.dpToPx(30));
                        Rect rect2 = new Rect(0, 0, printEntry.getTotalWidth(), ScreenUtils.dpToPx(30));
                        canvas.drawBitmap(createBitmap, rect, rect2, null);
                    }
                }
            }
        } else if (note.getStickyType() == 1) {
            // Type 1 clears the canvas, then fills the whole page with a vertical gradient. It
            // runs from the model's first gradient color at the top to the second at the bottom,
            // and CLAMP holds the end colors.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            EditBgModel stringColorModel = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 1);
            List<Integer> gridentColors = ColorBgUtils.Companion.getGridentColors(stringColorModel);
            paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) printEntry.getTotalHeight(), gridentColors.get(0).intValue(), gridentColors.get(1).intValue(), Shader.TileMode.CLAMP));
            canvas.drawRect(new RectF(0.0f, 0.0f, (float) printEntry.getTotalWidth(), (float) printEntry.getTotalHeight()), paint);
        } else if (note.getStickyType() == 6 || note.getStickyType() == 2) {
            // Types 6 and 2 tile a pattern bitmap over the content rect. The grid image is used
            // when the model has a pure string, and otherwise the sticky color name is used as the
            // drawable name. The tile is scaled by printEntry.getFactor() / 1.7143f before tiling.
            EditBgModel stringColorModel2 = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), note.getStickyType());
            BitmapDrawable patternDrawable;
            if (!TextUtils.isEmpty(stringColorModel2.getPureString())) {
                patternDrawable = (BitmapDrawable) FileHelper.getDrawableResource(context, stringColorModel2.getGridImg());
            } else {
                patternDrawable = (BitmapDrawable) FileHelper.getDrawableResource(context, note.getStickyColor());
            }
            if (patternDrawable != null) {
                Bitmap scaleBitmap = BitmapUtil.scaleBitmap(patternDrawable.getBitmap(), printEntry.getFactor() / 1.7143f);
                if (scaleBitmap != null) {
                    BitmapShader bitmapShader = new BitmapShader(scaleBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(bitmapShader);
                    canvas.drawRect(printEntry.getPageContentRect(), paint);
                    canvas.save();
                }
            }
        } else if (note.getStickyType() == 7) {
            // Type 7 first draws a background chosen by the sticky color name. A few names get
            // custom handling, and the remaining names fall through to the plain image at the end
            // of the chain. After that, the shared bottom decoration from the type-7 model is
            // drawn below.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) FileHelper.getDrawableResource(context, note.getStickyColor());
            if ("img_special34_bg".equalsIgnoreCase(note.getStickyColor())) {
                if (bitmapDrawable != null) {
                    // This name is scaled to the page width (the 0 height argument is passed to
                    // BitmapUtil.scaleBitmap as given) and tiled over the content rect.
                    Bitmap scaleBitmap2 = BitmapUtil.scaleBitmap(bitmapDrawable.getBitmap(), printEntry.getTotalWidth(), 0);
                    if (scaleBitmap2 != null) {
                        paint.setShader(new BitmapShader(scaleBitmap2, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        canvas.drawRect(printEntry.getPageContentRect(), paint);
                        canvas.save();
                    }
                }
            } else if ("img_special25_bg".equalsIgnoreCase(note.getStickyColor())) {
                BitmapDrawable bitmapDrawable2 = (BitmapDrawable) FileHelper.getDrawableResource(context, "dark_blue_sky");
                if (bitmapDrawable != null) {
                    Bitmap bitmap = bitmapDrawable2.getBitmap();
                    // The sky bitmap is scaled vertically to the page height with its width
                    // unchanged. The top totalHeight rows are then stretched across the full page
                    // width.
                    canvas.drawBitmap(BitmapUtil.scaleBitmap(bitmap, 1.0f, printEntry.getTotalHeight() * 1.0f / bitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(), printEntry.getTotalHeight()), new Rect(0, 0, printEntry.getTotalWidth(), printEntry.getTotalHeight()), null);
                    canvas.save();
                }
                Drawable drawableResource = FileHelper.getDrawableResource(context, "dark_blue_sky_bottom");
                if (drawableResource != null) {
                    canvas.save();
                    Bitmap drawableToBitamp = BitmapUtil.drawableToBitamp(drawableResource);
                    // The bottom strip keeps its aspect ratio at page width. Example: a 1000x200
                    // strip on a 595-wide page becomes 119 high, drawn into the page's last 119
                    // rows.
                    int height3 = (int) (drawableToBitamp.getHeight() * printEntry.getTotalWidth() * 1.0f / drawableToBitamp.getWidth());
                    canvas.drawBitmap(BitmapUtil.scaleBitmap(drawableToBitamp, printEntry.getTotalWidth() * 1.0f / drawableToBitamp.getWidth(), height3 * 1.0f / drawableToBitamp.getHeight()), new Rect(0, 0, printEntry.getTotalWidth(), height3), new Rect(0, printEntry.getTotalHeight() - height3, printEntry.getTotalWidth(), printEntry.getTotalHeight()), null);
                }
            } else if ("img_special26_bg".equalsIgnoreCase(note.getStickyColor())) {
                BitmapDrawable bitmapDrawable3 = (BitmapDrawable) FileHelper.getDrawableResource(context, "light_blue_sky");
                if (bitmapDrawable != null) {
                    Bitmap bitmap2 = bitmapDrawable3.getBitmap();
                    canvas.drawBitmap(BitmapUtil.scaleBitmap(bitmap2, 1.0f, printEntry.getTotalHeight() * 1.0f / bitmap2.getHeight()), new Rect(0, 0, bitmap2.getWidth(), printEntry.getTotalHeight()), new Rect(0, 0, printEntry.getTotalWidth(), printEntry.getTotalHeight()), null);
                    canvas.save();
                }
                Drawable drawableResource = FileHelper.getDrawableResource(context, "light_blue_sky_bottom");
                if (drawableResource != null) {
                    canvas.save();
                    Bitmap drawableToBitamp = BitmapUtil.drawableToBitamp(drawableResource);
                    int height7 = (int) (drawableToBitamp.getHeight() * printEntry.getTotalWidth() * 1.0f / drawableToBitamp.getWidth());
                    canvas.drawBitmap(BitmapUtil.scaleBitmap(drawableToBitamp, printEntry.getTotalWidth() * 1.0f / drawableToBitamp.getWidth(), height7 * 1.0f / drawableToBitamp.getHeight()), new Rect(0, 0, printEntry.getTotalWidth(), height7), new Rect(0, printEntry.getTotalHeight() - height7, printEntry.getTotalWidth(), printEntry.getTotalHeight()), null);
                }
            } else if ("img_special32_bg".equalsIgnoreCase(note.getStickyColor())) {
                // This name draws a fixed two-color vertical gradient over the whole page instead
                // of an image.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Shader linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) printEntry.getTotalHeight(), Color.parseColor("#CBCCEB"), Color.parseColor("#E4D1E7"), Shader.TileMode.CLAMP);
                paint.setShader(linearGradient);
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) printEntry.getTotalWidth(), (float) printEntry.getTotalHeight()), paint);
            } else if ("img_special31_bg".equalsIgnoreCase(note.getStickyColor())) {
                canvas.drawColor(Color.parseColor("#D8F2F4"));
                // A solid fill with a top image scaled to page width. The top image is drawn into
                // the first height10 rows.
                Drawable drawableResource2 = FileHelper.getDrawableResource(context, "spring_bg_top_pic_green");
                if (drawableResource2 != null) {
                    canvas.save();
                    Bitmap drawableToBitamp3 = BitmapUtil.drawableToBitamp(drawableResource2);
                    int height10 = (int) (drawableToBitamp3.getHeight() * printEntry.getTotalWidth() * 1.0f / drawableToBitamp3.getWidth());
                    Bitmap big = BitmapUtil.big(drawableToBitamp3, printEntry.getTotalWidth() * 1.0f / drawableToBitamp3.getWidth(), height10 * 1.0f / drawableToBitamp3.getHeight());
                    if (big != null) {
                        canvas.drawBitmap(big, new Rect(0, 0, printEntry.getTotalWidth(), height10), new Rect(0, 0, printEntry.getTotalWidth(), height10), null);
                    }
                }
            } else if ("img_special33_bg".equalsIgnoreCase(note.getStickyColor())) {
                canvas.drawColor(Color.parseColor("#F6EFE8"));
            } else if ("img_special27_bg".equalsIgnoreCase(note.getStickyColor())) {
                canvas.drawColor(Color.parseColor("#AEE2F6"));
            } else if (bitmapDrawable != null) {
                Bitmap bitmap3 = bitmapDrawable.getBitmap();
                if (bitmap3.getHeight() < printEntry.getTotalHeight()) {
                    ArrayList<Bitmap> arrayList = new ArrayList<>();
                    arrayList.add(bitmap3);
                    arrayList.add(bitmap3);
                    bitmap3 = BitmapUtil.drawMultiV(arrayList);
                }
                canvas.drawBitmap(bitmap3, new Rect(0, 0, bitmap3.getWidth(), printEntry.getTotalHeight()), new Rect(0, 0, printEntry.getTotalWidth(), printEntry.getTotalHeight()), null);
                canvas.save();
            }
            // The bottom decoration is looked up again through the type-7 model for every type-7
            // name. If the drawable exists, it is scaled to page width and anchored to the bottom
            // edge.
            EditBgModel stringColorModel3 = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 7);
            Drawable drawableResource3 = FileHelper.getDrawableResource(context, stringColorModel3.getColorImg());
            if (drawableResource3 != null) {
                canvas.save();
                // This one name places its decoration with drawBottomImg instead and returns
                // early, so the width-fitted bottom image below is skipped.
                if ("img_special_stpatrick01_bg".equalsIgnoreCase(note.getStickyColor())) {
                    drawBottomImg(context, stringColorModel3, printEntry, false);
                    return;
                }
                Bitmap drawableToBitamp4 = BitmapUtil.drawableToBitamp(drawableResource3);
                int height13 = (int) (drawableToBitamp4.getHeight() * printEntry.getTotalWidth() * 1.0f / drawableToBitamp4.getWidth());
                Bitmap big2 = BitmapUtil.big(drawableToBitamp4, printEntry.getTotalWidth() * 1.0f / drawableToBitamp4.getWidth(), height13 * 1.0f / drawableToBitamp4.getHeight());
                if (big2 != null) {
                    Rect rect3 = new Rect(0, 0, printEntry.getTotalWidth(), height13);
                    Rect rect4 = new Rect(0, printEntry.getTotalHeight() - height13, printEntry.getTotalWidth(), printEntry.getTotalHeight());
                    canvas.drawBitmap(big2, rect3, rect4, null);
                }
            }
        } else if (note.getStickyType() == 4) {
            // Type 4 stacks three layers: a background image (doubled when shorter than the page,
            // as for type 7), then the rounded middle panel from drawMiddle, then a corner image
            // from drawBottomImg.
            EditBgModel stringColorModel4 = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 4);
            BitmapDrawable bitmapDrawable4 = (BitmapDrawable) FileHelper.getDrawableResource(context, stringColorModel4.getColorImgBg());
            if (bitmapDrawable4 != null) {
                Bitmap bitmap4 = bitmapDrawable4.getBitmap();
                if (bitmap4.getHeight() < printEntry.getTotalHeight()) {
                    ArrayList<Bitmap> arrayList2 = new ArrayList<>();
                    arrayList2.add(bitmap4);
                    arrayList2.add(bitmap4);
                    bitmap4 = BitmapUtil.drawMultiV(arrayList2);
                }
                canvas.drawBitmap(bitmap4, new Rect(0, 0, bitmap4.getWidth(), printEntry.getTotalHeight()), new Rect(0, 0, printEntry.getTotalWidth(), printEntry.getTotalHeight()), null);
                canvas.save();
            }
            drawMiddle(context, stringColorModel4, canvas, printEntry);
            drawBottomImg(context, stringColorModel4, printEntry, false);
        } else if (note.getStickyType() == 9) {
            // For type 9, the background value is drawn as a color when it starts with "#", and as
            // a drawable name otherwise. An empty value leaves the background unpainted before the
            // middle panel is drawn.
            EditBgModel stringColorModel5 = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 9);
            if (!TextUtils.isEmpty(stringColorModel5.getColorImgBg())) {
                if (stringColorModel5.getColorImgBg().startsWith("#")) {
                    canvas.drawColor(Color.parseColor(stringColorModel5.getColorImgBg()));
                } else {
                    BitmapDrawable bitmapDrawable5 = (BitmapDrawable) FileHelper.getDrawableResource(context, stringColorModel5.getColorImgBg());
                    if (bitmapDrawable5 != null) {
                        Bitmap bitmap5 = bitmapDrawable5.getBitmap();
                        if (bitmap5.getHeight() < printEntry.getTotalHeight()) {
                            ArrayList<Bitmap> arrayList3 = new ArrayList<>();
                            arrayList3.add(bitmap5);
                            arrayList3.add(bitmap5);
                            bitmap5 = BitmapUtil.drawMultiV(arrayList3);
                        }
                        canvas.drawBitmap(bitmap5, new Rect(0, 0, bitmap5.getWidth(), printEntry.getTotalHeight()), new Rect(0, 0, printEntry.getTotalWidth(), printEntry.getTotalHeight()), null);
                        canvas.save();
                    }
                }
            }
            drawMiddle(context, stringColorModel5, canvas, printEntry);
            // These four bottom image names use drawBottomImg, which is sized by page height and
            // placed in a corner. All other type-9 bottoms are fitted to the page width by
            // drawBottomImgType9.
            if ("img_special_easter04_bottom".equalsIgnoreCase(stringColorModel5.getColorImg()) || "img_special_pet04".equalsIgnoreCase(stringColorModel5.getColorImg()) || "img_shopping_bottom17".equalsIgnoreCase(stringColorModel5.getColorImg()) || "img_special_music02".equalsIgnoreCase(stringColorModel5.getColorImg())) {
                drawBottomImg(context, stringColorModel5, printEntry, false);
            } else {
                drawBottomImgType9(context, stringColorModel5, printEntry);
            }
        } else if (note.getStickyType() == 5 || note.getStickyType() == 3) {
            // Types 5 and 3 fill with the sticky color when it starts with "#". Otherwise they
            // pick one of three fixed tile drawables according to the type-3 model's background
            // name.
            String stickyColor = note.getStickyColor();
            if (stickyColor.startsWith("#")) {
                canvas.drawColor(Color.parseColor(stickyColor));
            } else {
                EditBgModel stringColorModel7 = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 3);
                BitmapDrawable bitmapDrawable6 = (BitmapDrawable) FileHelper.getDrawableResource(context, "img_special24_bg".equalsIgnoreCase(stringColorModel7.getColorImgBg()) ? "type302" : "grid_bg_img_paper_bg01".equalsIgnoreCase(stringColorModel7.getColorImgBg()) ? "grid_bg_img_paper_bg01" : "type301");
                if (bitmapDrawable6 != null) {
                    Bitmap bitmap6 = bitmapDrawable6.getBitmap();
                    if (bitmap6.getHeight() < printEntry.getTotalHeight()) {
                        ArrayList<Bitmap> arrayList4 = new ArrayList<>();
                        arrayList4.add(bitmap6);
                        arrayList4.add(bitmap6);
                        bitmap6 = BitmapUtil.drawMultiV(arrayList4);
                    }
                    canvas.drawBitmap(bitmap6, new Rect(0, 0, bitmap6.getWidth(), printEntry.getTotalHeight()), new Rect(0, 0, printEntry.getTotalWidth(), printEntry.getTotalHeight()), null);
                    canvas.save();
                }
            }
            // Type 5 gets a width-fitted bottom image. Type 3 gets drawBottomImg with fitWidth
            // true, which also stretches its image to the full page width.
            if (note.getStickyType() == 5) {
                drawBottomImgType9(context, ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 5), printEntry);
            } else if (note.getStickyType() == 3) {
                drawBottomImg(context, ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 3), printEntry, true);
            }
        }
    }

    /**
     * Draws a bitmap into a picSize square at the canvas origin, so the caller must translate to
     * the target cell first. Only CENTER_CROP and FIT_CENTER draw anything. Any other scale type
     * leaves the canvas untouched.
     */
    public static void drawBitmapByScaleType(Context context, Note note, PrintEntry printEntry, Bitmap bitmap, ImageView.ScaleType scaleType) {
        Bitmap bitmap2 = bitmap;
        Rect rect = new Rect();
        Rect rect2 = new Rect();
        Paint paint = new Paint();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int picSize = printEntry.getPicSize();
        Canvas canvas = printEntry.getCanvas();
        // CENTER_CROP takes the centered square of the source. Example: for 400x300, the inset is
        // (400-300)/2 = 50, so the source rect is (50,0,350,300), and it is scaled into the
        // picSize square.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if (width < height) {
                int i = (height - width) / 2;
                rect2.set(0, i, width, height - i);
            } else {
                int i2 = (width - height) / 2;
                rect2.set(i2, 0, width - i2, height);
            }
            rect.set(0, 0, picSize, picSize);
            RectF rectF = new RectF(rect);
            // The offscreen layer (flags 31, the full save-flag set) lets SRC_IN keep bitmap
            // pixels only where the rounded rect was painted, which rounds the corners.
            // restoreToCount then composites the layer back onto the page.
            int saveLayer = canvas.saveLayer(rectF, paint, 31);
            canvas.drawRoundRect(rectF, printEntry.getPicRadius(), printEntry.getPicRadius(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap2, rect2, rectF, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            // FIT_CENTER shrinks the long side to picSize and centers the short side. Example:
            // picSize 100 with a 200x400 bitmap gives an inset of (100 - 0.5*100)/2 = 25, so the
            // bitmap is drawn into (25,0,75,100).
            if (width < height) {
                float size = picSize;
                int i3 = (int) ((size - width * 1.0f / height * size) / 2.0f);
                rect.set(i3, 0, picSize - i3, picSize);
            } else {
                float size = picSize;
                int i4 = (int) ((size - height * 1.0f / width * size) / 2.0f);
                rect.set(0, i4, picSize, picSize - i4);
            }
            rect2.set(0, 0, width, height);
            canvas.drawBitmap(bitmap2, rect2, rect, null);
        }
    }

    /**
     * Draws the model's color image at the bottom of the page. By default its height is 23% of the
     * page with the aspect ratio kept, and it is anchored to the bottom-right corner. Example: an
     * 842-high page gives a 193.66-high image. For a 2:1 image it is about 387 wide and sits from
     * x=totalWidth-387 to the right edge.
     */
    private static void drawBottomImg(Context context, EditBgModel editBgModel, PrintEntry printEntry, boolean fitWidth) {
        Canvas canvas = printEntry.getCanvas();
        int totalHeight = printEntry.getTotalHeight();
        int totalWidth = printEntry.getTotalWidth();
        Drawable drawableResource = FileHelper.getDrawableResource(context, editBgModel.getColorImg());
        if (drawableResource != null) {
            canvas.save();
            Bitmap drawableToBitamp = BitmapUtil.drawableToBitamp(drawableResource);
            Rect rect = new Rect(0, 0, drawableToBitamp.getWidth(), drawableToBitamp.getHeight());
            float ratio = drawableToBitamp.getWidth() * 1.0f / drawableToBitamp.getHeight();
            // the image takes 23% of the page height
            float imgHeight = ((float) totalHeight) * 0.23f;
            float imgWidth = ratio * imgHeight;
            // These two names are anchored bottom-left. They reserve their full image height as
            // the bottom margin, not half of it.
            if ("img_special24_img".equalsIgnoreCase(editBgModel.getColorImg()) || "img_special_pet01".equalsIgnoreCase(editBgModel.getColorImg())) {
                canvas.drawBitmap(drawableToBitamp, rect, new Rect(0, (int) (((float) totalHeight) - imgHeight), (int) imgWidth, totalHeight), null);
                printEntry.updateMarginBottom((int) imgHeight);
                return;
            }
            float pageWidth = (float) totalWidth;
            Rect rect2 = new Rect((int) (pageWidth - imgWidth), (int) (((float) totalHeight) - imgHeight), totalWidth, totalHeight);
            // With fitWidth, the image is rescaled to the full page width, keeping its aspect
            // ratio, and sits flush with the bottom edge. If the rescale throws, the original
            // bitmap and source rect are kept and still stretched across the width.
            if (fitWidth) {
                try {
                    int scaledHeight = (int) (drawableToBitamp.getHeight() * totalWidth * 1.0f / drawableToBitamp.getWidth());
                    drawableToBitamp = BitmapUtil.big(drawableToBitamp, pageWidth * 1.0f / drawableToBitamp.getWidth(), scaledHeight * 1.0f / drawableToBitamp.getHeight());
                    rect = new Rect(0, 0, drawableToBitamp.getWidth(), drawableToBitamp.getHeight());
                } catch (Exception unused) {
                }
                rect2 = new Rect(0, totalHeight - drawableToBitamp.getHeight(), totalWidth, totalHeight);
            }
            canvas.drawBitmap(drawableToBitamp, rect, rect2, null);
            // The reserved margin is half the 23% height even when fitWidth changed the drawn
            // height. Example: 193.66 truncates to 193, and half of that becomes 96.
            printEntry.updateMarginBottom((int) (0.5d * ((double) ((int) imgHeight))));
        }
    }

    /**
     * Fits the model's color image to the full page width, keeping its aspect ratio. Its
     * bottom-right corner is placed at the page's bottom-right corner. Unlike drawBottomImg, it
     * leaves the bottom margin unchanged.
     */
    private static void drawBottomImgType9(Context context, EditBgModel editBgModel, PrintEntry printEntry) {
        Canvas canvas = printEntry.getCanvas();
        int totalWidth = printEntry.getTotalWidth();
        int totalHeight = printEntry.getTotalHeight();
        Drawable drawableResource = FileHelper.getDrawableResource(context, editBgModel.getColorImg());
        if (drawableResource != null) {
            canvas.save();
            Bitmap drawableToBitamp = BitmapUtil.drawableToBitamp(drawableResource);
            float scaledHeight = drawableToBitamp.getHeight() * totalWidth * 1.0f / drawableToBitamp.getWidth();
            Bitmap big = BitmapUtil.big(drawableToBitamp, totalWidth * 1.0f / drawableToBitamp.getWidth(), scaledHeight * 1.0f / drawableToBitamp.getHeight());
            if (big != null) {
                Rect rect = new Rect(0, 0, big.getWidth(), big.getHeight());
                canvas.drawBitmap(big, rect, new Rect(totalWidth - big.getWidth(), totalHeight - big.getHeight(), totalWidth, totalHeight), null);
            }
        }
    }

    /**
     * Prints checklist items one by one: a checkbox icon at the content's left edge, and the
     * wrapped item text indented by checkTextMarginStart. Each item adds its top and bottom
     * margins and its text height to printEntry. Items that overflow the page are split with the
     * same line-walk used by drawStaticLayoutByPage.
     */
    public static void drawCheckListByPage(Context context, Note note, PrintEntry printEntry, TextPaint textPaint, float spacingMult, boolean afterSeparator, FontBean fontBean) {
        List<CheckListItem> checkListItems = getCheckListItem(note, afterSeparator);
        // This translate has no matching save/restore, so it shifts everything drawn later on the
        // current page canvas.
        printEntry.getCanvas().translate(0.0f, printEntry.getDateMarginTop());
        Bitmap checkedBitmap;
        Bitmap uncheckedBitmap;
        // The checked icon is the same on both kinds of background. Only the unchecked icon
        // changes when the sticky color is in the dark-background list.
        if (Constants.Dark_Background_List.contains(note.getStickyColor())) {
            checkedBitmap = BitmapUtil.decodeResource(context, R.drawable.a_c, 0);
            uncheckedBitmap = BitmapUtil.decodeResource(context, R.drawable.a_e, 0);
        } else {
            checkedBitmap = BitmapUtil.decodeResource(context, R.drawable.a_c, 0);
            uncheckedBitmap = BitmapUtil.decodeResource(context, R.drawable.a_d, 0);
        }
        Rect rect = new Rect(0, 0, printEntry.getCheckPicSize(), printEntry.getCheckPicSize());
        Rect rect2 = new Rect(0, 0, checkedBitmap.getWidth(), checkedBitmap.getHeight());
        Rect rect3 = new Rect(0, 0, uncheckedBitmap.getWidth(), uncheckedBitmap.getHeight());
        for (int i = 0; i < checkListItems.size(); i++) {
            CheckListItem item = checkListItems.get(i);
            int checkTextMarginStart = printEntry.getCheckTextMarginStart();
            int end = item.getText().length();
            String text = item.getText();
            // An empty item is laid out as a single space, so it still produces one line and one
            // checkbox. end keeps the original length of 0 for the first layout, though.
            if (TextUtils.isEmpty(item.getText())) {
                text = " ";
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            EmojiManager.parseCharSequence(spannableStringBuilder);
            printEntry.addHeight(printEntry.getCheckTextMarginTop());
            if (item.isChecked()) {
                // Checked items print crossed out; the else branch leaves anti-alias as the only
                // flag.
                textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                textPaint.setFlags(0);
                textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            }
            boolean hasMore = true;
            int start = 0;
            boolean drawCheckBox = true;
            // Each pass lays out the text from start. If it fits, it is drawn and the loop stops.
            // If not, the lines that fit are drawn, a new page is opened, and the loop goes round
            // again from the first line that did not fit.
            while (hasMore) {
                hasMore = false;
                StaticLayout createStaticLayout = createStaticLayout(spannableStringBuilder, start, end, textPaint, printEntry.getContentRect().width() - checkTextMarginStart, spacingMult);
                int lineCount = createStaticLayout.getLineCount();
                if (lineCount > 0) {
                    if (printEntry.getRetainHeight() < createStaticLayout.getHeight()) {
                        // find the first line that no longer fits on this page
                        int usedHeight = 0;
                        int breakStart = 0;
                        for (int line = 0; line < lineCount; line++) {
                            usedHeight += createStaticLayout.getLineBottom(line) - createStaticLayout.getLineTop(line);
                            if (usedHeight > printEntry.getRetainHeight()) {
                                breakStart = createStaticLayout.getLineStart(line);
                                break;
                            }
                        }
                        // The fitting part is laid out again as [start, breakStart-1). When
                        // breakStart is 0, meaning the first line already overflows, nothing is
                        // drawn on this page and the whole text moves on.
                        if (breakStart > 0 && start < breakStart - 1) {
                            StaticLayout createStaticLayout2 = createStaticLayout(spannableStringBuilder, start, breakStart - 1, textPaint, printEntry.getContentRect().width() - checkTextMarginStart, spacingMult);
                            if (createStaticLayout2.getLineCount() > 0) {
                                printEntry.getCanvas().save();
                                printEntry.getCanvas().translate(printEntry.getContentRect().left + checkTextMarginStart, printEntry.getContentTop());
                                createStaticLayout2.draw(printEntry.getCanvas());
                                printEntry.getCanvas().restore();
                                printEntry.addHeight(createStaticLayout2.getHeight());
                            }
                        }
                        // A new page needs its background and date repainted before the remaining
                        // text is drawn on it.
                        printEntry.finishPage();
                        printEntry.startPage();
                        drawBg(context, note, printEntry);
                        drawDate(context, note, printEntry, fontBean);
                        if (breakStart < spannableStringBuilder.length()) {
                            end = spannableStringBuilder.length();
                            start = breakStart;
                            hasMore = true;
                        }
                    } else {
                        printEntry.getCanvas().save();
                        printEntry.getCanvas().translate(printEntry.getContentRect().left + checkTextMarginStart, printEntry.getContentTop());
                        createStaticLayout.draw(printEntry.getCanvas());
                        printEntry.getCanvas().restore();
                        // The checkbox is drawn once per item, alongside the first piece that fits
                        // without a split. It is aligned with the top of that piece.
                        if (drawCheckBox) {
                            if (checkedBitmap != null && uncheckedBitmap != null) {
                                printEntry.getCanvas().save();
                                printEntry.getCanvas().translate(printEntry.getContentRect().left, printEntry.getContentTop());
                                Canvas canvas = printEntry.getCanvas();
                                if (item.isChecked()) {
                                    canvas.drawBitmap(checkedBitmap, rect2, rect, null);
                                } else {
                                    canvas.drawBitmap(uncheckedBitmap, rect3, rect, null);
                                }
                                printEntry.getCanvas().restore();
                            }
                            drawCheckBox = false;
                        }
                        printEntry.addHeight(createStaticLayout.getHeight());
                    }
                }
            }
            printEntry.addHeight(printEntry.getCheckTextMarginBottom());
        }
        // The strike-through flag is cleared so that later text drawn with this shared paint is
        // not crossed out.
        textPaint.setFlags(0);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Draws one block of body text in the chosen font and a color that depends on the background.
     * Empty text draws nothing. For the note's main content on a checklist note, it prints the
     * checklist items before the "-#-" separator instead of the Editable.
     */
    private static void drawContent(Context context, Note note, TextPaint textPaint, PrintEntry printEntry, Editable editable, boolean mainContent, FontBean fontBean) {
        if (!TextUtils.isEmpty(editable.toString())) {
            // A local font is loaded from assets, and a downloaded one from the app's internal
            // directory. Without a FontBean, the bundled "moarope.ttf" asset is used.
            if (fontBean != null) {
                if (fontBean.isLocal()) {
                    textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(), fontBean.getFontName()));
                } else {
                    ShareUtil.applyFontFromFile(textPaint, new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + fontBean.getFontName()));
                }
            } else {
                textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(), "moarope.ttf"));
            }
            if (Constants.Dark_Background_List.contains(note.getStickyColor())) {
                textPaint.setColor(Color.parseColor("#B9FFFFFF"));
            } else {
                textPaint.setColor(Color.parseColor("#8A000000"));
            }
            if (!note.isChecklist() || !mainContent) {
                EmojiManager.parseCharSequence(editable.toString());
                Editable newEditable = new Editable.Factory().newEditable(editable);
                AbsoluteSizeSpan[] absoluteSizeSpanArr = newEditable.getSpans(0, newEditable.toString().length(), AbsoluteSizeSpan.class);
                // map editor text sizes to print sizes
                for (int i = 0; i < absoluteSizeSpanArr.length; i++) {
                    int spanStart = newEditable.getSpanStart(absoluteSizeSpanArr[i]);
                    int spanEnd = newEditable.getSpanEnd(absoluteSizeSpanArr[i]);
                    int size = absoluteSizeSpanArr[i].getSize();
                    // Sizes of 30 or more map down to a fixed print scale. Example: 100 falls in
                    // the >=95 band and prints at 36, and 45 falls in the >=42 band and prints at
                    // 20. Sizes below 30 keep their value, although a new span with that same size
                    // is still added.
                    if (size >= 104) {
                        size = 40;
                    } else if (size >= 95) {
                        size = 36;
                    } else if (size >= 79) {
                        size = 30;
                    } else if (size >= 63) {
                        size = 28;
                    } else if (size >= 53) {
                        size = 25;
                    } else if (size >= 42) {
                        size = 20;
                    } else if (size >= 37) {
                        size = 18;
                    } else if (size >= 30) {
                        size = 16;
                    }
                    // The print size is added over the same range as the editor size, on the copy
                    // made above, so the caller's Editable keeps its own spans.
                    newEditable.setSpan(new AbsoluteSizeSpan(size), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                checkSpanSize(newEditable, true);
                // The copy with the print-sized spans is laid out as body text (isTitle false) at
                // single spacing and paginated by drawStaticLayoutByPage.
                drawStaticLayoutByPage(context, note, printEntry, newEditable, 0, newEditable.toString().length(), textPaint, 1.0f, fontBean, false);
            } else {
                drawCheckListByPage(context, note, printEntry, textPaint, 1.0f, false, fontBean);
            }
        }
    }

    /**
     * Draws the stored date string at the date margins, restoring the canvas afterwards so the
     * translate does not persist. It uses the shared date paint, whose color and typeface are set
     * again on every call. The date's height is never added to printEntry.
     */
    private static void drawDate(Context context, Note note, PrintEntry printEntry, FontBean fontBean) {
        TextPaint datePaint = printEntry.getDatePaint();
        String dateTime = printEntry.getDateTime();
        if (Constants.Dark_Background_List.contains(note.getStickyColor())) {
            datePaint.setColor(Color.parseColor("#8AFFFFFF"));
        } else {
            datePaint.setColor(Color.parseColor("#B3001C30"));
        }
        printEntry.getCanvas().save();
        if (fontBean != null) {
            if (fontBean.isLocal()) {
                datePaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(), fontBean.getFontName()));
            } else {
                ShareUtil.applyFontFromFile(datePaint, new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + fontBean.getFontName()));
            }
        } else {
            datePaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(), "moarope.ttf"));
        }
        StaticLayout createStaticLayout = createStaticLayout((CharSequence) dateTime, 0, dateTime.length(), datePaint, printEntry.getContentRect().width(), 1.0f);
        printEntry.getCanvas().translate(printEntry.getDateMarginStart(), printEntry.getDateMarginTop());
        createStaticLayout.draw(printEntry.getCanvas());
        printEntry.getCanvas().restore();
    }

    /**
     * Draws the rounded middle panel only when the model's inside drawable is a GradientDrawable.
     * Its corner radius is set to the print radius, it is rendered at full page size, and it is
     * scaled into printEntry.getMidRect().
     */
    private static void drawMiddle(Context context, EditBgModel editBgModel, Canvas canvas, PrintEntry printEntry) {
        Drawable drawableResource = FileHelper.getDrawableResource(context, editBgModel.getColorImgInside());
        if (drawableResource != null && (drawableResource instanceof GradientDrawable)) {
            ((GradientDrawable) drawableResource).setCornerRadius(printEntry.getMidRadius());
            Bitmap graDrawableToBitamp = BitmapUtil.graDrawableToBitamp(drawableResource, printEntry.getTotalWidth(), printEntry.getTotalHeight());
            Rect rect = new Rect(0, 0, graDrawableToBitamp.getWidth(), graDrawableToBitamp.getHeight());
            canvas.drawBitmap(graDrawableToBitamp, rect, printEntry.getMidRect(), null);
            canvas.save();
        }
    }

    /**
     * Entry point. It sets up the date, title and content paints, then draws everything in order
     * on one PrintEntry. Any exception is logged and stops the drawing, and the finally block
     * closes whatever page is open, so the document always receives a finished page. The fontBean
     * is applied to the date, title and body text alike.
     */
    public static void drawNoteToPdf(Context context, Note note, boolean flag, PrintedPdfDocument printedPdfDocument, Editable editable, List<BaseEditView> list, FontBean fontBean) {
        PrintEntry printEntry = new PrintEntry(printedPdfDocument);
        String dateTime = getDateTime(context, note);
        TextPaint textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(printEntry.getDateTextSize());
        textPaint.setColor(Color.parseColor("#B3001C30"));
        // The date paint and string are stored on printEntry because drawDate reads them there on
        // every page, including pages opened later by the pagination code.
        printEntry.setDatePaint(textPaint);
        printEntry.setDateTime(dateTime);
        TextPaint textPaint2 = new TextPaint();
        textPaint2.setAntiAlias(true);
        textPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint2.setTextSize(printEntry.getTitleTextSize());
        textPaint2.setColor(Color.parseColor("#001C30"));
        textPaint2.setFakeBoldText(true);
        TextPaint textPaint3 = new TextPaint();
        textPaint3.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint3.setAntiAlias(true);
        textPaint3.setTextSize(printEntry.getContentTextSize());
        textPaint3.setColor(Color.parseColor("#001C30"));
        try {
            printEntry.startPage();
            drawBg(context, note, printEntry);
            drawDate(context, note, printEntry, fontBean);
            drawTitle(context, note, textPaint2, printEntry, fontBean);
            drawContent(context, note, textPaint3, printEntry, editable, true, fontBean);
            drawPic(context, note, printEntry, getAttachMentList(note), fontBean);
            // Each extra edit view adds its text, after an unrestored shift by the date margin,
            // and then its own attachments. Views with empty content skip the text but still print
            // their images.
            for (int i = 0; i < list.size(); i++) {
                BaseEditView baseEditView = list.get(i);
                if (!TextUtils.isEmpty(baseEditView.getContent())) {
                    printEntry.getCanvas().translate(0.0f, printEntry.getDateMarginTop());
                    drawContent(context, note, textPaint3, printEntry, baseEditView.getEditable(), false, fontBean);
                }
                if (baseEditView.getAttachmentSize() > 0) {
                    drawPic(context, note, printEntry, baseEditView.getAttachments(), fontBean);
                }
            }
            // Checklist items that follow the "-#-" separator are printed last, after all text and
            // images.
            drawCheckListByPage(context, note, printEntry, textPaint3, 1.0f, true, fontBean);
        } catch (Exception e) {
            Log.w("PDFUtils", (Throwable) e);
        } finally {
            printEntry.finishPage();
        }
    }

    /**
     * Lays out images as picSize thumbnails in rows across the content width. It does nothing
     * unless the note itself has attachments, whichever list is passed in. A failure on one image
     * is logged and the loop moves on to the next.
     */
    private static void drawPic(Context context, Note note, PrintEntry printEntry, List<Attachment> list, FontBean fontBean) {
        if (!(note.getAttachmentsList() == null || note.getAttachmentsList().size() <= 0)) {
            int xOffset = 0;
            boolean pageAdded = false;
            for (int i3 = 0; i3 < list.size(); i3++) {
                try {
                    Uri thumbnailUri = BitmapUtil.getThumbnailUri(context, list.get(i3));
                    String realFilePath = FileUtils.getRealFilePath(context, list.get(i3).getUri());
                    Bitmap bitmap = BitmapUtil.getBitmapFormUri(App.app, thumbnailUri);
                    // When BitmapUtil.getBitmapDegree reports a nonzero angle for the file path,
                    // the thumbnail is rotated by that angle before drawing.
                    if (BitmapUtil.getBitmapDegree(realFilePath) != 0) {
                        bitmap = BitmapUtil.rotationImageView(BitmapUtil.getBitmapDegree(realFilePath), bitmap);
                    }
                    if (bitmap == null) {
                        continue;
                    }
                    boolean pending = true;
                    // Example: content width 500, picSize 150, margin 10. Images go at x=0, 160
                    // and 320, each time leaving more than 150 to the right. At x=480 only 20
                    // remains, so the row height of 160 is added, x resets to 0, and the same
                    // image is retried on the new row.
                    while (pending) {
                        if (printEntry.getRetainHeight() > printEntry.getPicSize()) {
                            printEntry.getCanvas().save();
                            if (printEntry.getContentRect().width() - xOffset > printEntry.getPicSize()) {
                                printEntry.getCanvas().translate(((float) printEntry.getContentRect().left) + ((float) xOffset), ((float) printEntry.getContentTop()) + 25.0f);
                                drawBitmapByScaleType(context, note, printEntry, bitmap, ImageView.ScaleType.CENTER_CROP);
                                xOffset += printEntry.getPicSize() + printEntry.getPicMargin();
                                pending = false;
                            } else {
                                // row is full, retry on the next row
                                printEntry.addHeight(printEntry.getPicSize() + printEntry.getPicMargin());
                                xOffset = 0;
                            }
                            printEntry.getCanvas().restore();
                            pageAdded = false;
                        } else if (pageAdded) {
                            pending = false;
                        } else {
                            printEntry.finishPage();
                            printEntry.startPage();
                            drawBg(context, note, printEntry);
                            drawDate(context, note, printEntry, fontBean);
                            pageAdded = true;
                        }
                    }
                } catch (Exception e) {
                    Log.w("PDFUtils", (Throwable) e);
                }
            }
            // A partly filled last row has not yet added its height, so it is added here. That way
            // the content that follows starts below the images.
            if (xOffset > 0) {
                printEntry.addHeight(printEntry.getPicSize() + printEntry.getPicMargin());
            }
        }
    }

    /**
     * Draws charSequence[start, end) wrapped to the content width, continuing onto new pages as
     * needed. It lays out the whole range, and if the remaining height is too small, it draws the
     * lines that fit, finishes the page, repaints the background and date, and resumes from the
     * first line that overflowed. The same line-walk example as in drawCheckListByPage applies
     * here.
     */
    public static void drawStaticLayoutByPage(Context context, Note note, PrintEntry printEntry, CharSequence charSequence, int start, int end, TextPaint textPaint, float spacingMult, FontBean fontBean, boolean isTitle) {
        boolean hasMore = true;
        while (hasMore) {
            hasMore = false;
            StaticLayout createStaticLayout = createStaticLayout(charSequence, start, end, textPaint, printEntry.getContentRect().width(), spacingMult);
            int lineCount = createStaticLayout.getLineCount();
            if (lineCount > 0) {
                if (printEntry.getRetainHeight() < createStaticLayout.getHeight()) {
                    // find the first line that no longer fits on this page
                    int usedHeight = 0;
                    int breakStart = 0;
                    for (int line = 0; line < lineCount; line++) {
                        usedHeight += createStaticLayout.getLineBottom(line) - createStaticLayout.getLineTop(line);
                        if (usedHeight > printEntry.getRetainHeight()) {
                            breakStart = createStaticLayout.getLineStart(line);
                            break;
                        }
                    }
                    if (breakStart > 0 && start < breakStart - 1) {
                        StaticLayout createStaticLayout2 = createStaticLayout(charSequence, start, breakStart - 1, textPaint, printEntry.getContentRect().width(), spacingMult);
                        if (createStaticLayout2.getLineCount() > 0) {
                            printEntry.getCanvas().save();
                            // Text is drawn 15 below the content top. A title on a sticky type 0
                            // note is drawn 35 below instead, so it clears the 30dp color strip.
                            // These offsets are not added to the consumed height.
                            if (!isTitle || note.getStickyType() != 0) {
                                printEntry.getCanvas().translate((float) printEntry.getContentRect().left, (float) (printEntry.getContentTop() + 15));
                            } else {
                                printEntry.getCanvas().translate((float) printEntry.getContentRect().left, (float) (printEntry.getContentTop() + 35));
                            }
                            createStaticLayout2.draw(printEntry.getCanvas());
                            printEntry.getCanvas().restore();
                            printEntry.addHeight(createStaticLayout2.getHeight());
                        }
                    }
                    printEntry.finishPage();
                    printEntry.startPage();
                    drawBg(context, note, printEntry);
                    drawDate(context, note, printEntry, fontBean);
                    // After a split, the next pass always runs to the end of the whole sequence,
                    // whatever end the caller passed.
                    if (breakStart < charSequence.length()) {
                        start = breakStart;
                        end = charSequence.length();
                        hasMore = true;
                    }
                } else {
                    printEntry.getCanvas().save();
                    if (!isTitle || note.getStickyType() != 0) {
                        printEntry.getCanvas().translate((float) printEntry.getContentRect().left, (float) (printEntry.getContentTop() + 15));
                    } else {
                        printEntry.getCanvas().translate((float) printEntry.getContentRect().left, (float) (printEntry.getContentTop() + 35));
                    }
                    createStaticLayout.draw(printEntry.getCanvas());
                    printEntry.getCanvas().restore();
                    printEntry.addHeight(createStaticLayout.getHeight());
                }
            }
        }
    }

    /**
     * Draws the note title in bold with the chosen font and a color that depends on the
     * background, paginated as a title. It then adds the title margin, plus 15 extra on sticky
     * type 0 notes. An empty title draws nothing and adds no margin.
     */
    private static void drawTitle(Context context, Note note, TextPaint textPaint, PrintEntry printEntry, FontBean fontBean) {
        if (!TextUtils.isEmpty(note.getTitle())) {
            if (fontBean != null) {
                if (fontBean.isLocal()) {
                    textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(), fontBean.getFontName()));
                } else {
                    ShareUtil.applyFontFromFile(textPaint, new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + fontBean.getFontName()));
                }
            } else {
                textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(), "moarope.ttf"));
            }
            if (Constants.Dark_Background_List.contains(note.getStickyColor())) {
                textPaint.setColor(Color.parseColor("#DEFFFFFF"));
            } else {
                textPaint.setColor(Color.parseColor("#001C30"));
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(note.getTitle());
            EmojiManager.parseCharSequence(spannableStringBuilder);
            drawStaticLayoutByPage(context, note, printEntry, spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint, 1.0f, fontBean, true);
            if (note.getStickyType() == 0) {
                printEntry.addHeight(printEntry.getTitleMargin() + 15);
            } else {
                printEntry.addHeight(printEntry.getTitleMargin());
            }
        }
    }

    /**
     * Keeps only non-null attachments whose MIME type is exactly image/jpeg or image/png and whose
     * order is 0, in their original order.
     */
    private static List<Attachment> getAttachMentList(Note note) {
        List<Attachment> arrayList = new ArrayList<>();
        for (int i = 0; i < note.getAttachmentsList().size(); i++) {
            Attachment attachment = note.getAttachmentsList().get(i);
            if (!(attachment == null || attachment.getMime_type() == null || ((!attachment.getMime_type().equals("image/jpeg") && !attachment.getMime_type().equals("image/png")) || attachment.getOrder() != 0))) {
                arrayList.add(attachment);
            }
        }
        return arrayList;
    }

    /**
     * Parses "[x]" and "[ ]" marked lines from the trimmed note content into CheckListItems. The
     * result is null for non-checklist notes, for empty text, when a parse error is caught, or
     * when afterSeparator is set and no marked segment follows the separator.
     */
    public static List<CheckListItem> getCheckListItem(Note note, boolean afterSeparator) {
        String str;
        String str2 = "";
        if (note.getContent() != null) {
            str2 = note.getContent().trim();
        }
        // With a "-#-" separator, afterSeparator picks the first segment after index 0 that
        // contains a mark, skipping segments without one. Otherwise only the text before the first
        // separator is parsed.
        if (str2.contains("-#-")) {
            if (afterSeparator) {
                String[] split = note.getContent().trim().split("-#-");
                int i = 0;
                boolean found = false;
                while (true) {
                    if (i >= split.length) {
                        break;
                    } else if (i > 0 && (split[i].contains("[x]") || split[i].contains("[ ]"))) {
                        str2 = split[i];
                        found = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (!found) {
                    return null;
                }
            } else {
                str2 = str2.substring(0, str2.indexOf("-#-"));
            }
        }
        if (note.isChecklist()) {
            if (TextUtils.isEmpty(str2)) {
                return null;
            }
            try {
                // Line breaks become "<br/>", which then marks where each item's text ends.
                String replace = str2.replace(System.getProperty("line.separator"), "<br/>");
                StringBuffer stringBuffer = new StringBuffer(replace);
                List<CheckListItem> arrayList = new ArrayList<>();
                int index = 0;
                // Each pass takes whichever mark comes first from index on. The item text runs
                // from after the mark to the next "<br/>", or to the end of the text. Example: in
                // "[x]milk<br/>[ ] eggs", the first pass yields a checked "milk". Then index is 1,
                // the next mark found is "[ ]" at 12, and it yields an unchecked " eggs", keeping
                // its leading space.
                while (stringBuffer.indexOf("[x]", index) >= 0 || stringBuffer.indexOf("[ ]", index) >= 0) {
                    CheckListItem checkListItem = new CheckListItem();
                    int checkedIndex = stringBuffer.indexOf("[x]", index);
                    index = stringBuffer.indexOf("[ ]", index);
                    int markLength = 3;
                    if (checkedIndex >= 0 && (index < 0 || checkedIndex < index)) {
                        checkListItem.setChecked(true);
                        index = checkedIndex;
                    } else if (index >= 0 && (checkedIndex < 0 || index < checkedIndex)) {
                        checkListItem.setChecked(false);
                    } else {
                        index = 0;
                        markLength = 0;
                    }
                    int lineEnd = stringBuffer.indexOf("<br/>", index);
                    if (lineEnd < 0) {
                        str = stringBuffer.substring(index + markLength);
                    } else {
                        str = stringBuffer.substring(index + markLength, lineEnd);
                    }
                    checkListItem.setText(str);
                    // Moving one past the current mark's start makes the next search find the
                    // following mark and not the same one again.
                    index++;
                    arrayList.add(checkListItem);
                }
                return arrayList;
            } catch (Exception e) {
                Log.w("TextHelper", "e " + e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Formats the note's last modification time, or the current time if there is none, as "<date>,
     * <time>". The date pattern comes from the user's chosen date index. DateUtils flag 1
     * (FORMAT_SHOW_TIME) supplies the time part.
     */
    public static String getDateTime(Context context, Note note) {
        String str = Constants.dateFormatList[App.userConfig.getDefaultDateIndex()];
        // The short pattern is used when there is no modification time or the note changed less
        // than 31536000000 ms (365 days) ago. Older notes use the full pattern.
        String str2 = note.getLastModification() == null || System.currentTimeMillis() - note.getLastModification().longValue() < 31536000000L ? Constants.shortDateFormatList[App.userConfig.getDefaultDateIndex()] : str;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2);
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (note.getLastModification() != null) {
            currentTimeMillis = note.getLastModification().longValue();
        }
        sb.append(simpleDateFormat.format(Long.valueOf(currentTimeMillis)));
        sb.append(", ");
        sb.append(DateUtils.formatDateTime(context, currentTimeMillis, 1));
        return sb.toString();
    }
}
