/*
 * Binds SearchNotesActivity's search screen widgets to fields by resource id, then releases them
 * on unbind. These widgets are the search input with its reset and delete icons, the cancel label,
 * the type, color and notes lists, the tag flow layout, the scroll container and the empty-result
 * view. Each lookup goes through Butterknife's Utils, which throws if the id is missing or the
 * view is not the expected class. The quoted field name is used in that error. After unbind the
 * binder keeps no target, and a second call throws.
 */
package notes.easy.android.mynotes.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;

public class SearchNotesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what lets unbind detect a
     * repeated call.
     */
    private SearchNotesActivity target;

    /**
     * Must be given a root view that already holds every listed id, because each lookup is
     * required and the first missing one aborts the binding.
     */
    public SearchNotesActivity_ViewBinding(SearchNotesActivity target, View source) {
        this.target = target;

        target.cancleView = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancleView'", TextView.class);
        target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler, "field 'typeRecyclerView'", RecyclerView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLayout'", TagFlowLayout.class);
        target.colorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.colors_recycler, "field 'colorsRecyclerView'", RecyclerView.class);
        // notesRecycleView must be the app's RecyclerViewEmptySupport type, not a plain
        // RecyclerView, or the typed lookup throws.
        target.notesRecycleView = Utils.findRequiredViewAsType(source, R.id.notes_list, "field 'notesRecycleView'", RecyclerViewEmptySupport.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'scrollView'", ScrollView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", LinearLayout.class);
        target.emptyDesc = Utils.findRequiredViewAsType(source, R.id.empty_desc, "field 'emptyDesc'", TextView.class);
        target.resetView = Utils.findRequiredViewAsType(source, R.id.reset_view, "field 'resetView'", ImageView.class);
        target.editTextView = Utils.findRequiredViewAsType(source, R.id.searc_edit, "field 'editTextView'", EditText.class);
        target.deleteView = Utils.findRequiredViewAsType(source, R.id.search_delete, "field 'deleteView'", ImageView.class);
    }

    /**
     * Clears the activity's widget references so they are not kept after the views go away.
     */
    @Override
    public void unbind() {
        SearchNotesActivity target = this.target;
        // Calling unbind twice throws IllegalStateException instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder's own reference is dropped before the fields are nulled, so any later call
        // fails the check above.
        this.target = null;

        target.cancleView = null;
        target.typeRecyclerView = null;
        target.flowLayout = null;
        target.colorsRecyclerView = null;
        target.notesRecycleView = null;
        target.scrollView = null;
        target.emptyView = null;
        target.emptyDesc = null;
        target.resetView = null;
        target.editTextView = null;
        target.deleteView = null;
    }
}
