package it.feio.android.pixlui.links;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for it.feio's pixlui links helper: hashtag recognition in a single word. */
public final class UrlCompleter {

    /** '#' followed by letters, digits or underscores, at the start of the word. */
    private static final Pattern HASHTAG = Pattern.compile("^#[\\p{L}\\p{N}_]+");

    private UrlCompleter() {
    }

    /**
     * The hashtag a word starts with, including its '#' and without trailing punctuation
     * ("#work," gives "#work"), or null when the word is no hashtag.
     */
    public static String parseHashtag(String word) {
        Matcher m = HASHTAG.matcher(word == null ? "" : word);
        return m.find() ? m.group() : null;
    }
}
