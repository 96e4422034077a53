/*
 * Reusable toolbar that inflates its layout into itself and routes child clicks through one
 * onClick. That method forwards each click by view id to one of two listener interfaces. The back
 * arrow and the text right button go to OnToolbarClick. The right-hand image actions (archive,
 * trash, lock, select all, untrash, unarchive) go to OnToolbarRightClick. Setters change the
 * title, backgrounds, icons and visibility. The show*Selected methods switch which right-hand
 * actions appear for normal, archive and trash selections.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;

/**
 * 自定义通用布局参见 res/layout/ge.xml
 *
 */

public class ToolbarView extends FrameLayout implements View.OnClickListener {
    /**
     * Receiver for back and right text button clicks; while it is null those clicks do nothing.
     */
    private OnToolbarClick mListener;
    /**
     * Receiver for the right-hand image action clicks; while it is null those clicks do nothing.
     */
    private OnToolbarRightClick mRightListener;
    private View mToolbarGroup;
    private ImageView mToolbarBack;
    private TextView mToolbarTitle;
    private ImageView mToolbarArchive;  //id:toolbar_right_btn1

    private ImageView mToolbarRightBtnLock;
    private ImageView mToolbarUnarchive;  //id:toolbar_unarchive
    private ImageView mToolbarUntrash;    //id toolbar_untrash
    private ImageView
            mToolbarRightBtnSelect;   //id:R.id.toolbar_right_select
    private ImageView mToolbarTrash;
    private View mToolbarBottomLine;

    private ImageView mToolbarRightBtnBilling;

    private Button mToolbarRightBtn;

    /**
     * Defaults to false; the billing icon can be shown only while it is true.
     */
    private boolean mHasPrice;

    public ToolbarView(Context context) {
        // Each constructor chains down to the three-argument one, so initView runs exactly once
        // whichever constructor the framework or caller uses.
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation needs the FrameLayout set up by super, so initView must come after it.
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's views as children and returns this
        // view, so rootView is the toolbar itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ge, this);
        // Lookups use ids from a different R class than the layout; findViewById returns null for
        // an id missing from the layout, and the listener calls below would then throw.
        mToolbarGroup = rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.layout_toolbar_bar);
        mToolbarBack = (ImageView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_back);
        mToolbarTitle = (TextView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_title);
        mToolbarRightBtn = (Button) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_btn);
        mToolbarArchive = (ImageView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_btn1);
        mToolbarRightBtnLock = (ImageView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_lock);
        mToolbarRightBtnSelect = (ImageView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_select);
        mToolbarTrash = (ImageView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_btn2);
        mToolbarBottomLine = rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_bottom_line);
        mToolbarRightBtnBilling = (ImageView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_btn_billing);
        mToolbarUnarchive = (ImageView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_unarchive);
        mToolbarUntrash = (ImageView) rootView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_untrash);
        // Every clickable child shares this view as its listener, so onClick tells them apart by
        // id.
        mToolbarRightBtnLock.setOnClickListener(this);
        mToolbarRightBtnSelect.setOnClickListener(this);
        mToolbarUntrash.setOnClickListener(this);
        mToolbarUnarchive.setOnClickListener(this);
        mToolbarBack.setOnClickListener(this);
        mToolbarRightBtn.setOnClickListener(this);
        mToolbarArchive.setOnClickListener(this);
        mToolbarTrash.setOnClickListener(this);
        //默认不显示
        mToolbarBottomLine.setVisibility(GONE);
        mToolbarRightBtnBilling.setOnClickListener(this);
    }

    public void hideLockIcon() {
        mToolbarRightBtnLock.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Chooses the callback by the clicked view's id; an id without a case is ignored.
        switch (v.getId()) {
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_back:
                if (null != mListener) {
                    mListener.onBackClicked(v);
                }
                break;
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_btn:
                if (null != mListener) {
                    mListener.onRightClicked(v);
                }
                break;
            // toolbar_right_btn1 is the view held in mToolbarArchive.
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_btn1:
                if (null != mRightListener) {
                    mRightListener.onRight1Clicked(v);
                }
                break;
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_lock:
                if (null != mRightListener) {
                    mRightListener.onRightClickLock(v);
                }
                break;
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_select:
                if (null != mRightListener) {
                    mRightListener.onRightClickSelectAll(v);
                }
                break;
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_untrash:
                if (null != mRightListener) {
                    mRightListener.onRightClickUnTrash(v);
                }
                break;
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_unarchive:
                if (null != mRightListener) {
                    mRightListener.onRightClickUnArchive(v);
                }
                break;
            // toolbar_right_btn2 is the view held in mToolbarTrash.
            case easynotes.notes.notepad.notebook.privatenotes.note.R.id.toolbar_right_btn2:
                if (null != mRightListener) {
                    mRightListener.onRight2Clicked(v);
                }
                break;
        }
    }


    /**
     * The icon becomes visible only when the caller asks for it and mHasPrice is true; any other
     * combination hides it.
     */
    public void setToolbarRightBtnBillingShow(boolean isShow) {
        if (isShow && mHasPrice) {
            mToolbarRightBtnBilling.setVisibility(VISIBLE);
        } else {
            mToolbarRightBtnBilling.setVisibility(GONE);
        }
    }

    public void setOnToolbarClickListener(OnToolbarClick listener) {
        this.mListener = listener;
    }

    public void setOnToolbarRightClickListener(OnToolbarRightClick listener) {
        this.mRightListener = listener;
    }

    /**
     * 设置返回按钮是否显示
     *
     * @param isShow
     */
    public void setToolbarBackShow(boolean isShow) {
        // The title padding is set together with the back arrow's visibility; showing the arrow
        // clears the padding.
        if (isShow) {
            mToolbarBack.setVisibility(VISIBLE);
            mToolbarTitle.setPadding(0, 0, 0, 0);
        } else {
            mToolbarBack.setVisibility(GONE);
            // With the arrow gone, the title gets the same dimension as padding on both sides,
            // resolved through the application context.
            int paddingVer = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mx);
            mToolbarTitle.setPadding(paddingVer, 0, paddingVer, 0);
        }
    }

    /**
     * 设置Toolbar背景颜色
     *
     * @param color 颜色值
     */
    public void setToolbarLayoutBackColor(int color) {
        mToolbarGroup.setBackgroundColor(color);
    }

    /**
     * 设置Toolbar背景
     *
     * @param resId
     */
    public void setToolbarLayoutBackGround(@DrawableRes int resId) {
        mToolbarGroup.setBackgroundResource(resId);
    }

    /**
     * 设置返回按钮的背景
     *
     * @param resId 背景资源ID
     */
    public void setToolbarLeftBackground(@DrawableRes int resId) {
        mToolbarBack.setBackgroundResource(resId);
    }

    /**
     * 设置返回按钮的背景
     *
     * @param resId drawable
     */
    public void setToolbarLeftBackground(Drawable resId) {
        // Same as the resource overload but takes a ready Drawable, despite the parameter name.
        mToolbarBack.setBackground(resId);
    }

    /**
     * 设置返回按钮的src资源
     *
     * @param resId 资源ID
     */
    public void setToolbarLeftResources(@DrawableRes int resId) {
        mToolbarBack.setImageResource(resId);
    }

    /**
     * 设置返回按钮的src资源
     *
     * @param resId 资源drawable
     */
    public void setToolbarLeftResources(Drawable resId) {
        // Takes a ready Drawable as the image rather than a resource id.
        mToolbarBack.setImageDrawable(resId);
    }

    /**
     * 设置右边第一个按钮的背景资源
     *
     * @param resId 资源ID
     */
    public void setToolbarRightBtn1Background(@DrawableRes int resId) {
        // Acts on the archive icon, which is right button 1.
        mToolbarArchive.setBackgroundResource(resId);
    }

    /**
     * 设置右边第一个按钮的图片资源
     *
     * @param resId 资源ID
     */
    public void setToolbarRightBtn1Res(@DrawableRes int resId) {
        mToolbarArchive.setImageResource(resId);
    }

    /**
     * 设置右边第一个按钮是否显示
     *
     * @param isShow
     */
    public void setToolbarRightBtn1Show(boolean isShow) {
        if (isShow) {
            mToolbarArchive.setVisibility(VISIBLE);
        } else {
            mToolbarArchive.setVisibility(GONE);
        }
    }

    /**
     * Shows or hides the trash icon, which is right button 2.
     */
    public void setToolbarRightBtn2Show(boolean isShow) {
        if (isShow) {
            mToolbarTrash.setVisibility(VISIBLE);
        } else {
            mToolbarTrash.setVisibility(GONE);
        }
    }

    /**
     * 设置右边按钮是否显示
     *
     * @param isShow
     */
    public void setToolbarRightBtnShow(boolean isShow) {
        if (isShow) {
            mToolbarRightBtn.setVisibility(VISIBLE);
        } else {
            mToolbarRightBtn.setVisibility(GONE);
        }
    }

    /**
     * 设置标题（从String资源获取）
     *
     * @param resId 标题的String资源ID
     */
    public void setToolbarTitle(int resId) {
        // Resolves the string through the application context rather than this view's context,
        // then uses the String overload.
        setToolbarTitle(App.getAppContext().getString(resId));
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    /**
     * 设置标题颜色
     *
     * @param color 颜色值
     */
    public void setToolbarTitleColor(int color) {
        mToolbarTitle.setTextColor(color);
    }

    /**
     * 设置标题字体大小
     *
     * @param textSize 字体大小(px)
     */
    public void setToolbarTitleSize(int textSize) {
        // The size is applied as raw pixels, not scaled units.
        mToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置标题字体样式
     *
     * @param tv 设置标题字体样式
     */
    public void setToolbarTitleType(Typeface tv) {
        mToolbarTitle.setTypeface(tv);
    }

    /**
     * 设置toolbar为白色背景样式
     */
    public void setWhiteStyle() {
        // Applies title color, toolbar background, back icon and back background together, through
        // the same setters a caller would use.
        setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.ba));
        setToolbarLayoutBackGround(R.color.rw);
        setToolbarLeftResources(R.drawable.f6);
        setToolbarLeftBackground(R.drawable.o2);
    }

    /**
     * ********************************** 接口 *****************************************
     */
    public interface OnToolbarClick {
        /**
         * 返回按钮点击事件
         *
         * @param view
         */
        void onBackClicked(View view);

        /**
         * 右边按钮点击事件
         *
         * @param view
         */
        void onRightClicked(View view);

    }

    /**
     * Six callbacks, one for each right-hand image id handled in onClick.
     */
    public interface OnToolbarRightClick  {
        /**
         * 右边第一个按钮点击事件
         *
         * @param view
         */
        void onRight1Clicked(View view);

        /**
         * 右边第二个按钮点击事件
         *
         * @param view
         */
        void onRight2Clicked(View view);

        void onRightClickLock(View view);

        void onRightClickSelectAll(View view);

        void onRightClickUnTrash(View view);

        void onRightClickUnArchive(View view);
    }

    /**
     * Archive selection: the unarchive, trash and select-all actions are offered, while archive,
     * lock and untrash are hidden.
     */
    public void showArchiveSelected() {
        //不显示
        mToolbarArchive.setVisibility(View.GONE);
        //不显示
        mToolbarRightBtnLock.setVisibility(View.GONE);
        //不显示
        mToolbarUntrash.setVisibility(View.GONE);
        //显示
        mToolbarTrash.setVisibility(VISIBLE);
        //显示
        mToolbarUnarchive.setVisibility(VISIBLE);
        //显示
        mToolbarRightBtnSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Normal selection: archive, trash and select all are visible, while lock, unarchive and
     * untrash are hidden.
     */
    public void showNoramlSelected() {
        mToolbarArchive.setVisibility(View.VISIBLE);
        mToolbarRightBtnLock.setVisibility(View.GONE);
        mToolbarTrash.setVisibility(View.VISIBLE);
        mToolbarUnarchive.setVisibility(View.GONE);
        mToolbarUntrash.setVisibility(View.GONE);
        mToolbarRightBtnSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Trash selection: untrash, trash and select all are visible, while archive, lock and
     * unarchive are hidden. None of the three show methods changes the text right button or the
     * billing icon.
     */
    public void showTrashSelected() {
        mToolbarArchive.setVisibility(View.GONE);
        mToolbarRightBtnLock.setVisibility(View.GONE);
        mToolbarUntrash.setVisibility(View.VISIBLE);
        mToolbarRightBtnSelect.setVisibility(View.VISIBLE);
        mToolbarTrash.setVisibility(View.VISIBLE);
        mToolbarUnarchive.setVisibility(View.GONE);
        mToolbarRightBtnSelect.setVisibility(View.VISIBLE);

    }
}
