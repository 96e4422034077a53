/*
 * Runs the shared screen logic for the photo editor. onCreate asks the subclass for a bitmap
 * through getBitmap, and only when one comes back does it inflate layout f3, bind views in
 * initViews, show the image and call onCreated; otherwise the activity finishes at once. onClick
 * routes taps from the tool buttons, undo/redo, done/cancel and the clip controls to abstract
 * hooks that the subclass implements. PhotoView reports drawing changes through onDrawChanged,
 * which sets the undo/redo button alpha from the image's doodle lists. While the text dialog is
 * showing, the operation switcher is hidden, and it is shown again on dismiss.
 */
package notes.easy.android.mynotes.edit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.edit.core.PhotoMode;
import notes.easy.android.mynotes.edit.view.ColorRadioGroup;
import notes.easy.android.mynotes.edit.view.PhotoView;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.listeners.OnDrawChangedListener;
import notes.easy.android.mynotes.ui.activities.BaseActivity;
import notes.easy.android.mynotes.ui.adapters.EditColorDrawAdapter;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.view.DialogAddCategory;

/**
 * Subclasses supply the bitmap and the editing actions. Every view field stays null until
 * initViews runs inside onCreate, so the hooks and the public helpers that touch views must not be
 * called before that.
 */
abstract class EditBaseActivity extends BaseActivity implements
        DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, PhotoTextEditDialog.Callback, OnDrawChangedListener, EditColorDrawAdapter.EditColorAdapterListener, DialogAddCategory.OnLockingInterface {

    /**
     * Protected so the subclass can drive mode, clipping, undo and saving on the canvas directly.
     */
    protected PhotoView mImgView;
    private RadioGroup mModeGroup;
    private ViewSwitcher mOpSwitcher;
    private ViewSwitcher mOpSubSwitcher;

    private ColorRadioGroup mColorGroup;
    private View mLayoutOpSub;
    private PhotoTextEditDialog mTextDialog;

    private ImageView cropImageview;
    private ImageView penImageView;
    private ImageView markImageView;
    private TextView cropTextview;
    private TextView penTextView;
    private TextView markTextView;

    private LinearLayout unredoLayout;
    private RecyclerView colorRecycleView;
    private EditColorDrawAdapter editColorDrawAdapter;
    private ImageButton undoView;
    private ImageButton redoView;
    /**
     * Set by the subclass when it shows its own dialog, and null otherwise.
     */
    public Dialog mDialog;

    /**
     * Must run after setContentView with layout f3, because each lookup searches that layout.
     */
    private void initViews() {
        mImgView = (PhotoView) findViewById(R.id.image_canvas);
        // Lets PhotoView call onDrawChanged on this activity after each stroke, so the undo/redo
        // state can be refreshed.
        mImgView.setDrawListener(this);
        mModeGroup = (RadioGroup) findViewById(R.id.rg_modes);
        mOpSwitcher = (ViewSwitcher) findViewById(R.id.vs_op);
        mOpSubSwitcher = (ViewSwitcher) findViewById(R.id.vs_op_sub);
        mColorGroup = (ColorRadioGroup) findViewById(R.id.cg_colors);
        // Each check change in the color group ends in onCheckedChanged, which reads the checked
        // color from the group.
        mColorGroup.setOnCheckedChangeListener(this);
        mLayoutOpSub = findViewById(R.id.layout_op_sub);
        cropImageview = findViewById(R.id.crop_imageview);
        penImageView = findViewById(R.id.pen_imageview);
        markImageView = findViewById(R.id.mark_imageview);
        unredoLayout = findViewById(R.id.undoredo);
        penTextView = findViewById(R.id.pen_textview);
        markTextView = findViewById(R.id.mark_textview);
        cropTextview = findViewById(R.id.crop_textview);
        colorRecycleView = findViewById(R.id.color_recycler);
        undoView = findViewById(R.id.btn_undo);
        redoView = findViewById(R.id.btn_redo);

        // Both buttons start dimmed because a freshly loaded image has nothing to undo or redo;
        // refreshDrawingState raises them to full alpha later.
        undoView.setAlpha(0.4f);
        redoView.setAlpha(0.4f);

        editColorDrawAdapter = new EditColorDrawAdapter(this, this);
        colorRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycleView.setAdapter(editColorDrawAdapter);
        // INVISIBLE rather than GONE keeps the list's space in the layout, so the toolbar does not
        // shift when the pen or highlight tool shows it.
        colorRecycleView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_doodle) {
            onModeClick(PhotoMode.DOODLE);
        } else if (id == R.id.pen_view) {
            // Analytics event naming the tool the user chose.
            FirebaseReportUtils.getInstance().reportNew("edit_pic_edit_pen");
            colorRecycleView.setVisibility(View.VISIBLE);
            unredoLayout.setVisibility(View.VISIBLE);

            onModeClick(PhotoMode.DOODLE);

            penImageView.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k3);
            penTextView.setTextColor(Color.parseColor("#62A2F8"));

            cropImageview.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k1);
            cropTextview.setTextColor(Color.parseColor("#B3ffffff"));

            markImageView.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k4);
            markTextView.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (id == R.id.rb_mark) {
            onModeClick(PhotoMode.MARKPEN);
        } else if (id == R.id.markpen_view) {
            FirebaseReportUtils.getInstance().reportNew("edit_pic_edit_highlight");
            colorRecycleView.setVisibility(View.VISIBLE);
            unredoLayout.setVisibility(View.VISIBLE);

            onModeClick(PhotoMode.MARKPEN);
            markImageView.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k5);
            markTextView.setTextColor(Color.parseColor("#62A2F8"));

            cropImageview.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k1);
            cropTextview.setTextColor(Color.parseColor("#B3ffffff"));

            penImageView.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k2);
            penTextView.setTextColor(Color.parseColor("#B3ffffff"));


        } else if (id == R.id.btn_text) {
            onTextModeClick();
        } else if (id == R.id.rb_mosaic) {
            onModeClick(PhotoMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(PhotoMode.CLIP);
        } else if (id == R.id.crop_view) {
            FirebaseReportUtils.getInstance().reportNew("edit_pic_edit_crop");
            // Cropping draws nothing, so the color list is hidden and the undo/redo row is removed
            // from the layout.
            colorRecycleView.setVisibility(View.INVISIBLE);
            unredoLayout.setVisibility(View.GONE);
            onModeClick(PhotoMode.CLIP);
            cropImageview.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k0);
            cropTextview.setTextColor(Color.parseColor("#62A2F8"));

            markImageView.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k4);
            markTextView.setTextColor(Color.parseColor("#B3ffffff"));

            penImageView.setImageResource(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.k2);
            penTextView.setTextColor(Color.parseColor("#B3ffffff"));

        } else if (id == R.id.btn_undo) {
            // Refreshing straight after undo keeps the button alpha matched to the new doodle list
            // sizes, without waiting for a draw callback.
            onUndoClick();
            refreshDrawingState();
        } else if (id == R.id.btn_redo) {
            onRedoClick();
            refreshDrawingState();
        } else if (id == R.id.tv_done) {
            FirebaseReportUtils.getInstance().reportNew("edit_pic_edit_save");
            // Switches the canvas back to DOODLE mode before the subclass saves.
            onModeClick(PhotoMode.DOODLE);
            onDoneClick();
        } else if (id == R.id.tv_cancel) {
            FirebaseReportUtils.getInstance().reportNew("edit_pic_edit_cancel");
            onCancelClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        onColorChanged(mColorGroup.getCheckColor());
    }

    public abstract void onColorChanged(int color);

    @Override
    public void onColorSelect(int position) {
        onColorChanged(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme();
        Bitmap bitmap = getBitmap();
        // On a null bitmap no layout is inflated and no views are bound; the activity just
        // finishes.
        if (bitmap != null) {
            setContentView(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.f3);
            initViews();
            mImgView.setImageBitmap(bitmap);
            onCreated();
            getWindow().setStatusBarColor(Color.parseColor("#262628"));
        } else {
            finish();
        }
    }

    // Dark theme when forced on, or when following the system and the night mode value is 33
    private void setTheme() {
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hy);
        } else {
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hx);
        }
    }

    /**
     * Hook that runs once, after the views are bound and the bitmap is set. The default does
     * nothing.
     */
    public void onCreated() {

    }

    /**
     * Called before any content view exists, so implementations must not touch views. Returning
     * null closes the screen.
     */
    public abstract Bitmap getBitmap();

    public abstract void onCancelClick();

    public abstract void onCancelClipClick();

    @Override
    public void onDismiss(DialogInterface dialog) {
        mOpSwitcher.setVisibility(View.VISIBLE);
    }

    public abstract void onDoneClick();

    public abstract void onDoneClipClick();

    @Override
    public void onDrawChanged() {
        refreshDrawingState();
    }

    public abstract void onModeClick(PhotoMode mode);

    public abstract void onRedoClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    @Override
    public void onShow(DialogInterface dialog) {
        mOpSwitcher.setVisibility(View.GONE);
    }

    /**
     * The dialog is created on first use and then reused, so its show and dismiss listeners are
     * attached only once.
     */
    public void onTextModeClick() {
        if (mTextDialog == null) {
            mTextDialog = new PhotoTextEditDialog(this, this);
            mTextDialog.setOnShowListener(this);
            mTextDialog.setOnDismissListener(this);
        }
        mTextDialog.show();
    }

    public abstract void onUndoClick();

    /**
     * A negative index is ignored and the current child stays; a ViewSwitcher holds two children,
     * so 0 or 1.
     */
    public void setOpDisplay(int index) {
        if (index >= 0) {
            mOpSwitcher.setDisplayedChild(index);
        }
    }

    /**
     * A negative index, as used for NONE, hides the whole sub panel. Otherwise it picks the child
     * and makes the panel visible.
     */
    public void setOpSubDisplay(int index) {
        if (index < 0) {
            mLayoutOpSub.setVisibility(View.GONE);
        } else {
            mOpSubSwitcher.setDisplayedChild(index);
            mLayoutOpSub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Syncs the mode radio group and the sub panel with the canvas mode. DOODLE and MARKPEN share
     * sub panel 0, MOSAIC uses 1 and NONE clears both. Any other mode, such as CLIP, hits the
     * default branch and leaves the UI unchanged.
     */
    public void updateModeUI() {
        PhotoMode mode = mImgView.getMode();
        switch (mode) {
            case DOODLE:
                mModeGroup.check(R.id.rb_doodle);
                setOpSubDisplay(0);
                break;
            case MARKPEN:
                mModeGroup.check(R.id.rb_mark);
                setOpSubDisplay(0);
                break;
            case MOSAIC:
                mModeGroup.check(R.id.rb_mosaic);
                setOpSubDisplay(1);
                break;
            case NONE:
                mModeGroup.clearCheck();
                setOpSubDisplay(-1);
                break;
            default:
                break;
        }
    }


    /**
     * Does nothing before the canvas or its image exists. Only the doodle lists are read. For
     * example, with one stroke drawn and then undone, mDoodles has size 0, so undo dims to 0.4,
     * and mRedoDoodles has size 1, so redo goes to full alpha.
     */
    private void refreshDrawingState() {
        if (mImgView == null || mImgView.getmImage() == null) return;
        if (mImgView.getmImage().mRedoDoodles.size() < 1) {
            redoView.setAlpha(0.4f);
        } else {
            redoView.setAlpha(1);
        }
        if (mImgView.getmImage().mDoodles.size() < 1) {
            undoView.setAlpha(0.4f);
        } else {
            undoView.setAlpha(1);
        }
    }

    // Switches to clip mode shortly after the screen is shown
    public void clickCrop() {
        // Posting on unredoLayout runs enterClipMode on the main thread 800 ms later.
        unredoLayout.postDelayed(this::enterClipMode, 800L);
    }

    /**
     * Hides the undo/redo row as the crop_view branch does, but leaves the tool icons as they are.
     */
    private void enterClipMode() {
        unredoLayout.setVisibility(View.GONE);
        onModeClick(PhotoMode.CLIP);
    }

}
