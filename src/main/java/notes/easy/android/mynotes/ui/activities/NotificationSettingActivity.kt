/*
 * Shows the notification settings screen with two switches and keeps them in step with stored
 * preferences. onCreate picks a light or dark theme from App.userConfig.themeState and the device
 * night mode, inflates the layout, draws the window under a transparent status bar and then calls
 * initView. initView sizes the top spacer, styles the toolbar and loads both switch states from
 * userConfig. Only then does it attach the listeners, so each later toggle writes the preference
 * and reports an analytics event. For the widget switch, a toggle also starts or stops
 * MainService.
 */
package notes.easy.android.mynotes.ui.activities

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.Switch

import androidx.core.content.ContextCompat

import easynotes.notes.notepad.notebook.privatenotes.note.R
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R as NoteR
import it.feio.android.checklistview.R as ChecklistR

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.services.MainService
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.view.ToolbarView

/**
 * 通知设置
 */
class NotificationSettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Config wrapper that gives the initial switch states and is written on every toggle; theme
     * decisions read App.userConfig instead.
     */
    val userConfig = UserConfig(App.getAppContext())

    /**
     * 设置沉浸式状态栏
     */
    private fun immersiveWindow() {
        // Lets content extend under the status bar; initStatusBarMarginTop then reserves that
        // height so views do not sit beneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // statusBarColor exists only from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    private fun initStatusBarMarginTop() {
        // Sets the top_layout spacer to exactly the status bar height, filling the area the
        // full-screen layout would otherwise put content into.
        val layoutParams: ViewGroup.LayoutParams = findViewById<View>(R.id.top_layout).layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight(App.getAppContext())
        findViewById<View>(R.id.top_layout).layoutParams = layoutParams
    }

    private fun initSwitch() {
        // The widget notification switch saves the new state first, then either starts MainService
        // or asks it to stop, and reports which way it turned.
        findViewById<Switch>(R.id.notification_switch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, boolean: Boolean) {
                userConfig.widgetNotifySwitch = boolean
                if(boolean) {
                    FirebaseReportUtils.getInstance().reportNew("setting_noti_notification_off_on")
                    startService(Intent(this@NotificationSettingActivity, MainService::class.java))
                } else {
                    // Stopping is requested by starting the service with a stop action rather than
                    // by calling stopService, so the intent reaches the service's onStartCommand
                    // to be handled there.
                    val intent = Intent(App.app, MainService::class.java)
                    intent.action = "action_notification_stop_service"
                    startService(intent)
                    FirebaseReportUtils.getInstance().reportNew("setting_noti_notification_on_off")
                }
            }
        })
        // The app notification switch only stores the flag and reports the change; nothing is
        // started or stopped here.
        findViewById<Switch>(R.id.app_notification_switch)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, boolean: Boolean) {
                userConfig.appNotificationSwitch = boolean
                if(boolean) {
                    FirebaseReportUtils.getInstance().reportNew("setting_noti_switch_off_on")
                } else {
                    FirebaseReportUtils.getInstance().reportNew("setting_noti_switch_on_off")
                }
            }
        })
    }

    /**
     * toolbar
     */
    private fun initToolbar() {
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitle(NoteR.string.vn)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLayoutBackColor(Color.TRANSPARENT)
        // The sl title color is chosen when themeState is 1, or when it is 2 and the night-mode
        // value equals UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL (0x20 | 0x01 = 33). For example,
        // themeState 2 on a device in day mode gives ba.
        if (App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
                App.app
            ) == (Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL))) {
            findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitleColor(
                ContextCompat.getColor(
                    App.getAppContext(),
                    NoteR.color.sl
                )
            )
        } else {
            findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitleColor(
                ContextCompat.getColor(
                    App.getAppContext(),
                    NoteR.color.ba
                )
            )
        }
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLeftResources(NoteR.drawable.f6)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLeftBackground(NoteR.drawable.o2)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarBackShow(true)
        // Back finishes the activity; the right-click callback is empty, so that button does
        // nothing.
        findViewById<ToolbarView>(R.id.toolbar_layout)
            ?.setOnToolbarClickListener(object : ToolbarView.OnToolbarClick {
                override fun onBackClicked(view: View?) {
                    finish()
                }

                override fun onRightClicked(view: View?) {

                }
            })
        findViewById<ToolbarView>(R.id.toolbar_layout)?.hideLockIcon()
    }

    private fun initView() {
        initStatusBarMarginTop()
        initToolbar()

        // States are loaded before initSwitch attaches listeners, so restoring saved values does
        // not rewrite the config, start or stop the service, or send analytics events.
        findViewById<Switch>(R.id.notification_switch)?.isChecked = userConfig.widgetNotifySwitch
        findViewById<Switch>(R.id.app_notification_switch)?.isChecked = userConfig.appNotificationSwitch

        initSwitch()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            -1 -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView so the inflated views take its attributes;
        // themeState 1 forces y_, 2 follows device night mode, and any other value uses ya.
        if (App.userConfig.themeState == 1) {
            setTheme(NoteR.style.y_)
        } else if (App.userConfig.themeState == 2) {
            // 33 is the same night-mode value that initToolbar builds from Configuration
            // constants.
            if (DeviceUtils.getNightMode(App.app) == 33) {
                // 夜间模式开启
                setTheme(NoteR.style.y_)
            } else {
                // 夜间模式关闭
                setTheme(NoteR.style.ya)
            }
        } else {
            setTheme(NoteR.style.ya)
        }
        setContentView(NoteR.layout.ad)
        immersiveWindow()

        // Status bar text color follows the same three-way split as the theme, applied after
        // immersiveWindow has made the bar transparent.
        if (App.userConfig.themeState == 1) {
            BarUtils.setStatusBarTextColor(
                this,
                ContextCompat.getColor(App.getAppContext(), ChecklistR.color.black_87alpha_df000)
            )
        } else if (App.userConfig.themeState == 2) {
            if (DeviceUtils.getNightMode(App.app) == 33) {
                // 夜间模式开启
                BarUtils.setStatusBarTextColor( this, ContextCompat.getColor(App.getAppContext(), ChecklistR.color.black_87alpha_df000) )
            } else {
                // 夜间模式关闭
                BarUtils.setStatusBarTextColor( this, ContextCompat.getColor(App.getAppContext(), NoteR.color.sl) )
            }
        } else {
            BarUtils.setStatusBarTextColor( this, ContextCompat.getColor(App.getAppContext(), NoteR.color.sl) )
        }

        initView()

        // Reported on each onCreate, including when the activity is recreated.
        FirebaseReportUtils.getInstance().reportNew("setting_noti_show")
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Any options menu item closes the screen and is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
