/*
 * Connects each view field of a CalendarActivity to the view with the matching id under the given
 * root view, and clears those fields again on unbind. The constructor fills every field at once.
 * unbind nulls them all and drops the activity reference, so each binding object supports a single
 * bind followed by a single unbind.
 */
package notes.easy.android.mynotes.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here is how unbind recognises a
   * repeated call.
   */
  private CalendarActivity target;

  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. The quoted
    // field name goes into the error raised when the view is absent or of another type.
    target.mToolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbar_back'", ImageView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mImg_month_pre = Utils.findRequiredViewAsType(source, R.id.iv_month_pre, "field 'mImg_month_pre'", ImageView.class);
    target.mImg_month_next = Utils.findRequiredViewAsType(source, R.id.iv_month_next, "field 'mImg_month_next'", ImageView.class);
    // This id is read from the R class written out in full, not from the imported R.
    target.mTvDate = Utils.findRequiredViewAsType(source, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.id.ai7, "field 'mTvDate'", TextView.class);
    target.mImgSearchExpand = Utils.findRequiredViewAsType(source, R.id.imgSearchExpand, "field 'mImgSearchExpand'", ImageView.class);
    target.mTv_current_day = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTv_current_day'", TextView.class);
    target.floatingImg = Utils.findRequiredViewAsType(source, R.id.floating_img, "field 'floatingImg'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.rvNotesList, "field 'list'", RecyclerViewEmptySupport.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab_btn, "field 'mFloatingBtn'", CardView.class);
    target.mLlNoNotesText = Utils.findRequiredViewAsType(source, R.id.llNoNotesText, "field 'mLlNoNotesText'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent, so the check above rejects any
    // later call.
    this.target = null;

    // Nulling every bound field lets the views be released once the activity no longer needs them.
    target.mToolbar_back = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.mImg_month_pre = null;
    target.mImg_month_next = null;
    target.mTvDate = null;
    target.mImgSearchExpand = null;
    target.mTv_current_day = null;
    target.floatingImg = null;
    target.list = null;
    target.mFloatingBtn = null;
    target.mLlNoNotesText = null;
    target.nestedScrollView = null;
  }
}
