/*
 * Turns the hexadecimal code-point strings of a resource array into emoji strings, wrapped in
 * EmojiBean in array order.
 */
package notes.easy.android.mynotes.utils;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.ui.model.EmojiBean;

public class TextViewUtil {


    public static String convertEmoji(String emojiStr) {
        String returnedEmoji = "";
        try {
            // Drops the first two characters and parses the rest as hex, e.g. any two-character
            // prefix plus 1F600 gives that character as a surrogate pair; unparseable input gives
            // "".
            int convertEmojiToInt = Integer.parseInt(emojiStr.substring(2), 16);
            returnedEmoji = new String(Character.toChars(convertEmojiToInt));
        } catch (NumberFormatException e) {

        }
        return returnedEmoji;
    }

    public static List<EmojiBean> getEmojiList(){
        List<EmojiBean> list = new ArrayList<>();

        String[] emojis = App.app.getResources().getStringArray(R.array.y);

        for (int i = 0; i < emojis.length; i++){
            list.add(new EmojiBean(TextViewUtil.convertEmoji(emojis[i])));
        }

        return list;

    }
}
