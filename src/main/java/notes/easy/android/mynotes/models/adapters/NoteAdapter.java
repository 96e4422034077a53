/*
 * Feeds a RecyclerView with note cards, each bound into a NoteViewHolder whose views ButterKnife
 * looks up. onBindViewHolder drives every row: it chooses between the normal and the locked card,
 * calls initIcons and initThumbnail for unlocked notes, then calls initText, initDates and
 * manageSelectionColor, which pick colors from the theme state and the note's sticky color. Check
 * mode keeps selected positions in mCheckedSet: setCheckedMode, checkItem and selectAll change
 * that set, and getDeleteSet maps it back to notes. The notes list is kept as passed and mutated
 * in place by add, remove and replace, each of which notifies the adapter.
 */
package notes.easy.android.mynotes.models.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.async.TextWorkerTask;
import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.helpers.MyLog;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.views.SquareImageView;
import notes.easy.android.mynotes.utils.BitmapUtil;
import notes.easy.android.mynotes.utils.ColorBgUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.EmojiManager;
import notes.easy.android.mynotes.utils.FileHelper;
import notes.easy.android.mynotes.utils.Navigation;
import notes.easy.android.mynotes.utils.SortComparator;
import notes.easy.android.mynotes.utils.TextHelper;
import notes.easy.android.mynotes.view.CheckListView;

/**
 * Positions are plain list indices. getItemId returns the position itself, so an item's id changes
 * whenever items before it are inserted or removed.
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
    private final Activity mActivity;
    /**
     * Read once in the constructor. It selects the date text in initDates and decides whether
     * manageCloserNote scans reminders at all.
     */
    private final int navigation;
    private List<Note> notes;
    /**
     * Index of the note whose alarm is the earliest one still in the future, as found by
     * manageCloserNote. It stays 0 when no note qualifies.
     */
    private int closestNotePosition;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Starting upper bound for that search. Only alarms below it can be chosen, and it drops to
     * each better match.
     */
    private long closestNoteReminder = Long.parseLong("18464193800000");
    /**
     * Item layout inflated for every row. The constructor also compares it against R.layout.i9 to
     * set expandedView.
     */
    private int layout;
    /**
     * Set when layout is R.layout.i9. In that layout alarmLayout is toggled and plain content gets
     * 6 lines instead of 3 when there is no thumbnail.
     */
    private boolean expandedView;
    // Indicates if the list will be displayed as a checkbox selectable list
    private boolean mIsCheckMode = false;
    // Manages selected items
    private ArrayList<Integer> mCheckedSet = new ArrayList<>();
    private DeleteListener deleteListener;
    /**
     * Reused across getDeleteSet calls and emptied at the start of each call.
     */
    private ArrayList<Note> deleteIdList = new ArrayList<Note>();
    /**
     * When set, onBindViewHolder clears the locked flag on the Note object itself, not only its
     * display, so locked notes render as normal cards.
     */
    private boolean fakeunLock = false;
    /**
     * Shows widgetSelectImg on every row when true. It changes only through setWidgetSelectImg.
     */
    private boolean widgetSelectImgBoolean = false;

    /**
     * navigation must be assigned before manageCloserNote runs, because that method's scan depends
     * on it. The notes list is stored without copying, so the caller and the adapter share it.
     */
    public NoteAdapter(Activity activity, int layout, List<Note> notes, DeleteListener deleteListener) {
        mActivity = activity;
        this.notes = notes;
        this.layout = layout;
        expandedView = layout == R.layout.i9;
        navigation = Navigation.getNavigation();
        manageCloserNote(notes, navigation);
        this.deleteListener = deleteListener;
    }

    /**
     * Puts the same date text on the normal and the locked date views and picks one of two colors.
     * The dark branch applies for theme state 1, or for state 2 while DeviceUtils.getNightMode
     * returns 33. In that branch darkModeBgNeedWhiteTv decides from the whole note; otherwise
     * thisBgNeedLightMode decides from the sticky color alone. A true result selects R.color.s4
     * and a false one R.color.b2.
     */
    private void initDates(Note note, NoteViewHolder holder) {
        String dateText = TextHelper.getDateText(App.app, note, navigation);
        holder.date.setText(dateText);
        if (App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33))) {
            if (Constants.INSTANCE.darkModeBgNeedWhiteTv(note)) {
                holder.date.setTextColor(App.app.getResources().getColor(R.color.s4));
                holder.noteDateLock.setTextColor(App.app.getResources().getColor(R.color.s4));
            } else {
                holder.date.setTextColor(App.app.getResources().getColor(R.color.b2));
                holder.noteDateLock.setTextColor(App.app.getResources().getColor(R.color.b2));
            }
        } else {
            if (Constants.INSTANCE.thisBgNeedLightMode(note.getStickyColor())) {
                holder.date.setTextColor(App.app.getResources().getColor(R.color.s4));
                holder.noteDateLock.setTextColor(App.app.getResources().getColor(R.color.s4));
            } else {
                holder.date.setTextColor(App.app.getResources().getColor(R.color.b2));
                holder.noteDateLock.setTextColor(App.app.getResources().getColor(R.color.b2));
            }
        }
        holder.noteDateLock.setText(dateText);
    }

    /**
     * The alarm icon follows note.getAlarm() being non-null. The pin icon shows for pin state 1
     * but is forced invisible on locked notes. recordIcon shows only when some attachment has the
     * MIME type audio/amr.
     */
    private void initIcons(Note note, NoteViewHolder holder) {
        holder.alarmIcon.setVisibility(note.getAlarm() != null ? View.VISIBLE : View.GONE);
        holder.pinIcon.setVisibility(note.getPinState() == 1 ? View.VISIBLE : View.INVISIBLE);
        if (note.isLocked()) {
            holder.pinIcon.setVisibility(View.INVISIBLE);
        }
        // In the expanded layout, alarmLayout is hidden when the note has neither an alarm nor any
        // attachment, and shown otherwise.
        if (expandedView) {
            if (note.getAlarm() == null && note.getAttachmentsList().isEmpty()) {
                holder.alarmLayout.setVisibility(View.GONE);
            }else{
                holder.alarmLayout.setVisibility(View.VISIBLE);
                boolean audioCheck = false;
                for (Attachment att : note.getAttachmentsList()) {
                    if (att.getMime_type() != null && !att.getMime_type().equals("image/jpeg") && !att.getMime_type().equals("image/png")) {
                        if (att.getMime_type().equals("audio/amr") ) {
                            audioCheck = true;
                        }
                    }
                }
                // Example: attachments of types image/png and audio/amr set audioCheck to true, so
                // recordIcon shows. A note with only images hides it.
                holder.recordIcon.setVisibility(audioCheck ? View.VISIBLE:View.GONE);
            }
        } else {
            // Without alarm or attachments this branch hides recordIcon.
            if (note.getAlarm() != null || !note.getAttachmentsList().isEmpty()) {
                boolean audioCheck = false;
                for (Attachment att : note.getAttachmentsList()) {
                    if (att.getMime_type() != null && !att.getMime_type().equals("image/jpeg") && !att.getMime_type().equals("image/png")) {
                        if (att.getMime_type().equals("audio/amr") ) {
                            audioCheck = true;
                        }
                    }
                }
                holder.recordIcon.setVisibility(audioCheck ? View.VISIBLE:View.GONE);
            } else {
                holder.recordIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the title, content and checklist views for both card variants. For checklist notes a
     * TextWorkerTask on the shared thread pool handles the content, while the title is still
     * parsed and colored here. Plain notes get title and content set synchronously. If the pool
     * rejects the task, the RejectedExecutionException is logged and the rest of the try block,
     * including the alarm time, is skipped.
     */
    private void initText(Note note, NoteViewHolder holder) {
        try {
            // Called before either branch because a recycled holder may still carry a previous
            // note's checklist.
            holder.contentChecklist.clear();
            // Spannable string title and content
            if (note.isChecklist()) {
                new TextWorkerTask(mActivity, holder.titleText, holder.content, holder.contentChecklist, expandedView, note)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
                // spanned[0] is the title and spanned[1] the content. For checklists only the
                // title is used here.
                Spanned[] spanned = TextHelper.parseTitleAndContent(note);
                // An empty title hides titleText, and also noteTitleLock when the note is locked.
                // For an unlocked note the lock title is left as it was.
                if (TextUtils.isEmpty(spanned[0])) {
                    holder.titleText.setVisibility(View.GONE);
                    if (note.isLocked()) {
                        holder.noteTitleLock.setVisibility(View.GONE);
                    }
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(spanned[0]);
                    EmojiManager.parseCharSequence(builder);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(builder, TextView.BufferType.SPANNABLE);
                    // The locked card shows the same title, so noteTitleLock gets the same text
                    // and colors as titleText.
                    holder.noteTitleLock.setVisibility(View.VISIBLE);
                    holder.noteTitleLock.setText(builder, TextView.BufferType.SPANNABLE);
                    holder.noteTitleLockEmpty.setVisibility(View.VISIBLE);
                    // Same theme test as in initDates. Dark themes let darkModeBgNeedWhiteTv
                    // decide and other themes let the sticky color decide, choosing between
                    // R.color.sl and R.color.bc.
                    if (App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33))) {
                        if (Constants.INSTANCE.darkModeBgNeedWhiteTv(note)) {
                            holder.titleText.setTextColor(App.app.getResources().getColor(R.color.sl));
                            holder.noteTitleLock.setTextColor(App.app.getResources().getColor(R.color.sl));
                        } else {
                            holder.titleText.setTextColor(App.app.getResources().getColor(R.color.bc));
                            holder.noteTitleLock.setTextColor(App.app.getResources().getColor(R.color.bc));
                        }
                    } else {
                        if (Constants.INSTANCE.thisBgNeedLightMode(note.getStickyColor())) {
                            holder.titleText.setTextColor(App.app.getResources().getColor(R.color.sl));
                            holder.noteTitleLock.setTextColor(App.app.getResources().getColor(R.color.sl));
                        } else {
                            holder.titleText.setTextColor(App.app.getResources().getColor(R.color.bc));
                            holder.noteTitleLock.setTextColor(App.app.getResources().getColor(R.color.bc));
                        }
                    }
                }
                // The checklist receives the same light/dark decision as a boolean through
                // setCheckColor.
                if (App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33))) {
                    if (Constants.INSTANCE.darkModeBgNeedWhiteTv(note)) {
                        holder.contentChecklist.setCheckColor(true);
                    } else {
                        holder.contentChecklist.setCheckColor(false);
                    }
                } else {
                    if (Constants.INSTANCE.thisBgNeedLightMode(note.getStickyColor())) {
                        holder.contentChecklist.setCheckColor(true);
                    } else {
                        holder.contentChecklist.setCheckColor(false);
                    }
                }
            } else {
                // Plain notes hide the checklist view, since a recycled holder may have shown one.
                holder.contentChecklist.setVisibility(View.GONE);
                Spanned[] spanned = TextHelper.parseTitleAndContent(note);
                if (TextUtils.isEmpty(spanned[0])) {
                    holder.titleText.setVisibility(View.GONE);
                    if (note.isLocked()) {
                        holder.noteTitleLock.setVisibility(View.GONE);
                    }
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(spanned[0]);
                    EmojiManager.parseCharSequence(builder);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(builder, TextView.BufferType.SPANNABLE);

                    if (App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33))) {
                        if (Constants.INSTANCE.darkModeBgNeedWhiteTv(note)) {
                            holder.titleText.setTextColor(App.app.getResources().getColor(R.color.sl));
                            holder.noteTitleLock.setTextColor(App.app.getResources().getColor(R.color.sl));
                        } else {
                            holder.titleText.setTextColor(App.app.getResources().getColor(R.color.bc));
                            holder.noteTitleLock.setTextColor(App.app.getResources().getColor(R.color.bc));
                        }
                    } else {
                        if (Constants.INSTANCE.thisBgNeedLightMode(note.getStickyColor())) {
                            holder.titleText.setTextColor(App.app.getResources().getColor(R.color.sl));
                            holder.noteTitleLock.setTextColor(App.app.getResources().getColor(R.color.sl));
                        } else {
                            holder.titleText.setTextColor(App.app.getResources().getColor(R.color.bc));
                            holder.noteTitleLock.setTextColor(App.app.getResources().getColor(R.color.bc));
                        }
                    }
                    holder.noteTitleLock.setVisibility(View.VISIBLE);
                    holder.noteTitleLock.setText(builder, TextView.BufferType.SPANNABLE);
                    holder.noteTitleLockEmpty.setVisibility(View.VISIBLE);
                }

                // Content text is set here even when it is empty. Visibility is decided below.
                SpannableStringBuilder builder = new SpannableStringBuilder(spanned[1]);
                EmojiManager.parseCharSequence(builder);
                holder.content.setText(builder, TextView.BufferType.SPANNABLE);
                if (App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33))) {
                    if (Constants.INSTANCE.darkModeBgNeedWhiteTv(note)) {
                        holder.content.setTextColor(App.app.getResources().getColor(R.color.sc));
                    } else {
                        holder.content.setTextColor(App.app.getResources().getColor(R.color.b7));
                    }
                } else {
                    if (Constants.INSTANCE.thisBgNeedLightMode(note.getStickyColor())) {
                        holder.content.setTextColor(App.app.getResources().getColor(R.color.sc));
                    } else {
                        holder.content.setTextColor(App.app.getResources().getColor(R.color.b7));
                    }
                }
                // Empty content uses INVISIBLE rather than GONE, so the view keeps its space in
                // the card.
                if (spanned[1].length() > 0) {
                    holder.content.setText(builder, TextView.BufferType.SPANNABLE);
                    holder.content.setVisibility(View.VISIBLE);
                } else {
                    holder.content.setVisibility(View.INVISIBLE);
                }
            }

            // The alarm string is parsed as epoch milliseconds, and only the time of day is shown.
            if (!TextUtils.isEmpty(note.getAlarm())) {
                holder.alarmTv.setText(DateUtils.formatDateTime(mActivity, Long.parseLong(note.getAlarm()), DateUtils.FORMAT_SHOW_TIME));
            }
        } catch (RejectedExecutionException e) {
            MyLog.w("Oversized tasks pool to load texts!", e);
        }

    }

    /**
     * Decides whether the card shows an image and how many content lines fit. With no attachments
     * there is no thumbnail, and content gets 6 lines in the expanded layout or 3 otherwise.
     * Otherwise one attachment is picked and loaded with Glide, and content is limited to 4 or 3
     * lines. imgMuch marks notes with more than one image.
     */
    private void initThumbnail(Note note, NoteViewHolder holder) {
        // Returns early for layouts without a thumbnail view, leaving content line limits and
        // imgMuch untouched.
        if (holder.attachmentThumbnail == null) {
            return;
        }
        if (note.isLocked() || note.getAttachmentsList().isEmpty()) {
            holder.attachmentThumbnail.setVisibility(View.GONE);
            if (expandedView) {
                holder.content.setMaxLines(6);
            } else {
                holder.content.setMaxLines(3);
            }
            if (holder.imgMuch != null) {
                if (note.getAttachmentsList().size() > 1) {
                    holder.imgMuch.setVisibility(View.VISIBLE);
                } else {
                    holder.imgMuch.setVisibility(View.GONE);
                }
            }
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            // count tallies jpeg and png attachments, and imgMuch appears once a second one is
            // found. For example, attachments of types png, audio and jpeg reach count 2 and show
            // it.
            int count = 0;
            if (holder.imgMuch != null) {
                holder.imgMuch.setVisibility(View.GONE);
            }
            for (Attachment att : note.getAttachmentsList()) {
                if (att.getMime_type() != null && (att.getMime_type().equals("image/jpeg") || att.getMime_type().equals("image/png"))) {
                    count++;
                    if (count > 1) {
                        if (holder.imgMuch != null) {
                            holder.imgMuch.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            List<Attachment> attachments = note.getAttachmentsList();

            // Collects the attachments with order 0. If any exist, the first one after sorting
            // with SortComparator is chosen; otherwise the list's first attachment is chosen.
            List<Attachment> attachments2 = new ArrayList<>();
            for (int i = 0; i < attachments.size(); i++) {
                if (attachments.get(i).getOrder() == 0) {
                    attachments2.add(attachments.get(i));
                }
            }
            Attachment attachment = null;
            if (attachments2.size() > 0) {
                Collections.sort(attachments2, new SortComparator());
                attachment = attachments2.get(0);
            } else {
                attachment = attachments.get(0);
            }
            // Prefer the first image attachment when the chosen one is not an image
            if (attachment != null && attachment.getMime_type() != null && !attachment.getMime_type().equals("image/jpeg") && !attachment.getMime_type().equals("image/png")) {
                // Takes the first jpeg or png in list order, ignoring order values. A chosen
                // attachment with a null MIME type skips this search and is loaded as it is.
                for (Attachment att : note.getAttachmentsList()) {
                    if (att.getMime_type() != null && (att.getMime_type().equals("image/jpeg") || att.getMime_type().equals("image/png"))) {
                        attachment = att;
                        break;
                    }
                }
            }
            Uri uri = BitmapUtil.getThumbnailUri(mActivity, attachment);
            // An audio/amr choice can remain only when the note has no jpeg or png, because the
            // search above would have replaced it. In that case the whole image area is hidden.
            if (attachment.getMime_type() != null && attachment.getMime_type().equals("audio/amr")) {
                holder.attachmentThumbnail.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.GONE);
            } else {
                // Disk and memory caching are both off, so every bind reloads the image. It is
                // center-cropped and then given rounded corners of radius 10 px.
                Glide.with(mActivity)
                        .load(uri)
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.attachmentThumbnail);
                holder.attachmentThumbnail.setVisibility(View.VISIBLE);
                holder.imageContainer.setVisibility(View.VISIBLE);
            }

            if (expandedView) {
                holder.content.setMaxLines(4);
            } else {
                holder.content.setMaxLines(3);
            }
        }
    }

    /**
     * Only in navigation mode 2, scans every note and keeps the earliest alarm after the current
     * time. Example: with now = 1000 and alarms 500, 3000, 2000, the result is position 2 with
     * reminder 2000, and 500 is skipped as past. Every note's alarm is parsed here, so in this
     * mode each must hold a numeric string.
     */
    private void manageCloserNote(List<Note> notes, int navigation) {
        // Remembers the position of the nearest upcoming reminder
        if (navigation == 2) {
            for (int i = 0; i < notes.size(); i++) {
                // now is read on every iteration, so it can move forward slightly during a long
                // scan.
                long now = Calendar.getInstance().getTimeInMillis();
                long data = Long.parseLong(notes.get(i).getAlarm());
                if ((now < data) && (data < closestNoteReminder)) {
                    closestNotePosition = i;
                    closestNoteReminder = data;
                }
            }
        }
    }

    /**
     * Casts item to Note, so any other type throws ClassCastException. position must lie between 0
     * and the current size.
     */
    public void add(int position, Object item) {
        notes.add(position, (Note) item);
        notifyItemInserted(position);
    }

    /**
     * Records the position in selectedItems, which is separate from the mCheckedSet that check
     * mode and getDeleteSet use.
     */
    public void addSelectedItem(Integer position) {
        selectedItems.put(position, true);
    }

    /**
     * Toggles the position in mCheckedSet only while in check mode, but refreshes the row either
     * way. The Integer cast makes remove work by value, not by index. For example, with the set
     * [5, 2], checking 2 removes the element 2 and leaves [5].
     */
    public void checkItem(int position) {
        if (mIsCheckMode) {
            if (!mCheckedSet.contains(position)) {
                mCheckedSet.add(position);
            } else {
                mCheckedSet.remove((Integer) position);
            }
        }
        notifyItemChanged(position);

    }

    public int getCheckedNum() {
        return mCheckedSet.size();
    }

    public int getClosestNotePosition() {
        return closestNotePosition;
    }

    /**
     * Maps each checked position to its note, in the order positions were checked. Every position
     * must still be a valid index into notes. It returns the shared deleteIdList, so a later call
     * replaces the contents of a list the caller still holds.
     */
    public ArrayList<Note> getDeleteSet() {
        if (mCheckedSet.size() == 0) {
            deleteIdList.clear();
        } else {
            deleteIdList.clear();
            for (int i = 0; i < mCheckedSet.size(); i++) {
                deleteIdList.add(notes.get(mCheckedSet.get(i)));
            }

        }
        return deleteIdList;
    }

    /**
     * Negative positions, such as RecyclerView.NO_POSITION (-1), give null. Positions past the end
     * throw.
     */
    public Note getItem(int position) {
        if (position >= 0) {
            return notes.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns -1 when the note is absent. Matching uses Note's equals.
     */
    public int getPosition(Note item) {
        return notes.indexOf(item);
    }

    public boolean getSelectMode() {
        return mIsCheckMode;
    }

    /**
     * Maps the color and sticker type to a background name and applies it to childView according
     * to its prefix. "color" becomes a color resource, "grid_color" a drawable, "grid_bg" a bitmap
     * passed through BitmapUtil, and "#" a parsed color. Any other prefix leaves the background
     * unchanged, and so do exceptions in the last two branches, which are caught.
     */
    public void getStringColorResource(String color, int stickerType, ImageView childView) {
        String bgImgName = ColorBgUtils.Companion.getGridBgHomeString(color, stickerType);
        if (bgImgName.startsWith("color")) {
            childView.setBackgroundColor(FileHelper.getColorResource(mActivity, bgImgName));
        } else {
            Drawable drawable = FileHelper.getDrawableResource(mActivity, bgImgName);
            // "color" is tested first, and "grid_color" does not start with it, so the two
            // prefixes never collide.
            if (bgImgName.startsWith("grid_color")) {
                childView.setBackground(drawable);
            } else if (bgImgName.startsWith("grid_bg")) {
                try {
                    BitmapDrawable drawable2 = (BitmapDrawable) FileHelper
                            .getDrawableResource(mActivity, bgImgName);
                    if (drawable2 != null) {
                        Bitmap bitmap2 = Bitmap.createBitmap(drawable2.getBitmap());
                        childView.setBackground(BitmapUtil.setBackgroundBitmap(bitmap2));
                    }
                } catch (Exception e) {
                }
            } else if (bgImgName.startsWith("#")) {
                try {
                    childView.setBackgroundColor(Color.parseColor(bgImgName));
                } catch (Exception e) {

                }

            }
        }
    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, int position) {
        final Note note = notes.get(position);


        if (note.getCategory() != null && note.getCategory().getLocked() == 1) {
            note.setLocked(true);
        }
        if (fakeunLock) {
            note.setLocked(false);
        }
        if (note.isLocked()) {
            holder.root.setVisibility(View.GONE);
            holder.rootLock.setVisibility(View.VISIBLE);
            if (note.getPinState() == 1) {
                holder.pinIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.root.setVisibility(View.VISIBLE);
            holder.rootLock.setVisibility(View.GONE);
            initIcons(note, holder);
            initThumbnail(note, holder);
        }
        // A checked unlocked row gets R.drawable.sv on selectedBg, and a checked locked row gets
        // it on selectedBgLock. Every other case uses R.drawable.sw on both.
        if (mIsCheckMode) {
            if (mCheckedSet.contains(position)) {
                if (note.isLocked()) {
                    holder.selectedBg.setBackgroundResource(R.drawable.sw);
                    holder.selectedBgLock.setBackgroundResource(R.drawable.sv);
                } else {
                    holder.selectedBgLock.setBackgroundResource(R.drawable.sw);
                    holder.selectedBg.setBackgroundResource(R.drawable.sv);
                }
            } else {
                holder.selectedBg.setBackgroundResource(R.drawable.sw);
                holder.selectedBgLock.setBackgroundResource(R.drawable.sw);
            }
        } else {
            holder.selectedBg.setBackgroundResource(R.drawable.sw);
            holder.selectedBgLock.setBackgroundResource(R.drawable.sw);
        }
        // Shows the widget marker when enabled and hides it otherwise.
        if (widgetSelectImgBoolean) {
            holder.widgetSelectImg.setVisibility(View.VISIBLE);
        } else {
            holder.widgetSelectImg.setVisibility(View.GONE);
        }
        // These calls run for locked notes too, because the locked card uses the title, date and
        // imgBgLock views they set.
        initText(note, holder);
        initDates(note, holder);
        manageSelectionColor(note, holder);


    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, and viewType is ignored.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new NoteViewHolder(itemView);
    }

    /**
     * Removes notes one at a time, each with its own notifyItemRemoved. Notes not in the list are
     * skipped.
     */
    public void remove(List<Note> items) {
        for (Note item : items) {
            remove(item);
        }
    }

    public void remove(Note item) {
        // The index is looked up before removal because notifyItemRemoved needs the position the
        // note had.
        int position = getPosition(item);
        if (position < 0)
            return;
        notes.remove(item);
        notifyItemRemoved(position);
    }

    /**
     * A note already present is removed and reinserted at position, which then indexes the
     * shortened list. For example, replace(B, 0) on [A, B, C] gives [B, A, C]. A note not present
     * is appended, and position is ignored.
     */
    public void replace(Note item, int position) {
        if (notes.indexOf(item) != -1) {
            remove(item);
        } else {
            position = notes.size();
        }
        add(position, item);
    }

    /**
     * Works only in check mode. If not every row is checked, it adds the missing positions 0 to
     * count minus 1; if all are checked, it clears the set, so repeated calls toggle. The test
     * compares sizes, so it relies on mCheckedSet holding distinct, valid positions.
     */
    public void selectAll() {
        if (!mIsCheckMode)
            return;
        if (mCheckedSet.size() != getItemCount()) {
            for (int i = 0; i < getItemCount(); i++) {
                if (!mCheckedSet.contains(i))
                    mCheckedSet.add(i);
            }
        } else
            mCheckedSet.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Indicates if the list will be displayed as a checkbox selectable list
     */
    public void setCheckedMode(boolean mode) {
        // Returns without changes when the mode is the same, so the current selection survives.
        if (mIsCheckMode == mode)
            return;
        // Clears the checked positions whenever the mode changes
        mCheckedSet.clear();
        this.mIsCheckMode = mode;
        this.notifyDataSetChanged();
    }

    /**
     * Takes effect at the next bind. Unlike setWidgetSelectImg, it does not refresh the rows
     * itself.
     */
    public void setFakeUnlock(boolean fakeunLock) {
        this.fakeunLock = fakeunLock;
    }

    public void setWidgetSelectImg(boolean refresh) {
        this.widgetSelectImgBoolean = refresh;
        this.notifyDataSetChanged();
    }

    /**
     * Applies the note's sticky color or background to the card and its locked variant.
     */
    private void manageSelectionColor(Note note, NoteViewHolder holder) {
        String color = note.getStickyColor();
        // An empty color falls back to the default string, which then takes the resource path
        // below.
        if (TextUtils.isEmpty(color)) {
            color = "#B3FCDD86";
        }
        // Hex colors other than the default are parsed directly. The default and any value not
        // starting with "#" go through getStringColorResource for both background views. A string
        // that Color.parseColor rejects throws and is caught, ending the method.
        if (color != null && !"#B3FCDD86".equalsIgnoreCase(color)
                && color.startsWith("#")) {
            // Expects #AARRGGBB or #RRGGBB. "#B3FCDD86" gives "#FCDD86", and a six-digit value
            // such as "#ffffff" is used as it is.
            try {
                // Color without its alpha part
                String color2 = color.length() == 9 ? "#" + color.substring(3, 9) : color;
                // The locked card always gets the full color, alpha included.
                holder.imgBgLock.setBackgroundColor(Color.parseColor(color));
                if (null != holder.imgBg) {
                    // Dark themes drop the alpha from imgBg, so "#80FF0000" becomes the opaque
                    // "#FF0000".
                    if (App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33))) {
                        holder.imgBg.setBackgroundColor(Color.parseColor(color2));
                    } else {
                        holder.imgBg.setBackgroundColor(Color.parseColor(color));
                    }
                }
                // Only "#ffffffff" in a dark theme is overridden, with a fixed color. "#0A000000"
                // and "#ffffff" pass this outer test but keep the color set above.
                if (color.equals("#0A000000") || TextUtils.equals(color, "#ffffffff") || TextUtils.equals(color, "#ffffff")) {
                    if (color.equals("#ffffffff") && (App.userConfig.getThemeState() == 1 || ((App.userConfig.getThemeState() == 2 && DeviceUtils.getNightMode(App.app) == 33)))) {
                        holder.imgBg.setBackgroundColor(Color.parseColor("#863D3C3C"));
                    }
                }
            } catch (Exception e) {
            }
        } else {
            getStringColorResource(color, note.getStickyType(), holder.imgBg);
            getStringColorResource(color, note.getStickyType(), holder.imgBgLock);
        }

    }

    /**
     * Declares no methods. The adapter only stores the instance it is given.
     */
    public interface DeleteListener {

    }

    /**
     * Holds the views of one card, both the normal root and the locked rootLock variant. pinIcon's
     * id comes from a separate R class.
     */
    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root)
        public View root;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.card_layout)
        public View cardLayout;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.lock_img)
        public ImageView lockImage;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.note_title)
        public TextView titleText;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.note_content)
        public TextView content;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.note_content_checklist)
        public CheckListView contentChecklist;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.note_date)
        public TextView date;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.alarm_data)
        public TextView alarmTv;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.alarmIcon)
        public ImageView alarmIcon;
        @BindView(com.dorlaria.fivestar.R.id.pin)
        public ImageView pinIcon;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.img_much)
        public ImageView imgMuch;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.attachmentThumbnail)
        public SquareImageView attachmentThumbnail;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.alarm_layout)
        public View alarmLayout;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.image_container)
        public View imageContainer;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.attachment_expand)
        public ImageView attachIcon_expand;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.recordIcon)
        public ImageView recordIcon;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.img_bg)
        public ImageView imgBg;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.img_bg_lock)
        public ImageView imgBgLock;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root_lock)
        public View rootLock;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.note_date_lock)
        public TextView noteDateLock;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.note_title_lock)
        public TextView noteTitleLock;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.note_title_lock_empty)
        public View noteTitleLockEmpty;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.parent_view)
        public FrameLayout parentView;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_bg)
        public ImageView selectedBg;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.selected_bg_lock)
        public ImageView selectedBgLock;
        @BindView(easynotes.notes.notepad.notebook.privatenotes.note.R.id.widgetSelectImg)
        public ImageView widgetSelectImg;

        public NoteViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through the NoteAdapter$NoteViewHolder_ViewBinding
            // constructor. There most lookups are required and throw when missing, while a few may
            // leave a field null.
            ButterKnife.bind(this, v);
        }
    }
}
