/*
 * Dismiss listener for the sort dialog whose two callbacks do nothing.
 */
package notes.easy.android.mynotes.view

class SortDialogDismissListener : CustomDialog.OnDismissListener {
    override fun onDismiss() {

    }

    override fun onCloseClicked(dialog: CustomDialog) {
    }
}
