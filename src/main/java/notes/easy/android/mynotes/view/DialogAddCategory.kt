/*
 * Builds, sizes and shows the app's dialogs and popup menus, and passes the user's choice back
 * through small callback interfaces or Kotlin lambdas. Each show method follows the same path. It
 * inflates a layout and finds its views, then wires click and back-key handlers that usually
 * dismiss first and then notify the caller. Next it sets the window's width, height, gravity and
 * dim, shows the dialog, and often logs an event through FirebaseReportUtils. Three dialog fields
 * on the object are the only shared state: the font color dialog, the font color picker and the ad
 * confirm dialog are kept there so the disMiss helpers can close them later. Every other dialog
 * lives only in its method's locals and listeners. Window attributes are changed only after
 * setContentView, and many show calls sit inside try blocks that drop any exception.
 */
package notes.easy.android.mynotes.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.util.Locale

import kotlin.math.roundToInt

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.db.DbHelper
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.Attachment
import notes.easy.android.mynotes.models.Category
import notes.easy.android.mynotes.models.Note
import notes.easy.android.mynotes.models.adapters.FontColorAdadpter
import notes.easy.android.mynotes.ui.adapters.ColorPickerAdapter
import notes.easy.android.mynotes.ui.adapters.ReleaseDrawNewBgAdapter
import notes.easy.android.mynotes.ui.adapters.ReleaseStickAdapter
import notes.easy.android.mynotes.ui.fragments.DetailFragment
import notes.easy.android.mynotes.ui.model.EditBgModel
import notes.easy.android.mynotes.utils.ColorBgUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.KeyboardUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.bubble.Util

import org.apache.commons.lang3.ArrayUtils

/**
 * A Kotlin object, so its three dialog fields are single instances for the whole process and are
 * shared by every caller. Inside the show methods, local vals named menuDialog shadow the field of
 * that name, so only showFontColorDialog writes the field.
 */
object DialogAddCategory {
    /**
     * Set by showFontColorDialog on each call and read by disMissFontColorDialog. A new call
     * overwrites the reference without dismissing the dialog it held.
     */
    private var menuDialog: Dialog? = null
    /**
     * Set by showFontColorPickerDialog and closed by disMissFontPickerColorDialog. Like the field
     * above, a later call replaces the reference.
     */
    private var menuDialog1: Dialog? = null
    /**
     * Public, and written only by showVipAdConfiremDialog, which first dismisses any dialog still
     * stored here. disMissAdDialog closes it from outside.
     */
    var menuDialog2: Dialog? = null

    /**
     * Does nothing while the field is null, and drops any exception that dismiss throws, so
     * callers may use it whether or not the dialog is still showing.
     */
    fun  disMissFontColorDialog(){
        try {
            if (menuDialog != null) {
                menuDialog?.dismiss()
            }
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Same pattern as disMissFontColorDialog, for the ad confirm dialog held in menuDialog2.
     */
    fun  disMissAdDialog(){
        try {
            if (menuDialog2 != null) {
                menuDialog2?.dismiss()
            }
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Same pattern, for the picker dialog held in menuDialog1. The picker's cancel icon calls it
     * too.
     */
    fun  disMissFontPickerColorDialog(){
        try {
            if (menuDialog1 != null) {
                menuDialog1?.dismiss()
            }
        }catch (e: java.lang.Exception){
        }
    }

    /**
     * Receives one call per tap in the note share sheet built by showShareDialog(isHome, ...).
     * Each method gets the same Note passed to that dialog, and the sheet is already dismissed
     * when the call arrives.
     */
    interface ShareListener{
        fun shareOnlyText(note:Note)
        fun shareOnlyImg(note:Note)
        fun shareRecorings(note:Note)
       fun shareAsLongPic(note:Note)
    }
    /**
     * Called by showShareAfterDialog's buy button with the plan type chosen there: 3 or 4.
     */
    interface ShareBillingListener{
        fun startBilling(type:Int)
    }

    /**
     * Used by showTimerDialog: gotoGoogleBilling for the animated action text, and dismissDialog
     * for the close icon and the back key.
     */
    interface DialogListener {
        fun gotoGoogleBilling()
        fun dismissDialog()
    }

    /**
     * deleteOK is the confirm callback for showDeleteDialog, showAdConfirmDialog and
     * showShareDialog(activity, ...). Each of those calls it at most once per dialog.
     */
    interface DeleteActionInterface{
        fun deleteOK();
    }
    /**
     * Shared by the two stay dialogs and showVipSaveDialog. Which method runs on the back key
     * differs between those dialogs.
     */
    interface vipQuitListener{
        fun freeTryNow();
        fun abandonFreeTry();
    }
    /**
     * showLockingNoteDialog and showEditVipDialog both use it, but in showEditVipDialog
     * clickTryItOnce also runs on close and on back.
     */
    interface OnLockingInterface{
        fun clickUpgradeVip()
        fun clickTryItOnce()
    }
    /**
     * In the shown code, shareSuccess is only ever called with true, from the upgrade button of
     * showNewShareDialog.
     */
    interface NewShareListener{
        fun shareSuccess(isSuccess:Boolean)
    }
    /**
     * showClearLockDialog only calls clearLock with true, from its unlock text, before the dialog
     * is dismissed.
     */
    interface ClearLockDialogListener{
        fun clearLock(isClear:Boolean)
    }
    /**
     * Used by the two VIP confirm dialogs. Both pass false to bugVipNow, and abandonVip covers
     * cancel and back.
     */
    interface vipConfiremListener{
        fun abandonVip();
        fun watchAdsNow();
        fun bugVipNow(isYearly:Boolean);
    }
    /**
     * themeChanged receives the index that showThemeDialog's radio listener last computed.
     */
    interface ThemeListener{
        fun themeChanged(which:Int)
    }
    /**
     * Shows a bottom sheet with two picture sources. The take-photo view reports 0 to
     * aci.choosePicSource and the gallery view reports 1, each after the sheet is dismissed.
     * Cancel only dismisses. A null aci leaves the sheet working but unheard.
     */
    fun showBottomDialog(context:Context, aci: AddCategoryInterface?) {
        val menuDialog = Dialog(context, R.style.fa)
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's layout params are ignored. The window size set
        // below is what decides the sheet's size.
        val view = inflater.inflate(R.layout.cb, null) as android.widget.LinearLayout

        view.findViewById<View>(R.id.action_take_photo).setOnClickListener {
            // Checking isShowing before dismissing means a quick second tap finds the sheet
            // closed, so choosePicSource runs at most once.
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
                aci?.choosePicSource(0)
            }
        }

        view.findViewById<View>(R.id.action_select_gallery).setOnClickListener {
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
                aci?.choosePicSource(1)
            }
        }

        view.findViewById<View>(R.id.menu_cancel).setOnClickListener {
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            }
        }

        menuDialog.setContentView(view)

        // Bottom gravity with x and y at 0 pins the sheet to the bottom edge.
        val window = menuDialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.x = 0
        }
        if (lp != null) {
            lp.y = 0
        }
        if (lp != null) {
            // By default the sheet spans the full display width in pixels. The next check narrows
            // it to ScreenUtils.dpToPx(350) in landscape or on a pad.
            lp.width = context.resources.displayMetrics.widthPixels
        }

        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }
        if (view != null) {
            // measure(0, 0) uses a measure spec of 0, which is UNSPECIFIED with size 0, so
            // measuredHeight is the content's natural height. Copying it into lp.height makes the
            // window exactly as tall as the sheet's content.
            view.measure(0, 0)
        }
        if (lp != null) {
            val height = view.measuredHeight
            lp.height = height
        }
        if (window != null) {
            // Writing the attributes back is what applies the x, y, width and height set above.
            window.attributes = lp
        }
        // If show throws, the exception is dropped and the sheet simply does not appear.
        try {
            menuDialog.show()
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Shows a name-entry dialog with tappable suggestions. Tapping a suggestion fills the field.
     * OK hands the name to aci.newCateAdded, reloads data, raises the category refresh flag and,
     * unless isFromActionMenuSelect is true, also calls listener.finishExit with the same text.
     */
    fun showAddCategoryDialog(activity: Activity, aci:AddCategoryInterface?,isDetail:Boolean, anchor:TextView?,isFromActionMenuSelect:Boolean,listener: CateFinishListener?){
        // When the activity is finishing, nothing is built or shown and no callback runs.
        if (activity.isFinishing){
            return
            }
        // Copies the string array into a mutable list, so the removals below edit only this copy.
        // The copy holds the candidate suggestions.
        var names = App.app.resources.getStringArray(R.array.z).toMutableList()
        val dbHelper = DbHelper.getInstance()
        val categorys: List<Category> = dbHelper.categories
        // Drops suggestions that already exist as categories. For example, the names [Work, Home,
        // Travel] with an existing category Home leave [Work, Travel]. remove drops only the first
        // equal entry.
        for (category in categorys) {
            if (names.contains(category.name)) {
                names.remove(category.name)
            }
        }
        // at most six suggested names
        if (names.size > 6) {
            // With nine remaining names, subList keeps the first six, in array order.
            names = names.subList(0, 6)
        }
        val menuDialog: CustomDialog
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.ch, null, false)
        val okButton= view.findViewById(R.id.btn_ok) as TextView
        val cancelButton= view.findViewById(R.id.btn_cancel) as TextView
        val feedBack = view.findViewById(R.id.feedback_edit) as EditText

        val flowlayout=view.findViewById<TagFlowLayout>(R.id.flowlayout) as TagFlowLayout
        // Flipped on the first OK tap, so newCateAdded and finishExit run once even if the click
        // is delivered again.
        var isOk=false
        // Builds one TextView per suggestion from layout cl, with drawable jr as its background.
        // If inflation throws, the stack trace is printed and null is returned for that tag.
        val adapter: TagAdapter<String> = object : TagAdapter<String>(names) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View? {
                var text: TextView? = null
                try {
                    text = activity.layoutInflater.inflate(R.layout.cl, flowlayout, false) as TextView
                    text?.setText(t)
                    text?.background = ResourcesCompat.getDrawable(App.app.resources,
                            R.drawable.jr, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return text
            }
        }

        // position indexes the same names list the adapter was built from. Moving the cursor to
        // the end lets the user keep typing, and returning true consumes the tap.
        flowlayout.setOnTagClickListener { view, position, parent ->
            feedBack.setText(names[position])
            feedBack.setSelection(feedBack.getText().length)
            true
        }

        flowlayout.adapter = adapter

        // CustomDialog wraps the inflated view. It is shown before the keyboard is requested, so
        // the field is on screen when KeyboardUtils.showKeyboard runs.
        menuDialog = CustomDialog.Builder(activity).setView(view).create()
        // The show event is logged only when the dialog is opened from the detail screen,
        // signalled by isDetail.
        if (isDetail) FirebaseReportUtils.getInstance().reportNew("edit_add_category_show")
        menuDialog.show()
        KeyboardUtils.showKeyboard(feedBack)
        okButton.setOnClickListener {
            // An empty name adds nothing and keeps the dialog open with a toast, as
            // AddCategoryConfirmListener does.
            if (TextUtils.isEmpty(feedBack.text)) {
                Toast.makeText(activity, R.string.cy, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The button is disabled only after the empty check, so a rejected empty tap leaves it
            // usable.
            it.isEnabled=false
            if (!isOk){
                isOk=true
                // Passes the text as typed, untrimmed.
                aci?.newCateAdded(feedBack.text.toString())
                // Runs after newCateAdded returns, so the reload happens after the callback has
                // run.
                DbHelper.getInstance().updatedAllData()
                App.userConfig.isNeedRefreshCategory=true
                if (!isFromActionMenuSelect){
                    // When the dialog comes from the action menu, finishExit is skipped and only
                    // aci is told.
                    listener?.finishExit(feedBack.text.toString())
                }
            }
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            }
        }

        // The 0.7 dim is set after show, on the window of the dialog already on screen.
        val window = menuDialog.window
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }
    interface CateFinishListener{
        fun finishExit(name:String)
    }
    /**
     * Shows a rename field prefilled with originName. OK sends the trimmed text to
     * cateListener.finishExit, and cancel only dismisses. A blank field reaches the listener as an
     * empty string. For example, "  Work " arrives as "Work".
     */
    fun showCategoryRenameDialog(activity: Activity, originName:String, cateListener: CateFinishListener){
        if (activity.isFinishing){
            return
        }
        val menuDialog: CustomDialog
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.cs, null, false)
        val okButton = view.findViewById(R.id.btn_ok) as TextView
        val cancelButton = view.findViewById(R.id.btn_cancel) as TextView
        val feedBack = view.findViewById(R.id.feedback_edit) as EditText
        // One-shot guard, as in showAddCategoryDialog: finishExit runs at most once even though
        // the button is also disabled.
        var isOk = false
        feedBack!!.setText(originName)
        menuDialog = CustomDialog.Builder(activity).setView(view).create()
        menuDialog.show()

        KeyboardUtils.showKeyboard(feedBack)

        okButton.setOnClickListener {
            it.isEnabled=false
            if (!isOk) {
                isOk=true
                // The listener is skipped if the activity began finishing while the dialog was
                // open. The dialog is still dismissed below.
                if (activity?.isFinishing== false) {
                    cateListener.finishExit(feedBack.text.toString().trim())
                }
            }
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            }
        }

        val window = menuDialog.window
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }
    /**
     * Shows a small popup menu under the anchor, or above it when there is no room below, and
     * returns it so the caller can dismiss it. Tapping any direct child of child_layout closes the
     * popup and passes that child to viewOnClick.
     */
    fun showCategoryPopupMenu(context: Activity, anchor: View,viewOnClick: (View) -> Unit) : PopupWindow {
        val inflater = LayoutInflater.from(anchor.context)
        val contentView = inflater.inflate(R.layout.cr, null)
        // Sizes are in dp times the system density: 160 plus 12 wide and 96 plus 12 tall. At
        // density 2.0 that gives 320 + 24 = 344 px by 192 + 24 = 216 px, with each term rounded
        // separately.
        val popupWindow = PopupWindow(contentView,
                (160* Resources.getSystem().displayMetrics.density).roundToInt()+( 12* Resources.getSystem().displayMetrics.density).roundToInt(),
                (96* Resources.getSystem().displayMetrics.density).roundToInt()
                +( 12* Resources.getSystem().displayMetrics.density).roundToInt())
        // Measured here so contentView.measuredHeight is available for the above-or-below choice
        // further down.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        // With a background set and outside touches allowed, a tap outside the popup closes it.
        // Because the popup is not focusable, the window underneath keeps key input.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        val item=contentView.findViewById<LinearLayout>(R.id.child_layout)
        (0 until item.childCount).forEach { i ->
            item.getChildAt(i).setOnClickListener {
                if (popupWindow.isShowing){
                    popupWindow.dismiss()
                }
                viewOnClick(item.getChildAt(i))
            }
        }
        val arr = IntArray(2)
        // arr[1] is the anchor's top on screen. dis is the space from the anchor's bottom to
        // ScreenUtils.getScreenHeight.
        anchor.getLocationOnScreen(arr)
        val screenHeight=ScreenUtils.getScreenHeight(context)
        val dis=screenHeight-(arr[1]+anchor.height)
        // not enough room below the anchor: show the menu above it
        if (contentView.measuredHeight>dis){
            // The negative y offset lifts the popup by the anchor's height plus the menu's height,
            // less 12 dp. For example, with an anchor 100 px tall, a menu 300 px tall and density
            // 2, the offset is -(100 + 300 - 24) = -376.
            popupWindow.showAsDropDown(anchor,0, -(anchor.height+contentView.measuredHeight-(12* Resources.getSystem().displayMetrics.density).roundToInt()))
        }else{
            popupWindow.showAsDropDown(anchor,0, 0)
        }
        return popupWindow
    }
    /**
     * Like showCategoryPopupMenu, but the width is 204 plus 12 dp and the height wraps content.
     * viewCallback receives the inflated content so the caller can adjust it before the popup is
     * placed. When there is too little room above, the height is capped to the space above the
     * anchor.
     */
    fun showPopupMenu(context: Activity, anchor: View,viewCallback:(View) -> Unit,viewOnClick: (View) -> Unit) : PopupWindow {
        val inflater = LayoutInflater.from(anchor.context)
        val contentView = inflater.inflate(R.layout.db, null)
        // Measured before viewCallback runs, so size changes that the callback makes do not change
        // the placement math below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        val popupWindow = PopupWindow(contentView, (204* Resources.getSystem().displayMetrics.density).roundToInt()+( 12* Resources.getSystem().displayMetrics.density).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        val item=contentView.findViewById<LinearLayout>(R.id.child_layout)
        (0 until item.childCount).forEach { i ->
            item.getChildAt(i).setOnClickListener {

                if (popupWindow.isShowing){
                    popupWindow.dismiss()
                }
                viewOnClick(item.getChildAt(i))

            }
        }
        // Called after the child click listeners are set and before showAsDropDown, so the content
        // is still off screen when the caller edits it.
        viewCallback(contentView)
        val arr = IntArray(2)
        anchor.getLocationOnScreen(arr)
        val rect = Rect()
        context.window.decorView.getWindowVisibleDisplayFrame(rect)
        // The top of the visible display frame gives the status bar height. topDis is the space
        // between the status bar and the anchor's top.
        val statusBarHeight = rect.top
        val topDis=arr[1]-statusBarHeight
        val screenHeight=ScreenUtils.getScreenHeight(context)
        val dis=screenHeight-(arr[1]+anchor.height)
        // show above the anchor when less than half of the menu fits below it
        if ((contentView.measuredHeight/2)>dis){
            if (contentView.measuredHeight>topDis){
                popupWindow.height=topDis
            }
            popupWindow.showAsDropDown(anchor,0, -(anchor.height+contentView.measuredHeight))
        }else{
            popupWindow.showAsDropDown(anchor,0, 0)
        }
        return popupWindow
    }
    /**
     * Shows a locked-feature dialog. Upgrade dismisses and calls clickUpgradeVip. Try-it dismisses
     * in every case, but calls clickTryItOnce only when isFeatureLocking1 is true. The close icon
     * only dismisses.
     */
    fun showLockingNoteDialog(context: Context, isFeatureLocking: Boolean, isFeatureLocking1: Boolean, onLockingInterface: OnLockingInterface) {
        val dialog = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.d9, null) as ConstraintLayout
        val viewTryIt = view.findViewById(R.id.lock_try_it_btn) as TextView
        val viewTitle = view.findViewById(R.id.locking_title) as TextView
        val viewBack = view.findViewById<View>(R.id.lock_update_btn)
        val image = view.findViewById(R.id.pic_lock) as ImageView
        // The image is dimmed to 0.88 alpha when themeState is 1, or when themeState is 2 and
        // DeviceUtils.getNightMode returns 33.
        if(App.userConfig.themeState==1 || (App.userConfig.themeState==2 && DeviceUtils.getNightMode(App.app)==33)) {
            image.setAlpha(0.88f);
        }
        viewBack.setOnClickListener {
            dialog.dismiss()
            onLockingInterface.clickUpgradeVip()
        }
        viewTryIt.setOnClickListener {
            dialog.dismiss()
            if (isFeatureLocking1) {
                onLockingInterface.clickTryItOnce()
            }
        }
        view.findViewById<View>(R.id.locking_close).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        val window = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            // The dialog is a fixed ScreenUtils.dpToPx(280) wide with drawable rf as its window
            // background. Height comes from the content.
            lp.width = ScreenUtils.dpToPx(280)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.rf)
        }
        if (window != null) {
            window.attributes = lp
        }
        if (window != null) {
            window.setDimAmount(0.7f)
        }

        dialog.show()

    }
    /**
     * Shows a prompt whose main button dismisses, logs a tap and calls shareSuccess(true). Close
     * and back only dismiss and log a close. Outside taps do nothing. The dialog is returned so
     * the caller can close it.
     */
    fun showNewShareDialog(context: Context,shareListener:NewShareListener): Dialog {
        val dialog = Dialog(context, R.style.ff)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.d_, null) as ConstraintLayout

        view.findViewById<View>(R.id.lock_update_btn).setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
                FirebaseReportUtils.getInstance().reportNew("home_dialog_rating_tap")
                shareListener.shareSuccess(true)
            }
        }
        view.findViewById<View>(R.id.locking_close).setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
                FirebaseReportUtils.getInstance().reportNew("home_dialog_rating_close_tap")
            }
        }
        // Only the first back press (repeatCount 0) closes the dialog and logs. Auto-repeats from
        // a held key are consumed without a second log. Returning false for all other keys leaves
        // them to default handling.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    if (dialog.isShowing) dialog.dismiss()
                    FirebaseReportUtils.getInstance().reportNew("home_dialog_rating_close_tap")
                    return@OnKeyListener true
                } else {
                    return@OnKeyListener true
                }
            } else {
                return@OnKeyListener false
            }
        })
        dialog.setContentView(view)
        val window = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.width = ScreenUtils.dpToPx(280)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.rf)
        }
        if (window != null) {
            window.attributes = lp
        }
        if (window != null) {
            window.setDimAmount(0.4f)
        }
        // Outside taps are ignored, so the dialog closes only through its two buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        try {
            dialog.show()
        }catch (e: java.lang.Exception){
        }
        // The dialog is returned even if show threw inside the try above.
        return dialog
    }
    /**
     * Shows a confirm sheet for clearing the lock. The unlock text calls clearLock(true) while the
     * dialog is still showing and then dismisses it. Cancel and outside taps only dismiss. The
     * show event is logged right after show, which is not wrapped in a try.
     */
    fun showClearLockDialog(context: Context, checked: Boolean,clearLockDialogListener: ClearLockDialogListener): Dialog {
        val dialog = Dialog(context, R.style.fc)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.ct, null) as android.widget.LinearLayout

        val viewCancel = view.findViewById(R.id.cancel_tv) as TextView
        val viewUnright = view.findViewById(R.id.unlock_tv) as TextView
        viewCancel.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        viewUnright.setOnClickListener {
            if (dialog.isShowing) {
                clearLockDialogListener.clearLock(true)
                dialog.dismiss()
            }
        }


        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.width = ScreenUtils.dpToPx(280)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        if (window != null) {
            window.attributes = lp
        }
        dialog.show()
        FirebaseReportUtils.getInstance().reportNew("setting_lock_clearlock_show")
        return dialog
    }
    interface ShowAddWidgetDialogInterface{
        fun onDismiss()
        fun onWidgetImgClick()
    }
    interface chooseDarkListener{
        fun showDarkTheme(which:Int, isStudent:Boolean)
    }
    /**
     * Shows a widget promotion. The dismiss listener runs onDismiss when cancel closes the dialog.
     * The add image clears that listener after dismissing and then calls onWidgetImgClick. Outside
     * taps are ignored.
     */
    fun showAddWidgetDialog(context: Context, isImage:Boolean,showAddWidgetDialogInterface: ShowAddWidgetDialogInterface) {
        val dialog = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.ci, null) as android.widget.LinearLayout

        val viewCancel = view.findViewById(R.id.widgetCancel) as ImageView
        val viewAdd = view.findViewById(R.id.widget_btn_img) as ImageView
        viewCancel.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        viewAdd.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
                dialog.setOnDismissListener(null)
                showAddWidgetDialogInterface.onWidgetImgClick()
            }
        }


        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        // Registered after the click listeners but before show, so any dismissal path that runs
        // before the add image clears it reaches onDismiss.
        dialog.setOnDismissListener { showAddWidgetDialogInterface.onDismiss() }
        val window = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            // Width is the display width minus ScreenUtils.dpToPx(80): on a 1080 px display where
            // that helper returns 240, the dialog is 840 px wide. Landscape or a pad overrides
            // this with dpToPx(350).
            lp.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(80)
        }

        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        if (view != null) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.re)
        }
        if (window != null) {
            window.attributes = lp
        }

        dialog.show()
        FirebaseReportUtils.getInstance().reportNew("home_widget_promote_show")
    }
    /**
     * Shows a backup promotion whose try-it button and close icon both only dismiss. When
     * useAltImage is true and the image view exists, drawable a7c replaces the image.
     */
    fun showHomeBackupDialog(context: Context, useAltImage: Boolean) {
        val dialog = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.ck, null) as ConstraintLayout

        val tryItButton = view.findViewById<TextView>(R.id.backup_try_it_btn)
        tryItButton?.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        view.findViewById<View>(R.id.backup_close).setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        val setImage = view.findViewById<ImageView>(R.id.backup_set_img)
        if (useAltImage && setImage != null) {
            setImage.setImageResource(R.drawable.a7c)
        }
        dialog.setContentView(view)
        val window = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(80)
        }

        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }
        // Window styling and show share one try, so an exception while styling also skips show and
        // the dialog never appears.
        try {
            if (lp != null) {
                lp.alpha = 1.0f
            }
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.shape_round_16dp_white)
            }
            if (window != null) {
                window.attributes = lp
            }
            dialog.show()
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Shows a confirm dialog that uses idUpdate as the content text and idDelete as the title,
     * both read as string resources. OK disables itself, calls deleteOK once, then dismisses.
     */
    fun showDeleteDialog(activity: Activity, deleteOnly:DeleteActionInterface?, idUpdate:Int, idDelete:Int, idDeleteChildren:Int){
        if (activity.isFinishing){
            return
        }
        val menuDialog: CustomDialog
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.cw, null, false)
        val okButton= view.findViewById(R.id.btn_ok) as TextView
        val cancelButton= view.findViewById(R.id.btn_cancel) as TextView
        val title_text=view.findViewById(R.id.dialog_tv_content) as TextView
        val title=view.findViewById(R.id.title) as TextView
        title_text.setText(idUpdate)
        title.setText(idDelete)
        var isOk=false
        menuDialog = CustomDialog.Builder(activity).setView(view).create()

        menuDialog!!.show()
        // Logged right after show, so it is recorded even if the user cancels.
        FirebaseReportUtils.getInstance().reportNew("edit_more_delete_show")
        okButton.setOnClickListener {

            it.isEnabled=false
            if (!isOk){
                isOk=true
                deleteOnly?.deleteOK();

            }
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
            }
        }

        val window = menuDialog.getWindow()
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }
    /**
     * Shows a two-button confirm with idUpdate as the title, idDeleteChildren on OK and idDelete
     * on cancel. Unlike cancel, OK calls confirmDelete without first checking isShowing. There is
     * no finishing-activity check here.
     */
    fun showDeleteLightConfirmDialog(activity: Activity,idUpdate:Int, idDelete:Int, idDeleteChildren:Int,deleteOnly:DialogCancelInterface?){

        val menuDialog: CustomDialog
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.cy, null, false)
        val okButton= view.findViewById(R.id.btn_ok) as TextView
        val cancelButton= view.findViewById(R.id.btn_cancel) as TextView
        val title=view.findViewById(R.id.title) as TextView
        title.setText(idUpdate)
        okButton.setText(idDeleteChildren)
        cancelButton.setText(idDelete)
        menuDialog = CustomDialog.Builder(activity).setView(view).create()

        menuDialog.show()
        okButton.setOnClickListener {

            deleteOnly?.confirmDelete()

            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog.isShowing) {
                deleteOnly?.doNothing()
                menuDialog.dismiss()
            }
        }

        val window = menuDialog.getWindow()
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }
    /**
     * Shows a four-page pager of theme previews. The student flag picks the layout and image set.
     * GoVip sends the index of the page in view, plus the flag, to showDarkTheme, then dismisses.
     * Cancel only dismisses.
     */
    fun showDarkThemeDialog(context: Context, listener: chooseDarkListener, isStudent:Boolean) {
        val menuDialog = Dialog(context)
        // page currently shown in the pager
        var index = 1
        val view: FrameLayout
        val inflater = LayoutInflater.from(context)
        if(isStudent) {
            view = inflater.inflate(R.layout.da, null) as FrameLayout
        }else{
            view = inflater.inflate(R.layout.cv, null) as FrameLayout
        }
        val pager = view.findViewById<ViewPager>(R.id.sticker_pager)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val cancel = view.findViewById<ImageView>(R.id.cancel)
        val btnGoVip = view.findViewById<TextView>(R.id.govip)
        btnGoVip?.setOnClickListener {
            listener.showDarkTheme(index,isStudent)
            if(menuDialog.isShowing) menuDialog.dismiss()

        }
        cancel?.setOnClickListener {
            if(menuDialog.isShowing) menuDialog.dismiss()
        }

        val addIcons: Array<Int>
        if(!isStudent) {
            // The order of these four images must match the four titles set in onPageSelected for
            // positions 0 to 3.
            addIcons = arrayOf(R.drawable.zz, R.drawable.zy, R.drawable.zx, R.drawable.a00)
        } else{
            addIcons = arrayOf(R.drawable.a1y, R.drawable.a1z, R.drawable.a1x, R.drawable.a7d)
        }

        pager?.pageMargin = ScreenUtils.dpToPx(12)
        // A limit of 3 on each side of the current page keeps all four pages created, so swiping
        // never rebuilds an ImageView.
        pager?.offscreenPageLimit = 3
        pager?.adapter = object : PagerAdapter() {
            override fun getCount(): Int = addIcons.size

            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough to match a view to its page.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(context)
                imageView.setImageResource(addIcons[position])
                container.addView(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        // These calls use pager without a null check, so both layouts must contain
        // R.id.sticker_pager.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                index = position
                if (position == 0) {
                    tvTitle?.setText(R.string.keepnote_dark_theme_rain)
                }else if(position == 1) {
                    tvTitle?.setText(R.string.keepnote_dark_theme_clear)
                }else if(position == 2) {
                    tvTitle?.setText(R.string.keepnote_dark_theme_autumn)
                }else if(position == 3) {
                    tvTitle?.setText(R.string.keepnote_dark_theme_panda)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // ScalePageTransformer is applied to every page while scrolling. false draws pages in
        // their normal order.
        pager.setPageTransformer(false, ScalePageTransformer())
        pager.setCurrentItem(1)
        menuDialog.setContentView(view)
        val window = menuDialog.window
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.width = ScreenUtils.dpToPx(288)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        if (window != null) {
            window.attributes = lp
        }
        if (window != null) {
            window.setDimAmount(0.4f)
        }
        // Outside taps are ignored, so only GoVip and cancel close the dialog.
        menuDialog.setCanceledOnTouchOutside(false)
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.re)
        }
        menuDialog.show()
        // The event name depends only on isStudent and is logged after show.
        if(isStudent) {
            FirebaseReportUtils.getInstance().reportNew("promote_edit_student_show")
        }else
            FirebaseReportUtils.getInstance().reportNew("promote_edit_dark_show")

    }

    /**
     * Shows an upgrade prompt. Upgrade calls clickUpgradeVip but leaves the dialog open. Close and
     * the first back press both dismiss and call clickTryItOnce. The dialog is returned to the
     * caller.
     */
    fun showEditVipDialog(context: Context, listener: OnLockingInterface, isABTest:Long): Dialog {
        val dialog = Dialog(context, R.style.ff)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.cz, null) as ConstraintLayout
        val image = view.findViewById<View>(R.id.pic_lock) as ImageView
        // A resource id of 0 clears the background, so only drawable zw shows in pic_lock.
        image.setBackgroundResource(0)
        image.setImageResource(R.drawable.zw)
        view.findViewById<View>(R.id.lock_update_btn).setOnClickListener {
            listener.clickUpgradeVip()
        }

        view.findViewById<View>(R.id.locking_close).setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
                listener.clickTryItOnce()
            }
        }
        // Later back repeats are consumed, so holding back calls clickTryItOnce only once.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    if (dialog.isShowing) dialog.dismiss()
                    listener.clickTryItOnce()
                    true
                } else {
                    true
                }
            } else {
                false
            }
        }
        dialog.setContentView(view)
        val window = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.width = ScreenUtils.dpToPx(280)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.rf)
        }
        if (window != null) {
            window.attributes = lp
        }
        if (window != null) {
            window.setDimAmount(0.6f)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // isABTest is compared to 1L, so 1 gives "photo_edit_dialog_show_a" and any other value
        // gives "_b".
        FirebaseReportUtils.getInstance().reportNew("photo_edit_dialog_show" + if (isABTest == 1L) "_a" else "_b")
        return dialog
    }

    /**
     * Stores index in DetailFragment.NEW_RELEASE_INDEX_OF_TAB before building, so it is set even
     * if show fails. It then shows a two-column grid of ReleaseStickAdapter items, built from
     * DeviceUtils.getCCODE and isNeedShowSeeMore. OK, cancel_view and outside taps only dismiss.
     */
    fun showNewReleaseDialog(context: Context, isNeedShowSeeMore:Boolean, index:Int) {
        DetailFragment.NEW_RELEASE_INDEX_OF_TAB=index;
        val dialog = Dialog(context, R.style.fd)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.jt, null) as FrameLayout

        val newGridView = view.findViewById(R.id.new_grid) as RecyclerView
        newGridView.setAdapter(ReleaseStickAdapter(context, DeviceUtils.getCCODE(App.getAppContext()),isNeedShowSeeMore))
        newGridView.setLayoutManager(GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false))

        view.findViewById<View>(R.id.ok_btn).setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        view.findViewById<View>(R.id.cancel_view).setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(view)

        val dialogWidth = App.app.resources.getDimensionPixelSize(R.dimen.nt)

        // Width is the screen width minus twice dimen nt. For example, 1080 - 2 × 96 = 888 px.
        // Landscape or a pad uses dpToPx(350) instead.
        var width = ScreenUtils.getScreenWidth(context) - 2 * dialogWidth

        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            width = ScreenUtils.dpToPx(350)
        }
        val window = dialog.getWindow()
        // setLayout fixes that width and lets the height follow the grid's content.
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            dialog.show()
            // Inside the try after show, so the event is logged only when show returns normally.
            FirebaseReportUtils.getInstance().reportNew("promote_background_show")
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Same shape as showNewReleaseDialog, but with ReleaseDrawNewBgAdapter and dimen nm. OK
     * dismisses and then invokes onOkClickListener. Cancel and outside taps only dismiss.
     */
    fun showNewDrawDialog(context: Context, onOkClickListener: ()->Unit) {
        val dialog = Dialog(context, R.style.fd)
        val inflater = LayoutInflater.from(context)
        // as? yields null if the root is not a FrameLayout. Every use below is null-guarded, and
        // in that case no content view is set.
        val view = inflater.inflate(R.layout.ju, null) as? FrameLayout

        val newGridView = view?.findViewById<RecyclerView>(R.id.new_grid)
        newGridView?.setAdapter(ReleaseDrawNewBgAdapter(context))
        newGridView?.setLayoutManager(GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false))

        view?.findViewById<View>(R.id.ok_btn)?.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
                onOkClickListener.invoke()
            }
        }

        view?.findViewById<View>(R.id.cancel_view)?.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(true)

        if (view != null) {
            dialog.setContentView(view)
        }

        val dialogWidth = App.app.resources.getDimensionPixelSize(R.dimen.nm)

        var width = ScreenUtils.getScreenWidth(context) - 2 * dialogWidth

        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            width = ScreenUtils.dpToPx(350)
        }
        val window = dialog.getWindow()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            dialog.show()
            FirebaseReportUtils.getInstance().reportNew("draw_new_bg_promote_show")
        }catch (e: java.lang.Exception){
        }
    }

    /**
     * Like showDeleteLightConfirmDialog, but both buttons act only while the dialog is showing. OK
     * calls confirmDelete and cancel calls doNothing, each before dismissing.
     */
    fun showDeleteConfirmDialog(activity: Activity,idUpdate:Int, idDelete:Int, idDeleteChildren:Int,deleteOnly:DialogCancelInterface?){
        val menuDialog: CustomDialog?
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.cx, null, false)
        val okButton= view.findViewById(R.id.btn_ok) as TextView
        val cancelButton= view.findViewById(R.id.btn_cancel) as TextView
        val title=view.findViewById(R.id.title) as TextView
        title.setText(idUpdate)
        okButton.setText(idDeleteChildren)
        cancelButton.setText(idDelete)
        menuDialog = CustomDialog.Builder(activity).setView(view).create()

        menuDialog!!.show()
        okButton.setOnClickListener {
            if (menuDialog!!.isShowing) {
                deleteOnly?.confirmDelete()
                menuDialog!!.dismiss()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog!!.isShowing) {
                deleteOnly?.doNothing()
                menuDialog!!.dismiss()
            }
        }

        val window = menuDialog.getWindow()
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }
    /**
     * Shows the link text with two actions that reuse DialogCancelInterface: open calls
     * confirmDelete and edit calls doNothing, each before dismissing. Width is the screen minus
     * twice dimen nk, or dpToPx(350) in landscape or on a pad.
     */
    fun showHylinkClickDialog(activity: Activity, link: String, linkAction: DialogCancelInterface?) {
        val menuDialog: CustomDialog
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.f1, null, false)
        val openButton = view.findViewById(R.id.open_link) as TextView
        val editButton = view.findViewById(R.id.edit_link) as TextView
        val title = view.findViewById<TextView>(R.id.link_content)
        title.setText(link)
        menuDialog = CustomDialog.Builder(activity).setView(view).create()

        menuDialog.show()
        openButton.setOnClickListener {
            if (menuDialog.isShowing) {
                linkAction?.confirmDelete()
                menuDialog.dismiss()
            }
        }

        editButton.setOnClickListener {
            if (menuDialog.isShowing) {
                linkAction?.doNothing()
                menuDialog.dismiss()
            }
        }

        val window = menuDialog.getWindow()
        val dialogPadding = App.app.resources.getDimensionPixelSize(R.dimen.nk)
        var width = ScreenUtils.getScreenWidth(activity) - 2 * dialogPadding
        if (ScreenUtils.isScreenOriatationLandscap(activity) || ScreenUtils.isPad(activity)) {
            width = ScreenUtils.dpToPx(350)
        }
        // setLayout is applied after show, to the window already on screen.
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }
    /**
     * Shows a promotion dialog. OK dismisses and then calls confirmDelete. The cancel icon and the
     * first back press dismiss and call doNothing. Outside taps are ignored.
     * setHasCreateShowed(true) is stored before show, even if show then throws.
     */
    fun showCateProDialog(activity: Activity,idUpdate:Int, idDelete:Int, idDeleteChildren:Int,deleteOnly:DialogCancelInterface?){
        val menuDialog: Dialog?
        menuDialog = Dialog(activity,R.style.fc)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.bf, null, false)
        val okButton: TextView = view.findViewById(R.id.ok_btn) as TextView
        val cancelButton: ImageView = view.findViewById(R.id.cancel) as ImageView
        val box: CheckBox = view.findViewById(R.id.checkbox) as CheckBox
        okButton.setOnClickListener {
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
                deleteOnly?.confirmDelete()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
                deleteOnly?.doNothing()
            }
        }
        menuDialog!!.setContentView(view)
        menuDialog!!.setCanceledOnTouchOutside(false)

        menuDialog!!.setContentView(view)
        // Both dismiss calls target the same dialog, and doNothing follows. Back repeats are
        // consumed without another callback.
        menuDialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    if (menuDialog.isShowing) dialog.dismiss()
                    menuDialog.dismiss()
                    deleteOnly?.doNothing();
                    true
                } else {
                    true
                }
            } else {
                false
            }
        })
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val padding = App.app.resources.getDimensionPixelSize(R.dimen.nk) * 2
        val width = screenWidth - padding
        // Landscape or a pad gets dpToPx(350). Otherwise the width is the screen width minus twice
        // dimen nk. For example, 1080 - 2 × 64 = 952 px.
        val realWidth = if (ScreenUtils.isScreenOriatationLandscap(activity) || ScreenUtils.isPad(activity)) {
            ScreenUtils.dpToPx(350)
        } else {
            width
        }
        val window = menuDialog!!.window
        window?.setLayout(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            App.userConfig.setHasCreateShowed(true)
            menuDialog!!.show()
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Same structure as showCateProDialog, with layout jh. OK maps to confirmDelete, while cancel
     * and back map to doNothing. setNeverShowReminder(true) is stored just before show.
     */
    fun showReminderDialog(activity: Activity,deleteOnly:DialogCancelInterface?){
        val menuDialog: Dialog?
        menuDialog = Dialog(activity,R.style.fc)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.jh, null, false)
        val yesButton= view.findViewById<TextView>(R.id.ok_btn)
        val cancelButton= view.findViewById<ImageView>(R.id.cancel)
        yesButton.setOnClickListener {
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
                deleteOnly?.confirmDelete()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
                deleteOnly?.doNothing()
            }
        }
        menuDialog!!.setContentView(view)
        menuDialog!!.setCanceledOnTouchOutside(false)

        menuDialog!!.setContentView(view)
        menuDialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    if (menuDialog.isShowing) dialog.dismiss()
                    menuDialog.dismiss()
                    deleteOnly?.doNothing();
                    true
                } else {
                    true
                }
            } else {
                false
            }
        })
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val padding = App.app.resources.getDimensionPixelSize(R.dimen.nk) * 2
        val width = screenWidth - padding
        val realWidth = if (ScreenUtils.isScreenOriatationLandscap(activity) || ScreenUtils.isPad(activity)) {
            ScreenUtils.dpToPx(350)
        } else {
            width
        }
        val window = menuDialog!!.window
        window?.setLayout(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            App.userConfig.setNeverShowReminder(true)
            menuDialog!!.show()
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Shows an upgrade offer with a pulsing action text. The close icon calls dismissDialog and
     * then closes the dialog. The action calls gotoGoogleBilling and then closes it. The back key
     * only calls dismissDialog and consumes the event, leaving the dialog open.
     */
    fun showTimerDialog(activity: Activity,isOnCreate:Boolean, timerDialogListener: DialogListener, scale: String) {
        if (activity.isFinishing){
            return
        }

        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.du, null, false)
        val action_view = view.findViewById<TextView>(R.id.action_view)
        val imgToolBar = view.findViewById<ImageView>(R.id.cancel)

        // Only the exact strings "30%" and "10%" change the action text. Any other scale keeps the
        // text from the layout.
        if ("30%" == scale) {
            action_view?.setText(R.string.lw)
        } else if ("10%" == scale) {
            action_view?.setText(R.string.lv)
        }
        if (isOnCreate) {
            view.findViewById<ImageView>(R.id.imgTimerVip).setBackgroundResource(R.drawable.a9j)
        } else {
            view.findViewById<ImageView>(R.id.imgTimerVip).setBackgroundResource(R.drawable.a9k)
        }
        // Scales between 1.0 and 1.1 around the view's centre. Each half lasts 750 ms and then
        // reverses, forever, so one grow-and-shrink cycle takes 1.5 s.
        val scaleAnimation: Animation = ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.setDuration(750)
        scaleAnimation.setRepeatMode(Animation.REVERSE)
        scaleAnimation.setRepeatCount(Animation.INFINITE)
        action_view.startAnimation(scaleAnimation)
        val builder = AlertDialog.Builder(activity)
        val dialog = builder.setView(view).create()
        imgToolBar.setOnClickListener(View.OnClickListener {
            if (dialog.isShowing()) {
                timerDialogListener.dismissDialog();
                dialog.dismiss()
            }
        })
        action_view.setOnClickListener(View.OnClickListener {
            if (dialog.isShowing()) {
                timerDialogListener.gotoGoogleBilling();
                dialog.dismiss()
            }
        })

        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    timerDialogListener.dismissDialog()
                    true
                } else {
                    true
                }
            } else {
                false
            }
        })
        // Shown first, then styled: the transparent background and the width are applied to the
        // visible dialog, inside a try that drops any exception.
        dialog.show()

        try {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            val dialogWidth = activity.resources.getDimensionPixelSize(R.dimen.nw)

            // Width is the screen minus twice dimen nw, or dpToPx(350) in landscape or on a pad.
            var width = ScreenUtils.getScreenWidth(activity) - 2 * dialogWidth

            if (ScreenUtils.isScreenOriatationLandscap(activity) || ScreenUtils.isPad(activity)) {
                width = ScreenUtils.dpToPx(350)
            }
            val window_ = dialog.getWindow()
            window_?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }catch (e: java.lang.Exception){
        }

    }

    /**
     * Shows four sort options with the one at position sortSelected checked. OK sends the current
     * index (0 to 3) to aci.sortSelectd and dismisses. Cancel only dismisses. sortSelected must be
     * a valid child position of sort_group, or the group lookup throws.
     */
    fun showSortDialog(activity: Activity, aci: AddCategoryInterface?, sortSelected: Int) {
        if (activity.isFinishing){
            return
        }
        val isDark = App.userConfig.themeState == 1 ||
                (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app) == 33)
        var index: Int = sortSelected
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.ds, null, false)
        val confirmBtn = view.findViewById<TextView>(R.id.btn_ok)
        val cancleBtn = view.findViewById<TextView>(R.id.btn_cancel)
        val sort_group = view.findViewById<RadioGroup>(R.id.sort_group)
        val newToOld = view.findViewById<RadioButton>(R.id.n2o)
        val oldToNew = view.findViewById<RadioButton>(R.id.o2n)
        val aToZ = view.findViewById<RadioButton>(R.id.a2z)
        val zToA = view.findViewById<RadioButton>(R.id.z2a)

        // the index is the position of the checked button inside the group
        sort_group.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                newToOld.id -> index = 0
                oldToNew.id -> index = 1
                aToZ.id -> index = 2
                zToA.id -> index = 3
            }
        }
        (sort_group[index] as RadioButton).setChecked(true)

        // The dismiss listener passed to the builder has an empty body.
        val dialog = CustomDialog.Builder(activity).setView(view)
                .setDismissListener(object : CustomDialog.OnDismissListener {
                    override fun onDismiss() {
                    }
                })
                .create()
        dialog.show()

        confirmBtn.setOnClickListener(View.OnClickListener {
            if (dialog.isShowing()) {
                aci?.sortSelectd(index)
                dialog.dismiss()
            }
        })
        cancleBtn.setOnClickListener(View.OnClickListener { if (dialog.isShowing()) dialog.dismiss() })
    }

    /**
     * Shows the theme choices with the child at themeSelected checked. The radio listener turns
     * each id into a state: day 0, dark 1 or 20, auto 2, dark_min 3, dark_von 4. OK passes that
     * state to themeChanged.
     */
    fun showThemeDialog(activity: Activity,timerDialogListener: ThemeListener?, themeSelected:Int) {
        if (activity.isFinishing){
            return
        }
        var index:Int=themeSelected
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dt, null, false)
        val confirmBtn = view.findViewById<TextView>(R.id.btn_ok)
        val cancleBtn = view.findViewById<TextView>(R.id.btn_cancel)
        val sort_group = view.findViewById<RadioGroup>(R.id.sort_group) as RadioGroup

        // The listener is set before the preselection below, so checking that button already runs
        // it. For example, with themeSelected 1 and isEdition true, index becomes 20 before the
        // user touches anything.
        sort_group.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            when(checkedId){
             R.id.theme_auto->{
                 index=2
             }
             R.id.theme_day->index=0
             R.id.theme_dark->
             {
                 // When isEdition is set, dark reports 20. Otherwise both subscription branches
                 // report 1, the dark state every screen reads.
                 if(App.userConfig.isEdition) {
                     index = 20
                 } else {
                     if (App.userConfig.isOnSubscribtion) {
                         index = 1
                     } else {
                         index = 1
                     }
                 }
             }
             R.id.theme_dark_min->index=3
             R.id.theme_dark_von->index=4

         }
        })
        // themeSelected is used directly as a child position in the radio group, so it must lie
        // between 0 and the last child. The androidx ViewGroup.get throws
        // IndexOutOfBoundsException for any other value. The children must stay in the order day,
        // dark, auto (the states 0, 1, 2 the screens read), or the preselected button will not
        // match the stored value.
        var radioSelect=sort_group[index]
        (radioSelect as RadioButton).setChecked(true)

        val builder = CustomDialog.Builder(activity).setView(view)
        val dialog = builder.create()

        dialog.show()
        // Logged right after show, whatever the user then picks.
        FirebaseReportUtils.getInstance().reportNew("theme_dialog_show")

        confirmBtn.setOnClickListener(View.OnClickListener {
            if (dialog.isShowing()) {
                // The listener receives 0 to 2, or 20 as above, exactly as set by the last checked
                // button.
                timerDialogListener?.themeChanged(index)
                dialog.dismiss()
            }
        })
        cancleBtn.setOnClickListener(View.OnClickListener { if (dialog.isShowing()) dialog.dismiss() })

    }
    /**
     * Lists nameList in a plain one-line list. A tap passes the tapped string to changeNoteFolder
     * and then dismisses. Outside taps and back use CustomDialog's own handling.
     */
    fun showCateChangeDialog(context: Context, nameList: List<String>,deleteActionInterface: CategoryChangeInterface) {
        val inflter =  LayoutInflater.from(context)
        val lstNames= inflter.inflate(R.layout.cq,null);
        val dialog = CustomDialog.Builder(context).setView(lstNames).create()
        var lstViewOpion=lstNames?.findViewById<ListView>(R.id.cate_list)
        lstViewOpion?.setOnItemClickListener { parent, view, position, id ->

            deleteActionInterface.changeNoteFolder(parent.getItemAtPosition(position) as String)
            if (dialog.isShowing){
                dialog.dismiss()
            }
        }
        val arrayAdapter=ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1,nameList)
        lstViewOpion?.setAdapter(arrayAdapter)

        try {
            dialog?.show()
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Shows idContent as the message. OK disables itself, calls deleteOK once, then dismisses.
     * Cancel only dismisses. Nothing is shown when the activity is finishing.
     */
    fun showAdConfirmDialog(activity: Activity, deleteOnly: DeleteActionInterface?, idContent: Int) {
        if (activity.isFinishing){
            return
        }
        val menuDialog: CustomDialog
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.cg, null, false)
        val okButton= view.findViewById(R.id.btn_ok) as TextView
        val cancelButton= view.findViewById(R.id.btn_cancel) as TextView
        val title=view.findViewById(R.id.dialog_tv_content) as TextView
        title.setText(idContent)
        var isOk=false
        menuDialog = CustomDialog.Builder(activity).setView(view).create()

        menuDialog.show()
        okButton.setOnClickListener {
            it.isEnabled=false
            if (!isOk){
                isOk=true
                deleteOnly?.deleteOK()
            }
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog.isShowing) {
                menuDialog.dismiss()
            }
        }

        val window = menuDialog.getWindow()
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }
    /**
     * Same one-shot confirm as showAdConfirmDialog, with layout dq and the message idUpdate. The
     * show event is logged right after show.
     */
    fun showShareDialog(activity: Activity,deleteOnly:DeleteActionInterface?, idUpdate:Int){
        if (activity.isFinishing){
            return
        }
        val menuDialog: CustomDialog?
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dq, null, false)
        val okButton= view.findViewById(R.id.btn_ok) as TextView
        val cancelButton= view.findViewById(R.id.btn_cancel) as TextView
        val title=view.findViewById(R.id.dialog_tv_content) as TextView
        title.setText(idUpdate)
        var isOk=false
        menuDialog = CustomDialog.Builder(activity).setView(view).create()

        menuDialog!!.show()
        FirebaseReportUtils.getInstance().reportNew("sidebar_shareapp_show")
        okButton.setOnClickListener {
            it.isEnabled=false
            if (!isOk){
                isOk=true
                deleteOnly?.deleteOK();

            }
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
            }
        }

        cancelButton.setOnClickListener {
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
            }
        }

        val window = menuDialog.getWindow()
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }
    /**
     * Shows share choices for one note. The image and recording choices are hidden when the note
     * has no such attachments. Each visible choice dismisses and then calls the matching
     * ShareListener method with the note. setNeverShowReminder(true) and the show events run
     * inside the try, before show.
     */
    fun showShareDialog(isHome: Boolean, activity: Activity, note: Note, listener: ShareListener?) {
        val menuDialog = Dialog(activity, R.style.fc)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.jp, null, false)
        val textOnly = view.findViewById<TextView>(R.id.text_only)
        val imgOnly = view.findViewById<TextView>(R.id.img_only)
        val recordingOnly = view.findViewById<TextView>(R.id.recording_only)
        val savePic = view.findViewById<TextView>(R.id.save_pic)
        var hasImage = true
        var hasRecording = true
        if (note.attachmentsList != null && note.attachmentsList.size > 0) {
            var imageCount = 0
            var recordingCount = 0
            for (attachment: Attachment in note.attachmentsList) {
                // Only "image/jpeg" and "image/png" count as images, and only "audio/amr" counts
                // as a recording. Other types are skipped. For example, two PNGs and one PDF give
                // imageCount 2 and recordingCount 0, which hides the recording choice.
                if (attachment.mime_type != "image/jpeg" && attachment.mime_type != "image/png") {
                    if (attachment.mime_type == "audio/amr") {
                        recordingCount++
                    }
                    continue
                }
                imageCount++
            }
            if (imageCount == 0) {
                imgOnly?.visibility = View.GONE
                hasImage = false
            }
            if (recordingCount == 0) {
                recordingOnly?.visibility = View.GONE
                hasRecording = false
            }
        } else {
            // A null or empty attachment list hides both choices, leaving text and long picture.
            recordingOnly?.visibility = View.GONE
            imgOnly?.visibility = View.GONE
            hasImage = false
            hasRecording = false
        }
        textOnly?.setOnClickListener {
            if (menuDialog.isShowing) menuDialog.dismiss()
            listener?.shareOnlyText(note)
        }
        imgOnly?.setOnClickListener {
            if (menuDialog.isShowing) menuDialog.dismiss()
            listener?.shareOnlyImg(note)
        }
        recordingOnly?.setOnClickListener {
            if (menuDialog.isShowing) menuDialog.dismiss()
            listener?.shareRecorings(note)
        }
        savePic?.setOnClickListener {
            if (menuDialog.isShowing) menuDialog.dismiss()
            listener?.shareAsLongPic(note)
        }
        menuDialog.setContentView(view)
        menuDialog.setCanceledOnTouchOutside(true)

        menuDialog.setContentView(view)
        // Unlike the other back handlers here, this one does not check repeatCount. Every back
        // ACTION_DOWN closes the sheet and is consumed.
        menuDialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (menuDialog.isShowing) menuDialog.dismiss()
                true
            } else {
                false
            }
        })
        val dialogPadding = App.app.resources.getDimensionPixelSize(R.dimen.nk)
        var width = ScreenUtils.getScreenWidth(activity) - 2 * dialogPadding
        if (ScreenUtils.isScreenOriatationLandscap(activity) || ScreenUtils.isPad(activity)) {
            width = ScreenUtils.dpToPx(350)
        }
        val window = menuDialog.window
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            App.userConfig.setNeverShowReminder(true)
            if (isHome) {
                FirebaseReportUtils.getInstance().reportNew("home_show_show")
            } else {
                FirebaseReportUtils.getInstance().reportNew("share_dialog_show")
            }
            // report which share options are offered
            if (hasImage && hasRecording) {
                if (isHome) {
                    FirebaseReportUtils.getInstance().reportNew("home_share_show14")
                } else {
                    FirebaseReportUtils.getInstance().reportNew("share_dialog_show_1234")
                }
            } else if (hasImage && !hasRecording) {
                if (isHome) {
                    FirebaseReportUtils.getInstance().reportNew("home_share_show1234")
                } else {
                    FirebaseReportUtils.getInstance().reportNew("share_dialog_show_124")
                }
            } else if (!hasImage && hasRecording) {
                FirebaseReportUtils.getInstance().reportNew("share_dialog_show_134")
            } else if (!hasImage && !hasRecording) {
                if (isHome) {
                    FirebaseReportUtils.getInstance().reportNew("home_share_show124")
                } else {
                    FirebaseReportUtils.getInstance().reportNew("share_dialog_show_14")
                }
            }
            menuDialog.show()
        }catch (e: java.lang.Exception){
        }
    }

    /**
     * Shows a two-plan upgrade sheet at the bottom. type starts at 3 and follows the last plan
     * tapped. Buy dismisses, calls startBilling(type) and then logs. Close and the first back
     * press dismiss and log. The dialog is returned.
     */
    fun showShareAfterDialog(context: Context,shareListener:ShareBillingListener): Dialog {
        // billing type: 3 yearly, 4 lifetime
        var type = 3
        val dialog = Dialog(context, R.style.ff)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dr, null) as FrameLayout

        val btnBuy = view.findViewById<View>(R.id.vip_btn)

        val lifeoldprice=view.findViewById<TextView>(R.id.lifeprice_old)
        // Each price text is replaced only when the stored price is non-empty. Otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(App.userConfig.billingOneTimePrice)) {
            lifeoldprice?.setText(App.userConfig.billingOneTimePrice)
        }
        lifeoldprice?.getPaint()?.setAntiAlias(true);//抗锯齿
        // Draws the original prices with a line through them.
        lifeoldprice?.getPaint()?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        val vip_year = view.findViewById<RelativeLayout>(R.id.vip_year)
        val vip_life = view.findViewById<RelativeLayout>(R.id.vip_lifetime)
        vip_year?.setOnClickListener {
            // Tapping the plan that is already selected does nothing. Otherwise the selection
            // moves to the tapped plan and type follows it.
            if (vip_year.isSelected()) {
                return@setOnClickListener
            }
            vip_year.setSelected(true)
            vip_life?.setSelected(false)
            type = 3
        }
        vip_life?.setOnClickListener {
            if (vip_life.isSelected()) {
                return@setOnClickListener
            }
            vip_year?.setSelected(false)
            vip_life.setSelected(true)
            type = 4
        }
        val oldyear=view.findViewById<TextView>(R.id.yearly_price_old)
        if (!TextUtils.isEmpty(App.userConfig.billingYearlyPrice)) {
            oldyear?.setText(App.userConfig.billingYearlyPrice)
        }
        oldyear?.getPaint()?.setAntiAlias(true);//抗锯齿
        oldyear?.getPaint()?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        val lifediscountprice=view.findViewById<TextView>(R.id.final_lifeprice)
        if (!TextUtils.isEmpty(App.userConfig.billingOneTimePriceDiscount10)) {
            lifediscountprice?.setText(App.userConfig.billingOneTimePriceDiscount10)
        }
        val yearlydiscountprice=view.findViewById<TextView>(R.id.yearly_finalprice)
        if (!TextUtils.isEmpty(App.userConfig.billingYearlyPriceDiscount10)) {
            yearlydiscountprice?.setText(App.userConfig.billingYearlyPriceDiscount10)
        }

        btnBuy.setOnClickListener {
            if(dialog.isShowing) dialog.dismiss()
            shareListener.startBilling(type)
            FirebaseReportUtils.getInstance().reportNew("one_time_upgrade_ok_start_standard")
        }


        view.findViewById<View>(R.id.locking_close).setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
                FirebaseReportUtils.getInstance().reportNew("one_time_upgrade_close_back_standard")
            }
        }
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    if (dialog.isShowing) dialog.dismiss()
                    FirebaseReportUtils.getInstance().reportNew("one_time_upgrade_close_back_standard")
                    true
                } else {
                    true
                }
            } else {
                false
            }
        })
        dialog.setContentView(view)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.x = 0
        }
        if (lp != null) {
            lp.y = 0
        }
        if (lp != null) {
            lp.width = context.resources.displayMetrics.widthPixels
        }

        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }
        // Measured with UNSPECIFIED specs so lp.height becomes the content's natural height. The
        // bottom-gravity window then fits the sheet exactly, at full width or dpToPx(350).
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if (lp != null) {
            lp.height = view.measuredHeight
        }

        if (window != null) {
            window.attributes = lp
        }
        if (window != null) {
            window.setDimAmount(0.6f)
        }
        dialog.setCanceledOnTouchOutside(false)
        try {
            dialog.show()
        }catch (e: java.lang.Exception){
        }
        return dialog
    }
    /**
     * Closes any previous ad dialog and stores the new one in menuDialog2. The selected background
     * from lstModel is drawn in sticky_bg. govip calls bugVipNow(false) and watchads calls
     * watchAdsNow. Cancel and the first back press call abandonVip. Each of these dismisses first.
     */
    fun showVipAdConfiremDialog(context: Context, listener:vipConfiremListener?,lstModel: EditBgModel) {
        if (menuDialog2 != null && menuDialog2 != null) {
            menuDialog2?.dismiss()
        }
        menuDialog2 = Dialog(context, R.style.fh)
        val view: FrameLayout
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.b7, null) as FrameLayout

        val openbtn = view.findViewById<View>(R.id.govip)
        openbtn.setOnClickListener {

                // Reads the shared field, so these handlers act on whatever dialog menuDialog2
                // holds when the tap arrives.
                if (menuDialog2 != null && menuDialog2!!.isShowing()) menuDialog2!!.dismiss()
            listener?.bugVipNow(false)

        }

        val imgbg = view.findViewById<ImageView>(R.id.sticky_bg)
        var selectedColor = lstModel.getPureString()
        if (selectedColor.startsWith("#") && lstModel.type != 2) {
            ColorBgUtils.setSelectBgResourceDrawable(context,lstModel, imgbg)
        }else{
            ColorBgUtils.setSelectBgResourceDrawable(context,lstModel, imgbg)
        }

        val wacthbtn = view.findViewById<View>(R.id.watchads)
        wacthbtn.setOnClickListener {

            if (menuDialog2 != null && menuDialog2!!.isShowing()) menuDialog2!!.dismiss()
            listener?.watchAdsNow()

        }
        view.findViewById<View>(R.id.cancel_view).setOnClickListener {
            if (menuDialog2 != null && menuDialog2!!.isShowing()) menuDialog2!!.dismiss()
            listener?.abandonVip();
        }

        menuDialog2?.setCanceledOnTouchOutside(false)
        menuDialog2?.setContentView(view)
        menuDialog2?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {

                    if (menuDialog2?.isShowing == true) menuDialog2?.dismiss()
                    listener?.abandonVip();
                    true
                } else {
                    true
                }
            } else {
                false
            }
        }
        val padding = ScreenUtils.dpToPx(296)
        // Fixed width from dpToPx(296), with the height wrapping content.
        menuDialog2?.window?.setLayout(padding, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_AD_show")
            menuDialog2?.show()
        }catch (e: java.lang.Exception){
        }
        // These three events are logged after the try, so they are sent even when show throws.
        FirebaseReportUtils.getInstance().reportNew("ad_bg_Incentive_video_come")
        FirebaseReportUtils.getInstance().reportNew("ad_bg_Incentive_video_open")
        FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_VIP_show")
    }
    /**
     * Shows an upgrade card with a looping Lottie arrow. govip calls bugVipNow(false). Cancel and
     * the first back press call abandonVip. Each of these dismisses first. The show event is
     * logged after the try whether or not show succeeded.
     */
    fun showVipConfiremDialog( context: Context,   listener:vipConfiremListener?) {
        val dialog =  Dialog(context, R.style.fb)
        val view:CardView
        val inflater =  LayoutInflater.from(context)
        view=inflater?.inflate(R.layout.kn, null) as CardView

        val openbtn = view.findViewById<View>(R.id.govip)
        openbtn.setOnClickListener{

            if (dialog?.isShowing == true) dialog?.dismiss()
            listener?.bugVipNow(false)

        }

        view.findViewById<View>(R.id.cancel_view).setOnClickListener {
            if (dialog?.isShowing == true) dialog?.dismiss()
            listener?.abandonVip();
        }
        val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.arrow)
        lottieAnimationView?.addLottieOnCompositionLoadedListener(object :
            LottieOnCompositionLoadedListener {
            // The listener removes itself first, so the setup runs once. The composition then
            // plays over its full 0 to 1 range, 100 repeats after the first run.
            override fun onCompositionLoaded(composition: LottieComposition?) {
                lottieAnimationView?.removeLottieOnCompositionLoadedListener(this);
                lottieAnimationView?.setComposition(composition!!)
                lottieAnimationView?.setMinProgress(0f)
                lottieAnimationView?.setMaxProgress(1f)
                lottieAnimationView?.setRepeatCount(100)
                //手动调用播放
                lottieAnimationView?.playAnimation()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(view)
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {

                    if (dialog.isShowing) dialog.dismiss()
                    listener?.abandonVip();
                    true
                } else {
                    true
                }
            } else {
                false
            }
        })
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val padding = App.app.resources.getDimensionPixelSize(R.dimen.nt) * 2
        val width = screenWidth - padding
        // Landscape or a pad gives dpToPx(350). Otherwise the width is the screen minus twice
        // dimen nt.
        val realWidth = if (ScreenUtils.isScreenOriatationLandscap(context!!) || ScreenUtils.isPad(context!!)) {
            ScreenUtils.dpToPx(350)
        } else {
            width
        }
        val window = dialog?.window
        window?.setLayout(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            dialog?.show()
        }catch (e: java.lang.Exception){
        }
        FirebaseReportUtils.getInstance().reportNew("edit_tool_pic_VIP_show")
    }

    /**
     * Shows a stay offer with the given title. govip calls freeTryNow and cancel calls
     * abandonFreeTry. The back key also calls freeTryNow. When isBeginner is true, background p5
     * and image a7w replace the defaults. Width is dpToPx(312).
     */
    fun showChristmasVipReverseStayDialog( context: Context, title:String,  listener:vipQuitListener?,isBeginner:Boolean){
        val vipStayDialog =  Dialog(context, R.style.fd)
        val view =  LayoutInflater.from(context).inflate(R.layout.kv, null)
        view?.findViewById<AutoSizeTextView>(R.id.tvTitle)?.setText(title)

        view?.findViewById<View>(R.id.govip)?.setOnClickListener {
            if (vipStayDialog.isShowing)  vipStayDialog.dismiss()
            listener?.freeTryNow()
        }
        view?.findViewById<View>(R.id.cancel)?.setOnClickListener {
            if (vipStayDialog.isShowing)  vipStayDialog.dismiss()
            listener?.abandonFreeTry();
        }
        if(isBeginner){
            val content_bg = view?.findViewById<View>(R.id.content_bg)
            content_bg?.setBackgroundResource(R.drawable.p5)
            view?.findViewById<ImageView>(R.id.gift_img)?.setImageResource(R.drawable.a7w)
        }
        vipStayDialog.setCanceledOnTouchOutside(false)
        vipStayDialog.setContentView(view)
        vipStayDialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    if (vipStayDialog.isShowing) vipStayDialog.dismiss()
                    // Back maps to freeTryNow, the same callback as govip, not to abandonFreeTry.
                    listener?.freeTryNow()
                    true
                } else {
                    true
                }
            } else {
                false
            }
        })

        vipStayDialog.window?.setLayout(ScreenUtils.dpToPx(312), ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            vipStayDialog.show()
            FirebaseReportUtils.getInstance().reportNew("iap_main_show_stay_s")
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Same flow as showChristmasVipReverseStayDialog, with a title and subtitle. When isFacebook
     * is true, drawable a9j replaces imgStay. Width comes from dimen ng. Back again calls
     * freeTryNow.
     */
    fun showVipReverseStayDialog( context: Context, title:String, subTitle:String,isFacebook:Boolean, listener:vipQuitListener?){
        val vipStayDialog =  Dialog(context, R.style.fc)

        val view =  LayoutInflater.from(context).inflate(R.layout.ku, null)
        view?.findViewById<TextView>(R.id.tvTitle)?.setText(title)
        view?.findViewById<TextView>(R.id.tvSubtitle)?.setText(subTitle)

        view?.findViewById<View>(R.id.govip)?.setOnClickListener {
            if (vipStayDialog.isShowing)  vipStayDialog.dismiss()
            listener?.freeTryNow()
        }
        view?.findViewById<View>(R.id.cancel)?.setOnClickListener {
            if (vipStayDialog.isShowing)  vipStayDialog.dismiss()
            listener?.abandonFreeTry();
        }
        if(isFacebook){
            val imgStay=view?.findViewById<ImageView>(R.id.imgStay)
            imgStay?.setImageDrawable(ResourcesCompat.getDrawable(context.getResources()!!, R.drawable.a9j, null))
        }
        vipStayDialog.setCanceledOnTouchOutside(false)
        vipStayDialog.setContentView(view)
        vipStayDialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    if (vipStayDialog.isShowing) vipStayDialog.dismiss()
                    listener?.freeTryNow()
                    true
                } else {
                    true
                }
            } else {
                false
            }
        })

        vipStayDialog.window?.setLayout(App.app.resources.getDimensionPixelSize(R.dimen.ng), ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            vipStayDialog.show()
            FirebaseReportUtils.getInstance().reportNew("iap_main_show_stay_s")
        }catch (e: java.lang.Exception){
        }
    }
    /**
     * Shows a bottom upgrade sheet. govip dismisses and calls freeTryNow only if the activity is
     * not finishing. Cancel and the first back press dismiss and call abandonFreeTry. The sizing
     * matches showShareAfterDialog, and the dialog is returned.
     */
    fun showVipSaveDialog(context: Activity, listener: vipQuitListener?): Dialog {
        val dialog = Dialog(context, R.style.ff)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dy, null) as FrameLayout

        view.findViewById<View>(R.id.govip).setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            if (!context.isFinishing) {
                listener?.freeTryNow()
            }
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            listener?.abandonFreeTry()
        }
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (event.repeatCount == 0) {
                    if (dialog.isShowing) dialog.dismiss()
                    listener?.abandonFreeTry()
                    true
                } else {
                    true
                }
            } else {
                false
            }
        })
        dialog.setContentView(view)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.x = 0
        }
        if (lp != null) {
            lp.y = 0
        }
        if (lp != null) {
            lp.width = context.resources.displayMetrics.widthPixels
        }

        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }
        // The natural content height becomes the window height, with full width or dpToPx(350).
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if (lp != null) {
            lp.height = view.measuredHeight
        }
        if (window != null) {
            window.attributes = lp
        }
        if (window != null) {
            window.setDimAmount(0.6f)
        }
        dialog.setCanceledOnTouchOutside(false)
        try {
            dialog.show()
            FirebaseReportUtils.getInstance().reportNew("tool_pic_VIP_freeTrial_show")
        }catch (e: java.lang.Exception){
        }
        return dialog
    }

    /**
     * Shows a follow prompt whose cancel image and action text both only dismiss. When
     * onlyquit_click is true, both images are swapped. Width is dpToPx(288), and outside taps are
     * ignored. The show event is logged even if show threw, and the dialog is returned.
     */
    fun showFaceBookDialog( context: Context,onlyquit_click:Boolean):Dialog {
        val dialog =  Dialog(context, R.style.fc)
        val view: FrameLayout
        val inflater =  LayoutInflater.from(context)
        view=inflater?.inflate(R.layout.d2, null) as FrameLayout
        val imgStay=view.findViewById<ImageView>(R.id.imgStay)
        val imgCancel=view.findViewById<ImageView>(R.id.imgCancel)
        val tvFacebook=view.findViewById<TextView>(R.id.tvFacebook)
        if(onlyquit_click) {
            imgCancel.setImageDrawable(ResourcesCompat.getDrawable(context!!.getResources()!!, R.drawable.eg, null))
            imgStay.setImageDrawable(ResourcesCompat.getDrawable(context!!.getResources()!!, R.drawable.a1q, null))
        }
        imgCancel.setOnClickListener {
             try {
                 if (dialog!!.isShowing) dialog!!.dismiss()
             }catch (e:Exception){

             }
        }
        tvFacebook.setOnClickListener {
            try {
                if (dialog!!.isShowing) dialog!!.dismiss()
            }catch (e:Exception){
            }

        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.getWindow()
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.getAttributes()
        }
        if (lp != null) {
            lp.width = ScreenUtils.dpToPx(288)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }

        if (window != null) {
            window.setAttributes(lp)
        }
        try {
        dialog.show()
         }catch (e:Exception){
         }
        FirebaseReportUtils.getInstance().reportNew("time_followus_show")

        return dialog
    }
    /**
     * Builds a five-column grid of FontColorAdadpter swatches and stores the dialog in menuDialog,
     * so the cancel icon and disMissFontColorDialog can close it. The dismiss listener is added
     * after show and calls fontColorDialogDismiss on every close, including outside taps.
     */
    fun showFontColorDialog(activity: Activity, addCateInterface: FontColorAdadpter.FontColorListener,currentColor:String,type:Int){
        if (activity.isFinishing){
            return
        }

        menuDialog = Dialog(activity,R.style.fc)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.d6, null, false)
        val recyclerView=view.findViewById<RecyclerView>(R.id.font_color_grid)
        val cancelView=view.findViewById<ImageView>(R.id.cancel_font_color)
        val adapter=FontColorAdadpter(activity,currentColor,addCateInterface,type)
        val layoutManager=GridLayoutManager(activity,5,RecyclerView.VERTICAL,false)
        cancelView.setOnClickListener {
            disMissFontColorDialog()
        }
        recyclerView.layoutManager=layoutManager
        recyclerView.adapter=adapter
        menuDialog?.setContentView(view)
        menuDialog?.setCanceledOnTouchOutside(true)
        val window = menuDialog?.getWindow()
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.getAttributes()
        }
        if (lp != null) {
            // Fixed width from dpToPx(306). The height wraps the grid.
            lp.width = ScreenUtils.dpToPx(306)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        if (window != null) {
            window.setAttributes(lp)
        }
        menuDialog?.show()
        menuDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            addCateInterface.fontColorDialogDismiss()
        })
    }
    /**
     * Shows a 12-column palette from the int array R.array.j with the current color marked. A pick
     * sends the color back to updateFontColor as its decimal string along with type. The dialog is
     * stored in menuDialog1, and every close calls fontColorDialogDismiss.
     */
    fun showFontColorPickerDialog(activity: Activity, addCateInterface: FontColorAdadpter.FontColorListener, currentColor: String, type: Int) {
        if (activity.isFinishing){
            return
        }

        menuDialog1 = Dialog(activity, R.style.fc)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.bk, null, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.color_grid)
        val cancelView = view.findViewById<ImageView>(R.id.cancel_font_color)
        cancelView.setOnClickListener {
            disMissFontPickerColorDialog()
        }
        // the current color is either "#rrggbb" or a color int written as text
        var selectedColor: Int
        // A "#" value goes through Color.parseColor. Anything else is read as a decimal int, and
        // -1 is used if that fails. For example, "-65536" gives -65536 and "abc" gives -1.
        if (currentColor.startsWith("#")) {
            selectedColor = Color.parseColor(currentColor)
        } else {
            selectedColor = -1
            try {
                selectedColor = currentColor.toInt()
            } catch (e: Exception) {
            }
        }
        // The parsed color becomes the index passed to ColorPickerAdapter as the initial
        // selection.
        val selectedIndex = Util.checkColorSelectedIndex(selectedColor)
        // ArrayUtils.toObject boxes the int[] so it can become a List<Int> for the adapter.
        val colors = ArrayUtils.toObject(App.app.resources.getIntArray(R.array.j))
        val colorList = listOf(*colors)
        val fontColorAdapter = ColorPickerAdapter(activity, colorList, 312, selectedIndex,
                object : ColorPickerAdapter.SelectColorDrawAdapterListener {
                    override fun onSelectColorPosition(color: Int) {
                        // The int is sent as text, for example -65536 as "-65536". That is the
                        // non-"#" form the parsing above reads back on the next open.
                        addCateInterface.updateFontColor(color.toString(), type)
                    }
                })
        val layoutManager = GridLayoutManager(activity, 12, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = fontColorAdapter
        menuDialog1?.setContentView(view)
        menuDialog1?.setCanceledOnTouchOutside(true)
        val window = menuDialog1?.getWindow()
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.getAttributes()
        }
        if (lp != null) {
            lp.width = ScreenUtils.dpToPx(348)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        if (window != null) {
            window.setAttributes(lp)
        }
        menuDialog1?.show()
        menuDialog1?.setOnDismissListener(DialogInterface.OnDismissListener {
            addCateInterface.fontColorDialogDismiss()
        })
    }
    /**
     * Shows a calendar hint popup beside the anchor and returns it. The close image dismisses it,
     * and so does an outside tap. For Persian or Arabic locales, images y1 and xz replace the
     * defaults. The show event is logged even when showAsDropDown throws.
     */
    fun showCalendarGuidePopupWindow(anchor: View, activity: Activity):PopupWindow {
        val inflater =  activity.layoutInflater
        val contentView = inflater.inflate(R.layout.cp, null)
        contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        // The content's natural width sets the horizontal offset for the default layout below.
        val width=contentView.measuredWidth
        val popupWindow= PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        val imgCancel=contentView.findViewById<ImageView>(R.id.imgCancel)
        imgCancel.setOnClickListener {
            try {
                popupWindow.dismiss()
            }catch (e:Exception){

            }
        }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        val locale= Locale.getDefault()
        // right-to-left languages use mirrored artwork
        if("fa"== locale.language || "ar"==locale.language){
            imgCancel.setImageResource(R.drawable.y1)
            val tvCalendar=contentView.findViewById<TextView>(R.id.tvCalendar)
            tvCalendar.setBackgroundResource(R.drawable.xz)
            try {
                // With Gravity.END, the mirrored layout is shifted by only ScreenUtils.dpToPx(4)
                // to the left.
                popupWindow.showAsDropDown(anchor,-ScreenUtils.dpToPx(4),0,Gravity.END);
            }catch (e:Exception){

            }
        }else{
            try {
                // Shifts left by the measured width less dpToPx(4). For example, a 600 px popup at
                // density 3 gets an x offset of -(600 - 12) = -588.
                popupWindow.showAsDropDown(anchor,-(width-ScreenUtils.dpToPx(4)),0,Gravity.END);
            }catch (e:Exception){

            }
        }

        FirebaseReportUtils.getInstance().reportNew("time_calendar_show")
        return popupWindow
    }
}
