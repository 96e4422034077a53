/*
 * Shows a grid of font choices from a shared font list, highlights the selected one and turns taps
 * into a selection, a VIP prompt or a font download. Bundled fonts, marked isLocal, load their
 * preview from assets and are selected at once. Other fonts are read from the app internal
 * directory and must be downloaded first. Constants.downingFontBean marks the single font being
 * downloaded: a tap sets it before startDownload, and the download listener clears it on stop,
 * success or failure. Each change calls notifyDataSetChanged, so onBindViewHolder redraws every
 * item's icons, progress and highlight from that marker and the progress field.
 */
package notes.easy.android.mynotes.models.adapters

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.io.File
import java.util.Locale

import kotlin.math.roundToInt

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.Constants
import notes.easy.android.mynotes.downloader.downloader.DownloadProgressListener
import notes.easy.android.mynotes.downloader.downloader.DownloaderConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.models.FontBean
import notes.easy.android.mynotes.ui.fragments.DetailFragment
import notes.easy.android.mynotes.utils.BitmapManager
import notes.easy.android.mynotes.utils.BitmapUtil
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.FileUtils
import notes.easy.android.mynotes.utils.NetworkUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.RoundProgressBar
import notes.easy.android.mynotes.view.bubble.Util

/**
 * mSelectedIndex is the highlighted position, where -1 means no item is highlighted; it is set to
 * -1 while a download starts. The list reference is taken from DetailFragment.fontBeanList when
 * the adapter is built.
 */
class FontAdadpter(context: AppCompatActivity, private var mSelectedIndex: Int, private var fontSelectedListener: FontSelectedListener?) : RecyclerView.Adapter<FontAdadpter.GridViewHolder>() {
    /**
     * When true, portrait items get a fixed 96 by 48 dp size and the selection is shown with
     * selectedView and selectedBgView instead of img.
     */
    private var isWidgetCustomizeActivity: Boolean = false
    /**
     * Last whole download percent; for example 42.7 is stored as 42. It is drawn only on the item
     * whose fontName matches downingFontBean, and it is reset to 0 after a success or a failure
     * but not after a stop.
     */
    private var progress: Int = 0
    private var list: List<FontBean> = DetailFragment.fontBeanList
    private var mContext: AppCompatActivity = context

    /**
     * fontSelected receives the position of a bundled font, and fontFileApply receives the bean of
     * a font whose file is on disk.
     */
    interface FontSelectedListener {
        fun fontSelected(pose: Int)
        fun fontFileApply(fontBean: FontBean)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class GridViewHolder : RecyclerView.ViewHolder {
        val rootLayout: FrameLayout
        val cardView: FrameLayout
        val fontPreview: ImageView
        val img: ImageView
        val vip: ImageView
        val updateView: RoundProgressBar
        val downloadLogo: ImageView
        val selectedBgView: View
        val selectedView: View

        /**
         * Looks each child view up once per holder; the ids come from two different generated R
         * classes.
         */
        constructor(itemView: View) : super(itemView) {
            cardView = itemView.findViewById(R.id.h4)
            rootLayout = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.font_root)
            fontPreview = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.font_name_image)
            img = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_cover)
            vip = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_vip)
            updateView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.update_view)
            downloadLogo = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_download)
            selectedBgView = itemView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_bg_view)
            selectedView = itemView.findViewById(R.id.abk)
        }
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        // Landscape items get a fixed width of 106 dp; the widget sizing below applies only in
        // portrait.
        if (ScreenUtils.isScreenOriatationLandscap(mContext)) {
            holder.rootLayout.layoutParams.width = ScreenUtils.dpToPx(106)
        } else {
            if (isWidgetCustomizeActivity) {
                // Converts dp to px with the system density; at density 2.0 this gives 192 by 96
                // px.
                val layoutParams =
                    FrameLayout.LayoutParams((96 * Resources.getSystem().displayMetrics.density).roundToInt(), (48 * Resources.getSystem().displayMetrics.density).roundToInt())
                // The first item gets a 16 dp leading gap and the others 8 dp; for fa and ar
                // locales the gap goes on the right side instead of the left.
                if (position == 0) {
                    if ("fa" == Locale.getDefault().language || "ar" == Locale.getDefault().language) {
                        layoutParams.setMargins(0, 0, (16 * Resources.getSystem().displayMetrics.density).roundToInt(), 0)
                    } else {
                        layoutParams.setMargins((16 * Resources.getSystem().displayMetrics.density).roundToInt(), 0, 0, 0)
                    }
                    holder.rootLayout.layoutParams = layoutParams
                } else {
                    if ("fa" == Locale.getDefault().language || "ar" == Locale.getDefault().language) {
                        layoutParams.setMargins(0, 0, (8 * Resources.getSystem().displayMetrics.density).roundToInt(), 0)
                    } else {
                        layoutParams.setMargins((8 * Resources.getSystem().displayMetrics.density).roundToInt(), 0, 0, 0)
                    }
                    holder.rootLayout.layoutParams = layoutParams
                }

                // The card and cover fill the item.
                val cardViewParms = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                cardViewParms.setMargins(0, 0, 0, 0)
                holder.cardView.layoutParams = cardViewParms
                holder.img.layoutParams = cardViewParms
            } else
                holder.rootLayout.layoutParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(18)) / 3
        }

        val bean = list[position]

        // Every bind sets visibility both ways, because recycled holders keep whatever state their
        // previous item left.
        if (position == mSelectedIndex) {
            if (!isWidgetCustomizeActivity) {
                holder.img.visibility = View.VISIBLE
            } else {
                holder.selectedView.visibility = View.VISIBLE
                holder.selectedBgView.visibility = View.VISIBLE
            }
        } else {
            if (!isWidgetCustomizeActivity) {
                holder.img.visibility = View.GONE
            } else {
                holder.selectedView.visibility = View.GONE
                holder.selectedBgView.visibility = View.GONE
            }
        }

        if (bean.isVip) {
            holder.vip.visibility = View.VISIBLE
        } else {
            holder.vip.visibility = View.GONE
        }
        var bitmap: Bitmap? = null

        // Chooses between no icon, the download icon and the progress bar from two facts: whether
        // the font file exists and whether a download is running.
        if (!bean.isLocal) {
            // While any download is running, even an existing file falls to the else branch, where
            // the file is checked again.
            if (File(FileUtils.getAppInternalDir().absolutePath + "/${bean.fontName}").exists() && Constants.downingFontBean == null) {
                holder.downloadLogo.visibility = View.GONE
                holder.updateView.visibility = View.GONE
            } else {
                if (Constants.downingFontBean == null) {
                    holder.downloadLogo.visibility = View.VISIBLE
                    holder.updateView.visibility = View.GONE
                } else {
                    // downingFontBean is non-null here because of the check above; the fonts are
                    // matched by fontName.
                    if (bean.fontName == Constants.downingFontBean!!.fontName) {
                        holder.downloadLogo.visibility = View.GONE
                        holder.updateView.visibility = View.VISIBLE
                        holder.updateView.setProgress(progress)
                    } else {
                        if (!File(FileUtils.getAppInternalDir().absolutePath + "/${bean.fontName}").exists()) {
                            holder.downloadLogo.visibility = View.VISIBLE
                        } else {
                            holder.downloadLogo.visibility = View.GONE
                        }
                        holder.updateView.visibility = View.GONE
                    }

                }
            }

            // Dark preview for dark theme, or for system theme while the device is in night mode (33)
            bitmap =
                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)) {
                    BitmapManager.getInstance().getDataBitmap(App.app, File(FileUtils.getAppInternalDir().absolutePath + "/${bean.fontAvataDark}"))
                } else {
                    BitmapManager.getInstance().getDataBitmap(App.app, File(FileUtils.getAppInternalDir().absolutePath + "/${bean.fontAvata}"))
                }


        } else {
            holder.updateView.visibility = View.GONE
            holder.downloadLogo.visibility = View.GONE
            // Uses the same theme test as the remote branch, but reads previews from assets.
            bitmap = if (App.userConfig.themeState == 1)
                BitmapUtil.getAssertDrawable(bean.fontAvataDark)
            else if (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app) == 33)
                BitmapUtil.getAssertDrawable(bean.fontAvataDark)
            else
                BitmapUtil.getAssertDrawable(bean.fontAvata)
        }

        // If no preview loads, the view is cleared.
        if (bitmap != null) {
            holder.fontPreview.setImageBitmap(bitmap)
        } else {
            holder.fontPreview.setImageDrawable(null)
        }

        // The listener captures the bean and position of this bind, so a rebind replaces it.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A bundled VIP font needs App.isVip(); otherwise the VIP page opens with a source
                // string of the form font#name#country code.
                if (bean.isLocal) {
                    if (bean.isVip) {
                        if (App.isVip()) {
                            // The index is stored and all items are redrawn before the listener is
                            // told, so the highlight moves at the same time the font is applied.
                            mSelectedIndex = position
                            notifyDataSetChanged()
                            fontSelectedListener?.fontSelected(position)
                        } else {
                            Util.jumpToVipPage(mContext, App.userConfig, "font#" + bean.fontName + "#" + DeviceUtils.getCCODE(App.getAppContext()))
                        }
                    } else {
                        mSelectedIndex = position
                        notifyDataSetChanged()
                        fontSelectedListener?.fontSelected(position)
                    }
                } else {
                    if (bean.isVip) {
                        if (App.isVip()) {
                            // A downloaded VIP font is applied directly; if the file is missing,
                            // the font is downloaded, but only with a network connection.
                            var isExists = File(FileUtils.getAppInternalDir().absolutePath + "/${bean.fontName}").exists()
                            if (isExists)
                            {
                                mSelectedIndex = position
                                notifyDataSetChanged()
                                fontSelectedListener?.fontFileApply(bean)
                            } else {
                                if (NetworkUtils.isNetworkConnected(App.app)) {
                                    // Only one download runs at a time; a second tap while one is
                                    // active shows a toast and starts nothing.
                                    if (Constants.downingFontBean != null) {
                                        Toast.makeText(App.app, R.string.he, Toast.LENGTH_SHORT).show()
                                        return
                                    } else {
                                        // Marks the bean as downloading and clears the highlight,
                                        // so the redraw shows its progress bar.
                                        Constants.downingFontBean = bean
                                        mSelectedIndex = -1
                                        notifyDataSetChanged()
                                    }
                                } else {
                                    Toast.makeText(App.app, R.string.pi, Toast.LENGTH_SHORT).show()
                                    return
                                }

                                // Reached only after the bean has just been marked as downloading;
                                // every other path returns early.
                                startDownload(bean, holder.updateView)
                            }
                        } else {
                            Util.jumpToVipPage(mContext, App.userConfig, "font#" + bean.fontName + "#" + DeviceUtils.getCCODE(App.getAppContext()))
                        }
                    } else {
                        // A free remote font follows the same path as the VIP case, without the
                        // VIP check.
                        var isExists = File(FileUtils.getAppInternalDir().absolutePath + "/${bean.fontName}").exists()
                        if (isExists)
                        {
                            mSelectedIndex = position
                            notifyDataSetChanged()
                            fontSelectedListener?.fontFileApply(bean)
                        } else {
                            if (NetworkUtils.isNetworkConnected(App.app)) {
                                if (Constants.downingFontBean == null) {
                                    Constants.downingFontBean = bean
                                    mSelectedIndex = -1
                                    notifyDataSetChanged()
                                } else {
                                    Toast.makeText(App.app, R.string.he, Toast.LENGTH_SHORT).show()
                                    return
                                }

                            } else {
                                Toast.makeText(App.app, R.string.pi, Toast.LENGTH_SHORT).show()
                                return
                            }
                            startDownload(bean, holder.updateView)
                        }
                    }
                }

            }
        })
    }

    /**
     * Reports a finished font download.
     */
    private fun addReport() {
        FirebaseReportUtils.getInstance()
            .reportNew("edit_tool_font_font_dl_OK")
    }

    /**
     * Reports a failed font download.
     */
    private fun addReportFailed() {
        FirebaseReportUtils.getInstance()
            .reportNew("edit_tool_font_font_dl_failed")
    }

    /**
     * The event carries key_font as the country code and the font name joined by an underscore.
     */
    private fun addReportStart(fontName: String) {
        var b = Bundle()
        b.putString("key_font", DeviceUtils.getCCODE(App.getAppContext()) + "_" + fontName)
        FirebaseReportUtils.getInstance()
            .reportAll("edit_tool_font_font_dl_start", b)
    }

    /**
     * bar is not used; progress reaches the screen only through the progress field and redraws.
     */
    private fun startDownload(bean: FontBean, bar: RoundProgressBar) {
        val progressListener = object : DownloadProgressListener {
            // Clears the marker so all items go back to their icon state; the selection stays at
            // -1.
            override fun onStopDownload() {
                Constants.downingFontBean = null
                notifyDataSetChanged()
            }

            override fun onDownloadTotalSize(totalSize: Long) {
            }

            override fun onPauseDownload() {
            }

            // Each progress callback redraws the whole list so the matching item shows the new
            // percent.
            override fun updateDownloadProgress(downloadedSize: Long, percent: Float, speed: Float) {
                progress = percent.toInt()
                list.indexOf(bean)
                notifyDataSetChanged()
            }

            // The index is read from downingFontBean before the marker is cleared. indexOf uses
            // equals and gives -1 if the bean is no longer in the list.
            override fun onDownloadSuccess(path: String?) {
                mSelectedIndex = list.indexOf(Constants.downingFontBean)

                // The listener gets the bean from the marker, not the captured one, and nothing is
                // applied if the marker is already null.
                Constants.downingFontBean?.let { fontSelectedListener?.fontFileApply(it) }
                Constants.downingFontBean = null
                notifyDataSetChanged()
                addReport()
                progress = 0
            }

            // Clears the marker and shows a short toast; the highlight stays cleared and the file
            // is not checked again until the next bind.
            override fun onDownloadFailed() {
                Log.e("DownloadTest", "onDownloadFailed ")
                addReportFailed()
                Constants.downingFontBean = null
                notifyDataSetChanged()
                Toast.makeText(App.app, R.string.hd, Toast.LENGTH_SHORT).show()
                progress = 0
            }
        }

        // Downloads on one thread into the app internal directory. The URL comes from fontHostUrl,
        // given the base path plus the font name, and the start event is reported after the
        // download is started.
        DownloaderConfig()
            .setThreadNum(1)
            .setDownloadUrl(App.userConfig.fontHostUrl("https://cdn.example/material/font/files/" + bean.fontName))
            .setSaveDir(File(FileUtils.getAppInternalDir().absolutePath))
            .setDownloadListener(progressListener)
            .buildWolf(App.app)!!.startDownload()
        addReportStart(bean.fontName)
    }

    /**
     * Returns the same list reference the adapter binds from.
     */
    fun getList(): List<FontBean> {
        return list
    }

    /**
     * Inflates from the activity context without attaching to the parent; the RecyclerView
     * attaches the view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return GridViewHolder(inflater.inflate(R.layout.ed, parent, false))
    }
}
