/*
 * Gives BaseSelectNoteWidgetProvider select position 5 for this widget variant.
 */
package notes.easy.android.mynotes.widget;

public class WidgetNoteProvider3x3_05 extends BaseSelectNoteWidgetProvider {

    @Override
    public int selectWidgetPosition() {
        return 5;
    }
}
