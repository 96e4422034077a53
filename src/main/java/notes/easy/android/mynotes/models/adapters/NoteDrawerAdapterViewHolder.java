/*
 * Caches a navigation row's icon and title views so NavDrawerAdapter skips repeated lookups.
 */
package notes.easy.android.mynotes.models.adapters;

import android.widget.ImageView;

import com.neopixl.pixlui.components.textview.TextView;

class NoteDrawerAdapterViewHolder {

    ImageView imgIcon;
    TextView txtTitle;

}
