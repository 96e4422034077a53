package notes.easy.android.mynotes.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myview.android.imagegallary.views.GalleryView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.InterceptorFrameLayout;

/** Binds the gallery's @BindView fields from its layout; unbind releases them. */
public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;
        target.imgRedDot = Utils.findRequiredViewAsType(source, R.id.imgRedDot, "field 'imgRedDot'", ImageView.class);
        target.imgImperialCrown = Utils.findRequiredViewAsType(source, R.id.imgImperialCrown, "field 'imgImperialCrown'", ImageView.class);
        target.bubbleContainer = Utils.findRequiredViewAsType(source, R.id.bubble_guide, "field 'bubbleContainer'", FrameLayout.class);
        target.galleryRootView = Utils.findRequiredViewAsType(source, R.id.gallery_root, "field 'galleryRootView'", InterceptorFrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fullscreen_content, "field 'mViewPager'", GalleryView.class);
        target.mEditView = Utils.findRequiredViewAsType(source, R.id.edit_img, "field 'mEditView'", ImageView.class);
        target.mShareView = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'mShareView'", ImageView.class);
        target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'mDeleteView'", ImageView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.fk, "field 'bottom_layout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgRedDot = null;
        target.imgImperialCrown = null;
        target.bubbleContainer = null;
        target.galleryRootView = null;
        target.mViewPager = null;
        target.mEditView = null;
        target.mShareView = null;
        target.mDeleteView = null;
        target.bottom_layout = null;
    }
}
