/*
 * Base class for dialog fragments: each subclass supplies a layout ID and two setup hooks.
 * onCreate sets a title-less style. onCreateView prepares the dialog window, inflates the subclass
 * layout, and calls initView and then onViewClick. onStart sizes the window to a share of the
 * activity's display width.
 */
package notes.easy.android.mynotes.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

/**
 * The activity passed in is kept in mContext. onStart reads the display size through its window
 * manager.
 */
abstract class BaseDialogFragment(context: FragmentActivity) : DialogFragment() {

    var mContext = context
        private set

    abstract fun initLayoutID(): Int

    abstract fun initView(view: View)

    abstract fun onViewClick(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle comes before super.onCreate, so the style is already set when the dialog is
        // built later in the lifecycle.
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_Holo_Light_Dialog_MinWidth
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialog!! assumes the fragment is shown as a dialog. If it is embedded in a layout, it
        // has no dialog and this line throws.
        dialog!!.window!!.setWindowAnimations(R.style.fa)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout is inflated with no parent, so its root layout params from XML are not
        // applied. The window size is set in onStart instead.
        val view = inflater.inflate(initLayoutID(), null, false)
        initView(view)
        // onViewClick always runs after initView, so subclasses can use views found in initView
        // when wiring clicks.
        onViewClick(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (null != dialog) {
            val display = DisplayMetrics()
            val windowManager =
                mContext.windowManager
            windowManager.defaultDisplay.getMetrics(display)
            // The width is 85 percent of the display width, truncated: a 1080-pixel display gives
            // 918. The height follows the content.
            dialog.window!!.setLayout(
                (display.widthPixels * 0.85).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
