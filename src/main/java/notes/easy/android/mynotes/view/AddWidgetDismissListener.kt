/*
 * Forwards the add-widget dialog's dismissal to the callback interface. The callback therefore
 * runs on each dismissal, whatever closed the dialog.
 */
package notes.easy.android.mynotes.view

import android.content.DialogInterface

//add widget dialog dismiss
internal class AddWidgetDismissListener(private val showAddWidgetDialogInterface: DialogAddCategory.ShowAddWidgetDialogInterface):DialogInterface.OnDismissListener{
    override fun onDismiss(dialogInterface: DialogInterface?) {
        showAddWidgetDialogInterface.onDismiss()
    }

}
