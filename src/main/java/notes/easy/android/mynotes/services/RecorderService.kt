/*
 * Records microphone audio into a new attachment file while running as a foreground service. A
 * start with no action or an unknown one begins a recording; actions "111", "112" and "114" pause,
 * resume and stop it. The MediaRecorder, the output path and the start time live in fields, so
 * later start commands act on the recording an earlier one began. Pause and resume work only on
 * Android N and later. A failed start or stop releases the recorder and clears it, so the next
 * start builds a new one.
 */
package notes.easy.android.mynotes.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.MediaRecorder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.mopub.mobileads.pangle.R
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Timer
import notes.easy.android.mynotes.helpers.MyLog
import notes.easy.android.mynotes.utils.StorageHelper

class RecorderService : Service() {
    /**
     * Length in milliseconds of the last stopped recording, from the start time to stop; paused
     * time is included because the start time is never adjusted.
     */
    private var audioRecordingTime: Long = 0
    private var audioRecordingTimeStart: Long = 0
    private var duration = 0

    /**
     * Cancelled on pause and stop; a cancelled Timer cannot be scheduled again, so resume replaces
     * it.
     */
    private var durationTimer = Timer()
    private var isRecording = false
    private var isRecordingPause = false

    private var recordName: String? = null
    /**
     * Non-null from setup in startRecording until stop or a failed prepare or start releases it.
     */
    private var recorder: MediaRecorder? = null

    /**
     * Channel id for the recording notification, passed both to the channel and to setChannelId.
     */
    private val CHANNEL_ID_STRING = "Easy notes"



    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Every path returns START_NOT_STICKY, so the system does not recreate the service with a null
     * intent, which this non-null parameter could not accept.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val action = intent.action
        if (action != null) {

            when (action) {
                "111" -> {
                    pauseRecording()
                    return START_NOT_STICKY
                }
                "112" -> {
                    resumeRecording()
                    return START_NOT_STICKY
                }
                "114" -> {
                    stopRecording()
                    return START_NOT_STICKY
                }
            }
        }
        // Reached for a null action or for any action other than the three above.
        startRecording()
        return START_NOT_STICKY
    }


    private fun pauseRecording() {
        durationTimer.cancel()
        isRecordingPause = false
        try {
            // MediaRecorder.pause and resume exist only from API 24; below that the call is
            // skipped and recording carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                recorder?.pause()
            }
        } catch (e: Exception) {

        }
    }

    private fun resumeRecording() {
        isRecordingPause = true
        // A fresh Timer is needed because pause cancelled the old one.
        durationTimer = Timer()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                recorder?.resume()
            }
        } catch (e: Exception) {
        }
    }

    private fun showNotification(): Notification {
        val channelName = getString(R.string.app_name)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID_STRING, channelName, NotificationManager.IMPORTANCE_DEFAULT
            )
            // Silences the channel; on O and later the channel's sound settings override the
            // builder's.
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }

        val title = getString(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.string.sw)


        // This constructor takes no channel, so setChannelId below supplies it for O and later.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this)
            .setContentTitle(channelName)
            .setContentText(title)
            .setSmallIcon(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.drawable.a5q)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSound(null)
            .setOngoing(true)
            .setAutoCancel(true)
            .setChannelId(CHANNEL_ID_STRING)
        return builder.build()
    }

    private fun startRecording() {
        // A null file means nothing is recorded and the service never goes to the foreground.
        val file: File? = StorageHelper.createNewAttachmentFile(this, ".amr")
        if (file != null) {
            // An existing recorder keeps its earlier settings and only gets a new output file;
            // MediaRecorder needs the source set before the format and the format before the
            // encoder settings.
            if (recorder == null) {
                recorder = MediaRecorder()
                recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
                recorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                recorder!!.setAudioEncodingBitRate(96000)
                recorder!!.setAudioSamplingRate(44100)
            }
            recordName = file.absolutePath
            // The output file has to be set before prepare.
            recorder!!.setOutputFile(recordName)
            try { // Record start calendar
                val start = Calendar.getInstance()
                // Taken before prepare, so the measured length includes prepare time; a start at
                // 1000 and a stop at 61000 give 60000 ms.
                audioRecordingTimeStart = start.timeInMillis
                recorder!!.prepare()
                recorder!!.start() // Show notification
                // Runs only after start succeeds, so a failed start never shows the recording
                // notification.
                startForeground(10001, showNotification())
            } catch (e: IOException) {
                MyLog.e("prepare() failed", e)
                // Released and cleared so the next startRecording builds and configures a new
                // recorder.
                recorder?.release()
                recorder = null
            } catch (e: IllegalStateException) {
                MyLog.e("prepare() failed", e)
                recorder?.release()
                recorder = null
            }
        }
    }

    private fun stopRecording() {
        try {
            isRecording=false
            if (recorder != null) {
                // stop throws a RuntimeException when no valid audio was captured, such as right
                // after start; the catch below still releases the recorder and resets the timer.
                recorder!!.stop() // Record stop calendar
                val end = Calendar.getInstance()
                audioRecordingTime = end.timeInMillis - audioRecordingTimeStart
                recorder!!.release()
                recorder = null
            }
            durationTimer.cancel()
            duration = 0
        } catch (e: Exception) {
            recorder?.release()
            recorder = null
            durationTimer.cancel()
            duration = 0
        }
    }


}
