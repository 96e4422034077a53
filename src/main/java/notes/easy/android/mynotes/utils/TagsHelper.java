package notes.easy.android.mynotes.utils;

import it.feio.android.pixlui.links.UrlCompleter;

import java.util.HashMap;

import notes.easy.android.mynotes.models.Note;

import org.apache.commons.lang3.StringUtils;

public class TagsHelper {

    /**
     * Retrieve the tags of a single note with their occurrence counts
     */
    public static HashMap<String, Integer> retrieveTags(Note note) {
        // Parsing the note and searching for hashtags
        HashMap<String, Integer> tagsMap = new HashMap<String, Integer>();
        // Title and content are scanned as one text, so a tag in both counts twice. Newlines
        // become spaces so that a tag ending a line still splits into its own word.
        String[] wordList = (note.getTitle() + " " + note.getContent()).replaceAll("\n", " ").trim().split(" ");
        for (String word : wordList) {
            String tag = UrlCompleter.parseHashtag(word);
            if (StringUtils.isNotEmpty(tag)) {
                int count = tagsMap.get(tag) == null ? 0 : tagsMap.get(tag);
                tagsMap.put(tag, ++count);
            }
        }
        return tagsMap;
    }
}
