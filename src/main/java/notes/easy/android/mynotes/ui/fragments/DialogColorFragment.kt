/*
 * Builds a bottom-anchored color-picker dialog: a ViewPager with seven ColorRecommendFragment
 * pages, one per color category, each passing choices to a shared AddCategoryInterface. When
 * MainActivity.background_category_1091 is 2, the category tabs are recycler-based instead of a
 * TabLayout. In portrait those tabs can wrap into a second flexbox row, and
 * setRecycleViewSelectItem maps a page index onto the correct row. The page-change listener and
 * the tab click handlers share flags, so a tab click is not also counted as a swipe.
 * editToolColorReport and EDIT_COLOR_REPORT name the analytics events for each category, with "_A"
 * or "_B" suffixes depending on the same MainActivity value.
 */
package notes.easy.android.mynotes.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import easynotes.notes.notepad.notebook.privatenotes.note.R
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R as NoteR
import notes.easy.android.mynotes.constant.ConstantsColorBg
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.MainActivity
import notes.easy.android.mynotes.ui.adapters.ColorTabsAdapter
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.AddCategoryInterface
import notes.easy.android.mynotes.view.NoScrollViewPager

/**
 * Event names in the same order as the pager pages (hot, special, color, school, shopping,
 * festival, grid), so a page index can be used directly. Any index outside 0..6 throws.
 */
val EDIT_COLOR_REPORT = listOf<String>(
    "edit_color_cate_hot",
    "edit_color_cate_special",
    "edit_color_cate_color",
    "edit_color_cate_school",
    "edit_color_cate_shopping",
    "edit_color_cate_festival",
    "edit_color_cate_grid"
)

/**
 * Each non-null argument triggers its own event, even when the value is false: choose reports the
 * base name, s reports "_btm", and swipe reports "_swipe". When background_category_1091 is 1 or
 * 2, every event is also sent again with "_A" or "_B" appended. For example, with value 1, index 2
 * and s set, the events are "edit_color_cate_color_btm" and "edit_color_cate_color_btm_A".
 */
fun editToolColorReport(
    index: Int, choose: Boolean? = null, s: String? = null,
    swipe: Boolean? = null
) {
    if (MainActivity.background_category_1091 == 1L || MainActivity.background_category_1091 == 2L) {

        val fName: String =
            if (MainActivity.background_category_1091 == 1L) "_A" else "_B"
        choose?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index])
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + fName)
        }
        s?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_btm")
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_btm" + fName)

        }
        swipe?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_swipe")
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_swipe" + fName)
        }
    } else {
        choose?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index])
        }
        s?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_btm")
        }
        swipe?.run {
            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT[index] + "_swipe")
        }
    }
}

/**
 * currentTabPosition is the page opened first. selectPosition is handed to the pages as their
 * selected swatch, and the first page replaces it with -1 when it is 100 or more.
 */
class DialogColorFragment(
        val mContext: Activity,
        private val selectPosition: Int,
        private val addCateInterface: AddCategoryInterface,
        private var currentTabPosition: Int) : DialogFragment() {

    private val TAG = DialogColorFragment::class.java.simpleName
    private var root: View? = null
    var colorViewpager: NoScrollViewPager? = null
    var colorTabLayout: TabLayout? = null
    /**
     * Initialized to -1 but never read or written elsewhere in this class.
     */
    private var bgColorSelect = -1
    var colorTabsAdapter: ColorTabsAdapter? = null
    var colorTabsAdapter2: ColorTabsAdapter? = null
    var recycleViewList1: List<String>? = null
    var recycleViewList2: List<String>? = null
    /**
     * Becomes true once the portrait tab list has wrapped into two rows. setRecycleViewSelectItem
     * relies on it.
     */
    var isWrap: Boolean = false
    var isHorizontalScreen = ScreenUtils.isScreenOriatationLandscap(mContext)
    /**
     * Set by a TabLayout tab click just before the page changes, so onPageSelected skips the swipe
     * event. onPageSelected clears it again.
     */
    var isTabLayoutClick = false
    /**
     * Plays the same role as isTabLayoutClick, but for the recycler-based tabs.
     */
    var isHorizontalScreenTabClick = false
    /**
     * Makes the first onPageScrolled callback after init sync the recycler tab selection exactly
     * once.
     */
    var isOnCreate = true

    private fun init(view: View) {
        isOnCreate = true
        colorTabLayout = view.findViewById(R.id.color_tabs)
        colorViewpager = view.findViewById(R.id.color_viewpager)
        if (isHorizontalScreen){
            var layoutParams = colorViewpager!!.layoutParams
            // Landscape uses a fixed 105dp pager height. Portrait height is derived from the
            // screen width: a 1080-pixel width gives 1080 / 4 * 3.22, which truncates to 869, plus
            // 20dp.
            layoutParams.height = ScreenUtils.dpToPx(105)
            colorViewpager?.layoutParams = layoutParams
        }else {
            var layoutParams = colorViewpager!!.layoutParams
            layoutParams.height = (ScreenUtils.getScreenWidth() / 4 * 3.22).toInt() + ScreenUtils.dpToPx(
                20
            )
            colorViewpager?.layoutParams = layoutParams
        }
        // The adapter must be set before setupWithViewPager so the TabLayout can create its tabs
        // from the page titles. currentItem is set afterward so it has pages to select.
        setupViewPager(colorViewpager!!)
        colorTabLayout?.setupWithViewPager(colorViewpager)
        colorViewpager?.currentItem = currentTabPosition
        view.findViewById<View>(R.id.btn_ok).setOnClickListener { dialog?.dismiss() }
        if (MainActivity.background_category_1091  == 2L) {
            // Only setNoScroll depends on orientation here. The three visibility changes that
            // follow run in both orientations.
            if (!isHorizontalScreen) colorViewpager?.setNoScroll(false)
                colorTabLayout?.visibility = View.GONE
                view.findViewById<View>(R.id.line2)?.visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.case_b_layout)?.visibility = View.VISIBLE
            initRecycleViewViewAdapter(view)
        }else{
            colorTabLayout?.visibility = View.VISIBLE
            view.findViewById<View>(R.id.line2)?.visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.case_b_layout)?.visibility = View.GONE
        }

        if (!isHorizontalScreen) {
            // Touch changes on the pager are reported as swipe events for the current page.
            // Because choose is false rather than null, the base event is also sent.
            colorViewpager?.setOnTouchEvent(object : NoScrollViewPager.OnTouchEvent{
                override fun onTouch(touching: Boolean) {
                    var currentItem = colorViewpager?.currentItem
                    editToolColorReport(currentItem!!,false,null,touching)
                }
            })
        }

        colorTabLayout?.let {
            var tabCount = it.tabCount
            for (i in 0 until tabCount) {
                val tab: TabLayout.Tab? = it.getTabAt(i)
                if (tab != null) {
                    // Replacing each tab view's click listener lets the click be recorded before
                    // the page changes, so onPageSelected counts it as a tap rather than a swipe.
                    tab.view?.setOnClickListener{
                        isTabLayoutClick = true
                        editToolColorReport(i,true)
                    }
                }
            }
        }

        colorViewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (MainActivity.background_category_1091  == 2L) {
                    if (isOnCreate) {
                        isOnCreate = false
                        if (isHorizontalScreen) {
                            colorTabsAdapter?.setSelectPosition(position)
                        } else {
                            // In portrait, the recycler tab adapters are only created in a block
                            // posted to the recycler, so selecting right away could find them
                            // still null. The 100 ms delay gives that block time to run first.
                            view.findViewById<LinearLayout>(R.id.case_b_layout)?.postDelayed({
                                setRecycleViewSelectItem()
                            },100)
                        }
                    }
                }
            }



            override fun onPageSelected(currentThemeTab: Int) {
                // The selected page index is stored in DetailFragment for use outside this dialog.
                DetailFragment.currentThemeTab = currentThemeTab
                if(colorTabLayout != null && colorTabLayout!!.visibility == View.VISIBLE ){
                    if (!isTabLayoutClick){
                        // The swipe event is sent only when the page change did not come from a
                        // tab tap. The extra "_A" copy is sent only when the value is 1.
                        FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT.get(currentThemeTab)+ "_swipe")
                        if(MainActivity.background_category_1091  == 1L)
                            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT.get(currentThemeTab)+ "_swipe"+"_A")
                    }
                    isTabLayoutClick = false
                }
                // The recycler-tab layout is visible only when background_category_1091 is 2. In
                // that case the "_B" copy of the swipe event is sent only in landscape.
                if (view.findViewById<LinearLayout>(R.id.case_b_layout) != null && view.findViewById<LinearLayout>(R.id.case_b_layout)!!.visibility ==View.VISIBLE){
                    if (!isHorizontalScreenTabClick) {
                        FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT.get(currentThemeTab)+ "_swipe")
                        if(MainActivity.background_category_1091  == 2L&&isHorizontalScreen)
                            FirebaseReportUtils.getInstance().reportNew(EDIT_COLOR_REPORT.get(currentThemeTab)+ "_swipe"+"_B")
                    }
                    isHorizontalScreenTabClick = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (MainActivity.background_category_1091  == 2L) {
                    // Syncing the highlighted tab when the pager starts settling keeps it in step
                    // with swipes as well as taps.
                    if (state == ViewPager.SCROLL_STATE_SETTLING) {
                        if (isHorizontalScreen) {
                            colorViewpager?.let { colorTabsAdapter?.setSelectPosition(it.currentItem) }
                        }else{
                            setRecycleViewSelectItem()
                        }
                    }

                }
            }
        })

    }

    private fun initRecycleViewViewAdapter(view: View) {
        // Titles in the same order, and from the same strings, as the pages added in
        // setupViewPager, so a tab position equals a page index.
        var hrecycleViewList = arrayListOf<String>(
            view.resources.getString(NoteR.string.a11),
            view.resources.getString(NoteR.string.zr),
            view.resources.getString(NoteR.string.en),
            view.resources.getString(NoteR.string.ug),
            view.resources.getString(NoteR.string.z6),
            view.resources.getString(NoteR.string.a05),
            view.resources.getString(NoteR.string.lj),
        )
        if (isHorizontalScreen) {
            // In landscape, a single adapter is created with width 0, so no wrap split is set up.
            // A tap selects the tab, moves the pager and reports the choice.
            colorTabsAdapter = ColorTabsAdapter(mContext, 0, hrecycleViewList, false).setOnClickListener { position ->
                            isHorizontalScreenTabClick = true
                            colorTabsAdapter?.setSelectPosition(position)
                            colorViewpager?.setCurrentItem(position)
                            editToolColorReport(position,true)
                    }
            var recycleView1 = view.findViewById<RecyclerView>(R.id.case_b_recycle_view1)
            recycleView1?.setAdapter(
                colorTabsAdapter
            )
        }else{
            view.findViewById<RecyclerView>(R.id.case_b_recycle_view1)?.apply {
                // Posted so the recycler has been laid out and its width is known. The adapter
                // needs that width to decide where the titles wrap.
                post {
                    // The callback receives the split index. Titles before it stay in the first
                    // row, and the rest move to a second recycler laid out left to right with
                    // flexbox.
                    colorTabsAdapter = ColorTabsAdapter(mContext, width, hrecycleViewList).onWrapCallBack {
                        isWrap = true
                        recycleViewList1 = hrecycleViewList.subList(0, it)
                        colorTabsAdapter?.setData(recycleViewList1)

                        val flexboxLayoutManager = FlexboxLayoutManager(mContext)
                        flexboxLayoutManager.flexDirection = FlexDirection.ROW

                        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
                        view.findViewById<RecyclerView>(R.id.case_b_recycle_view2)?.layoutManager = flexboxLayoutManager
                        recycleViewList2 = hrecycleViewList.subList(it, hrecycleViewList.size)
                        colorTabsAdapter2 = ColorTabsAdapter(mContext, width, recycleViewList2).setOnClickListener { position ->
                                isHorizontalScreenTabClick = true
                                // Second-row positions are offset by the split index. With a split
                                // at 4, a tap on second-row position 1 opens page 5 and reports
                                // index 5.
                                colorViewpager?.setCurrentItem(it + position)
                                colorTabsAdapter2?.setSelectPosition(position)
                                // Only one row shows a selection at a time: a tap in either row
                                // clears the other row with -1.
                                colorTabsAdapter?.setSelectPosition(-1)
                                editToolColorReport(position+it,true)
                        }
                        // The second row starts with nothing selected.
                        colorTabsAdapter2?.setMSelectPosition(-1)
                        view.findViewById<RecyclerView>(R.id.case_b_recycle_view2)?.adapter = colorTabsAdapter2

                    }
                    setAdapter(colorTabsAdapter)
                    colorTabsAdapter?.setOnClickListener { position ->
                        isHorizontalScreenTabClick = true
                        colorViewpager?.currentItem = position
                        colorTabsAdapter?.setSelectPosition(position)

                        colorTabsAdapter2?.setSelectPosition(-1)
                        editToolColorReport(position,true)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the wrap callback has set recycleViewList1. With a first row of 4 titles,
     * page 2 selects first-row position 2, while page 5 clears the first row and selects
     * second-row position 1.
     */
    internal fun setRecycleViewSelectItem(){
        colorViewpager?.let {
            recycleViewList1?.let {list ->
            if (isWrap){
                var currentItem = colorViewpager!!.currentItem
                if (currentItem < list.size) {
                    colorTabsAdapter?.setSelectPosition(currentItem)
                    colorTabsAdapter2?.setSelectPosition(-1)
                }else {
                    colorTabsAdapter?.setSelectPosition(-1)
                    colorTabsAdapter2?.setSelectPosition(currentItem-list.size)
                }

            }else{
                colorTabsAdapter?.setSelectPosition(colorViewpager!!.currentItem)
            }
            }
        }
    }

    private fun setupViewPager(mViewPager: ViewPager) {
        // Sized 8, but index 7 matches no branch below, stays null and is never added to the
        // adapter.
        val viewPagerFragments = arrayOfNulls<Fragment>(8)
        var transPosition = -1
        for (i in viewPagerFragments.indices) {
            when (i) {
                0 ->{
                    // transPosition carries the selection into the pages that use it. Only the
                    // first page maps selectPosition values of 100 or more to -1. Every later page
                    // ends up with selectPosition, because the pages that set transPosition set it
                    // to selectPosition.
                    transPosition = if (selectPosition < 100)selectPosition else -1
                    viewPagerFragments[i] = ColorRecommendFragment(
                        mContext,
                        transPosition,
                        ConstantsColorBg.BG_HOT_LIST, 1,addCateInterface
                    )

                }
                1 -> {
                    transPosition = selectPosition
                    viewPagerFragments[i] = ColorRecommendFragment(
                        mContext,
                        selectPosition,
                        ConstantsColorBg.BG_SPECIAL_LIST, 2,addCateInterface
                    )
                }
                2 -> viewPagerFragments[2] = ColorRecommendFragment(
                    mContext,
                    transPosition,
                    ConstantsColorBg.BG_GRADIENT_LIST, 3,addCateInterface
                )
                // School and shopping are stored in swapped slots; the adapter adds slot 4 before slot 3.
                3 ->{
                    transPosition = selectPosition
                    viewPagerFragments[4] = ColorRecommendFragment(
                    mContext,
                    selectPosition,
                    ConstantsColorBg.BG_SCHOOL_LIST, 5,addCateInterface
                )
                }
                4 -> viewPagerFragments[3] = ColorRecommendFragment(
                    mContext,
                    transPosition,
                    ConstantsColorBg.BG_SHOPPING_LIST, 4,addCateInterface
                )
                5 -> viewPagerFragments[5] = ColorRecommendFragment(
                    mContext,
                    transPosition,
                    ConstantsColorBg.BG_FESTIVAL_LIST, 6,addCateInterface
                )
                6 ->{
                    transPosition = selectPosition
                    viewPagerFragments[6] = ColorRecommendFragment(
                    mContext,
                    selectPosition,
                    ConstantsColorBg.BG_GRID_LIST, 7,
                    addCateInterface
                )
                }
            }
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state. This is why ColorRecommendFragment refreshes its ring in onResume.
        val adapter = childFragmentManager.let { ViewPagerAdapter(it, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) }
        adapter.addFragment(viewPagerFragments[0]!!, resources.getString(NoteR.string.a11))
        adapter.addFragment(viewPagerFragments[1]!!, resources.getString(NoteR.string.zr))
        adapter.addFragment(viewPagerFragments[2]!!, resources.getString(NoteR.string.en))
        adapter.addFragment(viewPagerFragments[4]!!, resources.getString(NoteR.string.ug))
        adapter.addFragment(viewPagerFragments[3]!!, resources.getString(NoteR.string.z6))
        adapter.addFragment(viewPagerFragments[5]!!, resources.getString(NoteR.string.a05))
        adapter.addFragment(viewPagerFragments[6]!!, resources.getString(NoteR.string.lj))
        mViewPager.adapter = adapter
    }

    /**
     * Keeps pages and titles in two lists that addFragment always extends together, so one
     * position indexes both. The add order sets the page order.
     */
    class ViewPagerAdapter(fm: FragmentManager, behavior: Int) :
        FragmentStatePagerAdapter(fm, behavior) {
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing. Any exception from dismiss is caught
     * and ignored.
     */
    fun disMissThemeDialog() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with its own theme resource rather than the theme passed to
        // setStyle.
        return Dialog(requireContext(), NoteR.style.kv)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The layout is inflated without a parent, then wired by init before being returned.
        val root = inflater.inflate(NoteR.layout.ce, null, false)
        init(root)
        this.root = root

        var wl:WindowManager.LayoutParams?=null
        val window = Dialog(requireContext(), NoteR.style.kv).window
        window?.setGravity(Gravity.BOTTOM)
        window?.let {
            wl = it.attributes
        }
        wl?.let {
            it.x = 0
        }
        wl?.let {
            it.y = 0
        }
        wl?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
        }

        root?.measure(0, 0)
        wl?.let {
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        wl?.let {
            it.alpha = 1f
        }
        window?.setAttributes(wl)

        return root
    }

    override fun onDestroy() {
        super.onDestroy()

        // The listener is told when the fragment is destroyed, not each time the dialog is
        // dismissed.
        addCateInterface?.selectBgDialogDiamiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            // Cancelable is set on every start, so back-press and outside-touch dismissal stay
            // enabled.
            dialog!!.setCancelable(true)
        }

        val window = if (getDialog() != null) {
            getDialog()!!.window
        } else {
            null
        }
        if (window != null) {
            window.setBackgroundDrawable(
                ColorDrawable(
                    resources.getColor(
                        android.R.color.white
                    )
                )
            )
        }

        val dm = DisplayMetrics()
        if (activity?.windowManager?.defaultDisplay != null) {
            activity?.windowManager?.defaultDisplay!!.getMetrics(dm)
        }

        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
        }


        if (params != null) {
            // The window is pinned to the bottom of the screen at full width, with the height
            // taken from the content.
            params.gravity = Gravity.BOTTOM
        }

        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = params
    }

}
