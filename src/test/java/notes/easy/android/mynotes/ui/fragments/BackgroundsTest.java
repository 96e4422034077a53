/*
 * Robolectric tests that open a saved note from the home list in the editor and pick items from
 * the background (`color_dialog`) and emoji (`emoji_dialog`) pickers by tab and position. After
 * returning home, each test reads the note back from `DbHelper`. The free background, the VIP
 * background, the watch-an-ad background and the sticker pack are checked for what is stored and
 * which upgrade prompts start. `EditorScreens` drives the screens; a fresh instance is made for
 * each test and closed after it. `dialog` finds a picker among the editor activity's fragments by
 * its tag.
 */
package notes.easy.android.mynotes.ui.fragments;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.ui.fragments.EditorScreens.pageItem;
import static notes.easy.android.mynotes.ui.fragments.EditorScreens.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;

import androidx.fragment.app.DialogFragment;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.TextViewUtil;

/** Note backgrounds and emoji from the editor: chosen, saved, shown on home, VIP ones behind the VIP check. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {
    private EditorScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new EditorScreens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void aFreeBackgroundIsSavedAndShownOnTheHomeCard() {
        Note note = EditorScreens.save("paper", "on a gradient");
        screens.home("paper");
        DetailFragment detail = screens.openFromHome("paper");
        tool(detail, 106);
        // The first tab's fifth background: a free gradient.
        pageItem(dialog("color_dialog"), 0, 4).performClick();
        idle(100);
        assertTrue(screens.editor.get().editContainer.getBackground() instanceof GradientDrawable);
        dialog("color_dialog").dismiss();
        idle(100);
        // The background is stored only once the note is saved on the way back home.
        screens.backHome();

        // The stored choice is the drawable name "grid_color_bg10" with sticky type 1. The home
        // card draws that drawable, compared by the resource id looked up from the name.
        Note saved = DbHelper.getInstance().getNote(note.get_id());
        assertEquals("grid_color_bg10", saved.getStickyColor());
        assertEquals(1, saved.getStickyType());
        int picture = detail.getResources().getIdentifier("grid_color_bg10", "drawable", detail.requireContext().getPackageName());
        // The card's image background is set after the list shows, so the test waits for it before
        // comparing.
        screens.waitFor(() -> screens.findCard("paper").findViewById(R.id.img_bg).getBackground() != null, "card background");
        assertEquals(picture, shadowOf(screens.findCard("paper").findViewById(R.id.img_bg).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aNoteSavedOnAnOlympicsBackgroundReopensOnThatBackgroundsPicture() {
        Note note = EditorScreens.save("games", "on the track");
        // A colour string with sticky type 9 is written straight to the database. On reopening,
        // the editor shows the `olympics_view_02` picture for it.
        note.setStickyColor("#FFFFC68E");
        note.setStickyType(9);
        DbHelper.getInstance().updateNote(note, false);
        screens.home("games");
        DetailFragment detail = screens.openFromHome("games");
        int picture = detail.getResources().getIdentifier("olympics_view_02", "drawable", detail.requireContext().getPackageName());
        assertEquals(picture, shadowOf(screens.editor.get().backgroundImag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVipBackgroundOpensTheVipPromptAndIsNotApplied() {
        Note note = EditorScreens.save("plain", "stays plain");
        screens.home("plain");
        DetailFragment detail = screens.openFromHome("plain");
        tool(detail, 106);
        // The next gradient is a VIP one: the upgrade prompt comes instead.
        pageItem(dialog("color_dialog"), 0, 5).performClick();
        idle(100);
        // The prompt's go-VIP button starts the upgrade screen with reason "edit_bg". The note's
        // sticky colour stays null because the background was never applied.
        ShadowDialog.getLatestDialog().findViewById(R.id.govip).performClick();
        idle(100);
        Intent vip = shadowOf(screens.editor.get()).getNextStartedActivity();
        assertEquals("edit_bg", vip.getStringExtra("reason"));
        dialog("color_dialog").dismiss();
        idle(100);
        screens.backHome();
        assertNull(DbHelper.getInstance().getNote(note.get_id()).getStickyColor());
    }

    @Test
    public void aWatchAnAdBackgroundStaysLockedWhenNoAdIsServed() {
        Note note = EditorScreens.save("dream", "no ad, no dream");
        screens.home("dream");
        DetailFragment detail = screens.openFromHome("dream");
        tool(detail, 106);
        // Item 8 on the first tab needs an ad. Pressing "watch ads" with none served, then waiting
        // 500 ms, leaves the background unapplied.
        pageItem(dialog("color_dialog"), 0, 8).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.watchads).performClick();
        idle(500);
        dialog("color_dialog").dismiss();
        idle(100);
        screens.backHome();
        assertNull(DbHelper.getInstance().getNote(note.get_id()).getStickyColor());
    }

    @Test
    public void anEmojiInsertedIsSavedAndComesBack() {
        Note note = EditorScreens.save("mood", "today ");
        screens.home("mood");
        DetailFragment detail = screens.openFromHome("mood");
        // With the cursor at the end, the emoji is appended after "today ".
        detail.content.setSelection(detail.content.length());
        tool(detail, 107);
        pageItem(dialog("emoji_dialog"), 0, 0).performClick();
        idle(100);
        dialog("emoji_dialog").dismiss();
        idle(100);
        screens.backHome();
        // The expected emoji is the first entry of `TextViewUtil`'s emoji list, which is the first
        // picker item.
        String emoji = TextViewUtil.getEmojiList().get(0).getUnicode();
        assertEquals("today " + emoji, DbHelper.getInstance().getNote(note.get_id()).getContent());

        // Reopening the note shows the same emoji at the end of the content.
        Editable reopened = screens.openFromHome("mood").content.getText();
        assertTrue(reopened.toString().endsWith(emoji));
    }

    @Test
    public void aStickerPackIsBehindTheVipCheck() {
        EditorScreens.save("stickers", "none yet");
        screens.home("stickers");
        DetailFragment detail = screens.openFromHome("stickers");
        tool(detail, 107);
        // The second tab's first item is a sticker pack. Without VIP it starts the upgrade screen
        // with a reason beginning "emoji_" and leaves the content unchanged.
        pageItem(dialog("emoji_dialog"), 1, 0).performClick();
        idle(100);
        Intent vip = shadowOf(screens.editor.get()).getNextStartedActivity();
        assertTrue(vip.getStringExtra("reason").startsWith("emoji_"));
        assertEquals("none yet", detail.content.getText().toString());
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) screens.editor.get().getSupportFragmentManager().findFragmentByTag(tag);
    }
}
