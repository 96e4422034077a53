/*
 * Adds a click listener that drops clicks arriving within 500 ms of the last accepted one; each
 * call keeps its own timestamp in the closure, starting at 0, so the first click always passes.
 */
@file:JvmName("WidgetSelectActivityKt")

package notes.easy.android.mynotes.ui.activities.widget

import android.view.View

fun View.setOnClickListeners(listener: ((v: View) -> Unit)) {
    var lastClickTime: Long = 0
    this.setOnClickListener {
        val currTime = System.currentTimeMillis()
        if (currTime - lastClickTime > 500) {
            lastClickTime = currTime
            listener(this)
        }
    }
}
