/*
 * Shows a two-column grid of widget styles and decides what a tap does from the is_sidebar extra.
 * onCreate first picks the theme and isDart, inflates the layout and registers on EventBus. It
 * then reads the intent before building the toolbar, views and adapter, so that isSidebar and the
 * report object are already set when the adapter gets them. In sidebar mode the last grid item
 * asks the launcher to pin the sidebar provider and other items open
 * SidebarSelectNotesListActivity; otherwise every item opens WidgetCustomizeActivity. Both screens
 * get the one-based position, isPointReport and the report object, and a back event received over
 * EventBus clears isPointReport for later launches.
 */
package notes.easy.android.mynotes.ui.activities.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.io.Serializable
import java.util.Locale

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.async.bus.WidgetSelectActivityEvent
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.BaseActivity
import notes.easy.android.mynotes.ui.adapters.WidgetAdapter
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.utils.StatusBarUtils
import notes.easy.android.mynotes.utils.WidgetUtils
import notes.easy.android.mynotes.view.ToolbarView

class WidgetSelectActivity : BaseActivity() {

    /**
     * One-based index of the tapped style, sent as select_widget_position; the click handler
     * stores the adapter position plus one, so a tap on item 0 sends 1.
     */
    private var selectWidgetPosition = 1
    private var isSidebar = true
    private lateinit var widgetAdapter: WidgetAdapter
    private var widgetFirebaseReport: WidgetFirebaseReport? = null
    private var selectPositionReport: String? = null
    /**
     * Passed on to the next screen; starts true and becomes false once onEvent receives a back
     * event.
     */
    private var isPointReport = true
    private var isDart = false
    private val TAG = "SelectWidgetActivity"

    /**
     * Each read does a fresh findViewById, so these return null before setContentView and every
     * use goes through a safe call or a caught `!!`.
     */
    private val recycleViewWidget: RecyclerView?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.recycleViewWidget)

    private val widget_select_btn_layout: LinearLayout?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widget_select_btn_layout)

    private val toolbar_layout: ToolbarView?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_layout)

    private val volume_img: ImageView?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.volume_img)

    private val add_to_home_screen_tv: TextView?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.add_to_home_screen_tv)

    /**
     * Reads the sidebar flag, which defaults to true when the extra is absent, and the optional
     * report object; a present report is marked as shown and stored through WidgetUtils under this
     * class's simple name.
     */
    private fun handleIntents() {
        if (intent != null) {
            this.isSidebar = intent.getBooleanExtra("is_sidebar", true)
            // The `as?` cast yields null when the extra is missing or of another type, and that
            // null is what the later launches pass on.
            this.widgetFirebaseReport = intent.getSerializableExtra("widget_firebase_report") as? WidgetFirebaseReport
            widgetFirebaseReport?.let {
                it.isReportShow = true
                WidgetUtils.setWidgetFirebaseReport(WidgetSelectActivity::class.java.simpleName, it)
            }
        }
    }

    private fun initAdapter() {
        widgetAdapter = WidgetAdapter(this).setDataList(isSidebar, WidgetCase.getCase())
                .setWidgetFirebaseReport(widgetFirebaseReport)
                .setWidgetOnClickListener { position ->
                    selectWidgetPosition = position + 1
                    if (isSidebar) {
                        // The last item asks the launcher to pin the sidebar widget
                        if (position == widgetAdapter.listImage.size - 1) {
                            val appWidgetManager = AppWidgetManager.getInstance(this)
                            val myProviders = appWidgetManager.installedProviders
                            // Every installed provider whose component string contains the sidebar
                            // provider class name gets its own pin request; below Android O the
                            // loop finds matches but requests nothing.
                            for (info in myProviders) {
                                if (info.provider.toString().isNotEmpty() && info.provider.toString().contains("notes.easy.android.mynotes.widget.SelectFunctionWidgetProvider")) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        val mAppWidgetManager = AppWidgetManager.getInstance(this)
                                        val myWidgetProvider = info.provider
                                        val successCallback =
                                            null
                                        // With a null callback the activity is never told whether
                                        // the user accepted the pin.
                                        mAppWidgetManager.requestPinAppWidget(myWidgetProvider.clone(), Bundle(), successCallback)
                                    }
                                }
                            }
                        } else {
                            selectPositionReport?.let {
                                FirebaseReportUtils.getInstance().reportNew(it)
                            }
                            startActivity(Intent(this@WidgetSelectActivity, SidebarSelectNotesListActivity::class.java)
                                    .putExtra("select_widget_position", selectWidgetPosition)
                                    .putExtra("is_point_report", isPointReport)
                                    .putExtra("widget_firebase_report", widgetFirebaseReport as Serializable?))

                            overridePendingTransition(R.anim.m, R.anim.o)
                        }
                    } else {
                        startActivity(Intent(this@WidgetSelectActivity, WidgetCustomizeActivity::class.java)
                                .putExtra("select_widget_position", selectWidgetPosition)
                                .putExtra("is_point_report", isPointReport)
                                .putExtra("widget_firebase_report", widgetFirebaseReport as Serializable?))
                    }
                }

        // Two columns that scroll vertically.
        recycleViewWidget?.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        recycleViewWidget?.adapter = widgetAdapter
        try {
            // On tablets or in landscape the button row is fixed at 350 dp wide; an exception
            // here, such as the NullPointerException from `!!` when the layout is missing, is
            // swallowed and the default width stays.
            if (ScreenUtils.isPad(this) || ScreenUtils.isScreenOriatationLandscap(this)) {
                val layoutParam = widget_select_btn_layout!!.layoutParams
                layoutParam.width = ScreenUtils.dpToPx(350)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The title colour depends on isDart, so this must run after onCreate has set it.
     */
    private fun initToolbar() {
        toolbar_layout?.setToolbarTitle(R.string.e8)
        toolbar_layout?.setToolbarLayoutBackColor(Color.TRANSPARENT)
        if (isDart) {
            toolbar_layout?.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.rw))
        } else {
            toolbar_layout?.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), com.dorlaria.fivestar.R.color.colorPrimaryDark))
        }
        toolbar_layout?.setToolbarLeftResources(R.drawable.f6)
        toolbar_layout?.setToolbarLeftBackground(R.drawable.o2)
        toolbar_layout?.setToolbarBackShow(true)
        toolbar_layout?.setOnToolbarClickListener(object : ToolbarView.OnToolbarClick {
            override fun onBackClicked(v: View) {
                finish()
            }

            override fun onRightClicked(view: View) {
            }

        })
        toolbar_layout?.hideLockIcon()
    }

    private fun initView() {
        val language = Locale.getDefault()
        // Only a Persian or Arabic default locale swaps the volume_img drawable; other languages
        // keep the one from the layout.
        if (language.language == "fa" || language.language == "ar") {
            volume_img?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.mc, null
                    )
            )
        }
        // Sidebar mode hides the button row, and the other mode keeps the row and changes its
        // label text.
        if (isSidebar) {
            widget_select_btn_layout?.visibility = View.GONE
        } else {
            add_to_home_screen_tv?.setText(R.string.c0)
        }
    }

    /**
     * The isFinishing guard turns repeated calls into no-ops, so the static
     * WidgetCustomizeActivity.note is cleared once, right after super.finish().
     */
    override fun finish() {
        if (!isFinishing) {
            super.finish()
            WidgetCustomizeActivity.note = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // themeState 1 gives isDart true with style hy; 2 follows getNightMode, where 33 gives hy
        // and any other result hx; all other values give hx. setTheme runs before setContentView
        // so the inflated views pick up that style.
        if (App.userConfig.themeState != 1) {
            if (App.userConfig.themeState == 2) {
                if (DeviceUtils.getNightMode(App.app) == 33) {
                    isDart = true
                    setTheme(R.style.hy)
                } else {
                    isDart = false
                    setTheme(R.style.hx)
                }

            } else {
                isDart = false
                setTheme(R.style.hx)
            }
        } else {
            isDart = true
            setTheme(R.style.hy)
        }
        setContentView(R.layout.b0)
        if (isDart) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.fe))
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.f4))
        }
        // This pairs with the unregister in onDestroy; while registered, EventBus delivers
        // WidgetSelectActivityEvent to onEvent.
        EventBus.getDefault().register(this)
        FirebaseReportUtils.getInstance().reportNew("widget_style_show_all")
        handleIntents()
        initToolbar()
        initView()
        initAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A back event reports the style list as shown again and makes later launches send
     * is_point_report as false.
     */
    fun onEvent(widgetActivityEvent: WidgetSelectActivityEvent) {
        if (widgetActivityEvent.isBack) {
            FirebaseReportUtils.getInstance().reportNew("widget_style_show_all")
            isPointReport = false
        }
    }
}
