package notes.easy.android.mynotes.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;
import notes.easy.android.mynotes.utils.DeviceUtils;

/**
 * The editor screen. It hosts DetailFragment (tag "fragment_detail") and gives it the sender's
 * extras as arguments, with the note under "note". Back goes to DetailFragment, which saves the note
 * and finishes this screen.
 */
public class EditActivity extends BaseActivity {

    /** The note's paper: DetailFragment paints the note's background colour or picture here. */
    public ConstraintLayout editContainer;
    public ImageView backgroundImag;
    /** Covers the editor while the exit ad loads; DetailFragment shows and hides it. */
    public RelativeLayout loading_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark is theme state 1, or state 2 while the system is in night mode, as on every screen.
        boolean dark = App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33);
        setTheme(dark ? R.style.hy : R.style.hx);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        if (getSupportFragmentManager().findFragmentByTag("fragment_detail") == null) {
            DetailFragment detailFragment = new DetailFragment();
            detailFragment.setArguments(editorArguments());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, detailFragment, "fragment_detail")
                    .commit();
        }
    }

    /**
     * The sender's extras and the note: the one already in the intent (a re-created screen opens it
     * again), else the one MainActivity.deliverNote hands over, else a new note. deliverNote is
     * taken, so a later sender that hands over nothing gets a new note. A note that is not saved yet
     * and has no category goes into the category tab selected on the home screen.
     */
    private Bundle editorArguments() {
        Note note = getIntent().getParcelableExtra("note");
        if (note == null) {
            note = MainActivity.deliverNote != null ? MainActivity.deliverNote : new Note();
            MainActivity.deliverNote = null;
            if (note.get_id() == null && note.getCategory() == null) {
                note.setCategory(MainActivity.deliverCategory);
            }
            getIntent().putExtra("note", note);
        }
        return new Bundle(getIntent().getExtras());
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_detail");
        if (fragment instanceof DetailFragment) {
            ((DetailFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
