/*
 * Shows the category list and lets the user add categories, with the theme and status-bar colors
 * picked from the user config. onCreate applies the theme, lays the window out behind the status
 * bar, binds the views, and then builds the list in initData. initView then attaches that list to
 * the RecyclerView, so the adapter must exist before initView runs. The list opens with a fixed
 * pseudo-category built from preferences, followed by the database categories. These are sorted by
 * their numeric description once getHasMoved is true. The public static cateChanged flag is reset
 * on each creation and set when a category is added.
 */
package notes.easy.android.mynotes.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Category;
import notes.easy.android.mynotes.models.SimpleItemTouchHelperCallback;
import notes.easy.android.mynotes.models.adapters.CategoryRecyclerViewAdapter;
import notes.easy.android.mynotes.ui.model.EditBgModel;
import notes.easy.android.mynotes.utils.BarUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;
import notes.easy.android.mynotes.view.AddCategoryInterface;
import notes.easy.android.mynotes.view.DialogAddCategory;
import notes.easy.android.mynotes.view.ToolbarView;
import notes.easy.android.mynotes.view.bubble.Util;

import rx.Observable;

public class CategorySettingActivity extends BaseActivity {

    /**
     * Public and static, so it lives beyond this activity instance; onCreate sets it false and a
     * saved new category sets it true.
     */
    public static boolean cateChanged;
    public static boolean cateDelete;

    private CategoryRecyclerViewAdapter adapter;
    private UserConfig userPreferences = UserConfig.Companion.newInstance(App.getAppContext());
    /**
     * Display names kept index for index with categories, with Home and Work swapped for localized
     * strings; new names are checked against this list.
     */
    private List<String> cateNameList = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();

    @BindView(R.id.h4)
    CardView mCardView;
    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.category_recycler)
    RecyclerView mCateListView;
    @BindView(R.id.ah5)
    ToolbarView toolbarView;
    @BindView(R.id.ahl)
    View topLayout;

    @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.add_view)
    CardView addView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen after super.onCreate but before setContentView so the inflated
        // layout uses it: theme state 1, or state 2 when getNightMode returns 33, selects hy, and
        // anything else selects hx.
        super.onCreate(savedInstanceState);
        //use theme
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            setTheme(R.style.hy);
        } else {
            setTheme(R.style.hx);
        }
        setContentView(R.layout.a4);
        immersiveWindow();
        // The same theme test chooses the status bar text color.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000));
        } else {
            BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), R.color.sl));
        }

        // Binding must come after setContentView and before initStatusBarMarginTop and initView,
        // which both read the bound fields.
        ButterKnife.bind(this);
        initStatusBarMarginTop();

        initToolbar();

        cateChanged = false;
        initData();
        initView(this);
    }

    private void initData() {
        // An index of -1 leaves the pseudo-category's description null, so the sort below cannot
        // parse it; any other index becomes its sort key, e.g. 2 orders it after entries with 0
        // and 1.
        int ind = userPreferences.getAllCateIndex();
        Category cat;
        if (ind == -1) {
            cat = new Category(100000001L, App.app.getResources().getString(R.string.cu), null, "");
        } else {
            cat = new Category(100000001L, App.app.getResources().getString(R.string.cu), String.valueOf(ind), "");
        }
        categories.add(cat);
        // Blocks until every database category is collected into one list, so the full list exists
        // before the adapter is built.
        List<Category> singleList = Observable.from(DbHelper.getInstance().getCategories())
                .map(category -> category)
                .toList().toBlocking().single();
        for (int i = 0; i < singleList.size(); i++) {
            categories.add(singleList.get(i));
        }
        if (userPreferences.getHasMoved()) {
            // Compares descriptions as integers, e.g. "3" against "1" gives 2 and returns 1, so
            // "1" comes first; a null or non-numeric description throws inside the try and the
            // pair compares as equal.
            Collections.sort(categories, (o1, o2) -> {
                try {
                    int res = Integer.parseInt(o1.getDescription()) - Integer.parseInt(o2.getDescription());
                    if (res > 0) return 1;
                    if (res < 0) return -1;
                    return 0;
                } catch (Exception e) {
                    return 0;
                }
            });
        }
        // Only the names Home and Work, matched ignoring case, get localized display text; every
        // other name is shown as stored.
        for (int i = 0; i < categories.size(); i++) {
            if ("Home".equalsIgnoreCase(categories.get(i).getName())) {
                cateNameList.add(App.getAppContext().getResources().getString(R.string.d0));
            } else if ("Work".equalsIgnoreCase(categories.get(i).getName())) {
                cateNameList.add(App.getAppContext().getResources().getString(R.string.da));
            } else {
                cateNameList.add(categories.get(i).getName());
            }
        }
        // Built after sorting, so the adapter receives the final order with the pseudo-category
        // included.
        adapter = new CategoryRecyclerViewAdapter(this, categories);
    }

    private void initStatusBarMarginTop() {
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // The spacer takes the status bar's height so content below it clears the bar, since
        // immersiveWindow lets the layout extend underneath.
        layoutParams.height = BarUtils.getStatusBarHeight(App.getAppContext());
        topLayout.setLayoutParams(layoutParams);
    }

    private void initToolbar() {
        //左边的文字和是否展示返回键
        toolbarView.setToolbarTitle(R.string.hp);
        toolbarView.setToolbarLayoutBackColor(Color.TRANSPARENT);
        //左侧标题的颜色
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
            toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.sl));
        } else {
            toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.ba));
        }
        toolbarView.setToolbarLeftResources(R.drawable.f6);
        toolbarView.setToolbarLeftBackground(R.drawable.o2);
        toolbarView.setToolbarBackShow(true);
        // Back closes the screen; the right toolbar action does nothing here.
        toolbarView.setOnToolbarClickListener(new ToolbarView.OnToolbarClick() {
            @Override
            public void onBackClicked(View v) {
                finish();
            }

            @Override
            public void onRightClicked(View v) {

            }
        });
        toolbarView.hideLockIcon();
    }

    private void initView(Context context) {
        // The touch helper callback wraps the adapter, so gestures on rows are routed to it once
        // the helper is attached below.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        // When App.isVip() is true the upgrade card is hidden; otherwise its click handler below
        // opens the VIP page.
        if (App.isVip()) {
            mCardView.setVisibility(View.GONE);
        }
        mCateListView.setLayoutManager(llm);
        mCateListView.setAdapter(adapter);
        helper.attachToRecyclerView(mCateListView);

        // On tablets or in landscape the add button is fixed at 350 dp wide.
        if (ScreenUtils.isPad(context) || ScreenUtils.isScreenOriatationLandscap(context)) {
            addView.getLayoutParams().width = ScreenUtils.dpToPx(350);
        }

        addView.setOnClickListener(v -> {
            FirebaseReportUtils.getInstance().reportNew("category_add_click");
            DialogAddCategory.INSTANCE.showAddCategoryDialog(this, new AddCategoryInterface() {
                @Override
                public void sortSelectd(int whichSort) {

                }

                @Override
                public void newCateAdded(String newCateName) {
                    // A name already in cateNameList is ignored silently; the check is exact and
                    // case-sensitive against display names, so it compares with the localized Home
                    // and Work strings.
                    if (!cateNameList.contains(newCateName)) {
                        Category category = new Category();
                        category.setName(newCateName);
                        // After a reorder the new category's description is the current name
                        // count, e.g. "5" with the pseudo-category plus four others, giving it a
                        // position key; otherwise it stays null.
                        if (userPreferences.getHasMoved()) {
                            category.setDescription(String.valueOf(cateNameList.size()));
                        } else {
                            category.setDescription(null);
                        }
                        // The id is the current time in milliseconds.
                        category.setId(Calendar.getInstance().getTimeInMillis());
                        int color = 0xFF81D4FA;
                        // Stored as the decimal string of the signed int, so 0xFF81D4FA becomes
                        // "-8268550".
                        category.setColor(String.valueOf(color));
                        // Saved to the database first, then appended to both lists together so
                        // categories and cateNameList stay index-aligned before the adapter
                        // redraws.
                        DbHelper.getInstance().updateCategory(category);
                        FirebaseReportUtils.getInstance().reportNew("category_add_OK", "key_category", "" + newCateName);

                        cateChanged = true;
                        categories.add(category);
                        cateNameList.add(newCateName);
                        adapter.notifyDataSetChanged();
                        userPreferences.setHasCreateNewTag(true);
                    }
                }

                /**
                 * 无需设置背景
                 */
                @Override
                public void applyColor(boolean needApply) {

                }

                /**
                 * 无需设置背景图片
                 */
                @Override
                public void choosePicSource(int pickType) {

                }

                /**
                 * 无需设置背景颜色或图片
                 */
                @Override
                public void colorSelected(int chooseType, boolean fromUser, EditBgModel colorModel) {

                }

                /**
                 * 不需为选择背景dialog关闭设置些什么
                 */
                @Override
                public void selectBgDialogDiamiss() {

                }
            }, true, null, false, null);
        });

        mCardView.setOnClickListener(view -> {
            // Logs the click, then opens the VIP page tagged with this screen as the source.
            FirebaseReportUtils.getInstance().reportNew("category_iap_click");
            Util.jumpToVipPage(this, App.userConfig, "edit_category_page");
        });
    }

    /**
     * Lays the content out behind a transparent status bar.
     **/
    private void immersiveWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A transparent status bar color can only be set from API 21 on.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the window is also flagged to draw the system bar backgrounds itself.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not just the first display.
        FirebaseReportUtils.getInstance().reportNew("category_show");
    }

}
