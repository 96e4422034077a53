/*
 * Tests for numbered and dotted list spans in an EditText. The first builds spans with
 * `TextHelper.loadInitBulletSpan`, writes them out with `DetailFragment.buildSpanString`, and puts
 * them back with `DetailFragmentSpanRestore` onto the bare text. The restored spans must match in
 * position, list name and group, and must write out to the same span string. The second checks the
 * list button: on a line already in a list of another style it converts the whole list, and on a
 * line already in that style it removes that line only.
 */
package notes.easy.android.mynotes.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;

import com.neopixl.pixlui.components.edittext.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.edit.bullet.MyBulletSpan;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.utils.TextHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BulletSpanRestoreTest {

    @Test
    public void numberedLinesComeBackFromTheSpanString() {
        EditText editor = new EditText(RuntimeEnvironment.getApplication());
        editor.setText("one\ntwo\nthree");
        // Numbers on the first two lines, as the editor's list button sets them at the cursor.
        TextHelper.loadInitBulletSpan(editor.getText(), editor, "digital", 0);
        TextHelper.loadInitBulletSpan(editor.getText(), editor, "digital", editor.getText().toString().indexOf("two"));
        String spans = DetailFragment.buildSpanString(editor.getText());
        // Zero-width spaces (U+200B) are stripped, so the restore starts from the visible text
        // alone.
        String content = editor.getText().toString().replace("\u200b", "");

        DetailFragment fragment = new DetailFragment();
        // The activity is only built, not set up; the fragment just needs a `mainActivity` to
        // refer to.
        fragment.mainActivity = Robolectric.buildActivity(EditActivity.class).get();
        EditText reopened = new EditText(RuntimeEnvironment.getApplication());
        reopened.setText(content);
        // `run` is called directly, and the main looper is then idled so that any work it posted
        // completes before the asserts.
        new DetailFragmentSpanRestore(fragment, spans, reopened.getText(), reopened, true).run();
        shadowOf(Looper.getMainLooper()).idle();

        Editable text = reopened.getText();
        MyBulletSpan[] bullets = text.getSpans(0, text.length(), MyBulletSpan.class);
        assertEquals(2, bullets.length);
        assertEquals(0, text.getSpanStart(bullets[0]));
        // The second span starts one character before "two". Together with the matching span
        // string at the end, this shows the restore brings back the original offsets.
        assertEquals(text.toString().indexOf("two") - 1, text.getSpanStart(bullets[1]));
        assertEquals("digital", bullets[1].getNlName());
        // One list, so the second line is numbered on from the first.
        assertEquals(bullets[0].getNlGroup(), bullets[1].getNlGroup());
        // A positive leading margin means the restored first line is indented as a list item.
        assertTrue(bullets[0].getLeadingMargin(true) > 0);
        assertEquals(spans, DetailFragment.buildSpanString(text));
    }

    @Test
    public void listButtonConvertsTheWholeListThenTakesOffOneLine() {
        EditText editor = new EditText(RuntimeEnvironment.getApplication());
        editor.setText("one\ntwo");
        TextHelper.loadInitBulletSpan(editor.getText(), editor, "digital", 0);
        TextHelper.loadInitBulletSpan(editor.getText(), editor, "digital", editor.getText().toString().indexOf("two"));
        Editable text = editor.getText();

        // Pressing "Dots" on a line of the numbered list converts both lines of that list to
        // "Dots".
        TextHelper.loadInitBulletSpan(text, editor, "Dots", 0);
        MyBulletSpan[] bullets = text.getSpans(0, text.length(), MyBulletSpan.class);
        assertEquals(2, bullets.length);
        assertEquals("Dots", bullets[0].getNlName());
        assertEquals("Dots", bullets[1].getNlName());

        // Pressing "Dots" again on the second line removes only that line's span; the first line's
        // span stays at 0.
        TextHelper.loadInitBulletSpan(text, editor, "Dots", text.toString().indexOf("two"));
        bullets = text.getSpans(0, text.length(), MyBulletSpan.class);
        assertEquals(1, bullets.length);
        assertEquals(0, text.getSpanStart(bullets[0]));
    }
}
