/*
 * Looks up three views by id in a given root view, assigns them to fields of an activity when
 * constructed, and sets those fields back to null on unbind.
 */
package notes.easy.android.mynotes.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

public class EditActivity_ViewBinding implements Unbinder {
    private EditActivity target;

    public EditActivity_ViewBinding(EditActivity editActivity, View view) {
        this.target = editActivity;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name is used in that error message.
        editActivity.editContainer = Utils.findRequiredViewAsType(view, R.id.edit_bg, "field 'editContainer'", ConstraintLayout.class);
        editActivity.backgroundImag = Utils.findRequiredViewAsType(view, R.id.background_img, "field 'backgroundImag'", ImageView.class);
        editActivity.loading_ad = Utils.findRequiredViewAsType(view, R.id.load_ad, "field 'loading_ad'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        EditActivity editActivity = this.target;
        // The first unbind nulls target, so a second call skips this branch and throws.
        if (editActivity != null) {
            this.target = null;
            editActivity.editContainer = null;
            editActivity.backgroundImag = null;
            editActivity.loading_ad = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
