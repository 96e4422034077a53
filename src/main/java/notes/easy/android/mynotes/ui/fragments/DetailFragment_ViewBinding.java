/*
 * Wires the views of a note-editing screen into fields of a DetailFragment, and later releases
 * them. The constructor finds each view by resource ID inside the given source view and assigns it
 * to the matching field on the target. unbind clears those same fields to null and drops the
 * stored target. The fields can be used between construction and unbind, and after unbind they are
 * all null. A missing required view makes construction fail. The two optional lookups leave their
 * fields null instead.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neopixl.pixlui.components.edittext.EditText;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.ExpandableHeightGridView;
import notes.easy.android.mynotes.view.InputHelperView;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; that null is what marks the binding as
   * already cleared.
   */
  private DetailFragment target;

  /**
   * The source must be the root of a view hierarchy that holds every required ID below. The
   * lookups run in order, so if one throws, the fields assigned before it keep their views and the
   * later ones stay unset.
   */
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an IllegalStateException if the ID is missing
    // or the view is not of the given class. The quoted description names the field in that
    // message.
    target.root = Utils.findRequiredViewAsType(source, R.id.detail_root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'content'", EditText.class);
    // The field holds the ViewStub placeholder itself, not whatever layout the stub inflates
    // later.
    target.attachmentsBelow = Utils.findRequiredViewAsType(source, R.id.detail_attachments_below, "field 'attachmentsBelow'", ViewStub.class);
    // Optional lookups return null when the ID is absent, so mGridView and recordGrid can be null
    // even after binding succeeds. Code that reads them has to check for null.
    target.mGridView = Utils.findOptionalViewAsType(source, R.id.gridview, "field 'mGridView'", RecyclerView.class);
    target.recordGrid = Utils.findOptionalViewAsType(source, R.id.gridview2, "field 'recordGrid'", ExpandableHeightGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.content_wrapper, "field 'scrollView'", ScrollView.class);
    // findRequiredView returns a plain View with no cast, so this field gets no type check.
    target.titleWrapperView = Utils.findRequiredView(source, R.id.title_wrapper, "field 'titleWrapperView'");
    target.detailWrapperView = Utils.findRequiredViewAsType(source, R.id.detail_wrapper, "field 'detailWrapperView'", ConstraintLayout.class);
    target.topTimeText = Utils.findRequiredViewAsType(source, R.id.detail_top_time, "field 'topTimeText'", TextView.class);
    target.topCategoryLayout = Utils.findRequiredView(source, R.id.detail_top_category_layout, "field 'topCategoryLayout'");
    target.topCategoryArrow = Utils.findRequiredViewAsType(source, R.id.detail_top_category_img, "field 'topCategoryArrow'", ImageView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.input_helper_view, "field 'mBottomBar'", InputHelperView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.detail_top_category_tv, "field 'categoryName'", TextView.class);
    target.add_Layout = Utils.findRequiredViewAsType(source, R.id.additem_layout, "field 'add_Layout'", LinearLayout.class);
    target.exitView = Utils.findRequiredViewAsType(source, R.id.exit_edit, "field 'exitView'", ImageView.class);
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pin_action, "field 'pinView'", ImageView.class);
    target.reminderView = Utils.findRequiredViewAsType(source, R.id.reminder_action, "field 'reminderView'", ImageView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.more_action, "field 'moreView'", ImageView.class);
    target.lockActionView = Utils.findRequiredViewAsType(source, R.id.lock_action, "field 'lockActionView'", ImageView.class);
    // The class is named in full because this is the pixlui TextView, not the
    // android.widget.TextView imported above.
    target.saveView = Utils.findRequiredViewAsType(source, R.id.action_save, "field 'saveView'", com.neopixl.pixlui.components.textview.TextView.class);
    // The three guide dialogs and their three arrow views below are bound as plain Views, so any
    // type-specific use needs a cast by the caller.
    target.firstRecommendLayout = Utils.findRequiredView(source, R.id.first_recommend_layout, "field 'firstRecommendLayout'");
    target.guide_dialog = Utils.findRequiredView(source, R.id.guid_dialog, "field 'guide_dialog'");
    target.guide_emoji_dialog = Utils.findRequiredView(source, R.id.guid_emoji_dialog, "field 'guide_emoji_dialog'");
    target.guide_paint_dialog = Utils.findRequiredView(source, R.id.guid_paint_dialog, "field 'guide_paint_dialog'");
    target.guid_dialog_arrow_view = Utils.findRequiredView(source, R.id.guid_dialog_arrow_view, "field 'guid_dialog_arrow_view'");
    target.guid_emoji_dialog_arrow_view = Utils.findRequiredView(source, R.id.guid_emoji_dialog_arrow_view, "field 'guid_emoji_dialog_arrow_view'");
    target.guid_paint_dialog_arrow_view = Utils.findRequiredView(source, R.id.guid_paint_dialog_arrow_view, "field 'guid_paint_dialog_arrow_view'");
    target.bgImgBottomEnd = Utils.findRequiredViewAsType(source, R.id.edit_bg_bottom_end_img_right, "field 'bgImgBottomEnd'", ImageView.class);
    target.bgImgBottomEndLeft = Utils.findRequiredViewAsType(source, R.id.edit_bg_bottom_end_img_left, "field 'bgImgBottomEndLeft'", ImageView.class);
    target.bgImgBottom = Utils.findRequiredViewAsType(source, R.id.edit_bg_bottom_img, "field 'bgImgBottom'", ImageView.class);
    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'categoryImg'", ImageView.class);
    target.addchecklistImg = Utils.findRequiredViewAsType(source, R.id.addchecklist, "field 'addchecklistImg'", ImageView.class);
    target.addchecklistTv = Utils.findRequiredViewAsType(source, R.id.addchecklist_tv, "field 'addchecklistTv'", TextView.class);
    target.blockedView = Utils.findRequiredView(source, R.id.blocked_view, "field 'blockedView'");
    target.content_undo = Utils.findRequiredViewAsType(source, R.id.content_undo, "field 'content_undo'", ImageView.class);
    target.content_redo = Utils.findRequiredViewAsType(source, R.id.content_redo, "field 'content_redo'", ImageView.class);
    target.guide_layout = Utils.findRequiredView(source, R.id.guide_layout, "field 'guide_layout'");
    target.detail_content_card = Utils.findRequiredView(source, R.id.detail_content_card, "field 'detail_content_card'");
    target.fragment_layout = Utils.findRequiredView(source, R.id.fragment_layout, "field 'fragment_layout'");
    target.topToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'topToolBar'", RelativeLayout.class);
    target.detailTopView = Utils.findRequiredViewAsType(source, R.id.detail_top_layout, "field 'detailTopView'", RelativeLayout.class);
    target.editDateView = Utils.findRequiredViewAsType(source, R.id.edit_date, "field 'editDateView'", ImageView.class);
    // The ID comes from a different R class than every other lookup here. That class and its jv
    // entry must exist for this line to compile, and the view must be present in the source
    // hierarchy at run time.
    target.contentLayout = Utils.findRequiredViewAsType(source, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.id.jv, "field 'contentLayout'", LinearLayout.class);
    target.topWrapImageView = Utils.findRequiredViewAsType(source, R.id.img_top_wrap, "field 'topWrapImageView'", ImageView.class);
    target.topLedtImageView = Utils.findRequiredViewAsType(source, R.id.img_top_left, "field 'topLedtImageView'", ImageView.class);
  }

  /**
   * Releases every view reference taken in the constructor. It can succeed only once per binding.
   */
  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // A second call finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so a repeated call reaches the check
    // above and fails at once.
    this.target = null;

    // The nulling order has no effect, but the list must match the constructor exactly. A field
    // added there without a matching line here would keep its view after unbind.
    target.root = null;
    target.title = null;
    target.content = null;
    target.attachmentsBelow = null;
    // The optional fields are nulled the same way whether or not a view was found for them.
    target.mGridView = null;
    target.recordGrid = null;
    target.scrollView = null;
    target.titleWrapperView = null;
    target.detailWrapperView = null;
    target.topTimeText = null;
    target.topCategoryLayout = null;
    target.topCategoryArrow = null;
    target.mBottomBar = null;
    target.categoryName = null;
    target.add_Layout = null;
    target.exitView = null;
    target.pinView = null;
    target.reminderView = null;
    target.moreView = null;
    target.lockActionView = null;
    target.saveView = null;
    target.firstRecommendLayout = null;
    target.guide_dialog = null;
    target.guide_emoji_dialog = null;
    target.guide_paint_dialog = null;
    target.guid_dialog_arrow_view = null;
    target.guid_emoji_dialog_arrow_view = null;
    target.guid_paint_dialog_arrow_view = null;
    target.bgImgBottomEnd = null;
    target.bgImgBottomEndLeft = null;
    target.bgImgBottom = null;
    target.categoryImg = null;
    target.addchecklistImg = null;
    target.addchecklistTv = null;
    target.blockedView = null;
    target.content_undo = null;
    target.content_redo = null;
    target.guide_layout = null;
    target.detail_content_card = null;
    target.fragment_layout = null;
    target.topToolBar = null;
    target.detailTopView = null;
    target.editDateView = null;
    target.contentLayout = null;
    target.topWrapImageView = null;
    // After this line no field bound by the constructor still points at a view from the source
    // hierarchy.
    target.topLedtImageView = null;
  }
}
