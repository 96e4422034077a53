/*
 * Numeric keypad that inflates ten digit keys and a delete key into itself and lays them out
 * horizontally. Every key routes to one click handler. That handler passes the pressed key's label
 * to a single listener, or null for delete, as long as a listener is set and input is enabled.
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

public class KeyboardView extends LinearLayout implements View.OnClickListener {
    private ImageView mDel;
    /**
     * Only one listener is held; setting another replaces it, and with none set, clicks are
     * dropped.
     */
    private InputListener mListener = null;

    public interface InputListener {
        void onItemClick(String msg);
    }

    private List<TextView> mTextList = new ArrayList<>();
    private View mEmpty;

    /**
     * When false, every key press is ignored until setClickEnable(true) is called.
     */
    private boolean mEnable = true;

    public void setInputListener(InputListener listener) {
        mListener = listener;
    }

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the parent attaches the layout directly and returns this, so the
        // lookups below search the view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.gc, this);
        setOrientation(HORIZONTAL);
        TextView key_0 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_0);
        TextView key_1 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_1);
        TextView key_2 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_2);
        TextView key_3 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_3);
        TextView key_4 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_4);
        TextView key_5 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_5);
        TextView key_6 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_6);
        TextView key_7 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_7);
        TextView key_8 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_8);
        TextView key_9 = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_9);
        mDel = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.keyboard_del);
        mEmpty = root.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.empty);
        key_0.setOnClickListener(this);
        key_1.setOnClickListener(this);
        key_2.setOnClickListener(this);
        key_3.setOnClickListener(this);
        key_4.setOnClickListener(this);
        key_5.setOnClickListener(this);
        key_6.setOnClickListener(this);
        key_7.setOnClickListener(this);
        key_8.setOnClickListener(this);
        key_9.setOnClickListener(this);
        mDel.setOnClickListener(this);
        // Digit keys are collected in order, so index n holds the key found under keyboard_n.
        mTextList.add(key_0);
        mTextList.add(key_1);
        mTextList.add(key_2);
        mTextList.add(key_3);
        mTextList.add(key_4);
        mTextList.add(key_5);
        mTextList.add(key_6);
        mTextList.add(key_7);
        mTextList.add(key_8);
        mTextList.add(key_9);
    }


    @Override
    public void onClick(View view) {
        // Both conditions are checked on each click, so disabling takes effect immediately without
        // removing any listeners.
        if (mListener != null && mEnable) {
            if (view instanceof TextView) {
                // The label shown on the key, as set in the layout, is what gets sent, so a key
                // reading 7 sends the string 7.
                mListener.onItemClick(((TextView) view).getText().toString());
            } else if (view instanceof ImageView) {
                // The delete key is the only ImageView wired to this handler, so null is how the
                // listener tells delete apart from a digit.
                mListener.onItemClick(null);
            }
        }
    }
    public void setClickEnable(boolean enable){
        mEnable = enable;
    }

}
