/*
 * Runs the editor's Print action under Robolectric and checks both the print job and the PDF its
 * adapter produces. Two shadows replace framework pieces. PrintSpooler records, in static lists,
 * the job name and adapter that print receives. PdfWriter keeps the text drawn on each page and
 * writes it out as a small text-only PDF. The test opens More, clicks the Print label, takes the
 * recorded adapter and calls onStart, onLayout, onWrite and onFinish in that order, as a print
 * service would. Each drawn string becomes a literal in the PDF bytes, so the test can search the
 * file for the note's title and items.
 */
package notes.easy.android.mynotes.ui.fragments;

import static notes.easy.android.mynotes.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import easynotes.notes.notepad.notebook.privatenotes.note.R;
import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.utils.print.NotePrintAdapter;

/** More > Print in the editor: a print job, and the PDF its adapter writes for the print service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = {PrintNoteTest.PrintSpooler.class, PrintNoteTest.PdfWriter.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintNoteTest {
    // Built inside the test and torn down in tearDown; it stays null if the test fails before the
    // editor is built.
    private ActivityController<EditActivity> editor;

    /** Stands in for the system print spooler, which Robolectric lacks: it keeps the jobs it is given. */
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        /**
         * Static, because Robolectric makes a shadow for each PrintManager instance while the test
         * reads the results afterwards; setUp clears both lists. The lists stay in step: entry i
         * of names belongs to entry i of adapters.
         */
        static final List<String> names = new ArrayList<>();
        static final List<PrintDocumentAdapter> adapters = new ArrayList<>();

        /**
         * Records the call in place of spooling and returns null, so the caller gets no PrintJob
         * back.
         */
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            names.add(name);
            adapters.add(adapter);
            return null;
        }
    }

    /**
     * Stands in for the framework's native PDF writer, which Robolectric lacks: each page is a canvas that keeps the
     * text drawn on it, and writeTo writes a plain PDF of those pages with their text.
     */
    @Implements(PdfDocument.class)
    public static class PdfWriter {
        /**
         * One entry per startPage call, in page order; texts holds, at the same index, the lines
         * drawn on that page.
         */
        private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
        private final List<StringBuilder> texts = new ArrayList<>();

        /**
         * Makes a page whose canvas draws into a real bitmap of the page size and also appends
         * each text draw as its own line, so one drawText of "packing" adds "packing\n". Every
         * drawText and drawTextRun overload shown is caught. The Page comes from its non-public
         * constructor by reflection, which must match the platform's (Canvas, PageInfo) signature.
         */
        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws Exception {
            StringBuilder text = new StringBuilder();
            Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(char[] chars, int index, int count, float x, float y, Paint paint) {
                    text.append(chars, index, count).append('\n');
                }

                @Override
                public void drawText(CharSequence chars, int start, int end, float x, float y, Paint paint) {
                    text.append(chars, start, end).append('\n');
                }

                @Override
                public void drawText(String chars, float x, float y, Paint paint) {
                    text.append(chars).append('\n');
                }

                @Override
                public void drawTextRun(CharSequence chars, int start, int end, int contextStart, int contextEnd, float x, float y,
                                        boolean isRtl, Paint paint) {
                    text.append(chars, start, end).append('\n');
                }

                @Override
                public void drawTextRun(char[] chars, int index, int count, int contextIndex, int contextCount, float x, float y,
                                        boolean isRtl, Paint paint) {
                    text.append(chars, index, count).append('\n');
                }
            };
            pages.add(info);
            texts.add(text);
            Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            page.setAccessible(true);
            return page.newInstance(canvas, info);
        }

        /**
         * Nothing to do: the page text was already captured as it was drawn.
         */
        @Implementation
        protected void finishPage(PdfDocument.Page page) {
        }

        /**
         * Returns the live list, so callers see every page started so far.
         */
        @Implementation
        protected List<PdfDocument.PageInfo> getPages() {
            return pages;
        }

        /**
         * Objects are numbered 1 catalog, 2 page tree, 3 font, then for page i a page object 4+2i
         * and its content stream 5+2i. With two pages, Kids reads "4 0 R 6 0 R " and the contents
         * are objects 5 and 7. The whole file is built in memory first, so the byte offset of each
         * object is known when the xref table is written.
         */
        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            List<Integer> offsets = new ArrayList<>();
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < pages.size(); i++) {
                kids.append(4 + 2 * i).append(" 0 R ");
            }
            List<String> objects = new ArrayList<>();
            objects.add("<</Type/Catalog/Pages 2 0 R>>");
            objects.add("<</Type/Pages/Kids[" + kids + "]/Count " + pages.size() + ">>");
            objects.add("<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>");
            for (int i = 0; i < pages.size(); i++) {
                PdfDocument.PageInfo info = pages.get(i);
                // Text starts 20 points from the left and 20 below the top edge, in 10 pt
                // Helvetica with 12 pt between lines; for a page 842 high, the first line sits at
                // y 822.
                StringBuilder stream = new StringBuilder("BT /F1 10 Tf 12 TL 20 " + (info.getPageHeight() - 20) + " Td\n");
                // Each recorded line becomes one literal, shown with Tj and followed by T* to move
                // down. split drops the empty piece after the final newline, but a page with no
                // text still yields one empty literal. Backslashes are escaped before parentheses;
                // the other order would double the backslashes just added.
                for (String line : texts.get(i).toString().split("\n")) {
                    stream.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
                }
                stream.append("ET");
                objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + info.getPageWidth() + " " + info.getPageHeight()
                        + "]/Resources<</Font<</F1 3 0 R>>>>/Contents " + (5 + 2 * i) + " 0 R>>");
                // Length counts the stream's ISO-8859-1 bytes and leaves out the newlines around
                // it. Characters outside that charset encode as '?' both here and in the file, so
                // the count still matches.
                objects.add("<</Length " + stream.toString().getBytes(StandardCharsets.ISO_8859_1).length + ">>\nstream\n"
                        + stream + "\nendstream");
            }
            pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < objects.size(); i++) {
                // The offset is taken before the object header is written, so each xref entry
                // points at its "N 0 obj" line.
                offsets.add(pdf.size());
                pdf.write(((i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            int xref = pdf.size();
            // One entry per object plus the free entry 0; each entry the format string writes is
            // exactly 20 bytes long.
            StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                tail.append(String.format("%010d 00000 n \n", offset));
            }
            // startxref gives where the xref table begins, the size taken before the tail was
            // written.
            tail.append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
            pdf.write(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(pdf.toByteArray());
            out.flush();
        }

        @Implementation
        protected void close() {
        }
    }

    // Resets the database and the spooler's static lists, and pauses the choreographer so frames
    // run only as the test idles the looper.
    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        ShadowChoreographer.setPaused(true);
        PrintSpooler.names.clear();
        PrintSpooler.adapters.clear();
    }

    @After
    public void tearDown() {
        // Guards against a test that failed before the editor was built.
        if (editor != null) {
            editor.pause().stop().destroy();
        }
    }

    @Test
    public void checklistNotePrintsAsAPdfHoldingItsItems() throws Exception {
        Note note = new Note();
        note.setTitle("packing");
        note.setContent("[ ]passport\n[x]tickets");
        note.setChecklist(true);
        // The note reaches the editor through this static field, set before the activity is built;
        // the intent carries no note.
        MainActivity.deliverNote = DbHelper.getInstance().updateNote(note, true);
        editor = Robolectric.buildActivity(EditActivity.class, new Intent(App.getAppContext(), EditActivity.class)).setup();
        idle(1000);

        editor.get().findViewById(R.id.more_action).performClick();
        // The More menu is a dialog, and its Print entry is found by its label text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.get().getString(R.string.detail_print));
        assertEquals(List.of("packing"), PrintSpooler.names);
        PrintDocumentAdapter adapter = PrintSpooler.adapters.get(0);
        assertTrue(adapter instanceof NotePrintAdapter);

        // The print service lays the document out on A4, then has it written to its file.
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        // onStart comes first, as a print service calls it before any layout.
        adapter.onStart();
        List<PrintDocumentInfo> laidOut = new ArrayList<>();
        // The old attributes and extras are null, as on a first layout; the callback only records
        // the document info it receives.
        adapter.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                laidOut.add(info);
            }
        }, null);
        assertEquals("packing", laidOut.get(0).getName());
        // The adapter writes into this cache file through the descriptor opened below; MODE_CREATE
        // makes the file if it is absent.
        File file = new File(editor.get().getCacheDir(), "packing.pdf");
        List<PageRange[]> written = new ArrayList<>();
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written.add(pages);
                    }
                });
        // onWrite may report back later, so the test polls: up to 300 rounds of 20 ms sleep and
        // 100 ms of idling, stopping once the callback has fired.
        for (int i = 0; i < 300 && written.isEmpty(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        // onFinish ends the session before the assertions; exactly one write result is then
        // expected.
        adapter.onFinish();
        assertEquals(1, written.size());

        // Read as ISO-8859-1, the charset PdfWriter wrote with, so each byte maps to one char and
        // the literals compare exactly.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("/Type/Page/"));
        // A match needs a draw call whose whole text is that string, so the "[ ]" and "[x]"
        // prefixes in the content must not be drawn together with the item text.
        assertTrue(pdf.contains("(packing)"));
        assertTrue(pdf.contains("(passport)"));
        assertTrue(pdf.contains("(tickets)"));
    }

    // Depth-first search for a TextView whose text equals the label exactly. A match whose
    // performClick returns false, such as a view with no listener, does not end the search, and
    // later views are still tried. Returns false when nothing in the tree takes the click.
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
