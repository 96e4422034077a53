/*
 * Gathers stateless static helpers; the only shared data is the fixed set of country codes. Most
 * methods hand straight to the platform or other app classes, and the failures they can meet, a
 * bad number or a link that cannot open, end as -1 or a printed trace. The purchase-page routing
 * is the one branching path: seasonal flags from the user config come first, then the tablet
 * dialog, then a remote config value picks between two regular pages.
 */
package notes.easy.android.mynotes.view.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.faq.FeedbackUtil;
import notes.easy.android.mynotes.firebase.RemoteConfig;
import notes.easy.android.mynotes.ui.activities.VipBillingActivityA;
import notes.easy.android.mynotes.ui.activities.VipBillingActivityA78VersionCase1;
import notes.easy.android.mynotes.ui.activities.VipBillingActivityA78VersionCase2;
import notes.easy.android.mynotes.ui.activities.VipBillingActivityNewYear;
import notes.easy.android.mynotes.ui.fragments.DialogVipBillingFragment;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;

/** Small app-wide helpers: the way to the VIP pages, feedback, sizes, colours, time text. */
public class Util {
    /** The 22 high-income markets, by ISO country code. */
    private static final Set<String> NATIONS_22 = new HashSet<>(Arrays.asList(
            "us", "ca", "gb", "au", "nz", "ie", "de", "fr", "it", "es", "nl",
            "be", "at", "ch", "se", "no", "dk", "fi", "jp", "kr", "sg", "hk"));

    public static boolean is22Nation() {
        // Lowering with Locale.ROOT keeps the match independent of the device language, so a code
        // reported as "US" still finds "us".
        return NATIONS_22.contains(DeviceUtils.getCCODE(App.getAppContext()).toLowerCase(Locale.ROOT));
    }

    public static void jumpToVipPage(Context context, UserConfig userConfig, String reason) {
        jumpToVipPage(context, userConfig, reason, false, false);
    }

    /**
     * Opens the purchase page that fits the season: the New Year or Christmas offer while it runs,
     * else the regular page (as a dialog on tablets), telling it why it was opened.
     */
    public static void jumpToVipPage(Context context, UserConfig userConfig, String reason,
                                     boolean isDesktopAddWidget, boolean isEditPageBgColor) {
        Class<?> page;
        if (userConfig.getStillShowNewYear()) {
            page = VipBillingActivityNewYear.class;
        } else if (userConfig.getStillShowChristmas()) {
            page = VipBillingActivityA.class;
        } else if (ScreenUtils.isPad(context) && context instanceof FragmentActivity) {
            DialogVipBillingFragment dialog = new DialogVipBillingFragment((Activity) context);
            Bundle bundle = new Bundle();
            bundle.putString("reason", reason);
            bundle.putBoolean("isDesktopAddWidget", isDesktopAddWidget);
            bundle.putBoolean("isEditPageBgColor", isEditPageBgColor);
            dialog.setArguments(bundle);
            // The dialog takes the same three values as arguments and returns early, so no
            // activity is started.
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "322");
            return;
        } else if (RemoteConfig.getLong("IAP_default_select_1105") == 2) {
            page = VipBillingActivityA78VersionCase2.class;
        } else {
            page = VipBillingActivityA78VersionCase1.class;
        }
        Intent intent = new Intent(context, page)
                .putExtra("reason", reason)
                .putExtra("isDesktopAddWidget", isDesktopAddWidget)
                .putExtra("isEditPageBgColor", isEditPageBgColor);
        // Starting an activity from a context that is not an activity needs a new task, or the
        // platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showFeedbackDialog(Activity activity) {
        FeedbackUtil.showFeedback(activity);
    }

    public static void jumpToFaceBook(Activity activity) {
        // Any failure to open the link, such as no app handling it, is caught and only printed, so
        // callers never see it.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.follow_us_url))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The number, or -1 when the text is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            // Null text also lands here, since the exception raised by trim is caught like a parse
            // failure.
            return -1;
        }
    }

    /** "HH:MM:SS" of a duration in milliseconds; a count that has run out reads "00:00:00". */
    public static String ms2HMS(long ms) {
        return DeviceUtils.ms2HMS(Math.max(0, ms));
    }

    /** Size of a file in bytes, 0 when there is none. */
    public static long getFileSize(File file) {
        // A directory also reads 0, because isFile is false for it.
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }

    public static int getColorWithAlpha(float alpha, int color) {
        // The colour's own alpha is scaled, not replaced: alpha 255 at factor 0.5 gives
        // round(127.5) = 128.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The position of the colour among the font colour swatches, or -1. */
    public static int checkColorSelectedIndex(int color) {
        // Reads the array from the application rather than a passed context; the first equal entry
        // wins when values repeat.
        int[] colors = App.app.getResources().getIntArray(R.array.j);
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }
}
