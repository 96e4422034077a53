/*
 * Shows a screen with a vertical list filled by VolunteerAdapter and a button that composes a
 * prefilled email. onCreate applies the same theme and status-bar handling as the notification
 * settings screen. It then records analytics when the screen was opened from a daily or weekday
 * notification, and calls initView. The button handler builds an ACTION_SEND intent and tries the
 * Gmail app first. If that launch throws, it falls back to a system chooser.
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
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.safedk.android.utils.Logger

import easynotes.notes.notepad.notebook.privatenotes.note.R
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R as NoteR
import it.feio.android.checklistview.R as ChecklistR

import java.util.Date

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.adapters.VolunteerAdapter
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.date.DateUtils
import notes.easy.android.mynotes.view.ToolbarView

class TranslateActivity : BaseActivity(), View.OnClickListener {

    private val userConfig = UserConfig(App.getAppContext())

    /**
     * 设置沉浸式状态栏
     */
    private fun immersiveWindow() {
        // Same full-screen, transparent-status-bar setup as the notification settings screen;
        // initStatusBarMarginTop makes up for the covered area.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    private fun initStatusBarMarginTop() {
        // Reserves status-bar height at the top so the toolbar sits below the transparent bar.
        val layoutParams: ViewGroup.LayoutParams = findViewById<View>(R.id.top_layout).layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight(App.getAppContext())
        findViewById<View>(R.id.top_layout).layoutParams = layoutParams
    }

    private fun initToolbar() {
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitle(NoteR.string.vo)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLayoutBackColor(Color.TRANSPARENT)
        // themeState 1, or 2 with night value 33, gives the sl title color; every other case gives
        // ba.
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
        // The su view routes its clicks to onClick, which runs the email flow.
        findViewById<TextView>(NoteR.id.su)?.setOnClickListener(this)

        // The list is vertical and not reversed; its rows come entirely from VolunteerAdapter.
        findViewById<RecyclerView>(R.id.volunteer_list)?.adapter = VolunteerAdapter()
        findViewById<RecyclerView>(R.id.volunteer_list)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            -1 -> {
                finish()
            }
            // Composes an email with subject string hv, a body made of strings hw, hx and hy
            // joined by newlines, and a single recipient.
            NoteR.id.su -> {
                FirebaseReportUtils.getInstance().reportNew("setting_helups_main_btn_click")
                val intent = Intent(Intent.ACTION_SEND)
                val subject = App.app.resources.getString(NoteR.string.hv) // 主题
                val body = App.app.resources.getString(NoteR.string.hw) +
                        "\n" + App.app.resources.getString(NoteR.string.hx) +
                        "\n" + App.app.resources.getString(NoteR.string.hy)
                intent.type = "plain/text"
                val tos = arrayOf("volunteers@helpdesk.example")
                intent.putExtra(Intent.EXTRA_EMAIL, tos)
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                // 设置邮件内容
                intent.putExtra(Intent.EXTRA_TEXT, body)
                // Targets the Gmail package first. If that app is missing, startActivity throws,
                // so the package is cleared and a chooser lets the user pick any app that accepts
                // the send intent.
                try {
                    // gmail
                    intent.setPackage("com.google.android.gm")
                    safedk_TranslateActivity_startActivity_d145abcb60d51c24da20a4355478ae6f(this, intent)
                } catch (e: Exception) {
                    intent.setPackage(null)
                    safedk_TranslateActivity_startActivity_d145abcb60d51c24da20a4355478ae6f(this, Intent.createChooser(intent, ""))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (App.userConfig.themeState == 1) {
            setTheme(NoteR.style.y_)
        } else if (App.userConfig.themeState == 2) {
            // Night detection compares against 33, matching the Configuration-based test in
            // initToolbar; themeState values other than 1 and 2 fall through to ya.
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
        // The theme must be applied before this inflate for the views to use it.
        setContentView(NoteR.layout.a_)
        immersiveWindow()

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

        // When launched with daily_report equal to 1, reports a click event tagged under key_noti
        // with the current time formatted by LOCAL_TIME_PATTEN2. A missing extra defaults to 0 and
        // reports nothing.
        intent?.let {
            if (it.getIntExtra("daily_report", 0) == 1) {
                val bundle = Bundle()
                val dateStr = DateUtils.getString(Date(System.currentTimeMillis()), DateUtils.LOCAL_TIME_PATTEN2)
                bundle.putString("key_noti", dateStr)
                FirebaseReportUtils.getInstance().reportNew("daily_notfi_click", bundle)
            }
        }

        // Only the Saturday value sends an event; Friday, Wednesday, Tuesday and unknown values
        // are accepted and ignored.
        intent?.getStringExtra("week")?.let {
            when (intent?.getStringExtra("week")) {
                "notification_sat" -> {
                    FirebaseReportUtils.getInstance().reportNew("daily_notfi_sat1_click")
                }
                "notification_fri" -> {
                    // 周五进入
                }
                "notification_wed" -> {
                    // 周三进入
                }
                "notification_tue" -> {
                    // 周二进入
                }
            }
        }

        // initView runs after the intent handling, so launch-source analytics are sent before the
        // views are set up.
        initView()

        FirebaseReportUtils.getInstance().reportNew("setting_helpus_main_show")
    }

    /**
     * Any options menu item closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    companion object {
        @JvmStatic
        fun safedk_TranslateActivity_startActivity_d145abcb60d51c24da20a4355478ae6f(activity: TranslateActivity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/TranslateActivity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
