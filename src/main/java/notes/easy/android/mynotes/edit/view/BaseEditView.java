package notes.easy.android.mynotes.edit.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.Attachment;

/**
 * One more block of a note below its main text: text of its own and, under it, a grid for the
 * block's pictures. Sharing as a long picture and printing draw each block after the note.
 */
public class BaseEditView extends LinearLayout {

    private final EditText editText;
    private final RecyclerView gridView;
    private final List<Attachment> attachments = new ArrayList<>();

    public BaseEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridView = new RecyclerView(context);
        gridView.setLayoutManager(new GridLayoutManager(context, 3));
        addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public Editable getEditable() {
        return editText.getText();
    }

    public String getContent() {
        return editText.getText().toString();
    }

    public RecyclerView getGridView() {
        return gridView;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public int getAttachmentSize() {
        return attachments.size();
    }
}
