/*
 * Selects the year option in the share-after dialog: it swaps the two containers' backgrounds and
 * writes 1 into the shared typeBilling reference that the billing listener reads later.
 */
package notes.easy.android.mynotes.view

import android.view.View
import android.widget.RelativeLayout
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import kotlin.jvm.internal.Ref

class ShareAfterYearClickListener(
    private val yearContainer: RelativeLayout?,
    private val lifeContainer: RelativeLayout?,
    private val typeBilling: Ref.IntRef,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        yearContainer?.setBackgroundResource(R.drawable.e6)
        lifeContainer?.setBackgroundResource(R.drawable.e4)
        typeBilling.element = 1
    }
}
