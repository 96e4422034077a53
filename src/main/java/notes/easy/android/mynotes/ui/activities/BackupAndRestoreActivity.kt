/*
 * Runs a settings screen for backing notes up to a signed-in Google account or a local zip file,
 * restoring them, and toggling auto backup, auto sync and original-size images. onClick routes
 * each row to a handler that checks sign-in, network and permissions, shows a confirmation dialog,
 * then opens the progress dialog in mSyncDialog and hands the work to BackupHelper with
 * mBackupRestoreListener, whose callbacks update and close that dialog and report the result.
 * Sign-in results return through onActivityResult, where autoSyncAfterLogin and isAutoLogin decide
 * what runs next. The stored prefs settings_last_backup_time and settings_last_backup_checked,
 * filled in the background by queryLastBackupTime, decide the backup and restore subtitles.
 */
package notes.easy.android.mynotes.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.dorlaria.fivestar.DialogHelper

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import easynotes.notes.notepad.notebook.privatenotes.note.R as ViewR

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.backup.DriveServiceHelper
import notes.easy.android.mynotes.backup.LoginHelper
import notes.easy.android.mynotes.backup.drivesync.BackupHelper
import notes.easy.android.mynotes.backup.drivesync.BackupRestoreListener
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.db.DbHelper
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.ExecutorUtils
import notes.easy.android.mynotes.utils.FileHelper
import notes.easy.android.mynotes.utils.NetworkUtils
import notes.easy.android.mynotes.utils.date.DateUtils
import notes.easy.android.mynotes.view.ToolbarView
import notes.easy.android.mynotes.view.bubble.Util

class BackupAndRestoreActivity : BaseActivity(), View.OnClickListener {

    /**
     * Signed-in account, or null when signed out. Every cloud action checks it first and asks for
     * sign-in instead of acting. It is set by initBackup and by a successful sign-in, and cleared
     * on logout.
     */
    var mGoogleSignInAccount: GoogleSignInAccount? = null
    /**
     * Progress dialog of the running backup or restore. showSyncDialog replaces it, and the
     * listener callbacks look up its percent text and bar and dismiss it when the work ends.
     */
    var mSyncDialog: MaterialDialog? = null
        private set
    /**
     * A UserConfig of this screen's own, used for switch states, red-marker flags and local-backup
     * bookkeeping. Theme state and VIP page calls go through App.userConfig instead.
     */
    val userConfig = UserConfig(App.getAppContext())

    /**
     * Turns stored millisecond timestamps into year/month/day hour:minute:second in the device
     * locale for the last-backup subtitle.
     */
    val mDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    /**
     * 判断是云备份还是本地备份
     * false为本地
     */
    var isCloudBackup: Boolean = true
        private set
    /**
     * Set when an auto backup or auto sync switch triggers sign-in. onActivityResult then skips
     * the last-backup query with reminders and resets the flag, so a sign-in started by a switch
     * does not pop up backup or restore offers.
     */
    var isAutoLogin = false
    /**
     * Picks which reminder queryLastBackupTime shows after a sign-in that finds a remote backup:
     * true (account or backup row) offers a backup, false (restore row) offers a restore.
     */
    var isBackUpOrLoginClick = true
        private set
    /**
     * True once a file picked for local restore is being processed. onRestoreFinish reads it to
     * send an extra local-success event; a click on the cloud restore row sets it back to false.
     */
    var isLocalRestore: Boolean = false
        private set
    /**
     * Set only when doAutoSync actually turns sync on. finish then opens MainActivity with the
     * need_sync extra even if MainActivity already exists.
     */
    private var hasTurnOnSync = false

    /**
     * Backup 监听器
     */
    val mBackupRestoreListener = object : BackupRestoreListener {
        // Views are looked up on each update instead of being cached, so updates reach the dialog
        // most recently built by showSyncDialog. With no dialog the null-checked lookups skip the
        // update. Example: percent 42 sets the text to "42%" and the bar progress to 42.
        override fun onBackupProgressUpdate(percent: Int) {
            val progressPercent = mSyncDialog?.findViewById<TextView>(ViewR.id.progressPercent)
            val progressBar = mSyncDialog?.findViewById<ProgressBar>(com.applovin.mediation.adapters.facebook.R.id.progressBar)
            progressPercent?.let {
                it.text = percent.toString() + "%"
            }
            progressBar?.let {
                it.progress = percent
            }
        }

        // A nonzero resultCode is used as a string resource id and its text is shown alone; only
        // zero goes on to look at isSuccess. The dismiss is wrapped so a failing dismiss does not
        // stop the result handling.
        override fun onBackupFinish(isSuccess: Boolean, resultCode: Int) {
            try {
                mSyncDialog?.dismiss()
            } catch (e: Exception) {
            }
            if (resultCode != 0) {
                showToast(getString(resultCode), Toast.LENGTH_LONG)
            } else {
                if (isSuccess) {
                    // Refreshes the last-backup subtitle from the remote copy without any reminder
                    // dialogs. It also runs after local backups, but queryLastBackupTime does
                    // nothing unless signed in and online.
                    queryLastBackupTime(false, false)
                }
                // isCloudBackup must be set before the backup starts. It picks the cloud toast or
                // the local bookkeeping of a backup that succeeded here.
                if (isCloudBackup) {
                    showToast(
                        if (isSuccess) getString(R.string.w5)
                        else getString(R.string.w2), Toast.LENGTH_LONG
                    )
                } else if (isSuccess) {
                    FirebaseReportUtils.getInstance().reportNew("backup_local_back_OK")
                    // Stored flag that onResume also reads, so the local restore subtitle stays
                    // changed after this screen is reopened.
                    userConfig.hasLocalBackuped = true
                    val restoreTv: TextView? = findViewById(ViewR.id.local_restore_tv2)
                    restoreTv?.text = resources.getString(R.string.n2)
                }
            }
        }

        // Restore progress goes to the same dialog views as backup progress, in the same "N%" plus
        // bar form.
        override fun onRestoreProgressUpdate(percent: Int) {
            val progressPercent = mSyncDialog?.findViewById<TextView>(ViewR.id.progressPercent)
            val progressBar = mSyncDialog?.findViewById<ProgressBar>(com.applovin.mediation.adapters.facebook.R.id.progressBar)
            progressPercent?.let {
                it.text = percent.toString() + "%"
            }
            progressBar?.let {
                it.progress = percent
            }
        }

        // Responses with none of the four flags only close the progress dialog. Order matters when
        // flags overlap: part success wins over IO failure, which wins over full success, and
        // anything left is reported as a network failure. Example: totalCount 10 and failCount 3
        // fill the partial title with 7 and 3.
        override fun onRestoreFinish(response: BackupHelper.RestoreResponse) {
            mSyncDialog?.dismiss()
            if (response.isAllSuccess || response.isNetworkFail || response.isIoFail || response.isPartSuccess) {
                var title = getString(R.string.wi)
                var cancel = getString(R.string.cq)
                var ok = getString(R.string.tz)
                var retry = true
                if (response.isPartSuccess) {
                    title = String.format(
                        Locale.getDefault(),
                        getString(R.string.wj),
                        response.totalCount - response.failCount,
                        response.failCount
                    )
                    FirebaseReportUtils.getInstance().reportNew(
                        "backup_restore_fail",
                        "restore_fail_reason",
                        "part failed"
                    )
                } else if (response.isIoFail) {
                    title = getString(R.string.wh)
                    FirebaseReportUtils.getInstance().reportNew(
                        "backup_restore_fail",
                        "restore_fail_reason",
                        "io error"
                    )
                } else if (response.isAllSuccess) {
                    // Full success has no retry, no cancel button and a different positive label.
                    retry = false
                    title = getString(R.string.wl)
                    // An empty cancel text makes the check below skip the negative button.
                    cancel = ""
                    ok = getString(R.string.lh)
                    FirebaseReportUtils.getInstance().reportNew("backup_restore_OK")
                    if (isLocalRestore) {
                        FirebaseReportUtils.getInstance().reportNew("backup_local_restore_OK")
                    }
                } else {
                    FirebaseReportUtils.getInstance().reportNew(
                        "backup_restore_fail",
                        "restore_fail_reason",
                        "network error"
                    )
                }
                val builder = DialogHelper.Builder(this@BackupAndRestoreActivity)
                    .title(null, title)
                    .positiveButton(null, ok, true, object : DialogHelper.OnDialogClickListener {
                        override fun onClick(dialog: MaterialDialog) {
                            // On every failure outcome the positive button retries through
                            // executeRestoreDirect, which repeats the cloud restore without a
                            // confirmation dialog.
                            if (retry) {
                                executeRestoreDirect()
                            }
                            dialog.dismiss()
                        }
                    })
                if (!TextUtils.isEmpty(cancel)) {
                    builder.negativeButton(
                        R.string.cq,
                        null,
                        object : DialogHelper.OnDialogClickListener {
                            override fun onClick(dialog: MaterialDialog) {
                                dialog.dismiss()
                            }
                        })
                }
                builder.create().show()
            }
        }
    }

    /**
     * The theme has to be set before setContentView so the layout inflates with it. themeState 1
     * picks y_; themeState 2 picks y_ only when getNightMode returns 33 and ya otherwise; any
     * other state picks ya. The status bar text colour below follows the same three-way choice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (App.userConfig.themeState != 1) {
            if (App.userConfig.themeState == 2) {
                if (DeviceUtils.getNightMode(App.app) == 33) {
                    this.setTheme(R.style.y_)
                } else {
                    this.setTheme(R.style.ya)
                }
            } else {
                this.setTheme(R.style.ya)
            }
        } else {
            this.setTheme(R.style.y_)
        }
        setContentView(R.layout.a2)
        // Runs after the layout is set, because it changes flags on the window's decor view.
        immersiveWindow()
        if (App.userConfig.themeState != 1) {
            if (App.userConfig.themeState == 2) {
                if (DeviceUtils.getNightMode(App.app) == 33) {
                    BarUtils.setStatusBarTextColor(
                        this,
                        ContextCompat.getColor(
                            App.getAppContext(),
                            it.feio.android.checklistview.R.color.black_87alpha_df000
                        )
                    )
                } else {
                    BarUtils.setStatusBarTextColor(
                        this, ContextCompat.getColor(
                            App.getAppContext(),
                            R.color.sl
                        )
                    )
                }
            } else {
                BarUtils.setStatusBarTextColor(
                    this, ContextCompat.getColor(
                        App.getAppContext(),
                        R.color.sl
                    )
                )
            }
        } else {
            BarUtils.setStatusBarTextColor(
                this,
                ContextCompat.getColor(App.getAppContext(), it.feio.android.checklistview.R.color.black_87alpha_df000)
            )
        }
        // Views must be bound before the intent handling below, because the delayed clickBackup
        // uses backup_backup_img.
        initView()
        // Launches from a notification carry title backupshow or backupshow2. Each reports its own
        // event, then starts the cloud backup flow 800 ms later, posted on the backup row.
        if (intent.getStringExtra("title") == "backupshow" || intent.getStringExtra("title") == "backupshow2") {
            if (intent.getStringExtra("title") == "backupshow") {
                FirebaseReportUtils.getInstance().reportNew("time_notfi_backup_click")
            } else {
                FirebaseReportUtils.getInstance().reportNew("time_notfi_backup_regular_click")
            }
            val backup_backup_layout: ConstraintLayout = findViewById(ViewR.id.backup_backup_layout)
            backup_backup_layout.postDelayed(object : Runnable {
                override fun run() {
                    clickBackup()
                }
            }, 800L)
        }
        FirebaseReportUtils.getInstance().reportNew("backup_setting_show")
        // A daily_report extra of 1 reports a click event with the current time formatted in
        // DateUtils.LOCAL_TIME_PATTEN2.
        val intent = intent
        if (intent != null) {
            val dailyReport = intent.getIntExtra("daily_report", 0)
            if (dailyReport == 1) {
                val bundle = Bundle()
                bundle.putString(
                    "key_noti", DateUtils.getString(
                        Date(System.currentTimeMillis()),
                        DateUtils.LOCAL_TIME_PATTEN2
                    )
                )
                FirebaseReportUtils.getInstance()
                    .reportNew("daily_notfi_click", bundle)
            }
        }
        // autoSyncAfterLogin is set before sign-in is requested, so onActivityResult restores
        // directly after this login instead of querying the last backup time.
        if (getIntent() != null && getIntent().getBooleanExtra("show_login", false)) {
            autoSyncAfterLogin = true
            LoginHelper.requestSignIn(this)
            showToast(getString(R.string.wm), Toast.LENGTH_LONG)
        }
    }

    /**
     * Lets content draw under a transparent status bar. initStatusBarMarginTop then sizes
     * top_layout to the bar height, so the toolbar sits below the bar.
     */
    private fun immersiveWindow() {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        val rootView = this.window.decorView
        rootView.fitsSystemWindows = true
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * 绑定界面
     */
    private fun initView() {
        initStatusBarMarginTop()
        initToolbar()

        // Same dark-theme test as in onCreate: when it holds, the four switches get the og
        // background.
        if (App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
                App.app
            ) == 33)
        ) {
            val switchBackup: Switch? = findViewById(ViewR.id.switch_backup)
            switchBackup?.setBackgroundResource(R.drawable.og)
            val switchSync: Switch? = findViewById(ViewR.id.switch_sync)
            switchSync?.setBackgroundResource(R.drawable.og)

            val switchImageBackup: Switch? = findViewById(ViewR.id.switch_image_backup)
            switchImageBackup?.setBackgroundResource(R.drawable.og)

            // 本地备份
            val switchImageBackupL: Switch? = findViewById(ViewR.id.localswitch_image_backup)
            switchImageBackupL?.setBackgroundResource(R.drawable.og)

        }
        // All five rows send clicks to onClick, which tells them apart by view id. Each lookup is
        // nullable, so a row missing from the layout is skipped.
        val backup_account_layout: ConstraintLayout? = findViewById(ViewR.id.backup_account_layout)
        backup_account_layout?.setOnClickListener(this@BackupAndRestoreActivity)
        val backup_backup_layout: ConstraintLayout? = findViewById(ViewR.id.backup_backup_layout)
        backup_backup_layout?.setOnClickListener(this@BackupAndRestoreActivity)
        val backup_restore_layout: ConstraintLayout? = findViewById(ViewR.id.backup_restore_layout)
        backup_restore_layout?.setOnClickListener(this@BackupAndRestoreActivity)
        // 本地备份
        val local_backup_layout: ConstraintLayout? = findViewById(ViewR.id.local_backup_layout)
        local_backup_layout?.setOnClickListener(this@BackupAndRestoreActivity)

        val local_restore_layout: ConstraintLayout? = findViewById(ViewR.id.local_restore_layout)
        local_restore_layout?.setOnClickListener(this@BackupAndRestoreActivity)

        initBackup()

        // The red marker on the backup row shows while timeHomeBackupDialog is set and
        // timeHomeBackupRed is not. clickBackup swaps the image and sets timeHomeBackupRed, so the
        // marker shows until the first backup click.
        if (userConfig.timeHomeBackupDialog) {
            if (!userConfig.timeHomeBackupRed) {
                val backupImg: ImageView? = findViewById(ViewR.id.backup_backup_img)
                backupImg?.setImageResource(R.drawable.fl)
                FirebaseReportUtils.getInstance().reportNew("time_notfi_backup_click")
            }
        }

        initAutoSwitch()
    }

    /**
     * Gives the placeholder view at the top exactly the status bar height, to offset the immersive
     * layout.
     */
    private fun initStatusBarMarginTop() {
        val topLayout: View = findViewById(ViewR.id.top_layout)

        val layoutParams: ViewGroup.LayoutParams = topLayout.layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight(App.getAppContext())
        topLayout.layoutParams = layoutParams

    }

    /**
     * 初始化Toolbar
     */
    private fun initToolbar() {

        val drawableId: Int = R.drawable.f6
        val toolbarLayout: ToolbarView? = findViewById(ViewR.id.toolbar_layout)

        toolbarLayout?.setToolbarTitle(R.string.zb)
        toolbarLayout?.setToolbarLayoutBackColor(Color.TRANSPARENT)

        // The initial value is overwritten in both branches: sl in the dark-theme case, ba
        // otherwise.
        var textColor: Int = R.color.sl
        if (App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
                App.app
            ) == 33)
        ) {
            textColor = R.color.sl
        } else {
            textColor = R.color.ba
        }

        toolbarLayout?.setToolbarTitleColor(
            ContextCompat.getColor(
                App.getAppContext(),
                textColor
            )
        )
        toolbarLayout?.setToolbarLeftResources(drawableId)

        toolbarLayout?.setToolbarLeftBackground(R.drawable.o2)

        //是否显示Toolbar返回键
        toolbarLayout?.setToolbarBackShow(true)

        //设置点击事件
        toolbarLayout?.setOnToolbarClickListener(object : ToolbarView.OnToolbarClick {
            override fun onBackClicked(view: View) {
                finish()
            }

            override fun onRightClicked(view: View) {
                /* Nothing */
            }
        })
        toolbarLayout?.hideLockIcon()
    }


    /**
     * Fills three subtitles from the account and stored prefs. The account shows its email, or w0
     * when signed out, which also clears DriveServiceHelper. A nonzero stored time shows
     * formatted; zero shows w4 and, if signed in and never checked, queries the remote time once
     * without reminders. Restore shows w4 when signed in and checked with time zero, is hidden
     * when signed in otherwise, and shows wk when signed out. Example: signed in, time 0, checked
     * false gives a query and a hidden restore subtitle.
     */
    private fun initBackup() {
        mGoogleSignInAccount = LoginHelper.getGoogleSignInAccount(this)
        if (mGoogleSignInAccount != null) {
            findViewById<TextView>(ViewR.id.backup_account_tv2)?.text = mGoogleSignInAccount!!.email
        } else {
            DriveServiceHelper.clear()
            findViewById<TextView>(ViewR.id.backup_account_tv2)?.text = getString(R.string.w0)
        }
        val lastBackupTime = prefs.getLong("settings_last_backup_time", 0L)
        if (0L != lastBackupTime) {
            findViewById<TextView>(ViewR.id.backup_backup_tv2)?.text = getString(R.string.w6, "" + mDateFormat.format(lastBackupTime))
        } else {
            findViewById<TextView>(ViewR.id.backup_backup_tv2)?.text = getString(R.string.w4)
            if (mGoogleSignInAccount != null && !prefs.getBoolean(
                    "settings_last_backup_checked",
                    false
                )
            ) {
                queryLastBackupTime(false, false)
            }
        }
        if (mGoogleSignInAccount != null) {
            if (lastBackupTime == 0L && prefs.getBoolean("settings_last_backup_checked", false)) {
                findViewById<TextView>(ViewR.id.backup_restore_tv2)?.text = getString(R.string.w4)
            } else {
                findViewById<TextView>(ViewR.id.backup_restore_tv2)?.visibility = View.GONE
            }
        } else {
            findViewById<TextView>(ViewR.id.backup_restore_tv2)?.text = getString(R.string.wk)
        }
    }

    /**
     * Each switch gets its stored state before its listener is attached, so setting the initial
     * state does not run the listener.
     */
    private fun initAutoSwitch() {
        // The auto-backup red marker image is replaced by fh once autoBackupRed is set, which
        // clickAutoBackup does on first use.
        if (!userConfig.autoBackupRed) {
            val backupAutoImg: ImageView = findViewById(ViewR.id.backup_auto_img)
            backupAutoImg.setImageResource(R.drawable.fh)
        }

        val switch_backup: Switch? = findViewById(ViewR.id.switch_backup)

        switch_backup?.isChecked = userConfig.autoBackupSwitch

        // Turning the switch on goes through clickAutoBackup, which unchecks it at once and
        // rechecks it only after all checks pass. Turning it off only stores false and reports.
        findViewById<Switch>(ViewR.id.switch_backup).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                this@BackupAndRestoreActivity.clickAutoBackup()
            } else {
                FirebaseReportUtils.getInstance().reportNew("setting_auto_backup_on_off")
                userConfig.autoBackupSwitch = false
                val switch_backup: Switch = findViewById(ViewR.id.switch_backup)
                // Called while the switch's own listener is running, so it only reasserts the off
                // state the user just chose.
                switch_backup.isChecked = userConfig.autoBackupSwitch
            }
        }


        var switchSync: Switch? = findViewById(ViewR.id.switch_sync)
        switchSync?.isChecked = userConfig.autoSyncSwitch

        // Same pattern as auto backup: turning on goes through doAutoSync, turning off stores
        // false and reports.
        findViewById<Switch>(ViewR.id.switch_sync)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                this@BackupAndRestoreActivity.doAutoSync()
            } else {
                FirebaseReportUtils.getInstance().reportNew("setting_autosync_on_off")
                userConfig.autoSyncSwitch = false
                var switchSync: Switch? = findViewById(ViewR.id.switch_sync)
                switchSync?.isChecked = userConfig.autoSyncSwitch
            }
        }

        // 本地备份
        var switchLocalImageBackupL: Switch? = findViewById(ViewR.id.localswitch_image_backup)
        switchLocalImageBackupL?.isChecked = userConfig.originSizeL

        // Original-size switch for local backups: only stores originSizeL and reports the change.
        findViewById<Switch>(ViewR.id.localswitch_image_backup).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                userConfig.originSizeL = true
                FirebaseReportUtils.getInstance().reportNew("backup_original_size_off_on_l")
            } else {
                FirebaseReportUtils.getInstance().reportNew("backup_original_size_on_off_l")
                userConfig.originSizeL = false
            }
        }

        // 云备份
        var switchImageBackup: Switch? = findViewById(ViewR.id.switch_image_backup)
        switchImageBackup?.isChecked = userConfig.originSizeG

        // Original-size switch for cloud backups: only stores originSizeG and reports the change.
        findViewById<Switch>(ViewR.id.switch_image_backup).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                userConfig.originSizeG = true
                FirebaseReportUtils.getInstance().reportNew("backup_original_size_off_on")
            } else {
                FirebaseReportUtils.getInstance().reportNew("backup_original_size_on_off")
                userConfig.originSizeG = false
            }
        }


    }


    /**
     * Any options item closes the screen, which by finish may open MainActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    /**
     * Each row matches either an R id or a ViewR id. The flags set before each call tell later
     * callbacks where the action came from: isCloudBackup for onBackupFinish, isBackUpOrLoginClick
     * for the reminder after sign-in, isLocalRestore for onRestoreFinish.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            -1 -> {
                finish()
            }
            R.id.dz, ViewR.id.backup_account_layout -> {
                isBackUpOrLoginClick = true
                clickAccount()
            }
            R.id.e8, ViewR.id.backup_backup_layout -> {
                isCloudBackup = true
                isBackUpOrLoginClick = true
                clickBackup()
            }
            R.id.ej, ViewR.id.backup_restore_layout -> {
                isLocalRestore = false
                isBackUpOrLoginClick = false
                FirebaseReportUtils.getInstance().reportNew("setting_share_click")
                clickRestore()
            }
            R.id.zk, ViewR.id.local_backup_layout -> {
                FirebaseReportUtils.getInstance().reportNew("backup_local_back_click")
                // From M on, local backup starts at once when READ_EXTERNAL_STORAGE is granted.
                // When WRITE_EXTERNAL_STORAGE is not granted, WRITE is requested with code 1002
                // and onRequestPermissionsResult continues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            this@BackupAndRestoreActivity,
                            "android.permission.READ_EXTERNAL_STORAGE"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        executeLocalBackup()
                    } else if (ContextCompat.checkSelfPermission(
                            this@BackupAndRestoreActivity,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(
                            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                            1002
                        )
                    }
                } else {
                    executeLocalBackup()
                }
                // This runs after executeLocalBackup returns, but that call only shows a
                // confirmation dialog. The flag is therefore false before the user can start the
                // backup, and before onBackupFinish reads it.
                isCloudBackup = false
            }
            R.id.zo, ViewR.id.local_restore_layout -> {
                FirebaseReportUtils.getInstance().reportNew("backup_local_restore_click")
                // Same permission pattern as local backup, but continues into the zip picker, with
                // request code 1001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            this@BackupAndRestoreActivity, "android.permission.READ_EXTERNAL_STORAGE"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startGetContentAction()
                    } else if (ContextCompat.checkSelfPermission(
                            this@BackupAndRestoreActivity, "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(
                            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                            1001
                        )
                    }
                } else {
                    startGetContentAction()
                }
            }
        }
    }


    /**
     * Resumes the action whose request code onClick used: 1002 runs local backup and clears
     * isCloudBackup, 1001 opens the zip picker.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1002) {
            executeLocalBackup()
            isCloudBackup = false
        } else if (requestCode == 1001) {
            startGetContentAction()
        }
    }

    /**
     * super.finish runs first, then MainActivity is opened: plainly when it is not running, or
     * with the need_sync extra when sync was turned on here.
     */
    override fun finish() {
        super.finish()
        if (!MainActivity.mainHasExist) {
            jumpToMain(false)
        } else if (hasTurnOnSync && MainActivity.mainHasExist) {
            jumpToMain(true)
        }
    }

    /**
     * Reapplied on every resume, because initBackup never sets the local restore subtitle.
     */
    override fun onResume() {
        super.onResume()
        if (userConfig.hasLocalBackuped) {
            findViewById<TextView>(ViewR.id.local_restore_tv2)?.text = resources.getString(R.string.n2)
        }
    }

    /**
     * Signed out, it only requests sign-in. isBackUpOrLoginClick is false for this row, so the
     * query after sign-in offers a restore instead of a backup.
     */
    private fun clickRestore() {
        if (isFinishing) {
            return
        }
        if (mGoogleSignInAccount == null) {
            LoginHelper.requestSignIn(this)
        } else {
            executeRestore()
            FirebaseReportUtils.getInstance().reportNew("backup_restore")
        }
    }

    /**
     * Signed in, cloud backup is confirmed through executeBackup(1); signed out, sign-in is
     * requested. The red marker is cleared either way on the first click.
     */
    private fun clickBackup() {
        if (isFinishing) {
            return
        }
        if (mGoogleSignInAccount == null) {
            LoginHelper.requestSignIn(this)
        } else {
            executeBackup(1)
            FirebaseReportUtils.getInstance().reportNew("backup_tap_backup")
        }
        if (!userConfig.timeHomeBackupRed) {
            val backupImg: ImageView = findViewById(ViewR.id.backup_backup_img)
            backupImg.setImageResource(R.drawable.fk)
            userConfig.timeHomeBackupRed = true
            FirebaseReportUtils.getInstance().reportNew("time_red_back_click")
        }
    }

    /**
     * Signed out, it requests sign-in. Signed in, it asks to confirm logout. clickLogout is
     * captured by the dialog listeners so the dismiss listener can report whether logout or cancel
     * was chosen.
     */
    private fun clickAccount() {
        if (isFinishing) {
            return
        }
        if (mGoogleSignInAccount == null) {
            LoginHelper.requestSignIn(this)
        } else {
            var clickLogout = false
            DialogHelper.Builder(this)
                .title(R.string.w9)
                .positiveButton(R.string.w8, null, true, object : DialogHelper.OnDialogClickListener {
                    override fun onClick(dialog: MaterialDialog) {
                        clickLogout = true
                        LoginHelper.logOut(this@BackupAndRestoreActivity)
                        DriveServiceHelper.clear()
                        // Only the stored time is reset here, so initBackup shows w4 on the next
                        // visit.
                        prefs?.edit()?.putLong("settings_last_backup_time", 0L)?.apply()
                        findViewById<TextView>(ViewR.id.backup_account_tv2)?.text = getString(R.string.w0)
                        findViewById<TextView>(ViewR.id.backup_backup_tv2)?.text = getString(R.string.w4)
                        findViewById<TextView>(ViewR.id.backup_restore_tv2)?.text = getString(R.string.wk)
                        findViewById<TextView>(ViewR.id.backup_restore_tv2)?.visibility = View.VISIBLE
                        mGoogleSignInAccount = null

                        // The switches are changed outside their listeners, so any switch that was
                        // on runs its listener with false, which reports the off event and stores
                        // false again.
                        userConfig.autoBackupSwitch = false
                        userConfig.autoSyncSwitch = false

                        var switch_backup: Switch = findViewById(ViewR.id.switch_backup)
                        switch_backup.isChecked = userConfig.autoBackupSwitch

                        var switchSync: Switch = findViewById(ViewR.id.switch_sync)
                        switchSync.isChecked = userConfig.autoSyncSwitch
                    }
                })
                .negativeButton(R.string.cq, null, object : DialogHelper.OnDialogClickListener {
                    override fun onClick(dialog: MaterialDialog) {
                        clickLogout = false
                        dialog.dismiss()
                    }
                })
                .dismissListener(object : DialogHelper.OnDismissListener {
                    override fun onDismiss(dialog: MaterialDialog) {
                        if (clickLogout) {
                            FirebaseReportUtils.getInstance().reportNew("backup_account_logout_OK")
                        } else {
                            FirebaseReportUtils.getInstance()
                                .reportNew("backup_account_logout_cancle")
                        }
                    }
                })
                .create().show()
            FirebaseReportUtils.getInstance().reportNew("backup_account_logout")
        }
    }

    /**
     * The picked file is named in a confirmation title: the URI path below Q,
     * FileHelper.getFileName from Q on. Confirming starts a restore of type 0 from that URI.
     * Intent data that is null does nothing, but isLocalRestore is still set.
     */
    private fun processRestoredFile(intent: Intent) {
        isLocalRestore = true
        val originalUri = intent.data
        if (originalUri != null) {
            var fileName = originalUri.path
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileName = FileHelper.getFileName(originalUri)
            }
            FirebaseReportUtils.getInstance().reportNew("backup_local_restore_check_s")
            DialogHelper.Builder(this@BackupAndRestoreActivity)
                .title(
                    null,
                    App.app.resources.getString(R.string.n5) + " " + fileName
                )
                .positiveButton(R.string.wb, null, true, object : DialogHelper.OnDialogClickListener {
                    override fun onClick(dialog: MaterialDialog) {
                        this@BackupAndRestoreActivity.showSyncDialog(getString(R.string.wb) + "...")
                        BackupHelper.getInstance().restore(
                            0,
                            originalUri,
                            this@BackupAndRestoreActivity,
                            this@BackupAndRestoreActivity.mBackupRestoreListener
                        )
                        FirebaseReportUtils.getInstance()
                            .reportNew("backup_local_restore_check_yes")
                    }
                })
                .negativeButton(R.string.mn, null, object : DialogHelper.OnDialogClickListener {
                    override fun onClick(dialog: MaterialDialog) {
                        dialog.dismiss()
                    }
                })
                .create().show()
        }
    }


    /**
     * Backup type 0 is local; executeBackup skips the account and network checks for it.
     */
    private fun executeLocalBackup() {
        this.executeBackup(0)
    }

    /**
     * Opens a chooser for one openable zip file. Request code 11 sends the result to
     * processRestoredFile through onActivityResult.
     */
    fun startGetContentAction() {

        val intent = Intent()
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.type = "application/zip"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, resources.getString(R.string.v3)), 11
        )
    }

    /**
     * Guards run in order: a sync already running shows a toast, and a missing account returns
     * silently. A checked remote with stored time 0, meaning no remote backup was found, also
     * returns silently, and being offline shows a toast. Only then is the confirmation shown
     * before a type 1 restore with no URI.
     */
    fun executeRestore() {
        if (BackupHelper.isSyncing) {
            showToast(getString(R.string.a0w), Toast.LENGTH_LONG)
            return
        }
        if (mGoogleSignInAccount == null) {
            return
        }
        if (prefs.getBoolean("settings_last_backup_checked", false)
            && prefs.getLong("settings_last_backup_time", 0L) == 0L
        ) {
            return
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.pi), Toast.LENGTH_LONG)
            return
        }
        FirebaseReportUtils.getInstance().reportNew("backup_restore_hint_show")
        DialogHelper.Builder(this@BackupAndRestoreActivity)
            .title(R.string.wc)
            .positiveButton(R.string.wb, null, true, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    FirebaseReportUtils.getInstance().reportNew("backup_restore_hint_ok")
                    this@BackupAndRestoreActivity.showSyncDialog(getString(R.string.wd))
                    BackupHelper.getInstance().restore(
                        1,
                        null,
                        this@BackupAndRestoreActivity,
                        mBackupRestoreListener
                    )
                }
            })
            .negativeButton(R.string.mn, null, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    dialog.dismiss()
                }
            })
            .create().show()
    }

    /**
     * Same guards as executeRestore except the BackupHelper.isSyncing check and the confirmation
     * dialog. Used by the retry button and after a sign-in started with show_login.
     */
    fun executeRestoreDirect() {
        if (mGoogleSignInAccount == null) {
            return
        }
        if (prefs.getBoolean("settings_last_backup_checked", false)
            && prefs.getLong("settings_last_backup_time", 0L) == 0L
        ) {
            return
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.pi), Toast.LENGTH_LONG)
            return
        }
        showSyncDialog(getString(R.string.wd))
        BackupHelper.getInstance()
            .restore(1, null, this, mBackupRestoreListener)
    }

    /**
     * Type 1 needs an account and a network connection, and both types need at least one active
     * note. Title and progress tip differ by type: n0 and "w_..." for local, wa and w7 for cloud.
     * timeBackupNotification is set once the work has been handed to BackupHelper.
     */
    fun executeBackup(backupType: Int) {
        if (backupType == 1) {
            if (mGoogleSignInAccount == null) {
                return
            }
            if (!NetworkUtils.isNetworkConnected(this)) {
                showToast(getString(R.string.pi), Toast.LENGTH_LONG)
                return
            }
        }
        if (DbHelper.getInstance().notesActive.size < 1) {
            showToast(getString(R.string.bo), Toast.LENGTH_LONG)
            return
        }
        FirebaseReportUtils.getInstance().reportNew("local_backup_hint_show")
        DialogHelper.Builder(this)
            .title(if (backupType == 1) R.string.wa else R.string.n0)
            .positiveButton(R.string.w_, null, true, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    FirebaseReportUtils.getInstance().reportNew("local_backup_tap_hint_ok")
                    this@BackupAndRestoreActivity.showSyncDialog(
                        if (backupType == 0) this@BackupAndRestoreActivity.getString(
                            R.string.w_
                        ) + "..." else this@BackupAndRestoreActivity.getString(R.string.w7)
                    )
                    BackupHelper.getInstance().backup(
                        backupType,
                        this@BackupAndRestoreActivity,
                        this@BackupAndRestoreActivity.mBackupRestoreListener
                    )
                    this@BackupAndRestoreActivity.userConfig.timeBackupNotification = true
                }
            })
            .negativeButton(R.string.mn, null, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    dialog.dismiss()
                }
            })
            .create().show()
    }


    /**
     * Runs on the drive thread pool so the remote query stays off the UI thread. A null result
     * changes nothing; otherwise the time and checked=true are stored and the views are updated on
     * the UI thread. Example: time 0 shows w4 on the restore subtitle and, with showRemind, offers
     * a backup. A nonzero time formats the backup subtitle, hides the restore subtitle and, with
     * needCheckUser, offers a backup or a restore. Exceptions are only printed.
     */
    private fun queryLastBackupTime(showRemind: Boolean, needCheckUser: Boolean) {
        if (NetworkUtils.isNetworkConnected(this) && mGoogleSignInAccount != null) {
            ExecutorUtils.SYNC_DRIVE_THREAD_POOL.execute {
                try {
                    val lastBackupTime = BackupHelper.queryConfigDriveFileTime()
                    if (lastBackupTime != null) {
                        prefs.edit().putLong("settings_last_backup_time", lastBackupTime)
                            .apply()
                        prefs.edit().putBoolean("settings_last_backup_checked", true)
                            .apply()
                        runOnUiThread {
                            // lastBackupTime is known non-null here, so this branch runs exactly
                            // when the remote time is nonzero.
                            if (null == lastBackupTime || 0L != lastBackupTime) {
                                findViewById<TextView>(ViewR.id.backup_backup_tv2)?.text =
                                    getString(R.string.w6, "" + mDateFormat.format(lastBackupTime))
                                if (isBackUpOrLoginClick && needCheckUser) {
                                    showBackupRemind()
                                } else if (needCheckUser) {
                                    showRestoreRemind()
                                }
                            }
                            // With checked just stored as true, this hides the restore subtitle
                            // for a nonzero time and shows w4 for a zero time.
                            if (lastBackupTime == null || lastBackupTime != 0L || !prefs.getBoolean(
                                    "settings_last_backup_checked",
                                    false
                                )
                            ) {
                                findViewById<TextView>(ViewR.id.backup_restore_tv2)?.visibility = View.GONE
                            } else {
                                findViewById<TextView>(ViewR.id.backup_restore_tv2)?.text = getString(R.string.w4)
                                if (showRemind) {
                                    showBackupRemind()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Any previous dialog is dismissed before a new one is built. The tip line is hidden for an
     * empty tip and the percent starts at "0%". The dialog cannot be cancelled by back or outside
     * touch, so only the listener's finish callbacks close it. If building fails, the error is
     * logged and mSyncDialog keeps its old, already-dismissed dialog.
     */
    fun showSyncDialog(tip: String) {
        try {
            if (mSyncDialog != null) {
                mSyncDialog?.dismiss()
            }
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dc, null)
            val progressTip: TextView = dialogView.findViewById(ViewR.id.progressTip)
            var progressPercent: TextView = dialogView.findViewById(ViewR.id.progressPercent)
            var progressBar: ProgressBar = dialogView.findViewById(com.applovin.mediation.adapters.facebook.R.id.progressBar)

            if (!TextUtils.isEmpty(tip)) {
                progressTip.text = tip
            } else {
                progressTip.visibility = View.GONE
            }
            progressPercent.text = "0%"
            mSyncDialog = DialogHelper.Builder(this)
                .customView(null, dialogView, false)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .create().show()
        } catch (e: Exception) {
            Log.w("BackupHelper", e)
        }
    }

    /**
     * Offers a cloud backup after sign-in, or when the remote time is 0. No active notes means no
     * dialog. Confirming starts a type 1 backup straight away, without executeBackup's checks, and
     * sets isCloudBackup so onBackupFinish shows the cloud toast.
     */
    private fun showBackupRemind() {
        if (DbHelper.getInstance().notesActive.size < 1) {
            return
        }
        var clickBackup = false
        DialogHelper.Builder(this@BackupAndRestoreActivity)
            .title(R.string.wa)
            .positiveButton(R.string.w_, null, true, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    clickBackup = true
                    isCloudBackup = true
                    this@BackupAndRestoreActivity.showSyncDialog(this@BackupAndRestoreActivity.getString(R.string.w7))
                    BackupHelper.getInstance().backup(
                        1,
                        this@BackupAndRestoreActivity,
                        this@BackupAndRestoreActivity.mBackupRestoreListener
                    )
                    this@BackupAndRestoreActivity.userConfig.timeBackupNotification = true
                }
            })
            .negativeButton(R.string.mn, null, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    clickBackup = false
                    dialog.dismiss()
                }
            })
            .dismissListener(object : DialogHelper.OnDismissListener {
                override fun onDismiss(dialog: MaterialDialog) {
                    if (clickBackup) {
                        FirebaseReportUtils.getInstance().reportNew("backup_hint_backup_click")
                    }
                }
            })
            .create().show()
        FirebaseReportUtils.getInstance().reportNew("backup_hint_backup_show")
    }

    /**
     * Offers a cloud restore after a sign-in that found a remote backup. Confirming starts a type
     * 1 restore straight away, without executeRestore's guards.
     */
    private fun showRestoreRemind() {
        var clickRestore = false
        DialogHelper.Builder(this@BackupAndRestoreActivity)
            .title(R.string.wc)
            .positiveButton(R.string.wb, null, true, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    clickRestore = true
                    this@BackupAndRestoreActivity.showSyncDialog(this@BackupAndRestoreActivity.getString(R.string.wd))
                    BackupHelper.getInstance().restore(
                        1,
                        null,
                        this@BackupAndRestoreActivity,
                        this@BackupAndRestoreActivity.mBackupRestoreListener
                    )
                }
            })
            .negativeButton(R.string.mn, null, object : DialogHelper.OnDialogClickListener {
                override fun onClick(dialog: MaterialDialog) {
                    dialog.dismiss()
                }
            })
            .dismissListener(object : DialogHelper.OnDismissListener {
                override fun onDismiss(dialog: MaterialDialog) {
                    if (clickRestore) {
                        FirebaseReportUtils.getInstance().reportNew("backup_hint_restore_click")
                    }
                }
            })
            .create().show()
        FirebaseReportUtils.getInstance().reportNew("backup_hint_restore_show")
    }

    /**
     * The switch is unchecked first and turned back on only at the end, after every check passes.
     * The first call swaps the red marker to fh and stores autoBackupRed; later calls set fg.
     * Offline, VIP users get a toast and others go to the VIP page. Signed out, it flags
     * isAutoLogin and requests sign-in, leaving the switch off. A LoginHelper that reports not
     * logged in shows wk.
     */
    private fun clickAutoBackup() {
        FirebaseReportUtils.getInstance().reportNew("setting_auto_backup_off_on")
        val switch_backup: Switch = findViewById(ViewR.id.switch_backup)
        // Called from inside the switch's own change listener, so this change does not run the
        // listener again.
        switch_backup.isChecked = false
        if (isFinishing) {
            return
        }
        if (!userConfig.autoBackupRed) {
            val backupAutoImg: ImageView = findViewById(ViewR.id.backup_auto_img)
            backupAutoImg.setImageResource(R.drawable.fh)
            userConfig.autoBackupRed = true
        } else {
            val backupAutoImg: ImageView = findViewById(ViewR.id.backup_auto_img)
            backupAutoImg.setImageResource(R.drawable.fg)
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (App.isVip()) {
                showToast(getString(R.string.pi), Toast.LENGTH_LONG)
            } else {
                Util.jumpToVipPage(this, App.userConfig, "auto_backup")
            }
            return
        }
        if (userConfig.autoBackupSwitch) {
            userConfig.autoBackupSwitch = !userConfig.autoBackupSwitch
        } else {
            if (App.isVip()) {
                if (mGoogleSignInAccount == null) {
                    isAutoLogin = true
                    LoginHelper.requestSignIn(this)
                } else {
                    if (!LoginHelper.isLoggedIn(this)) {
                        showToast(getString(R.string.wk), Toast.LENGTH_LONG)
                        return
                    }
                    userConfig.autoBackupSwitch = !userConfig.autoBackupSwitch
                    val switch_backup: Switch = findViewById(ViewR.id.switch_backup)
                    switch_backup.isChecked = userConfig.autoBackupSwitch

                    showToast(getString(R.string.bh), Toast.LENGTH_LONG)
                }
            } else {
                Util.jumpToVipPage(this, App.userConfig, "auto_backup")
            }
        }

    }


    /**
     * Set by onCreate for a show_login launch; onActivityResult clears it after it runs the direct
     * restore once.
     */
    var autoSyncAfterLogin = false

    /**
     * Works like clickAutoBackup for the sync switch, without the red-marker step and with wm as
     * the not-logged-in message. A successful turn-on also sets hasTurnOnSync, so finish asks
     * MainActivity to sync.
     */
    private fun doAutoSync() {
        FirebaseReportUtils.getInstance().reportNew("setting_autosync_off_on")
        val switch_backup: Switch? = findViewById(ViewR.id.switch_sync)
        switch_backup?.isChecked = false

        if (isFinishing) {
            return
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (App.isVip()) {
                showToast(getString(R.string.pi), Toast.LENGTH_LONG)
            } else {
                Util.jumpToVipPage(this, App.userConfig, "auto_sync")
            }
            return
        }
        if (userConfig.autoSyncSwitch) {
            userConfig.autoSyncSwitch = !userConfig.autoSyncSwitch
        } else {
            if (App.isVip()) {
                if (mGoogleSignInAccount == null) {
                    isAutoLogin = true
                    LoginHelper.requestSignIn(this)
                } else {
                    if (!LoginHelper.isLoggedIn(this)) {
                        showToast(getString(R.string.wm), Toast.LENGTH_LONG)
                        return
                    }
                    userConfig.autoSyncSwitch = !userConfig.autoSyncSwitch
                    val switchSync: Switch? = findViewById(ViewR.id.switch_sync)
                    switchSync?.isChecked = userConfig.autoSyncSwitch

                    showToast(getString(R.string.bi), Toast.LENGTH_LONG)
                    hasTurnOnSync = true
                }
            } else {
                Util.jumpToVipPage(this, App.userConfig, "auto_sync")
            }
        }
    }

    /**
     * need_sync is put inside a bundle under sync_extra, not as a top-level extra. Failures to
     * start MainActivity are swallowed.
     */
    private fun jumpToMain(backupBoolean: Boolean) {
        try {
            val intent = Intent(this, MainActivity::class.java)
            if (backupBoolean) {
                val bundle = Bundle()
                bundle.putBoolean("need_sync", true)
                intent.putExtra("sync_extra", bundle)
            }
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Request code 11 is the zip picker; a null result intent does nothing. Every other code goes
     * to LoginHelper as a sign-in result. On success the new account replaces the old one and
     * DriveServiceHelper is cleared. Then one of three things happens: a show_login launch
     * restores directly, a manual login queries the last backup time with reminders, and a
     * switch-triggered login does neither. Turning the switch on is left to the user's next tap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 11) {
            if (intent != null) {
                processRestoredFile(intent)
            }
        } else {
            LoginHelper.handleSignInResult(requestCode, intent, object : OnSuccessListener<GoogleSignInAccount> {
                override fun onSuccess(googleSignInAccount: GoogleSignInAccount?) {
                    DriveServiceHelper.clear()
                    mGoogleSignInAccount = googleSignInAccount
                    findViewById<TextView>(ViewR.id.backup_account_tv2)?.text = mGoogleSignInAccount!!.email
                    runOnUiThread {
                        if (autoSyncAfterLogin) {
                            executeRestoreDirect()
                            autoSyncAfterLogin = false
                        } else {
                            if (!isAutoLogin) {
                                queryLastBackupTime(true, true)
                            }
                            isAutoLogin = false
                        }
                    }
                    showToast(getString(R.string.wf), Toast.LENGTH_LONG)
                    FirebaseReportUtils.getInstance().reportNew("backup_account_log_success")
                }
            }, object : OnFailureListener {
                override fun onFailure(exception: Exception) {
                    showToast(getString(R.string.we), Toast.LENGTH_LONG)
                    Log.w("LoginHelper", exception)
                    FirebaseReportUtils.getInstance().reportNew(
                        "backup_account_log_fail",
                        "fail_reason", "" + exception.message
                    )
                }
            })
        }
    }


}
