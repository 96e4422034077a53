/*
 * Assigns the drawer_nav_list view found in the source to the task's mDrawerList. unbind clears
 * the field and drops the target, so a second unbind throws IllegalStateException.
 */
package notes.easy.android.mynotes.async;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.NonScrollableListView;

public class MainMenuTask_ViewBinding implements Unbinder {
  private MainMenuTask target;

  public MainMenuTask_ViewBinding(MainMenuTask target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a NonScrollableListView.
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.drawer_nav_list, "field 'mDrawerList'", NonScrollableListView.class);
  }

  @Override
  public void unbind() {
    MainMenuTask target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerList = null;
  }
}
