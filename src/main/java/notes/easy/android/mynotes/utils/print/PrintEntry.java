/*
 * Holds the layout state for drawing a note into a PrintedPdfDocument page by page. The
 * constructor scales every dimension resource by factor, so sizes follow the printed page width
 * rather than the screen. Callers open a page with startPage, which starts the next numbered page,
 * exposes its canvas and resets the vertical cursor to the top of contentRect; they move the
 * cursor with addHeight, check getRetainHeight for the space left, and close the page with
 * finishPage before starting another. Text, picture and checkbox sizes are read through getters.
 */
package notes.easy.android.mynotes.utils.print;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextPaint;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import notes.easy.android.mynotes.App;

public class PrintEntry {
    private PrintedPdfDocument pdfDocument;
    private PdfDocument.Page curPage;
    private Canvas canvas;
    /**
     * Page content width divided by one reference dimension; for example 540 over 360 gives 1.5,
     * so a 16 px margin becomes 24.
     */
    private float factor;
    /**
     * Page content rect inset by marginStart on both sides, marginTop above and marginBottom
     * below; rebuilt by startPage and updateMarginBottom.
     */
    private Rect contentRect = new Rect();
    /**
     * Set once in the constructor from the mid insets and not recomputed per page.
     */
    private Rect midRect = new Rect();

    private int marginStart, marginTop, marginBottom, midStart, midTop, midBottom;
    private float midRadius;
    /**
     * -1 means no page has been started; the first page gets number 1.
     */
    private int pageIndex = -1;
    /**
     * Vertical cursor in page coordinates, not an offset inside contentRect.
     */
    private int top;


    // Date
    private TextPaint datePaint;
    private String dateTime;
    private float dateTextSize;
    private int dateMarginStart, dateMarginTop;
    // Title
    private float titleTextSize;
    private int titleMargin;
    // Content
    private float contentTextSize;
    // Pic
    private int picSize, picMargin;
    private float picRadius;
    // Check Text
    private int checkPicSize, checkTextMarginStart, checkTextMarginTop, checkTextMarginBottom;

    public PrintEntry(PrintedPdfDocument pdf) {
        this.pdfDocument = pdf;
        int size = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.n4);
        // Multiplying by 1.0f forces float division; integer division would turn 540/360 into 1.
        this.factor = pdfDocument.getPageContentRect().width() * 1.0f / size;
        // The int casts truncate after scaling, so 11 at factor 1.5 gives 16, not 16.5.
        marginStart = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mx) * factor);
        marginTop = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.nb) * factor);
        marginBottom = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.na) * factor);
        midStart = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.oj) * factor);
        midTop = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.n0) * factor);
        midBottom = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.my) * factor);
        // Radii and text sizes stay float and are not truncated.
        midRadius = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.o8) * factor;
        midRect.set(pdfDocument.getPageContentRect().left + midStart, pdfDocument.getPageContentRect().top + midTop,
                pdfDocument.getPageContentRect().right - midStart, pdfDocument.getPageContentRect().bottom - midBottom);
        dateTextSize = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.od) * factor;
        dateMarginStart = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mx) * factor);
        dateMarginTop = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mq) * factor);
        titleTextSize = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mq) * factor;
        titleMargin = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.nx) * factor);
        contentTextSize = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.oj) * factor;
        picSize = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.oi) * factor);
        picMargin = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.nx) * factor);
        picRadius = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.nx) * factor;
        checkPicSize = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mq) * factor);
        checkTextMarginStart = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.mu) * factor);
        checkTextMarginTop = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.nx) * factor);
        checkTextMarginBottom = (int) (App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.nq) * factor);
    }

    public void startPage() {
        if (pageIndex == -1) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // The platform document allows only one open page at a time, so finishPage must be called
        // before the next startPage.
        curPage = pdfDocument.startPage(pageIndex);
        canvas = curPage.getCanvas();
        // Built from the current marginBottom, so a value set through updateMarginBottom carries
        // over to later pages.
        contentRect.set(pdfDocument.getPageContentRect().left + marginStart, pdfDocument.getPageContentRect().top + marginTop,
                pdfDocument.getPageContentRect().right - marginStart, pdfDocument.getPageContentRect().bottom - marginBottom);
        top = contentRect.top;
    }

    public void finishPage() {
        pdfDocument.finishPage(curPage);
    }

    public int getTotalHeight() {
        return pdfDocument.getPageHeight();
    }

    public int getTotalWidth() {
        return pdfDocument.getPageWidth();
    }

    public int getContentTop() {
        return top;
    }

    /**
     * The argument is added to the cursor as a height, not used as a new position.
     */
    public void addHeight(int top) {
        this.top += top;
    }

    public Rect getContentRect() {
        return contentRect;
    }

    public Rect getMidRect() {
        return midRect;
    }

    public float getMidRadius() {
        return midRadius;
    }

    /**
     * Rebuilds contentRect at once but leaves the cursor where it is.
     */
    public void updateMarginBottom(int bottom) {
        this.marginBottom = bottom;
        contentRect.set(pdfDocument.getPageContentRect().left + marginStart, pdfDocument.getPageContentRect().top + marginTop,
                pdfDocument.getPageContentRect().right - marginStart, pdfDocument.getPageContentRect().bottom - marginBottom);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void setDatePaint(TextPaint datePaint) {
        this.datePaint = datePaint;
    }

    public TextPaint getDatePaint() {
        return datePaint;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public float getFactor() {
        return factor;
    }

    public float getDateTextSize() {
        return dateTextSize;
    }

    public float getDateMarginStart() {
        return dateMarginStart;
    }

    public float getDateMarginTop() {
        return dateMarginTop;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public int getTitleMargin() {
        return titleMargin;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public int getPicSize() {
        return picSize;
    }

    public int getPicMargin() {
        return picMargin;
    }

    public float getPicRadius() {
        return picRadius;
    }

    public int getCheckPicSize() {
        return checkPicSize;
    }

    public int getCheckTextMarginStart() {
        return checkTextMarginStart;
    }

    public int getCheckTextMarginTop() {
        return checkTextMarginTop;
    }

    public int getCheckTextMarginBottom() {
        return checkTextMarginBottom;
    }

    public int getRetainHeight() {
        // Equals contentRect.bottom minus the cursor; with top 50, height 700 and cursor 300 it is
        // 450, and it turns negative once the cursor passes the bottom.
        return contentRect.height() - top + contentRect.top;
    }

    /**
     * The raw page content rect, without the margins applied to contentRect.
     */
    public Rect getPageContentRect() {
        return pdfDocument.getPageContentRect();
    }
}
