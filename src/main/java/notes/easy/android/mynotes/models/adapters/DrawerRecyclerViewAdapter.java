/*
 * Drives a RecyclerView drawer menu from parallel resource-id arrays, where each row shows a title
 * string and one of two icons: the first set for the selected row and the second for the rest. A
 * row click stores its position as the selection, reports it through MenuClickInterface and
 * rebinds every row so the highlight moves. Callers can also move the selection or turn on an
 * alternate icon for one menu entry, and both rebind all rows.
 */
package notes.easy.android.mynotes.models.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.utils.DeviceUtils;

public class DrawerRecyclerViewAdapter extends RecyclerView.Adapter<DrawerRecyclerViewAdapter.DrawerListHolder> {

    private Activity mActivity;
    /**
     * Position of the highlighted row. 0 marks the first row until a click or setSelectPosition
     * changes it, and a value outside the list highlights no row.
     */
    private int selectPosition = 0;
    private boolean moreAppImgRed = false;
    private MenuClickInterface menuClickInterface;
    /**
     * Parallel arrays indexed by position: titles, selected icons and unselected icons. All stay
     * null with the three-argument constructor, so getItemCount needs the five-argument one.
     * menuListId and menuIconId2 must be at least as long as menuIconId, which sets the row count.
     */
    private int[] menuListId;
    private int[] menuIconId;
    private int[] menuIconId2;

    public DrawerRecyclerViewAdapter(Activity activity,String title,MenuClickInterface menuClickInterface){
        this.menuClickInterface = menuClickInterface;
        this.mActivity = activity;
    }

    public DrawerRecyclerViewAdapter(Activity activity,MenuClickInterface menuClickInterface,
                                     int[] menuList,
                                     int[] menuIcon,
                                     int[] menuIcon2){
        this(activity,null,menuClickInterface);
        this.menuListId = menuList;
        this.menuIconId = menuIcon;
        this.menuIconId2 = menuIcon2;
    }


    /**
     * Selection is updated before the callback, so the listener sees the new state.
     * notifyDataSetChanged then rebinds every row, clearing the old highlight as well as drawing
     * the new one.
     */
    private void onMenuItemClick(int position,View v){
        selectPosition = position;
        menuClickInterface.menuClick(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return menuIconId.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(DrawerListHolder holder, int position) {
        holder.menuTitle.setText(menuListId[position]);
        // The lambda captures position at bind time. It stays correct because every selection
        // change rebinds all rows.
        holder.itemView.setOnClickListener(v ->{
               onMenuItemClick(position,v);
        });
        if(selectPosition == position){
            holder.menuImage.setImageResource(menuIconId[position]);
            holder.menuTitle.setTextColor(App.app.getResources().getColor(R.color.du));
        }else{
            holder.menuImage.setImageResource(menuIconId2[position]);
            // && binds tighter than ||, so this reads as theme state 1, or theme state 2 with a
            // night mode value of 33. For example, state 2 with any other night value falls
            // through to colour ba.
            if(App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33){
                holder.menuTitle.setTextColor(App.app.getResources().getColor(R.color.sl));
            }else{
                holder.menuTitle.setTextColor(App.app.getResources().getColor(R.color.ba));
            }
            // Only the unselected row whose title is R.string.oc swaps to drawable jg, and only
            // while moreAppImgRed is true. When selected, it keeps its icon from menuIconId.
            if(menuListId[position] == R.string.oc ){
                if(moreAppImgRed){
                    holder.menuImage.setImageResource(R.drawable.jg);
                }
            }
        }
    }

    @Override
    public DrawerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jf, parent, false);
        return new DrawerListHolder(view);
    }

    /**
     * Rebinds all rows so the R.string.oc entry picks up or drops the jg icon at once.
     */
    public void setMoreAppImgRed(boolean moreAppImgRed){
           this.moreAppImgRed = moreAppImgRed;
           notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public static class DrawerListHolder extends RecyclerView.ViewHolder {

        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.menu_image)
        public ImageView menuImage;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.img_select_bg)
        public ImageView imgSelectBg;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.menu_title)
        public TextView menuTitle;

        public DrawerListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked row position after the adapter has already stored it as the selection.
     */
    public interface MenuClickInterface{
        void menuClick(int position);
    }


}
