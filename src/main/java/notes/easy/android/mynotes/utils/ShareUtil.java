/*
 * Builds and launches share intents for a note: an invitation text for the app, the note's image
 * or recording attachments, and a rendered long-image PNG of the whole note. The long-image path
 * first adds up a total height from the title view, text layouts, attachment grids and background
 * art, then allocates one bitmap. It paints the background and footer at the untransformed origin,
 * then draws date, title, body, images and rich-text blocks in that order. Those drawing helpers
 * share one Canvas and one TextPaint and never call restore, so each helper's translate leaves the
 * origin where the next one starts drawing. The saved PNG's Uri is sent through a chooser via the
 * logging startActivity wrappers.
 */
package notes.easy.android.mynotes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.myview.android.checklistview.models.CheckListView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.safedk.android.utils.Logger;
import com.youth.banner.util.BannerUtils;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.edit.view.BaseEditView;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.FontBean;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.model.EditBgModel;

/**
 * Holds no fields; every member is static, so all layout state travels through parameters and
 * through the accumulated transform of the shared Canvas.
 */
public class ShareUtil {

    /**
     * Shares a plain-text invitation whose subject is the app name and whose body is a formatted
     * resource string filled with the app name and a store listing link.
     */
    public static void shareWithFriends(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String mainTitle = context.getResources().getString(R.string.app_name);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mainTitle);
        // The listing link is built from this app's package name, so it follows whatever
        // applicationId the build has, and it carries a percent-encoded referrer query naming the
        // share source.
        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer" + "=utm_source%3Duser_share";
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.mi, mainTitle, url) );
        // Only a Context is available here, so the Context overload of the logging wrapper starts
        // the chooser.
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, Intent.createChooser(sendIntent, context.getResources().getText(R.string.pg)));
    }

    // 分享笔记中的图片
    public static void shareOnlyPic(Note note, Activity activity) {
        // Only JPEG and PNG attachments are shared; the action and extras are chosen by how many
        // attachments the note has, not by how many images it has.
        Intent sendIntent = new Intent();
        // With exactly one attachment, that attachment must itself be an image, or a toast is
        // shown and nothing is launched.
        if (note.getAttachmentsList().size() == 1) {
            sendIntent.setAction(Intent.ACTION_SEND);
            Attachment attachment = note.getAttachmentsList().get(0);
            if (!attachment.getMime_type().equals("image/jpeg") && !attachment.getMime_type().equals("image/png")) {
                Toast.makeText(App.app, R.string.z0, Toast.LENGTH_SHORT).show();
                return;
            } else {
                sendIntent.setType(attachment.getMime_type());
                // The stream Uri comes from FileProviderHelper rather than from the stored
                // attachment Uri, so the receiving app is given the provider's shareable form.
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProviderHelper.getShareableUri(attachment));
            }
        } else if (note.getAttachmentsList().size() > 1) {
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> imageUris = new ArrayList<>();
            // Used as a set of distinct MIME types seen among the accepted images; only its keys
            // matter.
            Map<String, Boolean> mimeType = new HashMap<>();
            for (Attachment f : note.getAttachmentsList()) {
                // Attachments of any other type are skipped silently here, unlike the
                // single-attachment case, which aborts with a toast.
                if (!f.getMime_type().equals("image/jpeg") && !f.getMime_type().equals("image/png")) {
                        continue;
                    }
                    imageUris.add(FileProviderHelper.getShareableUri(f));
                    mimeType.put(f.getMime_type(), true);
            }
            // Every attachment was skipped, so there is nothing to send; the toast replaces the
            // chooser.
            if (mimeType.isEmpty()) {
                Toast.makeText(App.app, R.string.z0, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mimeType.size() > 1) {
                sendIntent.setType("*/*");
            } else {
                sendIntent.setType((String) mimeType.keySet().toArray()[0]);
            }
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        }

        // Both the single and the multiple branch end here with the same chooser title.
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity,
            Intent.createChooser(sendIntent, activity.getResources().getString(R.string.ys)));
    }

    /**
     * Same structure as shareOnlyPic, but the only accepted MIME type is audio/amr.
     */
    public static void shareRecordings(Note note, Activity activity) {
        Intent sendIntent = new Intent();

        if (note.getAttachmentsList().size() == 1) {
            sendIntent.setAction(Intent.ACTION_SEND);
            Attachment attachment = note.getAttachmentsList().get(0);
            // A lone attachment that is not AMR audio aborts with a toast and no chooser.
            if (attachment.getMime_type().equals("audio/amr")) {
                sendIntent.setType(attachment.getMime_type());
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getShareableUri(attachment));
            } else {
                Toast.makeText(App.app, R.string.z1, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (note.getAttachmentsList().size() > 1) {
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> imageUris = new ArrayList<>();
            Map<String, Boolean> mimeType = new HashMap<>();
            // Non-AMR attachments are dropped without a message; only AMR Uris are gathered.
            for (Attachment f: note.getAttachmentsList()) {
                if (f.getMime_type().equals("audio/amr")) {
                    imageUris.add(FileProviderHelper.getShareableUri(f));
                    mimeType.put(f.getMime_type(), true);
                }
            }
            // No AMR attachment was found among several, so the toast is shown instead of the
            // chooser.
            if (mimeType.isEmpty()) {
                Toast.makeText(App.app, R.string.z1, Toast.LENGTH_SHORT).show();
                return;
            }
            // The intent type is picked from the collected keys in the same way as in
            // shareOnlyPic.
            if (mimeType.size() > 1) {
                sendIntent.setType("*/*");
            } else {
                sendIntent.setType((String) mimeType.keySet().toArray()[0]);
            }
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        }

        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity,
            Intent.createChooser(sendIntent, activity.getResources().getString(R.string.ys)));
    }

    /**
     * Logs the call, ignores a null intent, and otherwise forwards to Activity.startActivity;
     * every chooser launched from an Activity in this class goes through here.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Context counterpart of the wrapper above, used only by shareWithFriends.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Renders the note into one tall PNG and shares it. The work has two phases that must agree:
     * the first sums the heights of every block to size the bitmap, and the second draws the same
     * blocks with translates that mirror those sums. A change to a margin in one phase must be
     * matched in the other, or content is clipped at the bottom or leaves empty space.
     */
    public static void shareLongPicture(Note note, EditText noteTitle, EditText noteContent,
                                        Activity activity, RecyclerView gridView,
                                        List<BaseEditView> baseEditViewList,
                                        View cheCkListView, String fontAssetName,
                                        FontBean currentBean, TextView tvDate, List<Attachment> fullAttachment) {

        // All measuring, drawing and saving runs on the UI thread, which owns the views read and
        // drawn here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Screen width fixes the bitmap width, and screen height is used as the minimum
                // bitmap height.
                int mScreenWidth = ScreenUtils.getScreenWidth();
                int mScreenHeight = ScreenUtils.getScreenHeight();
                Paint bmPaint = new Paint();
                bmPaint.setAntiAlias(true);
                bmPaint.setStyle(Paint.Style.FILL);

                // 标题
                TextPaint longPaintTitle = new TextPaint();
                longPaintTitle.setFlags(Paint.ANTI_ALIAS_FLAG);
                longPaintTitle.setAntiAlias(true);
                longPaintTitle.setTextSize(BannerUtils.dp2px(22));
                longPaintTitle.setColor(Color.parseColor("#DE000000"));
                // 纯文本
                TextPaint longPaintContent = new TextPaint();
                // This paint is used first for measuring the body and is then handed to every draw
                // helper, each of which overwrites its size, typeface, color and bold flag before
                // drawing.
                longPaintContent.setAntiAlias(true);
                longPaintContent.setFlags(Paint.ANTI_ALIAS_FLAG);
                longPaintContent.setTextSize(BannerUtils.dp2px(18));
                longPaintContent.setColor(Color.parseColor("#DE000000"));

                StaticLayout richFirstStaticLayout;
                // Stays 0 for checklist notes; otherwise it records the main body's layout height,
                // which drawFullImage uses to move below the body text.
                int layoutHeight = 0; // 未来layout 的height
                // 顶部边距
                int allHeight = BannerUtils.dp2px(20);
                int staticwidth = mScreenWidth - allHeight * 2;
                // Width given to attachment grids and rich-text blocks, with 15dp side margins; on
                // the same 1080px screen at density 3 it is 1080 - 90 = 990.
                int taticWidth = mScreenWidth - BannerUtils.dp2px(15) * 2;

                // 标题高度，至少40dp
                if (!TextUtils.isEmpty(note.getTitle())) {
                    // Reserves the larger of the title view's current on-screen height and 40dp,
                    // so a multi-line title that is tall on screen is measured at that height.
                    int titleHeight = BannerUtils.dp2px(40);
                    allHeight += noteTitle.getHeight() > titleHeight ? noteTitle.getHeight() : titleHeight;
                }
                // Space for the date and header area: 82dp when the sticky type is 0, which also
                // gets the 48dp app-bar strip, and 25dp for any other type.
                allHeight += note.getStickyType() == 0 ? BannerUtils.dp2px(82) : BannerUtils.dp2px(25);

                // Height of the standalone attachment grid, computed from image dimensions only,
                // without decoding the full bitmaps.
                allHeight += getGridImageHeight(fullAttachment, taticWidth);

                for (int i = 0; i < baseEditViewList.size(); i++) {
                    // A rich-text block contributes grid height only when it has attachments and
                    // its grid view exists; a block whose grid view is null adds nothing here.
                    if (baseEditViewList.get(i).getAttachmentSize() > 0) {
                        // gridView 可能会出现为null的情况
                        if (baseEditViewList.get(i).getGridView() != null) {
                            allHeight += getGridImageHeight(baseEditViewList.get(i).getAttachments(), taticWidth);
                        }

                    }
                }
                if (note.isChecklist()) {
                    // The checklist is later drawn from this view's bitmap, and the extra 31dp
                    // matches the gap drawContent translates past it.
                    allHeight += cheCkListView.getHeight();
                    allHeight += BannerUtils.dp2px(31);
                } else {
                    // 正文
                    longPaintContent.setTextSize(BannerUtils.dp2px(18));
                    // The body is measured with the named asset font, or moarope.ttf when no name
                    // is given; if loading from assets throws, the current font bean's file in
                    // internal storage is tried instead.
                    String typefaceString = "moarope.ttf";
                    if (!TextUtils.isEmpty(fontAssetName)) {
                        typefaceString = fontAssetName;
                    }
                    try {
                        longPaintContent.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                            typefaceString));
                    } catch (Exception e) {
                        if (currentBean != null) {
                            longPaintContent.setTypeface(Typeface.createFromFile(FileUtils.getAppInternalDir().getAbsolutePath() +
                                "/" + currentBean.getFontName()));
                        }
                    }

                    // Measured at staticwidth with a 1.2 line-spacing multiplier, the same
                    // parameters drawContent uses, so the reserved height matches the drawn text.
                    richFirstStaticLayout = createStaticLayout(noteContent.getEditableText(), 0,
                        noteContent.getText().toString().length(), longPaintContent, staticwidth, 1.2f);
                    layoutHeight = richFirstStaticLayout.getHeight();
                    allHeight += richFirstStaticLayout.getHeight();

                    // #3 富文本
                    for (int i = 0; i < baseEditViewList.size(); i++) {
                        // Every rich-text block with a non-null editable adds its measured height;
                        // attachments of these blocks were already counted above.
                        if (baseEditViewList.get(i).getEditable() != null) {
                            richFirstStaticLayout = createStaticLayout(baseEditViewList.get(i).getEditable(), 0,
                                baseEditViewList.get(i).getEditable().toString().length(), longPaintContent,
                                staticwidth, 1.2f);
                            allHeight += richFirstStaticLayout.getHeight();
                        }
                    }

                }

                // Only types 7 and 9 carry a bottom image that is measured here; it is scaled to
                // the full screen width, so a 1080x540 image on a 1440px screen adds 540 * 1440 /
                // 1080 = 720px.
                if (note.getStickyType() == 7 || note.getStickyType() == 9) {
                    // 底部图片：宽度为屏幕宽度，高度按比例计算
                    Drawable bgDrawable = FileHelper.getDrawableResource(activity,
                        ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(),
                            note.getStickyType()).getColorImg());
                    if (bgDrawable != null) {
                        // Converted to a bitmap only to read its intrinsic size; the drawing
                        // itself happens later in the type-specific branches.
                        Bitmap imgBitmap = BitmapUtil.drawableToBitamp(bgDrawable);
                        int targetHeight = (int) ((imgBitmap.getHeight() * mScreenWidth * 1.0f / imgBitmap.getWidth()));

                        allHeight += targetHeight;
                    }
                }

                // 底部加上logo
                allHeight += BannerUtils.dp2px(100);

                // Short notes are stretched to at least one screen so the background art still
                // fills a full page.
                if (allHeight < mScreenHeight) {
                    allHeight = mScreenHeight;
                }


                // 创建bitmap
                Bitmap bigBitmap = Bitmap.createBitmap(mScreenWidth, allHeight, Bitmap.Config.ARGB_8888);
                // 绘制bitmap
                Canvas canvas = new Canvas(bigBitmap);

                // 背景
                Paint bitmapPaint = new Paint();
                // The background is chosen by sticky type: flat color, gradient, tiled grid,
                // scaled art or merged drawables. All of it is painted before the date and title,
                // while the canvas is still untransformed.
                if (note.getStickyType() == 0) {
                    // 添加背景和更改AppBar
                    if (!TextUtils.isEmpty(note.getStickyColor())) {
                        // The first color fills the whole bitmap and the second fills a 48dp strip
                        // across the top.
                        List<String> pureBgColor = Constants.getPrintPureBgColor(note.getStickyColor());
                        if (pureBgColor != null) {
                            try {
                                bigBitmap.eraseColor(Color.parseColor(pureBgColor.get(0)));
                                // 上面多了48
                                int topHeight = ScreenUtils.dpToPx(48);
                                Bitmap appBarBitmap = Bitmap.createBitmap(mScreenWidth, topHeight, Bitmap.Config.ARGB_8888);
                                appBarBitmap.eraseColor(Color.parseColor(pureBgColor.get(1)));
                                canvas.save();
                                canvas.drawBitmap(appBarBitmap,
                                    new Rect(0,0,mScreenWidth,topHeight),
                                    new Rect(0,0,mScreenWidth,topHeight), null);
                            } catch (Exception e) {
                                // Any failure while parsing or painting the two colors falls back
                                // to a single fixed translucent fill.
                                bigBitmap.eraseColor(Color.parseColor("#B394C8FF"));
                            }
                        }
                    }
                } else if (note.getStickyType() == 1) {
                    // Type 1 delegates the whole gradient fill to BitmapUtil using the sticky
                    // color string.
                    BitmapUtil.drawGradientBitmap(canvas, bigBitmap, bitmapPaint,
                        note.getStickyColor());
                } else if (note.getStickyType() == 6 || note.getStickyType() == 2) {
                    // Types 6 and 2 start from white; a non-empty pure string selects a tiled grid
                    // image, otherwise the sticky color names art that is scaled across the page.
                    EditBgModel modelColor = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(),
                        note.getStickyType());

                    bigBitmap.eraseColor(Color.parseColor("#FFFFFFFF"));
                    canvas.save();
                    if (!TextUtils.isEmpty(modelColor.getPureString())) {
                        // 绘制格子图案
                        BitmapUtil.drawGridBitmap(canvas, allHeight, mScreenWidth,
                            modelColor.getGridImg(), activity);
                    } else {
                        BitmapUtil.drawHVScaleBitmap(canvas, allHeight, mScreenWidth,
                            staticwidth, activity, note.getStickyColor());
                    }
                } else if (note.getStickyType() == 7) {
                    // For type 7 the sticky color string names a drawable; the named cases below
                    // get custom fills, and every other name is stretched vertically.
                    if ("landscape_bg_03".equalsIgnoreCase(note.getStickyColor())) {
                        BitmapUtil.drawStrictGradientBitmap(canvas, bigBitmap, bitmapPaint);
                    } else {
                        // The cast assumes the resource loads as a BitmapDrawable.
                        BitmapDrawable drawable = (BitmapDrawable) FileHelper.getDrawableResource(activity, note.getStickyColor());
                        // 如果是特殊的图片的话，特殊处理，其他的话直接缩放
                        if ("img_special34_bg".equalsIgnoreCase(note.getStickyColor())) {
                            BitmapUtil.drawVerticalMergeBitmap(drawable, canvas, allHeight, mScreenWidth);
                        } else if ("img_special25_bg".equalsIgnoreCase(note.getStickyColor()) ||
                            "img_special26_bg".equalsIgnoreCase(note.getStickyColor())) {
                            // The two sky variants each draw a scaled sky image, then a matching
                            // bottom strip stretched across the page width.
                            String weatherName;
                            String lightName;
                            if ("img_special25_bg".equalsIgnoreCase(note.getStickyColor())) {
                                weatherName = "dark_blue_sky";
                                lightName = "dark_blue_sky_bottom";
                            } else {
                                weatherName = "light_blue_sky";
                                lightName = "light_blue_sky_bottom";
                            }

                            BitmapUtil.drawScaleBitmap(canvas, drawable,
                                FileHelper.getDrawableResource(activity, weatherName), allHeight, mScreenWidth);

                            BitmapUtil.drawBottomBitmapMatch(canvas,
                                FileHelper.getDrawableResource(activity, lightName), allHeight, mScreenWidth);
                        } else if ("img_special32_bg".equalsIgnoreCase(note.getStickyColor())) {
                            // 颜色特殊处理：竖向渐变
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            // The gradient runs from the top to the full bitmap height, so its
                            // colors stretch with the note length; CLAMP keeps the end colors
                            // beyond the gradient's range.
                            bitmapPaint.setShader(new LinearGradient(0, 0, 0, bigBitmap.getHeight(),
                                Color.parseColor("#CBCCEB"), Color.parseColor("#E4D1E7"), Shader.TileMode.CLAMP));
                            canvas.drawRect(new RectF(0, 0, bigBitmap.getWidth(), bigBitmap.getHeight()), bitmapPaint);
                        } else if ("img_special31_bg".equalsIgnoreCase(note.getStickyColor())) {
                            // These names are drawn as single flat colors instead of their images.
                            bigBitmap.eraseColor(Color.parseColor("#D8F2F4"));
                        } else if ("img_special33_bg".equalsIgnoreCase(note.getStickyColor())) {
                            bigBitmap.eraseColor(Color.parseColor("#F6EFE8"));
                        } else if ("img_special27_bg".equalsIgnoreCase(note.getStickyColor())){
                            bigBitmap.eraseColor(Color.parseColor("#AEE2F6"));
                        } else {
                            BitmapUtil.drawVerticalMergeBitmap(drawable, canvas, allHeight, mScreenWidth);
                        }

                        // Every type-7 name that is not the landscape gradient also gets a
                        // decoration aligned to the bottom-right corner, taken from the type-7
                        // color model.
                        Drawable bottomRightRun = FileHelper.getDrawableResource(activity,
                            ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(),
                            7).getColorImg());
                        BitmapUtil.drawBottomBitmapRight(canvas, bottomRightRun, allHeight, mScreenWidth);
                    }

                } else if (note.getStickyType() == 5 || note.getStickyType() == 3) {
                    String color = note.getStickyColor();
                    // A color starting with '#' is filled directly; any other value is resolved
                    // through the type-3 model to one of three paper drawables.
                    if (color.startsWith("#")) {
                        bigBitmap.eraseColor(Color.parseColor(color));
                    } else {
                        EditBgModel modelColor = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(),
                            3);
                        // The model's background name picks type302 for one special name, keeps
                        // grid_bg_img_paper_bg01 as itself, and uses type301 for everything else.
                        BitmapDrawable drawable = (BitmapDrawable) FileHelper.getDrawableResource(activity,
                            "img_special24_bg".equalsIgnoreCase(modelColor.getColorImgBg()) ? "type302" :
                            ("grid_bg_img_paper_bg01".equalsIgnoreCase(modelColor.getColorImgBg()) ? "grid_bg_img_paper_bg01" : "type301")) ;
                        BitmapUtil.drawVerticalMergeBitmap(drawable, canvas, allHeight, mScreenWidth);
                    }


                    // The bottom art differs: type 5 stretches its image across the page width,
                    // while type 3 places it in a corner through drawBottomImg.
                    if (note.getStickyType() == 5) {
                        Drawable bottomRightRun = FileHelper.getDrawableResource(activity,
                            ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 5).getColorImg());
                        BitmapUtil.drawBottomBitmapMatch(canvas, bottomRightRun, allHeight, mScreenWidth);
                    } else if (note.getStickyType() == 3){
                        drawBottomImg(ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 3),
                            canvas, allHeight, mScreenWidth, activity);
                    }
                } else if (note.getStickyType() == 4) {
                    // Type 4 layers three pieces: a stretched background, a rounded middle panel
                    // and a corner bottom image.
                    EditBgModel bgModel = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 4);
                    BitmapDrawable drawable = (BitmapDrawable) FileHelper.getDrawableResource(activity,
                        bgModel.getColorImgBg());

                    BitmapUtil.drawVerticalMergeBitmap(drawable, canvas, allHeight, mScreenWidth);

                    BitmapUtil.drawMiddleRoundBitmap(canvas, allHeight, mScreenWidth,
                        bgModel.getColorImgInside(), activity);
                    drawBottomImg(bgModel, canvas, allHeight, mScreenWidth, activity);

                } else if (note.getStickyType() == 9) {
                    EditBgModel bgModel = ColorBgUtils.Companion.getStringColorModel(note.getStickyColor(), 9);

                    // An empty background name leaves the bitmap at its initial fill; a '#' value
                    // is a flat color, and anything else is a drawable stretched vertically.
                    if (!TextUtils.isEmpty(bgModel.getColorImgBg())) {
                        if (bgModel.getColorImgBg().startsWith("#")) {
                            bigBitmap.eraseColor(Color.parseColor(bgModel.getColorImgBg()));
                        } else {
                            BitmapDrawable drawable = (BitmapDrawable) FileHelper.getDrawableResource(activity,
                                bgModel.getColorImgBg());
                            BitmapUtil.drawVerticalMergeBitmap(drawable, canvas, allHeight, mScreenWidth);
                        }
                    }

                    BitmapUtil.drawMiddleRoundBitmap(canvas, allHeight, mScreenWidth,
                        bgModel.getColorImgInside(), activity);

                    Drawable bottomDrawable = FileHelper.getDrawableResource(activity, bgModel.getColorImg());
                    // These four bottom images are placed in a corner through drawBottomImg; all
                    // others are stretched across the full width.
                    if ("img_special_easter04_bottom".equalsIgnoreCase(bgModel.getColorImg()) ||
                        "img_special_pet04".equalsIgnoreCase(bgModel.getColorImg()) ||
                        "img_shopping_bottom17".equalsIgnoreCase(bgModel.getColorImg()) ||
                        "img_special_music02".equalsIgnoreCase(bgModel.getColorImg())) {
                        drawBottomImg(bgModel, canvas, allHeight, mScreenWidth, activity);
                    } else {
                        BitmapUtil.drawBottomBitmapMatch(canvas, bottomDrawable, allHeight, mScreenWidth);
                    }

                }

                // The footer image is scaled to the screen width with its aspect ratio kept: a
                // 720x200 source on a 1080px screen becomes 1080x300 with both scale factors 1.5.
                Bitmap bitmap = BitmapFactory.decodeResource(App.app.getResources(), R.drawable.a9o);
                int newWidth = mScreenWidth;
                int newHeight = (int) ((bitmap.getHeight() * newWidth * 1.0f / bitmap.getWidth()));
                // 缩放的倍率
                float scaleWidth = newWidth * 1.0f / bitmap.getWidth();
                float scaleHeight = newHeight * 1.0f / bitmap.getHeight();
                Bitmap targetBitmap = BitmapUtil.big(bitmap, scaleWidth, scaleHeight);

                if (targetBitmap != null) {
                    // Placed flush with the bitmap's bottom edge, inside the 100dp reserved above;
                    // text drawn later is painted on top of it.
                    canvas.drawBitmap(targetBitmap, new Rect(0,0, newWidth,newHeight),
                        new Rect(0, allHeight - newHeight, newWidth, allHeight), null);
                    canvas.save();
                }

                // 日期和标题
                drawDate(longPaintContent, canvas, note, tvDate, currentBean);
                // drawDate has already moved the origin 15dp right and down, and drawTitle,
                // drawContent, drawFullImage and drawTextAndPic each move it further, so these
                // calls must stay in this order.
                drawTitle(canvas, longPaintContent, note, fontAssetName, currentBean, note.getTitle());

                // 是否追加正文
                drawContent(canvas, staticwidth, longPaintContent,
                    note, fontAssetName, currentBean, noteContent, cheCkListView);

                // 追加图片
                drawFullImage(fullAttachment, canvas, layoutHeight, taticWidth, note);

                // 是否追加rich text
                drawTextAndPic(canvas, taticWidth, longPaintContent,
                    note, fontAssetName, currentBean, baseEditViewList);

                // 另存为PNG
                canvas.save();
                canvas.translate(-BannerUtils.dp2px(12), 0);
                Calendar temp = Calendar.getInstance();
                // Locale.US keeps the timestamp digits ASCII whatever the device language, and the
                // millisecond field keeps names from two shares in the same second distinct.
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
                String filename = "EasyNotes_" + f.format(temp.getTime())
                    + ".png";

                // The PNG is written through FileUtils, which returns the Uri placed in the share
                // intent.
                Uri imageUri = FileUtils.saveBitmapToPng(App.app, bigBitmap, filename);
                // This code already runs on the UI thread, so runOnUiThread executes the body at
                // once rather than posting it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String shareMsg = App.app.getResources().getString(R.string.yw);
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);

                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("image/png");
                        // The share text is a resource message followed by a fixed link, sent
                        // alongside the PNG stream.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg + "  https://short.example/notes");
                        sendIntent.putExtra(Intent.EXTRA_STREAM,
                            imageUri);
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity,
                            Intent.createChooser(sendIntent, activity.getResources().getString(R.string.ys)));
                    }
                });
            }
        });
    }

    /**
     * Lays out the standalone attachments below the main body text in a two-column grid. A
     * landscape image that starts a row takes the full width; a portrait image takes the left half
     * and pairs with the next image in the right column. Each row's drawing moves the canvas so
     * the next row starts below it.
     */
    private static void drawFullImage(List<Attachment> fullAttachments,
                                      Canvas canvas, int layoutHeight,
                                      int frameWidth, Note note) {
        // A null or empty list draws nothing and leaves the canvas transform untouched.
        if (fullAttachments == null || (fullAttachments != null && fullAttachments.size() == 0)) {
            return;
        }
        // Runs only when there is measured body text or the note is a checklist; drawContent has
        // already moved past the checklist itself, so layoutHeight is 0 then.
        if (layoutHeight > 0 || note.isChecklist()) {
            canvas.save();
            canvas.translate(0,  layoutHeight);
            // isFirst means the next image starts a row; offsetSecondX tracks the horizontal shift
            // left by an open row; offsetY holds the current row's height; isFirstFinish records
            // that a pair was completed.
            boolean isFirst = true;
            float offsetSecondX = 0;
            float offsetY = 0;
            boolean isFirstFinish = false;
            for (int i = 0; i < fullAttachments.size(); i++) {
                Attachment mAttachment = fullAttachments.get(i);
                Bitmap imgBitmap = null;
                try {
                    String uriPath = FileUtils.getRealFilePath(App.app, mAttachment.getUri());
                    // Images carrying a rotation are turned upright before scaling, so the column
                    // choice below uses the rotated width and height.
                    int degree = BitmapUtil.getBitmapDegree(uriPath);
                    if (degree != 0) {
                        imgBitmap = BitmapUtil.rotationImageView(BitmapUtil.getBitmapDegree(uriPath),
                            BitmapUtil.getBitmapFormUri(App.app, mAttachment.getUri()));
                    } else {
                        imgBitmap = BitmapUtil.getBitmapFormUri(App.app, mAttachment.getUri());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (imgBitmap != null) {
                    Bitmap canvasBitmap;
                    // Each row after the first begins with a 15dp gap.
                    if (i != 0 && isFirst) {
                        canvas.translate(0,  BannerUtils.dp2px(15));
                    }
                    float width = imgBitmap.getWidth();
                    float height = imgBitmap.getHeight();
                    if (isFirst) {
                        // Square or landscape images start a full-width row; for example,
                        // 2000x1000 in a 990px frame scales by 0.495 to 990x495.
                        if (width >= height) {
                            float scale = frameWidth * 1.0f / width;
                            canvasBitmap = BitmapUtil.scaleBitmap(imgBitmap, scale);
                            Rect rect = new Rect(0, 0, frameWidth, canvasBitmap.getHeight());

                            int offsetTop = BannerUtils.dp2px(15);
                            canvas.drawBitmap(canvasBitmap, rect, new Rect(
                                0,  offsetTop,
                                canvasBitmap.getWidth(), offsetTop + canvasBitmap.getHeight()), null);
                            // The origin drops by the image height, and isFirst stays true so the
                            // next image starts a new row.
                            canvas.translate(0,canvasBitmap.getHeight());
                        } else {
                            // A portrait image fills exactly half the frame width and leaves the
                            // right column open for the next image.
                            float scale = frameWidth * 0.5f  / width;
                            canvasBitmap = BitmapUtil.scaleBitmap(imgBitmap, scale);

                            Rect rect = new Rect(0,0,
                                (int) (frameWidth * 0.5f), canvasBitmap.getHeight());
                            int offsetTop = BannerUtils.dp2px(15);
                            // 并到一起左上三个点
                            canvas.drawBitmap(canvasBitmap, rect, new Rect(
                                0,  offsetTop,
                                canvasBitmap.getWidth(), offsetTop + canvasBitmap.getHeight()), null);
                            // Moves right past the image plus an 8dp gutter; with a 990px frame
                            // and 8dp = 24px, that is 495 + 24 = 519.
                            canvas.translate(canvasBitmap.getWidth() + BannerUtils.dp2px(8), 0);
                            offsetSecondX = offsetSecondX + canvasBitmap.getWidth() + BannerUtils.dp2px(8);
                            isFirst = false;
                        }
                        offsetY = canvasBitmap.getHeight();
                    } else {
                        if (width >= height) {
                            // The right column is half the frame minus 8dp whatever the
                            // orientation, so 495 - 24 = 471px wide in the example.
                            float scale = (frameWidth * 0.5f - BannerUtils.dp2px(8)) / width;
                            canvasBitmap = BitmapUtil.scaleBitmap(imgBitmap, scale);
                            // The row is as tall as its taller image, and the next row starts
                            // below it.
                            if (canvasBitmap.getHeight() > offsetY) {
                                offsetY = canvasBitmap.getHeight();
                            }

                            Rect rect = new Rect(0,0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                            int offsetTop = BannerUtils.dp2px(15);
                            // 并到一起左上三个点
                            canvas.drawBitmap(canvasBitmap, rect, new Rect(
                                0, offsetTop,
                                canvasBitmap.getWidth(), offsetTop + canvasBitmap.getHeight()), null);
                        } else {
                            float scale = (frameWidth * 0.5f - BannerUtils.dp2px(8)) / width;
                            canvasBitmap = BitmapUtil.scaleBitmap(imgBitmap, scale);
                            if (canvasBitmap.getHeight() > offsetY) {
                                offsetY = canvasBitmap.getHeight();
                            }
                            Rect rect = new Rect(0,0,
                                (int)(frameWidth * 0.5f - BannerUtils.dp2px(8)), canvasBitmap.getHeight());
                            int offsetTop = BannerUtils.dp2px(15);
                            // 并到一起左上三个点
                            canvas.drawBitmap(canvasBitmap, rect, new Rect(
                                0,  offsetTop,
                                canvasBitmap.getWidth(), offsetTop + canvasBitmap.getHeight()), null);
                        }

                        // Shifting left by the right image's width plus 16dp cancels the earlier
                        // rightward move: 471 + 48 = 519 in the example, returning to the left
                        // edge and dropping by the row height.
                        canvas.translate(-(canvasBitmap.getWidth() + BannerUtils.dp2px(16)), offsetY);
                        offsetSecondX -= canvasBitmap.getWidth() + BannerUtils.dp2px(16);
                        isFirst = true;
                        isFirstFinish = true;

                    }
                }
            }

            // Returns any leftover horizontal shift; only when a single portrait image ends the
            // list without any pair completed does it also drop by that row's height plus 4dp.
            canvas.translate(-offsetSecondX, !isFirst && !isFirstFinish ? offsetY +
                BannerUtils.dp2px(4) : 0);
        }
    }

    /**
     * Predicts the height drawFullImage and drawBaseViewImage will use, from image dimensions
     * only; it is used only while sizing the bitmap.
     */
    private static int getGridImageHeight(List<Attachment> fullAttachments, int frameWidth) {
        if (fullAttachments.size() <= 0) {
            return 0;
        }
        float result = 0;
        boolean firstHeightR = true;
        // 首行左侧竖图的高度
        float offsetY = 0;
        for (int i = 0; i < fullAttachments.size(); i++) {
            Attachment mAttachment = fullAttachments.get(i);

            // Reads width and height without decoding the image; entries with an unreadable size
            // or a zero or negative dimension are skipped.
            List<Integer> size = BitmapUtil.getBitmapWH(App.app, mAttachment.getUri());
            if (size.size() != 2) {
                continue;
            }

            if (size.size() == 2 && (size.get(0) <= 0 || size.get(1) <= 0)) {
                continue;
            }
            // Example with a 1000px frame and 8dp = 24px, 40dp = 120px: a 2000x1000 image adds 500
            // + 120 = 620; a following 600x900 adds 476 * 900 / 600 = 714 + 120, total 1454; a
            // 800x400 partner is only 238 tall, below 714, so it adds nothing.
            if (firstHeightR) {
                float changeHeight;
                if (size.get(0) >= size.get(1)) {
                    // 一行为一个bitmap
                    changeHeight = size.get(1) * frameWidth / size.get(0);
                    offsetY = 0;
                } else {
                    // The portrait height is stored so the partner in the right column only adds
                    // the amount by which it is taller.
                    changeHeight = (frameWidth * 0.5f - BannerUtils.dp2px(8)) * size.get(1) / size.get(0);
                    offsetY = changeHeight;
                    firstHeightR = false;
                }
                // Each row start adds 40dp of headroom, more than the 15dp gap the drawing code
                // uses.
                result = result + changeHeight + BannerUtils.dp2px(40);
            } else {
                float changeHeight = (frameWidth * 0.5f - BannerUtils.dp2px(8)) * size.get(1) / size.get(0);
                if (changeHeight > offsetY) {
                    result = result + changeHeight - offsetY;
                }

                // The pair is closed, so the next image starts a new row.
                firstHeightR = true;
            }
        }
        return (int) result;
    }

    /**
     * Places a bottom decoration 35dp above the bottom edge, given here as the full bitmap height
     * through the mScreenHeight parameter, at its natural size without scaling.
     */
    private static void drawBottomImg(EditBgModel model,
                                   Canvas canvas, int mScreenHeight, int mScreenWidth,
                                   Activity activity) {
        Drawable bottomRightRun = FileHelper.getDrawableResource(activity,
            model.getColorImg());
        if (bottomRightRun != null) {
            canvas.save();
            Bitmap bottomBitmap = BitmapUtil.drawableToBitamp(bottomRightRun);
            Rect rect = new Rect(0, 0, bottomBitmap.getWidth(),
                bottomBitmap.getHeight());
            int top = mScreenHeight - bottomBitmap.getHeight() -
                BannerUtils.dp2px(35);
            // These two images sit on the left edge; every other image is right-aligned to the
            // screen width.
            if ("img_special24_img".equalsIgnoreCase(model.getColorImg()) ||
                "img_special_pet01".equalsIgnoreCase(model.getColorImg())) {
                canvas.drawBitmap(bottomBitmap, rect,
                    new Rect(0, top,  bottomBitmap.getWidth(),top+
                        bottomBitmap.getHeight()), null);
            } else {
                canvas.drawBitmap(bottomBitmap, rect,
                    new Rect(mScreenWidth - bottomBitmap.getWidth(),
                        top, mScreenWidth, top + bottomBitmap.getHeight()), null);
            }
        }

    }

    // 绘制无图笔记的文字内容
    public static boolean drawContent(Canvas mCanvas, int mWidth, TextPaint textPaint,
                                      Note note, String fontAssetName, FontBean currentBean,
                                      EditText noteContent, View cheCkListView) {

        // 判空
        if (TextUtils.isEmpty(noteContent.getText().toString())) {
            // Returns true only after the checklist branch; empty body text returns false before
            // anything is drawn, even for a checklist, and the plain-text branch also returns
            // false.
            return false;
        }

        // 绘制checklist
        if (note.isChecklist()) {
            mCanvas.save();
            // The checklist bitmap is drawn inside a 25dp shifted frame and right-aligned within
            // mWidth, 12dp from its right edge.
            mCanvas.translate(BannerUtils.dp2px(25), 0);
            // The passed view is cast to CheckListView and captured as a bitmap; createBitmap
            // returns null when the view has no size and no drawing cache.
            Bitmap bitmap = ShareUtil.createBitmap(((CheckListView) cheCkListView));
            if (bitmap != null) {
                int mImgWidth = bitmap.getWidth();
                int mImgHeight = bitmap.getHeight();

                Rect rect = new Rect(0, 0, mImgWidth, mImgHeight);
                int mLeft = mWidth - mImgWidth - BannerUtils.dp2px(12);
                // Drawn 45dp below the current origin, which drawTitle has already moved below the
                // title.
                mCanvas.drawBitmap(bitmap, rect,
                    new Rect(mLeft, BannerUtils.dp2px(45),
                        mLeft + mImgWidth, BannerUtils.dp2px(45) + mImgHeight), null);

                // Undoes the 25dp shift and moves down past the checklist plus the 31dp gap that
                // was counted while sizing the bitmap.
                mCanvas.translate(-BannerUtils.dp2px(25), mImgHeight + BannerUtils.dp2px(31));
            } else {
                mCanvas.translate(-BannerUtils.dp2px(25), 0);
            }

            return true;
        } else {

            // drawTitle left the shared paint at 22dp, so the body size is set back to 18dp to
            // match the measuring pass.
            textPaint.setTextSize(BannerUtils.dp2px(18));
            textPaint.setAntiAlias(true);
            // 设置字体
            if (currentBean != null) {
                // A local font bean loads from assets and a downloaded one from the internal files
                // directory; with no bean the default asset font is used.
                if (currentBean.isLocal()) {
                    textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                        currentBean.getFontName()));
                } else {
                    File file = new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + currentBean.getFontName());
                    applyFontFromFile(textPaint, file);
                }
            } else {
                textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                    "moarope.ttf"));
            }

            // Notes whose sticky color is in the dark-background list get translucent white text;
            // all others get a dark text color.
            if (Constants.Dark_Background_List.contains(note.getStickyColor())) {
                // 暗黑色系
                textPaint.setColor(Color.parseColor("#b9FFFFFF"));
            } else {
                // 浅色系
                textPaint.setColor(Color.parseColor("#001C30"));
            }
            mCanvas.save();
            //处理emoji
            Editable editable = noteContent.getEditableText();
            EmojiManager.parseCharSequence(editable.toString());

            // Uses the same width and 1.2 spacing as the measuring pass in shareLongPicture, so
            // the reserved height matches what is drawn.
            StaticLayout staticLayout = createStaticLayout(editable, 0,
                noteContent.getText().toString().length(), textPaint,
                mWidth, 1.2f);

            // The text starts 40dp below the title; nothing moves past the text afterwards, and
            // drawFullImage does that with the measured layoutHeight.
            mCanvas.translate(0, BannerUtils.dp2px(40));
            staticLayout.draw(mCanvas);
        }
        return false;
    }

    /**
     * Same two-column layout as drawFullImage, for one rich-text block's attachments, without
     * rotation correction. It starts layoutHeight minus 8dp below the origin, so images follow the
     * block's text, or sit 8dp higher when the block has none.
     */
    private static void drawBaseViewImage(List<Attachment> baseAttachments,
                                          Canvas canvas, int layoutHeight, int mFrameWidth) {
        // A null or empty list returns before any translate, so a block without images leaves the
        // origin where its text started.
        if (baseAttachments == null || (baseAttachments != null && baseAttachments.size() == 0)) {
            return ;
        }
        canvas.save();
        canvas.translate(0,  layoutHeight - BannerUtils.dp2px(8));
        boolean isFirst = true;
        float offsetSecondX = 0;
        float offsetY = 0;
        boolean isFirstFinish = false;
        for (int i = 0; i < baseAttachments.size(); i++) {
            Attachment mAttachment = baseAttachments.get(i);
            Bitmap imgBitmap = null;
            try {
                // A failed read leaves imgBitmap null, and that image takes no cell.
                imgBitmap = BitmapUtil.getBitmapFormUri(App.app, mAttachment.getUri());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imgBitmap != null) {
                Bitmap canvasBitmap;
                if (i != 0 && isFirst) {
                    canvas.translate(0,  BannerUtils.dp2px(15));
                }
                float width = imgBitmap.getWidth();
                float height = imgBitmap.getHeight();
                if (isFirst) {
                    if (width >= height) {
                        float scale = mFrameWidth * 1.0f / width;
                        canvasBitmap = BitmapUtil.scaleBitmap(imgBitmap, scale);
                        Rect rect = new Rect(0, 0, mFrameWidth, canvasBitmap.getHeight());

                        int offsetTop = BannerUtils.dp2px(15);
                        canvas.drawBitmap(canvasBitmap, rect, new Rect(
                            0,  offsetTop,
                            canvasBitmap.getWidth(), offsetTop + canvasBitmap.getHeight()), null);
                        canvas.translate(0,canvasBitmap.getHeight());
                    } else {
                        float scale = mFrameWidth * 0.5f  / width;
                        canvasBitmap = BitmapUtil.scaleBitmap(imgBitmap, scale);

                        Rect rect = new Rect(0,0,
                            (int) (mFrameWidth * 0.5f), canvasBitmap.getHeight());
                        int offsetTop = BannerUtils.dp2px(15);
                        // 并到一起左上三个点
                        canvas.drawBitmap(canvasBitmap, rect, new Rect(
                            0,  offsetTop,
                            canvasBitmap.getWidth(), offsetTop + canvasBitmap.getHeight()), null);
                        canvas.translate(canvasBitmap.getWidth() + BannerUtils.dp2px(8), 0);
                        offsetSecondX = offsetSecondX + canvasBitmap.getWidth() + BannerUtils.dp2px(8);
                        isFirst = false;
                    }
                    offsetY = canvasBitmap.getHeight();
                } else {
                    if (width >= height) {
                        float scale = (mFrameWidth * 0.5f - BannerUtils.dp2px(8)) / width;
                        canvasBitmap = BitmapUtil.scaleBitmap(imgBitmap, scale);
                        if (canvasBitmap.getHeight() > offsetY) {
                            offsetY = canvasBitmap.getHeight();
                        }

                        Rect rect = new Rect(0,0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                        int offsetTop = BannerUtils.dp2px(15);
                        // 并到一起左上三个点
                        canvas.drawBitmap(canvasBitmap, rect, new Rect(
                            0, offsetTop,
                            canvasBitmap.getWidth(), offsetTop + canvasBitmap.getHeight()), null);
                    } else {
                        float scale = (mFrameWidth * 0.5f - BannerUtils.dp2px(8)) / width;
                        canvasBitmap = BitmapUtil.scaleBitmap(imgBitmap, scale);
                        if (canvasBitmap.getHeight() > offsetY) {
                            offsetY = canvasBitmap.getHeight();
                        }
                        Rect rect = new Rect(0,0,
                            (int)(mFrameWidth * 0.5f - BannerUtils.dp2px(8)), canvasBitmap.getHeight());
                        int offsetTop = BannerUtils.dp2px(15);
                        // 并到一起左上三个点
                        canvas.drawBitmap(canvasBitmap, rect, new Rect(
                            0,  offsetTop,
                            canvasBitmap.getWidth(), offsetTop + canvasBitmap.getHeight()), null);
                    }

                    // Same arithmetic as drawFullImage: the move back left equals the left image's
                    // width plus the 8dp gutter, and the origin drops by the taller of the pair.
                    canvas.translate(-(canvasBitmap.getWidth() + BannerUtils.dp2px(16)), offsetY);
                    offsetSecondX = offsetSecondX - canvasBitmap.getWidth() - BannerUtils.dp2px(16);
                    isFirst = true;
                    isFirstFinish = true;

                }
            }
        }
        // A dangling portrait image adds its height plus 4dp only when no pair was completed in
        // this block.
        canvas.translate(-offsetSecondX, !isFirst && !isFirstFinish ? offsetY + BannerUtils.dp2px(4) : 0);
    }

    // 绘制图片与part text
    public static void drawTextAndPic(Canvas mCanvas, int mWidth, TextPaint textPaint,
                                      Note note, String fontAssetName, FontBean currentBean,
                                      List<BaseEditView> baseEditViewList) {

        // Draws each rich-text block's text, then its image grid, letting the shared canvas
        // transform carry the position from one block to the next. The font and color are set once
        // for all blocks, using the same rules as the body text.
        textPaint.setAntiAlias(true);
        // 设置字体
        if (currentBean != null) {
            if (currentBean.isLocal()) {
                textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                    currentBean.getFontName()));
            } else {
                File file = new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + currentBean.getFontName());
                applyFontFromFile(textPaint, file);
            }
        } else {
            textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                "moarope.ttf"));
        }

        if (Constants.Dark_Background_List.contains(note.getStickyColor())) {
            // 暗黑色系
            textPaint.setColor(Color.parseColor("#b9FFFFFF"));
        } else {
            // 浅色系
            textPaint.setColor(Color.parseColor("#001C30"));
        }
        // Blocks are drawn at 17dp, though they were measured at 18dp when the bitmap was sized.
        textPaint.setTextSize(BannerUtils.dp2px(17));

        for (int i = 0; i < baseEditViewList.size(); i++) {
            int layoutHeight = 0;
            Editable editable = baseEditViewList.get(i).getEditable();
            // Each non-empty block is drawn 15dp below the current origin, and its layout height
            // is passed on so the images land below the text.
            if (editable != null && editable.toString().length() > 0) {
                mCanvas.save();
                //处理emoji
                EmojiManager.parseCharSequence(editable.toString());

                StaticLayout staticLayout = createStaticLayout(editable, 0,
                    editable.toString().length(), textPaint,
                    mWidth, 1.2f);
                layoutHeight = staticLayout.getHeight();
                mCanvas.translate(0, BannerUtils.dp2px(15));
                staticLayout.draw(mCanvas);

            }

            // Called even when the block has no text, in which case layoutHeight is 0 for the
            // image offset.
            drawBaseViewImage(baseEditViewList.get(i).getAttachments(), mCanvas, layoutHeight, mWidth);
        }

    }

    // note标题
    public static void drawTitle(Canvas canvas, TextPaint textPaint, Note note, String fontAssetName,
                                 FontBean currentBean, String title) {


        // An empty title skips all drawing and translation, so the body then starts right below
        // the date.
        if (!TextUtils.isEmpty(title)) {
            // 设置字体
            //笔记标题
            textPaint.setTextSize(BannerUtils.dp2px(22));
            if (currentBean != null) {
                if (currentBean.isLocal()) {
                    textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                        currentBean.getFontName()));
                } else {
                    File file = new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + currentBean.getFontName());
                    applyFontFromFile(textPaint, file);
                }
            } else {
                textPaint.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                    "moarope.ttf"));
            }

            // The shared paint is made bold only for the title, and the flag is reset at the end
            // whether or not a title was drawn.
            textPaint.setFakeBoldText(true);
            if (Constants.Dark_Background_List.contains(note.getStickyColor())) {
                // 暗黑色系
                textPaint.setColor(Color.parseColor("#DEFFFFFF"));
            } else {
                // 浅色系
                textPaint.setColor(Color.parseColor("#DE000000"));
            }
            canvas.save();
            // The layout is as wide as the measured title, so the title is laid out on one line;
            // adding 0.9 before truncating rounds most fractional widths up, so 123.4 becomes 124.
            StaticLayout staticLayout = createStaticLayout(title, 0, title.length(),
                textPaint, (int) (textPaint.measureText(title) + 0.9), 1f);

            // The title sits 50dp down for sticky type 0, below its 48dp app-bar strip, and 31dp
            // down for other types.
            if (note.getStickyType() == 0) {
                canvas.translate(0, BannerUtils.dp2px(50));
            } else {
                canvas.translate(0, BannerUtils.dp2px(31));
            }
            staticLayout.draw(canvas);
        }
        textPaint.setFakeBoldText(false);

    }

    // note日期
    public static void drawDate(TextPaint textPain, Canvas canvas, Note note, TextView tvDate, FontBean bean) {
        // Sets the shared paint's date color from the dark-background list, its size to 15dp, and
        // its font by the same bean rules as the title and body.
        if (Constants.Dark_Background_List.contains(note.getStickyColor())) {
            // 暗黑系
            textPain.setColor(Color.parseColor("#8AFFFFFF"));
        } else {
            textPain.setColor(Color.parseColor("#B3001C30"));
        }
        textPain.setTextSize(BannerUtils.dp2px(15));
        // 设置字体
        if (bean != null) {
            if (bean.isLocal()) {
                textPain.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                    bean.getFontName()));
            } else {
                File file = new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + bean.getFontName());
                applyFontFromFile(textPain, file);
            }
        } else {
            textPain.setTypeface(Typeface.createFromAsset(App.app.getAssets(),
                "moarope.ttf"));
        }
        // The layout width is the measured width of the date view's current text, so the date is
        // drawn exactly as the screen shows it.
        int texWidth = (int) (textPain.measureText(tvDate.getText().toString()) + 0.9);
        StaticLayout staticLayout = createStaticLayout(tvDate.getText().toString(), 0,
            tvDate.getText().toString().length(), textPain, texWidth, 1f);
        // This is the first translate of the drawing chain: it fixes the 15dp left margin that
        // every later block inherits, and a vertical start of 16dp for type 0 or 25dp otherwise.
        if (note.getStickyType() == 0) {
            canvas.translate(BannerUtils.dp2px(15), BannerUtils.dp2px(16));
        } else {
            canvas.translate(BannerUtils.dp2px(15), BannerUtils.dp2px(25));
        }
        staticLayout.draw(canvas);
    }

    /**
     * If the file is missing or cannot be loaded as a font, the exception is swallowed and the
     * paint keeps whatever typeface it already had.
     */
    public static void applyFontFromFile(TextPaint textPaint, File file) {
        try {
            Typeface fromFile = Typeface.createFromFile(file);
            textPaint.setTypeface(fromFile);
        } catch (Exception e) {}
    }

    /**
     * Lays the view out at the given size at the origin and draws it onto a fresh ARGB_8888
     * bitmap, so a view without a drawing cache can still be captured.
     */
    private static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, width, height);
        v.draw(c);
        return b;

    }

    /**
     * Builds a StaticLayout across Android versions, with leading used as the line-spacing
     * multiplier and no extra spacing added.
     */
    public static StaticLayout createStaticLayout(CharSequence source, int start, int end, TextPaint paint, int width, float leading) {
        // Zero or negative leading falls back to 1.1.
        if (leading <= 0) {
            leading = 1.1f;
        }

        StaticLayout layout;

        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

        // API 23 and above use the builder with font padding included and no line limit.
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, start, end, paint, width)
                .setAlignment(alignment)
                .setLineSpacing(0.0f, leading)
                .setIncludePad(true)
                .setMaxLines(Integer.MAX_VALUE);
            // On API 28 and above, line spacing from fallback fonts is enabled only when the app
            // targets API 28 or higher.
            if (Build.VERSION.SDK_INT >= 28) {
                boolean runSdk28 = (App.app.getApplicationInfo().targetSdkVersion >= 28);
                builder.setUseLineSpacingFromFallbacks(runSdk28);
            }
            layout = builder.build();
        } else {
            // Older devices use the legacy constructor, which here passes includePad as false, so
            // the same text can measure slightly shorter there.
            layout = new StaticLayout(source, paint, width, alignment, leading, 0, false);
        }
        return layout;
    }

    /**
     * Captures a view as a bitmap, first from its drawing cache and, if that yields nothing, by
     * drawing it directly; returns null when neither works.
     */
    public static Bitmap createBitmap(View view) {
        Bitmap drawingCache;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        if (view.getDrawingCache() != null) {
            // The bitmap is created from the cache before caching is switched off again.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            drawingCache = bitmap;
        } else {
            drawingCache = null;
        }

        // 没有缓存时直接把view绘制到新的bitmap上
        if (drawingCache == null && view.getHeight() > 0 && view.getWidth() > 0) {
            // Used only when there is no cache and the view has a positive size; a zero-sized view
            // gives null.
            drawingCache = loadBitmapFromView(view, view.getWidth(), view.getHeight());
        }
        return drawingCache;
    }

}
