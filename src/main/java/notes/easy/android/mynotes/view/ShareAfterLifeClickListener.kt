/*
 * Selects the life option in the share-after dialog: it swaps the two containers' backgrounds and
 * writes 3 into the shared typeBilling reference that the billing listener reads later.
 */
package notes.easy.android.mynotes.view

import android.view.View
import android.widget.RelativeLayout
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import kotlin.jvm.internal.Ref

class ShareAfterLifeClickListener(
    private val lifeContainer: RelativeLayout?,
    private val yearContainer: RelativeLayout?,
    private val typeBilling: Ref.IntRef,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        lifeContainer?.setBackgroundResource(R.drawable.e5)
        yearContainer?.setBackgroundResource(R.drawable.e3)
        typeBilling.element = 3
    }
}
