/*
 * Drives the app's side drawer. It binds the drawer rows and reacts to their clicks by switching
 * the main activity's note list or opening other screens, while keeping the toolbar toggle and the
 * row highlight in step. Lifecycle order matters: onCreateView binds views and picks a menu
 * adapter, then onActivityCreated fetches the activity's DrawerLayout in init and wires the promo
 * cards, and onStart/onStop register the fragment on EventBus so note and category events rebuild
 * the menu through a MainMenuTask. Most actions close the drawer first and post the real work on
 * the drawer view a few hundred milliseconds later. onResume chooses which promo card to show, and
 * two Handlers tick countdown digits once a second until onDestroy removes their messages.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.MainMenuTask;
import notes.easy.android.mynotes.async.bus.CategoriesUpdatedEvent;
import notes.easy.android.mynotes.async.bus.DynamicNavigationReadyEvent;
import notes.easy.android.mynotes.async.bus.NavigationUpdatedEvent;
import notes.easy.android.mynotes.async.bus.NavigationUpdatedNavDrawerClosedEvent;
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent;
import notes.easy.android.mynotes.async.bus.NotesUpdatedEvent;
import notes.easy.android.mynotes.async.bus.SwitchFragmentEvent;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.faq.FaqActivity;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.NavigationItem;
import notes.easy.android.mynotes.models.adapters.DrawerRecyclerViewAdapter;
import notes.easy.android.mynotes.services.MainService;
import notes.easy.android.mynotes.ui.activities.ActivityFileManager;
import notes.easy.android.mynotes.ui.activities.BackupAndRestoreActivity;
import notes.easy.android.mynotes.ui.activities.CalendarActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.SettingActivityNew;
import notes.easy.android.mynotes.ui.activities.VipBillingActivityOldUsers;
import notes.easy.android.mynotes.ui.activities.widget.WidgetSelectActivity;
import notes.easy.android.mynotes.ui.activities.widget.WidgetTutorial;
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ShareUtil;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.bubble.Util;

/**
 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements Handler.Callback, View.OnClickListener,
        DrawerRecyclerViewAdapter.MenuClickInterface, DialogAddCategory.ThemeListener {

    private static final String TAG = NavigationDrawerFragment.class.getSimpleName();
    private View view;

    /**
     * Host activity, cast once in onActivityCreated; the click handlers and event methods use it,
     * so they assume the fragment is attached to a MainActivity.
     */
    private MainActivity mActivity;

    /**
     * All
     */
    @BindView(R.id.all_notes)
    LinearLayout allNotesView;
    @BindView(R.id.text_all)
    TextView allTextView;
    @BindView(R.id.img_all)
    ImageView allImageView;

    /**
     * Remind
     */
    @BindView(R.id.remind_notes)
    LinearLayout remindNotesView;
    @BindView(R.id.text_remind)
    TextView remindTextView;
    @BindView(R.id.img_remind)
    ImageView remindImageView;

    /**
     * Archive
     */
    @BindView(R.id.archive_notes)
    LinearLayout archiveNotesView;
    @BindView(R.id.text_archive)
    TextView archiveTextView;
    @BindView(R.id.img_archive)
    ImageView archiveImageView;

    /**
     * trash
     */
    @BindView(R.id.trash_notes)
    LinearLayout trashNotesView;
    @BindView(R.id.text_trash)
    TextView trashTextView;
    @BindView(R.id.img_trash)
    ImageView trashImageView;

    /**
     * Backup Restore
     */
    @BindView(R.id.backup_restore)
    LinearLayout restoreView;

    /**
     * Theme
     */
    @BindView(R.id.theme)
    LinearLayout themeView;

    /**
     * Widget
     */
    @BindView(R.id.widget)
    LinearLayout widgetView;

    /**
     * Faq
     */
    @BindView(R.id.faq)
    LinearLayout faq;

    /**
     * share
     */
    @BindView(R.id.share_apps)
    LinearLayout shareAppsView;

    /**
     * more apps
     */
    @BindView(R.id.more_apps)
    LinearLayout moreAppsView;

    /**
     * follow us
     */
    @BindView(R.id.followUs)
    View followUs;
    /**
     * Dot on the follow-us row; initVipLayout shows it when isShowFacebookRedRed holds, and
     * onFollowUsClick hides it.
     */
    @BindView(R.id.imgFacebookRedDot)
    View imgFacebookRedDot;

    /**
     * setting
     */
    @BindView(R.id.settings)
    LinearLayout settingView;

    /**
     * calendar
     */
    @BindView(R.id.calendar_item)
    View calendarLayout;
    /**
     * Calendar dot, re-evaluated on each onResume from isShowSidebarCalendarRed and hidden by
     * onCalendarClick.
     */
    @BindView(R.id.img_calendarRedDot)
    View img_calendarRedDot;

    /**
     * file manager
     */
    @BindView(R.id.py)
    LinearLayout fileManagerView;
    /**
     * Adapter position of the last note list picked in menuClick (only 0 to 3 are stored). It is
     * written back to the adapter after the theme, widget, settings and similar entries, so the
     * highlight returns to that list.
     */
    private int selectPosition = 0;
    /**
     * Which of the four fixed rows (0 all, 1 reminders, 2 archive, 3 trash) updateSelectView
     * highlights; the row click handlers set it before posting their delayed step, and
     * getCurrentPage returns it.
     */
    private int selectViewIndex = 0;
    /**
     * Set on the first onDrawerOpened and cleared in onDrawerClosed, so the open reports go out
     * once per opening.
     */
    boolean isReportDrawerOpened = false;


    /**
     * load menu data
     */
    private MainMenuTask task;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Taken from the activity in init and null until then, which onEvent(NavigationUpdatedEvent)
     * and onEvent(NotesLoadedEvent) check for.
     */
    public DrawerLayout mDrawerLayout;

    /**
     * setDrawerNotSlide maps true to LOCK_MODE_LOCKED_CLOSED and false to LOCK_MODE_UNLOCKED.
     */
    boolean isDrawerNotSlide = false;  //侧栏是否禁止滑动
    long[] mHits = new long[5];
    /**
     * Kind of promo card chosen in onResume, -1 until one is shown; onDrawerOpened reports it.
     */
    private int siderType = -1;

    /**
     * Christmas Vip Discount Layout
     */
    private View rlLayout, vipLayoutChristmas, vipLayoutNewYear, christmasCountdownLayout, newYearCountdownLayout;
    private TextView christmas_subtitle_tv, newYear_subtitle_tv;
    private View vipLayout1, vipLayout3;
    private TextView hour1Text, hour2Text, min1Text, min2Text, sec1Text, sec2Text;
    private TextView christmas_hour1Text, christmas_hour2Text, christmas_min1Text, christmas_min2Text, christmas_sec1Text, christmas_sec2Text;
    private TextView newYear_hour1Text, newYear_hour2Text, newYear_min1Text, newYear_min2Text, newYear_sec1Text, newYear_sec2Text;
    /**
     * Time of ACTION_DOWN on the settings row, read on ACTION_UP to measure how long the row was
     * held.
     */
    private long firstClickTime= 0;

    public NavigationDrawerFragment() {
    }

    /**
     * Each call creates and starts a new MainMenuTask on the shared thread pool, replacing the
     * reference the row handlers call into; refreshMenus routes every rebuild here.
     */
    private void buildMainMenu() {
        task = new MainMenuTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Casts on each call instead of using mActivity, so it works in onCreateView before
     * onActivityCreated assigns that field.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Method references route each row to its own handler, and the fragment's own onClick stays
     * empty. The settings row gets both a touch and a click listener, which works because
     * onSettingTouch returns false and lets the click through.
     */
    private void initClickEvent() {
        allNotesView.setOnClickListener(this::onAllNotesClick);
        remindNotesView.setOnClickListener(this::onRemindClick);
        archiveNotesView.setOnClickListener(this::onArchiveClick);
        trashNotesView.setOnClickListener(this::onTrashClick);
        restoreView.setOnClickListener(this::onRestoreClick);
        themeView.setOnClickListener(this::onThemeClick);
        widgetView.setOnClickListener(this::onWidgetClick);
        faq.setOnClickListener(this::onFaqClick);
        shareAppsView.setOnClickListener(this::onShareClick);
        moreAppsView.setOnClickListener(this::onMoreAppsClick);
        followUs.setOnClickListener(this::onFollowUsClick);
        settingView.setOnTouchListener(this::onSettingTouch);
        settingView.setOnClickListener(this::onSettingClick);
        calendarLayout.setOnClickListener(this::onCalendarClick);
        fileManagerView.setOnClickListener(this::onFileManagerClick);
    }

    private void initVipLayout(View rootView) {
        // The dot state is decided once here, when the activity is created; onFollowUsClick can
        // hide it later.
        if (isShowFacebookRedRed()) {
            imgFacebookRedDot.setVisibility(View.VISIBLE);
            FirebaseReportUtils.getInstance().reportNew("time_red_followus_show");

        } else {
            imgFacebookRedDot.setVisibility(View.GONE);
        }

        // These views are looked up by hand instead of through ButterKnife; rootView is the view
        // kept from onCreateView.
        rlLayout = rootView.findViewById(R.id.rlLayout);
        vipLayout1 = rootView.findViewById(R.id.left_top_vip1);
        vipLayout3 = rootView.findViewById(R.id.left_top_vip3);

        vipLayoutChristmas = rootView.findViewById(R.id.left_top_vip4);
        View christmasCardView = rootView.findViewById(R.id.christmas_card_view);

        vipLayoutNewYear = rootView.findViewById(R.id.left_top_vip5);

        christmasCountdownLayout = rootView.findViewById(R.id.christmasCountdownLayout);
        newYearCountdownLayout = rootView.findViewById(R.id.newYearCountdownLayout);
        christmas_subtitle_tv = rootView.findViewById(R.id.christmas_subtitle_tv);
        newYear_subtitle_tv = rootView.findViewById(R.id.newYear_subtitle_tv);

        hour1Text = rootView.findViewById(R.id.hour_first);
        hour2Text = rootView.findViewById(R.id.hour_second);
        min1Text = rootView.findViewById(R.id.min_first);
        min2Text = rootView.findViewById(R.id.min_second);
        sec1Text = rootView.findViewById(R.id.second_first);
        sec2Text = rootView.findViewById(R.id.second_second);

        christmas_hour1Text = rootView.findViewById(R.id.christmas_hour_first);
        christmas_hour2Text = rootView.findViewById(R.id.christmas_hour_second);
        christmas_min1Text = rootView.findViewById(R.id.christmas_min_first);
        christmas_min2Text = rootView.findViewById(R.id.christmas_min_second);
        christmas_sec1Text = rootView.findViewById(R.id.christmas_second_first);
        christmas_sec2Text = rootView.findViewById(R.id.christmas_second_second);

        newYear_hour1Text = rootView.findViewById(R.id.newYear_hour_first);
        newYear_hour2Text = rootView.findViewById(R.id.newYear_hour_second);
        newYear_min1Text = rootView.findViewById(R.id.newYear_min_first);
        newYear_min2Text = rootView.findViewById(R.id.newYear_min_second);
        newYear_sec1Text = rootView.findViewById(R.id.newYear_second_first);
        newYear_sec2Text = rootView.findViewById(R.id.newYear_second_second);


        // Both standard promo cards start hidden with no header background; onResume decides which
        // one, if any, to reveal.
        vipLayout1.setVisibility(View.GONE);
        vipLayout3.setVisibility(View.GONE);

        rlLayout.setBackgroundResource(0);

        vipLayout1.setOnClickListener(this::onVipLayout1Click);
        vipLayout3.setOnClickListener(this::onVipLayout3Click);
        christmasCardView.setOnClickListener(this::onChristmasCardClick);
        vipLayoutNewYear.setOnClickListener(this::onNewYearLayoutClick);

        // One report when either dot will show in the drawer, separate from the per-dot reports.
        if (isShowSidebarCalendarRed() || isShowFacebookRedRed()) {
            FirebaseReportUtils.getInstance().reportNew("time_red_sidebar_show");
        }

    }

    /**
     * Returns false, so the drawer is treated as a single overlay panel: init does not lock it
     * open, and onEvent(NotesLoadedEvent) unlocks it.
     */
    public static boolean isDoublePanelActive() {
        return false;
    }

    /**
     * True when the follow-us flag is still set, at least two active notes exist, and more than 3
     * * 24 * 3600000 ms (259,200,000, three days) have passed since the first-use time. With one
     * note it stays false at any age. Each call loads the active notes list from DbHelper to count
     * it.
     */
    private boolean isShowFacebookRedRed() {//facebook 小红点，使用三天后显示
        return App.userConfig.getFacebookRedFlag()
                && DbHelper.getInstance().getNotesActive().size() >= 2
                && System.currentTimeMillis() - App.userConfig.getFirstTime() > 3 * 24 * 3600000L;
    }

    /**
     * True once there is at least one active note, more than 864,000,000 ms (ten days) have passed
     * since first use, and the stored calendar-dot flag is still on; onCalendarClick turns the
     * flag off for good.
     */
    private boolean isShowSidebarCalendarRed() {//侧边栏 calendar 小红点，使用十天后显示
        return DbHelper.getInstance().getNotesActive().size() >= 1
                && System.currentTimeMillis() - App.userConfig.getFirstTime() > 10 * 24 * 3600000L
                && App.userConfig.isShowSidebarCalendarRed();
    }

    /**
     * Feeds the animator's value, between 0 and 1, to the toggle as a slide offset, so the toolbar
     * icon morphs without the drawer moving.
     */
    private void updateBurgerAnimation(ValueAnimator animation) {
        float slideOffset = (Float) animation.getAnimatedValue();
        mDrawerToggle.onDrawerSlide(mDrawerLayout, slideOffset);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mActivity must be set before init(), which reads the drawer and toolbar from it;
        // initVipLayout runs afterwards, using the view inflated in onCreateView.
        mActivity = (MainActivity) getActivity();
        init();
        initVipLayout(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as task, selectPosition and
        // siderType carry over while the view is inflated and bound again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.er, container, false);
        ButterKnife.bind(this, view);
        // With pin-widget support the adapter gets the eight-entry arrays that include the widget
        // row; otherwise it gets the seven-entry ones, and menuClick shifts positions to match.
        if (DeviceUtils.isPinWidgetSupport(App.app)) {
            drawerAdapter = new DrawerRecyclerViewAdapter(getMainActivity(), this, menuListId, menuIconId, menuIconId2);
        } else {
            drawerAdapter = new DrawerRecyclerViewAdapter(getMainActivity(), this, menuListIdNew, menuIconIdNew, menuIconId2New);
        }
        initClickEvent();

        return view;
    }

    /**
     * Rows use their own listeners from initClickEvent, so this interface method does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Unlike the rows that open other screens, this one does not close the drawer here;
     * onNotesMenuDelayed closes it and repaints the highlight after 200 ms, using the
     * selectViewIndex set just before.
     */
    private void onAllNotesClick(View v) {
        mActivity.showislateTagView(true);

        // task is null until the first menu build, and the call is skipped then.
        if (task != null) {
            task.clikcNotes();
        }
        mActivity.resetToAllCate();
        mActivity.setToolbarText("");
        selectViewIndex = 0;
        mDrawerLayout.postDelayed(this::onNotesMenuDelayed, 200);

    }

    /**
     * Same flow as onAllNotesClick, for reminders: tell the menu task, set the title, record index
     * 1 and let onRemindMenuDelayed close the drawer and highlight.
     */
    private void onRemindClick(View v) {
        mActivity.showislateTagView(false);
        if (task != null) {
            task.clikcRemind();
        }
        mActivity.setToolbarText(getResources().getString(R.string.tc));
        selectViewIndex = 1;
        mDrawerLayout.postDelayed(this::onRemindMenuDelayed, 200);
    }

    /**
     * Archive variant of the same flow, recording index 2 for onArchiveMenuDelayed.
     */
    private void onArchiveClick(View v) {
        mActivity.showislateTagView(true);

        if (task != null) {
            task.clikcArchive();
        }
        mActivity.setToolbarText(getResources().getString(R.string.b9));
        selectViewIndex = 2;
        mDrawerLayout.postDelayed(this::onArchiveMenuDelayed, 200);
    }

    /**
     * Trash variant, recording index 3 for onTrashMenuDelayed.
     */
    private void onTrashClick(View v) {
        mActivity.showislateTagView(false);
        if (task != null) {
            task.clikcTrash();
        }
        mActivity.setToolbarText(getResources().getString(R.string.a2b));
        selectViewIndex = 3;
        mDrawerLayout.postDelayed(this::onTrashMenuDelayed, 200);
    }

    /**
     * Closes the drawer at once and opens backup and restore 200 ms later; a marker for this
     * action is appended to App.lifeAction.
     */
    private void onRestoreClick(View v) {
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::onBackupMenuDelayed, 200);
        App.lifeAction.append("_br_");

    }

    private void onThemeClick(View v) {
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::showThemeMenuDialogDelayed, 200);
        App.lifeAction.append("_TH_");

    }

    /**
     * The widget-click flag is stored before anything else, so it holds even when
     * onWidgetMenuDelayed takes the tutorial path.
     */
    private void onWidgetClick(View v) {
        App.userConfig.setWidgetClick(true);
        FirebaseReportUtils.getInstance().reportNew("sidebar_widget_click");
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::onWidgetMenuDelayed, 200);
        App.lifeAction.append("W");

    }

    /**
     * The FAQ, share and settings rows wait 250 ms instead of 200 before acting.
     */
    private void onFaqClick(View v) {
        FirebaseReportUtils.getInstance().reportNew("sidebar_FAQ");
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::onFaqMenuDelayed, 250);
        App.lifeAction.append("faq");
    }

    private void onShareClick(View v) {
        FirebaseReportUtils.getInstance().reportNew("sidebar_shareapp_click");
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::showShareDialogDelayed, 250);
        App.lifeAction.append("SHARE");
    }

    /**
     * getTimeFamilyAppRed is true once the row has been clicked. The first click sets it, clears
     * the adapter's red mark and sends a one-time report; later clicks only send
     * sidebar_more_click.
     */
    private void onMoreAppsClick(View v) {
        UserConfig mUserConfig = new UserConfig(App.getAppContext());
        if (!mUserConfig.getTimeFamilyAppRed()) {
            mUserConfig.setTimeFamilyAppRed(true);
            drawerAdapter.setMoreAppImgRed(false);
            FirebaseReportUtils.getInstance().reportNew("time_red_family_click");
        }
        FirebaseReportUtils.getInstance().reportNew("sidebar_more_click");
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::openMarketAppsDelayed, 100);
        App.lifeAction.append("M");
    }

    /**
     * The red-dot flag is cleared only on the first click, so time_red_followus_click is reported
     * once. The drawer stays open while Util opens the follow-us page.
     */
    private void onFollowUsClick(View v) {
        if (App.userConfig.getFacebookRedFlag()) {
            FirebaseReportUtils.getInstance().reportNew("time_red_followus_click");
            App.userConfig.setFacebookRedFlag(false);
            imgFacebookRedDot.setVisibility(View.GONE);
        }
        FirebaseReportUtils.getInstance().reportNew("sidebar_facebook_click");
        Util.jumpToFaceBook(mActivity);
    }

    /**
     * Holding the settings row for at least 10,000 ms between ACTION_DOWN and ACTION_UP reveals
     * the file manager row; a 9-second hold does nothing. Returning false leaves the touch
     * unconsumed, so onSettingClick still fires.
     */
    private boolean onSettingTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            firstClickTime = System.currentTimeMillis();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - firstClickTime >= 1000 * 10) {
                fileManagerView.setVisibility(View.VISIBLE);
            }
            // Reset after each release, so the next press measures from its own ACTION_DOWN.
            firstClickTime = 0;
        }
        return false;
    }

    private void onSettingClick(View v) {
        FirebaseReportUtils.getInstance().reportNew("sidebar_setting_click");
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::openSettingsDelayed, 250);
        App.lifeAction.append("S");
    }

    /**
     * The click report depends on the dot condition, but the flag is cleared on every click, which
     * keeps the dot hidden on every later onResume.
     */
    private void onCalendarClick(View v) {
        if (isShowSidebarCalendarRed()) {
            FirebaseReportUtils.getInstance().reportNew("time_red_calendar_click");
        }
        App.userConfig.setShowSidebarCalendarRed(false);
        img_calendarRedDot.setVisibility(View.GONE);
        FirebaseReportUtils.getInstance().reportNew("sidebar_calendar_click");
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::openCalendarDelayed, 250);
    }

    /**
     * Starts the file manager straight away, without closing the drawer.
     */
    private void onFileManagerClick(View v) {
        startActivity(new Intent(getActivity(), ActivityFileManager.class));

        FirebaseReportUtils.getInstance().reportNew("sidebar_filemanager_click");
    }

    /**
     * Promo card path: closes the drawer, then goes to the purchase page 200 ms later through
     * Util.jumpToVipPage with reason sidebar, as the Christmas and New Year cards also do.
     */
    private void onVipLayout1Click(View v) {
        FirebaseReportUtils.getInstance().reportNew("sidebar_iap");
        mDrawerLayout.closeDrawer(Gravity.START);
        FirebaseReportUtils.getInstance().reportNew("sidebar_iap_normal_c");
        mDrawerLayout.postDelayed(this::jumpToVipFromMenu, 200);
    }

    /**
     * Sends both the generic and the gift-card report before closing the drawer, then opens the
     * billing screen after 200 ms.
     */
    private void onVipLayout3Click(View v) {
        FirebaseReportUtils.getInstance().reportNew("sidebar_iap");
        FirebaseReportUtils.getInstance().reportNew("sidebar_iap_spec_gift_c");
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::openVipBillingDelayed, 200);

    }

    private void onChristmasCardClick(View v) {
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::jumpToVipDelayedFromCard, 200);
    }

    private void onNewYearLayoutClick(View v) {
        mDrawerLayout.closeDrawer(Gravity.START);
        mDrawerLayout.postDelayed(this::jumpToVipFromNewYear, 200);
    }

    /**
     * Three identical close steps, one posted by each of menuClick's cases 0 to 2.
     */
    private void closeDrawerFromMenu() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    private void closeDrawerFromMenuSecond() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    private void closeDrawerFromMenuThird() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Trash selection reaches the menu task only after the 200 ms delay, whereas cases 0 to 2 of
     * menuClick call the task at once and delay only the close.
     */
    private void clickTrashFromMenu() {
        if (task != null) {
            task.clikcTrash();
        }
    }

    /**
     * Reads the stored theme so the dialog can mark the current choice; the pick comes back
     * through themeChanged. The adapter selection is then reset to the last note list.
     */
    private void showThemeMenuDialog() {
        int themeState = UserConfig.Companion.newInstance(App.getAppContext()).getThemeState();
        DialogAddCategory.INSTANCE.showThemeDialog(mActivity, this, themeState);
        FirebaseReportUtils.getInstance().reportNew("sidebar_theme_click");

        drawerAdapter.setSelectPosition(selectPosition);

    }

    /**
     * Reports the active note count as a string under num, then opens widget selection with a
     * WidgetFirebaseReport marked as coming from the sidebar.
     */
    private void openWidgetSelectFromMenu() {
        int actNotes = DbHelper.getInstance().getNotesActive().size();
        Bundle params = new Bundle();
        params.putString("num",String.valueOf(actNotes));
        FirebaseReportUtils.getInstance().reportNew("widget_sidebar_notes_count",params);

        WidgetFirebaseReport firebaseReport = new WidgetFirebaseReport();
        firebaseReport.setSidebar("sidebar");
        firebaseReport.setSidebarAdd(true);
        firebaseReport.setSidebarAddOk(true);

        startActivity(new Intent(getMainActivity(), WidgetSelectActivity.class).putExtra("widget_firebase_report",firebaseReport));
        drawerAdapter.setSelectPosition(selectPosition);
    }

    /**
     * Opens a store search through an ACTION_VIEW intent bound to one package. Any exception, such
     * as no activity that can handle the intent, is swallowed, and in that case the adapter
     * selection is not restored.
     */
    private void openMarketAppsFromMenu() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Expensive+Apps+and+Games"));
            intent.setPackage("com.android.vending"); // 直接进入应用市场
            startActivity(intent);
            drawerAdapter.setSelectPosition(selectPosition);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reached from menuClick case 7 after 250 ms; starts settings from the activity and restores
     * the adapter selection.
     */
    private void openSettingsFromMenu() {
        Intent intent = new Intent(mActivity, SettingActivityNew.class);
        mActivity.startActivity(intent);
        drawerAdapter.setSelectPosition(selectPosition);
    }

    /**
     * Second half of onAllNotesClick: closes the drawer, then repaints the four fixed rows for
     * selectViewIndex.
     */
    private void onNotesMenuDelayed() {
        mDrawerLayout.closeDrawer(Gravity.START);
        FirebaseReportUtils.getInstance().reportNew("sidebar_note_click");
        updateSelectView();
        App.lifeAction.append("N");
    }

    /**
     * Posted by onThemeClick; runs the same steps as showThemeMenuDialog.
     */
    private void showThemeMenuDialogDelayed() {
        int themeState = UserConfig.Companion.newInstance(App.getAppContext()).getThemeState();
        DialogAddCategory.INSTANCE.showThemeDialog(mActivity, this, themeState);
        FirebaseReportUtils.getInstance().reportNew("sidebar_theme_click");

        drawerAdapter.setSelectPosition(selectPosition);
    }

    /**
     * Posted by onWidgetClick. Without pin support it only opens the tutorial and returns, so no
     * count is reported and the adapter selection is left as it is.
     */
    private void onWidgetMenuDelayed() {

        //不支持固定小部件时显示教程
        if (!DeviceUtils.isPinWidgetSupport(App.app)) {
            startActivity(new Intent(mActivity, WidgetTutorial.class));
            return;
        }

        int actNotes = DbHelper.getInstance().getNotesActive().size();
        Bundle params = new Bundle();
        params.putString("num",String.valueOf(actNotes));
        FirebaseReportUtils.getInstance().reportNew("widget_sidebar_notes_count",params);

        WidgetFirebaseReport firebaseReport = new WidgetFirebaseReport();
        firebaseReport.setSidebar("sidebar");
        firebaseReport.setSidebarAdd(true);
        firebaseReport.setSidebarAddOk(true);

        startActivity(new Intent(getMainActivity(), WidgetSelectActivity.class).putExtra("widget_firebase_report",firebaseReport));
        drawerAdapter.setSelectPosition(selectPosition);
    }

    private void onFaqMenuDelayed() {
        Intent intent = new Intent(mActivity, FaqActivity.class);
        mActivity.startActivity(intent);
        drawerAdapter.setSelectPosition(selectPosition);
    }

    /**
     * Runs as the share dialog's callback and hands the share to ShareUtil.
     */
    private void shareWithFriendsDelayed() {
        ShareUtil.shareWithFriends(mActivity);
    }

    /**
     * Posted by onShareClick; R.string.yv is passed to the dialog together with the callback
     * above.
     */
    private void showShareDialogDelayed() {
        DialogAddCategory.INSTANCE.showShareDialog(mActivity, this::shareWithFriendsDelayed, R.string.yv);
    }

    /**
     * Posted by onMoreAppsClick after 100 ms; failures are ignored as in openMarketAppsFromMenu.
     */
    private void openMarketAppsDelayed() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Expensive+Apps+and+Games"));
            intent.setPackage("com.android.vending"); // 直接进入应用市场
            startActivity(intent);
            drawerAdapter.setSelectPosition(selectPosition);
        } catch (Exception ignored) {
        }
    }

    /**
     * Posted by onRemindClick; closes the drawer and repaints for selectViewIndex 1.
     */
    private void onRemindMenuDelayed() {
        mDrawerLayout.closeDrawer(Gravity.START);
        FirebaseReportUtils.getInstance().reportNew("sidebar_reminders_click");
        App.lifeAction.append("R");

        updateSelectView();
    }

    private void openSettingsDelayed() {
        Intent intent = new Intent(mActivity, SettingActivityNew.class);
        mActivity.startActivity(intent);
        drawerAdapter.setSelectPosition(selectPosition);
    }

    /**
     * Posted by onCalendarClick; unlike the settings and FAQ paths, it leaves the adapter
     * selection untouched.
     */
    private void openCalendarDelayed() {
        startActivity(new Intent(mActivity, CalendarActivity.class));
    }

    /**
     * Christmas card path; jumpToVipFromMenu and jumpToVipFromNewYear make the same call.
     */
    private void jumpToVipDelayedFromCard() {
        Util.jumpToVipPage(getMainActivity(), App.userConfig, "sidebar");
    }

    /**
     * Posted by onArchiveClick; records the action before closing the drawer and repainting.
     */
    private void onArchiveMenuDelayed() {
        App.lifeAction.append("A");
        mDrawerLayout.closeDrawer(Gravity.START);
        FirebaseReportUtils.getInstance().reportNew("sidebar_archive_click");

        updateSelectView();
    }

    /**
     * Posted by onVipLayout3Click; the extras name the sidebar as the reason and carry the 10%
     * discount that onResume checked before showing this card.
     */
    private void openVipBillingDelayed() {
        startActivity(new Intent(getMainActivity(), VipBillingActivityOldUsers.class)
                .putExtra("reason", "sidebar")
                .putExtra("discount", "10%"));
    }

    private void jumpToVipFromMenu() {
        Util.jumpToVipPage(getMainActivity(), App.userConfig, "sidebar");
    }

    private void jumpToVipFromNewYear() {
        Util.jumpToVipPage(getMainActivity(), App.userConfig, "sidebar");
    }

    /**
     * Posted by onTrashClick; repaints the rows before sending the report.
     */
    private void onTrashMenuDelayed() {
        mDrawerLayout.closeDrawer(Gravity.START);
        updateSelectView();
        FirebaseReportUtils.getInstance().reportNew("sidebar_trash_click");
        App.lifeAction.append("_TR_");

    }

    /**
     * Posted by onRestoreClick; starts backup and restore, then resets the adapter selection.
     */
    private void onBackupMenuDelayed() {
        startActivity(new Intent(getMainActivity(), BackupAndRestoreActivity.class));
        FirebaseReportUtils.getInstance().reportNew("sidebar_backup_click");
        drawerAdapter.setSelectPosition(selectPosition);
    }

    /**
     * @param navigationUpdatedEvent NavigationUpdatedEvent clicked
     */
    private static void postNavigationClosed(NavigationUpdatedEvent navigationUpdatedEvent) {
        // Static, so the delayed runnable in onEvent(NavigationUpdatedEvent) needs only the event;
        // it reposts the same navigation item wrapped as a drawer-closed event.
        final NavigationUpdatedNavDrawerClosedEvent event = new NavigationUpdatedNavDrawerClosedEvent(
                navigationUpdatedEvent.navigationItem);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks of all three countdowns (0 for the gift card, 100 for Christmas,
        // 200 for New Year), so none runs after the fragment is destroyed.
        handler.removeMessages(0);
        handler1.removeMessages(100);
        handler1.removeMessages(200);
    }

    /**
     * Called by EventBus on the posting thread; any category change starts a full menu rebuild.
     */
    public void onEvent(CategoriesUpdatedEvent event) {

        refreshMenus();

    }

    public void onEvent(NavigationUpdatedEvent event) {
        // True when the item's runtime class is NavigationItem itself. The else branch requires a
        // String or a Category.
        if (event.navigationItem.getClass().isAssignableFrom(NavigationItem.class)) {
            String title = ((NavigationItem) event.navigationItem).getText();

            // English labels are swapped for localized strings case-insensitively, so ARCHIVE and
            // archive both become R.string.b9; other titles, such as category names, are shown as
            // they are.
            if ("Archive".equalsIgnoreCase(title)) {
                title = getString(R.string.b9);
            } else if ("Reminders".equalsIgnoreCase(title)) {
                title = getString(R.string.ts);
            } else if ("Trash".equalsIgnoreCase(title)) {
                title = getString(R.string.a2c);
            }

            if (mActivity.getSupportActionBar() != null) {
                mActivity.getSupportActionBar().setTitle(title);
            }
        } else {
            String title = event.navigationItem instanceof String
                    ? (String) event.navigationItem : ((Category) event.navigationItem).getName();

            if ("Archive".equalsIgnoreCase(title)) {
                title = getString(R.string.b9);
            } else if ("Reminders".equalsIgnoreCase(title)) {
                title = getString(R.string.ts);
            } else if ("Trash".equalsIgnoreCase(title)) {
                title = getString(R.string.a2c);
            }
            if (mActivity.getSupportActionBar() != null) {
                mActivity.getSupportActionBar().setTitle(title);
            }

        }

        // The drawer closes first, and the drawer-closed event follows 250 ms later on a Handler
        // bound to the current thread's looper; before init has run, neither happens.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
            (new Handler()).postDelayed(() -> NavigationDrawerFragment.postNavigationClosed(event), 250);
        }
    }

    public void onEvent(NotesLoadedEvent event) {

        // After notes load, the drawer is unlocked so it can be swiped open.
        if (mDrawerLayout != null && !isDoublePanelActive()) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // init runs again only when no fragment is on the back stack, so the toggle is rebuilt for
        // the top-level screen.
        if (getMainActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            init();
        }
        refreshMenus();
        // Set after refreshMenus, so the next DynamicNavigationReadyEvent skips a second rebuild.
        alreadyInitialized = true;
    }

    public void onEvent(SwitchFragmentEvent event) {
        // Moving to a child screen animates the toolbar icon to its end state; other directions
        // leave it as it is.
        if (SwitchFragmentEvent.Direction.CHILDREN.equals(event.direction)) {
            animateBurger(1);
        }
    }

    /**
     * Delivered on a background thread; clearing the flag makes the next
     * DynamicNavigationReadyEvent rebuild the menu.
     */
    public void onEventAsync(NotesUpdatedEvent ignored) {
        alreadyInitialized = false;
    }

    /**
     * Delivered on the main thread. If the notes-loaded rebuild just happened, the flag is
     * consumed once and no rebuild runs; otherwise the menu is rebuilt.
     */
    public void onEventMainThread(DynamicNavigationReadyEvent ignored) {
        if (alreadyInitialized) {
            alreadyInitialized = false;
        } else {
            refreshMenus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar icon and calendar dot are re-evaluated on each resume, because their time
        // and note-count conditions can change while the fragment is away.
        setToolbarNavigationIcon();
        if (isShowSidebarCalendarRed()) {
            img_calendarRedDot.setVisibility(View.VISIBLE);
            FirebaseReportUtils.getInstance().reportNew("time_red_calendar_show");
        } else {
            img_calendarRedDot.setVisibility(View.GONE);
        }

        // First branch: more than one day (86,400,000 ms) and less than fourteen days since first
        // use, with neither holiday carry-over flag set. Example: first use five days ago with no
        // flags hides the holiday cards, and a non-VIP user gets a standard card.
        if (System.currentTimeMillis() - App.userConfig.getFirstTime() > (24 * 3600000L) && System.currentTimeMillis() - App.userConfig.getFirstTime() < (14 * 24 * 3600000L)
                && !App.userConfig.getStillShowChristmas() && !App.userConfig.getStillShowNewYear()) {
            vipLayoutChristmas.setVisibility(View.GONE);
            vipLayoutNewYear.setVisibility(View.GONE);
            if (!App.isVip()) {
                // The gift card needs the current discount to be 10% and its countdown start to be
                // at most 24 hours old; at 30 hours, for example, the plain card is shown instead.
                // siderType records which card was shown.
                if ("10%".equalsIgnoreCase(App.userConfig.getCurrentDiscount()) && System.currentTimeMillis() - App.userConfig.getVipFirstOldCountDown() <= 24 * 3600000L) {
                    vipLayout3.setVisibility(View.VISIBLE);
                    siderType = 3;
                    rlLayout.setBackgroundResource(R.drawable.qa);

                } else {
                    vipLayout1.setVisibility(View.VISIBLE);
                    siderType = 1;
                }
            }
        } else if (App.isVip() && App.userConfig.getHasMonthlySubscribe()) {
            if (mActivity.isChristmas() || App.userConfig.getStillShowChristmas()) {
                showChristmas();
            } else if (mActivity.isNewYear() || App.userConfig.getStillShowNewYear()) {
                showNewYear();
            }
        } else if (!App.isVip()) {
            // Non-VIP users outside the first window get a holiday card first, Christmas before
            // New Year, and otherwise the same choice of standard card as above.
            if (mActivity.isChristmas() || App.userConfig.getStillShowChristmas()) {
                showChristmas();
            } else if (mActivity.isNewYear() || App.userConfig.getStillShowNewYear()) {
                showNewYear();
            } else {
                vipLayoutChristmas.setVisibility(View.GONE);
                vipLayoutNewYear.setVisibility(View.GONE);
                if ("10%".equalsIgnoreCase(App.userConfig.getCurrentDiscount()) && System.currentTimeMillis() - App.userConfig.getVipFirstOldCountDown() <= 24 * 3600000L) {
                    vipLayout3.setVisibility(View.VISIBLE);
                    siderType = 3;
                    rlLayout.setBackgroundResource(R.drawable.qa);
                } else {
                    vipLayout1.setVisibility(View.VISIBLE);
                    siderType = 1;
                }
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies isDrawerNotSlide to the drawer; mDrawerLayout must already be set by init.
     */
    public void setDrawerNotSlide() {
        if (isDrawerNotSlide) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public void setMoreAppRed() {
        // Turns on the adapter's more-apps mark; the first more-apps click turns it off again.
        drawerAdapter.setMoreAppImgRed(true);
    }

    /**
     * The drawer row for a menu label. The trash is emptied from the trash list, so empty_trash
     * answers the trash row; no other label has a row of its own here.
     */
    public View findItemsBy(int titleRes) {
        // Any other id gives null, so callers must check the result.
        return titleRes == R.string.empty_trash ? trashNotesView : null;
    }

    /**
     * Rebuilds the menus after categories changed (e.g. by a sync), as a CategoriesUpdatedEvent does.
     */
    public void updateCategoriesList() {
        refreshMenus();
    }

    /**
     * The backup row names the account the notes were synced with.
     */
    public void updateSyncName(String accountName) {
        // Only the row's accessibility description changes; its visible text stays the same.
        restoreView.setContentDescription(accountName);
    }

    /**
     * Target 1 runs the icon offset from 0 to 1, and target 0 runs it from 1 back to 0, each over
     * 500 ms with deceleration; other targets, or a missing toggle, do nothing.
     */
    void animateBurger(int targetState) {
        if (mDrawerToggle != null) {
            switch (targetState) {
                case 0: {
                    ValueAnimator anim = ValueAnimator.ofFloat(1, 0);
                    anim.addUpdateListener(this::updateBurgerAnimation);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setDuration(500);
                    anim.start();
                    break;
                }
                case 1: {
                    ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
                    anim.addUpdateListener(this::updateBurgerAnimation);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setDuration(500);
                    anim.start();
                    break;
                }
            }
        }
    }

    /**
     * Looks up the activity's drawer and attaches a new toggle to the toolbar. It may run again
     * after NotesLoadedEvent, and each run replaces the previous listener.
     */
    public void init() {
        // Requires mActivity, so it can run only after onActivityCreated.
        mDrawerLayout = (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        mDrawerLayout.setFocusableInTouchMode(false);
        if (mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }
        // MainActivity's toolbar becomes the toggle's anchor, and R.string.qq serves as both the
        // open and the close description.
        mDrawerToggle = new ActionBarDrawerToggle(mActivity, mDrawerLayout, getMainActivity().getToolbar(),
                R.string.qq, R.string.qq) {
            @Override
            public void onDrawerClosed(View view) {
                // Closing refreshes the options menu. For VIP users the promo cards and header
                // background are cleared on both close and open.
                mActivity.supportInvalidateOptionsMenu();
                isReportDrawerOpened = false;
                if (App.isVip()) {
                    vipLayout1.setVisibility(View.GONE);
                    vipLayout3.setVisibility(View.GONE);
                    rlLayout.setBackgroundResource(0);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Pending work in the activity is committed and any action mode ends when the
                // drawer opens.
                mActivity.commitPending();
                mActivity.finishActionMode();

                // Reports the open and the promo card type once per opening; the
                // time_red_sidebar_click report is tied only to the calendar-dot condition.
                if (!isReportDrawerOpened) {
                    FirebaseReportUtils.getInstance().reportNew("sidebar_show");
                    isReportDrawerOpened = true;
                    if (siderType != -1) {
                        if (siderType == 1) {
                            FirebaseReportUtils.getInstance().reportNew("sidebar_iap_normal_s");
                        } else  if (siderType == 2) {
                            FirebaseReportUtils.getInstance().reportNew("sidebar_iap_spec_old_s");
                        } else  if (siderType == 3) {
                            FirebaseReportUtils.getInstance().reportNew("sidebar_iap_spec_gift_s");
                        }
                    }
                    if (isShowSidebarCalendarRed()) {
                        FirebaseReportUtils.getInstance().reportNew("time_red_sidebar_click");
                    }
                }

                if (App.isVip()) {
                    vipLayout1.setVisibility(View.GONE);
                    vipLayout3.setVisibility(View.GONE);
                    rlLayout.setBackgroundResource(0);
                }
                // The icon is recomputed because the dot conditions may have changed.
                setToolbarNavigationIcon();

            }
        };
        // setDrawerNotSlide runs last, so its lock mode replaces the locked-open mode set here.
        if (isDoublePanelActive()) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
        mDrawerLayout.setDrawerShadow(R.drawable.xp, GravityCompat.START);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        setDrawerNotSlide();

    }

    /**
     * One icon (lf) when either red-dot condition holds and another (le) otherwise; both
     * conditions query the notes database.
     */
    private void setToolbarNavigationIcon() {
        if (isShowSidebarCalendarRed() || isShowFacebookRedRed()) {
            getMainActivity().getToolbar().setNavigationIcon(R.drawable.lf);
        } else {
            getMainActivity().getToolbar().setNavigationIcon(R.drawable.le);
        }
    }

    @Override
    public void menuClick(int position) {
        // Only the four note lists are remembered as the selection to restore.
        if (position < 4) {
            selectPosition = position;
        }

        // The short arrays omit the widget entry at index 5, so positions from 5 up are shifted by
        // one. Example: without pin support, adapter position 5 is more apps and becomes case 6,
        // and position 6 becomes settings, case 7.
        if (position >= 5 && !DeviceUtils.isPinWidgetSupport(App.app)) {
            position = position + 1;
        }
        // Cases 0 to 2 update the title, the task and the tag view at once and delay only the
        // drawer close; case 3 closes the drawer at once and delays the task call.
        switch (position) {
            case 0:
                this.mActivity.setToolbarText("");
                FirebaseReportUtils.getInstance().reportNew("sidebar_note_click");
                mActivity.showislateTagView(true);
                mActivity.resetToAllCate();
                if (task != null) {
                    task.clikcNotes();
                }
                mDrawerLayout.postDelayed(this::closeDrawerFromMenu, 200);
                App.lifeAction.append("N");
                break;
            case 1:
                this.mActivity.setToolbarText(getResources().getString(R.string.tc));
                FirebaseReportUtils.getInstance().reportNew("sidebar_reminders_click");
                mActivity.showislateTagView(false);
                if (task != null) {
                    task.clikcRemind();
                }
                App.lifeAction.append("R");
                mDrawerLayout.postDelayed(this::closeDrawerFromMenuSecond, 200);
                break;
            case 2:
                this.mActivity.setToolbarText(getResources().getString(R.string.b9));
                FirebaseReportUtils.getInstance().reportNew("sidebar_archive_click");
                mActivity.showislateTagView(true);
                if (task != null) {
                    task.clikcArchive();
                }
                App.lifeAction.append("A");
                mDrawerLayout.postDelayed(this::closeDrawerFromMenuThird, 200);
                break;
            case 3:
                this.mActivity.setToolbarText(getResources().getString(R.string.a2b));
                FirebaseReportUtils.getInstance().reportNew("sidebar_trash_click");
                mActivity.showislateTagView(false);
                mDrawerLayout.closeDrawer(Gravity.START);
                mDrawerLayout.postDelayed(this::clickTrashFromMenu, 200);
                App.lifeAction.append("_TR_");
                break;
            case 4:
                //theme
                mDrawerLayout.closeDrawer(Gravity.START);
                mDrawerLayout.postDelayed(this::showThemeMenuDialog, 200);
                App.lifeAction.append("_TH_");
                break;
            case 5:
                //widget
                FirebaseReportUtils.getInstance().reportNew("sidebar_widget_click");
                mDrawerLayout.closeDrawer(Gravity.START);
                mDrawerLayout.postDelayed(this::openWidgetSelectFromMenu, 200);
                App.lifeAction.append("W");
                break;
            case 6:
                //more apps
                UserConfig mUserConfig = new UserConfig(App.getAppContext());
                if (!mUserConfig.getTimeFamilyAppRed()){
                    mUserConfig.setTimeFamilyAppRed(true);
                    drawerAdapter.setMoreAppImgRed(false);
                    FirebaseReportUtils.getInstance().reportNew("time_red_family_click");
                }
                FirebaseReportUtils.getInstance().reportNew("sidebar_more_click");
                mDrawerLayout.closeDrawer(Gravity.START);
                mDrawerLayout.postDelayed(this::openMarketAppsFromMenu, 100);
                App.lifeAction.append("M");
                break;
            case 7:
                //setting
                FirebaseReportUtils.getInstance().reportNew("sidebar_setting_click");
                mDrawerLayout.closeDrawer(Gravity.START);
                mDrawerLayout.postDelayed(this::openSettingsFromMenu, 250);
                App.lifeAction.append("S");
                break;
            // Positions past 7 fall through with no action.
            default:
                break;
        }
    }

    @Override
    public void themeChanged(int i) {
        // Nothing happens when the chosen theme equals the stored one. Otherwise the new value is
        // stored, the service is told to stop its notification, a splash screen is launched in a
        // new task through an implicit action, and this activity finishes, so the UI starts again
        // under the new theme.
        int currentTheme = UserConfig.Companion.newInstance(App.getAppContext()).getThemeState();
        if (i != currentTheme) {
            UserConfig.Companion.newInstance(App.getAppContext()).setThemeState(i);

            Intent intent = new Intent(App.app, MainService.class).setAction("action_notification_stop_service");
            App.app.startService(intent);

            startActivity(new Intent("easynotes.go.to.splash").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            mActivity.finish();

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 100 ticks the Christmas countdown: the remaining time is 24 hours minus the time
        // since date12_25Countdown. Example: 10 h 17 min 51 s elapsed leaves 13:42:09.
        if (msg.what == 100) {
            String countDownTime = DeviceUtils.ms2HMS(24 * 3600000L - (System.currentTimeMillis() - mActivity.date12_25Countdown.getTime()));
            if (!TextUtils.isEmpty(countDownTime) && countDownTime != null) {
                // Reaching 00:00:00 stops the ticks and replaces the countdown with the subtitle.
                if ("00:00:00".equals(countDownTime)) {
                    handler1.removeMessages(100);
                    christmasCountdownLayout.setVisibility(View.GONE);
                    christmas_subtitle_tv.setVisibility(View.VISIBLE);
                } else {
                    // The digits are cut at fixed positions, so the text must be HH:MM:SS.
                    // Example: 13:42:09 gives hour1 1, hour2 3, min1 4, min2 2, sec1 0 and sec2 9.
                    String sec2 = countDownTime.substring(7);
                    String sec1 = countDownTime.substring(6, 7);
                    String min2 = countDownTime.substring(4, 5);
                    String min1 = countDownTime.substring(3, 4);
                    String hour2 = countDownTime.substring(1, 2);
                    String hour1 = countDownTime.substring(0, 1);

                    christmas_sec2Text.setText(sec2);
                    christmas_sec1Text.setText(sec1);
                    christmas_min2Text.setText(min2);
                    christmas_min1Text.setText(min1);
                    christmas_hour2Text.setText(hour2);
                    christmas_hour1Text.setText(hour1);

                    // Any queued tick is dropped before the next one is queued, so at most one
                    // message 100 waits at a time.
                    handler1.removeMessages(100);
                    handler1.sendEmptyMessageDelayed(100, 1000);
                }
            }

        }

        if (msg.what == 200) {
            // Message 200 does the same for the New Year countdown, counted from date1_5Countdown
            // into the newYear digit views.
            String countDownTime = DeviceUtils.ms2HMS(24 * 3600000L - (System.currentTimeMillis() - mActivity.date1_5Countdown.getTime()));
            if (!TextUtils.isEmpty(countDownTime) && countDownTime != null) {
                if ("00:00:00".equals(countDownTime)) {
                    handler1.removeMessages(200);
                    newYearCountdownLayout.setVisibility(View.GONE);
                    newYear_subtitle_tv.setVisibility(View.VISIBLE);
                } else {
                    String sec2 = countDownTime.substring(7);
                    String sec1 = countDownTime.substring(6, 7);
                    String min2 = countDownTime.substring(4, 5);
                    String min1 = countDownTime.substring(3, 4);
                    String hour2 = countDownTime.substring(1, 2);
                    String hour1 = countDownTime.substring(0, 1);

                    newYear_sec2Text.setText(sec2);
                    newYear_sec1Text.setText(sec1);
                    newYear_min2Text.setText(min2);
                    newYear_min1Text.setText(min1);
                    newYear_hour2Text.setText(hour2);
                    newYear_hour1Text.setText(hour1);

                    handler1.removeMessages(200);
                    handler1.sendEmptyMessageDelayed(200, 1000);
                }
            }

        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * Shows the Christmas card instead of the New Year one, with its header background. The ticks
     * start one second later only when the activity reports that the countdown is active;
     * otherwise the subtitle shows.
     */
    private void showChristmas() {
        vipLayoutChristmas.setVisibility(View.VISIBLE);
        vipLayoutNewYear.setVisibility(View.GONE);
        rlLayout.setBackgroundResource(R.drawable.q9);
        if (mActivity.isChristmasCountdown()) {
            christmasCountdownLayout.setVisibility(View.VISIBLE);
            christmas_subtitle_tv.setVisibility(View.GONE);
            handler1.sendEmptyMessageDelayed(100, 1000);

        } else {
            christmasCountdownLayout.setVisibility(View.GONE);
            christmas_subtitle_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showChristmas for the New Year card, driven by message 200.
     */
    private void showNewYear() {
        vipLayoutChristmas.setVisibility(View.GONE);
        vipLayoutNewYear.setVisibility(View.VISIBLE);
        rlLayout.setBackgroundResource(R.drawable.q_);
        if (mActivity.isNewYearCountdown()) {
            newYearCountdownLayout.setVisibility(View.VISIBLE);
            newYear_subtitle_tv.setVisibility(View.GONE);
            handler1.sendEmptyMessageDelayed(200, 1000);

        } else {
            newYearCountdownLayout.setVisibility(View.GONE);
            newYear_subtitle_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivers to this fragment's handleMessage through Handler.Callback, on the looper of the
     * thread that creates the fragment.
     */
    private Handler handler1 = new Handler(this);

    /**
     * Separate handler for message 0, the gift-card countdown ending 24 hours after
     * getVipFirstOldCountDown. At zero it swaps vipLayout3 for vipLayout1, the same choice
     * onResume makes once those 24 hours have passed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String countDownTime = DeviceUtils.ms2HMS(24 * 3600000L - (System.currentTimeMillis() - App.userConfig.getVipFirstOldCountDown()));
            if (!TextUtils.isEmpty(countDownTime)) {
                if ("00:00:00".equals(countDownTime)) {
                    handler.removeMessages(0);
                    vipLayout1.setVisibility(View.VISIBLE);
                    vipLayout3.setVisibility(View.GONE);
                } else {
                    String sec2 = countDownTime.substring(7);
                    String sec1 = countDownTime.substring(6, 7);
                    String min2 = countDownTime.substring(4, 5);
                    String min1 = countDownTime.substring(3, 4);
                    String hour2 = countDownTime.substring(1, 2);
                    String hour1 = countDownTime.substring(0, 1);

                    sec2Text.setText(sec2);
                    sec1Text.setText(sec1);
                    min2Text.setText(min2);
                    min1Text.setText(min1);
                    hour2Text.setText(hour2);
                    hour1Text.setText(hour1);
                    handler.removeMessages(0);
                    // Same re-queue pattern as handleMessage, one tick per second.
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };


    /**
     * menu target
     */
    private int[] menuListId = {R.string.qq, R.string.ts, R.string.b9,//0,1,2
            R.string.a2c, R.string.a17, R.string.a49, //3,4,5
            R.string.oc, R.string.vr}; //6,7
    /**
     * Seven-entry labels for devices without pin-widget support: the full list minus R.string.a49
     * at index 5, so every later entry moves up by one.
     */
    private int[] menuListIdNew = {R.string.qq, R.string.ts, R.string.b9,//0,1,2
            R.string.a2c, R.string.a17, //3,4
            R.string.oc, R.string.vr}; //5,6

    /**
     * Icons for the full list. Indices 0 to 3 are the drawables updateSelectView uses for the
     * highlighted rows, and menuIconId2 holds the plain versions.
     */
    private int[] menuIconId = {R.drawable.jo, R.drawable.kq, R.drawable.f0, //0,1,2
            R.drawable.lh, R.drawable.j8, R.drawable.mf,  //3,4,5
            R.drawable.je, R.drawable.ky}; //6,7
    private int[] menuIconId2 = {R.drawable.jr, R.drawable.kr, R.drawable.f1,//0,1,2
            R.drawable.li, R.drawable.j7, R.drawable.mg,  //3,4,5
            R.drawable.jf, R.drawable.kz}; //6,7

    /**
     * The short icon arrays drop index 5 to line up with menuListIdNew.
     */
    private int[] menuIconIdNew = {R.drawable.jo, R.drawable.kq, R.drawable.f0, //0,1,2
            R.drawable.lh, R.drawable.j8, //3,4
            R.drawable.je, R.drawable.ky}; //5,6
    private int[] menuIconId2New = {R.drawable.jr, R.drawable.kr, R.drawable.f1,//0,1,2
            R.drawable.li, R.drawable.j7, //3,4
            R.drawable.jf, R.drawable.kz}; //5,6

    /**
     * Set by onEvent(NotesLoadedEvent) and cleared by NotesUpdatedEvent or the next
     * DynamicNavigationReadyEvent, so one load does not rebuild the menu twice.
     */
    private boolean alreadyInitialized;
    /**
     * Created in onCreateView; the methods that restore its selection need the view to exist.
     */
    private DrawerRecyclerViewAdapter drawerAdapter;

    public int getCurrentPage(){
        // Only the four row click handlers change this value; menuClick does not.
        return selectViewIndex;
    }

    private void refreshMenus() {
        // Single entry point for menu rebuilds triggered by events and by updateCategoriesList.
        buildMainMenu(); // reinit all menus
    }

    private void updateSelectView() {
        // Repaints the four fixed rows: the selected row gets its highlighted icon and R.color.du
        // text, and the others get their plain icons and a theme-dependent text color. Values
        // outside 0 to 3 leave the rows unchanged.
        switch (selectViewIndex) {
            case 0:
                allImageView.setImageResource(R.drawable.jo);
                allTextView.setTextColor(App.app.getResources().getColor(R.color.du));
                remindImageView.setImageResource(R.drawable.kr);
                archiveImageView.setImageResource(R.drawable.f1);
                trashImageView.setImageResource(R.drawable.li);


                // sl is used when the theme state is 1, or when it is 2 and getNightMode returns
                // 33; ba is used in every other case. Example: state 2 with any other night-mode
                // value gives ba.
                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
                    remindTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                    archiveTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                    trashTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                } else {
                    remindTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                    archiveTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                    trashTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                }
                break;
            case 1:
                remindImageView.setImageResource(R.drawable.kq);
                remindTextView.setTextColor(App.app.getResources().getColor(R.color.du));
                allImageView.setImageResource(R.drawable.jr);
                archiveImageView.setImageResource(R.drawable.f1);
                trashImageView.setImageResource(R.drawable.li);

                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
                    allTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                    archiveTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                    trashTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                } else {
                    allTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                    archiveTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                    trashTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                }

                break;
            case 2:
                archiveImageView.setImageResource(R.drawable.f0);
                archiveTextView.setTextColor(App.app.getResources().getColor(R.color.du));
                allImageView.setImageResource(R.drawable.jr);
                remindImageView.setImageResource(R.drawable.kr);
                trashImageView.setImageResource(R.drawable.li);

                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
                    allTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                    remindTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                    trashTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                } else {
                    allTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                    remindTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                    trashTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                }
                break;
            case 3:
                trashImageView.setImageResource(R.drawable.lh);
                trashTextView.setTextColor(App.app.getResources().getColor(R.color.du));
                allImageView.setImageResource(R.drawable.jr);
                remindImageView.setImageResource(R.drawable.kr);
                archiveImageView.setImageResource(R.drawable.f1);

                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
                    allTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                    remindTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                    archiveTextView.setTextColor(App.app.getResources().getColor(R.color.sl));
                } else {
                    allTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                    remindTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                    archiveTextView.setTextColor(App.app.getResources().getColor(R.color.ba));
                }
                break;
        }
    }



}
