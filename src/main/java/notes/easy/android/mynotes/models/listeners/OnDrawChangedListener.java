package notes.easy.android.mynotes.models.listeners;

/**
 * Told after each change to a drawing, so undo and redo buttons can be refreshed.
 */
public interface OnDrawChangedListener {

    void onDrawChanged();
}
