package notes.easy.android.mynotes.async.bus;

/**
 * Posted when the category part of the navigation drawer may be rebuilt.
 */
public class DynamicNavigationReadyEvent {
}
