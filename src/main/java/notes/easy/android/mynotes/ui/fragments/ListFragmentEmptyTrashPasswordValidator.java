/*
 * Password-result callback that keeps the fragment and the menu item it was created for. When
 * validation finishes, it forwards the result together with both.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.view.MenuItem;

import notes.easy.android.mynotes.models.PasswordValidator;

class ListFragmentEmptyTrashPasswordValidator implements PasswordValidator {
    private final ListFragment fragment;
    private final MenuItem menuItem;

    public ListFragmentEmptyTrashPasswordValidator(ListFragment listFragment, MenuItem menuItem) {
        this.fragment = listFragment;
        this.menuItem = menuItem;
    }

    /**
     * The result may arrive later than the menu selection, which is why the menu item is captured
     * at construction.
     */
    @Override
    public void onPasswordValidated(PasswordValidator.Result result) {
        ListFragment.onEmptyTrashPasswordValidated(this.fragment, this.menuItem, result);
    }
}
