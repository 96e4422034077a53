/*
 * Home-screen widget provider whose subclasses supply a style position that selects the icon,
 * padding and text color. onUpdate has two paths. When exactly one id arrives while
 * WidgetCustomizeActivity holds a pending style bean, it binds that bean to the id, stores and
 * renders it, reports the add, and closes all activities. Otherwise each id is rendered from its
 * stored style rows. An id with no rows gets a placeholder that opens the main screen to create a
 * note when there are no active notes, or the note picker when there are. onDeleted removes stored
 * rows, and onAppWidgetOptionsChanged re-renders them.
 */
package notes.easy.android.mynotes.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.Arrays;
import java.util.List;

import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.WidgetStyleDBHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.ui.activities.ActivityManager;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.widget.DesktopSelectNotesListActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetCustomizeActivity;
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ExtensionsKt;
import notes.easy.android.mynotes.utils.WidgetUtils;

public abstract class BaseSelectNoteWidgetProvider extends AppWidgetProvider {

    private static final String TAG = BaseSelectNoteWidgetProvider.class.getSimpleName();

    //添加点击新创建便签事件
    private void addCreateNoteClickEvent(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Builds the empty-state placeholder. The extras carry a bean holding only this widget's
        // id and style position, under widget_style_bean.
        NewWidgetStyleBean newWidgetStyleBean = new NewWidgetStyleBean();
        newWidgetStyleBean.setWidget_id(appWidgetId);
        newWidgetStyleBean.setSelect_widget_position(selectWidgetPosition());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.l1);
        //1. 设置启动内容Intent
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("action_widget_no_notes_create_new_notes");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("widget_style_bean", newWidgetStyleBean);
        // The widget id is the request code, so each widget keeps a distinct PendingIntent.
        // PendingIntent matching ignores extras, so with FLAG_UPDATE_CURRENT a shared code would
        // overwrite another widget's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ano, pendingIntent);
        // Styles 1, 2, 5 and 6 push the label down 20dp. Since setViewPadding sets all four sides,
        // left, right and bottom become 0.
        if (selectWidgetPosition() == 1 || selectWidgetPosition() == 2 || selectWidgetPosition() == 5 || selectWidgetPosition() == 6) {
            views.setViewPadding(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_desktop_tv, 0, ExtensionsKt.getDp(20), 0, 0);
        }
        views.setTextViewText(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_desktop_tv, context.getResources().getString(R.string.lt));
        // Only style 4 overrides the label color.
        if (selectWidgetPosition() == 4) {
            views.setTextColor(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_desktop_tv, context.getResources().getColor(R.color.rw));
        }
        //按样式设置图标
        int[] widgetAddNoteDrawableRes = {R.drawable.a6l, R.drawable.a6m, R.drawable.a6n, R.drawable.a6o, R.drawable.a6p, R.drawable.a6q};
        // Indexed by position minus one, so the position must be 1 to 6. For example, position 3
        // picks a6n, and any value outside that range throws ArrayIndexOutOfBoundsException.
        views.setImageViewResource(R.id.ana, widgetAddNoteDrawableRes[selectWidgetPosition() - 1]);
        //3. 更新应用Widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * 添加点击添加便签事件
     *
     * @param context
     * @param appWidgetManager
     * @param appWidgetId
     */
    private void addNoteClickEvent(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Placeholder shown when active notes exist. It opens the note picker, passing the id and
        // position as separate extras instead of a bean, with label ef.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.l1);
        //1. 设置启动内容Intent
        Intent intent = new Intent(context, DesktopSelectNotesListActivity.class);
        intent.setAction("action_desktop_add_widget");
        intent.putExtra("widget_id", appWidgetId);
        intent.putExtra("select_widget_position", selectWidgetPosition());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same per-widget request code as the create placeholder, for the same reason.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ano, pendingIntent);
        if (selectWidgetPosition() == 1 || selectWidgetPosition() == 2 || selectWidgetPosition() == 5 || selectWidgetPosition() == 6) {
            views.setViewPadding(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_desktop_tv, 0, ExtensionsKt.getDp(20), 0, 0);
        }
        views.setTextViewText(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_desktop_tv, context.getResources().getString(R.string.ef));
        if (selectWidgetPosition() == 4) {
            views.setTextColor(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_desktop_tv, context.getResources().getColor(R.color.rw));
        }
        //按样式设置图标
        int[] widgetAddNoteDrawableRes = {R.drawable.a6l, R.drawable.a6m, R.drawable.a6n, R.drawable.a6o, R.drawable.a6p, R.drawable.a6q};
        views.setImageViewResource(R.id.ana, widgetAddNoteDrawableRes[selectWidgetPosition() - 1]);
        //3. 更新应用Widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.e(TAG, "onAppWidgetOptionsChanged: " + appWidgetId);
        // One id can match several stored rows, and each row is re-rendered.
        List<NewWidgetStyleBean> newWidgetStyleBean = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(appWidgetId);
        if (newWidgetStyleBean.size() > 0) {
            for (NewWidgetStyleBean styleBean : newWidgetStyleBean) {
                WidgetUtils.updateWidget(context, styleBean);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.e(TAG, "onDeleted: " + Arrays.toString(appWidgetIds));
        for (int id : appWidgetIds) {
            // Deletes every stored style row for each removed widget id.
            WidgetStyleDBHelper.getInstance().newWidgetIdDelete(id);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Only logs. No stored state is cleared when the last widget goes.
        Log.e(TAG, "onDisabled: ");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.e(TAG, "onUpdate appWidgetId: " + Arrays.toString(appWidgetIds));
        // Requiring exactly one id means a batch refresh of several widgets always takes the
        // stored-style path, even while a bean is pending.
        if (appWidgetIds.length == 1 && WidgetCustomizeActivity.Companion.getWidgetStyleBean() != null) {//用户确认添加桌面widget
            NewWidgetStyleBean newWidgetStyleBean =  WidgetCustomizeActivity.Companion.getWidgetStyleBean();
            for (int id : appWidgetIds) {
                //初次添加桌面插件，更新菜单视图
                newWidgetStyleBean.setWidget_id(id);
                WidgetStyleDBHelper.getInstance().create(newWidgetStyleBean);
                WidgetUtils.updateWidget(context, newWidgetStyleBean);
                Log.e(TAG, "onUpdate: " + newWidgetStyleBean.toString());
            }
            //三星设备隐藏提示
            if (!DeviceUtils.INSTANCE.isSamsung()) {
                Toast.makeText(context, R.string.a4r, Toast.LENGTH_SHORT).show();
            }
            //上报结果
            if (newWidgetStyleBean.getWidgetFirebaseReport() != null) {
                // Clears the shown and added flags and sets only add-succeeded before passing the
                // report on under the customize activity's name.
                newWidgetStyleBean.getWidgetFirebaseReport().setReportShow(false);
                newWidgetStyleBean.getWidgetFirebaseReport().setReportAdd(false);
                newWidgetStyleBean.getWidgetFirebaseReport().setReportAddOk(true);
                WidgetUtils.setWidgetFirebaseReport(WidgetCustomizeActivity.class.getSimpleName(), newWidgetStyleBean.getWidgetFirebaseReport());
            }
            //上报用户事件
            Bundle bsWidgetAdd = new Bundle();
            // Joins the VIP background value, alpha and font size with %, for example a%80%16.
            bsWidgetAdd.putString("widget_content", newWidgetStyleBean.getVipBgFirebaseReport() + "%" + newWidgetStyleBean.getAlpha() + "%" + newWidgetStyleBean.getFont_size());
            FirebaseReportUtils.getInstance().reportNew("widget_style_add_ok", bsWidgetAdd);
            //关闭所有activity
            ActivityManager.getInstance().finishAllActivity();
            Log.e(TAG, "onUpdate: 关闭");
        } else {
            for (int appWidgetId : appWidgetIds) {
                // Ids with stored rows are redrawn from them. Only ids without rows fall through
                // to the placeholder branch.
                List<NewWidgetStyleBean> newWidgetStyleBean = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(appWidgetId);
                if (newWidgetStyleBean.size() > 0) {//已经添加桌面widget
                    for (NewWidgetStyleBean styleBean : newWidgetStyleBean) {
                        WidgetUtils.updateWidget(context, styleBean);
                    }
                } else {
                    //上报是否支持桌面小工具
                    FirebaseReportUtils.getInstance().reportNew(DeviceUtils.isPinWidgetSupport(context) ? "widget_device_support_yes" : "widget_device_support_no");
                    // Counts active notes in the whole database, not per widget. Zero selects the
                    // create placeholder, and any other count selects the picker.
                    int notesNum = DbHelper.getInstance().getNotesActive().size();
                    if (notesNum == 0) {
                        //上报空视图个数
                        FirebaseReportUtils.getInstance().reportNew("widget_launchert_num0_show");
                        //无便签用户界面显示
                        addCreateNoteClickEvent(context, appWidgetManager, appWidgetId);
                    } else {
                        //上报便签个数
                        Bundle bundle = new Bundle();
                        // The count is sent as a string, for example "5".
                        bundle.putString("notes_num", String.valueOf(notesNum));
                        FirebaseReportUtils.getInstance().reportNew("widget_launchert_num1_show", bundle);
                        //有便签用户界面显示
                        addNoteClickEvent(context, appWidgetManager, appWidgetId);
                    }
                }
            }
        }
    }

    /**
     * Subclasses return their fixed style position. It is read several times while building each
     * placeholder, so it must return the same value each call and lie between 1 and 6.
     */
    public abstract int selectWidgetPosition();
}
