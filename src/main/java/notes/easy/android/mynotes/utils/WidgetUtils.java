/*
 * Builds and pushes the home-screen note widget views, and turns widget-page flags into analytics
 * events. databaseMigration copies each old style row into a NewWidgetStyleBean, clears the old
 * rows, then redraws every stored widget through updateWidget. updateWidget(Context, bean) loads
 * the bound note and fills a RemoteViews for R.layout.l7 with the category, title, text or
 * checklist adapter, first image and date. It then wires click PendingIntents to MainActivity,
 * applies the font size and setWidgetBgStyle last, and hands the result to AppWidgetManager. A
 * note id of 0 goes to updateDeleteNoteWidget instead. setWidgetFirebaseReport stands apart and
 * only logs events.
 */
package notes.easy.android.mynotes.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.List;

import kotlin.Pair;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.WidgetStyleDBHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetCase;
import notes.easy.android.mynotes.ui.activities.widget.WidgetCustomizeActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetSelectActivity;
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean;
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport;
import notes.easy.android.mynotes.ui.model.WidgetStyleBean;
import notes.easy.android.mynotes.widget.CheckListRemoteViewsFactory;
import notes.easy.android.mynotes.widget.CheckListWidgetService;
import notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_01;
import notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_02;
import notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_03;
import notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_04;
import notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_05;
import notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_06;
import notes.easy.android.mynotes.widget.WidgetSize;

import org.apache.commons.lang3.StringUtils;

public class WidgetUtils {
  private static final String TAG = "NoteWidgetProvider  " + WidgetUtils.class.getSimpleName();

  /**
   * 旧数据库结构转换为新结构，并刷新所有widget
   */
  public static void databaseMigration(Context context) {
    //转换旧版本db
    List<WidgetStyleBean> oldWidgetStyle = WidgetStyleDBHelper.getInstance().getAllWidgetStyle();
    // Each old row keeps its widget id, note id and alpha. Title and bottom backgrounds and both
    // font colours are reset to fixed values, and centre, splice and corner fields are left as the
    // new bean's defaults.
    for (int i = 0; i < oldWidgetStyle.size(); i++) {
      WidgetStyleBean oldBean = oldWidgetStyle.get(i);
      NewWidgetStyleBean newWidgetStyleBean = new NewWidgetStyleBean();
      newWidgetStyleBean.setWidget_id(oldBean.getWidget_id());
      newWidgetStyleBean.setNote_id(oldBean.getNote_id());
      newWidgetStyleBean.setTitle_bg("widget_title_widget_themes_1");
      newWidgetStyleBean.setBottom_bg("widget_title_widget_themes_white");
      newWidgetStyleBean.setFont_top_color("#ffffffff");
      newWidgetStyleBean.setFont_content_color("#000000");
      newWidgetStyleBean.setAlpha(oldBean.getAlpha());
      // Positions above 6 fall back to 1, so an old position of 8 becomes 1 while 4 stays 4.
      newWidgetStyleBean.setSelect_widget_position(oldBean.getSelect_widget_position() > 6 ? 1 : oldBean.getSelect_widget_position());

      // Every old row is written before anything is cleared, so a failure part-way leaves the old
      // rows still in place.
      WidgetStyleDBHelper.getInstance().create(newWidgetStyleBean);
    }
    // The clear runs only after all old rows were passed to create, and is skipped entirely when
    // there were no old rows.
    if (oldWidgetStyle.size() > 0) {
      WidgetStyleDBHelper.getInstance().clearTable();
    }

    // Re-reads the new table, including rows just created, and redraws each widget. Rows whose
    // note id is 0 end up in the deleted-note view.
    List<NewWidgetStyleBean> allWidgetStyle = WidgetStyleDBHelper.getInstance().getNewAllWidgetStyle();
    for (int i = 0; i < allWidgetStyle.size(); i++) {
      WidgetUtils.updateWidget(context, allWidgetStyle.get(i));
    }

  }

  /**
   * desktopWidgetNumber数量
   */
  public static int getDesktopAddWidgetNumber(Context context) {
    // Each getAppWidgetIds call returns the placed instances of one provider class, and the six
    // array lengths are summed. For example, two _01 widgets and one _04 widget give 3, and none
    // placed gives 0.
    int[] ids1 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_01.class));
    int[] ids2 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_02.class));
    int[] ids3 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_03.class));
    int[] ids4 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_04.class));
    int[] ids5 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_05.class));
    int[] ids6 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_06.class));
    return ids1.length + ids2.length + ids3.length + ids4.length + ids5.length + ids6.length;
  }

  /**
   * 设置指定widget组件的image资源ID
   *
   * @param names 图片资源ID
   */
  public static void setImageViewBackground(Context context, RemoteViews remoteViews, int resourcesId, int names) {
    // BitmapFactory returns null for resources it cannot decode as a bitmap, such as vector XML.
    // In that case the resource id is passed instead, so the widget host inflates it itself.
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), names);
    if (null != bitmap) {
      remoteViews.setImageViewBitmap(resourcesId, bitmap);
    } else {
      remoteViews.setImageViewResource(resourcesId, names);
    }
  }

  /**
   * 设置指定widget组件的image置空
   */
  public static void setImageViewBackgroundNull(RemoteViews remoteViews, int resourcesId) {
    // Both setters are issued, so the image ends up empty whichever of the two paths in
    // setImageViewBackground set it.
    remoteViews.setImageViewBitmap(resourcesId, null);
    remoteViews.setImageViewResource(resourcesId, 0);
  }

  /**
   * 设置widget背景和图标
   */
  public static void setWidgetBgStyle(Context context, NewWidgetStyleBean widgetStyleBean, RemoteViews remoteViews) {

    // Width and height are used only to work out how many times a splice tile repeats across and
    // down.
    Pair<Integer, Integer> widgetsSize = WidgetSize.INSTANCE.getWidgetsSize(context, widgetStyleBean.getWidget_id());
    int width = widgetsSize.component1();  //宽
    int height = widgetsSize.component2(); //高

    //透明度
    if (widgetStyleBean.getAlpha() > 0) {
      // Alpha 0 skips this block and leaves the layout's own alpha. Integer math: alpha 50 gives
      // 50 * 255 / 100 = 127, alpha 100 gives 255.
      int alpha = widgetStyleBean.getAlpha() * 255 / 100;
      remoteViews.setInt(R.id.ana, "setImageAlpha", alpha);
      remoteViews.setInt(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_title_bg_img, "setImageAlpha", alpha);
      remoteViews.setInt(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_content_bottom_bg_img, "setImageAlpha", alpha);
      remoteViews.setInt(R.id.ao3, "setImageAlpha", alpha);
    }

    //字体颜色-默认
    remoteViews.setTextColor(R.id.an9, context.getResources().getColor(R.color.ar));
    remoteViews.setTextColor(R.id.anz, context.getResources().getColor(R.color.ar));
    remoteViews.setTextColor(R.id.anr, context.getResources().getColor(R.color.ar));
    remoteViews.setTextColor(R.id.ant, context.getResources().getColor(R.color.ar));
    //默认图标
    remoteViews.setImageViewResource(R.id.an8, R.drawable.md);
    // These defaults are applied unconditionally before the per-field checks. An empty top colour
    // therefore keeps R.color.ar text and the md / mh icons, while a non-empty one switches the
    // icons to me / mi.
    remoteViews.setImageViewResource(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_theme_img, R.drawable.mh);

    //字体颜色-上
    if (!widgetStyleBean.getFont_top_color().isEmpty()) {
      // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
      // otherwise; the isEmpty check guards only the empty string. Both migration defaults,
      // "#ffffffff" and "#000000", parse.
      remoteViews.setTextColor(R.id.an9, Color.parseColor(widgetStyleBean.getFont_top_color()));
      remoteViews.setImageViewResource(R.id.an8, R.drawable.me);
      remoteViews.setImageViewResource(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_theme_img, R.drawable.mi);
    }
    //字体颜色-中
    if (!widgetStyleBean.getFont_content_color().isEmpty()) {
      // A single content colour is applied to all three text views in the note body.
      remoteViews.setTextColor(R.id.anz, Color.parseColor(widgetStyleBean.getFont_content_color()));//内容上字体
      remoteViews.setTextColor(R.id.anr, Color.parseColor(widgetStyleBean.getFont_content_color()));//内容
      remoteViews.setTextColor(R.id.ant, Color.parseColor(widgetStyleBean.getFont_content_color()));//内容下字体
    }
    //背景颜色-上
    if (!widgetStyleBean.getTitle_bg().isEmpty()) {
      // The stored name is resolved to a drawable id through FileHelper. An empty name clears the
      // title image rather than leaving the layout's one.
      setImageViewBackground(context, remoteViews, easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_title_bg_img, FileHelper.getDrawableResourceId(context, widgetStyleBean.getTitle_bg()));
    } else {
      setImageViewBackgroundNull(remoteViews, easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_title_bg_img);
    }
    //背景颜色-下
    if (!widgetStyleBean.getBottom_bg().isEmpty()) {
      // Unlike the title background, an empty bottom name has no else branch, so the layout's own
      // image stays.
      setImageViewBackground(context, remoteViews, R.id.ana, FileHelper.getDrawableResourceId(context, widgetStyleBean.getBottom_bg()));
    }
    //背景颜色-下-拼接背景图
    if (!widgetStyleBean.getBottom_bg_splicing_image().isEmpty()) {
      // The cast assumes a BitmapDrawable; any other Drawable type throws ClassCastException here.
      // Repeat counts use integer division: width 300 with a 64-wide tile gives 4 copies across,
      // dropping the remaining 44.
      Drawable selectDrawable = FileHelper.getDrawableResource(context, widgetStyleBean.getBottom_bg_splicing_image());
      if (selectDrawable != null) {
        Bitmap selectBitmap = ((BitmapDrawable) selectDrawable).getBitmap();
        Bitmap bitmap = BitmapUtil.drawMultiHorizontalVertical(selectBitmap, width / selectBitmap.getWidth(), height / selectBitmap.getHeight());
        if (bitmap != null) {
          // This runs after the plain bottom background, so when both are set the tiled bitmap is
          // what remains on R.id.ana. The resource is reset to 0 before the bitmap is set.
          remoteViews.setImageViewResource(R.id.ana, 0);
          remoteViews.setImageViewBitmap(R.id.ana, bitmap);
        }
      }
    }
    //背景颜色-中
    if (!widgetStyleBean.getCenter_bg().isEmpty()) {
      // The centre background follows the same two-step order as the bottom one: plain drawable
      // first, then the tiled splice, which overrides it when present.
      setImageViewBackground(context, remoteViews, easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_content_bottom_bg_img, FileHelper.getDrawableResourceId(context, widgetStyleBean.getCenter_bg()));
    }
    //背景颜色-中-拼接背景图
    if (!widgetStyleBean.getCenter_bg_splicing_image().isEmpty()) {
      Drawable selectDrawable = FileHelper.getDrawableResource(context, widgetStyleBean.getCenter_bg_splicing_image());
      if (selectDrawable != null) {
        Bitmap selectBitmap = ((BitmapDrawable) selectDrawable).getBitmap();
        Bitmap bitmap = BitmapUtil.drawMultiHorizontalVertical(selectBitmap, width / selectBitmap.getWidth(), height / selectBitmap.getHeight());
        if (bitmap != null) {
          remoteViews.setImageViewBitmap(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_content_bottom_bg_img, bitmap);
        }
      }
    }

    //中间背景颜色和拼接背景图判断是否留padding
    if (widgetStyleBean.getCenter_bg().isEmpty() && widgetStyleBean.getCenter_bg_splicing_image().isEmpty()) {
      // With no centre drawable and no centre splice, the content gets no padding. Otherwise it
      // gets 18dp on the left, right and bottom and none on top, converted through
      // ScreenUtils.dpToPx.
      remoteViews.setViewPadding(R.id.jv, 0, 0, 0, 0);
    } else {
      remoteViews.setViewPadding(R.id.jv, ScreenUtils.dpToPx(18), 0, ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(18));
    }

    //角标
    if (!widgetStyleBean.getBottom_corner_bg().isEmpty()) {
      // An empty corner name clears R.id.ao3 instead of keeping the layout's image.
      setImageViewBackground(context, remoteViews, R.id.ao3, FileHelper.getDrawableResourceId(context, widgetStyleBean.getBottom_corner_bg()));
    } else {
      setImageViewBackgroundNull(remoteViews, R.id.ao3);
    }
    // Only location 1 shows R.drawable.a6r on R.id.ane; any other value clears it.
    if (widgetStyleBean.getBottom_corner_bg_location() == 1) {
      remoteViews.setImageViewResource(R.id.ane, R.drawable.a6r);
    } else {
      remoteViews.setImageViewResource(R.id.ane, 0);
    }

  }

  /**
   * 报表
   */
  public static void setWidgetFirebaseReport(String pageName, WidgetFirebaseReport report) {
    //WidgetSelectActivity
    if (WidgetSelectActivity.class.getSimpleName().equals(pageName) && report.isReportShow()) {
      // On the select page, only when isReportShow is true, each non-empty source field logs two
      // events. The first is the base name; the second adds _a when WidgetCase.getCase() is 1 and
      // _b otherwise. A non-empty homepage with case 2 logs widget_home_style_show and
      // widget_home_style_show_b.
      if (!report.getHomepage().isEmpty()) {//Home
        FirebaseReportUtils.getInstance().reportNew("widget_home_style_show");
        FirebaseReportUtils.getInstance().reportNew("widget_home_style_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
      }
      if (!report.getCalendar().isEmpty()) {//Calendar
        FirebaseReportUtils.getInstance().reportNew("widget_calendar_style_show");
        FirebaseReportUtils.getInstance().reportNew("widget_calendar_style_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
      }
      if (!report.getEdit().isEmpty()) {//Edit
        FirebaseReportUtils.getInstance().reportNew("widget_editpage_style_show");
        FirebaseReportUtils.getInstance().reportNew("widget_editpage_style_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
      }
      if (!report.getSidebar().isEmpty()) {//Sidebar
        FirebaseReportUtils.getInstance().reportNew("widget_sidebar_style_show");
        FirebaseReportUtils.getInstance().reportNew("widget_sidebar_style_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
      }
      if (!report.getPromote().isEmpty()) {//Promote
        FirebaseReportUtils.getInstance().reportNew("widget_promote_style_show");
        FirebaseReportUtils.getInstance().reportNew("widget_promote_style_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
      }
    }

    // The customize page has three independent groups (show, add and add_ok), each gated by its
    // own flag, so one call can log all three. A pageName matching neither activity, including
    // null, logs nothing.
    if (WidgetCustomizeActivity.class.getSimpleName().equals(pageName)) {//WidgetCustomizeActivity

      if (report.isReportShow()) {
        // The show group tests non-empty strings, while the add and add_ok groups below test
        // booleans.
        if (!report.getHomepage().isEmpty()) {//Home
          FirebaseReportUtils.getInstance().reportNew("widget_home_custom_show");
          FirebaseReportUtils.getInstance().reportNew("widget_home_custom_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (!report.getCalendar().isEmpty()) {//Calendar
          FirebaseReportUtils.getInstance().reportNew("widget_calendar_custom_show");
          FirebaseReportUtils.getInstance().reportNew("widget_calendar_custom_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (!report.getEdit().isEmpty()) {//Edit
          FirebaseReportUtils.getInstance().reportNew("widget_editpage_custom_show");
          FirebaseReportUtils.getInstance().reportNew("widget_editpage_custom_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (!report.getSidebar().isEmpty()) {//Sidebar
          FirebaseReportUtils.getInstance().reportNew("widget_sidebar_custom_show");
          FirebaseReportUtils.getInstance().reportNew("widget_sidebar_custom_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (!report.getPromote().isEmpty()) {//Promote
          FirebaseReportUtils.getInstance().reportNew("widget_promote_custom_show");
          FirebaseReportUtils.getInstance().reportNew("widget_promote_custom_show" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (!report.getHomescreen().isEmpty()) {//Homescreen
          // Homescreen events are logged once, without the _a/_b variant that every other source
          // gets.
          FirebaseReportUtils.getInstance().reportNew("widget_launcher_custom_show");
        }
      }

      // The add group mirrors the show group's five sources plus homescreen, each logged only when
      // its own boolean is true.
      if (report.isReportAdd()) {
        if (report.isHomepageAdd()) {//Home
          FirebaseReportUtils.getInstance().reportNew("widget_home_add");
          FirebaseReportUtils.getInstance().reportNew("widget_home_add" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isCalendarAdd()) {//Calendar
          FirebaseReportUtils.getInstance().reportNew("widget_calendar_add");
          FirebaseReportUtils.getInstance().reportNew("widget_calendar_add" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isEditAdd()) {//Edit
          FirebaseReportUtils.getInstance().reportNew("widget_editpage_add");
          FirebaseReportUtils.getInstance().reportNew("widget_editpage_add" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isSidebarAdd()) {//Sidebar
          FirebaseReportUtils.getInstance().reportNew("widget_sidebar_add");
          FirebaseReportUtils.getInstance().reportNew("widget_sidebar_add" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isPromoteAdd()) {//Promote
          FirebaseReportUtils.getInstance().reportNew("widget_promote_add");
          FirebaseReportUtils.getInstance().reportNew("widget_promote_add" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isHomescreenAdd()) {//Homescreen
          FirebaseReportUtils.getInstance().reportNew("widget_launcher_add");
        }
      }
      // add_ok is checked separately from add, so a report with both flags set logs both sets of
      // events.
      if (report.isReportAddOk()) {

        if (report.isHomepageAddOk()) {//Home
          FirebaseReportUtils.getInstance().reportNew("widget_home_add_ok");
          FirebaseReportUtils.getInstance().reportNew("widget_home_add_ok" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isCalendarAddOk()) {//Calendar
          FirebaseReportUtils.getInstance().reportNew("widget_calendar_add_ok");
          FirebaseReportUtils.getInstance().reportNew("widget_calendar_add_ok" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isEditAddOk()) {//Edit
          FirebaseReportUtils.getInstance().reportNew("widget_editpage_add_ok");
          FirebaseReportUtils.getInstance().reportNew("widget_editpage_add_ok" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isSidebarAddOk()) {//Sidebar
          FirebaseReportUtils.getInstance().reportNew("widget_sidebar_add_ok");
          FirebaseReportUtils.getInstance().reportNew("widget_sidebar_add_ok" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isPromoteAddOk()) {//Promote
          FirebaseReportUtils.getInstance().reportNew("widget_promote_add_ok");
          FirebaseReportUtils.getInstance().reportNew("widget_promote_add_ok" + (WidgetCase.INSTANCE.getCase() == 1L ? "_a" : "_b"));
        }
        if (report.isHomescreenAddOk()) {//Homescreen
          FirebaseReportUtils.getInstance().reportNew("widget_launcher_add_ok");
        }
      }
    }
  }

  /**
   * 字体大小
   */
  private static void setWidgetFontSize(RemoteViews remoteViews, NewWidgetStyleBean newWidgetStyleBean) {
    // Only a positive size is applied, in sp, and only to R.id.anr. A size of 0 keeps the layout's
    // size, and checklist rows get the size separately through the adapter intent extra.
    if (newWidgetStyleBean.getFont_size() > 0) {
      remoteViews.setTextViewTextSize(R.id.anr, TypedValue.COMPLEX_UNIT_SP, newWidgetStyleBean.getFont_size());
    }
  }

  /**
   * Puts the literal text "WidgetDeleted" in both text views and hides the image view. It pushes
   * at once, with no style or click intents, and swallows any exception from AppWidgetManager.
   */
  public static void updateDeleteNoteWidget(Context context, int widgetId, RemoteViews remoteViews) {
    remoteViews.setTextViewText(R.id.anz, "WidgetDeleted");
    remoteViews.setViewVisibility(R.id.anz, View.VISIBLE);
    remoteViews.setTextViewText(R.id.anr, "WidgetDeleted");
    remoteViews.setViewVisibility(R.id.anr, View.VISIBLE);
    remoteViews.setImageViewResource(R.id.anu, 0);
    remoteViews.setViewVisibility(R.id.anu, View.GONE);
    try {
      AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
    } catch (Exception ignored) {
    }
  }

  /**
   * 定义一个更新Widget的方法
   */
  public static void updateWidget(Context context, NewWidgetStyleBean newWidgetStyleBean) {
    // 参数1：包名 参数2：资源ID,实例化我们自定义的Widget界面
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.l7);

    int appWidgetId = newWidgetStyleBean.getWidget_id();
    long noteId = newWidgetStyleBean.getNote_id();

    // Note id 0 means no note is bound, so the else branch shows the deleted view. A non-zero id
    // whose note is missing from DbHelper returns without pushing anything, so the widget keeps
    // its previous views.
    if (noteId != 0) {
      Note mNote = DbHelper.getInstance().getNote(noteId);
      if (mNote == null) {
        return;
      }
      remoteViews.setViewVisibility(R.id.an9, View.VISIBLE);
      remoteViews.setViewVisibility(R.id.an8, View.VISIBLE);
      remoteViews.setViewVisibility(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_theme_img, View.VISIBLE);
      // Falls back to R.string.cu when the note has no category or the category name is empty.
      remoteViews.setTextViewText(R.id.an9, mNote.getCategory() != null && StringUtils.isNotEmpty(mNote.getCategory().getName()) ? mNote.getCategory().getName() : context.getResources().getString(R.string.cu));

      if (!TextUtils.isEmpty(mNote.getTitle())) {
        remoteViews.setTextViewText(R.id.anz, "" + mNote.getTitle());
      }
      // The title text is set only when non-empty, and its view is hidden otherwise, so an empty
      // title never shows the layout's placeholder.
      remoteViews.setViewVisibility(R.id.anz, !TextUtils.isEmpty(mNote.getTitle()) ? View.VISIBLE : View.GONE);

      // With empty content, neither the text nor the checklist adapter is set, and R.id.anr's
      // visibility is left as the layout has it.
      if (!TextUtils.isEmpty(mNote.getContent())) {
        String content = mNote.getContent();
        if (mNote.isChecklist()) {
          // The adapter intent carries the widget id, content colour and font size, which
          // CheckListRemoteViewsFactory reads as extras.
          Intent checkListAdapter = new Intent(context, CheckListWidgetService.class);
          checkListAdapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId); // 将小控件ID传递给数据源RemoteViewFactory
          checkListAdapter.putExtra(CheckListRemoteViewsFactory.FONT_CONTENT_COLOR, newWidgetStyleBean.getFont_content_color());//字体颜色-中
          checkListAdapter.putExtra(CheckListRemoteViewsFactory.FONT_CONTENT_SIZE, newWidgetStyleBean.getFont_size());//字体大小
          // Intent equality ignores extras, so encoding the whole intent into its data URI keeps
          // each widget's adapter intent distinct. Without it, widgets could be served by the same
          // factory.
          checkListAdapter.setData(Uri.parse(checkListAdapter.toUri(Intent.URI_INTENT_SCHEME))); // data在Intent比较过程中的权重比Extra大
          remoteViews.setRemoteAdapter(R.id.z8, checkListAdapter);
          remoteViews.setViewVisibility(R.id.z8, View.VISIBLE);

          //清单兼容
          if (!TextUtils.isEmpty(content)) {
            // The first segment is always skipped, and so are empty segments; a segment is dropped
            // only when it contains both "[x]" and "[ ]". For example, "t-#-[ ] milk-#-[x] eggs"
            // yields "[ ] milk\n[x] eggs\n".
            String[] split = content.split("-#-");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
              if (i > 0 && !TextUtils.isEmpty(split[i]) && (!split[i].contains("[x]") || !split[i].contains("[ ]"))) {
                builder.append(split[i]).append("\n");
              }
            }
            // The joined text goes to R.id.anr while the adapter fills R.id.z8; both are made
            // visible.
            remoteViews.setTextViewText(R.id.anr, builder.toString());
          }
        } else {
          // Plain notes show every "-#-" separator as a line break.
          remoteViews.setTextViewText(R.id.anr, "" + content.replace("-#-", "\n"));
        }
        remoteViews.setViewVisibility(R.id.anr, View.VISIBLE);
      }


      //显示第一张图片附件
      if (mNote.getAttachmentsList() != null && mNote.getAttachmentsList().size() != 0) {

        // Only the first JPEG or PNG attachment is shown, decoded at inSampleSize 4 (a quarter of
        // the width and height, one sixteenth of the pixels). The loop breaks after it. Any
        // exception abandons the image silently.
        try {
          for (int i = 0; i < mNote.getAttachmentsList().size(); i++) {
            Attachment attachment = mNote.getAttachmentsList().get(i);
            if ("image/jpeg".equals(attachment.getMime_type()) || "image/png".equals(attachment.getMime_type())) {
              String imgUrl = FileUtils.getRealFilePath(context, attachment.getUri());
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inSampleSize = 4; // 将图片尺寸缩小4倍
              Bitmap bitmap = BitmapFactory.decodeFile(imgUrl, options);
              if (bitmap == null) {
                // If decoding the resolved file path yields null, the bitmap is loaded from the
                // attachment's URI instead.
                bitmap = BitmapUtil.getBitmapFormUri(App.app, attachment.getUri());
              }
              int degree = BitmapUtil.getBitmapDegree(imgUrl);
              // A non-zero EXIF-style degree from the file path rotates the bitmap before it is
              // shown.
              if (degree != 0) {
                bitmap = BitmapUtil.rotationImageView(BitmapUtil.getBitmapDegree(imgUrl), bitmap);
              }
              remoteViews.setImageViewBitmap(R.id.anu, bitmap);
              remoteViews.setViewVisibility(R.id.anu, View.VISIBLE);
              break;
            }
          }
        } catch (Exception ignored) {
        }
      } else {
        // Only a null or empty attachment list hides the image. A list with no JPEG or PNG leaves
        // R.id.anu untouched.
        remoteViews.setImageViewResource(R.id.anu, 0);
        remoteViews.setViewVisibility(R.id.anu, View.GONE);
      }


      // The date view is filled and shown only when TextHelper returns non-empty text for this
      // note.
      if (!TextUtils.isEmpty(TextHelper.getDateText(App.getAppContext(), mNote, 0))) {
        remoteViews.setTextViewText(R.id.ant, "" + TextHelper.getDateText(App.getAppContext(), mNote, 0));
        remoteViews.setViewVisibility(R.id.ant, View.VISIBLE);
      }


      // 设置创建一个Intent,这个Intent则是携带当前的参数信息包括小控件id，以及点击事件传递的用户参数信息.
      Intent intent = new Intent(context, MainActivity.class);
      // Tapping the note body, R.id.ano, opens MainActivity with action_select and the whole style
      // bean as an extra.
      intent.setAction("action_select");
      intent.putExtra("widget_style_bean", newWidgetStyleBean);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // 参数1：当前上下文 参数2：requestCode 参数3：具体的Intent 参数4：PendingIntent的行为
      PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      remoteViews.setOnClickPendingIntent(R.id.ano, pendingIntent);

      //清单列表点击模板
      Intent checkListClickIntent = new Intent(context, MainActivity.class);
      checkListClickIntent.setAction("action_select");
      checkListClickIntent.putExtra("widget_style_bean", newWidgetStyleBean);
      checkListClickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // This intent matches the body intent in component, action and request code, and extras do
      // not count for matching. getActivity therefore returns the same PendingIntent for both.
      PendingIntent checkListPendingIntent = PendingIntent.getActivity(context, appWidgetId, checkListClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      // The template is combined with the fill-in intents that checklist rows in R.id.z8 supply.
      remoteViews.setPendingIntentTemplate(R.id.z8, checkListPendingIntent);

      //新建note-add
      Intent addNoteIntent = new Intent(context, MainActivity.class);
      // The add button carries no bean; its distinct action keeps it a separate PendingIntent
      // under the same request code.
      addNoteIntent.setAction("action_widget_add_new_notes");
      addNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PendingIntent addNoteIntentPendingIntent = PendingIntent.getActivity(context, appWidgetId, addNoteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      remoteViews.setOnClickPendingIntent(R.id.an8, addNoteIntentPendingIntent);


      //widget_theme_img
      Intent updateIntent = new Intent(context, MainActivity.class);
      updateIntent.putExtra("widget_style_bean", newWidgetStyleBean);
      // The theme icon sends action_widget_style_change with the bean, so MainActivity knows which
      // widget's style to edit.
      updateIntent.setAction("action_widget_style_change");
      updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PendingIntent updatePendingIntent = PendingIntent.getActivity(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      remoteViews.setOnClickPendingIntent(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_theme_img, updatePendingIntent);

      //字体大小
      setWidgetFontSize(remoteViews, newWidgetStyleBean);
      //设置widget背景和图标
      setWidgetBgStyle(context, newWidgetStyleBean, remoteViews);

      // Pushes the views, then tells the host to reload R.id.z8's adapter data. This is done for
      // plain notes too, and exceptions are swallowed.
      try {
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.z8);
      } catch (Exception ignored) {
      }
    } else {
      // The fresh RemoteViews built above is passed on, so the deleted view carries none of the
      // style applied on the note path.
      updateDeleteNoteWidget(context, appWidgetId, remoteViews);
    }

  }


  /**
   * Redraws every widget whose stored note id equals this note's id, using the activity as the
   * Context. Null arguments return early, and an exception stops the remaining widgets without any
   * report.
   */
  public static void updateWidget(Note mNote, Activity activity) {
    if (mNote == null || activity == null) {
      return;
    }
    try {
      List<NewWidgetStyleBean> allWidgetStyle = WidgetStyleDBHelper.getInstance().newNoteIdQuery(mNote.get_id());
      for (int i = 0; i < allWidgetStyle.size(); i++) {
        WidgetUtils.updateWidget(activity, allWidgetStyle.get(i));
      }

    } catch (Exception ignored) {
    }
  }


}
