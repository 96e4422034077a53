/*
 * A drawing screen that draws strokes over a paper and an optional picture, and saves the result
 * as a PNG file. onCreate decides whether the static baseUri is the file of the attachment being
 * re-drawn. onViewCreated then wires the tools, sliders and colour and paper lists, sets the
 * starting pen and shape, and starts decoding any base picture. The decode runs on a worker thread
 * and hands the bitmap back by posting to the view. A layout listener refits paper and picture
 * whenever the canvas size changes. save() must run before onDoneClick reads saveFailed, isNoInput
 * and baseUri, and baseUri is static, so it is shared with the screens that set and read it.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.ConstantsDrawingBg;
import notes.easy.android.mynotes.draw.BezierThreeView;
import notes.easy.android.mynotes.draw.BrushView;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.DrawingBg;
import notes.easy.android.mynotes.receiver.DailyReminderReceiver;
import notes.easy.android.mynotes.ui.adapters.ColorPickerAdapter;
import notes.easy.android.mynotes.ui.adapters.DrawBgAdapter;
import notes.easy.android.mynotes.ui.adapters.RecentColorDrawAdapter;
import notes.easy.android.mynotes.ui.adapters.SelectColorDrawAdapter;
import notes.easy.android.mynotes.utils.ExecutorUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.utils.StorageHelper;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.bubble.Util;

/**
 * The drawing screen DrawActivity hosts: a BrushView canvas over a paper background and an
 * optional picture, with pens, shapes, eraser, colours, undo/redo and pinch zoom. save() writes
 * the canvas as a PNG attachment file and leaves its Uri in baseUri, which DrawActivity returns as
 * "edit_draws".
 */
public class SketchFragmentNew extends Fragment implements BrushView.StepCallback,
        SelectColorDrawAdapter.SelectColorDrawAdapterListener,
        RecentColorDrawAdapter.RecentColorDrawAdapterListener, DrawBgAdapter.SelectBgListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * On opening, the picture to draw over (GalleryActivity sets it to re-draw an attachment);
     * after save(), the saved PNG.
     */
    public static Uri baseUri;
    /**
     * True once save() has written over the re-drawn attachment's own file instead of adding a
     * new picture, so the editor only has to refresh that attachment.
     */
    public boolean isNoInput;

    /**
     * onActivityResult loads a picture only for this request code, with RESULT_OK and a non-null
     * data Uri.
     */
    private static final int REQUEST_PICK_PICTURE = 301;
    /**
     * Six preset pen colours; the seventh cell is SelectColorDrawAdapter's picker cell.
     */
    private static final List<Integer> PRESET_COLORS = Arrays.asList(android.R.color.black,
            android.R.color.holo_red_light, android.R.color.holo_orange_light,
            android.R.color.holo_green_dark, android.R.color.holo_blue_dark,
            android.R.color.holo_purple, android.R.color.white);
    /**
     * onPaletteColorSelect trims recentColors back to this length after putting the newest colour
     * first.
     */
    private static final int MAX_RECENT_COLORS = 6;

    /**
     * Stays -1 when there are no arguments or no "note_type" key, so neither start panel matches
     * and only the promotion check runs.
     */
    private int noteType = -1;
    /**
     * Non-null only when baseUri is a file Uri equal to DetailFragment.reDrawingAttach's Uri.
     * save() then writes over this file instead of creating a new one.
     */
    private File redrawFile;
    private BrushView brushView;
    private BezierThreeView penPreview;
    private View penPanel, shapePanel, eraserPanel, colorPanel, bgPanel, colorPicker, panelMask;
    private View picBubble, picRemove, undoView, redoView, penTool, eraserTool;
    /**
     * penViews must follow the order array in selectPen. shapeViews must follow
     * DrawingState.values(), because both are matched index by index.
     */
    private View[] penViews, shapeViews;
    private TextView scaleText;
    private SeekBar sizeBar, opacityBar, eraserBar;
    private RecyclerView presetList, bgListView;
    private RecentColorDrawAdapter recentAdapter;
    /**
     * Holds colours as decimal strings, newest first. The recent adapter gets this same list, so
     * every change needs notifyDataSetChanged to show.
     */
    private final List<String> recentColors = new ArrayList<>();
    /**
     * A sorted copy of the shared paper list; its index is what the paper adapter is given as the
     * selection.
     */
    private List<DrawingBg> bgList;
    /**
     * The paper fitLayers draws. It changes only when a paper the user may use is picked.
     */
    private DrawingBg currentBg;
    /**
     * The last pen chosen; selectPen(penType) brings it back when the user leaves the eraser.
     */
    private BrushView.BrushType penType = BrushView.BrushType.SOLID;
    /**
     * The full decoded picture. fitLayers derives a shrunk copy from it on each fit and never
     * replaces it.
     */
    private Bitmap picture;
    /**
     * Read by the worker when it runs, not when it is queued. A second loadPicture before that
     * point makes both runs decode the newer Uri.
     */
    private Uri pendingPicture;
    /**
     * Lets needSave report true for a paper or picture change even with nothing to undo; a
     * successful save clears it.
     */
    private boolean layersChanged;
    /**
     * The canvas size at the last fit; both are 0 until the first fit with a non-zero size, so the
     * first layout pass always refits.
     */
    private int fittedWidth, fittedHeight;
    /**
     * The latest zoom from updateScaleSize, where 1 means 100%; hideScaleView uses it to decide
     * whether the label goes.
     */
    private float scaleFactor = 1f;
    /**
     * Kept so the OK and Cancel handlers and onDestroyView can dismiss the dialog that is showing.
     */
    private Dialog clearDialog;
    /**
     * The same instance must be passed to removeOnGlobalLayoutListener in onDestroyView, so it is
     * kept here.
     */
    private SketchFragmentNewGlobalLayoutListener layoutListener;
    /**
     * Meaningful only right after save(); an early return because there is no canvas leaves the
     * earlier value.
     */
    public boolean saveFailed;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SketchFragmentNew() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them noteType keeps -1.
        if (getArguments() != null) {
            noteType = getArguments().getInt("note_type", -1);
        }
        // Re-drawing an attachment writes the result back over its file.
        Attachment attachment = DetailFragment.reDrawingAttach;
        // Only a file Uri can be written back. A content Uri, or one that differs from the
        // attachment, leaves redrawFile null, so save() creates a new file.
        if (baseUri != null && "file".equals(baseUri.getScheme()) && attachment != null
                && baseUri.equals(attachment.getUri())) {
            // For a file Uri the path is the file system path.
            redrawFile = new File(baseUri.getPath());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sketch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        brushView = view.findViewById(R.id.sketch_brush_view);
        penPreview = view.findViewById(R.id.sketch_pen_preview);
        penPanel = view.findViewById(R.id.sketch_pen_panel);
        shapePanel = view.findViewById(R.id.sketch_shape_panel);
        eraserPanel = view.findViewById(R.id.sketch_eraser_panel);
        colorPanel = view.findViewById(R.id.sketch_color_panel);
        bgPanel = view.findViewById(R.id.sketch_bg_panel);
        colorPicker = view.findViewById(R.id.sketch_color_picker);
        picBubble = view.findViewById(R.id.sketch_pic_bubble);
        scaleText = view.findViewById(R.id.sketch_scale_text);
        sizeBar = view.findViewById(R.id.sketch_size_bar);
        opacityBar = view.findViewById(R.id.sketch_opacity_bar);
        eraserBar = view.findViewById(R.id.sketch_eraser_bar);

        // click() returns the view it wired, so only views needed later are kept in fields.
        click(view, R.id.sketch_back, new SketchFragmentNewBackClick(this));
        undoView = click(view, R.id.sketch_undo, new SketchFragmentNewUndoClick(this));
        redoView = click(view, R.id.sketch_redo, new SketchFragmentNewRedoClick(this));
        click(view, R.id.sketch_done, new SketchFragmentNewDoneClick(this));
        click(view, R.id.sketch_clear, new SketchFragmentNewClearClick(this));
        penTool = click(view, R.id.sketch_tool_pen, new SketchFragmentNewPenToolClick(this));
        click(view, R.id.sketch_tool_shape, new SketchFragmentNewShapeToolClick(this));
        eraserTool = click(view, R.id.sketch_tool_eraser, new SketchFragmentNewEraserToolClick(this));
        click(view, R.id.sketch_tool_color, new SketchFragmentNewColorToolClick(this));
        click(view, R.id.sketch_tool_bg, new SketchFragmentNewBgToolClick(this));
        click(view, R.id.sketch_tool_picture, new SketchFragmentNewPictureToolClick(this));
        // Order: solid, mark, dotted, pencil, fountain. This matches the order array in selectPen.
        penViews = new View[]{click(view, R.id.sketch_pen_solid, new SketchFragmentNewPenSolidClick(this)),
                click(view, R.id.sketch_pen_mark, new SketchFragmentNewPenMarkClick(this)),
                click(view, R.id.sketch_pen_dotted, new SketchFragmentNewPenDottedClick(this)),
                click(view, R.id.sketch_pen_pencil, new SketchFragmentNewPenPencilClick(this)),
                click(view, R.id.sketch_pen_fountain, new SketchFragmentNewPenFountainClick(this))};
        // Order: free, line, circle, rect. This must match BrushView.DrawingState.values() index
        // by index.
        shapeViews = new View[]{click(view, R.id.sketch_shape_free, new SketchFragmentNewShapeFreeClick(this)),
                click(view, R.id.sketch_shape_line, new SketchFragmentNewShapeLineClick(this)),
                click(view, R.id.sketch_shape_circle, new SketchFragmentNewShapeCircleClick(this)),
                click(view, R.id.sketch_shape_rect, new SketchFragmentNewShapeRectClick(this))};
        click(view, R.id.sketch_pic_gallery, new SketchFragmentNewPicGalleryClick(this));
        picRemove = click(view, R.id.sketch_pic_remove, new SketchFragmentNewPicRemoveClick(this));
        click(view, R.id.sketch_pic_close, new SketchFragmentNewPicCloseClick(this));
        panelMask = click(view, R.id.sketch_panel_mask, new SketchFragmentNewPanelMaskClick(this));
        scaleText.setOnClickListener(new SketchFragmentNewScaleTextClick(this));
        // One shared listener instance serves several rows, so it cannot depend on fields of this
        // fragment.
        click(view, R.id.sketch_opacity_label, SketchFragmentNewOpacityLabelClick.INSTANCE);
        click(view, R.id.sketch_size_minus, SketchFragmentNewSliderMinusClick.INSTANCE);
        click(view, R.id.sketch_eraser_minus, SketchFragmentNewSliderMinusClick.INSTANCE);
        click(view, R.id.sketch_size_plus, SketchFragmentNewSliderPlusClick.INSTANCE);
        click(view, R.id.sketch_eraser_plus, SketchFragmentNewSliderPlusClick.INSTANCE);
        // Panels and the bubble take their own taps, so none reaches the canvas below them.
        for (View overlay : new View[]{penPanel, shapePanel, eraserPanel, colorPanel, bgPanel, picBubble}) {
            overlay.setOnClickListener(SketchFragmentNewOverlayClick.INSTANCE);
        }
        // The fragment listens to all three bars and onProgressChanged tells them apart by
        // identity.
        sizeBar.setOnSeekBarChangeListener(this);
        opacityBar.setOnSeekBarChangeListener(this);
        eraserBar.setOnSeekBarChangeListener(this);

        presetList = view.findViewById(R.id.sketch_color_presets);
        // The span count is the number of presets, so each preset colour gets its own column.
        presetList.setLayoutManager(new GridLayoutManager(getContext(), PRESET_COLORS.size()));
        presetList.setAdapter(new SelectColorDrawAdapter(requireContext(), PRESET_COLORS, 0, this));
        List<Integer> palette = new ArrayList<>();
        for (int color : getResources().getIntArray(R.array.j)) {
            palette.add(color);
        }
        RecyclerView grid = view.findViewById(R.id.sketch_color_grid);
        // The palette grid is laid out in 12 columns.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 12));
        grid.setAdapter(new ColorPickerAdapter(requireContext(), palette, 312, -1,
                new SketchFragmentNewColorSelectListener(this)));
        RecyclerView recent = view.findViewById(R.id.sketch_color_recent);
        recent.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // Gets recentColors itself, not a copy, so onPaletteColorSelect's changes show after a
        // notify.
        recentAdapter = new RecentColorDrawAdapter(requireContext(), recentColors, -1, this);
        recent.setAdapter(recentAdapter);

        // Sorting a copy leaves ConstantsDrawingBg.DRAWING_BG_LIST in its own order.
        bgList = new ArrayList<>(ConstantsDrawingBg.DRAWING_BG_LIST);
        Collections.sort(bgList, SketchFragmentNewComparator.INSTANCE);
        // After sorting this is the paper with the lowest order; an empty constant list would
        // throw here.
        currentBg = bgList.get(0);
        bgListView = view.findViewById(R.id.sketch_bg_list);
        bgListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Selection 0 matches currentBg, which is bgList.get(0).
        bgListView.setAdapter(new DrawBgAdapter(requireContext(), 0, this, bgList));

        // The bubble must be known before the first touch; the brush makes the canvas visible.
        brushView.setView(picBubble);
        brushView.setStepCallback(this);
        // Set before selectPen, so refreshBrush gives the preview the right colour from the start.
        brushView.setBrushColor(ContextCompat.getColor(requireContext(), PRESET_COLORS.get(0)));
        // selectPen and selectShape read sizeBar, eraserBar, penPreview and the view arrays, so
        // they must come after all lookups above.
        selectPen(BrushView.BrushType.SOLID);
        selectShape(BrushView.DrawingState.NORMAL);
        // Sets the starting enabled state and dimming of undo and redo; onOperateStatusChanged
        // keeps them in step afterwards.
        refreshUndoRedo();
        layoutListener = new SketchFragmentNewGlobalLayoutListener(this);
        brushView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The picture loads asynchronously; until it arrives the canvas shows only the paper.
        if (baseUri != null) {
            loadPicture(baseUri);
        }
        // Posted so the start panel or promotion opens after this setup has returned, not during
        // it.
        view.post(new SketchFragmentNewStartPanelRunnable(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed before release so a late layout pass cannot refit a released canvas.
        brushView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        brushView.release();
        // The dialog belongs to the activity window, so it is closed along with this view.
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            // Set before the decode, so needSave is true even if the decode later yields nothing.
            layersChanged = true;
            loadPicture(data.getData());
        }
    }

    public boolean addPicGuideShowed() {
        // True while the add-picture bubble is visible; false before the view exists.
        return picBubble != null && picBubble.getVisibility() == View.VISIBLE;
    }

    public void resetAddPicState() {
        if (picBubble != null) {
            picBubble.setVisibility(View.GONE);
        }
    }

    /**
     * Strokes that undo could still take back, or a changed paper or picture.
     */
    public boolean needSave() {
        return brushView != null && (brushView.canUndo() || layersChanged);
    }

    public int getDrawLines() {
        // 0 when there is no canvas, for example before onViewCreated or after the view is gone.
        return brushView == null ? 0 : brushView.linesNumb;
    }

    /**
     * Writes paper, picture and strokes on white as a PNG: over the re-drawn attachment's file,
     * else into a new attachment file. baseUri is then that file's Uri.
     */
    public void save() {
        // With no canvas nothing is written, and saveFailed and baseUri keep their earlier values.
        if (brushView == null) {
            return;
        }
        // Set first so that every early return below reports failure; only the last line clears
        // it.
        saveFailed = true;
        Bitmap bitmap = brushView.loadBitmapFromView(brushView);
        // The re-drawn attachment's own file comes first; otherwise a new ".png" attachment file
        // is made.
        File file = redrawFile != null ? redrawFile : StorageHelper.createNewAttachmentFile(App.app, ".png");
        if (bitmap == null || file == null) {
            return;
        }
        // try-with-resources closes the stream on every path, including a false result from
        // compress and an exception.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // baseUri changes only once the PNG is fully written, so a failed save leaves it pointing
        // at the old picture.
        baseUri = Uri.fromFile(file);
        // A reference comparison. It is true only when the write went over redrawFile, e.g.
        // re-drawing a file attachment, and false for a new file.
        isNoInput = file == redrawFile;
        layersChanged = false;
        saveFailed = false;
    }

    /**
     * findViewById returns null for an id missing from the layout, so that case fails here with a
     * NullPointerException.
     */
    private View click(View root, int id, View.OnClickListener listener) {
        View view = root.findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Shows the panel, or hides it if it is already showing; at most one panel shows at a time.
     */
    private void togglePanel(View panel) {
        // Read before closePanels hides it. With the pen panel open, show is false, so one tap
        // closes everything and it stays closed.
        boolean show = panel.getVisibility() != View.VISIBLE;
        closePanels();
        if (show) {
            // An opening panel hides the add-picture bubble, so the two never overlap.
            resetAddPicState();
            panel.setVisibility(View.VISIBLE);
            panelMask.setVisibility(View.VISIBLE);
        }
    }

    private void closePanels() {
        // The mask goes with the panels, so a closed panel never leaves the mask catching canvas
        // taps.
        for (View panel : new View[]{penPanel, shapePanel, eraserPanel, colorPanel, bgPanel, panelMask}) {
            panel.setVisibility(View.GONE);
        }
    }

    private void openPenPanel() {
        // Opening pens while erasing switches back to the last pen before the panel shows.
        if (brushView.isBrushTypeErase()) {
            selectPen(penType);
        }
        togglePanel(penPanel);
        // The setNewDrawPenRelea flag is set on every open, whatever entry point.
        App.userConfig.setNewDrawPenRelea(true);
    }

    private void openBgPanel() {
        // Unlike togglePanel, this only ever opens the panel. A start request or the promotion
        // therefore never closes a paper panel that is already showing.
        if (bgPanel.getVisibility() != View.VISIBLE) {
            togglePanel(bgPanel);
        }
        App.userConfig.setNewDrawBgRelea(true);
    }

    private void selectPen(BrushView.BrushType type) {
        // Stored first, so leaving the eraser later restores this pen.
        penType = type;
        switch (type) {
            case MARKPEN:
                brushView.brushMark();
                break;
            case DOTTED:
                brushView.brushDotted();
                break;
            case PENCIL:
                brushView.brushPencil();
                break;
            case FOUNTAINPEN:
                brushView.brushFountainPen();
                break;
            // SOLID and any other type fall back to the solid brush.
            default:
                brushView.brushSolid();
        }
        // Must follow the switch, because applySize picks the pen-specific size from
        // getBrushType().
        applySize();
        // Matched index by index with penViews; each entry is shown full or dimmed.
        BrushView.BrushType[] order = {BrushView.BrushType.SOLID, BrushView.BrushType.MARKPEN,
                BrushView.BrushType.DOTTED, BrushView.BrushType.PENCIL, BrushView.BrushType.FOUNTAINPEN};
        for (int i = 0; i < order.length; i++) {
            mark(penViews[i], order[i] == type);
        }
        markTools();
    }

    private void selectShape(BrushView.DrawingState state) {
        // The shape is set first. If the eraser is on, the last pen then comes back, so picking a
        // shape always leaves erasing.
        brushView.setDrawingState(state);
        if (brushView.isBrushTypeErase()) {
            selectPen(penType);
        }
        // Indexing shapeViews with values() needs the enum to have no more constants than
        // shapeViews has entries.
        BrushView.DrawingState[] order = BrushView.DrawingState.values();
        for (int i = 0; i < order.length; i++) {
            mark(shapeViews[i], order[i] == state);
        }
    }

    private void selectEraser() {
        // penType is not touched, so the next pen or shape action restores the pen used before
        // erasing.
        brushView.brushEraser();
        refreshBrush();
        markTools();
    }

    /**
     * The size slider drives the solid size (which also sets the dotted dashes and the preview)
     * and the chosen pen's own size.
     */
    private void applySize() {
        // The raw slider value is used as the size for both setBrushSize and the pen-specific
        // setter.
        int progress = sizeBar.getProgress();
        brushView.setBrushSize(progress);
        switch (brushView.getBrushType()) {
            case MARKPEN:
                brushView.setBrushMarkPenSize(progress);
                break;
            case DOTTED:
                brushView.setBrushDotteSize(progress);
                break;
            case PENCIL:
                brushView.setBrushPencilSize(progress);
                break;
            case FOUNTAINPEN:
                brushView.setBrushFountainSize(progress);
                break;
            // The solid brush needs only setBrushSize above.
            default:
        }
        refreshBrush();
    }

    /**
     * Every brush setting rebuilds the paints, which puts the eraser back to its default width, so
     * the eraser's slider is applied again after each.
     */
    private void refreshBrush() {
        if (brushView.isBrushTypeErase()) {
            // Math.max keeps a slider at 0 from giving a zero-width eraser; progress 0 becomes
            // dpToPx(1).
            brushView.setEraseSize(ScreenUtils.dpToPx(Math.max(eraserBar.getProgress(), 1)));
        }
        // The preview redraws from the canvas's current brush settings.
        penPreview.setBrushConfig(brushView);
    }

    private void applyColor(int color, boolean custom) {
        brushView.setBrushColor(color);
        refreshBrush();
        // Custom colours come from the recent list and the palette, while presets pass false, so
        // the preset row keeps its own tapped selection.
        if (custom) {
            // No preset is selected now, so the adapter marks its picker cell.
            presetList.setAdapter(new SelectColorDrawAdapter(requireContext(), PRESET_COLORS, -1, this));
        }
    }

    private void markTools() {
        boolean erasing = brushView.isBrushTypeErase();
        mark(penTool, !erasing);
        mark(eraserTool, erasing);
    }

    private void mark(View view, boolean selected) {
        // Selected views are opaque; the others drop to 45% alpha.
        view.setAlpha(selected ? 1f : 0.45f);
    }

    private void refreshUndoRedo() {
        // Enabled state and dimming come from the same canUndo and canRedo checks, so a dimmed
        // button never takes taps.
        undoView.setEnabled(brushView.canUndo());
        mark(undoView, brushView.canUndo());
        redoView.setEnabled(brushView.canRedo());
        mark(redoView, brushView.canRedo());
    }

    /**
     * Sizes paper and picture to the canvas; BrushView replaces both with blank bitmaps whenever
     * its size changes.
     */
    private void fitLayers() {
        int w = brushView.getWidth();
        int h = brushView.getHeight();
        // Before the first layout the canvas is 0 by 0. The fitted sizes then stay unchanged, so a
        // later layout pass retries.
        if (w == 0 || h == 0) {
            return;
        }
        fittedWidth = w;
        fittedHeight = h;
        // A fresh canvas-sized bitmap on each call; the paper drawable is painted into it.
        Bitmap paper = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), currentBg.getmBackgroundId());
        if (drawable != null) {
            // Scale type 1 stretches the paper over the canvas, 0 repeats it as a pattern.
            if (currentBg.getmScaleType() == 0 && drawable instanceof BitmapDrawable) {
                // A new BitmapDrawable around the same bitmap carries the repeat tile mode. A
                // drawable that is not a bitmap falls through and is stretched.
                BitmapDrawable tile = new BitmapDrawable(getResources(), ((BitmapDrawable) drawable).getBitmap());
                tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                drawable = tile;
            }
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(paper));
        }
        brushView.setBackground(paper);
        // The picture is centred, shrunk to fit when larger than the canvas.
        Bitmap placed = picture;
        float x = 0;
        float y = 0;
        if (picture != null) {
            // Only shrinks, never enlarges. Canvas 1080x1920 with a 2160x1440 picture gives
            // min(0.5, 1.33) = 0.5, so the picture is drawn at 1080x720.
            float scale = Math.min(1f, Math.min((float) w / picture.getWidth(), (float) h / picture.getHeight()));
            // At least 1 pixel, so a very thin picture never asks for a zero-sized bitmap.
            int pw = Math.max(1, Math.round(picture.getWidth() * scale));
            int ph = Math.max(1, Math.round(picture.getHeight() * scale));
            // At scale 1 the original bitmap is passed as is; a scaled copy is made only when
            // shrinking.
            if (scale < 1f) {
                placed = Bitmap.createScaledBitmap(picture, pw, ph, true);
            }
            // Centring: in the example above x = (1080 - 1080) / 2 = 0 and y = (1920 - 720) / 2 =
            // 600.
            x = (w - pw) / 2f;
            y = (h - ph) / 2f;
        }
        // With no picture, placed is null at 0,0, which takes an earlier picture off the canvas.
        brushView.setPictureBitmap(placed, x, y);
        brushView.invalidate();
    }

    /**
     * Decodes the picture off the main thread; it then reaches the canvas through showDecodedPicture.
     */
    private void loadPicture(Uri uri) {
        // Stored before the task is queued, so the worker always finds a Uri to read.
        pendingPicture = uri;
        ExecutorUtils.CACHED_THREAD_POOL.execute(new SketchFragmentNewDecodeRunnable(this));
    }

    /**
     * Halves the decode size until the longer side fits the screen's longer side.
     */
    private static Bitmap decodePicture(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass: only the size is read, no pixels are allocated.
            options.inJustDecodeBounds = true;
            try (InputStream in = openPicture(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The limit is the screen's longer side in pixels.
            int max = Math.max(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            options.inSampleSize = 1;
            // For a 4000x3000 picture and a limit of 2400, 4000/1 is over the limit, so the size
            // doubles to 2; 4000/2 = 2000 fits, so it stops at 2. A failed bounds read leaves -1,
            // so the loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The stream is opened again because the first pass used up the first one.
            try (InputStream in = openPicture(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure to open or decode returns null, and decodePendingPicture then posts
            // nothing.
            return null;
        }
    }

    private static InputStream openPicture(Uri uri) throws Exception {
        // File Uris are opened as plain files; every other scheme goes through the app's
        // ContentResolver.
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return App.app.getContentResolver().openInputStream(uri);
    }

    private void showClearDialog() {
        // A new dialog each time, stored in clearDialog so only the latest one is dismissed.
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sketch_clear, null);
        click(content, R.id.sketch_clear_ok, new SketchFragmentNewClearOkClick(this));
        click(content, R.id.sketch_clear_cancel, new SketchFragmentNewClearCancelClick(this));
        dialog.setContentView(content);
        dialog.setOnKeyListener(new SketchFragmentNewKeyListener(this));
        clearDialog = dialog;
        dialog.show();
    }

    @Override
    public void onOperateStatusChanged() {
        // The undo and redo state is refreshed in a runnable posted to undoView, not inside this
        // callback.
        undoView.post(new SketchFragmentNewUndoRedoRunnable(this));
    }

    /**
     * Called from BrushView's draw while pinching, so showing the label waits for the next frame.
     */
    @Override
    public void updateScaleSize(float scaleSize) {
        scaleFactor = scaleSize;
        // Rounded percent: a scale of 1.234 shows "123%".
        scaleText.setText(Math.round(scaleSize * 100) + "%");
        scaleText.post(new SketchFragmentNewShowViewRunnable(scaleText));
    }

    /**
     * At the end of a pinch the label stays while zoomed in (a tap on it zooms out), else it goes.
     */
    @Override
    public void hideScaleView() {
        // At 100% or below, the label goes after 800 ms. When zoomed in it stays, so a tap on it
        // can reset the zoom.
        if (scaleFactor <= 1f) {
            scaleText.postDelayed(new SketchFragmentNewHideViewRunnable(scaleText), 800);
        }
    }

    @Override
    public void onSelectColorPosition(int color) {
        // A preset tap is not custom, so the preset list keeps its selection.
        applyColor(color, false);
    }

    @Override
    public void onLauncherColorPicker(boolean isColor) {
        // Shows the picker panel only when the adapter asks with true.
        colorPicker.setVisibility(isColor ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hidenColorPicker() {
        colorPicker.setVisibility(View.GONE);
    }

    @Override
    public void onRecentColorSelect(int bgcolor) {
        // Counts as custom so no preset stays marked; the recent list is not reordered here.
        applyColor(bgcolor, true);
    }

    @Override
    public void onSelectBgPosition(@NonNull DrawingBg bg, int position) {
        // Papers flagged VIP are open only to VIP users. Others are sent to the VIP page and the
        // paper is left unchanged.
        if (bg.getmIsVip() && !App.isVip()) {
            // The adapter has already moved its ring, so it is rebuilt on the paper in use.
            bgListView.setAdapter(new DrawBgAdapter(requireContext(), bgList.indexOf(currentBg), this, bgList));
            Util.jumpToVipPage(requireActivity(), App.userConfig, "draw_bg");
            return;
        }
        currentBg = bg;
        // A paper change alone is enough for needSave to report true.
        layersChanged = true;
        fitLayers();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bars are told apart by identity; anything that is neither sizeBar nor opacityBar is
        // treated as the eraser bar.
        if (seekBar == sizeBar) {
            applySize();
        } else if (seekBar == opacityBar) {
            // The raw slider value goes straight to the opacity.
            brushView.setOpacity(progress);
            refreshBrush();
        } else {
            // Eraser bar: refreshBrush applies its width only while the eraser is on, so moving it
            // under a pen only refreshes the preview.
            refreshBrush();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Canvas layout pass: refits paper and picture when the canvas size has changed.
     */
    static void refitLayersIfResized(SketchFragmentNew fragment) {
        // Refits only on a real size change, so layout passes at the same size do not rebuild the
        // bitmaps.
        if (fragment.brushView.getWidth() != fragment.fittedWidth
                || fragment.brushView.getHeight() != fragment.fittedHeight) {
            fragment.fitLayers();
        }
    }

    /**
     * A decoded picture arrives on the main thread.
     */
    static void showDecodedPicture(SketchFragmentNew fragment, Bitmap bitmap) {
        // A decode that finishes after the view is gone is dropped.
        if (fragment.getView() == null) {
            return;
        }
        fragment.picture = bitmap;
        fragment.fitLayers();
    }

    /**
     * After the first layout: opens what the start asked for (a new pens or new paper promotion),
     * else shows the new paper promotion once.
     */
    static void openStartPanelOrPromotion(SketchFragmentNew fragment) {
        if (fragment.getView() == null) {
            return;
        }
        // A start request for a panel takes the place of the promotion; the promotion is checked
        // only when neither matches.
        if (fragment.noteType == DailyReminderReceiver.NEW_DRAWING_PEN) {
            fragment.openPenPanel();
        } else if (fragment.noteType == DailyReminderReceiver.NEW_DRAWING_BG) {
            fragment.openBgPanel();
        } else if (!App.userConfig.isNewDrawBgRelea()) {
            // Shown only while isNewDrawBgRelea is false. The flag is set right after, so it
            // appears once.
            DialogAddCategory.INSTANCE.showNewDrawDialog(fragment.requireActivity(),
                    new SketchFragmentNewBgPromotionOkFunction(fragment));
            App.userConfig.setNewDrawBgRelea(true);
        }
    }

    /**
     * A colour from the picker's palette.
     */
    static void onPaletteColorSelect(SketchFragmentNew fragment, int color) {
        fragment.applyColor(color, true);
        // Stored as the signed decimal int, so an opaque black 0xFF000000 becomes "-16777216".
        String value = String.valueOf(color);
        // remove(Object) drops an earlier copy, so a re-picked colour moves to the front instead
        // of appearing twice.
        fragment.recentColors.remove(value);
        fragment.recentColors.add(0, value);
        // remove(int) by index drops the oldest. A seventh distinct colour takes the list to 7,
        // and index 6 goes.
        if (fragment.recentColors.size() > MAX_RECENT_COLORS) {
            fragment.recentColors.remove(MAX_RECENT_COLORS);
        }
        fragment.recentAdapter.notifyDataSetChanged();
    }

    /**
     * Back: DrawActivity asks whether to keep the drawing.
     */
    static void onBackClick(SketchFragmentNew fragment, View view) {
        // Leaving goes through the activity's own back handling.
        fragment.requireActivity().onBackPressed();
    }

    static void onUndoClick(SketchFragmentNew fragment, View view) {
        // The list of undo steps changes, so onOperateStatusChanged refreshes the buttons.
        fragment.brushView.undoNew();
    }

    static void onRedoClick(SketchFragmentNew fragment, View view) {
        fragment.brushView.redoNew();
    }

    /**
     * Done: keeps the drawing and returns it as DrawActivity's save branch does; with nothing to
     * keep it leaves like back.
     */
    static void onDoneClick(SketchFragmentNew fragment, View view) {
        Activity activity = fragment.requireActivity();
        // With nothing to undo and no paper or picture change, nothing is written.
        if (!fragment.needSave()) {
            activity.onBackPressed();
            return;
        }
        fragment.save();
        // On failure the screen stays open with a toast and no result is set.
        if (fragment.saveFailed) {
            Toast.makeText(activity, R.string.sketch_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Tells DetailFragment that the attachment's own file was overwritten.
        if (fragment.isNoInput) {
            DetailFragment.isReDrawing = true;
        }
        // After a successful save, baseUri is the written file.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("edit_draws", baseUri));
        // Cleared so the next drawing screen does not start over this picture.
        baseUri = null;
        activity.finish();
    }

    static void onPenToolClick(SketchFragmentNew fragment, View view) {
        fragment.openPenPanel();
    }

    static void onShapeToolClick(SketchFragmentNew fragment, View view) {
        fragment.togglePanel(fragment.shapePanel);
    }

    /**
     * The opacity label folds its slider in and out.
     */
    static void toggleOpacitySlider(View view) {
        // The label's parent must also contain the opacity bar, or this throws a
        // NullPointerException.
        View bar = ((View) view.getParent()).findViewById(R.id.sketch_opacity_bar);
        bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * "-" beside a slider: one twentieth of its range down.
     */
    static void stepSliderDown(View view) {
        SeekBar bar = rowSlider(view);
        // The step is max/20, at least 1: a max of 100 steps by 5, a max of 10 by 1. SeekBar
        // clamps the result to its range.
        bar.setProgress(bar.getProgress() - Math.max(bar.getMax() / 20, 1));
    }

    /**
     * "+" beside a slider: one twentieth of its range up.
     */
    static void stepSliderUp(View view) {
        SeekBar bar = rowSlider(view);
        bar.setProgress(bar.getProgress() + Math.max(bar.getMax() / 20, 1));
    }

    /**
     * Taps on a panel or the bubble stop there.
     */
    static void swallowOverlayClick(View view) {
    }

    private static SeekBar rowSlider(View button) {
        // Takes the first SeekBar among the button's siblings and throws if the row has none.
        ViewGroup row = (ViewGroup) button.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SeekBar) {
                return (SeekBar) row.getChildAt(i);
            }
        }
        throw new IllegalStateException("no slider beside the button");
    }

    static void onEraserToolClick(SketchFragmentNew fragment, View view) {
        // The eraser is chosen before the toggle, so a tap that closes the panel still leaves the
        // eraser on.
        fragment.selectEraser();
        fragment.togglePanel(fragment.eraserPanel);
    }

    static void onColorToolClick(SketchFragmentNew fragment, View view) {
        fragment.togglePanel(fragment.colorPanel);
    }

    static void onBgToolClick(SketchFragmentNew fragment, View view) {
        // A second tap closes the open paper panel, since openBgPanel alone would not.
        if (fragment.bgPanel.getVisibility() == View.VISIBLE) {
            fragment.closePanels();
        } else {
            fragment.openBgPanel();
        }
    }

    /**
     * The picture tool opens or closes the add-picture bubble.
     */
    static void onPictureToolClick(SketchFragmentNew fragment, View view) {
        // Panels close first, so the bubble never shows over an open panel.
        fragment.closePanels();
        if (fragment.addPicGuideShowed()) {
            fragment.resetAddPicState();
        } else {
            // The remove button shows only when there is a picture to remove.
            fragment.picRemove.setVisibility(fragment.picture == null ? View.GONE : View.VISIBLE);
            fragment.picBubble.setVisibility(View.VISIBLE);
        }
    }

    static void onPenSolidClick(SketchFragmentNew fragment, View view) {
        fragment.selectPen(BrushView.BrushType.SOLID);
    }

    static void onPenMarkClick(SketchFragmentNew fragment, View view) {
        fragment.selectPen(BrushView.BrushType.MARKPEN);
    }

    static void onPenDottedClick(SketchFragmentNew fragment, View view) {
        fragment.selectPen(BrushView.BrushType.DOTTED);
    }

    static void onPenPencilClick(SketchFragmentNew fragment, View view) {
        fragment.selectPen(BrushView.BrushType.PENCIL);
    }

    static void onPenFountainClick(SketchFragmentNew fragment, View view) {
        fragment.selectPen(BrushView.BrushType.FOUNTAINPEN);
    }

    static void onShapeFreeClick(SketchFragmentNew fragment, View view) {
        fragment.selectShape(BrushView.DrawingState.NORMAL);
    }

    static void onShapeLineClick(SketchFragmentNew fragment, View view) {
        fragment.selectShape(BrushView.DrawingState.LINE);
    }

    static void onShapeCircleClick(SketchFragmentNew fragment, View view) {
        fragment.selectShape(BrushView.DrawingState.CIRCLE);
    }

    static void onShapeRectClick(SketchFragmentNew fragment, View view) {
        fragment.selectShape(BrushView.DrawingState.RECTANGLE);
    }

    static void onClearClick(SketchFragmentNew fragment, View view) {
        fragment.closePanels();
        fragment.showClearDialog();
    }

    /**
     * Clearing takes the strokes back to the blank start; paper and picture stay.
     */
    static void onClearOkClick(SketchFragmentNew fragment, View view) {
        // The dialog is dismissed after clearing; clearAll is also reported through the undo and
        // redo callback.
        fragment.brushView.clearAll();
        fragment.clearDialog.dismiss();
    }

    static void onClearCancelClick(SketchFragmentNew fragment, View view) {
        fragment.clearDialog.dismiss();
    }

    static void onPicGalleryClick(SketchFragmentNew fragment, View view) {
        fragment.resetAddPicState();
        try {
            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                    REQUEST_PICK_PICTURE);
        } catch (ActivityNotFoundException e) {
            // No picture source on the device: the bubble just closes.
        }
    }

    static void onPicRemoveClick(SketchFragmentNew fragment, View view) {
        fragment.resetAddPicState();
        // With picture null, fitLayers passes a null bitmap, which takes the picture off the
        // canvas.
        fragment.picture = null;
        fragment.layersChanged = true;
        fragment.fitLayers();
    }

    /**
     * A tap beside the open panel closes it instead of drawing.
     */
    static void onPanelMaskClick(SketchFragmentNew fragment, View view) {
        fragment.closePanels();
    }

    static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    static void refreshUndoRedoIfShown(SketchFragmentNew fragment) {
        if (fragment.getView() != null) {
            fragment.refreshUndoRedo();
        }
    }

    /**
     * The zoom label: back to 100%.
     */
    static void resetZoom(SketchFragmentNew fragment, View view) {
        BrushView brush = fragment.brushView;
        // Resets the canvas's own zoom about its centre and the view's scale, so the two cannot
        // disagree.
        brush.scale(1f, brush.getWidth() / 2f, brush.getHeight() / 2f);
        brush.setScaleX(1f);
        brush.setScaleY(1f);
        // Kept in step, so a later hideScaleView at 1 hides the label.
        fragment.scaleFactor = 1f;
        view.setVisibility(View.GONE);
    }

    static void onPicCloseClick(SketchFragmentNew fragment, View view) {
        fragment.resetAddPicState();
    }

    /**
     * Back in the clear dialog cancels it, like its Cancel button.
     */
    static boolean onClearDialogKey(SketchFragmentNew fragment, DialogInterface dialog,
                                                      int keyCode, KeyEvent event) {
        // Returning false leaves other keys to the dialog's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both down and up are consumed; the dialog closes on the up event only.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Papers in their list order.
     */
    static int compareBgOrder(DrawingBg first, DrawingBg second) {
        // Integer.compare sorts ascending without the overflow that subtracting two ints could
        // cause.
        return Integer.compare(first.getmOrder(), second.getmOrder());
    }

    /**
     * Worker thread: decodes the picture asked for last and posts it to the canvas.
     */
    static void decodePendingPicture(SketchFragmentNew fragment) {
        // Reads pendingPicture when this runs on the worker thread, so it decodes the latest Uri
        // stored by then.
        Bitmap bitmap = decodePicture(fragment.pendingPicture);
        View view = fragment.getView();
        if (bitmap != null && view != null) {
            // Posting to the view moves the bitmap to the main thread; with no view left, it is
            // dropped.
            view.post(new SketchFragmentNewBitmapRunnable(fragment, bitmap));
        }
    }

    /**
     * OK in the new paper promotion opens the paper panel.
     */
    static Object onBgPromotionOk(SketchFragmentNew fragment) {
        // The dialog can outlive the view, so the panel opens only while the view still exists.
        if (fragment.getView() != null) {
            fragment.openBgPanel();
        }
        // The result type is a Kotlin function's, so Unit.INSTANCE stands for no value.
        return Unit.INSTANCE;
    }
}
