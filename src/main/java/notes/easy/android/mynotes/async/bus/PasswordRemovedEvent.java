package notes.easy.android.mynotes.async.bus;

/**
 * Posted when the lock password was removed.
 */
public class PasswordRemovedEvent {
}
