/*
 * Tests the editor's font panel by opening a saved note from home, tapping the tool that shows the
 * fonts and tapping one entry. The catalogue is the static DetailFragment.fontBeanList, filled
 * while home loads. setUp clears it and the download mark before each test, and openFonts waits
 * for the list to fill again. Results are read from the typeface on the editor's content view and
 * from the detail_font_name preference. The remote cases serve a temporary folder through
 * FontFileServer, set its url as the font host and set a one-font catalogue, so tapping that font
 * fetches it from the folder.
 */
package notes.easy.android.mynotes.ui.fragments;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.layout;
import static notes.easy.android.mynotes.ui.fragments.EditorScreens.tool;
import static notes.easy.android.mynotes.ui.fragments.EditorScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import fonthost.FontFileServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.models.FontBean;
import notes.easy.android.mynotes.utils.FileUtils;

/** The editor's font panel: the catalogue home loads, free, downloaded and VIP fonts. */
@RunWith(RobolectricTestRunner.class)
public class FontsTest {
    /**
     * Built fresh in setUp; its constructor resets the database, and close ends the screens it
     * started.
     */
    private EditorScreens screens;
    /**
     * Only the remote-font tests start a server, so tearDown closes it only when one is set.
     */
    private FontFileServer server;

    @Before
    public void setUp() throws Exception {
        screens = new EditorScreens();
        // The static catalogue outlives a test; clearing it makes openFonts wait for this test's
        // home to fill it again.
        DetailFragment.fontBeanList.clear();
        // Clears any font left marked as downloading, which the failing-host test polls for.
        Constants.INSTANCE.setDowningFontBean(null);
    }

    @After
    public void tearDown() throws Exception {
        screens.close();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void aFreeFontIsAppliedAndKept() {
        DetailFragment detail = openFonts();
        tapFont(detail, "ubuntu.ttf");
        assertNotSame(Typeface.DEFAULT, detail.content.getTypeface());
        assertEquals("ubuntu.ttf", fontSetting());
    }

    @Test
    public void aVipFontOpensTheVipPageForAnUnpaidUser() {
        DetailFragment detail = openFonts();
        Typeface before = detail.content.getTypeface();
        tapFont(detail, "lobstertwo.ttf");
        Intent vip = shadowOf(screens.editor.get()).getNextStartedActivity();
        // The started VIP page carries a reason that begins with font#, the file name and #. The
        // content's typeface and the stored font stay as they were.
        assertTrue(vip.getStringExtra("reason").startsWith("font#lobstertwo.ttf#"));
        assertEquals(before, detail.content.getTypeface());
        assertNull(fontSetting());
    }

    @Test
    public void aRemoteFontDownloadsFromTheFontHostAndIsApplied() throws Exception {
        // The served folder holds a copy of a system font file under the catalogue's name. Before
        // the tap, no file of that name exists in the app's internal dir.
        Path folder = Files.createTempDirectory("font-host");
        Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf").toPath(), folder.resolve("serif_remote.ttf"));
        DetailFragment detail = openRemoteFonts(folder.toFile());
        File downloaded = new File(FileUtils.getAppInternalDir(), "serif_remote.ttf");
        assertTrue(!downloaded.exists());

        tapFont(detail, "serif_remote.ttf");
        // The download finishes after the tap returns, so the test polls until the preference
        // names the font. The downloaded file must then be as large as the served one.
        waitFor(() -> "serif_remote.ttf".equals(fontSetting()), "downloaded font applied");
        assertEquals(Files.size(folder.resolve("serif_remote.ttf")), downloaded.length());
        assertNotSame(Typeface.DEFAULT, detail.content.getTypeface());
    }

    @Test
    public void aRemoteFontTheHostLacksFailsAndIsNotApplied() throws Exception {
        // The folder is empty, so the host has no file for the catalogue's font.
        DetailFragment detail = openRemoteFonts(Files.createTempDirectory("empty-host").toFile());
        tapFont(detail, "serif_remote.ttf");
        // Once no font is marked as downloading, the latest toast must be that string resource, no
        // file is written and no font is stored.
        waitFor(() -> Constants.INSTANCE.getDowningFontBean() == null, "download ended");
        assertEquals(App.app.getString(R.string.hd), ShadowToast.getTextOfLatestToast());
        assertTrue(!new File(FileUtils.getAppInternalDir(), "serif_remote.ttf").exists());
        assertNull(fontSetting());
    }

    /** The font host serves the folder; the catalogue, as remote config hands it over, holds one font not in the assets. */
    private DetailFragment openRemoteFonts(File folder) throws Exception {
        server = new FontFileServer(folder);
        App.userConfig.setFontHost(server.url());
        // Set before openFonts builds home. The one entry has local false, vip false and order 1.
        App.userConfig.setCurrentFontConfig("{\"version\":2,\"en\":[{\"font_name\":\"serif_remote.ttf\",\"pic_name\":\"font_serif_remote.png\","
                + "\"pic_name_dark\":\"font_serif_remote_dark.png\",\"order\":1,\"vip\":false,\"local\":false}]}");
        return openFonts();
    }

    /** Home loads the font catalogue; a note opened from its card shows the font panel. */
    private DetailFragment openFonts() {
        EditorScreens.save("fonts", "some text");
        screens.home("fonts");
        // tapFont indexes into the static catalogue, so this polls until home has filled it.
        waitFor(() -> !DetailFragment.fontBeanList.isEmpty(), "font catalogue");
        DetailFragment detail = screens.openFromHome("fonts");
        // Taps the bottom-bar tool tagged 108, then lays the editor out so the panel's list has
        // children to tap.
        tool(detail, 108);
        layout(screens.editor.get());
        return detail;
    }

    private void tapFont(DetailFragment detail, String name) {
        // The font list is the first child of the fragment's panel layout. The font's index comes
        // from the catalogue, and if a name repeats the last match wins. The list is scrolled
        // there and laid out so the holder exists, then tapped.
        RecyclerView fonts = (RecyclerView) ((ViewGroup) detail.fragment_layout).getChildAt(0);
        int position = -1;
        for (int i = 0; i < DetailFragment.fontBeanList.size(); i++) {
            FontBean bean = DetailFragment.fontBeanList.get(i);
            position = name.equals(bean.getFontName()) ? i : position;
        }
        fonts.scrollToPosition(position);
        layout(screens.editor.get());
        fonts.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(300);
    }

    private static String fontSetting() {
        // Reads the editor's font from the default preferences file; gives null while no font has
        // been chosen.
        SharedPreferences prefs = App.app.getSharedPreferences("notes.easy.android.mynotes_preferences", Context.MODE_PRIVATE);
        return prefs.getString("detail_font_name", null);
    }
}
