/*
 * An image view that turns square when exactly one side is fixed by its parent, copying that side
 * to the other. When both sides or neither side is exact, it measures by the normal image view
 * rules.
 */
package notes.easy.android.mynotes.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

open class SquareImageView : AppCompatImageView {

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)
    /**
     * Set the view to a square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // A width of EXACTLY 120 with a height of AT_MOST 300 measures as 120 by 120.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, widthSize)
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(heightSize, heightSize)
        } else {
            // When both sides are exact, the parent's sizes are kept and need not be square.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
