/*
 * Shows a calendar above a list of the notes whose last-modification day matches the selected day,
 * and lets the user open, create, lock, unlock, share, trash or pin notes as widgets from that
 * list. onResume and configuration changes start NoteLoaderTask, whose result comes back through
 * EventBus to onEvent(NotesLoadedEvent). onEvent rebuilds allNotesLinkedList with pinned notes
 * first, marks every day that has notes on the calendar, fills selectedDateNotesLinkedList and
 * wraps that same list in a new NoteAdapter. onCalendarSelect then refilters that shared list in
 * place and only notifies the adapter, so the adapter and the activity must keep working on one
 * list object. Notes reach EditActivity through the static MainActivity.deliverNote, and EventBus
 * registration in onCreate must come before the first load so no result is missed.
 */
package notes.easy.android.mynotes.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.bus.NavigationUpdatedEvent;
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent;
import notes.easy.android.mynotes.async.notes.NoteLoaderTask;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.helpers.MyLog;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.NoteAdapter;
import notes.easy.android.mynotes.models.listeners.RecyclerViewItemClickSupport;
import notes.easy.android.mynotes.models.views.RecyclerViewEmptySupport;
import notes.easy.android.mynotes.receiver.DailyReminderReceiver;
import notes.easy.android.mynotes.ui.activities.widget.WidgetCustomizeActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetSelectActivity;
import notes.easy.android.mynotes.ui.fragments.DialogLockFragment;
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport;
import notes.easy.android.mynotes.utils.BarUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.Navigation;
import notes.easy.android.mynotes.utils.ReminderHelper;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.utils.ShareUtil;
import notes.easy.android.mynotes.utils.WidgetUtils;
import notes.easy.android.mynotes.utils.date.DateUtils;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.DialogCancelInterface;
import notes.easy.android.mynotes.view.bubble.Util;
import notes.easy.android.mynotes.view.setpw.DialogSetPwd;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 日历页面
 * 管理列表数据与日历选中日期的关联
 */
public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnViewChangeListener {

    private static final String TAG = CalendarActivity.class.getSimpleName();

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.toolbar_back)
    ImageView mToolbar_back;
    @BindView(R.id.imgSearchExpand)
    ImageView mImgSearchExpand;
    /**
     * Shows only selectedDateNotesLinkedList; its layout manager is replaced on every notes load
     * to match the view preference, device type and orientation.
     */
    @BindView(R.id.rvNotesList)
    RecyclerViewEmptySupport list;
    /**
     * Hidden together with the list when the selected day has no notes, and shown again by
     * viewShowOrHide when it has some.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Carries the pulsing circle drawn by breathingLight; pauseBreathLight cancels that animation
     * and makes this view invisible.
     */
    @BindView(R.id.floating_img)
    ImageView floatingImg;
    /**
     * Expanded or shrunk by mImgSearchExpand, and its gesture mode is switched by viewShowOrHide
     * depending on whether the selected day has notes.
     */
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.tv_current_day)
    TextView mTv_current_day;
    @BindView(R.id.iv_month_pre)
    ImageView mImg_month_pre;
    @BindView(R.id.iv_month_next)
    ImageView mImg_month_next;
    /**
     * Receives the month and year text from setDateText in the format chosen by the user's date
     * preference.
     */
    @BindView(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.id.ai7)
    TextView mTvDate;
    @BindView(R.id.fab_btn)
    CardView mFloatingBtn;
    /**
     * Empty-state block shown in place of the list when the selected day has no notes; its create
     * buttons are wired in initOnClick.
     */
    @BindView(R.id.llNoNotesText)
    LinearLayout mLlNoNotesText;

    /**
     * Static flag checked in onResume to report a successful creation; this class only ever sets
     * it to false, in onCreate and startEditActivity, so the success report depends on other code
     * setting it to true.
     */
    public static boolean createNoteSuccessFromC = false;

    /**
     * Set to this in onCreate and used as the Context for dialogs, resources and widget updates;
     * it is null before onCreate runs.
     */
    private CalendarActivity mCalendarActivity;
    /**
     * Used only in the compact view on a phone in portrait; in every other case the list gets a
     * staggered grid.
     */
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * True when the theme state is 1, or when it is 2 and DeviceUtils.getNightMode returns 33; it
     * selects the dark or light variants of the arrow and expand icons.
     */
    private boolean isDart = false;

    // 使用链表集合来存储所有笔记集合
    private final LinkedList<Note> allNotesLinkedList = new LinkedList<>();
    // 使用链表集合来存储选中日期的笔记集合
    private final LinkedList<Note> selectedDateNotesLinkedList = new LinkedList<>();
    // 存储所有笔记创建日期到notesDateMap中
    private final Map<String, Calendar> notesDateMap = new HashMap<>();

    // 主页笔记列表adapter
    private NoteAdapter listAdapter;
    // 当前日历选中日期
    private String currentDate;
    /**
     * Created by breathingLight and read by pauseBreathLight, which returns early while it is
     * still null.
     */
    private AnimationSet mAnimationSet;
    /**
     * Notes picked in select mode; it is an ArrayList, so contains and remove in the click handler
     * rely on Note equality.
     */
    private List<Note> selectedNotes = new ArrayList<>();// 已选中笔记集合
    /**
     * Navigation value saved in onResume before initNotesList switches navigation to "Notes", so
     * updateNavigation can restore it when the user leaves.
     */
    private String mNavigation;// 记示导航

    private UserConfig userPreferences;

    /**
     * Runs before any Context is attached to the activity, so preferences are built from the
     * application context.
     */
    public CalendarActivity() {
        userPreferences = UserConfig.Companion.newInstance(App.getAppContext());
        // Starts as today's day string so the first notes load already filters today's notes
        // before any calendar selection arrives.
        currentDate = DateUtils.getString(System.currentTimeMillis(), DateUtils.LOCAL_TIME_PATTEN2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before setContentView, otherwise the inflated layout would not
        // pick up the dark or light attributes.
        super.onCreate(savedInstanceState);

        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            isDart = true;
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hy);
        } else {
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hx);
        }
        setContentView(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.a3);
        // Cleared on every creation so a stale true value from an earlier visit cannot produce a
        // second success report.
        createNoteSuccessFromC = false;
        immersiveWindow();
        // Repeats the dark-mode test used for the theme so the status bar text color matches the
        // theme chosen above.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000));
        } else {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.sl));
        }
        // Must follow setContentView because ButterKnife looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // Registered before onResume calls initNotesList, so the NotesLoadedEvent from the first
        // load reaches onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mCalendarActivity = this;
        FirebaseReportUtils.getInstance().reportNew("calendar_show");
        // The list gets its layout manager and animator first, then the views and click handlers
        // are wired; item click support is attached to the already configured list.
        initRecyclerViewEmptySupport();
        initView();
        initOnClick();
        initRecyclerViewItemClick();
    }

    /**
     * 开始编辑页
     */
    private void editNote2(Note note, int[] screenLocation) {
        // A null note is ignored, so callers can pass an adapter item without checking it first.
        if (note == null) {
            return;
        }

        // A note without an id is new; it takes the category from navigationTmp when that is set,
        // else from the current navigation category, parsed as a long id, for example "12" loads
        // category 12.
        if (note.get_id() == null) {
            try {
                // Proceeds to set category only if some category was actually selected
                if (Navigation.checkNavigation(5) || !TextUtils.isEmpty(navigationTmp)) {
                    String ch = ObjectUtils.defaultIfNull(navigationTmp, Navigation.getCategory().toString());
                    note.setCategory(DbHelper.getInstance().getCategory(Long.parseLong(ch)));
                }
            } catch (NumberFormatException e) {
                // A navigation value that is not a number ends up here, and the note is opened
                // with no category assigned.
                MyLog.v("Maybe was not a category!");
            }
        } else {
            MyLog.d("Editing note with ID: " + note.get_id());
        }

        // The note itself is not put in the Intent; EditActivity reads it from the static
        // MainActivity.deliverNote, which must therefore be set before startActivity.
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("edit_from", "Calendar");
        intent.putExtra("isCalendarActivityComeIn", true);
        MainActivity.deliverNote = note;
        startActivity(intent);
    }

    /**
     * Returns the live selectedNotes list, so removing through it changes the activity's own
     * selection state.
     */
    private List<Note> getSelectedNotes() {
        return selectedNotes;
    }

    /**
     * 沉浸式状态栏
     */
    private void immersiveWindow() {
        // Lets the content draw behind the status bar; the transparent status bar color needs
        // Lollipop, and the flag that lets the window paint system bar backgrounds is added from
        // API 23.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 点击事件监听
     */
    private void initOnClick() {
        // 返回主页面
        mToolbar_back.setOnClickListener(view -> {
            // finish comes first, then updateNavigation restores the saved navigation and tells
            // listeners through EventBus.
            finish();
            updateNavigation();
        });

        // 日期选择上一个月、下一个月
        mImg_month_pre.setOnClickListener(view -> mCalendarView.scrollToPre(true));
        // Next and previous arrows page the calendar with animation; tapping the current-day label
        // jumps back to today.
        mImg_month_next.setOnClickListener(view -> mCalendarView.scrollToNext(true));
        mTv_current_day.setOnClickListener(view -> mCalendarView.scrollToCurrent(true));
        // Toggles the calendar between expanded and shrunk; the icon change is done in
        // onViewChange when the library reports the new view mode.
        mImgSearchExpand.setOnClickListener(view -> {
            if (mCalendarLayout.isExpand()) {
                mCalendarLayout.shrink();
            } else {
                mCalendarLayout.expand();
            }
        });

        // 创建笔记
        mFloatingBtn.setOnClickListener(view -> {
            // The floating button and both empty-state texts all lead to startEditActivity, which
            // creates a note for the selected calendar day.
            startEditActivity();
        });

        findViewById(R.id.createNotesTextView).setOnClickListener(view -> {
            startEditActivity();
        });

        findViewById(R.id.createNotesTextView2).setOnClickListener(view -> {
            startEditActivity();
        });
    }

    /**
     * 初始化笔记列表控件
     */
    private void initRecyclerViewEmptySupport() {
        // Starts with two columns; GAP_HANDLING_NONE means the grid does not move items by itself,
        // so spans are reassigned whenever the scroll state changes.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        list.setLayoutManager(staggeredGridLayoutManager);

        // Clears any existing animator and installs a DefaultItemAnimator with 1000 ms add and
        // remove animations.
        list.setItemAnimator(null);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        list.setItemAnimator(itemAnimator);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });

        // On tablets the list gets new LinearLayout params with an 8 dp top margin, which replace
        // whatever params the layout gave it.
        if (ScreenUtils.isPad(this)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(params);
        }
    }

    /**
     * 监听列表点击事件
     */
    private void initRecyclerViewItemClick() {
        // Clicks are ignored until onEvent has built an adapter, and positions at or past the item
        // count are dropped.
        RecyclerViewItemClickSupport.addTo(list).setOnItemClickListener((recyclerView, position, view) -> {
            if (listAdapter == null) {
                return;
            }

            if (position >= listAdapter.getItemCount()) {
                return;
            }

            // In select mode a tap toggles the item's checked state in the adapter and adds or
            // removes the note from selectedNotes.
            if (listAdapter.getSelectMode()) {
                listAdapter.checkItem(position);
                if (!selectedNotes.contains(listAdapter.getItem(position))) {
                    selectedNotes.add(listAdapter.getItem(position));
                } else {
                    getSelectedNotes().remove(listAdapter.getItem(position));
                }
            } else {
                // Every normal tap increments the stored daily click counter before the note is
                // opened.
                userPreferences.setDailyNotesClick(userPreferences.getDailyNotesClick() + 1);
                // A locked note opens only after the unlock dialog succeeds; isPixel6Brand chooses
                // DialogLockFragment, otherwise DialogSetPwd is used, both in mode 4.
                if (listAdapter.getItem(position) != null && listAdapter.getItem(position).isLocked()) {
                    if (DeviceUtils.INSTANCE.isPixel6Brand()) {
                        new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateInterface() {
                            @Override
                            public void setPwdSucceed() {
                                int[] screenLocation = new int[2];
                                view.getLocationOnScreen(screenLocation);
                                // The position is checked again inside the callback because the
                                // list may have been rebuilt while the dialog was open.
                                if (position >= listAdapter.getItemCount() || position < 0) {
                                    return;
                                }
                                editNote2(listAdapter.getItem(position), screenLocation);
                            }
                            @Override
                            public void unlockSucceed(boolean state) {
                                int[] screenLocation = new int[2];
                                view.getLocationOnScreen(screenLocation);
                                if (position >= listAdapter.getItemCount() || position < 0) {
                                    return;
                                }
                                editNote2(listAdapter.getItem(position), screenLocation);
                            }
                        }).show(getSupportFragmentManager(), "322");
                    } else {
                        new DialogSetPwd(this, 4, new DialogSetPwd.OnUnlockStateInterface() {
                            @Override
                            public void setPwdSucceed() {
                                int[] screenLocation = new int[2];
                                view.getLocationOnScreen(screenLocation);
                                if (position >= listAdapter.getItemCount() || position < 0) {
                                    return;
                                }
                                editNote2(listAdapter.getItem(position), screenLocation);
                            }
                            @Override
                            public void unlockSucceed(boolean state) {
                                int[] screenLocation = new int[2];
                                view.getLocationOnScreen(screenLocation);
                                if (position >= listAdapter.getItemCount() || position < 0) {
                                    return;
                                }
                                editNote2(listAdapter.getItem(position), screenLocation);
                            }
                        }).showSetPwdDialog();
                    }
                } else {
                    // Unlocked notes open at once; the on-screen location of the tapped view is
                    // passed along to editNote2.
                    int[] screenLocation = new int[2];
                    view.getLocationOnScreen(screenLocation);
                    if (position >= listAdapter.getItemCount() || position < 0) {
                        return;
                    }
                    editNote2(listAdapter.getItem(position), screenLocation);
                }

            }
        }).setOnItemLongClickListener((recyclerView, position, view) -> {
            // The event is reported before the select-mode check, so long presses in select mode
            // are still counted even though they show no menu.
            FirebaseReportUtils.getInstance().reportNew("calendar_notes_long");
            if (listAdapter.getSelectMode()) {
                // Returning true consumes the long press, so no click is fired after it.
                return true;
            }
            if (position >= 0 && listAdapter != null && position < listAdapter.getItemCount()) {
                showPopupMenu(view, listAdapter.getItem(position));
            }
            return true;
        });

    }

    /**
     * 初始化控件
     */
    private void initView() {

        // 如果是暗夜模式，图片切换
        if (isDart) {
            mImg_month_pre.setImageDrawable(ResourcesCompat.getDrawable(mCalendarActivity.getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a3b, null));
            mImg_month_next.setImageDrawable(ResourcesCompat.getDrawable(mCalendarActivity.getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a3d, null));
        } else {
            mImg_month_pre.setImageDrawable(ResourcesCompat.getDrawable(mCalendarActivity.getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a3a, null));
            mImg_month_next.setImageDrawable(ResourcesCompat.getDrawable(mCalendarActivity.getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a3c, null));
        }

        // 如果是暗夜模式，修改伸缩按钮图片样式
        if (isDart) {
            mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a3_, null));
        } else {
            mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a39, null));
        }

        //设置每周开始
        switch (App.userConfig.getDefaultStartWeek()) {
            case 0:
                mCalendarView.setWeekStarWithSun();
                break;
            case 1:
                mCalendarView.setWeekStarWithMon();
                break;
            case 2:
                mCalendarView.setWeekStarWithSat();

                break;
        }

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnViewChangeListener(this);
        setDateText(mCalendarView.getCurMonth(), mCalendarView.getCurYear());

        // 呼吸灯效果
        floatingImg.postOnAnimationDelayed(() -> {
            breathingLight();
        }, 100);
    }

    /**
     * 呼吸灯效果
     */
    private void breathingLight() {
        int mColor = App.getAppContext().getResources().getColor(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.i1);
        // 创建一个圆
        GradientDrawable mShape = new GradientDrawable();
        mShape.setShape(GradientDrawable.OVAL);
        mShape.setColor(mColor);
        // 创建一个圆
        GradientDrawable mShape2 = new GradientDrawable();
        mShape2.setShape(GradientDrawable.OVAL);
        mShape2.setColor(mColor);
        // 设置背景
        floatingImg.setVisibility(View.VISIBLE);
        floatingImg.setBackground(mShape);

        // 定义扩散动画方式，透明动画
        ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        anim.setRepeatCount(ScaleAnimation.INFINITE);
        alphaAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(anim);
        mAnimationSet.addAnimation(alphaAnimation);
        mAnimationSet.setInterpolator(new DecelerateInterpolator()); //设置动画的渐变速度
        mAnimationSet.setFillAfter(false);// 动画结束是否保持动画最后的状态
        mAnimationSet.setDuration(2000);// 动画持续时间
        floatingImg.startAnimation(mAnimationSet); // 启动动画
    }

    /**
     * recyclerView长按显示popup菜单
     *
     * @param view 当前长按的笔记View
     * @param note 长按的笔记
     */
    private void showPopupMenu(View view, Note note) {
        // Builds the long-press menu, hides the entries this screen does not offer and shows
        // either lock or unlock depending on the note's current state.
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenuInflater().inflate(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.menu.h, menu.getMenu());
        Menu popup = menu.getMenu();
        popup.findItem(R.id.pop_color).setVisible(false);
        popup.findItem(R.id.pop_catagory).setVisible(false);
        popup.findItem(R.id.pop_unarchive).setVisible(false);
        popup.findItem(R.id.pop_untrash).setVisible(false);
        popup.findItem(R.id.pop_delete).setVisible(false);

        MenuItem pop_lock = popup.findItem(R.id.pop_lock);
        MenuItem pop_unlock = popup.findItem(R.id.pop_unlock);
        popup.findItem(R.id.pop_pin).setVisible(false);
        popup.findItem(R.id.pop_unpin).setVisible(false);
        MenuItem pop_widget = popup.findItem(R.id.pop_widget);

        // The widget entry is hidden where DeviceUtils says pinned widgets are not supported.
        if (!DeviceUtils.isPinWidgetSupport(App.app)) {
            pop_widget.setVisible(false);
        }
        if (note.isLocked()) {
            pop_unlock.setVisible(true);
            pop_lock.setVisible(false);
        } else {
            pop_lock.setVisible(true);
            pop_unlock.setVisible(false);
        }

        // Reads the private mPopup helper by reflection and calls its setForceShowIcon(true) so
        // menu icons appear; any failure is swallowed and the menu is shown without icons.
        try {
            Field field = menu.getClass().getDeclaredField("mPopup");
            if ("mPopup".equals(field.getName())) {
                field.setAccessible(true);
                Object menuPopupHelper = field.get(menu);
                Class<?> clazz = Class.forName(menuPopupHelper.getClass().getName());
                Method setForceIcons = clazz.getMethod("setForceShowIcon", boolean.class);
                setForceIcons.invoke(menuPopupHelper, true);
            }
        } catch (Exception ignored) {

        }

        menu.show();

        // 点击弹窗跳转
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.pop_lock) {// 加锁
                userPreferences.setLockClick(true);
                popLock(note);
            } else if (item.getItemId() == R.id.pop_unlock) {// 解锁
                popUnLock(note);
            } else if (item.getItemId() == R.id.pop_widget) {// 添加小部件
                userPreferences.setWidgetClick(true);
                // The note is handed to the widget flow through a static setter, and the report
                // object is sent along as an Intent extra.
                WidgetCustomizeActivity.Companion.setNote(note);
                WidgetFirebaseReport widgetFirebaseReport = new WidgetFirebaseReport();
                widgetFirebaseReport.setCalendar("calendar");
                widgetFirebaseReport.setCalendarAdd(true);
                widgetFirebaseReport.setCalendarAddOk(true);
                startActivity(new Intent(this, WidgetSelectActivity.class).putExtra("is_sidebar", false).putExtra("widget_firebase_report", widgetFirebaseReport));
            } else if (note.isLocked()) {// 已加锁，点击其他菜单，弹出设置密码窗口
                new DialogSetPwd(mCalendarActivity, 4, new DialogSetPwd.OnUnlockStateInterface() {
                    @Override
                    public void setPwdSucceed() {
                    }

                    @Override
                    public void unlockSucceed(boolean state) {
                        popMenuClick(item.getItemId(), note);
                    }
                }).showSetPwdDialog();
            } else {// 展开菜单项选中操作
                popMenuClick(item.getItemId(), note);
            }
            // Returning false reports the click as not consumed by this listener.
            return false;
        });

    }

    /**
     * 点击创建笔记
     */
    private void startEditActivity() {
        // Resets the success flag before starting the editor so only a creation made after this
        // point is reported in onResume.
        createNoteSuccessFromC = false;
        FirebaseReportUtils.getInstance().reportNew("calendar_create");

        // The creation report is posted 400 ms later on the back button's handler, so it does not
        // delay starting the editor.
        mToolbar_back.postDelayed(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("M_create_from", "calendar");
            FirebaseReportUtils.getInstance().reportOnlyNew("M_create", bundle);
            FirebaseReportUtils.getInstance().reportAll("M_create", bundle);
        }, 400);

        // The user is creating a note
        int selectYear = Integer.parseInt(DateUtils.getString(mCalendarView.getSelectedCalendar().getTimeInMillis(), DateUtils.YEAR));
        int selectMonth = Integer.parseInt(DateUtils.getString(mCalendarView.getSelectedCalendar().getTimeInMillis(), DateUtils.MONTH));
        int selectDay = Integer.parseInt(DateUtils.getString(mCalendarView.getSelectedCalendar().getTimeInMillis(), DateUtils.DAY));
        int currentYear = Integer.parseInt(DateUtils.getString(System.currentTimeMillis(), DateUtils.YEAR));
        int currentMonth = Integer.parseInt(DateUtils.getString(System.currentTimeMillis(), DateUtils.MONTH));
        int currentDay = Integer.parseInt(DateUtils.getString(System.currentTimeMillis(), DateUtils.DAY));

        if (selectYear > currentYear) {
            FirebaseReportUtils.getInstance().reportNew("calendar_future_create");
        } else if (selectYear == currentYear && selectMonth > currentMonth) {
            FirebaseReportUtils.getInstance().reportNew("calendar_future_create");
        } else if (selectYear == currentYear && selectMonth == currentMonth && selectDay > currentDay) {
            FirebaseReportUtils.getInstance().reportNew("calendar_future_create");
        }

        // The selected day is stored in preferences and sent as an extra, and deliverNote is
        // cleared so EditActivity does not reopen the previously delivered note.
        App.userConfig.setCalendarSelectionTime(mCalendarView.getSelectedCalendar().getTimeInMillis());
        MainActivity.deliverNote = null;
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("edit_from", "Calendar");
        intent.putExtra("calendarSelectionTime", mCalendarView.getSelectedCalendar().getTimeInMillis());
        intent.putExtra("isCalendarActivityComeIn", true);
        startActivity(intent);


    }

    /**
     * Selections outside the calendar's range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 设置标记
     *
     * @return 标记
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        // Builds a library Calendar holding only year, month and day; its toString is the key used
        // for notesDateMap.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

        // Saves the selected time, then refilters every loaded note by its last-modification day
        // string into the list the adapter already shows.
        App.userConfig.setCalendarSelectionTime(mCalendarView.getSelectedCalendar().getTimeInMillis());
        // 选中当前日期，更新当前日期变量currentDate，清空集合，遍历所有笔记，更新集合数据
        currentDate = DateUtils.getString(calendar.getTimeInMillis(), DateUtils.LOCAL_TIME_PATTEN2);
        // Pinned matches go to the head; since allNotesLinkedList already holds pinned notes in
        // reversed load order, e.g. [C, A, B] with A and C pinned, this pass gives [A, C, B], the
        // load order with pins first.
        selectedDateNotesLinkedList.clear();
        for (int i = 0; i < allNotesLinkedList.size(); i++) {
            Note note = allNotesLinkedList.get(i);
            if (currentDate.equals(DateUtils.getString(note.getLastModification(), DateUtils.LOCAL_TIME_PATTEN2))) {
                if (note.getPinState() == 1) {// 置顶 在链表头插入
                    selectedDateNotesLinkedList.addFirst(note);
                } else {// 链表尾插入
                    selectedDateNotesLinkedList.addLast(note);
                }
            }
        }

        if (listAdapter != null) {
            // notifyDataSetChanged is enough because the adapter was built over
            // selectedDateNotesLinkedList itself, which was just changed in place.
            listAdapter.notifyDataSetChanged(); // 刷新列表
        }
        // Updates the header to the selected date's month and year and swaps between the list and
        // the empty state.
        setDateText(calendar.getMonth(), calendar.getYear());
        viewShowOrHide();
    }

    /**
     * 界面切换设置日期文本
     *
     * @param month
     * @param year
     */
    private void setDateText(int month, int year) {
        // The month number from the library is used directly as an index into the string array, so
        // the array must hold an entry at every month number the calendar reports.
        String[] months = mCalendarActivity.getResources().getStringArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.f);
        // Picks separator and order from the date preference, for example index 1 gives year then
        // a dash then the month name; an index outside 0 to 6 leaves the text unchanged.
        switch (App.userConfig.getDefaultDateIndex()) {
            case 0:
            case 3:
                mTvDate.setText(months[month] + "/" + year);
                break;
            case 1:
                mTvDate.setText(year + "-" + months[month]);
                break;
            case 2:
                mTvDate.setText(months[month] + "-" + year);
                break;
            case 4:
                mTvDate.setText(months[month] + "." + year);
                break;
            case 5:
            case 6:
                mTvDate.setText(year + "." + months[month]);
                break;
        }

    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // Month view shows one expand icon; week view shows the other and is reported as a
        // month/week toggle.
        if (isMonthView) {
            if (isDart) {
                mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(mCalendarActivity.getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a3_, null));
            } else {
                mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(mCalendarActivity.getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a39, null));
            }
        } else {
            FirebaseReportUtils.getInstance().reportNew("calendar_month_week_click");
            if (isDart) {
                mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(mCalendarActivity.getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a38, null));
            } else {
                mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(mCalendarActivity.getResources(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a37, null));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Restores the saved navigation after the default back handling, like the toolbar back
        // button does.
        super.onBackPressed();
        updateNavigation();
    }

    @Override
    protected void onDestroy() {
        // Stops the pulsing animation and unregisters from EventBus so no later NotesLoadedEvent
        // reaches this destroyed activity.
        super.onDestroy();
        pauseBreathLight();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 笔记加载完成后刷新列表与日历标记
     */
    public void onEvent(NotesLoadedEvent nle) {

        // Check if must toggle layout
        int listLayout = prefs.getBoolean("expanded_view", true) ? easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.i9 : easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.i8;

        // Expanded view: tablets use 4 columns in landscape and 3 in portrait; phones use 4 in
        // landscape when isLargeThan720, 3 otherwise, and 2 in portrait.
        if (prefs.getBoolean("expanded_view", true)) {
            listLayout = easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.i9;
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
                    } else {
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    }
                } else {
                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                }
            }

            list.setLayoutManager(staggeredGridLayoutManager);
        } else {
            // Compact view uses a two-column grid in landscape or on tablets and the single-column
            // linear manager only on phones in portrait.
            if (ScreenUtils.isScreenOriatationLandscap(this) || ScreenUtils.isPad(this)) {
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                list.setLayoutManager(staggeredGridLayoutManager);
            } else {
                list.setLayoutManager(linearLayoutManager);
            }
        }

        // Rebuilds the full list with each pinned note added at the head and the others at the
        // tail, so pinned notes end up first in reversed load order.
        allNotesLinkedList.clear();
        // 遍历当前笔记集合，将置顶笔记在集合头部插入，反之在集合尾部插入
        for (int i = 0; i < nle.notes_2.size(); i++) {
            Note note = nle.notes_2.get(i);
            // 置顶 在集合头插入
            if (note.getPinState() == 1) {
                allNotesLinkedList.addFirst(note);
            } else {
                allNotesLinkedList.addLast(note);
            }
        }

        // Both the selected-day list and the marker map are cleared before refilling, so notes
        // from an earlier load cannot linger.
        selectedDateNotesLinkedList.clear();
        notesDateMap.clear();
        for (int i = 0; i < allNotesLinkedList.size(); i++) {
            Note note = allNotesLinkedList.get(i);
            int year = Integer.parseInt(DateUtils.getString(note.getLastModification(), DateUtils.YEAR));
            int month = Integer.parseInt(DateUtils.getString(note.getLastModification(), DateUtils.MONTH));
            int day = Integer.parseInt(DateUtils.getString(note.getLastModification(), DateUtils.DAY));
            // 在集合中存入所有笔记创建时间
            notesDateMap.put(getSchemeCalendar(year, month, day).toString(), getSchemeCalendar(year, month, day));
            // 选中当前日期
            if (currentDate.equals(DateUtils.getString(note.getLastModification(), DateUtils.LOCAL_TIME_PATTEN2))) {
                if (note.getPinState() == 1) {// 置顶 在链表头插入
                    selectedDateNotesLinkedList.addFirst(note);
                } else {// 链表尾插入
                    selectedDateNotesLinkedList.addLast(note);
                }
            }
        }
        // Hands the full set of days with notes to the calendar so they are drawn as marked.
        mCalendarView.setSchemeDate(notesDateMap); // 设置有标记的日期

        // adapter的delete事件回调，此处不处理
        listAdapter = new NoteAdapter(this, listLayout, selectedDateNotesLinkedList, new NoteAdapter.DeleteListener() {
        });
        listAdapter.setFakeUnlock(false);
        list.setAdapter(listAdapter);
        // Chooses between the list and the empty state from the freshly filtered notes.
        viewShowOrHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saves the inherited navigation before initNotesList switches it, so leaving the screen
        // can put it back.
        mNavigation = navigation;
        // Reloads on every resume so notes created or edited in EditActivity show up when the user
        // returns.
        initNotesList(getIntent(), false);
        if (createNoteSuccessFromC) {
            FirebaseReportUtils.getInstance().reportNew("calendar_create_success");
        }
    }

    public void pauseBreathLight() {
        // Returns quietly when the view, its animation or the animation set is missing; only a
        // started set is cancelled, reset and its view hidden.
        if (floatingImg == null) {
            return;
        }
        if (floatingImg.getAnimation() == null) {
            return;
        }
        if (mAnimationSet == null) {
            return;
        }
        if (mAnimationSet.hasStarted()) {
            mAnimationSet.cancel();
            mAnimationSet.reset();
            floatingImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载笔记列表
     *
     * @param intent
     * @param deletedItem
     */
    public void initNotesList(Intent intent, boolean deletedItem) {
        // Switches navigation to "Notes" and loads all notes on the thread pool; the result comes
        // back only through onEvent, not from this call.
        updateNavigation("Notes");
        NoteLoaderTask.getInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, deletedItem);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the activity receives the change instead of being recreated, reloading makes
        // onEvent pick column counts for the new orientation.
        super.onConfigurationChanged(newConfig);
        initNotesList(getIntent(), false);
    }

    /**
     * 显示筛选出的笔记列表，没有笔记时显示空提示
     */
    private void viewShowOrHide() {
        // With notes the list is shown and the calendar gets gesture mode 0; with none the empty
        // text replaces the list and mode 2 is set.
        if (selectedDateNotesLinkedList.size() > 0) {
            mCalendarLayout.setmGestureMode(0);
            nestedScrollView.setVisibility(View.VISIBLE);
            mLlNoNotesText.setVisibility(View.GONE);
        } else {
            mCalendarLayout.setmGestureMode(2);
            nestedScrollView.setVisibility(View.GONE);
            mLlNoNotesText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the set-password dialog in mode 1; on success the note is locked, given the pattern if
     * one exists or else the PIN via setLatitude, saved, and its widget refreshed.
     */
    private void setPwdDialogShow(Note note, int state) {

        if (DeviceUtils.INSTANCE.isPixel6Brand()) {
            new DialogLockFragment(mCalendarActivity, 1, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void setPwdSucceed() {
                    note.setLocked(true);
                    if (StringUtils.isNotEmpty(userPreferences.getPatternPassword())) {
                        note.setPattern(userPreferences.getPatternPassword());
                    } else if (StringUtils.isNotEmpty(userPreferences.getPwdCode())) {
                        note.setLatitude(userPreferences.getPwdCode());
                    }
                    DbHelper.getInstance().updateNote(note, false);
                    if (!TextUtils.isEmpty(userPreferences.getPwdCode())) {
                        Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.aw, Toast.LENGTH_SHORT).show();
                    }
                    // State 3 also ends select mode by clearing the selection and turning off
                    // checked mode in the adapter.
                    if (state == 3) {
                        note.setLocked(true);
                        selectedNotes.clear();
                        if (listAdapter != null) {
                            listAdapter.setCheckedMode(false);
                        }
                    }
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                    WidgetUtils.updateWidget(note, mCalendarActivity);
                }

                @Override
                public void unlockSucceed(boolean state) {
                    // Reaching the unlock callback from this dialog only shows the unlocked
                    // message and changes no note.
                    Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.a2r, Toast.LENGTH_SHORT).show();
                }
            }).show(getSupportFragmentManager(), "322");
        } else {
            new DialogSetPwd(mCalendarActivity, 1, new DialogSetPwd.OnUnlockStateInterface() {
                @Override
                public void setPwdSucceed() {
                    note.setLocked(true);
                    if (StringUtils.isNotEmpty(userPreferences.getPatternPassword())) {
                        note.setPattern(userPreferences.getPatternPassword());
                    } else if (StringUtils.isNotEmpty(userPreferences.getPwdCode())) {
                        note.setLatitude(userPreferences.getPwdCode());
                    }
                    DbHelper.getInstance().updateNote(note, false);
                    if (!TextUtils.isEmpty(userPreferences.getPwdCode())) {
                        Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.aw, Toast.LENGTH_SHORT).show();
                    }
                    if (state == 3) {
                        note.setLocked(true);
                        selectedNotes.clear();
                        if (listAdapter != null) {
                            listAdapter.setCheckedMode(false);
                        }
                    }
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                    WidgetUtils.updateWidget(note, mCalendarActivity);
                }

                @Override
                public void unlockSucceed(boolean state) {
                    Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.a2r, Toast.LENGTH_SHORT).show();
                }
            }).showSetPwdDialog();
        }
    }

    /**
     * 更新笔记导航
     */
    private void updateNavigation() {
        // Restores the saved navigation, resets MainActivity's intent action to ACTION_MAIN when
        // that activity exists, and posts a NavigationUpdatedEvent with the saved value.
        updateNavigation(mNavigation);
        if (MainActivity.mMactivity != null && MainActivity.mMactivity.getIntent() != null) {
            MainActivity.mMactivity.getIntent().setAction(Intent.ACTION_MAIN);
        }
        EventBus.getDefault().post(new NavigationUpdatedEvent(mNavigation));
    }

    /**
     * Returns without a dialog for an already locked note unless isItem is true; free use is
     * offered only when no note is locked yet and state is not 100.
     */
    public void isShowSetPwdDialog(Note note, int state, boolean isItem) {
        if (note.isLocked() && !isItem) {
            return;
        }
        boolean canFreeUse = DbHelper.getInstance().getNotesWithLock(true).size() <= 0 && state != 100;
        DialogAddCategory.INSTANCE.showLockingNoteDialog(mCalendarActivity, canFreeUse, canFreeUse, new DialogAddCategory.OnLockingInterface() {
            @Override
            public void clickTryItOnce() {
                FirebaseReportUtils.getInstance().reportNew("iap_lock_try");
                // State 1 asks the user to set a password first; state 2 locks the note at once
                // with the stored pattern or PIN, saves it and refreshes the list and widget.
                switch (state) {
                    case 1:// 设置密码
                        setPwdDialogShow(note, 0);
                        break;
                    case 2:// 试用一次加锁
                        note.setLocked(true);
                        if (StringUtils.isNotEmpty(userPreferences.getPatternPassword())) {
                            note.setPattern(userPreferences.getPatternPassword());
                        } else if (StringUtils.isNotEmpty(userPreferences.getPwdCode())) {
                            note.setLatitude(userPreferences.getPwdCode());
                        }
                        DbHelper.getInstance().updateNote(note, false);
                        listAdapter.notifyDataSetChanged();
                        Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.aw, Toast.LENGTH_SHORT).show();
                        WidgetUtils.updateWidget(note, mCalendarActivity);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void clickUpgradeVip() {
                // Leaves select mode before opening the upgrade page so the list is not left with
                // checked items.
                if (listAdapter != null && listAdapter.getSelectMode()) {
                    selectedNotes.clear();
                    listAdapter.setCheckedMode(false);
                    listAdapter.notifyDataSetChanged();
                }
                Util.jumpToVipPage(mCalendarActivity, App.userConfig, "lock");
            }
        });
    }


    /**
     * 加锁
     *
     * @param note
     */
    public void popLock(Note note) {
        // requireNonNull throws if either stored secret is null; when both are empty, members set
        // a password directly and others see the locking offer with state 1.
        FirebaseReportUtils.getInstance().reportNew("calendar_notes_long_lock");
        // 没有设置过密码
        if (Objects.requireNonNull(userPreferences.getPwdCode()).isEmpty() && Objects.requireNonNull(userPreferences.getPatternPassword()).isEmpty()) {
            if (App.isVip()) {
                setPwdDialogShow(note, 0);
            } else {
                isShowSetPwdDialog(note, 1, false);
            }
            return;
        }

        // A locked note is unlocked only after the password dialog succeeds; the note is saved,
        // the list refreshed and its widget updated.
        if (note.isLocked()) {// 解锁
            if (DeviceUtils.INSTANCE.isPixel6Brand()) {
                new DialogLockFragment(mCalendarActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                    @Override
                    public void setPwdSucceed() {
                    }

                    @Override
                    public void unlockSucceed(boolean state) {
                        note.setLocked(false);
                        DbHelper.getInstance().updateNote(note, false);
                        listAdapter.notifyDataSetChanged();
                        Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.a2r, Toast.LENGTH_SHORT).show();
                        WidgetUtils.updateWidget(note, mCalendarActivity);
                    }
                }).show(getSupportFragmentManager(), "322");
            } else {
                new DialogSetPwd(mCalendarActivity, 4, new DialogSetPwd.OnUnlockStateInterface() {
                    @Override
                    public void setPwdSucceed() {
                    }

                    @Override
                    public void unlockSucceed(boolean status) {
                        note.setLocked(false);
                        DbHelper.getInstance().updateNote(note, false);
                        listAdapter.notifyDataSetChanged();
                        Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.a2r, Toast.LENGTH_SHORT).show();
                        WidgetUtils.updateWidget(note, mCalendarActivity);
                    }
                }).showSetPwdDialog();
            }
        } else {// 加锁
            // Members lock at once with the stored pattern, or the PIN if there is no pattern;
            // others see the locking offer with state 2.
            if (App.isVip()) {
                note.setLocked(true);
                if (StringUtils.isNotEmpty(userPreferences.getPatternPassword())) {
                    note.setPattern(userPreferences.getPatternPassword());
                } else if (StringUtils.isNotEmpty(userPreferences.getPwdCode())) {
                    note.setLatitude(userPreferences.getPwdCode());
                }
                DbHelper.getInstance().updateNote(note, false);
                listAdapter.notifyDataSetChanged();
                Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.aw, Toast.LENGTH_SHORT).show();
                WidgetUtils.updateWidget(note, mCalendarActivity);
            } else {
                isShowSetPwdDialog(note, 2, false);
            }
        }
    }

    public void trashNotes(boolean onlyChecked, Note note) {
        // Removes the note from the adapter, marks it trashed, drops its reminder, saves it, shows
        // the toast on the UI thread and reloads all notes.
        listAdapter.remove(note);
        note.setTrashed(true);
        // Removing reminder (if any)
        ReminderHelper.removeReminder(App.getAppContext(), note);
        DbHelper.getInstance().updateNote(note, true);
        runOnUiThread(() -> {
            Toast.makeText(this, getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.qd), Toast.LENGTH_SHORT).show();
        });
        initNotesList(getIntent(), false);
    }

    public void popUnLock(Note note) {
        // Unlocks after the password check, using DialogLockFragment when isPixel6Brand is true
        // and DialogSetPwd otherwise, then saves and refreshes the list and widget.
        FirebaseReportUtils.getInstance().reportNew("calendar_notes_long_unlock");

        if (DeviceUtils.INSTANCE.isPixel6Brand()) {
            new DialogLockFragment(mCalendarActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void setPwdSucceed() {
                }

                @Override
                public void unlockSucceed(boolean state) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, false);
                    listAdapter.notifyDataSetChanged();
                    Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.a2r, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidget(note, mCalendarActivity);
                }
            }).show(getSupportFragmentManager(), "322");
        } else {
            new DialogSetPwd(mCalendarActivity, 4, new DialogSetPwd.OnUnlockStateInterface() {
                @Override
                public void setPwdSucceed() {
                }

                @Override
                public void unlockSucceed(boolean status) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, false);
                    listAdapter.notifyDataSetChanged();
                    Toast.makeText(App.app, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.a2r, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidget(note, mCalendarActivity);
                }
            }).showSetPwdDialog();
        }
    }

    /**
     * Handles the menu entries not dealt with directly in showPopupMenu: edit opens the editor,
     * share shows the share choices and trash asks for confirmation.
     */
    public void popMenuClick(int itemId, Note note) {
        switch (itemId) {
            case R.id.pop_edit:
                editNote2(note, null);
                FirebaseReportUtils.getInstance().reportNew("calendar_notes_long_edit");
                break;
            case R.id.pop_share:
                FirebaseReportUtils.getInstance().reportNew("calendar_notes_long_share");
                DialogAddCategory.INSTANCE.showShareDialog(true, mCalendarActivity, note, new DialogAddCategory.ShareListener() {
                    @Override
                    public void shareAsLongPic(Note note) {
                        // Long-picture sharing goes through EditActivity with the SHARE_LONGPIC
                        // extra, carrying the note in deliverNote and the selected day like a
                        // normal calendar edit.
                        MainActivity.deliverNote = note;
                        Intent intent = new Intent(mCalendarActivity, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.SHARE_LONGPIC);
                        intent.putExtra("edit_from", "Calendar");
                        intent.putExtra("calendarSelectionTime", mCalendarView.getSelectedCalendar().getTimeInMillis());
                        intent.putExtra("isCalendarActivityComeIn", true);
                        startActivity(intent);

                    }

                    @Override
                    public void shareOnlyImg(Note note) {
                        ShareUtil.shareOnlyPic(note, mCalendarActivity);
                    }

                    @Override
                    public void shareOnlyText(Note note) {
                        // Content split on "-#-" becomes one line per part, and "[x]" and "[ ]"
                        // markers are removed; for example "a-#-[x]b" becomes "a\nb\n".
                        String title = note.getTitle();
                        StringBuilder content = new StringBuilder();
                        if (!TextUtils.isEmpty(note.getContent())) {
                            if (note.getContent().contains("-#-")) {
                                String[] temp = note.getContent().split("-#-");
                                for (int i = 0; i < temp.length; i++) {
                                    content.append(temp[i]).append("\n");
                                }
                            } else {
                                content.append(note.getContent());
                            }
                        }
                        String temp = content.toString();

                        // Remove check units
                        String values = temp;
                        if (temp.contains("[x]")) {
                            values = temp.replace("[x]", "");
                        }
                        if (values.contains("[ ]")) {
                            values = values.replace("[ ]", "");
                        }
                        temp = values;

                        // The title goes first, then the platform line separator and the cleaned
                        // body; the title is also sent as the subject.
                        String shareText = title + System.getProperty("line.separator") + temp;

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.ys)));
                    }

                    @Override
                    public void shareRecorings(Note note) {
                        ShareUtil.shareRecordings(note, mCalendarActivity);
                    }

                });

                break;
            case R.id.pop_trash:
                // Shows a confirm dialog and trashes the note only when the user confirms;
                // cancelling does nothing.
                DialogAddCategory.INSTANCE.showDeleteConfirmDialog(mCalendarActivity, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.qn, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.cq, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.gl, new DialogCancelInterface() {
                    @Override
                    public void confirmDelete() {
                        trashNotes(true, note);
                    }

                    @Override
                    public void doNothing() {

                    }
                });
                // The trash report is sent as soon as the dialog is shown, whether or not the user
                // confirms.
                FirebaseReportUtils.getInstance().reportNew("calendar_notes_long_trash");
                break;
            default:
                break;
        }
    }
}
