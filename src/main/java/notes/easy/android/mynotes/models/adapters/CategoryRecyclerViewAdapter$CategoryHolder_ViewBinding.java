/*
 * Fills the five view fields of a CategoryHolder from its row view and clears them again.
 * CategoryHolder's constructor reaches this class through ButterKnife.bind, and each binding can
 * be unbound only once.
 */
package notes.easy.android.mynotes.models.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

public class CategoryRecyclerViewAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryRecyclerViewAdapter.CategoryHolder target;

  /**
   * Each lookup throws if source has no view with that id or the view is not of the given class.
   * The quoted text names the field in that error.
   */
  public CategoryRecyclerViewAdapter$CategoryHolder_ViewBinding(
      CategoryRecyclerViewAdapter.CategoryHolder target, View source) {
    this.target = target;

    target.cateName = Utils.findRequiredViewAsType(source, R.id.cate_item, "field 'cateName'", TextView.class);
    target.editCate = Utils.findRequiredViewAsType(source, R.id.edit_cate, "field 'editCate'", ImageView.class);
    target.cateNumbs = Utils.findRequiredViewAsType(source, R.id.cate_numb, "field 'cateNumbs'", TextView.class);
    target.cateLock = Utils.findRequiredViewAsType(source, R.id.lock_cate, "field 'cateLock'", ImageView.class);
    target.moveView = Utils.findRequiredViewAsType(source, R.id.move_view, "field 'moveView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryRecyclerViewAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateName = null;
    target.editCate = null;
    target.cateNumbs = null;
    target.cateLock = null;
    target.moveView = null;
  }
}
