/*
 * Fills the category name field with the suggested tag the user taps.
 */
package notes.easy.android.mynotes.view

import android.view.View
import android.widget.EditText

import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

import kotlin.jvm.internal.Ref

//category tag click
internal class CateTagClickListener(private val editText: EditText,private val catePromoteList:Ref.ObjectRef<List<String>>):TagFlowLayout.OnTagClickListener{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // The list is read through the reference at tap time, so it must then hold more than
        // position entries or indexing throws. Returning false leaves the tap unconsumed.
        editText.setText(catePromoteList.element[position])
        return false
    }
}
