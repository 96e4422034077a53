package notes.easy.android.mynotes.async.bus;

/**
 * Posted when the main screen moves between the list (PARENT) and a note (CHILDREN).
 */
public class SwitchFragmentEvent {
    public enum Direction {
        CHILDREN, PARENT
    }

    public final Direction direction;

    public SwitchFragmentEvent(Direction direction) {
        this.direction = direction;
    }
}
