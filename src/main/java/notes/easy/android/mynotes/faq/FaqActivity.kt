/*
 * Shows a themed FAQ screen. onCreate picks the theme from App.userConfig.themeState, inflates the
 * layout and makes the window draw under a transparent status bar. It then sizes a top spacer,
 * sets up the toolbar and fills an expandable list with eight question/answer pairs through
 * FAQExpandAdapter. Expanding and collapsing is driven by the adapter's group-row listener rather
 * than the list view's own group click handling, and taps on the first seven questions are
 * reported to FirebaseReportUtils. The screen also logs an event each time it is shown and when
 * opened with the daily-report extra; its toolbar button opens feedback.
 */
package notes.easy.android.mynotes.faq

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ExpandableListView

import androidx.core.content.ContextCompat

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.util.ArrayList
import java.util.Date

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.BaseActivity
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.date.DateUtils
import notes.easy.android.mynotes.view.ToolbarView

class FaqActivity : BaseActivity() {
    /**
     * Each of these getters calls findViewById on every access and caches nothing. They only find
     * views after setContentView has run.
     */
    private val expand_view: ExpandableListView
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.expand_view)

    private val top_layout: View
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.top_layout)

    /**
     * Nullable, so initToolbar skips all toolbar setup when the layout has no such view.
     */
    private val toolbar_faq: ToolbarView?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_faq)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView so the inflated views pick it up. State 1,
        // and state 2 when getNightMode returns 33, use y_; every other case uses ya.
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
        setContentView(R.layout.a7)
        immersiveWindow()
        // Status bar text color follows the same three-way split as the theme above:
        // black_87alpha_df000 in the y_ cases, sl otherwise.
        if (App.userConfig.themeState == 1) {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000))
        } else if (App.userConfig.themeState == 2) {
            if (DeviceUtils.getNightMode(App.app) == 33) {
                BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000))
            } else {
                BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), R.color.sl))
            }
        } else {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), R.color.sl))
        }

        //打开通知，查看daily 统计
        val intent = intent
        // getIntExtra defaults to 0, so only an intent carrying daily_report = 1 logs
        // daily_notfi_click. The current time, formatted with LOCAL_TIME_PATTEN2, is sent under
        // key_noti.
        if(intent!= null && intent.getIntExtra("daily_report",0) ==1){
            val bundle = Bundle()
            bundle.putString("key_noti", DateUtils.getString(Date(System.currentTimeMillis()), DateUtils.LOCAL_TIME_PATTEN2))
            FirebaseReportUtils.getInstance().reportNew("daily_notfi_click", bundle)
        }


        // These run after setContentView because each one looks up views in the inflated layout.
        initStatusBarMarginTop()
        initToolbar()
        initDataList()
        FirebaseReportUtils.getInstance().reportNew("FAQ_show")
    }
    private fun immersiveWindow() {
        // With LAYOUT_FULLSCREEN and LAYOUT_STABLE, content is laid out behind the status bar,
        // which is then made transparent. initStatusBarMarginTop reserves that strip afterwards.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar with the
            // statusBarColor set above.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    private fun initDataList() {
        // The two lists are parallel: dataList[i] is a question title and dataList2[i] is its
        // answer. Both must keep the same order and the same length, eight entries each.
        val dataList = ArrayList<String>()
        val dataList2 = ArrayList<String>()

        dataList.add(resources.getString(R.string.j0))
        dataList.add(resources.getString(R.string.j4))
        dataList.add(resources.getString(R.string.j9))
        dataList.add(resources.getString(R.string.je))
        dataList.add(resources.getString(R.string.jq))
        dataList.add(resources.getString(R.string.jj))
        dataList.add(resources.getString(R.string.jo))
        dataList.add(resources.getString(R.string.ju))

        // Each answer joins several string resources with newlines into one string, because the
        // adapter shows a whole answer in a single child row. This one, for example, becomes three
        // lines.
        dataList2.add(resources.getString(R.string.j1) + "\n" + resources.getString(R.string.j2) + "\n" + resources.getString(R.string.j3))
        dataList2.add(resources.getString(R.string.j5) + "\n" + resources.getString(R.string.j6) + "\n" + resources.getString(R.string.j7) + "\n" + resources.getString(R.string.j8))
        dataList2.add(resources.getString(R.string.j_) + "\n" + resources.getString(R.string.ja) + "\n" + resources.getString(R.string.jb) + "\n" + resources.getString(R.string.jc) + "\n" + resources.getString(R.string.jd))
        dataList2.add(resources.getString(R.string.jf) + "\n" + resources.getString(R.string.jg) + "\n" + resources.getString(R.string.jh) + "\n" + resources.getString(R.string.ji))
        dataList2.add(resources.getString(R.string.jr) + "\n" + resources.getString(R.string.js) + "\n" + resources.getString(R.string.jt))
        dataList2.add(resources.getString(R.string.jk) + "\n" + resources.getString(R.string.jl) + "\n" + resources.getString(R.string.jm) + "\n" + resources.getString(R.string.jn))
        // This answer is a single resource, so it has no line breaks.
        dataList2.add(resources.getString(R.string.jp))
        dataList2.add(resources.getString(R.string.jv) + "\n" + resources.getString(R.string.jw) + "\n" + resources.getString(R.string.jx))

        val adapter = FAQExpandAdapter(dataList, dataList2)
        expand_view.setAdapter(adapter)
        // The first question starts open when the screen appears.
        expand_view.expandGroup(0)

        // Registered after setAdapter. This works because the adapter reads its listener only when
        // a group row is tapped.
        adapter.setOnGroupClickListener(object : FAQExpandAdapter.OnGroupClickListener {
            override fun onGroupClick(v: View?, groupPosition: Int) {
                // Position N-1 logs FAQ_click_N for positions 0 through 6. Any other position
                // skips logging but still toggles below.
                when (groupPosition) {
                    0 -> {
                        //点击第一个
                        FirebaseReportUtils.getInstance().reportNew("FAQ_click_1")
                    }
                    1 -> {
                        FirebaseReportUtils.getInstance().reportNew("FAQ_click_2")
                    }
                    2 -> {
                        FirebaseReportUtils.getInstance().reportNew("FAQ_click_3")
                    }
                    3 -> {
                        FirebaseReportUtils.getInstance().reportNew("FAQ_click_4")
                    }
                    4 -> {
                        FirebaseReportUtils.getInstance().reportNew("FAQ_click_5")
                    }
                    5 -> {
                        FirebaseReportUtils.getInstance().reportNew("FAQ_click_6")
                    }
                    6 -> {
                        FirebaseReportUtils.getInstance().reportNew("FAQ_click_7")
                    }

                }
                // Tapping an open group closes it, and tapping a closed one opens it. For example,
                // group 0 starts open, so the first tap on it collapses it and a second tap
                // reopens it.
                if (expand_view.isGroupExpanded(groupPosition)) {
                    expand_view.collapseGroup(groupPosition)
                } else {
                    expand_view.expandGroup(groupPosition)
                }
                // Then moves the list's selection to the tapped group so the list positions itself
                // on it.
                expand_view.setSelectedGroup(groupPosition)
            }
        })
        // Group clicks are handled by the adapter's listener
        expand_view.setOnGroupClickListener { _, _, _, _ -> true }
    }

    private fun initStatusBarMarginTop() {
        // Gives top_layout the status bar's height, filling the strip the immersive window now
        // draws under.
        val layoutParams = top_layout.getLayoutParams()
        layoutParams.height = BarUtils.getStatusBarHeight(App.getAppContext())
        top_layout.setLayoutParams(layoutParams)
    }

    private fun initToolbar() {
        toolbar_faq?.let {
            it.setToolbarTitle(R.string.iz)
            it.setToolbarLayoutBackColor(Color.TRANSPARENT)
            // The title color uses sl in the y_ theme cases and ba otherwise, the same split as
            // the theme choice in onCreate.
            if (App.userConfig.themeState == 1) {
                it.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.sl))
            } else if (App.userConfig.themeState == 2) {
                if (DeviceUtils.getNightMode(App.app) == 33) {
                    it.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.sl))
                } else {
                    it.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.ba))
                }
            } else {
                it.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.ba))
            }
            it.setToolbarLeftResources(R.drawable.f6)
            it.setToolbarLeftBackground(R.drawable.o2)
            it.hideLockIcon()
            it.setToolbarBackShow(true)
            it.setToolbarRightBtn1Show(true)
            it.setToolbarRightBtn1Res(R.drawable.i9)
            // Back closes this screen with finish(); the right-click callback of this interface
            // does nothing here.
            it.setOnToolbarClickListener(object : ToolbarView.OnToolbarClick {
                override fun onBackClicked(view: View) {
                    finish()
                }

                override fun onRightClicked(view: View) {
                }
            })
            it.setOnToolbarRightClickListener(object : ToolbarView.OnToolbarRightClick {

                // Right button 1, shown with icon i9, opens the feedback flow for this activity
                // and logs FAQ_feedback_mail. The other right-side callbacks of this interface do
                // nothing on this screen.
                override fun onRight1Clicked(view: View) {
                    FeedbackUtil.showFeedback(this@FaqActivity)
                    FirebaseReportUtils.getInstance().reportNew("FAQ_feedback_mail")
                }

                override fun onRight2Clicked(view: View) {
                }

                override fun onRightClickLock(view: View) {
                }

                override fun onRightClickUnTrash(view: View) {
                }

                override fun onRightClickUnArchive(view: View) {
                }

                override fun onRightClickSelectAll(view: View) {

                }

            })

        }
    }
}
