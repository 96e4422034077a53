/*
 * Callbacks that report a category change, given the old id, and a move to another note folder.
 */
package notes.easy.android.mynotes.view;

public interface CategoryChangeInterface {

    void cateChanged(int oldCateId);

    void changeNoteFolder(String folder);

}
