/*
 * Opens the image passed in the IMAGE_URI extra and lets the user draw, highlight, add text and
 * crop it on a PhotoView, then returns the result as a new JPEG attachment. getBitmap picks a
 * decoder by URI scheme, downsamples the image to about 1024 px and corrects its rotation.
 * onCreated then schedules clip mode and, for non-VIP users, shows an upgrade dialog whose buttons
 * call clickTryItOnce and clickUpgradeVip. The editing hooks forward to PhotoView, and onDoneClick
 * writes the saved bitmap and sets the activity result before finishing.
 */
package notes.easy.android.mynotes.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.edit.core.PhotoMode;
import notes.easy.android.mynotes.edit.core.PhotoText;
import notes.easy.android.mynotes.edit.core.file.PhotoAssetFileDecoder;
import notes.easy.android.mynotes.edit.core.file.PhotoContentDecoder;
import notes.easy.android.mynotes.edit.core.file.PhotoDecoder;
import notes.easy.android.mynotes.edit.core.file.PhotoFileDecoder;
import notes.easy.android.mynotes.edit.core.util.PhotoUtils;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.firebase.RemoteConfig;
import notes.easy.android.mynotes.utils.BitmapUtil;
import notes.easy.android.mynotes.utils.FileProviderHelper;
import notes.easy.android.mynotes.utils.FileUtils;
import notes.easy.android.mynotes.utils.StorageHelper;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.bubble.Util;

public class PhotoEditActivity extends EditBaseActivity {


    public PhotoEditActivity() {
    }

    @Override
    public void clickTryItOnce() {
        if (!App.isVip()) {
            finish();
        }
    }

    @Override
    public void clickUpgradeVip() {
        FirebaseReportUtils.getInstance().reportNew("photo_edit_dialog_click");
        Util.jumpToVipPage(this, App.userConfig, "crop");

    }

    @Override
    public Bitmap getBitmap() {
        Intent data = getIntent();
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra("IMAGE_URI");
        if (uri == null) {
            return null;
        }
        PhotoDecoder decoder = null;
        String path = FileUtils.getRealFilePath(this, uri);
        if (!TextUtils.isEmpty(path)) {
            switch (uri.getScheme()) {
                case "asset":
                    decoder = new PhotoAssetFileDecoder(this, uri);
                    break;
                case "file":
                    decoder = new PhotoFileDecoder(uri);
                    break;
                default:
                    decoder = new PhotoContentDecoder(uri);
                    break;
            }
        }
        if (decoder == null) {
            return null;
        }
        // Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and
        // outHeight, without allocating pixels.
        int targetSize = 1024;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        decoder.decode(opts);
        // Width and height each give a sample size from their ratio to 1024, and the larger one
        // wins. For a 4000x3000 image the width ratio rounds to 4 and the height ratio to 3, so
        // the result is the larger of PhotoUtils.inSampleSize(4) and PhotoUtils.inSampleSize(3).
        if (opts.outWidth > targetSize) {
            float ratio = opts.outWidth * 1.0f / targetSize;
            opts.inSampleSize = PhotoUtils.inSampleSize(Math.round(ratio));
        }
        if (opts.outHeight > targetSize) {
            float ratio = opts.outHeight * 1.0f / targetSize;
            opts.inSampleSize = Math.max(opts.inSampleSize, PhotoUtils.inSampleSize(Math.round(ratio)));
        }
        // The second pass decodes the real pixels with the chosen sample size.
        opts.inJustDecodeBounds = false;

        // A nonzero orientation read from the file path rotates the decoded bitmap, so it displays
        // upright.
        if (BitmapUtil.getBitmapDegree(path) != 0) {
            return BitmapUtil.rotationImageView(BitmapUtil.getBitmapDegree(path), decoder.decode(opts));
        }
        return decoder.decode(opts);
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        setOpDisplay(mImgView.getMode() == PhotoMode.CLIP ? 1 : 0);
    }

    @Override
    public void onColorChanged(int color) {
        mImgView.setPenColor(color);
    }

    @Override
    public void onCreated() {
        clickCrop();
        FirebaseReportUtils.getInstance().reportNew("edit_pic_edit_show");
        FirebaseReportUtils.getInstance().reportNew("photo_edit_dialog_show");

        if (!App.isVip()) {
            long valueCrop = RemoteConfig.getLong("crop_vip_bg_1088");
            mDialog = DialogAddCategory.INSTANCE.showEditVipDialog(this, this, valueCrop);
        }

    }

    @Override
    public void onDoneClick() {
        File destFile = StorageHelper.createNewAttachmentFile(this, ".jpeg");
        if (destFile == null) {
            return;
        }
        String destPath = destFile.getAbsolutePath();
        if (!TextUtils.isEmpty(destFile.getAbsolutePath())) {
            Bitmap bitmap = mImgView.saveBitmap();
            if (bitmap != null) {
                FileOutputStream fos = null;
                boolean saved = false;
                try {
                    fos = new FileOutputStream(destPath);
                    // Saves as JPEG at quality 90. compress reports success through its return
                    // value.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            // A failed close also counts as a failed save, because the file may be
                            // incomplete.
                            saved = false;
                            e.printStackTrace();
                        }
                    }
                }
                if (saved) {
                    Intent intent = new Intent();
                    // The caller gets the file-provider URI of the new file, plus a tag naming
                    // this screen as its source.
                    intent.putExtra("edit_images", FileProviderHelper.getFileProvider(destFile));
                    intent.putExtra("edit_images_where", "PhotoEditActivity");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
            }
        }
        // Reached when the path is empty, saveBitmap returns null, or writing the file fails.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        setOpDisplay(mImgView.getMode() == PhotoMode.CLIP ? 1 : 0);
    }

    @Override
    public void onModeClick(PhotoMode mode) {
        mImgView.setMode(mode);
        updateModeUI();
    }

    @Override
    public void onRedoClick() {
        PhotoMode mode = mImgView.getMode();
        if (mode == PhotoMode.DOODLE || mode == PhotoMode.MARKPEN) {
            mImgView.redoDoodle();
        } else if (mode == PhotoMode.MOSAIC) {
            mImgView.redoMosaic();
        }
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.isVip()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onText(PhotoText text) {
        mImgView.addStickerText(text);
    }

    @Override
    public void onUndoClick() {
        PhotoMode mode = mImgView.getMode();
        if (mode == PhotoMode.DOODLE || mode == PhotoMode.MARKPEN) {
            mImgView.undoDoodle();
        } else if (mode == PhotoMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }
}
