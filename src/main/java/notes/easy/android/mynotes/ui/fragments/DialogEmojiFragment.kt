/*
 * Shows an emoji picker dialog with a horizontal strip of tag icons above a six-page ViewPager of
 * emoji pages. onCreateView calls init, which sizes the pager, builds the pages through
 * setupViewPager and links the strip and the pager both ways: tapping a tag changes the page, and
 * swiping moves the tag highlight and logs an analytics event for that page. The same
 * AddEmojiInterface is handed to every page. onStart places and sizes the window each time the
 * dialog starts, and onDestroy tells that interface the picker is gone.
 */
package notes.easy.android.mynotes.ui.fragments

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import easynotes.notes.notepad.notebook.privatenotes.note.R
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R as KeepR
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.adapters.EmojiSelectTagAdapter
import notes.easy.android.mynotes.utils.EmojiManager
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.utils.TextViewUtil
import notes.easy.android.mynotes.view.AddEmojiInterface

/**
 * The host activity is used as the context for the pages and the tag adapter, and addCateInterface
 * is both passed to every page and called back in onDestroy.
 */
class DialogEmojiFragment(private val mContext: AppCompatActivity, private val selectPosition:Int, private val addCateInterface: AddEmojiInterface) : DialogFragment() {
    private var root: View? = null
    private var colorViewpager: ViewPager? = null
    private var colorTabLayout: RecyclerView? = null

    private fun init(view: View) {
        colorTabLayout = view.findViewById(R.id.color_tabs)
        colorViewpager = view.findViewById(R.id.color_viewpager)
        val lp = colorViewpager!!.layoutParams
        // Portrait pager height grows with screen width. For example, a width of 1080 gives 1080 /
        // 4 * 3.22 = 869.4, which truncates to 869, and then 20dp in pixels is added. In landscape
        // a fixed 300dp is used instead.
        val defualtH = (ScreenUtils.getScreenWidth() / 4 * 3.22).toInt() + ScreenUtils.dpToPx(20)
        lp.height =
            if (ScreenUtils.isScreenOriatationLandscap(context)) ScreenUtils.dpToPx(300) else defualtH
        if (colorViewpager != null) {
            colorViewpager!!.layoutParams = lp
        }
        // The pages must exist before currentItem is set. Because the page listener is attached
        // further down, selecting page 0 here sends no analytics event and does not call
        // setTagPosition. The tag adapter starts at 0 through its own constructor argument.
        setupViewPager(colorViewpager!!)
        colorViewpager?.currentItem = 0
        view.findViewById<View>(R.id.btn_ok).setOnClickListener { dialog?.dismiss() }
        // Six tag icons, one for each pager page and in the same order. A tapped tag's index is
        // used directly as the page index.
        val tagEmojiList: ArrayList<Int> = arrayListOf(KeepR.drawable.a1i, KeepR.drawable.a1e, KeepR.drawable.a1h, KeepR.drawable.a1f, KeepR.drawable.a1d, KeepR.drawable.a1g)
        // Tag to page: a tapped tag moves the pager. The page listener below handles the reverse
        // direction, so the two views stay in step whichever one the user touches.
        val emojiSelectTagAdapter = EmojiSelectTagAdapter(mContext, tagEmojiList, 0, object : EmojiSelectTagAdapter.SelectEmojiTagListener{
            override fun onSelectEmojiPosition(position: Int) {
                colorViewpager?.currentItem = position
            }

        })
        colorViewpager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the highlighted tag matching the page after a swipe or a programmatic page
                // change.
                emojiSelectTagAdapter.setTagPosition(position)

                // Each of the six page indices has its own event name. Any other position reports
                // nothing.
                when (position) {
                    0 -> FirebaseReportUtils.getInstance().reportNew("edit_tool_emoji_cate_free")
                    1 -> FirebaseReportUtils.getInstance().reportNew("edit_tool_emoji_cate_shopping")
                    2 -> FirebaseReportUtils.getInstance().reportNew("edit_tool_emoji_cate_school")
                    3 -> FirebaseReportUtils.getInstance().reportNew("edit_tool_emoji_cate_heart")
                    4 -> FirebaseReportUtils.getInstance().reportNew("edit_tool_emoji_cate_animal")
                    5 -> FirebaseReportUtils.getInstance().reportNew("edit_tool_emoji_cate_plant")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // Sent each time init runs, that is, whenever the view is created. It is not sent from the
        // OK button's click listener.
        FirebaseReportUtils.getInstance().reportNew("edit_tool_emoji_OK")
        colorTabLayout?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        colorTabLayout?.adapter = emojiSelectTagAdapter
    }


    /**
     * Page 0 gets the false flag, no pack list and index -1. Pages 1 to 5 get the true flag, the
     * pack list and pack indices 0 to 4, so a page's pack index is always its page number minus
     * one. getEmojiPackList is called once for each of those five pages.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val ets = TextViewUtil.getEmojiList()
        var emojiRecommendFragment:Array<EmojiRecommendFragment?> = arrayOfNulls(6)
        for(index in emojiRecommendFragment.indices) {
            when (index) {
                0 -> {
                    emojiRecommendFragment[0] = EmojiRecommendFragment(mContext, false, addCateInterface, ets, null, -1)
                }
                1 -> {
                    emojiRecommendFragment[1] = EmojiRecommendFragment(mContext, true, addCateInterface, ets, EmojiManager.getEmojiPackList(mContext), 0)
                }

                2 -> {
                    emojiRecommendFragment[2] = EmojiRecommendFragment(mContext, true, addCateInterface, ets, EmojiManager.getEmojiPackList(mContext), 1)
                }

                3 -> {
                    emojiRecommendFragment[3] = EmojiRecommendFragment(mContext, true, addCateInterface, ets, EmojiManager.getEmojiPackList(mContext), 2)
                }

                4 -> {
                    emojiRecommendFragment[4] = EmojiRecommendFragment(mContext, true, addCateInterface, ets, EmojiManager.getEmojiPackList(mContext), 3)
                }

                5 -> {
                    emojiRecommendFragment[5] = EmojiRecommendFragment(mContext, true, addCateInterface, ets, EmojiManager.getEmojiPackList(mContext), 4)
                }
            }
        }

        // Using childFragmentManager ties the pages to this dialog's lifecycle. With this behavior
        // only the visible page is resumed, while the others stop at STARTED.
        val adapter = ViewPagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // All six pages share the same title string. The order of these calls sets the page order
        // that the tag icons and analytics events depend on.
        adapter.addFragment(emojiRecommendFragment[0]!!, resources.getString(KeepR.string.a11))
        adapter.addFragment(emojiRecommendFragment[1]!!, resources.getString(KeepR.string.a11))
        adapter.addFragment(emojiRecommendFragment[2]!!, resources.getString(KeepR.string.a11))
        adapter.addFragment(emojiRecommendFragment[3]!!, resources.getString(KeepR.string.a11))
        adapter.addFragment(emojiRecommendFragment[4]!!, resources.getString(KeepR.string.a11))
        adapter.addFragment(emojiRecommendFragment[5]!!, resources.getString(KeepR.string.a11))
        viewPager.adapter = adapter
    }

    /**
     * Dismisses only if the dialog exists and is showing, and any exception thrown while
     * dismissing is swallowed.
     */
    fun disEmojiDialog() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before the dialog is created. STYLE_NO_FRAME removes the default
        // frame and background.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with KeepR.style.kv, not with the theme passed to setStyle.
        return Dialog(requireContext(), KeepR.style.kv)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against the container.
        val view = inflater.inflate(KeepR.layout.cf, null, false)
        init(view)
        root = view
        val dialog = Dialog(requireContext(), KeepR.style.kv)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        var wlp: WindowManager.LayoutParams? = null
        if (window != null) {
            wlp = window.attributes
        }
        if (wlp != null) {
            wlp.x = 0
        }
        if (wlp != null) {
            wlp.y = 0
        }

        root?.measure(0, 0)

        if (!ScreenUtils.isScreenOriatationLandscap(context) && !ScreenUtils.isPad(context)) {
            if (wlp != null) {
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            if (wlp != null) {
                wlp.width = ScreenUtils.dpToPx(488)
            }
        }
        if (wlp != null) {
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (wlp != null) {
            wlp.alpha = 1.0f
        }

        if (window != null) {
            window.attributes = wlp
        }

        return view
    }

    /**
     * Runs however the dialog closed (OK button, cancel or disEmojiDialog), so the interface is
     * notified once for each fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        addCateInterface.emojiDialogDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onStart() {
        super.onStart()
        // onStart runs after the dialog exists. These attributes are applied on every start and
        // pin the window to the bottom, full width on phones in portrait and 488dp otherwise.
        dialog!!.setCancelable(true)
        val window = dialog!!.window!!
        // The window gets an opaque white background because the no-frame style leaves it without
        // one.
        window.setBackgroundDrawable(
            ColorDrawable(resources.getColor(android.R.color.white))
        )

        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)

        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = if (!ScreenUtils.isScreenOriatationLandscap(context) && !ScreenUtils.isPad(context)) ViewGroup.LayoutParams.MATCH_PARENT else ScreenUtils.dpToPx(488)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    /**
     * Keeps fragments and titles in two parallel lists that only addFragment appends to, so a
     * position indexes matching entries in both. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    class ViewPagerAdapter(fm: FragmentManager, behavior: Int) :
        FragmentStatePagerAdapter(fm, behavior) {
        private val mFragmentList: MutableList<Fragment> =
            ArrayList()
        private val mFragmentTitleList: MutableList<String> =
            ArrayList()

        override fun getItem(position: Int): Fragment {
            // Returns the instance that was added earlier rather than creating a new fragment, so
            // the pager keeps reusing the fragments built in setupViewPager.
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            // The page count is whatever has been added, which is six here after setupViewPager.
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }
}
