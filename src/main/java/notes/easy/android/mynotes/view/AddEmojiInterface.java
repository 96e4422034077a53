/*
 * Callbacks that report a chosen emoji, with whether to add it, and the dialog's dismissal.
 */
package notes.easy.android.mynotes.view;

import notes.easy.android.mynotes.ui.model.EmojiBean;

public interface AddEmojiInterface {
    void selectEmoji(EmojiBean emoji, boolean toAdd);
    public void emojiDialogDismiss();
}
