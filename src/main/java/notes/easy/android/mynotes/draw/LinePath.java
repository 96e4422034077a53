/*
 * Declares a class with no fields or methods.
 */
package notes.easy.android.mynotes.draw;

public class LinePath {
}
