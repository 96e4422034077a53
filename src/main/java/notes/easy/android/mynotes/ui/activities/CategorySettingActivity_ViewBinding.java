/*
 * Fills CategorySettingActivity's five view fields from a root view by id, and clears them again,
 * which is the work ButterKnife.bind and its Unbinder do for that activity. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time with the quoted field name in
 * its message. unbind nulls every field and may run only once.
 */
package notes.easy.android.mynotes.ui.activities;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.view.ToolbarView;

public class CategorySettingActivity_ViewBinding implements Unbinder {
    private CategorySettingActivity target;

    public CategorySettingActivity_ViewBinding(CategorySettingActivity target, View source) {
        this.target = target;

        target.mCardView = Utils.findRequiredViewAsType(source, R.id.h4, "field 'mCardView'", CardView.class);
        target.mCateListView = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.category_recycler, "field 'mCateListView'", RecyclerView.class);
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.ah5, "field 'toolbarView'", ToolbarView.class);
        target.topLayout = Utils.findRequiredView(source, R.id.ahl, "field 'topLayout'");
        target.addView = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.add_view, "field 'addView'", CardView.class);
    }

    @Override
    public void unbind() {
        CategorySettingActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.mCateListView = null;
        target.toolbarView = null;
        target.topLayout = null;
        target.addView = null;
    }
}
