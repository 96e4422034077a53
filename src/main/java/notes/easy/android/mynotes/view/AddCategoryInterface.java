/*
 * Callbacks through which a caller receives a new category name, a color or background choice, a
 * picture-source position, a sort index and a dialog dismissal.
 */
package notes.easy.android.mynotes.view;

import notes.easy.android.mynotes.ui.model.EditBgModel;

public interface AddCategoryInterface {

    void applyColor(boolean selectColor);

    void newCateAdded(String newCate);

    void choosePicSource(int pos);

    void colorSelected(int position, boolean gradient, EditBgModel pos);

    void selectBgDialogDiamiss();

    void sortSelectd(int which);
}
