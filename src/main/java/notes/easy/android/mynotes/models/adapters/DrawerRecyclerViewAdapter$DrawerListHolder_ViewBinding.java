/*
 * Binds DrawerListHolder's three row views by id when constructed and clears them on unbind,
 * keeping the holder reference only between the two.
 */
package notes.easy.android.mynotes.models.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

public class DrawerRecyclerViewAdapter$DrawerListHolder_ViewBinding implements Unbinder {
  private DrawerRecyclerViewAdapter.DrawerListHolder target;

  public DrawerRecyclerViewAdapter$DrawerListHolder_ViewBinding(
      DrawerRecyclerViewAdapter.DrawerListHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the row layout or belongs to a
    // different view type, putting the quoted field name into the message.
    target.menuImage = Utils.findRequiredViewAsType(source, R.id.menu_image, "field 'menuImage'", ImageView.class);
    target.imgSelectBg = Utils.findRequiredViewAsType(source, R.id.img_select_bg, "field 'imgSelectBg'", ImageView.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerRecyclerViewAdapter.DrawerListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a second unbind throws instead of
    // clearing twice.
    this.target = null;

    target.menuImage = null;
    target.imgSelectBg = null;
    target.menuTitle = null;
  }
}
