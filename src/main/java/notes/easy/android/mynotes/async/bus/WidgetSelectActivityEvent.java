package notes.easy.android.mynotes.async.bus;

/**
 * Posted when a widget's note picker or customizer is left; isBack tells it was left with back.
 */
public class WidgetSelectActivityEvent {
    private final boolean back;

    public WidgetSelectActivityEvent(boolean back) {
        this.back = back;
    }

    public boolean isBack() {
        return back;
    }
}
