package notes.easy.android.mynotes.ui.fragments;

import android.view.MenuItem;

import notes.easy.android.mynotes.models.PasswordValidator;

/**
 * Password callback tied to a single MenuItem. The result and that item are forwarded together, so
 * each item needs its own instance.
 */
class ListFragment$$Lambda$25 implements PasswordValidator {
    private final ListFragment fragment;
    private final MenuItem menuItem;

    public ListFragment$$Lambda$25(ListFragment listFragment, MenuItem menuItem) {
        this.fragment = listFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onPasswordValidated(PasswordValidator.Result result) {
        ListFragment.accessor$ListFragment$lambda25(this.fragment, this.menuItem, result);
    }
}
