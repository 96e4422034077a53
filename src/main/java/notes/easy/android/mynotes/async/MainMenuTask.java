/*
 * Builds the navigation drawer entries in the background from three parallel resource arrays. On
 * the main thread it installs them in the bound drawer list with an adapter and a click listener.
 * A click, or one of the public clikc methods, maps an entry to a value in array v and asks
 * MainActivity.updateNavigation to switch. Only on success does it reset the intent action to
 * ACTION_MAIN and post a NavigationUpdatedEvent on EventBus. The fragment passed in must already
 * have a view, because ButterKnife binds mDrawerList from it in the constructor. Its activity must
 * be a MainActivity.
 */
package notes.easy.android.mynotes.async;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.async.bus.NavigationUpdatedEvent;
import notes.easy.android.mynotes.models.NavigationItem;
import notes.easy.android.mynotes.models.adapters.NavDrawerAdapter;
import notes.easy.android.mynotes.models.views.NonScrollableListView;
import notes.easy.android.mynotes.ui.activities.MainActivity;

public class MainMenuTask extends AsyncTask<Void, Void, List<NavigationItem>> {

  /**
   * The fragment is held weakly, but mainActivity is a strong reference captured at construction.
   */
  private final WeakReference<Fragment> mFragmentWeakReference;
  private final MainActivity mainActivity;

  /**
   * ButterKnife fills this through MainMenuTask_ViewBinding during bind in the constructor.
   */
  @BindView(R.id.drawer_nav_list) NonScrollableListView mDrawerList;

  public MainMenuTask(Fragment fragment) {
    mFragmentWeakReference = new WeakReference<>(fragment);
    // The cast throws ClassCastException if the host activity is not a MainActivity.
    mainActivity = (MainActivity) fragment.getActivity();
    ButterKnife.bind(this, fragment.getView());
  }

  private boolean isAlive() {
  return mFragmentWeakReference.get() != null && mFragmentWeakReference.get().isAdded()
        && mFragmentWeakReference.get().getActivity() != null
        && !mFragmentWeakReference.get().getActivity().isFinishing();
  }

  /**
   * Array u gives the titles, w the icons and x the colors, all read at the same index. The item
   * count equals the title count, and a missing icon or color entry yields 0. For example, three
   * titles give items with array indexes 0, 1 and 2. If the fragment is gone, an empty list is
   * returned.
   */
  private List<NavigationItem> buildMainMenu() {
    if (!isAlive()) {
      return new ArrayList<>();
    }
    String[] navMenuTitles = mainActivity.getResources()
        .getStringArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.u);
    TypedArray navMenuIcons =
        mainActivity.getResources().obtainTypedArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.w);
    TypedArray navMenuColors = mainActivity.getResources()
        .obtainTypedArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.x);

    List<NavigationItem> items = new ArrayList<>();
    for (int i = 0; i < navMenuTitles.length; i++) {
      items.add(
          new NavigationItem(i, navMenuTitles[i], navMenuIcons.getResourceId(i, 0), navMenuColors.getResourceId(i, 0)));
    }
    // The TypedArrays are recycled once all ids have been read.
    navMenuIcons.recycle();
    navMenuColors.recycle();

    return items;
  }

  private void displayTitle(boolean showTitle) {
    if (mainActivity.getSupportActionBar() != null) {
      mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  /**
   * Uses entry 0 of array v, or mainActivity.firstNotesName when that is non-empty. The event
   * carries the drawer item at fixed position 0.
   */
  public void clikcNotes() {
    String[] navigationArray = mFragmentWeakReference.get().getResources()
        .getStringArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.v);
    // Defaults to the notes entry unless a first notes name is set
    String currentNavigation = navigationArray[0];
    
    if(mainActivity != null && !TextUtils.isEmpty(mainActivity.firstNotesName)) {
    	currentNavigation = mainActivity.firstNotesName;
    }

    if (mainActivity.updateNavigation(currentNavigation)) {
      mainActivity.getIntent().setAction(Intent.ACTION_MAIN);
      EventBus.getDefault().post(new NavigationUpdatedEvent(mDrawerList.getItemAtPosition(0)));
    }
    displayTitle(false);
  }

  /**
   * Same flow as clikcNotes, with entry 1 of array v and drawer position 1; remind and trash below
   * use 2 and 3.
   */
  public void clikcArchive() {
    String currentNavigation = mFragmentWeakReference.get().getResources()
        .getStringArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.v)[1];
    if (mainActivity.updateNavigation(currentNavigation)) {
      mainActivity.getIntent().setAction(Intent.ACTION_MAIN);
      EventBus.getDefault().post(new NavigationUpdatedEvent(mDrawerList.getItemAtPosition(1)));
    }
    displayTitle(true);
  }
  public void clikcRemind() {
    String currentNavigation = mFragmentWeakReference.get().getResources()
        .getStringArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.v)[2];
      if (mainActivity.updateNavigation(currentNavigation)) {
        mainActivity.getIntent().setAction(Intent.ACTION_MAIN);
        EventBus.getDefault().post(new NavigationUpdatedEvent(mDrawerList.getItemAtPosition(2)));
      }
      displayTitle(true);

  }

  public void clikcTrash() {
    String currentNavigation = mFragmentWeakReference.get().getResources()
        .getStringArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.v)[3];
    if (mainActivity.updateNavigation(currentNavigation)) {
      mainActivity.getIntent().setAction(Intent.ACTION_MAIN);
      EventBus.getDefault().post(new NavigationUpdatedEvent(mDrawerList.getItemAtPosition(3)));
    }
    displayTitle(true);
  }

  @Override
  protected List<NavigationItem> doInBackground(Void... params) {
    return buildMainMenu();
  }

  @Override
  protected void onPostExecute(final List<NavigationItem> items) {
    if (!isAlive()) {
      return;
    }
    mDrawerList.setAdapter(new NavDrawerAdapter(mainActivity, items));
    // A click maps the position through the item's array index into array v. For example, a click
    // at position 2 whose item has index 2 selects v[2].
    mDrawerList.setOnItemClickListener((parent, view, position, id) -> {
      String currentNavigation =
          mFragmentWeakReference.get().getResources()
              .getStringArray(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.array.v)[items
              .get(position).getArrayIndex()];
      if (mainActivity.updateNavigation(currentNavigation)) {
        // The row is marked checked only when the navigation actually changed.
        mDrawerList.setItemChecked(position, true);
        mainActivity.getIntent().setAction(Intent.ACTION_MAIN);
        EventBus.getDefault().post(new NavigationUpdatedEvent(mDrawerList.getItemAtPosition(position)));
      }
    });
    // Called after the adapter is set, so the list's height is computed from the new rows.
    mDrawerList.justifyListViewHeightBasedOnChildren();
  }
}
