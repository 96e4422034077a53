/*
 * Shows a note's JPEG, PNG and MP4 attachments in a swipeable full-screen pager and lets the user
 * delete, share, open, crop-edit or redraw the shown item. onCreate runs initViews to wire
 * listeners and animations, then initData to read the static transforNote and the intent extras,
 * filter the attachments and fill the pager. imageUris drives the pager, and images holds the
 * matching Attachment objects at the same positions, so deletes and edits must keep both lists
 * aligned. Results leave through the public static lists indexList, editIndex and editUri, and
 * through static fields of DetailFragment and SketchFragmentNew.
 */
package notes.easy.android.mynotes.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myview.android.imagegallary.GalleryFragment;
import com.myview.android.imagegallary.models.GalleryAdapter;
import com.myview.android.imagegallary.views.GalleryView;
import com.safedk.android.utils.Logger;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.edit.PhotoEditActivity;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.helpers.MyLog;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.listeners.OnViewTouchedListener;
import notes.easy.android.mynotes.models.views.InterceptorFrameLayout;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;
import notes.easy.android.mynotes.ui.fragments.SketchFragmentNew;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.FileProviderHelper;
import notes.easy.android.mynotes.utils.StatusBarUtils;
import notes.easy.android.mynotes.utils.StorageHelper;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.DialogCancelInterface;
import notes.easy.android.mynotes.widget.animation.Techniques;
import notes.easy.android.mynotes.widget.animation.YoYo;

public class GalleryActivity extends BaseActivity implements GalleryFragment.OnClickListener {
    /**
     * Uris the user deleted here; within this class it is only appended to, never read or cleared.
     */
    public static List<Uri> indexList = new ArrayList<>();
    /**
     * Pager positions of images replaced by PhotoEditActivity results, cleared at the end of
     * onCreate; an entry is added at the same time as the one in editUri.
     */
    public static List<Integer> editIndex = new ArrayList<>();
    public static List<Uri> editUri = new ArrayList<>();

    /**
     * Source note; it must be set before this activity starts, because initData shows nothing
     * while it is null. onDestroy resets it to null.
     */
    public static Note transforNote = null;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.imgRedDot)
    ImageView imgRedDot;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.imgImperialCrown)
    ImageView imgImperialCrown;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.bubble_guide)
    FrameLayout bubbleContainer;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.gallery_root)
    InterceptorFrameLayout galleryRootView;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.fullscreen_content)
    GalleryView mViewPager;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.edit_img)
    ImageView mEditView;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.share_img)
    ImageView mShareView;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.delete_img)
    ImageView mDeleteView;
    /**
     * Uri of the item the edit and draw actions act on; it is updated on every page change and
     * replaced by the edited Uri after a PhotoEditActivity result.
     */
    Uri selectUri;
    @BindView(R.id.fk)
    FrameLayout bottom_layout;
    Uri clickImageUri;
    /**
     * Only assigned in onCreateOptionsMenu, which is why the code that toggles it posts the change
     * with a delay.
     */
    MenuItem drawEdit;
    private Animation animationIn;
    private Animation animationOut;
    private GalleryAdapter pagerAdapter;
    private List<Attachment> images = new ArrayList<>();
    /**
     * Pager contents in display order; each position matches the same position in images.
     */
    ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * The PNG subset of the attachments, used to decide whether the draw menu item is shown for
     * the current page.
     */
    ArrayList<Uri> imageDrawUris = new ArrayList<>();
    private ArrayList<Uri> totalimageUris = new ArrayList<>();
    private boolean isShowBarNav = true;
    /**
     * Drives the bubble guide animation loop; setting it to null (on edit click or finish) stops
     * the loop, since showAnimation and removeAnimation skip a null handler.
     */
    private Handler handler = new Handler();

    /**
     * Removes the shown item from imageUris and images and rebuilds the pager; once the list is
     * empty, the activity finishes.
     */
    private void deleteImage() {
        // Position out of range (for example an empty adapter) means there is nothing to delete.
        int currentPostion = mViewPager.getCurrentItem();
        if (currentPostion >= imageUris.size() || currentPostion < 0) {
            return;
        }
        Uri uri = imageUris.get(currentPostion);

        // The Uri is recorded in indexList before it is removed from imageUris, and the Attachment
        // at the same index is dropped so images stays aligned.
        if (uri != null) {
            indexList.add(uri);
            imageUris.remove(uri);
            images.remove(currentPostion);
        } else {
            return;

        }
        // The adapter is rebuilt rather than notified, so the pager reloads from the shortened
        // list.
        pagerAdapter = new GalleryAdapter(this, imageUris);
        pagerAdapter.setOnClickListener(this);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        // Deleting the last page: with 3 items and position 2, the size becomes 2, the pager moves
        // to 1 and the title reads "2/2"; with 1 item and position 0 there is no earlier page, so
        // the activity finishes.
        if (currentPostion >= imageUris.size()) {
            if (currentPostion - 1 >= 0) {
                mViewPager.setCurrentItem(currentPostion - 1);

                getSupportActionBar().setTitle(currentPostion + "/" + imageUris.size());

            } else {
                finish();

            }

        } else {
            // Otherwise the next item has slid into the same position, and the title shows
            // position+1 over the new size; an empty list finishes the activity.
            if (imageUris.size() > 0 && currentPostion != 0) {
                mViewPager.setCurrentItem(currentPostion);
                getSupportActionBar().setTitle((currentPostion + 1) + "/" + imageUris.size());
            } else if (imageUris.size() > 0 && currentPostion == 0) {
                mViewPager.setCurrentItem(currentPostion);
                getSupportActionBar().setTitle((currentPostion + 1) + "/" + imageUris.size());
            } else {
                finish();
            }
        }
    }


    /**
     * Builds the pager data from transforNote and opens the page given by the
     * "gallery_clicked_image" extra (default 0).
     */
    private void initData() {
        if (transforNote == null) {
            return;
        }
        images.clear();
        for (Attachment gifAttachment : transforNote.getAttachmentsList()) {
            if (gifAttachment != null && ("image/jpeg".equals(gifAttachment.getMime_type()) || "image/png".equals(gifAttachment.getMime_type()) || "video/mp4".equals(gifAttachment.getMime_type()))) {
                images.add(gifAttachment);
                imageUris.add(gifAttachment.getUri());
                totalimageUris.add(gifAttachment.getUri());
                // Only PNG attachments count as drawable, which controls the draw menu item.
                if ("image/png".equals(gifAttachment.getMime_type())) {
                    imageDrawUris.add(gifAttachment.getUri());
                }
            }
        }
        Intent intent = getIntent();
        int selectedPosition = 0;
        String from = "";
        if (intent != null) {
            from = getIntent().getStringExtra("Notes58VersionCaseC");
            selectedPosition = getIntent().getIntExtra("gallery_clicked_image", 0);
        }
        // The range check keeps an out-of-range extra from indexing imageUris, though the pager is
        // still given the raw position.
        if (selectedPosition < imageUris.size() && selectedPosition >= 0) {
            if (imageDrawUris.contains((imageUris.get(selectedPosition)))) {
                FirebaseReportUtils.getInstance().reportNew("draw_in_notes_preview");
                clickImageUri = imageUris.get(selectedPosition);
                // drawEdit does not exist yet at this point in onCreate, hence the 300 ms post.
                mViewPager.postDelayed(() -> drawEdit.setVisible(true), 300);
            }
            selectUri = imageUris.get(selectedPosition);
        }
        // The "CaseC" value of the "Notes58VersionCaseC" extra skips the preview and opens
        // PhotoEditActivity on the selected Uri straight away, marking the guide as shown.
        if ("CaseC".equals(from)) {
            bubbleContainer.setVisibility(View.GONE);
            App.userConfig.setPreviewGuideShowed(true);
            FirebaseReportUtils.getInstance().reportNew("draw_in_notes_preview_edit");
            Intent intent1 = new Intent(this, PhotoEditActivity.class);
            intent1.putExtra("IMAGE_URI", selectUri);
            safedk_GalleryActivity_startActivityForResult_d455875178f209a00a07ad4ac0c1998b(this, intent1, 11);
        }
        pagerAdapter = new GalleryAdapter(this, imageUris);
        pagerAdapter.setOnClickListener(this);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(selectedPosition);

        if (images != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(selectedPosition + 1 + "/" + images.size());
            }
            // A selected MP4 is opened in an external viewer at once, since the pager itself only
            // previews it.
            if (selectedPosition < images.size()&&images.get(selectedPosition).getMime_type().equals("video/mp4")) {
                viewMedia();
            }
        }
    }

    /**
     * Sets up the action bar, the tap listener, the bottom bar animations, the page listener and
     * the three action buttons; it runs before initData so the page listener is already attached
     * when the pager is filled.
     */
    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.t5));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.f_);
        }
        // Taps on the root layout go to screenTouches, which opens videos on a tap.
        galleryRootView.setOnViewTouchedListener(screenTouches);
        // The out animation hides bottom_layout only when it ends, and the in animation shows it
        // as it starts, so the bar stays visible while either animation plays.
        animationOut = AnimationUtils.loadAnimation(this, R.anim.q);
        animationIn = AnimationUtils.loadAnimation(this, R.anim.p);

        animationOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottom_layout.setVisibility(View.GONE);
            }
        });
        animationIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                bottom_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_preview");
                getSupportActionBar().setTitle(position + 1 + "/" + imageUris.size());
                // On each page change the selected Uri follows the page, and the draw menu item is
                // shown only for PNG pages.
                selectUri = imageUris.get(position);
                clickImageUri = null;
                if (imageDrawUris.contains((imageUris.get(position)))) {
                    clickImageUri = imageUris.get(position);
                    mViewPager.postDelayed(() -> drawEdit.setVisible(true), 100);
                } else {
                    clickImageUri = null;
                    mViewPager.postDelayed(() -> drawEdit.setVisible(false), 100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Deletion happens only after confirmation; the PNG check afterwards reads clickImageUri,
        // which still names the deleted page because deleteImage does not reset it.
        mDeleteView.setOnClickListener(v -> {
            DialogAddCategory.INSTANCE.showDeleteLightConfirmDialog(GalleryActivity.this, R.string.gs, R.string.cq, R.string.gl, new DialogCancelInterface() {
                @Override
                public void confirmDelete() {
                    deleteImage();
                    if (imageDrawUris.contains(clickImageUri)) {
                        FirebaseReportUtils.getInstance().reportNew("draw_in_notes_preview_delete");
                    }
                }

                @Override
                public void doNothing() {
                }
            });
            FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_delete");
        });
        mShareView.setOnClickListener(v -> {
            FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_share");
            shareMedia();
        });

        // The counter increment here is what onResume reads to swap the red dot for the crown
        // badge.
        mEditView.setOnClickListener(v -> {
            App.userConfig.setPictureEditingABTest(App.userConfig.getPictureEditingABTest() + 1);
            FirebaseReportUtils.getInstance().reportNew("draw_in_notes_preview_edit");
            bubbleContainer.setVisibility(View.GONE);
            App.userConfig.setPreviewGuideShowed(true);
            // Nulling the handler ends the bubble animation loop before leaving for the editor.
            handler = null;
            Intent intent = new Intent(this, PhotoEditActivity.class);
            intent.putExtra("IMAGE_URI", selectUri);
            // Request code 11 is the one onActivityResult checks.
            safedk_GalleryActivity_startActivityForResult_d455875178f209a00a07ad4ac0c1998b(this, intent, 11);
        });
        if (!App.userConfig.getPreviewGuideShowed()) {
            bubbleContainer.setVisibility(View.VISIBLE);
            showAnimation();
        }
    }

    /**
     * Cancels a pending animationRunnable post so at most one is queued on the handler.
     */
    private void removeAnimation() {
        if (handler != null) {

            handler.removeCallbacks(animationRunnable);
        }
    }

    /**
     * Logs the call through the SafeDK Logger, then starts the activity for a result, ignoring a
     * null intent.
     */
    public static void safedk_GalleryActivity_startActivityForResult_d455875178f209a00a07ad4ac0c1998b(GalleryActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/GalleryActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the wrapper above, but without a result.
     */
    public static void safedk_GalleryActivity_startActivity_4b45ec3c45b9d3a80da59264fbe7eb55(GalleryActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/GalleryActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish() so no further bubble animations are posted once the
        // activity is closing.
        handler = null;
    }

    /**
     * One bounce lasts 1300 ms, and showAnimation is posted again after the same 1300 ms, so the
     * bubble keeps bouncing until handler becomes null.
     */
    public Runnable animationRunnable = () -> {
        YoYo.with(Techniques.Bounce)
                .duration(1300).playOn(bubbleContainer);
        removeAnimation();
        bubbleContainer.postDelayed(() -> showAnimation(), 1300);

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results that come from PhotoEditActivity with request code 11 and carry the
        // "edit_images_where" marker are applied.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 11 && intent != null && Objects.equals(intent.getStringExtra("edit_images_where"), "PhotoEditActivity")) {
            Uri imageUri = intent.getParcelableExtra("edit_images");

            for (int i = 0; i < imageUris.size(); i++) {
                // Matches the pager entry that is the same Uri object as selectUri, then swaps in
                // the edited Uri at that position and records the position and new Uri in the
                // static lists.
                if (selectUri == imageUris.get(i)) {
                    try {
                        imageUris.set(i, imageUri);
                        selectUri = imageUri;
                        editIndex.add(i);
                        editUri.add(imageUri);
                        pagerAdapter = new GalleryAdapter(this, imageUris);
                        pagerAdapter.setOnClickListener(this);
                        mViewPager.setOffscreenPageLimit(3);
                        mViewPager.setAdapter(pagerAdapter);
                        mViewPager.setCurrentItem(i);
                        // images is indexed with an imageUris position, which lines up because a
                        // delete removes the same item from both lists.
                        if ("image/png".equals(images.get(i).getMime_type())) {
                            // The new Uri is not in imageDrawUris, so the draw item is hidden for
                            // the replaced PNG.
                            drawEdit.setVisible(false);
                        }
                        return;
                    } catch (Exception e) {
                        // Any exception, for example images being shorter than imageUris, abandons
                        // the refresh quietly.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Toggles between full-screen (action bar hidden, system bars hidden, bottom bar sliding out)
     * and normal mode (bars back, light status bar) when the adapter reports status true.
     */
    @Override
    public void onClick(boolean status) {
        if (status) {
            if (isShowBarNav) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                galleryRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                bottom_layout.startAnimation(animationOut);
                isShowBarNav = false;

            } else {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                galleryRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                bottom_layout.startAnimation(animationIn);
                isShowBarNav = true;

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        ButterKnife.bind(this);
        // theme state 1, or state 2 while the device is in night mode (33), uses the hy style
        if (!(App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33))) {
            setTheme(R.style.hx);
        } else {
            setTheme(R.style.hy);
        }
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.qc));
        // initViews must come first because initData relies on the page listener and views it
        // configures.
        initViews();
        initData();
        FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_preview");
        // The edit records are cleared after initData, but no result can arrive before this point,
        // so a CaseC edit started in initData is still recorded later.
        editIndex.clear();
        editUri.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.e, menu);
        // Once this runs, the delayed posts in initData and the page listener can toggle drawEdit.
        drawEdit = menu.findItem(easynotes.notes.notepad.notebook.privatenotes.note.R.id.menu_draw_edit);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static note so a later launch cannot show stale attachments.
        transforNote = null;
    }

    /**
     * Home goes back; the draw item hands the current image to DrawActivity and closes this
     * screen. The super result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.menu_draw_edit: {
                bubbleContainer.setVisibility(View.GONE);
                App.userConfig.setPreviewGuideShowed(true);
                FirebaseReportUtils.getInstance().reportNew("draw_in_notes_preview_edit");
                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        // Finds the Attachment whose Uri is the same object as selectUri and
                        // passes it to DetailFragment.reDrawingAttach for redrawing;
                        // SketchFragmentNew.baseUri receives the Uri itself.
                        if (selectUri == images.get(i).getUri()) {
                            DetailFragment.reDrawingAttach = images.get(i);
                        }
                    }
                }
                SketchFragmentNew.baseUri = selectUri;
                safedk_GalleryActivity_startActivity_4b45ec3c45b9d3a80da59264fbe7eb55(this, new Intent(this, DrawActivity.class));
                finish();
                break;
            }
            default:
                MyLog.e("Wrong element choosen: " + item.getItemId());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counter 0 (no edit clicked yet) shows the red dot; after the first edit click the crown
        // shows instead, from the next resume on.
        if (App.userConfig.getPictureEditingABTest() == 0) {
            imgImperialCrown.setVisibility(View.GONE);
            imgRedDot.setVisibility(View.VISIBLE);
        } else {
            imgImperialCrown.setVisibility(View.VISIBLE);
            imgRedDot.setVisibility(View.GONE);
        }
        // Re-applies immersive full-screen flags on every resume, since returning from another
        // activity can bring the system bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Shares the current attachment through ACTION_SEND, using its MIME type and a shareable Uri
     * from FileProviderHelper; any exception leaves the screen unchanged.
     */
    private void shareMedia() {
        try {
            if (mViewPager.getCurrentItem() < images.size()) {
                Attachment current = images.get(mViewPager.getCurrentItem());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType(StorageHelper.getMimeType(this, current.getUri()));
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getShareableUri(current));
                safedk_GalleryActivity_startActivity_4b45ec3c45b9d3a80da59264fbe7eb55(this, sendIntent);
            }
        } catch (Exception e) {
        }
    }

    private void viewMedia() {
        if (mViewPager.getCurrentItem() < images.size()) {
            Attachment current = images.get(mViewPager.getCurrentItem());
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the provider Uri.
            viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewIntent.setDataAndType(FileProviderHelper.getShareableUri(current), StorageHelper.getMimeType(this, current.getUri()));
            safedk_GalleryActivity_startActivity_4b45ec3c45b9d3a80da59264fbe7eb55(this, viewIntent);
        }
    }

    /**
     * Starts or continues the bubble loop only while the handler exists.
     */
    private void showAnimation() {
        if (handler != null) {
            handler.post(animationRunnable);
        }
    }

    /**
     * Treats a down followed by an up without moving 30 pixels as a tap. For example, a down at
     * (100,100) and a move to (118,124) gives dx 18 and dy 24, a distance of 30, so it is a swipe,
     * not a tap.
     */
    private OnViewTouchedListener screenTouches = new OnViewTouchedListener() {
        private final int MOVING_THRESHOLD = 30;
        private boolean status_pressed = false;
        float x, y;

        @Override
        public void onViewTouchOccurred(MotionEvent ev) {
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                x = ev.getX();
                y = ev.getY();
                status_pressed = true;
            }
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                float dx = Math.abs(x - ev.getX());
                float dy = Math.abs(y - ev.getY());
                double distance = Math.sqrt(dx * dx + dy * dy);
                if (distance >= MOVING_THRESHOLD) {
                    status_pressed = false;
                }
            }
            // Only a tap (status_pressed still set at ACTION_UP) triggers click, and the flag is
            // reset so one gesture triggers once.
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                if (status_pressed) {
                    click();
                    status_pressed = false;
                }
            }
        }

        // A tap acts only on MP4 pages, opening them in an external viewer; images ignore it here.
        private void click() {
            if (mViewPager.getCurrentItem() >= 0 && mViewPager.getCurrentItem() < images.size() && images.get(mViewPager.getCurrentItem()).getMime_type().equals("video/mp4")) {
                viewMedia();
            }
        }
    };
}
