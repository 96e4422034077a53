/*
 * Base class for the quick-action home-screen widgets. It builds eight PendingIntents that open
 * MainActivity, each with its own action string and the widget id as the "widget_id" extra, and
 * keys them by button view id. It hands them, with two size flags, to the subclass's
 * getRemoteViews and installs the result through updateAppWidget. setLayout runs for one widget
 * when that widget is resized, and during onUpdate for every placed instance of the concrete
 * subclass. onUpdate also reports events through FirebaseReportUtils, may show a toast, and calls
 * ActivityManager.finishAllActivity before the base onUpdate.
 */
package notes.easy.android.mynotes.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.Toast;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.ui.activities.ActivityManager;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.utils.DeviceUtils;

public abstract class WidgetProvider extends AppWidgetProvider {

    /**
     * Every intent is rebuilt on each call, so a widget's buttons always carry that widget's
     * current id.
     */
    private void setLayout(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Intent textIntent = new Intent(context, MainActivity.class);
        textIntent.setAction("action_widget");
        textIntent.putExtra("widget_id", appWidgetId);
        // All eight PendingIntents share request code appWidgetId but differ by action, and Intent
        // equality includes the action, so they do not replace one another. FLAG_CANCEL_CURRENT
        // cancels an earlier one with the same action and id and issues a fresh one, which also
        // voids any copy an older layout still holds.
        PendingIntent tIntent = PendingIntent.getActivity(context, appWidgetId, textIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent textTListIntent = new Intent(context, MainActivity.class);
        textTListIntent.setAction("action_widget_show_list");
        textTListIntent.putExtra("widget_id", appWidgetId);
        PendingIntent tTListIntent = PendingIntent.getActivity(context, appWidgetId, textTListIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent cameraIntent = new Intent(context, MainActivity.class);
        cameraIntent.setAction("action_widget_take_photo");
        cameraIntent.putExtra("widget_id", appWidgetId);
        PendingIntent tCameraIntent = PendingIntent.getActivity(context, appWidgetId, cameraIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent drawIntent = new Intent(context, MainActivity.class);
        drawIntent.setAction("action_widget_draw");
        drawIntent.putExtra("widget_id", appWidgetId);
        PendingIntent tDrawIntent = PendingIntent.getActivity(context, appWidgetId, drawIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent recordIntent = new Intent(context, MainActivity.class);
        recordIntent.setAction("action_widget_record");
        recordIntent.putExtra("widget_id", appWidgetId);
        PendingIntent tRecordIntent = PendingIntent.getActivity(context, appWidgetId, recordIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent checklistIntent = new Intent(context, MainActivity.class);
        checklistIntent.setAction("action_widget_checklist");
        checklistIntent.putExtra("widget_id", appWidgetId);
        PendingIntent tChecklistIntent = PendingIntent.getActivity(context, appWidgetId, checklistIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent addNewNotesIntent = new Intent(context, MainActivity.class);
        addNewNotesIntent.setAction("action_widget_add_new_notes");
        addNewNotesIntent.putExtra("widget_id", appWidgetId);
        PendingIntent tAddNewNotesIntent = PendingIntent.getActivity(context, appWidgetId, addNewNotesIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent setBgIntent = new Intent(context, MainActivity.class);
        setBgIntent.setAction("action_widget_bg");
        setBgIntent.putExtra("widget_id", appWidgetId);
        PendingIntent tsetBgIntent = PendingIntent.getActivity(context, appWidgetId, setBgIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Minimum sizes are in dp, and anything below 110 counts as small. Example: a reported
        // minimum width of 100 gives isSmallWidth true, while 110 gives false. A key missing from
        // the bundle reads as 0, which also counts as small.
        Bundle myOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        //        获取小部件宽度
        boolean isSmallWidth = myOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) < 110;
        //         获取小部件高度
        boolean isSmallHeight = myOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) < 110;


        // Keys must be the same view ids the subclass looks up, including the add id from the
        // separate resource class.
        SparseArray<PendingIntent> appPendingIntent = new SparseArray<>();

        appPendingIntent.put(R.id.list, tTListIntent);
        appPendingIntent.put(com.bytedance.R.id.add, tIntent);
        appPendingIntent.put(R.id.camera, tCameraIntent);
        appPendingIntent.put(R.id.draw, tDrawIntent);
        appPendingIntent.put(R.id.record, tRecordIntent);
        appPendingIntent.put(R.id.checklist, tChecklistIntent);
        appPendingIntent.put(R.id.addNewNotes, tAddNewNotesIntent);
        appPendingIntent.put(R.id.bg, tsetBgIntent);

        // updateAppWidget replaces the whole widget view with what the subclass returns, so the
        // subclass must wire every button it shows.
        RemoteViews remoteViews = getRemoteViews(context, appWidgetId,isSmallWidth,isSmallHeight,appPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Subclasses choose the layout from the size flags and bind clicks from the intents keyed by
     * view id.
     */
    protected abstract RemoteViews getRemoteViews(Context context, int appWidgetId, boolean isSmallWidth, boolean isSmallHeight, SparseArray<PendingIntent> appPendingIntent) ;

    /**
     * Resizing rebuilds the layout; setLayout reads the new sizes back through getAppWidgetOptions
     * rather than from newOptions.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        setLayout(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // These three events are reported on every onUpdate, whatever triggered it; each pair
        // below is added only while its userConfig flag is set.
        FirebaseReportUtils.getInstance().reportNew("widget_home_single_add");
        FirebaseReportUtils.getInstance().reportNew("widget_home_single_add_OK");
        FirebaseReportUtils.getInstance().reportNew("widget_style_shortbar_add_ok");
        if (App.userConfig.getHomeWidgetMgtSinglenoteClick()) {
            FirebaseReportUtils.getInstance().reportNew("home_widget_mgt_quickstart_add");
            FirebaseReportUtils.getInstance().reportNew("home_widget_home_quickstart_add_OK");
        }
        if (App.userConfig.getWidgetPromoteSinglenoteAdd()) {
            FirebaseReportUtils.getInstance().reportNew("widget_promote_quickstart_add");
            FirebaseReportUtils.getInstance().reportNew("widget_promote_quickstart_home_add_ok");
        }
        if (App.userConfig.getWidgetSiderBar()) {
            FirebaseReportUtils.getInstance().reportNew("siderbar_41_quickstart_add");
            FirebaseReportUtils.getInstance().reportNew("siderbar_41_quickstart_add_OK");
        }

        // getClass() is the concrete subclass, so every placed instance of that widget type is
        // refreshed; the appWidgetIds passed in are not used for the refresh.
        ComponentName componentName = new ComponentName(context, getClass());
        int[] appWidgetIds1 = appWidgetManager.getAppWidgetIds(componentName);
        for (int i = 0; i < appWidgetIds1.length; i++) {
            setLayout(context, appWidgetManager, appWidgetIds1[i]);
        }

        // The toast is shown only when the DeviceUtils device check returns false.
        if (!DeviceUtils.INSTANCE.isSamsung()) {
            Toast.makeText(context, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.a4r, Toast.LENGTH_SHORT).show();
        }
        ActivityManager.getInstance().finishAllActivity();
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
