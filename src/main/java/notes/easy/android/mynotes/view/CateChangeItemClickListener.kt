/*
 * Acts as the item-click listener for the category change list and implements both the AdapterView
 * and RecyclerView item-click interfaces.
 */
package notes.easy.android.mynotes.view

import android.view.View
import android.widget.AdapterView

import androidx.recyclerview.widget.RecyclerView

import notes.easy.android.mynotes.models.listeners.RecyclerViewItemClickSupport

//category change dialog item click
class CateChangeItemClickListener(private val deleteActionInterface:CategoryChangeInterface,private val menuDialog:CustomDialog?):AdapterView.OnItemClickListener,RecyclerViewItemClickSupport.OnItemClickListener{
    override fun onItemClicked(recyclerView: RecyclerView?, position: Int, view: View?) {
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The raw adapter position goes to the callback unchanged, so positions must line up with
        // the caller's category order. The dialog closes only after the callback returns.
        deleteActionInterface.cateChanged(position)
        menuDialog?.dismiss()
    }


}
