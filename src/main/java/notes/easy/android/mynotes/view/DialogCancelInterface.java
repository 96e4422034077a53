/*
 * Two-callback contract with no arguments or results, one confirming a delete.
 */
package notes.easy.android.mynotes.view;

public interface DialogCancelInterface {
    void doNothing();
    void confirmDelete();
}
