/*
 * Feeds an AdapterView navigation drawer from a list of NavigationItem rows, recycling row views
 * through a tag-held NoteDrawerAdapterViewHolder. For each row, getView asks isSelected, which
 * takes the current navigation value from the hosting MainActivity or else from shared
 * preferences. It maps that value by index from one string array to a second and matches the
 * resulting label against the item's text. The matched row gets its selected icon, bold text and a
 * primary-dark tint, while other rows get the plain icon and normal text.
 */
package notes.easy.android.mynotes.models.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.neopixl.pixlui.components.textview.TextView;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.Arrays;
import java.util.List;

import notes.easy.android.mynotes.models.NavigationItem;
import notes.easy.android.mynotes.ui.activities.MainActivity;

public class NavDrawerAdapter extends BaseAdapter {

    private List<NavigationItem> items;
    private Activity mActivity;
    private LayoutInflater inflater;

    public NavDrawerAdapter(Activity activity, List<NavigationItem> items) {
        mActivity = activity;
        this.items = items;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns true when this row's text is the label paired with the current navigation value. For
     * example, if navigation equals the third entry of array v, the row is selected when its text
     * equals the third entry of array u, so u must be at least as long as v. A value not found in
     * v selects no row. Both arrays and the preference are read again on each call.
     */
    private boolean isSelected(int position) {
        String[] lstValue = mActivity.getResources().getStringArray(R.array.v);
        String navigation = null;

        // isAssignableFrom also accepts MainActivity subclasses. Any other host goes straight to
        // the stored preference.
        if (MainActivity.class.isAssignableFrom(mActivity.getClass())) {
            navigation = ((MainActivity) mActivity).getNavigationTmp();
        }

        if (navigation == null) {
            final String PACKAGE_NAME = "notes.easy.android.mynotes";
            final int MODE = Context.MODE_MULTI_PROCESS;
            SharedPreferences prefs = mActivity.getSharedPreferences(PACKAGE_NAME + "_preferences", MODE);
            // With no stored value the first entry of v is used, so the first mapped label counts
            // as selected by default.
            navigation = prefs.getString("navigation", lstValue[0]);
        }

        int indexof = Arrays.asList(lstValue).indexOf(navigation);
        if (indexof == -1)
            return false;

        return (mActivity.getResources().getStringArray(R.array.u)[indexof]).equals(this.items.get(position).getText());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteDrawerAdapterViewHolder holder;

        // A fresh row is inflated only when no recycled view is offered. Recycled views carry
        // their holder in the tag, so findViewById runs once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.e1, parent, false);

            holder = new NoteDrawerAdapterViewHolder();

            holder.imgIcon = (ImageView) convertView.findViewById(butterknife.R.id.icon);
            holder.txtTitle = (TextView) convertView.findViewById(butterknife.R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (NoteDrawerAdapterViewHolder) convertView.getTag();
        }

        holder.txtTitle.setText(this.items.get(position).getText());

        if (isSelected(position)) {
            holder.imgIcon.setImageResource(this.items.get(position).getIconSelected());
            holder.txtTitle.setTypeface(null, Typeface.BOLD);
            holder.txtTitle.setTextColor(mActivity.getResources().getColor(com.dorlaria.fivestar.R.color.colorPrimaryDark));
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            holder.imgIcon.getDrawable().mutate().setColorFilter(mActivity.getResources().getColor(com.dorlaria.fivestar.R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        } else {
            // setImageResource replaces the drawable, so a tint from an earlier selected binding
            // of this recycled view is not kept.
            holder.imgIcon.setImageResource(this.items.get(position).getIcon());
            holder.txtTitle.setTypeface(null, Typeface.NORMAL);
            holder.txtTitle.setTextColor(mActivity.getResources().getColor(R.color.hs));
        }

        return convertView;
    }
}
