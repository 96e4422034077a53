/*
 * Shows a paywall with monthly, yearly and lifetime plans, highlights the chosen plan, and passes
 * the chosen plan type and a source tag to BillingUtils to start a purchase. onCreate picks the
 * theme and layout, requests prices, reads intent extras into the where tag, builds the feature
 * banner and may start a 12-hour countdown driven by the handler. Prices cached in UserConfig are
 * shown by initData, which runs again whenever a BillingPriceUpdatedEvent arrives over EventBus.
 * Plan taps in onClick set selectItemType and recolor the cards through setTestTvColor, and the
 * continue area then calls startBilling with that type. Leaving can first show a stay dialog whose
 * callbacks, freeTryNow and abandonFreeTry, either buy the yearly plan or close the screen.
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
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
 * Acts as its own click listener for most tappable views, as the feature grid callback and as the
 * dialog callback, so all three route back into this activity.
 */
class VipBillingActivityA78VersionCase2 : BaseActivity(),View.OnClickListener, FeaturesAdapter.FeatureClickListener, DialogAddCategory.vipQuitListener {
    /**
     * 以下TextView是涉及到换色的，所以都在这里集中查看
     */
    private var mLifePrice: SingleLineZoomTextView?=null
    private var mYearPrice: SingleLineZoomTextView?=null
    private var mMonthPrice: SingleLineZoomTextView?=null
    private var mLifePriceTime: ImageView? = null
    private var mLifePriceTime2: SingleLineZoomTextView? = null
    private var mYearPriceTime: TextView? = null
    private var mYearPriceTime2: TextView? = null
    private var mMonthPriceTime: TextView? = null
    private var mMonthPriceTime2: TextView? = null
    private var monthPriceView2: TextView? = null
    private var yearPriceView2: TextView? = null
    private var mLifePrice2: VipPriceView? = null
    private var mYearPrice2: VipPriceView? = null
    private var mMonthPrice2: VipPriceView? = null
    private var monSuffix1: TextView? = null
    private var yearSuffix1: TextView? = null
    private var yearSuffix2: TextView? = null
    private var monSuffix2: TextView? = null
    private var mMonthRound: View? = null
    private var mLifeRound: View? = null
    private var lineView: View? = null
    private var bottomSlideView: View? = null
    private var countDownView: TextView?=null
    private var number1_text_view: TextView? = null
    private var number12_text_view: TextView? = null
    private var lifetime_image_view: ImageView? = null
    /**
     *以上
     */
    private var mActionButton: TextView? = null
    private var mActionButtonArea: View? = null
    private var mExitView: ImageView? = null
    private var mYearRound: View? = null
    private var statusbarHolder: View? = null
    private var mRestoreButton: TextView? = null
    private var mDetaildes: TextView? = null
    /**
     * Plan index used across the class: 0 monthly, 1 yearly, 2 lifetime, matching the branches of
     * setTestTvColor and the report names in onClick. It starts at lifetime, but onResume sets it
     * to yearly on every resume.
     */
    private var selectItemType: Int = 2
    /**
     * Built in onCreate and again in initView. onDestroy sets it to null, after which
     * startBilling, startBillingNew and freeTryNow return without buying.
     */
    private var mBillingManager: BillingUtils? = null
    private var mYearContainer: View? = null
    private var mMonthContainer: View? = null
    /**
     * Loading placeholders over each price; they stay visible until all three main prices are
     * non-empty.
     */
    private var mVipMonthLoading: View?=null
    private var mLifeContainer: View? = null
    private var mVipYearLoading: View?=null
    private var mVipAllLoading: View?=null
    private var mVipLayout: View? = null
    private var mFeatureRecycleview: RecyclerView? = null
    private var mTitleView: SingleLineZoomTextView?=null
    private var mTitleViewNewUser:TextView?=null
    private var mYearTopTv: TextView? = null
    private var mLifeTopTv: SingleLineZoomTextView? = null
    private var mYearOffTopTv: TextView? = null
    private var vipOnetimeDiscountPrice: TextView?=null
    private var mYearPriceFake: TextView?=null
    private var detailView:TextView?=null
    private var detailImg: ImageView?=null
    private var mVipFeatureBanner: Banner<VipFeature, VipV2BannerAdapterNew>?=null
    private var sharedPref: UserConfig? = null
    /**
     * Source tag passed to startUpBilling. onCreate sets it to the current date, "@" and the
     * intent's reason, and later code appends or strips suffixes.
     */
    private var where = ""
    /**
     * Raw reason extra, kept apart from where so version78Banner can match it without the date
     * prefix.
     */
    private var whereReason = ""
    private  var isDesktopAddWidget:Boolean = false
    private var monthPrice:String?  = ""
    private var yearPrice:String?  = ""
    private var lifePrice:String?  = ""
    private var lifePriceFake:String?  = ""
    private var yearPriceFake:String?  = ""
    /**
     * Keeps the expiry toast in the handler to one showing per activity instance, even though the
     * handler may run again.
     */
    private var hasToast = false
    /**
     * Set when the countdown starts. initData and onResume then leave the action button text as it
     * is instead of writing R.string.c0 over it.
     */
    private var  showCountDown:Boolean = false
    /**
     * True when the screen is opened with the welcome extra. Closing then opens MainActivity, and
     * the stay dialog is never offered.
     */
    private var exitToMain = false
    private var dialogShow = false
    /**
     * Both flags are set when the stay dialog opens. dialogHasShowed limits the dialog to one
     * showing per instance, for both the back key and the exit icon.
     */
    private var dialogHasShowed = false
    /**
     * Decided once in onCreate from themeState and the night-mode check, before any view is built;
     * every color choice below reads it.
     */
    private var isDarkMode = false
    private var oneOflifePrice:String? = ""
    private var monthLySelectBg = R.drawable.un
    private var lifetimeSelectBg = R.drawable.uv

    /**
     * Comes from the isEditPageBgColor extra. It adds report events on show and on continue, and
     * onCreate copies it to the billing manager.
     */
    private var isEditPageBgColor = false



    /**
     * Counts down what is left of a 12-hour window that starts at App.userConfig.firstTime,
     * refreshing countDownView once per second. Each run clears pending message 0 before posting
     * the next, so only one tick is queued at a time; onDestroy removes it.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // count down the 12 hours since first launch
            var time =  DeviceUtils.ms2HMS(12 * 60 * 60 * 1000 - (System.currentTimeMillis() - App.userConfig.firstTime))
            // A result longer than the eight characters of 00:00:00 is treated as an expired
            // window: the toast fires once and the time is pinned to zero.
            if (time!=null && time.length>8){
                if(!hasToast){
                    hasToast=true
                    Toast.makeText(App.app, R.string.a1p, Toast.LENGTH_SHORT).show()
                }
                time = "00:00:00"
            }
            if (!TextUtils.isEmpty(time)) {
                // At zero the action button is disabled and the loop stops, because no further
                // message is posted.
                if ("00:00:00"==time) {
                    mActionButton?.setEnabled(false)
                    removeMessages(0)
                } else {
                    countDownView?.visibility = View.VISIBLE
                    countDownView?.setText(App.app.resources.getString(
                        R.string.pq,
                        time
                    ))
                    // Removing before posting keeps a single tick queued even if the first
                    // sendEmptyMessage(0) and a delayed tick overlap.
                    removeMessages(0)
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    /**
     * Back first offers the stay dialog when the screen has been shown five times or fewer, the
     * user is not VIP, no dialog has appeared on this instance and the screen was not opened from
     * the welcome flow. Otherwise a normal back happens, or, in the welcome flow, MainActivity is
     * started and this screen finishes.
     */
    override fun onBackPressed() {
        if(!dialogShow&&App.userConfig.vipPageShowTimes<=5&&!App.isVip
            &&!dialogHasShowed&&!exitToMain) {
            DialogAddCategory.showVipReverseStayDialog(
                this@VipBillingActivityA78VersionCase2,
                resources.getString(R.string.a3c), resources.getString(R.string.a3m), isDarkMode, this)
            dialogShow = true
            dialogHasShowed = true
            // Records in user config that the stay dialog was shown.
            App.userConfig.hasReversed = true
        }else if (!exitToMain){
            super.onBackPressed()
        } else {
            FirebaseReportUtils.getInstance().reportNew("M_IAP_close")
            startActivity(Intent(this,MainActivity::class.java))
            finish()
        }
    }

    /**
     * Lets content draw behind a transparent status bar. initStatusBar then sizes statusbarHolder
     * to the status bar height so the top of the layout is not covered.
     */
    private fun immersiveWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * Fills the banner inside a given view; showBottomDialog uses it with its inflated sheet. pos
     * is a list index to jump to without animation, or -1 to keep the first page. The ten features
     * here are in a different order from those in version78Banner, so the same index shows
     * different items in the two banners.
     */
    private fun initBanner(view:View,pos:Int){
        val data = ArrayList<VipFeature>().apply {
            add(
                VipFeature(
                    R.drawable.a9a,
                    R.string.ai
                )
            )
            add(
                VipFeature(
                    R.drawable.a9_,
                    R.string.lb
                )
            )
            add(
                VipFeature(
                    R.drawable.a99,
                    R.string.a3e
                )
            )
            add(
                VipFeature(
                    R.drawable.a95,
                    R.string.a3f
                )
            )
            add(
                VipFeature(
                    R.drawable.a96,
                    R.string.a3k
                )
            )
            add(
                VipFeature(
                    R.drawable.a97,
                    R.string.a3j
                )
            )
            add(
                VipFeature(
                    R.drawable.a98,
                    R.string.a2n
                )
            )
            add(
                VipFeature(
                    R.drawable.a94,
                    R.string.bw
                )
            )
            add(
                VipFeature(
                    R.drawable.a9b,
                    R.string.a4k
                )
            )
            add(
                VipFeature(
                    R.drawable.a93,
                    R.string.fg
                )
            )
        }
        val superAdapter = VipV2BannerAdapterNew(data)
        // The indicator is inflated from its own layout and colored for the current theme before
        // it is attached.
        var indicatorView = LayoutInflater.from(this).inflate(R.layout.bh, null) as CircleIndicator
        indicatorView.setIndicatColor(isDarkMode)
        mVipFeatureBanner = view.findViewById(NoteR.id.vip_feature_banner)
        mVipFeatureBanner?.setIndicator(indicatorView)
        mVipFeatureBanner?.setAdapter(superAdapter)
        mVipFeatureBanner?.isAutoLoop(true)
        if (pos!=-1){
            mVipFeatureBanner?.setCurrentItem(pos,false)
            mVipFeatureBanner?.setIndicatorPageChange()
        }
        // Failures while setting the name color are caught and ignored, so they do not stop the
        // banner from showing.
        try {
            if(isDarkMode) {
                superAdapter.setFeatureNameColor(R.color.sl)
            } else {
                superAdapter.setFeatureNameColor(R.color.bc)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Reloads all six prices from UserConfig and shows them. If any of the yearly, lifetime or
     * monthly prices is empty, all three loading views show and no price text is written. The
     * button state is set in both cases. Called from onEvent and from the delayed retry in
     * onResume.
     */
    private fun initData() {
        monthPrice =  sharedPref?.billingMonthlyPrice
        yearPrice =  sharedPref?.billingYearlyPrice
        lifePrice =  sharedPref?.billingOneTimePrice
        lifePriceFake =  sharedPref?.billingOneTimeFakePrice
        yearPriceFake =  sharedPref?.billingYearlyPriceFake
        oneOflifePrice =  sharedPref?.billingOneMonthTimePrice
        if (TextUtils.isEmpty(yearPrice)||TextUtils.isEmpty(lifePrice)||TextUtils.isEmpty(monthPrice)){
            mVipMonthLoading?.visibility=View.VISIBLE
            mVipYearLoading?.visibility=View.VISIBLE
            mVipAllLoading?.visibility=View.VISIBLE
        }else{
            mVipMonthLoading?.visibility=View.GONE
            mVipYearLoading?.visibility=View.GONE
            mVipAllLoading?.visibility=View.GONE
            mMonthPrice?.setText(monthPrice)
            monthPriceView2?.setText(monthPrice)
            // yearPriceView2 shows the per-month figure read from billingOneMonthTimePrice, not
            // the yearly price.
            yearPriceView2?.setText(oneOflifePrice)
            vipOnetimeDiscountPrice?.setText(lifePriceFake)
            mYearPriceFake?.setText(yearPriceFake)
            mYearPrice?.setText(yearPrice)
            mLifePrice?.setText(lifePrice)
        }
        // VIP users get the disabled bought label. Others get an enabled button, and any countdown
        // label is kept.
        if (App.isVip) {
            setBuyedState()
        } else {
            if (!showCountDown) {
                mActionButton?.setText(R.string.c0)
            }
            mActionButton?.setEnabled(true)
        }
    }

    /**
     * Uses !!, so by the time initView calls this the layout must contain statusbar_holder with
     * layout params.
     */
    private fun initStatusBar() {
        var statusHolerLayoutParams = statusbarHolder?.layoutParams
        statusHolerLayoutParams!!.height = BarUtils.getStatusBarHeight(App.app)
        statusbarHolder?.layoutParams = statusHolerLayoutParams
    }

    /**
     * On Persian or Arabic locales the arrow animation loads a mirrored asset. Playback starts
     * from the composition-loaded listener, so it begins only once the animation data is ready.
     */
    private fun initTestAbLayout() {
        var isRTL =  "fa" == Locale.getDefault().language || "ar" == Locale.getDefault().language
        if(isRTL){
            findViewById<LottieAnimationView>(NoteR.id.arrow_animation)?.let{
                it.setAnimation("iap_reverse.json")
            }
        }
        findViewById<LottieAnimationView>(NoteR.id.arrow_animation).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(NoteR.id.arrow_animation)!!.addLottieOnCompositionLoadedListener(object:
            LottieOnCompositionLoadedListener {
            override fun onCompositionLoaded(composition: LottieComposition?) {
                findViewById<LottieAnimationView>(NoteR.id.arrow_animation).playAnimation()
            }

        })
        monthLySelectBg = R.drawable.tb
        lifetimeSelectBg = R.drawable.tb
    }

    /**
     * Looks up every view and attaches listeners, so it must run after setContentView. It ends by
     * coloring the cards for the lifetime plan and applying the dark-mode colors.
     */
    private fun initView() {
        mBillingManager = BillingUtils(this)
        mVipMonthLoading =  findViewById(NoteR.id.vip_month_loading)
        mVipYearLoading =  findViewById(NoteR.id.vip_year_loading)
        mVipAllLoading =  findViewById(NoteR.id.vip_all_loading)
        mLifePrice = findViewById(NoteR.id.vip_onetime_price)
        vipOnetimeDiscountPrice = findViewById(NoteR.id.vip_onetime_discount_price)
        // setFlags replaces the whole paint flag set, leaving only strike-through and
        // anti-aliasing on the crossed-out price.
        vipOnetimeDiscountPrice?.paint?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        mYearPrice = findViewById(NoteR.id.vip_year_price)
        mMonthPrice = findViewById(NoteR.id.vip_month_price)

        mLifePrice2 = findViewById(NoteR.id.vip_onetime_price_view)
        mYearPrice2 = findViewById(NoteR.id.vip_year_price_view)
        mMonthPrice2 = findViewById(NoteR.id.vip_month_price_view)

        statusbarHolder = findViewById(NoteR.id.statusbar_holder)
        mDetaildes = findViewById(NoteR.id.vip_detail)
        // Lets the long description text scroll inside its own view.
        mDetaildes?.movementMethod = ScrollingMovementMethod.getInstance()
        mActionButton = findViewById(NoteR.id.vip_btn)
        mActionButtonArea = findViewById(NoteR.id.vip_btn_area)
        mActionButton?.setOnClickListener(this)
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
        mYearPriceFake?.paint?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        mLifePriceTime2 = findViewById(NoteR.id.vip_life_price_time2)
        monthPriceView2 = findViewById(NoteR.id.month_price2)
        yearPriceView2 = findViewById(NoteR.id.year_price2)
        mVipLayout = findViewById(NoteR.id.vip_layout)
        mFeatureRecycleview = findViewById(NoteR.id.features_view)
        mTitleView = findViewById(NoteR.id.vip_title)
        mTitleViewNewUser = findViewById(NoteR.id.vip_title_newuser)
        detailView = findViewById(NoteR.id.detail_text)
        detailImg = findViewById(NoteR.id.detail_img)

        monSuffix1 = findViewById(NoteR.id.monthsuffix1)
        // These two suffix views are found through the other R class by short ids. Branch 1 of
        // setTestTvColor instead looks up yearsuffix1 and yearsuffix2 by name on every call.
        yearSuffix1 = findViewById(R.id.aor)
        yearSuffix2 = findViewById(R.id.aos)
        monSuffix2 = findViewById(NoteR.id.monthsuffix2)
        bottomSlideView = findViewById(NoteR.id.bottom_slide)
        countDownView = findViewById(NoteR.id.count_down)
        number1_text_view = findViewById(NoteR.id.number1_text_view)
        number12_text_view = findViewById(NoteR.id.number12_text_view)
        lifetime_image_view = findViewById(NoteR.id.lifetime_image_view)

        // Both the detail text and its icon open the bottom plan sheet with pos 0.
        detailImg?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                showBottomDialog(0)
            }
        })
        detailView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                showBottomDialog(0)
            }
        })

        // Feature grid with four columns; taps arrive in clickFunction.
        val adapter = FeaturesAdapter(this, 2, this)
        mFeatureRecycleview?.adapter =adapter
        mFeatureRecycleview?.layoutManager = GridLayoutManager(this,4, LinearLayoutManager.VERTICAL,false)
        // Matches the default selectItemType of 2 until onResume switches the selection to yearly.
        setTestTvColor(2)
        if (isDarkMode) {
            mDetaildes?.setTextColor(ContextCompat.getColor(this, R.color.s7))
            mVipLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.fe))
            findViewById<LinearLayout>(NoteR.id.dark_layout)
                ?.setBackground(ContextCompat.getDrawable(this, R.drawable.q3))
        } else {
            mDetaildes?.setTextColor(ContextCompat.getColor(this, R.color.b4))
        }
    }

    /**
     * Used when the user already owns the chosen plan or one that covers it; the button cannot be
     * pressed.
     */
    private fun setBuyedState() {
        mActionButton?.setText(R.string.a3d)
        mActionButton?.setEnabled(false)
    }

    /**
     * Only 0, 1 and 2 recolor; any other value leaves the cards unchanged.
     */
    private fun setSelectRound(which:Int) {
        when(which){
            0->{
                setTestTvColor(0)
            }
            1->{
                setTestTvColor(1)
            }
            2-> {
               setTestTvColor(2)
            }
        }
    }

    /**
     * Recolors the three plan cards so that card whichRoundView is highlighted. The chosen card
     * gets bgView as its background and its main price in textColorSecond, while the other cards
     * get containerBg and textColor. Accent lines of the chosen card use R.color.ru. The badge
     * over a chosen yearly or lifetime card uses r8 with rw text and the other badge uses r9 with
     * ru text; when monthly is chosen both badges use r9. Each branch also resets the other cards'
     * views, so a new selection needs no separate clear step.
     */
    private fun setTestTvColor(whichRoundView:Int) {
        var textColor: Int
        var textColorSecond: Int
        var bgView: Int
        var bgIcon:Int
        var containerBg:Int
        if (isDarkMode) {
            textColor = R.color.s2
            textColorSecond = R.color.sl
            bgView = R.drawable.ta
            bgIcon = R.drawable.m6
            containerBg = R.drawable.sc
        } else {
            textColor = R.color.b0
            textColorSecond = R.color.bc
            bgView = R.drawable.t7
            bgIcon = R.drawable.m5
            containerBg = R.drawable.sa
        }
        when (whichRoundView) {
            0 -> {
                mMonthPrice?.setTextColor(ContextCompat.getColor(this, textColorSecond))
                number1_text_view?.setTextColor(ContextCompat.getColor(this, textColorSecond))
                number12_text_view?.setTextColor(ContextCompat.getColor(this, textColor))
                lifetime_image_view?.setImageResource(bgIcon)
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, textColorSecond))
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                monSuffix1?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                monSuffix2?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                yearPriceView2?.setTextColor(ContextCompat.getColor(this, textColor))
                yearSuffix1?.setTextColor(ContextCompat.getColor(this, textColor))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, textColor))
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(this, textColor))
                yearSuffix2?.setTextColor(ContextCompat.getColor(this, textColor))
                mLifePriceTime2?.setTextColor(ContextCompat.getColor(this, textColor))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, textColor))
                mLifePriceTime?.setBackgroundResource(bgIcon)
                mMonthContainer?.setBackground(ContextCompat.getDrawable(this, bgView))
                mYearContainer?.setBackground(ContextCompat.getDrawable(this, containerBg))
                mLifeContainer?.setBackground(ContextCompat.getDrawable(this, containerBg))
                mLifeTopTv?.setBackgroundResource(R.drawable.r9)
                mYearOffTopTv?.setBackgroundResource(R.drawable.r9)
                mLifeTopTv?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(this, R.color.ru))
            }
            1 -> {
                mYearPrice?.setTextColor(ContextCompat.getColor(this, textColorSecond))
                number1_text_view?.setTextColor(ContextCompat.getColor(this, textColor))
                number12_text_view?.setTextColor(ContextCompat.getColor(this, textColorSecond))
                lifetime_image_view?.setImageResource(bgIcon)
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(this, textColorSecond))
                findViewById<TextView>(NoteR.id.yearsuffix1)?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, textColor))
                monSuffix1?.setTextColor(ContextCompat.getColor(this, textColor))
                monSuffix2?.setTextColor(ContextCompat.getColor(this, textColor))
                findViewById<TextView>(NoteR.id.yearsuffix2)?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, textColor))
                yearPriceView2?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                mLifePriceTime2?.setTextColor(ContextCompat.getColor(this, textColor))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, textColor))
                mMonthPrice?.setTextColor(ContextCompat.getColor(this, textColor))
                mMonthContainer?.setBackground(ContextCompat.getDrawable(this, containerBg))
                mYearContainer?.setBackground(ContextCompat.getDrawable(this, bgView))
                mLifeContainer?.setBackground(ContextCompat.getDrawable(this, containerBg))
                mLifeTopTv?.setBackgroundResource(R.drawable.r9)
                mYearOffTopTv?.setBackgroundResource(R.drawable.r8)
                mLifeTopTv?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(this, R.color.rw))
            }
            2 -> {
                mMonthPrice?.setTextColor(ContextCompat.getColor(this, textColor))
                number1_text_view?.setTextColor(ContextCompat.getColor(this, textColor))
                number12_text_view?.setTextColor(ContextCompat.getColor(this, textColor))
                lifetime_image_view?.setImageResource(if (isDarkMode) R.drawable.m4 else R.drawable.m3)
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(this, textColor))
                monthPriceView2?.setTextColor(ContextCompat.getColor(this, textColor))
                monSuffix1?.setTextColor(ContextCompat.getColor(this, textColor))
                monSuffix2?.setTextColor(ContextCompat.getColor(this, textColor))
                yearPriceView2?.setTextColor(ContextCompat.getColor(this, textColor))
                yearSuffix1?.setTextColor(ContextCompat.getColor(this, textColor))
                mYearPrice?.setTextColor(ContextCompat.getColor(this, textColor))
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(this, textColor))
                yearSuffix2?.setTextColor(ContextCompat.getColor(this, textColor))
                mLifePriceTime2?.setTextColor(ContextCompat.getColor(this, textColorSecond))
                mLifePrice?.setTextColor(ContextCompat.getColor(this, R.color.ru))
                // In light mode the lifetime icon uses m3 rather than the bgIcon chosen for the
                // theme.
                if (isDarkMode) {
                    mLifePriceTime?.setBackgroundResource(bgIcon)
                } else {
                    mLifePriceTime?.setBackgroundResource(R.drawable.m3)
                }
                mMonthContainer?.setBackground(ContextCompat.getDrawable(this, containerBg))
                mYearContainer?.setBackground(ContextCompat.getDrawable(this, containerBg))
                mLifeContainer?.setBackground(ContextCompat.getDrawable(this, bgView))
                mLifeTopTv?.setBackgroundResource(R.drawable.r8)
                mYearOffTopTv?.setBackgroundResource(R.drawable.r9)
                mLifeTopTv?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(this, R.color.ru))

            }
        }
    }

    /**
     * Shown when a subscriber taps a higher plan. The button stays enabled so the purchase can go
     * ahead.
     */
    private fun setUpgradeState() {
        mActionButton?.setText(R.string.a3t)
        mActionButton?.setEnabled(true)
    }

    private fun startBilling(isDialog:Boolean) {
        var dateString = DateHelper.getCurrentDate()
        if (mBillingManager == null) {
            return
        }
        if (App.userConfig.hasMonthlySubscribe) {
            where = DateHelper.getCurrentDate() + "@iap_change_mon"
        } else if (App.userConfig.hasYearlySubscribe) {
            where = DateHelper.getCurrentDate() + "@iap_change_year"
        }
        if(isDialog){
            where += "_dialog"
        }
        // The first two arguments are null and 0 here and in every other startUpBilling call in
        // this class.
        mBillingManager?.startUpBilling(null, 0, selectItemType, where)
    }
    /**
     * Works like startBilling for the bottom sheet: the plan type comes from the parameter,
     * selectItemType is left untouched and no _dialog suffix is added.
     */
    private fun startBillingNew(selectItemType:Int) {
        var dateString = DateHelper.getCurrentDate()
        if (mBillingManager == null) {
            return
        }
        if (App.userConfig.hasMonthlySubscribe) {
            where = DateHelper.getCurrentDate() + "@iap_change_mon"
        } else if (App.userConfig.hasYearlySubscribe) {
            where = DateHelper.getCurrentDate() + "@iap_change_year"
        }
        mBillingManager?.startUpBilling(null, 0, selectItemType, where)
    }


    /**
     * Fills the main screen banner and jumps to the feature that matches the reason the screen was
     * opened for. The substring checks run first and in order, so a reason containing both draw
     * and highlight lands on 2. Other reasons must match exactly, and unknown ones keep the first
     * page. The indexes count into the list built here, so reordering the list means changing them
     * too.
     */
    private fun version78Banner() {
        val data = ArrayList<VipFeature>().apply {
            add(
                VipFeature(
                    R.drawable.a27,
                    R.string.ai
                )
            )
            add(
                VipFeature(
                    R.drawable.a28,
                    R.string.lb
                )
            )
            add(
                VipFeature(
                    R.drawable.a2c,
                    R.string.a3f
                )
            )
            add(
                VipFeature(
                    R.drawable.a2a,
                    R.string.a2n
                )
            )
            add(
                VipFeature(
                    R.drawable.a2_,
                    R.string.a3j
                )
            )
            add(
                VipFeature(
                    R.drawable.a29,
                    R.string.a3k
                )
            )
            add(
                VipFeature(
                    R.drawable.a2b,
                    R.string.a3e
                )
            )
            add(
                VipFeature(
                    R.drawable.a26,
                    R.string.bw
                )
            )
            add(
                VipFeature(
                    R.drawable.a2d,
                    R.string.a4k
                )
            )
            add(
                VipFeature(
                    R.drawable.a25,
                    R.string.fg
                )
            )
        }
        val superAdapter = Vip78VersionBannerAdapter(data)
        var indicatorView = LayoutInflater.from(this).inflate(R.layout.bh, null) as CircleIndicator
        indicatorView.setIndicatColor(isDarkMode)
        val mBanner = findViewById<Banner<VipFeature, Vip78VersionBannerAdapter>>(NoteR.id.vip_banner)
        mBanner.setIndicator(indicatorView)
        mBanner.setAdapter(superAdapter)
        mBanner.isAutoLoop(true)
        mBanner.setIndicatorWidth(ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6))
        if(whereReason.contains("draw")){
            mBanner.setCurrentItem(2)
        }else if(whereReason.contains("highlight")){
            mBanner.setCurrentItem(5)
        }else if(whereReason.contains("widget")){
            mBanner.setCurrentItem(9)
        }else if(whereReason.contains("theme")){
            mBanner.setCurrentItem(1)
        }else {
            when(whereReason){
                "auto_sync"->{
                    mBanner.setCurrentItem(8)
                }
                "cate_lock"->{
                    mBanner.setCurrentItem(4)
                }
                "emoji"->{
                    mBanner.setCurrentItem(6)
                }
                "sync"->{
                    mBanner.setCurrentItem(8)
                }
                "lock"->{
                    mBanner.setCurrentItem(4)
                }
                "crop"->{
                    mBanner.setCurrentItem(3)
                }
                "pdf"->{
                    mBanner.setCurrentItem(7)
                }
                "auto_backup"->{
                    mBanner.setCurrentItem(8)
                }
            }
        }

        try {
            if(isDarkMode) {
                superAdapter.setFeatureNameColor(R.color.sl)
            } else {
                superAdapter.setFeatureNameColor(R.color.bc)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Feature grid tap: opens the plan sheet, whose banner starts one past the tapped position
     * because showBottomDialog adds one.
     */
    override fun clickFunction(pos:Int){
        showBottomDialog(pos)
    }

    /**
     * A plan card tap updates selectItemType, recolors the cards and, for VIP users, switches the
     * button between bought and upgrade. The purchase itself starts from the vip_btn_area branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            NoteR.id.vip_month -> {
                selectItemType = 0
                setSelectRound(0)
                if (App.isVip) {
                    if (App.userConfig.hasMonthlySubscribe) {
                        setBuyedState()
                    } else if (App.userConfig.hasYearlySubscribe) {
                        setBuyedState()
                    } else if (App.userConfig.hasBuyed) {
                        setBuyedState()
                    }
                }
                // Tapping any plan strips the dialog_free marker that freeTryNow added, ignoring
                // case. "d@x_dialog_free" becomes "d@x_", so the next purchase is no longer tagged
                // as the free trial.
                if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                    try {
                        where = where.replace("dialog_free","",true)
                    }catch (e:Exception){}
                }
            }
            NoteR.id.vip_year -> {
                selectItemType = 1
                setSelectRound(1)
                // A monthly subscriber may upgrade to yearly; yearly subscribers and lifetime
                // owners already have it.
                if (App.isVip) {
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
                        where = where.replace("dialog_free","",true)
                    }catch (e:Exception){}
                }
            }
            NoteR.id.vip_all -> {
                selectItemType = 2
                setSelectRound(2)
                // Either subscription can upgrade to lifetime; only an existing one-time purchase
                // counts as bought.
                if (App.isVip) {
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
                        where = where.replace("dialog_free","",true)
                    }catch (e:Exception){}
                }
            }
            NoteR.id.restore -> {
                FirebaseReportUtils.getInstance().reportNew("iap_main_restore")
                // Restore reloads prices and, one second later, checks owned purchases again. The
                // toast shows at that moment without waiting for the result of the check.
                if (NetworkUtils.isNetworkConnected(this)) {
                    mBillingManager?.getSubsPrice()
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            mBillingManager?.checkBuyedState()
                            Toast.makeText(App.app, R.string.c5, Toast.LENGTH_SHORT).show()
                        }
                    }, 1000)
                } else {
                    Toast.makeText(App.app, R.string.wi, Toast.LENGTH_SHORT).show()
                }
            }
            NoteR.id.vip_btn_area -> {
                // Reports by selectItemType; any value other than 0 or 1 is counted as lifetime.
                when(selectItemType){
                    0-> FirebaseReportUtils.getInstance().reportNew("iap_monthly_continue")
                    1-> FirebaseReportUtils.getInstance().reportNew("iap_yearly_continue")
                    else-> FirebaseReportUtils.getInstance().reportNew("iap_lifetime_continue")
                }
                if (isEditPageBgColor){
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune")
                    if (MainActivity.background_category_1091 == 1L){
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_a")
                    }else if (MainActivity.background_category_1091 == 2L){
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_b")
                    }
                }
                FirebaseReportUtils.getInstance().reportNew("iap_main_continue_1053")
                if (exitToMain){
                    FirebaseReportUtils.getInstance().reportNew("M_IAP_continue")
                }
                // Passing false keeps the _dialog suffix off, because this purchase starts from
                // the page rather than from the stay dialog.
                startBilling(false)
            }
            NoteR.id.exit_edit -> {
                // Same conditions as onBackPressed, except that dialogShow is not checked. A visit
                // count of 4 gets the second message and button text; every other count up to five
                // gets the first.
                if(App.userConfig.vipPageShowTimes<=5&&!App.isVip
                    &&!dialogHasShowed&&!exitToMain) {
                    var msgList:List<String> = listOf(resources.getString(R.string.a3c),resources.getString(R.string.a3p))
                    var reverseBtnList:List<String> = listOf(resources.getString(R.string.a3m),resources.getString(R.string.a3n))
                    when(App.userConfig.vipPageShowTimes){
                        1-> {
                            DialogAddCategory.showVipReverseStayDialog(
                                this@VipBillingActivityA78VersionCase2,
                                msgList[0], reverseBtnList[0], isDarkMode, this@VipBillingActivityA78VersionCase2)
                        }
                        4 -> {
                            DialogAddCategory.showVipReverseStayDialog(
                                this@VipBillingActivityA78VersionCase2,
                                msgList[1], reverseBtnList[1], isDarkMode, this@VipBillingActivityA78VersionCase2)
                        }
                        else -> {
                            DialogAddCategory.showVipReverseStayDialog(
                                this@VipBillingActivityA78VersionCase2,
                                msgList[0], reverseBtnList[0], isDarkMode, this@VipBillingActivityA78VersionCase2)
                        }
                    }


                    // Sets the same flags as the back path, so neither path shows the dialog again
                    // on this instance.
                    App.userConfig.hasReversed = true
                    dialogShow =true
                    dialogHasShowed = true
                }else {
                    // In the welcome flow, closing goes to MainActivity before finishing.
                    if(exitToMain){
                        FirebaseReportUtils.getInstance().reportNew("M_IAP_close")
                        startActivity(Intent(this,MainActivity::class.java))
                    }
                    finish()
                }
            }
        }
    }



    /**
     * Creates the billing manager and requests prices before super.onCreate; when online, it also
     * checks purchases a second later. The theme is chosen after super.onCreate but before
     * setContentView, so the inflated layout uses it. Views, window flags and EventBus
     * registration follow, and intent extras then set the source tag, the exit icon position and
     * the flags. The rest starts the countdown if it applies, builds the banner, reports the
     * showing and increments the visit count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mBillingManager = BillingUtils(this)
        if(sharedPref==null) {
            sharedPref = UserConfig.newInstance(this)
         }
        if (NetworkUtils.isNetworkConnected(App.app)) {
            mBillingManager?.getSubsPrice()
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    mBillingManager?.checkBuyedState()
                }
            }, 1000)
        }
        super.onCreate(savedInstanceState)
        // themeState 1 forces dark mode, 2 follows the value from DeviceUtils.getNightMode, and
        // any other value gives the light theme.
        if(App.userConfig.themeState==1) {
            isDarkMode = true
            setTheme(R.style.hy)

        } else if (App.userConfig.themeState==2) {
            if( DeviceUtils.getNightMode(App.app) == 33) {
                isDarkMode = true
                setTheme(R.style.hy)
            } else {
                setTheme(R.style.hx)
            }
        } else {
            setTheme(R.style.hx)
        }
        // The height-to-width ratio picks the layout: 2340x1080 gives about 2.17 and uses ap,
        // while 1920x1080 gives 1.777 and uses aq.
        setContentView(if(ScreenUtils.getScreenHeight(this)* 1.0F /ScreenUtils.getScreenWidth(this)<=1.778) R.layout.aq else R.layout.ap)
        // Prices are read here so onResume can choose between showing them and scheduling
        // initData.
        monthPrice =  sharedPref?.billingMonthlyPrice
        yearPrice =  sharedPref?.billingYearlyPrice
        lifePrice =  sharedPref?.billingOneTimePrice
        lifePriceFake =  sharedPref?.billingOneTimeFakePrice
        yearPriceFake =  sharedPref?.billingYearlyPriceFake
        oneOflifePrice =  sharedPref?.billingOneMonthTimePrice
        initView()
        immersiveWindow()
        // Pairs with the unregister in onDestroy; onEvent receives price updates only while
        // registered.
        EventBus.getDefault().register(this)
        val bundle = Bundle()
        val bundleBase = Bundle()
        intent?.let {
            // Group 2 moves the exit icon to the end edge and swaps the title. Other groups keep
            // it at the start edge and show the restore button.
            val group = intent?.getIntExtra("welcome_iap_group",0)
            if (group ==2){
                mTitleView?.setText(R.string.zs)
                (mExitView?.layoutParams as? RelativeLayout.LayoutParams)?.let{
                    it.marginStart = 0
                    it.marginEnd = ScreenUtils.dpToPx(16)
                    it.addRule(RelativeLayout.ALIGN_PARENT_END)
                    it.addRule(RelativeLayout.CENTER_VERTICAL)
                    mExitView?.layoutParams = it
                }
            }else{
                (mExitView?.layoutParams as? RelativeLayout.LayoutParams)?.let{
                    it.marginStart = ScreenUtils.dpToPx(16)
                    it.marginEnd=0
                    it.addRule(RelativeLayout.ALIGN_PARENT_START)
                    it.addRule(RelativeLayout.CENTER_VERTICAL)
                    mExitView?.layoutParams = it
                }
                mRestoreButton?.visibility = View.VISIBLE
            }
            // Without a reason extra, where ends up as the date followed by "@" alone.
            if(!TextUtils.isEmpty(intent?.getStringExtra("reason"))){
                whereReason = intent?.getStringExtra("reason")!!
                where = whereReason
            }
            where = DateHelper.getCurrentDate() + "@" + where
            bundle.putString("user_from_newuser",where)
            bundleBase.putString("user_from",where)
            isDesktopAddWidget = intent.getBooleanExtra("isDesktopAddWidget",false)
            isEditPageBgColor  = intent.getBooleanExtra("isEditPageBgColor",false)
            mBillingManager?.isEditPageBgColor = isEditPageBgColor
            if(isEditPageBgColor) {
                FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show")
                if (MainActivity.background_category_1091 == 1L){
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_a")
                }else if (MainActivity.background_category_1091 == 2L){
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_b")
                }

            }
            // The welcome extra controls how the screen closes in onBackPressed and through the
            // exit icon.
            exitToMain = intent.getBooleanExtra("welcome",false)
        }
        // The countdown runs only for non-VIP users still inside 12 hours of firstTime who also
        // have an empty country code or for whom Util.is22Nation() is true. It swaps in the
        // new-user title and starts the handler at once.
        val  mCCode = DeviceUtils.getCCODE(App.app)

        if(!App.isVip && System.currentTimeMillis()-App.userConfig.firstTime < 12*60*60*1000 &&
            (TextUtils.isEmpty(mCCode) || Util.is22Nation())) {
            mTitleView?.visibility= View.GONE
            mTitleViewNewUser?.visibility = View.VISIBLE
            handler.sendEmptyMessage(0)
            showCountDown = true
        }
        version78Banner()
        initTestAbLayout()
        FirebaseReportUtils.getInstance().reportOnlyNew("iap_main_show_1053",bundle)
        FirebaseReportUtils.getInstance().reportAll("iap_main_show_1053",bundleBase)
        sharedPref?.let {
            it.vipPageShowTimes = it.vipPageShowTimes + 1
        }
        if (!TextUtils.isEmpty(where) && where.contains("crop")){
            FirebaseReportUtils.getInstance().reportNew("photo_iap_show")
        }
        // The status bar text color follows the same theme rule as setTheme above.
        if(App.userConfig.themeState==1) {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000))
        } else if (App.userConfig.themeState==2){
            if( DeviceUtils.getNightMode(App.app) == 33) {
                BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000))
            } else {
                BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), R.color.sl))
            }
        } else {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), R.color.sl))
        }
        // Stores the moment the user entered this screen.
        sharedPref?.timeOfEnterVip = System.currentTimeMillis()

        if (exitToMain){
            FirebaseReportUtils.getInstance().reportNew("M_IAP_show")
        }
        FirebaseReportUtils.getInstance().reportNew("M_IAP_show_b")
    }
    /**
     * A screen opened while adding a desktop widget starts MainActivity when it is destroyed.
     * Pending countdown ticks are removed and EventBus is released, and clearing the manager makes
     * later purchase calls return early.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(isDesktopAddWidget){
           startActivity(Intent(this,MainActivity::class.java))
        }
        handler.removeMessages(0)
        EventBus.getDefault().unregister(this)
        mBillingManager = null
    }
    /**
     * EventBus calls this method by its onEvent name. Only the four listed product keys trigger a
     * reload. priceItem goes through a string template, so a null value becomes "null" and matches
     * none of them.
     */
    fun onEvent(event: BillingPriceUpdatedEvent) {
        if (TextUtils.equals("PRODUCT_REMOVEAD","${event.priceItem}") ||
            TextUtils.equals("PRODUCT_MONTHLY","${event.priceItem}")||
            TextUtils.equals("PRODUCT_REMOVEAD_DISCOUNT","${event.priceItem}") ||
            TextUtils.equals("PRODUCT_YEARLY","${event.priceItem}")
            ) {
            initData()
        }
    }
    /**
     * Accept callback of the dialog shown on leaving: appends _dialog_free to where and buys the
     * yearly plan, whichever card is selected. A later card tap removes that marker again.
     */
    override  fun freeTryNow(){
        var dateString = DateHelper.getCurrentDate()
        if (mBillingManager == null) {
            return
        }
        where  +="_dialog_free"
        mBillingManager?.startUpBilling(null, 0, 1, where)

    }

    /**
     * Declining the dialog closes the screen.
     */
    override  fun abandonFreeTry(){
        finish()
    }

    /**
     * Prices already cached are shown at once. If any is missing, initData runs once after 1.5
     * seconds, by which time the request made in onCreate may have filled UserConfig. Only the
     * three main price fields are filled here, while initData also fills the per-month and
     * crossed-out prices. The selection is then reset to yearly on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(yearPrice)||TextUtils.isEmpty(lifePrice)||TextUtils.isEmpty(monthPrice)){
            mVipYearLoading?.postDelayed({initData()},1500)
        }else {
            mVipMonthLoading?.visibility = View.GONE
            mVipYearLoading?.visibility = View.GONE
            mVipAllLoading?.visibility = View.GONE
            mMonthPrice?.setText(monthPrice)
            mYearPrice?.setText(yearPrice)
            mLifePrice?.setText(lifePrice)
            if (App.isVip) {
                setBuyedState()
            } else {
                if (!showCountDown) {
                    mActionButton?.setText(R.string.c0)
                }
                mActionButton?.setEnabled(true)
            }
        }
        selectItemType = 1
        setSelectRound(1)

    }
    /**
     * Builds a new bottom-sheet dialog on each call, showing each plan's label, a slash and its
     * stored price; a null price appends the text null. Plan taps call startBillingNew with 0, 1
     * or 2 and leave the sheet open. pos is reported and shifted by one for the banner, so pos 0
     * shows banner index 1.
     */
    fun showBottomDialog(pos:Int) {
        var dialog: Dialog = Dialog(this, R.style.fa)
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.d7, null) as LinearLayout
        var dismiss = layout.findViewById<ImageView>(NoteR.id.dismiss)
        var monthly = layout.findViewById<TextView>(NoteR.id.monthly)
        monthly.setText("${App.app.resources.getString(R.string.o_)}" + "/" + sharedPref?.billingMonthlyPrice)
        // This line shows the per-month price and gets no click handler.
        var divid_yearly = layout.findViewById<TextView>(NoteR.id.divid_yearly)
        divid_yearly.setText("${App.app.resources.getString(R.string.o_)}" + "/" + sharedPref?.billingOneMonthTimePrice)
        var yearly = layout.findViewById<TextView>(NoteR.id.yearly)
        yearly.setText("${App.app.resources.getString(R.string.a51)}" + "/" + sharedPref?.billingYearlyPrice)
        var lifetime = layout.findViewById<TextView>(NoteR.id.lifetime)
        lifetime.setText("${App.app.resources.getString(R.string.r8)}" + "/" + sharedPref?.billingOneTimePrice)
        monthly.setOnClickListener(object : View.OnClickListener{
            override  fun onClick(v:View){
                startBillingNew(0)
                FirebaseReportUtils.getInstance().reportNew("vip_dialog_month_click")
            }
        })
        yearly.setOnClickListener(object : View.OnClickListener{
            override  fun onClick(v:View){
                FirebaseReportUtils.getInstance().reportNew("vip_dialog_year_click")
                startBillingNew(1)
            }
        })
        lifetime.setOnClickListener(object : View.OnClickListener{
            override  fun onClick(v:View){
                FirebaseReportUtils.getInstance().reportNew("vip_dialog_lifetime_click")
                startBillingNew(2)
            }
        })
        dismiss.setOnClickListener(object : View.OnClickListener{
            override  fun onClick(v:View){
                dialog.dismiss()
            }
        })
        // The report name includes the raw pos, so a tap on the detail text reports
        // vip_feature_click0.
        FirebaseReportUtils.getInstance().reportNew("vip_feature_click$pos")
        initBanner(layout,pos+1)
        dialog.setContentView(layout)
        dialog.setCancelable(true)
        dialog.window?.setGravity(Gravity.BOTTOM)
        val lp = dialog.window?.attributes
        lp?.x = 0
        lp?.y = 0
        lp?.width = App.app.resources.displayMetrics.widthPixels
        // measure(0,0) passes unspecified specs, so the sheet takes the layout's natural height
        // while its width is set to the full screen width.
        layout.measure(0,0)
        lp?.height = layout.measuredHeight
        lp?.alpha = 1.0f
        dialog.window?.attributes = lp
        dialog.show()
    }
}
