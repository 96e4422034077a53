/*
 * Tracks which of four sort radio buttons is checked and writes its index, 0 to 3, into a shared
 * IntRef that SortDialogOkClickListener also takes. Every change recolors all four buttons: the
 * checked one gets rw in dark mode or cc in light mode. The other three get sc or dc. The isDark
 * flag is fixed at construction, so a theme switch while the dialog is open is not reflected.
 */
package notes.easy.android.mynotes.view

import android.app.Activity
import android.widget.RadioButton
import android.widget.RadioGroup

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import kotlin.jvm.internal.Ref

class SortDialogCheckedChangeListener(
    private val selected: Ref.IntRef,
    private val n2o: RadioButton,
    private val activity: Activity,
    private val isDark: Boolean,
    private val o2n: RadioButton,
    private val a2z: RadioButton,
    private val z2a: RadioButton
) :
    RadioGroup.OnCheckedChangeListener {
    /**
     * Each branch rewrites all four colors, so the old highlight is cleared without tracking which
     * button had it. An id matching none of the four leaves both the index and the colors
     * unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup, i: Int) {

        // Ids come from a different R class than the colors
        when (i) {
            // n2o maps to index 0; for example, in dark mode n2o turns rw and o2n, a2z and z2a
            // turn sc.
            easynotes.notes.notepad.notebook.privatenotes.note.R.id.n2o -> {
                selected.element = 0
                n2o.setTextColor(activity.resources.getColor(if (isDark) R.color.rw else R.color.cc))
                o2n.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                a2z.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                z2a.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
            }

            // o2n maps to index 1 and is the only button given the highlight color.
            easynotes.notes.notepad.notebook.privatenotes.note.R.id.o2n -> {
                selected.element = 1
                n2o.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                o2n.setTextColor(activity.resources.getColor(if (isDark) R.color.rw else R.color.cc))
                a2z.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                z2a.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
            }

            // a2z maps to index 2; the other three revert to the normal color.
            easynotes.notes.notepad.notebook.privatenotes.note.R.id.a2z -> {
                selected.element = 2
                n2o.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                o2n.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                a2z.setTextColor(activity.resources.getColor(if (isDark) R.color.rw else R.color.cc))
                z2a.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
            }

            // z2a maps to index 3, the last of the four indices written.
            easynotes.notes.notepad.notebook.privatenotes.note.R.id.z2a -> {
                selected.element = 3
                n2o.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                o2n.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                a2z.setTextColor(activity.resources.getColor(if (isDark) R.color.sc else R.color.dc))
                z2a.setTextColor(activity.resources.getColor(if (isDark) R.color.rw else R.color.cc))
            }
        }
    }

}
