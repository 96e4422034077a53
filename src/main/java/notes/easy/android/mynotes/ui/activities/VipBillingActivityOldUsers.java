/*
 * Shows a discounted upgrade offer with a yearly and a lifetime option and a 24-hour countdown,
 * and starts a purchase through BillingUtils. onCreate loads cached prices from UserConfig,
 * settles the discount tier and the countdown start, and builds the views; price-update events and
 * onResume then fill in the prices. A Handler ticks once a second against a start time stored in
 * UserConfig. Leaving by back or exit shows a retention dialog once, whose callbacks either finish
 * the screen or buy the lifetime option. finish() may also reopen MainActivity.
 */
package notes.easy.android.mynotes.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.safedk.android.utils.Logger;

import de.greenrobot.event.EventBus;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.bus.BillingPriceUpdatedEvent;
import notes.easy.android.mynotes.billing.BillingUtils;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.NetworkUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.view.DialogAddCategory;

/**
 * Implements the click listener for its own buttons and the DialogAddCategory listener so the
 * retention dialog can call back into this screen.
 */
public class VipBillingActivityOldUsers extends BaseActivity implements View.OnClickListener, DialogAddCategory.DialogListener {

    /**
     * Hold the discounted yearly price and the struck-through full yearly price; initData and
     * onResume write prices into them.
     */
    private TextView mYearPrice, mYearViewDiscount;

    /**
     * Hold the discounted lifetime price and the struck-through full lifetime price.
     */
    private TextView mLifePrice, mLifePriceDiscount;
    private TextView mDetaildes;

    private TextView mActionButton;
    private TextView mRestoreButton;
    private ImageView mExitView;

    /**
     * Six single-digit views for the countdown, in the order hours, minutes, seconds, each split
     * into a first and a second digit.
     */
    private TextView hour1Text, hour2Text, min1Text, min2Text, sec1Text, sec2Text;

    private View mYearContainer, mLifeContainer;
    private ImageView imgDiscount;
    private BillingUtils mBillingManager;
    /**
     * Read by startBilling; onClick and gotoGoogleBilling set it, and only the values 1 and 3 are
     * ever assigned.
     */
    private int selectItemType = 3; // 1：年，3：永久

    private LottieAnimationView playingStateView;

    private String where = ""; //是从那个页面进入vip页面
    private boolean isDarkMode = false;
    private TextView off_year, off_lifeTime;
    /**
     * Guards the expiry toast so that the one-second ticks show it at most once per activity
     * instance.
     */
    private boolean hasToast = false;//是否提示过了抢购时间到了
    private View mVipYearLoading, mVipAllLoading;
    /**
     * Discount tier such as "10%", "30%" or "50%"; onCreate always leaves it non-empty, with "30%"
     * as the fallback, and it picks prices, labels, the badge and analytics names.
     */
    private String discount = "";
    private boolean isDesktopAddWidget = false;
    private boolean isEditPageBgColor = false;

    public UserConfig sharedPref;
    /**
     * Returns month and day as four zero-padded digits: "yyyy-MM-dd" is formatted, the first five
     * characters (year and dash) are cut off, and the remaining dash is removed. Returns "" if
     * formatting throws.
     */
    public static String getCurrentDate() {
        String nt = "";
        try {
            nt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(
                    new Date(System.currentTimeMillis())).substring(5).replace("-", "");
        } catch (Exception e) {
        }
        return nt;
    }


    /**
     * Lets the layout draw under the status bar with a transparent bar; called after
     * setContentView in onCreate.
     */
    private void immersiveWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //5.0+才支持直接设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        //6.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Reloads cached prices for the current discount tier and refreshes the price views and the
     * buy button. "10%" and "30%" have their own cached prices; any other tier, including "50%",
     * uses the default discounted ones.
     */
    private void initData() {
        yearPrice = sharedPref.getBillingYearlyPriceFake();
        lifePrice = sharedPref.getBillingOneTimePrice();
        if ("10%".equalsIgnoreCase(discount)){
            lifePriceDiscount = sharedPref.getBillingOneTimePriceDiscount10();
            yearPriceDiscount = sharedPref.getBillingYearlyPriceDiscount10();
        }else if ("30%".equalsIgnoreCase(discount)){
            lifePriceDiscount = sharedPref.getBillingOneTimePriceDiscount30();
            yearPriceDiscount = sharedPref.getBillingYearlyPriceDiscount30();
        }else{
            lifePriceDiscount = sharedPref.getBillingOneTimePriceDiscount();
            yearPriceDiscount = sharedPref.getBillingYearlyPriceDiscount();
        }

        // All four prices must be present before the loading placeholders are hidden; if any is
        // empty the placeholders stay and the old text is left as it is.
        if (!TextUtils.isEmpty(yearPrice) && (!TextUtils.isEmpty(lifePrice)&&!TextUtils.isEmpty(lifePriceDiscount)&&!TextUtils.isEmpty(yearPriceDiscount))) {
            mVipYearLoading.setVisibility(View.GONE);
            mVipAllLoading.setVisibility(View.GONE);

            // The discounted prices go in the main price views, and the full prices go in the
            // struck-through views.
            mYearPrice.setText(yearPriceDiscount);
            mLifePrice.setText(lifePriceDiscount);

            mYearViewDiscount.setText(yearPrice);
            mLifePriceDiscount.setText(lifePrice);
        } else {
            mVipYearLoading.setVisibility(View.VISIBLE);
            mVipAllLoading.setVisibility(View.VISIBLE);
        }

        // A user who is already a member gets a disabled button, so startBilling cannot be reached
        // from it.
        if (App.isVip()){
            mActionButton.setText(R.string.a3d);
            mActionButton.setEnabled(false);
        }else{
            if ("30%".equalsIgnoreCase(discount)){
                mActionButton.setText(R.string.lw);
            }else if ("10%".equalsIgnoreCase(discount)){
                mActionButton.setText(R.string.lv);
            }else{
                mActionButton.setText(R.string.lu);
            }
            mActionButton.setEnabled(true);
        }
    }

    /**
     * Starts the arrow animation only once its composition has loaded, because playing earlier
     * would have nothing to show.
     */
    private void initJsonAnimation() {
        playingStateView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                playingStateView.playAnimation();
            }
        });
    }

    private TextView yearTitleView;
    private TextView lifeTimeTitleView;

    /**
     * Looks up every view, wires all clickable ones to this activity, and sets the discount badge
     * and button label. It must run after setContentView and after discount is settled in
     * onCreate.
     */
    private void initView() {
        // Replaces the billing manager that onCreate already built, so later calls go to this
        // second instance.
        mBillingManager = new BillingUtils(this);
        mVipYearLoading = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_year_loading);
        mVipAllLoading = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_all_loading);

        playingStateView = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.arrow);

        hour1Text = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.hour_first);
        hour2Text = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.hour_second);
        min1Text = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.min_first);
        min2Text = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.min_second);
        sec1Text = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.second_first);
        sec2Text = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.second_second);
        mLifePrice = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_all_price);//一次性买断价格
        mLifePriceDiscount = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_all_price_old);//一次性买断原价价格
        // The old-price views are drawn with strike-through so they read as the price before the
        // discount.
        mLifePriceDiscount.getPaint().setAntiAlias(true);
        mLifePriceDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mYearPrice = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.year_originprice);//包括打折后的年费
        mYearViewDiscount = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_year_price_old);//年费原价
        mYearViewDiscount.getPaint().setAntiAlias(true);
        mYearViewDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mDetaildes = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_detail);
        // Lets the detail text scroll inside its own view when it is longer than its box.
        mDetaildes.setMovementMethod(ScrollingMovementMethod.getInstance());
        mActionButton = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_btn);
        mActionButton.setOnClickListener(this);

        mExitView = (ImageView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.exit_edit);
        mExitView.setOnClickListener(this);

        mRestoreButton = (TextView) findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.restore);
        mRestoreButton.setOnClickListener(this);

        mYearContainer = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_year);
        mYearContainer.setOnClickListener(this);

        mLifeContainer = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_all);
        mLifeContainer.setOnClickListener(this);

        imgDiscount =  findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.imgDiscount);

        off_year =  findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.off_year);
        off_lifeTime =  findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.off_lifeTime);
        yearTitleView =  findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_year_originprice);
        lifeTimeTitleView =  findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.life_title);

        // Only the three known tiers change the badge and label; any other value keeps the
        // layout's defaults until initData or onResume sets the label.
        if ("10%".equals(discount)){
            imgDiscount.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.a8t, null));
            mActionButton.setText(R.string.lv);
        }else if ("30%".equals(discount)){
            imgDiscount.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.a8u, null));
            mActionButton.setText(R.string.lw);
        }else if ("50%".equals(discount)){
            imgDiscount.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.a8s, null));
            mActionButton.setText(R.string.lu);
        }

        // Registers the listener after playingStateView has been looked up above.
        initJsonAnimation();
    }

    /**
     * Logs the call and then starts the given intent on the given activity; a null intent is
     * ignored and nothing is started.
     */
    public static void safedk_VipBillingActivityOldUsers_startActivity_3b2ddca7fa6eb9ecadc47fafc48020b0(VipBillingActivityOldUsers users, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/VipBillingActivityOldUsers;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        users.startActivity(intent);
    }

    /**
     * Marks the dialog as shown, so the next back or exit press finishes instead of showing it
     * again.
     */
    private void showSaveDialog(boolean isDarkMode) {
        DialogAddCategory.INSTANCE.showTimerDialog(this, isDarkMode, this, discount);
        dialogHasShowed = true;
    }

    @Override
    public void dismissDialog() {
        finish();
    }

    @Override
    public void gotoGoogleBilling() {
        selectItemType = 3;
        startBilling();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Selecting the yearly card swaps the card backgrounds and text colours so that only
            // the yearly side looks active.
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_year:
                selectItemType = 1;
                mYearContainer.setBackgroundResource(R.drawable.ec);
                mLifeContainer.setBackgroundResource(R.drawable.ea);
                yearTitleView.setTextColor(App.app.getResources().getColor(R.color.bd));
                mYearPrice.setTextColor(App.app.getResources().getColor(R.color.ru));
                off_lifeTime.setTextColor(App.app.getResources().getColor(R.color.lc));
                lifeTimeTitleView.setTextColor(App.app.getResources().getColor(R.color.lc));
                mLifePrice.setTextColor(App.app.getResources().getColor(R.color.lc));
                // Entries whose reason contains "olduser" report under a separate event name with
                // a "2" suffix.
                if (!TextUtils.isEmpty(where)&&where.contains("olduser")){
                    FirebaseReportUtils.getInstance().reportNew("iap_special_offer_yealy_click2");
                }else{
                    FirebaseReportUtils.getInstance().reportNew("iap_special_offer_yealy_click");
                }
                break;
            // The arrow animation and the buy button share one path: report analytics, then start
            // billing for the current selectItemType.
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.arrow:
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_btn:
                if (isEditPageBgColor){
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune");
                    if (MainActivity.background_category_1091==1){
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_a");
                    }else if (MainActivity.background_category_1091==2){
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_b");
                    }
                }
                if ("10%".equals(discount)){
                    FirebaseReportUtils.getInstance().reportNew("iap_noti_10off_continue");
                }else if ("30%".equals(discount)){
                    FirebaseReportUtils.getInstance().reportNew("iap_noti_30off_continue");
                }else if ("50%".equals(discount)){
                    FirebaseReportUtils.getInstance().reportNew("iap_noti_50off_continue");
                }

                startBilling();
                break;
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.exit_edit: //如果是点击退出直接弹框
                // Leaves at once when prices have not loaded, the user is already a member, or the
                // dialog was already shown; only otherwise is the retention dialog offered.
                if (TextUtils.isEmpty(lifePrice) || TextUtils.isEmpty(yearPrice) || App.isVip() || dialogHasShowed) {
                    finish();
                } else {
                    showSaveDialog(isDarkMode);
                }
                break;
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.restore:
                // Only shows a toast, chosen by membership; this branch makes no billing call.
                if (App.isVip()) {
                    Toast.makeText(App.app, R.string.c5, Toast.LENGTH_SHORT).show();
                } else {
                    //恢复
                    Toast.makeText(App.app, R.string.c4, Toast.LENGTH_SHORT).show();
                }
                break;
            // Mirror of the yearly case: marks lifetime as selected and swaps backgrounds and
            // colours the other way.
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.vip_all:
                selectItemType = 3;
                yearTitleView.setTextColor(App.app.getResources().getColor(R.color.lc));
                mYearPrice.setTextColor(App.app.getResources().getColor(R.color.lc));

                off_lifeTime.setTextColor(App.app.getResources().getColor(R.color.bd));
                lifeTimeTitleView.setTextColor(App.app.getResources().getColor(R.color.bd));
                mLifePrice.setTextColor(App.app.getResources().getColor(R.color.ru));

                mYearContainer.setBackgroundResource(R.drawable.ea);
                mLifeContainer.setBackgroundResource(R.drawable.ec);
                if (!TextUtils.isEmpty(where)&&where.contains("olduser")){
                    FirebaseReportUtils.getInstance().reportNew("iap_special_offer_onetime_click2");
                }else{
                    FirebaseReportUtils.getInstance().reportNew("iap_special_offer_onetime_click");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(lifePrice) && !TextUtils.isEmpty(yearPrice) && !App.isVip() && !dialogHasShowed) {
            showSaveDialog(isDarkMode);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tags the purchase with the entry reason and discount. For example, with reason "x" and
     * discount "30%", where is "MMdd@x" and the tag is "MMdd@MMdd@x_30%_special", with the month
     * and day digits in place of MMdd.
     */
    private void startBilling() {
        if (mBillingManager != null) {
            String action = where+"_"+discount+"_special";
            mBillingManager.startUpBilling(null, 0, selectItemType,getCurrentDate()+"@"+action);
        }
    }


    /**
     * Countdown tick. It computes the time left of a 24-hour window from the stored start, shows
     * it digit by digit, and posts itself again one second later. For example, a start stored one
     * hour ago leaves 86400000 − 3600000 = 82800000 ms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //24小时=86400000//设定显示24小时的时间，减去自己点击购买页面的时间差
            long millisInDay = 86400000L - (System.currentTimeMillis() - sharedPref.getVipFirstOldCountDown());

            String time = DeviceUtils.ms2HMS(millisInDay);

            // A formatted string longer than eight characters is treated as expired: a toast is
            // shown once and the display is forced to zero.
            if (time != null && time.length() > 8) {
                if (!hasToast){
                    hasToast = true;
                    Toast.makeText(App.app,R.string.a1p, Toast.LENGTH_SHORT).show();
                }

                time = "00:00:00";
            }

            if (!TextUtils.isEmpty(time)) {
                // At zero the buy button is disabled and no further tick is posted, so the
                // countdown stops for good on this screen.
                if ("00:00:00".equals(time)) {
                    mActionButton.setEnabled(false);
                    handler.removeMessages(0);
                } else {

                    // Takes the digits from fixed positions in "HH:MM:SS": hours at 0 and 1,
                    // minutes at 3 and 4, seconds at 6 and 7.
                    String second_second = time.substring(7);
                    String second_first = time.substring(6, 7);

                    String min_second = time.substring(4, 5);
                    String min_first = time.substring(3, 4);
                    String hour_second = time.substring(1, 2);
                    String hour_first = time.substring(0, 1);

                    sec2Text.setText(second_second);
                    sec1Text.setText(second_first);
                    min2Text.setText(min_second);
                    min1Text.setText(min_first);
                    hour2Text.setText(hour_second);
                    hour1Text.setText(hour_first);

                    // Removing pending ticks before posting keeps at most one queued, even when
                    // ticks were sent from several places.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1000);
                }

            }
        }
    };
    /**
     * Cached price strings start empty, so the emptiness checks treat prices as not loaded until
     * UserConfig provides them.
     */
    String yearPrice = "";
    String yearPriceDiscount = "";
    String lifePrice = "";
    String lifePriceDiscount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sharedPref and the billing manager are set up before super.onCreate; the price fetch is
        // only requested when a network is connected.
        sharedPref = UserConfig.Companion.newInstance(App.app);
        mBillingManager = new BillingUtils(this);
        if (NetworkUtils.isNetworkConnected(App.app)) {
            mBillingManager.getSubsPrice();
        }

        super.onCreate(savedInstanceState);

        // 33 = 夜间模式
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            this.isDarkMode = true;
            setTheme(R.style.hy);
        } else {
            setTheme(R.style.hx);
        }
        // Picks the layout by aspect ratio. A 1280×800 screen gives 1.6 ≤ 1.78 and uses layout aj;
        // a 2340×1080 screen gives about 2.17 and uses layout ai.
        if (1.0f * ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth() <= 16 / 9f) {
            setContentView(R.layout.aj);
        } else {
            setContentView(R.layout.ai);
        }

        // Loads the default discounted prices; initData later swaps in tier-specific ones.
        yearPrice = sharedPref.getBillingYearlyPriceFake();
        lifePrice = sharedPref.getBillingOneTimePrice();
        lifePriceDiscount = sharedPref.getBillingOneTimePriceDiscount();
        yearPriceDiscount = sharedPref.getBillingYearlyPriceDiscount();

        // Registration is paired with the unregister in onDestroy; onEvent receives price updates
        // from here on.
        EventBus.getDefault().register(this);

        Bundle bundle = new Bundle();
        Bundle bundle1053 = new Bundle();
        // where becomes the date digits, "@", and the intent's reason; it feeds analytics and the
        // billing tag.
        if (getIntent() != null) {
            where = getIntent().getStringExtra("reason");
            where = getCurrentDate()+"@"+where;
            bundle.putString("user_from", where);

            bundle1053.putString("user_from", where);

            if (!TextUtils.isEmpty(getIntent().getStringExtra("discount"))){
                discount = getIntent().getStringExtra("discount");
            }

            // A new discount that differs from the stored one restarts the 24-hour countdown and
            // records the new tier.
            if (discount != null&&!TextUtils.isEmpty(sharedPref.getCurrentDiscount())&&!sharedPref.getCurrentDiscount().equalsIgnoreCase(discount)){
                sharedPref.setVipFirstOldCountDown(System.currentTimeMillis());
                sharedPref.setCurrentDiscount(discount);
            }

            isDesktopAddWidget = getIntent().getBooleanExtra("isDesktopAddWidget", false);

            isEditPageBgColor = getIntent().getBooleanExtra("isEditPageBgColor", false);
            mBillingManager.setEditPageBgColor(isEditPageBgColor);
            if (isEditPageBgColor) {
                FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show");
                if (MainActivity.background_category_1091==1){
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_a");
                }else if (MainActivity.background_category_1091==2){
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_b");
                }
            }
        }

        // Once the stored start is more than 24 hours old, the countdown restarts from now, so
        // each offer window lasts a fresh day.
        if ((System.currentTimeMillis() - sharedPref.getVipFirstOldCountDown()) > 24*3600*1000) {
            sharedPref.setVipFirstOldCountDown(System.currentTimeMillis());
            if (!TextUtils.isEmpty(discount)){
                sharedPref.setCurrentDiscount(discount);
            }
        }else{  //时间只要在24小时内那么就不变
            if (discount==null&&!TextUtils.isEmpty(sharedPref.getCurrentDiscount())){
                discount = sharedPref.getCurrentDiscount();
            }
        }

        // Falls back to "30%" when no tier was given, then always saves the tier for later visits.
        if (TextUtils.isEmpty(discount)){
            discount = "30%";
        }
        sharedPref.setCurrentDiscount(discount);

        // initView needs the content view and the settled discount; immersiveWindow follows once
        // the layout exists.
        initView();
        if (NetworkUtils.isNetworkConnected(App.app)) {
            mBillingManager.checkBuyedState();
        }
        //动态设置状态栏
        immersiveWindow();
        sharedPref.setVipFirstOldTimeLine(true);
        FirebaseReportUtils.getInstance().reportAll("iap_special_offer_show", bundle);
        FirebaseReportUtils.getInstance().reportAll("iap_main_show_1053", bundle1053);
        // Starts the first countdown tick; each tick then schedules the next.
        handler.sendEmptyMessage(0);

        sharedPref.setTimeOfEnterVip(System.currentTimeMillis());
        if ("10%".equals(discount)){
            FirebaseReportUtils.getInstance().reportNew("iap_noti_10off_show");
        }else if ("30%".equals(discount)){
            FirebaseReportUtils.getInstance().reportNew("iap_noti_30off_show");
        }else if ("50%".equals(discount)){
            FirebaseReportUtils.getInstance().reportNew("iap_noti_50off_show");
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the handler stops updating views after the screen is gone, and
        // unregisters from EventBus to match onCreate.
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers price updates here by method name. Only the four listed product keys
     * trigger a refresh; prefixing "" turns a null item into "null", which matches none of them.
     */
    public void onEvent(BillingPriceUpdatedEvent event) {
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + event.priceItem)
                || TextUtils.equals("PRODUCT_YEARLY", "" + event.priceItem)
                || TextUtils.equals("PRODUCT_YEARLY_DISCOUNT", "" + event.priceItem)
                || TextUtils.equals("PRODUCT_REMOVEAD_DISCOUNT", "" + event.priceItem)) {
            initData();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (!MainActivity.mainHasExist || isDesktopAddWidget) {//主页面不存在或由桌面widget进入
            try {
                safedk_VipBillingActivityOldUsers_startActivity_3b2ddca7fa6eb9ecadc47fafc48020b0(this, new Intent(this, MainActivity.class));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the price views from the values loaded in onCreate when the yearly and lifetime prices
     * are present. Otherwise it retries initData after 1500 ms, giving the price fetch time to
     * write to UserConfig.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(yearPrice) && !TextUtils.isEmpty(lifePrice)) {
            mVipYearLoading.setVisibility(View.GONE);
            mVipAllLoading.setVisibility(View.GONE);


            mLifePriceDiscount.setText(lifePrice);
            //刷新永久性价格。应该是便宜价格
            mLifePrice.setText(lifePriceDiscount);
            //刷新之前的年费
            mYearPrice.setText(yearPriceDiscount);
            //刷新价格
            mYearViewDiscount.setText(yearPrice);
            if (App.isVip()){
                mActionButton.setText(R.string.a3d);
                mActionButton.setEnabled(false);
            }else{
                if ("30%".equalsIgnoreCase(discount)){
                    mActionButton.setText(R.string.lw);
                }else if ("10%".equalsIgnoreCase(discount)){
                    mActionButton.setText(R.string.lv);
                }else{
                    mActionButton.setText(R.string.lu);
                }
                mActionButton.setEnabled(true);
            }
        } else {
            mVipYearLoading.postDelayed(() -> initData(), 1500);
        }
    }

    /**
     * Set by showSaveDialog and read by the exit button and onBackPressed, so the retention dialog
     * is offered at most once per activity instance.
     */
    private boolean dialogHasShowed = false;
}
