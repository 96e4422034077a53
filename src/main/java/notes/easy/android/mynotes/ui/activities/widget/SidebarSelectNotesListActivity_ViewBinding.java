/*
 * Binds the sidebar select-notes screen's views to its activity fields and releases them on
 * unbind. Six ids are looked up under the given root view, and each lookup fails with
 * IllegalStateException if its id is missing. unbind nulls those six fields and the target, and a
 * second unbind call throws.
 */
package notes.easy.android.mynotes.ui.activities.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;

public class SidebarSelectNotesListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to reject a repeat call.
     */
    private SidebarSelectNotesListActivity target;

    public SidebarSelectNotesListActivity_ViewBinding(SidebarSelectNotesListActivity sidebarSelectNotesListActivity, View view) {
        this.target = sidebarSelectNotesListActivity;
        // Each lookup requires the id under view. A missing or wrongly typed view stops binding
        // here, with the quoted field name in the error.
        sidebarSelectNotesListActivity.closeImg = Utils.findRequiredViewAsType(view, R.id.close_img, "field 'closeImg'", ImageView.class);
        sidebarSelectNotesListActivity.tagRecycler = Utils.findRequiredViewAsType(view, R.id.tag_recycler, "field 'tagRecycler'", RecyclerView.class);
        sidebarSelectNotesListActivity.list = Utils.findRequiredViewAsType(view, R.id.rvNotesList, "field 'list'", RecyclerViewEmptySupport.class);
        sidebarSelectNotesListActivity.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
        // This lookup and the next are untyped, so they yield plain View references with no cast.
        sidebarSelectNotesListActivity.emptyLayout = Utils.findRequiredView(view, R.id.empty_layout, "field 'emptyLayout'");
        sidebarSelectNotesListActivity.create_now_layout = Utils.findRequiredView(view, R.id.create_now_layout, "field 'create_now_layout'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SidebarSelectNotesListActivity sidebarSelectNotesListActivity = this.target;
        if (sidebarSelectNotesListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means the field reset below runs only on the first unbind.
        this.target = null;
        sidebarSelectNotesListActivity.closeImg = null;
        sidebarSelectNotesListActivity.tagRecycler = null;
        sidebarSelectNotesListActivity.list = null;
        sidebarSelectNotesListActivity.loadingView = null;
        sidebarSelectNotesListActivity.emptyLayout = null;
        sidebarSelectNotesListActivity.create_now_layout = null;
    }
}
