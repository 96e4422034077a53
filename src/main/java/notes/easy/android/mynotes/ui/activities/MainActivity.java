/*
 * Runs the main notes screen: a list fragment in a container, a navigation drawer fragment, a
 * horizontal category tab strip and a toolbar with sync and VIP badges. onCreate binds views,
 * applies the theme, routes the launching intent through handleIntents and getNotifyAction, and
 * queues billing, sync and font-config work; onNewIntent repeats that routing for later intents
 * after setIntent. onResume rebuilds the tabs or reloads the list when static flags set by other
 * screens (CategorySettingActivity.cateChanged, BackupHelper.UPDATE_CATE,
 * DetailFragment.listNeedUpdate) ask for it, then queues promoteSchdules, which shows at most one
 * prompt per call in a fixed priority order. The static fields mMactivity, deliverNote and
 * deliverCategory carry this instance, the note handed to EditActivity and the selected category
 * to other screens, and onDestroy clears them.
 */
package notes.easy.android.mynotes.ui.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlaria.fivestar.FiveStarUtil;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.alive.SyncUtils;
import notes.easy.android.mynotes.async.bus.CateLockUpdatedEvent;
import notes.easy.android.mynotes.async.bus.PasswordRemovedEvent;
import notes.easy.android.mynotes.async.bus.SwitchFragmentEvent;
import notes.easy.android.mynotes.async.bus.WidgetEvent;
import notes.easy.android.mynotes.backup.LoginHelper;
import notes.easy.android.mynotes.backup.drivesync.BackupHelper;
import notes.easy.android.mynotes.billing.BillingUtils;
import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.firebase.RemoteConfig;
import notes.easy.android.mynotes.helpers.NotesHelper;
import notes.easy.android.mynotes.helpers.notifications.NotificationChannels;
import notes.easy.android.mynotes.helpers.notifications.NotificationsHelper;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.FontBean;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.receiver.DailyReminderReceiver;
import notes.easy.android.mynotes.services.MainService;
import notes.easy.android.mynotes.ui.activities.widget.WidgetCustomizeActivity;
import notes.easy.android.mynotes.ui.adapters.TabAdapter;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;
import notes.easy.android.mynotes.ui.fragments.DialogLockFragment;
import notes.easy.android.mynotes.ui.fragments.DialogVipBillingFragment;
import notes.easy.android.mynotes.ui.fragments.ListFragment;
import notes.easy.android.mynotes.ui.fragments.NavigationDrawerFragment;
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean;
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport;
import notes.easy.android.mynotes.utils.AlarmTimerUtil;
import notes.easy.android.mynotes.utils.BarUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ExtensionsKt;
import notes.easy.android.mynotes.utils.FileHelper;
import notes.easy.android.mynotes.utils.FileProviderHelper;
import notes.easy.android.mynotes.utils.FileUtils;
import notes.easy.android.mynotes.utils.NetworkUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.utils.ShareUtil;
import notes.easy.android.mynotes.utils.StorageHelper;
import notes.easy.android.mynotes.utils.SystemHelper;
import notes.easy.android.mynotes.utils.WidgetUtils;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.ToolbarView;
import notes.easy.android.mynotes.view.bubble.Util;
import notes.easy.android.mynotes.view.setpw.DialogSetPwd;
import notes.easy.android.mynotes.view.tablayout.ExTabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import src.ad.adapters.AdLoader;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, DialogAddCategory.NewShareListener, DialogAddCategory.ShareBillingListener {

	/**
	 * Set to true by onSharedPreferenceChanged once resetData has registered this activity as a
	 * preference listener; this class only ever sets it.
	 */
	public boolean prefsChanged = false;
	/**
	 * True from resetData in onCreate until the 800 ms task posted by onResume sets it back to
	 * false.
	 */
	public boolean isCreated = false;
	@BindView(R.id.fragment_container)
	FrameLayout fragmentContainer;
	@BindView(R.id.calendar_view)
	FrameLayout calendar_view;
	@BindView(R.id.home_vip2_card_view)
	CardView home_vip2_card_view;
	@BindView(R.id.date_of_today)
	TextView dateOfToday;
	@BindView(R.id.home_vip2)
	ImageView homeTopVip;
	@BindView(R.id.sync_img)
	ImageView syncImg;
	@BindView(R.id.toolbar_title)
	TextView titleTv;
	@BindView(R.id.decore_view)
	FrameLayout mDecoreView;
	@BindView(R.id.drawer_layout)
	DrawerLayout drawerLayout;
	@BindView(R.id.ah5)
	ToolbarView myToolbarLayout;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tag_layout)
	View tagLayout;
	@BindView(R.id.tablayout2)
	ExTabLayout newTagLayout;
	@BindView(R.id.tag_add_img)
	ImageView tagAddImg;
	@BindView(R.id.newtag_layout)
	ConstraintLayout newTagContainer;
	@BindView(R.id.tag_recycler)
	RecyclerView tagRecycler;
	@BindView(R.id.window_bg)
	View windowBg;
	@BindView(R.id.widget_selected_layout)
	LinearLayout widgetSelected;
	/**
	 * Built by initTagLayout over cateList; resetToAllCate reuses it to move the selection back to
	 * the first tab.
	 */
	public TabAdapter tabAdapter;
	/**
	 * Endless rotation of syncImg created in initUI; it stays null until then, which is why
	 * doAutoSyncAnima checks it.
	 */
	ObjectAnimator objectAnima;
	/**
	 * Captured from an "action_widget_no_notes_create_new_notes" intent so that
	 * onEvent(WidgetEvent) can attach the id of the note created afterwards and open the widget
	 * customizer.
	 */
	private NewWidgetStyleBean widgetStyleBean;

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to the instance being
	 * destroyed, so an older instance finishing does not wipe a newer one.
	 */
	public static MainActivity mMactivity;
	/**
	 * "Notes" when the first tab is the synthetic all-notes tab, otherwise the first category id
	 * as a string; onResume and the sync callback pass it to updateNavigation after rebuilding the
	 * tabs.
	 */
	public String firstNotesName = "";
	/**
	 * switchToDetail puts the chosen note here and the intent to EditActivity carries only flags,
	 * so the note object reaches the editor through this static; tab clicks and onDestroy reset it
	 * to null.
	 */
	public static Note deliverNote = null;
	/**
	 * Category of the selected tab, or null when the all-notes tab (id 100000001L) is selected.
	 */
	public static Category deliverCategory = null;
	/**
	 * Reset to false by resetData on every onCreate.
	 */
	public static boolean hotCreate = false;
	/**
	 * Loaded from the remote value "ad_create_notes_threshold" in onCreate; a remote 0 is replaced
	 * by 1, so the stored value is at least 1 unless the remote value is negative.
	 */
	public static long success_writeed = 1;
	/**
	 * Loaded from the remote value of the same name in onCreate and otherwise left at 1.
	 */
	public static long background_category_1091 = 1;
	private FragmentManager mFragmentManager;
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private UserConfig userPreferences = UserConfig.Companion.newInstance(App.getAppContext());
	/**
	 * Set by showNewPromoteDialog when the new-release dialog opens; while true most branches of
	 * promoteSchdules are skipped, and the 800 ms task in onResume clears it.
	 */
	private boolean isNewPromoteShow = false;

	/**
	 * Set through shareSuccess; the next onResume shows the after-share dialog instead of running
	 * promoteSchdules, then clears it.
	 */
	public boolean hasShareSuccess = false;

	/**
	 * Part of basicCheckState's precondition; the delayed task in onResume resets it to false.
	 */
	private boolean adShowed = false;
	/**
	 * True when onCreate chose the dark status-bar text colour; passed to the backup and social
	 * dialogs so they match.
	 */
	private boolean isDark = false;
	/**
	 * Non-null only while the calendar guide popup exists; the calendar click handler uses it to
	 * report the click once and nulls it, and onDestroy dismisses it if still showing.
	 */
	private PopupWindow calendarGuidePopupWindow = null;
	/**
	 * Set by rateUs and reset at the start of each onResume; while true the delayed onResume task
	 * does not show the calendar guide over the rating dialog.
	 */
	private boolean isShowFiveStarDialog = false;
	long lastSyncingTime = 0;
	/**
	 * Starts as the id of the synthetic all-notes tab; tab clicks and initTagLayout update it, and
	 * onPause and onResume read it to restore the lock state and navigation key.
	 */
	private long currentCateId = 100000001L;
	/**
	 * Tab labels; index i matches category i of mCategories, so the click listener can read either
	 * list with the adapter position.
	 */
	private ArrayList<String> cateList = new ArrayList<>();
	public static boolean mainHasExist = false;
	/**
	 * Categories behind the tabs, with the synthetic all-notes entry included; initTagLayout
	 * replaces the list on each rebuild.
	 */
	private List<Category> mCategories = new ArrayList<>();
	/**
	 * Time of the last prompt started by promoteSchdules; it starts at 0, so the minute gaps
	 * measured from it (1, 5 or 15 minutes) are met at first.
	 */
	long accessTime = 0;
	/**
	 * Set when promoteSchdules shows the first rate prompt or the first billing page, so the
	 * delayed onResume task skips the calendar guide for new users in that pass, then clears it.
	 */
	private boolean hasVIPOrFiveStarShowed = false;
	/**
	 * Written by initFontBeanAndSortList and read in parseFontJson, both on the global executor
	 * thread.
	 */
	private AtomicBoolean parseSuccess = new AtomicBoolean(false);
	/**
	 * Window bounds read by isChristmas and isNewYear; the Countdown fields are the start points
	 * for isChristmasCountdown and isNewYearCountdown. Date(String) parses them in the device's
	 * default time zone.
	 */
	private final Date date12_17 = new Date("2021/12/17 00:00:00");
	public final Date date12_25Countdown = new Date("2021/12/25 00:00:00");
	private final Date date12_25 = new Date("2021/12/25 23:59:59");
	private final Date date12_29 = new Date("2021/12/29 00:00:00");
	public final Date date1_5Countdown = new Date("2022/1/5 00:00:00");
	private final Date date1_5 = new Date("2022/1/5 23:59:59");
	/**
	 * Written by achiveNowLocal on the main thread in onCreate and read by parseFontJson on the
	 * executor, which picks the font table from it.
	 */
	public static Locale locale;

	/**
	 * Acts only when online. When the remote "font_by_language" JSON has a higher "version" than
	 * the stored one, the string and version are saved so parseFontJson reads them; for example
	 * stored 3 and remote 4 saves it, remote 3 keeps the old copy. Fonts are parsed only while
	 * DetailFragment.fontBeanList is empty, because parsing appends and a second run would add
	 * every font again. A missing "version" key throws and nothing is parsed; an empty remote
	 * string still parses the saved or bundled config.
	 */
	private void JudgeAndParseJson() {
		if (NetworkUtils.isNetworkConnected(App.app)) {
			String jsonString = RemoteConfig.getString("font_by_language");
			if (TextUtils.isEmpty(jsonString)) {
				if (DetailFragment.fontBeanList.size() == 0) {
					parseFontJson();
				}
				return;
			}

			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				int jsonVersion = jsonObject.getInt("version");
				if (jsonVersion > userPreferences.getFontJsonVerion()) {
					FirebaseReportUtils.getInstance().reportNew("edit_tool_font_get_json");
					userPreferences.setCurrentFontConfig(jsonString);
					userPreferences.setFontJsonVerion(jsonVersion);
				}
				if (DetailFragment.fontBeanList.size() == 0) {
					parseFontJson();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Selected language index 0 means follow the system locale; any other index is looked up in
	 * Constants.LANGUAGE. onCreate calls this before JudgeAndParseJson because parseFontJson picks
	 * its table from the static locale.
	 */
	private void achiveNowLocal() {
		if (ScreenUtils.getInstance(this).getSelectLanguage() == 0) {
			locale = ScreenUtils.getSystemLocale();
		} else {
			locale = Constants.LANGUAGE.get(ScreenUtils.getInstance(this).getSelectLanguage());
		}
	}

	/**
	 * 基础条件判断
	 */
	private boolean basicCheckState() {
		// Shared precondition of the staged billing prompts in promoteSchdules: no ad flag, no
		// new-release dialog in this resume, not VIP, online and at least one active note. Each
		// call queries the database again.
		return !adShowed && !isNewPromoteShow && !App.isVip() && NetworkUtils.isNetworkConnected(this) && DbHelper.getInstance().getNotesActive().size() >= 1;
	}

	/**
	 * 检查订阅状态
	 */
	private void checkBillingState() {
		// Only for online non-VIP users. Both calls are posted on newTagLayout's handler with the
		// same BillingUtils instance, so isVIP runs at 3000 ms and initSpecialIAPData 800 ms
		// later, after the first launch work has settled.
		if (NetworkUtils.isNetworkConnected(App.app) && !App.isVip()) {
			BillingUtils billingUtils = new BillingUtils(this);

			try {
				newTagLayout.postDelayed(billingUtils::isVIP, 3000L);
				newTagLayout.postDelayed(billingUtils::initSpecialIAPData, 3800L);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * instance is a Class object and is compared with equals against the fragment's runtime class,
	 * so a subclass would not match. Returns null when the container is empty or holds another
	 * fragment type, which lets callers cast the result after a null check.
	 */
	private Fragment checkFragmentInstance(int id, Object instance) {
		Fragment fragment = getFragmentManagerInstance().findFragmentById(id);
		if (fragment != null && instance.equals(fragment.getClass())) {
			return fragment;
		} else {
			return null;
		}
	}

	/**
	 * Keeps two sticky holiday flags in UserConfig. The Christmas flag is cleared once the end
	 * cutoff passes; before that, a false flag is recomputed by isChristmas and a true one stays
	 * true. The New Year flag is cleared outside its window and, inside it, set from isNewYear if
	 * still false. These locals shadow the fields of the same names. onResume calls this before
	 * choosing the VIP badge image.
	 */
	private void checkOffVipState() {
		Date date12_25 = new Date("2021/12/25 23:59:59");
		Date date12_29 = new Date("2021/12/29 00:00:01");
		Date date1_5 = new Date("2022/01/05 23:59:59");
		if (System.currentTimeMillis() > date12_25.getTime()) {
			userPreferences.setStillShowChristmas(false);
		} else {
			if (!userPreferences.getStillShowChristmas()) {
				userPreferences.setStillShowChristmas(isChristmas());
			}
		}

		if (System.currentTimeMillis() > date1_5.getTime() || System.currentTimeMillis() < date12_29.getTime()) {
			userPreferences.setStillShowNewYear(false);
		} else {
			if (!userPreferences.getStillShowNewYear()) {
				userPreferences.setStillShowNewYear(isNewYear());
			}
		}
	}

	/**
	 * Replaces the toolbar text with the syncing message until the sync callback writes the result
	 * and updateNaviName restores the title. cancel() followed by start() restarts the rotation
	 * from its first frame even if it is already running.
	 */
	private void doAutoSyncAnima() {
		setToolbarText(App.app.getResources().getString(R.string.bv));
		syncImg.setVisibility(View.VISIBLE);
		if (null != objectAnima) {
			objectAnima.cancel();
			objectAnima.start();
		}
	}

	/**
	 * Caches the support fragment manager on first use so every lookup in this class goes through
	 * the same instance.
	 */
	private FragmentManager getFragmentManagerInstance() {
		if (mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
		}
		return mFragmentManager;
	}

	/**
	 * Routes the "url" extra of a notification tap. The three special values open
	 * VipBillingActivityOldUsers with a discount, e.g. "iap_special50" puts "50%". "iap_normal"
	 * opens the normal billing screen, the edit values open EditActivity with a
	 * DailyReminderReceiver code, and the day-off values only report. A null or unknown url
	 * matches no branch, since equalsIgnoreCase(null) returns false.
	 */
	private void getNotifyAction(Intent intent) {
		String notify_action = intent.getStringExtra("url");
		if ("iap_special10".equalsIgnoreCase(notify_action)
				|| "iap_special30".equalsIgnoreCase(notify_action)
				|| "iap_special50".equalsIgnoreCase(notify_action)) {
			Intent openIAP = (new Intent(this, VipBillingActivityOldUsers.class)).putExtra("reason", "notifi_special");
			// notify_action equals one of the three non-empty literals here, so the discount extra
			// is always put; "iap_special30" keeps the 30% start value.
			if (!TextUtils.isEmpty(notify_action)) {
				String discount = "30%";
				if ("iap_special30".equalsIgnoreCase(notify_action)) {
					discount = "30%";
				} else if ("iap_special50".equalsIgnoreCase(notify_action)) {
					discount = "50%";
				} else if ("iap_special10".equalsIgnoreCase(notify_action)) {
					discount = "10%";
				}
				openIAP.putExtra("discount", discount);
			}
			FirebaseReportUtils.getInstance().reportNew("notify_old_user_vip_click");
			startActivity(openIAP);
		} else if ("iap_normal".equalsIgnoreCase(notify_action)) {

			// Tablets get the billing dialog fragment; phones get
			// VipBillingActivityA78VersionCase1, or Case2 when the remote value
			// "IAP_default_select_1105" is 2. promoteSchdules repeats this same choice.
			if (ScreenUtils.isPad(this)) {
				DialogVipBillingFragment dialogVipBillingFragment = new DialogVipBillingFragment(this);
				Bundle bundle = new Bundle();
				bundle.putString("reason", "notifi_normal");
				dialogVipBillingFragment.setArguments(bundle);
				dialogVipBillingFragment.show(getSupportFragmentManager(), "322");
			} else {
				Intent openIAP = new Intent(this, VipBillingActivityA78VersionCase1.class);
				if (RemoteConfig.getLong("IAP_default_select_1105") == 2) {
					openIAP = new Intent(this, VipBillingActivityA78VersionCase2.class);
				}
				startActivity(openIAP.putExtra("reason", "notifi_normal"));
			}
		} else if ("edit_draw".equalsIgnoreCase(notify_action)) {
			Intent openIAP = new Intent(this, EditActivity.class);
			openIAP.putExtra("from_daily", DailyReminderReceiver.NEW_DRAWING_BG);
			startActivity(openIAP);
		} else if ("edit_font".equalsIgnoreCase(notify_action)) {
			Intent openIAP = new Intent(this, EditActivity.class);
			openIAP.putExtra("from_daily", DailyReminderReceiver.NEW_FONT);
			startActivity(openIAP);
		} else if ("edit_emoji".equalsIgnoreCase(notify_action)) {
			Intent openIAP = new Intent(this, EditActivity.class);
			openIAP.putExtra("from_daily", DailyReminderReceiver.NEW_EMOJI);
			startActivity(openIAP);
		} else if ("edit_backgroud".equalsIgnoreCase(notify_action)) {
			Intent openIAP = new Intent(this, EditActivity.class);
			openIAP.putExtra("from_daily", DailyReminderReceiver.NEW_STICK_BG);
			startActivity(openIAP);
		} else if ("pdf".equalsIgnoreCase(notify_action)) {
			Intent openIAP = new Intent(this, EditActivity.class);
			startActivity(openIAP);
		} else if ("update".equalsIgnoreCase(notify_action)) {
			DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
			deviceUtils.goToUpdate(this);
		} else if ("backup".equalsIgnoreCase(notify_action)) {
			Intent openIAP = new Intent(this, BackupAndRestoreActivity.class);
			startActivity(openIAP);
		} else if ("3dayoff".equalsIgnoreCase(notify_action)) { //新流程3天通知按钮 不做跳转
			FirebaseReportUtils.getInstance().reportNew("notify_three_day_off_click");
		} else if ("5dayoff".equalsIgnoreCase(notify_action)) {
			FirebaseReportUtils.getInstance().reportNew("notify_five_day_off_click");
		} else if ("7dayoff".equalsIgnoreCase(notify_action)) {
			FirebaseReportUtils.getInstance().reportNew("notify_seven_day_off_click");
		}
	}

	/**
	 * Parses intents and performs actions based on their content
	 */
	private void handleIntents() {
		// Reads getIntent(), so onNewIntent has to call setIntent before calling this. An intent
		// without an action does nothing here.
		Intent intent = getIntent();
        if (intent == null) return;

		Log.e("widget", "handleIntents: "+ intent.getAction() );

        if (intent.getAction() == null) return;

		// No return follows, but this action matches none of the later checks, so execution only
		// falls through them.
		if ("action_restart_app".equals(intent.getAction())) {
			SystemHelper.restartApp(getApplicationContext(), MainActivity.class);
		}

		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			Note note = new Note();
			if ("text/plain".equals(intent.getType())) {
				note.setContent(intent.getStringExtra(Intent.EXTRA_TEXT));
			}
			if (!TextUtils.isEmpty(intent.getType())&&intent.getType().startsWith("image/")) {
				Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				Attachment attachment = StorageHelper.createAttachmentFromUri(this, uri);
				if (attachment != null) {
					attachment.setMime_type("image/jpeg");
					attachment.setName(FileHelper.getNameFromUri(this, uri));
					note.addAttachment(attachment);
				}
			}
			FirebaseReportUtils.getInstance().showAdReport("outside_send");
			switchToDetail(note, true, -1, "outside_share");
			//添加签名
			Bundle mBundle = new Bundle();
			mBundle.putString("M_create_from", "outside");
			FirebaseReportUtils.getInstance().reportOnlyNew("M_create", mBundle);
			FirebaseReportUtils.getInstance().reportAll("M_create", mBundle);

		}

		// Open a note
		else if (receivedIntent(intent)) {

			// Any exception in this block, such as a missing widget bean, is swallowed, so a bad
			// intent leaves the user on the list.
			try {
				Note note;
				// A notification tap takes the note from the static ListFragment.note2; other
				// actions read the "note" parcelable and, if that is absent, load by "note_id"
				// (default 0).
				if ("action_notification_click".equals(intent.getAction())) note = ListFragment.note2;
				else note = intent.getParcelableExtra("note");

				if (note == null) {
					int noteId = intent.getIntExtra("note_id", 0);
					note = DbHelper.getInstance().getNote(noteId);
				}
				// Avoids to reopen already opened notes
				if (note != null && noteAlreadyOpened(note)) return;

				// noteType travels to EditActivity as "note_type": 1 checklist actions, 2 draw, 3
				// pictures, 4 record, 5 widget select, 6 widget background; -1 puts no type. A
				// later matching block overwrites an earlier value.
				int noteType = -1;
				String editFrom = "";
				if ("action_notification_create_checklist".equals(intent.getAction())
						|| "action_widget_checklist".equals(intent.getAction())) {
					if ("action_widget_checklist".equals(intent.getAction())) {
						FirebaseReportUtils.getInstance().reportNew("widget_home_quickstar_click", "key_widget", "_Checklist");
					}
					if ("action_notification_create_checklist".equals(intent.getAction())) {
						FirebaseReportUtils.getInstance().reportNew("setting_notification_checklist");
						//添加签名
						Bundle mBundle = new Bundle();
						mBundle.putString("M_create_from", "notify");
						FirebaseReportUtils.getInstance().reportOnlyNew("M_create", mBundle);
						FirebaseReportUtils.getInstance().reportAll("M_create", mBundle);
						editFrom = "noti";
					}
					noteType = 1;
				}

				if ("action_widget_add_new_notes".equals(intent.getAction())) {
					editFrom = "widget_add_new";
					//添加签名
					Bundle mBundle = new Bundle();
					mBundle.putString("M_create_from", "widget");
					FirebaseReportUtils.getInstance().reportOnlyNew("M_create", mBundle);
					FirebaseReportUtils.getInstance().reportAll("M_create", mBundle);
					FirebaseReportUtils.getInstance().reportNew("widget_launcher_create");
				}

				if ("action_widget_no_notes_create_new_notes".equals(intent.getAction())) {
					// Stored in the field so onEvent(WidgetEvent) can complete the widget once the
					// new note exists.
					widgetStyleBean = (NewWidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
					editFrom = "action_widget_no_notes_create_new_notes";
					FirebaseReportUtils.getInstance().reportNew("widget_launchert_num0_click");
				}

				if ("action_notification_create_draw".equals(intent.getAction()) ||
						"action_widget_draw".equals(intent.getAction())) {
					noteType = 2;
					if ("action_widget_draw".equals(intent.getAction())) {
						FirebaseReportUtils.getInstance().reportNew("widget_home_quickstar_click", "key_widget", "_Draw");
					}
					if ("action_notification_create_draw".equals(intent.getAction())) {
						FirebaseReportUtils.getInstance().reportNew("setting_notification_draw");
						//添加签名
						Bundle mBundle = new Bundle();
						mBundle.putString("M_create_from", "notify");
						FirebaseReportUtils.getInstance().reportOnlyNew("M_create", mBundle);
						FirebaseReportUtils.getInstance().reportAll("M_create", mBundle);
						editFrom = "noti";
					}
				}

				if ("action_notification_create_pics".equals(intent.getAction()) ||
						"action_widget_take_photo".equals(intent.getAction())) {
					noteType = 3;
					if ("action_widget_take_photo".equals(intent.getAction())) {
						FirebaseReportUtils.getInstance().reportNew("widget_home_quickstar_click", "key_widget", "_Photos");
					}
					if ("action_notification_create_pics".equals(intent.getAction())) {
						FirebaseReportUtils.getInstance().reportNew("setting_notification_pic_add");
						//添加签名
						Bundle mBundle = new Bundle();
						mBundle.putString("M_create_from", "notify");
						FirebaseReportUtils.getInstance().reportOnlyNew("M_create", mBundle);
						FirebaseReportUtils.getInstance().reportAll("M_create", mBundle);
						editFrom = "noti";
					}
				}

				// 录音添加
				if ("action_widget_record".equals(intent.getAction())) {
					FirebaseReportUtils.getInstance().reportNew("widget_home_quickstar_click", "key_widget", "_Record");
					noteType = 4;
					editFrom = "widget";
				}

				// Opens the note a widget points at and switches ListFragment into select mode.
				// For a locked note an unlock dialog is shown (the kind depends on the brand check
				// in DeviceUtils) and the method returns; only unlockSucceed opens the editor,
				// reloading the note and using an empty Note if it was deleted meanwhile. A null
				// note throws on isLocked and ends in the catch.
				if ("action_select".equals(intent.getAction())) {
					noteType = 5;
					NewWidgetStyleBean bean = (NewWidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
					note = DbHelper.getInstance().getNote(bean.getNote_id());
					Fragment fragment = checkFragmentInstance(R.id.fragment_container, ListFragment.class);
					if (fragment != null) {
						((ListFragment) fragment).setSelectAction("action_select");
					}
					if (note.isLocked()) {

						if (DeviceUtils.INSTANCE.isPixel6Brand()) {
							DialogLockFragment dialogSetPwd = new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateInterface() {
								@Override
								public void unlockSucceed(boolean b) {
									Note mNote1 = DbHelper.getInstance().getNote(bean.getNote_id());
									if (mNote1 == null) {
										mNote1 = new Note();
									}
									switchToDetail(mNote1, true, 5, "");
								}

								@Override
								public void setPwdSucceed() {

								}
							});
							dialogSetPwd.show(getSupportFragmentManager(), "322");
						} else {
							DialogSetPwd dialogSetPwd = new DialogSetPwd(this, 4, new DialogSetPwd.OnUnlockStateInterface() {
								@Override
								public void unlockSucceed(boolean b) {
									Note mNote1 = DbHelper.getInstance().getNote(bean.getNote_id());
									if (mNote1 == null) {
										mNote1 = new Note();
									}
									switchToDetail(mNote1, true, 5, "");
								}

								@Override
								public void setPwdSucceed() {

								}
							});
							dialogSetPwd.showSetPwdDialog();
						}
						return;
					}
					editFrom = "widget";
				}

				if ("action_notification_create_new".equals(intent.getAction())) {
					FirebaseReportUtils.getInstance().reportNew("setting_notification_new");
					//添加签名
					Bundle mBundle = new Bundle();
					mBundle.putString("M_create_from", "notify");
					FirebaseReportUtils.getInstance().reportOnlyNew("M_create", mBundle);
					FirebaseReportUtils.getInstance().reportAll("M_create", mBundle);
					editFrom = "noti";
				}


				if ("action_widget_bg".equals(intent.getAction())) {
					noteType = 6;
				}

				// Every remaining accepted action opens the editor, with an empty Note when none
				// was found.
				switchToDetail(note == null ? new Note() : note, true, noteType, editFrom);
			} catch (Exception e) {
			}

		} else if ("action_send_and_exit".equals(intent.getAction())) { // Saves a new note from scratch and exits
			// Stores a note built from the intent and finishes without showing the list.
			saveAndExit(intent);
		} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// Replaces the container with a fresh list fragment.
			switchToList();
		} else if ("action_shortcut_widget".equals(intent.getAction())) {
			switchToDetail(new Note(), false, -1, "widget");
		} else if ("action_widget_style_change".equals(intent.getAction())) {
			// Forwards the widget's style bean to WidgetCustomizeActivity under the same action.
			try {
				FirebaseReportUtils.getInstance().reportNew("widget_theme_settings");
				NewWidgetStyleBean widgetStyleBean = (NewWidgetStyleBean) intent.getSerializableExtra("widget_style_bean");

				Intent intent1 = new Intent(this, WidgetCustomizeActivity.class);
				intent1.putExtra("widget_style_bean", widgetStyleBean);
				intent1.setAction("action_widget_style_change");
				startActivity(intent1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar while
	 * fitsSystemWindows on the decor view pads it back out. The bar colour is made transparent
	 * from API 21, and from API 23 the window is also flagged to draw its own bar background.
	 */
	private void immersiveWindow() {
		// Lay the content out behind a transparent status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().getDecorView().setFitsSystemWindows(true);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		if (Build.VERSION.SDK_INT >= 21)
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= 23) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	/**
	 * Finds or creates the drawer fragment and the list fragment by id and tag, so repeated calls
	 * from onResume and onEvent(PasswordRemovedEvent) add them only when missing. The drawer
	 * toggle, if present, is then synced to the drawer's open state.
	 */
	private void init() {
		getFragmentManagerInstance();
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManagerInstance().findFragmentById(R.id.navigation_drawer);

		if (mNavigationDrawerFragment == null) {
			mNavigationDrawerFragment = new NavigationDrawerFragment();
			FragmentTransaction transaction = getFragmentManagerInstance().beginTransaction();
			transaction.replace(R.id.navigation_drawer, mNavigationDrawerFragment, "fragment_drawer").commit();
		}
		Fragment fragment = getFragmentManagerInstance().findFragmentByTag("fragment_list");
		if (fragment == null) {
			// Avoids double adding of the fragment
			Fragment f = new ListFragment();
			getFragmentManagerInstance().beginTransaction().add(R.id.fragment_container, f, "fragment_list").commit();
		}

		if (getDrawerToggle() != null) {
			getDrawerToggle().syncState();
		}
	}

	/**
	 * Runs once, guarded by the hasInitCate flag, and seeds two categories. Their ids are the
	 * current millis plus i*10, so they differ, e.g. t and t+10. The colour is an opaque ARGB int
	 * stored as its decimal string: 0xff81d4fa as a signed int is -8268550. The flag is set only
	 * after both saves succeed, so an exception leaves it false and the next launch tries again.
	 */
	private void initDefaultCategory() {
		if (userPreferences.getHasInitCate()) {
			return;
		}

		try {
			String baseName[] = {"Home", "Work"};
			for (int i = 0; i < baseName.length; i++) {
				Category category = new Category();
				category.setName(baseName[i]);
				category.setDescription(null);
				long id = Calendar.getInstance().getTimeInMillis() + (i * 10);
				category.setId(id);
				category.setColor("" + (0xff << 24 | 0x81 << 16 | 0xd4 << 8 | 0xfa));
				DbHelper.getInstance().updateCategory(category);
			}
			userPreferences.setHasInitCate(true);
		} catch (Exception e) {

		}

	}

	/**
	 * Appends one FontBean per element of the named array; every element needs all six keys or the
	 * JSONException stops the loop, keeping the beans already added. Non-local fonts have their
	 * light and dark preview images downloaded into the app's internal directory when the files
	 * are missing. parseSuccess becomes true only after a non-empty array has been walked without
	 * error. A missing table key throws and is only logged.
	 */
	private void initFontBeanAndSortList(JSONObject jsonObject, String table) {
		JSONArray fontJsonArray = null;
		try {
			fontJsonArray = jsonObject.getJSONArray(table);
			if (fontJsonArray != null && (fontJsonArray != null && fontJsonArray.length() != 0)) {
				FontBean fontBean = null;
				for (int i = 0; i < fontJsonArray.length(); i++) {
					JSONObject mJOFont = fontJsonArray.getJSONObject(i);
					fontBean = new FontBean(
							mJOFont.getString("font_name"),
							mJOFont.getString("pic_name"),
							mJOFont.getString("pic_name_dark"),
							mJOFont.getInt("order"),
							mJOFont.getBoolean("vip"),
							mJOFont.getBoolean("local"));
					DetailFragment.fontBeanList.add(fontBean);
					if (!fontBean.isLocal()) {
						File file = new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + fontBean.getFontAvata());
						File fileDark = new File(FileUtils.getAppInternalDir().getAbsolutePath() + "/" + fontBean.getFontAvataDark());
						if (!file.exists()) {
							StorageHelper.downLoadAvat(fontBean.getFontAvata());
						}
						if (!fileDark.exists()) {
							StorageHelper.downLoadAvat(fontBean.getFontAvataDark());
						}
					}
				}
				if (fontJsonArray.length() > 0) {
					parseSuccess.set(true);
				}
			}
		} catch (JSONException e) {
			Log.e("jsonTest", "default json to jsonArray error: " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the tab strip: a synthetic all-notes category (id 100000001L) whose description
	 * holds the stored index, or null for -1, followed by every database category. The Observable
	 * map is an identity copy of the database list. The first entry after sorting supplies
	 * currentCateId and firstNotesName, and the new lists replace mCategories and cateList so the
	 * adapter positions index both.
	 */
	private void initTagLayout() {
		final List<String> finaltabLists = new ArrayList<>();
		final List<Category> finalCates = new ArrayList<>();

		int selection = userPreferences.getAllCateIndex();
		Category cate1 = new Category(100000001L, App.app.getResources().getString(R.string.cu), selection == -1 ? null : String.valueOf(selection), "");
		finalCates.add(cate1);
		List<Category> categories = DbHelper.getInstance().getCategories();
		List<Category> categories1 = Observable.from(categories).map(category -> category).toList().toBlocking().single();
		int size = categories1.size();
		for (int i = 0; i < size; i++) {
			finalCates.add(categories1.get(i));
		}

		// Sort the list by the already set order if categories were moved and not ordered alphabetically
		if (userPreferences.getHasMoved()) {
			// Used only when the user has reordered categories: the descriptions are parsed as
			// ints and compared, e.g. "2","0","1" sorts to 0,1,2. A description that does not
			// parse, such as null, makes the pair compare as equal.
			Collections.sort(finalCates, (lhs, rhs) -> {
				try {
					int cat1 = Integer.parseInt(lhs.getDescription());
					int cat2 = Integer.parseInt(rhs.getDescription());
					int diff = cat1 - cat2;
					return diff > 0 ? 1 : diff < 0 ? -1 : 0;
				} catch (Exception e) {
					return 0;
				}
			});
		}

		// Categories named Home or Work, in any case, get localised labels from resources; others
		// show their stored name.
		for (int i = 0; i < finalCates.size(); i++) {
			if ("Home".equalsIgnoreCase(finalCates.get(i).getName())) {
				finaltabLists.add(App.getAppContext().getResources().getString(R.string.d0));
			} else if ("Work".equalsIgnoreCase(finalCates.get(i).getName())) {
				finaltabLists.add(App.getAppContext().getResources().getString(R.string.da));
			} else {
				finaltabLists.add(finalCates.get(i).getName());
			}
		}
		try {
			Long l = finalCates.get(0).getId();
			currentCateId = l;
			if (l == 100000001L) {
				firstNotesName = "Notes";
			} else {
				firstNotesName = String.valueOf(l);
			}
		} catch (Exception e) {

		}

		mCategories.clear();
		mCategories = finalCates;
		cateList.clear();
		cateList = (ArrayList<String>) finaltabLists;
		// Tab click: scrolls to the tab and clears deliverNote. A real category sets the
		// navigation key to its id, reloads the list (as archive when the drawer is on page 2),
		// records it as deliverCategory and currentCateId, and posts its lock state. The all-notes
		// tab posts unlocked and navigates to "Archive" on drawer page 2, else "Notes".
		tabAdapter = new TabAdapter(this, cateList, position -> {

			tagRecycler.scrollToPosition(position);
			deliverNote = null;
			if (mNavigationDrawerFragment != null) {
				if (mCategories.get(position).getId() != 100000001L) {
					updateNavigation(String.valueOf(mCategories.get(position).getId()));
					initNotesList(getIntent(), mNavigationDrawerFragment.getCurrentPage() == 2);
					deliverCategory = mCategories.get(position);
					currentCateId = mCategories.get(position).getId();
					if (mCategories.get(position).getLocked() == 1) {
						EventBus.getDefault().post(new CateLockUpdatedEvent(true));
					} else {
						EventBus.getDefault().post(new CateLockUpdatedEvent(false));
					}
				} else {
					EventBus.getDefault().post(new CateLockUpdatedEvent(false));
					currentCateId = 100000001L;
					updateNavigation(mNavigationDrawerFragment.getCurrentPage() == 2 ? "Archive" : "Notes");
					initNotesList(getIntent(), false);
					deliverCategory = null;
					FirebaseReportUtils.getInstance().reportNew("home_tab_all_click");
				}
			} else {
				if (mCategories.get(position).getId() != 100000001L) {
					updateNavigation(String.valueOf(mCategories.get(position).getId()));
					initNotesList(getIntent(), false);
					deliverCategory = mCategories.get(position);
					currentCateId = mCategories.get(position).getId();
					if (mCategories.get(position).getLocked() == 1) {
						EventBus.getDefault().post(new CateLockUpdatedEvent(true));
					} else {
						EventBus.getDefault().post(new CateLockUpdatedEvent(false));
					}
				} else {
					EventBus.getDefault().post(new CateLockUpdatedEvent(false));
					currentCateId = 100000001L;
					updateNavigation("Notes");
					initNotesList(getIntent(), false);
					deliverCategory = null;
				}
			}

			App.lifeAction.append("C");
			setMyToolbarShow(false);
			finishActionMode();
			// Compares the label list, which holds the localised text for Home and Work, against
			// the English names.
			if ("Home".equalsIgnoreCase(finaltabLists.get(position))) {
				FirebaseReportUtils.getInstance().reportNew("home_tab_home_click");
			} else if ("Work".equalsIgnoreCase(finaltabLists.get(position))) {
				FirebaseReportUtils.getInstance().reportNew("home_tab_work_click");
			} else {
				FirebaseReportUtils.getInstance().reportNew("home_tab_other_click");
			}
		}, false);

		// Clicking the calendar nulls the guide popup reference, reporting the guide click only
		// when the popup had existed, marks the calendar as clicked so the guide and the
		// highlighted icon stop, then opens CalendarActivity.
		calendar_view.setOnClickListener(v -> {
			if (calendarGuidePopupWindow != null) {
				calendarGuidePopupWindow = null;
				FirebaseReportUtils.getInstance().reportNew("time_calendar_click");
			}
			App.userConfig.setHomepageCalendarViewClick(true);
			tagAddImg.setImageResource(R.drawable.fx);
			FirebaseReportUtils.getInstance().reportNew("home_calendar_click");
			startActivity(new Intent(this, CalendarActivity.class));
			App.lifeAction.append("_CC_");
		});

		// Horizontal scrolling tab strip; on tablets it is given match-parent size with 14 dp and
		// 12 dp side margins.
		tagRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
		tagRecycler.setAdapter(tabAdapter);
		if (ScreenUtils.isPad(this)) {
			ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(12), 0);
			tagRecycler.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Before a fixed cutoff, users whose first launch was between one day and two weeks ago keep
	 * the layout's badge image; everyone else gets a6d. onResume sets the badge image again on
	 * every resume. A badge click reports and opens the VIP page.
	 */
	private void initTopVip() {
		Date date = new Date("2021/11/30 23:59:59");
		if (System.currentTimeMillis() < date.getTime()) {
			if (System.currentTimeMillis() - App.userConfig.getFirstTime() > DateUtils.DAY_IN_MILLIS && System.currentTimeMillis() - App.userConfig.getFirstTime() < 2 * DateUtils.WEEK_IN_MILLIS) {
			} else {
				homeTopVip.setImageResource(R.drawable.a6d);
			}
		}
		home_vip2_card_view.setOnClickListener(v -> {
			FirebaseReportUtils.getInstance().reportNew("home_iap_click");
			Util.jumpToVipPage(this, App.userConfig, "homepage_icon");
		});
	}

	/**
	 * The action bar hides its title and shows the home button so the drawer toggle can use it.
	 * The add-tab icon shows fy until the calendar has been clicked or its guide shown. The order
	 * matters only in that the animator, tabs and badge need the bound views from ButterKnife.
	 */
	private void initUI() {
		setSupportActionBar(toolbar);
		if (null != getSupportActionBar()) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		if (!App.userConfig.isHomepageCalendarViewClick() && !App.userConfig.isCalendarGuideDialogShow()) {
			tagAddImg.setImageResource(R.drawable.fy);
		}

		// One counter-clockwise turn every 1100 ms; it spins until cancelled.
		objectAnima = ObjectAnimator.ofFloat(syncImg, "rotation", -360);
		objectAnima.setDuration(1100);
		objectAnima.setRepeatCount(ValueAnimator.INFINITE);
		initTagLayout();
		initTopVip();

		immersiveWindow();
	}

	/**
	 * Loads the font table for localeString, falling back to "en". A missing key makes
	 * getJSONArray throw, so the fallback runs through the catch block; e.g. locale "pt_BR" asks
	 * for "pt", and if the config has no "pt" array, "en" is parsed.
	 */
	private void judgeFontExist(final String jsonString, String localeString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray(localeString);
			if (jsonArray != null) {
				initFontBeanAndSortList(jsonObject, localeString);
			} else {
				initFontBeanAndSortList(jsonObject, "en");
			}
		} catch (JSONException e) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				initFontBeanAndSortList(jsonObject, "en");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Maps notification extras to report events: showDailyReminderClick 1 to 4 each report one
	 * event, and a "week" value combined with the "daily_report" index reports only the
	 * combinations listed, e.g. "notification_fri" with index 1 reports nothing. The null check
	 * before the string switch is needed because switching on a null String throws.
	 */
	private void notificationFirebaseReportClick(Intent intent) {
		if (intent != null) {
			int i = intent.getIntExtra("showDailyReminderClick", 0);
			switch (i) {
				case 1:
					FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder1_click");
					break;
				case 2:
					FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder2_click");
					break;
				case 3:
					FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder3_click");
					break;
				case 4:
					FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder4_click");
					break;
			}

			if (intent.getStringExtra("week") == null) {
				return;
			}
			String week = intent.getStringExtra("week");
			switch (week) {
				case "notification_tue":
					i = intent.getIntExtra("daily_report", 0);
					switch (i) {
						case 0:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_tue1_click");
							break;
						case 1:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_tue2_click");
							break;
						case 2:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_tue3_click");
							break;
						case 3:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_tue4_click");
							break;
					}
					break;
				case "notification_fri":
					i = intent.getIntExtra("daily_report", 0);
					switch (i) {
						case 0:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_fri1_click");
							break;
						case 3:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_fri4_click");
							break;
					}
					break;
				case "notification_sat":
					i = intent.getIntExtra("daily_report", 0);
					switch (i) {
						case 1:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_sat2_click");
							break;
						case 2:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_sat3_click");
							break;
						case 3:
							FirebaseReportUtils.getInstance().reportNew("daily_notfi_sat4_click");
							break;
					}
					break;
			}

		}
	}

	/**
	 * Runs on the app's global executor. It prefers the saved remote config and otherwise reads
	 * the bundled asset "local_fonts_test.json". The table is chosen from locale: null gives "en",
	 * "zh_CN" gives "zh_CN", other "zh_" locales give "zh_TW", and the rest use the two-letter
	 * prefix, e.g. "fr_FR" gives "fr". The success event is reported only on the remote path.
	 */
	private void parseFontJson() {
		App.executeOnGlobalExecutor(() -> {
			String jsonString = "";
			String remoteJsonString = userPreferences.getCurrentFontConfig();
			if (!TextUtils.isEmpty(remoteJsonString)) {
				jsonString = remoteJsonString;
				if (locale == null) {
					try {
						JSONObject jsonObject = new JSONObject(jsonString);
						initFontBeanAndSortList(jsonObject, "en");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (locale.toString().contains("zh_")) {
					if ("zh_CN".equalsIgnoreCase(locale.toString())) {
						judgeFontExist(jsonString, "zh_CN");
					} else {
						judgeFontExist(jsonString, "zh_TW");
					}
				} else {
					if (!TextUtils.isEmpty(locale.toString()) && locale.toString().length() >= 2) {
						judgeFontExist(jsonString, locale.toString().substring(0, 2));
					}
				}

				if (parseSuccess.get()) {
					FirebaseReportUtils.getInstance().reportNew("edit_tool_font_parse_json_OK");
				}

			} else {
				// Reads the asset in 4096-byte chunks into memory; new String uses the platform
				// default charset, which is UTF-8 on Android.
				try (InputStream is = App.app.getAssets().open("local_fonts_test.json")) {//文件名
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int length = 0;
					while ((length = is.read(buffer)) != -1) {
						baos.write(buffer, 0, length);
					}
					String str = new String(baos.toByteArray());

					JSONObject jsonObject;

					if (!TextUtils.isEmpty(str)) {
						try {
							if (locale == null) {
								try {
									jsonObject = new JSONObject(str);
									initFontBeanAndSortList(jsonObject, "en");
									return;
								} catch (JSONException e) {
									e.printStackTrace();
									return;
								}
							}
							if (locale.toString().contains("zh_")) {
								if ("zh_CN".equalsIgnoreCase(locale.toString())) {
									judgeFontExist(str, "zh_CN");
								} else {
									judgeFontExist(str, "zh_TW");
								}
							} else {
								if (!TextUtils.isEmpty(locale.toString()) && locale.toString().length() >= 2) {
									judgeFontExist(str, locale.toString().substring(0, 2));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Anchors the guide popup to the add-tab icon through the static mMactivity. When it is
	 * dismissed and the calendar still has not been clicked, the highlighted icon fy is restored.
	 */
	private void showCalendarGuideDialogInner() {
		int[] location = new int[2];
		tagAddImg.getLocationOnScreen(location);
		int pushY = location[1];
		int dp6 = ScreenUtils.dpToPx(6);
		calendarGuidePopupWindow = DialogAddCategory.INSTANCE.showCalendarGuidePopupWindow(tagAddImg, mMactivity);
		calendarGuidePopupWindow.setOnDismissListener(() -> {
			if (!App.userConfig.isHomepageCalendarViewClick()) {
				tagAddImg.setImageResource(R.drawable.fy);
			}
		});
	}

	/**
	 * True when the editor fragment is attached and shows a note with the same id as note; false
	 * when no editor fragment exists.
	 */
	private boolean noteAlreadyOpened(Note note) {
		Fragment detailFragment = getFragmentManagerInstance().findFragmentByTag("fragment_detail");
		if (detailFragment != null) {
			Note detailNote = ((DetailFragment) detailFragment).getCurrentNote();
			return NotesHelper.haveSameId(note, detailNote);
		} else {
			return false;
		}
	}

	/**
	 * The else-if chain shows at most one prompt per call, in priority order: first rate prompt or
	 * first billing page, staged billing promos, a discount page, a recurring billing page, then
	 * the backup dialog, share dialog, second rate prompt, backup notification and social dialog.
	 * Each branch saves a flag or timestamp so it does not repeat. Two independent checks follow
	 * the chain: the drawer's red dot and the lock-dialog state. Every note count is a fresh
	 * database query.
	 */
	private void promoteSchdules() {
		boolean is22Nation = Util.is22Nation();
		// First rate prompt outside Util.is22Nation(): with newuser_bill already saved it waits
		// for two active notes, otherwise it shows at one note and also needs
		// DetailFragment.meetBillingRule. For example, first note, rule met and rateshow unset
		// gives rateUs with isSecondNote false.
		if (!is22Nation && !isNewPromoteShow && !prefs.getBoolean("rateshow", false) && (prefs.getBoolean("newuser_bill", false) ? DbHelper.getInstance().getNotesActive().size() == 2 : DbHelper.getInstance().getNotesActive().size() == 1)
				&& (prefs.getBoolean("newuser_bill", false) ||  DetailFragment.meetBillingRule)) {
			if (DbHelper.getInstance().getNotesActive().size() == 1) {
				rateUs(R.string.ka, R.string.k_, false, false);
			} else if (DbHelper.getInstance().getNotesActive().size() == 2) {
				rateUs(R.string.ka, R.string.k_, true, false);
			}
			this.hasVIPOrFiveStarShowed = true;
			prefs.edit().putBoolean("rateshow", true).apply();
			DetailFragment.meetBillingRule = false;
			accessTime = System.currentTimeMillis();
		} else if (!is22Nation && !App.isVip() && !App.userConfig.getShowWelcom() && !isNewPromoteShow && !prefs.getBoolean("newuser_bill", false) &&
				(prefs.getBoolean("rateshow", false) ? DbHelper.getInstance().getNotesActive().size() == 2 : DbHelper.getInstance().getNotesActive().size() == 1)
				&&  !DetailFragment.meetBillingRule) {
			if (!this.userPreferences.getStillShowNewYear() && !this.userPreferences.getStillShowChristmas()) {
				if (ScreenUtils.isPad(this)) {
					DialogVipBillingFragment dialogVipBillingFragment = new DialogVipBillingFragment(this);
					Bundle bundle = new Bundle();
					bundle.putString("reason", "edit_back_first");
					dialogVipBillingFragment.setArguments(bundle);
					dialogVipBillingFragment.show(getSupportFragmentManager(), "322");
				} else {
					Intent openIAP = new Intent(this, VipBillingActivityA78VersionCase1.class);
					if (RemoteConfig.getLong("IAP_default_select_1105") == 2) {
						openIAP = new Intent(this, VipBillingActivityA78VersionCase2.class);
					}
					startActivity(openIAP.putExtra("reason", "edit_back_first"));
				}
			} else {
				Util.jumpToVipPage(this, this.userPreferences, "edit_back_first", false, false);
			}

			this.hasVIPOrFiveStarShowed = true;
			prefs.edit().putBoolean("newuser_bill", true).apply();
			DetailFragment.meetBillingRule = false;
			accessTime = System.currentTimeMillis();
		} else if (is22Nation && !isNewPromoteShow && !prefs.getBoolean("rateshow", false) && DbHelper.getInstance().getNotesActive().size() == 1 && DetailFragment.meetBillingRule) {
			rateUs(R.string.ka, R.string.k_, false, false);
			prefs.edit().putBoolean("rateshow", true).apply();
			DetailFragment.meetBillingRule = false;
			accessTime = System.currentTimeMillis();
		} else if (is22Nation && !isNewPromoteShow && !prefs.getBoolean("rateshow", false) && DbHelper.getInstance().getNotesActive().size() >= 2) {
			rateUs(R.string.ka, R.string.k_, true, false);
			prefs.edit().putBoolean("rateshow", true).apply();
			DetailFragment.meetBillingRule = false;
			accessTime = System.currentTimeMillis();
		} else if (basicCheckState() && !userPreferences.getVipHasShowed() && (((System.currentTimeMillis() - userPreferences.getTimeOfEnterVip()) > DateUtils.DAY_IN_MILLIS))) { //1天内 不弹首页入口
			String reason = "promote_" + userPreferences.getTimeHomeVipDialogShowNum();
			if (!this.userPreferences.getStillShowNewYear() && !this.userPreferences.getStillShowChristmas()) {
				if (ScreenUtils.isPad(this)) {
					DialogVipBillingFragment dialogVipBillingFragment = new DialogVipBillingFragment(this);
					Bundle bundle = new Bundle();
					bundle.putString("reason", reason);
					dialogVipBillingFragment.setArguments(bundle);
					dialogVipBillingFragment.show(getSupportFragmentManager(), "322");
				} else {
					Intent openIAP = new Intent(this, VipBillingActivityA78VersionCase1.class);
					if (RemoteConfig.getLong("IAP_default_select_1105") == 2) {
						openIAP = new Intent(this, VipBillingActivityA78VersionCase2.class);
					}
					startActivity(openIAP.putExtra("reason", reason));
				}
			} else {
				Util.jumpToVipPage(this, this.userPreferences, reason, false, false);
			}

			userPreferences.setVipHasShowed(true);
			userPreferences.setTimeHomeVipDialogShowNum(userPreferences.getTimeHomeVipDialogShowNum() + 1);
			userPreferences.setTimeSchduleOne(System.currentTimeMillis());
			accessTime = System.currentTimeMillis();
		} else if (basicCheckState() && !userPreferences.getTimeSchduleOneShowed() && userPreferences.getVipHasShowed() && (System.currentTimeMillis() - userPreferences.getTimeSchduleOne()) >= DateUtils.DAY_IN_MILLIS * 3) {
			String reason = "promote_" + userPreferences.getTimeHomeVipDialogShowNum();
			if (!this.userPreferences.getStillShowNewYear() && !this.userPreferences.getStillShowChristmas()) {
				if (ScreenUtils.isPad(this)) {
					DialogVipBillingFragment dialogVipBillingFragment = new DialogVipBillingFragment(this);
					Bundle bundle = new Bundle();
					bundle.putString("reason", reason);
					dialogVipBillingFragment.setArguments(bundle);
					dialogVipBillingFragment.show(getSupportFragmentManager(), "322");
				} else {
					Intent openIAP = new Intent(this, VipBillingActivityA78VersionCase1.class);
					if (RemoteConfig.getLong("IAP_default_select_1105") == 2) {
						openIAP = new Intent(this, VipBillingActivityA78VersionCase2.class);
					}
					startActivity(openIAP.putExtra("reason", reason));
				}
			} else {
				Util.jumpToVipPage(this, this.userPreferences, reason, false, false);
			}

			userPreferences.setTimeHomeVipDialogShowNum(userPreferences.getTimeHomeVipDialogShowNum() + 1);
			userPreferences.setTimeSchduleOneShowed(true);
			userPreferences.setTimeSchduleTwo(System.currentTimeMillis());
			accessTime = System.currentTimeMillis();
		} else if (basicCheckState() && !userPreferences.getTimeSchduleTwoShowed() && userPreferences.getTimeSchduleOneShowed() && (System.currentTimeMillis() - userPreferences.getTimeSchduleTwo()) >= DateUtils.DAY_IN_MILLIS * 3) {
			String reason = "promote_" + userPreferences.getTimeHomeVipDialogShowNum();
			if (!this.userPreferences.getStillShowNewYear() && !this.userPreferences.getStillShowChristmas()) {
				if (ScreenUtils.isPad(this)) {
					DialogVipBillingFragment dialogVipBillingFragment = new DialogVipBillingFragment(this);
					Bundle bundle = new Bundle();
					bundle.putString("reason", reason);
					dialogVipBillingFragment.setArguments(bundle);
					dialogVipBillingFragment.show(getSupportFragmentManager(), "322");
				} else {
					Intent openIAP = new Intent(this, VipBillingActivityA78VersionCase1.class);
					if (RemoteConfig.getLong("IAP_default_select_1105") == 2) {
						openIAP = new Intent(this, VipBillingActivityA78VersionCase2.class);
					}
					startActivity(openIAP.putExtra("reason", reason));
				}
			} else {
				Util.jumpToVipPage(this, this.userPreferences, reason, false, false);
			}
			userPreferences.setTimeHomeVipDialogShowNum(userPreferences.getTimeHomeVipDialogShowNum() + 1);
			userPreferences.setTimeSchduleTwoShowed(true);
			userPreferences.setTimeSchduleTwo2(System.currentTimeMillis());
			accessTime = System.currentTimeMillis();
		} else if (basicCheckState() && !userPreferences.getTimeSchduleThreeShowed() && userPreferences.getTimeSchduleTwoShowed() && ((System.currentTimeMillis() - userPreferences.getTimeSchduleTwo2()) > 3 * DateUtils.DAY_IN_MILLIS)) {
			String reason = "promote_" + userPreferences.getTimeHomeVipDialogShowNum();
			if (!this.userPreferences.getStillShowNewYear() && !this.userPreferences.getStillShowChristmas()) {
				if (ScreenUtils.isPad(this)) {
					DialogVipBillingFragment dialogVipBillingFragment = new DialogVipBillingFragment(this);
					Bundle bundle = new Bundle();
					bundle.putString("reason", reason);
					dialogVipBillingFragment.setArguments(bundle);
					dialogVipBillingFragment.show(getSupportFragmentManager(), "322");
				} else {
					Intent openIAP = new Intent(this, VipBillingActivityA78VersionCase1.class);
					if (RemoteConfig.getLong("IAP_default_select_1105") == 2) {
						openIAP = new Intent(this, VipBillingActivityA78VersionCase2.class);
					}
					startActivity(openIAP.putExtra("reason", reason));
				}
			} else {
				Util.jumpToVipPage(this, this.userPreferences, reason, false, false);
			}

			userPreferences.setTimeHomeVipDialogShowNum(userPreferences.getTimeHomeVipDialogShowNum() + 1);
			userPreferences.setTimeSchduleThreeShowed(true);
			userPreferences.setTimeSchduleTwo3(System.currentTimeMillis());
			accessTime = System.currentTimeMillis();
		} else if (!this.userPreferences.getStillShowChristmas() && !this.userPreferences.getStillShowNewYear() && basicCheckState() && userPreferences.getTimeSchduleThreeShowed() && !userPreferences.getTimeSchduleNineDisShowed()
				&& ((System.currentTimeMillis() - userPreferences.getTimeSchduleTwo3()) > DateUtils.DAY_IN_MILLIS)
				&& System.currentTimeMillis() - userPreferences.getFirstTime() >= 2 * DateUtils.WEEK_IN_MILLIS) {
			startActivity(new Intent(this, VipBillingActivityOldUsers.class)
					.putExtra("reason", "promote_90off")
					.putExtra("discount", "10%"));
			userPreferences.setCurrentDiscount("10%");;
			userPreferences.setTimeSchduleNineDisShowed(true);
			userPreferences.setTimeSchduleFive(System.currentTimeMillis());
			FirebaseReportUtils.getInstance().setUserProperty("90off");
		} else if (!this.userPreferences.getStillShowNewYear() && !this.userPreferences.getStillShowChristmas() && basicCheckState() && userPreferences.getTimeSchduleNineDisShowed() && ((System.currentTimeMillis() - userPreferences.getTimeSchduleFive()) >= 5 * DateUtils.DAY_IN_MILLIS)) {
			String reason = "promote_" + userPreferences.getTimeHomeVipDialogShowNum();
			if (ScreenUtils.isPad(this)) {
				DialogVipBillingFragment dialogVipBillingFragment = new DialogVipBillingFragment(this);
				Bundle bundle = new Bundle();
				bundle.putString("reason", reason);
				dialogVipBillingFragment.setArguments(bundle);
				dialogVipBillingFragment.show(getSupportFragmentManager(), "322");
			} else {
				Intent openIAP = new Intent(this, VipBillingActivityA78VersionCase1.class);
				if (RemoteConfig.getLong("IAP_default_select_1105") == 2) {
					openIAP = new Intent(this, VipBillingActivityA78VersionCase2.class);
				}
				startActivity(openIAP.putExtra("reason", reason));
			}

			userPreferences.setTimeHomeVipDialogShowNum(userPreferences.getTimeHomeVipDialogShowNum() + 1);
			userPreferences.setTimeSchduleFive(System.currentTimeMillis());
			accessTime = System.currentTimeMillis();
		} else
			//备份弹窗和5星弹窗互斥
			if (!isNewPromoteShow && NetworkUtils.isNetworkConnected(this) && (System.currentTimeMillis() - userPreferences.getFirstTime() >= 2 * DateUtils.DAY_IN_MILLIS)
					&& (!userPreferences.getTimeHomeBackupDialog()) && (System.currentTimeMillis() - accessTime) > 5 * DateUtils.MINUTE_IN_MILLIS && DbHelper.getInstance().getNotesActive().size() > 1 &&
					ExtensionsKt.getDialogShowTimeExceeds24Hours(userPreferences)) {
				DialogAddCategory.INSTANCE.showHomeBackupDialog(this, isDark);
				ExtensionsKt.setDialogShowTimeCurrent(userPreferences);
				userPreferences.setTimeHomeBackupDialog(true);

				FirebaseReportUtils.getInstance().reportNew("time_backup_show");
				accessTime = System.currentTimeMillis();
			} else if (basicCheckState() && (System.currentTimeMillis() - userPreferences.getFirstTime() >= DateUtils.DAY_IN_MILLIS * 5) && !userPreferences.getTimeHomeShareDialog() &&
					(System.currentTimeMillis() - accessTime) > 15 * DateUtils.MINUTE_IN_MILLIS && ExtensionsKt.getDialogShowTimeExceeds24Hours(userPreferences)) {
				userPreferences.setTimeHomeShareDialog((true));
				DialogAddCategory.INSTANCE.showNewShareDialog(this, this);
				ExtensionsKt.setDialogShowTimeCurrent(userPreferences);
				FirebaseReportUtils.getInstance().reportNew("time_shareapp_show");
				accessTime = System.currentTimeMillis();

			} else if (userPreferences.getHasWriteN() && DbHelper.getInstance().getNotesActive().size() > 2 && (System.currentTimeMillis() - userPreferences.getFirstTime() >= DateUtils.DAY_IN_MILLIS * 5)
					&& NetworkUtils.isNetworkConnected(this) && !userPreferences.getTimeClickRateNow() && (!userPreferences.getTimeSecondRateDialogShow() && !isNewPromoteShow)
					&& System.currentTimeMillis() - accessTime > 1 * DateUtils.MINUTE_IN_MILLIS && ExtensionsKt.getDialogShowTimeExceeds24Hours(userPreferences)) {
				rateUs(R.string.kc, R.string.kb, false, true);
				ExtensionsKt.setDialogShowTimeCurrent(userPreferences);
				userPreferences.setTimeSecondRateDialogShow(true);
				accessTime = System.currentTimeMillis();
			} else if (NetworkUtils.isNetworkConnected(this) && DbHelper.getInstance().getNotesActive().size() > 1
					&& (System.currentTimeMillis() - userPreferences.getFirstTime() >= DateUtils.DAY_IN_MILLIS * 4)
					&& !userPreferences.getTimeBackupNotification() && ExtensionsKt.getDialogShowTimeExceeds24Hours(userPreferences)) {
				ExtensionsKt.setDialogShowTimeCurrent(userPreferences);
				userPreferences.setTimeBackupNotification(true);
				Intent intent = new Intent(this, BackupAndRestoreActivity.class);
				intent.putExtra("title", "backupshow");
				PendingIntent standardIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationsHelper notificationsHelper = new NotificationsHelper(this);
				notificationsHelper.createStandardNotification(NotificationChannels.NotificationChannelNames.BACKUPS, R.drawable.a81, getResources().getString(R.string.bt), standardIntent)
						.setMessage(getResources().getString(R.string.a15));
				notificationsHelper.show();
				FirebaseReportUtils.getInstance().reportNew("time_notfi_backup_show");

			} else if (!isNewPromoteShow  && System.currentTimeMillis() - App.userConfig.getFirstTime() > 7 * DateUtils.DAY_IN_MILLIS && App.userConfig.getShowFaceBookDialog() && NetworkUtils.isNetworkConnected(this) && ExtensionsKt.getDialogShowTimeExceeds24Hours(userPreferences)) {
				DialogAddCategory.INSTANCE.showFaceBookDialog(mMactivity, isDark);
				App.userConfig.setShowFaceBookDialog(false);
				ExtensionsKt.setDialogShowTimeCurrent(userPreferences);
			}


		// Independent of the chain: shows the drawer's red dot once there are more than six notes
		// and five days have passed, while TimeFamilyAppRed is unset.
		if (NetworkUtils.isNetworkConnected(this) && DbHelper.getInstance().getNotesActive().size() > 6 && (System.currentTimeMillis() - userPreferences.getFirstTime() >= DateUtils.DAY_IN_MILLIS * 5) && !userPreferences.getTimeFamilyAppRed()) {
			mNavigationDrawerFragment.setMoreAppRed();
			FirebaseReportUtils.getInstance().reportNew("time_red_family_show");
		}

		// Independent of the chain: marks the lock dialog as due (1) after three days, with more
		// than three notes and no locked note, while the stored value is 0 or 1.
		if (System.currentTimeMillis() - userPreferences.getFirstTime() >= DateUtils.DAY_IN_MILLIS * 3 && NetworkUtils.isNetworkConnected(this)
				&& (userPreferences.getTimeHomeLockDialog() == 0 || userPreferences.getTimeHomeLockDialog() == 1)
				&& DbHelper.getInstance().getNotesActive().size() > 3
				&& DbHelper.getInstance().getNotesWithLock(true).size() < 1 &&
				!isNewPromoteShow) {
			userPreferences.setTimeHomeLockDialog(1);
		}
	}

	/**
	 * @param isSecondNote 第二个note
	 */
	private void rateUs(int descriptionTextId, int submitButtonTextId, boolean isSecondNote, boolean isSecondShow) {
		// Dark mode for the dialog is theme state 1, or state 2 when the system reports
		// UI_MODE_NIGHT_YES plus UI_MODE_TYPE_NORMAL (32 + 1 = 33). Event names are picked with
		// isSecondShow first, then isSecondNote. Five stars opens the store listing, one to four
		// stars open the feedback dialog, and "now" sets TimeClickRateNow, which blocks the second
		// rate prompt in promoteSchdules.
		isShowFiveStarDialog = true;
		boolean isNightModel = false;
		try {
			if (App.userConfig.getThemeState() == 1) {
				isNightModel = true;
			} else if (App.userConfig.getThemeState() == 2) {
				if (DeviceUtils.getNightMode(App.app) == Configuration.UI_MODE_NIGHT_YES + Configuration.UI_MODE_TYPE_NORMAL) isNightModel = true;
			} else {
				isNightModel = false;
			}
		} catch (Exception e) {
		}
		FiveStarUtil.INSTANCE.show(this, isSecondShow ? "five_star_second_time" : "five_star_first_time", 2, new FiveStarUtil.FiveStarListener() {
			@Override
			public void fiveStarSubmit() {
				if (isSecondShow) {
					FirebaseReportUtils.getInstance().reportNew("second_rate_us_5_start_click");
				} else if (isSecondNote) {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_5_click_2");
				} else {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_5_start_click");
				}
				Constants.INSTANCE.jumpToGooglePlay(MainActivity.this, App.getAppContext().getPackageName());
			}

			@Override
			public void fourStarSubmit() {
				if (isSecondShow) {
					FirebaseReportUtils.getInstance().reportNew("second_rate_us_4_start_click");
				} else if (isSecondNote) {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_4_click_2");
				} else {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_4_start_click");
				}
				Util.showFeedbackDialog(MainActivity.this);
			}

			@Override
			public void onCLickNow() {
				if (!userPreferences.getTimeClickRateNow()) {
					userPreferences.setTimeClickRateNow(true);
				}
			}

			@Override
			public void onLaterClick() {
				if (isSecondShow) {
					FirebaseReportUtils.getInstance().reportNew("second_rate_us_later");
				} else if (isSecondNote) {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_later_2");
				} else {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_later");
				}
			}

			@Override
			public void onShow() {
				if (isSecondShow) {
					FirebaseReportUtils.getInstance().reportNew("second_rate_us_show");
				} else if (isSecondNote) {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_show_2");
				} else {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_show");
				}
			}

			@Override
			public void oneStarSubmit() {
				if (isSecondShow) {
					FirebaseReportUtils.getInstance().reportNew("second_rate_us_1_start_click");
				} else if (isSecondNote) {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_1_click_2");
				} else {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_1_start_click");
				}
				Util.showFeedbackDialog(MainActivity.this);
			}

			@Override
			public void threeStarSubmit() {
				if (isSecondShow) {
					FirebaseReportUtils.getInstance().reportNew("second_rate_us_3_start_click");
				} else if (isSecondNote) {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_3_click_2");
				} else {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_3_start_click");
				}
				Util.showFeedbackDialog(MainActivity.this);
			}

			@Override
			public void twoStarSubmit() {
				if (isSecondShow) {
					FirebaseReportUtils.getInstance().reportNew("second_rate_us_2_start_click");
				} else if (isSecondNote) {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_2_click_2");
				} else {
					FirebaseReportUtils.getInstance().reportNew("first_rate_us_2_start_click");
				}

				Util.showFeedbackDialog(MainActivity.this);
			}
		}, descriptionTextId, submitButtonTextId, isNightModel);
	}

	/**
	 * Intents received for the App use
	 */
	private boolean receivedIntent(Intent intent) {
		// Actions that open or create a note in handleIntents. ACTION_SEND and the AUTO_SEND
		// action count only when the intent has a type, and any action that merely contains
		// "action_notification_click" is accepted as well.
		return "action_shortcut".equals(intent.getAction())
				|| "action_notification_click".equals(intent.getAction())
				|| "action_widget".equals(intent.getAction())
				|| "action_widget_take_photo".equals(intent.getAction())
				|| "action_notification_create_new".equals(intent.getAction())
				|| "action_notification_create_checklist".equals(intent.getAction())
				|| "action_notification_create_draw".equals(intent.getAction())
				|| "action_notification_create_pics".equals(intent.getAction())
				|| "action_widget_checklist".equals(intent.getAction())
				|| "action_widget_add_new_notes".equals(intent.getAction())
				|| "action_widget_no_notes_create_new_notes".equals(intent.getAction())
				|| "action_widget_bg".equals(intent.getAction())
				|| "action_widget_record".equals(intent.getAction())
				|| "action_widget_draw".equals(intent.getAction())
				|| "action_select".equals(intent.getAction())
				|| ((Intent.ACTION_SEND.equals(intent.getAction()) // to create a new note from ACTION_SEND
				|| "com.google.android.gm.action.AUTO_SEND".equals(intent.getAction())
		) && intent.getType() != null)
				|| (intent.getAction() != null && intent.getAction().contains("action_notification_click"));


	}

	/**
	 * Runs first in onCreate: resets DetailFragment's ad counters with a gap of 1000*60*2 = 120000
	 * ms, registers the preference listener that sets prefsChanged, resets the navigation key to
	 * "Notes" and records the open time.
	 */
	private void resetData() {
		DetailFragment.adShows = 0;
		DetailFragment.editExitTimes = 0;
		isCreated = true;
		hotCreate = false;
		DetailFragment.AD_SHOW_GAP = 1000 * 60 * 2L;
		DetailFragment.lastAdShow = 0L;
		prefs.registerOnSharedPreferenceChangeListener(this);
		prefs.edit().putString("navigation", "Notes").apply();
		userPreferences.setLastOpenTime(System.currentTimeMillis());
	}

	/**
	 * Saves subject and text of the intent as a new note, shows a toast and closes the activity
	 * without showing the list.
	 */
	private void saveAndExit(Intent i) {
		Note note = new Note();
		note.setTitle(i.getStringExtra(Intent.EXTRA_SUBJECT));
		note.setContent(i.getStringExtra(Intent.EXTRA_TEXT));
		DbHelper.getInstance().updateNote(note, true);
		showToast(getString(R.string.qg), Toast.LENGTH_SHORT);
		finish();
	}

	/**
	 * Picks style hy for theme state 1 or for state 2 when the system is in night mode, else hx.
	 * onCreate calls it before setContentView because a theme set after inflation does not restyle
	 * the inflated views.
	 */
	private void setTheme() {
		if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == Configuration.UI_MODE_TYPE_NORMAL + Configuration.UI_MODE_NIGHT_YES)) {
			setTheme(R.style.hy);
		} else {
			setTheme(R.style.hx);
		}
	}

	/**
	 * Clears the flag first so the guide shows once, and posts the popup so it runs after the
	 * pending layout pass, when the anchor icon has a position on screen.
	 */
	private void showCalendarGuideDialog() {
		App.userConfig.setCalendarGuideDialogShow(false);
		getWindow().getDecorView().post(this::showCalendarGuideDialogInner);
	}

	/**
	 * New-release dialog: needs two or more notes, unshow true (onCreate passes false after a
	 * reminder opened a note), not shown before, and the 24-hour gap between dialogs. Setting
	 * isNewPromoteShow keeps promoteSchdules from stacking another prompt on it.
	 */
	private void showNewPromoteDialog(MainActivity context, boolean unshow, int category) {
		if (DbHelper.getInstance().getNotesActive().size() >= 2 && unshow && !userPreferences.isNewReleasePromoteShow()) {
			if (ExtensionsKt.getDialogShowTimeExceeds24Hours(userPreferences)) {
				DialogAddCategory.INSTANCE.showNewReleaseDialog(context, false, category);
				ExtensionsKt.setDialogShowTimeCurrent(userPreferences);
				userPreferences.setNewReleasePromoteShow(true);
				isNewPromoteShow = true;
			}
		}
	}

	private void showResidentNotification() {
		// Starts MainService only when the widget-notification switch is on, the service is not
		// already running and the app is in the foreground.
		if (userPreferences.getWidgetNotifySwitch() && !MainService.SERVICE_ON && DeviceUtils.isForeground(this)) {
			startService(new Intent(this, MainService.class));
		}
	}

	/**
	 * Both timers are set only while the app notification switch is on.
	 */
	private void startDailyAlarm() {
		if (userPreferences.getAppNotificationSwitch()) {
			AlarmTimerUtil.setAlarmTimer(this, 20);
		}
		if (userPreferences.getAppNotificationSwitch()) {
			AlarmTimerUtil.setRemindTimer(this, 20);
		}
	}

	/**
	 * Writes the current day of the month into the calendar badge, e.g. the 7th shows "7".
	 */
	private void updateCalendar() {
		Calendar c = Calendar.getInstance();
		Date date = new Date(System.currentTimeMillis());
		/** 将给定的 Date 设置到此 Calendar 的时间。*/
		c.setTime(date);
		/** 获取当前天数*/
		int day = c.get(Calendar.DAY_OF_MONTH);
		dateOfToday.setText("" + day);
	}

	/**
	 * Sets the toolbar title from the saved navigation key: "Notes" clears it, and Archive, Trash
	 * and Reminder get their labels. Other keys, such as category ids, leave the text unchanged.
	 * The sync flow calls this to replace its result message.
	 */
	final void updateNaviName() {
		String saving = prefs.getString("navigation", "Notes");
		if ("Notes".equalsIgnoreCase(saving)) {
			setToolbarText("");
		} else if ("Archive".equalsIgnoreCase(saving)) {
			setToolbarText(App.app.getResources().getString(R.string.b9));
		} else if ("Trash".equalsIgnoreCase(saving)) {
			setToolbarText(App.app.getResources().getString(R.string.a2b));
		} else if ("Reminder".equalsIgnoreCase(saving)) {
			setToolbarText(App.app.getResources().getString(R.string.tc));
		}
	}

	public void commitPending() {
		Fragment fragment = checkFragmentInstance(R.id.fragment_container, ListFragment.class);
		if (fragment != null) {
			((ListFragment) fragment).commitPending();
		}
	}


	/**
	 * Restores from the cloud backup. Needs VIP, a signed-in account and no backup or sync
	 * running. Action 1 is a manual request: it ignores the auto-sync switch and gets a toast when
	 * busy. Action 0 comes from onCreate and onNewIntent and returns silently when the switch is
	 * off. isSyncing is set before restore starts so an overlapping call is refused.
	 */
	public void doAutoSync(int action) {
		if (App.isVip() && LoginHelper.getGoogleSignInAccount(this) != null
				&& !BackupHelper.isBackuping && !BackupHelper.isSyncing) {
			if (NetworkUtils.isNetworkConnected(this)) {
				if (!userPreferences.getAutoSyncSwitch() && action != 1) {
					return;
				}

				BackupHelper.isSyncing = true;
				doAutoSyncAnima();

				lastSyncingTime = System.currentTimeMillis();

				BackupHelper.getInstance().restore(1, null, this, new BackupHelper.ActionCompleteListener() {
					@Override
					public void onActionComplete(boolean success, BackupHelper.OnActionCompleteListener onActionCompleteListener) {
						// Both busy flags are cleared whatever the outcome, so the next sync or
						// backup can start.
						BackupHelper.isSyncing = false;
						BackupHelper.isBackuping = false;
						syncImg.setVisibility(View.GONE);

						if (!success) {
							setToolbarText(App.app.getResources().getString(R.string.syncy_fail));
							getWindow().getDecorView().postDelayed(() -> updateNaviName(), 200);
						} else { //同步结束后刷新
							// A successful sync marks categories as changed so the list and tab
							// refresh below, and onResume, rebuild them.
							if (BackupHelper.UPDATE_CATE) {
								CategorySettingActivity.cateChanged = true;
								BackupHelper.UPDATE_CATE = false;
							}
							CategorySettingActivity.cateDelete = true;
							setToolbarText(App.app.getResources().getString(R.string.syncy_ok));
							getWindow().getDecorView().postDelayed(() -> updateNaviName(), 200);
							if (NetworkUtils.isNetworkConnected(App.app)) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (mNavigationDrawerFragment != null) {
											mNavigationDrawerFragment.updateSyncName(userPreferences.getBackupAccount());
										}
									}
								});
								if (onActionCompleteListener != null) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											onActionCompleteListener.onActionComplete();
										}
									});
								}
							}
						}

						// Posted to the decor view so it runs on the main thread: the empty-trash
						// item is enabled only when trashed notes exist, the drawer categories
						// refresh, and if categories changed the tabs and list are rebuilt the
						// same way onResume does.
						if (NetworkUtils.isNetworkConnected(App.app)) {
							getWindow().getDecorView().post(new Runnable() {
								@Override
								public void run() {
									if (DbHelper.getInstance().getNotesTrashed().size() == 0) {
										mNavigationDrawerFragment.findItemsBy(R.string.empty_trash).setEnabled(false);
									} else {
										mNavigationDrawerFragment.findItemsBy(R.string.empty_trash).setEnabled(true);
									}
									mNavigationDrawerFragment.updateCategoriesList();

									if (CategorySettingActivity.cateChanged) {
										initTagLayout();
										if (!"Trash".equalsIgnoreCase(prefs.getString("navigation", "Notes")) && !"Reminders".equalsIgnoreCase(prefs.getString("navigation", "Notes"))) {
											if (TextUtils.isEmpty(firstNotesName)) {
												updateNavigation("Notes");
											} else {
												updateNavigation(firstNotesName);
											}
										}
										initNotesList(getIntent(), false);
										CategorySettingActivity.cateChanged = false;
										BackupHelper.UPDATE_CATE = false;
										App.DateFormatChanged = false;
									}
								}
							});
						}
					}
				});

			} else {
				// Offline with everything else met: nothing is started and only this toast shows.
				Toast.makeText(this, R.string.bi, Toast.LENGTH_SHORT).show();
			}
		} else if (action == 1 && BackupHelper.isBackuping) {
			Toast.makeText(this, R.string.uf, Toast.LENGTH_SHORT).show();
		} else if (action == 1 && BackupHelper.isSyncing) {
			Toast.makeText(this, R.string.a0w, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * After finishing, dismisses the password dialog the list fragment may hold (of either kind,
	 * by the same brand check), so it does not stay attached to the finishing activity.
	 */
	@Override
	public void finish() {
		super.finish();
		Fragment fragment = checkFragmentInstance(R.id.fragment_container, ListFragment.class);
		if (fragment != null) {

			if (DeviceUtils.INSTANCE.isPixel6Brand()) {
				DialogLockFragment dialogSetPwd = ((ListFragment) fragment).getDialogFragmentSetPwd();
				if (dialogSetPwd != null) {
					dialogSetPwd.disMissThemeDialog();
				}
			} else {
				DialogSetPwd dialogSetPwd = ((ListFragment) fragment).getDialogSetPwd();
				if (dialogSetPwd != null) {
					dialogSetPwd.dismiss();
				}
			}


		}

	}

	/**
	 * Ends the list's multi-select mode; used on tab clicks and back presses.
	 */
	public void finishActionMode() {
		ListFragment fragment = (ListFragment) getFragmentManagerInstance().findFragmentByTag("fragment_list");
		if (fragment != null) {
			fragment.finishActionMode();
		}
	}

	public Long getCurrentCateId() {
		return currentCateId;
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}

	/**
	 * Null until the drawer fragment is attached, which is why callers check before syncing or
	 * changing the indicator.
	 */
	public ActionBarDrawerToggle getDrawerToggle() {
		if (getFragmentManagerInstance().findFragmentById(R.id.navigation_drawer) != null) {
			return ((NavigationDrawerFragment) getFragmentManagerInstance().findFragmentById(R.id.navigation_drawer)).mDrawerToggle;
		}
		return null;
	}

	public ToolbarView getMyToolbar() {
		return myToolbarLayout;
	}

	/**
	 * Current drawer page, 0 when the drawer is missing; page 2 is handled as the archive by the
	 * tab clicks and onResume.
	 */
	public int getSiderIndex() {
		if (mNavigationDrawerFragment != null) {
			return mNavigationDrawerFragment.getCurrentPage();
		} else {
			return 0;
		}
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Posts to the main looper so callers on other threads can use it, and the reload runs after
	 * the current message. Does nothing when the container does not hold a ListFragment.
	 */
	public void initNotesList(Intent intent, boolean isArchive) {
		Fragment fragment = checkFragmentInstance(R.id.fragment_container, ListFragment.class);
		if (fragment != null) {
			Handler handler = new Handler(getMainLooper());
			handler.post(() -> {
				((ListFragment) fragment).initNotesList(intent, isArchive);
			});
		}
	}

	/**
	 * True inside the holiday window only for users in their first day or beyond two weeks since
	 * first launch; e.g. a user who installed three days ago gets false.
	 */
	public boolean isChristmas() {
		return System.currentTimeMillis() >= date12_17.getTime() && System.currentTimeMillis() <= date12_25.getTime() &&
				(System.currentTimeMillis() - App.userConfig.getFirstTime() <= DateUtils.DAY_IN_MILLIS || System.currentTimeMillis() - App.userConfig.getFirstTime() > 2 * DateUtils.WEEK_IN_MILLIS);
	}

	public boolean isChristmasCountdown() {
		return System.currentTimeMillis() >= date12_25Countdown.getTime();
	}


	/**
	 * Same rule as isChristmas over the New Year window.
	 */
	public boolean isNewYear() {
		return System.currentTimeMillis() >= date12_29.getTime() && System.currentTimeMillis() <= date1_5.getTime() &&
				(System.currentTimeMillis() - App.userConfig.getFirstTime() <= DateUtils.DAY_IN_MILLIS || System.currentTimeMillis() - App.userConfig.getFirstTime() > 2 * DateUtils.WEEK_IN_MILLIS);
	}

	public boolean isNewYearCountdown() {
		return System.currentTimeMillis() >= date1_5Countdown.getTime();
	}

	/**
	 * Back first closes the list's selection mode, then an open drawer; only otherwise does it
	 * report the action path (for users who have not written a note) and close the activity.
	 * Without a list fragment the default back handling applies.
	 */
	@Override
	public void onBackPressed() {
		Fragment fragment = checkFragmentInstance(R.id.fragment_container, ListFragment.class);
		if (fragment != null) {
			if (((ListFragment) fragment).isActionMode()) {
				((ListFragment) fragment).finishActionMode();
			} else {
				if (getDrawerLayout() != null && getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
					getDrawerLayout().closeDrawer(GravityCompat.START);
				} else {
					if (!userPreferences.getFirstWriteNote() && !userPreferences.getHasWriteN()) {
						try {
							Bundle mBundle = new Bundle();
							mBundle.putString("path", App.lifeAction.toString());
							FirebaseReportUtils.getInstance().reportNew("BC_sidebar_show", mBundle);
						} catch (Exception e) {
						}
					}

					super.onBackPressed();
				}
			}
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Reloads the list after an orientation change handled by the activity itself, since the
	 * layout is not recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE  || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			initNotesList(getIntent(), false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The result stays RESULT_CANCELED unless something later changes it.
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		mMactivity = this;
		AdLoader.initAdmob(this);
		AdLoader.initApplovin(this);
		resetData();


		// Runs before setContentView so the seeded categories exist when initUI builds the tabs.
		initDefaultCategory();
		setTheme();
		setContentView(R.layout.ab);


		// Views are bound before initUI, handleIntents or checkBillingState touch them, and
		// EventBus registration enables the onEvent methods until onDestroy unregisters.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		achiveNowLocal();

		initUI();
		showResidentNotification();

		// The light status-bar text colour is used unless dark mode applies, by the same test as
		// setTheme; dark mode sets isDark for later dialogs.
		if (App.userConfig.getThemeState() != 1 && (App.userConfig.getThemeState() != 2 || DeviceUtils.getNightMode(App.app) != Configuration.UI_MODE_TYPE_NORMAL + Configuration.UI_MODE_NIGHT_YES)) {
			BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), R.color.sl));
		} else {
			BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), R.color.black_87alpha_df000));
			isDark = true;
		}

		handleIntents();

		checkBillingState();

		// After 2500 ms, starts the keep-alive job and account sync, except on devices whose
		// Build.BRAND contains the checked substring or while in landscape.
		toolbar.postDelayed(() -> {
			if (!Build.BRAND.toLowerCase().contains("moto") && !ScreenUtils.isScreenOriatationLandscap(App.app)) {
				SyncUtils.startAliveJobSchedule(getApplicationContext());
				SyncUtils.syncAccount(getApplicationContext());
			}
		}, 2500L);

		if (getIntent() != null) {
			// A launch from the welcome flow opens the billing dialog with the reason and group
			// index it carried.
			if (getIntent().getBooleanExtra("welcome", false)) {
				String reason = getIntent().getStringExtra("reason");
				int index = getIntent().getIntExtra("welcome_iap_group", 0);

				DialogVipBillingFragment dialogVipBillingFragment = new DialogVipBillingFragment(this);
				Bundle bundle = new Bundle();
				bundle.putString("reason", reason);
				bundle.putInt("welcome_iap_group", index);
				bundle.putBoolean("welcome", true);
				dialogVipBillingFragment.setArguments(bundle);
				dialogVipBillingFragment.show(getSupportFragmentManager(), "322");
			}

			boolean isOneReminderClick = false;
			try {
				getNotifyAction(getIntent());
				int daily = getIntent().getIntExtra("from_daily", 0);

				// "from_daily1" == 1 opens the first checklist, if any; "from_daily" == 1 opens a
				// new note. Either one sets isOneReminderClick, which keeps the new-release dialog
				// from showing over the editor.
				int daily1 = getIntent().getIntExtra("from_daily1", 0);
				if (daily1 == 1) {
					List<Note> notes = DbHelper.getInstance().getChecklists();
					if (notes != null && notes.size() > 0) {
						Note mNote = notes.get(0);
						switchToDetail(mNote, true, -1, "daily_noti");
						isOneReminderClick = true;
					} // 主界面添加清单
					FirebaseReportUtils.getInstance().reportNew("noti_checklist_reminder_click");
				}

				if (daily == 1) { //主界面添加笔地
					Note mNote = new Note();
					switchToDetail(mNote, true, -1, "daily_noti");
					try {
						FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder_click");
					} catch (Exception e) {

					}
					isOneReminderClick = true;
				}
			} catch (Exception e) {
			}
			showNewPromoteDialog(this, !isOneReminderClick, 0);
			FirebaseReportUtils.getInstance().reportNew("M_mainpage_show");
			notificationFirebaseReportClick(getIntent());
		}
		startDailyAlarm();

		JudgeAndParseJson();

		MainActivity.mainHasExist = true;

		App.executeOnGlobalExecutor(() -> {
			WidgetUtils.databaseMigration(this);
		});

		// A remote value of 0 becomes 1, so readers of success_writeed never get 0 from here.
		success_writeed = Long.valueOf(RemoteConfig.getLong("ad_create_notes_threshold"));
		if (success_writeed == 0) {
			success_writeed = 1L;
		}

		updateCalendar();
		background_category_1091 = Long.valueOf(RemoteConfig.getLong("background_category_1091"));

		doAutoSync(0);
	}

	/**
	 * Clears the statics other screens read, resets the navigation key, dismisses the calendar
	 * guide so its window does not outlive the activity, and unregisters from EventBus.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		deliverNote = null;
		deliverCategory = null;
		MainActivity.mainHasExist = false;
		if (mMactivity == this) {
			mMactivity = null;
		}
		prefs.edit().putString("navigation", "Notes").apply();
		if (calendarGuidePopupWindow != null) {
			if (calendarGuidePopupWindow.isShowing()) {
				calendarGuidePopupWindow.dismiss();
			}
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * After a password is removed, shows a toast and re-runs init so the fragments exist.
	 */
	public void onEvent(PasswordRemovedEvent event) {
		showMessage(R.string.rg);
		init();
	}

	/**
	 * Acts only when this activity started the widget's create-note flow: the new note's id goes
	 * into the saved bean, and the customizer opens with a report marking the widget as added.
	 */
	public void onEvent(WidgetEvent widgetEvent) {
		if (widgetStyleBean != null && widgetEvent.isWidgetCreateNewNotes()) {
			widgetStyleBean.setNote_id(widgetEvent.getNoteId());
			WidgetFirebaseReport widgetFirebaseReport = new WidgetFirebaseReport();
			widgetFirebaseReport.setHomescreen("homescreen");
			widgetFirebaseReport.setHomescreenAdd(true);
			widgetFirebaseReport.setHomescreenAddOk(true);
			Intent intent = new Intent(this, WidgetCustomizeActivity.class);
			intent.setAction("action_widget_no_notes_create_new_notes");
			intent.putExtra("widget_style_bean", widgetStyleBean);
			intent.putExtra("widget_firebase_report", widgetFirebaseReport);
			startActivity(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes handleIntents and later getIntent() calls see this intent; a null action
		// becomes "action_start_app", which matches none of handleIntents' branches.
		setIntent(intent);
		if (intent.getAction() == null) {
			intent.setAction("action_start_app");
		}

		if (intent != null) {
			// A "sync_extra" bundle containing "need_sync" starts an automatic sync.
			Bundle bundle = intent.getBundleExtra("sync_extra");
			if (bundle != null && bundle.containsKey("need_sync")) {
				doAutoSync(0);
			}
			getNotifyAction(intent);
		}

		int daily = intent.getIntExtra("from_daily", 0);

		// Same reminder handling as onCreate: a checklist reminder opens the first checklist, a
		// daily one opens a new note.
		int duplicate = intent.getIntExtra("from_daily1", 0);
		if (duplicate == 1) { //checklist提醒
			List<Note> notes = DbHelper.getInstance().getChecklists();
			if (notes != null && notes.size() > 0) {
				Note mNote = notes.get(0);
				switchToDetail(mNote, true, -1, "daily_noti");
			} // 主界面添加清单
			FirebaseReportUtils.getInstance().reportNew("noti_checklist_reminder_click");
		}

		if (daily == 1) { //主界面添加笔地
			Note mNote = new Note();
			switchToDetail(mNote, true, -1, "daily_noti");

			FirebaseReportUtils.getInstance().reportNew("noti_daily_reminder_click");
		}

		notificationFirebaseReportClick(intent);
		handleIntents();
	}

	/**
	 * If the current category is locked, posts a locked event on leaving, so subscribers treat it
	 * as locked again on return.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Category category = DbHelper.getInstance().getCategory(currentCateId);
		if (category != null && category.getLocked() == 1) {
			EventBus.getDefault().post(new CateLockUpdatedEvent(true));
		}
	}

	@Override
	protected void onResume() {
		// Exceptions thrown by super.onResume are swallowed and the rest still runs.
		try {
			super.onResume();
		} catch (Exception e) {

		}
		isShowFiveStarDialog = false;
		init();
		// Drawer page 2 shows the archive, filtered by the current category if one is selected.
		if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.getCurrentPage() == 2) {
			if (currentCateId != 100000001L) {
				updateNavigation(String.valueOf(currentCateId));
			} else {
				updateNavigation("Archive");
			}

			initNotesList(getIntent(), true);
		} else {
			// When another screen or a sync changed categories, or the date format changed, the
			// tabs are rebuilt and navigation moves to the first tab; Trash and Reminders keys are
			// left in place. The flags are cleared afterwards so this happens once per change.
			if (CategorySettingActivity.cateChanged || BackupHelper.UPDATE_CATE || App.DateFormatChanged) {
				initTagLayout();
				if (!"Trash".equalsIgnoreCase(prefs.getString("navigation", "Notes")) && !"Reminders".equalsIgnoreCase(prefs.getString("navigation", "Notes"))) {
					if (TextUtils.isEmpty(firstNotesName)) {
						updateNavigation("Notes");
					} else {
						updateNavigation(firstNotesName);
					}
				}
				initNotesList(getIntent(), false);
				CategorySettingActivity.cateChanged = false;
				BackupHelper.UPDATE_CATE = false;
				App.DateFormatChanged = false;
			} else {
				// Otherwise navigation stays on the current category, and the list reloads only
				// when the editor set DetailFragment.listNeedUpdate.
				if (!"Trash".equalsIgnoreCase(prefs.getString("navigation", "Notes")) && !"Reminders".equalsIgnoreCase(prefs.getString("navigation", "Notes"))) {
					if (currentCateId != 100000001L) {
						updateNavigation(String.valueOf(currentCateId));
					} else {
						updateNavigation("Notes");
					}
				}
				if (DetailFragment.listNeedUpdate) {
					initNotesList(getIntent(), false);
					DetailFragment.listNeedUpdate = false;
				}
			}
		}
		// Right after a share, the after-share dialog replaces the promotion pass; otherwise
		// promoteSchdules runs 200 ms later.
		if (hasShareSuccess) {
			DialogAddCategory.INSTANCE.showShareAfterDialog(this, this);
			FirebaseReportUtils.getInstance().reportNew("Shareapp_discount_show");
		} else {
			newTagLayout.postDelayed(this::promoteSchdules, 200);
		}
		// Runs 800 ms after resume, after the 200 ms promotion pass, so it sees whether a prompt
		// opened. It clears the per-resume flags, sends summaries at most every 72000000 ms (20
		// hours) and decides on the calendar guide.
		newTagLayout.postDelayed(() -> {
			isCreated = false;
			isNewPromoteShow = false;
			if (System.currentTimeMillis() - userPreferences.getLastSizeReport() > 72000000 && !App.userConfig.getNewUser()) {
				Bundle mBundle = new Bundle();
				mBundle.putString("num", String.valueOf(userPreferences.getDailyNotesClick()));
				FirebaseReportUtils.getInstance().reportNew("dailycount_notes_view", mBundle);
				userPreferences.setLastSizeReport(System.currentTimeMillis());
				userPreferences.setDailyNotesClick(0);
			}
			if (System.currentTimeMillis() - userPreferences.getLastAdReportTime() >= 72000000) {
				try {
					if (userPreferences.getMopubShowTimes() > 0) {
						Bundle mBundle = new Bundle();
						mBundle.putString("key_sh", String.valueOf(userPreferences.getMopubShowTimes()));
						FirebaseReportUtils.getInstance().reportNew("ad_cover_mopub", mBundle);
					}
					if (userPreferences.getFanShowTimes() > 0) {
						Bundle mBundle = new Bundle();
						mBundle.putString("key_sh", String.valueOf(userPreferences.getFanShowTimes()));
						FirebaseReportUtils.getInstance().reportNew("ad_cover_fan", mBundle);
					}

					if (userPreferences.getFanShowTimes() > 0 && userPreferences.getMopubShowTimes() > 0) {
						Bundle mBundle = new Bundle();
						mBundle.putString("key_sh", String.valueOf(userPreferences.getFanShowTimes() + userPreferences.getMopubShowTimes()));
						FirebaseReportUtils.getInstance().reportNew("ad_cover_fan_mopub", mBundle);
					}
					FirebaseReportUtils.getInstance().reportNew("ad_cover_total");

					if (!App.isVip() && userPreferences.getFanShowTimes() == 0 && userPreferences.getMopubShowTimes() == 0 && userPreferences.getLastAdReportTime() > 0) {
						// Whole days since the last ad report plus one, truncated: 30 hours gives
						// 1.25 + 1, reported as 2.
						int shDays = (int) (((System.currentTimeMillis() - userPreferences.getLastAdReportTime()) * 1.0f / (1000 * 60 * 60 * 24f)) + 1);
						Bundle mBundle = new Bundle();
						mBundle.putString("key_days", String.valueOf(shDays));
						FirebaseReportUtils.getInstance().reportNew("ad_cover_no_ad_notvip", mBundle);
					}

					if (App.isVip() && userPreferences.getFanShowTimes() == 0 && userPreferences.getMopubShowTimes() == 0) {
						FirebaseReportUtils.getInstance().reportNew("ad_cover_no_ad_vip");
					}
					// The per-network show counters restart after each report.
					userPreferences.setFanShowTimes(0);
					userPreferences.setMopubShowTimes(0);
					userPreferences.setLastAdReportTime(System.currentTimeMillis());
				} catch (Exception e) {
				}
			}

			adShowed = false;

			// New users who wrote a first note and never clicked the calendar see the guide while
			// the create-button counter is 1 or 2; each showing increments it, so it stops at 3.
			// Existing users also need the guide flag, and neither case shows it when a rating or
			// new-release dialog opened.
			if (!hasVIPOrFiveStarShowed && App.userConfig.getFirstWriteNote() && App.userConfig.getNewUser() && !App.userConfig.isHomepageCalendarViewClick()) {
				if (!isShowFiveStarDialog && (App.userConfig.getNewUserClickHomepageCreateNoteButton() == 1 ||
						App.userConfig.getNewUserClickHomepageCreateNoteButton() == 2)) {
					App.userConfig.setNewUserClickHomepageCreateNoteButton(App.userConfig.getNewUserClickHomepageCreateNoteButton() + 1);
					showCalendarGuideDialog();
				}
			} else if (App.userConfig.getFirstWriteNote() && !App.userConfig.getNewUser() && !App.userConfig.isHomepageCalendarViewClick() && !isNewPromoteShow && !isShowFiveStarDialog && (App.userConfig.getNewUserClickHomepageCreateNoteButton() == 1 ||
					App.userConfig.getNewUserClickHomepageCreateNoteButton() == 2) && App.userConfig.isCalendarGuideDialogShow()) {
				showCalendarGuideDialog();
			}
			hasVIPOrFiveStarShowed = false;

			// During a sync the toolbar shows the sync state, so the navigation title is restored
			// only when no sync is running.
			if (!BackupHelper.isSyncing) {
				updateNaviName();
			}
		}, 800);
		hasShareSuccess = false;
		checkOffVipState();

		// The badge is normally 56x24 dp. Between one day and two weeks after first launch, with
		// no holiday flag, it shows a6c; otherwise an active holiday window or flag selects its
		// image at 88x28 dp. The layout params are changed in place.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeTopVip.getLayoutParams();
		layoutParams.width = ScreenUtils.dpToPx(56);
		layoutParams.height = ScreenUtils.dpToPx(24);

		if (System.currentTimeMillis() - App.userConfig.getFirstTime() > DateUtils.DAY_IN_MILLIS &&
				System.currentTimeMillis() - App.userConfig.getFirstTime() < 2 * DateUtils.WEEK_IN_MILLIS &&
				!App.userConfig.getStillShowChristmas() && !App.userConfig.getStillShowNewYear()) {
			homeTopVip.setImageResource(R.drawable.a6c);
		} else {
			if (isChristmas() || App.userConfig.getStillShowChristmas()) {
				homeTopVip.setImageResource(R.drawable.a22);
				layoutParams.width = ScreenUtils.dpToPx(88);
				layoutParams.height = ScreenUtils.dpToPx(28);
			} else if (isNewYear() || App.userConfig.getStillShowNewYear()) {
				homeTopVip.setImageResource(R.drawable.a23);
				layoutParams.width = ScreenUtils.dpToPx(88);
				layoutParams.height = ScreenUtils.dpToPx(28);
			} else {
				homeTopVip.setImageResource(R.drawable.a6c);
				layoutParams.width = ScreenUtils.dpToPx(56);
				layoutParams.height = ScreenUtils.dpToPx(24);
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Set to true when a shared preference is changed
		prefsChanged = true;
	}

	/**
	 * Selects the first tab and makes its category deliverCategory; exceptions, e.g. before
	 * initTagLayout has built the adapter, are ignored.
	 */
	public void resetToAllCate() {
		try {
			tagRecycler.scrollToPosition(0);
			tabAdapter.updateTabAdd(cateList, 0);
			deliverCategory = mCategories.get(0);
		} catch (Exception e) {

		}
	}

	/**
	 * Exactly one of the two toolbars is visible at a time.
	 */
	public void setMyToolbarShow(boolean isShow) {
		if (isShow) {
			myToolbarLayout.setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.GONE);
		} else {
			myToolbarLayout.setVisibility(View.GONE);
			toolbar.setVisibility(View.VISIBLE);
		}
	}

	public void setToolbarText(String subtitle) {
		titleTv.setText(subtitle);
	}

	public void shareNote(Note note) {
		String title = note.getTitle();
		String content = title + System.getProperty("line.separator") + note.getContent();

		Intent shareIntent = new Intent();
		try {
			if (note.getAttachmentsList().isEmpty()) {
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
			} else {
				if (note.getAttachmentsList().size() == 1) {
					shareIntent.setAction(Intent.ACTION_SEND);
					Attachment attachment = note.getAttachmentsList().get(0);
					shareIntent.setType(attachment.getMime_type());
					shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getShareableUri(attachment));
				} else if (note.getAttachmentsList().size() > 1) {
					shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
					ArrayList<Uri> uris = new ArrayList<>();
					Map<String, Boolean> mimes = new HashMap<>();
					for (Attachment attachment : note.getAttachmentsList()) {
						uris.add(FileProviderHelper.getShareableUri(attachment));
						mimes.put(attachment.getMime_type(), true);
					}
					if (mimes.size() > 1) shareIntent.setType("*/*");
					else shareIntent.setType((String) mimes.keySet().toArray()[0]);
					shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				}
			}
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
			shareIntent.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ys)));
		} catch (Exception e) {

		}
	}

	/**
	 * Opens the share flow and records the result for the next onResume to show the after-share
	 * dialog.
	 */
	@Override
	public void shareSuccess(boolean isSuccess) {
		ShareUtil.shareWithFriends(this);
		hasShareSuccess = isSuccess;
	}

	public void showMessage(int res) {
		showMessage(getString(res));
	}

	/**
	 * Goes through runOnUiThread so background callbacks can show toasts.
	 */
	public void showMessage(final String text) {
		runOnUiThread(() -> Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show());
	}

	public void showislateTagView(boolean isVisible) {
		tagLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Starts the purchase for the chosen product position with the share-discount reason.
	 */
	@Override
	public void startBilling(int position) {
		FirebaseReportUtils.getInstance().reportNew("Shareapp_diacount_click");
		BillingUtils billingUtils = new BillingUtils(this);
		billingUtils.startUpBilling(null, 0, position, "share_dialog_discount10");
	}

	/**
	 * This method is used to switch between activities defining their extras.
	 *
	 * @param note    The note to be opened in the editor
	 * @param outside When outside is true the user comes from outside the application
	 */
	public void switchToDetail(Note note, boolean outside, int toActionBar, String from) {
		// The note goes through deliverNote, not the intent. toActionBar -1 adds neither
		// "note_type" nor "action_select"; any other value adds both, even when the note did not
		// come from a widget selection.
		Intent intent = new Intent(this, EditActivity.class).putExtra("outside", outside);
		if (toActionBar != -1) {
			intent.putExtra("note_type", toActionBar);
			intent.putExtra("action_select", "action_select");
		}
		deliverNote = note;
		intent.putExtra("edit_from", from);
		startActivity(intent);
	}

	/**
	 * Used to switch between fragments in one-pane mode
	 */
	public void switchToList() {
		// Replaces the container with a new list under the back-stack name "fragment_detail";
		// commitAllowingStateLoss lets this run when handleIntents is reached from onNewIntent
		// after the state has been saved. The drawer indicator is switched off and subscribers are
		// told the view moved to the parent.
		FragmentTransaction transaction = getFragmentManagerInstance().beginTransaction();
		animateTransition(transaction, 1);
		transaction.replace(R.id.fragment_container, new ListFragment(), "fragment_list")
				.addToBackStack("fragment_detail")
				.commitAllowingStateLoss();

		if (getDrawerToggle() != null) {
			getDrawerToggle().setDrawerIndicatorEnabled(false);
		}

		getFragmentManagerInstance().getFragments();

		EventBus.getDefault().post(new SwitchFragmentEvent(SwitchFragmentEvent.Direction.PARENT));
	}

}
