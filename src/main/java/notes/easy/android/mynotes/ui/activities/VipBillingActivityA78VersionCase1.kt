/*
 * Runs a purchase screen offering three plans, monthly (0), yearly (1) and lifetime (2), whose
 * prices come from values cached in UserConfig and are refreshed whenever a
 * BillingPriceUpdatedEvent arrives over EventBus. onCreate picks the theme and layout, binds views
 * in initView, turns the launch extras into the tracking string where, and sets up the feature
 * banner. Tapping a plan card stores its index in selectItemType and restyles the cards, and the
 * continue area passes that index and where to BillingUtils.startUpBilling. Closing by the exit
 * icon or back may show a one-time stay dialog, whose callbacks either start a yearly purchase or
 * finish the screen. A Handler ticks a countdown for new users inside a twelve-hour window, and
 * feature taps open a bottom sheet with its own banner and per-plan purchase rows.
 */
package notes.easy.android.mynotes.ui.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import de.greenrobot.event.EventBus

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import easynotes.notes.notepad.notebook.privatenotes.note.R as NoteR

import java.util.ArrayList
import java.util.Locale

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.async.bus.BillingPriceUpdatedEvent
import notes.easy.android.mynotes.billing.BillingUtils
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.helpers.date.DateHelper
import notes.easy.android.mynotes.ui.adapters.FeaturesAdapter
import notes.easy.android.mynotes.ui.adapters.Vip78VersionBannerAdapter
import notes.easy.android.mynotes.ui.adapters.VipV2BannerAdapterNew
import notes.easy.android.mynotes.ui.model.VipFeature
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.NetworkUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.DialogAddCategory
import notes.easy.android.mynotes.view.SingleLineZoomTextView
import notes.easy.android.mynotes.view.VipPriceView
import notes.easy.android.mynotes.view.bubble.Util

/**
 * Implements View.OnClickListener for the plan cards, continue area, exit icon and restore button,
 * FeaturesAdapter.FeatureClickListener for feature grid taps, and
 * DialogAddCategory.vipQuitListener for the stay dialog's two choices.
 */
class VipBillingActivityA78VersionCase1 : BaseActivity(), View.OnClickListener,
        FeaturesAdapter.FeatureClickListener, DialogAddCategory.vipQuitListener {
    private var mMonthPrice: SingleLineZoomTextView? = null
    private var mYearPrice: SingleLineZoomTextView? = null
    private var mLifePrice: SingleLineZoomTextView? = null
    private var mLifePrice2: VipPriceView? = null
    private var mYearPrice2: VipPriceView? = null
    private var mMonthPrice2: VipPriceView? = null
    private var mMonthRound: View? = null
    private var mYearRound: View? = null
    private var mLifeRound: View? = null
    /**
     * Selected plan: 0 monthly, 1 yearly, 2 lifetime. Starts at 2 to match the styling initView
     * applies, but onResume sets it to 1 on every resume, so the yearly card is the one selected
     * when the screen shows.
     */
    private var selectItemType = 2
    private var mTitleView: SingleLineZoomTextView? = null
    private var mTitleViewNewUser: TextView? = null
    private var mActionButton: TextView? = null
    private var mDetaildes: TextView? = null
    private var mMonthContainer: View? = null
    private var mExitView: ImageView? = null
    private var mYearContainer: View? = null
    private var mLifeContainer: View? = null
    private var mYearTopTv: TextView? = null
    private var mMonthPriceTime: TextView? = null
    private var mYearPriceTime: TextView? = null
    private var mLifeTopTv: SingleLineZoomTextView? = null
    private var mYearOffTopTv: TextView? = null
    private var mRestoreButton: TextView? = null

    private var mYearPriceTime2: TextView? = null
    private var mLifePriceTime2: SingleLineZoomTextView? = null

    private var mLifePriceTime: ImageView? = null
    private var lineView: View? = null
    /**
     * Tracking string handed to startUpBilling. onCreate sets it to the current date, an '@' and
     * the launch reason; startBilling may replace it for existing subscribers, and the purchase
     * paths append '_dialog' or '_dialog_free'.
     */
    private var where = ""
    /**
     * The raw launch reason without the date prefix; version78Banner matches it to choose the
     * starting banner page.
     */
    private var whereReason = ""
    /**
     * Cached price strings from UserConfig; the loading spinners stay visible until the monthly,
     * yearly and lifetime ones are all non-empty.
     */
    private var monthPrice: String? = ""
    private var yearPrice: String? = ""
    private var lifePrice: String? = ""
    private var lifePriceFake: String? = ""
    private var yearPriceFake: String? = ""
    private var oneOflifePrice: String? = ""
    /**
     * Created in onCreate, replaced in initView and set to null in onDestroy; every purchase path
     * checks it for null first, so no billing starts after destroy.
     */
    private var mBillingManager: BillingUtils? = null
    private var sharedPref: UserConfig? = null
    private var monthPriceView2: TextView? = null
    private var lifeSesc: TextView? = null
    private var yearPriceView2: TextView? = null
    private var mMonthPriceTime2: TextView? = null
    private var monSuffix1: TextView? = null
    private var monSuffix2: TextView? = null
    private var yearSuffix1: TextView? = null
    private var yearSuffix2: TextView? = null
    /**
     * Set in onCreate before setContentView and initView, which read it to choose dark resources;
     * nothing resets it afterwards.
     */
    private var isDarkMode = false
    private var mVipLayout: View? = null
    private var mFeatureRecycleview: RecyclerView? = null
    private var bottomSlideView: View? = null
    /**
     * Makes the countdown-expired toast in handler show at most once per screen instance, even if
     * the handler runs again.
     */
    private var hasToast = false
    private var vipOnetimeDiscountPrice: TextView? = null
    private var mVipMonthLoading: View? = null
    private var mVipYearLoading: View? = null
    private var mVipAllLoading: View? = null
    private var detailView: TextView? = null
    private var detailImg: ImageView? = null
    /**
     * From the isDesktopAddWidget extra; when true, onDestroy opens MainActivity as the screen
     * closes.
     */
    private var isDesktopAddWidget = false
    private var statusbarHolder: View? = null
    private var isEditPageBgColor = false
    private var countDownView: TextView? = null
    /**
     * True once the new-user countdown starts; initData and onResume then leave the action button
     * text alone instead of setting it to R.string.c0.
     */
    private var showCountDown = false
    private var mYearPriceFake: TextView? = null
    // New-user offer window after first launch: 12 hours in milliseconds
    private var showBuyButtonTime = 43200000
    private var mVipFeatureBanner: Banner<VipFeature, VipV2BannerAdapterNew>? = null
    /**
     * Set when the stay dialog is shown, so it is offered at most once per screen instance,
     * whether by the back key or the exit icon.
     */
    private var dialogHasShowed = false
    /**
     * Also set when the stay dialog is shown; only onBackPressed checks it, while the exit icon
     * relies on dialogHasShowed.
     */
    private var dialogShow = false
    private var mActionButtonArea: View? = null
    /**
     * From the welcome extra; when true, the stay dialog is never offered and closing by back or
     * exit opens MainActivity and reports M_IAP_close.
     */
    private var exitToMain = false

    /**
     * Stay dialog callback for declining: closes the screen without a purchase.
     */
    override fun abandonFreeTry() {
        finish()
    }

    /**
     * Feature grid callback; the tapped index opens the bottom sheet, whose banner starts at index
     * + 1.
     */
    override fun clickFunction(index: Int) {
        showBottomDialog(index)
    }

    /**
     * Stay dialog callback for accepting: always buys type 1 (yearly) whatever card is selected,
     * after appending '_dialog_free' to where. Each call appends again, and a later card tap
     * strips only the words 'dialog_free', so 'D@pdf_dialog_free' becomes 'D@pdf_'.
     */
    override fun freeTryNow() {
        DateHelper.getCurrentDate()
        if (mBillingManager != null) {
            where += "_dialog_free"
            mBillingManager?.startUpBilling(null, 0, 1, where)
        }
    }

    /**
     * Lets the layout extend under the status bar: fullscreen-stable layout flags, a transparent
     * status bar on API 21 and up, and system-bar background drawing on API 23 and up. The
     * statusbarHolder view, sized in initStatusBar, keeps the content clear of the bar.
     */
    private fun immersiveWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= 23) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * Fills the banner inside the bottom sheet's layout, not the activity's, with ten features, an
     * indicator tinted for the theme, and auto-looping. A position of -1 leaves the banner on its
     * first page; any other value jumps there without animation and syncs the indicator. Failures
     * while setting the name color are caught and ignored.
     */
    private fun initBanner(view: View, position: Int) {
        val featureList = ArrayList<VipFeature>()
        featureList.add(VipFeature(R.drawable.a9a, R.string.ai))
        featureList.add(VipFeature(R.drawable.a9_, R.string.lb))
        featureList.add(VipFeature(R.drawable.a99, R.string.a3e))
        featureList.add(VipFeature(R.drawable.a95, R.string.a3f))
        featureList.add(VipFeature(R.drawable.a96, R.string.a3k))
        featureList.add(VipFeature(R.drawable.a97, R.string.a3j))
        featureList.add(VipFeature(R.drawable.a98, R.string.a2n))
        featureList.add(VipFeature(R.drawable.a94, R.string.bw))
        featureList.add(VipFeature(R.drawable.a9b, R.string.a4k))
        featureList.add(VipFeature(R.drawable.a93, R.string.fg))
        val mVipV2Adapter = VipV2BannerAdapterNew(featureList)
        val vipIndicator = LayoutInflater.from(this).inflate(R.layout.bh, null)
        val mIndicator = vipIndicator as CircleIndicator
        mIndicator.setIndicatColor(isDarkMode)
        this.mVipFeatureBanner = view.findViewById(NoteR.id.vip_feature_banner)
        mVipFeatureBanner?.setIndicator(mIndicator)
        mVipFeatureBanner?.setAdapter(mVipV2Adapter)
        mVipFeatureBanner?.isAutoLoop(true)
        if (position != -1) {
            mVipFeatureBanner?.setCurrentItem(position, false)
            mVipFeatureBanner?.setIndicatorPageChange()
        }
        try {
            if (isDarkMode) {
                mVipV2Adapter.setFeatureNameColor(R.color.sl)
            } else {
                mVipV2Adapter.setFeatureNameColor(R.color.bc)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Re-reads all cached prices from UserConfig, so it picks up values written after onCreate;
     * onEvent and onResume's delayed retry both run it. Only when the yearly, lifetime and monthly
     * prices are all non-empty are the spinners hidden and the texts filled; otherwise the
     * spinners show and the old texts stay. The button state is updated in both cases.
     */
    private fun initData() {
        monthPrice = sharedPref?.billingMonthlyPrice
        yearPrice = sharedPref?.billingYearlyPrice
        lifePrice = sharedPref?.billingOneTimePrice
        lifePriceFake = sharedPref?.billingOneTimeFakePrice
        yearPriceFake = sharedPref?.billingYearlyPriceFake
        oneOflifePrice = sharedPref?.billingOneMonthTimePrice
        if (!TextUtils.isEmpty(yearPrice) && !TextUtils.isEmpty(lifePrice) && !TextUtils.isEmpty(monthPrice)) {
            mVipMonthLoading?.visibility = View.GONE
            mVipYearLoading?.visibility = View.GONE
            mVipAllLoading?.visibility = View.GONE
            mMonthPrice?.text = monthPrice
            monthPriceView2?.text = monthPrice
            // The second yearly label shows billingOneMonthTimePrice, not the yearly price.
            yearPriceView2?.text = oneOflifePrice

            // These two views get strike-through paint in initView, so they show as crossed-out
            // reference prices.
            vipOnetimeDiscountPrice?.text = lifePriceFake
            mYearPriceFake?.text = yearPriceFake

            mYearPrice?.text = yearPrice
            mLifePrice?.text = lifePrice
        } else {
            mVipMonthLoading?.visibility = View.VISIBLE
            mVipYearLoading?.visibility = View.VISIBLE
            mVipAllLoading?.visibility = View.VISIBLE
        }
        // A VIP user gets the disabled purchased state; others get an enabled button, with
        // R.string.c0 text unless the countdown has started.
        if (App.isVip()) {
            setBuyedState()
        } else {
            if (!showCountDown) {
                mActionButton?.setText(R.string.c0)
            }
            mActionButton?.isEnabled = true
        }

    }

    /**
     * Sizes the placeholder view to the status bar height so content starts below the bar that
     * immersiveWindow lets the layout draw under; statusbarHolder must already be found, which
     * initView does just before calling this.
     */
    private fun initStatusBar() {
        val layoutParams = statusbarHolder?.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = BarUtils.getStatusBarHeight(App.app)
        statusbarHolder?.layoutParams = layoutParams
    }

    /**
     * For Persian or Arabic locales, swaps the arrow animation to the mirrored iap_reverse.json
     * asset; the animation is then made visible and plays once its composition has loaded. Both
     * selection background fields end up set to R.drawable.tb.
     */
    private fun initTestAbLayout() {
        var isRtl: Boolean
        val language = Locale.getDefault().language
        isRtl = language == "fa" || language == "ar"
        if (isRtl) {
            findViewById<LottieAnimationView>(NoteR.id.arrow_animation)?.setAnimation("iap_reverse.json")
        }
        val arrowAn = findViewById<LottieAnimationView>(NoteR.id.arrow_animation)
        arrowAn.visibility = View.VISIBLE
        arrowAn.addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
            override fun onCompositionLoaded(composition: LottieComposition?) {
                findViewById<LottieAnimationView>(NoteR.id.arrow_animation).playAnimation()
            }
        })
        monthLySelectBg = R.drawable.tb
        lifetimeSelectBg = R.drawable.tb
    }

    /**
     * Binds every view of the layout chosen in onCreate, so it must run after setContentView, and
     * hooks the plan cards, continue area, exit icon and restore button to onClick. It creates a
     * fresh BillingUtils, replacing the one onCreate made for the price fetch and purchase check.
     */
    private fun initView() {
        mBillingManager = BillingUtils(this)
        mVipMonthLoading = findViewById(NoteR.id.vip_month_loading)
        mVipYearLoading = findViewById(NoteR.id.vip_year_loading)
        mVipAllLoading = findViewById(NoteR.id.vip_all_loading)
        mLifePrice = findViewById(NoteR.id.vip_onetime_price)
        vipOnetimeDiscountPrice = findViewById(NoteR.id.vip_onetime_discount_price)
        // Assigning flags replaces all paint flags, leaving only strike-through and anti-aliasing.
        vipOnetimeDiscountPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        mYearPrice = findViewById(NoteR.id.vip_year_price)
        mMonthPrice = findViewById(NoteR.id.vip_month_price)
        mLifePrice2 = findViewById(NoteR.id.vip_onetime_price_view)
        mYearPrice2 = findViewById(NoteR.id.vip_year_price_view)
        mMonthPrice2 = findViewById(NoteR.id.vip_month_price_view)
        statusbarHolder = findViewById(NoteR.id.statusbar_holder)
        mDetaildes = findViewById(NoteR.id.vip_detail)
        // Lets the detail text scroll inside its own bounds.
        mDetaildes?.movementMethod = ScrollingMovementMethod.getInstance()
        mActionButton = findViewById(NoteR.id.vip_btn)
        mActionButtonArea = findViewById(NoteR.id.vip_btn_area)
        mActionButtonArea?.setOnClickListener(this)
        mExitView = findViewById(NoteR.id.exit_edit)
        mExitView?.setImageResource(if (isDarkMode) R.drawable.a3n else R.drawable.lz)
        mExitView?.setOnClickListener(this)
        mRestoreButton = findViewById(NoteR.id.restore)
        mRestoreButton?.setOnClickListener(this)
        mYearContainer = findViewById(NoteR.id.vip_year)
        mYearContainer?.setOnClickListener(this)
        mLifeContainer = findViewById(NoteR.id.vip_all)
        mLifeContainer?.setOnClickListener(this)
        mMonthContainer = findViewById(NoteR.id.vip_month)
        mMonthContainer?.setOnClickListener(this)
        mLifeRound = findViewById(NoteR.id.vip_onetime_border)
        mYearRound = findViewById(NoteR.id.vip_year_border)
        mMonthRound = findViewById(NoteR.id.vip_month_border)
        lineView = findViewById(NoteR.id.biling_line)
        initStatusBar()
        mYearTopTv = findViewById(NoteR.id.vip_year_top_round)
        mLifeTopTv = findViewById(NoteR.id.vip_life_top_round)
        mYearOffTopTv = findViewById(NoteR.id.year_off_top)
        mMonthPriceTime = findViewById(NoteR.id.vip_month_price_time)
        mYearPriceTime = findViewById(NoteR.id.vip_year_price_time)
        mLifePriceTime = findViewById(NoteR.id.vip_life_price_time)
        mMonthPriceTime2 = findViewById(NoteR.id.vip_month_price_time2)
        mYearPriceTime2 = findViewById(NoteR.id.vip_year_price_time2)
        mYearPriceFake = findViewById(NoteR.id.vip_yearly_discount_price)
        mYearPriceFake?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        mLifePriceTime2 = findViewById(NoteR.id.vip_life_price_time2)
        monthPriceView2 = findViewById(NoteR.id.month_price2)
        lifeSesc = findViewById(NoteR.id.vip_onetime_desc)
        yearPriceView2 = findViewById(NoteR.id.year_price2)
        mVipLayout = findViewById(NoteR.id.vip_layout)
        mFeatureRecycleview = findViewById(NoteR.id.features_view)
        mTitleView = findViewById(NoteR.id.vip_title)
        mTitleViewNewUser = findViewById(NoteR.id.vip_title_newuser)
        detailView = findViewById(NoteR.id.detail_text)
        detailImg = findViewById(NoteR.id.detail_img)

        monSuffix1 = findViewById(NoteR.id.monthsuffix1)
        yearSuffix1 = findViewById(R.id.aor)
        yearSuffix2 = findViewById(R.id.aos)
        monSuffix2 = findViewById(NoteR.id.monthsuffix2)
        bottomSlideView = findViewById(NoteR.id.bottom_slide)
        countDownView = findViewById(NoteR.id.count_down)
        // Both detail views open the bottom sheet as if feature 0 had been tapped, so its banner
        // starts on item 1.
        detailImg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showBottomDialog(0)
            }
        })
        detailView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showBottomDialog(0)
            }
        })
        val fv = FeaturesAdapter(this, 2, this)
        mFeatureRecycleview?.adapter = fv
        // Feature grid of four columns, scrolling vertically.
        val gl = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        mFeatureRecycleview?.layoutManager = gl
        // Initial styling for lifetime, matching selectItemType's starting value of 2.
        setTestTvColor(2)
        if (isDarkMode) {
            mDetaildes?.setTextColor(ContextCompat.getColor(this, R.color.s7))
            mVipLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.fe))
            var bg = findViewById<LinearLayout>(NoteR.id.dark_layout)
            bg?.setBackground(ContextCompat.getDrawable(this, R.drawable.q3))
        } else {
            mDetaildes?.setTextColor(ContextCompat.getColor(this, R.color.b4))
        }

    }

    /**
     * Purchased state: shows R.string.a3d and disables mActionButton itself; clicks are handled on
     * mActionButtonArea, which this does not touch.
     */
    private fun setBuyedState() {
        mActionButton?.setText(R.string.a3d)
        mActionButton?.isEnabled = false
    }

    private var monthLySelectBg: Int = R.drawable.un
    private var lifetimeSelectBg: Int = R.drawable.uv
    /**
     * Forwards 0, 1 or 2 to setTestTvColor; any other value changes nothing.
     */
    private fun setSelectRound(type: Int) {
        when (type) {
            0 ->  {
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
     * Restyles the three plan cards for the chosen type. Resource ids start at light values and
     * some are swapped for dark ones; the chosen card gets priceColor or priceColor2 and
     * conBgSelect, the other two get tvColor1 and conBgUnselect. The badge of a chosen yearly or
     * lifetime card gets topRound2 with R.color.rw text, while picking monthly leaves both badges
     * on topRound.
     */
    private fun setTestTvColor(type: Int) {
        var tvColor1 = R.color.b0
        var lifeTime = R.drawable.m5
        var lifeTime2 = R.drawable.m6
        var lifeTime3 = R.drawable.m3
        var priceColor = R.color.ru
        var priceColor2 = R.color.bc
        var conBgSelect = R.drawable.t7
        var conBgUnselect = R.drawable.sa
        var topRound = R.drawable.r9
        var topRound2 = R.drawable.r8
        if (isDarkMode) {
            tvColor1 = R.color.s2
            lifeTime = R.drawable.m6
            priceColor = R.color.sl
            priceColor2 = R.color.sl
            conBgSelect = R.drawable.ta
            conBgUnselect = R.drawable.sc
        }
        when (type) {
            0 -> {
                mMonthPrice?.setTextColor(ContextCompat.getColor(this, priceColor))
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, priceColor2))
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, priceColor2))
                monSuffix1?.setTextColor(ContextCompat.getColor(this, priceColor2))
                monSuffix2?.setTextColor(ContextCompat.getColor(this, priceColor2))
                yearPriceView2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                yearSuffix1?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                yearSuffix2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mLifePriceTime2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, tvColor1))
                lifeSesc?.setTextColor(ContextCompat.getColor(this, tvColor1))

                // Light mode shows R.drawable.m5 here but R.drawable.m3 when lifetime is picked;
                // in dark mode lifeTime was swapped to R.drawable.m6, the same as lifeTime2, so
                // both cases show m6.
                mLifePriceTime?.setBackgroundResource(lifeTime)

                mMonthContainer?.setBackground(ContextCompat.getDrawable(this, conBgSelect))
                mYearContainer?.setBackground(ContextCompat.getDrawable(this, conBgUnselect))
                mLifeContainer?.setBackground(ContextCompat.getDrawable(this, conBgUnselect))

                mLifeTopTv?.setBackgroundResource(topRound)
                mLifeTopTv?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                mYearOffTopTv?.setBackgroundResource(topRound)
            }
            // This branch leaves mLifePriceTime's background as the previous selection set it.
            1 -> {
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mMonthPrice?.setTextColor(ContextCompat.getColor(this, tvColor1))
                monSuffix1?.setTextColor(ContextCompat.getColor(this, tvColor1))
                monSuffix2?.setTextColor(ContextCompat.getColor(this, tvColor1))

                mLifePriceTime2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, tvColor1))
                lifeSesc?.setTextColor(ContextCompat.getColor(this, tvColor1))


                mYearPrice?.setTextColor(ContextCompat.getColor(this, priceColor))
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(this, priceColor2))
                yearPriceView2?.setTextColor(ContextCompat.getColor(this, priceColor2))
                findViewById<TextView>(NoteR.id.yearsuffix1)?.setTextColor(ContextCompat.getColor(this, priceColor2))
                findViewById<TextView>(NoteR.id.yearsuffix2)?.setTextColor(ContextCompat.getColor(this, priceColor2))

                mYearContainer?.setBackground(ContextCompat.getDrawable(this, conBgSelect))
                mMonthContainer?.setBackground(ContextCompat.getDrawable(this, conBgUnselect))
                mLifeContainer?.setBackground(ContextCompat.getDrawable(this, conBgUnselect))

                mLifeTopTv?.setBackgroundResource(topRound)
                mYearOffTopTv?.setBackgroundResource(topRound2)

                mLifeTopTv?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(this, R.color.rw))
            }
            2->{
                mLifeTopTv?.setBackgroundResource(topRound2)
                mYearOffTopTv?.setBackgroundResource(topRound)

                mLifeTopTv?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(this, R.color.ru))

                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, tvColor1))

                mLifePrice?.setTextColor(ContextCompat.getColor(this, priceColor))
                mLifePriceTime2?.setTextColor(ContextCompat.getColor(this, priceColor2))

                mMonthPrice?.setTextColor(ContextCompat.getColor(this, tvColor1))
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                yearPriceView2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, tvColor1))
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                // Only in this branch does the lifetime description take the highlighted color.
                lifeSesc?.setTextColor(ContextCompat.getColor(this, priceColor2))

                monSuffix1?.setTextColor(ContextCompat.getColor(this,tvColor1))
                monSuffix2?.setTextColor(ContextCompat.getColor(this, tvColor1))
                yearSuffix1?.setTextColor(ContextCompat.getColor(this, tvColor1))
                yearSuffix2?.setTextColor(ContextCompat.getColor(this, tvColor1))

                if(isDarkMode){
                    mLifePriceTime?.setBackgroundResource(lifeTime2)
                }else{
                    mLifePriceTime?.setBackgroundResource(lifeTime3)
                }


                mLifeContainer?.setBackground(ContextCompat.getDrawable(this, conBgSelect))
                mMonthContainer?.setBackground(ContextCompat.getDrawable(this, conBgUnselect))
                mYearContainer?.setBackground(ContextCompat.getDrawable(this, conBgUnselect))
            }
        }
    }

    /**
     * Upgrade state: R.string.a3t on an enabled button, used when a subscriber picks a plan above
     * the one they hold.
     */
    private fun setUpgradeState() {
        mActionButton?.setText(R.string.a3t)
        mActionButton?.isEnabled = true
    }


    private fun startBilling(check: Boolean) {
        Log.e("ssssss","start billing")
        DateHelper.getCurrentDate()
        if (mBillingManager != null) {
            if (App.userConfig.hasMonthlySubscribe) {
                //M-Y,check or dialog
                where = DateHelper.getCurrentDate() + "@iap_change_mon"
            } else if (App.userConfig.hasYearlySubscribe) {
                //Y-M,check or dialog
                where = DateHelper.getCurrentDate() + "@" + "iap_change_year"
            }
            if (check) where += "_dialog"
            mBillingManager?.startUpBilling(
                null, 0,
                selectItemType, where
            )
        }
    }

    /**
     * Same as startBilling, but buys the explicit type from a bottom sheet row, never appends a
     * suffix and leaves selectItemType unchanged.
     */
    private fun startBillingNew(type: Int) {
        DateHelper.getCurrentDate()
        if (mBillingManager != null) {
            if (App.userConfig.hasMonthlySubscribe) {
                //M-Y,check or dialog
                where = DateHelper.getCurrentDate() + "@" + "iap_change_mon"
            } else if (App.userConfig.hasYearlySubscribe) {
                //Y-M,check or dialog
                where = DateHelper.getCurrentDate() + "@iap_change_year"
            }
            mBillingManager?.startUpBilling(
                null, 0,
                type, where
            )
        }
    }

    /**
     * Fills the page's own banner with ten features and 6 dp indicators, then picks its first page
     * from whereReason. Substring checks run in the order draw, highlight, widget, theme before
     * any exact match, so 'theme_widget' lands on page 9 and 'draw_theme' on page 2. Unmatched
     * reasons, an empty one included, keep the banner's default page.
     */
    private fun version78Banner() {

        val featureList = ArrayList<VipFeature>()
        featureList.add(VipFeature(R.drawable.a27, R.string.ai))
        featureList.add(VipFeature(R.drawable.a28, R.string.lb))
        featureList.add(VipFeature(R.drawable.a2c, R.string.a3f))
        featureList.add(VipFeature(R.drawable.a2a, R.string.a2n))
        featureList.add(VipFeature(R.drawable.a2_, R.string.a3j))
        featureList.add(VipFeature(R.drawable.a29, R.string.a3k))
        featureList.add(VipFeature(R.drawable.a2b, R.string.a3e))
        featureList.add(VipFeature(R.drawable.a26, R.string.bw))
        featureList.add(VipFeature(R.drawable.a2d, R.string.a4k))
        featureList.add(VipFeature(R.drawable.a25, R.string.fg))

        val mVipV2Adapter = Vip78VersionBannerAdapter(featureList)
        val mIndicatorView = LayoutInflater.from(this).inflate(R.layout.bh, null)
        val mIndicator = mIndicatorView as CircleIndicator
        mIndicator.setIndicatColor(isDarkMode)

        val mVipFeatureBanner = findViewById<Banner<VipFeature, Vip78VersionBannerAdapter>>(NoteR.id.vip_banner)!!
        mVipFeatureBanner.setIndicator(mIndicator)
        mVipFeatureBanner.setAdapter(mVipV2Adapter)
        mVipFeatureBanner.isAutoLoop(true)
        mVipFeatureBanner.setIndicatorWidth(ScreenUtils.dpToPx(6),ScreenUtils.dpToPx(6))
        if (whereReason.contains("draw")) {
            mVipFeatureBanner.currentItem = 2
        } else if (whereReason.contains("highlight")) {
            mVipFeatureBanner.currentItem = 5
        } else if (whereReason.contains("widget")) {
            mVipFeatureBanner.currentItem = 9
        } else if (whereReason.contains("theme")) {
            mVipFeatureBanner.currentItem = 1
        } else {
            // Exact matches only; auto_backup, sync and auto_sync share page 8, and lock and
            // cate_lock share page 4.
            when (whereReason) {
                "auto_backup" -> {
                    mVipFeatureBanner.currentItem = 8
                }

                "pdf" -> {
                    mVipFeatureBanner.currentItem = 7
                }
                "crop" -> {
                    mVipFeatureBanner.currentItem = 3
                }
                "lock" -> {
                    mVipFeatureBanner.currentItem = 4
                }
                "sync" -> {
                    mVipFeatureBanner.currentItem = 8
                }
                "emoji" -> {
                    mVipFeatureBanner.currentItem = 6
                }
                "cate_lock" -> {
                    mVipFeatureBanner.currentItem = 4
                }

                "auto_sync" -> {
                    mVipFeatureBanner.currentItem = 8
                }
            }
        }

        // Feature name colors follow the theme; failures are caught and ignored.
        try {
            if (this.isDarkMode) {
                mVipV2Adapter.setFeatureNameColor(R.color.sl)
            } else {
                mVipV2Adapter.setFeatureNameColor(R.color.bc)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Offers the stay dialog on back when it isn't showing, this is at most the fifth visit (the
     * counter already includes this one), the user isn't VIP, it hasn't been offered yet and the
     * screen wasn't opened with the welcome extra; it always uses the first title and message.
     * Otherwise back closes normally, or with exitToMain opens MainActivity and finishes.
     */
    override fun onBackPressed() {
        if (!dialogShow && App.userConfig.vipPageShowTimes <= 5 && !App.isVip() && !dialogHasShowed && !exitToMain) {
            val title = resources.getString(R.string.a3c)
            var content = resources.getString(R.string.a3m)
            DialogAddCategory.showVipReverseStayDialog(
                this,
                title,content,
                this.isDarkMode,this
            )
            dialogShow = true
            dialogHasShowed = true
            // Records in UserConfig that the stay dialog has been offered.
            App.userConfig.hasReversed = true
        } else {
            if(!exitToMain){
                super.onBackPressed()
            }else{
                FirebaseReportUtils.getInstance().reportNew("M_IAP_close")
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            NoteR.id.vip_month -> {
                selectItemType = 0
                setSelectRound(0)
                setTextSize(0)
                // For VIP users the button reflects what is owned: any owned plan marks monthly as
                // purchased, yearly offers an upgrade to a monthly subscriber, and lifetime offers
                // one to monthly or yearly subscribers and shows purchased to a lifetime owner. A
                // VIP user with none of the three flags keeps the current button.
                if (App.isVip()) {
                    if (App.userConfig.hasMonthlySubscribe) {
                        setBuyedState()
                    } else if (App.userConfig.hasYearlySubscribe) {
                        setBuyedState()
                    } else if (App.userConfig.hasBuyed) {
                        setBuyedState()
                    }
                }

                // Drops the stay dialog's free-trial marker, ignoring case, so a card tap after
                // freeTryNow stops tagging the next purchase with it; 'D@pdf_dialog_free' becomes
                // 'D@pdf_'.
                if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                    try {
                        where = where.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }

            NoteR.id.vip_year -> {
                selectItemType = 1
                setSelectRound(1)
                setTextSize(1)
                if (App.isVip()) {
                    if (App.userConfig.hasMonthlySubscribe) {
                        setUpgradeState()
                    } else if (App.userConfig.hasYearlySubscribe) {
                        setBuyedState()
                    } else if (App.userConfig.hasBuyed) {
                        setBuyedState()
                    }
                }

                if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                    try {
                        where = where.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }

            NoteR.id.vip_all -> {
                selectItemType = 2
                setSelectRound(2)
                setTextSize(2)
                if (App.isVip()) {
                    if (App.userConfig.hasMonthlySubscribe) {
                        setUpgradeState()
                    } else if (App.userConfig.hasYearlySubscribe) {
                        setUpgradeState()
                    } else if (App.userConfig.hasBuyed) {
                        setBuyedState()
                    }
                }
                if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                    try {
                        where = where.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
            }

            // Reports the chosen plan, the edit-color variant when opened from the color editor
            // (split by MainActivity.background_category_1091 being 1 or 2), the generic continue
            // event and, for welcome launches, M_IAP_continue, then starts billing.
            NoteR.id.vip_btn_area -> {
                when {
                    selectItemType == 0 -> {
                        FirebaseReportUtils.getInstance().reportNew(
                            "iap_monthly_continue"
                        )
                    }
                    selectItemType == 1 -> {
                        FirebaseReportUtils.getInstance().reportNew(
                            "iap_yearly_continue"
                        )
                    }
                    else -> {
                        FirebaseReportUtils.getInstance().reportNew(
                            "iap_lifetime_continue"
                        )
                    }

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
                if(exitToMain){
                    FirebaseReportUtils.getInstance().reportNew("M_IAP_continue")
                }
                startBilling(false)
            }

            NoteR.id.exit_edit -> {
                // Same gate as the back key, but without the dialogShow check. Without the dialog,
                // welcome launches open MainActivity and every path finishes the screen.
                if (App.userConfig.vipPageShowTimes <= 5 && !App.isVip() && !dialogHasShowed && !exitToMain) {
                    var resourceList = listOf(resources.getString(R.string.a3c),resources.getString(R.string.a3p))
                    var contentList = listOf(resources.getString(R.string.a3m),resources.getString(R.string.a3n))

                    // Picks the second title and message only on the fourth visit:
                    // vipPageShowTimes 4 gives index 1, while 1, 2, 3 or 5 give index 0.
                    var index  = if(App.userConfig.vipPageShowTimes == 4){
                        1
                    }else{
                        0
                    }

                    DialogAddCategory.showVipReverseStayDialog(
                        this,
                        resourceList[index],contentList[index],
                        this.isDarkMode,
                        this
                    )
                    App.userConfig.hasReversed = true
                    dialogShow = true
                    dialogHasShowed = true
                } else {
                    if(exitToMain){
                        FirebaseReportUtils.getInstance().reportNew("M_IAP_close")
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                    finish()

                }
            }
            // Restore needs a network: prices are fetched again, and one second later the purchase
            // state is checked and R.string.c5 is shown; offline, only R.string.wi is shown.
            NoteR.id.restore -> {
                FirebaseReportUtils.getInstance().reportNew("iap_main_restore")
                if (NetworkUtils.isNetworkConnected(this)) {
                    mBillingManager?.getSubsPrice()
                    // Handler() takes the calling thread's looper, here the main thread, so the
                    // check and toast run there one second after the price request.
                    Handler().postDelayed({
                        mBillingManager?.checkBuyedState()
                        Toast.makeText(App.app, R.string.c5, Toast.LENGTH_SHORT).show()
                    }, 1000)
                } else {
                    Toast.makeText(App.app, R.string.wi, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * When online, starts the price fetch and a delayed purchase check before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mBillingManager = BillingUtils(this)
        if (sharedPref == null) {
            sharedPref = UserConfig.newInstance(this)
        }
        if (NetworkUtils.isNetworkConnected(App.app)) {
            mBillingManager?.getSubsPrice()
            Handler().postDelayed({
                mBillingManager?.checkBuyedState()
            }, 1000)
        }
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView inflates the layout. themeState 1 forces
        // dark; 2 is dark only when DeviceUtils.getNightMode returns 33; anything else is light.
        if (App.userConfig.themeState == 1) {
            isDarkMode = true
            this.setTheme(R.style.hy)
        } else if (App.userConfig.themeState == 2) {
            if (DeviceUtils.getNightMode(App.app) == 33) {
                isDarkMode = true
                this.setTheme(R.style.hy)
            } else {
                this.setTheme(R.style.hx)
            }
        } else {
            this.setTheme(R.style.hx)
        }

        // Picks the layout by aspect ratio, multiplying by 1f to avoid integer division: 1920 by
        // 1080 gives about 1.7778, within 1.778, so R.layout.ao; 2340 by 1080 gives about 2.17, so
        // R.layout.an.
        this.setContentView(
            if ((ScreenUtils.getScreenHeight(this) * 1f / ScreenUtils.getScreenWidth(this) <= 1.778)) R.layout.ao else R.layout.an
        )
        // Reads the cached prices so onResume can show them at once; initData reads them again
        // later.
        monthPrice = sharedPref?.billingMonthlyPrice
        yearPrice = sharedPref?.billingYearlyPrice
        lifePrice = sharedPref?.billingOneTimePrice
        lifePriceFake = sharedPref?.billingOneTimeFakePrice
        yearPriceFake = sharedPref?.billingYearlyPriceFake
        oneOflifePrice = sharedPref?.billingOneMonthTimePrice
        // initView has to follow setContentView and precede the intent handling, which writes to
        // mTitleView, mExitView and mRestoreButton.
        initView()
        this.immersiveWindow()
        // Registered after the views exist, since onEvent calls initData, which writes to them;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        val accessBundle = Bundle()
        val accessBundleNew = Bundle()
        val intent = this.intent
        if (intent != null) {
            // Group 2 retitles the page and moves the exit icon to the end with a 16 dp margin;
            // any other group keeps it at the start and shows the restore button. Both branches
            // skip the move if the icon's params aren't RelativeLayout.LayoutParams.
            val group = intent.getIntExtra("welcome_iap_group", 0)
            if (group == 2) {
                mTitleView?.setText(R.string.zs)
                val layoutParamsLeft =
                    mExitView?.layoutParams as? RelativeLayout.LayoutParams
                if (layoutParamsLeft != null) {
                    layoutParamsLeft.marginStart = 0
                    layoutParamsLeft.marginEnd = ScreenUtils.dpToPx(16)
                    layoutParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_END)
                    layoutParamsLeft.addRule(RelativeLayout.CENTER_VERTICAL)
                    mExitView?.layoutParams = layoutParamsLeft
                }
            } else {
                val layoutParamsLeft =
                    mExitView?.layoutParams as? RelativeLayout.LayoutParams
                if (layoutParamsLeft != null) {
                    layoutParamsLeft.marginStart = ScreenUtils.dpToPx(16)
                    layoutParamsLeft.marginEnd = 0
                    layoutParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_START)
                    layoutParamsLeft.addRule(RelativeLayout.CENTER_VERTICAL)
                    mExitView?.layoutParams = layoutParamsLeft
                }
                mRestoreButton?.visibility = View.VISIBLE
            }
            // A non-empty reason becomes both where and whereReason; where then gets the date and
            // '@' prefix either way, so reason 'pdf' gives 'D@pdf' and no reason gives 'D@'.
            if (!TextUtils.isEmpty(intent.getStringExtra("reason"))) {
                where = intent.getStringExtra("reason")!!
                whereReason = where

            }
            where =
                DateHelper.getCurrentDate() + "@" + where
            // The tagged where string is attached to both show reports below.
            accessBundle.putString("user_from_newuser", where)
            accessBundleNew.putString("user_from", where)
            isDesktopAddWidget = intent.getBooleanExtra("isDesktopAddWidget", false)
            isEditPageBgColor = intent.getBooleanExtra("isEditPageBgColor", false)
            // Tells BillingUtils whether the page came from the background color editor.
            mBillingManager?.setEditPageBgColor(isEditPageBgColor)
            if (isEditPageBgColor) {

                FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show")

                if (MainActivity.background_category_1091 == 1L) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_a")
                } else if (MainActivity.background_category_1091 == 2L) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_b")
                }
            }

            exitToMain = intent.getBooleanExtra("welcome",false)
        }
        // New-user countdown: for a non-VIP user less than twelve hours after first launch whose
        // country code is empty or for whom Util.is22Nation() holds, the new-user title replaces
        // the regular one and the handler starts ticking. Example: a first launch three hours ago
        // gives 10800000 ms, below 43200000, so it qualifies.
        val cCode = DeviceUtils.getCCODE(App.app)
        val curTime: Long = System.currentTimeMillis()
        if (!App.isVip() && (curTime - App.userConfig.firstTime) < showBuyButtonTime) {
            if (TextUtils.isEmpty(cCode) || Util.is22Nation()) {
                mTitleView?.visibility = View.GONE
                mTitleViewNewUser?.visibility = View.VISIBLE
                handler.sendEmptyMessage(0)
                showCountDown = true
            }
        }
        // Runs after the intent is parsed because version78Banner reads whereReason.
        version78Banner()
        initTestAbLayout()
        FirebaseReportUtils.getInstance().reportOnlyNew("iap_main_show_1053", accessBundle)
        FirebaseReportUtils.getInstance().reportAll("iap_main_show_1053", accessBundleNew)
        // Counts this visit before any exit, so the first visit already reads 1 in the stay-dialog
        // checks.
        sharedPref?.vipPageShowTimes = this.sharedPref!!.vipPageShowTimes + 1
        if (!TextUtils.isEmpty(where) && where.contains("crop")) {
            FirebaseReportUtils.getInstance().reportNew("photo_iap_show")
        }
        // Status bar text color follows the same theme decision made above.
        if (App.userConfig.themeState == 1) {
            BarUtils.setStatusBarTextColor(
                this, ContextCompat.getColor(
                    App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000
                )
            )
        } else if (App.userConfig.themeState == 2) {
            if (DeviceUtils.getNightMode(App.app) == 33) {
                BarUtils.setStatusBarTextColor(
                    this, ContextCompat.getColor(
                        App.getAppContext(),
                        it.feio.android.checklistview.R.color.black_87alpha_df000
                    )
                )
            } else {
                BarUtils.setStatusBarTextColor(
                    this,
                    ContextCompat.getColor(
                        App.getAppContext(),
                        R.color.sl
                    )
                )
            }
        } else {
            BarUtils.setStatusBarTextColor(
                this, ContextCompat.getColor(
                    App.getAppContext(),
                    R.color.sl
                )
            )
        }
        // Stores the time this screen was entered.
        sharedPref?.timeOfEnterVip = System.currentTimeMillis()

        if(exitToMain){
            FirebaseReportUtils.getInstance().reportNew("M_IAP_show")
        }
        FirebaseReportUtils.getInstance().reportNew("M_IAP_show_b")
    }

    /**
     * Reopens MainActivity for widget launches, drops pending countdown ticks so the handler stops
     * touching views, unregisters from EventBus and clears the billing manager.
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
     * Reacts only to the four product ids shown; '' + priceItem turns a null item into the string
     * 'null', which matches none of them. A match re-reads and shows the prices through initData.
     */
    fun onEvent(billingPriceUpdatedEvent: BillingPriceUpdatedEvent) {
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + billingPriceUpdatedEvent.priceItem)
            || TextUtils.equals(
                "PRODUCT_MONTHLY",
                "" + billingPriceUpdatedEvent.priceItem
            )
            || TextUtils.equals(
                "PRODUCT_REMOVEAD_DISCOUNT",
                "" + billingPriceUpdatedEvent.priceItem
            )
            || TextUtils.equals("PRODUCT_YEARLY", "" + billingPriceUpdatedEvent.priceItem)
        ) {
            this.initData()
        }
    }

    /**
     * Shows prices from the fields read in onCreate without reading UserConfig again; if any is
     * empty, initData is retried after 1.5 seconds through mVipYearLoading's queue, which doesn't
     * happen if that view wasn't found. Every resume then selects and styles the yearly card;
     * setTextSize isn't called here, so the text sizes stay as they were.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(yearPrice) && !TextUtils.isEmpty(lifePrice) && !TextUtils.isEmpty(monthPrice)) {
            mVipMonthLoading?.visibility = View.GONE
            mVipYearLoading?.visibility = View.GONE
            mVipAllLoading?.visibility = View.GONE
            mMonthPrice?.text = monthPrice
            mYearPrice?.text = yearPrice
            mLifePrice?.text = lifePrice
            if (App.isVip()) {
                setBuyedState()
            } else {
                if (!showCountDown) {
                    mActionButton?.setText(R.string.c0)
                }
                mActionButton?.isEnabled = true
            }
        } else {
            mVipYearLoading?.postDelayed({
                initData()
            }, 1500)
        }
        this.selectItemType = 1
        setSelectRound(1)
    }

    /**
     * The selected plan's price gets 18 sp and the other two get 16 sp; other types change
     * nothing.
     */
    fun setTextSize(type: Int) {
        when (type) {
            0 -> {
                mMonthPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                mLifePrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                mYearPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            1 -> {
                mMonthPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                mLifePrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                mYearPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            2 -> {
                mMonthPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                mLifePrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                mYearPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
    }

    /**
     * Builds a bottom sheet listing each plan with its cached price, plus the feature banner
     * opened at position + 1. Each price is read straight from UserConfig and joined as text, so a
     * null value shows as 'null'. The rows start billing through startBillingNew and leave the
     * sheet open; only the dismiss icon or a cancel closes it.
     */
    fun showBottomDialog(position: Int) {
        val dialog = Dialog(this, R.style.fa)
        val inflater: LayoutInflater = LayoutInflater.from(this)
        var layout = inflater.inflate(R.layout.d7, null) as LinearLayout
        var dismiss = layout.findViewById<ImageView>(NoteR.id.dismiss)
        var monthly = layout.findViewById<TextView>(NoteR.id.monthly)
        monthly.text =
            App.app.resources.getString(R.string.o_) + "/" + sharedPref?.billingMonthlyPrice
        var dividyearly = layout.findViewById<TextView>(NoteR.id.divid_yearly)
        // The divided-yearly row shows billingOneMonthTimePrice with the same label as the monthly
        // row.
        dividyearly.text =
            App.app.resources.getString(R.string.o_) + "/" + sharedPref?.billingOneMonthTimePrice
        var yearly = layout.findViewById<TextView>(NoteR.id.yearly)
        yearly.text = App.app.resources.getString(R.string.a51) + "/" + sharedPref?.billingYearlyPrice
        var lifetime = layout.findViewById<TextView>(NoteR.id.lifetime)
        lifetime.text = App.app.resources.getString(R.string.r8) + "/" + sharedPref?.billingOneTimePrice
        monthly.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startBillingNew(0)
                FirebaseReportUtils.getInstance().reportNew(
                    "vip_dialog_month_click"
                )
            }
        })

        yearly.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FirebaseReportUtils.getInstance().reportNew(
                    "vip_dialog_year_click"
                )
                startBillingNew(1)
            }
        })

        lifetime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FirebaseReportUtils.getInstance().reportNew(
                    "vip_dialog_lifetime_click"
                )
                startBillingNew(2)
            }
        })

        dismiss.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        // Reports which feature opened the sheet, for example vip_feature_click0 for the detail
        // views.
        FirebaseReportUtils.getInstance().reportNew(
            "vip_feature_click$position"
        )
        initBanner(layout, position + 1)


        dialog.setContentView(layout)
        dialog.setCancelable(true)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        val params = window?.attributes
        params?.x = 0
        params?.y = 0
        params?.width = App.app.resources.displayMetrics.widthPixels
        // measure(0, 0) passes unspecified specs in both directions, giving the layout's natural
        // height for the window.
        layout.measure(0, 0)
        params?.height = layout.measuredHeight
        params?.alpha = 1f
        window?.attributes = params
        dialog.show()


    }

    // Updates the new-user offer countdown once per second until it runs out
    private val handler: Handler = object : Handler() {
        // Each tick computes the remaining offer time from firstTime; three hours in gives
        // 43200000 - 10800000 = 32400000 ms. A formatted value longer than the eight characters of
        // '00:00:00' counts as expired and triggers a one-time toast. At '00:00:00' the action
        // button is disabled and the ticks stop; otherwise the countdown text is shown and the
        // next tick queued, after clearing any pending one so only one stays queued.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var time = ""
            val period = (showBuyButtonTime - (System.currentTimeMillis() - App.userConfig.firstTime))
            time= DeviceUtils.ms2HMS(period)
            if (time!= null && time?.length!! > 8) {
                if(!hasToast){
                    hasToast = true
                    Toast.makeText(App.app, R.string.a1p, Toast.LENGTH_SHORT).show()
                }
                time = "00:00:00"
            }
            if (!TextUtils.isEmpty(time)) {

                if ("00:00:00" == time) {
                    mActionButton?.isEnabled = false
                    removeMessages(0)
                } else {
                    countDownView?.visibility = View.VISIBLE
                    countDownView?.setText(App.app.resources.getString(R.string.pq, time))
                    removeMessages(0)
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

}
