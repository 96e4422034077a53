package notes.easy.android.mynotes.async.bus;

/**
 * Posted when the selected category tab changes or is left: whether that category is locked.
 */
public class CateLockUpdatedEvent {
    public final boolean locked;

    public CateLockUpdatedEvent(boolean locked) {
        this.locked = locked;
    }
}
