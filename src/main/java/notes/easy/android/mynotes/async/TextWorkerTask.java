/*
 * Renders a note preview. doInBackground parses the note passed to execute through TextHelper into
 * a two-slot array: slot 0 is the title and slot 1 is the content. onPostExecute then switches
 * view visibility by content type. Spanned content goes to the text view, a List goes to the
 * checklist view with the note field as config, and anything else or empty falls to emptyStatus.
 * Work on the views happens only if the activity has not been collected.
 */
package notes.easy.android.mynotes.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.TextHelper;
import notes.easy.android.mynotes.view.CheckListView;

public class TextWorkerTask extends AsyncTask<Note, Void, Object[]> {

  private TextView titleTextView;
  private TextView contentTextView;
  private CheckListView contentChecklist;
  private boolean expandedView;
  private Note note;

  /**
   * The strong reference is what the background parser receives; isAlive checks only the weak one.
   */
  private Activity mActivity;
  private final WeakReference<Activity> mActivityWeakReference;

  public TextWorkerTask(Activity activity, TextView titleTextView, TextView contentTextView,
      CheckListView contentChecklist, boolean expandedView, Note note) {
    this.mActivityWeakReference = new WeakReference<>(activity);
    this.mActivity = activity;
    this.titleTextView = titleTextView;
    this.contentTextView = contentTextView;
    this.contentChecklist = contentChecklist;
    this.expandedView = expandedView;
    this.note = note;
  }

  private boolean isAlive() {
    return mActivityWeakReference != null && mActivityWeakReference.get() != null;
  }

  @Override
  protected Object[] doInBackground(Note... params) {
    return TextHelper.parseTitleAndContentItem(mActivity, params[0]);
  }

  @Override
  protected void onPostExecute(Object[] result) {
    if (!isAlive()) {
      return;
    }
    // Title
    Object title = result[0];
    // Title visibility changes only when slot 0 is a SpannedString; for other types it is left as
    // it was. The title text itself is not set here.
    if (title instanceof SpannedString) {
      if (TextUtils.isEmpty((SpannedString) title)) {
        titleTextView.setVisibility(View.GONE);
      } else {
        titleTextView.setVisibility(View.VISIBLE);
      }
    }

    // Content
    Object parsedItem = result[1];
    // Spanned content of length 0 counts as empty, which hides both content views.
    if (parsedItem != null && parsedItem instanceof Spanned) {

      // Note content & Simple spannable strings
      contentChecklist.setVisibility(View.GONE);
      Spanned content = (Spanned) parsedItem;
      if (content.length() > 0) {
        contentTextView.setText(content);
        contentTextView.setVisibility(View.VISIBLE);
      } else {
        emptyStatus();
      }

    } else if (parsedItem != null && parsedItem instanceof List) {

      // Checklist
      contentChecklist.setVisibility(View.VISIBLE);
      contentTextView.setVisibility(View.GONE);
      List list = (List) parsedItem;
      // An empty list also falls to emptyStatus, which hides the checklist again.
      if (list.size() > 0) {
        contentChecklist.setConfig(list, expandedView, note);
      } else {
        emptyStatus();
      }

    } else {
      emptyStatus();
    }
  }

  // Common empty status
  private void emptyStatus() {
    contentChecklist.setVisibility(View.GONE);
    // In the expanded view the text view stays INVISIBLE so it keeps its space; in the collapsed
    // view it is GONE.
    if (expandedView) {
      contentTextView.setVisibility(View.INVISIBLE);
    } else {
      contentTextView.setVisibility(View.GONE);
    }
  }
}
