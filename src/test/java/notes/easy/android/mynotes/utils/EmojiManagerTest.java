/*
 * Checks, in a Robolectric run of the app, that note text saved as plain characters gets its emoji
 * back as an EmojiSpan when EmojiManager.parseCharSequence scans the builder in place.
 */
package notes.easy.android.mynotes.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.draw.EmojiSpan;
import notes.easy.android.mynotes.models.EmojiPack;
import notes.easy.android.mynotes.ui.model.EmojiBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EmojiManagerTest {

    @Test
    public void pickedEmojiSavedAsTextShowsAgainAsItsPicture() {
        EmojiPack pack = EmojiManager.getEmojiPackList(RuntimeEnvironment.getApplication()).get(0);
        EmojiBean emoji = pack.getEmojiList().get(0);
        // The note keeps only the text: a checklist line with the emoji and a look-alike marker.
        String saved = "[x] milk " + emoji.createEmojiSpan() + " [emoji_none_01]";

        SpannableStringBuilder shown = new SpannableStringBuilder(saved);
        EmojiManager.parseCharSequence(shown);

        EmojiSpan[] spans = shown.getSpans(0, shown.length(), EmojiSpan.class);
        // One span, not two: the bracketed marker after the emoji must stay plain text.
        assertEquals(1, spans.length);
        // The span must cover exactly the emoji's replace string, leaving the checklist prefix and
        // the spaces outside it.
        assertEquals(emoji.getReplaceStr(), shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString());
    }
}
