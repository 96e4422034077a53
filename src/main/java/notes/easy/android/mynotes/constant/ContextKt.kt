/*
 * Opens the app-private preferences file named "Prefs" for any Context.
 */
package notes.easy.android.mynotes.constant

import android.content.Context
import android.content.SharedPreferences

fun Context.getSharedPrefs(): SharedPreferences {
    return getSharedPreferences("Prefs", Context.MODE_PRIVATE)
}
