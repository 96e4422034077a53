/*
 * Lets the user choose a look for a home-screen note widget, shows it on a mock widget, and then
 * saves the style or asks the launcher to pin a new widget. onCreate sets the theme, and
 * handleIntents reads the widget slot, widget id and any saved style. initView then fills the
 * preview from the companion note, and initClick wires up the theme lists, transparency bar, font
 * sizes and save button. Each theme tap picks two beans at the same index: stylebean, which is
 * saved, and an activity-list bean that only styles the preview through setWidgetBgStyle. Saving
 * goes through addWidget, which finds the installed provider for selectWidgetPosition, and then
 * upWidget, which either stores the style and refreshes an existing widget or requests a pin.
 */
package notes.easy.android.mynotes.ui.activities.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import easynotes.notes.notepad.notebook.privatenotes.note.R
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R as NoteR

import java.util.Locale

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.async.bus.WidgetSelectActivityEvent
import notes.easy.android.mynotes.constant.ConstantsWidgetThemesBg
import notes.easy.android.mynotes.db.DbHelper
import notes.easy.android.mynotes.db.WidgetStyleDBHelper
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.FontBean
import notes.easy.android.mynotes.models.Note
import notes.easy.android.mynotes.models.adapters.FontAdadpter
import notes.easy.android.mynotes.ui.activities.ActivityManager
import notes.easy.android.mynotes.ui.activities.BaseActivity
import notes.easy.android.mynotes.ui.adapters.WidgetCheckListAdapter
import notes.easy.android.mynotes.ui.adapters.WidgetThemesAdapter1
import notes.easy.android.mynotes.ui.adapters.WidgetThemesAdapter2
import notes.easy.android.mynotes.ui.adapters.WidgetThemesFontSizeAdapter
import notes.easy.android.mynotes.ui.model.NewWidgetStyleBean
import notes.easy.android.mynotes.ui.model.WidgetFirebaseReport
import notes.easy.android.mynotes.utils.BitmapUtil
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.FileHelper
import notes.easy.android.mynotes.utils.FileUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.utils.StatusBarUtils
import notes.easy.android.mynotes.utils.TextHelper
import notes.easy.android.mynotes.utils.WidgetUtils
import notes.easy.android.mynotes.view.ToolbarView
import notes.easy.android.mynotes.view.bubble.Util
import notes.easy.android.mynotes.widget.CheckListRemoteViewsFactory

import org.apache.commons.lang3.StringUtils

/**
 * 桌面小部件样式设置界面
 */
class WidgetCustomizeActivity : BaseActivity(), FontAdadpter.FontSelectedListener {

    /**
     * These values act like static fields shared by every instance. initView and the save button
     * read note, and widgetStyleBean holds the bean from the last save press until finish() clears
     * it.
     */
    companion object {
        var note: Note? = null
        var widgetStyleBean: NewWidgetStyleBean? = null
    }

    /**
     * This bean is what gets stored and passed to WidgetUtils. It stays null when
     * selectWidgetPosition is outside 1 to 6, and then the save button does nothing.
     */
    private var stylebean: NewWidgetStyleBean? = null

    private val TAG = WidgetCustomizeActivity::class.java.simpleName

    /**
     * Stays 0 unless the intent or the saved bean supplies a value. upWidget treats a positive id
     * as an existing widget and any other value as a new widget to pin.
     */
    private var widgetId = 0

    /**
     * Holds -1 until handleIntents reads the extra. Slots 1 and 2 use the title theme lists, 3 and
     * 4 the bg lists, and 5 and 6 the nest lists. addWidget also maps each slot to one provider
     * class.
     */
    private var selectWidgetPosition = -1

    //font
    private var fontName = "moarope.ttf"
    /**
     * Kept in sp. The save button truncates it to an Int, so 12.5 would be stored as 12.
     */
    private var fontSize = 12f
    /**
     * Set once in onCreate by the same themeState rules that choose the status bar and toolbar
     * title colours.
     */
    private var isDart = false


    /**
     * These adapters are built the first time they are used. handleIntents can touch
     * adapterFontSize before setSelectedState attaches it to its RecyclerView.
     */
    private val adapter1: WidgetThemesAdapter1 by lazy {
        WidgetThemesAdapter1(this)
    }
    private val adapter2: WidgetThemesAdapter2 by lazy {
        WidgetThemesAdapter2(this)
    }

    private val adapterFontSize: WidgetThemesFontSizeAdapter by lazy {
        WidgetThemesFontSizeAdapter(this)
    }
    /**
     * initView creates this only when the note is a checklist, so setTextSize and setDark calls
     * made through it do nothing for other notes.
     */
    private var checkListAdapter: WidgetCheckListAdapter? = null
    private var widgetFirebaseReport: WidgetFirebaseReport? = null

    override fun fontSelected(position: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // themeState 1 is dark, and 2 follows DeviceUtils.getNightMode, which gives dark only for
        // 33. Any other value is light. The theme has to be set before setContentView.
        if (App.userConfig.getThemeState() == 1) {
            isDart = true
            setTheme(NoteR.style.hy)
        } else if (App.userConfig.getThemeState() == 2) {
            if (DeviceUtils.getNightMode(App.app) == 33) {
                isDart = true
                setTheme(NoteR.style.hy)
            } else {
                isDart = false
                setTheme(NoteR.style.hx)
            }
        } else {
            isDart = false
            setTheme(NoteR.style.hx)
        }

        setContentView(NoteR.layout.b2)

        if (isDart) {
            StatusBarUtils.setStatusBarColor(
                this,
                ContextCompat.getColor(this, NoteR.color.fe)
            )
        } else {
            StatusBarUtils.setStatusBarColor(
                this,
                ContextCompat.getColor(this, NoteR.color.f4)
            )
        }


        // Logs one of two events on every creation, depending on DeviceUtils.isPinWidgetSupport.
        // The save button logs the same split under different event names.
        FirebaseReportUtils.getInstance()
            .reportNew(
                if (DeviceUtils.isPinWidgetSupport(this@WidgetCustomizeActivity)) {
                    "widget_custom_devices_yes"
                } else {
                    "widget_custom_devices_no"
                }
            )


        // Applies the 12 sp default before handleIntents runs. handleIntents replaces it only when
        // a saved bean has a positive font size.
        setFontSize(12f)
        handleIntents()
        initToolbar()
        initView()
        initClick()

    }


    /**
     * Has to run before initView and initClick, because they read widgetId, selectWidgetPosition,
     * stylebean and the companion note set here. Missing extras fall back to -1 for the slot, 0
     * for the id and true for is_point_report.
     */
    private fun handleIntents() {
        if (intent != null) {
            selectWidgetPosition =
                intent.getIntExtra("select_widget_position", -1)
            widgetId = intent.getIntExtra("widget_id", 0)

            val isFirstIcon = intent.getBooleanExtra("is_point_report", true)
            widgetFirebaseReport = intent.getSerializableExtra("widget_firebase_report") as? WidgetFirebaseReport
            // Only when is_point_report is true (which is also its default) is the report marked
            // as shown and stored. With false, both this step and the widget_custom_show_all event
            // are skipped.
            if(widgetFirebaseReport != null && isFirstIcon){
                widgetFirebaseReport?.isReportShow = true
                WidgetUtils.setWidgetFirebaseReport(
                    WidgetCustomizeActivity::class.java.simpleName, widgetFirebaseReport
                )
            }
            // Editing an existing widget: values from the saved bean replace the id and slot read
            // above, and also restore the font size, background and note.
            if (intent.action == "action_widget_style_change") {

                FirebaseReportUtils.getInstance().reportNew("widget_theme_setting_show")

                stylebean =
                    intent.getSerializableExtra("widget_style_bean") as? NewWidgetStyleBean
                if (stylebean != null) {
                    widgetId = stylebean!!.widget_id
                    selectWidgetPosition = stylebean!!.select_widget_position
                    fontSize = stylebean!!.font_size.toFloat()
                    // A size of 0 or less keeps the 12 sp default. Each adapter size is truncated
                    // to Int and compared, so a stored 14 selects the 14.0 entry. If nothing
                    // matches, nothing is selected.
                    if (stylebean!!.font_size > 0) {
                        setFontSize(fontSize)
                        var index = 0
                        for (value in adapterFontSize.textSizeList) {
                            val fontSize = value.toInt()
                            if (stylebean!!.font_size == fontSize) {
                                adapterFontSize.setSelectPosition(index)
                            }
                            index++
                        }
                    }
                    // Runs before initView has built checkListAdapter. The checklist dark flag is
                    // posted inside setWidgetBgStyle, so it still reaches the adapter that is
                    // created later.
                    setWidgetBgStyle(stylebean!!)
                    // Replaces the companion note with the note the saved style points to, before
                    // initView draws it.
                    note = DbHelper.getInstance().getNote(stylebean!!.note_id)


                }
            } else {
                if(isFirstIcon){
                    FirebaseReportUtils.getInstance().reportNew("widget_custom_show_all")
                }
            }

            // Reads the bean the same way as a style change, but without restoring the font size.
            // This action is not a style change, so setSelectedState later replaces stylebean and
            // the preview with the slot's default theme.
            if (intent.action == "action_widget_no_notes_create_new_notes") {
                stylebean =
                    intent.getSerializableExtra("widget_style_bean") as? NewWidgetStyleBean
                if (stylebean != null) {
                    widgetId = stylebean!!.widget_id
                    selectWidgetPosition = stylebean!!.select_widget_position

                    setWidgetBgStyle(stylebean!!)
                    note = DbHelper.getInstance().getNote(stylebean!!.note_id)
                }
            }


        }
    }

    /**
     * Runs after initView, so the seek bar listener is not yet attached when initView sets the
     * starting progress.
     */
    private fun initClick() {

        val cornerSeekRect = Rect()
        findViewById<LinearLayout>(R.id.seek_bar_layout)?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    findViewById<LinearLayout>(R.id.seek_bar_layout)
                        ?.getHitRect(cornerSeekRect)
                    // Only the y coordinate is replaced, and x, action, times and meta state are
                    // copied. The row's hit rect is read again on every event.
                    val newEvent = MotionEvent.obtain(
                        event.downTime, event.eventTime, event.action,
                        event.x, (cornerSeekRect.top + cornerSeekRect.height() / 2).toFloat(), event.metaState
                    )
                    //将整行的触摸事件转给seek_bar，纵坐标固定在其中线上
                    return findViewById<SeekBar>(R.id.seek_bar).onTouchEvent(newEvent)
                }
            })


        // Copies the current UI state into stylebean. It then adds or updates the widget, or, for
        // a VIP background when the user is not VIP, opens the upgrade page instead.
        findViewById<LinearLayout>(R.id.widget_select_btn)?.setOnClickListener {
            FirebaseReportUtils.getInstance()
                .reportNew(
                    if (DeviceUtils.isPinWidgetSupport(this@WidgetCustomizeActivity)) {
                        "widget_add_devices_yes"
                    } else {
                        "widget_add_devices_no"
                    }
                )
            // Set before any other check, so it is set even when stylebean is null or the VIP page
            // opens.
            DesktopSelectNotesListActivity.isFinish = true

            // apply changes the bean held in the field, so the field and this local name point to
            // the same updated object. If the field is null, the block is skipped and the local is
            // null too.
            val stylebean = stylebean?.apply {
                this.alpha = findViewById<SeekBar>(R.id.seek_bar).progress
                this.select_widget_position = selectWidgetPosition
                this.font_size = fontSize.toInt()
                // note_id is overwritten only when the companion note has an id. Otherwise the
                // bean keeps the note_id it already had.
                WidgetCustomizeActivity.note?._id?.let { this.note_id = it }
                this.widget_id = widgetId
                this.widgetFirebaseReport = this@WidgetCustomizeActivity.widgetFirebaseReport
            }

            if (stylebean != null) {
                // For a VIP background without VIP, the report is marked as added but not
                // completed, and the user is sent to the VIP page. No widget is added on this
                // path.
                if (stylebean.isVipBg) {
                    if (App.isVip()) {
                        addWidget()
                    } else {
                        stylebean.widgetFirebaseReport?.let {
                            it.isReportShow = false
                            it.isReportAdd = true
                            it.isReportAddOk = false
                            WidgetUtils.setWidgetFirebaseReport(
                                WidgetCustomizeActivity::class.java.simpleName,
                                stylebean.widgetFirebaseReport
                            )
                        }

                        FirebaseReportUtils.getInstance().reportNew("widget_vip_add_upgrade")
                        Util.jumpToVipPage(
                            this,
                            App.userConfig,
                            stylebean.vipBgFirebaseReport
                        )
                    }
                } else {
                    addWidget()
                }
            }

            // Stored even when the VIP page opened instead of a widget being added. It is assigned
            // after addWidget returns, and finish() resets it to null.
            widgetStyleBean = stylebean


        }
        findViewById<SeekBar>(R.id.seek_bar)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seek: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {

                    setWidgetPreviewViewAlpha(progress)

                }

                override fun onStartTrackingTouch(seek: SeekBar?) {}
                override fun onStopTrackingTouch(seek: SeekBar?) {}
            })

        // Selections in adapter1 and adapter2 are exclusive: picking an entry in one clears the
        // other with -1.
        adapter1.setOnClickListener(object : WidgetThemesAdapter1.OnClickListener {
            override fun onClick(position: Int) {
                adapter1.setSelectPosition(position)
                adapter2.setSelectPosition(-1)
                // Reset first, so a slot outside 1 to 6 leaves nothing to save. The tapped
                // position indexes two parallel lists: the WidgetThemesList bean is what gets
                // saved, and the ActivityThemesList bean only styles the preview.
                stylebean = null
                when (selectWidgetPosition) {
                    1,
                    2 -> {
                        stylebean =
                            ConstantsWidgetThemesBg.titleAdapter1_WidgetThemesList[position] as NewWidgetStyleBean
                        setWidgetBgStyle(
                            ConstantsWidgetThemesBg.titleAdapter1_ActivityThemesList[position] as NewWidgetStyleBean
                        )

                    }
                    3,
                    4 -> {
                        stylebean =
                            ConstantsWidgetThemesBg.bgAdapter1_WidgetThemesList[position] as NewWidgetStyleBean
                        setWidgetBgStyle(
                            ConstantsWidgetThemesBg.bgAdapter1_ActivityThemesList[position] as NewWidgetStyleBean
                        )

                    }

                    5,
                    6 -> {
                        stylebean =
                            ConstantsWidgetThemesBg.nestAdapter1_WidgetThemesList[position] as NewWidgetStyleBean
                        setWidgetBgStyle(
                            ConstantsWidgetThemesBg.nestAdapter1_ActivityThemesList[position] as NewWidgetStyleBean
                        )

                    }
                }
            }
        })
        adapter2.setOnClickListener(object : WidgetThemesAdapter2.OnClickListener {
            override fun onClick(position: Int) {
                adapter1.setSelectPosition(-1)
                adapter2.setSelectPosition(position)
                stylebean = null
                when (selectWidgetPosition) {
                    1,
                    2 -> {

                        stylebean =
                            ConstantsWidgetThemesBg.titleAdapter2_WidgetThemesList[position] as NewWidgetStyleBean
                        setWidgetBgStyle(
                            ConstantsWidgetThemesBg.titleAdapter2_ActivityThemesList[position] as NewWidgetStyleBean
                        )
                    }
                    3,
                    4 -> {
                        stylebean =
                            ConstantsWidgetThemesBg.bgAdapter2_WidgetThemesList[position] as NewWidgetStyleBean
                        setWidgetBgStyle(
                            ConstantsWidgetThemesBg.bgAdapter2_ActivityThemesList[position] as NewWidgetStyleBean
                        )
                    }

                    5,
                    6 -> {
                        stylebean =
                            ConstantsWidgetThemesBg.nestAdapter2_WidgetThemesList[position] as NewWidgetStyleBean

                        setWidgetBgStyle(
                            ConstantsWidgetThemesBg.nestAdapter2_ActivityThemesList[position] as NewWidgetStyleBean
                        )

                    }
                }
            }
        })
        // A new size updates the field, the preview's content text and the checklist rows. It is
        // saved only when the select button is pressed.
        adapterFontSize.setOnClickListener { position,fontSize ->

            adapterFontSize.setSelectPosition(position)

            this.fontSize = fontSize
            setFontSize(this.fontSize)

            checkListAdapter?.setTextSize(fontSize)

        }
    }

    private fun initToolbar() {

        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitle(NoteR.string.fm)
        findViewById<ToolbarView>(R.id.toolbar_layout)
            ?.setToolbarLayoutBackColor(Color.TRANSPARENT)
        if (isDart) {
            findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitleColor(
                ContextCompat.getColor(App.getAppContext(), NoteR.color.f3)
            )
        } else {
            findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitleColor(
                ContextCompat.getColor(App.getAppContext(), com.dorlaria.fivestar.R.color.colorPrimaryDark)
            )
        }
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLeftResources(NoteR.drawable.f6)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLeftBackground(NoteR.drawable.o2)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarBackShow(true)
        findViewById<ToolbarView>(R.id.toolbar_layout)
            ?.setOnToolbarClickListener(object : ToolbarView.OnToolbarClick {

                // Both the toolbar back button and the hardware Back key (see onKeyDown) post
                // WidgetSelectActivityEvent(true) before the screen closes.
                override fun onBackClicked(view: View?) {
                    EventBus.getDefault().post(WidgetSelectActivityEvent(true))
                    finish()
                }

                override fun onRightClicked(view: View?) {
                }
            })
        findViewById<ToolbarView>(R.id.toolbar_layout)?.hideLockIcon()
    }

    private fun initView() {
        // After 600 ms, the bottom bar plays animation p. Its alpha is set to 1 only when the
        // animation starts, so any lower alpha from the layout holds until then.
        findViewById<LinearLayout>(R.id.bottom_layout)?.postDelayed(object : Runnable {
            override fun run() {
                val animation =
                    AnimationUtils.loadAnimation(this@WidgetCustomizeActivity, NoteR.anim.p)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        findViewById<LinearLayout>(R.id.bottom_layout)?.alpha = 1f
                    }

                    override fun onAnimationEnd(animation: Animation) {
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                findViewById<LinearLayout>(R.id.bottom_layout)?.startAnimation(animation)
            }
        }, 600)

        // Posted so the layout has been measured first. The width is set to the measured height to
        // make the preview square; for example, a height of 540 px gives a width of 540 px.
        findViewById<ConstraintLayout>(R.id.widget_preview_shadow_layout)?.post {
            val width =
                findViewById<ConstraintLayout>(R.id.widget_preview_shadow_layout)?.height
            width?.let {
                val params = findViewById<ConstraintLayout>(R.id.widget_preview_shadow_layout)?.layoutParams
                params?.width = width
                findViewById<ConstraintLayout>(R.id.widget_preview_shadow_layout)?.layoutParams =
                    params
            }
        }

        // Setting alpha 0 on the card drawables hides their backgrounds while keeping the cards in
        // the layout.
        findViewById<CardView>(R.id.card_view)?.background?.alpha = 0
        findViewById<CardView>(R.id.widget_center_card_view)?.background?.alpha = 0

        // A positive widgetId picks one label, and 0 or less picks the other. This is the same
        // test upWidget uses to decide between updating and pinning.
        findViewById<TextView>(R.id.widget_select_tv)?.setText(
            if (widgetId > 0) {
                NoteR.string.hr
            } else {
                NoteR.string.ap
            }
        )

        //set select
        setSelectedState()


        // initClick attaches the seek bar listener later, so setting progress here does not
        // trigger setWidgetPreviewViewAlpha. The style-change branch therefore calls it directly,
        // and the default branch only sets progress to 100 and its label.
        val isStyleChange = intent.action == "action_widget_style_change"
        if (isStyleChange) {
            stylebean?.run {
                findViewById<SeekBar>(R.id.seek_bar)?.progress = this.alpha
                findViewById<TextView>(R.id.seek_bar_tv)?.text = "${this.alpha} % "
                setWidgetPreviewViewAlpha(this.alpha)
            }
        } else {
            findViewById<SeekBar>(R.id.seek_bar)?.progress = 100
            findViewById<TextView>(R.id.seek_bar_tv)?.text =
                "${findViewById<SeekBar>(R.id.seek_bar)?.progress} % "
        }


        // This default label stays unless the note has a category with a name.
        findViewById<TextView>(R.id.widget_all_tv)?.text = resources.getString(NoteR.string.cu)
        note?.category?.name?.let {
            findViewById<TextView>(R.id.widget_all_tv)?.text = it
        }

        note?.title?.let {
            if (it.isNotEmpty()) {
                findViewById<TextView>(R.id.widget_note_title)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.widget_note_title)?.text = it
            }
        }
        // The raw content is set first. Checklists replace it below, and plain notes replace it
        // with separators turned into newlines. A null isChecklist leaves the raw text.
        findViewById<TextView>(R.id.widget_note_content)?.text = note?.content
        note?.isChecklist?.let {

            if (it) {
                note?.content?.let { content ->

                    findViewById<ListView>(R.id.list_view)?.visibility = View.VISIBLE
                    // Split on the whole "-#-"; empty tokens are dropped and token 0 is left out
                    // of the text. Example: "x-#-buy milk-#-call" shows as "buy milk\ncall\n".
                    val orderedList = StringUtils.splitByWholeSeparator(content, "-#-")
                    val sb = StringBuilder()
                    for (i in orderedList.indices) {
                        val item = orderedList[i]
                        if (i > 0) {
                            sb.append(item)
                            sb.append("\n")
                        }
                    }
                    findViewById<TextView>(R.id.widget_note_content)?.text = sb.toString()

                    // The ListView gets entries parsed by
                    // CheckListRemoteViewsFactory.contentToArray, at the current fontSize.
                    // setDark, posted from setWidgetBgStyle, reaches this adapter after it is
                    // created.
                    checkListAdapter = WidgetCheckListAdapter(
                        this@WidgetCustomizeActivity, list = CheckListRemoteViewsFactory.contentToArray(content)
                    )
                    checkListAdapter?.setTextSize(fontSize)

                    findViewById<ListView>(R.id.list_view)?.adapter = checkListAdapter


                    findViewById<ListView>(R.id.list_view)?.setOnTouchListener(TouchConsumer)

                }
            } else {
                findViewById<TextView>(R.id.widget_note_content)?.text =
                    note?.content?.replace("-#-", "\n")
            }
        }

        note?.let {

            // The image view is shown when the note has any attachments. Each JPEG or PNG
            // attachment is decoded in turn and replaces the previous bitmap, so the last one in
            // the list is what appears.
            it.attachmentsList?.let { attachmentsList ->

                if (attachmentsList.size > 0) {
                    findViewById<ImageView>(R.id.widget_note_img)?.visibility = View.VISIBLE
                }
                for (i in attachmentsList.indices) {

                    if (attachmentsList[i].mime_type == "image/jpeg" || attachmentsList[i].mime_type == "image/png") {
                        val realFilePath =
                            FileUtils.getRealFilePath(
                                this@WidgetCustomizeActivity,
                                attachmentsList[i].uri
                            )
                        // 载入位图
                        val options = BitmapFactory.Options()
                        // inSampleSize表示缩略图大小为原始图片大小的几分之一
                        options.inSampleSize = 4
                        // With inSampleSize 4, the decoder returns a quarter of each side; for
                        // example, a 4000 × 3000 photo decodes to 1000 × 750.
                        var bitmap = BitmapFactory.decodeFile(
                            realFilePath,
                            options
                        )
                        // 判断是否需要旋转
                        if (BitmapUtil.getBitmapDegree(realFilePath) != 0) {
                            // If BitmapUtil.getBitmapDegree returns a nonzero angle, the decoded
                            // bitmap is rotated by that angle before it is shown.
                            bitmap = BitmapUtil.rotationImageView(
                                BitmapUtil.getBitmapDegree(realFilePath),
                                bitmap
                            )
                        }
                        findViewById<ImageView>(R.id.widget_note_img)?.setImageBitmap(bitmap)
                    }
                }
            }
        }
        note?.let {
            // When getDateText returns an empty string, the date view keeps the text from the
            // layout.
            if (TextHelper.getDateText(App.getAppContext(), it, 0).isNotEmpty()) {
                findViewById<TextView>(R.id.widget_note_date)?.text =
                    TextHelper.getDateText(App.getAppContext(), it, 0)
            }

        }
    }

    /**
     * Uses sp units, so the size follows the user's font scale. Only the content text view changes
     * here; checklist rows are sized through checkListAdapter.
     */
    private fun setFontSize(fontSize: Float) {
        findViewById<TextView>(R.id.widget_note_content)
            ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    }

    /**
     * Loads both theme lists for the slot. Unless this is a style change, it also preselects and
     * applies a default theme. The defaults are: slot 1, adapter1 index 0; slot 3, adapter1 index
     * 5; slot 6, adapter2 index 2; slots 2, 4 and 5, adapter2 index 0. A slot outside 1 to 6 gives
     * the adapters no new data.
     */
    private fun setSelectedState() {

        when (selectWidgetPosition) {
            1,
            2 -> {
                findViewById<TextView>(R.id.customize_tv1)?.text =
                    getString(NoteR.string.a18)

                adapter1.setData(ConstantsWidgetThemesBg.titleAdapter1_RecycleViewThemesList)
                adapter2.setData(ConstantsWidgetThemesBg.titleAdapter2_RecycleViewThemesList)
            }
            3,
            4 -> {
                findViewById<TextView>(R.id.customize_tv1)?.text =
                    getString(NoteR.string.a18)

                adapter1.setData(ConstantsWidgetThemesBg.bgAdapter1_RecycleViewThemesList)
                adapter2.setData(ConstantsWidgetThemesBg.bgAdapter2_RecycleViewThemesList)
            }
            5,
            6 -> {
                findViewById<TextView>(R.id.customize_tv1)?.text =
                    getString(NoteR.string.a18)

                adapter1.setData(ConstantsWidgetThemesBg.nestAdapter1_RecycleViewThemesList)
                adapter2.setData(ConstantsWidgetThemesBg.nestAdapter2_RecycleViewThemesList)

            }
        }
        findViewById<RecyclerView>(R.id.recycler_view_1)?.adapter = adapter1
        findViewById<RecyclerView>(R.id.recycler_view_2)?.adapter = adapter2

        findViewById<RecyclerView>(R.id.recycler_view_4)?.adapter = adapterFontSize

        // A style change keeps the bean and selection that handleIntents restored. Every other
        // entry, including the no-notes action, is replaced with the slot's default.
        if (intent?.action != "action_widget_style_change") {
            stylebean = null
            when (selectWidgetPosition) {
                1 -> {
                    adapter1.setSelectPosition(0)
                    findViewById<RecyclerView>(R.id.recycler_view_1)?.scrollToPosition(0)

                    stylebean =
                        ConstantsWidgetThemesBg.titleAdapter1_WidgetThemesList[0] as NewWidgetStyleBean
                    setWidgetBgStyle(
                        ConstantsWidgetThemesBg.titleAdapter1_ActivityThemesList[0] as NewWidgetStyleBean
                    )
                }
                2 -> {
                    adapter2.setSelectPosition(0)
                    findViewById<RecyclerView>(R.id.recycler_view_2)?.scrollToPosition(0)

                    stylebean =
                        ConstantsWidgetThemesBg.titleAdapter2_WidgetThemesList[0] as NewWidgetStyleBean
                    setWidgetBgStyle(
                        ConstantsWidgetThemesBg.titleAdapter2_ActivityThemesList[0] as NewWidgetStyleBean
                    )
                }
                // For slot 3, the default is index 5 of the first list, and scrolling brings that
                // entry on screen.
                3 -> {
                    adapter1.setSelectPosition(5)
                    findViewById<RecyclerView>(R.id.recycler_view_1)?.scrollToPosition(5)

                    stylebean =
                        ConstantsWidgetThemesBg.bgAdapter1_WidgetThemesList[5] as NewWidgetStyleBean
                    setWidgetBgStyle(
                        ConstantsWidgetThemesBg.bgAdapter1_ActivityThemesList[5] as NewWidgetStyleBean
                    )
                }
                4 -> {
                    adapter2.setSelectPosition(0)
                    findViewById<RecyclerView>(R.id.recycler_view_2)?.scrollToPosition(0)

                    stylebean =
                        ConstantsWidgetThemesBg.bgAdapter2_WidgetThemesList[0] as NewWidgetStyleBean
                    setWidgetBgStyle(
                        ConstantsWidgetThemesBg.bgAdapter2_ActivityThemesList[0] as NewWidgetStyleBean
                    )
                }
                5 -> {
                    adapter2.setSelectPosition(0)
                    findViewById<RecyclerView>(R.id.recycler_view_2)?.scrollToPosition(0)

                    stylebean =
                        ConstantsWidgetThemesBg.nestAdapter2_WidgetThemesList[0] as NewWidgetStyleBean
                    setWidgetBgStyle(
                        ConstantsWidgetThemesBg.nestAdapter2_ActivityThemesList[0] as NewWidgetStyleBean
                    )
                }
                6 -> {
                    adapter2.setSelectPosition(2)
                    findViewById<RecyclerView>(R.id.recycler_view_2)?.scrollToPosition(2)

                    stylebean =
                        ConstantsWidgetThemesBg.nestAdapter2_WidgetThemesList[2] as NewWidgetStyleBean
                    setWidgetBgStyle(
                        ConstantsWidgetThemesBg.nestAdapter2_ActivityThemesList[2] as NewWidgetStyleBean
                    )
                }

            }
        }

    }

    /**
     * Resets every preview element to the default colours and icons, then overrides each part the
     * bean sets. An empty string in a bean field keeps the default. The bean comes from an
     * activity-list entry on theme taps, or from the saved bean in handleIntents.
     */
    private fun setWidgetBgStyle(bean: NewWidgetStyleBean) {

        findViewById<TextView>(R.id.widget_all_tv)?.setTextColor(
            ResourcesCompat.getColor(resources, NoteR.color.ar, null)
        )

        findViewById<TextView>(R.id.widget_note_title)?.setTextColor(
            ResourcesCompat.getColor(resources, NoteR.color.ar, null)
        )
        findViewById<TextView>(R.id.widget_note_content)?.setTextColor(
            ResourcesCompat.getColor(resources, NoteR.color.ar, null)
        )
        findViewById<TextView>(R.id.widget_note_date)?.setTextColor(
            ResourcesCompat.getColor(resources, NoteR.color.ar, null)
        )
        findViewById<ImageView>(R.id.widget_add_img)?.setImageDrawable(
            ResourcesCompat.getDrawable(resources, NoteR.drawable.md, null)
        )

        findViewById<ImageView>(R.id.theme_img)?.setImageDrawable(
            ResourcesCompat.getDrawable(resources, NoteR.drawable.mh, null)
        )

        // A top colour also swaps the add and theme icons for their me and mi variants.
        // Color.parseColor throws IllegalArgumentException on a malformed value.
        if (bean.font_top_color.isNotEmpty()) {
            findViewById<TextView>(R.id.widget_all_tv)
                ?.setTextColor(Color.parseColor(bean.font_top_color))
            findViewById<ImageView>(R.id.widget_add_img)?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    NoteR.drawable.me,
                    null
                )
            )
            findViewById<ImageView>(R.id.theme_img)?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    NoteR.drawable.mi,
                    null
                )
            )
        }

        if (bean.font_content_color.isNotEmpty()) {
            // Posted so it runs after onCreate finishes. When called from handleIntents,
            // checkListAdapter does not exist yet, and initView creates it before the posted call
            // runs.
            findViewById<TextView>(R.id.widget_note_content)?.post {
                checkListAdapter?.setDark(true)
            }
            findViewById<TextView>(R.id.widget_note_title)?.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    NoteR.color.rw,
                    null
                )
            )
            findViewById<TextView>(R.id.widget_note_content)
                ?.setTextColor(Color.parseColor(bean.font_content_color))
            findViewById<TextView>(R.id.widget_note_date)
                ?.setTextColor(Color.parseColor(bean.font_content_color))
        } else {
            // Runs at once, so on the early call from handleIntents it does nothing because the
            // adapter is still null.
            checkListAdapter?.setDark(false)
        }

        // title_bg goes through the String extension at the end of this file, so "#..." values
        // become colours and other names become drawables. An empty value clears the background
        // with 0.
        if (bean.title_bg.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.widget_title_layout)?.setBackgroundResource(
                this,
                bean.title_bg
            )
        } else {
            findViewById<ConstraintLayout>(R.id.widget_title_layout)
                ?.setBackgroundResource(0)
        }

        // The bitmap is cleared first so a tiled image left from an earlier
        // bottom_bg_splicing_image does not cover the new background. The splicing step below may
        // set a new one.
        if (bean.bottom_bg.isNotEmpty()) {

            findViewById<ImageView>(R.id.widget_bottom_bg_view)?.setImageBitmap(null)
            findViewById<ImageView>(R.id.widget_bottom_bg_view)
                ?.setBackgroundResource(this, bean.bottom_bg)
        } else {
            findViewById<ImageView>(R.id.widget_bottom_bg_view)?.setImageBitmap(null)
            findViewById<ImageView>(R.id.widget_bottom_bg_view)
                ?.setBackgroundResource(NoteR.color.rw)
        }

        // A drawable that is not a BitmapDrawable is ignored, leaving the image cleared.
        if (bean.bottom_bg_splicing_image.isNotEmpty()) {
            val drawable =
                FileHelper.getDrawableResource(this, bean.bottom_bg_splicing_image)
            val bitmapDrawable = if (drawable is BitmapDrawable) {
                drawable
            } else {
                null
            }
            // Posted so the view has a width. Both counts divide the view width and truncate: a
            // 600 px view with a 200 × 100 tile gives horizontalCount 3 and verticalCount 6, and a
            // tile wider than the view gives 0.
            findViewById<ImageView>(R.id.widget_bottom_bg_view)?.post {

                bitmapDrawable?.let { drawable ->
                    val bitmap = drawable.bitmap

                    bitmap?.let {

                        val horizontalCount = findViewById<ImageView>(R.id.widget_bottom_bg_view)
                            .getWidth() / it.width
                        val verticalCount = findViewById<ImageView>(R.id.widget_bottom_bg_view)
                            .getWidth() / it.height
                        val bitmapCorner = BitmapUtil.drawMultiHorizontalVertical(
                            it,
                            horizontalCount,
                            verticalCount
                        )

                        if (bitmapCorner != null) {
                            findViewById<ImageView>(R.id.widget_bottom_bg_view)?.setImageBitmap(
                                bitmapCorner
                            )
                        }
                    }

                }

            }
        } else {
            findViewById<ImageView>(R.id.widget_bottom_bg_view)?.setImageBitmap(null)
        }


        if (bean.center_bg.isNotEmpty()) {
            findViewById<ImageView>(R.id.widget_bottom_bg_img)
                ?.setBackgroundResource(this, bean.center_bg)
        } else {
            findViewById<ImageView>(R.id.widget_bottom_bg_img)?.setBackgroundResource(0)
        }
        // The centre layer is tiled the same way as the bottom layer, measured against
        // widget_bottom_bg_img.
        if (bean.center_bg_splicing_image.isNotEmpty()) {
            val drawable =
                FileHelper.getDrawableResource(this, bean.center_bg_splicing_image)
            val bitmapDrawable = if (drawable is BitmapDrawable) {
                drawable
            } else {
                null
            }
            findViewById<ImageView>(R.id.widget_bottom_bg_img)?.post {

                bitmapDrawable?.let { drawable ->
                    val bitmap = drawable.bitmap

                    bitmap?.let {

                        val horizontalCount = findViewById<ImageView>(R.id.widget_bottom_bg_img)
                            .getWidth() / it.width
                        val verticalCount = findViewById<ImageView>(R.id.widget_bottom_bg_img)
                            .getWidth() / it.height
                        val bitmapCorner = BitmapUtil.drawMultiHorizontalVertical(
                            it,
                            horizontalCount,
                            verticalCount
                        )

                        if (bitmapCorner != null) {
                            findViewById<ImageView>(R.id.widget_bottom_bg_img)?.setImageBitmap(
                                bitmapCorner
                            )
                        }
                    }

                }

            }
        } else {
            findViewById<ImageView>(R.id.widget_bottom_bg_img)?.setImageBitmap(null)
        }


        // With no centre background or centre tile, the content uses 12 dp side margins and the
        // date sits 10 dp from the bottom. With either one set, these become 18 dp and 13 dp.
        if (bean.center_bg.isEmpty() && bean.center_bg_splicing_image.isEmpty()) {
            // 动态设置内容布局距离左、上、右、下的距离
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.setMargins(
                ScreenUtils.dpToPx(12),
                0,
                ScreenUtils.dpToPx(12),
                0
            )
            params.addRule(RelativeLayout.ABOVE, NoteR.id.ant)
            findViewById<LinearLayout>(R.id.widget_note_content_layout)?.layoutParams =
                params


            // The date params are replaced only for languages other than Persian and Arabic. Those
            // two keep the date position from the layout XML.
            if (!(Locale.getDefault().language == "fa"
                        || Locale.getDefault().language == "ar")
            ) {
                val paramsDate = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                paramsDate.setMargins(
                    ScreenUtils.dpToPx(12),
                    0,
                    0,
                    ScreenUtils.dpToPx(10)
                )
                paramsDate.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                findViewById<TextView>(R.id.widget_note_date)?.layoutParams =
                    paramsDate
            }
        } else {
            // 动态设置内容布局距离左、上、右、下的距离
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.setMargins(
                ScreenUtils.dpToPx(18),
                0,
                ScreenUtils.dpToPx(18),
                0
            )
            params.addRule(RelativeLayout.ABOVE, NoteR.id.ant)
            findViewById<LinearLayout>(R.id.widget_note_content_layout)?.layoutParams =
                params

            if (!(Locale.getDefault().language == "fa"
                        || Locale.getDefault().language == "ar")
            ) {
                val paramsDate = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                paramsDate.setMargins(
                    ScreenUtils.dpToPx(18),
                    0,
                    0,
                    ScreenUtils.dpToPx(13)
                )
                paramsDate.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                findViewById<TextView>(R.id.widget_note_date)?.layoutParams =
                    paramsDate
            }
        }

        if (bean.bottom_corner_bg.isNotEmpty()) {
            findViewById<ImageView>(R.id.widget_right_down_img)
                ?.setBackgroundResource(this, bean.bottom_corner_bg)
        } else {
            findViewById<ImageView>(R.id.widget_right_down_img)?.setBackgroundResource(0)
        }
        // A location of 1 adds the a6r drawable to the centre top image, and any other value
        // clears it.
        if (bean.bottom_corner_bg_location == 1) {
            findViewById<ImageView>(R.id.widget_center_top_img)
                ?.setBackgroundResource(NoteR.drawable.a6r)
        } else {
            findViewById<ImageView>(R.id.widget_center_top_img)?.setBackgroundResource(0)
        }


    }

    /**
     * Turns the 0–100 seek bar percentage into a 0–255 drawable alpha using Int math, and into a
     * 0–1 view alpha. For example, 40 gives 102 and 0.4, and 50 gives 127 because 127.5 is
     * truncated.
     */
    private fun setWidgetPreviewViewAlpha(alpha: Int) {
        findViewById<ImageView>(R.id.widget_preview_shadow_img)?.background?.alpha =
            alpha * 255 / 100
        findViewById<ConstraintLayout>(R.id.widget_title_layout)?.background?.alpha =
            alpha * 255 / 100
        // 100.toFloat() binds before the division, so this is float division. Int division would
        // turn 40 into 0.
        findViewById<ImageView>(R.id.widget_bottom_bg_view)?.alpha = alpha / 100.toFloat()
        findViewById<ImageView>(R.id.widget_bottom_bg_img)?.alpha = alpha / 100.toFloat()
        findViewById<ImageView>(R.id.widget_right_down_img)?.alpha = alpha / 100.toFloat()
        findViewById<TextView>(R.id.seek_bar_tv)?.text = "$alpha%"
    }


    /**
     * Checks every installed provider and calls upWidget for each whose ComponentName string
     * contains the class name for the current slot; for example, slot 4 matches
     * WidgetNoteProvider3x3_04. If nothing matches, or the slot is outside 1 to 6, nothing is
     * saved or pinned.
     */
    private fun addWidget() {
        val mAppWidgetManager = AppWidgetManager.getInstance(this)
        val registeredProviders =
            mAppWidgetManager.installedProviders//所有已安装的provider
        for (provider in registeredProviders) {
            when (selectWidgetPosition) {
                1 -> {
                    // ComponentName.toString includes both package and class, so the contains test
                    // matches on the class name within that text.
                    if (provider.provider.toString().isNotEmpty() && provider.provider.toString()
                            .contains("notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_01")
                    ) {
                        upWidget(provider.provider.clone() as ComponentName)
                    }
                }
                2 -> {
                    if (provider.provider.toString().isNotEmpty() && provider.provider.toString()
                            .contains("notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_02")
                    ) {
                        upWidget(provider.provider.clone() as ComponentName)
                    }
                }
                3 -> {
                    if (provider.provider.toString().isNotEmpty() && provider.provider.toString()
                            .contains("notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_03")
                    ) {
                        upWidget(provider.provider.clone() as ComponentName)
                    }
                }
                4 -> {
                    if (provider.provider.toString().isNotEmpty() && provider.provider.toString()
                            .contains("notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_04")
                    ) {
                        upWidget(provider.provider.clone() as ComponentName)
                    }
                }
                5 -> {
                    if (provider.provider.toString().isNotEmpty() && provider.provider.toString()
                            .contains("notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_05")
                    ) {
                        upWidget(provider.provider.clone() as ComponentName)
                    }
                }
                6 -> {
                    if (provider.provider.toString().isNotEmpty() && provider.provider.toString()
                            .contains("notes.easy.android.mynotes.widget.WidgetNoteProvider3x3_06")
                    ) {
                        upWidget(provider.provider.clone() as ComponentName)
                    }
                }
            }
        }
    }

    /**
     * A positive widgetId updates or creates the style row, refreshes the widget through
     * WidgetUtils, and closes every activity tracked by ActivityManager. Otherwise, on API 26 and
     * above, it asks the launcher to pin a new widget for the given provider and writes no style
     * row. Below API 26, nothing happens.
     */
    private fun upWidget(name: ComponentName) {
        if (widgetId > 0) {
            if (intent.action == "action_widget_style_change") {
                FirebaseReportUtils.getInstance().reportNew("widget_theme_setting_save",Bundle().apply {
                    // Joins three values with %; for example, report tag t, alpha 80 and size 14
                    // give "t%80%14". If stylebean is null, each part prints as null.
                    putString("content_change", "${stylebean?.vipBgFirebaseReport}%${stylebean?.alpha}%${stylebean?.font_size}")
                })
                WidgetStyleDBHelper.getInstance().update(stylebean)
            } else {
                // Without a report object, neither the report flags nor the widget_style_add_ok
                // event are recorded, but the style row below is still created.
                widgetFirebaseReport?.let {
                    it.isReportShow = false
                    it.isReportAdd = true
                    it.isReportAddOk = true
                    WidgetUtils.setWidgetFirebaseReport(
                        WidgetCustomizeActivity::class.java.simpleName,
                        widgetFirebaseReport
                    )
                    stylebean?.let { bean ->
                        FirebaseReportUtils.getInstance().reportNew("widget_style_add_ok",Bundle().apply {
                            putString("widget_content", "${bean.vipBgFirebaseReport}%${bean.alpha}%${bean.font_size}")
                        })
                    }
                }


                WidgetStyleDBHelper.getInstance().create(stylebean)
            }
            WidgetUtils.updateWidget(this, stylebean)
            ActivityManager.getInstance().finishAllActivity()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                widgetFirebaseReport?.let {
                    it.isReportShow = false
                    it.isReportAdd = true
                    it.isReportAddOk = false
                    WidgetUtils.setWidgetFirebaseReport(
                        WidgetCustomizeActivity::class.java.simpleName,
                        widgetFirebaseReport
                    )
                }

                val mAppWidgetManager = AppWidgetManager.getInstance(this)
                // The empty Bundle and null callback mean the result of the pin request is not
                // reported back to this activity.
                mAppWidgetManager.requestPinAppWidget(name, Bundle(), null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        finish()
    }


    /**
     * Only posts the event. Returning super.onKeyDown leaves normal Back handling to the base
     * class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                EventBus.getDefault().post(WidgetSelectActivityEvent(true))
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Every finish clears the shared widgetStyleBean, so the value set by the save button lasts
     * only while this activity is open.
     */
    override fun finish() {
        super.finish()
        widgetStyleBean = null
    }

    /**
     * The FontAdadpter.FontSelectedListener callbacks have no effect on this screen.
     */
    override fun fontFileApply(fontBean: FontBean) {}

}

/**
 * 按资源名设置View的背景.
 * Any name containing "#" is parsed as a colour, such as "#FF0000". A malformed value throws
 * IllegalArgumentException.
 */
fun View.setBackgroundResource(context: Context, resourceName: String) {
    if (resourceName.contains("#")) {
        setBackgroundColor(Color.parseColor(resourceName))
    } else {
        // The # test is a substring match, so a # anywhere in the name picks the colour branch.
        // Every other name is turned into an id by FileHelper.getDrawableResourceId.
        setBackgroundResource(FileHelper.getDrawableResourceId(context, resourceName))
    }
}

/**
 * The extension above already compiles to a static setBackgroundResource(View, Context, String) in
 * this file's class. JvmName gives this wrapper a different JVM name so the two signatures do not
 * clash, and Kotlin callers still call it as setBackgroundResource.
 */
@JvmName("setBackgroundResourceOf")
fun setBackgroundResource(view: View, context: Context, name: String) = view.setBackgroundResource(context, name)
