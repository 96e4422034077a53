/*
 * Exercises home-screen widgets end to end. Robolectric's widget manager shadow places widgets
 * from the app's providers and renders their views; the tests click those views, follow each
 * started intent into the next activity, and check the style rows WidgetStyleDBHelper keeps and
 * the text the widget shows. Setup clears both database helpers' cached instances and lists the
 * note and quick-action providers as installed. Every screen is built through start, which gives
 * it the same AppWidgetManager as the app, so updates made from a screen reach the widgets the
 * shadow holds. started() pops intents in order, so its calls must follow the order in which the
 * app starts screens.
 */
package notes.easy.android.mynotes.widget;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.ConstantsWidgetThemesBg;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.WidgetStyleDBHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.widget.DesktopSelectNotesListActivity;
import notes.easy.android.mynotes.ui.activities.widget.SidebarSelectNotesListActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetCustomizeActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetSelectActivity;
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean;

/** Home-screen widgets, with Robolectric's AppWidgetManager as the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Controllers built by start, each paused, stopped and destroyed in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Shadow of the app's AppWidgetManager: places widgets, returns their current views and holds
     * the pin-request setting.
     */
    private ShadowAppWidgetManager launcher;

    @Before
    public void setUp() throws Exception {
        // Both helpers keep a static field named instance; setting it to null keeps this test from
        // reusing a helper cached by an earlier test.
        for (Class<?> helper : new Class<?>[] {DbHelper.class, WidgetStyleDBHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ShadowChoreographer.setPaused(true);
        App.userConfig.setShowWelcom(true);
        launcher = shadowOf(AppWidgetManager.getInstance(App.app));
        // Each provider class is listed as installed; the tests create widgets from the 02, 01 and
        // quick-action providers.
        for (Class<?> provider : new Class<?>[] {WidgetNoteProvider3x3_01.class, WidgetNoteProvider3x3_02.class,
                WidgetNoteProvider3x3_03.class, WidgetNoteProvider3x3_04.class, WidgetNoteProvider3x3_05.class,
                WidgetNoteProvider3x3_06.class, SelectFunctionWidgetProvider.class}) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(App.app, provider);
            launcher.addInstalledProvider(info);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void noteWidgetIsChosenStyledKeptAndFollowsTheEditor() {
        Note trip = save("trip", "pack the tent");
        // The widget layout l1 comes from a different R class than the app ids used to find views.
        int id = launcher.createWidget(WidgetNoteProvider3x3_02.class, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.l1);
        // The placed widget offers to choose a note; the user picks it, then a theme and a size.
        launcher.getViewFor(id).findViewById(R.id.ano).performClick();
        // The tap starts the chooser through the application; started() takes that intent, and
        // open builds the activity from it.
        DesktopSelectNotesListActivity chooser = open(DesktopSelectNotesListActivity.class, started());
        RecyclerView notes = chooser.findViewById(R.id.rvNotesList);
        // The list can fill after the screen starts, so this lays it out and polls until the
        // single saved note shows.
        waitFor(() -> {
            layout(chooser);
            return notes.getChildCount() == 1;
        });
        notes.getChildAt(0).performClick();
        WidgetCustomizeActivity customize = open(WidgetCustomizeActivity.class, started());
        layout(customize);
        // Theme row 1, which the checks below compare with entry 1 of the theme list.
        click(customize.<RecyclerView>findViewById(R.id.recycler_view_1), 1);
        RecyclerView sizes = customize.findViewById(R.id.recycler_view_4);
        // Size row 3; the kept style is expected to report select_widget_position 2 and font size
        // 14 for it.
        click(sizes, 3);
        // Alpha is set straight on the seek bar and is expected back as 60 in the style row.
        customize.<SeekBar>findViewById(R.id.seek_bar).setProgress(60);
        customize.findViewById(R.id.widget_select_btn).performClick();
        idle(100);

        // Exactly one style row is kept for this widget id, carrying the chosen note, size, alpha
        // and the theme's title and bottom backgrounds.
        List<NewWidgetStyleBean> kept = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(id);
        assertEquals(1, kept.size());
        NewWidgetStyleBean style = kept.get(0);
        NewWidgetStyleBean theme = (NewWidgetStyleBean) ConstantsWidgetThemesBg.INSTANCE.getTitleAdapter1_WidgetThemesList().get(1);
        assertEquals(trip.get_id().longValue(), style.getNote_id());
        assertEquals(2, style.getSelect_widget_position());
        assertEquals(60, style.getAlpha());
        assertEquals(theme.getTitle_bg(), style.getTitle_bg());
        assertEquals(theme.getBottom_bg(), style.getBottom_bg());
        assertEquals(14, style.getFont_size());
        assertEquals("trip", text(id, R.id.anz));
        assertEquals("pack the tent", text(id, R.id.anr));

        // Tapping the widget opens the note; what the editor saves shows on the widget.
        launcher.getViewFor(id).findViewById(R.id.ano).performClick();
        // The widget tap goes through MainActivity, which in turn starts the editor; start builds
        // it without idling, so the idle follows.
        start(MainActivity.class, started());
        idle(500);
        Intent edit = started();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        EditActivity editor = open(EditActivity.class, edit);
        ((EditText) editor.findViewById(R.id.detail_title)).setText("camping trip");
        // Going back from the editor saves the new title, and the widget then shows it.
        editor.onBackPressed();
        idle(500);
        assertEquals("camping trip", text(id, R.id.anz));
    }

    @Test
    public void checklistWidgetAddedInTheAppListsTheItems() {
        // Each item carries a [ ] or [x] marker; the row texts checked at the end have no marker.
        Note list = save("groceries", "[ ]milk\n[x]eggs");
        // The checklist flag is set after the first save, so the note is updated a second time.
        list.setChecklist(true);
        DbHelper.getInstance().updateNote(list, true);
        // In the app: a widget style, the note, the look; then the launcher is asked to pin it.
        WidgetSelectActivity select = open(WidgetSelectActivity.class, new Intent(App.app, WidgetSelectActivity.class));
        click(select.findViewById(R.id.recycleViewWidget), 0);
        SidebarSelectNotesListActivity chooser = open(SidebarSelectNotesListActivity.class, started());
        RecyclerView notes = chooser.findViewById(R.id.rvNotesList);
        waitFor(() -> {
            layout(chooser);
            return notes.getChildCount() == 1;
        });
        notes.getChildAt(0).performClick();
        WidgetCustomizeActivity customize = open(WidgetCustomizeActivity.class, started());
        // Pin requests are reported as supported before the select button is tapped.
        launcher.setRequestPinAppWidgetSupported(true);
        customize.findViewById(R.id.widget_select_btn).performClick();
        // The user places it: its first update keeps the style chosen.
        int id = launcher.createWidget(WidgetNoteProvider3x3_01.class, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.l1);
        assertEquals(list.get_id().longValue(), WidgetStyleDBHelper.getInstance().newWidgetIdQuery(id).get(0).getNote_id());
        assertEquals("groceries", text(id, R.id.anz));

        // The list service is asked for this widget's rows by id; onDataSetChanged loads them
        // before getCount is read.
        Intent rows = new Intent(App.app, CheckListWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(CheckListWidgetService.class).onGetViewFactory(rows);
        factory.onDataSetChanged();
        assertEquals(2, factory.getCount());
        assertEquals("milk", rowText(factory.getViewAt(0)));
        assertEquals("eggs", rowText(factory.getViewAt(1)));
    }

    @Test
    public void quickActionButtonsStartTheirFlows() {
        int id = launcher.createWidget(SelectFunctionWidgetProvider.class, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.l2);
        // The launcher tells the widget its size: wide enough for every button.
        Bundle size = new Bundle();
        // 250 by 40 is stored in the manager's options and also sent in the options-changed
        // broadcast, which goes straight to the provider.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 40);
        AppWidgetManager.getInstance(App.app).updateAppWidgetOptions(id, size);
        launcher.getAppWidgetProviderFor(id).onReceive(App.app, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size));

        // -1 is flow's default for a missing note_type extra, so the new-note button starts an
        // editor with no type or with -1.
        assertEquals(-1, flow(id, R.id.addNewNotes));
        assertEquals(1, flow(id, R.id.checklist));
        assertEquals(3, flow(id, R.id.camera));
        assertEquals(2, flow(id, R.id.draw));
        assertEquals(4, flow(id, R.id.record));
    }

    /** Taps the widget's button and follows the app to the editor: the kind of note it starts. */
    private int flow(int widget, int button) {
        // Each call consumes two intents: MainActivity's from the tap, then the editor's.
        launcher.getViewFor(widget).findViewById(button).performClick();
        start(MainActivity.class, started());
        idle(500);
        Intent edit = started();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        return edit.getIntExtra("note_type", -1);
    }

    private static Note save(String title, String content) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        // No checklist flag or lock; the returned note carries the id that the style rows are
        // compared with.
        return DbHelper.getInstance().updateNote(note, true);
    }

    private String text(int widget, int view) {
        // Reads from the view the shadow renders for the widget now, so it reflects the widget's
        // last update.
        return ((TextView) launcher.getViewFor(widget).findViewById(view)).getText().toString();
    }

    private static String rowText(RemoteViews row) {
        // Inflates the row with no parent; the text id x5 comes from the other R class.
        View view = row.apply(App.app, null);
        return ((TextView) view.findViewById(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.id.x5)).getText().toString();
    }

    private static Intent started() {
        // Pops the next intent started on the application and fails the test on null; each call
        // consumes one intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = start(type, intent);
        idle(200);
        return screen.get();
    }

    /**
     * Starts the screen; like every app context on a device, it reaches the one widget service,
     * which Robolectric would otherwise give each context anew.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // The service is set on the base context before setup, so onCreate and everything after it
        // already get the shared manager.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        ((ShadowContextImpl) Shadow.extract(screen.get().getBaseContext()))
                .setSystemService(Context.APPWIDGET_SERVICE, AppWidgetManager.getInstance(App.app));
        screens.add(screen.setup());
        return screen;
    }

    /** Taps the row at this position of the list. */
    private static void click(RecyclerView list, int position) {
        // Lays out the whole screen so the list has view holders; a row still off screen has none,
        // and the assert fails.
        layout(list.getRootView());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // On failure the message gives the adapter rows, shown children, list size and visibility.
        assertNotNull(list.getAdapter().getItemCount() + " rows, " + list.getChildCount() + " shown, " + list.getWidth() + "x" + list.getHeight()
                + " " + list.getVisibility(), row);
        assertTrue(clickable(row.itemView).performClick());
        idle(100);
    }

    /**
     * Depth-first search, starting at the row itself, for the first view with a click listener;
     * null when none has one.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 100 rounds of idle(50) plus a 20 ms sleep, stopping early once done holds; done is
        // checked once more for the final assert.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
