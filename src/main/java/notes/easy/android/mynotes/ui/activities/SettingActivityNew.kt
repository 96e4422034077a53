/*
 * Builds the app's settings screen, where each row either starts another screen, opens a dialog or
 * flips a switch backed by UserConfig. onCreate picks a theme style and status-bar text color from
 * themeState and then calls initView, which wires the rows to the single onClick dispatcher and
 * sets up the toolbar and switches. The language, date-format and first-day-of-week dialogs write
 * the chosen index to UserConfig and refresh their labels, while onResume re-reads the stored
 * values so the switches and labels match the preferences after returning from another screen.
 * Most user actions also send an analytics event through FirebaseReportUtils.
 */
package notes.easy.android.mynotes.ui.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.list.SingleChoiceListener
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.dorlaria.fivestar.DialogHelper
import com.dorlaria.fivestar.FiveStarUtil

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import easynotes.notes.notepad.notebook.privatenotes.note.R as ViewR
import it.feio.android.checklistview.R as ChecklistR

import java.util.Locale

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.Constants
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.firebase.RemoteConfig
import notes.easy.android.mynotes.services.MainService
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.utils.ShareUtil
import notes.easy.android.mynotes.view.DialogAddCategory
import notes.easy.android.mynotes.view.ToolbarView
import notes.easy.android.mynotes.view.bubble.Util

/**
 * Implements View.OnClickListener so every row registered in initView is routed through the one
 * onClick method below.
 */
class SettingActivityNew : BaseActivity(), View.OnClickListener {

    /**
     * Date-format label bound in initView; setDateFormat rewrites it with the chosen entry of
     * R.array.n and skips the write while it is still null.
     */
    private var currentDateView: TextView? = null
    /**
     * Preference store built from the application context when the activity is constructed; the
     * switches, dialogs and onResume read and write through it, while theme checks go through
     * App.userConfig instead.
     */
    val userConfig = UserConfig(App.getAppContext())
    /**
     * First-day-of-week label, written from userConfig.defaultStartWeek by initView and again by
     * the setStartWeek callback; stored values other than 0, 1 or 2 leave its text unchanged.
     */
    private var mDay_tv2: TextView? = null
    /**
     * Opens a store search through the store app's package; any failure, such as no app able to
     * handle the intent, is swallowed and nothing happens.
     */
    private fun clickFamily() {
        try {
            val uri = Uri.parse("market://search?q=pub:Sample+Studio")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.setPackage("com.android.vending")
            startActivity(goToMarket)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a confirm dialog before sharing; the isFinishing guard keeps a dialog from being shown
     * over an activity that is going away.
     */
    private fun clickShareApp() {
        if (isFinishing) {
            return
        }
        // The positive button reports its event and then hands off to ShareUtil, the negative one
        // only dismisses; the show event is reported once the dialog has been shown.
        val dialog = DialogHelper.Builder(this)
            .title(R.string.yu, null)
            .message(R.string.yv, null, null)
            .positiveButton(R.string.z2, null, true, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    FirebaseReportUtils.getInstance().reportNew("sidebar_shareapp_click_ok")
                    ShareUtil.shareWithFriends(this@SettingActivityNew)
                }
            })
            .negativeButton(R.string.mn, null, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    dialog.dismiss()
                }
            })
            .create()
        dialog.show()
        FirebaseReportUtils.getInstance().reportNew("sidebar_shareapp_show")
    }

    /**
     * Lets the layout draw under a transparent status bar, so initStatusBarMarginTop has to
     * reserve that space at the top.
     */
    private fun immersiveWindow() {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        this.window.decorView.setFitsSystemWindows(true)
        this.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) this.window.statusBarColor = Color.TRANSPARENT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    /**
     * The stored value is applied before the listener is attached, so this first sync sends no
     * analytics event.
     */
    private fun initRemember() {

        findViewById<Switch>(ViewR.id.switch_remember_bg).isChecked = userConfig.rememberBgSwitch

        // Persists the new state and sends an event whose name records the direction of the
        // change.
        findViewById<Switch>(ViewR.id.switch_remember_bg)?.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                FirebaseReportUtils.getInstance().reportNew("setting_remember_bg_off_on")
                userConfig.rememberBgSwitch = true
                findViewById<Switch>(ViewR.id.switch_remember_bg).isChecked = true
            } else {
                userConfig.rememberBgSwitch = false
                findViewById<Switch>(ViewR.id.switch_remember_bg).isChecked = false
                FirebaseReportUtils.getInstance().reportNew("setting_remember_bg_on_off")
            }

        }

    }

    /**
     * Sizes the top_layout spacer to the status-bar height, so that content starts below the
     * transparent bar set up in immersiveWindow.
     */
    private fun initStatusBarMarginTop() {
        val layoutParams = findViewById<View>(ViewR.id.top_layout).layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight(App.getAppContext())
        findViewById<View>(ViewR.id.top_layout).layoutParams = layoutParams
    }

    /**
     * Attaches listeners only; the checked states of the skip and clipboard switches are set later
     * in onResume.
     */
    private fun initSwitch() {
        // Stores the new state first, then starts MainService normally when turned on, or sends it
        // the stop action when turned off.
        findViewById<Switch>(ViewR.id.notification_switch)?.setOnCheckedChangeListener { _, isChecked ->
            userConfig.widgetNotifySwitch = isChecked
            if (isChecked) {
                FirebaseReportUtils.getInstance().reportNew("setting_notification_off_on")
                startService(Intent(this@SettingActivityNew, MainService::class.java))
            } else {
                var intent = Intent(App.app, MainService::class.java);
                intent.setAction("action_notification_stop_service")
                this@SettingActivityNew.startService(intent)
                FirebaseReportUtils.getInstance().reportNew("setting_notification_on_off")
            }
        }

        // The skip-splash preference is stored only for VIP users; others are sent to the VIP page
        // and skipedSplash stays false, so onResume unchecks the switch again on return and that
        // fires the off branch here.
        findViewById<Switch>(ViewR.id.switch_skip)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                FirebaseReportUtils.getInstance().reportNew("setting_splashscreen_off_on")
                if (App.isVip()) {
                    userConfig.skipedSplash = true
                } else {
                    // Opens the VIP page with the tag "splash" and the shared App.userConfig.
                    Util.jumpToVipPage(
                        this@SettingActivityNew as AppCompatActivity,
                        App.userConfig,
                        "splash"
                    )
                }

            } else {
                userConfig.skipedSplash = false
                FirebaseReportUtils.getInstance().reportNew("setting_splashscreen_on_off")
            }

        }
        // The checked-change listener keeps clipboardSwitch equal to the switch state.
        findViewById<Switch>(ViewR.id.switch_clipboard_bg)?.setOnCheckedChangeListener { compoundButton, b ->
            userConfig.clipboardSwitch = b
        }

        // A tap toggles the switch and runs the checked-change listener before this click
        // listener, so clipboardSwitch already holds the new value; true here means it was just
        // turned on.
        findViewById<Switch>(ViewR.id.switch_clipboard_bg)?.setOnClickListener {
            if (userConfig.clipboardSwitch) {
                FirebaseReportUtils.getInstance().reportNew("setting_auto_paste_off_on")
            } else {
                FirebaseReportUtils.getInstance().reportNew("setting_auto_paste_on_off")
            }
        }
    }

    /**
     * Sets up the shared ToolbarView; its back button finishes the activity, and the right-hand
     * button does nothing.
     */
    private fun initToolbar() {
        findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.setToolbarTitle(R.string.vr)
        findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.setToolbarLayoutBackColor(Color.TRANSPARENT)
        // Night mode means themeState 1, or themeState 2 while DeviceUtils.getNightMode returns
        // 33; this same test also appears in initView, rateUs and onCreate.
        var isNightMode =
            App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
                App.app
            ) == 33)

        if (isNightMode) {
            findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.setToolbarTitleColor(
                ContextCompat.getColor(
                    App.getAppContext(),
                    R.color.sl
                )
            )
        } else {
            findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.setToolbarTitleColor(
                ContextCompat.getColor(
                    App.getAppContext(),
                    R.color.ba
                )
            )
        }
        findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.setToolbarLeftResources(R.drawable.f6)
        findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.setToolbarLeftBackground(R.drawable.o2)
        findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.setToolbarBackShow(true)

        findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.setOnToolbarClickListener(object :
            ToolbarView.OnToolbarClick {
            override fun onBackClicked(view: View) {
                finish()
            }

            override fun onRightClicked(view: View) {

            }
        })
        findViewById<ToolbarView>(ViewR.id.toolbar_layout)?.hideLockIcon()
    }

    /**
     * Runs once from onCreate after setContentView, because all the lookups below need the
     * inflated layout.
     */
    private fun initView() {
        currentDateView = findViewById<TextView>(R.id.l4)
        mDay_tv2 = findViewById<TextView>(ViewR.id.day_tv2)
        // Each row sends its clicks to onClick, which picks the action from the view id.
        findViewById<ConstraintLayout>(R.id.y0)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewR.id.storage_layout)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.a99)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.pv)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.a7j)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.abw)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.a36)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.st)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ku)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.q9)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.a5b)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.a00)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.hd)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.aga)?.setOnClickListener(this)

        findViewById<TextView>(ViewR.id.version_tv2)?.text = "1.1.06.0225"


        // Maps the stored start day 0, 1 or 2 to its label string.
        when (userConfig.defaultStartWeek) {
            0 -> {
                mDay_tv2?.text = getResources().getString(R.string.cn)
            }
            1 -> {
                mDay_tv2?.text = getResources().getString(R.string.cl)
            }
            2 -> {
                mDay_tv2?.text = getResources().getString(R.string.cm)
            }
        }

        initStatusBarMarginTop()

        initToolbar()

        // In night mode the three switches get the R.drawable.og background.
        if (App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
                App.app
            ) == 33)
        ) {
            findViewById<Switch>(ViewR.id.switch_skip)?.setBackgroundResource(R.drawable.og)
            findViewById<Switch>(ViewR.id.switch_remember_bg)?.setBackgroundResource(R.drawable.og)
            findViewById<Switch>(ViewR.id.switch_clipboard_bg)?.setBackgroundResource(R.drawable.og)
        }
        // initSwitch attaches listeners without touching states, while initRemember sets its state
        // before it attaches its own listener.
        initSwitch()
        initRemember()
    }


    /**
     * Shows the five-star rating dialog with the given title and message string ids and reports
     * each star choice; 1 to 4 stars open the feedback dialog and 5 stars opens the store page.
     */
    private fun rateUs(type: Int, content: Int) {
        var isShowFeedBack = false

        // If working out the theme throws, the dialog falls back to the non-night look.
        var isNightMode = try {
            App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
                App.app
            ) == 33)
        } catch (e: Exception) {
            false
        }

        FiveStarUtil.show(
            this@SettingActivityNew,
            "five_star_setting_page",
            2,
            object : FiveStarUtil.FiveStarListener {
                override fun onShow() {
                    if (2 == 2) {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_show_B")
                    } else {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_show_A")
                    }
                    FirebaseReportUtils.getInstance().reportNew("first_rate_us_show")
                }

                // Sets timeClickRateNow only once, the first time the button is pressed.
                override fun onCLickNow() {
                    if (!userConfig.timeClickRateNow) {
                        userConfig.timeClickRateNow = true
                    }
                }

                override fun onLaterClick() {
                    FirebaseReportUtils.getInstance().reportNew("first_rate_us_later")
                }

                // Low ratings from one to four stars all follow the same path: report the star
                // event and open Util.showFeedbackDialog instead of the store.
                override fun oneStarSubmit() {
                    if (2 == 2) {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_1_start_click_B")
                    } else {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_1_start_click_A")
                    }
                    Util.showFeedbackDialog(this@SettingActivityNew)
                    isShowFeedBack = true
                    FirebaseReportUtils.getInstance().reportNew("first_rate_us_1_start_click")
                }

                override fun twoStarSubmit() {
                    if (2 == 2) {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_2_start_click_B")
                    } else {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_2_start_click_A")
                    }
                    isShowFeedBack = true
                    Util.showFeedbackDialog(this@SettingActivityNew)
                    FirebaseReportUtils.getInstance().reportNew("first_rate_us_2_start_click")
                }

                override fun threeStarSubmit() {
                    if (2 == 2) {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_3_start_click_B")
                    } else {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_3_start_click_A")
                    }
                    isShowFeedBack = true
                    Util.showFeedbackDialog(this@SettingActivityNew)
                    FirebaseReportUtils.getInstance().reportNew("first_rate_us_3_start_click")
                }

                override fun fourStarSubmit() {
                    if (2 == 2) {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_4_start_click_B")
                    } else {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_4_start_click_A")
                    }

                    isShowFeedBack = true
                    Util.showFeedbackDialog(this@SettingActivityNew)
                    FirebaseReportUtils.getInstance().reportNew("first_rate_us_4_start_click")
                }

                // Only a five-star rating leads to the store listing for this app's own package
                // name.
                override fun fiveStarSubmit() {
                    if (2 == 2) {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_5_start_click_B")
                    } else {
                        FirebaseReportUtils.getInstance().reportNew("first_rate_us_5_start_click_A")
                    }
                    FirebaseReportUtils.getInstance().reportNew("first_rate_us_5_start_click")
                    Constants.jumpToGooglePlay(
                        this@SettingActivityNew,
                        App.getAppContext().getPackageName()
                    )

                }
            },
            type,
            content,
            isNightMode
        )
    }

    /**
     * Opens a single-choice dialog over R.array.n, preselected with the stored index.
     */
    private fun setDateFormat() {
        if (isFinishing) {
            return
        }
        val defaultDateIndex = userConfig.defaultDateIndex
        // Marks App.DateFormatChanged only when the pick differs from the index read before the
        // dialog opened; picking the current entry again sets no flag but still reports and
        // refreshes the label.
        val callback: SingleChoiceListener = { _, index, _ ->
            if (defaultDateIndex != index) {
                App.DateFormatChanged = true;
            }
            if (index in 0..6) {
                userConfig?.defaultDateIndex = index
            }
            FirebaseReportUtils.getInstance().reportNew("setting_dateformat_  " + index)
            if (currentDateView != null) {
                currentDateView?.text = App.app.resources.getStringArray(R.array.n)
                    ?.get(index)
            }
        }

        MaterialDialog(this@SettingActivityNew, ModalDialog).show {
            title(R.string.gf)
            // With waitForPositiveButton set, the callback runs only when the positive button is
            // pressed, so cancelling changes nothing.
            listItemsSingleChoice(
                R.array.n,
                initialSelection = defaultDateIndex,
                waitForPositiveButton = true,
                selection = callback
            )
            positiveButton(R.string.us)
            negativeButton(R.string.cq)
        }

    }

    /**
     * Single-choice dialog over R.array.o; it stores the picked index and rebuilds the app in the
     * new locale when the pick changed.
     */
    private fun setLanguage() {
        if (isFinishing) {
            return
        }
        val defaultLanguageIndex = userConfig.defaultLanguageIndex
        // The index is saved to both UserConfig and ScreenUtils before the comparison, so it is
        // stored even when it is unchanged.
        val callback: SingleChoiceListener = { _, index, _ ->
            userConfig?.defaultLanguageIndex = index
            ScreenUtils.getInstance(App.getAppContext()).saveLanguage(index)
            if (defaultLanguageIndex != index) {
                try {
                    // Index 0 uses App.default_laguage rather than an entry of Constants.LANGUAGE.
                    if (index == 0) {
                        ScreenUtils.setLocale(
                            App.getAppContext(),
                            App.default_laguage
                        )
                        ScreenUtils.setApplicationLanguage(
                            App.getAppContext(),
                            App.default_laguage
                        )

                        // Applying the locale needs a restart: finish MainActivity.mMactivity if
                        // it is set, finish this screen, and then fire the "go.to.recreate" action
                        // in a new task.
                        MainActivity.mMactivity?.finish()
                        finish()
                        startActivity(Intent("go.to.recreate").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } else {
                        // If Constants.LANGUAGE has no locale for this index, the index stays
                        // saved but nothing is applied and nothing restarts.
                        var locale: Locale? =
                            Constants.LANGUAGE[index]
                        if (locale != null) {
                            ScreenUtils.setLocale(App.getAppContext(), locale)
                            ScreenUtils.setApplicationLanguage(App.getAppContext(), locale)
                            MainActivity.mMactivity?.finish()
                            finish()
                            startActivity(Intent("go.to.recreate").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                    }

                } catch (e: Exception) {
                }
            }
        }

        MaterialDialog(this@SettingActivityNew, ModalDialog).show {
            title(R.string.wt)
            listItemsSingleChoice(
                R.array.o,
                initialSelection = defaultLanguageIndex,
                waitForPositiveButton = true,
                selection = callback
            )
            positiveButton(R.string.us)
        }

    }

    /**
     * Dialog over R.array.g for the first day of the week, preselected with the stored value after
     * converting it to list order.
     */
    private fun setStartWeek() {
        if (isFinishing) {
            return
        }
        FirebaseReportUtils.getInstance().reportNew("setting_calendar_click")
        var defaultStartWeek = 0

        // fa and ar locales list the start days in another order than the stored index
        if ("fa" == Locale.getDefault().language ||
            "ar" == Locale.getDefault().language
        ) {
            // For fa and ar the list positions of stored values 1 and 2 are swapped; for example,
            // stored 1 preselects list item 2, and stored 0 stays at 0.
            when (userConfig.defaultStartWeek) {
                1 -> {
                    defaultStartWeek = 2
                }
                2 -> {
                    defaultStartWeek = 1
                }
            }
        } else {
            defaultStartWeek = userConfig.defaultStartWeek
        }
        // Converts the picked list index back to a stored value with the same swap (for fa,
        // picking item 2 stores 1), reports an event chosen by the raw list index, and then
        // relabels from the stored value.
        val callback: SingleChoiceListener = { _, index, _ ->
            userConfig?.defaultStartWeek = index

            userConfig.defaultStartWeek = if ("fa" == Locale.getDefault().language ||
                "ar" == Locale.getDefault().language
            ) {
                when (index) {
                    1 -> {
                        2
                    }
                    2 -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
            } else {
                index
            }
            when (index) {
                0 -> {
                    FirebaseReportUtils.getInstance().reportNew("setting_calendar_sun")
                }
                1 -> {
                    FirebaseReportUtils.getInstance().reportNew("setting_calendar_mon")
                }
                2 -> {
                    FirebaseReportUtils.getInstance().reportNew("setting_calendar_sat")
                }
            }

            when (userConfig.defaultStartWeek) {
                0 -> {
                    mDay_tv2?.text = getResources().getString(R.string.cn)
                }
                1 -> {
                    mDay_tv2?.text = getResources().getString(R.string.cl)
                }
                2 -> {
                    mDay_tv2?.text = getResources().getString(R.string.cm)
                }
            }
        }

        MaterialDialog(this@SettingActivityNew, ModalDialog).show {
            title(R.string.ck)
            listItemsSingleChoice(
                R.array.g,
                initialSelection = defaultStartWeek,
                waitForPositiveButton = true,
                selection = callback
            )
            positiveButton(R.string.us)
            negativeButton(R.string.cq)
        }

    }

    /**
     * Opens the privacy page in any app that handles the view intent; a failure is only printed.
     */
    private fun showPrivacyPolicy() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://apps.example/privacy-policy")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes row clicks by view id; ids not listed here do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            -1 -> {
                // -1 equals View.NO_ID, so a view without an id closes the screen.
                finish()
            }
            R.id.a7j -> {
                FirebaseReportUtils.getInstance().reportNew("setting_private_click")
                showPrivacyPolicy()
            }
            R.id.a36 -> {
                clickFamily()
            }
            R.id.st -> {
                startActivity(Intent(this, TranslateActivity::class.java))
                FirebaseReportUtils.getInstance().reportNew("setting_helpus_click")
            }
            R.id.abw -> {
                FirebaseReportUtils.getInstance().reportNew("setting_share_click")
                clickShareApp()
            }
            // Passes the rating dialog's title and message string ids to rateUs.
            R.id.a99 -> {
                rateUs(
                    R.string.ke, R.string.kd
                )
            }
            R.id.q9 -> {
                setStartWeek()
            }
            R.id.pv -> {
                FirebaseReportUtils.getInstance().reportNew("setting_feedback_click")
                Util.showFeedbackDialog(this)
            }

            R.id.a5b -> {
                try {
                    FirebaseReportUtils.getInstance().reportNew("setting_noti_click")
                    startActivity(Intent(this, NotificationSettingActivity::class.java))
                } catch (e: Exception) {
                }
            }

            R.id.a00 -> {
                startActivity(Intent(this, LockActivity::class.java))
                FirebaseReportUtils.getInstance().reportNew("setting_lock")
            }

            R.id.hd -> {
                FirebaseReportUtils.getInstance().reportNew("setting_cate")
                startActivity(Intent(this, CategorySettingActivity::class.java))
            }
            R.id.y0 -> {
                setLanguage()
                FirebaseReportUtils.getInstance().reportNew("setting_langauge")
            }

            R.id.ku -> {
                setDateFormat()
                FirebaseReportUtils.getInstance().reportNew("setting_dateformat_click")
            }
            R.id.aga -> {

                // Reads themeState from a fresh UserConfig instance and passes it to the theme
                // dialog as the current choice.
                val userPreferences = UserConfig.newInstance(App.getAppContext())
                val themeState = userPreferences.themeState
                DialogAddCategory.showThemeDialog(this, object : DialogAddCategory.ThemeListener {
                    override fun themeChanged(themeState: Int) {
                        // A changed theme is saved, then every activity is finished, MainService
                        // is sent its stop action and the splash action is started in a new task,
                        // so the app starts again with the new theme.
                        if (themeState != userPreferences.themeState) {
                            userPreferences.setThemeState(themeState)
                            ActivityManager.getInstance().finishAllActivity();
                            var intent = Intent(this@SettingActivityNew, MainService::class.java)
                            intent.setAction("action_notification_stop_service")
                            this@SettingActivityNew.startService(intent)
                            startActivity(
                                Intent("easynotes.go.to.splash").setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                        }
                    }

                }, themeState)
            }

        }
    }

    /**
     * The theme has to be set before setContentView so that the inflated views take on the chosen
     * style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Style y_ is used for themeState 1, or for themeState 2 while getNightMode returns 33;
        // style ya is used otherwise.
        if (App.userConfig.themeState == 1) {
            setTheme(R.style.y_)
        } else if (App.userConfig.themeState == 2) {
            if (DeviceUtils.getNightMode(App.app) == 33) {
                setTheme(R.style.y_)
            } else {
                setTheme(R.style.ya)
            }
        } else {
            setTheme(R.style.ya)
        }
        setContentView(R.layout.ac)

        immersiveWindow()

        // Picks the status-bar text color using the same three-way themeState test as the style
        // choice above.
        if (App.userConfig.themeState == 1) {
            BarUtils.setStatusBarTextColor(
                this,
                ContextCompat.getColor(App.getAppContext(), ChecklistR.color.black_87alpha_df000)
            )
        } else if (App.userConfig.themeState == 2) {
            if (DeviceUtils.getNightMode(App.app) == 33) {
                BarUtils.setStatusBarTextColor(
                    this,
                    ContextCompat.getColor(App.getAppContext(), ChecklistR.color.black_87alpha_df000)
                )
            } else {
                BarUtils.setStatusBarTextColor(
                    this,
                    ContextCompat.getColor(App.getAppContext(), R.color.sl)
                )
            }
        } else {
            BarUtils.setStatusBarTextColor(
                this,
                ContextCompat.getColor(App.getAppContext(), R.color.sl)
            )
        }

        // initView needs the layout inflated and the window set up above.
        initView()
    }

    /**
     * Any options item closes the screen, and returning true marks it handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }


    /**
     * Refreshes rows that can change while other screens are open, such as after returning from
     * the VIP page.
     */
    override fun onResume() {
        super.onResume()
        // The language row is hidden on API 25 and below; above that, its label shows the language
        // ScreenUtils has saved, and a failed lookup leaves it as is.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            findViewById<ConstraintLayout>(R.id.y0).visibility = View.GONE
        } else {
            try {
                findViewById<TextView>(ViewR.id.language_tv2).text =
                    resources.getStringArray(R.array.o)?.get(ScreenUtils.getInstance(
                        App.getAppContext()
                    ).selectLanguage)

            } catch (e: Exception) {
            }
        }

        // A remote-config value of 1 hides the splash-control row.
        if (RemoteConfig.getLong("display_splashscreen") == 1L) {
            findViewById<ConstraintLayout>(ViewR.id.slpash_control)?.visibility = View.GONE
        }

        // Setting isChecked here fires the checked-change listeners from initSwitch whenever the
        // state actually changes.
        findViewById<Switch>(ViewR.id.switch_skip)?.isChecked = userConfig.skipedSplash
        findViewById<Switch>(ViewR.id.switch_clipboard_bg)?.isChecked = userConfig.clipboardSwitch
        // Reads the date-format label from the stored index; an index outside R.array.n throws,
        // and the exception is swallowed.
        try {
            findViewById<TextView>(ViewR.id.date_tv2)?.text =
                App.app.resources.getStringArray(R.array.n)?.get(userConfig.defaultDateIndex)
        } catch (e: Exception) {

        }
    }
}
