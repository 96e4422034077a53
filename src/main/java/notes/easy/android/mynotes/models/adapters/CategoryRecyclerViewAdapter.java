/*
 * Backs the category list screen: each row shows a category's name, note count, lock icon, edit
 * menu and drag handle. Row actions write straight to DbHelper and set
 * CategorySettingActivity.cateChanged. Dragging goes through onItemSelect, onItemMove and
 * onItemClear, and moves are saved by storing each category's list index in its description field.
 * Renaming, deleting and locking start from listeners attached in onBindViewHolder. Locking opens
 * one of two password dialogs whose callbacks change the category's locked flag and, through
 * setNotesLockStateOfCate, the flag of every note in it.
 */
package notes.easy.android.mynotes.models.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.Collections;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.CategorySettingActivity;
import notes.easy.android.mynotes.ui.fragments.DialogLockFragment;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.KeyboardUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.DialogCancelInterface;
import notes.easy.android.mynotes.view.bubble.Util;
import notes.easy.android.mynotes.view.setpw.DialogSetPwd;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Func1;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.CategoryHolder> implements ItemTouchHelperAdapter {

    private AppCompatActivity mActivity;
    /**
     * The list is held by reference, so removals and swaps made here also change the caller's
     * list.
     */
    List<Category> categories;
    /**
     * Set when an item of a row's popup menu is chosen, and read later by the delete confirmation
     * callback.
     */
    Category mCurrentCate;
    UserConfig userPreferences = UserConfig.Companion.newInstance(App.getAppContext());

    public CategoryRecyclerViewAdapter(AppCompatActivity context, List<Category> cates) {
        this(context, cates, null);
    }

    public CategoryRecyclerViewAdapter(AppCompatActivity context, List<Category> cates, String unlockPwd) {
        mActivity = context;
        categories = cates;
    }

    /**
     * Writes the category row on the calling thread at once, while its notes are loaded and
     * rewritten on the global executor, so the category can show its new state before its notes
     * do. When locking, each note gets the pattern password if one is set, otherwise the numeric
     * code through setLatitude. When unlocking, credentials already stored on the notes are left
     * as they are.
     */
    private void setNotesLockStateOfCate(Category category, boolean lockState) {
        App.executeOnGlobalExecutor(() -> {
            List<Note> listNotesByCategory = DbHelper.getInstance().getNotesByCategory(category.getId(), false);
            for (int i = 0; i < listNotesByCategory.size(); i++) {
                Note note = listNotesByCategory.get(i);
                note.setLocked(lockState);
                if (lockState) {
                    if (StringUtils.isNotEmpty(userPreferences.getPatternPassword())) {
                        note.setPattern(userPreferences.getPatternPassword());
                    } else if (StringUtils.isNotEmpty(userPreferences.getPwdCode())) {
                        note.setLatitude(userPreferences.getPwdCode());
                    }
                }

                DbHelper.getInstance().updateNote(note, false);
            }
        });
        DbHelper.getInstance().updateCategory(category);
    }

    /**
     * Uses DialogLockFragment where isPixel6Brand is true and DialogSetPwd elsewhere. Both get the
     * same type and callbacks that do the same work.
     */
    private void setPwdDialogShow(Category category, int type) {

        if(DeviceUtils.INSTANCE.isPixel6Brand()){
            new DialogLockFragment(mActivity, type, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void setPwdSucceed() {
                    category.setLocked(1);
                    DbHelper.getInstance().updateCategory(category);
                    notifyDataSetChanged();
                    CategorySettingActivity.cateChanged = true;
                    setNotesLockStateOfCate(category, true);
                }

                @Override
                public void unlockSucceed(boolean isBiometric) {
                    boolean lockState;
                    if (category.getLocked() == 0) {
                        lockState = true;
                        category.setLocked(1);
                    } else {
                        lockState = false;
                        category.setLocked(0);
                    }
                    setNotesLockStateOfCate(category, lockState);
                    notifyDataSetChanged();
                    CategorySettingActivity.cateChanged = true;
                }
            }).show(mActivity.getSupportFragmentManager(), "322");
        } else {
            new DialogSetPwd(mActivity, type, new DialogSetPwd.OnUnlockStateInterface() {
                @Override
                public void setPwdSucceed() {
                    category.setLocked(1);
                    DbHelper.getInstance().updateCategory(category);
                    notifyDataSetChanged();
                    CategorySettingActivity.cateChanged = true;
                    setNotesLockStateOfCate(category, true);
                }

                @Override
                public void unlockSucceed(boolean isBiometric) {
                    boolean lockState;
                    if (category.getLocked() == 0) {
                        lockState = true;
                        category.setLocked(1);
                    } else {
                        lockState = false;
                        category.setLocked(0);
                    }
                    setNotesLockStateOfCate(category, lockState);
                    notifyDataSetChanged();
                    CategorySettingActivity.cateChanged = true;
                }
            }).showSetPwdDialog();
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // Names equal to Home or Work, in any letter case, are shown as localized strings; the
        // stored name stays unchanged.
        Category category = categories.get(position);
        if ("Home".equalsIgnoreCase(category.getName())) {
            holder.cateName.setText(App.getAppContext().getResources().getString(R.string.d0));
        } else if ("Work".equalsIgnoreCase(category.getName())) {
            holder.cateName.setText(App.getAppContext().getResources().getString(R.string.da));
        } else {
            holder.cateName.setText(category.getName());
        }

        // The drag handle uses hq when themeState is 1, or when it is 2 and getNightMode returns
        // 33, and hp in every other case.
        holder.moveView.setImageResource(App.userConfig.getThemeState() == 1 ||
                (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33) ? R.drawable.hq : R.drawable.hp
        );

        // 100000001 is the id of the "all notes" category
        if (category.getId() == 100000001L) {
            // The all-notes row counts every active note and hides its edit and lock buttons, so
            // it can't be renamed, deleted or locked from here.
            int categorizedCount = DbHelper.getInstance().getNotesActive().size();
            holder.cateNumbs.setText(String.valueOf(categorizedCount));
            holder.editCate.setVisibility(View.INVISIBLE);
            holder.cateLock.setVisibility(View.INVISIBLE);
        } else {
            // Other rows count only the notes in this category. The lock icon is j1 when locked is
            // 1 and ls for any other value.
            int categorizedCount = DbHelper.getInstance().getCategorizedCount(category);
            holder.cateNumbs.setText(String.valueOf(categorizedCount));
            holder.editCate.setVisibility(View.VISIBLE);
            holder.cateLock.setVisibility(View.VISIBLE);
            if (category.getLocked() == 1) {
                holder.cateLock.setImageResource(R.drawable.j1);
            } else {
                holder.cateLock.setImageResource(R.drawable.ls);
            }
        }

        // The menu listener tells the chosen item by id: delete opens a confirmation, and any
        // other item is treated as rename.
        holder.editCate.setOnClickListener(v ->
                DialogAddCategory.INSTANCE.showCategoryPopupMenu(mActivity, holder.editCate, view -> {
                            mCurrentCate = category;
                            if (view.getId() == easynotes.notes.notepad.notebook.privatenotes.note.R.id.menu_delete) {
                                FirebaseReportUtils.getInstance().reportNew("category_item_more_delete");
                                DialogAddCategory.INSTANCE.showDeleteConfirmDialog(mActivity, R.string.gn, R.string.cq, R.string.tt, new DialogCancelInterface() {
                                    @Override
                                    public void confirmDelete() {
                                        // The row is dropped from the list and the screen before
                                        // the database delete is issued.
                                        categories.remove(mCurrentCate);
                                        notifyDataSetChanged();
                                        DbHelper.getInstance().deleteCategory(mCurrentCate);
                                        CategorySettingActivity.cateChanged = true;
                                        FirebaseReportUtils.getInstance().reportNew("edit_category_remove_item_OK");
                                        // Renumbering runs only once the user has dragged a row.
                                        // It reloads all categories, sorts them by their numeric
                                        // description and rewrites the descriptions as 0 to n-1,
                                        // so the deleted category leaves no gap; for example,
                                        // descriptions 0, 1, 3 become 0, 1, 2.
                                        if (userPreferences.getHasMoved()) {
                                            // The identity map only copies the database list into
                                            // a new list, synchronously.
                                            List<Category> cateList = Observable.from(DbHelper.getInstance().getCategories()).map(new Func1<Category, Category>() {
                                                @Override
                                                public Category call(Category cate) {
                                                    return cate;
                                                }
                                            }).toList().toBlocking().single();
                                            Collections.sort(cateList, (o1, o2) -> {
                                                // If either description is not a number, the pair
                                                // compares as equal.
                                                try {
                                                    int temp = Integer.parseInt(o1.getDescription())
                                                            - Integer.parseInt(o2.getDescription());
                                                    if (temp > 0) {
                                                        return 1;
                                                    } else if (temp < 0) {
                                                        return -1;
                                                    } else {
                                                        return 0;
                                                    }
                                                } catch (Exception e) {

                                                }
                                                return 0;
                                            });
                                            for (int i = 0; i < cateList.size(); i++) {
                                                Category category = cateList.get(i);
                                                category.setDescription(String.valueOf(i));
                                                DbHelper.getInstance().updateCategory(category);
                                            }

                                        }
                                    }

                                    @Override
                                    public void doNothing() {
                                    }
                                });
                                // Reported as soon as the dialog is shown, before the user
                                // confirms or cancels.
                                FirebaseReportUtils.getInstance().reportNew("edit_category_remove_item");
                            } else {
                                FirebaseReportUtils.getInstance().reportNew("category_item_more_rename");
                                DialogAddCategory.INSTANCE.showCategoryRenameDialog(mActivity, category.getName(), new DialogAddCategory.CateFinishListener() {
                                    @Override
                                    public void finishExit(String name) {
                                        // An empty name only shows a toast; the category keeps its
                                        // old name and nothing is saved.
                                        if (TextUtils.isEmpty(name)) {
                                            Toast.makeText(App.getAppContext(), R.string.cy, Toast.LENGTH_SHORT).show();
                                        } else {
                                            category.setName(name);
                                            DbHelper.getInstance().updateCategory(category);
                                            CategorySettingActivity.cateChanged = true;
                                            notifyDataSetChanged();
                                            KeyboardUtils.hideKeyboard(mActivity);
                                        }
                                    }
                                });
                            }
                            return null;
                        }
                ));


        holder.cateLock.setOnClickListener(v -> {
            FirebaseReportUtils.getInstance().reportNew("category_lock_click");
            // Only VIP users reach the lock dialogs; everyone else is sent to the VIP page with
            // the cate_lock source.
            if(App.isVip()){
                int type;
                // Type is 1 when neither a numeric code nor a pattern is set. When one is set,
                // type is 4 for a locked category and 9 for an unlocked one, and the dialog
                // receives this value.
                if (TextUtils.isEmpty(userPreferences.getPwdCode()) && TextUtils.isEmpty(userPreferences.getPatternPassword())) {
                    type = 1;
                } else {
                    if (category.getLocked() == 1) {
                        type = 4;
                    } else {
                        type = 9;
                    }
                }
                setPwdDialogShow(category, type);
            }else{
                Util.jumpToVipPage(mActivity, App.userConfig, "cate_lock");
            }
        });

    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row layout params from the
        // RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.be, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
        // Every move rewrites the description of every category to its new index. For example,
        // after rows 1 and 2 swap, the category now at row 1 gets "1" and the one at row 2 gets
        // "2". The all-notes row's index goes to setAllCateIndex instead.
        Collections.swap(categories, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.getId() != 100000001L) {
                category.setDescription(String.valueOf(i));
                DbHelper.getInstance().updateCategory(category);
            } else {
                userPreferences.setAllCateIndex(i);
            }
        }
        // Once set, this flag makes later deletions renumber the remaining categories.
        if (!userPreferences.getHasMoved()) {
            userPreferences.setHasMoved(true);
        }
        CategorySettingActivity.cateChanged = true;
        FirebaseReportUtils.getInstance().reportNew("category_item_move");
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder itemViewHolder) {
        if (itemViewHolder != null) {
            // The picked-up row vibrates and grows to 1.05 times its size; onItemClear puts the
            // scale back to 1.0, and null holders are ignored in both.
            ScreenUtils.vibrate(mActivity, 50);
            itemViewHolder.itemView.setScaleX(1.05f);
            itemViewHolder.itemView.setScaleY(1.05f);
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder itemViewHolder) {
        if (itemViewHolder != null) {
            itemViewHolder.itemView.setScaleX(1.0f);
            itemViewHolder.itemView.setScaleY(1.0f);
        }
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.cate_item)
        public TextView cateName;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.edit_cate)
        public ImageView editCate;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.cate_numb)
        public TextView cateNumbs;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.lock_cate)
        public ImageView cateLock;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.move_view)
        public ImageView moveView;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
