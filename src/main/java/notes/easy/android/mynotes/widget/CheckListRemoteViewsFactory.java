/*
 * Supplies the rows of a home-screen checklist widget. The constructor reads the widget id, a font
 * color string and a font size from the launching intent. onDataSetChanged loads the note bound to
 * that widget and parses its text into checklist items, and getCount and getViewAt turn those
 * items into one RemoteViews row each. checkListBeans is the only state shared between reloading
 * and rendering, so the host must call onDataSetChanged before any rows appear; until then, or
 * when the note is missing or not a checklist, the count is zero. Each row's check icon depends on
 * item status, a font-size bracket and whether a custom color was given, and checked items are
 * struck through.
 */
package notes.easy.android.mynotes.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.WidgetStyleDBHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.adapters.WidgetCheckListBean;
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean;

import org.apache.commons.lang3.StringUtils;

public class CheckListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final String TAG = CheckListRemoteViewsFactory.class.getSimpleName();

    /**
     * Parsed items of the bound note; null until the first reload and whenever the note is absent
     * or not a checklist, which getCount reports as zero rows.
     */
    List<WidgetCheckListBean> checkListBeans;



    private final App app;
    private long noteId;
    private final int appWidgetId;
    /**
     * Intent extra keys: the color extra is a string in a format Color.parseColor accepts, such as
     * "#FF0000", and the size extra is in sp.
     */
    public static String FONT_CONTENT_COLOR = "font_content_color";
    /**
     * Zero means no custom color: the extra was absent or empty, failed to parse, or parsed to
     * fully transparent black. A nonzero value only switches the icon set and the text color
     * resource; the parsed value itself is never drawn.
     */
    private int font_content_color = 0;
    public static String FONT_CONTENT_SIZE = "font_content_size";
    private int fontContentSize;

    public CheckListRemoteViewsFactory(Application app, Intent intent) {
        this.app = (App) app;
        appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        String colors = intent.getStringExtra(FONT_CONTENT_COLOR);
        // Defaults to 12 sp, which falls in the 11 to 18 icon bracket in getViewAt.
        this.fontContentSize = intent.getIntExtra(FONT_CONTENT_SIZE,12);

        if (StringUtils.isNotEmpty(colors)){
            // parseColor throws on an unknown format; the error is logged and the color stays 0.
            try {
                font_content_color = Color.parseColor(colors);
            }catch (Exception e){
                Log.e("TAG", "e: " +  Log.getStackTraceString((e)));
            }
        }
    }



    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // This is triggered when you call AppWidgetManager notifyAppWidgetViewDataChanged
        // on the collection view corresponding to this factory. You can do heaving lifting in
        // here.
        List<NewWidgetStyleBean> newWidgetStyleBeans = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(appWidgetId);
        // Each style row for this widget id overwrites noteId and checkListBeans, so with several
        // rows only the last row's note is kept; with no rows the previous list stays as it was.
        for (int i = 0; i < newWidgetStyleBeans.size(); i++) {
            noteId = newWidgetStyleBeans.get(i).getNote_id();
            Note note = DbHelper.getInstance().getNote(noteId);
            if (note != null && note.isChecklist()) {
                checkListBeans = contentToArray(note.getContent());
            }else {
                checkListBeans = null;
            }
        }

    }

    @Override
    public void onDestroy() {
    }

    /**
     * A line containing "[ ]" becomes an unchecked item (status 0) and one containing "[x]" a
     * checked item (status 1), with the marker removed. A line holding both markers yields two
     * items. Text from the first "-#-" separator onward is dropped. Example: "[ ]milk-#-a\n[x]eggs" gives ("milk", 0) and
     * ("eggs", 1).
     */
    public static List<WidgetCheckListBean> contentToArray(String content) {
        List<WidgetCheckListBean> array = new ArrayList<>();
        // StringUtils.split treats a run of newlines as one separator, so blank lines never reach
        // the loop.
        String[] lines = StringUtils.split(content,"\n");
        for (int i = 0; i < lines.length; i++) {
            String s = lines[i];
            if (TextUtils.isEmpty(s)){
                continue;
            }
            // On the last line the markers are searched in the whole line, while earlier lines are
            // searched only before "-#-". So "a-#-[x]" as the last line yields ("a", 1), but as an
            // earlier line yields nothing.
            if (i == lines.length - 1){
                // 最后一行：在整行中查找勾选标记
                String[] split = StringUtils.splitByWholeSeparator(s,"-#-");
                if (split.length > 0 && s.contains("[ ]")) {
                    array.add(new WidgetCheckListBean(split[0].replace("[ ]",""), 0));
                }
                if (split.length > 0 && s.contains("[x]")) {
                    array.add(new WidgetCheckListBean(split[0].replace("[x]",""),1));
                }
            }else {
                if (s.contains("-#-")) {
                    String[] split = StringUtils.splitByWholeSeparator(s, "-#-");
                    if (split.length > 0 && split[0].contains("[ ]")) {
                        array.add(new WidgetCheckListBean(split[0].replace("[ ]", ""), 0));
                    }
                    if (split.length > 0 && split[0].contains("[x]")) {
                        array.add(new WidgetCheckListBean(split[0].replace("[x]", ""), 1));
                    }
                } else {
                    // Without a separator the whole line, minus the marker, becomes the item text.
                    if (s.contains("[ ]")) {
                        array.add(new WidgetCheckListBean(s.replace("[ ]",""),0));
                    }
                    if (s.contains("[x]")) {
                        array.add(new WidgetCheckListBean(s.replace("[x]",""),1));

                    }
                }
            }
        }
        return array;
    }
    @Override
    public int getCount() {
        return checkListBeans == null ? 0 : checkListBeans.size();

    }

    @Override
    public RemoteViews getViewAt(int position) {
        CharSequence content = "";
        int states = 0;
        // A bad position or a null list throws here; the catch leaves an empty, unchecked row
        // instead of failing the widget.
        try {
            content = checkListBeans.get(position).getText();
            states = checkListBeans.get(position).getStatus();
        } catch (Exception e) {
        }

        // Construct a remote views item based on the app widget item XML file,
        // and set the text based on the position.
        // Create a RemoteViews instance for the list item.

        // 设置一个RemoteViews对象
        RemoteViews rv = new RemoteViews(app.getPackageName(), R.layout.g5);

        // Unchecked items take an icon from four size brackets (up to 10, 18, 26 and 34 sp), with
        // a separate icon set when a custom color exists. Sizes above 34 set no icon, so the
        // layout's own image stays. Example: size 12 with no color gives a_5.
        if (states == 0){
            if (fontContentSize<=10){
                rv.setImageViewResource(R.id.wh, font_content_color != 0 ? R.drawable.a_8 : R.drawable.a_4);
            }else if(fontContentSize<=18){
                rv.setImageViewResource(R.id.wh, font_content_color != 0 ? R.drawable.a_9 : R.drawable.a_5);
            }else if (fontContentSize<=26){
                rv.setImageViewResource(R.id.wh, font_content_color != 0 ? R.drawable.a__ : R.drawable.a_6);
            }else if (fontContentSize<=34){
                rv.setImageViewResource(R.id.wh, font_content_color != 0 ? R.drawable.a_a : R.drawable.a_7);
            }
        }else {
            // Checked items use one icon set regardless of color.
            if (fontContentSize<=10){
                rv.setImageViewResource(R.id.wh, R.drawable.a_0);
            }else if(fontContentSize<=18){
                rv.setImageViewResource(R.id.wh, R.drawable.a_1);
            }else if (fontContentSize<=26){
                rv.setImageViewResource(R.id.wh, R.drawable.a_2);
            }else if (fontContentSize<=34){
                rv.setImageViewResource(R.id.wh, R.drawable.a_3);
            }
        }
        // The struck-through copy is built for every row but shown only for checked items.
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new StrikethroughSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        rv.setTextViewText(R.id.x5, states != 0 ? spannableString  :content);
        // Only whether a custom color exists matters here: nonzero selects R.color.rw, zero
        // selects R.color.ar.
        rv.setTextColor(R.id.x5, font_content_color != 0 ? app.getResources().getColor(R.color.rw) : app.getResources().getColor(R.color.ar));
        rv.setTextViewTextSize(R.id.x5, TypedValue.COMPLEX_UNIT_SP, this.fontContentSize);

        // An empty fill-in intent adds no extras, so a tap on the text carries nothing that
        // identifies the row.
        Intent fillInIntent = new Intent();
        rv.setOnClickFillInIntent(R.id.x5, fillInIntent);
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // You can create a custom loading view (for instance when getViewAt() is slow.) If you
        // return null here, you will get the default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses layout g5.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay stable only while item order is unchanged between
        // reloads.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
