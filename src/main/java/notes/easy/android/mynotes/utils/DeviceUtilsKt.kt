/*
 * Checks whether the default locale's language is Persian or Arabic.
 */
package notes.easy.android.mynotes.utils

import java.util.Locale

fun isReverseLanguage(): Boolean {
    return Locale.getDefault().language == "fa" || Locale.getDefault().language == "ar"
}
