/*
 * Binds a ListFragment's view fields to views found in an inflated layout, and later releases
 * them. The constructor looks up each view by resource id under the given source view, casts it
 * where the field needs a specific type, and stores it on the fragment. unbind() then sets the
 * same fields to null and drops the fragment reference. The constructor must run first, and unbind
 * may run only once, since a second call throws.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.InterceptorLinearLayout;
import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;

public class ListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() runs; it is null afterwards, which is how unbind() detects a
   * repeat call.
   */
  private ListFragment target;

  /**
   * Every lookup here is required. Utils.findRequiredView throws if the id is absent under source,
   * and the AsType variant also fails when the view has a different class. The quoted field name
   * identifies the field in that error, so the layout must contain all of these ids.
   */
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.listRoot = Utils.findRequiredViewAsType(source, R.id.list_root, "field 'listRoot'", InterceptorLinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerViewEmptySupport.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab_img_view_btn_A, "field 'mFloatingBtn'", CardView.class);
    target.mFloatingBtnB = Utils.findRequiredViewAsType(source, R.id.fab_img_view_btn_B, "field 'mFloatingBtnB'", CardView.class);
    target.bubbleBg = Utils.findRequiredView(source, R.id.bubble_bg, "field 'bubbleBg'");
    target.bubbleBgB = Utils.findRequiredView(source, R.id.bubble_bg_B, "field 'bubbleBgB'");
    target.bubbleBgMarginView = Utils.findRequiredView(source, R.id.bubble_bg_margin_view, "field 'bubbleBgMarginView'");
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextView'", TextView.class);
    target.floatingImg = Utils.findRequiredViewAsType(source, R.id.floating_img, "field 'floatingImg'", ImageView.class);
    target.floatingImg2 = Utils.findRequiredViewAsType(source, R.id.floating_img2, "field 'floatingImg2'", ImageView.class);
    target.emptyTextViewSupplement = Utils.findRequiredView(source, R.id.empty_text_supplement, "field 'emptyTextViewSupplement'");
    target.newAddLayout = Utils.findRequiredViewAsType(source, R.id.new_add_layout, "field 'newAddLayout'", LinearLayout.class);
    // This id comes from the R class of another package rather than the app's own R, so the merged
    // resources must still place a CardView under that id in this layout.
    target.adContainer = Utils.findRequiredViewAsType(source, com.applovin.mediation.adapters.facebook.R.id.ad_container, "field 'adContainer'", CardView.class);
    target.proContainer = Utils.findRequiredViewAsType(source, R.id.promote_banner, "field 'proContainer'", CardView.class);
    target.mLockContainer = Utils.findRequiredViewAsType(source, R.id.lock_cover, "field 'mLockContainer'", LinearLayout.class);
    target.mUnlockAction = Utils.findRequiredViewAsType(source, R.id.unlock_cate, "field 'mUnlockAction'", TextView.class);
    target.promoteAction = Utils.findRequiredViewAsType(source, R.id.cta_pro, "field 'promoteAction'", TextView.class);
    target.fabLayoutA = Utils.findRequiredView(source, R.id.fab_layout_A, "field 'fabLayoutA'");
    target.fabLayoutB = Utils.findRequiredView(source, R.id.fab_layout_B, "field 'fabLayoutB'");
    target.arrowImgView1 = Utils.findRequiredViewAsType(source, R.id.arrow_img_view1, "field 'arrowImgView1'", ImageView.class);
    target.arrowImgView2 = Utils.findRequiredViewAsType(source, R.id.arrow_img_view2, "field 'arrowImgView2'", ImageView.class);
    target.circularScaleView = Utils.findRequiredView(source, R.id.circular_scale_view, "field 'circularScaleView'");
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the nulling below after the field itself is
    // cleared.
    ListFragment target = this.target;
    // A second unbind() finds the field null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment and
    // any later call hits the guard above.
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so the view hierarchy can
    // be collected while the fragment object lives on. This list must stay in step with the
    // constructor whenever a bound view is added or removed.
    target.listRoot = null;
    target.list = null;
    target.mFloatingBtn = null;
    target.mFloatingBtnB = null;
    target.bubbleBg = null;
    target.bubbleBgB = null;
    target.bubbleBgMarginView = null;
    target.emptyLayout = null;
    target.emptyImg = null;
    target.emptyTextView = null;
    target.floatingImg = null;
    target.floatingImg2 = null;
    target.emptyTextViewSupplement = null;
    target.newAddLayout = null;
    target.adContainer = null;
    target.proContainer = null;
    target.mLockContainer = null;
    target.mUnlockAction = null;
    target.promoteAction = null;
    target.fabLayoutA = null;
    target.fabLayoutB = null;
    target.arrowImgView1 = null;
    target.arrowImgView2 = null;
    target.circularScaleView = null;
  }
}
