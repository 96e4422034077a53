/*
 * Shows one page of the background color picker: a list of EditBgModel swatches through
 * ColorRecommendAdapter. It uses a four-column vertical grid in portrait and a single horizontal
 * row in landscape. When the user picks a swatch, the adapter listener passes the choice to
 * AddCategoryInterface, decides whether the pick counts as a plain color, stores the page's tag in
 * UserConfig and refreshes the selection ring. onResume applies the ring again each time the page
 * becomes current. In portrait, scrolling to the bottom sends an analytics event through
 * editToolColorReport.
 */
package notes.easy.android.mynotes.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import easynotes.notes.notepad.notebook.privatenotes.note.R
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.ui.adapters.ColorRecommendAdapter
import notes.easy.android.mynotes.ui.model.EditBgModel
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.AddCategoryInterface
import notes.easy.android.mynotes.view.recycleview.OnRecycleViewScrollListener

/**
 * selectPosition is the swatch to mark as selected; -1 marks none. selectTagPosition identifies
 * this page to the adapter and to UserConfig, and selectTagPosition - 1 is used as the
 * EDIT_COLOR_REPORT index.
 */
class ColorRecommendFragment(
    private val mContext: Context,
    val selectPosition: Int,
    val bgModelList: List<EditBgModel>,
    val selectTagPosition: Int,
    val addCateInterface: AddCategoryInterface
) : Fragment() {

    private var colorSelectBgAdapter: ColorRecommendAdapter? = null
    private val userConfig = UserConfig.newInstance(mContext)
    /**
     * Set once, when the fragment is constructed. Later orientation checks in initView read the
     * screen again, except the one that guards the scroll listener.
     */
    private var isHorizontalScreen = false//是否横屏

    init {
        isHorizontalScreen = ScreenUtils.isScreenOriatationLandscap(mContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.layout.ek,
            container, false
        )
    }

    /**
     * The view is set up here instead of in onCreateView because requireView() only works after
     * onCreateView has returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }


    private fun initView() {
        colorSelectBgAdapter = ColorRecommendAdapter(
            mContext, bgModelList, selectPosition, true, selectTagPosition,
            object : ColorRecommendAdapter.SelectColorAdapterListener {
                override fun onSelectColorPosition(position: Int, isRecommend: Boolean) {
                    addCateInterface.colorSelected(
                        position,
                        isRecommend,
                        bgModelList[position]
                    )
                    // applyColor gets true only when the chosen model's pureString does not start
                    // with "#". For example, "#FFFFFF" gives false. Position -1 also gives false.
                    if (position != -1) {
                        var typeString = bgModelList[position].pureString
                        if (typeString.startsWith("#")) {
                            addCateInterface.applyColor(false)
                        } else {
                            addCateInterface.applyColor(true)
                        }
                    } else {
                        addCateInterface.applyColor(false)
                    }

                    // The preference records which page holds the current choice. The adapter is
                    // then told to draw its ring using this page's selectPosition together with
                    // that stored tag.
                    userConfig.selectColorRoundShow = selectTagPosition
                    colorSelectBgAdapter?.selectRoundViewShow(
                        selectPosition,
                        userConfig.selectColorRoundShow
                    )
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.recommend_color_recycler).adapter =
            colorSelectBgAdapter
        // Landscape shows one horizontal strip. Portrait uses a vertical grid with four columns.
        if (ScreenUtils.isScreenOriatationLandscap(mContext)) {
            requireView().findViewById<RecyclerView>(R.id.recommend_color_recycler).layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        } else {
            requireView().findViewById<RecyclerView>(R.id.recommend_color_recycler).layoutManager =
                GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        }

        // The bottom-of-list event is only reported in portrait. With tag 1, it reports index 0,
        // "edit_color_cate_hot", with the "_btm" suffix.
        if (!isHorizontalScreen) {
            requireView().findViewById<RecyclerView>(R.id.recommend_color_recycler)
                ?.addOnScrollListener(object : OnRecycleViewScrollListener() {
                    override fun onBottom() {
                        editToolColorReport(selectTagPosition - 1, s = "bottom")
                    }
                })
        }
    }

    /**
     * The pager adapter in DialogColorFragment resumes only the current page, so this runs each
     * time this page is shown and draws the ring again.
     */
    override fun onResume() {
        super.onResume()
        colorSelectBgAdapter?.selectRoundViewShow(selectPosition, selectTagPosition)
    }
}
