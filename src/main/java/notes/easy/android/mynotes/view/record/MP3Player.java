package notes.easy.android.mynotes.view.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one recording at a time. init opens a clip (closing the one before); a clip that cannot be
 * opened leaves the player empty, so it plays nothing and reports length and position 0.
 */
public class MP3Player {

    public interface CompleteListener {
        void responseToComplete();
    }

    private final Context mContext;
    private final CompleteListener mCompleteListener;
    private MediaPlayer mPlayer;

    public MP3Player(Context context, CompleteListener completeListener) {
        mContext = context.getApplicationContext();
        mCompleteListener = completeListener;
    }

    /**
     * Opens the clip at uri. Mode 0 opens it only to read its length; mode 1 opens it for playback
     * and reports its end to the CompleteListener. onPrepared, if given, is told once it is ready.
     */
    public void init(Uri uri, int mode, MediaPlayer.OnPreparedListener onPrepared) {
        destroy();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mContext, uri);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e("MP3Player", "cannot open " + uri, e);
            player.release();
            return;
        }
        if (mode == 1 && mCompleteListener != null) {
            player.setOnCompletionListener(mp -> mCompleteListener.responseToComplete());
        }
        mPlayer = player;
        if (onPrepared != null) {
            onPrepared.onPrepared(player);
        }
    }

    public void play() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (isPalying()) {
            mPlayer.pause();
        }
    }

    /**
     * Stops playback and rewinds, so the next play starts the clip from the beginning.
     */
    public void stop() {
        if (mPlayer != null) {
            pause();
            mPlayer.seekTo(0);
        }
    }

    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public boolean isPalying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** Playback position in milliseconds. */
    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    /** Length of the clip in milliseconds. */
    public long getLength() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }
}
