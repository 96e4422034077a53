/*
 * Builds the app-lock settings screen, where a VIP user sets or changes a lock password, clears
 * it, and turns fingerprint unlock on or off. The Boolean fields isDark, isSetPwd and
 * dialogUnLockClick are shared by every listener: the password dialogs update them and the views
 * from their callbacks, and the fingerprint switch listener reads them. onCreate applies the theme
 * and window flags, registers with EventBus and then runs initView, which wires the toolbar, the
 * switch and the click handlers. Clearing the password runs clearPassword, which removes every
 * note and category lock, calls updateNavigation and posts PasswordRemovedEvent.
 */
package notes.easy.android.mynotes.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import de.greenrobot.event.EventBus

import easynotes.notes.notepad.notebook.privatenotes.note.R
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R as AppR
import it.feio.android.checklistview.R as ChecklistR

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.async.bus.NotesLoadedEvent
import notes.easy.android.mynotes.async.bus.PasswordRemovedEvent
import notes.easy.android.mynotes.backup.drivesync.BackupHelper
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.db.DbHelper
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.Category
import notes.easy.android.mynotes.models.Note
import notes.easy.android.mynotes.ui.fragments.DialogLockFragment
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.FingerprintUtils
import notes.easy.android.mynotes.view.DialogAddCategory
import notes.easy.android.mynotes.view.ToolbarView
import notes.easy.android.mynotes.view.bubble.Util
import notes.easy.android.mynotes.view.setpw.DialogSetPwd
import notes.easy.android.mynotes.view.setpw.clearAppLockPwd

import rx.Observable
import rx.functions.Func1

class LockActivity : BaseActivity() {
    private val TAG = LockActivity::class.java.simpleName
    /**
     * Built from the application context when the activity object is constructed, so its values
     * can be read before onCreate; it is a separate object from App.userConfig, which the theme
     * checks read.
     */
    var userConfig = UserConfig(App.getAppContext())
    /**
     * True for themeState 1, or for themeState 2 when DeviceUtils.getNightMode returns 33. It is
     * computed once per activity instance, so a theme change while the screen is open is not seen
     * until the activity is recreated.
     */
    var isDark = (App.userConfig.themeState == 1) || ((App.userConfig.themeState == 2) && (DeviceUtils.getNightMode(App.app) == 33))

    /**
     * Counts either a PIN or a pattern as a password. After construction it is changed only by the
     * dialog callbacks below: setPwdSucceed sets it to true and clearLock sets it to false.
     */
    var isSetPwd = userConfig.pinpwdSetOk || userConfig.patternPwdSetOk
    /**
     * Set only for the moment clearLock unchecks the switch, so that the switch listener can skip
     * its toast for that programmatic change.
     */
    var dialogUnLockClick = false

    /**
     * Lets the layout draw behind the status bar with a transparent bar colour. The SDK checks
     * keep the statusBarColor call on Lollipop or newer and the system-bar background flag on M or
     * newer.
     */
    private fun immersiveWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    private fun initSwitch() {
        //事件监听
        //点击指纹开关时，如果没有设置手势锁等密码，则点开失败，给以提示锁屏界面开启失败
        findViewById<Switch>(R.id.enable_fingerprint_switch)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // Runs for user taps and also for programmatic isChecked changes that actually change
            // the state, such as the ones in the clearLock and setPwdSucceed callbacks.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    FirebaseReportUtils.getInstance().reportNew("setting_lock_fingerprint_off_on")
                } else {
                    FirebaseReportUtils.getInstance().reportNew("setting_lock_fingerprint_on_off")
                }
                // With no password, the switch is forced back off, which runs this listener again
                // with isChecked false, and the label gets the same colour that initView gives
                // disabled rows.
                if (!isSetPwd){
                    findViewById<Switch>(R.id.enable_fingerprint_switch)?.isChecked= false
                    // clearLock sets this flag to its unlockClick argument before it unchecks the
                    // switch, so the toast is skipped when that argument is true.
                    if (!dialogUnLockClick){
                        Toast.makeText(this@LockActivity, this@LockActivity.resources.getString(AppR.string.s8), Toast.LENGTH_SHORT).show()
                    }
                    if (isDark){
                        findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(this@LockActivity.resources, AppR.color.s8, null))
                    }else{
                        findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(this@LockActivity.resources, AppR.color.p4, null))
                    }
                }
                // The stored setting is on only when both hold, for example isChecked true and
                // isSetPwd false gives false, so the preference can never say on while no password
                // exists.
                userConfig.isEnableFingerprintSwitch=isChecked && isSetPwd
            }
        })
    }

    private fun initToolbar() {
        // Every call looks the toolbar up again with findViewById; the safe calls make each step a
        // no-op if the layout has no toolbar_layout view.
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitle(AppR.string.n7)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLayoutBackColor(Color.TRANSPARENT)//0x00000000
        // Repeats the isDark test rather than reading the field, so both must be changed together
        // if the theme rule changes.
        if ((App.userConfig.themeState == 1) || ((App.userConfig.themeState == 2) && (DeviceUtils.getNightMode(App.app) == 33))){
            findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), AppR.color.sl))
        }else {
            findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), AppR.color.ba))
        }
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLeftResources(AppR.drawable.f6)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLeftBackground(AppR.drawable.o2)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarBackShow(true)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setOnToolbarClickListener(object:ToolbarView.OnToolbarClick{
            override fun onBackClicked(view: View?) {
                finish()
            }

            override fun onRightClicked(view: View?) {

            }
        })
        // The back arrow finishes the activity and the right button does nothing.
        findViewById<ToolbarView>(R.id.toolbar_layout)?.hideLockIcon()
    }

    /**
     * Syncs the rows with the stored state before initSwitch attaches its listener, so the
     * isChecked assignments here do not run that listener or send its analytics events.
     */
    private fun initView() {
        if (App.isVip()) {
            // For a VIP user the switch starts from the stored preference, and that value is
            // forced off when no password exists, so a stale true left after a password removal is
            // corrected here.
            findViewById<Switch>(R.id.enable_fingerprint_switch)?.isChecked = userConfig.isEnableFingerprintSwitch
            if (!isSetPwd) {
                findViewById<LinearLayout>(R.id.clear_lock_layout)?.isEnabled=false
                findViewById<Switch>(R.id.enable_fingerprint_switch)?.isChecked=false
                userConfig.isEnableFingerprintSwitch=false
                if (isDark){
                    findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.s8, null))
                    findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.s8, null))
                }else{
                    findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.p4, null))
                    findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.p4, null))
                }
            }
        }else {
            findViewById<LinearLayout>(R.id.clear_lock_layout)?.isEnabled=false
            findViewById<Switch>(R.id.enable_fingerprint_switch)?.isEnabled=false
            userConfig.isEnableFingerprintSwitch=false
            if (isDark){
                findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.s8, null))
                findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.s8, null))
            }else{
                findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.p4, null))
                findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.p4, null))
            }
        }

        //判断指纹模块是否存在
        if (!FingerprintUtils.isHardwareDetected()){//不存在，隐藏开关
            // On a device without fingerprint hardware the whole switch row is hidden, but the
            // listener is still attached to it.
            findViewById<LinearLayout>(R.id.enable_fingerprint_layout)?.visibility=View.GONE
        }

        // Runs after the row states are set, so listeners are only active once the views hold
        // their starting state.
        initToolbar()
        initSwitch()
        initViewClick()
    }

    /**
     * Both rows pick between two dialog implementations with DeviceUtils.isPixel6Brand():
     * DialogLockFragment is shown through the fragment manager with the tag "322", and
     * DialogSetPwd is shown with showSetPwdDialog. Both branches share the same callback bodies.
     */
    private fun initViewClick() {
        findViewById<LinearLayout>(R.id.clear_lock_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FirebaseReportUtils.getInstance().reportNew("setting_lock_clearlock_click")

                // The clear row always opens its dialog with type 10.
                val type = 10
                if (DeviceUtils.isPixel6Brand()) {
                    DialogLockFragment(this@LockActivity,type,object : DialogLockFragment.OnUnlockStateInterface{
                        override fun setPwdSucceed() {
                        }
                        // The user must first pass the unlock dialog, and only then is the
                        // clear-lock confirmation shown. The password is removed only when that
                        // confirmation calls clearLock.
                        override fun unlockSucceed(state: Boolean) {
                            DialogAddCategory.showClearLockDialog(this@LockActivity,isDark,object :DialogAddCategory.ClearLockDialogListener{
                                override fun clearLock(unlockClick:Boolean) {
                                    // Removes the password and all locks before the local flags
                                    // change, so isSetPwd turns false only after clearPassword has
                                    // run.
                                    clearPassword()
                                    isSetPwd = false
                                    findViewById<LinearLayout>(R.id.clear_lock_layout)?.isEnabled=false
                                    dialogUnLockClick = unlockClick
                                    // Unchecking here runs the switch listener. Because isSetPwd
                                    // is already false, the listener stores false and recolours
                                    // the label. The dialogUnLockClick flag around this line
                                    // controls only whether its toast shows.
                                    findViewById<Switch>(R.id.enable_fingerprint_switch)?.isChecked=false
                                    dialogUnLockClick = false
                                    userConfig.isEnableFingerprintSwitch=false
                                    if (isDark){
                                        findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.s8, null))
                                        findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.s8, null))
                                    }else{
                                        findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.p4, null))
                                        findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.p4, null))
                                    }
                                }
                            })
                        }
                    }).show(supportFragmentManager, "322")
                } else {
                    DialogSetPwd(this@LockActivity, type, object : DialogSetPwd.OnUnlockStateInterface {
                        override fun setPwdSucceed() {
                        }
                        override fun unlockSucceed(state: Boolean) {
                            DialogAddCategory.showClearLockDialog(this@LockActivity,isDark,object :DialogAddCategory.ClearLockDialogListener{
                                override fun clearLock(unlockClick:Boolean) {
                                    // Same sequence as the other dialog branch: clear the
                                    // password, mark no password, disable the clear row, uncheck
                                    // the switch with the toast flag set for that moment, then
                                    // store false and recolour both labels.
                                    clearPassword()
                                    isSetPwd = false
                                    findViewById<LinearLayout>(R.id.clear_lock_layout)?.isEnabled=false
                                    dialogUnLockClick = unlockClick
                                    findViewById<Switch>(R.id.enable_fingerprint_switch)?.isChecked=false
                                    dialogUnLockClick = false
                                    userConfig.isEnableFingerprintSwitch=false
                                    if (isDark){
                                        findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.s8, null))
                                        findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.s8, null))
                                    }else{
                                        findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.p4, null))
                                        findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.p4, null))
                                    }
                                }
                            })
                        }
                    }).showSetPwdDialog()
                }
            }
        })

        //设置密码
        findViewById<LinearLayout>(R.id.set_password_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 在这里处理点击事件
                val type = if (isSetPwd) {
                    2
                } else {
                    1
                }
                if (App.isVip()){
                    if (DeviceUtils.isPixel6Brand()) {
                        DialogLockFragment(this@LockActivity, type, object : DialogLockFragment.OnUnlockStateInterface {
                            override fun setPwdSucceed() {
                                // A new password re-enables the clear row and turns fingerprint on
                                // by default. Setting isSetPwd first means the switch listener
                                // sees a password and stores true.
                                isSetPwd = true
                                findViewById<LinearLayout>(R.id.clear_lock_layout)?.isEnabled = true
                                findViewById<Switch>(R.id.enable_fingerprint_switch)?.isChecked = true
                                userConfig.isEnableFingerprintSwitch = true
                                if (isDark) {
                                    findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.sl, null))
                                    findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.sl, null))
                                } else {
                                    findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, ChecklistR.color.black_87alpha_df000, null))
                                    findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, ChecklistR.color.black_87alpha_df000, null))
                                }
                            }

                            override fun unlockSucceed(state: Boolean) {

                            }
                        }).show(supportFragmentManager, "322")
                    } else {
                        DialogSetPwd(this@LockActivity, type, object : DialogSetPwd.OnUnlockStateInterface {
                            override fun setPwdSucceed() {
                                isSetPwd = true
                                findViewById<LinearLayout>(R.id.clear_lock_layout)?.isEnabled = true
                                findViewById<Switch>(R.id.enable_fingerprint_switch)?.isChecked = true
                                userConfig.isEnableFingerprintSwitch = true
                                if (isDark) {
                                    findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.sl, null))
                                    findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, AppR.color.sl, null))
                                } else {
                                    findViewById<TextView>(R.id.clear_lock_tv)?.setTextColor(ResourcesCompat.getColor(resources, ChecklistR.color.black_87alpha_df000, null))
                                    findViewById<TextView>(R.id.enable_fingerprint_tv)?.setTextColor(ResourcesCompat.getColor(resources, ChecklistR.color.black_87alpha_df000, null))
                                }
                            }

                            override fun unlockSucceed(state: Boolean) {

                            }
                        }).showSetPwdDialog()
                    }
                    // These checks read userConfig right after the dialog is opened, not from its
                    // callback. The noSetPasswordBuriedPoint flag limits
                    // "setting_lock_password_set" to one report for as long as the flag stays
                    // true. Only pinpwdSetOk is tested here, while the change event below counts a
                    // PIN or a pattern.
                    if (!userConfig.pinpwdSetOk && !userConfig.noSetPasswordBuriedPoint){
                        userConfig.noSetPasswordBuriedPoint = true
                        FirebaseReportUtils.getInstance().reportNew("setting_lock_password_set")
                    }
                    if (userConfig.pinpwdSetOk || userConfig.patternPwdSetOk){
                        FirebaseReportUtils.getInstance().reportNew("setting_lock_password_change")
                    }
                }else{
                    // A non-VIP user is sent to the VIP page with the "Lock" source instead of a
                    // dialog.
                    Util.jumpToVipPage(this@LockActivity,userConfig,"Lock")
                }
            }
        });
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is chosen before setContentView so that the inflated layout uses it.
        if (isDark) {
            setTheme(AppR.style.y_)
        }else{
            setTheme(AppR.style.ya)
        }

        setContentView(AppR.layout.aa)

        immersiveWindow()

        // The status bar text colour is set after immersiveWindow, using the black_87alpha color
        // when the theme is dark and sl when it is light.
        if (isDark){
            BarUtils.setStatusBarTextColor(
                this,
                ContextCompat.getColor(App.getAppContext(), ChecklistR.color.black_87alpha_df000)
            )
        }else{
            BarUtils.setStatusBarTextColor(
                this,
                ContextCompat.getColor(App.getAppContext(), AppR.color.sl)
            )
        }
        // Registering makes onEvent a subscriber for NotesLoadedEvent on the default bus until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this)
        FirebaseReportUtils.getInstance().reportNew("setting_lock_show")

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** The password is gone: every locked note and category is unlocked, and the home screen told. */
    private fun clearPassword() {
        // The steps run in order: remove the stored password, clear every lock by calling onEvent
        // directly with the notes from getNotesWithLock(true), and only then post
        // PasswordRemovedEvent so that other subscribers see notes that are already unlocked.
        clearAppLockPwd()
        onEvent(NotesLoadedEvent(DbHelper.getInstance().getNotesWithLock(true)))
        EventBus.getDefault().post(PasswordRemovedEvent())
    }

    private var mNavigation: String = ""

    /**
     * Called directly from clearPassword and also by EventBus for any NotesLoadedEvent posted
     * while this activity is registered. Each call clears the lock on every locked note in the
     * event's notes_2 list.
     */
    fun onEvent(notesLoadedEvent: NotesLoadedEvent) {
        // Clear the lock of every locked note
        val lockList: MutableList<Note> = ArrayList<Note>()
        lockList.clear()
        // Locked notes are collected first and unlocked in a second loop, so the list of notes
        // being read is never changed while it is walked.
        for (note in notesLoadedEvent.notes_2) {
            val locked = note.isLocked()
            if (locked) {
                lockList.add(note)
            }
        }
        for (note in lockList) {
            DbHelper.getInstance().clearNoteLock(note)
        }

        // The map step returns each category unchanged, and toBlocking().single() waits for the
        // whole stream, so category_all is a list of every category that getCategories returns,
        // with any null entries kept.
        val category_all =
            Observable.from<Category?>(DbHelper.getInstance().getCategories())
                .map<Category?>(object : Func1<Category?, Category?> {
                    override fun call(category: Category?): Category? {
                        return category
                    }
                }).toList().toBlocking().single()

        // Unlock the categories and store their count in the description
        for (category in category_all) {
            if (category == null){
                continue
            }
            val category_c = category_all.get(category.getCount())
            category_c ?: continue
            category_c.setDescription(category.getCount().toString())
            category_c.setLocked(0)
            // Each changed category is written back one at a time through DbHelper.updateCategory.
            DbHelper.getInstance().updateCategory(category_c)
        }

        // Sets the BackupHelper.UPDATE_CATE flag and then refreshes the navigation drawer with the
        // value saved in onResume. Before the first onResume that value is the empty string.
        BackupHelper.UPDATE_CATE = true
        updateNavigation(mNavigation)

        // If no MainActivity instance is referenced, or it has no intent, the method stops here.
        // Otherwise that intent's action is reset to ACTION_MAIN.
        if (MainActivity.mMactivity == null) {
            return
        }
        val mainActivity = MainActivity.mMactivity
        if (mainActivity.getIntent() == null) {
            return
        }
        val intent = mainActivity.getIntent()
        intent.setAction(Intent.ACTION_MAIN)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the navigation value from BaseActivity so that onEvent can pass it to
        // updateNavigation later.
        mNavigation = this.navigation
    }
}
