/*
 * Supplies the Android print framework with a PDF rendering of a note. onLayout only records the
 * new attributes and reports a document with an unknown page count. onWrite hands the work to a
 * cached thread pool, where writePdf builds a PrintedPdfDocument and convert draws the note
 * through PDFUtils and streams it to the destination descriptor. The outcome is posted back to the
 * main looper, so the framework callback runs there, and a cancellation seen at that point
 * outranks the write result. The editable text, entry views and font live in static fields that
 * each constructor call overwrites, so convert draws whatever the most recently built adapter
 * supplied.
 */
package notes.easy.android.mynotes.utils.print;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.edit.view.BaseEditView;
import notes.easy.android.mynotes.models.FontBean;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.ExecutorUtils;

public class NotePrintAdapter extends PrintDocumentAdapter {

    /**
     * Bound to the main looper; writeAndNotify posts the write result through it so callbacks
     * leave the worker thread.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * The job name for the PDF document we are generating.
     */
    private final String mJobName;

    /**
     * Static so the static convert can pass them to PDFUtils without an instance; a new adapter
     * replaces them for every existing one.
     */
    private static Editable mEditable;
    private static List<BaseEditView> listEntry = new ArrayList<>();
    private static FontBean fontBean;

    private final Note mNote;
    /**
     * The print attributes.
     */
    private PrintAttributes mAttributes;

    /**
     * False on API 23, where the document is built with zero min margins instead.
     */
    static final boolean IS_MIN_MARGINS_HANDLING_CORRECT =
            Build.VERSION.SDK_INT != 23;

    public NotePrintAdapter(Context context, String jobName, Note note, Editable editable, List<BaseEditView> list, FontBean bean) {
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mJobName = jobName;
        mNote = note;
        mEditable = editable;
        listEntry = list;
        fontBean = bean;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle bundle) {
        // Kept because onWrite receives no attributes; writeBitmap reads this value, so a write
        // relies on onLayout having run first.
        mAttributes = newAttributes;
        // The page count stays unknown because pages only exist after drawing; content is reported
        // as changed whenever the new attributes differ from the old ones.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(mJobName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // Content layout reflow is complete.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        // The requested page ranges are not used: the whole note is written and ALL_PAGES is
        // reported.
        writeBitmap(mAttributes, mNote, destination, cancellationSignal, callback);
    }

    @Override
    public void onFinish() {
    }

    void writeBitmap(PrintAttributes attributes,
                     Note note,
                     ParcelFileDescriptor destination,
                     CancellationSignal cancellationSignal,
                     WriteResultCallback callback) {
        // Returns at once; the callback is answered later from writeAndNotify on the main thread.
        ExecutorUtils.CACHED_THREAD_POOL.execute(() -> writeAndNotify(attributes, note, destination,
                cancellationSignal, callback));
    }

    private void writeAndNotify(PrintAttributes attributes,
                                Note note, ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
        boolean writingStatus = writePdf(attributes, note, destination, cancellationSignal, callback);
        mHandler.post(() -> notifyWriteResult(cancellationSignal, callback, writingStatus));
    }

    /**
     * Compose and write the resulting PDF file.
     *
     * @param oldAttributes        - The current print attributes.
     * @param fileDescriptor       - The file to write the PDF to.
     * @param cancellationSignal   - Used to determine if the write operation got canceled.
     * @param callback             - Used to notify if the write succeeded or failed.
     * @return true if written properly.
     */
    private boolean writePdf(PrintAttributes oldAttributes, Note note,
                             ParcelFileDescriptor fileDescriptor,
                             CancellationSignal cancellationSignal,
                             WriteResultCallback callback) {

        // On API 23 the attributes used for drawing are a copy with zero min margins; on other
        // levels they are the originals.
        final PrintAttributes pdfAttributes;
        if (!IS_MIN_MARGINS_HANDLING_CORRECT) {
            // Copy the old attributes, replacing the min margins with zero margins.
            pdfAttributes = copyAttributes(oldAttributes)
                    .setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0))
                    .build();
        } else {
            pdfAttributes = oldAttributes;
        }
        try {
            if (cancellationSignal.isCanceled()) {
                return false;
            }

            // On API 23 the document itself keeps the original margins while the zero-margin copy
            // goes on to convert.
            final PrintedPdfDocument pdfDocument = IS_MIN_MARGINS_HANDLING_CORRECT
                    ? new PrintedPdfDocument(mContext,  pdfAttributes)
                    : new PrintedPdfDocument(mContext, oldAttributes);

            // Once the document exists, a cancel closes it and the destination before giving up.
            if (cancellationSignal.isCanceled()) {
                pdfDocument.close();
                if (fileDescriptor != null) {
                    fileDescriptor.close();
                }
                return false;
            }

            return convert(mContext, pdfDocument, pdfAttributes,
                        note, fileDescriptor, cancellationSignal);
        } catch (Exception e) {
            // Any exception, including an IOException from convert, becomes false, which
            // notifyWriteResult reports as a failure unless the job was cancelled.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean convert(Context context, PrintedPdfDocument pdfDocument, PrintAttributes attr,
                                        Note note, ParcelFileDescriptor destination, CancellationSignal signal) throws IOException{
        try {
            boolean monochrome = attr.getColorMode() == PrintAttributes.COLOR_MODE_MONOCHROME;
            if (signal.isCanceled()) {
                return false;
            }
            // Drawing uses the static editable, entry list and font, not values from the note
            // argument alone.
            PDFUtils.drawNoteToPdf(context, note, monochrome, pdfDocument, mEditable, listEntry, fontBean);
            // Write the document.
            pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } finally {
            // Runs on every exit, including the cancel return and thrown errors, so the document
            // and descriptor are closed once drawing ends; a failing descriptor close is swallowed
            // so any earlier exception still propagates.
            pdfDocument.close();
            if (destination != null) {
                try {
                    destination.close();
                } catch (IOException ioe) {
                    // Ignore
                }
            }
        }
        return true;
    }

    /**
     * Color mode is copied only when non-zero, and duplex mode only when non-zero on API 23 or
     * later.
     */
    private static PrintAttributes.Builder copyAttributes(PrintAttributes other) {
        PrintAttributes.Builder b = new PrintAttributes.Builder()
                .setMediaSize(other.getMediaSize())
                .setResolution(other.getResolution())
                .setMinMargins(other.getMinMargins());

        if (other.getColorMode() != 0) {
            b.setColorMode(other.getColorMode());
        }
        if (Build.VERSION.SDK_INT >= 23 && other.getDuplexMode() != 0) {
            b.setDuplexMode(other.getDuplexMode());
        }
        return b;
    }

    private static void notifyWriteResult(CancellationSignal cancellationSignal,
                                          WriteResultCallback callback, boolean writingStatus) {
        // Cancellation is checked first, so a cancel wins even when the PDF was written
        // successfully.
        if (cancellationSignal.isCanceled()) {
            callback.onWriteCancelled();
        } else if (writingStatus){
            callback.onWriteFinished(new PageRange[]{
                    PageRange.ALL_PAGES
            });
        } else {
            callback.onWriteFailed(null);
        }
    }
}
