/*
 * Gives BaseSelectNoteWidgetProvider select position 1 for this widget variant.
 */
package notes.easy.android.mynotes.widget;

public class WidgetNoteProvider3x3_01 extends BaseSelectNoteWidgetProvider {

    @Override
    public int selectWidgetPosition() {
        return 1;
    }
}
