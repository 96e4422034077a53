/*
 * Drives the editor's format panel on saved notes and checks the spans it leaves in the text. The
 * first test styles parts of a note, goes home so the note is saved, then reopens it and expects
 * bold, colour, highlight and bullet spans in the same places. The second test checks the colour
 * grid, its picker and the highlight row, including one highlight that starts another activity and
 * applies nothing. Both open the panel with tool and reach its buttons by label or by child
 * position through the EditorScreens helpers, so the tests depend on the panel's child order.
 */
package notes.easy.android.mynotes.ui.fragments;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.ui.fragments.EditorScreens.bubble;
import static notes.easy.android.mynotes.ui.fragments.EditorScreens.text;
import static notes.easy.android.mynotes.ui.fragments.EditorScreens.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.edit.bullet.MyBulletSpan;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.adapters.FontColorAdadpter;
import notes.easy.android.mynotes.models.adapters.HighLightAdadpter;
import notes.easy.android.mynotes.view.bubble.Util;

/** The editor's format panel: styles made there are saved with the note and come back. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {
    private EditorScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new EditorScreens();
    }

    @After
    public void tearDown() {
        // Closes the screens this test opened, so the next test starts without them.
        screens.close();
    }

    @Test
    public void boldColouredHighlightedAndBulletedTextIsSavedAndReopens() {
        // In "bold red\nitem one", offsets 0 to 4 are "bold", 5 to 8 are "red", and "item" starts
        // at 9; the selections below rely on these offsets.
        Note note = EditorScreens.save("styles", "bold red\nitem one");
        screens.home("styles");
        DetailFragment detail = screens.openFromHome("styles");
        // Expected colours: the third entry of the edit colour list for the text, and the fourth,
        // passed through Util.getColorWithAlpha with 0.5, for the highlight.
        int red = Color.parseColor(Constants.editColorList[2]);
        int highlight = Util.getColorWithAlpha(0.5f, Color.parseColor(Constants.editColorList[3]));

        detail.content.setSelection(0, 4);
        tool(detail, 101);
        // Before any button is pressed, the open panel must fit its window and every label must
        // fit its text. B then bolds the selection, clicked through the cell that holds the label.
        assertReadable(bubble());
        ((ViewGroup) text(bubble(), "B").getParent()).performClick();
        // The selection moves to "red" while the panel stays open; A opens the colour rows, which
        // must also fit once idling has laid them out.
        detail.content.setSelection(5, 8);
        ((ViewGroup) text(bubble(), "A").getParent()).performClick();
        idle(100);
        // After the check, the third cell of the panel's second child sets the text colour that is
        // later compared with red.
        assertReadable(bubble());
        ((ViewGroup) bubble().getChildAt(1)).getChildAt(2).performClick();
        tool(detail, 101);
        ((ViewGroup) text(bubble(), "A").getParent()).performClick();
        // Reopening the panel and pressing A again reaches the highlight colours: the click is on
        // the fourth cell of the panel's fifth child.
        idle(100);
        ((ViewGroup) bubble().getChildAt(4)).getChildAt(3).performClick();
        detail.content.setSelection(detail.content.getText().toString().indexOf("item"));
        // With the caret in the second line, the bullet button bullets that line.
        tool(detail, 101);
        ((ViewGroup) text(bubble(), "\u2022").getParent()).performClick();
        // Dismisses the panel's dialog; going home must save the styles, so the stored span string
        // already holds the expected entry before the note is reopened.
        ShadowDialog.getLatestDialog().dismiss();
        screens.backHome();
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).getSpanString().contains("s0/4/1"));

        DetailFragment reopened = screens.openFromHome("styles");
        Editable text = reopened.content.getText();
        String plain = text.toString();
        // Spans are rebuilt from the saved note; each check takes the first span of a kind over
        // the range and compares its value and bounds.
        StyleSpan bold = text.getSpans(0, 4, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(plain.indexOf("bold"), text.getSpanStart(bold));
        assertEquals(plain.indexOf("bold") + 4, text.getSpanEnd(bold));
        int redAt = plain.indexOf("red");
        ForegroundColorSpan colour = text.getSpans(redAt, redAt + 3, ForegroundColorSpan.class)[0];
        assertEquals(red, colour.getForegroundColor());
        assertEquals(redAt, text.getSpanStart(colour));
        BackgroundColorSpan marker = text.getSpans(redAt, redAt + 3, BackgroundColorSpan.class)[0];
        assertEquals(highlight, marker.getBackgroundColor());
        MyBulletSpan[] bullets = text.getSpans(0, text.length(), MyBulletSpan.class);
        assertEquals(1, bullets.length);
        assertEquals("Dots", bullets[0].getNlName());
        // The bullet may start at "item" (offset 9) or one character earlier on the newline (8),
        // so the difference is 0 or 1.
        int line = plain.indexOf("item") - text.getSpanStart(bullets[0]);
        assertTrue(line == 0 || line == 1);
    }

    @Test
    public void theColourGridAndItsPickerColourTheTextAndVipHighlightsAskForVip() {
        EditorScreens.save("grid", "grid colours");
        screens.home("grid");
        DetailFragment detail = screens.openFromHome("grid");
        // The selection covers "grid"; A and then "+" show the full font colour grid.
        detail.content.setSelection(0, 4);
        tool(detail, 101);
        ((ViewGroup) text(bubble(), "A").getParent()).performClick();
        idle(100);
        text(bubble(), "+").performClick();
        idle(100);
        // Grid cell 4 colours the selection with the matching font id.
        gridItem(R.id.font_color_grid, 4).performClick();
        assertEquals(Color.parseColor(FontColorAdadpter.Companion.getFontIds()[4]), colourOfGrid(detail));
        // The last grid cell opens the colour picker, and the picker's first colour is then
        // checked on the text.
        gridItem(R.id.font_color_grid, FontColorAdadpter.Companion.getFontIds().length - 1).performClick();
        idle(100);
        gridItem(R.id.color_grid, 0).performClick();
        assertEquals(detail.getResources().getIntArray(R.array.j)[0], colourOfGrid(detail));
        ShadowDialog.getLatestDialog().dismiss();

        // In the highlight row, position 1 applies the first highlight colour; position 3 instead
        // starts an activity with reason "highlight" and leaves the span as it was.
        tool(detail, 101);
        ((ViewGroup) text(bubble(), "A").getParent()).performClick();
        idle(100);
        RecyclerView highlights = (RecyclerView) bubble().getChildAt(5);
        // Rows exist only after the dialog is laid out; findViewHolderForAdapterPosition returns
        // null before that.
        layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        highlights.findViewHolderForAdapterPosition(1).itemView.performClick();
        Editable text = detail.content.getText();
        assertEquals(Color.parseColor(HighLightAdadpter.Companion.getFontIdsRes()[0]), text.getSpans(0, 4, BackgroundColorSpan.class)[0].getBackgroundColor());
        layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        highlights.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("highlight", shadowOf(screens.editor.get()).getNextStartedActivity().getStringExtra("reason"));
        assertEquals(Color.parseColor(HighLightAdadpter.Companion.getFontIdsRes()[0]), text.getSpans(0, 4, BackgroundColorSpan.class)[0].getBackgroundColor());
    }

    /** Each shown view of the open panel lies whole in its window, and each label has room for its text. */
    private static void assertReadable(android.view.View view) {
        // Hidden and gone views are skipped together with their children, so only what shows is
        // checked.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when nothing shows; a matching width and height mean
        // no part is clipped.
        assertTrue(view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        if (view instanceof TextView) {
            TextView label = (TextView) view;
            // Room leaves out the total padding, which includes compound drawables. With width 100
            // and 10 on each side, the text must measure at most 80 pixels. The label's text is
            // the failure message.
            int room = label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight();
            assertTrue(label.getText().toString(), room >= label.getPaint().measureText(label.getText().toString()));
        } else if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertReadable(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static android.view.View gridItem(int grid, int position) {
        // Laying out the latest dialog first makes the RecyclerView bind its rows.
        layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(grid);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Several colour spans can cover "grid" after successive picks; the test takes the last one
     * getSpans returns.
     */
    private static int colourOfGrid(DetailFragment detail) {
        ForegroundColorSpan[] spans = detail.content.getText().getSpans(0, 4, ForegroundColorSpan.class);
        return spans[spans.length - 1].getForegroundColor();
    }
}
