/*
 * Shared listener that consumes each touch by returning true, so an attached enabled view skips
 * its own onTouchEvent.
 */
package notes.easy.android.mynotes.ui.activities.widget

import android.view.MotionEvent
import android.view.View

internal object TouchConsumer : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
