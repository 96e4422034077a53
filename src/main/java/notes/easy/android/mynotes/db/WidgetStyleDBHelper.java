/*
 * Manages a single SQLite file holding per-widget style settings in two tables: an older one
 * storing backgrounds and colours as integers and a newer one storing them as text alongside a
 * background type and corner position. Callers get the one shared helper through getInstance.
 * Reads go through getDatabase and map each row into a bean, and they return whatever rows were
 * read even if an error stops the loop. Writes open a writable handle into the shared db field,
 * run inside a transaction, and create and update close the handle afterwards. getDatabase falls
 * back to that same field when the helper cannot open a database.
 */
package notes.easy.android.mynotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean;
import notes.easy.android.mynotes.ui.model.WidgetStyleBean;

public class WidgetStyleDBHelper extends SQLiteOpenHelper {
    private static final String TAG = WidgetStyleDBHelper.class.getSimpleName();
    /**
     * Lazily created shared helper, guarded by the class lock in both getInstance overloads.
     */
    private static WidgetStyleDBHelper instance = null;
    /**
     * Last handle opened by a write method; also returned by getDatabase when opening fails, so it
     * is null until some write has run.
     */
    private SQLiteDatabase db;
    /**
     * Schema of the older table; is_old_version_widget is an integer column read back as a
     * boolean.
     */
    private final String TABLE_NAME_SQL = "create table if not exists widget_styletable( _id integer not null primary key autoincrement,widget_id integer,note_id long,title_bg integer,bottom_bg integer,bottom_bg_splicing_image text,center_bg integer,center_bg_splicing_image text,font_name text,font_top_color integer,font_content_color integer,font_size integer,bottom_corner_bg integer,alpha integer,is_old_version_widget integer,select_widget_position integer,check_list_select_style integer);";
    /**
     * Schema of the newer table: colours and backgrounds are text, and bg_type plus
     * bottom_corner_bg_location are added, while is_old_version_widget is absent.
     */
    private final String NEW_TABLE_NAME_SQL = "create table if not exists new_widget_styletable( _id integer not null primary key autoincrement,widget_id integer,note_id long,bg_type integer,title_bg text,bottom_bg text,bottom_bg_splicing_image text,center_bg text,center_bg_splicing_image text,font_name text,font_top_color text,font_content_color text,font_size integer,bottom_corner_bg text,bottom_corner_bg_location integer,alpha integer,select_widget_position integer,check_list_select_style integer);";

    /**
     * Close failures are printed and swallowed so a cleanup error in a finally block cannot
     * replace the method's result.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Uses the application context; the nested block takes the same class lock the static
     * synchronized method already holds, which is allowed because Java locks are reentrant.
     */
    public static synchronized WidgetStyleDBHelper getInstance() {
        WidgetStyleDBHelper instance2;
        synchronized (WidgetStyleDBHelper.class) {
            instance2 = getInstance(App.getAppContext());
        }
        return instance2;
    }

    /**
     * Only the first caller's context is used to build the helper; contexts passed on later calls
     * are ignored.
     */
    public static synchronized WidgetStyleDBHelper getInstance(Context context) {
        WidgetStyleDBHelper widgetStyleDBHelper;
        synchronized (WidgetStyleDBHelper.class) {
            if (instance == null) {
                instance = new WidgetStyleDBHelper(context);
            }
            widgetStyleDBHelper = instance;
        }
        return widgetStyleDBHelper;
    }

    private WidgetStyleDBHelper(Context context) {
        // Database version 2 is what makes a version-1 file go through onUpgrade.
        super(context, "widget_style.db", (SQLiteDatabase.CursorFactory) null, 2);
    }

    public List<WidgetStyleBean> getAllWidgetStyle() {
        // -1 is the sentinel widgetIdQuery treats as "no filter".
        return widgetIdQuery(-1);
    }

    public SQLiteDatabase getDatabase() {
        return getDatabase(false);
    }

    /**
     * An IllegalStateException from the helper is answered with the last write handle instead of
     * propagating.
     */
    public SQLiteDatabase getDatabase(boolean writable) {
        try {
            return writable ? getWritableDatabase() : getReadableDatabase();
        } catch (IllegalStateException ex) {
            return this.db;
        }
    }

    /**
     * Returns rows of the older table for one widget, or every row when widgetId is -1. If the
     * query or a column read throws, the error is printed and the list holds the rows mapped so
     * far; the finally block closes the cursor even if it was never assigned.
     */
    public List<WidgetStyleBean> widgetIdQuery(int widgetId) {
        WidgetStyleBean vo;
        Cursor cur = null;
        List<WidgetStyleBean> items = new ArrayList<>();
        try {
            try {
                String[] key = {String.valueOf(widgetId)};
                if (widgetId == -1) {
                    cur = getDatabase().query("widget_styletable", null, null, null, null, null, null);
                } else {
                    cur = getDatabase().query("widget_styletable", null, "widget_id = ?", key, null, null, null);
                }
                while (cur.moveToNext()) {
                    vo = new WidgetStyleBean();
                    vo.setWidget_id(cur.getInt(cur.getColumnIndex("widget_id")));
                    vo.setNote_id(cur.getLong(cur.getColumnIndex("note_id")));
                    vo.setTitle_bg(cur.getInt(cur.getColumnIndex("title_bg")));
                    vo.setBottom_bg(cur.getInt(cur.getColumnIndex("bottom_bg")));
                    vo.setBottom_bg_splicing_image(cur.getString(cur.getColumnIndex("bottom_bg_splicing_image")));
                    vo.setCenter_bg(cur.getInt(cur.getColumnIndex("center_bg")));
                    vo.setCenter_bg_splicing_image(cur.getString(cur.getColumnIndex("center_bg_splicing_image")));
                    vo.setFont_name(cur.getString(cur.getColumnIndex("font_name")));
                    vo.setFont_top_color(cur.getInt(cur.getColumnIndex("font_top_color")));
                    vo.setFont_content_color(cur.getInt(cur.getColumnIndex("font_content_color")));
                    vo.setFont_size(cur.getInt(cur.getColumnIndex("font_size")));
                    vo.setBottom_corner_bg(cur.getInt(cur.getColumnIndex("bottom_corner_bg")));
                    vo.setAlpha(cur.getInt(cur.getColumnIndex("alpha")));
                    // Reads the integer column as text: "1" gives true, while any other value,
                    // including null, gives false.
                    vo.set_old_version_widget("1".equals(cur.getString(cur.getColumnIndex("is_old_version_widget"))));
                    vo.setSelect_widget_position(cur.getInt(cur.getColumnIndex("select_widget_position")));
                    vo.setCheck_list_select_style(cur.getInt(cur.getColumnIndex("check_list_select_style")));
                    items.add(vo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items;
        } finally {
            closeCursor(cur);
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_NAME_SQL);
        db.execSQL(NEW_TABLE_NAME_SQL);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int from, int to) {
        // The missing break is needed: from version 1 the switch falls through, creating the older
        // table and then the newer one. Since both statements use "if not exists", a table that is
        // already there is left untouched.
        switch (from) {
            case 1:
                db.execSQL(TABLE_NAME_SQL);
            case 2:
                db.execSQL(NEW_TABLE_NAME_SQL);
                return;
            default:
                return;
        }
    }

    /**
     * Empties only the older table; new_widget_styletable is not affected.
     */
    public void clearTable() {
        getDatabase(true).execSQL("delete from widget_styletable");
    }

    public List<NewWidgetStyleBean> getNewAllWidgetStyle() {
        return newWidgetIdQuery(-1);
    }

    /**
     * Same lookup pattern as widgetIdQuery but for the newer table, with all colour and background
     * columns read as strings; -1 again means every row.
     */
    public List<NewWidgetStyleBean> newWidgetIdQuery(int widgetId) {
        NewWidgetStyleBean vo;
        Cursor cur = null;
        List<NewWidgetStyleBean> items = new ArrayList<>();
        try {
            try {
                String[] key = {String.valueOf(widgetId)};
                if (widgetId == -1) {
                    cur = getDatabase().query("new_widget_styletable", null, null, null, null, null, null);
                } else {
                    cur = getDatabase().query("new_widget_styletable", null, "widget_id = ?", key, null, null, null);
                }
                while (cur.moveToNext()) {
                    vo = new NewWidgetStyleBean();
                    vo.setWidget_id(cur.getInt(cur.getColumnIndex("widget_id")));
                    vo.setNote_id(cur.getLong(cur.getColumnIndex("note_id")));
                    vo.setBg_type(cur.getInt(cur.getColumnIndex("bg_type")));
                    vo.setTitle_bg(cur.getString(cur.getColumnIndex("title_bg")));
                    vo.setBottom_bg(cur.getString(cur.getColumnIndex("bottom_bg")));
                    vo.setBottom_bg_splicing_image(cur.getString(cur.getColumnIndex("bottom_bg_splicing_image")));
                    vo.setCenter_bg(cur.getString(cur.getColumnIndex("center_bg")));
                    vo.setCenter_bg_splicing_image(cur.getString(cur.getColumnIndex("center_bg_splicing_image")));
                    vo.setFont_name(cur.getString(cur.getColumnIndex("font_name")));
                    vo.setFont_top_color(cur.getString(cur.getColumnIndex("font_top_color")));
                    vo.setFont_content_color(cur.getString(cur.getColumnIndex("font_content_color")));
                    vo.setFont_size(cur.getInt(cur.getColumnIndex("font_size")));
                    vo.setBottom_corner_bg(cur.getString(cur.getColumnIndex("bottom_corner_bg")));
                    vo.setBottom_corner_bg_location(cur.getInt(cur.getColumnIndex("bottom_corner_bg_location")));
                    vo.setAlpha(cur.getInt(cur.getColumnIndex("alpha")));
                    vo.setSelect_widget_position(cur.getInt(cur.getColumnIndex("select_widget_position")));
                    vo.setCheck_list_select_style(cur.getInt(cur.getColumnIndex("check_list_select_style")));
                    items.add(vo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items;
        } finally {
            closeCursor(cur);
        }
    }

    /**
     * Returns every widget row tied to one note; there is no sentinel here, so each call filters
     * by note_id.
     */
    public List<NewWidgetStyleBean> newNoteIdQuery(long noteId) {
        NewWidgetStyleBean vo;
        Cursor cur = null;
        List<NewWidgetStyleBean> items = new ArrayList<>();
        try {
            try {
                String[] key = {String.valueOf(noteId)};
                cur = getDatabase().query("new_widget_styletable", null, "note_id = ?", key, null, null, null);
                while (cur.moveToNext()) {
                    vo = new NewWidgetStyleBean();
                    vo.setWidget_id(cur.getInt(cur.getColumnIndex("widget_id")));
                    vo.setNote_id(cur.getLong(cur.getColumnIndex("note_id")));
                    vo.setBg_type(cur.getInt(cur.getColumnIndex("bg_type")));
                    vo.setTitle_bg(cur.getString(cur.getColumnIndex("title_bg")));
                    vo.setBottom_bg(cur.getString(cur.getColumnIndex("bottom_bg")));
                    vo.setBottom_bg_splicing_image(cur.getString(cur.getColumnIndex("bottom_bg_splicing_image")));
                    vo.setCenter_bg(cur.getString(cur.getColumnIndex("center_bg")));
                    vo.setCenter_bg_splicing_image(cur.getString(cur.getColumnIndex("center_bg_splicing_image")));
                    vo.setFont_name(cur.getString(cur.getColumnIndex("font_name")));
                    vo.setFont_top_color(cur.getString(cur.getColumnIndex("font_top_color")));
                    vo.setFont_content_color(cur.getString(cur.getColumnIndex("font_content_color")));
                    vo.setFont_size(cur.getInt(cur.getColumnIndex("font_size")));
                    vo.setBottom_corner_bg(cur.getString(cur.getColumnIndex("bottom_corner_bg")));
                    vo.setBottom_corner_bg_location(cur.getInt(cur.getColumnIndex("bottom_corner_bg_location")));
                    vo.setAlpha(cur.getInt(cur.getColumnIndex("alpha")));
                    vo.setSelect_widget_position(cur.getInt(cur.getColumnIndex("select_widget_position")));
                    vo.setCheck_list_select_style(cur.getInt(cur.getColumnIndex("check_list_select_style")));
                    items.add(vo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items;
        } finally {
            closeCursor(cur);
        }
    }

    /**
     * Inserts one row in a transaction and closes the handle afterwards, so the next call reopens
     * it through the helper. Failures are printed and the transaction is rolled back.
     */
    public void create(NewWidgetStyleBean vo) {
        this.db = getDatabase(true);
        this.db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("widget_id", Integer.valueOf(vo.getWidget_id()));
            values.put("note_id", Long.valueOf(vo.getNote_id()));
            values.put("bg_type", Integer.valueOf(vo.getBg_type()));
            values.put("title_bg", vo.getTitle_bg());
            values.put("bottom_bg", vo.getBottom_bg());
            values.put("bottom_bg_splicing_image", vo.getBottom_bg_splicing_image());
            values.put("center_bg", vo.getCenter_bg());
            values.put("center_bg_splicing_image", vo.getCenter_bg_splicing_image());
            values.put("font_name", vo.getFont_name());
            values.put("font_top_color", vo.getFont_top_color());
            values.put("font_content_color", vo.getFont_content_color());
            values.put("font_size", Integer.valueOf(vo.getFont_size()));
            values.put("bottom_corner_bg", vo.getBottom_corner_bg());
            values.put("bottom_corner_bg_location", Integer.valueOf(vo.getBottom_corner_bg_location()));
            values.put("alpha", Integer.valueOf(vo.getAlpha()));
            values.put("select_widget_position", Integer.valueOf(vo.getSelect_widget_position()));
            values.put("check_list_select_style", Integer.valueOf(vo.getCheck_list_select_style()));
            // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE. The only unique column is _id,
            // which is never supplied, so each call adds a new row even when a row for that
            // widget_id already exists.
            this.db.insertWithOnConflict("new_widget_styletable", "creation", values, 5);
            this.db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
    }

    /**
     * Rewrites rows matched by widget_id when it is positive, otherwise by note_id. Example: a
     * bean with widget_id 0 and note_id 42 overwrites every row whose note_id is 42, including
     * setting their widget_id to 0.
     */
    public void update(NewWidgetStyleBean vo) {
        this.db = getDatabase(true);
        this.db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("widget_id", Integer.valueOf(vo.getWidget_id()));
            values.put("note_id", Long.valueOf(vo.getNote_id()));
            values.put("bg_type", Integer.valueOf(vo.getBg_type()));
            values.put("title_bg", vo.getTitle_bg());
            values.put("bottom_bg", vo.getBottom_bg());
            values.put("bottom_bg_splicing_image", vo.getBottom_bg_splicing_image());
            values.put("center_bg", vo.getCenter_bg());
            values.put("center_bg_splicing_image", vo.getCenter_bg_splicing_image());
            values.put("font_name", vo.getFont_name());
            values.put("font_top_color", vo.getFont_top_color());
            values.put("font_content_color", vo.getFont_content_color());
            values.put("font_size", Integer.valueOf(vo.getFont_size()));
            values.put("bottom_corner_bg", vo.getBottom_corner_bg());
            values.put("bottom_corner_bg_location", Integer.valueOf(vo.getBottom_corner_bg_location()));
            values.put("alpha", Integer.valueOf(vo.getAlpha()));
            values.put("select_widget_position", Integer.valueOf(vo.getSelect_widget_position()));
            values.put("check_list_select_style", Integer.valueOf(vo.getCheck_list_select_style()));
            if (vo.getWidget_id() > 0) {
                this.db.update("new_widget_styletable", values, "widget_id = ?", new String[]{String.valueOf(vo.getWidget_id())});
            } else {
                this.db.update("new_widget_styletable", values, "note_id = ?", new String[]{String.valueOf(vo.getNote_id())});
            }
            this.db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.db.endTransaction();
        }
        // The handle is closed whether the update committed or failed, matching create.
        this.db.close();
    }

    /**
     * Returns true whenever the delete statement runs, even if no row matched, because delete
     * reports a count of zero or more. On any exception it returns false and the transaction is
     * rolled back. Unlike create and update, the handle stays open afterwards.
     */
    public boolean newWidgetIdDelete(int widgetId) {
        boolean began = false;
        try {
            try {
                this.db = getDatabase(true);
                this.db.beginTransaction();
                began = true;
                String[] key = {String.valueOf(widgetId)};
                int row = this.db.delete("new_widget_styletable", "widget_id = ?", key);
                // Guards against a negative row count; a count of zero still goes on to commit.
                if (row < 0) {
                    return false;
                }
                try {
                    this.db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            // Ends the transaction on every path where it began. It commits only if
            // setTransactionSuccessful ran.
            if (began) {
                this.db.endTransaction();
            }
        }
    }
}
