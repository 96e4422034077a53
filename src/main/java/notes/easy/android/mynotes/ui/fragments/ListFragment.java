/*
 * Shows the notes of the current navigation and runs every action on them. onViewCreated posts a
 * first reload, which asks NoteLoaderTask for the notes; the result arrives as a NotesLoadedEvent
 * on EventBus (subscribed only between onStart and onStop), and showNotes then builds a new
 * NoteAdapter with pinned notes first, followed by the lock cover, the ad and the promote banner.
 * A long press starts the selection, which lives in actionMode and selectedNotes; MainActivity's
 * toolbar calls back through the ToolbarView.OnToolbarClick methods, and actions end in
 * applyToNotes, lock or togglePin. The package-level static methods at the end take the fragment
 * as an argument, so the small ListFragment* listener and runnable classes can reach its private
 * state.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.bus.CateLockUpdatedEvent;
import notes.easy.android.mynotes.async.bus.NavigationUpdatedNavDrawerClosedEvent;
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent;
import notes.easy.android.mynotes.async.bus.NotesUpdatedEvent;
import notes.easy.android.mynotes.async.notes.NoteLoaderTask;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.firebase.RemoteConfig;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.PasswordValidator;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;
import notes.easy.android.mynotes.models.listeners.OnReminderPickedListener;
import notes.easy.android.mynotes.models.listeners.RecyclerViewItemClickSupport;
import notes.easy.android.mynotes.models.views.InterceptorLinearLayout;
import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.SearchNotesActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetCustomizeActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetSelectActivity;
import notes.easy.android.mynotes.ui.model.EditBgModel;
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ExtensionsKt;
import notes.easy.android.mynotes.utils.Navigation;
import notes.easy.android.mynotes.utils.ReminderHelper;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.utils.SortComparator;
import notes.easy.android.mynotes.utils.WidgetUtils;
import notes.easy.android.mynotes.utils.date.NewReminderPickers;
import notes.easy.android.mynotes.view.AddCategoryInterface;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.DialogCancelInterface;
import notes.easy.android.mynotes.view.ToolbarView;
import notes.easy.android.mynotes.view.bubble.Util;
import notes.easy.android.mynotes.view.setpw.DialogSetPwd;

import rx.Observable;
import rx.functions.Func1;

import src.ad.adapters.AdLoader;
import src.ad.adapters.IAdAdapter;

/**
 * The home list inside MainActivity: the notes of the current navigation (the "navigation"
 * preference: Notes, Archive, Reminders, Trash or a category id), loaded by NoteLoaderTask and shown
 * with NoteAdapter, pinned notes first. A tap opens a note in the editor; a long press starts the
 * selection, driven through MainActivity's ToolbarView, and opens the note's popup menu. Until the
 * first note is written, an empty list shows the first-note guide around the add button.
 */
public class ListFragment extends Fragment implements ToolbarView.OnToolbarClick,
        ToolbarView.OnToolbarRightClick, AddCategoryInterface, OnReminderPickedListener {

    /** The note whose reminder fired last (AlarmReceiver); a tap on the notification opens it. */
    public static Note note2;

    /**
     * The order matters: each code indexes DONE_MESSAGES, and applyToNotes treats "action <=
     * UNARCHIVE" as meaning archive or unarchive.
     */
    private static final int ARCHIVE = 0, UNARCHIVE = 1, TRASH = 2, RESTORE = 3, DELETE = 4;
    /**
     * One message per action code, in the same order as the constants above; adding an action
     * means adding its message at the matching index.
     */
    private static final int[] DONE_MESSAGES = {R.string.list_archived, R.string.list_unarchived,
            R.string.qd, R.string.list_restored, R.string.list_deleted};
    /**
     * Placement key given both to AdLoader.get and to AdLoader.getViewbinder in showHomeAd.
     */
    private static final String HOME_AD = "notes_home_native_banner";

    /**
     * Views of fragment_list, expected to be set by ButterKnife.bind in onCreateView. Many methods
     * treat a null list as "no view" and return early, so work posted to the list is checked
     * before it runs.
     */
    InterceptorLinearLayout listRoot;
    RecyclerViewEmptySupport list;
    /**
     * Two add buttons: A belongs to the guide layout (fabLayoutA) and B to the plain layout
     * (fabLayoutB); both create a note.
     */
    CardView mFloatingBtn;
    CardView mFloatingBtnB;
    View bubbleBg;
    View bubbleBgB;
    View bubbleBgMarginView;
    View emptyLayout;
    ImageView emptyImg;
    TextView emptyTextView;
    ImageView floatingImg;
    ImageView floatingImg2;
    View emptyTextViewSupplement;
    LinearLayout newAddLayout;
    CardView adContainer;
    CardView proContainer;
    LinearLayout mLockContainer;
    TextView mUnlockAction;
    TextView promoteAction;
    /**
     * showFab shows fabLayoutA only while the first-note guide is up, and fabLayoutB otherwise, so
     * exactly one of them is visible outside the selection.
     */
    View fabLayoutA;
    View fabLayoutB;
    ImageView arrowImgView1;
    ImageView arrowImgView2;
    /**
     * Full-size overlay for the reveal animation when a new note is created; openEditorAfterReveal
     * hides it again 500 ms after the editor opens.
     */
    View circularScaleView;

    private Unbinder unbinder;
    /**
     * Replaced on every showNotes call; emptyObserver is moved from the old adapter to the new one
     * each time, so only the current adapter reports changes.
     */
    private NoteAdapter adapter;
    /** The adapter's own list: NoteAdapter removes from it, so it always matches the cards. */
    private List<Note> notes = new ArrayList<>();
    /**
     * Notes picked in the selection. toggleSelection keeps it in step with the adapter's checked
     * items. Membership uses Note equality, through contains and remove.
     */
    private final List<Note> selectedNotes = new ArrayList<>();
    /**
     * True from startActionMode until finishActionMode. While true, a tap toggles a note instead
     * of opening it, and showFab keeps the add buttons hidden.
     */
    private boolean actionMode;
    /** True while the list shows archived notes (drawer page Archive), for the toolbar state. */
    private boolean archiveList;
    /**
     * "action_select" while a widget waits for a note to be chosen; any other value, null
     * included, means a normal list.
     */
    private String selectAction;
    /** The locked category the user unlocked; MainActivity locks it again when it pauses. */
    private Long unlockedCategoryId;
    /**
     * Whether the first-note guide is up. showGuide does nothing when the state is unchanged, so
     * onDestroyView resets it to let the next view show the guide again.
     */
    private boolean guideShown;
    /**
     * Gate for the tap-bubble pulse loop. stopGuideAnimations clears it, so a restart asked for at
     * a pulse's end does nothing.
     */
    private boolean tapAnimationOn;
    /**
     * The pulse now running, or null. removeTvTapAnimation detaches its listeners before
     * cancelling it.
     */
    private Animator tapAnimator;
    /**
     * Endless arrow animators, two per startGuideArrowBob call. They run until stopGuideAnimations
     * cancels and clears them.
     */
    private final List<Animator> arrowAnimators = new ArrayList<>();
    /** A reload after a change that moves notes (pin); commitPending runs it at once. */
    private final Runnable pendingReload = new ListFragmentPendingReloadRunnable(this);
    /**
     * Set by scheduleReload and cleared by runPendingReload. commitPending uses it to run a
     * waiting reload early.
     */
    private boolean reloadPending;
    /**
     * The note whose reminder picker is open. The two picker callbacks below write the chosen time
     * and rule into it.
     */
    private Note reminderNote;
    private DialogSetPwd dialogSetPwd;
    private DialogLockFragment dialogFragmentSetPwd;
    /**
     * Rechecks the empty state whenever the current adapter reports a change or a removal.
     */
    private final RecyclerView.AdapterDataObserver emptyObserver = new EmptyObserver();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ListFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        // Without this call, the framework would not call onCreateOptionsMenu and
        // onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Item taps and long presses on cards come through RecyclerViewItemClickSupport and reach
        // onNoteClick and onNoteLongClick with the adapter position.
        RecyclerViewItemClickSupport.addTo(list)
                .setOnItemClickListener(new ListFragmentNoteItemClick(this))
                .setOnItemLongClickListener(new ListFragmentNoteItemLongClick(this));
        // The add buttons, the guide arrows, the empty-state supplement and the two tap bubbles
        // all lead to createNote.
        mFloatingBtn.setOnClickListener(new ListFragmentAddButtonAClick(this));
        mFloatingBtnB.setOnClickListener(new ListFragmentAddButtonBClick(this));
        mUnlockAction.setOnClickListener(new ListFragmentUnlockCategoryClick(this));
        promoteAction.setOnClickListener(new ListFragmentPromoteActionClick(this));
        newAddLayout.setOnClickListener(new ListFragmentGuideArrowsClick(this));
        emptyTextViewSupplement.setOnClickListener(new ListFragmentEmptySupplementClick(this));
        proContainer.setOnClickListener(new ListFragmentPromoteBannerClick(this));
        // The cover takes every tap and long press, so nothing reaches the locked notes under it.
        mLockContainer.setOnClickListener(new ListFragmentLockCoverClick(this));
        // A shared stateless listener: consumeLockCoverLongClick returns true, so the long press
        // stops at the cover.
        mLockContainer.setOnLongClickListener(ListFragmentLockCoverLongClick.INSTANCE);
        bubbleBg.setOnClickListener(new ListFragmentTapBubbleAClick(this));
        bubbleBgB.setOnClickListener(new ListFragmentTapBubbleBClick(this));
        // The breathing light around each add button answers for its button.
        floatingImg.setOnClickListener(new ListFragmentBreathingLightClick(this, mFloatingBtn));
        floatingImg2.setOnClickListener(new ListFragmentBreathingLightClick(this, mFloatingBtnB));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is posted so it runs once the view is attached. reloadAfterViewCreated
        // skips it when the view has already been destroyed by then.
        view.post(new ListFragmentFirstReloadRunnable(this));
    }

    /** Events come only while started; MainActivity reloads the list when it resumes if needed. */
    @Override
    public void onStart() {
        super.onStart();
        // With greenrobot EventBus, the onEventMainThread methods below are called on the main
        // thread. Events posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** A new view starts without selection and guide, so both are ended with this one. */
    @Override
    public void onDestroyView() {
        // The selection and the guide are ended before unbind, because both still touch the list,
        // the adapter and the guide views.
        finishActionMode();
        stopGuideAnimations();
        guideShown = false;
        // Drops a pin reload still waiting on this view. reloadPending stays as it was, and
        // commitPending checks the list before using it.
        list.removeCallbacks(pendingReload);
        if (adapter != null) {
            // The adapter field outlives the view, so the observer is detached from it here.
            adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    // ---- what MainActivity calls

    /**
     * Loads the notes of the current navigation; onEventMainThread(NotesLoadedEvent) shows them.
     * isArchive asks for the archived notes of the selected category (drawer page Archive). The
     * intent is not read.
     */
    public void initNotesList(Intent intent, boolean isArchive) {
        // archiveList is set either by the caller or by the Archive navigation. Example: isArchive
        // false with navigation Archive gives archiveList true, and the load still goes through
        // "getAllNotes".
        archiveList = isArchive || Navigation.checkNavigation(Navigation.ARCHIVE);
        String category = Navigation.getCategory();
        // Only the drawer's Archive page with a category selected loads by category id. Every
        // other case, including isArchive with no category, loads through "getAllNotes".
        if (isArchive && !category.isEmpty()) {
            NoteLoaderTask.getInstance().execute("getNotesByCategory", Long.valueOf(category), true);
        } else {
            NoteLoaderTask.getInstance().execute("getAllNotes", true);
        }
    }

    /**
     * "action_select" (a widget asking for its note) marks the cards; the next tapped note opens in
     * the editor for that widget. Any other value ends the mode.
     */
    public void setSelectAction(String action) {
        // The list is rebuilt through showNotes so the new adapter picks up the widget-select
        // marks. This also ends any selection.
        selectAction = action;
        if (adapter != null) {
            showNotes(ListFragmentShowNotesDeleteListener.INSTANCE);
        }
    }

    /** Runs a reload that is still waiting, before the drawer covers the list. */
    public void commitPending() {
        if (reloadPending && list != null) {
            // The delayed copy is removed before the direct run, so the reload happens once rather
            // than twice.
            list.removeCallbacks(pendingReload);
            pendingReload.run();
        }
    }

    public boolean isActionMode() {
        return actionMode;
    }

    public void finishActionMode() {
        if (!actionMode) {
            return;
        }
        // The flag is cleared first, so showFab, which runs later, is not blocked by it.
        actionMode = false;
        selectedNotes.clear();
        if (adapter != null) {
            adapter.setCheckedMode(false);
        }
        MainActivity main = mainActivity();
        if (main != null) {
            main.setMyToolbarShow(false);
        }
        if (list != null) {
            // Posted, so the add buttons come back on a later main-loop pass. If a new selection
            // has started by then, showFab's actionMode check keeps them hidden.
            list.post(new ListFragmentShowFabRunnable(this));
        }
    }

    /** The unlock dialog shown on Pixel 6 devices, or null. */
    public DialogLockFragment getDialogFragmentSetPwd() {
        return dialogFragmentSetPwd;
    }

    /** The unlock dialog shown on other devices, or null. */
    public DialogSetPwd getDialogSetPwd() {
        return dialogSetPwd;
    }

    // ---- events

    public void onEventMainThread(NotesLoadedEvent event) {
        // The load may finish after the view is gone; then the result is dropped.
        if (list == null) {
            return;
        }
        // A copy, so that showNotes reordering and sortSelectd sorting never touch the list the
        // event carries.
        notes = new ArrayList<>(event.notes_2);
        showNotes(ListFragmentShowNotesDeleteListener.INSTANCE);
        Category category = currentCategory(ListFragmentLoadedCategoryMapper.INSTANCE);
        // The cover is shown only for a locked category that was not unlocked in this session.
        // Example: category 7 is locked and unlockedCategoryId is 7, so no cover; moving to locked
        // category 8 shows it.
        showLockCover(category != null && category.getLocked() == 1 && !category.getId().equals(unlockedCategoryId));
        // Posts run in order: showHomeAd sets adContainer's visibility first, and
        // updatePromoteBanner then reads that visibility to decide on the promote banner.
        list.post(new ListFragmentHomeAdRunnable(this));
        list.post(new ListFragmentPromoteBannerRunnable(this));
        // This makes onPrepareOptionsMenu run again, so "Empty trash" follows the navigation just
        // loaded.
        requireActivity().invalidateOptionsMenu();
    }

    /** The drawer closed on a new navigation (Notes, Reminders, Archive, Trash). */
    public void onEventMainThread(NavigationUpdatedNavDrawerClosedEvent event) {
        reload();
    }

    /** MainActivity tells whether the chosen (or left) category tab is locked. */
    public void onEventMainThread(CateLockUpdatedEvent event) {
        if (list == null) {
            return;
        }
        // A locked event drops an earlier unlock and turns the adapter's fake unlock off, so
        // locked notes in that category show as locked again.
        if (event.locked && unlockedCategoryId != null) {
            unlockedCategoryId = null;
            if (adapter != null) {
                adapter.setFakeUnlock(false);
                adapter.notifyDataSetChanged();
            }
        }
        Category category = currentCategory(ListFragmentLockEventCategoryMapper.INSTANCE);
        // Both the event and the stored category must say locked; an unknown category id hides the
        // cover.
        showLockCover(event.locked && category != null && category.getLocked() == 1);
    }

    // ---- options menu: search, sort, empty trash

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The search field is only a way in: openSearchOnFocus opens SearchNotesActivity as soon
        // as the field gets focus.
        SearchView searchView = new SearchView(requireActivity());
        searchView.setOnQueryTextFocusChangeListener(new ListFragmentSearchFocusListener(this, menu));
        // Item ids and orders 0, 1 and 2 are the ones onPrepareOptionsMenu and
        // onOptionsItemSelected look up.
        menu.add(Menu.NONE, R.id.list_menu_search, 0, R.string.list_search).setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(Menu.NONE, R.id.list_menu_sort, 1, R.string.list_sort);
        menu.add(Menu.NONE, R.id.list_menu_empty_trash, 2, R.string.empty_trash);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem emptyTrash = menu.findItem(R.id.list_menu_empty_trash);
        if (emptyTrash != null) {
            // Empty trash is offered only while the list shows the Trash.
            emptyTrash.setVisible(Navigation.checkNavigation(Navigation.TRASH));
        }
    }

    /** Emptying the trash asks for the password first when a trashed note is locked. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.list_menu_empty_trash) {
            // All trashed notes go to requestPassword, together with a validator holding this
            // fragment and the item. onEmptyTrashPasswordValidated goes on to performMenuAction
            // only on Result.SUCCEED.
            mainActivity().requestPassword(requireActivity(), DbHelper.getInstance().getNotesTrashed(), new ListFragmentEmptyTrashPasswordValidator(this, item));
            return true;
        } else if (item.getItemId() == R.id.list_menu_sort) {
            performMenuAction(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void performMenuAction(MenuItem item) {
        if (getActivity() == null) {
            return;
        }
        if (item.getItemId() == R.id.list_menu_sort) {
            // The sort dialog opens on the saved order, or on SortComparator.NEWEST when none has
            // been saved.
            DialogAddCategory.INSTANCE.showSortDialog(getActivity(), this, prefs().getInt(SortComparator.PREF, SortComparator.NEWEST));
        } else if (item.getItemId() == R.id.list_menu_empty_trash) {
            // The confirm action is handed the RecyclerView itself; emptyTrashForGood takes a view
            // of that kind and removes the deleted notes from its adapter.
            DialogAddCategory.INSTANCE.showDeleteDialog(getActivity(), new ListFragmentEmptyTrashAction(list),
                    R.string.list_empty_trash_confirm, R.string.empty_trash, R.string.gl);
        }
    }

    /** The sort dialog's choice (SortComparator order); the notes are re-sorted in place. */
    @Override
    public void sortSelectd(int which) {
        if (list == null) {
            return;
        }
        // The choice is saved before sorting, in the same preferences file that performMenuAction
        // reads.
        prefs().edit().putInt(SortComparator.PREF, which).apply();
        Collections.sort(notes, new SortComparator(which));
        // showNotes then moves pinned notes to the front while keeping the sorted order inside
        // each group. Example: a sort giving A, B (pinned), C is shown as B, A, C.
        showNotes(ListFragmentSortDeleteListener.INSTANCE);
        // Posted so the scroll applies to the new adapter that showNotes has just set.
        list.post(new ListFragmentScrollTopRunnable(this));
    }

    /**
     * Callbacks of AddCategoryInterface that only other screens use; here only sortSelectd does
     * anything.
     */
    @Override
    public void applyColor(boolean selectColor) {
    }

    @Override
    public void newCateAdded(String newCate) {
    }

    @Override
    public void choosePicSource(int pos) {
    }

    @Override
    public void colorSelected(int position, boolean gradient, EditBgModel pos) {
    }

    @Override
    public void selectBgDialogDiamiss() {
    }

    // ---- the list

    /** Shows notes, pinned first (each group in loaded order), in a new adapter. */
    private void showNotes(NoteAdapter.DeleteListener deleteListener) {
        Activity activity = getActivity();
        if (activity == null || list == null) {
            return;
        }
        // A new adapter carries no checked state, so the selection is ended before it is replaced.
        finishActionMode();
        // A stable two-pass partition: pinned notes first, then the rest, each group keeping its
        // current order.
        List<Note> ordered = new ArrayList<>();
        for (Note note : notes) {
            if (note.getPinState() == 1) {
                ordered.add(note);
            }
        }
        for (Note note : notes) {
            if (note.getPinState() != 1) {
                ordered.add(note);
            }
        }
        notes = ordered;
        // The "expanded_view" preference, true by default, picks both the layout manager and the
        // card layout.
        boolean expanded = prefs().getBoolean("expanded_view", true);
        list.setLayoutManager(layoutManager(activity, expanded));
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        adapter = new NoteAdapter(activity, expanded ? R.layout.i9 : R.layout.i8, notes, deleteListener);
        // Cards of an unlocked category are drawn as unlocked, but only while that category is the
        // one shown.
        adapter.setFakeUnlock(isCategoryUnlocked());
        adapter.setWidgetSelectImg("action_select".equals(selectAction));
        adapter.registerAdapterDataObserver(emptyObserver);
        list.setAdapter(adapter);
        // Checked once here, because setting a new adapter does not go through the observer's
        // callbacks.
        updateEmptyState();
    }

    /** Columns as in the other note lists: 2 on phones, 3 or 4 on tablets and in landscape. */
    private static RecyclerView.LayoutManager layoutManager(Context context, boolean expanded) {
        // When not expanded: a single linear column on a phone in portrait, otherwise a 2-column
        // grid. When expanded: a phone in landscape gets 4 columns if isLargeThan720 is true, else
        // 3; a tablet gets 4 in landscape and 3 in portrait; a phone in portrait gets 2.
        boolean landscape = ScreenUtils.isScreenOriatationLandscap(context);
        boolean pad = ScreenUtils.isPad(context);
        if (!expanded) {
            return landscape || pad ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : new LinearLayoutManager(context);
        }
        int columns = pad ? (landscape ? 4 : 3) : landscape ? (ScreenUtils.isLargeThan720(context) ? 4 : 3) : 2;
        return new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
    }

    void updateEmptyState() {
        if (list == null) {
            return;
        }
        // No adapter counts as empty, like an adapter with no items.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        int navigation = Navigation.getNavigation();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyTextView.setText(navigation == Navigation.ARCHIVE ? R.string.list_empty_archive
                : navigation == Navigation.REMINDERS ? R.string.list_empty_reminders
                : navigation == Navigation.TRASH ? R.string.list_empty_trash : R.string.list_empty_notes);
        // The supplement, a tap target for a new note, appears only on the Notes and category
        // lists.
        emptyTextViewSupplement.setVisibility(navigation == Navigation.NOTES || navigation == Navigation.CATEGORY ? View.VISIBLE : View.GONE);
        // The guide needs all three: an empty list, the Notes navigation, and no note written yet.
        // Example: an empty category list shows the supplement but no guide.
        showGuide(empty && navigation == Navigation.NOTES && !App.userConfig.getFirstWriteNote());
    }

    /** Loads again what the list shows; drawer page 2 (Archive) keeps a category's archived notes. */
    private void reload() {
        // Without an activity, as when the fragment is detached, nothing is loaded.
        MainActivity main = mainActivity();
        if (main != null) {
            initNotesList(main.getIntent(), main.getSiderIndex() == 2);
        }
    }

    private void scheduleReload() {
        reloadPending = true;
        // Each new call replaces the waiting reload, so several pins within 300 ms cause one
        // reload, 300 ms after the last.
        list.removeCallbacks(pendingReload);
        list.postDelayed(pendingReload, 300);
    }

    private void onNoteClick(int position) {
        // Positions outside the adapter are ignored; they can come from a tap landing while the
        // list changes.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        Note note = adapter.getItem(position);
        if (actionMode) {
            toggleSelection(position);
            return;
        }
        // Only taps that open a note count; taps during the selection return before this point.
        App.userConfig.setDailyNotesClick(App.userConfig.getDailyNotesClick() + 1);
        if (note.isLocked()) {
            // Locked notes open only after the password dialog reports success, through
            // PasswordDone.
            askPassword(4, () -> openNote(note));
        } else {
            openNote(note);
        }
    }

    private void openNote(Note note) {
        MainActivity main = mainActivity();
        if (main == null) {
            return;
        }
        // In widget-select mode the mode ends first, which also rebuilds the list without the
        // widget marks, and then the note opens for the widget.
        if ("action_select".equals(selectAction)) {
            setSelectAction(null);
            main.switchToDetail(note, true, 5, "widget");
        } else {
            main.switchToDetail(note, false, -1, "");
        }
    }

    /** A long press selects the note and opens its popup menu for actions on that note alone. */
    private boolean onNoteLongClick(int position, View view) {
        if (adapter == null || position < 0 || position >= adapter.getItemCount() || getActivity() == null) {
            // The press counts as handled even when it is ignored, so no plain click follows it.
            return true;
        }
        Note note = adapter.getItem(position);
        if (!actionMode) {
            startActionMode();
        }
        // A second long press on a note that is already selected keeps it selected, instead of
        // toggling it off.
        if (!selectedNotes.contains(note)) {
            toggleSelection(position);
        }
        // The setup callback shows the rows that fit the note (showNotePopupRows), and the row
        // callback runs the chosen action (onNotePopupRowClick).
        DialogAddCategory.INSTANCE.showPopupMenu(getActivity(), view,
                new ListFragmentPopupMenuSetup(this, note), new ListFragmentPopupRowClick(this, note));
        return true;
    }

    /** Opens the editor on a new note once the reveal from the add button has started. */
    void createNote() {
        // A new user's first press of the create button is recorded once; later presses leave the
        // value at 1.
        if (App.userConfig.getNewUser() && App.userConfig.getNewUserClickHomepageCreateNoteButton() == 0) {
            App.userConfig.setNewUserClickHomepageCreateNoteButton(1);
        }
        finishActionMode();
        // The overlay has to be visible before the reveal animation starts on it.
        circularScaleView.setVisibility(View.VISIBLE);
        ExtensionsKt.startRevealAnimation(circularScaleView, new ListFragmentRevealEndCallback(this));
    }

    private void unlockCategory() {
        Category category = currentCategory(ListFragmentUnlockCategoryMapper.INSTANCE);
        // A stale navigation with no matching category just drops the cover, without asking for a
        // password.
        if (category == null) {
            showLockCover(false);
            return;
        }
        askPassword(4, () -> {
            // The id is kept so that isCategoryUnlocked and later loads keep this category open
            // until a CateLockUpdatedEvent locks it.
            unlockedCategoryId = category.getId();
            showLockCover(false);
            if (adapter != null) {
                adapter.setFakeUnlock(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showLockCover(boolean show) {
        mLockContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean isCategoryUnlocked() {
        // Compares as strings with the navigation's category id. Example: unlocked 7 with category
        // "7" gives true; with "8" it gives false.
        return unlockedCategoryId != null && unlockedCategoryId.toString().equals(Navigation.getCategory());
    }

    /** The category the list shows, or null when it shows no category. */
    private static Category currentCategory(Func1 identity) {
        String id = Navigation.getCategory();
        // An empty id means the list shows no category.
        if (id.isEmpty()) {
            return null;
        }
        @SuppressWarnings("unchecked")
        List<?> categories = (List<?>) Observable.from(DbHelper.getInstance().getCategories()).map(identity).toList().toBlocking().single();
        for (Object category : categories) {
            if (id.equals(String.valueOf(((Category) category).getId()))) {
                return (Category) category;
            }
        }
        return null;
    }

    // ---- selection (action mode in MainActivity's ToolbarView)

    private void startActionMode() {
        MainActivity main = mainActivity();
        if (main == null || adapter == null) {
            return;
        }
        // The selection is cleared on entry, so a new selection never carries over notes picked
        // before.
        actionMode = true;
        selectedNotes.clear();
        adapter.setCheckedMode(true);
        main.setMyToolbarShow(true);
        ToolbarView toolbar = main.getMyToolbar();
        // The toolbar now reports to this fragment, which is how the onRight*Clicked methods below
        // receive its buttons.
        toolbar.setOnToolbarClickListener(this);
        toolbar.setOnToolbarRightClickListener(this);
        toolbar.setToolbarBackShow(true);
        // Trash takes precedence over archive when choosing the set of toolbar buttons.
        if (Navigation.checkNavigation(Navigation.TRASH)) {
            toolbar.showTrashSelected();
        } else if (archiveList) {
            toolbar.showArchiveSelected();
        } else {
            toolbar.showNoramlSelected();
        }
        (guideShown ? fabLayoutA : fabLayoutB).animate().alpha(0f).withEndAction(new ListFragmentFabHideRunnable(this));
        updateSelectTitle();
    }

    private void toggleSelection(int position) {
        Note note = adapter.getItem(position);
        adapter.checkItem(position);
        // remove returns false when the note was not selected, and then the note is added, so one
        // call flips its membership.
        if (!selectedNotes.remove(note)) {
            selectedNotes.add(note);
        }
        // Posted, so the title counts the note changed by this call.
        list.post(new ListFragmentSelectTitleRunnable(this));
    }

    private void updateSelectTitle() {
        MainActivity main = mainActivity();
        if (actionMode && main != null) {
            // The count comes from selectedNotes, not from the adapter.
            main.getMyToolbar().setToolbarTitle(getString(R.string.list_selected, selectedNotes.size()));
        }
    }

    private void showFab() {
        if (actionMode || fabLayoutA == null) {
            return;
        }
        // Any running fade is cancelled and alpha restored to 1, so layouts faded by
        // startActionMode come back fully visible.
        fabLayoutA.animate().cancel();
        fabLayoutB.animate().cancel();
        fabLayoutA.setAlpha(1f);
        fabLayoutB.setAlpha(1f);
        fabLayoutA.setVisibility(guideShown ? View.VISIBLE : View.GONE);
        fabLayoutB.setVisibility(guideShown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackClicked(View view) {
        finishActionMode();
    }

    /**
     * The plain right button has no action on this list.
     */
    @Override
    public void onRightClicked(View view) {
    }

    @Override
    public void onRight1Clicked(View view) {
        // Each toolbar action works on a copy, because finishActionMode clears selectedNotes while
        // the action, or its confirm dialog, still needs the notes.
        applyToNotes(ARCHIVE, new ArrayList<>(selectedNotes));
    }

    /** The trash button: to the trash, or out of the trash for good. */
    @Override
    public void onRight2Clicked(View view) {
        // In the Trash, the button deletes notes for good; elsewhere it moves them to the trash.
        // Both ask for confirmation first.
        if (Navigation.checkNavigation(Navigation.TRASH)) {
            confirmDelete(new ArrayList<>(selectedNotes));
        } else {
            confirmTrash(new ArrayList<>(selectedNotes));
        }
    }

    @Override
    public void onRightClickLock(View view) {
        lockNotes(new ArrayList<>(selectedNotes));
    }

    /** Selects every note, or none when all are selected already (NoteAdapter.selectAll). */
    @Override
    public void onRightClickSelectAll(View view) {
        // The adapter decides between all and none. selectedNotes is then rebuilt from the checked
        // count. Example: 3 notes with 3 checked, selectAll leaves 0 checked, so selectedNotes
        // stays empty.
        adapter.selectAll();
        selectedNotes.clear();
        if (adapter.getCheckedNum() > 0) {
            selectedNotes.addAll(notes);
        }
        list.post(new ListFragmentSelectTitleRunnable(this));
    }

    @Override
    public void onRightClickUnTrash(View view) {
        applyToNotes(RESTORE, new ArrayList<>(selectedNotes));
    }

    @Override
    public void onRightClickUnArchive(View view) {
        applyToNotes(UNARCHIVE, new ArrayList<>(selectedNotes));
    }

    // ---- actions on notes

    private void confirmTrash(List<Note> targets) {
        // Nothing is asked when there are no targets or no activity.
        if (targets.isEmpty() || getActivity() == null) {
            return;
        }
        DialogAddCategory.INSTANCE.showDeleteConfirmDialog(getActivity(), R.string.qn, R.string.cq, R.string.gl, new Confirmed(TRASH, targets));
    }

    private void confirmDelete(List<Note> targets) {
        if (targets.isEmpty() || getActivity() == null) {
            return;
        }
        DialogAddCategory.INSTANCE.showDeleteConfirmDialog(getActivity(), R.string.list_delete_forever, R.string.cq, R.string.gl, new Confirmed(DELETE, targets));
    }

    /**
     * Archives, unarchives, trashes, restores or deletes the notes; a trashed note loses its alarm
     * and a restored one gets it back. The notes leave this list, except that archiving does not
     * take them out of the reminders.
     */
    private void applyToNotes(int action, List<Note> targets) {
        if (targets.isEmpty() || list == null) {
            return;
        }
        // The application context is used for the alarms, so this loop does not depend on the
        // activity.
        Context context = App.getAppContext();
        for (Note note : targets) {
            // Archiving and unarchiving only flip the flag and save the note; its alarm stays as
            // it is.
            if (action == ARCHIVE || action == UNARCHIVE) {
                note.setArchived(action == ARCHIVE);
                DbHelper.getInstance().updateNote(note, false);
            } else if (action == TRASH) {
                ReminderHelper.removeReminder(context, note);
                note.setTrashed(true);
                // The trash update passes true to updateNote, while the other saves pass false.
                DbHelper.getInstance().updateNote(note, true);
            } else if (action == RESTORE) {
                note.setTrashed(false);
                DbHelper.getInstance().updateNote(note, false);
                // The alarm is armed again after the note is saved as untrashed.
                ReminderHelper.addReminder(context, note);
            } else {
                ReminderHelper.removeReminder(context, note);
                DbHelper.getInstance().deleteNote(note);
            }
        }
        // Example: archiving in the Reminders list passes an empty "leaving" list, so the cards
        // stay, while the archived notes are still published as changed.
        boolean stays = action <= UNARCHIVE && Navigation.checkNavigation(Navigation.REMINDERS);
        list.post(new ListFragmentNotesChangedRunnable(this, stays ? new ArrayList<Note>() : targets, targets));
        // The toast posts after the list change, and its text is picked by the action code from
        // DONE_MESSAGES.
        list.post(new ListFragmentDoneToastRunnable(this, new StringBuffer(getString(DONE_MESSAGES[action]))));
    }

    private void togglePin(Note note) {
        // Any pin state other than 1 becomes 1, and 1 becomes 0.
        note.setPinState(note.getPinState() == 1 ? 0 : 1);
        DbHelper.getInstance().updateNote(note, false);
        finishActionMode();
        // Pinning moves a note between the two groups that showNotes builds, so the list is loaded
        // again rather than redrawn.
        scheduleReload();
    }

    /**
     * Locking needs VIP; without it, one free try is offered while no note is locked yet. Without
     * a password, one is set first.
     */
    private void lockNotes(List<Note> targets) {
        if (targets.isEmpty() || getActivity() == null) {
            return;
        }
        // Every lock request is recorded, whether or not it ends in a lock.
        App.userConfig.setLockClick(true);
        boolean hasPassword = !TextUtils.isEmpty(App.userConfig.getPwdCode()) || !TextUtils.isEmpty(App.userConfig.getPatternPassword());
        // Without a PIN or pattern, lockState 1 first lets the user set one; the lock runs only
        // after that succeeds.
        Runnable lock = hasPassword ? () -> lock(targets) : () -> askPassword(1, () -> lock(targets));
        if (App.isVip()) {
            lock.run();
            return;
        }
        // The free try is offered only while no note in the database is locked; both of the
        // dialog's flags get that same value.
        boolean freeTry = DbHelper.getInstance().getNotesWithLock(true).isEmpty();
        DialogAddCategory.INSTANCE.showLockingNoteDialog(getActivity(), freeTry, freeTry, new Locking(lock));
    }

    /** Locks with the saved credential: the pattern if there is one, else the PIN. */
    private void lock(List<Note> targets) {
        String pattern = App.userConfig.getPatternPassword();
        String pin = App.userConfig.getPwdCode();
        for (Note note : targets) {
            note.setLocked(true);
            // A saved pattern takes precedence over a PIN; the PIN is stored through setLatitude.
            if (!TextUtils.isEmpty(pattern)) {
                note.setPattern(pattern);
            } else if (!TextUtils.isEmpty(pin)) {
                note.setLatitude(pin);
            }
            DbHelper.getInstance().updateNote(note, false);
            // Each widget showing one of these notes is refreshed, so it follows the note's new
            // lock state.
            WidgetUtils.updateWidget(note, getActivity());
        }
        Toast.makeText(App.app, R.string.aw, Toast.LENGTH_SHORT).show();
        // Locked notes stay in the list, so the cards are redrawn rather than removed.
        afterNoteChanged();
    }

    private void unlockNote(Note note) {
        // The note unlocks only after the password dialog succeeds.
        askPassword(4, () -> {
            note.setLocked(false);
            DbHelper.getInstance().updateNote(note, false);
            WidgetUtils.updateWidget(note, getActivity());
            Toast.makeText(App.app, R.string.a2r, Toast.LENGTH_SHORT).show();
            afterNoteChanged();
        });
    }

    private void afterNoteChanged() {
        finishActionMode();
        if (adapter != null) {
            // Only the cards are redrawn; the notes are not loaded again.
            adapter.notifyDataSetChanged();
        }
    }

    private void pickReminder(Note note) {
        reminderNote = note;
        // The picker opens at the current time when the note has no alarm, otherwise at its stored
        // alarm in milliseconds.
        long preset = TextUtils.isEmpty(note.getAlarm()) ? System.currentTimeMillis() : Long.parseLong(note.getAlarm());
        new NewReminderPickers(requireActivity(), this).pick(true, note, note, preset, note.getRecurrenceRule(), ListFragmentReminderSetListener.INSTANCE);
    }

    @Override
    public void onReminderPicked(long reminder) {
        if (reminderNote != null) {
            // Only the time is stored here; nothing is saved until onRecurrenceReminderPicked.
            reminderNote.setAlarm(String.valueOf(reminder));
        }
    }

    /** Comes after onReminderPicked; the note is saved and its alarm armed here. */
    @Override
    public void onRecurrenceReminderPicked(String recurrenceRule) {
        Note note = reminderNote;
        // Without a chosen time, nothing is saved and no alarm is armed.
        if (note == null || TextUtils.isEmpty(note.getAlarm())) {
            return;
        }
        note.setRecurrenceRule(recurrenceRule);
        // The fired flag is reset so the new alarm counts as not yet fired.
        note.setReminderFired(false);
        DbHelper.getInstance().updateNote(note, false);
        ReminderHelper.addReminder(App.getAppContext(), note);
    }

    private void addWidget(Note note) {
        App.userConfig.setWidgetClick(true);
        // The note is handed over through WidgetCustomizeActivity's companion before the widget
        // picker starts.
        WidgetCustomizeActivity.Companion.setNote(note);
        WidgetFirebaseReport report = new WidgetFirebaseReport();
        report.setHomescreen("homescreen");
        report.setHomescreenAdd(true);
        report.setHomescreenAddOk(true);
        // The report travels with the intent as the "widget_firebase_report" extra, and
        // "is_sidebar" false marks the home list as the source.
        startActivity(new Intent(getActivity(), WidgetSelectActivity.class).putExtra("is_sidebar", false).putExtra("widget_firebase_report", report));
        finishActionMode();
    }

    private void onPopupItem(int id, Note note) {
        // A mutable one-note list, the same kind of list the toolbar actions pass on.
        List<Note> one = new ArrayList<>(Collections.singletonList(note));
        // Pin and unpin share togglePin, which flips whichever state the note has.
        if (id == R.id.pop_pin || id == R.id.pop_unpin) {
            togglePin(note);
        } else if (id == R.id.pop_lock) {
            lockNotes(one);
        } else if (id == R.id.pop_unlock) {
            unlockNote(note);
        } else if (id == R.id.pop_reminder) {
            pickReminder(note);
        } else if (id == R.id.pop_share) {
            mainActivity().shareNote(note);
        } else if (id == R.id.pop_widget) {
            addWidget(note);
        } else if (id == R.id.pop_unarchive) {
            applyToNotes(UNARCHIVE, one);
        } else if (id == R.id.pop_trash) {
            confirmTrash(one);
        } else if (id == R.id.pop_untrash) {
            applyToNotes(RESTORE, one);
        } else if (id == R.id.pop_delete) {
            confirmDelete(one);
        }
    }

    /**
     * Asks for the password (lockState 4) or has one set (lockState 1); the dialog is kept so that
     * MainActivity.finish can close it.
     */
    private void askPassword(int lockState, Runnable onSuccess) {
        if (getActivity() == null) {
            return;
        }
        // On Pixel 6 devices a DialogLockFragment is used, shown through the support fragment
        // manager; on others, DialogSetPwd. Both report through PasswordDone.
        if (DeviceUtils.INSTANCE.isPixel6Brand()) {
            dialogFragmentSetPwd = new DialogLockFragment(getActivity(), lockState, new PasswordDone(onSuccess));
            dialogFragmentSetPwd.show(getActivity().getSupportFragmentManager(), "322");
        } else {
            // The dialog is kept, so getDialogSetPwd can return it.
            dialogSetPwd = new DialogSetPwd(getActivity(), lockState, new PasswordDone(onSuccess)).showSetPwdDialog();
        }
    }

    // ---- first-note guide: tap bubble, breathing light and arrows around the add button

    private void showGuide(boolean show) {
        // Repeated updateEmptyState calls with the same answer leave the running animations alone.
        if (show == guideShown) {
            return;
        }
        guideShown = show;
        newAddLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        showFab();
        if (show) {
            // Each posted start checks guideShown again when it runs, so a guide hidden in the
            // meantime does not start.
            list.post(new ListFragmentGuideTapRunnable(this));
            list.post(new ListFragmentGuideBreathingRunnable(this));
            list.post(new ListFragmentGuideArrowsRunnable(this));
        } else {
            // Stopping is posted too, so it runs after any starts that are already queued.
            list.post(new ListFragmentGuideStopRunnable(this));
        }
    }

    /**
     * One pulse of the tap bubble; ListFragmentTapAnimationListener shows the bubble and restarts it
     * at its end.
     */
    void showTvTapAnimation() {
        if (!tapAnimationOn || bubbleBg == null) {
            return;
        }
        // Each pulse scales the bubble 0.9 to 1.1 and back to 1 over 1500 ms.
        tapAnimator = ObjectAnimator.ofPropertyValuesHolder(bubbleBg,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1.1f, 1f)).setDuration(1500);
        tapAnimator.addListener(new ListFragmentTapAnimationListener(this));
        tapAnimator.start();
    }

    void removeTvTapAnimation() {
        if (tapAnimator != null) {
            // Listeners are removed first, because cancel also reports the animation's end, which
            // would start the next pulse.
            tapAnimator.removeAllListeners();
            tapAnimator.cancel();
            tapAnimator = null;
        }
        if (bubbleBg != null) {
            // The bubble and its margin view are hidden together.
            bubbleBg.setVisibility(View.GONE);
            bubbleBgMarginView.setVisibility(View.GONE);
        }
    }

    private void stopGuideAnimations() {
        // The flag is cleared before the animator is removed, so nothing can restart the pulse in
        // between.
        tapAnimationOn = false;
        removeTvTapAnimation();
        for (Animator animator : arrowAnimators) {
            animator.cancel();
        }
        arrowAnimators.clear();
        if (floatingImg != null) {
            // clearAnimation stops the endless breathing animation before the light is hidden.
            floatingImg.clearAnimation();
            floatingImg.setVisibility(View.INVISIBLE);
        }
    }

    // ---- helpers

    private MainActivity mainActivity() {
        // Null while the fragment is not attached.
        return (MainActivity) getActivity();
    }

    private SharedPreferences prefs() {
        // The same preferences file holds the sort order and "expanded_view".
        return App.getAppContext().getSharedPreferences("notes.easy.android.mynotes_preferences", Context.MODE_MULTI_PROCESS);
    }

    private void openVipPage() {
        if (getActivity() != null) {
            // The VIP page opens with "home_banner" as its source.
            Util.jumpToVipPage(getActivity(), App.userConfig, "home_banner");
        }
    }

    // ---- listeners (named inner classes, not anonymous ones)

    /** Checks the empty state after the cards changed. */
    private final class EmptyObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // Posted, so the empty state is read after the adapter has finished its change.
            if (list != null) {
                list.post(new ListFragmentEmptyStateRunnable(ListFragment.this));
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Removals reported by range are handled the same way as a full change.
            onChanged();
        }
    }

    /** A confirmed prompt runs its action on the notes. */
    private final class Confirmed implements DialogCancelInterface {
        private final int action;
        private final List<Note> targets;

        Confirmed(int action, List<Note> targets) {
            this.action = action;
            this.targets = targets;
        }

        /**
         * Runs the action fixed at creation, on the notes captured then, whatever the current
         * selection is.
         */
        @Override
        public void confirmDelete() {
            applyToNotes(action, targets);
        }

        @Override
        public void doNothing() {
        }
    }

    private final class Locking implements DialogAddCategory.OnLockingInterface {
        private final Runnable lock;

        Locking(Runnable lock) {
            this.lock = lock;
        }

        @Override
        public void clickTryItOnce() {
            // The free try runs the same lock as a VIP user gets, which may ask to set a password
            // first.
            lock.run();
        }

        @Override
        public void clickUpgradeVip() {
            // Going to the VIP page ends the selection without locking anything.
            finishActionMode();
            Util.jumpToVipPage(getActivity(), App.userConfig, "lock");
        }
    }

    /** Either password dialog: a password entered (unlock) or set (lock) both count as success. */
    private static final class PasswordDone implements DialogLockFragment.OnUnlockStateInterface,
            DialogSetPwd.OnUnlockStateInterface {
        private final Runnable onSuccess;

        PasswordDone(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public void unlockSucceed(boolean unlocked) {
            // The unlocked argument is not read: any call counts as success.
            onSuccess.run();
        }

        @Override
        public void setPwdSucceed() {
            onSuccess.run();
        }
    }

    // ---- accessors of the ListFragment*Click, *Runnable and other ListFragment* helper classes

    /** The home native ad, when one is cached, goes into adContainer (same rules as its preload). */
    static void showHomeAd(ListFragment fragment) {
        Activity activity = fragment.getActivity();
        if (fragment.list == null || activity == null) {
            return;
        }
        IAdAdapter ad = null;
        // An ad is looked up only when App.isAdOpen() is false, a note has been written, and the
        // remote "home_native_banner" value is 0.
        if (!App.isAdOpen() && App.userConfig.getFirstWriteNote() && RemoteConfig.getLong("home_native_banner") == 0) {
            ad = AdLoader.get(HOME_AD, activity).getAd();
        }
        View adView = ad == null ? null : ad.getAdView(activity, AdLoader.getViewbinder(HOME_AD));
        // The container is cleared on every call, so an ad from an earlier load never stays next
        // to a new one.
        fragment.adContainer.removeAllViews();
        if (adView != null) {
            fragment.adContainer.addView(adView);
        }
        fragment.adContainer.setVisibility(adView != null ? View.VISIBLE : View.GONE);
    }

    static void onAddButtonAClick(ListFragment fragment, View view) {
        fragment.createNote();
    }

    static void startGuideTapAnimation(ListFragment fragment) {
        // Checked when it runs, since it is posted from showGuide.
        if (fragment.guideShown) {
            fragment.tapAnimationOn = true;
            fragment.showTvTapAnimation();
        }
    }

    /** The breathing light behind the guide's add button. */
    static void startGuideBreathingLight(ListFragment fragment) {
        if (!fragment.guideShown || fragment.floatingImg == null) {
            return;
        }
        // The light grows from nothing to full size around its center while fading from opaque to
        // clear, over 2000 ms, without end.
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        scale.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatCount(Animation.INFINITE);
        AnimationSet breathing = new AnimationSet(true);
        breathing.addAnimation(scale);
        breathing.addAnimation(alpha);
        breathing.setDuration(2000);
        fragment.floatingImg.setVisibility(View.VISIBLE);
        fragment.floatingImg.startAnimation(breathing);
    }

    static void onAddButtonBClick(ListFragment fragment, View view) {
        fragment.createNote();
    }

    static void onUnlockCategoryClick(ListFragment fragment, View view) {
        fragment.unlockCategory();
    }

    static void onPromoteActionClick(ListFragment fragment, View view) {
        fragment.openVipPage();
    }

    static void onGuideArrowsClick(ListFragment fragment, View view) {
        fragment.createNote();
    }

    static void scrollListToTop(ListFragment fragment) {
        if (fragment.list != null) {
            fragment.list.scrollToPosition(0);
        }
    }

    static void onEmptySupplementClick(ListFragment fragment, View view) {
        fragment.createNote();
    }

    static void onPromoteBannerClick(ListFragment fragment, View view) {
        fragment.openVipPage();
    }

    static void onLockCoverClick(ListFragment fragment, View view) {
        fragment.unlockCategory();
    }

    static boolean consumeLockCoverLongClick(View view) {
        // Returning true consumes the long press.
        return true;
    }

    static void reloadAfterViewCreated(ListFragment fragment) {
        // The view may have been destroyed between the post and this run.
        if (fragment.list != null) {
            fragment.reload();
        }
    }

    static void runPendingReload(ListFragment fragment) {
        // Cleared before the reload, so commitPending sees nothing waiting.
        fragment.reloadPending = false;
        fragment.reload();
    }

    /** End of the add button's fade as the selection starts. */
    static void hideFabsAfterFade(ListFragment fragment) {
        // A fade that ends after the selection has already finished leaves the buttons as they
        // are.
        if (fragment.actionMode && fragment.fabLayoutA != null) {
            fragment.fabLayoutA.setVisibility(View.GONE);
            fragment.fabLayoutB.setVisibility(View.GONE);
        }
    }

    static void showFabAfterActionMode(ListFragment fragment) {
        fragment.showFab();
    }

    static void refreshSelectTitle(ListFragment fragment) {
        fragment.updateSelectTitle();
    }

    static void forwardClickToAddButton(ListFragment fragment, View addButton, View view) {
        // performClick runs the add button's own listener, so the light and its button share one
        // path to createNote.
        addButton.performClick();
    }

    /** The guide's arrows bob towards the add button. */
    static void startGuideArrowBob(ListFragment fragment) {
        if (!fragment.guideShown || fragment.arrowImgView1 == null) {
            return;
        }
        for (View arrow : new View[]{fragment.arrowImgView1, fragment.arrowImgView2}) {
            // Each arrow moves 8 dp down and back, every 600 ms, without end.
            ObjectAnimator bob = ObjectAnimator.ofFloat(arrow, View.TRANSLATION_Y, 0f, ScreenUtils.dpToPx(8));
            bob.setDuration(600);
            bob.setRepeatCount(ValueAnimator.INFINITE);
            bob.setRepeatMode(ValueAnimator.REVERSE);
            bob.start();
            fragment.arrowAnimators.add(bob);
        }
    }

    static void endGuideAnimations(ListFragment fragment) {
        fragment.stopGuideAnimations();
    }

    static void onNoteItemClick(ListFragment fragment, RecyclerView recyclerView, int position, View view) {
        fragment.onNoteClick(position);
    }

    static boolean onNoteItemLongClick(ListFragment fragment, RecyclerView recyclerView, int position, View view) {
        return fragment.onNoteLongClick(position, view);
    }

    /** Focus on the search field opens the search screen. */
    static void openSearchOnFocus(ListFragment fragment, Menu menu, View view, boolean hasFocus) {
        if (!hasFocus || fragment.getActivity() == null) {
            return;
        }
        MenuItem search = menu.findItem(R.id.list_menu_search);
        if (search != null) {
            // The field is collapsed before the search screen opens, so it is closed on return.
            search.collapseActionView();
        }
        fragment.startActivity(new Intent(fragment.getActivity(), SearchNotesActivity.class));
    }

    static void onEmptyTrashPasswordValidated(ListFragment fragment, MenuItem item, PasswordValidator.Result result) {
        // Any result other than SUCCEED leaves the trash untouched.
        if (result == PasswordValidator.Result.SUCCEED) {
            fragment.performMenuAction(item);
        }
    }

    /** A reminder was set from the popup menu: the selection ends and the list shows the alarm. */
    static void refreshAfterReminderSet() {
        // Goes through MainActivity's static reference rather than a fragment, and loads with the
        // same Archive-page check as reload.
        MainActivity main = MainActivity.mMactivity;
        if (main != null) {
            main.finishActionMode();
            main.initNotesList(main.getIntent(), main.getSiderIndex() == 2);
        }
    }

    /** The promote banner for users without VIP, when no ad takes the place. */
    static void updatePromoteBanner(ListFragment fragment) {
        if (fragment.list == null) {
            return;
        }
        // Example: a non-VIP user with notes and no ad shown sees the banner; an ad in adContainer
        // or an empty list hides it.
        boolean show = !App.isVip() && fragment.adContainer.getVisibility() != View.VISIBLE
                && fragment.adapter != null && fragment.adapter.getItemCount() > 0;
        fragment.proContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Hides the reveal again once the editor is on top. */
    static void hideRevealView(ListFragment fragment) {
        if (fragment.circularScaleView != null) {
            // Alpha goes to 0 as well, so the overlay stays hidden until it is used again.
            fragment.circularScaleView.setAlpha(0f);
            fragment.circularScaleView.setVisibility(View.INVISIBLE);
        }
    }

    static Object sameCategoryOnLoad(Category category) {
        // Returns the category unchanged.
        return category;
    }

    static Object sameCategoryOnUnlock(Category category) {
        return category;
    }

    /** After notes were changed: those that left the list go, widgets and the drawer hear of it. */
    @SuppressWarnings("unchecked")
    static void publishNotesChange(ListFragment fragment, List leaving, List changed) {
        if (fragment.adapter != null) {
            // Only the notes that leave this list are removed from the cards; the others stay in
            // place.
            fragment.adapter.remove((List<Note>) leaving);
        }
        for (Object note : changed) {
            WidgetUtils.updateWidget((Note) note, fragment.getActivity());
        }
        // Listeners get a copy of the changed notes.
        EventBus.getDefault().post(new NotesUpdatedEvent(new ArrayList<Note>(changed)));
        fragment.finishActionMode();
    }

    static void onTapBubbleAClick(ListFragment fragment, View view) {
        fragment.createNote();
    }

    static void onTapBubbleBClick(ListFragment fragment, View view) {
        fragment.createNote();
    }

    /** Shows the popup rows that fit the note and the list (R.id.pop_*; layout db). */
    static Object showNotePopupRows(ListFragment fragment, Note note, View menu) {
        boolean trash = Navigation.checkNavigation(Navigation.TRASH);
        // Example: a pinned, unlocked note outside the Trash shows unpin and lock, but neither pin
        // nor unlock.
        showRow(menu, R.id.pop_pin, !trash && note.getPinState() != 1);
        showRow(menu, R.id.pop_unpin, !trash && note.getPinState() == 1);
        showRow(menu, R.id.pop_lock, !trash && !note.isLocked());
        showRow(menu, R.id.pop_unlock, !trash && note.isLocked());
        showRow(menu, R.id.pop_reminder, !trash);
        showRow(menu, R.id.pop_share, !trash);
        showRow(menu, R.id.pop_widget, !trash && DeviceUtils.isPinWidgetSupport(App.app));
        // Unarchive depends on the list, not on the note's own archived flag.
        showRow(menu, R.id.pop_unarchive, fragment.archiveList);
        showRow(menu, R.id.pop_trash, !trash);
        showRow(menu, R.id.pop_untrash, trash);
        showRow(menu, R.id.pop_delete, trash);
        return Unit.INSTANCE;
    }

    private static void showRow(View menu, int id, boolean shown) {
        // Rows missing from the menu layout are skipped.
        View row = menu.findViewById(id);
        if (row != null) {
            row.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** A popup row was chosen; a locked note asks for the password first. */
    static Object onNotePopupRowClick(ListFragment fragment, Note note, View row) {
        int id = row.getId();
        // Unlock is left out because unlockNote asks for the password itself; otherwise the user
        // would be asked twice.
        if (note.isLocked() && id != R.id.pop_unlock) {
            fragment.askPassword(4, () -> fragment.onPopupItem(id, note));
        } else {
            fragment.onPopupItem(id, note);
        }
        return Unit.INSTANCE;
    }

    static Object sameCategoryOnLockEvent(Category category) {
        return category;
    }

    static void refreshEmptyState(ListFragment fragment) {
        fragment.updateEmptyState();
    }

    static void showDoneToast(ListFragment fragment, StringBuffer message) {
        MainActivity main = fragment.mainActivity();
        // Without an activity, the toast is dropped.
        if (main != null) {
            main.showToast(message.toString(), Toast.LENGTH_SHORT);
        }
    }

    /** Empties the trash the list shows: the notes go for good, with their alarms. */
    static void emptyTrashForGood(View list) {
        // All trashed notes in the database are deleted, with their alarms removed first.
        List<Note> trashed = DbHelper.getInstance().getNotesTrashed();
        for (Note note : trashed) {
            ReminderHelper.removeReminder(App.getAppContext(), note);
            DbHelper.getInstance().deleteNote(note);
        }
        // The deleted notes come off the cards only when the list's adapter is a NoteAdapter.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        if (adapter instanceof NoteAdapter) {
            ((NoteAdapter) adapter).remove(trashed);
        }
    }

    static Object openEditorAfterReveal(ListFragment fragment) {
        MainActivity main = fragment.mainActivity();
        if (main != null) {
            // The editor opens on a new, empty Note.
            main.switchToDetail(new Note(), false, -1, "");
        }
        if (fragment.circularScaleView != null) {
            // The overlay is hidden 500 ms later, with the editor already on top.
            fragment.circularScaleView.postDelayed(new ListFragmentHideRevealRunnable(fragment), 500);
        }
        return Unit.INSTANCE;
    }
}
