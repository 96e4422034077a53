/*
 * Declares a no-argument onBottom callback for listeners to implement.
 */
package notes.easy.android.mynotes.view.recycleview;

public interface OnRecycleViewBottomListener {

    void onBottom();
}
