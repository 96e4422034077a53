/*
 * Provides a note search screen with three ways to search: typing text, tapping a category tag, or
 * picking a color or note-type shortcut. Each path clears resultList, refills it from notesList
 * and then picks which view shows: the results grid, the shortcut panel in scrollView, or the
 * empty layout. notesList is replaced whenever a NotesLoadedEvent reaches onEvent, and
 * initNotesList starts a NoteLoaderTask for that. Tapping a result hands the note to EditActivity
 * through the static MainActivity.deliverNote, after an unlock dialog if the note is locked.
 * Searches, shortcut use and failed searches are reported through FirebaseReportUtils.
 */
package notes.easy.android.mynotes.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.safedk.android.utils.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent;
import notes.easy.android.mynotes.async.notes.NoteLoaderTask;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;
import notes.easy.android.mynotes.models.listeners.RecyclerViewItemClickSupport;
import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;
import notes.easy.android.mynotes.ui.adapters.ColorAdapter;
import notes.easy.android.mynotes.ui.adapters.SearchtypeAdapter;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;
import notes.easy.android.mynotes.ui.fragments.DialogLockFragment;
import notes.easy.android.mynotes.utils.BarUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.KeyboardUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.view.setpw.DialogSetPwd;

import rx.Observable;

public class SearchNotesActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ColorAdapter.ColorSelectedListener, SearchtypeAdapter.TypeSelectedListener {
    /**
     * Every note known to the screen and the source for every filter; onEvent replaces it with a
     * new list rather than changing it in place.
     */
    private List<Note> notesList = new ArrayList<>();
    /**
     * Filtered notes shown in the grid. NoteAdapter is built around this exact list, so filters
     * only clear and add to it; assigning a new list would leave the adapter showing the old one.
     */
    private List<Note> resultList = new ArrayList<>();
    /**
     * Holds the same order as categoryName, so a tag position picks its category by the same
     * index.
     */
    private List<Category> categories = new ArrayList<>();
    private List<String> categoryName = new ArrayList<>();
    @BindView(R.id.notes_list)
    RecyclerViewEmptySupport notesRecycleView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyView;
    @BindView(R.id.empty_desc)
    TextView emptyDesc;
    @BindView(R.id.reset_view)
    ImageView resetView;
    @BindView(R.id.cancel_search)
    TextView cancleView;
    @BindView(R.id.search_delete)
    ImageView deleteView;
    @BindView(R.id.type_recycler)
    RecyclerView typeRecyclerView;
    @BindView(R.id.colors_recycler)
    RecyclerView colorsRecyclerView;
    @BindView(R.id.searc_edit)
    EditText editTextView;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.search_scrollview)
    ScrollView scrollView;
    private NoteAdapter listAdapter;
    private SearchtypeAdapter adapter;
    private ColorAdapter colorAdapter;
    private TagAdapter<String> tagAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Last text typed into the search box, kept so onResume can put it back after the list is
     * rebuilt.
     */
    private String searchContent = "";



    /**
     * Lets content draw under the status bar while keeping a stable layout, so the theme colors
     * set in onCreate show through.
     */
    private void immersiveWindow() {
        // Lay the window out over the whole screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Set the color to transparent to show the customized color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A transparent bar lets the screen's own background show behind the status bar; this
            // call needs API 21.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the window must draw the system bar backgrounds for the bar color
            // and text color settings to apply.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }


    private void initCategory() {
        // The listener only reads categories when a tag is tapped, so it sees the list filled
        // further down in this method.
        this.flowLayout.setOnTagClickListener((view, position, parent) -> {
            resultList.clear();
            for (Note note : notesList) {
                // Compares category ids, not names; notes with no category never match any tag.
                if (null != note.getCategory() && note.getCategory().getId().equals(categories.get(position).getId())) {
                    resultList.add(note);
                }
            }
            // A match shows the grid and hides the shortcut panel; no match shows the empty layout
            // and counts the search as failed.
            if (resultList.size() > 0) {
                notesRecycleView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                listAdapter.notifyDataSetChanged();
            } else {
                scrollView.setVisibility(View.GONE);
                notesRecycleView.setVisibility(View.GONE);
                emptyDesc.setText(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.um);
                emptyView.setVisibility(View.VISIBLE);
                FirebaseReportUtils.getInstance().reportNew("search_fail");
            }
            // Either way a search has happened, so reset is offered and cancel is hidden until
            // reset or the text is cleared.
            this.resetView.setVisibility(View.VISIBLE);
            cancleView.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            bundle.putString("key_search", "category");
            FirebaseReportUtils.getInstance().reportOnlyNew("search_shortcut", bundle);
            FirebaseReportUtils.getInstance().reportAll("search_shortcut", bundle);
            // Returning false leaves the tag not consumed by this handler, so the flow layout
            // keeps handling the tap itself.
            return false;
        });
        // Reads every category from the database at once on the calling thread; the map step keeps
        // each category unchanged and only collects them into a list.
        this.categories = Observable.from(DbHelper.getInstance().getCategories()).map(category -> category).toList().toBlocking().single();
        for (int i = 0; i < this.categories.size(); i++) {
            // The built-in "Home" and "Work" categories (any letter case) get display names from
            // string resources; every other category shows its stored name.
            if ("Home".equalsIgnoreCase(this.categories.get(i).getName())) {
                this.categoryName.add(App.getAppContext().getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.d0));
            } else if ("Work".equalsIgnoreCase(this.categories.get(i).getName())) {
                this.categoryName.add(App.getAppContext().getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.da));
            } else {
                this.categoryName.add(categories.get(i).getName());
            }
        }
        this.tagAdapter = new TagAdapter<String>(this.categoryName) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView tv = (TextView) LayoutInflater.from(SearchNotesActivity.this).inflate(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.jl, flowLayout, false);
                // A tag with an empty name is hidden but keeps its position, so indexes still line
                // up with categories.
                if (!TextUtils.isEmpty(text)) {
                    tv.setText(text);
                } else {
                    tv.setVisibility(View.GONE);
                }
                return tv;
            }
        };
        this.flowLayout.setAdapter(tagAdapter);
    }

    private void initColorsRecycle() {
        // The last argument sets the item count per row; the portrait grid below uses the same 5
        // columns.
        this.colorAdapter = new ColorAdapter(this, this, 5);
        colorsRecyclerView.setAdapter(colorAdapter);
        // Landscape shows the colors as one horizontal row; portrait wraps them into a 5-column
        // grid. onConfigurationChanged repeats this choice when the orientation changes.
        if (ScreenUtils.isScreenOriatationLandscap(this)) {
            colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        }
    }

    private void initNotesList() {
        notesRecycleView.setHasFixedSize(true);
        RecyclerViewItemClickSupport.addTo(notesRecycleView).setOnItemClickListener((recyclerView, position, v) -> {
            // position indexes resultList, the same list the adapter draws, so the tapped card and
            // the note passed on match.
            if (resultList.get(position).isLocked()) {
                // The device check picks which unlock dialog to show; both open the note only from
                // unlockSucceed.
                if (DeviceUtils.INSTANCE.isPixel6Brand()) {
                    new DialogLockFragment(this, 4,
                            new DialogLockFragment.OnUnlockStateInterface() {
                        @Override
                        public void setPwdSucceed() {
                            int[] startingLocation = new int[2];
                            v.getLocationOnScreen(startingLocation);
                        }

                        @Override
                        public void unlockSucceed(boolean needSavePwd) {
                            int[] startingLocation = new int[2];
                            v.getLocationOnScreen(startingLocation);
                            // Any exception while starting the editor is swallowed, so a failed
                            // launch leaves the user on the search screen.
                            try {
                                Intent intent = new Intent(SearchNotesActivity.this, EditActivity.class);
                                MainActivity.deliverNote = resultList.get(position);
                                safedk_SearchNotesActivity_startActivity_a4824d58b72d096685c6601938346727(SearchNotesActivity.this, intent);
                            } catch (Exception e) {

                            }
                        }
                    }).show(SearchNotesActivity.this.getSupportFragmentManager(), "322");
                } else {
                    // 弹出密码框
                    new DialogSetPwd(this, 4, new DialogSetPwd.OnUnlockStateInterface() {
                        @Override
                        public void setPwdSucceed() {
                            int[] startingLocation = new int[2];
                            v.getLocationOnScreen(startingLocation);
                        }

                        @Override
                        public void unlockSucceed(boolean needSavePwd) {
                            int[] startingLocation = new int[2];
                            v.getLocationOnScreen(startingLocation);
                            try {
                                Intent intent = new Intent(SearchNotesActivity.this, EditActivity.class);
                                MainActivity.deliverNote = resultList.get(position);
                                safedk_SearchNotesActivity_startActivity_a4824d58b72d096685c6601938346727(SearchNotesActivity.this, intent);
                            } catch (Exception e) {

                            }
                        }
                    }).showSetPwdDialog();
                }
            } else {
                // Unlocked notes open straight away; the editor gets its note from
                // MainActivity.deliverNote, not from intent extras.
                Intent intent = new Intent(this, EditActivity.class);
                MainActivity.deliverNote = resultList.get(position);
                safedk_SearchNotesActivity_startActivity_a4824d58b72d096685c6601938346727(this, intent);
            }
        });
        int columnCount;
        // The grid has 4 columns in landscape and 2 in portrait.
        if (ScreenUtils.isScreenOriatationLandscap(this)) {
            columnCount = 4;
        } else {
            columnCount = 2;
        }
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the staggered grid does not move items around to fill gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        notesRecycleView.setLayoutManager(staggeredGridLayoutManager);
        // No item animator, so refreshes after each keystroke redraw at once without change
        // animations.
        notesRecycleView.setItemAnimator(null);
        // The adapter keeps the resultList reference; the delete listener passed here overrides
        // nothing.
        listAdapter = new NoteAdapter(this, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.i9, resultList, new NoteAdapter.DeleteListener() {
        });
        notesRecycleView.setAdapter(listAdapter);
        // Runs the loader on the shared thread pool so the database read stays off the UI thread;
        // the loaded notes reach onEvent.
        NoteLoaderTask.getInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"searchAllNotes", true);
    }

    private void initTypeRecycleView() {
        // Same pattern as the color row: 5 items per row, horizontal row in landscape and 5-column
        // grid in portrait.
        this.adapter = new SearchtypeAdapter(this, this, 5);
        typeRecyclerView.setAdapter(adapter);
        if (ScreenUtils.isScreenOriatationLandscap(this)) {
            typeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        }
    }

    // Starts the given activity, ignoring a null intent
    public static void safedk_SearchNotesActivity_startActivity_a4824d58b72d096685c6601938346727(SearchNotesActivity activity, Intent intent) {
        // Logs a fixed debug line on every launch before the null check.
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/SearchNotesActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clears the old results before every change so matches never pile up across keystrokes.
        this.resultList.clear();
        searchContent = editable.toString();
        // An empty query restores the start state: the shortcut panel and cancel show, while
        // results, reset, delete and empty views hide.
        if (TextUtils.isEmpty(editable.toString())) {
            this.resetView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            cancleView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
            for (Note note : this.notesList) {
                // Matching is a case-insensitive substring test on title or content. For example,
                // the query "MiLk" matches a note titled "Buy milk" because both sides are
                // lowercased before contains is called. Empty titles or contents are skipped.
                if ((!TextUtils.isEmpty(note.getTitle()) && note.getTitle().toLowerCase().contains(editable.toString().toLowerCase())) ||
                        (!TextUtils.isEmpty(note.getContent()) && note.getContent().toLowerCase().contains(editable.toString().toLowerCase()))) {
                    this.resultList.add(note);
                }
            }
            // No match hides both the panel and the grid and shows the "no result" message; reset
            // stays as it was before this keystroke.
            if (this.resultList.isEmpty()) {
                scrollView.setVisibility(View.GONE);
                notesRecycleView.setVisibility(View.GONE);
                emptyDesc.setText(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.um);
                emptyView.setVisibility(View.VISIBLE);
                FirebaseReportUtils.getInstance().reportNew("search_fail");
            } else {
                notesRecycleView.setVisibility(View.VISIBLE);
                cancleView.setVisibility(View.GONE);
                resetView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // The adapter only refreshes when there are results. With no results the grid is
                // hidden, so stale items don't matter.
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onClick(View v) {
        // Ids come from the three views given this listener in onCreate; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.cancel_search:
                // Hide the keyboard before finishing so it does not stay open over the screen that
                // returns.
                KeyboardUtils.hideKeyboard(cancleView);
                finish();
                break;
            case R.id.reset_view:
                this.resetView.setVisibility(View.GONE);
                notesRecycleView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                cancleView.setVisibility(View.VISIBLE);
                // Clearing searchContent stops onResume from putting the old query back;
                // setText("") also runs afterTextChanged, which resets the views again.
                searchContent = "";
                editTextView.setText("");
                editTextView.clearFocus();
                KeyboardUtils.hideKeyboard(editTextView);
                break;
            case R.id.search_delete:
                // Only clears the text; afterTextChanged with an empty string restores the panel
                // and hides this delete button.
                editTextView.setText("");
                resetView.setVisibility(View.GONE);
                searchContent = "";
                break;
            default:
        }
    }

    @Override
    public void onColorSelected(String selectedColor) {
        Bundle bundle = new Bundle();
        bundle.putString("key_search", "color");
        FirebaseReportUtils.getInstance().reportOnlyNew("search_shortcut", bundle);
        FirebaseReportUtils.getInstance().reportAll("search_shortcut", bundle);

        resultList.clear();
        for (Note note : notesList) {
            if (note.getStickyType() == 0) {
                if (selectedColor.equalsIgnoreCase(note.getStickyColor())) {
                    resultList.add(note);
                }
            }
        }
        if (resultList.size() > 0) {
            this.notesRecycleView.setVisibility(View.VISIBLE);
            this.scrollView.setVisibility(View.GONE);
            listAdapter.notifyDataSetChanged();
        } else {
            this.scrollView.setVisibility(View.GONE);
            this.notesRecycleView.setVisibility(View.GONE);
            this.emptyDesc.setText(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.um);
            this.emptyView.setVisibility(View.VISIBLE);
            FirebaseReportUtils.getInstance().reportNew("search_fail");
        }
        this.resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);
    }

    /**
     * The activity handles the rotation itself, so the two shortcut rows switch between a
     * horizontal row (landscape) and a 5-column grid (portrait) here, then redraw their items.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ScreenUtils.isScreenOriatationLandscap(this)) {
            this.typeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            this.typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        }
        this.adapter.notifyDataSetChanged();
        if (ScreenUtils.isScreenOriatationLandscap(this)) {
            this.colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            this.colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        }
        this.colorAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before setContentView so the layout inflates with the right styles.
        // The else branch runs when theme state is 1, or is 2 with night mode value 33.
        super.onCreate(savedInstanceState);
        // 33: night UI mode with the normal UI type
        if (App.userConfig.getThemeState() != 1 && !(App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hx);
        } else {
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.fq));
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hy);
        }
        setContentView(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.ae);
        immersiveWindow();
        // Repeats the theme test so the status bar text color matches the theme set above; it must
        // run after setContentView and immersiveWindow have set up the window.
        if (App.userConfig.getThemeState() != 1 && !(App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.sl));
        } else {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000));
        }
        // Binding must follow setContentView, because every init call below uses the bound views.
        ButterKnife.bind(this);
        cancleView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        editTextView.addTextChangedListener(this);
        initTypeRecycleView();
        initCategory();
        initColorsRecycle();
        initNotesList();
        // Registers for NotesLoadedEvent delivery at priority 1; onDestroy unregisters so the bus
        // does not keep a destroyed activity.
        EventBus.getDefault().register(this, 1);
        // Counts active notes with a direct database read and reports the count as a string.
        int activeNotesNumber = DbHelper.getInstance().getNotesActive().size();
        Bundle bundle = new Bundle();
        bundle.putString("num", String.valueOf(activeNotesNumber));
        FirebaseReportUtils.getInstance().reportNew("search_notes_num", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(NotesLoadedEvent event) {
        // The event's notes_2 list becomes the new search source. resultList is not changed here.
        this.notesList = event.notes_2;
        // With no notes at all, the empty layout shows its "no notes" message, a different string
        // from the "no result" message used by failed searches.
        if (this.notesList.size() == 0) {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.ul);
            emptyView.setVisibility(View.VISIBLE);
        } else if (editTextView != null && !TextUtils.isEmpty(editTextView.getText())) {
            afterTextChanged(editTextView.getText());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        FirebaseReportUtils.getInstance().reportNew("search_show");
        // DetailFragment sets this flag when notes need reloading. The list is rebuilt, the flag
        // is cleared so it runs only once, and the query is restored.
        if (DetailFragment.listNeedUpdate) {
            initNotesList();
            DetailFragment.listNeedUpdate = false;
            if (editTextView != null) {
                // After 250 ms the saved query is written back, which runs afterTextChanged on the
                // reloaded notes. The cursor is put at the end of the text.
                editTextView.postDelayed(() -> {
                    editTextView.setText(searchContent);
                    if (!TextUtils.isEmpty(searchContent)) {
                        editTextView.setSelection(searchContent.length());
                    }
                }, 250);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Fires on every text change, so each keystroke sends one report.
        FirebaseReportUtils.getInstance().reportNew("search_start");
    }

    @Override
    public void onTypeSelected(String type) {
        resultList.clear();
        Bundle bundle = new Bundle();
        bundle.putString("key_search", type);
        FirebaseReportUtils.getInstance().reportOnlyNew("search_shortcut", bundle);
        FirebaseReportUtils.getInstance().reportAll("search_shortcut", bundle);

        // Drawings are matched by a PNG attachment and images by a JPEG attachment. Null
        // attachments are skipped, and break adds each note at most once even if it has several
        // matching files.
        if ("drawings".equalsIgnoreCase(type)) {
            for (Note note : notesList) {
                if (!note.getAttachmentsList().isEmpty()) {
                    for (Attachment attachment : note.getAttachmentsList()) {
                        if (attachment == null) {
                            continue;
                        }
                        if ("image/png".equals(attachment.getMime_type())) {
                            resultList.add(note);
                            break;
                        }
                    }
                }
            }
        } else if ("checklist".equalsIgnoreCase(type)) {
            for (Note note : notesList) {
                // Checklist search uses the note's checklist flag.
                if (note.isChecklist()) {
                    resultList.add(note);
                }
            }
        } else if ("images".equalsIgnoreCase(type)) {
            for (Note note : notesList) {
                if (!note.getAttachmentsList().isEmpty()) {
                    for (Attachment attachment : note.getAttachmentsList()) {
                        if (attachment == null) {
                            continue;
                        }
                        if ("image/jpeg".equals(attachment.getMime_type())) {
                            resultList.add(note);
                            break;
                        }
                    }
                }
            }
        } else if ("reminders".equalsIgnoreCase(type)) {
            for (Note note : notesList) {
                // A note counts as a reminder when its alarm string is not empty.
                if (!TextUtils.isEmpty(note.getAlarm())) {
                    resultList.add(note);
                }
            }
        } else if ("recordings".equalsIgnoreCase(type)) {
            for (Note note : notesList) {
                if (!note.getAttachmentsList().isEmpty()) {
                    for (Attachment attachment : note.getAttachmentsList()) {
                        if (attachment == null) {
                            continue;
                        }
                        // Recordings are matched only by the exact "audio/amr" MIME type.
                        if ("audio/amr".equals(attachment.getMime_type())) {
                            resultList.add(note);
                            break;
                        }
                    }
                }
            }
        }
        // Same outcome handling as the color and category shortcuts: a filled grid, or the "no
        // result" view plus a failure report. Reset then replaces cancel in both cases.
        if (resultList.size() > 0) {
            this.notesRecycleView.setVisibility(View.VISIBLE);
            this.scrollView.setVisibility(View.GONE);
            listAdapter.notifyDataSetChanged();
        } else {
            this.scrollView.setVisibility(View.GONE);
            this.notesRecycleView.setVisibility(View.GONE);
            this.emptyDesc.setText(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.um);
            this.emptyView.setVisibility(View.VISIBLE);
            FirebaseReportUtils.getInstance().reportNew("search_fail");
        }
        this.resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);
    }
}
