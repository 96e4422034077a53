/*
 * Holds one checklist row's text and its status code.
 */
package notes.easy.android.mynotes.ui.adapters

data class WidgetCheckListBean(val text: String = "", val status: Int = 0)
