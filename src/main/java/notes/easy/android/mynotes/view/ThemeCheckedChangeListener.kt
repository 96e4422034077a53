/*
 * Records the checked theme radio button as an index from 0 to 2 in a shared IntRef, reusing the
 * ids n2o, o2n and a2z.
 */
package notes.easy.android.mynotes.view

import android.widget.RadioGroup

import easynotes.notes.notepad.notebook.privatenotes.note.R

import kotlin.jvm.internal.Ref

class ThemeCheckedChangeListener(private val selected: Ref.IntRef) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        // Any other id leaves the previous index in place, so the last valid choice survives.
        when (i) {
            R.id.n2o -> selected.element = 0
            R.id.o2n -> selected.element = 1
            R.id.a2z -> selected.element = 2
        }
    }

}
