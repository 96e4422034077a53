/*
 * Splits a comma-separated span record and re-creates each formatting span on a note's editable
 * text. run() walks the entries once and dispatches on each entry's first letter. Font size,
 * colour, highlight, underline, bold or italic style and relative size entries are each posted to
 * the fragment's activity through runOnUiThread. Dot and number bullet entries are collected and
 * only applied afterwards, when updateBullet is set. The fragment's fontSizeLine and point
 * collections record start/end ranges already handled, so each range is posted at most once per
 * pass for each size kind; both are cleared when run() finishes.
 */
package notes.easy.android.mynotes.ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import com.neopixl.pixlui.components.edittext.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notes.easy.android.mynotes.ui.activities.EditActivity;
import notes.easy.android.mynotes.utils.TextHelper;
import notes.easy.android.mynotes.view.bubble.Util;

// Applies stored span entries ("<type letter><values separated by />", comma separated) to the editable on the UI thread
class DetailFragmentSpanRestore implements Runnable {
    final DetailFragment fragment;
    /**
     * Raw record, e.g. "f4/17/20,u0/3,d2": each entry is a letter followed by slash-separated
     * numbers.
     */
    final String spanData;
    final Editable editable;
    final EditText textView;
    /**
     * When false, the collected d and z bullet entries are dropped; every other entry kind is
     * applied regardless.
     */
    final boolean updateBullet;

    DetailFragmentSpanRestore(DetailFragment detailFragment, String str, Editable editable, EditText editText, boolean z) {
        this.fragment = detailFragment;
        this.spanData = str;
        this.editable = editable;
        this.textView = editText;
        this.updateBullet = z;
    }

    /**
     * Sets the absolute font size only when the range had no AbsoluteSizeSpan at lookup time. A
     * null array is handled the same as an empty one, so a range that already carries a size does
     * not get a second size span.
     */
    static void applyFontSizeIfUnsized(DetailFragmentSpanRestore outer, AbsoluteSizeSpan[] sizeSpans, EditText textView, int parseInt, int parseInt2, int parseInt3) {
        if (sizeSpans != null) {
            if (sizeSpans.length == 0) {
                outer.fragment.setAbsoluteFontSize(textView, parseInt, parseInt2, parseInt3, false);
            }
        } else {
            outer.fragment.setAbsoluteFontSize(textView, parseInt, parseInt2, parseInt3, false);
        }
    }

    /**
     * Both colour helpers forward to setTextFontColor with the same argument order; they differ
     * only in which parsed value the caller passes as the third number.
     */
    static void applyHashFontColor(DetailFragmentSpanRestore outer, EditText textView, int parseInt4, int parseInt5, int parseInt6) {
        outer.fragment.setTextFontColor(textView, parseInt4, parseInt5, parseInt6, false);
    }

    static void applyPlainFontColor(DetailFragmentSpanRestore outer, EditText textView, int parseInt4, int parseInt5, int parseInt7) {
        outer.fragment.setTextFontColor(textView, parseInt4, parseInt5, parseInt7, false);
    }

    /**
     * Forwards the editable together with the three parsed numbers unchanged, so the background
     * goes on the same Editable that run() scanned.
     */
    static void applyHighlight(DetailFragmentSpanRestore outer, EditText textView, Editable editable, int parseInt8, int parseInt9, int parseInt10) {
        outer.fragment.setTextBackground(textView, editable, parseInt8, parseInt9, parseInt10, false);
    }

    @Override
    public void run() {

        // String.split drops trailing empty strings but keeps inner ones, so "a,,b" yields an
        // empty middle entry, which the isEmpty check below skips.
        List<String> asList = Arrays.asList(this.spanData.split(","));
        // Holds d and z bullet entries until every other entry has been scanned.
        final List arrayList = new ArrayList();
        int i = 0;
        while (i < asList.size()) {
            final String str = (String) asList.get(i);
            if (TextUtils.isEmpty(str)) {
            } else if (str.startsWith("f")) {
                String substring = str.substring(1);
                if (!TextUtils.isEmpty(substring)) {
                    // An f entry needs exactly three parts (start, end and size), e.g. "f4/17/20"
                    // gives 4, 17 and 20; any other count skips just this entry.
                    String[] split = substring.split("/");
                    if (split == null || split.length != 3) {
                    } else {
                        final int parseInt = Util.parseInt(split[0]);
                        final int parseInt2 = Util.parseInt(split[1]);
                        // A -1 start or end breaks out of the whole loop, not just this entry, so
                        // later entries are not read, though the bullet pass and the clearing
                        // below still run.
                        if (parseInt == -1 || parseInt2 == -1) {
                            break;
                        }
                        // The size uses Integer.parseInt, so a non-numeric third part throws
                        // NumberFormatException out of run().
                        final int parseInt3 = Integer.parseInt(split[2]);
                        // The dedup key is start and end joined with "/", e.g. 4 and 17
                        // give "4/17". It only guards this pass because the set is cleared at the
                        // end of run().
                        String str2 = "" + parseInt + "/" + parseInt2;
                        if (!this.fragment.fontSizeLine.contains(str2)) {
                            // Looked up before posting, so the UI-thread task sees the spans that
                            // existed when this entry was read.
                            final AbsoluteSizeSpan[] sizeSpans = this.editable.getSpans(parseInt, parseInt2, AbsoluteSizeSpan.class);
                            this.fragment.mainActivity.runOnUiThread(new DetailFragmentSpanRestoreFontSizeRunnable(this, sizeSpans, this.textView, parseInt, parseInt2, parseInt3));
                            // Recorded right after posting, so a second f entry with the same
                            // start and end in this record is ignored even though the first may
                            // not have been applied yet.
                            this.fragment.fontSizeLine.add(str2);
                        }
                    }
                }
            } else if (str.startsWith("c")) {
                String substring2 = str.substring(1);
                if (!TextUtils.isEmpty(substring2)) {
                    String[] split2 = substring2.split("/");
                    if (split2 == null || split2.length != 3) {
                    } else {
                        final int parseInt4 = Util.parseInt(split2[0]);
                        final int parseInt5 = Util.parseInt(split2[1]);
                        final int parseInt6 = Util.parseInt(split2[2]);
                        // A third part beginning with "#" takes the hash branch, which needs
                        // Util.parseInt on that part not to give -1 and passes that value on.
                        if (!TextUtils.isEmpty(split2[2]) && split2[2].startsWith("#")) {
                            if (parseInt4 != -1 && parseInt5 != -1 && parseInt6 != -1) {
                                this.fragment.mainActivity.runOnUiThread(new DetailFragmentSpanRestoreHashColorRunnable(this, this.textView, parseInt4, parseInt5, parseInt6));
                            }
                        } else {

                            // Otherwise the value comes from Integer.parseInt, while the guard
                            // still tests parseInt6 from Util.parseInt; a non-numeric part throws
                            // here before the guard is reached.
                            final int parseInt7 = Integer.parseInt(split2[2]);
                            if (parseInt4 != -1 && parseInt5 != -1 && parseInt6 != -1) {
                                this.fragment.mainActivity.runOnUiThread(new DetailFragmentSpanRestorePlainColorRunnable(this, this.textView, parseInt4, parseInt5, parseInt7));
                            }

                        }

                    }
                }
            } else if (str.startsWith("h")) {
                String substring3 = str.substring(1);
                if (!TextUtils.isEmpty(substring3)) {
                    String[] split3 = substring3.split("/");
                    // An h entry, like f and c entries, needs exactly three parts; any other count
                    // skips just this entry.
                    if (split3 == null || split3.length != 3) {
                    } else {

                        final int parseInt8 = Util.parseInt(split3[0]);
                        final int parseInt9 = Util.parseInt(split3[1]);
                        final int parseInt10 = Util.parseInt(split3[2]);
                        if (parseInt8 != -1 && parseInt9 != -1 && parseInt10 != -1) {
                            this.fragment.mainActivity.runOnUiThread(new DetailFragmentSpanRestoreHighlightRunnable(this, this.textView, this.editable, parseInt8, parseInt9, parseInt10));
                        }
                    }
                }
            } else if (str.startsWith("u")) {
                String substring4 = str.substring(1);
                if (!TextUtils.isEmpty(substring4)) {
                    String[] split4 = substring4.split("/");
                    // A u entry carries only start and end, e.g. "u0/3" underlines offsets 0 to 3.
                    if (split4 == null || split4.length != 2) {
                    } else {

                        final int parseInt11 = Util.parseInt(split4[0]);
                        final int parseInt12 = Util.parseInt(split4[1]);
                        if (parseInt11 != -1 && parseInt12 != -1) {
                            // The lambda captures the final parsed ends, and it reads the editable
                            // from the outer instance when the task runs.
                            this.fragment.mainActivity.runOnUiThread(() -> {
                                fragment.setTextUnderLine(DetailFragmentSpanRestore.this.editable, true, parseInt11, parseInt12);
                            });
                        }
                    }
                }
            } else if (str.startsWith("s")) {
                String substring5 = str.substring(1);
                if (!TextUtils.isEmpty(substring5)) {
                    String[] split5 = substring5.split("/");
                    if (split5 == null || split5.length != 3) {
                    } else {
                        final int parseInt13 = Util.parseInt(split5[0]);
                        final int parseInt14 = Util.parseInt(split5[1]);
                        final int parseInt15 = Util.parseInt(split5[2]);
                        if (parseInt13 != -1 && parseInt14 != -1 && parseInt15 != -1) {
                            this.fragment.mainActivity.runOnUiThread(() -> {
                                // The third part selects the style: 1 gives bold and 2 gives
                                // italic; any other valid number posts a task that does nothing.
                                if (parseInt15 == 1) {
                                    fragment.setTextBold(DetailFragmentSpanRestore.this
                                            .textView, DetailFragmentSpanRestore.this.editable, true, parseInt13, parseInt14, false);
                                } else if (parseInt15 == 2) {
                                    fragment.setTextItalic(DetailFragmentSpanRestore.this.textView, DetailFragmentSpanRestore.this.editable, true, parseInt13, parseInt14, false);
                                }
                            });
                        }
                    }
                }
            } else if (str.startsWith("r")) {
                String substring6 = str.substring(1);
                if (!TextUtils.isEmpty(substring6)) {
                    String[] split6 = substring6.split("/");
                    if (split6 == null || split6.length != 3) {
                    } else {

                        final int parseInt16 = Util.parseInt(split6[0]);
                        final int parseInt17 = Util.parseInt(split6[1]);
                        // As with f entries, a -1 here breaks out of the loop entirely rather than
                        // skipping one entry.
                        if (parseInt16 == -1 || parseInt17 == -1) {
                            break;
                        }
                        // The third part is a float factor, e.g. "r0/5/1.5" scales offsets 0 to 5
                        // by 1.5; Float.parseFloat throws on non-numeric input.
                        final float parseFloat = Float.parseFloat(split6[2]);
                        // Keyed the same way as f entries but tracked in the separate point
                        // collection, so an r entry and an f entry for the same range are both
                        // applied.
                        String str3 = "" + parseInt16 + "/" + parseInt17;
                        if (!this.fragment.point.contains(str3)) {
                            final RelativeSizeSpan[] sizeSpans2 = this.editable.getSpans(parseInt16, parseInt17, RelativeSizeSpan.class);
                            this.fragment.mainActivity.runOnUiThread(() -> {
                                // As with absolute sizes, the relative size is applied only when
                                // no RelativeSizeSpan was found at lookup time, with null handled
                                // like empty.
                                if (sizeSpans2 != null) {
                                    if (sizeSpans2.length == 0) {
                                        fragment.setTextRelativeSize(DetailFragmentSpanRestore.this.editable, parseFloat, parseInt16, parseInt17);
                                    }
                                } else {
                                    fragment.setTextRelativeSize(DetailFragmentSpanRestore.this.editable, parseFloat, parseInt16, parseInt17);
                                }
                            });
                            this.fragment.point.add(str3);
                        }
                    }
                }
            } else if (str.startsWith("d") || str.startsWith("z")) {
                arrayList.add(str);
            }
            i++;

        }

        // Bullets run only after every other entry has been posted, so their UI tasks are queued
        // behind the span tasks from the loop.
        if (this.updateBullet && arrayList.size() > 0) {
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                String str4 = (String) arrayList.get(i2);
                // An entry such as "d12" splits into letter "d" and value "12"; the value goes
                // through Util.parseInt with no -1 check.
                final String substring7 = str4.substring(1);
                final String substring8 = str4.substring(0, 1);
                if (!TextUtils.isEmpty(substring7)) {
                    final int parseInt18 = Util.parseInt(substring7);
                    this.fragment.mainActivity.runOnUiThread(() -> {
                        // Any letter other than d, compared case-insensitively (here only z),
                        // loads the digital bullet style.
                        if ("d".equalsIgnoreCase(substring8)) {
                            TextHelper.loadInitBulletSpan(DetailFragmentSpanRestore.this.editable, DetailFragmentSpanRestore.this.textView, "Dots", parseInt18);
                        } else {
                            TextHelper.loadInitBulletSpan(DetailFragmentSpanRestore.this.editable, DetailFragmentSpanRestore.this.textView, "digital", parseInt18);
                        }
                    });
                }
            }
        }
        // Clearing both collections ends the duplicate check at this record, so a later run() on
        // the same fragment treats every range as new again.
        this.fragment.point.clear();
        this.fragment.fontSizeLine.clear();

    }
}
