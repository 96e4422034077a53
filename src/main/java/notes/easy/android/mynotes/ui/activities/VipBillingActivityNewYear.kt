/*
 * Shows a purchase page with monthly, yearly and lifetime plans. It reads cached price strings
 * from UserConfig, and a discount tier (90 by default, 70 when the launching intent asks for it)
 * decides which real and struck-through prices appear. onCreate asks BillingUtils for prices and
 * purchase state and registers on EventBus. onEvent then re-runs initData when a price update for
 * one of three product keys arrives, which fills the price cards once the cached strings exist.
 * Tapping a card sets selectItemType and recolors all three cards, and the continue buttons pass
 * that type and the source tag in `where` to startUpBilling. Leaving may first show a one-time
 * stay dialog, whose callbacks either finish or start a yearly purchase.
 */
package notes.easy.android.mynotes.ui.activities

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import de.greenrobot.event.EventBus

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import easynotes.notes.notepad.notebook.privatenotes.note.R as NoteR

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

/**
 * Acts as click listener for the plan cards and buttons, as FeaturesAdapter callback (a no-op
 * here) and as listener for the stay dialog's two choices.
 */
class VipBillingActivityNewYear : BaseActivity(), View.OnClickListener, FeaturesAdapter.FeatureClickListener, DialogAddCategory.vipQuitListener {

    /**
     * Read from the launching intent; when true, onDestroy opens MainActivity as this page closes.
     */
    private var isDesktopAddWidget: Boolean = false

    // 0->month  1->year  2-->life time
    private var selectItemType: Int = 2

    /**
     * Created in onCreate before any read, and the source of every cached price string, the show
     * counter and the entry timestamp written here.
     */
    private var sharedPref: UserConfig? = null

    private var where = ""

    /**
     * Discount tier, either 90 or 70. It becomes 70 only through the "black_friday" intent extra,
     * and it then selects the Discount30/Fake70 strings and turns off the stay dialog on close and
     * back.
     */
    private var black_off: Int = 90

    /**
     * Per-card progress views, visible while any of the year, lifetime or month price strings is
     * empty.
     */
    private var mVipYearLoading: View? = null
    private var mVipAllLoading: View? = null
    private var mVipMonthLoading: View? = null

    private var mLifePrice: TextView? = null
    private var mLifePriceTitle: TextView? = null
    private var mLifeDesc: TextView? = null
    private var mLifePriceFake: TextView? = null
    /**
     * Price strings copied from sharedPref; onResume checks these for emptiness to decide whether
     * to retry loading.
     */
    private var yearPrice: String? = ""
    private var mYearPrice: TextView? = null
    private var mYearPriceFake: TextView? = null
    private var monthPriceView2: TextView? = null
    private var yearFailPrice: TextView? = null
    private var lifePrice: String? = ""
    private var monthPrice: String? = ""
    private var yearPriceFake: String? = ""
    private var lifePriceFake: String? = ""
    private var mActionButton: TextView? = null
    private var mActionButtonLayout: View? = null
    private var mExitView: ImageView? = null
    private var mRestoreButton: TextView? = null
    private var mYearContainer: View? = null
    private var mLifeContainer: View? = null
    private var mMonthContainer: View? = null
    private var mMonthPrice: TextView? = null
    private var mMonthPriceTime2: TextView? = null
    private var monthPriceline: TextView? = null
    private var monthPricePerid: TextView? = null
    private var yearPriceline: TextView? = null
    private var yearPeild: TextView? = null
    private var yearPriceTitle: TextView? = null
    private var lifeSesc: TextView? = null
    private var mDetaildes: TextView? = null

    private var mVipLayout: View? = null
    private var mTitleView: SingleLineZoomTextView? = null
    private var detailView: TextView? = null
    private var detailImg: ImageView? = null
    private var bottomSlideView: View? = null

    /**
     * dialogHasShowed limits the stay dialog to one showing per activity instance. dialogShow is
     * also checked by onBackPressed. When exitToMain is true, the close button finishes without
     * the dialog.
     */
    private var dialogHasShowed = false
    private var exitToMain = false
    private var dialogShow = false

    private var isEditPageBgColor: Boolean = false

    /**
     * Created in onCreate and set to null in onDestroy, so the delayed runnables that use it check
     * for null first.
     */
    private var mBillingManager: BillingUtils? = null
    private var billingTest = 1L

    /**
     * Lets content draw under the status bar with the bar made transparent on API 21+. On API 23+
     * it adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so the window itself paints the bar area.
     */
    private fun immersiveWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = 0
        }
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * Re-reads the cached prices for the current tier and refreshes the cards and the action
     * button. Year and lifetime text is written only when all three prices are present. The
     * struck-through and month prices are written whenever each one alone is non-empty. For
     * example, a cached month price with an empty year price leaves all spinners visible but still
     * fills both month views.
     */
    private fun initData() {
        yearPrice = sharedPref?.billingYearlyPriceDiscount10
        lifePrice = sharedPref?.billingOneTimePriceDiscount10
        yearPriceFake = sharedPref?.billingYearFake90
        lifePriceFake = sharedPref?.billingOneTimeFake90
        monthPrice = sharedPref?.billingMonthlyPrice

        // Tier 70 replaces only the year and lifetime strings; the month price has a single value
        // for both tiers.
        if (black_off == 70) {
            yearPrice = sharedPref?.billingYearlyPriceDiscount30
            lifePrice = sharedPref?.billingOneTimePriceDiscount30
            yearPriceFake = sharedPref?.billingYearFake70
            lifePriceFake = sharedPref?.billingOneTimeFake70
        }
        // One missing price keeps all three spinners showing, so no card shows a price before the
        // others.
        if (TextUtils.isEmpty(yearPrice) || TextUtils.isEmpty(lifePrice) || TextUtils.isEmpty(monthPrice)) {
            mVipYearLoading?.visibility = View.VISIBLE
            mVipAllLoading?.visibility = View.VISIBLE
            mVipMonthLoading?.visibility = View.VISIBLE
        } else {
            mVipYearLoading?.visibility = View.GONE
            mVipAllLoading?.visibility = View.GONE
            mVipMonthLoading?.visibility = View.GONE

            mYearPrice?.text = yearPrice
            mLifePrice?.text = lifePrice
        }
        if (!TextUtils.isEmpty(yearPriceFake)) {
            mYearPriceFake?.text = yearPriceFake
        }
        if (!TextUtils.isEmpty(monthPrice)) {
            mMonthPrice?.text = monthPrice
            monthPriceView2?.text = monthPrice
        }
        if (!TextUtils.isEmpty(lifePriceFake)) {
            mLifePriceFake?.text = lifePriceFake
        }
        // A VIP user gets the state from setBuyedState; everyone else gets an enabled button with
        // the default purchase label.
        if (App.isVip()) {
            setBuyedState()
        } else {
            mActionButton?.setText(R.string.c0)
            mActionButton?.setEnabled(true)
        }
    }

    /**
     * Binds every view by id, so it must run after setContentView. It also replaces
     * mBillingManager with a new BillingUtils and ends by highlighting the lifetime card to match
     * the default selectItemType of 2.
     */
    private fun initView() {
        mBillingManager = BillingUtils(this)
        mVipYearLoading = findViewById(NoteR.id.vip_year_loading)
        mVipAllLoading = findViewById(NoteR.id.vip_all_loading)
        mVipMonthLoading = findViewById(NoteR.id.vip_month_loading)

        mLifePrice = findViewById(NoteR.id.vip_onetime_price)
        mLifePriceTitle = findViewById(NoteR.id.vip_life_price_time2)
        mLifeDesc = findViewById(NoteR.id.vip_onetime_desc)
        mLifePriceFake = findViewById(NoteR.id.vip_onetime_discount_price)
        // Strike-through marks the lifetime reference price as crossed out next to the real price.
        mLifePriceFake?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        mYearPrice = findViewById(NoteR.id.vip_year_price)
        mYearPriceFake = findViewById(NoteR.id.vip_year_price_under)
        mYearPriceFake?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        mDetaildes = findViewById(NoteR.id.vip_detail)
        // Lets the detail text scroll inside its own bounds instead of growing the layout.
        mDetaildes?.movementMethod = ScrollingMovementMethod.getInstance()
        mMonthPrice = findViewById(NoteR.id.vip_month_price)
        mMonthPriceTime2 = findViewById(NoteR.id.vip_month_price_time2)
        monthPriceView2 = findViewById(NoteR.id.month_price2)

        monthPriceline = findViewById(NoteR.id.monthsuffix1)
        monthPricePerid = findViewById(NoteR.id.monthsuffix2)
        yearPriceline = findViewById(R.id.aor)
        yearFailPrice = findViewById(NoteR.id.year_price2)
        yearPeild = findViewById(R.id.aos)

        mActionButton = findViewById(NoteR.id.vip_btn)
        mActionButtonLayout = findViewById(NoteR.id.vip_btn_layout)
        // The button and its surrounding layout both route here, but onClick handles them in
        // separate branches with slightly different reporting.
        mActionButton?.setOnClickListener(this)
        mActionButtonLayout?.setOnClickListener(this)
        mExitView = findViewById(NoteR.id.quit_vip)
        mExitView?.setOnClickListener(this)
        mRestoreButton = findViewById(NoteR.id.restore)
        mRestoreButton?.setOnClickListener(this)
        mYearContainer = findViewById(NoteR.id.vip_year)
        mYearContainer?.setOnClickListener(this)
        mLifeContainer = findViewById(NoteR.id.vip_all)
        mLifeContainer?.setOnClickListener(this)
        mMonthContainer = findViewById(NoteR.id.vip_month)
        mMonthContainer?.setOnClickListener(this)

        lifeSesc = findViewById(NoteR.id.lifetime_desc)

        yearPriceTitle = findViewById(NoteR.id.vip_year_price_time2)
        mVipLayout = findViewById(NoteR.id.vip_layout)
        mTitleView = findViewById(NoteR.id.vip_title)
        detailView = findViewById(NoteR.id.detail_text)
        detailImg = findViewById(NoteR.id.detail_img)
        bottomSlideView = findViewById(NoteR.id.bottom_slide)
        // Paints the lifetime card as selected on first display.
        setTestTvColor(2)
    }

    /**
     * Sets the button for an existing VIP. A user with neither a monthly nor a yearly subscription
     * gets a disabled button. A subscriber gets an enabled button with the same text
     * setUpgradeState uses.
     */
    private fun setBuyedState() {
        if (!App.userConfig.hasMonthlySubscribe && !App.userConfig.hasYearlySubscribe) {
            mActionButton?.setText(R.string.a3d)
            mActionButton?.setEnabled(false)
        } else {
            mActionButton?.setText(R.string.a3t)
            mActionButton?.setEnabled(true)
        }
    }

    /**
     * Maps 0, 1 and 2 straight to setTestTvColor; any other value changes nothing.
     */
    private fun setSelectRound(mSelect: Int) {
        when (mSelect) {
            0 -> {
                setTestTvColor(0)
            }
            1 -> {
                setTestTvColor(1)
            }
            2 -> {
                setTestTvColor(2)
            }
        }
    }

    /**
     * Paints the card for black (0 month, 1 year, 2 lifetime) with drawable ed and price color c8,
     * and the other two cards with e_ and mostly b2, with their crossed-out prices in b0. Each
     * branch sets all three containers, so the result never depends on the previous selection.
     */
    private fun setTestTvColor(black: Int) {
        when (black) {
            0 -> {
                mMonthContainer?.background = ContextCompat.getDrawable(this, R.drawable.ed)
                mMonthPrice?.setTextColor(ContextCompat.getColor(this, R.color.c8))
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, R.color.bc))
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, R.color.bc))
                monthPriceline?.setTextColor(ContextCompat.getColor(this, R.color.bc))
                monthPricePerid?.setTextColor(ContextCompat.getColor(this, R.color.bc))

                mYearContainer?.background = ContextCompat.getDrawable(this, R.drawable.e_)
                yearPriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mYearPriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                yearFailPrice?.setTextColor(ContextCompat.getColor(this, R.color.b0))
                yearPeild?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                yearPriceline?.setTextColor(ContextCompat.getColor(this, R.color.b2))

                mLifePriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifePriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b0))
                lifeSesc?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifeContainer?.background = ContextCompat.getDrawable(this, R.drawable.e_)
            }
            1 -> {
                mYearContainer?.background = ContextCompat.getDrawable(this, R.drawable.ed)
                yearPriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.bc))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, R.color.c8))
                mYearPriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                yearFailPrice?.setTextColor(ContextCompat.getColor(this, R.color.bc))
                yearPeild?.setTextColor(ContextCompat.getColor(this, R.color.bc))
                yearPriceline?.setTextColor(ContextCompat.getColor(this, R.color.bc))

                mMonthContainer?.background = ContextCompat.getDrawable(this, R.drawable.e_)
                mMonthPrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                monthPriceline?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                monthPricePerid?.setTextColor(ContextCompat.getColor(this, R.color.b2))

                mLifePriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifePriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b0))
                lifeSesc?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mLifeContainer?.background = ContextCompat.getDrawable(this, R.drawable.e_)
            }
            2 -> {
                mLifeContainer?.background = ContextCompat.getDrawable(this, R.drawable.ed)
                mLifePriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.g5))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, R.color.c8))
                mLifePriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b4))
                lifeSesc?.setTextColor(ContextCompat.getColor(this, R.color.g6))

                mMonthContainer?.background = ContextCompat.getDrawable(this, R.drawable.e_)
                mMonthPrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                monthPriceline?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                monthPricePerid?.setTextColor(ContextCompat.getColor(this, R.color.b2))

                mYearContainer?.background = ContextCompat.getDrawable(this, R.drawable.e_)
                yearPriceTitle?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                mYearPriceFake?.setTextColor(ContextCompat.getColor(this, R.color.b0))
                yearFailPrice?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                yearPeild?.setTextColor(ContextCompat.getColor(this, R.color.b2))
                yearPriceline?.setTextColor(ContextCompat.getColor(this, R.color.b2))
            }
        }


    }

    private fun startBilling(isAutoPop: Boolean) {
        DateHelper.getCurrentDate()
        if (mBillingManager != null) {
            if (App.userConfig.hasMonthlySubscribe) {
                where = DateHelper.getCurrentDate() + "@iap_change_mon"
            } else if (App.userConfig.hasYearlySubscribe) {
                where = DateHelper.getCurrentDate() + "@iap_change_year"
            }
            where += black_off
            // The product is chosen by selectItemType: 0 month, 1 year, 2 lifetime.
            mBillingManager?.startUpBilling(null, 0, selectItemType, where)
        }
    }

    /**
     * Routes clicks on the two buttons, restore, close and the three plan cards; taps on any other
     * id are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Reports the plan-specific continue event, and values other than 0 and 1 count as
            // lifetime.
            NoteR.id.vip_btn_layout -> {
                when (selectItemType) {
                    0 -> FirebaseReportUtils.getInstance().reportNew("iap_monthly_continue")
                    1 -> FirebaseReportUtils.getInstance().reportNew("iap_yearly_continue")
                    else -> {
                        FirebaseReportUtils.getInstance().reportNew("iap_lifetime_continue")
                    }
                }
                // Pages opened from the edit-color flow add their own events.
                // MainActivity.background_category_1091 values 1 and 2 add a variant event, and
                // any other value adds only the generic one.
                if (isEditPageBgColor) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune")
                    if (MainActivity.background_category_1091 == 1L) {
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_a")
                    } else if (MainActivity.background_category_1091 == 2L) {
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_b")
                    }
                }
                FirebaseReportUtils.getInstance().reportNew("iap_main_continue_1053")
                startBilling(false)
            }
            // This branch reports yearly only when selectItemType is 1, and the lifetime event for
            // every other value.
            NoteR.id.vip_btn -> {
                if (selectItemType != 1) {
                    FirebaseReportUtils.getInstance().reportNew("iap_lifetime_continue")
                } else {
                    FirebaseReportUtils.getInstance().reportNew("iap_yearly_continue")
                }

                if (isEditPageBgColor) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune")
                    if (MainActivity.background_category_1091 == 1L) {
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_a")
                    } else if (MainActivity.background_category_1091 == 2L) {
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_b")
                    }
                }
                FirebaseReportUtils.getInstance().reportNew("iap_main_continue_1053")

                startBilling(false)
            }
            // Restore fetches prices, then checks purchase state one second later on a Handler
            // bound to the current thread's looper and shows a toast. Offline, it only shows a
            // different toast.
            NoteR.id.restore -> {
                FirebaseReportUtils.getInstance().reportNew("iap_main_restore")
                if (NetworkUtils.isNetworkConnected(this)) {
                    if (mBillingManager != null) {
                        mBillingManager!!.getSubsPrice()
                    }
                    // The null check inside matters because onDestroy may clear mBillingManager
                    // before the second passes.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            if (mBillingManager != null) {
                                mBillingManager!!.checkBuyedState()
                            }
                            Toast.makeText(App.app, R.string.c5, Toast.LENGTH_SHORT).show()
                        }
                    }, 1000)
                } else {
                    Toast.makeText(App.app, R.string.wi, Toast.LENGTH_SHORT).show()
                }
            }
            // The close button shows the stay dialog only at tier 90, within the first five page
            // shows, for a non-VIP, before any earlier showing, and when exitToMain is false. For
            // example, a vipPageShowTimes of 6 finishes at once.
            NoteR.id.quit_vip -> {
                if (black_off == 90) {
                    if (App.userConfig.vipPageShowTimes <= 5 && !App.isVip() && !dialogHasShowed) {
                        if (!exitToMain) {
                            DialogAddCategory.showChristmasVipReverseStayDialog(this, resources.getString(R.string.pr), this, true)
                            // Records in user config that the stay dialog was shown;
                            // dialogHasShowed blocks a repeat from this button or from back.
                            App.userConfig.hasReversed = true
                            dialogShow = true
                            dialogHasShowed = true
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }
            // Selects lifetime. A subscriber gets an enabled button, and a one-time buyer goes
            // through setBuyedState, which disables it. A non-VIP keeps the current button state.
            NoteR.id.vip_all -> {
                selectItemType = 2
                setSelectRound(2)
                if (App.isVip()) {
                    if (App.userConfig.hasMonthlySubscribe) {
                        setUpgradeState()
                    } else if (App.userConfig.hasYearlySubscribe) {
                        setUpgradeState()
                    } else if (App.userConfig.hasBuyed) {
                        setBuyedState()
                    }

                }
                // Case-insensitive removal of the tag freeTryNow adds, so "x_dialog_free70"
                // becomes "x_70" and a later purchase is not counted as the dialog offer.
                if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                    try {
                        where = where.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }
            // Selects month; for any VIP the button becomes enabled with the setUpgradeState text,
            // and a non-VIP keeps the current button state.
            NoteR.id.vip_month -> {
                selectItemType = 0
                setSelectRound(0)
                if (App.isVip()) {
                    setUpgradeState()
                }
                if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                    try {
                        where = where.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }
            // Selects year. Only a yearly subscriber has the button disabled; anyone else keeps
            // whatever state earlier clicks or onResume set.
            NoteR.id.vip_year -> {
                selectItemType = 1
                setSelectRound(1)
                if (App.userConfig.hasYearlySubscribe) {
                    mActionButton?.setText(R.string.a3d)
                    mActionButton?.setEnabled(false)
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
     * Enables the button with the text shared with setBuyedState's subscriber case.
     */
    private fun setUpgradeState() {
        mActionButton?.setText(R.string.a3t)
        mActionButton?.setEnabled(true)
    }

    /**
     * Order matters here. The billing helper and sharedPref exist before super.onCreate, and the
     * price and purchase-state requests start first. The theme is set before setContentView, and
     * views are bound before the intent-driven tagging and analytics run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mBillingManager = BillingUtils(this)
        if (sharedPref == null) {
            sharedPref = UserConfig.newInstance(this)
        }

        // With no network, no price request is made, and the cached strings alone decide what
        // onResume shows.
        if (NetworkUtils.isNetworkConnected(App.app)) {
            if (mBillingManager != null) {
                mBillingManager!!.getSubsPrice()
            }
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (mBillingManager != null) {
                        mBillingManager!!.checkBuyedState()
                    }
                }
            }, 1000)
        }
        super.onCreate(savedInstanceState)

        // themeState 1 forces style hy, and 2 picks hy only when DeviceUtils.getNightMode returns
        // 33; every other case uses hx.
        when {
            App.userConfig.themeState == 1 -> setTheme(R.style.hy)
            App.userConfig.themeState == 2 -> when {
                DeviceUtils.getNightMode(App.app) == 33 -> setTheme(R.style.hy)
                else -> setTheme(R.style.hx)
            }
            else -> setTheme(R.style.hx)
        }

        // Picks the layout by height-to-width ratio. 1920x1080 gives 1.7778, which is at most
        // 1.778, so it uses ay; 2340x1080 gives about 2.17, so it uses ax.
        if (ScreenUtils.getScreenHeight(this) * 1f / ScreenUtils.getScreenWidth(this) <= 1.778) {
            setContentView(R.layout.ay)
        } else {
            setContentView(R.layout.ax)
        }

        // Loads the same strings initData reads so that onResume can test them for emptiness
        // before any price event arrives.
        monthPrice = sharedPref?.billingMonthlyPrice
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

        billingTest = 1
        initView()
        immersiveWindow()
        // Greenrobot EventBus delivers BillingPriceUpdatedEvent to the method named onEvent, and
        // registration must be undone in onDestroy.
        EventBus.getDefault().register(this)
        val bundle = Bundle()
        val bundle2 = Bundle()
        val bundle3 = Bundle()
        if (intent != null) {
            // A missing or empty reason leaves `where` empty, so the tag becomes
            // "<date>@@newyear90".
            if (!TextUtils.isEmpty(intent.getStringExtra("reason"))) {
                where = intent.getStringExtra("reason")!!
            }

            // Only the exact value 70 switches tiers; a missing extra or any other number keeps
            // 90.
            if (intent.getIntExtra("black_friday", 90) == 70) {
                black_off = 70
            }

            where = DateHelper.getCurrentDate() + "@" + where + "@newyear" + black_off
            // The first two bundles carry the same tag for two reporting calls, and bundle3 feeds
            // the delayed new-year event below.
            bundle.putString("user_from_newuser", where)
            bundle2.putString("user_from", where)

            isDesktopAddWidget = intent.getBooleanExtra("isDesktopAddWidget", false)
            isEditPageBgColor = intent.getBooleanExtra("isEditPageBgColor", false)
            mBillingManager?.setEditPageBgColor(isEditPageBgColor)
            if (isEditPageBgColor) {
                FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show")
                if (MainActivity.background_category_1091 == 1L) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_a")
                } else if (MainActivity.background_category_1091 == 2L) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_b")
                }
            }
            bundle3.putString("user_from", where)
        }

        FirebaseReportUtils.getInstance().reportOnlyNew("iap_main_show_1053", bundle)
        FirebaseReportUtils.getInstance().reportAll("iap_main_show_1053", bundle2)
        // Posting on a view runs the report on the UI thread after one second; if mYearPrice is
        // null, this event is never sent.
        mYearPrice?.postDelayed(
                object : Runnable {
                    override fun run() {
                        FirebaseReportUtils.getInstance().reportAll("iap_new_year_main_show", bundle3)
                    }
                },
                1000
        )

        // Counts page shows. The close button and back press read vipPageShowTimes, from
        // App.userConfig, to cap the stay dialog at five.
        sharedPref?.let {
            it.vipPageShowTimes = it.vipPageShowTimes + 1
        }

        // A reason containing "crop" also counts as a photo-feature entry.
        if (!TextUtils.isEmpty(where) && where.contains("crop")) {
            FirebaseReportUtils.getInstance().reportNew("photo_iap_show")
        }

        // Makes status bar text dark to suit the transparent bar set by immersiveWindow.
        BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000))

        // Stores the entry time and sets stillShowNewYear for other code to read.
        sharedPref?.timeOfEnterVip = System.currentTimeMillis()
        sharedPref?.stillShowNewYear = true
    }

    /**
     * Opens MainActivity only when launched with isDesktopAddWidget. It then unregisters from
     * EventBus and clears the billing helper so pending delayed runnables skip their calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isDesktopAddWidget) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        EventBus.getDefault().unregister(this)
        mBillingManager = null
    }

    /**
     * Refreshes only for the three product keys. The "" + concatenation turns the item into a
     * string, so a null priceItem becomes "null" and matches none of them.
     */
    fun onEvent(event: BillingPriceUpdatedEvent) {
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + event.priceItem) || TextUtils.equals("PRODUCT_MONTHLY", "" + event.priceItem) || TextUtils.equals("PRODUCT_YEARLY", "" + event.priceItem)) {
            run {
                initData()
            }
        }
    }

    /**
     * With a missing price, it retries initData once after 1.5 s and relies on onEvent for later
     * updates. With all prices present, it shows them and sets the button and selection from VIP
     * status. After either branch, the selection is reset to lifetime and, for a VIP,
     * setBuyedState is applied again.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(yearPrice) || TextUtils.isEmpty(lifePrice) || TextUtils.isEmpty(monthPrice)) {
            // The retry is posted on a loading view, so it runs on the UI thread, and nothing is
            // scheduled if that view is null.
            mVipYearLoading?.postDelayed(object : Runnable {
                override fun run() {
                    initData()
                }
            }, 1500)
        } else {
            mVipYearLoading?.visibility = View.GONE
            mVipAllLoading?.visibility = View.GONE
            mVipMonthLoading?.visibility = View.GONE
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
                mActionButton?.setEnabled(true)
            }
        }
        // A yearly subscriber with cached prices ends with the lifetime card highlighted, because
        // these lines run after the branch above.
        selectItemType = 2
        setSelectRound(2)
        if (App.isVip()) {
            setBuyedState()
        }
    }

    /**
     * Declining in the stay dialog closes the page.
     */
    override fun abandonFreeTry() {
        finish()
    }

    /**
     * Accepting the dialog offer always buys the yearly plan (type 1), whatever card is selected,
     * and marks the tag with "_dialog_free70".
     */
    override fun freeTryNow() {

        if (mBillingManager != null) {
            where += "_dialog_free70"
            mBillingManager?.startUpBilling(null, 0, 1, where)
        }

    }

    /**
     * Feature-list taps have no effect on this page.
     */
    override fun clickFunction(pos: Int) {
    }

    /**
     * Back uses the same gate as the close button, plus !dialogShow, but ignores exitToMain. The
     * first qualifying press shows the dialog, and any later press exits normally.
     */
    override fun onBackPressed() {
        if (black_off != 70 && !dialogShow && App.userConfig.vipPageShowTimes <= 5 && !App.isVip() && !dialogHasShowed) {
            DialogAddCategory.showChristmasVipReverseStayDialog(this, resources.getString(R.string.pr), this, true)
            dialogShow = true
            dialogHasShowed = true
            App.userConfig.hasReversed = true
        } else {
            super.onBackPressed()
        }
    }
}
