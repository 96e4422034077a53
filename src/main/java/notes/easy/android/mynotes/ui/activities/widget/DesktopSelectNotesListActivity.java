/*
 * Lets the user pick one note to place in a home-screen widget, showing all notes in a grid that
 * can be filtered by category tabs. onCreate applies the theme, binds views, registers this
 * activity on the default EventBus and, for the "action_desktop_add_widget" action, records the
 * widget's position and id from the intent. initTagLayout then builds the tabs and sets
 * currentCateId. Each onResume, and each tab click, calls updateNavigation with the selected
 * category and starts a NoteLoaderTask. The results come back through onEvent(NotesLoadedEvent),
 * which rebuilds the adapter. Tapping a note, after an unlock dialog if the note is locked, hands
 * it to WidgetCustomizeActivity together with the widget extras.
 */
package notes.easy.android.mynotes.ui.activities.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.safedk.android.utils.Logger;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent;
import notes.easy.android.mynotes.async.notes.NoteLoaderTask;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;
import notes.easy.android.mynotes.models.listeners.RecyclerViewItemClickSupport;
import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;
import notes.easy.android.mynotes.ui.activities.BaseActivity;
import notes.easy.android.mynotes.ui.adapters.TabAdapter;
import notes.easy.android.mynotes.ui.fragments.DialogLockFragment;
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport;
import notes.easy.android.mynotes.utils.BarUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.view.setpw.DialogSetPwd;

import rx.Observable;

public class DesktopSelectNotesListActivity extends BaseActivity {
    private static final String TAG = DesktopSelectNotesListActivity.class.getSimpleName();
    @BindView(R.id.rvNotesList)
    RecyclerViewEmptySupport list;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_text)
    TextView emptyTextView;
    @BindView(R.id.loading_view)
    ProgressBar loadingView;
    @BindView(R.id.tag_recycler)
    RecyclerView tagRecycler;
    @BindView(R.id.hint_tv)
    TextView hint_tv;
    @BindView(R.id.close_img)
    ImageView closeImg;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private NoteAdapter listAdapter;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy resets it to false.
     */
    public static boolean isFinish = false;
    /**
     * Set in onEvent only when the loaded list is non-empty, so an empty load keeps the previous
     * count.
     */
    public static int listSize = 0;
    private UserConfig userPreferences = UserConfig.Companion.newInstance(App.getAppContext());

    /**
     * Rebuilt on every onEvent with pinned notes moved to the front; the current adapter is built
     * over this list.
     */
    private LinkedList<Note> linkedList = new LinkedList<>();
    /**
     * Defaults to 0 unless the activity was opened with the add-widget action; it is forwarded
     * unchanged to WidgetCustomizeActivity.
     */
    private int selectWidgetPosition = 0;
    private int widgetId = 0;
    private ArrayList<String> cateList = new ArrayList<>();
    public TabAdapter tabAdapter;
    private DialogSetPwd dialogSetPwd;
    private DialogLockFragment dialogLockFragment;
    private List<Category> mCategories = new ArrayList<>();
    /**
     * 100000001 is the id given to the synthetic first tab built in initTagLayout; when it is
     * selected, "Notes" is passed to updateNavigation instead of an id.
     */
    private long currentCateId = 100000001;
    /**
     * Set in initTagLayout from the first tab after sorting: "Notes" for the synthetic tab,
     * otherwise that category's id as text.
     */
    public String firstNotesName = "";
    /**
     * Created only for the add-widget action, so otherwise it stays null when passed as an extra.
     */
    private WidgetFirebaseReport widgetFirebaseReport;

    private void handleIntents() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }

    }

    /**
     * Lets the content draw under the status bar with stable full-screen layout flags, makes the
     * bar transparent on Lollipop and later, and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS only on M
     * and later.
     */
    private void immersiveWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * A tap on an unlocked note opens the customizer directly. A locked note first shows an unlock
     * dialog: DialogLockFragment when DeviceUtils reports a Pixel 6 brand device, DialogSetPwd
     * otherwise. In both cases only unlockSucceed continues, looking the note up again by the
     * tapped position.
     */
    private void initListView() {
        RecyclerViewItemClickSupport.addTo(list).setOnItemClickListener((recyclerView, position, v) -> {
            if (listAdapter.getItem(position).isLocked()) {
                if (DeviceUtils.INSTANCE.isPixel6Brand()) {
                    dialogLockFragment = new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateInterface() {

                        @Override
                        public void setPwdSucceed() {

                        }

                        @Override
                        public void unlockSucceed(boolean success) {
                            startWidgetCustomizeActivity(listAdapter.getItem(position));
                        }
                    });
                    // The fragment is shown under the tag "322" in the support fragment manager.
                    dialogLockFragment.show(getSupportFragmentManager(), "322");
                } else {
                    dialogSetPwd = new DialogSetPwd(this, 4, new DialogSetPwd.OnUnlockStateInterface() {

                        @Override
                        public void setPwdSucceed() {

                        }

                        @Override
                        public void unlockSucceed(boolean success) {
                            startWidgetCustomizeActivity(listAdapter.getItem(position));
                        }
                    }).showSetPwdDialog();
                }

            } else {
                startWidgetCustomizeActivity(listAdapter.getItem(position));
            }
        });
    }

    /**
     * Starts with a two-column vertical staggered grid. The linear manager is created here but is
     * only attached by onEvent, when the compact layout is used in portrait on a phone.
     */
    private void initRecyclerViewEmptySupport() {

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(staggeredGridLayoutManager);
        list.setItemAnimator(null);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);

        // Items fade in and out over 1000 ms when they are added or removed.
        list.setItemAnimator(itemAnimator);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // GAP_HANDLING_NONE stops the grid from closing gaps on its own, so span
                // assignments are recomputed here each time the scroll state changes. This reads
                // the field, which onEvent may have replaced, so it always targets the latest
                // staggered manager.
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        // Tablets get an 8 dp top margin above the list.
        if (ScreenUtils.isPad(this)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(layoutParams);
        }

    }

    /**
     * Builds the tab list. It starts with a synthetic category whose id is 100000001 and whose
     * name comes from the cu string. Its description holds getAllCateIndex, or null when that
     * index is -1. Every category from the database follows it.
     */
    private void initTagLayout() {
        ArrayList<String> nameList = new ArrayList<>();
        List<Category> mCategories = new ArrayList<>();
        int fontColor = userPreferences.getAllCateIndex();
        mCategories.add(fontColor == -1 ? new Category(100000001L, App.app.getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.cu), null, "") : new Category(100000001L, App.app.getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.cu), String.valueOf(fontColor), ""));
        // The database categories are collected synchronously into a list before the activity
        // continues.
        List<Category> labels = Observable.from(DbHelper.getInstance().getCategories()).map(cate -> cate).toList().toBlocking().single();
        for (int i = 0; i < labels.size(); i++) {
            mCategories.add(labels.get(i));
        }
        boolean isHasMoved = userPreferences.getHasMoved();
        if (isHasMoved) {
            // When the order has been moved, tabs are sorted by their description parsed as an
            // int, in ascending order. Example: descriptions "2", "0", "1" become "0", "1", "2". A
            // null or non-numeric description throws inside the comparator, and that pair is then
            // treated as equal.
            Collections.sort(mCategories, (a, b) -> {
                try {
                    int result = Integer.parseInt(a.getDescription()) - Integer.parseInt(b.getDescription());
                    if (result > 0) {
                        return 1;
                    } else if (result < 0) {
                        return -1;
                    }
                } catch (Exception e) {
                }
                return 0;
            });
        }
        // Categories named "Home" or "Work", in any letter case, show the localized d0 or da
        // string. All other names are shown as stored.
        for (int i = 0; i < mCategories.size(); i++) {
            if ("Home".equalsIgnoreCase(mCategories.get(i).getName())) {
                nameList.add(App.getAppContext().getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.d0));
            } else if ("Work".equalsIgnoreCase(mCategories.get(i).getName())) {
                nameList.add(App.getAppContext().getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.da));
            } else {
                nameList.add(mCategories.get(i).getName());
            }
        }
        // The first tab after sorting becomes the initial selection, and onResume loads notes for
        // it.
        try {
            currentCateId = mCategories.get(0).getId();
            if (currentCateId == 100000001) {
                firstNotesName = "Notes";
            } else {
                firstNotesName = String.valueOf(currentCateId);
            }
        } catch (Exception e) {
        }
        // The old field list is cleared and then replaced by the new one. From here on the field
        // and the local variable captured by the tab lambda point to the same list.
        this.mCategories.clear();
        this.mCategories = mCategories;
        cateList.clear();
        cateList = nameList;
        // On a tab click the strip scrolls to that tab and currentCateId is updated. The list then
        // reloads: for a real category, updateNavigation gets its id as text; for the synthetic
        // tab it gets "Notes".
        tabAdapter = new TabAdapter(this, nameList, position -> {
            tagRecycler.scrollToPosition(position);
            currentCateId = mCategories.get(position).getId();
            if (mCategories.get(position).getId() != 100000001) {
                updateNavigation(String.valueOf(this.mCategories.get(position).getId()));
                initNotesList(getIntent(), false);
            } else {
                updateNavigation("Notes");
                initNotesList(getIntent(), false);
            }
        }, true);
        // The tabs are laid out as a horizontal strip.
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setAdapter(tabAdapter);
        if (ScreenUtils.isPad(this)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Tablets inset the tab strip by 14 dp on the left and 12 dp on the right.
            layoutParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(12), 0);
            tagRecycler.setLayoutParams(layoutParams);
        }
    }

    /**
     * Chooses style hy when the theme state is 1, or when it is 2 and DeviceUtils.getNightMode
     * returns 33. Otherwise it chooses hx. It must run before setContentView so that the inflated
     * views use it.
     */
    private void setTheme() {
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hy);
        } else {
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hx);
        }
    }

    /**
     * The note is not put in the intent. It is stored through
     * WidgetCustomizeActivity.Companion.setNote before the launch, and only the widget position,
     * widget id and report travel as extras.
     */
    private void startWidgetCustomizeActivity(Note note) {
        FirebaseReportUtils.getInstance().reportNew("widget_launcher_note_select");
        WidgetCustomizeActivity.Companion.setNote(note);
        safedk_DesktopSelectNotesListActivity_startActivity_0c21256dd7bc54ba32cdbf8d9a3b07ae(DesktopSelectNotesListActivity.this, new Intent(DesktopSelectNotesListActivity.this, WidgetCustomizeActivity.class).putExtra("select_widget_position", selectWidgetPosition).putExtra("widget_id", widgetId).putExtra("widget_firebase_report", widgetFirebaseReport));
    }

    /**
     * The intent argument is not used. Loading always runs NoteLoaderTask on the shared
     * thread-pool executor with "getAllNotes", true and the fab flag. The loaded notes reach the
     * screen through onEvent(NotesLoadedEvent).
     */
    public void initNotesList(Intent intent, boolean isFababLaunch) {
        NoteLoaderTask.getInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, isFababLaunch);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, ButterKnife.bind runs before any bound view
        // is used, and the EventBus registration happens before onResume starts the first load, so
        // that load's event can reach onEvent.
        setTheme();
        setContentView(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.b3);
        immersiveWindow();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The status bar text colour follows the same condition setTheme uses.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000));
        } else {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.sl));
        }
        // Only the add-widget action carries a widget position and id; any other launch leaves
        // both at 0.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("action_desktop_add_widget")) {
            FirebaseReportUtils.getInstance().reportNew("widget_launchert_num1_click");
            selectWidgetPosition = getIntent().getIntExtra("select_widget_position", 0);
            widgetId = getIntent().getIntExtra("widget_id", 0);
            widgetFirebaseReport = new WidgetFirebaseReport();
            widgetFirebaseReport.setHomescreen("homescreen");
            widgetFirebaseReport.setHomescreenAdd(true);
            widgetFirebaseReport.setHomescreenAddOk(true);
        }
        FirebaseReportUtils.getInstance().reportNew("widget_launchert_note_show");
        closeImg.setOnClickListener(v -> {
            FirebaseReportUtils.getInstance().reportNew("widget_launcher_note_close");
            finish();
        });
        // Runs before onResume, which depends on currentCateId being set here.
        initTagLayout();
        initRecyclerViewEmptySupport();
        initListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops load events from reaching this destroyed activity. Any unlock dialog
        // that is still open is then dismissed.
        EventBus.getDefault().unregister(this);
        isFinish = false;
        if (dialogSetPwd != null) {
            dialogSetPwd.dismiss();
        }
        if (dialogLockFragment != null) {
            dialogLockFragment.disMissThemeDialog();
        }
    }


    /**
     * Notes loading finished event. Updates the view.
     */
    public void onEvent(NotesLoadedEvent notesLoadedEvent) {
        // Layout i8 is the compact item, and i9 is used when the "expanded_view" preference is
        // true, which is its default.
        int layout = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.i8;
        // The spinner is shown only for more than 10 notes; below, it is hidden again after a
        // delay that grows with the count.
        if (notesLoadedEvent.notes_2.size() > 10) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Column counts for the expanded view: tablet landscape 4, tablet portrait 3, phone
        // landscape 4 when isLargeThan720 is true and 3 otherwise, phone portrait 2. Each case
        // creates a new manager and stores it in the field so the scroll listener works on it.
        if (prefs.getBoolean("expanded_view", true)) {
            layout = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.i9;
            if (ScreenUtils.isPad(this)) {
                if (ScreenUtils.isScreenOriatationLandscap(this)) {
                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                } else {
                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                }
            } else {
                if (ScreenUtils.isScreenOriatationLandscap(this)) {
                    if (ScreenUtils.isLargeThan720(this)) {
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                    } else
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                } else {
                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                }
            }
            list.setLayoutManager(staggeredGridLayoutManager);
        } else {
            // The compact view uses a two-column grid in landscape or on tablets, and a
            // single-column linear list otherwise.
            if (ScreenUtils.isScreenOriatationLandscap(this) || ScreenUtils.isPad(this)) {
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                list.setLayoutManager(staggeredGridLayoutManager);
            } else
                list.setLayoutManager(linearLayoutManager);
        }
        // Pinned notes (pin state 1) are added at the front, so among pinned notes the order is
        // reversed. Example: pinned A, unpinned X, pinned B becomes B, A, X. Unpinned notes keep
        // their loaded order.
        linkedList.clear();
        for (int i = 0; i < notesLoadedEvent.notes_2.size(); i++) {
            Note note = notesLoadedEvent.notes_2.get(i);
            if (note.getPinState() == 1) {
                linkedList.addFirst(note);
            } else {
                linkedList.addLast(note);
            }
        }

        // A new adapter is built for every load instead of updating the old one. Fake unlock and
        // the widget selection image are both turned off.
        listAdapter = new NoteAdapter(this, layout, linkedList, new NoteAdapter.DeleteListener() {
        });
        listAdapter.setFakeUnlock(false);
        listAdapter.setWidgetSelectImg(false);
        list.setAdapter(listAdapter);
        if (!notesLoadedEvent.notes_2.isEmpty()) {
            listSize = notesLoadedEvent.notes_2.size();
            emptyLayout.setVisibility(View.INVISIBLE);
            int notesSize = listSize;
            int delay = 500;
            // Spinner hide delay: more than 30 notes gives 2000 ms, 20 to 30 gives 1000 ms, and
            // fewer gives 500 ms. Example: 25 notes hide it after 1000 ms.
            if (notesSize > 30) {
                delay = 2000;
            } else if (notesSize >= 20) {
                delay = 1000;
            } else delay = 500;
            loadingView.postDelayed(() -> loadingView.setVisibility(View.INVISIBLE), delay);
        } else {
            // The empty state defaults to string mu and image a1k. If both a Home and a Work
            // category exist and the "navigation" preference equals one of their ids, that
            // category's own image and text are used. When several categories share one of these
            // names, the last one found wins.
            int emptyText_2 = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.mu;
            int emptyImg_3 = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a1k;

            String currentFilter = prefs.getString(
                    "navigation", "Notes");
            List<Category> categories = Observable.from(DbHelper.getInstance().getCategories()).map(cate -> cate).toList().toBlocking().single();
            Category home = null;
            Category work = null;

            for (int i = 0; i < categories.size(); i++) {
                if ("Home".equalsIgnoreCase(categories.get(i).getName())) {
                    home = categories.get(i);
                }
                if ("Work".equalsIgnoreCase(categories.get(i).getName())) {
                    work = categories.get(i);
                }
            }
            if (home != null && work != null) {
                if (currentFilter.equalsIgnoreCase(String.valueOf(home.getId()))) {
                    emptyImg_3 = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a1l;
                    emptyText_2 = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.mv;
                } else if (currentFilter.equalsIgnoreCase(String.valueOf(work.getId()))) {
                    emptyText_2 = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.mw;
                    emptyImg_3 = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a1m;
                }
            }
            // The empty text is shown only when getFirstWriteNote is true; otherwise only the
            // image appears and the text view is set to GONE.
            if (userPreferences.getFirstWriteNote()) {
                emptyImg.setBackgroundResource(emptyImg_3);
                emptyTextView.setText(emptyText_2);
                emptyLayout.setVisibility(View.VISIBLE);

            } else {
                emptyImg.setBackgroundResource(emptyImg_3);
                emptyTextView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The close event is reported for the back key. The key is still passed to the superclass,
        // which handles the normal back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FirebaseReportUtils.getInstance().reportNew("widget_launcher_note_close");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // currentCateId is assigned in initTagLayout and on each tab click, so every resume reloads
        // using the selected tab's filter. Reloading on each resume refreshes the list after returning from the
        // customizer.
        if (currentCateId != 100000001) updateNavigation(String.valueOf(currentCateId));
        else updateNavigation("Notes");
        initNotesList(getIntent(), false);
        // Runs after the load has been started. It returns at once when there is no intent or no
        // action.
        handleIntents();
    }

    /**
     * 启动Activity方法
     */
    public static void safedk_DesktopSelectNotesListActivity_startActivity_0c21256dd7bc54ba32cdbf8d9a3b07ae(DesktopSelectNotesListActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/widget/DesktopSelectNotesListActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent makes this a no-op instead of calling startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
