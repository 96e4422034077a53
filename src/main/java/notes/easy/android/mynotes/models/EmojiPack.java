package notes.easy.android.mynotes.models;

import java.util.List;

import notes.easy.android.mynotes.ui.model.EmojiBean;

/**
 * One tab of the emoji picker: the emoji it offers.
 */
public class EmojiPack {
    private final List<EmojiBean> emojiList;

    public EmojiPack(List<EmojiBean> emojiList) {
        this.emojiList = emojiList;
    }

    public List<EmojiBean> getEmojiList() {
        return emojiList;
    }
}
