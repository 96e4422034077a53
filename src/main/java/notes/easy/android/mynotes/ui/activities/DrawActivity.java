/*
 * Hosts a SketchFragmentNew drawing screen and passes the drawing back to the caller as the
 * activity result. onCreate reads the "promote" extra into noteTYpe, and initUI then hands it to
 * the fragment as "note_type" after making sure MainActivity.deliverNote holds a note. A back
 * press first dismisses the add-picture guide if it is showing. It then offers to save unsaved
 * work, and every path that finishes clears the static SketchFragmentNew.baseUri.
 */
package notes.easy.android.mynotes.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.fragments.DetailFragment;
import notes.easy.android.mynotes.ui.fragments.SketchFragmentNew;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.DialogCancelInterface;

public class DrawActivity extends BaseActivity {
    private FragmentManager mFragmentManager;
    public int noteTYpe = 0;

    /**
     * Fetches the support fragment manager on first use and returns the cached instance
     * afterwards.
     */
    private FragmentManager getFragmentManagerInstance() {
        if(mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        return mFragmentManager;
    }

    /**
     * Created with the activity; initUI attaches this same instance and onBackPressed queries it.
     */
    private SketchFragmentNew mSketchFragmentNew = new SketchFragmentNew();

    private void initUI() {
        Bundle bundle = new Bundle();
        // onCreate sets noteTYpe first: it stays 0 with no intent and becomes -1 when the intent
        // lacks the extra.
        bundle.putInt("note_type", noteTYpe);
        try {
            // With no note handed over, a blank note is made, taking MainActivity.deliverCategory
            // when set, so deliverNote is filled before the fragment starts.
            if (MainActivity.deliverNote == null) {
                Note note = new Note();
                if (MainActivity.deliverCategory != null) {
                    note.setCategory(MainActivity.deliverCategory);
                }
                MainActivity.deliverNote = note;
            }
        }catch (Exception e){}

        // Arguments are set before the transaction commits so the fragment can read them when it
        // is created.
        mSketchFragmentNew.setArguments(bundle);
        getFragmentManagerInstance().beginTransaction()
                .replace(R.id.fragment_container, mSketchFragmentNew)
                .commit();
    }

    private Context mBaseContext = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        mBaseContext = newBase;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A visible add-picture guide absorbs the back press and is only reset; the screen stays
        // open.
        if(mSketchFragmentNew != null && mSketchFragmentNew.addPicGuideShowed()) {
            mSketchFragmentNew.resetAddPicState();
        } else {
            if (mSketchFragmentNew != null && mSketchFragmentNew.needSave()) {
                // With unsaved work a dialog asks first: its confirmDelete callback saves and
                // returns the result, and doNothing discards and closes.
                DialogAddCategory.INSTANCE.showDeleteConfirmDialog(this,
                        easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.hj,
                        easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.hi,
                        easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.hr,new DialogCancelInterface() {

                    @Override
                    public void confirmDelete() {
                        mSketchFragmentNew.save();
                        // On a failed save a toast is shown and the method returns, leaving the
                        // screen open.
                        if (mSketchFragmentNew.saveFailed) {
                            Toast.makeText(DrawActivity.this, R.string.sketch_save_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An empty drawing marks DetailFragment.isReDrawing as true.
                        if(mSketchFragmentNew.isNoInput){
                            DetailFragment.isReDrawing = true;
                        }
                        Intent intent = new Intent();
                        // The URI goes into the result before the static field is cleared; the
                        // intent keeps its own reference, so clearing baseUri leaves the extra
                        // intact.
                        intent.putExtra("edit_draws", SketchFragmentNew.baseUri);
                        DrawActivity.this.setResult(RESULT_OK, intent);
                        SketchFragmentNew.baseUri = null;
                        Bundle bundle = new Bundle();
                        // The number of drawn lines is reported as a string.
                        bundle.putString("key_draw_step", "" + mSketchFragmentNew.getDrawLines());
                        FirebaseReportUtils.getInstance().reportNew("edit_num_draw_step", bundle);
                        DrawActivity.this.finish();
                    }

                    @Override
                    public void doNothing() {
                        // Discarding finishes without setResult, so the caller gets
                        // RESULT_CANCELED and no drawing.
                        SketchFragmentNew.baseUri = null;
                        DrawActivity.this.finish();
                    }
                });
            } else {
                // With nothing to save, the screen clears the URI and closes without a result.
                SketchFragmentNew.baseUri = null;
                DrawActivity.this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)){
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hx);
        }else{
            setTheme(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.hx);
        }
        setContentView(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.a5);
        ButterKnife.bind(this);
        if(getIntent() != null){
            // Falls back to -1 when the intent carries no "promote" extra.
            noteTYpe = getIntent().getIntExtra("promote", -1);
        }
        initUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
