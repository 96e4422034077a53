/*
 * Shows the note attachments that have a matching file in app-specific external storage, and lets
 * the user select some and delete their files. onCreate picks a theme from
 * App.userConfig.themeState, inflates the layout, makes the window draw under the status bar and
 * then calls initView. initView wires the select and delete buttons and starts a background task
 * that reads every attachment from DbHelper and keeps only those whose file size is above 20. On
 * the main thread the task then builds a FileAdapter on listFileOng and passes itself as the
 * adapter's listener. The adapter reports checks through updateSelected, which fills
 * selectedFileBean, and delete removes those files on App.sGlobalExecutor before updating both
 * lists on the UI thread.
 */
package notes.easy.android.mynotes.ui.activities

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.notepad.notebook.privatenotes.note.R
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R as NoteR
import it.feio.android.checklistview.R as ChecklistR

import com.afollestad.materialdialogs.MaterialDialog
import com.dorlaria.fivestar.DialogHelper

import java.io.File
import java.util.ArrayList

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.db.DbHelper
import notes.easy.android.mynotes.filemanager.FileAdapter
import notes.easy.android.mynotes.models.Attachment
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.FileHelper
import notes.easy.android.mynotes.utils.StorageHelper
import notes.easy.android.mynotes.view.ToolbarView
import notes.easy.android.mynotes.view.bubble.Util

class ActivityFileManager : BaseActivity() {

    /**
     * Stays null until the load task's onPostExecute, so the safe calls on it before then do
     * nothing.
     */
    var adapter: FileAdapter? = null
    /**
     * Selection-mode flag, flipped by each tap on select_file.
     */
    private var hasSelected = false
    private var userConfig: UserConfig
    /**
     * onPostExecute replaces this with the task result and hands the same instance to FileAdapter,
     * so removeAll during delete changes the list the adapter was built on.
     */
    var listFileOng = mutableListOf<FileBean>()
    /**
     * FileBean does not override equals, so contains and remove here compare beans by reference.
     */
    val selectedFileBean = mutableListOf<FileBean>()

    init {
        userConfig = UserConfig(App.getAppContext())
    }

    /**
     * Lets the layout extend under a transparent status bar; initStatusBarMarginTop then sizes
     * top_layout to the bar height so content is not covered.
     */
    private fun immersiveWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * Needs setContentView to have run first; the !! throws if top_layout has no layout params.
     */
    private fun initStatusBarMarginTop() {
        val barParams: ViewGroup.LayoutParams? = findViewById<View>(R.id.top_layout).layoutParams
        barParams!!.height = BarUtils.getStatusBarHeight(App.getAppContext())
        findViewById<View>(R.id.top_layout).layoutParams = barParams
    }

    private fun initToolbar() {
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitle(NoteR.string.k2)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLayoutBackColor(Color.TRANSPARENT)
        // This is the same theme test onCreate uses: themeState 1, or themeState 2 when
        // DeviceUtils.getNightMode returns 33.
        if (App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app as Context) == 33)) {
            findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), NoteR.color.sl))
        } else {
            findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), NoteR.color.ba))
        }
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLeftResources(NoteR.drawable.f6)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarLeftBackground(NoteR.drawable.o2)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setToolbarBackShow(true)
        findViewById<ToolbarView>(R.id.toolbar_layout)?.setOnToolbarClickListener(object : ToolbarView.OnToolbarClick {
            override fun onBackClicked(v: View) {
                finish()
            }

            override fun onRightClicked(v: View) {
            }
        })

        findViewById<ToolbarView>(R.id.toolbar_layout)?.hideLockIcon()
    }


    private fun initView() {
        findViewById<ImageView>(R.id.delete_file)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {

                    // The files are deleted only from the positive button, and the negative button
                    // just dismisses.
                    DialogHelper.Builder(this@ActivityFileManager).title(NoteR.string.gp, null).positiveButton(NoteR.string.gl, null, true, object : DialogHelper.OnDialogClickListener {
                        override fun onClick(dialog: MaterialDialog) {
                            // Copy the selection so the background loop works on a fixed set even
                            // if selectedFileBean changes on the UI thread meanwhile.
                            val toDelete = ArrayList(selectedFileBean)
                            App.sGlobalExecutor.execute {
                                for (bean in toDelete) {
                                    // Each file is found by the last path segment of its URI, the
                                    // same name the load task used for its size check.
                                    StorageHelper.deleteExternalStoragePrivateFile(App.getAppContext(), bean.uri?.lastPathSegment)
                                }
                                // The list and the views may only be changed on the main thread,
                                // so the cleanup is posted back there after every delete call has
                                // returned.
                                runOnUiThread {
                                    listFileOng.removeAll(toDelete)
                                    selectedFileBean.clear()
                                    Toast.makeText(App.app, "Delete successfully!", Toast.LENGTH_LONG).show()
                                    adapter?.setSelecet(false)
                                    findViewById<ImageView>(R.id.delete_file)?.visibility = View.GONE
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }).negativeButton(NoteR.string.mn, null, object : DialogHelper.OnDialogClickListener {
                        override fun onClick(dialog: MaterialDialog) {
                            dialog.dismiss()
                        }
                    }).create().show()
                }
            })
        }
        findViewById<TextView>(R.id.select_file)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Turning selection off also drops the selected beans, so a later delete
                    // cannot act on stale picks.
                    hasSelected = !hasSelected
                    adapter?.setSelecet(hasSelected)
                    adapter?.notifyDataSetChanged()
                    if (hasSelected) {
                        this@ActivityFileManager.findViewById<ImageView>(R.id.delete_file)?.visibility = View.VISIBLE
                    } else {
                        selectedFileBean.clear()
                        this@ActivityFileManager.findViewById<ImageView>(R.id.delete_file)?.visibility = View.GONE
                    }
                }
            })
        }

        @Suppress("DEPRECATION")
        val loadFilesTask = object : AsyncTask<Void, Void, MutableList<FileBean>>(), FileAdapter.CheckListenerr {
            override fun doInBackground(vararg params: Void?): MutableList<FileBean> {
                val listFiles = ArrayList<FileBean>()
                // The database is read inside doInBackground, off the main thread.
                val allAttachments: List<Attachment> = DbHelper.getInstance().allAttachments
                for (attachment in allAttachments) {
                    FileHelper.getPath(App.getAppContext(), attachment.uri)
                    val fileBean = FileBean().apply {
                        name = attachment.toString()
                        uri = attachment.uri
                        type = attachment.mime_type
                    }
                    // Only list attachments whose stored file size is above 20
                    if (Util.getFileSize(File(App.app.getExternalFilesDir(null), fileBean.uri?.lastPathSegment)) > 20) {
                        listFiles.add(fileBean)
                    }


                }
                return listFiles
            }

            // Runs on the main thread, so it can attach the adapter and layout manager here.
            override fun onPostExecute(result: MutableList<FileBean>) {
                listFileOng = result
                adapter = FileAdapter(listFileOng, this)
                findViewById<RecyclerView>(R.id.file_manager)?.adapter = adapter
                findViewById<RecyclerView>(R.id.file_manager)?.layoutManager = LinearLayoutManager(this@ActivityFileManager, LinearLayoutManager.VERTICAL, false)
                // The empty label shows when no attachment passed the size filter, for example
                // when all stored files are missing or small.
                if (result.size == 0) {
                    findViewById<TextView>(R.id.empty_title)?.visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.empty_title)?.visibility = View.GONE
                }
                super.onPostExecute(result)
            }

            // Toggles membership: a first call with a bean adds it, a second removes it, and null
            // is ignored.
            override fun updateSelected(bean: FileBean?) {
                if (bean == null) {
                    return
                }
                if (selectedFileBean.contains(bean).not()) {
                    selectedFileBean.add(bean)
                } else {
                    selectedFileBean.remove(bean)

                }
            }


        }
        // execute returns at once, and the status bar and toolbar setup below runs while the load
        // continues in the background.
        loadFilesTask.execute()
        initStatusBarMarginTop()
        initToolbar()
    }


    /**
     * The theme must be chosen before setContentView so that the layout inflates with its
     * attributes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            App.userConfig.themeState == 1 -> {
                setTheme(NoteR.style.y_)
            }

            App.userConfig.themeState == 2 -> {
                if (DeviceUtils.getNightMode(App.app as Context) == 33) {
                    setTheme(NoteR.style.y_)
                } else {
                    setTheme(NoteR.style.ya)
                }
            }

            else -> {
                setTheme(NoteR.style.ya)
            }
        }
        setContentView(NoteR.layout.a8)
        // Runs after setContentView, once the window and decor view exist.
        immersiveWindow()
        // The status bar text color uses the same three-way themeState choice as the theme above.
        when {
            App.userConfig.themeState == 1 -> {
                BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), ChecklistR.color.black_87alpha_df000))
            }

            App.userConfig.themeState == 2 -> {
                if (DeviceUtils.getNightMode(App.app as Context) == 33) {
                    BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), ChecklistR.color.black_87alpha_df000))
                } else {
                    BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), NoteR.color.sl))
                }
            }

            else -> {
                BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), NoteR.color.sl))
            }
        }
        initView()


    }

    /**
     * Every options item, including the home arrow, simply closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()

        return true
    }

    /**
     * As an inner class each bean holds a reference to the activity, and with no equals override
     * two beans with equal fields are still distinct in selectedFileBean.
     */
    inner class FileBean() {
        var name: String = ""
        private var size: String = ""
        var uri: Uri? = null
        var type: String? = null
    }
}
