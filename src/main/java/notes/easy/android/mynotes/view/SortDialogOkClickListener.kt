/*
 * On the sort OK click, passes the chosen index to the callback, then logs the choice and closes
 * the dialog if it is showing.
 */
package notes.easy.android.mynotes.view

import android.view.View

import kotlin.jvm.internal.Ref

import notes.easy.android.mynotes.firebase.FirebaseReportUtils

class SortDialogOkClickListener(
    private val addCateInterface: AddCategoryInterface?,
    private val selected: Ref.IntRef,
    private val dialog: CustomDialog?
) :
    View.OnClickListener {
    override fun onClick(view: View) {

        // sortSelectd runs even when the dialog is null or hidden; only the analytics event and
        // the dismiss depend on it showing.
        addCateInterface?.sortSelectd(selected.element)
        if (dialog != null && dialog.isShowing) {
            // 0 to 3 log newest-modified, oldest-modified, name A and name Z; any other value logs
            // nothing but still dismisses.
            when (selected.element) {
                0 -> FirebaseReportUtils.getInstance().reportNew("home_sort_newest_modified")
                1 -> FirebaseReportUtils.getInstance().reportNew("home_sort_oldest_modified")
                2 -> {
                    selected.element = 2
                    FirebaseReportUtils.getInstance().reportNew("home_sort_nameA")
                }

                3 -> {
                    selected.element = 3
                    FirebaseReportUtils.getInstance().reportNew("home_sort_nameZ")
                }
            }
            dialog.dismiss()
        }
    }

}
