/*
 * Connects MainActivity's view fields to views in a given root view and later clears them. The
 * constructor uses Butterknife's Utils to look up each view by resource id and assign it to a
 * field. A missing view, or one of the wrong class, makes the lookup throw, and the quoted field
 * name appears in that error. unbind nulls every field it set, and it may be called only once.
 */
package notes.easy.android.mynotes.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;

import notes.easy.android.mynotes.view.ToolbarView;
import notes.easy.android.mynotes.view.tablayout.ExTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private MainActivity target;

    /**
     * The source view must already contain every id below, so this runs after the activity's
     * layout is set; otherwise the first missing id throws.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The string argument only names the field in the error thrown when the view is absent or
        // has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.calendar_view = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.calendar_view, "field 'calendar_view'", FrameLayout.class);
        target.tagAddImg = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.tag_add_img, "field 'tagAddImg'", ImageView.class);
        target.tagRecycler = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.tag_recycler, "field 'tagRecycler'", RecyclerView.class);
        // windowBg and tagLayout are fetched without a type check, so any View class is accepted
        // for these two ids.
        target.windowBg = Utils.findRequiredView(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.window_bg, "field 'windowBg'");
        target.tagLayout = Utils.findRequiredView(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.tag_layout, "field 'tagLayout'");
        target.newTagLayout = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.tablayout2, "field 'newTagLayout'", ExTabLayout.class);
        target.mDecoreView = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.decore_view, "field 'mDecoreView'", FrameLayout.class);
        target.widgetSelected = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_selected_layout, "field 'widgetSelected'", LinearLayout.class);
        target.newTagContainer = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.newtag_layout, "field 'newTagContainer'", ConstraintLayout.class);
        target.myToolbarLayout = Utils.findRequiredViewAsType(source, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.id.ah5, "field 'myToolbarLayout'", ToolbarView.class);
        target.home_vip2_card_view = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.home_vip2_card_view, "field 'home_vip2_card_view'", CardView.class);
        target.homeTopVip = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.home_vip2, "field 'homeTopVip'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_title, "field 'titleTv'", TextView.class);
        target.dateOfToday = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.date_of_today, "field 'dateOfToday'", TextView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        // syncImg is the view MainActivity$4 posts its delayed restore result to and hides once
        // the animation stops.
        target.syncImg = Utils.findRequiredViewAsType(source, easynotes.notes.notepad.notebook.privatenotes.note.R.id.sync_img, "field 'syncImg'", ImageView.class);
    }

    /**
     * Releases the view references so the activity no longer holds them after its views are torn
     * down.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws, so a double unbind is caught instead
        // of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder drops its own reference first, then clears each field it set in the
        // constructor.
        this.target = null;
        target.toolbar = null;
        target.drawerLayout = null;
        target.calendar_view = null;
        target.tagAddImg = null;
        target.tagRecycler = null;
        target.windowBg = null;
        target.tagLayout = null;
        target.newTagLayout = null;
        target.mDecoreView = null;
        target.widgetSelected = null;
        target.newTagContainer = null;
        target.myToolbarLayout = null;
        target.home_vip2_card_view = null;
        target.homeTopVip = null;
        target.titleTv = null;
        target.dateOfToday = null;
        target.fragmentContainer = null;
        target.syncImg = null;
    }
}
