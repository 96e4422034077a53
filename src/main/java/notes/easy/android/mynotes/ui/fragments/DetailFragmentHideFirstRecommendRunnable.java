/*
 * Wraps DetailFragment.hideFirstRecommend in a Runnable so that the caller can run it later for
 * the captured fragment.
 */
package notes.easy.android.mynotes.ui.fragments;

class DetailFragmentHideFirstRecommendRunnable implements Runnable {
    private final DetailFragment fragment;

    public DetailFragmentHideFirstRecommendRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        DetailFragment.hideFirstRecommend(this.fragment);
    }
}
