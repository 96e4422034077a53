/*
 * Shows a purchase page offering a yearly and a lifetime option, fills it with prices cached in
 * UserConfig, and passes the chosen option to BillingUtils. onCreate starts a price fetch and a
 * delayed purchase-state check, picks the theme and layout, binds views in initView, builds the
 * tracking string `where` from intent extras, and sends analytics events. Price views are refilled
 * by initData, which runs when a BillingPriceUpdatedEvent for one of three product names arrives
 * over EventBus, or from onResume after 1.5 s while prices are still empty. The click handlers,
 * onResume and startBilling share selectItemType (1 yearly, 2 lifetime). Leaving the page can
 * trigger a retention dialog, whose choices come back through the vipQuitListener callbacks. A
 * Handler updates six countdown digit views once per second while the countdown layout is visible.
 */
package notes.easy.android.mynotes.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import de.greenrobot.event.EventBus

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import easynotes.notes.notepad.notebook.privatenotes.note.R as NoteR

import java.util.Date

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.async.bus.BillingPriceUpdatedEvent
import notes.easy.android.mynotes.billing.BillingUtils
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.helpers.date.DateHelper
import notes.easy.android.mynotes.ui.adapters.FeaturesAdapter
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.NetworkUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.DialogAddCategory
import notes.easy.android.mynotes.view.SingleLineZoomTextView
import notes.easy.android.mynotes.view.bubble.Util

/**
 * Acts as its own click listener for the page buttons and as the callback target for the feature
 * list and the retention dialog.
 */
class VipBillingActivityA : BaseActivity(), View.OnClickListener, FeaturesAdapter.FeatureClickListener,
    DialogAddCategory.vipQuitListener {
    private var isDarkMode = false
    private var exitToMain = false
    /**
     * Read from the intent; when true, onDestroy opens MainActivity so closing this page does not
     * leave the user with no screen.
     */
    private var isDesktopAddWidget = false
    /**
     * Read from the intent and handed to BillingUtils; also adds extra analytics event names on
     * show and on continue.
     */
    private var isEditPageBgColor = false
    private var mLifePriceTitle: TextView? = null
    private var mRestoreButton: TextView? = null
    private var mTitleView: SingleLineZoomTextView? = null
    private var mYearPriceFake: TextView? = null
    private var mLifePriceFake: TextView? = null
    private var mVipLayout: View? = null
    private var mYearContainer: View? = null
    private var sharedPref: UserConfig? = null
    private var lifeSesc: TextView? = null
    private var yearPriceTitle: TextView? = null
    private var mVipYearLoading: View? = null
    private var mVipAllLoading: View? = null
    private var countLayout: LinearLayout? = null
    private var limitedLayout: LinearLayout? = null
    private var detailView: TextView? = null
    private var detailImg: ImageView? = null
    private var bottomSlideView: View? = null
    private var sec2Text: TextView? = null
    private var sec1Text: TextView? = null
    private var min2Text: TextView? = null
    private var min1Text: TextView? = null
    private var hour2Text: TextView? = null
    private var hour1Text: TextView? = null
    /**
     * Set when the retention dialog is shown, and checked by onBackPressed so a second back press
     * does not open another one.
     */
    private var dialogShow = false
    /**
     * Limits the retention dialog to one showing per activity instance, on both the back and close
     * paths.
     */
    private var dialogHasShowed = false

    private var mBillingManager: BillingUtils? = null

    private var mLifePrice: TextView? = null

    private var mYearPrice: TextView? = null
    private var mLifeContainer: View? = null

    private var mDetaildes: TextView? = null
    private var mActionButton: TextView? = null
    /**
     * 1 means yearly and 2 means lifetime; passed unchanged as the item type to startUpBilling,
     * and vip_btn reports any value other than 1 as lifetime.
     */
    private var selectItemType = 2 // 控制选择类型
    private var mExitView: ImageView? = null
    private var where: String = ""
    /**
     * Defaults to 90 and becomes 70 only when the intent extra "black_friday" equals 70; it
     * chooses which stored price set is read and changes when the retention dialog may appear.
     */
    private var black_off = 90
    private var yearPrice: String? = ""
    private var lifePrice: String? = ""

    //所有价格
    private var yearPriceFake: String? = ""
    private var lifePriceFake: String? = ""
    private var billingTest = 1L
    /**
     * The user turned down the retention dialog's offer, so the page closes.
     */
    override fun abandonFreeTry() {
        finish()
    }

    override fun clickFunction(what: Int) {}
    /**
     * Accepted offer from the retention dialog; always bills item type 1, ignoring selectItemType,
     * and tags the purchase, so where "X" becomes "X_dialog_free70".
     */
    override fun freeTryNow() {
        if (mBillingManager != null) {
            where = "$where" + "_dialog_free70"
            mBillingManager?.startUpBilling(null, 0, 1, where)
        }
    }

    /**
     * The retention dialog appears only when all five conditions hold: black_off is not 70, no
     * dialog is showing, the page count is at most 5 (onCreate already counted this visit, so the
     * first visit is 1), the user is not VIP and no dialog has been shown here yet; otherwise back
     * works normally.
     */
    override fun onBackPressed() {
        if (black_off != 70 && !dialogShow && App.userConfig.vipPageShowTimes <= 5 && !App.isVip() && !dialogHasShowed) {

            var string = resources.getString(R.string.eb)
            DialogAddCategory.showChristmasVipReverseStayDialog(this, string, this, false)
            dialogShow = true
            dialogHasShowed = true
            App.userConfig.hasReversed = true
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The close button skips the dialog in more cases than back does: any black_off other
            // than 90 closes at once, so with 70 the page just finishes.
            NoteR.id.quit_vip -> if (black_off != 90 || App.userConfig.vipPageShowTimes > 5 || App.isVip() || dialogHasShowed || exitToMain) {
                finish()
            } else {
                val sugarStrings: MutableList<String> = ArrayList()
                sugarStrings.add(resources.getString(R.string.eb))
                sugarStrings.add(resources.getString(R.string.eb))
                // Both list entries hold the same string, so the count 1, the count 4 and the
                // default branch all show the same text.
                when (App.userConfig.vipPageShowTimes) {
                    1 -> DialogAddCategory.showChristmasVipReverseStayDialog(
                        this,
                        sugarStrings[0], this, false
                    )
                    4 -> DialogAddCategory.showChristmasVipReverseStayDialog(
                        this,
                        sugarStrings[1], this, false
                    )
                    else -> DialogAddCategory.showChristmasVipReverseStayDialog(
                        this,
                        sugarStrings[0], this, false
                    )
                }
                App.userConfig.hasReversed = true
                dialogShow = true
                dialogHasShowed = true
            }
            // Refreshes prices, then checks purchase state one second later, giving the price
            // request a head start; offline, only an error toast is shown.
            NoteR.id.restore -> {
                FirebaseReportUtils.Companion.getInstance().reportNew("iap_main_restore");
                if (NetworkUtils.isNetworkConnected(this)) {
                    mBillingManager?.getSubsPrice()
                    Handler().postDelayed({
                        mBillingManager?.checkBuyedState()
                        Toast.makeText(App.app, R.string.c5, Toast.LENGTH_SHORT).show()
                    }, 1000)
                } else {
                    Toast.makeText(App.app, R.string.wi, Toast.LENGTH_SHORT).show()
                }
            }
            // Selects lifetime; for existing VIPs the button reads as upgrade for subscribers and
            // as owned for one-time buyers.
            NoteR.id.vip_all -> {
                selectItemType = 2
                setSelectRound(2)

                if (App.isVip()) {
                    when {
                        App.userConfig.hasMonthlySubscribe -> {
                            setUpgradeState()
                        }
                        App.userConfig.hasYearlySubscribe -> {
                            setUpgradeState()
                        }
                        App.userConfig.hasBuyed -> {
                            setBuyedState()
                        }
                    }
                }
                // Removes the free-offer marker so a later purchase here is not credited to the
                // dialog; for example "X_dialog_free70" becomes "X_70" (case is ignored).
                if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                    try {
                        where = where.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }
            // Sends the continue analytics events, then starts billing for whichever option
            // selectItemType holds.
            NoteR.id.vip_btn -> {
                //年内时 循环是1  终身时 循环是2  感觉按钮很多 ，写个三元表达式
                if (selectItemType != 1) {
                    FirebaseReportUtils.Companion.getInstance()
                        .reportNew("iap_lifetime_continue")
                } else {
                    FirebaseReportUtils.Companion.getInstance().reportNew("iap_yearly_continue")
                }
                if (isEditPageBgColor) {
                    FirebaseReportUtils.Companion.getInstance().reportNew("iap_edit_color_contiune")
                    // Only the values 1 and 2 add a variant event; any other value sends only the
                    // general edit-colour event.
                    if (MainActivity.background_category_1091 == 1L) {
                        FirebaseReportUtils.Companion.getInstance()
                            .reportNew("iap_edit_color_contiune_a")
                    } else if (MainActivity.background_category_1091 == 2L) {
                        FirebaseReportUtils.Companion.getInstance()
                            .reportNew("iap_edit_color_contiune_b")
                    }
                }
                FirebaseReportUtils.Companion.getInstance().reportNew("iap_main_continue_1053")
                startBilling(false)
            }
            // Selects yearly; a user who already has the yearly subscription gets a disabled
            // button with the owned label.
            NoteR.id.vip_year -> {
                selectItemType = 1
                setSelectRound(1)
                if (App.userConfig.hasYearlySubscribe) {
                    mActionButton?.setText(R.string.a3d)
                    mActionButton?.isEnabled = false
                }
                if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                    try {
                        where = where.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The billing manager is created and the price fetch started before super.onCreate, and
     * purchase state is checked 1 s later so the fetch can start first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mBillingManager = BillingUtils(this)
        if (sharedPref == null) {
            sharedPref = UserConfig.Companion.newInstance(this)
        }
        if (NetworkUtils.isNetworkConnected(App.app)) {
            mBillingManager?.getSubsPrice()
            Handler().postDelayed({ mBillingManager?.checkBuyedState() }, 1000)
        }
        super.onCreate(savedInstanceState)
        //风格
        val themeState = App.userConfig.themeState
        // The theme must be set before setContentView; mode 1 forces dark, mode 2 follows
        // DeviceUtils.getNightMode, and any other value uses the light style.
        if (themeState == 1) {
            isDarkMode = true
            setTheme(R.style.hy)
        } else if (themeState == 2) {
            if (DeviceUtils.getNightMode(App.app) == 33) {
                isDarkMode = true
                setTheme(R.style.hy)
            } else {
                setTheme(R.style.hx)
            }
        } else {
            setTheme(R.style.hx)
        }
        // The layout is chosen by height/width: 1920/1080 ≈ 1.7778 is above 1.778 and gets aw,
        // 2340/1080 ≈ 2.17 also gets aw, and only ratios at or below 1.778 get az.
        setContentView(
            if (ScreenUtils.getScreenHeight(this) * 1.0f / ScreenUtils.getScreenWidth(this) <= 1.778) R.layout.az
            else R.layout.aw
        )
        // black_off has not yet been read from the intent here, so this always takes the default
        // set; initData later re-reads the prices using the intent value.
        yearPrice = sharedPref?.billingYearlyPriceDiscount10
        lifePrice = sharedPref?.billingOneTimePriceDiscount10
        yearPriceFake = sharedPref?.billingYearFake90
        lifePriceFake = sharedPref?.billingOneTimeFake90
        if (black_off == 70) {
            yearPrice = sharedPref?.billingYearlyPriceDiscount30
            lifePrice = sharedPref?.billingOneTimePriceDiscount30
            yearPriceFake = sharedPref?.billingYearFake70
            lifePriceFake = sharedPref?.billingOneTimeFake70
        }
        billingTest = 1L
        initView()
        immersiveWindow()
        // Registration lets EventBus call onEvent; onDestroy unregisters it, which keeps the bus
        // from holding a finished activity.
        EventBus.getDefault().register(this)
        val vipBundle = Bundle()
        val vipBundle2 = Bundle()
        val bundle = Bundle()
        // A non-empty "reason" extra replaces where, which is then wrapped with the date and
        // black_off for every event and billing call that follows.
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("reason"))) {
                where = intent.getStringExtra("reason")!!
            }
            val offOnlyShow = intent.getIntExtra("black_friday", 90)
            if (offOnlyShow == 70) {
                black_off = 70
            }
            where = DateHelper.getCurrentDate() + "@" + where + "@christmas" + black_off
            vipBundle.putString("user_from_newuser", where)
            vipBundle2.putString("user_from", where)
            isDesktopAddWidget = intent.getBooleanExtra("isDesktopAddWidget", false)
            isEditPageBgColor = intent.getBooleanExtra("isEditPageBgColor", false)
            mBillingManager?.setEditPageBgColor(isEditPageBgColor)
            if (isEditPageBgColor) {
                FirebaseReportUtils.Companion.getInstance().reportNew("iap_edit_color_show")
                if (MainActivity.background_category_1091 == 1L) {
                    FirebaseReportUtils.Companion.getInstance()
                        .reportNew("iap_edit_color_show_a")
                } else if (MainActivity.background_category_1091 == 2L) {
                    FirebaseReportUtils.Companion.getInstance()
                        .reportNew("iap_edit_color_show_b")
                }
            }
            // This bundle carries only the date and black_off, not the reason, and is sent with
            // the delayed event below.
            val dateString = DateHelper.getCurrentDate() + "@christmas" + black_off
            bundle.putString("user_from", dateString)
        }
        FirebaseReportUtils.Companion.getInstance().reportOnlyNew("iap_main_show_1053", vipBundle)
        FirebaseReportUtils.Companion.getInstance().reportAll("iap_main_show_1053", vipBundle2)
        // Posted on a view so the event goes out one second later on the UI thread.
        mYearPrice?.postDelayed({
            FirebaseReportUtils.Companion.getInstance()
                .reportAll("iap_christmas_main_show", bundle)
        }, 1000)
        // This count is what the back and close handlers compare against 5, so it rises on every
        // page creation, including configuration changes.
        sharedPref?.let { it.vipPageShowTimes = it.vipPageShowTimes + 1 }
        if (!TextUtils.isEmpty(where) && where.contains("crop")) {
            FirebaseReportUtils.Companion.getInstance().reportNew("photo_iap_show")
        }
        BarUtils.setStatusBarTextColor(
            this, ContextCompat.getColor(
                App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000
            )
        )
        // Date(String) parses in the device time zone; inside this window the countdown shows and
        // the ticking Handler starts, and outside it the static offer layout shows instead.
        val date1 = Date("2021/12/25 23:59:59")
        val date2 = Date("2021/12/25 00:00:01")
        val now = System.currentTimeMillis()
        if (now >= date2.time && now < date1.time) {
            countLayout?.visibility = View.VISIBLE
            limitedLayout?.visibility = View.GONE
            handler.sendEmptyMessage(0)
        } else {
            countLayout?.visibility = View.GONE
            limitedLayout?.visibility = View.VISIBLE
        }
        // Stores the entry time and a flag in UserConfig for other screens to read.
        sharedPref?.timeOfEnterVip = System.currentTimeMillis()
        sharedPref?.stillShowChristmas = true
    }

    /**
     * Removing message 0 stops the countdown, which would otherwise keep rescheduling itself after
     * the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isDesktopAddWidget) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        handler.removeMessages(0)
        EventBus.getDefault().unregister(this)
        mBillingManager = null
    }

    /**
     * EventBus calls this by its method name; the product is compared as a string, and only the
     * removead, monthly and yearly products refresh the prices.
     */
    fun onEvent(event: BillingPriceUpdatedEvent) {
        if (TextUtils.equals("PRODUCT_REMOVEAD", event.priceItem.toString()
                    + "") || TextUtils.equals(
                "PRODUCT_MONTHLY",
                event.priceItem.toString() + ""
            ) || TextUtils.equals(
                "PRODUCT_YEARLY", event.priceItem.toString() + ""
            )
        ) {
            initData()
        }
    }

    /**
     * With both prices cached, the prices and button state are applied at once; otherwise initData
     * runs once after 1.5 s, and it does not schedule another retry.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(yearPrice) && !TextUtils.isEmpty(lifePrice)) {
            mVipYearLoading?.visibility = View.GONE
            mVipAllLoading?.visibility = View.GONE
            mYearPrice?.text = yearPrice
            mLifePrice?.text = lifePrice
            if (App.isVip()) {
                setBuyedState()
                if (App.userConfig.hasYearlySubscribe) {
                    selectItemType = 1
                    setSelectRound(1)
                } else if (App.userConfig.hasBuyed) {
                    selectItemType = 2
                    setSelectRound(2)
                }
            } else {
                mActionButton?.setText(R.string.c0)
                mActionButton?.isEnabled = true
            }
        } else {
            mVipYearLoading?.postDelayed({ initData() }, 1500)
        }
        // These lines run after both branches, so the page always ends with lifetime selected,
        // even when the yearly branch above chose 1.
        selectItemType = 2
        setSelectRound(2)
        if (App.isVip()) {
            setBuyedState()
        }
    }

    /**
     * Looks up all views and attaches click listeners; it must run after setContentView, and it
     * also sets the lifetime option as highlighted.
     */
    private fun initView() {
        mBillingManager = BillingUtils(this)
        hour1Text = findViewById(NoteR.id.hour_first)
        hour2Text = findViewById(NoteR.id.hour_second)
        min1Text = findViewById(NoteR.id.min_first)
        min2Text = findViewById(NoteR.id.min_second)
        sec1Text = findViewById(NoteR.id.second_first)
        sec2Text = findViewById(NoteR.id.second_second)
        countLayout = findViewById(NoteR.id.count_dowm)
        limitedLayout = findViewById(NoteR.id.offer_limited)
        mVipYearLoading = findViewById(NoteR.id.vip_year_loading)
        mVipAllLoading = findViewById(NoteR.id.vip_all_loading)
        mLifePrice = findViewById(NoteR.id.vip_lifetime_price)
        mLifePriceTitle = findViewById(NoteR.id.life_title)
        mLifePriceFake = findViewById(NoteR.id.vip_lifetime_price_lined)
        // The reference prices are crossed out with the strike-through paint flag.
        mLifePriceFake?.getPaint()?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        mYearPrice = findViewById(NoteR.id.year_originprice)
        mYearPriceFake = findViewById(NoteR.id.vip_year_originprice_lined)
        mYearPriceFake?.getPaint()?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        mDetaildes = findViewById(NoteR.id.vip_detail);
        mDetaildes?.setMovementMethod(ScrollingMovementMethod.getInstance())
        mActionButton = findViewById(NoteR.id.vip_btn)
        mActionButton?.setOnClickListener(this)
        mExitView = findViewById(NoteR.id.quit_vip)
        mExitView?.setOnClickListener(this)
        mRestoreButton = findViewById(NoteR.id.restore)
        mRestoreButton?.setOnClickListener(this)
        mYearContainer = findViewById(NoteR.id.vip_year)
        mYearContainer?.setOnClickListener(this)
        mLifeContainer = findViewById(NoteR.id.vip_all)
        mLifeContainer?.setOnClickListener(this)
        lifeSesc = findViewById(NoteR.id.lifetime_desc)
        yearPriceTitle = findViewById(NoteR.id.vip_year_title)
        mVipLayout = findViewById(NoteR.id.vip_layout)
        mTitleView = findViewById(NoteR.id.vip_title)
        detailView = findViewById(NoteR.id.detail_text)
        detailImg = findViewById(NoteR.id.detail_img)
        bottomSlideView = findViewById(NoteR.id.bottom_slide)
        setTestTvColor(2)
    }

    /**
     * Chooses the price set as onCreate does, but with black_off already taken from the intent.
     * Empty prices keep the loading views visible. The reference prices are overwritten only when
     * non-empty, so old text stays if one is missing.
     */
    private fun initData() {
        yearPrice = sharedPref?.billingYearlyPriceDiscount10
        lifePrice = sharedPref?.billingOneTimePriceDiscount10
        yearPriceFake = sharedPref?.billingYearFake90
        lifePriceFake = sharedPref?.billingOneTimeFake90
        if (black_off == 70) {
            yearPrice = sharedPref?.billingYearlyPriceDiscount30
            lifePrice = sharedPref?.billingOneTimePriceDiscount30
            yearPriceFake = sharedPref?.billingYearFake70
            lifePriceFake = sharedPref?.billingOneTimeFake70
        }

        if (!TextUtils.isEmpty(yearPrice) && !TextUtils.isEmpty(lifePrice)) {
            mVipYearLoading?.visibility = View.GONE
            mVipAllLoading?.visibility = View.GONE
            mYearPrice?.text = yearPrice
            mLifePrice?.text = lifePrice
        } else {
            mVipYearLoading?.visibility = View.VISIBLE
            mVipAllLoading?.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(yearPriceFake)) {
            mYearPriceFake?.text = yearPriceFake
        }
        if (!TextUtils.isEmpty(lifePriceFake)) {
            mLifePriceFake?.text = lifePriceFake
        }

        if (App.isVip()) {
            setBuyedState()
        } else {
            mActionButton?.setText(R.string.c0)
            mActionButton?.isEnabled = true
        }
    }

    /**
     * Existing subscribers have where replaced by a change tag, so the original source tag is
     * dropped for them; monthly is checked before yearly.
     */
    private fun startBilling(subscription: Boolean) {
        DateHelper.getCurrentDate()
        if (mBillingManager != null) {
            if (App.userConfig.hasMonthlySubscribe) {
                where = DateHelper.getCurrentDate() + "@iap_change_mon"
            } else if (App.userConfig.hasYearlySubscribe) {
                where = DateHelper.getCurrentDate() + "@iap_change_year"
            }
            mBillingManager?.startUpBilling(null, 0, selectItemType, where)
        }
    }

    /**
     * A VIP with no subscription (a one-time buyer) gets a disabled owned button; any subscriber
     * gets an enabled upgrade button.
     */
    private fun setBuyedState() {
        if (!App.userConfig.hasMonthlySubscribe && !App.userConfig.hasYearlySubscribe) {
            mActionButton?.setText(R.string.a3d)
            mActionButton?.isEnabled = false
        } else {
            mActionButton?.setText(R.string.a3t)
            mActionButton?.isEnabled = true
        }
    }

    /**
     * Used only for subscribers selecting lifetime, where buying is still allowed.
     */
    private fun setUpgradeState() {
        mActionButton?.setText(R.string.a3t)
        mActionButton?.isEnabled = true
    }

    /**
     * Any index other than 1 or 2 leaves the colours unchanged.
     */
    private fun setSelectRound(index: Int) {
        when (index) {
            2 -> {
                setTestTvColor(2)
            }
            1 -> {
                setTestTvColor(1)
            }
        }
    }

    /**
     * Swaps the highlight colours and backgrounds between the two option cards: drawable ed marks
     * the selected card and e_ the other one.
     */
    private fun setTestTvColor(index: Int) {
        when (index) {
            2 -> {
                yearPriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mYearPriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b0))
                mLifePriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.g5))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, R.color.c8))
                mLifePriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b4))
                lifeSesc?.setTextColor(ContextCompat.getColor(this, R.color.g6))
                mLifeContainer?.setBackground(ContextCompat.getDrawable(this, R.drawable.ed))
                mYearContainer?.setBackground(ContextCompat.getDrawable(this, R.drawable.e_))
            }
            1 -> {
                yearPriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.g5))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, R.color.c8))
                mYearPriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b4))
                mYearContainer?.setBackground(ContextCompat.getDrawable(this, R.drawable.ed))
                mLifePriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifePriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b0))
                lifeSesc?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifeContainer?.setBackground(ContextCompat.getDrawable(this, R.drawable.e_))
            }
        }
    }

    /**
     * Lets the content draw behind a transparent status bar; the background flag is added only on
     * API 23 and above.
     */
    private fun immersiveWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val windowFlag = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            window.addFlags(windowFlag)
        }
    }

    /**
     * The no-argument Handler binds to the creating thread's looper (the main thread here), so the
     * digit views can be updated from handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //需要倒计时的时间
            val data2 = Date("2021/12/25 23:59:59")
            //相差的毫秒数
            val c = data2.time - System.currentTimeMillis()
            // Util.ms2HMS is expected to return "HH:MM:SS"; the fixed substring positions depend
            // on that format, for example "05:42:09" gives hour digits 0 and 5, minute digits 4
            // and 2, and second digits 0 and 9.
            val time = Util.ms2HMS(c)
            if (!TextUtils.isEmpty(time)) {
                // At zero the purchase button is disabled and the loop stops, because no new
                // message is queued.
                if ("00:00:00" == time) {
                    mActionButton?.isEnabled = false
                    removeMessages(0)
                } else {
                    val sec_2 = time.substring(7)
                    val sec_1 = time.substring(6, 7)
                    val min_2 = time.substring(4, 5)
                    val min_1 = time.substring(3, 4)
                    val hour_2 = time.substring(1, 2)
                    val hour_1 = time.substring(0, 1)
                    //l 打印出来便是 00:00:00 格式
                    sec2Text?.setText(sec_2)
                    sec1Text?.setText(sec_1)
                    min2Text?.setText(min_2)
                    min1Text?.setText(min_1)
                    hour2Text?.setText(hour_2)
                    hour1Text?.setText(hour_1)
                    // Clearing before rescheduling keeps exactly one pending tick, so the
                    // countdown cannot speed up if a second message ever gets queued.
                    removeMessages(0)
                    sendEmptyMessageDelayed(0, 1000L)
                }
            }
        }
    }
}
