/*
 * Links a VolunteerAdapter.DrawerListHolder to its row view. The constructor finds the two
 * TextViews by id and stores them in the holder, and unbind clears them.
 */
package notes.easy.android.mynotes.models.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

public class VolunteerAdapter$DrawerListHolder_ViewBinding implements Unbinder {
  private VolunteerAdapter.DrawerListHolder target;

  public VolunteerAdapter$DrawerListHolder_ViewBinding(VolunteerAdapter.DrawerListHolder target,
      View source) {
    this.target = target;

    target.languageName = Utils.findRequiredViewAsType(source, R.id.language_name, "field 'languageName'", TextView.class);
    target.volunteerName = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteerName'", TextView.class);
  }

  @Override
  public void unbind() {
    VolunteerAdapter.DrawerListHolder target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageName = null;
    target.volunteerName = null;
  }
}
