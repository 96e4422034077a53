/*
 * Connects each view field of a NoteAdapter.NoteViewHolder to the matching child of an inflated
 * item view, and later clears those fields again. The constructor does every lookup in one pass
 * against the source view. unbind may then be called once, after which all of the holder's view
 * fields are null. Most fields use required lookups. imgMuch, attachmentThumbnail,
 * attachIcon_expand, recordIcon, imgBg and alarmLayout use lookups that can leave the field null,
 * so code reading them must allow for null.
 */
package notes.easy.android.mynotes.models.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.SquareImageView;
import notes.easy.android.mynotes.view.CheckListView;

public class NoteAdapter$NoteViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind nulls it, and unbind uses that null to
   * detect a second call.
   */
  private NoteAdapter.NoteViewHolder target;

  public NoteAdapter$NoteViewHolder_ViewBinding(NoteAdapter.NoteViewHolder target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from the layout or, for the typed ones, when
    // the view is of another class. The string names the field in that error message.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.cardLayout = Utils.findRequiredView(source, R.id.card_layout, "field 'cardLayout'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.note_title, "field 'titleText'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.note_content, "field 'content'", TextView.class);
    target.contentChecklist = Utils.findRequiredViewAsType(source, R.id.note_content_checklist, "field 'contentChecklist'", CheckListView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.note_date, "field 'date'", TextView.class);
    target.alarmTv = Utils.findRequiredViewAsType(source, R.id.alarm_data, "field 'alarmTv'", TextView.class);
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.alarmIcon, "field 'alarmIcon'", ImageView.class);
    // pinIcon's id comes from a different R class than every other field, so the item layout must
    // contain a view with that id.
    target.pinIcon = Utils.findRequiredViewAsType(source, com.dorlaria.fivestar.R.id.pin, "field 'pinIcon'", ImageView.class);
    // Optional lookups return null when the layout has no such id. This is why initThumbnail
    // checks attachmentThumbnail and imgMuch for null before using them.
    target.imgMuch = Utils.findOptionalViewAsType(source, R.id.img_much, "field 'imgMuch'", ImageView.class);
    target.attachmentThumbnail = Utils.findOptionalViewAsType(source, R.id.attachmentThumbnail, "field 'attachmentThumbnail'", SquareImageView.class);
    // Plain findViewById does no type check and raises no error. The field is simply null when the
    // layout lacks the id.
    target.alarmLayout = source.findViewById(R.id.alarm_layout);
    target.imageContainer = Utils.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.attachIcon_expand = Utils.findOptionalViewAsType(source, R.id.attachment_expand, "field 'attachIcon_expand'", ImageView.class);
    target.recordIcon = Utils.findOptionalViewAsType(source, R.id.recordIcon, "field 'recordIcon'", ImageView.class);
    target.imgBg = Utils.findOptionalViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgBgLock = Utils.findRequiredViewAsType(source, R.id.img_bg_lock, "field 'imgBgLock'", ImageView.class);
    target.rootLock = Utils.findRequiredView(source, R.id.root_lock, "field 'rootLock'");
    target.noteDateLock = Utils.findRequiredViewAsType(source, R.id.note_date_lock, "field 'noteDateLock'", TextView.class);
    target.noteTitleLock = Utils.findRequiredViewAsType(source, R.id.note_title_lock, "field 'noteTitleLock'", TextView.class);
    target.noteTitleLockEmpty = Utils.findRequiredView(source, R.id.note_title_lock_empty, "field 'noteTitleLockEmpty'");
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", FrameLayout.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.lock_img, "field 'lockImage'", ImageView.class);
    target.selectedBg = Utils.findRequiredViewAsType(source, R.id.selected_bg, "field 'selectedBg'", ImageView.class);
    target.selectedBgLock = Utils.findRequiredViewAsType(source, R.id.selected_bg_lock, "field 'selectedBgLock'", ImageView.class);
    target.widgetSelectImg = Utils.findRequiredViewAsType(source, R.id.widgetSelectImg, "field 'widgetSelectImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoteAdapter.NoteViewHolder target = this.target;
    // A second unbind fails fast here instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the binding no longer refers to the holder, and any later
    // unbind reaches the check above.
    this.target = null;

    // Every field set in the constructor is nulled in turn, dropping the holder's references to
    // the item's views.
    target.root = null;
    target.cardLayout = null;
    target.titleText = null;
    target.content = null;
    target.contentChecklist = null;
    target.date = null;
    target.alarmTv = null;
    target.alarmIcon = null;
    target.pinIcon = null;
    target.imgMuch = null;
    target.attachmentThumbnail = null;
    target.alarmLayout = null;
    target.imageContainer = null;
    target.attachIcon_expand = null;
    target.recordIcon = null;
    target.imgBg = null;
    target.imgBgLock = null;
    target.rootLock = null;
    target.noteDateLock = null;
    target.noteTitleLock = null;
    target.noteTitleLockEmpty = null;
    target.parentView = null;
    target.lockImage = null;
    target.selectedBg = null;
    target.selectedBgLock = null;
    target.widgetSelectImg = null;
  }
}
