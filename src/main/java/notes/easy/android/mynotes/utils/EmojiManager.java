package notes.easy.android.mynotes.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import notes.easy.android.mynotes.draw.EmojiSpan;
import notes.easy.android.mynotes.models.EmojiPack;
import notes.easy.android.mynotes.ui.model.EmojiBean;

/**
 * The picture emoji: the packs the emoji picker offers, and the markers that stand for them in a
 * note's text. Emoji "emoji_PACK_NN" is the picture "material/emoji_PACK_NN.png" (or .webp) in
 * the assets, and the text holds it as "[emoji_PACK_NN]"; shown, the marker is drawn as the
 * picture.
 */
public class EmojiManager {
    /** The picker's pack tabs, in order. */
    private static final String[] PACKS = {"shopping", "school", "heart", "animal", "plant"};
    private static final Pattern MARKER = Pattern.compile("\\[(emoji_[a-z]+_\\d+)]");

    private static List<EmojiPack> sPacks;

    /** One pack per tab, each with its pictures in name order. */
    public static synchronized List<EmojiPack> getEmojiPackList(Context context) {
        if (sPacks == null) {
            String[] files;
            try {
                files = context.getAssets().list("material");
            } catch (IOException e) {
                files = null;
            }
            List<String> names = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
            Collections.sort(names);
            List<EmojiPack> packs = new ArrayList<>();
            for (String pack : PACKS) {
                List<EmojiBean> emoji = new ArrayList<>();
                for (String name : names) {
                    String iconName = name.replaceFirst("\\.(png|webp)$", "");
                    if (!iconName.equals(name) && MARKER.matcher(marker(iconName)).matches()
                            && iconName.startsWith("emoji_" + pack + "_")) {
                        emoji.add(new EmojiBean(iconName, marker(iconName)));
                    }
                }
                packs.add(new EmojiPack(emoji));
            }
            sPacks = packs;
        }
        return sPacks;
    }

    /**
     * Lets each emoji marker in the text show as its picture. Only a Spannable text can show
     * them; markers already shown and markers of pictures that don't exist stay as they are.
     */
    public static void parseCharSequence(CharSequence text) {
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        Matcher matcher = MARKER.matcher(text);
        while (matcher.find()) {
            String iconName = matcher.group(1);
            if (spannable.getSpans(matcher.start(), matcher.end(), EmojiSpan.class).length > 0 || !exists(iconName)) {
                continue;
            }
            EmojiSpan span = new EmojiSpan();
            span.setIconName(iconName);
            span.setReplaceStr(matcher.group());
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static String marker(String iconName) {
        return "[" + iconName + "]";
    }

    private static boolean exists(String iconName) {
        return AssetCache.getInstance().existsInMaterial(iconName + ".png")
                || AssetCache.getInstance().existsInMaterial(iconName + ".webp");
    }
}
