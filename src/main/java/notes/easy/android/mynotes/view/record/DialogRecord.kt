/*
 * Runs an audio-recording dialog: it builds the dialog, tracks start, pause and resume, and shows
 * the elapsed time and wave levels that the recorder pushes in. The caller passes a
 * RecordActionInterface: the dialog calls recordState on every record-button tap and when the
 * cancel prompt pauses or resumes, cancel on discard, and finish on done. isRecording and
 * isRecordingPause live in the singleton and carry across calls. showBottomRecordDialog must run
 * first, since until then every view field is null and each update method does nothing through its
 * safe calls.
 */
package notes.easy.android.mynotes.view.record

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.dorlaria.fivestar.DialogHelper

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.utils.getFormattedDurationMillisecond

/**
 * Singleton that holds the views of the record dialog while it is shown; each
 * showBottomRecordDialog call replaces them, so the update methods always act on the latest
 * dialog.
 */
object DialogRecord {

    @SuppressLint("StaticFieldLeak")
    private var timeTv: TextView? = null
    /**
     * Built by setDateTextAnimation at the end of showBottomRecordDialog and set back to null when
     * the current dialog is dismissed.
     */
    private var recordingDurationAnim: ObjectAnimator? = null

    @SuppressLint("StaticFieldLeak")
    private var recordBtn: ImageView? = null

    /**
     * Last value given to updateRecordingDuration while isRecording was true.
     */
    private var recordingTime = 0

    /**
     * Set to false when recording starts and flipped on each later record-button tap;
     * initDefaultStatus does not reset it.
     */
    private var isRecordingPause = false
    /**
     * Becomes true on the first record-button tap and goes back to false only in
     * initDefaultStatus.
     */
    private var isRecording = false

    @SuppressLint("StaticFieldLeak")
    private var mContext: Context? = null

    private var isShow = true
    private var handler: Handler? = Handler()
    private val counter: Runnable = object : Runnable {
        override fun run() {
            handler?.postDelayed(this, 600)
            if (isShow) {
                isShow = false
                timeTv?.visibility = View.VISIBLE
            } else {
                isShow = true
                timeTv?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Only sets up the animator and does not start it. Alpha runs 1 to 0.2 and back to 1 over 2000
     * ms and restarts without end. timeTv must already be assigned, because the animator's target
     * is fixed when it is created.
     */
    private fun setDateTextAnimation() {
        timeTv?.alpha = 1.0f
        recordingDurationAnim =
            ObjectAnimator.ofFloat(timeTv, "alpha", 1.0f, 0.2f, 1.0f)
        recordingDurationAnim?.interpolator = DecelerateInterpolator()
        recordingDurationAnim?.duration = 2000
        recordingDurationAnim?.repeatCount = ObjectAnimator.INFINITE
        recordingDurationAnim?.repeatMode = ObjectAnimator.RESTART
    }

    /**
     * The record button passes isRecordingPause here, so the time text pulses while paused and
     * stays steady while recording. The parameter hides the isShow field of the same name.
     */
    fun showDateTextAnimation(isShow: Boolean) {
        if (isShow) {
            recordingDurationAnim?.start()
            timeTv?.alpha = 1.0f
        } else {
            // Cancelling leaves alpha wherever the animation stopped, so it is reset to fully
            // opaque.
            recordingDurationAnim?.cancel()
            timeTv?.alpha = 1.0f
        }
    }

    @SuppressLint("StaticFieldLeak")
    private var recordWaveView: AudioRecordWaveView? = null

    @SuppressLint("StaticFieldLeak")
    private var recordingTv: TextView? = null

    private var menuDialog: Dialog? = null

    /**
     * isRecording is cleared at once, but the visual reset is posted through timeTv. If no dialog
     * is showing, timeTv is null and only the flag changes. Colours come from the context passed
     * in, not from mContext.
     */
    fun initDefaultStatus(view: TextView, context: Context) {
        isRecording = false
        timeTv?.post {
            timeTv?.text = "00:00"
            view.setText(R.string.sw)
            view.setTextColor(ContextCompat.getColor(context, R.color.b0))
            // A failed drawable lookup is ignored, so the time, pulse and wave resets below still
            // run.
            try {
                recordBtn?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.kj
                    )
                )
            } catch (e: Exception) {
            }

            timeTv?.visibility = View.VISIBLE
            showDateTextAnimation(false)

            recordWaveView?.recreate()

        }

    }

    /**
     * Changes only the label colour and button icon; callers set isRecordingPause themselves. The
     * try keeps a failed lookup, including a null mContext, from escaping the posted runnable.
     */
    fun pauseRecording() {
        recordingTv?.post {

            try {
                recordingTv?.setText(R.string.rm)
                recordingTv?.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.p0
                    )
                )
                recordBtn?.setImageResource(R.drawable.kj)

            } catch (e: Exception) {

            }
        }
    }

    /**
     * Unlike pauseRecording, this has no try, so a null mContext here throws inside the posted
     * runnable.
     */
    fun resumeRecording() {
        timeTv?.post {
            timeTv?.visibility = View.VISIBLE
            recordingTv?.setText(R.string.sw)
            // themeState 1, or themeState 2 when getNightMode returns 33, picks colour s3; every
            // other case picks b0.
            if (App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
                    App.app!!
                ) == 33)
            ) {
                recordingTv?.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.s3
                    )
                )
            } else {
                recordingTv?.setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.b0
                    )
                )
            }


            recordBtn?.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.a5e
                )
            )
            showDateTextAnimation(false)
        }
    }


    /**
     * Each call overwrites every view field and mContext. The listeners below read those fields
     * when they run, not when they are set up, so they act on whatever dialog is current at that
     * moment.
     */
    fun showBottomRecordDialog(
        context: Context,
        rai: RecordActionInterface?
    ) {
        mContext = context
        menuDialog = Dialog(context, R.style.fa)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.cc, null) as LinearLayout
        timeTv = layout.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.dialog_record_time)
        recordWaveView = layout.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.dialog_record_sound_wave)
        recordingTv = layout.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.dialog_record_recording_tv)

        val record_container =
            layout.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.record_container) as ConstraintLayout

        //取消录音
        layout.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.dialog_record_cancel_btn)
            .setOnClickListener {
                FirebaseReportUtils.getInstance()
                    .reportNew("edit_tool_record_cancel")
                if (isRecording) {
                    DialogHelper
                        .Builder(context)
                        .title(R.string.cs, null)
                        .positiveButton(
                            R.string.a53,
                            null,
                            true,
                            object : DialogHelper.OnDialogClickListener {
                                override fun onClick(dialog: MaterialDialog) {
                                    initDefaultStatus(recordingTv!!, context)

                                    rai?.cancel()
                                    menuDialog?.dismiss()

                                }
                            })
                        .negativeButtonGreyColor(true)
                        .negativeButton(R.string.q2, null,
                            object : DialogHelper.OnDialogClickListener {
                                override fun onClick(dialog: MaterialDialog) {
                                    if (!isRecordingPause) {
                                        resumeRecording()
                                        rai?.recordState()

                                    }


                                }

                            })
                        .cancelable(false)
                        .create()
                        .show()
                    if (!isRecordingPause) {
                        pauseRecording()
                        rai?.recordState()
                    }


                } else {
                    // With nothing recorded yet, the dialog closes without asking.
                    rai?.cancel()
                    menuDialog?.dismiss()
                }
            }


        //完成录音
        layout.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.dialog_record_finish_btn)
            .setOnClickListener {
                FirebaseReportUtils.getInstance()
                    .reportNew("edit_tool_record_finish")
                // finish is called while isRecording is still true; only then is the UI reset and
                // the dialog dismissed.
                rai?.finish()

                initDefaultStatus(recordingTv!!, context)

                menuDialog?.dismiss()

            }

        //录音的暂停继续
        recordBtn = layout.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.dialog_record_recording_btn)
        // recordState fires on every tap, before either flag changes, so the callback sees the
        // state as it was before the tap.
        recordBtn?.setOnClickListener {
            rai?.recordState()
            if (!isRecording) {
                FirebaseReportUtils.getInstance()
                    .reportNew("edit_tool_record_start")
                isRecordingPause = false
                isRecording = true
                recordingTv?.post {

                    recordingTv?.setText(R.string.sw)
                    if (App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
                            App.app!!
                        ) == 33)
                    ) {
                        recordingTv?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.s3
                            )
                        )
                    } else {
                        recordingTv?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.b0
                            )
                        )
                    }


                    recordBtn?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.a5e
                        )
                    )

                }


            } else {
                // Example: while recording, a tap makes isRecordingPause true, starts the pulse
                // and shows the paused look. The next tap makes it false, stops the pulse and
                // restores the recording look.
                isRecordingPause = !isRecordingPause
                showDateTextAnimation(isRecordingPause)

                if (isRecordingPause) {

                    pauseRecording()

                    FirebaseReportUtils.getInstance()
                        .reportNew("edit_tool_record_pause")
                } else {
                    FirebaseReportUtils.getInstance()
                        .reportNew("edit_tool_record_continue")
                    resumeRecording()
                }
            }

        }

        menuDialog?.setContentView(layout)
        menuDialog?.setCancelable(false)
        val dialogWindow = menuDialog?.window
        val lp: WindowManager.LayoutParams?
        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(
                context
            )
        ) {
            // On landscape or tablet screens the window gets a fixed size of 360 by 335 dp and a
            // different background. It keeps the default gravity.
            record_container.setBackgroundResource(R.drawable.sp)
            lp = dialogWindow?.attributes
            lp?.width = ScreenUtils.dpToPx(360)
            layout.measure(0, 0)
            val height: Int = ScreenUtils.dpToPx(335)
            lp?.height = height
            dialogWindow?.attributes = lp
        } else {
            // Otherwise the window sits at the bottom, spans the full screen width, and takes the
            // content's natural height. measure(0, 0) gives that height because both measure specs
            // are UNSPECIFIED.
            dialogWindow?.setGravity(Gravity.BOTTOM)
            lp = dialogWindow?.attributes
            lp?.x = 0
            lp?.y = 0
            val dm: DisplayMetrics = context.resources.displayMetrics
            lp?.width = dm.widthPixels
            layout.measure(0, 0)
            lp?.height = layout.measuredHeight
            dialogWindow?.attributes = lp
        }


        menuDialog?.show()
        FirebaseReportUtils.getInstance().reportNew("edit_tool_record_show")

        menuDialog?.setOnShowListener { }
        menuDialog?.setOnDismissListener {

            // Runs for any dismiss: it stops the pulse and resets the wave of whatever views are
            // current.
            showDateTextAnimation(false)
            recordWaveView?.recreate()

            // The identity check means that dismissing an older dialog after a newer one was shown
            // does not clear the newer dialog's views.
            if (menuDialog === it) {
                recordingDurationAnim = null
                timeTv = null
                recordBtn = null
                recordWaveView = null
                recordingTv = null
                mContext = null
                menuDialog = null
            }

        }

        // Called last, after timeTv is assigned. Until this runs, showDateTextAnimation has no
        // animator to start.
        setDateTextAnimation()
    }

    /**
     * When not recording, the value is ignored and the text shows 00:00. Posting through timeTv
     * runs the text change on the UI thread. With no dialog showing, the call does nothing.
     */
    fun updateRecordingDuration(recordingTime: Int) {
        if (isRecording) {
            this.recordingTime = recordingTime
            timeTv?.post { timeTv?.text = getFormattedDurationMillisecond(recordingTime) }
        } else timeTv?.post { timeTv?.text = "00:00" }

    }

    fun updateRecordingWave(waveInt: Int) {
        try {

            // recordWaveView is read when the posted runnable runs, not now. The try covers only
            // the post call, not the update that runs later.
            timeTv?.post { recordWaveView?.update(waveInt) }


        } catch (e: Exception) {
        }
    }

    /**
     * Callbacks the dialog makes to whoever drives the recorder. No return values are read, so
     * every state change stays in this object.
     */
    interface RecordActionInterface {
        fun cancel()
        fun finish()
        fun recordState()
    }

}
