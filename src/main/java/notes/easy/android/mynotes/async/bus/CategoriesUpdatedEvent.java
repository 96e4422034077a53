package notes.easy.android.mynotes.async.bus;

/**
 * Posted when categories were added or changed, so the menus listing them are rebuilt.
 */
public class CategoriesUpdatedEvent {
}
