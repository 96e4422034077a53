package notes.easy.android.mynotes.models.listeners;

import notes.easy.android.mynotes.models.Attachment;

/**
 * Result of copying a picked file into an attachment: the finished attachment, or null when the
 * copy failed.
 */
public interface OnAttachingFileListener {

    void onAttachingFileErrorOccurred(Attachment attachment);

    void onAttachingFileFinished(Attachment attachment);
}
