/*
 * Shows a fixed widget tutorial screen whose toolbar back button finishes the activity. The isDart
 * flag is computed in the init block when the activity object is constructed. onCreate then uses
 * it to choose the theme, status bar colour, title colour, title background and bottom image. A
 * widget_tutorial_show event is reported each time the activity is created.
 */
package notes.easy.android.mynotes.ui.activities.widget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.BaseActivity
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.getColorCompat
import notes.easy.android.mynotes.utils.StatusBarUtils
import notes.easy.android.mynotes.view.ToolbarView

class WidgetTutorial : BaseActivity() {

    private var isDart: Boolean = false

    private val toolbar_layout: ToolbarView?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_layout)

    private val title_text_view: TextView?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.title_text_view)

    private val btm_image_view: ImageView?
        get() = findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.btm_image_view)

    /**
     * themeState 1 gives true, 2 gives true only when getNightMode reports 33, and any other value
     * gives false; this runs once at construction, so a setting change while the activity lives is
     * not seen.
     */
    init {
        isDart = if (App.userConfig.themeState != 1) {
            if (App.userConfig.themeState == 2) {
                if (DeviceUtils.getNightMode(App.app) == 33) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            true
        }
    }

    private fun initToolbar() {
        toolbar_layout?.setToolbarTitle(R.string.a4s)
        toolbar_layout?.setToolbarLayoutBackColor(Color.TRANSPARENT)
        toolbar_layout?.setToolbarTitleColor(getColorCompat(if (isDart) R.color.rw else R.color.cc))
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so that the inflated views take their attributes from the
        // chosen style.
        setTheme(if (isDart) R.style.hy else R.style.hx)
        setContentView(R.layout.b5)
        StatusBarUtils.setStatusBarColor(this, getColorCompat(if (isDart) R.color.dp else R.color.f4))
        FirebaseReportUtils.getInstance().reportNew("widget_tutorial_show")
        initToolbar()
        // The title background and the bottom image each have one drawable per isDart value,
        // chosen after the layout exists.
        title_text_view?.setBackgroundResource(if (isDart) R.drawable.a9m else R.drawable.a9l)
        btm_image_view?.setImageResource(if (isDart) R.drawable.a6v else R.drawable.a6u)

    }


}
