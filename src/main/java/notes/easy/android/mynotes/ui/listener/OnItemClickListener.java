/*
 * Callback that receives a clicked item's data and its position index.
 */
package notes.easy.android.mynotes.ui.listener;

public interface OnItemClickListener<T> {
    void onItemClick(T data, int position); 
}
