/*
 * A vertical preview of up to six pre-inflated checklist rows, filled until a line budget is used
 * up. setConfig stores the items, the display mode and the note. setContent then lays out each
 * item's text with a StaticLayout to count its wrapped lines, fills rows in order and trims the
 * last shown row's max lines to what remains. Because setContent needs a measured width, onLayout
 * runs it again on the first layout after a note is set, or when the measured width changes. clear
 * resets rows and items so the view can be reused.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.TypefaceCompat;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.models.CheckListItem;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.EmojiManager;

public class CheckListView extends LinearLayout {

    private Context mContext;

    /**
     * These three row lists run in parallel: index i in each refers to the same inflated row, in
     * display order.
     */
    public List<View> mItemList = new ArrayList<>();

    public List<View> mItemCbList = new ArrayList<>();

    public List<TextView> mItemTvList = new ArrayList<>();

    /**
     * Items copied in by setConfig; setContent stores each item's counted line total on it.
     */
    public List<CheckListItem> mCheckListItemList = new ArrayList<>();

    /**
     * Paint used only to count lines; init sets its size and font from resources.
     */
    private TextPaint mPaint;

    private float mSpacingExtra;

    private float mSpacingMultiplier;

    private Note mNote;

    /**
     * Width seen by the last onLayout that refilled the rows; clear sets it to zero so the next
     * layout refills.
     */
    private int mWidth;

    private boolean mExpandedView;

    /**
     * Set by setCheckColor; setContent reads it to pick the checked text color and the unchecked
     * box drawable.
     */
    private boolean isDark;

    public CheckListView(Context context) {
        this(context, null);
    }

    public CheckListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Inflates six identical rows up front and records each row, its checkbox and its text view at
     * the same index in the three lists.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        View item1 = LayoutInflater.from(context).inflate(R.layout.g9, null, false);
        View item2 = LayoutInflater.from(context).inflate(R.layout.g9, null, false);
        View item3 = LayoutInflater.from(context).inflate(R.layout.g9, null, false);
        View item4 = LayoutInflater.from(context).inflate(R.layout.g9, null, false);
        View item5 = LayoutInflater.from(context).inflate(R.layout.g9, null, false);
        View item6 = LayoutInflater.from(context).inflate(R.layout.g9, null, false);
        View item1cb = item1.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_checkbox);
        View item2cb = item2.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_checkbox);
        View item3cb = item3.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_checkbox);
        View item4cb = item4.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_checkbox);
        View item5cb = item5.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_checkbox);
        View item6cb = item6.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_checkbox);
        TextView item1tv = item1.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_textview);
        TextView item2tv = item2.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_textview);
        TextView item3tv = item3.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_textview);
        TextView item4tv = item4.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_textview);
        TextView item5tv = item5.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_textview);
        TextView item6tv = item6.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.checklist_textview);
        mItemList.add(item1);
        mItemList.add(item2);
        mItemList.add(item3);
        mItemList.add(item4);
        mItemList.add(item5);
        mItemList.add(item6);
        mItemCbList.add(item1cb);
        mItemCbList.add(item2cb);
        mItemCbList.add(item3cb);
        mItemCbList.add(item4cb);
        mItemCbList.add(item5cb);
        mItemCbList.add(item6cb);
        mItemTvList.add(item1tv);
        mItemTvList.add(item2tv);
        mItemTvList.add(item3tv);
        mItemTvList.add(item4tv);
        mItemTvList.add(item5tv);
        mItemTvList.add(item6tv);
        addView(item1);
        addView(item2);
        addView(item3);
        addView(item4);
        addView(item5);
        addView(item6);
        mPaint = new TextPaint();
        mPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.pq));
        Typeface typeface = TypefaceCompat.createFromResourcesFontFile(
                context, context.getResources(), R.font.manrope_medium, "", Typeface.NORMAL);
        mPaint.setTypeface(typeface);
        mSpacingExtra = context.getResources().getDimensionPixelOffset(R.dimen.ni);
        // Collapsed mode counts lines with this multiplier and no extra spacing; expanded mode
        // uses the extra spacing with a multiplier of 1.
        mSpacingMultiplier = 1.06f;
    }

    /**
     * Puts every row back to the unchecked box, empty text, six lines, plain paint and hidden, so
     * the view shows nothing until it is filled again.
     */
    public void clear() {
        mWidth = 0;
        mCheckListItemList.clear();
        for (View view : mItemCbList) {
            view.setBackgroundResource(R.drawable.pa);
        }
        for (TextView textView : mItemTvList) {
            textView.setText("");
            textView.setMaxLines(6);
            // Clearing the flags first drops any strike-through set for a checked item before
            // anti-aliasing is restored.
            textView.getPaint().setFlags(0);
            textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        for (View view : mItemList) {
            view.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.v("CheckListView", "onLayout1 " + getMeasuredWidth());
        Log.v("CheckListView", "onLayout1 mWidth " + mWidth);
        Log.v("CheckListView", "onLayout1 mNote " + (mNote == null));
        // Refills when a note is set and either no width is recorded yet or a new nonzero measured
        // width differs from the recorded one; other layouts pass through without recounting
        // lines.
        if (mWidth == 0 && mNote != null || (mWidth != 0 && getMeasuredWidth() != 0 && mWidth != getMeasuredWidth() && mNote != null)) {
            mWidth = getMeasuredWidth();
            Log.v("CheckListView", "onLayout2 " + getMeasuredWidth());
            setContent();
        }
    }

    /**
     * Stores the mode for later setContent passes and recolors every row's text now, so calling
     * this after setContent also replaces the color of checked rows.
     */
    public void setCheckColor(boolean isDark) {
        this.isDark = isDark;
        if(mItemCbList.size() < 1) {
            return;
        }
        try {
            int index = 0;
            if (isDark) {
                for (; index < mItemTvList.size(); index++) {
                    mItemTvList.get(index).setTextColor(Color.parseColor("#8AFFFFFF"));
                }
            } else {
                for (; index < mItemTvList.size(); index++) {
                    mItemTvList.get(index).setTextColor(Color.parseColor("#7A000000"));
                }
            }
        }catch(Exception e){

        }
    }

    /**
     * The items are copied into the view's own list, so later changes to the caller's list are not
     * seen; if the view is not yet measured, setContent does nothing and onLayout completes the
     * fill.
     */
    public void setConfig(List<CheckListItem> list, boolean expandedView, Note note) {
        mCheckListItemList.clear();
        mCheckListItemList.addAll(list);
        mExpandedView = expandedView;
        mNote = note;
        Log.v("CheckListView", "setConfig " + (note == null));
        setContent();
    }

    public void setContent() {
        // Line counts need a real width, so nothing is filled until a measured pass calls again.
        if (getMeasuredWidth() == 0 || mNote == null) {
            return;
        }
        int maxLines;
        float spacingExtra;
        float spacingMultiplier;
        // Line budget: expanded mode shows 6 lines, or 4 when the note has attachments; collapsed
        // mode shows 3.
        if (mExpandedView) {
            spacingMultiplier = 1.0F;
            spacingExtra = mSpacingExtra;
            if (mNote.getAttachmentsList().isEmpty()) {
                maxLines = 6;
            } else {
                maxLines = 4;
            }
        } else {
            maxLines = 3;
            spacingExtra = 0;
            spacingMultiplier = mSpacingMultiplier;
        }
        int leftMargin = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.oj);
        int rightMargin = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mu);
        // Lines are counted at the view width minus two dimension margins.
        int width = getMeasuredWidth() - leftMargin - rightMargin;
        for (int i = 0; i < mCheckListItemList.size(); i++) {
            try {
                CheckListItem checkListItem = mCheckListItemList.get(i);
                String text = checkListItem.getText();
                // A StaticLayout with the paint, width and spacing chosen above gives each item's
                // wrapped line count; if it throws, the item keeps whatever line count it had.
                StaticLayout staticLayout = new StaticLayout(text, mPaint, width, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingExtra, false);
                checkListItem.setLine(staticLayout.getLineCount());
            } catch (Exception e) {

            }
        }
        // Adds each item's line count to mLine until the budget is reached; running out of items
        // ends the loop by setting mLine to the budget.
        int mLine = 0;
        int i = 0;
        while (mLine < maxLines) {
            if (i < mCheckListItemList.size()) {
                CheckListItem checkListItem = mCheckListItemList.get(i);
                TextView tv = mItemTvList.get(i);
                View cb = mItemCbList.get(i);
                SpannableStringBuilder mStyledSpannableString = new SpannableStringBuilder(checkListItem.getText());
                EmojiManager.parseCharSequence(mStyledSpannableString);
                tv.setText(mStyledSpannableString, TextView.BufferType.SPANNABLE);
                // Checked items get the checked box, strike-through and a color that depends on
                // the theme; unchecked items only get the box for the current theme and keep the
                // text color from setCheckColor.
                if (checkListItem.isChecked()) {
                    cb.setBackgroundResource(R.drawable.a_b);
                    tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    if (isDark) {
                        tv.setTextColor(mContext.getResources().getColor(R.color.s4));
                    } else {
                        tv.setTextColor(mContext.getResources().getColor(R.color.d3));
                    }
                }else if(isDark){
                    cb.setBackgroundResource(R.drawable.pb);
                } else {
                    cb.setBackgroundResource(R.drawable.pa);
                }
                int line = checkListItem.getLine();
                mLine += line;
                // Example: with a budget of 3, a first item of 2 lines and a second of 4, mLine
                // becomes 6, so the second row is capped at 4 - (6 - 3) = 1 line and the loop
                // ends.
                if (mLine > maxLines){
                    tv.setMaxLines(line - (mLine - maxLines));
                }
                mItemList.get(i).setVisibility(VISIBLE);
            } else {
                mLine = maxLines;
            }
            i++;
        }
    }

}
