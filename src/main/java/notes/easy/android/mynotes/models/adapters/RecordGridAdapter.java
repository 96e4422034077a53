/*
 * Shows a grid of audio recording attachments, each row with a duration label, progress wave and
 * play and close buttons. getView reads each row's duration through mp and sets up the click
 * handlers. Play clicks drive mp2, the player that actually plays audio, and record the tapped row
 * in selectPosition. The next redraw starts a once-a-second task that moves the selected row's
 * progress. Completion callbacks and destoryPlay end playback and stop that task.
 */
package notes.easy.android.mynotes.models.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.Collections;
import java.util.List;

import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.utils.DateUtil;
import notes.easy.android.mynotes.view.record.MP3Player;
import notes.easy.android.mynotes.view.record.RecordWaveLoadingView;

public class RecordGridAdapter extends BaseAdapter implements  MP3Player.CompleteListener{
    private Activity mActivity;
    private List<Attachment> attachmentsList;
    private RecordGridActionInterface recordGridActionInterface;

    /**
     * Plays the selected recording. destoryPlay sets it to null, and after that clicks and the
     * progress task leave it alone.
     */
    private MP3Player mp2;
    private LayoutInflater inflater;
    private int itemRecordCount = 0;
    /**
     * Index of the row last tapped to play, or -1 when no row is selected; only this row is drawn
     * in the playing state.
     */
    private int selectPosition =-1;

    /**
     * Used only in getView, to load each row's URI and read its length for the duration label.
     */
    private MP3Player mp;

    private boolean isPlaying = false;

    private Handler handler = new Handler();
    /**
     * The one progress task. initRunnable replaces it, so only the row started most recently gets
     * updates.
     */
    private Runnable updateRunnale;

    public RecordGridAdapter(Activity activity, List<Attachment> attachmentsList, RecordGridActionInterface recordGridActionInterface) {
        this.mActivity = activity;
        this.recordGridActionInterface = recordGridActionInterface;
        this.attachmentsList = attachmentsList==null?
                Collections.emptyList(): attachmentsList;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mp2 = new MP3Player(activity, this);
        mp = new MP3Player(activity, this);
    }


    /**
     * Polls mp2 every 1000 ms and shows progress as a percentage of length: at 30000 ms of a
     * 120000 ms clip, 30000*100/120000 gives 25. When the position reaches length the bar resets,
     * isPlaying clears and the task stops rescheduling. With length 0 this happens at once.
     */
    private void initRunnable(RecordWaveLoadingView item_record_loading_view, TextView item_record_play_text, long length) {
        updateRunnale = new Runnable() {
            @Override
            public void run() {
                if (mp2 != null) {
                    long currentTime = mp2.getCurrentPosition();
                    Log.d("RecordAudio", "run currentTime: " + currentTime + "  " + length);
                    if (currentTime >= length) {
                        item_record_loading_view.setProgress(0);
                        isPlaying = false;
                    } else {
                        int progress = (int) (currentTime * 100 * 1f / length);
                        item_record_loading_view.setProgress(progress);
                        item_record_play_text.setText(DateUtil.ms2HMS(currentTime));
                        Log.d("RecordAudio", "update View: " + progress + "  " + DateUtil.ms2HMS(currentTime));
                        handler.postDelayed(this, 1000);
                    }
                }

            }
        };
        handler.post(updateRunnale);
    }

    /**
     * Call when the host screen is done: it releases both players and cancels the pending progress
     * task.
     */
    public void destoryPlay() {

        if (null != mp) {
            mp.stop();
            mp.destroy();
        }
        if (null != mp2) {
            mp2.stop();
            mp2.destroy();
            mp2 = null;
        }
        handler.removeCallbacks(updateRunnale);
    }

    @Override
    public int getCount() {
        return attachmentsList.size();
    }

    @Override
    public Attachment getItem(int position) {
        return attachmentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Attachment attachment = attachmentsList.get(position);
        AttachmentHolder holder;
        if( convertView == null ) {

            convertView = inflater.inflate(R.layout.fn, parent, false);

            holder = new AttachmentHolder();

            holder.playImg = (ImageView) convertView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_record_play_img);
            holder.closeImg = (ImageView) convertView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_record_close);
            holder.waveLoadingView = (RecordWaveLoadingView) convertView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_record_loading_view);
            holder.playText = (TextView) convertView.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.item_record_play_text);

            convertView.setTag(holder);
        }else {
            holder = (AttachmentHolder) convertView.getTag();
        }

        // Clearing the selection keeps the playing state from landing on whichever row moves into
        // the removed position.
        holder.closeImg.setOnClickListener(view -> {
            recordGridActionInterface.closeImgClick(position);
            FirebaseReportUtils.getInstance().reportNew("record_in_notes_delete");
            selectPosition = -1;
            notifyDataSetChanged();
        });


        // Tapping another row opens its recording after 200 ms; tapping the selected row toggles
        // mp2 between pause and play. selectPosition is set after notifyDataSetChanged, but rows
        // are rebound on a later layout pass, so getView sees the new value.
        holder.playImg.setOnClickListener(v -> {
            recordGridActionInterface.playImgClick(attachment.getUri());
            if(selectPosition != position){
                holder.playImg.postDelayed(()->{
                    openRecording(attachment.getUri());
                },200);
                Log.d("RecordAudio2", "is Playing: 12" + attachment.getUri());
                isPlaying = true;
            }else {
                if(mp2!= null && mp2.isPalying()) {
                    mp2.pause();
                    holder.playImg.setImageResource(R.drawable.a5t);
                    isPlaying = false;
                }else if (mp2 != null) {
                    mp2.play();
                    holder.playImg.setImageResource(R.drawable.a5s);
                    isPlaying = true;
                }
            }
            if (isPlaying) {
                FirebaseReportUtils.getInstance().reportNew("record_in_notes_play");
            } else {
                FirebaseReportUtils.getInstance().reportNew("record_in_notes_pause");
            }
            notifyDataSetChanged();
            selectPosition = position;
        });


        // If loading the URI fails, the error is printed and length stays 0. The progress task
        // then resets on its first run.
        long length = 0;

        if (null != mp) {
            try {
                mp.init(attachmentsList.get(position).getUri(), 0, null);
                length = mp.getLength();
                long finalLength = length;
                holder.playText.post(()->holder.playText.setText(DateUtil.ms2HMS(finalLength)));
                Log.d("RecordAudio", "mp.getLength(): " + length + "  " + DateUtil.ms2HMS(length));

                Log.d("RecordAudio", "mp.init: setText  " + length);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // While playing, the old task is cancelled and a new one bound to this row's views starts
        // after 200 ms. Otherwise pending updates are dropped after 600 ms.
        if(selectPosition == position){

            if (isPlaying) {
                Log.d("RecordAudio", "selectPosition == position: ");
                holder.playImg.setImageResource(R.drawable.a5s);
                long playLength = length;
                holder.playImg.postDelayed(()->{
                    handler.removeCallbacks(updateRunnale);
                    initRunnable(holder.waveLoadingView,holder.playText, playLength);
                },200);
            } else {
                holder.playImg.postDelayed(()->handler.removeCallbacks(updateRunnale),600);
                holder.playImg.setImageResource(R.drawable.a5t);
            }
        }else{
            // Recycled views can still show another row's progress, so unselected rows are reset.
            holder.waveLoadingView.setProgress(0);
            holder.playImg.setImageResource(R.drawable.a5t);
        }
        return convertView;
    }

    /**
     * Stops mp2 first so it can switch from one recording to another.
     */
    void openRecording(Uri uri) {
        if(mp2!=null) {
            mp2.stop();
            mp2.init(uri, 1, null);
            mp2.play();
        }
    }



    @Override
    public void responseToComplete() {
        isPlaying = false;
        notifyDataSetChanged();
    }

    public static class AttachmentHolder {
        ImageView playImg;
        ImageView closeImg;
        RecordWaveLoadingView waveLoadingView;
        TextView playText;
    }
    /**
     * Called before the adapter changes its own state: closeImgClick gets the row index, and
     * playImgClick gets the tapped URI.
     */
    public interface RecordGridActionInterface{
        public void closeImgClick(int position);
        public void playImgClick(Uri uri);
    }

}
