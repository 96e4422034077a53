/*
 * Holds app-wide lookup tables and small helpers in one singleton: region and language lists, date
 * formats, font file names, toolbar entries, edit colors and background identifiers. Background
 * identifiers are plain strings, either resource-like names or "#AARRGGBB" hex values, and every
 * check here compares them by exact, case-sensitive equality. Three predicates test a background
 * against their own fixed literal sets. These sets overlap with Dark_Background_List but are
 * written out separately, so a new background must be added to each set that should cover it. Two
 * color mappers turn a pure background color into an inner/outer pair, and the store helper opens
 * a listing through a logging startActivity wrapper.
 */
package notes.easy.android.mynotes.constant

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.safedk.android.utils.Logger
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import java.util.Locale
import notes.easy.android.mynotes.models.FontBean
import notes.easy.android.mynotes.models.Note
import notes.easy.android.mynotes.view.ToolItem

object Constants {

    /**
     * Twenty-three upper-case two-letter region codes; a lookup with a lower-case code such as
     * "de" finds nothing, so callers must match the case.
     */
    @JvmField
    val WELCOM_LIST =
        listOf(
            "DE",
            "TW",
            "US",
            "KR",
            "ID",
            "MX",
            "BR",
            "HU",
            "MY",
            "PE",
            "NL",
            "AU",
            "PT",
            "JP",
            "CH",
            "SG",
            "HK",
            "BE",
            "IL",
            "NZ",
            "IE",
            "FI",
            "CN"
        )

    /**
     * Eighteen codes written in lower case, unlike WELCOM_LIST, so the same region needs
     * differently cased input for each list; "us" is here but "US" is not.
     */
    @JvmField
    val PANGLE_TEST_CC = listOf(
        "id",
        "th",
        "jp",
        "kr",
        "vi",
        "my",
        "mm",
        "ph",
        "tw",
        "sg",
        "cn",
        "ca",
        "ar",
        "cl",
        "co",
        "pe",
        "pk",
        "us",
    )


    /**
     * Twenty-eight entries with null at index 0, so code reading by index must handle null before
     * using the entry as a Locale; Locale("in") is the legacy Java code for Indonesian, and
     * entries 15 and 16 are the predefined Taiwan and Simplified Chinese constants.
     */
    @JvmField
    val LANGUAGE = listOf(
        null,
        Locale("es"),
        Locale("en"),
        Locale("de"),
        Locale("fil"),
        Locale("fr"),
        Locale("in"),
        Locale("it"),
        Locale("ms"),
        Locale("pt"),
        Locale("te"),
        Locale("hi"),
        Locale("th"),
        Locale("ko"),
        Locale("ru"),
        Locale.TAIWAN,
        Locale.SIMPLIFIED_CHINESE,
        Locale("ja"),
        Locale("vi"),
        Locale("tr"),
        Locale("ar"),
        Locale("fa"),
        Locale("nl"),
        Locale("pl"),
        Locale("ro"),
        Locale("hu"),
        Locale("uk"),
        Locale("el")

    )

    /**
     * A var exposed as a Java field, so any caller can replace the whole list; it mixes
     * resource-style names with hex strings, so membership tests depend on exact spelling and
     * case, e.g. "#ff202024" would not match "#FF202024".
     */
    @JvmField
    var Dark_Background_List = listOf(
        "img_special25_bg", "anime_view_03", "#FF2472F4",
        "school_view_09", "#FF287D5B",
        "school_view_10",
        "grid_color_bg14",
        "gradtion_view_14", "grid_color_bg15", "grid_color_bg18", "grid_color_bg19",
        "grid_color_bg20", "gradtion_view_15", "gradtion_view_18", "gradtion_view_19", "gradtion_view_20",
        "grid_color_bg16",
        "gradtion_view_16",
        "gradtion_view_16",
        "img_special_music04_bg",
        "img_special_stpatrick04_bg", "stpatrick04", "img_school_bg15",
        "#FF202024", "#FF0E177F", "#FF0C1D66", "#FF05173E",
        "#FF05173F",
        "#FF030F38",
        "darking_bg01",
        "darking_bg02",
        "child_bottom04",
        "#FF8383D7",
        "anime_bg8", "#FF112457", "#FF2F5BB8",
        "landscape_bg_03",
        "landscape_bg_04",
        "landscape_bg_07",
        "landscape_bg_08",
        "landscape_bg_09",
        "landscape_bg_10",
        "landscape_bg_11",
        "landscape_bg_12",
        "christmas_bg_01",
        "newyear_bg_01",
        "newyear_bg_02",
        "dream_bg_03",
        "dream_bg_04",
    )

    /**
     * Returns true only when stickyColor exactly equals one of forty-one literals; a null
     * stickyColor matches none and yields false.
     */
    fun darkModeBgNeedWhiteTv(note: Note): Boolean {
        // This set is not Dark_Background_List: it adds "#ffffffff", "#B394C8FF", "child_select04"
        // and the two independent entries, and leaves out values such as "anime_view_03",
        // "darking_bg01" and "#FF0C1D66", so the two must be edited separately.
        return "#ffffffff" == note.stickyColor
            || "img_special25_bg" == note.stickyColor
            || "#B394C8FF" == note.stickyColor
            || "#FF2472F4" == note.stickyColor
            || "#FF287D5B" == note.stickyColor
            || "grid_color_bg14" == note.stickyColor
            || "grid_color_bg15" == note.stickyColor
            || "grid_color_bg16" == note.stickyColor
            || "grid_color_bg18" == note.stickyColor
            || "grid_color_bg19" == note.stickyColor
            || "grid_color_bg20" == note.stickyColor
            || "img_school_bg15" == note.stickyColor
            || "#FF202024" == note.stickyColor
            || "img_special_stpatrick04_bg" == note.stickyColor
            || "img_special_music04_bg" == note.stickyColor
            || "darking_bg02" == note.stickyColor
            || "#FF05173E" == note.stickyColor
            || "#FF05173F" == note.stickyColor
            || "#FF030F38" == note.stickyColor
            || "#FF0E177F" == note.stickyColor
            || "child_select04" == note.stickyColor
            || "child_bottom04" == note.stickyColor
            || "#FF8383D7" == note.stickyColor
            || "independent03" == note.stickyColor
            || "independent04" == note.stickyColor
            || "#FF2F5BB8" == note.stickyColor
            || "#FF112457" == note.stickyColor
            || "anime_bg8" == note.stickyColor
            || "landscape_bg_03" == note.stickyColor
            || "landscape_bg_04" == note.stickyColor
            || "landscape_bg_07" == note.stickyColor
            || "landscape_bg_08" == note.stickyColor
            || "landscape_bg_09" == note.stickyColor
            || "landscape_bg_10" == note.stickyColor
            || "landscape_bg_11" == note.stickyColor
            || "landscape_bg_12" == note.stickyColor
            || "christmas_bg_01" == note.stickyColor
            || "newyear_bg_01" == note.stickyColor
            || "newyear_bg_02" == note.stickyColor
            || "dream_bg_03" == note.stickyColor
            || "dream_bg_04" == note.stickyColor

    }

    /**
     *
     * 检查当前note背景色 是不是backGround 里的
     */
    fun thisBgNeedLightMode(s: String?): Boolean {

        // TextUtils.equals is null-safe, so a null s returns false instead of throwing; the set
        // holds both background names such as "landscape_bg_03" and names with "_view_" such as
        // "landscape_view_03", but not "#ffffffff", so a white note passes darkModeBgNeedWhiteTv
        // yet fails here.
        return TextUtils.equals("img_special25_bg", s)
            || TextUtils.equals("anime_view_03", s)
            || TextUtils.equals("#FF2472F4", s)
            || TextUtils.equals("school_view_09", s)
            || TextUtils.equals("#FF287D5B", s)
            || TextUtils.equals("#FF202024", s)
            || TextUtils.equals("school_view_10", s)
            || TextUtils.equals("grid_color_bg14", s)
            || TextUtils.equals("gradtion_view_14", s)
            || TextUtils.equals("grid_color_bg15", s)
            || TextUtils.equals("grid_color_bg18", s)
            || TextUtils.equals("grid_color_bg19", s)
            || TextUtils.equals("grid_color_bg20", s)
            || TextUtils.equals("gradtion_view_15", s)
            || TextUtils.equals("gradtion_view_18", s)
            || TextUtils.equals("gradtion_view_19", s)
            || TextUtils.equals("gradtion_view_20", s)
            || TextUtils.equals("grid_color_bg16", s)
            || TextUtils.equals("gradtion_view_16", s)
            || TextUtils.equals("stpatrick04", s)
            || TextUtils.equals("img_special_stpatrick04_bg", s)
            || TextUtils.equals("img_special_music04_bg", s)
            || TextUtils.equals("music_view_04", s)
            || TextUtils.equals("img_school_bg15", s)
            || TextUtils.equals("school_view_15", s)
            || TextUtils.equals("school_view_16", s)
            || TextUtils.equals("darking_view_01", s)
            || TextUtils.equals("darking_view_02", s)
            || TextUtils.equals("darking_view_03", s)
            || TextUtils.equals("darking_view_04", s)
            || TextUtils.equals("#FF0E177F", s)
            || TextUtils.equals("#FF0C1D66", s)
            || TextUtils.equals("#FF05173E", s)
            || TextUtils.equals("#FF05173F", s)
            || TextUtils.equals("#FF030F38", s)
            || TextUtils.equals("darking_bg01", s)
            || TextUtils.equals("darking_bg02", s)
            || TextUtils.equals("child_bottom04", s)
            || TextUtils.equals("child_select04", s)
            || TextUtils.equals("#FF8383D7", s)
            || TextUtils.equals("independent03", s)
            || TextUtils.equals("independent04", s)
            || TextUtils.equals("#FF2F5BB8", s)
            || TextUtils.equals("#FF112457", s)
            || TextUtils.equals("anime_bg8", s)
            || TextUtils.equals("anime08", s)
            || TextUtils.equals("landscape_view_04", s)
            || TextUtils.equals("landscape_view_03", s)
            || TextUtils.equals("landscape_view_07", s)
            || TextUtils.equals("landscape_view_08", s)
            || TextUtils.equals("landscape_view_09", s)
            || TextUtils.equals("landscape_view_10", s)
            || TextUtils.equals("landscape_view_11", s)
            || TextUtils.equals("landscape_view_12", s)
            || TextUtils.equals("landscape_bg_03", s)
            || TextUtils.equals("landscape_bg_04", s)
            || TextUtils.equals("landscape_bg_07", s)
            || TextUtils.equals("landscape_bg_08", s)
            || TextUtils.equals("landscape_bg_09", s)
            || TextUtils.equals("landscape_bg_10", s)
            || TextUtils.equals("landscape_bg_11", s)
            || TextUtils.equals("landscape_bg_12", s)
            || TextUtils.equals("christmas_bg_view_01", s)
            || TextUtils.equals("christmas_bg_01", s)
            || TextUtils.equals("newyear_bg_01", s)
            || TextUtils.equals("newyear_bg_02", s)
            || TextUtils.equals("dream_bg_03", s)
            || TextUtils.equals("dream_bg_04", s)
    }

    /**
     * 只有这些 在分类中 使用到的背景的时候，保持不变
     */
    fun needChangeCategoryColor(stickColor: String): Boolean {
        // Exact, case-sensitive match against ten literals, e.g. "#ffffffff" returns true but
        // "#FFFFFFFF" returns false; the parameter is non-null, so a Java caller passing null
        // fails at the call.
        return "img_special36_bg" == stickColor || "img_special38_bg" == stickColor || "img_special35_bg" == stickColor || "img_special37_bg" == stickColor
                || "img_special17_bg" == stickColor || "img_special18_bg" == stickColor || "img_special22_bg" == stickColor || "grid_bg9" == stickColor || "grid_bg10" == stickColor || "#ffffffff" == stickColor
    }

    /**
     * Seven patterns; the entry at the same index in shortDateFormatList is this pattern without
     * its year, e.g. index 6 "yyyy.dd.MM" pairs with "dd.MM", so keep both arrays in step when
     * editing.
     */
    @JvmField
    var dateFormatList = arrayOf(
        "dd/MM/yyyy",
        "yyyy-MM-dd",
        "MM-dd-yyyy",
        "MM/dd/yyyy",
        "dd.MM.yyyy",
        "yyyy.MM.dd",
        "yyyy.dd.MM"
    )
    /**
     * "MM-dd" and "dd.MM" each appear twice because different long formats, such as "yyyy-MM-dd"
     * and "MM-dd-yyyy", reduce to the same short form.
     */
    @JvmField
    var shortDateFormatList = arrayOf(
        "dd/MM",
        "MM-dd",
        "MM-dd",
        "MM/dd",
        "dd.MM",
        "MM.dd",
        "dd.MM"
    )

    /**
     * Seven color resource ids in fixed order; as a var exposed as a Java field, callers can
     * replace the list at run time.
     */
    @JvmField
    var colorArrayList = listOf(
        R.color.ff,
        R.color.fg,
        R.color.fh,
        R.color.fi,
        R.color.fj,
        R.color.fk,
        R.color.fl,
    )

    /**
     * Twelve font file names mixing .ttf and .otf, so code that loads them must keep each
     * extension as written rather than assume one.
     */
    @JvmField
    var fontTypes = arrayOf(
        "moarope.ttf",
        "lobstertwo.ttf",
        "ubuntu.ttf",
        "adistro.otf",
        "magiera.ttf",
        "great_vibes.otf",
        "floane.otf",
        "marker_felt.ttf",
        "hachi_maru_pop.ttf",
        "poping.ttf",
        "futura.ttf",
        "roboto.ttf"
    )


    /**
     * Nine entries whose first arguments run 101 through 109 in order; the second argument is -1
     * for the first entry, 1 for the last and 0 for the seven between, and the last two arguments
     * are false in every entry.
     */
    @JvmField
    val TOOL_ACTION_ITEMS = listOf(
        ToolItem(
            101, -1,
            R.drawable.ir,
            false,
            false
        ),
        ToolItem(
            102, 0,
            R.drawable.ha,
            false,
            false
        ),
        ToolItem(
            103, 0,
            R.drawable.m8,
            false,
            false
        ),
        ToolItem(
            104, 0,
            R.drawable.hu,
            false,
            false
        ),
        ToolItem(
            105, 0,
            R.drawable.ei,
            false,
            false
        ),
        ToolItem(
            106, 0,
            R.drawable.gn,
            false,
            false
        ),
        ToolItem(
            107, 0,
            R.drawable.gz,
            false,
            false
        ),
        ToolItem(
            108, 0,
            R.drawable.gp,
            false,
            false
        ),
        ToolItem(
            109, 1,
            R.drawable.jy,
            false,
            false
        )
    )

    /**
     * Seven six-digit hex colors with no alpha byte, unlike the eight-digit strings used for
     * backgrounds elsewhere in this object.
     */
    @JvmField
    var editColorList = arrayOf(
        "#ffffff",
        "#000000",
        "#E75E58",
        "#F5C543",
        "#57BE6A",
        "#4FABF8",
        "#6467E7"
    )
    var downingFontBean: FontBean? = null

    /**
     * Logs one fixed debug line and then starts the activity; a null intent returns silently after
     * the log, while exceptions from startActivity, such as ActivityNotFoundException, reach the
     * caller.
     */
    @JvmStatic
    fun safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity: Activity, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        activity.startActivity(intent)
    }

    /*** Open Google Play Store    */
    fun jumpToGooglePlay(activity: Activity, appId: String?) {
        // Only ActivityNotFoundException is caught, so any other exception from the first launch
        // still propagates to the caller.
        try {
            val uri = Uri.parse("market://details?id=$appId")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Binding the intent to the Play Store package makes the launch throw
            // ActivityNotFoundException when that app is missing, which is what moves control to
            // the web fallback.
            intent.setPackage("com.android.vending")
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent)
        } catch (e: ActivityNotFoundException) {
            // Fallback opens the web listing for appId. Any failure here is
            // swallowed, so the call can end with nothing opened.
            try {
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(
                    activity,
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appId)
                    )
                )
            } catch (anfe: Exception) {
            }
        }
    }

    /**
     * Maps one of eight exact keys to a two-item list [inner, outer] and returns null for any
     * other input; e.g. "#B396E0C2" gives ["#5296E0C2", "#CC96E0C2"], and "#ffffffff" gives
     * ["#ffffffff", "#FBF9F7"].
     */
    @JvmStatic
    fun getPureBgColor(color: String): List<String?>? {
        var innerBg: String? = ""
        var outerBg: String? = ""
        when (color) {
            "#ffffffff" -> {
                innerBg = "#ffffffff"
                outerBg ="#FBF9F7"
            }
            "#B394C8FF" -> {
                innerBg = "#52A8D2FE"
                outerBg = "#CCA8D2FE"
            }
            "#B396E0C2" -> {
                innerBg = "#5296E0C2"
                outerBg = "#CC96E0C2"
            }
            "#B3B7B7FF" -> {
                innerBg = "#52B7B7FF"
                outerBg = "#CCB7B7FF"
            }
            "#B3DEB9FC" -> {
                innerBg = "#52DEB9FC"
                outerBg = "#CCDEB9FC"
            }
            "#B3FCDD86" -> {
                innerBg = "#52FCDD86"
                outerBg = "#CCFCDD86"
            }
            "#B3FFACBC" -> {
                innerBg = "#52FFACBC"
                outerBg = "#CCFFACBC"
            }
            "#B3FFCCAA" -> {
                innerBg = "#52FFCCAA"
                outerBg = "#CCFFCCAA"
            }
            else -> {
                innerBg = ""
                outerBg = ""
            }
        }
        // The else branch leaves both strings empty, so this check is what turns an unknown color
        // into null; every listed key sets two non-empty values.
        return if (TextUtils.isEmpty(innerBg) || TextUtils.isEmpty(outerBg)) {
            null
        } else listOf(innerBg, outerBg)
    }

    /**
     * Accepts the same eight keys and returns the same outer value for each as getPureBgColor, but
     * the inner value is a six-digit color, e.g. "#B3FFACBC" gives ["#FEE0E6", "#CCFFACBC"];
     * adding a key to one mapper but not the other makes only one of them return null.
     */
    @JvmStatic
    fun getPrintPureBgColor(color: String): List<String?>? {
        var innerBg: String? = ""
        var outerBg: String? = ""
        when (color) {
            "#ffffffff" -> {
                innerBg = "#ffffffff"
                outerBg = "#FBF9F7"
            }
            "#B394C8FF" -> {
                innerBg = "#E1EEFC"
                outerBg = "#CCA8D2FE"
            }
            "#B396E0C2" -> {
                innerBg = "#D6F9EB"
                outerBg = "#CC96E0C2"
            }
            "#B3B7B7FF" -> {
                innerBg = "#E7E7FE"
                outerBg = "#CCB7B7FF"
            }
            "#B3DEB9FC" -> {
                innerBg = "#F1E1FE"
                outerBg = "#CCDEB9FC"
            }
            "#B3FCDD86" -> {
                innerBg = "#FBF6CC"
                outerBg = "#CCFCDD86"
            }
            "#B3FFACBC" -> {
                innerBg = "#FEE0E6"
                outerBg = "#CCFFACBC"
            }
            "#B3FFCCAA" -> {
                innerBg = "#FCE8DB"
                outerBg = "#CCFFCCAA"
            }
            else -> {
                innerBg = ""
                outerBg = ""
            }
        }
        return if (TextUtils.isEmpty(innerBg) || TextUtils.isEmpty(outerBg)) {
            null
        } else listOf(innerBg, outerBg)
    }


    /**
     * Sixteen bare language codes, including the legacy "in" and a plain "zh", so a
     * region-qualified value such as "zh-TW" equals no entry.
     */
    @JvmField
    val locals =
        listOf(
            "pt",
            "ar",
            "fr",
            "ru",
            "in",
            "th",
            "es",
            "it",
            "tr",
            "de",
            "zh",
            "pl",
            "ko",
            "ja",
            "nl",
            "en"
        );
}
