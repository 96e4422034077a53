/*
 * Gives BaseSelectNoteWidgetProvider select position 6 for this widget variant.
 */
package notes.easy.android.mynotes.widget;

public class WidgetNoteProvider3x3_06 extends BaseSelectNoteWidgetProvider {

    @Override
    public int selectWidgetPosition() {
        return 6;
    }
}
