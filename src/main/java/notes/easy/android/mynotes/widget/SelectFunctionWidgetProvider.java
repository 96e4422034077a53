/*
 * Builds the quick-action widget layout for WidgetProvider. Widgets narrower than 110 dp get
 * layout l5 with only the list button wired, and wider ones get l2 with eight buttons. Each button
 * is bound to the PendingIntent the base class stored under the same view id, so a new button
 * needs a matching entry there; for a missing key, SparseArray.get returns null. The height flag
 * and the widget id do not affect the result.
 */
package notes.easy.android.mynotes.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.util.SparseArray;
import android.widget.RemoteViews;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

public class SelectFunctionWidgetProvider extends WidgetProvider {

    @Override
    protected RemoteViews getRemoteViews(Context context, int appWidgetId, boolean isSmallWidth, boolean isSmallHeight, SparseArray<PendingIntent> appPendingIntent) {
        RemoteViews remoteViews;
        if (isSmallWidth) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.l5);
            remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.list, appPendingIntent.get(easynotes.notes.notepad.notebook.privatenotes.note.R.id.list));
        } else {
            remoteViews=new RemoteViews(context.getPackageName(), R.layout.l2);

            // The add button's id comes from a separate resource class; WidgetProvider stores its
            // intent under that same id, so the lookup matches.
            remoteViews.setOnClickPendingIntent(com.bytedance.R.id.add, appPendingIntent.get(com.bytedance.R.id.add));
            remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.list, appPendingIntent.get(easynotes.notes.notepad.notebook.privatenotes.note.R.id.list));
            remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.camera, appPendingIntent.get(easynotes.notes.notepad.notebook.privatenotes.note.R.id.camera));
            remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.draw,appPendingIntent.get(easynotes.notes.notepad.notebook.privatenotes.note.R.id.draw));
            remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.record, appPendingIntent.get(easynotes.notes.notepad.notebook.privatenotes.note.R.id.record));
            remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist, appPendingIntent.get(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist));
            remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.addNewNotes, appPendingIntent.get(easynotes.notes.notepad.notebook.privatenotes.note.R.id.addNewNotes));
            remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.bg,appPendingIntent.get(easynotes.notes.notepad.notebook.privatenotes.note.R.id.bg));
        }
        return remoteViews;
    }
}
