/*
 * Tab adapter listener that, on each tab selection, passes the selected index to MainActivity's
 * accessor lambda9, together with the activity and list fixed at construction.
 */
package notes.easy.android.mynotes.ui.activities;

import java.util.ArrayList;

import notes.easy.android.mynotes.ui.adapters.TabAdapter;

class MainActivity$$Lambda$9 implements TabAdapter.setTabAdapterListener {
    private final MainActivity activity;
    /**
     * Only the reference is stored, so changes made to the list later are visible when a tab is
     * selected.
     */
    private final ArrayList list;

    public MainActivity$$Lambda$9(MainActivity mainActivity, ArrayList arrayList) {
        this.activity = mainActivity;
        this.list = arrayList;
    }

    public void onSelectTag(int i) {
        MainActivity.accessor$MainActivity$lambda9(this.activity, this.list, i);
    }
}
