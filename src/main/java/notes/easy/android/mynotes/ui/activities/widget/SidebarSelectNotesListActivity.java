/*
 * Lets the user pick a note for a home-screen widget from a screen with category tabs on top and a
 * notes list below. Tapping a note, after a password unlock if it is locked, opens
 * WidgetCustomizeActivity and passes on the widget position, id and report data read from the
 * launch intent. onCreate must apply the theme before inflating, bind views and register on the
 * EventBus before the tabs and list are built. onResume then selects a category with
 * updateNavigation and starts NoteLoaderTask. Each NotesLoadedEvent the activity receives rebuilds
 * the layout manager and adapter, with pinned notes placed first.
 */
package notes.easy.android.mynotes.ui.activities.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent;
import notes.easy.android.mynotes.async.bus.WidgetSelectActivityEvent;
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
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.adapters.TabAdapter;
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport;
import notes.easy.android.mynotes.utils.BarUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.view.setpw.DialogSetPwd;

import rx.Observable;

public class SidebarSelectNotesListActivity extends BaseActivity {
    private static final String TAG = SidebarSelectNotesListActivity.class.getSimpleName();
    /**
     * Static, so it outlives this activity. It is set to the loaded note count only when the load
     * is non-empty, so an empty load keeps the previous count.
     */
    public static int listSize = 0;
    /**
     * The only write to this flag in this class resets it to false in onDestroy.
     */
    public static boolean isFinish = false;
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.loading_view)
    ProgressBar loadingView;
    @BindView(R.id.rvNotesList)
    RecyclerViewEmptySupport list;
    @BindView(R.id.tag_recycler)
    RecyclerView tagRecycler;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.create_now_layout)
    View create_now_layout;

    public TabAdapter tabAdapter;


    /**
     * Built from the application context at field initialisation, so it does not depend on the
     * activity having been created yet.
     */
    private UserConfig userPreferences = UserConfig.Companion.newInstance(App.getAppContext());
    /**
     * Reused across loads: it is cleared and refilled on each NotesLoadedEvent, then handed to a
     * new NoteAdapter.
     */
    private LinkedList<Note> linkedList = new LinkedList<>();
    private NoteAdapter listAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private int selectWidgetPosition = 0;
    /**
     * Nothing in this class assigns this, so the widget_id extra forwarded to
     * WidgetCustomizeActivity carries the initial 0.
     */
    private int widgetId = 0;
    private ArrayList<String> cateList = new ArrayList<>();
    private List<Category> mCategories = new ArrayList<>();
    /**
     * 100000001L is the id given to the synthetic all-notes category built in initTagLayout.
     * initTagLayout then replaces this value with the id of whichever category sorts first.
     */
    private long currentCateId = 100000001L;
/**
 * Set in initTagLayout to "Notes" when the first tab is the synthetic category, otherwise to the
 * first category's id as a string.
 */
public String firstNotesName="";
    private DialogSetPwd dialogSetPwd;
    private boolean isPointReport;
    private WidgetFirebaseReport widgetFirebaseReport;

    private void handleIntents() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getAction() == null) {
        }
    }

    /**
     * The flags let the layout extend behind the status bar. The transparent color on API 21 and
     * up lets the content show through, and fitsSystemWindows pads the decor view so bound views
     * are not drawn under the bar.
     */
    private void immersiveWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private void initListView() {


        // The position is an index into the current adapter. A locked note needs a successful
        // DialogSetPwd unlock in mode 4 first, and only unlockSucceed continues to the customize
        // screen. Unlocked notes go there directly.
        RecyclerViewItemClickSupport.addTo(list).setOnItemClickListener((RecyclerView recyclerView, final int position, View view) -> {
            if (listAdapter.getItem(position).isLocked()) {
                dialogSetPwd = new DialogSetPwd(SidebarSelectNotesListActivity.this, 4, new DialogSetPwd.OnUnlockStateInterface() {
                    @Override
                    public void setPwdSucceed() {

                    }

                    @Override
                    public void unlockSucceed(boolean _isLock) {
                        startWidgetCustomizeActivity(listAdapter.getItem(position));
                    }
                }).showSetPwdDialog();
            } else {
                startWidgetCustomizeActivity(listAdapter.getItem(position));
            }


        });
    }

    private void initRecyclerViewEmptySupport() {
        // Starts as a two-column grid. onEvent later swaps in a manager sized for the device and
        // view mode.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        list.setLayoutManager(staggeredGridLayoutManager);
        list.setItemAnimator(null);
        // A DefaultItemAnimator with one-second add and remove animations replaces the null
        // animator set just above.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        list.setItemAnimator(itemAnimator);
        // With GAP_HANDLING_NONE the grid does not fix gaps by itself. Invalidating span
        // assignments on each scroll state change re-balances the columns. This reads the field,
        // so it also reaches managers that onEvent creates later.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();

            }
        });

        // On tablets the list gets an 8dp top margin. FrameLayout params are used, matching the
        // parent layout type.
        if (ScreenUtils.isPad(this)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(layoutParams);
        }

    }

    /**
     * Builds the tab list: a synthetic first category with id 100000001L, then every category from
     * DbHelper, collected through a blocking Observable on the calling thread. A saved index of -1
     * gives the synthetic category a null color.
     */
    private void initTagLayout() {
        ArrayList<String> cl = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        int color = userPreferences.getAllCateIndex();
        if (color == -1) {
            categories.add(new Category(100000001L, App.app.getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.cu), null, ""));
        } else {
            categories.add(new Category(100000001L, App.app.getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.cu), String.valueOf(color), ""));
        }
        List<Category> ll = Observable.from(DbHelper.getInstance().getCategories()).map((Category category) -> category).toList().toBlocking().single();
        for (int i = 0; i < ll.size(); i++) {
            categories.add(ll.get(i));
        }
        // After the user has reordered tabs, categories are sorted by their description parsed as
        // an int, for example descriptions "2", "0", "1" give the order "0", "1", "2". A pair that
        // fails to parse, such as one involving the synthetic category's empty description,
        // compares as 0. Collections.sort is stable, so such a pair keeps its relative order.
        if (userPreferences.getHasMoved()) {
            Collections.sort(categories, (c1, c2) -> {
                int i1;
                try {
                    i1 = Integer.parseInt(c1.getDescription()) - Integer.parseInt(c2.getDescription());
                    if (i1 > 0) {
                        return 1;
                    } else if (i1 < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    return 0;
                }


            });

        }
        // Only the displayed labels for Home and Work are localised. The Category objects keep
        // their stored names.
        for (int i = 0; i < categories.size(); i++) {
            if ("Home".equalsIgnoreCase(categories.get(i).getName())) {
                cl.add(App.getAppContext().getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.d0));
            } else if ("Work".equalsIgnoreCase(categories.get(i).getName())) {
                cl.add(App.getAppContext().getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.da));
            } else {
                cl.add(categories.get(i).getName());
            }
        }
        // currentCateId and firstNotesName follow whichever category sorted first, so a real
        // category can become the initial tab.
        try {
            currentCateId = categories.get(0).getId();
            if (currentCateId == 100000001L) {
                firstNotesName = "Notes";
            } else {
                firstNotesName = String.valueOf(currentCateId);
            }
        } catch (Exception e) {

        }
        // The old lists are emptied, then the fields are pointed at the freshly built lists.
        mCategories.clear();
        mCategories = categories;
        cateList.clear();
        cateList = cl;
        // Here categories and mCategories are the same list, so a tab position indexes both. The
        // synthetic category navigates to "Notes" and any other to its id string, then notes
        // reload. currentCateId is not updated here.
        tabAdapter = new TabAdapter(this, cl, new TabAdapter.setTabAdapterListener() {
            @Override
            public void onSelectTag(int position) {
                tagRecycler.scrollToPosition(position);

                if (categories.get(position).getId() != 100000001L) {
                    updateNavigation(String.valueOf(mCategories.get(position).getId()));
                    initNotesList(getIntent(), false);
                } else {
                    updateNavigation("Notes");
                    initNotesList(getIntent(), false);
                }
            }
        }, true);
        // The tabs scroll horizontally in a single row.
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));

        tagRecycler.setAdapter(tabAdapter);

        if (ScreenUtils.isPad(this)) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(12), 0);
            tagRecycler.setLayoutParams(linearLayoutParams);
        }
    }


    /**
     * Called from onCreate before setContentView so that inflated views pick up the chosen style.
     */
    private void setTheme() {

        // Theme state 1 is dark; state 2 follows the system night mode
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hy);
        } else {
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hx);
        }

    }


    /**
     * Sends two analytics events, the second suffixed "_a" or "_b" by WidgetCase. The note goes to
     * WidgetCustomizeActivity through its static companion setter rather than as an intent extra,
     * and the other values go as extras.
     */
    private void startWidgetCustomizeActivity(Note item) {


        FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_select");
        FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_select" + (WidgetCase.INSTANCE.getCase() == 1 ? "_a" : "_b"));

        // Calling finish before startActivity still launches the next screen. The overridden
        // finish applies the exit animation.
        finish();
        WidgetCustomizeActivity.Companion.setNote(item);
        startActivity(new Intent(SidebarSelectNotesListActivity.this, WidgetCustomizeActivity.class).
                putExtra("select_widget_position", selectWidgetPosition).putExtra("widget_id", widgetId).putExtra("is_point_report", isPointReport).putExtra("widget_firebase_report", widgetFirebaseReport));


    }

    /**
     * Every path that closes this screen, including the close button and note selection, goes
     * through here and gets the custom transition.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.anim.o, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.anim.n);
    }


    /**
     * The intent parameter is unused. The loader runs on the shared thread pool with the
     * "getAllNotes" mode, a true flag and the animation flag.
     */
    public void initNotesList(Intent intent, boolean addRemoveAnimation) {
        NoteLoaderTask.getInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, addRemoveAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters here: the theme is set before the layout is inflated, and ButterKnife.bind
        // runs before any bound view is touched.
        super.onCreate(savedInstanceState);
        setTheme();
        setContentView(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.b4);
        immersiveWindow();
        ButterKnife.bind(this);
        // Registering here lets this activity receive NotesLoadedEvent through its onEvent method.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000));
        } else {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.sl));
        }
        FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_show");
        FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_show" + (WidgetCase.INSTANCE.getCase() == 1 ? "_a" : "_b"));


        // The defaults are true for point reporting and 0 for the position. The report object is
        // null when the extra is absent.
        if (getIntent() != null) {
            isPointReport = getIntent().getBooleanExtra("is_point_report", true);
            selectWidgetPosition = getIntent().getIntExtra("select_widget_position", 0);
            widgetFirebaseReport = (WidgetFirebaseReport) getIntent().getSerializableExtra("widget_firebase_report");
        }

        // Posts WidgetSelectActivityEvent(true) before finishing. The back key in onKeyDown posts
        // the same event and analytics.
        closeImg.setOnClickListener((v) -> {

            FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_close");
            FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_close" + (WidgetCase.INSTANCE.getCase() == 1 ? "_a" : "_b"));
            EventBus.getDefault().post(new WidgetSelectActivityEvent(true));
            finish();

        });

        // The tabs are built first, then the list's layout and click handling. initListView needs
        // list already bound.
        initTagLayout();
        initRecyclerViewEmptySupport();
        initListView();
        // An empty-state shortcut that opens the editor with a SidebarSelectWidgetEmptyNoteBean
        // carrying the same position and report data this screen received.
        create_now_layout.setOnClickListener((v) -> {
            FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_create");
            startActivity(new Intent(this, EditActivity.class).putExtra("sidebar_select_widget_empty_note", new SidebarSelectWidgetEmptyNoteBean(true, selectWidgetPosition, isPointReport, widgetFirebaseReport)));
        });


    }


    @Override
    protected void onDestroy() {
        // Unregistering pairs with onCreate. Dismissing an open password dialog keeps it from
        // outliving its window.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isFinish = false;
        if (dialogSetPwd != null) {
            dialogSetPwd.dismiss();
        }
    }

    /**
     * Loads of more than ten notes show the spinner, which is hidden after a delay below.
     */
    public void onEvent(NotesLoadedEvent event) {

        if (event.notes_2.size() > 10) {
            loadingView.setVisibility(View.VISIBLE);
        }
        int listResId = 0;

        int defaultColumnNumber = 2;

        // Retrieves settings to set the correct layout
        if (prefs.getBoolean("expanded_view", true)) {
            listResId = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.i9;

            if (ScreenUtils.isPad(SidebarSelectNotesListActivity.this)) {
                if (ScreenUtils.isScreenOriatationLandscap(this)) {
                    defaultColumnNumber = 4;
                } else {
                    defaultColumnNumber = 3;
                }
            } else {
                if (ScreenUtils.isScreenOriatationLandscap(this)) {
                    if (ScreenUtils.isLargeThan720(this)) {
                        defaultColumnNumber = 4;
                    } else {
                        defaultColumnNumber = 3;
                    }
                } else {
                    defaultColumnNumber = 2;
                }
            }

            staggeredGridLayoutManager = new StaggeredGridLayoutManager(defaultColumnNumber, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(staggeredGridLayoutManager);
        } else {
            listResId = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.i8;
            if (ScreenUtils.isScreenOriatationLandscap(this) || ScreenUtils.isPad(this)) {
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                list.setLayoutManager(staggeredGridLayoutManager);
            } else {
                list.setLayoutManager(linearLayoutManager);
            }
        }

        // Pinned notes go to the front
        linkedList.clear();
        for (int i = 0; i < event.notes_2.size(); i++) {
            Note note = event.notes_2.get(i);
            if (note.getPinState() == 1) {
                linkedList.addFirst(note);
            } else {
                linkedList.addLast(note);
            }
        }

        // Sets the adapter to the listview
        listAdapter = new NoteAdapter(SidebarSelectNotesListActivity.this, listResId, linkedList, new NoteAdapter.DeleteListener() {

        });
        listAdapter.setFakeUnlock(false);
        listAdapter.setWidgetSelectImg(false);
        list.setAdapter(listAdapter);
        // The spinner delay grows with list size: 35 notes give 2000 ms, 25 give 1000 ms, and 12
        // give 500 ms. With 12 notes the spinner was shown because the count exceeds ten.
        if (!event.notes_2.isEmpty()) {
            listSize = event.notes_2.size();
            int delayTime;
            if (listSize > 30) {
                delayTime = 2000;
            } else if (listSize >= 20) {
                delayTime = 1000;
            } else {
                delayTime = 500;
            }
            loadingView.postDelayed(() -> {
                loadingView.setVisibility(View.INVISIBLE);
            }, delayTime);
        } else {
            String cate = prefs.getString("navigation", "Notes");
            Category homecate = null;
            Category workcate = null;
            List<Category> ll = Observable.from(DbHelper.getInstance().getCategories()).map((Category category) -> category).toList().toBlocking().single();
            for (int i = 0; i < ll.size(); i++) {

                if ("Home".equalsIgnoreCase(ll.get(i).getName())) {
                    homecate = ll.get(i);
                }

            }
            for (int i = 0; i < ll.size(); i++) {


                if ("Home".equalsIgnoreCase(ll.get(i).getName())) {
                    workcate = ll.get(i);
                }

            }
            if (homecate != null && workcate != null) {
                if (!cate.equalsIgnoreCase(String.valueOf(homecate.getId()))) {
                    cate.equalsIgnoreCase(String.valueOf(workcate.getId()));
                }
            }

            // With no notes the spinner is hidden at once.
            loadingView.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key reports and posts the close event. Every key then goes to the default
        // handling, which finishes the activity on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_close");
            FirebaseReportUtils.getInstance().reportNew("widget_sidebar_" + "note_close" + (WidgetCase.INSTANCE.getCase() == 1 ? "_a" : "_b"));
            EventBus.getDefault().post(new WidgetSelectActivityEvent(true));
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reapplies the category captured by initTagLayout, not a tab tapped later, and then
        // reloads the notes.
        if (currentCateId != 100000001L) {
            updateNavigation(String.valueOf(currentCateId));
        } else {
            updateNavigation("Notes");
        }

        initNotesList(getIntent(), false);

        // The empty layout is shown or hidden here. It depends on active notes across
        // all categories, not on the selected tab.
        if (DbHelper.getInstance().getNotesActive().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        handleIntents();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }
}
