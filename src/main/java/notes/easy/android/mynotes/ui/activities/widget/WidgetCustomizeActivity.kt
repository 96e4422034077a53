package notes.easy.android.mynotes.ui.activities.widget

import android.content.Context
import android.graphics.Color
import android.view.View

import notes.easy.android.mynotes.utils.FileHelper

/**
 * Any name containing "#" is parsed as a colour, such as "#FF0000". A malformed value throws
 * IllegalArgumentException.
 */
fun View.setBackgroundResource(context: Context, resourceName: String) {
    if (resourceName.contains("#")) {
        setBackgroundColor(Color.parseColor(resourceName))
    } else {
        setBackgroundResource(FileHelper.getDrawableResourceId(context, resourceName))
    }
}

@JvmName("setBackgroundResourceOf")
fun setBackgroundResource(view: View, context: Context, name: String) = view.setBackgroundResource(context, name)
