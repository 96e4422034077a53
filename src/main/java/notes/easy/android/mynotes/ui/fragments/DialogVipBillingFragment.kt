/*
 * Presents a purchase dialog offering three plans, coded 0 (monthly), 1 (yearly) and 2 (lifetime),
 * as the analytics names in onClick show. onCreateView creates BillingUtils and UserConfig,
 * requests fresh prices when online, binds the views, and builds the source tag where from the
 * arguments. It may also start a new-user countdown, set up the feature banner and report show
 * events. Prices reach the screen later through the EventBus onEvent callback (which calls
 * initData) and through onResume, which fills them at once or retries after 1500 ms. Plan taps set
 * selectItemType and restyle the cards; the action area passes selectItemType and where to
 * BillingUtils.startUpBilling. onStart sizes the window, and onDestroyView undoes the EventBus
 * registration and the countdown that onCreateView started.
 */
package notes.easy.android.mynotes.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import de.greenrobot.event.EventBus

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import easynotes.notes.notepad.notebook.privatenotes.note.R as NoteR

import java.util.ArrayList
import java.util.Locale

import kotlin.math.min
import kotlin.math.roundToInt

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.async.bus.BillingPriceUpdatedEvent
import notes.easy.android.mynotes.billing.BillingUtils
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.helpers.date.DateHelper
import notes.easy.android.mynotes.ui.activities.MainActivity
import notes.easy.android.mynotes.ui.adapters.FeaturesAdapter
import notes.easy.android.mynotes.ui.adapters.Vip78VersionBannerAdapter
import notes.easy.android.mynotes.ui.adapters.VipV2BannerAdapterNew
import notes.easy.android.mynotes.ui.model.VipFeature
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.NetworkUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.DialogAddCategory
import notes.easy.android.mynotes.view.SingleLineZoomTextView
import notes.easy.android.mynotes.view.VipPriceView
import notes.easy.android.mynotes.view.bubble.Util

/**
 * activity is the Context for every view lookup, dialog, BillingUtils instance and colour lookup
 * here. The class receives its own view clicks, FeaturesAdapter item clicks and the callbacks of
 * the DialogAddCategory stay dialog.
 */
class DialogVipBillingFragment(private val activity: Activity): DialogFragment(),
    View.OnClickListener, FeaturesAdapter.FeatureClickListener, DialogAddCategory.vipQuitListener {

    /**
     * Plan code handed to startUpBilling and used to pick the analytics event. It starts at 2 and
     * initView paints the lifetime card to match, but onResume sets it to 1 before the user can
     * tap anything.
     */
    private var selectItemType = 2
    private var mLifeTopTv: SingleLineZoomTextView? = null
    private var mExitView: ImageView? = null

    private var lifetimeSelectBg = 0
    private var monthLySelectBg = 0
    private var mLifePriceTime: ImageView? = null
    private var mBillingManager: BillingUtils? = null
    private var yearPriceFake: String? = ""
    /**
     * Makes sure the expired-countdown toast is shown at most once per fragment instance.
     */
    private var hasToast = false

    private var statusbarHolder: View? = null
    /**
     * Spinners for the three price cells; they are hidden once all three main prices are known,
     * and onResume hides them unconditionally.
     */
    private var mVipMonthLoading: View? = null //连接谷歌内购
    private var mVipYearLoading: View? = null
    private var mVipAllLoading: View? = null
    private var mActionButton: TextView? = null
    private var mActionButtonArea: View? = null

    /**
     * Captured in onStart and reused by onConfigurationChanged. Both stay null until onStart runs,
     * so the ?. calls do nothing before then.
     */
    private var params: WindowManager.LayoutParams? = null
    private var win: Window? = null

    private var arrow_animation : LottieAnimationView? = null

    private var mRestoreButton: TextView? = null
    private var mYearContainer: View? = null
    private var mLifeContainer: View? = null
    private var mMonthContainer: View? = null
    private var mLifeRound: View? = null
    private var mYearRound: View? = null
    private var mMonthRound: View? = null
    private var lineView: View? = null
    private var yearSuffix1: TextView? = null
    private var yearSuffix2: TextView? = null
    private var monSuffix1: TextView? = null
    private var monSuffix2: TextView? = null
    private var mMonthPriceTime2: TextView? = null
    private var mMonthPriceTime: TextView? = null
    private var mYearPriceTime2: TextView? = null
    private var mYearPriceTime: TextView? = null
    private var mLifePriceTime2: SingleLineZoomTextView? = null
    private var mMonthPrice2: VipPriceView? = null
    private var mYearPrice2: VipPriceView? = null
    private var mLifePrice2: VipPriceView? = null
    private var monthPriceView2: TextView? = null
    private var yearPriceView2: TextView? = null
    private var vipOnetimeDiscountPrice: TextView? = null
    private var mYearPriceFake: TextView? = null
    private var mVipLayout: View? = null
    private var mFeatureRecycleview: RecyclerView? = null

    private var mYearPrice: SingleLineZoomTextView? = null
    private var mLifePrice: SingleLineZoomTextView? = null
    private var mMonthPrice: SingleLineZoomTextView? = null
    private var mTitleView : SingleLineZoomTextView? = null
    private var mTitleViewNewUser : TextView? = null

    private var detailView: TextView? = null
    private var detailImg: ImageView? = null

    private var isDarkMode = false

    private var mVipFeatureBanner: Banner<VipFeature, VipV2BannerAdapterNew>? = null

    /**
     * Cached price strings read from UserConfig. oneOflifePrice holds billingOneMonthTimePrice,
     * which is shown in yearPriceView2, not in a lifetime view.
     */
    private var monthPrice: String? = ""
    private var yearPrice: String? = ""
    private var oneOflifePrice: String? = ""

    /**
     * Source tag sent to billing and analytics. onCreateView sets it to "<date>@<reason>".
     * startBilling replaces it when a subscription already exists, and freeTryNow, startBilling
     * and the plan clicks add or strip suffixes.
     */
    private var where: String = ""
    /**
     * The bare reason argument without the date prefix, so version78Banner can match it directly.
     */
    private var whereReason: String = ""

    private var sharedPref: UserConfig? = null
    private var lifePrice: String? = ""
    private var lifePriceFake: String? = ""
    private var mDetaildes: TextView? = null
    /**
     * Limits the stay dialog to one showing per fragment instance, so a second exit tap dismisses.
     */
    private var dialogHasShowed = false
    private var dialogShow = false
    private var lifetime_image_view: ImageView? = null
    private var number1_text_view: TextView? = null
    private var number12_text_view: TextView? = null

    private var bottomSlideView: View? = null
    private var countDownView: TextView? = null

    /**
     * True while the new-user countdown runs; initData and onResume then leave the action button
     * text alone.
     */
    private var showCountDown = false

    /**
     * Read from the isEditPageBgColor argument; it is forwarded to BillingUtils and adds extra
     * analytics events on show and on continue.
     */
    private var isEditPageBgColor = false

    /**
     * Read from the "welcome" argument. When true, the exit button closes straight away without
     * the stay dialog, and the M_IAP events are reported.
     */
    private var exitToMain = false

    /**
     * Because && binds tighter than ||, this reads themeState == 1 or (themeState == 2 and
     * getNightMode == 33). It is evaluated once at construction, so the theme stays fixed for the
     * instance.
     */
    init {
        if (App.userConfig.themeState == 1 || App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app) == 33) {
            isDarkMode = true
        }
        monthLySelectBg = R.drawable.un
        lifetimeSelectBg = R.drawable.uv

    }

    /**
     * Countdown ticker. Each message recomputes the time left until 43,200,000 ms (12 hours) after
     * firstTime and posts itself again 1000 ms later. onCreateView starts it with
     * sendEmptyMessage(0), and onDestroyView clears it.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Example: if firstTime was 3 hours ago, the argument is 43,200,000 − 10,800,000 =
            // 32,400,000 ms. Once 12 hours have passed, the argument turns negative.
            var time = DeviceUtils.ms2HMS(43200000 - (System.currentTimeMillis() - App.userConfig.firstTime))
            // A formatted result longer than eight characters, the length of "00:00:00", is
            // treated as expired. The user gets a single toast and the value is clamped to zero.
            if (time != null && time.length>8){
                if (!hasToast) {
                    hasToast = true
                    Toast.makeText(App.app, R.string.a1p, Toast.LENGTH_SHORT).show()
                }
                time = "00:00:00"
            }
            if (!TextUtils.isEmpty(time)){
                // At zero the action button is disabled and ticking stops. countDownView keeps
                // whatever text it last showed.
                if("00:00:00" == time){
                    mActionButton?.isEnabled = false
                    removeMessages(0)
                }else{
                    countDownView?.visibility = View.VISIBLE
                    countDownView?.text = App.app.resources.getString(R.string.pq, time)
                    // Clearing first keeps at most one pending tick, even if another message
                    // arrives while one is queued.
                    removeMessages(0)
                    sendEmptyMessageDelayed(0,1000)
                }
            }
        }
    }

    /**
     * Fills the banner inside the bottom sheet. The list order fixes the page indices, and
     * position -1 leaves the banner on its default page.
     */
    private fun initBanner(view: View, position: Int) {
        val featureList = ArrayList<VipFeature>().apply {
            add(VipFeature(R.drawable.a9a, R.string.ai))
            add(VipFeature(R.drawable.a9_, R.string.lb))
            add(VipFeature(R.drawable.a99, R.string.a3e))
            add(VipFeature(R.drawable.a95, R.string.a3f))
            add(VipFeature(R.drawable.a96, R.string.a3k))
            add(VipFeature(R.drawable.a97, R.string.a3j))
            add(VipFeature(R.drawable.a98, R.string.a2n))
            add(VipFeature(R.drawable.a94, R.string.bw))
            add(VipFeature(R.drawable.a9b, R.string.a4k))
            add(VipFeature(R.drawable.a93, R.string.fg))
        }

        val adapter = VipV2BannerAdapterNew(featureList)
        // The inflated root must be a CircleIndicator; otherwise this cast throws
        // ClassCastException.
        val indicator = LayoutInflater.from(activity).inflate(R.layout.bh, null) as CircleIndicator
        indicator.setIndicatColor(isDarkMode)
        mVipFeatureBanner = view.findViewById(NoteR.id.vip_feature_banner)
        mVipFeatureBanner?.setIndicator(indicator)
        mVipFeatureBanner?.setAdapter(adapter)
        mVipFeatureBanner?.isAutoLoop(true)
        // showBottomDialog passes index + 1, so its only call, with 0, opens page 1.
        if (position != -1) {
            mVipFeatureBanner?.setCurrentItem(position, false)
            mVipFeatureBanner?.setIndicatorPageChange()
        }
        // The name colour is set after setAdapter; any exception is swallowed, so the banner still
        // shows.
        try {
            if (isDarkMode) {
                adapter.setFeatureNameColor(R.color.sl)
            } else {
                adapter.setFeatureNameColor(R.color.bc)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Re-reads every cached price from UserConfig and refreshes the labels. The labels are written
     * only when the yearly, lifetime and monthly prices are all non-empty; lifePriceFake,
     * yearPriceFake and oneOflifePrice are not checked and may be written empty.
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
            yearPriceView2?.text =  oneOflifePrice
            vipOnetimeDiscountPrice?.text = lifePriceFake

            mYearPriceFake?.text = yearPriceFake
            mYearPrice?.text = yearPrice
            mLifePrice?.text = lifePrice
        }
        // Runs whether or not prices arrived. For a VIP the button is disabled; otherwise it is
        // re-enabled, and its default text is kept out of the way while the countdown owns it.
        if (App.isVip()) {
            setBuyedState()
        }else{
            //不是vip已经设置text
            if(!showCountDown) {
                mActionButton?.setText(R.string.c0)
            }
            mActionButton?.isEnabled = true
        }
    }

    /**
     * Binds every view and registers this as the click listener for the action button and its
     * area, exit, restore and the three plan containers. It also creates a new BillingUtils, which
     * replaces the one onCreateView made moments before. It must run before the argument block in
     * onCreateView, which moves mExitView and shows mRestoreButton.
     */
    private fun initView(view: View) {

        mBillingManager = BillingUtils(activity)
        mVipMonthLoading = view.findViewById(NoteR.id.vip_month_loading)
        mVipYearLoading = view.findViewById(NoteR.id.vip_year_loading)
        mVipAllLoading = view.findViewById(NoteR.id.vip_all_loading)
        mLifePrice = view.findViewById(NoteR.id.vip_onetime_price)
        vipOnetimeDiscountPrice = view.findViewById(NoteR.id.vip_onetime_discount_price)
        // Assigning flags replaces every existing paint flag with exactly strike-through plus
        // anti-aliasing.
        vipOnetimeDiscountPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        mYearPrice = view.findViewById(NoteR.id.vip_year_price)
        mMonthPrice = view.findViewById(NoteR.id.vip_month_price)
        mLifePrice2= view.findViewById(NoteR.id.vip_onetime_price_view)
        mYearPrice2= view.findViewById(NoteR.id.vip_year_price_view)
        mMonthPrice2= view.findViewById(NoteR.id.vip_month_price_view)
        statusbarHolder = view.findViewById(NoteR.id.statusbar_holder)
        mDetaildes = view.findViewById(NoteR.id.vip_detail)
        mDetaildes?.movementMethod = ScrollingMovementMethod.getInstance()
        mActionButton = view.findViewById(NoteR.id.vip_btn)
        mActionButtonArea = view.findViewById(NoteR.id.vip_btn_area)
        mActionButton?.setOnClickListener(this)
        mActionButtonArea?.setOnClickListener(this)

        mExitView = view.findViewById(NoteR.id.exit_edit)
        mExitView?.setImageResource(if (isDarkMode)R.drawable.a3n else R.drawable.lz)
        mExitView?.setOnClickListener(this)
        mRestoreButton = view.findViewById(NoteR.id.restore)
        mRestoreButton?.setOnClickListener(this)
        mYearContainer = view.findViewById(NoteR.id.vip_year)
        mYearContainer?.setOnClickListener(this)
        mLifeContainer = view.findViewById(NoteR.id.vip_all)
        mLifeContainer?.setOnClickListener(this)
        mMonthContainer = view.findViewById(NoteR.id.vip_month)
        mMonthContainer?.setOnClickListener(this)
        mLifeRound = view.findViewById(NoteR.id.vip_onetime_border)
        mYearRound = view.findViewById(NoteR.id.vip_year_border)
        mMonthRound = view.findViewById(NoteR.id.vip_month_border)
        lineView = view.findViewById(NoteR.id.biling_line)
        mYearTopTv = view.findViewById(NoteR.id.vip_year_top_round)
        mLifeTopTv = view.findViewById(NoteR.id.vip_life_top_round)
        mYearOffTopTv = view.findViewById(NoteR.id.year_off_top)
        mMonthPriceTime = view.findViewById(NoteR.id.vip_month_price_time)
        mYearPriceTime = view.findViewById(NoteR.id.vip_year_price_time)
        mLifePriceTime = view.findViewById(NoteR.id.vip_life_price_time)

        mMonthPriceTime2 = view.findViewById(NoteR.id.vip_month_price_time2)
        mYearPriceTime2 = view.findViewById(NoteR.id.vip_year_price_time2)
        mYearPriceFake = view.findViewById(NoteR.id.vip_yearly_discount_price)
        mYearPriceFake?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        mLifePriceTime2 = view.findViewById(NoteR.id.vip_life_price_time2)
        monthPriceView2 = view.findViewById(NoteR.id.month_price2)
        yearPriceView2 = view.findViewById(NoteR.id.year_price2)
        mVipLayout = view.findViewById(NoteR.id.vip_layout)
        val cardView = view.findViewById<View>(NoteR.id.vip_card_view_layout) as? CardView
        if (cardView is CardView){
            if (isDarkMode)cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.ar))
            else{
                cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.rw))
            }
            // The radius is 15 dp rounded to whole pixels using the system density; for example,
            // density 2.75 gives 41.25, which becomes 41 px.
            val metrics: DisplayMetrics? = Resources.getSystem().displayMetrics
            cardView.radius = (15 * metrics!!.density).roundToInt().toFloat()
        }

        mFeatureRecycleview = view.findViewById(NoteR.id.features_view)
        arrow_animation = view.findViewById(R.id.dc) //动画
        mTitleView = view.findViewById(NoteR.id.vip_title)
        mTitleViewNewUser = view.findViewById(NoteR.id.vip_title_newuser)
        detailView = view.findViewById(NoteR.id.detail_text)
        detailImg = view.findViewById(NoteR.id.detail_img)
        monSuffix1 = view.findViewById(NoteR.id.monthsuffix1)
        yearSuffix1 = view.findViewById(R.id.aor)
        yearSuffix2 = view.findViewById(R.id.aos)
        monSuffix2 = view.findViewById(NoteR.id.monthsuffix2)
        bottomSlideView = view.findViewById(NoteR.id.bottom_slide)
        countDownView = view.findViewById(NoteR.id.count_down)
        number1_text_view = view.findViewById(NoteR.id.number1_text_view)
        number12_text_view = view.findViewById(NoteR.id.number12_text_view)
        lifetime_image_view = view.findViewById(NoteR.id.lifetime_image_view)

        // Both the detail image and the detail text open the bottom sheet with index 0.
        detailImg?.setOnClickListener {
            showBottomDialog(0)
        }
        detailView?.setOnClickListener {
            showBottomDialog(0)
        }

        // A four-column grid. Its item callback, clickFunction, is empty here, so taps on grid
        // features change nothing.
        val adapter = FeaturesAdapter(activity, 2 , this@DialogVipBillingFragment)
        mFeatureRecycleview?.adapter = adapter
        mFeatureRecycleview?.layoutManager = GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);

        // Paints the lifetime card as selected, matching the initial selectItemType of 2.
        setTestTvColor(2)

        if (isDarkMode) {
            mDetaildes?.setTextColor(ContextCompat.getColor(activity, R.color.s7))
            mVipLayout?.background = ContextCompat.getDrawable(activity, R.drawable.q3)
            val relDark = view.findViewById<LinearLayout>(NoteR.id.dark_layout)
            relDark?.background = ContextCompat.getDrawable(activity, R.drawable.q3)
        }else {
            mDetaildes?.setTextColor(ContextCompat.getColor(activity, R.color.b4))
        }
    }

    /**
     * Puts the action button in the owned state: string a3d, disabled.
     */
    private fun setBuyedState() {
        mActionButton?.setText(R.string.a3d)
        mActionButton?.isEnabled = false
    }

    /**
     * Declared here but bound in initView like the fields above.
     */
    private var mYearTopTv: TextView? = null
    private var mYearOffTopTv: TextView? = null

    override fun clickFunction(position: Int) {

    }

    /**
     * Dismisses this fragment's dialog only if it is showing. Any exception is swallowed, so calls
     * after teardown do not propagate.
     */
    fun disMissThemeDialog() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
        } catch (e:Exception) {

        }

    }

    /**
     * Stay-dialog callback; it closes the purchase dialog.
     */
    override fun abandonFreeTry() {
        disMissThemeDialog()
    }

    /**
     * Stay-dialog callback that starts billing for plan 1 and appends "_dialog_free" to where.
     * Each call appends again. For example, "D@pdf" becomes "D@pdf_dialog_free", and a later plan
     * tap strips it back to "D@pdf_".
     */
    override fun freeTryNow() {
        DateHelper.getCurrentDate()
        if (mBillingManager != null) {
            where=where+"_dialog_free"
            mBillingManager?.startUpBilling(null, 0, 1, where)
        }
    }

    /**
     * Action button state for a higher plan than the current subscription: string a3t, enabled.
     */
    private fun setUpgradeState() {
        mActionButton?.setText(R.string.a3t)
        mActionButton?.isEnabled = true
    }

    private fun startBilling(isDialog: Boolean) {

        val currentDate = DateHelper.getCurrentDate()
        if (mBillingManager != null) {
            if (App.userConfig.hasMonthlySubscribe) {
                where = currentDate + "@iap_change_mon"
            } else if (App.userConfig.hasYearlySubscribe) {
                where = currentDate+"@iap_change_year"
            }
            if (isDialog) {
                where = "${where}_dialog"
            }
            mBillingManager?.startUpBilling(null, 0, selectItemType, where)

        }
    }

    /**
     * Same tag rewrite as startBilling, but the plan comes from the bottom sheet, selectItemType
     * is left unchanged, and no suffix is added.
     */
    private fun startBillingNew(type: Int) {

        val currentDate = DateHelper.getCurrentDate()
        if (mBillingManager != null) {
            if (App.userConfig.hasMonthlySubscribe) {
                where = currentDate + "@iap_change_mon"
            } else if (App.userConfig.hasYearlySubscribe) {
                where = currentDate+"@iap_change_year"
            }
            mBillingManager?.startUpBilling(null, 0, type, where)

        }
    }
    /**
     * Forwards 0, 1 or 2 to setTestTvColor; any other value changes nothing, because the when has
     * no else branch.
     */
    private fun setSelectRound(index: Int) {
        when (index) {
            1 -> {
                setTestTvColor(1)
            }
            0 -> {
                setTestTvColor(0)
            }
            2 ->{
                setTestTvColor(2)
            }
        }
    }

    /**
     * Dispatches by view id. vip_btn also has this listener but matches no branch, so only
     * vip_btn_area starts a purchase.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            // A VIP with a monthly, yearly or lifetime flag sees the owned state on the monthly
            // card. A VIP without any of those flags, or a non-VIP, keeps the button as it was.
            NoteR.id.vip_month -> {
                selectItemType = 0
                setSelectRound(0)
                if (App.isVip()) {
                    if (App.userConfig.hasMonthlySubscribe) {
                        setBuyedState()
                    } else if (App.userConfig.hasYearlySubscribe) {
                        setBuyedState()
                    } else if (App.userConfig.hasBuyed) {
                        setBuyedState()
                    }
                }
                try {
                    // Removes the marker that freeTryNow appended, ignoring case, so a purchase
                    // started after this tap is not tagged with it. The underscore before the
                    // marker remains.
                    if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                        where = where.replace("dialog_free", ""  , true)
                    }
                }catch (e: Exception) {
                }
            }

            // Yearly card: a monthly subscriber may upgrade, while a yearly subscriber or lifetime
            // owner sees the owned state. The monthly flag is checked first.
            NoteR.id.vip_year -> {
                selectItemType = 1
                setSelectRound(1)
                if (App.isVip()) {
                    if (App.userConfig.hasMonthlySubscribe) {
                        setUpgradeState()
                    } else if (App.userConfig.hasYearlySubscribe) {
                        setBuyedState()
                    } else if (App.userConfig.hasBuyed) {
                        setBuyedState()
                    }
                }
                try {
                    if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                        where = where.replace("dialog_free", ""  , true)
                    }
                }catch (e: Exception) {
                }
            }
            // Lifetime card: a monthly or yearly subscriber may upgrade; only a lifetime owner
            // sees the owned state.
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
                try {
                    if (!TextUtils.isEmpty(where) && where.contains("dialog_free")) {
                        where = where.replace("dialog_free", "" , true)
                    }
                }catch (e: Exception) {
                }

            }

            NoteR.id.vip_btn_area -> {
                // The else branch reports lifetime for 2 and for any other value.
                when(selectItemType) {
                    0 -> FirebaseReportUtils.getInstance().reportNew("iap_monthly_continue")
                    1-> FirebaseReportUtils.getInstance().reportNew("iap_yearly_continue")
                    else -> FirebaseReportUtils.getInstance().reportNew("iap_lifetime_continue")
                }

                if (isEditPageBgColor) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune")
                    // Variant suffix a or b is reported only for the values 1 and 2; any other
                    // value reports just the base event.
                    if (MainActivity.background_category_1091 == 1L) {
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_a")
                    } else if (MainActivity.background_category_1091 == 2L) {
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_contiune_b")
                    }
                }

                FirebaseReportUtils.getInstance().reportNew("iap_main_continue_1053")
                if (exitToMain) {
                    FirebaseReportUtils.getInstance().reportNew("M_IAP_continue")
                }

                Log.e("sssssss", "ccccc")
                startBilling(false)
            }

            // Refreshes prices and, one second later, re-checks purchases and shows toast c5
            // whatever the outcome. When offline, only toast wi is shown.
            NoteR.id.restore -> {
                FirebaseReportUtils.getInstance().reportNew("iap_main_restore")
                if (NetworkUtils.isNetworkConnected(activity)) {
                    mBillingManager?.getSubsPrice()
                    Handler().postDelayed( {
                        mBillingManager?.checkBuyedState()
                        Toast.makeText(App.app, R.string.c5, Toast.LENGTH_SHORT).show()
                    },1000)
                }else{
                    Toast.makeText(App.app, R.string.wi, Toast.LENGTH_SHORT).show()

                }
            }

            NoteR.id.exit_edit -> {
                // The stay dialog appears only for a non-VIP, not from the welcome flow, at most
                // once per instance, and while the open counter is at most 5. onCreateView
                // increments the counter, so the first open reads 1.
                if (App.userConfig.vipPageShowTimes <= 5 && !App.isVip() && !dialogHasShowed && !exitToMain) {
                    val firstString = "" + resources.getString(R.string.a3c)
                    val secondString = "" + resources.getString(R.string.a3p)
                    val firstLogo = "" + resources.getString(R.string.a3m)
                    val secondLogo = "" + resources.getString(R.string.a3n)
                    val strings = listOf<String>(firstString, secondString)
                    val logos = listOf<String>(firstLogo, secondLogo)
                    // Open 4 uses the second text and logo; opens 1, 2, 3 and 5 use the first. The
                    // purchase dialog stays open behind it until abandonFreeTry closes it.
                    when (App.userConfig.vipPageShowTimes) {
                        1 -> DialogAddCategory.showVipReverseStayDialog(activity, strings[0], logos[0], isDarkMode, this)
                        4 -> DialogAddCategory.showVipReverseStayDialog(activity, strings[1], logos[1], isDarkMode, this)
                        else -> DialogAddCategory.showVipReverseStayDialog(activity, strings[0], logos[0], isDarkMode, this)
                    }
                    // The hasReversed flag is persisted globally, while dialogHasShowed only
                    // covers this instance.
                    App.userConfig.hasReversed = true
                    dialogShow = true
                    dialogHasShowed = true
                } else {
                    if (exitToMain) {
                        FirebaseReportUtils.getInstance().reportNew("M_IAP_close")
                    }
                    disMissThemeDialog()
                }
            }

        }
    }

    /**
     * Sets up the main feature banner and picks its first page from whereReason. The substring
     * tests run in order before the exact matches, so "theme_draw" contains "draw" and opens page
     * 2. A reason that matches nothing keeps the default page.
     */
    private fun version78Banner(view: View) {

        var featureList = ArrayList<VipFeature>()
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

        var adapter =  Vip78VersionBannerAdapter(featureList)
        val indicator = LayoutInflater.from(activity).inflate(R.layout.bh, null) as CircleIndicator
        indicator.setIndicatColor(isDarkMode)
        val banner = view.findViewById<Banner<VipFeature, Vip78VersionBannerAdapter>>(NoteR.id.vip_banner)
        banner.setIndicator(indicator)
        banner.setAdapter(adapter)
        banner.isAutoLoop(true)
        // The indicator is 6 dp for both sizes.
        banner.setIndicatorWidth(ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(6))
        if (this.whereReason.contains("draw")) {
            banner.setCurrentItem(2)
        }else if(whereReason.contains("highlight")) {
            banner.setCurrentItem(5)
        }else if(whereReason.contains("widget")) {
            banner.setCurrentItem(9)
        }else if (whereReason.contains("theme")) {
            banner.setCurrentItem(1)
        }else {
            // Exact matches only; "lock" and "cate_lock" both map to page 4.
            when(this.whereReason) {
                "auto_backup" -> {
                    banner.setCurrentItem(8)
                }
                "pdf" -> {
                    banner.setCurrentItem(7)
                }
                "crop" -> {
                    banner.setCurrentItem(3)
                }
                "lock" -> {
                    banner.setCurrentItem(4)
                }
                "emoji" -> {
                    banner.setCurrentItem(6)
                }
                "cate_lock" -> {
                    banner.setCurrentItem(4)
                }

            }
        }
        try {
            if (isDarkMode) {
                adapter.setFeatureNameColor(R.color.sl)
            } else {
                adapter.setFeatureNameColor(R.color.bc)
            }
        } catch (e: Exception) {

        }


    }

    /**
     * In landscape the height fills the screen; in portrait it becomes the shorter screen side,
     * for example 1080 px on a 1080×2400 screen. The width set in onStart is not recomputed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            val w = ScreenUtils.getScreenWidth()
            val h = ScreenUtils.getScreenHeight()
            val s = min(w, h)
            params?.height = s
        }
        win?.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // STYLE_NO_FRAME still shapes the window setup, but the theme argument is not used,
        // because onCreateDialog builds its Dialog with R.style.fg.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.fg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the XML root's layout params are not resolved against one;
        // the window size comes from onStart.
        var view: View = inflater.inflate(R.layout.al, null, false)
        // Starts the price request on this instance, but initView below creates another
        // BillingUtils that replaces it.
        mBillingManager = BillingUtils(activity)

        if (sharedPref == null) {
            sharedPref = UserConfig.newInstance(activity)
        }
        // When offline, nothing is fetched and only previously cached prices can appear.
        if(NetworkUtils.isNetworkConnected(App.app)) {   //有网络才获取价格
            mBillingManager?.getSubsPrice()
            Handler().postDelayed( {
                mBillingManager?.checkBuyedState()
            },1000)
        }
        // These cached values are what onResume shows first.
        monthPrice = sharedPref?.billingMonthlyPrice
        yearPrice = sharedPref?.billingYearlyPrice
        lifePrice = sharedPref?.billingOneTimePrice
        lifePriceFake = sharedPref?.billingOneTimeFakePrice
        yearPriceFake = sharedPref?.billingYearlyPriceFake
        oneOflifePrice = sharedPref?.billingOneMonthTimePrice
        initView(view)
        // Must pair with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        // bundle carries user_from_newuser and bundle2 carries user_from. Without arguments both
        // stay empty, and where stays "" with no date prefix.
        var bundle = Bundle()
        var bundle2 = Bundle()
        arguments?.let {
            // Group 2 gets title zs and the exit button at the end edge. Every other value puts it
            // at the start edge with a 16 dp margin and shows restore.
            if (it.getInt("welcome_iap_group", 0) == 2) {
                mTitleView?.setText(R.string.zs)
                val params = mExitView?.layoutParams as? RelativeLayout.LayoutParams
                if (params != null) {
                    params.marginStart = 0
                    params.marginEnd = ScreenUtils.dpToPx(16)
                    params!!.addRule(RelativeLayout.ALIGN_PARENT_END)
                    params!!.addRule(RelativeLayout.CENTER_VERTICAL)
                    mExitView?.layoutParams = params
                }

            }else {
                val params = mExitView?.layoutParams as? RelativeLayout.LayoutParams
                if (params != null) {
                    params.marginStart = ScreenUtils.dpToPx(16)
                    params.marginEnd = 0
                    params!!.addRule(RelativeLayout.ALIGN_PARENT_START)
                    params!!.addRule(RelativeLayout.CENTER_VERTICAL)
                    mExitView?.layoutParams = params
                }
                mRestoreButton?.visibility = View.VISIBLE
            }

            Log.e("ddii", "reason is: " + it.getString("reason"))
            // A missing or empty reason leaves where as "", so the tag becomes "<date>@". For
            // example, reason "pdf" gives where "D@pdf" and whereReason "pdf".
            if (!TextUtils.isEmpty(it.getString("reason"))) {
                this.where = it.getString("reason")!!
                this.whereReason = this.where
            }
            this.where = DateHelper.getCurrentDate() +"@${where}"
            bundle.putString("user_from_newuser",where)
            bundle2.putString("user_from",where)

            isEditPageBgColor = it.getBoolean("isEditPageBgColor", false)
            // Forwarded before any purchase can start, so BillingUtils has the flag for every
            // purchase from this dialog.
            mBillingManager?.setEditPageBgColor(isEditPageBgColor)

            if (isEditPageBgColor) {
                FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show")
                if (MainActivity.background_category_1091 == 1L) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_a")
                } else if (MainActivity.background_category_1091 == 2L) {
                    FirebaseReportUtils.getInstance().reportNew("iap_edit_color_show_b")
                }
            }
            exitToMain = it.getBoolean("welcome",false)
        }

        val ccode = DeviceUtils.getCCODE(App.app)
        // Countdown variant: not VIP, less than 43,200,000 ms since firstTime, and an empty
        // country code or Util.is22Nation() true. The first tick makes countDownView visible.
        if (!App.isVip() && (System.currentTimeMillis() - App.userConfig.firstTime) < 43200000 && (TextUtils.isEmpty(ccode) || Util.is22Nation())) {
            mTitleView?.visibility = View.GONE
            mTitleViewNewUser?.visibility = View.VISIBLE
            handler.sendEmptyMessage(0)
            showCountDown = true
        }

        version78Banner(view)
        // Runs after initView, so arrow_animation is already bound.
        initTestAbLayout()
        FirebaseReportUtils.getInstance().reportOnlyNew("iap_main_show_1053",bundle)
        FirebaseReportUtils.getInstance().reportAll("iap_main_show_1053",bundle2)
        // Counts opens for the exit-dialog rule; sharedPref is assigned above, so !! holds here.
        sharedPref?.vipPageShowTimes = sharedPref?.vipPageShowTimes!! + 1
        // Substring test on the full tag, so the date prefix does not block the match.
        if (!TextUtils.isEmpty(where) && where.contains("crop")) {
            FirebaseReportUtils.getInstance().reportNew("photo_iap_show")
        }
        sharedPref?.setTimeOfEnterVip(System.currentTimeMillis())

        if (exitToMain) {
            FirebaseReportUtils.getInstance().reportNew("M_IAP_show")
        }
        // Reported on every open, unlike M_IAP_show.
        FirebaseReportUtils.getInstance().reportNew("M_IAP_show_b")

        return view
    }

    /**
     * Found by EventBus through the onEvent name and delivered on the thread that posts the event.
     */
    fun onEvent(billingPriceUpdatedEvent: BillingPriceUpdatedEvent) {
        // The "" + prefix turns a null priceItem into "null", which matches nothing. Only these
        // four product ids trigger a refresh.
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + billingPriceUpdatedEvent.priceItem)||
            TextUtils.equals("PRODUCT_MONTHLY", "" + billingPriceUpdatedEvent.priceItem)||
            TextUtils.equals("PRODUCT_REMOVEAD_DISCOUNT", "" + billingPriceUpdatedEvent.priceItem)||
            TextUtils.equals("PRODUCT_YEARLY", "" + billingPriceUpdatedEvent.priceItem)
        ) {
            initData()
        }
    }

    override fun onDestroyView() {
        // Stops countdown ticks so the handler does not touch views after they are destroyed.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Always hides the spinners. If all three main prices are cached, only the primary price
     * labels and the button are filled; otherwise initData is retried once after 1500 ms.
     */
    override fun onResume() {
        super.onResume()
        mVipMonthLoading?.visibility = View.GONE
        mVipYearLoading?.visibility = View.GONE
        mVipAllLoading?.visibility = View.GONE
        if (!TextUtils.isEmpty(yearPrice) && !TextUtils.isEmpty(lifePrice) && !TextUtils.isEmpty(monthPrice)) {
            mMonthPrice?.text = monthPrice

            mYearPrice?.text = yearPrice
            mLifePrice?.text = lifePrice

            if (App.isVip()) {
                setBuyedState()
            } else {
                if(!showCountDown) {
                    mActionButton?.setText(R.string.c0)
                }
                mActionButton?.isEnabled = true
            }
        } else {
            mVipYearLoading?.postDelayed( {
                initData()
            } , 1500)
        }
        // Every resume reselects the yearly plan. For example, a user who picked monthly, left the
        // app and came back sees yearly selected again.
        selectItemType = 1
        setSelectRound(1)

    }

    /**
     * Window sizing happens here, after the dialog exists: background qc, centred, full width, or
     * 450 dp in landscape or on a pad. Height fills the screen in landscape; otherwise it is the
     * shorter screen side.
     */
    override fun onStart() {
        super.onStart()


        dialog?.setCancelable(true)
        win = dialog?.window
        win?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.qc)))
        val m = DisplayMetrics()
        activity.windowManager?.defaultDisplay?.getMetrics(m)
        params = win?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            params?.width = ScreenUtils.dpToPx(450)
        }
        val w = ScreenUtils.getScreenWidth()
        val h = ScreenUtils.getScreenHeight()
        val s = min(w, h)
        if (ScreenUtils.isScreenOriatationLandscap(context)){
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }else{
            params?.height = s
        }

        win?.setAttributes(params)
    }


    /**
     * Opens a separate bottom sheet listing the plan prices, read straight from UserConfig rather
     * than from the cached fields. Each row starts billing for its plan through startBillingNew;
     * the divid_yearly row has no click listener. The sheet is not dismissed when billing starts.
     */
    fun showBottomDialog(index: Int){
        val bottomDialog = Dialog(activity, R.style.fa)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.d7, null) as LinearLayout
        //设置4个textview的价格
        contentView.findViewById<ImageView>(NoteR.id.dismiss).setOnClickListener { bottomDialog.dismiss() }
        contentView.findViewById<TextView>(NoteR.id.monthly)?.let {
            // A null price is printed as the text "null" by the string template.
            it.text = "${App.app?.resources?.getString(R.string.o_)}/${sharedPref?.billingMonthlyPrice}"

        }
        contentView.findViewById<TextView>(NoteR.id.divid_yearly)?.let {
            it.text = "${App.app?.resources?.getString(R.string.o_)}/${sharedPref?.billingOneMonthTimePrice}"
        }
        contentView.findViewById<TextView>(NoteR.id.yearly)?.let {
            it.text = "${App.app?.resources?.getString(R.string.a51)}/${sharedPref?.billingYearlyPrice}"
        }
        contentView.findViewById<TextView>(NoteR.id.lifetime)?.let {
            it.text = "${App.app?.resources?.getString(R.string.r8)}/${sharedPref?.billingOneTimePrice}"

        }

        contentView.findViewById<TextView>(NoteR.id.monthly).setOnClickListener{
            startBillingNew(0)
            FirebaseReportUtils.getInstance().reportNew("vip_dialog_month_click")
        }
        contentView.findViewById<TextView>(NoteR.id.yearly).setOnClickListener {
            FirebaseReportUtils.getInstance().reportNew("vip_dialog_year_click")
            startBillingNew(1)
        }
        contentView.findViewById<TextView>(NoteR.id.lifetime).setOnClickListener{
            FirebaseReportUtils.getInstance().reportNew("vip_dialog_lifetime_click")
            startBillingNew(2)
        }
        // The index goes into the event name, for example vip_feature_click0.
        FirebaseReportUtils.getInstance().reportNew("vip_feature_click$index")

        initBanner(contentView, index + 1)
        bottomDialog.setContentView(contentView)

        bottomDialog.setCancelable(true)
        val params: WindowManager.LayoutParams?
        val window = bottomDialog.window
        window?.setGravity(Gravity.BOTTOM)
        params = window?.attributes
        params?.x = 0
        params?.y = 0
        params?.width = App.app.resources.displayMetrics.widthPixels
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural height.
        contentView.measure(0, 0)
        params?.height = contentView.measuredHeight
        params?.alpha = 1f
        window?.attributes = params
        bottomDialog.show()
    }


    /**
     * For language codes "fa" and "ar" it loads the iap_reverse.json animation. Playback starts
     * once the composition loads. Both select-background fields are then overwritten with tb.
     */
    private fun initTestAbLayout() {
        if (Locale.getDefault().language == "fa" || Locale.getDefault().language == "ar") {
            arrow_animation?.setAnimation("iap_reverse.json")
        }
        arrow_animation?.visibility = View.VISIBLE
        arrow_animation?.addLottieOnCompositionLoadedListener { arrow_animation?.playAnimation() }
        monthLySelectBg = R.drawable.tb
        lifetimeSelectBg = R.drawable.tb
    }

    /**
     * Repaints the three plan cards for the selected index. The chosen card gets selectedBg and
     * the others monthlyBg, the chosen price text gets subFontColor or colour ru, and the top
     * badges swap between r8 and r9. Indices outside 0..2 change nothing.
     */
    private fun setTestTvColor(index :Int) {
        var mainFontColor = if (isDarkMode) R.color.s2 else R.color.b0
        var subFontColor = if (isDarkMode) R.color.sl else R.color.bc
        var selectedBg = if (isDarkMode) R.drawable.ta else R.drawable.t7
        var selectedIcon = if (isDarkMode) R.drawable.m6 else R.drawable.m5
        var monthlyBg = if (isDarkMode) R.drawable.sc else R.drawable.sa
        when(index) {
            0 -> {
                mMonthPrice?.setTextColor(ContextCompat.getColor(activity, subFontColor))
                number1_text_view?.setTextColor(ContextCompat.getColor(activity, subFontColor))
                number12_text_view?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                lifetime_image_view?.setImageResource(selectedIcon)
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(activity, subFontColor))
                monthPriceView2?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                monSuffix1?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                monSuffix2?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                yearPriceView2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                yearSuffix1?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mYearPrice?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                yearSuffix2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mLifePriceTime2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mLifePrice?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mLifePriceTime?.setBackgroundResource(selectedIcon)

                mMonthContainer?.background = ContextCompat.getDrawable(activity, selectedBg)
                mYearContainer?.background = ContextCompat.getDrawable(activity, monthlyBg)
                mLifeContainer?.background = ContextCompat.getDrawable(activity, monthlyBg)

                mLifeTopTv?.setBackgroundResource(R.drawable.r9)
                mLifeTopTv?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                mYearOffTopTv?.setBackgroundResource(R.drawable.r9)

            }
            1 -> {
                monthPriceView2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                number1_text_view?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                number12_text_view?.setTextColor(ContextCompat.getColor(activity, subFontColor))
                lifetime_image_view?.setImageResource(selectedIcon)
                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mMonthPrice?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                monSuffix1?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                monSuffix2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                monthPriceView2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mLifePriceTime2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mLifePrice?.setTextColor(ContextCompat.getColor(activity, mainFontColor))

                mYearPrice?.setTextColor(ContextCompat.getColor(activity, subFontColor))
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(activity, subFontColor))
                yearPriceView2?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                // requireView throws until onCreateView has returned. Case 1 therefore must not
                // run from initView, which calls this with 2.
                requireView().findViewById<TextView>(NoteR.id.yearsuffix1)?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                requireView().findViewById<TextView>(NoteR.id.yearsuffix2)?.setTextColor(ContextCompat.getColor(activity, R.color.ru))

                mYearContainer?.background = ContextCompat.getDrawable(activity, selectedBg)
                mMonthContainer?.background = ContextCompat.getDrawable(activity, monthlyBg)
                mLifeContainer?.background = ContextCompat.getDrawable(activity, monthlyBg)


                mLifeTopTv?.setBackgroundResource(R.drawable.r9)
                mYearOffTopTv?.setBackgroundResource(R.drawable.r8)
                mLifeTopTv?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(activity, R.color.rw))

            }
            2 -> {
                mLifeTopTv?.setBackgroundResource(R.drawable.r8)
                mYearOffTopTv?.setBackgroundResource(R.drawable.r9)
                number1_text_view?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                number12_text_view?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                // Only this case uses the m4/m3 icon; cases 0 and 1 use selectedIcon.
                lifetime_image_view?.setImageResource(if (isDarkMode)R.drawable.m4 else R.drawable.m3)
                mLifeTopTv?.setTextColor(ContextCompat.getColor(activity, R.color.rw))
                mYearOffTopTv?.setTextColor(ContextCompat.getColor(activity, R.color.ru))

                mMonthPriceTime2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mLifePrice?.setTextColor(ContextCompat.getColor(activity, R.color.ru))
                mLifePriceTime2?.setTextColor(ContextCompat.getColor(activity, subFontColor))
                mMonthPrice?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                monthPriceView2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                yearPriceView2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mYearPrice?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                mYearPriceTime2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                monSuffix1?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                monSuffix2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                yearSuffix1?.setTextColor(ContextCompat.getColor(activity, mainFontColor))
                yearSuffix2?.setTextColor(ContextCompat.getColor(activity, mainFontColor))

                // In dark mode this is selectedIcon, which is m6, not the m4 used just above.
                mLifePriceTime?.setBackgroundResource(if (isDarkMode) selectedIcon else R.drawable.m3)

                mLifeContainer?.background = ContextCompat.getDrawable(activity, selectedBg)
                mMonthContainer?.background = ContextCompat.getDrawable(activity, monthlyBg)
                mYearContainer?.background = ContextCompat.getDrawable(activity, monthlyBg)

            }
        }

    }



}
