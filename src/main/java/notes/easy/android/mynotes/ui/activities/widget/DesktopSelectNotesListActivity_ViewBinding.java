/*
 * Binds the select-notes screen's views to the activity's fields from a root view, and clears them
 * again on unbind. The constructor looks up each id under the given root and stores the view on
 * the target, failing at once if any id is absent. unbind nulls the same eight fields so the views
 * are no longer held. Construct once per root view, then call unbind exactly once.
 */
package notes.easy.android.mynotes.ui.activities.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;

public class DesktopSelectNotesListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private DesktopSelectNotesListActivity target;

    public DesktopSelectNotesListActivity_ViewBinding(DesktopSelectNotesListActivity desktopSelectNotesListActivity, View view) {
        this.target = desktopSelectNotesListActivity;
        // Butter Knife throws IllegalStateException, naming the field from the quoted text, when
        // the id is not under view. A view of the wrong type also stops binding here.
        desktopSelectNotesListActivity.closeImg = Utils.findRequiredViewAsType(view, R.id.close_img, "field 'closeImg'", ImageView.class);
        desktopSelectNotesListActivity.tagRecycler = Utils.findRequiredViewAsType(view, R.id.tag_recycler, "field 'tagRecycler'", RecyclerView.class);
        desktopSelectNotesListActivity.list = Utils.findRequiredViewAsType(view, R.id.rvNotesList, "field 'list'", RecyclerViewEmptySupport.class);
        desktopSelectNotesListActivity.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
        // This lookup is untyped, so the empty-state container is kept as a plain View with no
        // cast.
        desktopSelectNotesListActivity.emptyLayout = Utils.findRequiredView(view, R.id.empty_layout, "field 'emptyLayout'");
        desktopSelectNotesListActivity.emptyImg = Utils.findRequiredViewAsType(view, R.id.empty_img, "field 'emptyImg'", ImageView.class);
        desktopSelectNotesListActivity.emptyTextView = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'emptyTextView'", TextView.class);
        desktopSelectNotesListActivity.hint_tv = Utils.findRequiredViewAsType(view, R.id.hint_tv, "field 'hint_tv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DesktopSelectNotesListActivity desktopSelectNotesListActivity = this.target;
        if (desktopSelectNotesListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that any later call hits the null check
        // above.
        this.target = null;
        desktopSelectNotesListActivity.closeImg = null;
        desktopSelectNotesListActivity.tagRecycler = null;
        desktopSelectNotesListActivity.list = null;
        desktopSelectNotesListActivity.loadingView = null;
        desktopSelectNotesListActivity.emptyLayout = null;
        desktopSelectNotesListActivity.emptyImg = null;
        desktopSelectNotesListActivity.emptyTextView = null;
        desktopSelectNotesListActivity.hint_tv = null;
    }
}
