/*
 * Four-slot code display built from an inflated layout of four text cells, four image cells and
 * four lines. mCurrentPosition is the index of the next slot to fill: setPassword and showPassword
 * write a character there and advance it, deletePressed steps it back, and initStates and
 * setStateError reset it to 0. The three lists are parallel, so index i names one slot's text,
 * image and delayed clearing task, and the methods cancel that task before changing the slot. The
 * methods change views, which Android allows only on the UI thread.
 */
package notes.easy.android.mynotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordInputShowView extends LinearLayout {
    private List<TextView> mViewList = new ArrayList<>();
    private List<ImageView> mImageList = new ArrayList<>();
    /**
     * Per-slot tasks that clear the slot's text and set image qk; setPassword posts one 200 ms
     * after showing a character.
     */
    private List<Runnable> mRunList = new ArrayList<>();
    private View mLine1;
    private View mLine2;
    private View mLine3;
    private View mLine4;
    /**
     * Index of the next slot to fill: 0 to 4 after input, or -1 after deletePressed on an empty
     * display, which the input methods treat as 0.
     */
    private int mCurrentPosition = 0;
    private TextView mPassword1;
    private TextView mPassword2;
    private TextView mPassword3;
    private TextView mPassword4;
    private ImageView mPasswordBg1;
    private ImageView mPasswordBg2;
    private ImageView mPasswordBg3;
    private ImageView mPasswordBg4;

    public PasswordInputShowView(Context context) {
        this(context, null);
    }

    public PasswordInputShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to it.
        View view = LayoutInflater.from(context).inflate(R.layout.gb, this);
        setOrientation(LinearLayout.HORIZONTAL);
        mPassword1 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_password_1);
        mPassword2 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_password_2);
        mPassword3 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_password_3);
        mPassword4 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_password_4);
        mLine1 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_line_1);
        mLine2 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_line_2);
        mLine3 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_line_3);
        mLine4 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.tv_line_4);
        mPasswordBg1 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.iv_password_1);
        mPasswordBg2 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.iv_password_2);
        mPasswordBg3 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.iv_password_3);
        mPasswordBg4 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.iv_password_4);
        Runnable clearPassword1 = new Runnable() {
            @Override
            public void run() {
                mPassword1.setText(null);
                mPasswordBg1.setImageResource(R.drawable.qk);
            }
        };
        Runnable clearPassword2 = new Runnable() {
            @Override
            public void run() {
                mPassword2.setText(null);
                mPasswordBg2.setImageResource(R.drawable.qk);
            }
        };
        Runnable clearPassword3 = new Runnable() {
            @Override
            public void run() {
                mPassword3.setText(null);
                mPasswordBg3.setImageResource(R.drawable.qk);
            }
        };
        Runnable clearPassword4 = new Runnable() {
            @Override
            public void run() {
                mPassword4.setText(null);
                mPasswordBg4.setImageResource(R.drawable.qk);
            }
        };

        mViewList.add(mPassword1);
        mViewList.add(mPassword2);
        mViewList.add(mPassword3);
        mViewList.add(mPassword4);
        mImageList.add(mPasswordBg1);
        mImageList.add(mPasswordBg2);
        mImageList.add(mPasswordBg3);
        mImageList.add(mPasswordBg4);
        mRunList.add(clearPassword1);
        mRunList.add(clearPassword2);
        mRunList.add(clearPassword3);
        mRunList.add(clearPassword4);
        // Starts with every slot empty and the lines in their normal color.
        initStates();
    }

    public synchronized void deletePressed() {
        // Stepping back can reach -1, and in that case nothing is redrawn. Example: after three
        // characters the position drops from 3 to 2; slots 0 and 1 get image qk, slots 2 and 3 get
        // image qm, and all texts are cleared.
        mCurrentPosition = Math.max(mCurrentPosition - 1, -1);
        if (mCurrentPosition < 0 || mCurrentPosition >= mViewList.size()) {
            return;
        }
        for (int i = 0; i < mViewList.size(); i++) {
            TextView tv = mViewList.get(i);
            ImageView iv = mImageList.get(i);
            if (i < mCurrentPosition) {
                iv.setImageResource(R.drawable.qk);
                tv.setText(null);
                // Pending clearing tasks are cancelled, so a late one cannot overwrite the state
                // set here.
                tv.removeCallbacks(mRunList.get(i));
            } else if (i >= mCurrentPosition) {
                iv.setImageResource(R.drawable.qm);
                tv.setText(null);
                tv.removeCallbacks(mRunList.get(i));
            }
        }
    }

    public synchronized void initStates() {
        for (int i = 0; i < mViewList.size(); i++) {
            mImageList.get(i).setImageResource(R.drawable.qm);
            mViewList.get(i).setText(null);
            mViewList.get(i).removeCallbacks(mRunList.get(i));
        }
        mCurrentPosition = 0;
        setLineState(false);
    }

    /**
     * Gives all four lines color oz when error is true, and color du otherwise.
     */
    public void setLineState(boolean error) {
        if (error) {
            mLine1.setBackgroundColor(getResources().getColor(R.color.oz));
            mLine2.setBackgroundColor(getResources().getColor(R.color.oz));
            mLine3.setBackgroundColor(getResources().getColor(R.color.oz));
            mLine4.setBackgroundColor(getResources().getColor(R.color.oz));
        } else {
            mLine1.setBackgroundColor(getResources().getColor(R.color.du));
            mLine2.setBackgroundColor(getResources().getColor(R.color.du));
            mLine3.setBackgroundColor(getResources().getColor(R.color.du));
            mLine4.setBackgroundColor(getResources().getColor(R.color.du));
        }
    }

    public synchronized void setPassword(String str) {
        // A position of -1, left by deleting from an empty display, is treated as the first slot;
        // once all four slots are filled, further input is ignored.
        if (mCurrentPosition == -1) {
            mCurrentPosition = 0;
        }
        if (mCurrentPosition < 0 || mCurrentPosition >= mViewList.size()) {
            return;
        }
        for (int i = 0; i < mViewList.size(); i++) {
            TextView tv = mViewList.get(i);
            ImageView iv = mImageList.get(i);
            // Example with position 1: slot 0 gets image qk, slot 1 loses its image and shows str,
            // and slots 2 and 3 get image qm. 200 ms later, slot 1's task clears the text and sets
            // qk.
            if (i > mCurrentPosition) {
                iv.setImageResource(R.drawable.qm);
                tv.setText(null);
                tv.removeCallbacks(mRunList.get(i));
            } else if (i < mCurrentPosition) {
                iv.setImageResource(R.drawable.qk);
                tv.setText(null);
                tv.removeCallbacks(mRunList.get(i));
            } else if (i == mCurrentPosition) {
                iv.setImageDrawable(null);
                tv.setText(str);
                // Removing before posting keeps at most one pending clearing task per slot.
                tv.removeCallbacks(mRunList.get(i));
                tv.postDelayed(mRunList.get(i), 200);
            }
        }
        mCurrentPosition++;
    }

    /**
     * Marks every slot with image ql, drops pending tasks, returns to the first slot and switches
     * the lines to the error color.
     */
    public synchronized void setStateError() {
        for (int i = 0; i < mViewList.size(); i++) {
            mImageList.get(i).setImageResource(R.drawable.ql);
            mViewList.get(i).setText(null);
            mViewList.get(i).removeCallbacks(mRunList.get(i));
        }
        mCurrentPosition = 0;
        setLineState(true);
    }

    /**
     * Unlike setPassword, the character stays visible over image qm, no clearing task is posted,
     * and the other slots are left as they are.
     */
    public synchronized void showPassword(String str) {
        if (mCurrentPosition == -1) {
            mCurrentPosition = 0;
        }
        if (mCurrentPosition < 0 || mCurrentPosition >= mViewList.size()) {
            return;
        }
        TextView tv = mViewList.get(mCurrentPosition);
        ImageView iv = mImageList.get(mCurrentPosition);
        iv.setImageResource(R.drawable.qm);
        tv.setText(str);
        tv.removeCallbacks(mRunList.get(mCurrentPosition));
        mCurrentPosition++;
    }
}
