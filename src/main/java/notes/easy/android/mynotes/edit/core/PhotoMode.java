package notes.easy.android.mynotes.edit.core;

/** What a touch on the photo editor's picture does. */
public enum PhotoMode {
    /** Nothing is drawn; text stickers can still be moved. */
    NONE,
    /** Draws with the pen. */
    DOODLE,
    /** Draws with the wide see-through highlighter. */
    MARKPEN,
    /** Pixelates the picture where the finger goes. */
    MOSAIC,
    /** Shows the whole picture with a crop frame to drag. */
    CLIP
}
