/*
 * Binds the views of NavigationDrawerFragment's layout into that fragment's fields and later
 * clears them. The constructor looks up each id under the given source view and assigns the result
 * straight into the target's fields, so the fragment can use them as soon as construction returns.
 * unbind reverses this by nulling the same fields, and the binding keeps its target only between
 * those two calls.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and cleared by unbind, so null means the
   * bindings are already gone.
   */
  private NavigationDrawerFragment target;

  /**
   * source must be the inflated view that contains every id below. Each lookup is required, so a
   * missing id or a view of the wrong class throws with the quoted field description in the
   * message, leaving the later fields unset.
   */
  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    target.allNotesView = Utils.findRequiredViewAsType(source, R.id.all_notes, "field 'allNotesView'", LinearLayout.class);
    // Looked up as a plain View with no class check, as are followUs and both red-dot views.
    target.calendarLayout = Utils.findRequiredView(source, R.id.calendar_item, "field 'calendarLayout'");
    target.remindNotesView = Utils.findRequiredViewAsType(source, R.id.remind_notes, "field 'remindNotesView'", LinearLayout.class);
    target.archiveNotesView = Utils.findRequiredViewAsType(source, R.id.archive_notes, "field 'archiveNotesView'", LinearLayout.class);
    target.trashNotesView = Utils.findRequiredViewAsType(source, R.id.trash_notes, "field 'trashNotesView'", LinearLayout.class);
    target.themeView = Utils.findRequiredViewAsType(source, R.id.theme, "field 'themeView'", LinearLayout.class);
    target.widgetView = Utils.findRequiredViewAsType(source, R.id.widget, "field 'widgetView'", LinearLayout.class);
    target.faq = Utils.findRequiredViewAsType(source, R.id.faq, "field 'faq'", LinearLayout.class);
    target.moreAppsView = Utils.findRequiredViewAsType(source, R.id.more_apps, "field 'moreAppsView'", LinearLayout.class);
    target.shareAppsView = Utils.findRequiredViewAsType(source, R.id.share_apps, "field 'shareAppsView'", LinearLayout.class);
    target.followUs = Utils.findRequiredView(source, R.id.followUs, "field 'followUs'");
    // This id comes from com.mopub.mobileads.R instead of the app's R class, and is still searched
    // for inside source.
    target.settingView = Utils.findRequiredViewAsType(source, com.mopub.mobileads.R.id.settings, "field 'settingView'", LinearLayout.class);
    target.restoreView = Utils.findRequiredViewAsType(source, R.id.backup_restore, "field 'restoreView'", LinearLayout.class);
    target.allImageView = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'allImageView'", ImageView.class);
    target.allTextView = Utils.findRequiredViewAsType(source, R.id.text_all, "field 'allTextView'", TextView.class);
    target.remindImageView = Utils.findRequiredViewAsType(source, R.id.img_remind, "field 'remindImageView'", ImageView.class);
    target.remindTextView = Utils.findRequiredViewAsType(source, R.id.text_remind, "field 'remindTextView'", TextView.class);
    target.archiveImageView = Utils.findRequiredViewAsType(source, R.id.img_archive, "field 'archiveImageView'", ImageView.class);
    target.archiveTextView = Utils.findRequiredViewAsType(source, R.id.text_archive, "field 'archiveTextView'", TextView.class);
    target.trashImageView = Utils.findRequiredViewAsType(source, R.id.img_trash, "field 'trashImageView'", ImageView.class);
    target.trashTextView = Utils.findRequiredViewAsType(source, R.id.text_trash, "field 'trashTextView'", TextView.class);
    target.imgFacebookRedDot = Utils.findRequiredView(source, R.id.imgFacebookRedDot, "field 'imgFacebookRedDot'");
    target.img_calendarRedDot = Utils.findRequiredView(source, R.id.img_calendarRedDot, "field 'img_calendarRedDot'");
    // This id comes from a third R class, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R,
    // and is also looked up under source.
    target.fileManagerView = Utils.findRequiredViewAsType(source, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.id.py, "field 'fileManagerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to these views; fragment code that
    // reads them after this point gets null.
    target.allNotesView = null;
    target.calendarLayout = null;
    target.remindNotesView = null;
    target.archiveNotesView = null;
    target.trashNotesView = null;
    target.themeView = null;
    target.widgetView = null;
    target.faq = null;
    target.moreAppsView = null;
    target.shareAppsView = null;
    target.followUs = null;
    target.settingView = null;
    target.restoreView = null;
    target.allImageView = null;
    target.allTextView = null;
    target.remindImageView = null;
    target.remindTextView = null;
    target.archiveImageView = null;
    target.archiveTextView = null;
    target.trashImageView = null;
    target.trashTextView = null;
    target.imgFacebookRedDot = null;
    target.img_calendarRedDot = null;
    target.fileManagerView = null;
  }
}
