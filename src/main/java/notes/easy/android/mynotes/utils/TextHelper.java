/*
 * Static text utilities for the note editor and note list. One group maps a cursor offset to
 * layout lines and finds where a wrapped paragraph begins. Another toggles bullet spans on the
 * current line through MyBulletSpanHelper, editing the EditText's Editable in place. The preview
 * builders trim note content with limit, strike through checked checklist lines, and render HTML.
 * Smaller helpers capitalize words, pull a category id from an intent string, build a fallback
 * title, and pick which date to show for the active sort.
 */
package notes.easy.android.mynotes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import notes.easy.android.mynotes.edit.bullet.BulletSpanInfo;
import notes.easy.android.mynotes.edit.bullet.MyBulletSpan;
import notes.easy.android.mynotes.edit.bullet.MyBulletSpanHelper;
import notes.easy.android.mynotes.helpers.date.DateHelper;
import notes.easy.android.mynotes.models.CheckListItem;
import notes.easy.android.mynotes.models.Note;

public class TextHelper {
  /**
   * Requires at least one character; e.g. "hELLO" becomes "Hello" in the default locale.
   */
  public static String capitalize(String s) {
    return s.substring(0, 1).toUpperCase(Locale.getDefault()) +
               s.substring(1).toLowerCase(Locale.getDefault());
  }

  public static String checkIntentCategory(String category) {
    // Takes the first category_id=digits pair, with spaces allowed around '=', and returns the
    // digits, e.g. "x category_id = 42" gives "42"; no match gives null.
    Matcher matcher = Pattern.compile("category_id\\s*=\\s*([\\d]+)").matcher(category);
    if (matcher.find()) {
      if (matcher.group(1) != null) {
        return matcher.group(1).trim();
      }
    }
    return null;
  }

  public static String getAlternativeTitle(Context context, Note note, Spanned title) {

    String mNewTitle;
    // A non-empty title is used as is; otherwise two string resources and the short creation date
    // form the title.
    if (title.length() > 0) {
      mNewTitle = title.toString();
    } else {
      mNewTitle = context.getString(R.string.a1z) + " " + context.getString(R.string.fl) + " " + DateHelper.getDateTimeShort(
        context, note.getCreation());
    }
    return mNewTitle;
  }

  public static int getCurrentCursorLine(EditText mContent) {
    if (mContent == null) {
      return -1;
    }
    // Gives the visual layout line, so a wrapped paragraph covers several lines. Returns -1
    // without a view, before layout exists, or with no selection.
    int selectionStart = Selection.getSelectionStart(mContent.getText());
    Layout layout = mContent.getLayout();
    if (layout == null) {
      return -1;
    }
    return selectionStart != -1 ? layout.getLineForOffset(selectionStart) : -1;
  }

  public static int getCurrentCursorLine(EditText mContent, int selectionStart) {
    if (mContent == null) {
      return -1;
    }
    Layout layout = mContent.getLayout();
    if (layout == null) {
      return -1;
    }
    return selectionStart != -1 ? layout.getLineForOffset(selectionStart) : -1;
  }

  public static String getDateText(Context mContext, Note note, int sortType) {
    String mDateText = "";
    SharedPreferences prefs =
      mContext.getSharedPreferences("notes.easy.android.mynotes_preferences", Context.MODE_MULTI_PROCESS);


    String sortedBy;
    // Sort type 2 forces the alarm date; otherwise the stored sorting_column decides, and an
    // unknown or empty value falls to the default case.
    if (2 == sortType) {
      sortedBy = "alarm";
    } else {
      sortedBy = prefs.getString("sorting_column", "");
    }
    switch (sortedBy) {
    case "last_modification":
      mDateText = DateHelper.getDdMmYyFormatDate(note.getLastModification(),
        prefs.getBoolean("settings_prettified_dates", true));
      break;

    case "alarm":
      if (note.getAlarm() == null) {
        mDateText = mContext.getString(R.string.q6);
      } else {
        // Alarm dates are always prettified; modification dates follow settings_prettified_dates,
        // which defaults to true.
        mDateText = DateHelper.getDdMmYyFormatDate(Long.valueOf(note.getAlarm()), true);
      }
      break;

    default:
      mDateText = DateHelper.getDdMmYyFormatDate(note.getLastModification(),
        prefs.getBoolean("settings_prettified_dates", true));
    }

    return mDateText;
  }

  public static int getThisLineEnd(EditText editText, int currentLine) {
    int lineEnd = -1;
    Layout layout = editText.getLayout();
    try {
      // Returns the offset just past the line's last character; an out-of-range line, or any
      // exception such as a missing layout, yields -1.
      if (currentLine >= 0 && currentLine < layout.getLineCount()) {
        lineEnd = layout.getLineEnd(currentLine);
      }
    } catch (Exception e) {
    }
    return lineEnd;
  }

  public static int getThisLineStart(EditText editText, int currentLine) {
    int lineStart = 0;
    Layout layout = editText.getLayout();
    if (currentLine <= 0) {
      return lineStart;
    }
    try {
      lineStart = layout.getLineStart(currentLine);
      if (lineStart <= 0) {
        return lineStart;
      }

      String allText = editText.getText().toString();
      char cat = allText.charAt(lineStart - 1);
      while (cat != '\n') {
        if (currentLine > 0) {
          //找到上一行的偏移量
          currentLine--;
          lineStart = layout.getLineStart(currentLine);
          if (lineStart > 1) {
            cat = allText.charAt(lineStart - 1);
          } else {
            return lineStart;
          }
        } else {
          return lineStart;
        }
      }
    } catch (Exception e) {
    }
    return lineStart;
  }

  /**
   * Truncates text for previews, after turning -#- markers into newlines. With ignoreNewLines
   * false, longer text is cut at length, e.g. ("abcdef", 4, dots) gives "abcd...". With it true
   * and a line separator before length, the cut falls at the last separator, e.g. ("ab\ncd", 10)
   * gives "ab". Text shorter than length comes back without dots.
   */
  private static String limit(String string, int length, boolean ignoreNewLines,
                              boolean suspensionDots) {
    if (!TextUtils.isEmpty(string) && string.contains("-#-")) {
      final String replacement = "\n";
      string = string.replace("-#-", replacement);
    }
    StringBuilder text = new StringBuilder(string);
    int n = text.lastIndexOf(System.getProperty("line.separator"));
    if (!ignoreNewLines || n >= length) {
      n = (length < text.length()) ? length : -1;
    }
    if (n != -1) {
      text.setLength(n);
      if (suspensionDots) {
        text.append("...");
      }
    }
    return text.toString();
  }

  /**
   * Toggles the bullet style nlName on the line at selectionStart. An empty or unstyled line gets
   * a new span; it takes the previous line's level and group when that line has the same name, and
   * a new group otherwise. A line already styled with nlName loses its span, and one with another
   * name has its whole group renamed.
   */
  public static void loadInitBulletSpan(Editable edt, EditText mDetailEditText, String nlName,
                                        int selectionStart) {
    BulletSpanInfo lastSpannedInfo =
        MyBulletSpanHelper.getLineInfoByLine(mDetailEditText,selectionStart);
    if (lastSpannedInfo == null) return;

    BulletSpanInfo preSpannedInfo = MyBulletSpanHelper.getPreLineInfo(mDetailEditText, selectionStart);
    int currentLevel = 1;
    int currentGroup = -1;
    if (lastSpannedInfo.getLineStart() == lastSpannedInfo.getLineEnd()) { //光标闪烁的处理
      // Reuse the previous line's level and group when it has the same name, otherwise create a new group
      if (preSpannedInfo != null && preSpannedInfo.isSameName(nlName)) {
        MyBulletSpan preSpan = preSpannedInfo.getMyBulletSpan();
        if (preSpan != null) {
          currentLevel = preSpan.getNlLevel();
          currentGroup = preSpan.getNlGroup();
        }
      }
      if (currentGroup == -1) {
        currentGroup = MyBulletSpanHelper.createNewGroup(mDetailEditText);
      }

      // An empty line has no character to carry a span, so a zero-width space is inserted and the
      // span covers just that character.
      edt.insert(lastSpannedInfo.getLineStart(), "\u200b");// zero width
      lastSpannedInfo.setLineEnd(lastSpannedInfo.getLineStart() + 1);
      MyBulletSpan myBulletSpan =
          new MyBulletSpan(mDetailEditText, nlName, currentLevel, currentGroup);
      // INCLUSIVE_INCLUSIVE lets text typed at either edge extend the bullet span; the image span
      // stays EXCLUSIVE over the zero-width character only.
      edt.setSpan(myBulletSpan, lastSpannedInfo.getLineStart(), lastSpannedInfo.getLineEnd(),
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);

      edt.setSpan(myBulletSpan.myImageSpan, lastSpannedInfo.getLineStart(),
          lastSpannedInfo.getLineStart() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else { //内含有内容的处理
      MyBulletSpan lastMySpan = lastSpannedInfo.getMyBulletSpan();
      Log.e("lloo","load InitBUllet 333: "+lastMySpan);
      if (lastMySpan != null) {
        if (nlName.equals(lastMySpan.getNlName())) {
          // Same name switches the style off: span and image are removed and the group is passed
          // to sortAllSpanByGroup.
          edt.removeSpan(lastMySpan);
          edt.removeSpan(lastMySpan.myImageSpan);
          MyBulletSpanHelper.sortAllSpanByGroup(mDetailEditText, lastMySpan.getNlGroup());
          //不同的将level换成nlName名字
        } else {
          MyBulletSpanHelper.updateAllSpanInfoByGroup(mDetailEditText, nlName,
              lastMySpan.getNlGroup());
        }
      } else { //新建和末尾数据相邻,最后一行需要新建

        Log.e("lloo","load InitBUllet 444: "+preSpannedInfo);
        if (preSpannedInfo != null && preSpannedInfo.isSameName(nlName)) {  //相同的序列
          MyBulletSpan preSpan = preSpannedInfo.getMyBulletSpan();
          Log.e("lloo","load InitBUllet 555: "+preSpan);
          if (preSpan != null) {
            currentLevel = preSpan.getNlLevel();
            currentGroup = preSpan.getNlGroup();
          }
        }
        Log.e("lloo","load InitBUllet 666: "+currentGroup);
        if (currentGroup == -1) {
          currentGroup = MyBulletSpanHelper.createNewGroup(mDetailEditText);
        }
        // A line with text also gets a zero-width character at its start, shifting its text by
        // one, so the span again covers one character.
        edt.insert(lastSpannedInfo.getLineStart(), "\u200b");// zero width
        lastSpannedInfo.setLineEnd(lastSpannedInfo.getLineStart() + 1);
        MyBulletSpan myBulletSpan =
            new MyBulletSpan(mDetailEditText, nlName, currentLevel, currentGroup);
        edt.setSpan(myBulletSpan, lastSpannedInfo.getLineStart(), lastSpannedInfo.getLineEnd(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        edt.setSpan(myBulletSpan.myImageSpan, lastSpannedInfo.getLineStart(),lastSpannedInfo.getLineStart() + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Unlike the empty-line case, the group is re-sorted after adding a bullet next to
        // existing text.
        MyBulletSpanHelper.sortAllSpanByGroup(mDetailEditText, currentGroup);
      }
    }
  }

  /**
   * Returns the title and an HTML-rendered body cut to 300 characters plus dots; a locked note
   * gets an empty body.
   */
  public static Spanned[] parseTitleAndContent(Note note) {
    String title = note.getTitle();
    String content = note.getContent().trim();
    content = limit(content, 300, false, true);
    if (note.isLocked()) {
      if (!note.getTitle().equals(title) && title.length() > 3) {
        title = limit(title, 4, false, false);
      }
      content = "";
    }
    Spanned body;
    if (note.isChecklist() && !TextUtils.isEmpty(content)) {
      try {
        // Each [x] gets <del> after it and </del> before the next <br/> or at the end. E.g. "[x]
        // milk\n[ ] eggs" ends as "<del> milk</del><br/> eggs" once the markers are removed.
        String html = content.replace("[x]", "[x]<del>")
          .replace("[ ]", "[ ]")
          .replace(System.getProperty("line.separator"), "<br/>");
        StringBuffer strb = new StringBuffer(html);
        int p = 0;
        while (strb.indexOf("[x]", p) >= 0) {
          p = strb.indexOf("[x]", p);
          int q = strb.indexOf("<br/>", p);
          if (q < 0) {
            strb.append("</del>");
          } else {
            strb.insert(q, "</del>");
          }
          // Moving one past the found marker makes the next search find the following [x].
          p++;
        }
        html = strb.toString();
        html = html.replace("[ ]", "")
          .replace("[x]", "").replace(System.getProperty("line.separator"), "<br/>");
        body = Html.fromHtml(html);
      } catch (Exception e) {
        content = content.replace("[x]", "")
          .replace("[ ]", "")
          .replace(System.getProperty("line.separator"), "<br/>");
        // If building the markup throws, the body is plain text with the markers stripped.
        body = Html.fromHtml(content);
        Log.w("TextHelper", e);
      }
    } else {
      // Separators become <br/> because Html.fromHtml treats plain newlines as whitespace.
      content = content.replace("[x]", "")
        .replace("[ ]", "")
        .replace(System.getProperty("line.separator"), "<br/>");
      body = Html.fromHtml(content);
    }

    return new Spanned[] { new SpannedString(title), body };
  }

  /**
   * Returns the title of a note together with either its checklist items
   * or its content formatted as Spanned, checked items struck through.
   *
   * @param note Note instance object
   * @return array of title and checklist items or content
   */
  public static Object[] parseTitleAndContentItem(Context context, Note note) {
    // The second slot holds a List<CheckListItem> for a parsed checklist and a Spanned otherwise,
    // so callers must check its type.
    String title = note.getTitle();
    String content = note.getContent().trim();

    content = limit(content, 300, false, true);
    if (note.isLocked()) {
      if (!note.getTitle().equals(title) && title.length() > 3) {
        title = limit(title, 4, false, false);
      }
      content = "";
    }

    Spanned body;
    if (note.isChecklist() && !TextUtils.isEmpty(content)) {
      try {
        String html = content.replace(System.getProperty("line.separator"), "<br/>");
        StringBuffer strb = new StringBuffer(html);
        List<CheckListItem> checkListItems = new ArrayList<CheckListItem>();
        int initIndex = 0;
        int minIndex = 0;
        int spanLenth = 3;
        // parse check item
        do {
          CheckListItem item = new CheckListItem();
          int checkIndex = strb.indexOf("[x]", initIndex);
          int uncheckIndex = strb.indexOf("[ ]", initIndex);

          // check checked or uncheck
          if (checkIndex >= 0 && (uncheckIndex < 0
                                    || (uncheckIndex >= 0 && checkIndex < uncheckIndex))) {
            item.setChecked(true);
            minIndex = checkIndex;
          } else if (uncheckIndex >= 0 && (checkIndex < 0
                                             || (checkIndex >= 0 && uncheckIndex < checkIndex))) {
            item.setChecked(false);
            minIndex = uncheckIndex;
          } else {
            spanLenth = 0;
            minIndex = 0;
            break;
          }

          initIndex = minIndex + 1;

          // get item text
          int endIndex = strb.indexOf("<br/>", minIndex);
          if (endIndex < 0) {
            item.setText(
              strb.substring(minIndex + spanLenth, strb.length()));//last item
          } else {
            item.setText(strb.substring(minIndex + spanLenth, endIndex)); // not last item
          }
          checkListItems.add(item);
        } while (true);
        return new Object[] { new SpannedString(title), checkListItems };
      } catch (Exception e) {
        // parse failed, set original text
        try {
          // Reached only when parsing throws; the body is then rendered as in
          // parseTitleAndContent, with plain stripping as the last resort.
          String html = content.replace("[x]", "[x]<del>")
            .replace("[ ]", "[ ]")
            .replace(System.getProperty("line.separator"), "<br/>");
          StringBuffer strb = new StringBuffer(html);
          int p = 0;
          while (strb.indexOf("[x]", p) >= 0) {
            p = strb.indexOf("[x]", p);
            int part = strb.indexOf("<br/>", p);
            if (part < 0) {
              strb.append("</del>");
            } else {
              strb.insert(part, "</del>");
            }
            p++;
          }
          html = strb.toString();
          html = html.replace("[ ]", "")
            .replace("[x]", "").replace(System.getProperty("line.separator"), "<br/>");
          body = Html.fromHtml(html);
        } catch (Exception e1) {
          content = content.replace("[x]", "")
            .replace("[ ]", "")
            .replace(System.getProperty("line.separator"), "<br/>");
          body = Html.fromHtml(content);
          Log.w("TextHelper", "e1 " + e1);
        }
      }
    } else {
      content = content.replace("[x]", "")
        .replace("[ ]", "")
        .replace(System.getProperty("line.separator"), "<br/>");
      body = Html.fromHtml(content);
    }
    return new Object[] { new SpannedString(title), body };
  }
}
