/*
 * Describes one emoji in one of two ways: by a unicode string alone, or by an icon name plus the
 * text that stands for it in the input box. For the second kind it can build a SpannableString
 * covered by an EmojiSpan, or load the icon into an ImageView.
 */
package notes.easy.android.mynotes.ui.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.draw.EmojiSpan;
import notes.easy.android.mynotes.utils.BitmapManager;

public class EmojiBean {
    private String iconName; //icon 的名字

    private String unicode; //emojicon

    private String replaceStr; //在输入框中显示的字符串


    /**
     * A unicode-only bean leaves iconName and replaceStr null, so createEmojiSpan returns an empty
     * string for it.
     */
    public EmojiBean(String unicode) {
        this.unicode = unicode;
    }

    public EmojiBean(String iconName, String replaceStr) {
        this.iconName = iconName;
        this.replaceStr = replaceStr;
    }

    /**
     * The span covers the whole replacement text with SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
     * either edge is not absorbed into it; a null or empty replaceStr gives an empty
     * SpannableString.
     */
    public SpannableString createEmojiSpan() {
        if(TextUtils.isEmpty(replaceStr)) {
            return new SpannableString("");
        }

        EmojiSpan emojiSpan = new EmojiSpan();
        emojiSpan.setIconName(iconName);
        emojiSpan.setReplaceStr(replaceStr);
        SpannableString spannableString = new SpannableString(replaceStr);
        spannableString.setSpan(emojiSpan, 0, replaceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public String getIconName() {
        return iconName;
    }

    public String getReplaceStr() {
        return replaceStr;
    }

    public String getUnicode() {
        return unicode;
    }

    /**
     * Loads by iconName through BitmapManager using the app-wide context, passing null for the
     * three other arguments.
     */
    public void showInImageView(ImageView imageView) {
        BitmapManager.getInstance().setPicToImageView(App.app, iconName, null, null, imageView, null);
    }
}
